/*
 * Resolves and applies the library theme that the host theme names through the snsLibraryTheme
 * attribute. getLibraryThemeId looks that attribute up in a context's theme and falls back to a
 * static override id when it is absent. withTheme and wrapWithLibraryTheme layer the result over a
 * context with ContextThemeWrapper. applyLibraryTheme writes it into the context's own theme
 * instead.
 */
package io.wondrous.sns.util;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import io.wondrous.sns.R;

public final class ThemeUtils {

    /**
     * Zero until setThemeOverride is called; a zero result means no library theme, so callers keep
     * the context unchanged.
     */
    private static int themeOverride;

    public static Context withTheme(Context context, int theme) {
        // A zero theme adds no wrapper, so withTheme(context, 0) only layers the library theme.
        if (theme != 0) {
            context = new ContextThemeWrapper(context, theme);
        }

        return wrapWithLibraryTheme(context);
    }

    public static Context wrapWithLibraryTheme(Context context) {
        int overlayResId = getLibraryThemeId(context);
        if (overlayResId == 0) {
            Log.i("SnsTheme", "snsLibraryTheme not found, fallback to default style");
            return context;
        }

        return new ContextThemeWrapper(context, overlayResId);
    }

    public static int getLibraryThemeId(Context context) {
        return getThemeResourceId(context, R.attr.snsLibraryTheme, themeOverride);
    }

    public static void applyLibraryTheme(Context context) {
        if (getLibraryThemeId(context) == 0) {
            Log.i("SnsTheme", "snsLibraryTheme not found, fallback to default style");
            return;
        }

        // Passing true lets the library style overwrite attributes the theme already sets.
        context.getTheme().applyStyle(getLibraryThemeId(context), true);
    }

    public static TypedValue resolveAttribute(Context context, int attrId) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attrId, value, true);

        return value;
    }

    public static int getThemeResourceId(Context context, int attrId, int defaultValue) {
        TypedValue value = new TypedValue();
        // When the attribute is missing from the theme, defaultValue is returned instead of a
        // resource id.
        if (context.getTheme().resolveAttribute(attrId, value, true)) {
            return value.resourceId;
        } else {
            return defaultValue;
        }
    }

    public static void setThemeOverride(int themeOverride) {
        ThemeUtils.themeOverride = themeOverride;
    }
}
