/*
 * Resolves resources by name in the app's own package through Resources.getIdentifier, using the
 * context kept by GlobalApplicationUtils unless one is passed. Value readers fall back in steps:
 * typed resource, then a string resource of the same name, then the caller's default, so a value
 * can be configured either way.
 */
package com.ss.union.game.sdk.common.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Looks resources up by name in the application's package (there is no R class). Lookups of
 * missing resources return 0 for ids and the given default for values.
 */
public class ResourceUtils {

    private static int getIdentifier(Context context, String name, String type) {
        if (context == null || name == null) {
            return 0;
        }
        // getIdentifier returns 0 when no resource of that name and type exists in the package;
        // every caller treats 0 as not found.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    private static int getIdentifier(String name, String type) {
        return getIdentifier(GlobalApplicationUtils.getContext(), name, type);
    }

    public static int getLayoutIdByName(String name) {
        return getIdentifier(name, "layout");
    }

    public static int getIdByName(String name) {
        return getIdentifier(name, "id");
    }

    public static int getDrawableIdByName(String name) {
        return getIdentifier(name, "drawable");
    }

    public static String getString(String name, String defaultValue) {
        return getString(GlobalApplicationUtils.getContext(), name, defaultValue);
    }

    public static String getString(Context context, String name, String defaultValue) {
        int id = getIdentifier(context, name, "string");
        if (id == 0) {
            return defaultValue;
        }
        try {
            // A NotFoundException from the read still yields the default instead of propagating.
            return context.getResources().getString(id);
        } catch (Resources.NotFoundException e) {
            return defaultValue;
        }
    }

    /**
     * Reads a bool resource, or a string resource holding "true"/"false".
     */
    public static boolean getBoolean(String name, boolean defaultValue) {
        Context context = GlobalApplicationUtils.getContext();
        int id = getIdentifier(context, name, "bool");
        // A bool resource wins when present; a failed read returns the default without trying the
        // string form.
        if (id != 0) {
            try {
                return context.getResources().getBoolean(id);
            } catch (Resources.NotFoundException e) {
                return defaultValue;
            }
        }
        // Matching ignores case, so "TRUE" counts; any other text, or no string resource at all,
        // gives the default.
        String text = getString(context, name, null);
        if ("true".equalsIgnoreCase(text)) {
            return true;
        }
        if ("false".equalsIgnoreCase(text)) {
            return false;
        }
        return defaultValue;
    }

    /**
     * Reads an integer resource, or a string resource holding a number.
     */
    public static int getInteger(String name, int defaultValue) {
        Context context = GlobalApplicationUtils.getContext();
        int id = getIdentifier(context, name, "integer");
        if (id != 0) {
            try {
                return context.getResources().getInteger(id);
            } catch (Resources.NotFoundException e) {
                return defaultValue;
            }
        }
        String text = getString(context, name, null);
        if (text != null) {
            try {
                // Surrounding whitespace is trimmed, so " 42 " gives 42; text such as "4.2" or
                // "abc" fails to parse and yields the default.
                return Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }
}
