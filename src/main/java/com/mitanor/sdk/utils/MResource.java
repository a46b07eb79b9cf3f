package com.mitanor.sdk.utils;

import android.content.Context;

/**
 * Finds the SDK's resources by name, so the SDK does not depend on the host's R class.
 */
public class MResource {

    public static int getLayoutId(Context context, String name) {
        return getIdByName(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdByName(context, name, "id");
    }

    public static int getStyleId(Context context, String name) {
        return getIdByName(context, name, "style");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdByName(context, name, "drawable");
    }

    private static int getIdByName(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
