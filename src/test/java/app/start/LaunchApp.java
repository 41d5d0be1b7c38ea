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
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.test.core.app.ApplicationProvider;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import kotlin.jvm.functions.Function0;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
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
 * selects a drawer menu item; launch.tap clicks views by id name or by their text (Compose
 * nodes by their text too). It is not
 * named like a test, so the test suite does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
                if (view != null) view.performClick();
                else if (!clickComposeText(activity.getWindow().getDecorView(), target))
                    throw new IllegalArgumentException("no view " + target);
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

    /** Clicks the Compose node (merged, as a user sees it) that shows the text, where one does. */
    static boolean clickComposeText(View root, String text) {
        for (View view : TestSupportKt.allViews(root)) {
            if (view instanceof ViewRootForTest
                    && clickComposeText(((ViewRootForTest) view).getSemanticsOwner().getRootSemanticsNode(), text)) {
                return true;
            }
        }
        return false;
    }

    static boolean clickComposeText(SemanticsNode node, String text) {
        List<AnnotatedString> texts = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        AccessibilityAction<Function0<Boolean>> click =
            SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getOnClick());
        if (texts != null && click != null && click.getAction() != null) {
            for (AnnotatedString t : texts) {
                if (text.equals(t.getText())) return click.getAction().invoke();
            }
        }
        for (SemanticsNode child : node.getChildren()) {
            if (clickComposeText(child, text)) return true;
        }
        return false;
    }

    /** Prints the text of every shown TextView (buttons included) and Compose node, one a line. */
    static void printText(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) System.out.println(text);
        }
        if (view instanceof ViewRootForTest) {
            printText(((ViewRootForTest) view).getSemanticsOwner().getRootSemanticsNode());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printText(group.getChildAt(i));
        }
    }

    static void printText(SemanticsNode node) {
        List<AnnotatedString> texts = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        if (texts != null) for (AnnotatedString t : texts) System.out.println(t.getText());
        for (SemanticsNode child : node.getChildren()) printText(child);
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
