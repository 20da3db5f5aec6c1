/*
 * Loads images from the class path and keeps them for reuse. getBitmap decodes a file once and
 * stores it by name. getDrawable wraps that bitmap as a nine-patch or plain drawable and records
 * each drawable it makes. Every getDrawable call creates a new drawable even when the bitmap is
 * cached, so the list grows by one per successful call. LoginDialog calls clear in onStop; it
 * empties the bitmap map and detaches the callback of every recorded drawable.
 */
package com.landebex.anyi.platform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import com.landebex.anyi.util.AppUtils;

public class ImageCache
{

    HashMap bitmaps;
    ArrayList drawables;

    /**
     * Reads through the context's class loader rather than Android resources, so the file must be
     * packaged on the class path. A missing file or an undecodable stream gives null, and a
     * failure to close the stream is ignored.
     */
    private static Bitmap readBitmap(Context context, String fileName)
    {
        InputStream inputstream = context.getClassLoader().getResourceAsStream((new StringBuilder("res/drawable-hdpi/")).append(fileName).toString());
        Bitmap bitmap = null;
        if(inputstream != null)
        {
            bitmap = BitmapFactory.decodeStream(inputstream);
            try
            {
                inputstream.close();
            }
            catch(IOException ioexception) { }
        }
        return bitmap;
    }

    Bitmap getBitmap(Context context, String fileName)
    {
        Bitmap bitmap;
        boolean cached;
       
        cached = bitmaps.containsKey(fileName);
        bitmap = null;
        if(cached)
        {
        	bitmap = (Bitmap)bitmaps.get(fileName);
            if(bitmap != null){
                return bitmap;
            }
        }
        // A cached null entry is dropped before reloading
        if(cached)
            bitmaps.remove(fileName);
        bitmap = readBitmap(context, fileName);
        // Only decoded bitmaps are stored, so a missing file is looked up again on every call.
        if(bitmap != null){
            bitmaps.put(fileName, bitmap);
        }
        return bitmap;
    }

    public void clear()
    {
        String s;
        // Removes every key through the iterator, which leaves the map empty.
        for(Iterator iterator = bitmaps.keySet().iterator(); iterator.hasNext(); iterator.remove()){
            s = (String)iterator.next();
        }
        
        Drawable drawable;        
        // The update step runs after each next(), so every recorded drawable has its callback set
        // to null. The list keeps its entries.
        for(Iterator iterator1 = drawables.iterator(); iterator1.hasNext(); drawable.setCallback(null)){
            drawable = (Drawable)iterator1.next();
        }
    }

    public Drawable getDrawable(Context context, String fileName)
    {
        Drawable drawable;
        Bitmap bitmap = getBitmap(context, fileName);
        if(bitmap != null){
            // A bitmap not decoded from nine-patch data has no valid chunk, so it takes the
            // BitmapDrawable branch, which is scaled by the context's resources. Nine-patches get
            // an empty padding Rect.
            byte chunk[] = bitmap.getNinePatchChunk();
            if(NinePatch.isNinePatchChunk(chunk)){
                drawable = new NinePatchDrawable(bitmap, chunk, new Rect(), null);
                drawables.add(drawable);
            }else{
                drawable = new BitmapDrawable(context.getResources(), bitmap);
                drawables.add(drawable);
            }
        }else{
            AppUtils.logMessage((new StringBuilder()).append(fileName).append(" not found").toString());
            drawable = null;
        }
        return drawable;
    }

    public ImageCache(){
        bitmaps = new HashMap();
        drawables = new ArrayList();
    }
}
