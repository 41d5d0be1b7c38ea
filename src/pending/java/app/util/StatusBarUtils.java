package app.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.instabug.library.R;

import com.microsoft.identity.common.internal.commands.a_2;

import app.report3.ColorTheme;
import app.res.ContextDrawables;
import app.settings4.CacheManager;
import app.settings4.ThemeSettings;
import app.text.TextBindingAdapter;

public abstract class StatusBarUtils {

    /**
     * Specifies status bar color
     *      1- When theme of Instabug SDK is InstabugColorThemeLight, statusBarColor will be the primary color darkened to 80% brightness.
     *      2- Otherwise, statusBarColor will be the dark toolbar color darkened to 80% brightness.
     *
     * @param context context of the activity
     * @param primaryColor primary color
     */
    public static void applyStatusBarColor(Activity context, int primaryColor) {

        int statusBarColor;
        // Both branches keep hue and saturation and scale brightness by 0.8, e.g. value 1.0
        // becomes 0.8; black stays black.
        if (TextBindingAdapter.getColorTheme() == ColorTheme.InstabugColorThemeLight) {
            float[] arrayOfFloat = new float[3];
            Color.colorToHSV(primaryColor, arrayOfFloat);
            arrayOfFloat[2] = arrayOfFloat[2] * 0.8F;
            statusBarColor = Color.HSVToColor(arrayOfFloat);
        } else {
            // In non-light themes primaryColor is ignored and the dark toolbar color is used
            // instead.
            int themeDarkPrimaryColor = ContextDrawables.getColor(context, R.color.instabug_toolbar_color_dark);
            float[] arrayOfFloat = new float[3];
            Color.colorToHSV(themeDarkPrimaryColor, arrayOfFloat);
            arrayOfFloat[2] = arrayOfFloat[2] * 0.8F;
            statusBarColor = Color.HSVToColor(arrayOfFloat);
        }

        Window window = context.getWindow();
        // The window must draw system bar backgrounds for setStatusBarColor to take effect, so the
        // flag is added first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        // Zero clears every system UI flag, including the light status bar flag, so status bar
        // icons are drawn light.
        context.getWindow().getDecorView().setSystemUiVisibility(0);
    }

    /**
     * Colors the status bar from the theme settings and uses light status bar icons
     * when the theme is InstabugColorThemeLight.
     *
     * @param context context of the activity
     */
    public static void applyThemeStatusBar(Activity context) {
        Window window = context.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        CacheManager.getInstance();
        ThemeSettings acceptColor2 = ThemeSettings.getInstance();

        // Uses the secondary color as is, without darkening it.
        window.setStatusBarColor(acceptColor2.secondaryColor);

        View decorView = context.getWindow().getDecorView();
        int flags = 0;
        // The light theme gets dark icons; otherwise all system UI flags are reset to 0, not just
        // this one.
        if (a_2.q().k == ColorTheme.InstabugColorThemeLight) {
            flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * Resets a status bar color
     *
     * @param context context of the activity
     */
    public static void resetStatusBar(Activity context) {
        // Unlike the other methods here, a null activity or window is tolerated.
        if (context == null) {
            return;
        }

        // Translucent status is cleared so the transparent color applies, while translucent
        // navigation is turned on.
        if (context.getWindow() != null) {
            //noinspection ConstantConditions
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //noinspection ConstantConditions
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //noinspection ConstantConditions
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            //noinspection ConstantConditions
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //noinspection ConstantConditions
            context.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * make StatusBar Transparent
     *
     * @param activity current activity
     */
    public static void makeStatusBarTransparent(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(activity.getResources().getColor(android.R.color.transparent));

        View decorView = activity.getWindow().getDecorView();
        // OR keeps the existing system UI flags and only adds immersive sticky.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
