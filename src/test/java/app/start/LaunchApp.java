package app.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.test.core.app.ApplicationProvider;
import com.gm.guardian.GuardianApplication;
import com.gm.guardian.data.local.Configuration;
import com.google.android.material.textfield.TextInputLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function0;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;

/**
 * The start command: runs the manifest's Application and its launcher activity under Robolectric
 * on a phone-sized screen, does what the -Dlaunch.* properties ask, prints the visible screen's
 * text (each showing dialog's too; a control with no word as [its id]) and the crashes the bug SDK captured, and saves a PNG.
 * <pre>
 * mvn -q -B -o test -pl app -Dtest=LaunchApp [-Dlaunch.backend=http://localhost:8089/]
 *     [-Dlaunch.action=ACTION_SOS] [-Dlaunch.data=URI] [-Dlaunch.nav=nav_settings]
 *     [-Dlaunch.drawer=nav_saved_locations] [-Dlaunch.type=field=text,...] [-Dlaunch.tap=target,...]
 *     [-Dlaunch.steps="tap:Next;type:Email=ana@example.com;wait:5;print;..."] [-Dlaunch.png=FILE]
 * </pre>
 * A step is tap:TARGET, type:FIELD=TEXT, nav:ID, drawer:ID, back, allow, wait:SECONDS, print or png:FILE;
 * the older options run first, as the steps nav, drawer, type and tap. TARGET is a view's id name or
 * the text it shows (a dialog's button, a Compose node); a disabled view is left unclicked. FIELD
 * is a view's id name, #N (the N-th text field on the top window) or the field's hint. After each
 * step the app's clock runs a second (wait:N, N seconds) while the network answers arrive. allow
 * is the user allowing what the app asked for (runtime permissions, and the settings it opened). launch.backend points the
 * app's backend settings at that address. It is not named like a test, so the suite does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = GuardianApplication.class, qualifiers = "w411dp-h891dp-xhdpi", shadows = {LaunchApp.FullScreenSetting.class, DeviceGeocoder.class})
public class LaunchApp {

    static org.robolectric.android.controller.ActivityController<? extends Activity> controller;
    static Object answered;

    @Test
    public void launch() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        System.out.println("application: " + app.getClass().getName());
        // The device's part at process start: the manifest's content providers, and its map data.
        TestSupportKt.installContentProviders();
        DeviceGeocoder.givePlaces();
        String backend = System.getProperty("launch.backend");
        if (backend != null && !backend.isEmpty()) {
            Configuration configuration = new Configuration(app);
            configuration.setRegistrationUrl(backend);
            configuration.setPapiUrl(backend);
        }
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
        controller = Robolectric.buildActivity(cls, intent).setup();
        Activity activity = controller.get();
        settle(3);
        System.out.println("activity: " + activityName);
        String png = System.getProperty("launch.png", "target/screen.png");
        try {
            for (String step : steps()) {
                System.out.println(">>> " + step);
                step(activity, step);
                settle(step.startsWith("wait:") ? Integer.parseInt(step.substring(5).trim()) : 1);
            }
        } catch (Throwable e) {
            System.out.println("!!! the step stopped: " + e);
            StackTraceElement[] trace = e.getStackTrace();
            for (int i = 0; i < Math.min(trace.length, 6); i++) System.out.println("\tat " + trace[i]);
        }
        print();
        crashes(app);
        savePng(new File(png));
        System.out.println("--- saved " + new File(png).getAbsolutePath());
    }

    /** The steps: the older single options first (nav, drawer, type, tap), then launch.steps. */
    static List<String> steps() {
        List<String> steps = new ArrayList<>();
        String nav = System.getProperty("launch.nav");
        if (nav != null && !nav.isEmpty()) steps.add("nav:" + nav);
        String drawer = System.getProperty("launch.drawer");
        if (drawer != null && !drawer.isEmpty()) steps.add("drawer:" + drawer);
        String type = System.getProperty("launch.type");
        if (type != null && !type.isEmpty()) for (String pair : type.split(",")) steps.add("type:" + pair);
        String tap = System.getProperty("launch.tap");
        if (tap != null && !tap.isEmpty()) for (String target : tap.split(",")) steps.add("tap:" + target);
        String more = System.getProperty("launch.steps");
        if (more != null && !more.isEmpty()) for (String step : more.split(";")) if (!step.trim().isEmpty()) steps.add(step.trim());
        return steps;
    }

    static void step(Activity activity, String step) throws Exception {
        int colon = step.indexOf(':');
        String kind = colon < 0 ? step : step.substring(0, colon), arg = colon < 0 ? "" : step.substring(colon + 1);
        switch (kind) {
            case "nav":
                androidx.navigation.Navigation.findNavController(activity, id(activity, "nav_host_fragment")).navigate(id(activity, arg));
                break;
            case "drawer":
                find(activity.getWindow().getDecorView(), com.google.android.material.navigation.NavigationView.class)
                    .getMenu().performIdentifierAction(id(activity, arg), 0);
                break;
            case "type": {
                String[] kv = arg.split("=", 2);
                TextView field = field(activity, kv[0]);
                if (field == null) throw new IllegalArgumentException("no field " + kv[0]);
                field.requestFocus();
                field.setText(kv[1]);
                break;
            }
            case "tap":
                tap(activity, arg);
                break;
            case "back":
                activity.onBackPressed();
                break;
            case "allow":
                allow(activity);
                break;
            case "wait":
                break;
            case "print":
                print();
                break;
            case "png":
                savePng(new File(arg));
                break;
            default:
                throw new IllegalArgumentException("no step " + step);
        }
    }

    /**
     * The user allows what the app asked for: the runtime permissions of its last request, and in
     * the system settings it opened the overlay, battery-optimisation and full-screen-notification
     * switches; then the user comes back to the app.
     */
    static void allow(Activity activity) {
        Context app = activity.getApplicationContext();
        org.robolectric.shadows.ShadowActivity shadow = Shadows.shadowOf(activity);
        for (Intent started = shadow.getNextStartedActivity(); started != null; started = shadow.getNextStartedActivity()) {
            String action = String.valueOf(started.getAction());
            if (action.equals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION)) {
                org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
            } else if (action.equals(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)) {
                Shadows.shadowOf(app.getSystemService(android.os.PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
            } else if (action.equals(android.provider.Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT)) {
                FullScreenSetting.allowed = true;
            }
        }
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        if (request != null && request != answered) {
            answered = request;
            Shadows.shadowOf((android.app.Application) app).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
        controller.pause().resume();
    }

    /** The device's "full-screen notifications" setting of the app, off until the user allows it (Robolectric's shadow lacks it). */
    @org.robolectric.annotation.Implements(android.app.NotificationManager.class)
    public static class FullScreenSetting extends org.robolectric.shadows.ShadowNotificationManager {
        static boolean allowed;

        @org.robolectric.annotation.Implementation
        protected boolean canUseFullScreenIntent() {
            return allowed;
        }
    }

    /**
     * Runs the main looper with the app's clock for [seconds], over twice that real time, letting
     * the network answers (other threads) arrive; a step is followed by one second of it.
     */
    static void settle(int seconds) {
        for (int i = 0; i < seconds * 40; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /** The windows shown (the activity's first, then dialogs, sheets and pop-ups), bottom to top. */
    @SuppressWarnings("unchecked")
    static List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> shown = new ArrayList<>();
            for (View view : new ArrayList<>((List<View>) views.get(instance))) {
                if (view.getVisibility() == View.VISIBLE && view.isAttachedToWindow()) shown.add(view);
            }
            return shown;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Clicks the view named by id or text in the topmost window that has one; a disabled view stays unclicked. */
    static void tap(Activity activity, String target) {
        List<View> windows = windows();
        for (int w = windows.size() - 1; w >= 0; w--) {
            View root = windows.get(w);
            int viewId = id(activity, target);
            View view = viewId != 0 ? root.findViewById(viewId) : null;
            if (view == null || !view.isShown()) view = findText(root, target);
            if (view != null) {
                if (!view.isEnabled()) System.out.println("not tapped, it is off: " + target);
                else if (view.getParent() instanceof android.widget.AdapterView) {
                    // A list's row (a spinner's or pop-up's choice) is picked as the list picks it.
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
                    int position = list.getPositionForView(view);
                    list.performItemClick(view, position, list.getItemIdAtPosition(position));
                } else view.performClick();
                return;
            }
            if (clickComposeText(root, target)) return;
        }
        throw new IllegalArgumentException("no view " + target);
    }

    /** The text field named by id, by #N (its order on the top window that has fields) or by its hint. */
    static TextView field(Activity activity, String name) {
        List<View> windows = windows();
        for (int w = windows.size() - 1; w >= 0; w--) {
            List<EditText> fields = new ArrayList<>();
            for (View view : TestSupportKt.allViews(windows.get(w))) {
                if (view instanceof EditText && view.isShown()) fields.add((EditText) view);
            }
            if (fields.isEmpty()) continue;
            int viewId = id(activity, name);
            for (EditText field : fields) {
                if (viewId != 0 && field.getId() == viewId) return field;
                if (name.equals(String.valueOf(hint(field)))) return field;
            }
            if (name.startsWith("#")) return fields.get(Integer.parseInt(name.substring(1)) - 1);
        }
        return null;
    }

    /** A field's hint: its own, or that of the TextInputLayout around it. */
    static CharSequence hint(EditText field) {
        for (View v = field; v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v instanceof TextInputLayout && ((TextInputLayout) v).getHint() != null) return ((TextInputLayout) v).getHint();
        }
        return field.getHint();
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
            // The clickable view is the text itself or its nearest clickable parent, or a list's row.
            View v = view;
            while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof android.widget.AdapterView)) v = (View) v.getParent();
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

    /** Prints each shown window's text, a dialog's under its own heading. */
    static void print() {
        try {
            androidx.navigation.NavDestination at = androidx.navigation.Navigation
                .findNavController(controller.get(), id(controller.get(), "nav_host_fragment")).getCurrentDestination();
            if (at != null) System.out.println("--- destination: " + controller.get().getResources().getResourceEntryName(at.getId()));
        } catch (RuntimeException e) {
            // No navigation host on this screen.
        }
        List<View> windows = windows();
        for (int w = 0; w < windows.size(); w++) {
            System.out.println(w == 0 ? "--- screen text ---" : "--- dialog (window " + w + ") ---");
            printText(windows.get(w));
        }
        String toast = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        if (toast != null) System.out.println("--- latest toast: " + toast);
    }

    /**
     * Prints the text of every shown TextView and Compose node, one a line: a button as [word], one
     * that is off as [word (off)], a text field as field #N: its text or (its hint).
     */
    static void printText(View root) {
        int[] fields = {0};
        printText(root, fields);
    }

    static void printText(View view, int[] fields) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof EditText) {
            CharSequence text = ((EditText) view).getText();
            System.out.println("field #" + (++fields[0]) + ": " + (text.length() > 0 ? text : "(" + (hint((EditText) view) == null ? "no hint" : hint((EditText) view)) + ")"));
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                if (view instanceof android.widget.Button) System.out.println("[" + text + (view.isEnabled() ? "]" : " (off)]"));
                else System.out.println(text);
            } else if (view instanceof android.widget.Button || (view.isClickable() && idName(view) != null)) {
                String name = idName(view);
                System.out.println("[" + (name == null ? "no word" : name) + (view.isEnabled() ? "]" : " (off)]"));
            }
        } else if (view.isClickable() && !(view instanceof ViewGroup) && idName(view) != null) {
            // A control that shows no word is named by its id, which a tap can name.
            System.out.println("[" + idName(view) + (view.isEnabled() ? "]" : " (off)]"));
        }
        if (view instanceof ViewRootForTest) {
            printText(((ViewRootForTest) view).getSemanticsOwner().getRootSemanticsNode());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printText(group.getChildAt(i), fields);
        }
    }

    static String idName(View view) {
        try {
            return view.getId() == View.NO_ID ? null : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    static void printText(SemanticsNode node) {
        List<AnnotatedString> texts = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        if (texts != null) for (AnnotatedString t : texts) System.out.println(t.getText());
        for (SemanticsNode child : node.getChildren()) printText(child);
    }

    /** Prints the crash reports the bug SDK saved during the run (files/instabug/crashes). */
    static void crashes(Context app) throws Exception {
        File[] files = new File(app.getFilesDir(), "instabug/crashes").listFiles();
        if (files == null || files.length == 0) return;
        System.out.println("--- crashes captured ---");
        for (File file : files) {
            JSONObject report = new JSONObject(new String(Files.readAllBytes(file.toPath())));
            String[] trace = report.optString("stack_trace").split("\n");
            for (int i = 0; i < Math.min(trace.length, 12); i++) System.out.println(trace[i]);
        }
    }

    /** Draws every shown window, the activity's first, each dialog where its gravity puts it, dimmed behind as it asks. */
    static void savePng(File file) throws Exception {
        List<View> windows = windows();
        View root = windows.get(0);
        int w = root.getWidth() > 0 ? root.getWidth() : 1080, h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (View window : windows.subList(1, windows.size())) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb(Math.round(params.dimAmount * 255), 0, 0, 0));
            }
            Rect at = new Rect();
            Gravity.apply(params.gravity == 0 ? Gravity.TOP | Gravity.START : params.gravity,
                window.getWidth(), window.getHeight(), new Rect(0, 0, w, h), params.x, params.y, at);
            canvas.save();
            canvas.translate(at.left, at.top);
            window.draw(canvas);
            canvas.restore();
        }
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
