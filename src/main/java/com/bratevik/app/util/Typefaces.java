/*
 * Keeps one Typeface per asset path in a static map, so each path is loaded from the assets only
 * on its first request; get is synchronized because that plain HashMap is shared by every caller.
 */
package com.bratevik.app.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces from the app's assets, each loaded once and then shared.
 */
public class Typefaces {

    public static final String FONT_GEORGIA = "fonts/Georgia.ttf";
    public static final String FONT_MONTSERRAT_REGULAR = "fonts/Montserrat-Regular.ttf";

    private static final Map<String, Typeface> cache = new HashMap<String, Typeface>();

    public static synchronized Typeface get(Context context, String assetPath) {
        Typeface typeface = cache.get(assetPath);
        if (typeface == null) {
            // The context matters only here, on the first call for a path.
            typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            cache.put(assetPath, typeface);
        }
        return typeface;
    }
}
