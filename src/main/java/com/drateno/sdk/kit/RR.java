package com.drateno.sdk.kit;

import android.content.Context;

/**
 * Resource ids looked up by name in the app's package (0 when there is none).
 */
public class RR {

    private static int get(Context context, String name, String type) {
        if (context == null || name == null) {
            return 0;
        }
        // getIdentifier returns 0 when no resource has that name and type.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int raw(Context context, String name) {
        return get(context, name, "raw");
    }

    public static int layout(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int id(Context context, String name) {
        return get(context, name, "id");
    }

    public static int drawable(Context context, String name) {
        return get(context, name, "drawable");
    }

    public static int style(Context context, String name) {
        return get(context, name, "style");
    }

    private static int string(Context context, String name) {
        return get(context, name, "string");
    }

    /** The string resource of that name, or the name itself when there is none. */
    public static String stringTo(Context context, String name) {
        int id = string(context, name);
        // Resource ids are positive, so 0 falls back to the name; a null context also gives the
        // name without calling getString.
        return id > 0 ? context.getString(id) : name;
    }
}
