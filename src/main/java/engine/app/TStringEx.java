package engine.app;

import java.util.HashMap;

/**
 * Text drawn by value: each string and size is laid out once into a texture and kept, so it can
 * be drawn every frame and rebuilt after the GL context is lost.
 */
public class TStringEx {
    HashMap<String, TPaintList> Cache = new HashMap<String, TPaintList>();

    /**
     * pAlign is TPaintList's: 7 left, 8 centre, 3 right.
     */
    public void Put(String pString, float pX, float pY, int pColor, int pFontSize, float pZoom, int pAlign) {
        String key = pFontSize + "/" + pAlign + "/" + pString;
        TPaintList text = Cache.get(key);
        if (text == null) {
            text = new TPaintList();
            text.Create(null, pFontSize, 0, pAlign, pString);
            Cache.put(key, text);
        }
        text.Put(pX, pY, pColor, pZoom, pAlign);
    }

    public void Restore() {
        for (TPaintList text : Cache.values())
            text.Restore();
    }
}
