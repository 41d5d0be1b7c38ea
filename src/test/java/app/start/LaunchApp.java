package app.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The start command: runs the manifest's Application and its launcher activity under Robolectric,
 * does what the -Dlaunch.* properties ask, prints the visible screen's text and saves a PNG.
 * <pre>
 * mvn -q -B -o test -pl app -Dtest=LaunchApp [-Dlaunch.action=ACTION_SOS] [-Dlaunch.data=URI]
 *     [-Dlaunch.nav=nav_settings] [-Dlaunch.drawer=nav_saved_locations]
 *     [-Dlaunch.type=view_id=text,...] [-Dlaunch.tap=view_id_or_text,...] [-Dlaunch.png=FILE]
 * </pre>
 * launch.nav navigates the activity's NavController to a destination or action id; launch.drawer
 * selects a drawer menu item; launch.tap clicks views by id name or by their text. It is not
 * named like a test, so the test suite does not run it.
 */
@RunWith(RobolectricTestRunner.class)
// Legacy graphics: native graphics looks up its system fonts as the class-path folder "fonts/",
// which the app's own package `fonts` shadows, so no system font would load.
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        System.out.println("application: " + app.getClass().getName());
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(intent, 0);
        if (launchers.isEmpty()) {
            System.out.println("no launcher activity in the manifest");
            return;
        }
        String activityName = launchers.get(0).activityInfo.name;
        intent.setClassName(app, activityName);
        String action = System.getProperty("launch.action");
        if (action != null && !action.isEmpty()) intent.setAction(action);
        String data = System.getProperty("launch.data");
        if (data != null && !data.isEmpty()) intent.setData(Uri.parse(data));
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(activityName);
        // The device's keystore, which the host lacks (the app keeps its encrypted preferences there).
        HostKeyStore.install();
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        act(activity);
        View root = activity.getWindow().getDecorView();
        System.out.println("activity: " + activityName);
        System.out.println("--- screen text ---");
        printText(root);
        String png = System.getProperty("launch.png", "target/screen.png");
        savePng(root, new File(png));
        System.out.println("--- saved " + new File(png).getAbsolutePath());
    }

    static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /** Navigation, drawer selection, typing and taps, in that order. */
    static void act(Activity activity) throws Exception {
        String nav = System.getProperty("launch.nav");
        if (nav != null && !nav.isEmpty()) {
            androidx.navigation.NavController controller =
                androidx.navigation.Navigation.findNavController(activity, id(activity, "nav_host_fragment"));
            controller.navigate(id(activity, nav));
            idle();
        }
        String drawer = System.getProperty("launch.drawer");
        if (drawer != null && !drawer.isEmpty()) {
            com.google.android.material.navigation.NavigationView navView =
                find(activity.getWindow().getDecorView(), com.google.android.material.navigation.NavigationView.class);
            navView.getMenu().performIdentifierAction(id(activity, drawer), 0);
            idle();
        }
        String type = System.getProperty("launch.type");
        if (type != null && !type.isEmpty()) {
            for (String pair : type.split(",")) {
                String[] kv = pair.split("=", 2);
                ((TextView) activity.findViewById(id(activity, kv[0]))).setText(kv[1]);
                idle();
            }
        }
        String tap = System.getProperty("launch.tap");
        if (tap != null && !tap.isEmpty()) {
            for (String target : tap.split(",")) {
                int viewId = id(activity, target);
                View view = viewId != 0 ? activity.findViewById(viewId) : null;
                if (view == null) view = findText(activity.getWindow().getDecorView(), target);
                if (view == null) throw new IllegalArgumentException("no view " + target);
                view.performClick();
                idle();
            }
        }
    }

    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // The clickable view is the text itself or its nearest clickable parent.
            View v = view;
            while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            return v;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Prints the text of every shown TextView (buttons included), one a line. */
    static void printText(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) System.out.println(text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printText(group.getChildAt(i));
        }
    }

    static void savePng(View root, File file) throws Exception {
        int w = root.getWidth() > 0 ? root.getWidth() : 1080, h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
