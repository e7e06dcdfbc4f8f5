/*
 * Opens a link in a browser, styled as a Custom Tab when possible. openCustomTab builds a
 * browsable VIEW intent and tries to add the Custom Tabs session extra. Only when that works does
 * it add the toolbar color, close icon and enter and exit animations. If no activity can handle
 * the intent, it shows an error toast instead. openCustomTabWithThemeColor makes the same call
 * with the app's primary color.
 */
package com.meetme.util.android;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import com.meetme.util.android.resources.AnimRes;
import com.meetme.util.android.resources.ColorRes;
import com.meetme.util.android.resources.DrawableRes;
import com.meetme.util.android.resources.StringIds;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class CustomTabsHelper {

    /**
     * Builds a VIEW intent for opening links.
     * @param uri Link to open.
     */
    public static Intent buildViewIntent(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(uri);

        return intent;
    }

    public static void openCustomTab(Context context, Uri shortlink, int toolbarColour) {
        Intent intent = buildViewIntent(shortlink);
        Bundle bundle = new Bundle();
        // The session key is stored with a null binder, since browsers that support Custom Tabs
        // look for the key itself. If it can't be added, the other extras are left out and the
        // intent stays a plain link view.
        boolean putBinderExtra = putBinderExtra(bundle, "android.support.customtabs.extra.SESSION", null);
        if(putBinderExtra) {
            intent.putExtras(bundle);
            intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColour);
            Bitmap closeButtonIcon = BitmapFactory.decodeResource(context.getResources(), DrawableRes.missing);
            intent.putExtra("android.support.customtabs.extra.CLOSE_BUTTON_ICON", closeButtonIcon);
        }

        // A null result means no installed app handles the link, which would otherwise make
        // startActivity throw.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            if (putBinderExtra && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // The tab slides in from the right when it opens; the extra below carries the
                // reverse slide for when it closes.
                Bundle bndlAnimation = ActivityOptions.makeCustomAnimation(
                        context,
                        AnimRes.sns_slide_in_right,
                        AnimRes.sns_slide_out_left
                ).toBundle();
                intent.putExtra(
                        "android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE",
                        ActivityOptions.makeCustomAnimation(
                                context,
                                AnimRes.sns_slide_in_left,
                                AnimRes.sns_slide_out_right
                        ).toBundle()
                );
                context.startActivity(intent, bndlAnimation);
            } else {
                context.startActivity(intent);
            }
        } else {
            Toaster.showError(context, StringIds.error_no_browser);
        }
    }

    public static void openCustomTabWithThemeColor(Context context, Uri shortlink) {
        int toolbarColor = ContextCompat.getColor(context, ColorRes.colorPrimary);
        openCustomTab(context, shortlink, toolbarColor);
    }

    private static boolean putBinderExtra(Bundle intentExtras, String extraName, IBinder binder) {
        boolean success = true;

        try {
            // Bundle.putBinder exists from API 18. Earlier releases call the putIBinder method
            // through reflection, and a failure of one of the caught kinds makes this return false
            // instead of throwing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                intentExtras.putBinder(extraName, binder);
            } else {
                Method e = Bundle.class.getMethod("putIBinder", String.class, IBinder.class);
                e.invoke(intentExtras, extraName, binder);
            }
        } catch (InvocationTargetException | IllegalAccessException | IllegalArgumentException | NoSuchMethodException ignored) {
            success = false;
        }

        return success;
    }
}
