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

/**
 * Caches bitmaps by file name and records every drawable it hands out, so clear can detach them.
 */
public class ImageCache
{

    HashMap bitmaps;
    ArrayList drawables;

    /**
     * Reads through the class loader under res/drawable-hdpi/, not from Android resources. Returns
     * null if the stream is absent or cannot be decoded.
     */
    private static Bitmap readBitmap(Context context, String s)
    {
        InputStream inputstream = context.getClassLoader().getResourceAsStream((new StringBuilder("res/drawable-hdpi/")).append(s).toString());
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

    /**
     * Only non-null bitmaps are stored, so a missing file is read again on every call.
     */
    Bitmap getBitmap(Context context, String s)
    {
        Bitmap bitmap;
        boolean flag1;
       
        flag1 = bitmaps.containsKey(s);
        bitmap = null;
        if(flag1)
        {
        	bitmap = (Bitmap)bitmaps.get(s);
            if(bitmap != null){
                return bitmap;
            }
        }
        // A cached null entry is dropped before reloading
        if(flag1)
            bitmaps.remove(s);
        bitmap = readBitmap(context, s);
        if(bitmap != null){
            bitmaps.put(s, bitmap);
        }
        return bitmap;
    }

    /**
     * Empties the bitmap map, then clears the callback on each drawable that was handed out.
     */
    public void clear()
    {
        String s;
        for(Iterator iterator = bitmaps.keySet().iterator(); iterator.hasNext(); iterator.remove()){
            s = (String)iterator.next();
        }
        
        Drawable drawable;        
        for(Iterator iterator1 = drawables.iterator(); iterator1.hasNext(); drawable.setCallback(null)){
            drawable = (Drawable)iterator1.next();
        }
    }

    /**
     * Each call builds a new drawable over the shared bitmap and records it. A bitmap with a
     * nine-patch chunk becomes a NinePatchDrawable, and any other becomes a BitmapDrawable. Logs
     * and returns null when the file is not found.
     */
    public Drawable getDrawable(Context context, String s)
    {
        Drawable drawable;
        Bitmap bitmap = getBitmap(context, s);
        if(bitmap != null){
            byte abyte0[] = bitmap.getNinePatchChunk();
            if(NinePatch.isNinePatchChunk(abyte0)){
                drawable = new NinePatchDrawable(bitmap, abyte0, new Rect(), null);
                drawables.add(drawable);
            }else{
                drawable = new BitmapDrawable(context.getResources(), bitmap);
                drawables.add(drawable);
            }
        }else{
            AppUtils.logMessage((new StringBuilder()).append(s).append(" not found").toString());
            drawable = null;
        }
        return drawable;
    }

    public ImageCache(){
        bitmaps = new HashMap();
        drawables = new ArrayList();
    }
}
