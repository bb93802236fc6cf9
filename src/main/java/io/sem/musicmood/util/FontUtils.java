/*
 * Maps each FontType to a font file under the app's assets and loads it as a Typeface.
 */
package io.sem.musicmood.util;

import android.content.Context;
import android.graphics.Typeface;

public class FontUtils
{
    /**
     * Loads the font from the assets on every call, with no caching, so callers that need it
     * repeatedly should keep the result.
     */
    public static Typeface createTypeface(Context context, FontType fontType)
    {
        return Typeface.createFromAsset(context.getAssets(), getFontPath(fontType));
    }

    public static String getFontPath(FontType fontType)
    {
        String typefacePath;
        // A null fontType throws here, because a switch on an enum reads its ordinal.
        switch (fontType)
        {
            case LIGHT:
                typefacePath = "font/MuseoSans_300.otf";
                break;
            case NORMAL:
                typefacePath = "font/MuseoSans_500.otf";
                break;
            case BOLD:
                typefacePath = "font/MuseoSans_700.otf";
                break;
            case ORGINAL:
                typefacePath = "font/zawijasy.otf";
                break;
            default:
                typefacePath = "font/MuseoSans_500.otf";
                break;
        }
        return typefacePath;
    }
}
