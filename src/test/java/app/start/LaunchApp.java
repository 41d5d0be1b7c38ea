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
import kotlin.jvm.functions.Function1;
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
 *     [-Dlaunch.flags=FILE] [-Dlaunch.config=KEY=VALUE,...] [-Dlaunch.sdk=FILE]
 * </pre>
 * A step is tap:TARGET, touch:X,Y, swipe:X1,Y1,X2,Y2, type:FIELD=TEXT, nav:ID, drawer:ID, back, allow, wait:SECONDS, print or png:FILE;
 * the older options run first, as the steps nav, drawer, type and tap. TARGET is a view's id name,
 * the text it shows (a dialog's button, a Compose node) or a control's description (the toolbar's
 * "Open navigation drawer", "More options", an icon's menu item); a disabled view is left unclicked.
 * touch:X,Y touches the screen at that pixel of the PNG (what is drawn there, such as the map's dots);
 * swipe:X1,Y1,X2,Y2 moves a finger from one pixel to the other (from the left edge it opens the drawer).
 * FIELD is a view's id name, #N (the N-th text field on the top window) or the field's hint (a Compose field too); a TEXT of
 * <FILE types that file's text (a code the backend printed, as the user read it). After each
 * step the app's clock runs a second (wait:N, N seconds) while the network answers arrive. allow
 * is the user allowing what the app asked for (runtime permissions, and the settings it opened). launch.backend points the
 * app's backend settings at that address; launch.flags names the feature flags' settings file (JSON); launch.config sets the environment's settings (Configuration's toggles and keys);
 * launch.sdk names what the SDKs' server replacement publishes (JSON), before the app starts. Steps act on the top activity: one that the app starts opens
 * on top, as a device opens it, and when it finishes (or on back) the one below is on top again,
 * with its result; an intent for another app is printed as sent. The device's part in the background
 * (online, the app's work run, alarms fired, services run, widgets, broadcasts, pushes) and its steps
 * widget:, broadcast:, push:, gps:, realtime:, publish:, presence:, stored:, sdk:, pick: and camera: are {@link Device}'s. It is not named like
 * a test, so the suite does not run it.
 */
@RunWith(Device.AppProcess.class)
@org.robolectric.annotation.experimental.LazyApplication(org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = GuardianApplication.class, qualifiers = "w411dp-h891dp-xhdpi", shadows = {LaunchApp.FullScreenSetting.class, DeviceGeocoder.class})
public class LaunchApp {

    /** The app's open activities, bottom to top: the launcher, then each one that the app started. */
    static final List<org.robolectric.android.controller.ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** What the app handed to other apps (system settings screens among them), till allow answers it. */
    static final List<Intent> sent = new ArrayList<>();
    /**
     * The launcher is in front (the home step): the app's task stays behind it, its top activity
     * stopped, no window of it shows, and a tap reaches only the widgets and notifications; the
     * launcher step (the app's icon) or an activity of the app that a tap starts brings it back.
     */
    static boolean atHome;

    static org.robolectric.android.controller.ActivityController<? extends Activity> controller() {
        return stack.get(stack.size() - 1);
    }

    @Test
    public void launch() throws Exception {
        Device.restart();
        Context app = ApplicationProvider.getApplicationContext();
        System.out.println("application: " + app.getClass().getName());
        // The device's part at process start: the manifest's content providers, and its map data;
        // its media player plays each sound for a second (it decodes none).
        TestSupportKt.installContentProviders();
        DeviceGeocoder.givePlaces();
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        String backend = System.getProperty("launch.backend");
        if (backend != null && !backend.isEmpty()) {
            Configuration configuration = new Configuration(app);
            configuration.setRegistrationUrl(backend);
            configuration.setPapiUrl(backend);
        }
        // The environment's settings, as a build sets them (Configuration's toggles and keys): KEY=VALUE,…, true or false a toggle.
        String config = System.getProperty("launch.config");
        if (config != null && !config.isEmpty()) {
            android.content.SharedPreferences.Editor settings = app.getSharedPreferences(Configuration.PREF_FILE, Context.MODE_PRIVATE).edit();
            for (String pair : config.split(",")) {
                String[] kv = pair.split("=", 2);
                if (kv[1].equals("true") || kv[1].equals("false")) settings.putBoolean(kv[0].trim(), Boolean.parseBoolean(kv[1]));
                else settings.putString(kv[0].trim(), kv[1]);
            }
            settings.commit();
        }
        String flags = System.getProperty("launch.flags");
        if (flags != null && !flags.isEmpty()) com.launchdarkly.sdk.android.LDClient.loadFlags(new String(java.nio.file.Files.readAllBytes(new File(flags).toPath()), "UTF-8"));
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
        // A focused field's cursor blinks for ever: frames run as the app's clock moves, not at once.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        Device.online(app);
        stack.add(Robolectric.buildActivity(cls, intent).setup());
        settle(3);
        follow((android.app.Application) app);
        System.out.println("activity: " + activityName);
        String png = System.getProperty("launch.png", "target/screen.png");
        try {
            for (String step : steps()) {
                System.out.println(">>> " + step);
                if (step.equals("reopen")) { Device.endProcess((android.app.Application) app); return; }
                step(controller().get(), step);
                settle(step.startsWith("wait:") ? Integer.parseInt(step.substring(5).trim()) : 1);
                follow((android.app.Application) app);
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

    /**
     * What the SDKs' server replacement publishes (launch.sdk: a JSON file, each service's paths and
     * what a GET there answers), set before the Application starts its SDKs, which fetch it then.
     */
    @org.junit.BeforeClass
    public static void publish() throws Exception {
        String sdk = System.getProperty("launch.sdk");
        if (sdk == null || sdk.isEmpty()) return;
        JSONObject services = new JSONObject(new String(Files.readAllBytes(new File(sdk).toPath()), "UTF-8"));
        for (java.util.Iterator<String> s = services.keys(); s.hasNext(); ) {
            String service = s.next();
            JSONObject paths = services.getJSONObject(service);
            for (java.util.Iterator<String> p = paths.keys(); p.hasNext(); ) {
                String path = p.next();
                stubs.sdkserver.SdkServer.publish(service, path, paths.getJSONObject(path));
            }
        }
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
                if (field == null && typeCompose(kv[0], kv[1])) break;
                if (field == null) throw new IllegalArgumentException("no field " + kv[0]);
                field.requestFocus();
                // <FILE types that file's text: what the user read elsewhere, such as a code the backend printed.
                field.setText(kv[1].startsWith("<") ? new String(Files.readAllBytes(new File(kv[1].substring(1)).toPath())).trim() : kv[1]);
                break;
            }
            case "tap":
                tap(activity, arg);
                break;
            case "touch":
            case "swipe": {
                String[] xy = arg.split(",");
                float[] points = new float[xy.length];
                for (int i = 0; i < xy.length; i++) points[i] = Float.parseFloat(xy[i].trim());
                touch(points);
                break;
            }
            case "back":
                activity.onBackPressed();
                break;
            case "home":
                // The phone's home button: the launcher comes up over the app, whose top activity pauses and stops.
                if (!atHome) controller().pause().stop();
                atHome = true;
                break;
            case "launcher":
                // A launcher brings the app's task to the front as it was left: its top activity starts again.
                if (atHome) controller().restart().resume();
                atHome = false;
                break;
            case "allow":
                allow(activity);
                break;
            case "location": {
                // The device's fix (lat,lng), with its location setting on, as GPS gives it.
                String[] latLng = arg.split(",");
                android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
                fix.setLatitude(Double.parseDouble(latLng[0].trim()));
                fix.setLongitude(Double.parseDouble(latLng[1].trim()));
                fix.setAccuracy(5f);
                fix.setTime(System.currentTimeMillis());
                org.robolectric.shadows.ShadowLocationManager device = Shadows.shadowOf(activity.getSystemService(android.location.LocationManager.class));
                device.setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
                device.simulateLocation(fix);
                break;
            }
            case "wait":
                break;
            case "print":
                print();
                break;
            case "png":
                savePng(new File(arg));
                break;
            default:
                if (!Device.step((android.app.Application) activity.getApplicationContext(), kind, arg)) throw new IllegalArgumentException("no step " + step);
        }
    }

    /**
     * The user allows what the app asked for: the runtime permissions it asked (the system's
     * permission dialog answers granted, as a phone's, to the activity's callback or the launcher
     * that asked), and in the system settings it opened the overlay, battery-optimisation and
     * full-screen-notification switches; then the user comes back to the app.
     */
    static void allow(Activity activity) {
        Context app = activity.getApplicationContext();
        org.robolectric.shadows.ShadowActivity shadow = Shadows.shadowOf(activity);
        for (Intent started : sent) {
            String action = String.valueOf(started.getAction());
            if (action.equals(android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS)) {
                String[] asked = started.getStringArrayExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                Shadows.shadowOf((android.app.Application) app).grantPermissions(asked);
                shadow.receiveResult(started, Activity.RESULT_OK, new Intent()
                    .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                    .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[asked.length]));
            } else if (action.equals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION)) {
                org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
            } else if (action.equals(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)) {
                Shadows.shadowOf(app.getSystemService(android.os.PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
            } else if (action.equals(android.provider.Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT)) {
                FullScreenSetting.allowed = true;
            }
        }
        sent.clear();
        controller().pause().resume();
    }

    /**
     * What a device does with the activities that the app started during a step: one of its own
     * opens on top (or, of a launch mode that keeps one instance, comes back to the top with the
     * new intent) and the one below stops; an intent for another app is printed as sent. A
     * finished top activity closes, its result goes to the one below, and that one is on top again.
     */
    static void follow(android.app.Application app) throws Exception {
        Device.follow(app);
        for (Intent intent = Shadows.shadowOf(app).getNextStartedActivity(); intent != null; intent = Shadows.shadowOf(app).getNextStartedActivity()) {
            android.content.ComponentName target = intent.getComponent();
            ResolveInfo resolved = target == null ? app.getPackageManager().resolveActivity(intent, 0) : null;
            if (resolved != null) target = new android.content.ComponentName(resolved.activityInfo.packageName, resolved.activityInfo.name);
            if (target == null || !target.getPackageName().equals(app.getPackageName())) {
                System.out.println("--- sent to another app: " + describe(intent));
                sent.add(intent);
                continue;
            }
            int same = -1;
            for (int i = 0; i < stack.size(); i++) if (stack.get(i).get().getClass().getName().equals(target.getClassName())) same = i;
            int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT;
            if (same >= 0 && ((intent.getFlags() & flags) != 0 || app.getPackageManager().getActivityInfo(target, 0).launchMode != 0)) {
                while (stack.size() > same + 1) stack.remove(stack.size() - 1).pause().stop().destroy();
                // From behind the launcher the stopped activity starts again before its new intent.
                (atHome ? stack.get(same).restart() : stack.get(same).pause()).newIntent(intent).resume();
                atHome = false;
                System.out.println("--- back on top with a new intent: " + target.getClassName() + ", " + describe(intent));
                continue;
            }
            if (!atHome) controller().pause();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(target.getClassName());
            org.robolectric.android.controller.ActivityController<? extends Activity> opened = Robolectric.buildActivity(cls, intent).setup();
            if (!atHome) controller().stop();
            atHome = false;
            stack.add(opened);
            System.out.println("--- opened " + target.getClassName());
            settle(1);
        }
        while (stack.size() > 1 && controller().get().isFinishing()) {
            org.robolectric.android.controller.ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
            org.robolectric.shadows.ShadowActivity finished = Shadows.shadowOf(done.pause().get());
            try {
                Shadows.shadowOf(controller().get()).receiveResult(done.getIntent(), finished.getResultCode(), finished.getResultIntent());
            } catch (RuntimeException notForResult) {
                // It was started without asking for a result.
            }
            controller().restart().resume();
            done.stop().destroy();
            System.out.println("--- closed " + done.get().getClass().getName() + ", on top: " + controller().get().getClass().getName());
            settle(1);
        }
    }

    /** An intent as sent: its action, data, type, target and extras (a chooser's intent in brackets). */
    static String describe(Intent intent) {
        StringBuilder text = new StringBuilder(intent.getAction() != null ? intent.getAction() : "an intent");
        if (intent.getData() != null) text.append(' ').append(intent.getData());
        if (intent.getType() != null) text.append(" (").append(intent.getType()).append(')');
        if (intent.getComponent() != null) text.append(" to ").append(intent.getComponent().flattenToShortString());
        android.os.Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                text.append(", ").append(key).append('=').append(value instanceof Intent ? "[" + describe((Intent) value) + "]"
                    : value instanceof Object[] ? java.util.Arrays.toString((Object[]) value) : value);
            }
        }
        return text.toString();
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
     * the network answers (other threads) arrive; a step is followed by one second of it. Each tick
     * is a frame, in which a device's drawing moves the views' settling scrolls on (computeScroll: a
     * drawer opening or closing, a fling), as far as the clock has run.
     */
    static void settle(int seconds) {
        for (int i = 0; i < seconds * 40; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            for (View window : windows()) for (View view : TestSupportKt.allViews(window)) view.computeScroll();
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
        if (atHome) return new ArrayList<>();
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            // The windows of the activities below the top one (their own and their dialogs') are behind it.
            java.util.Set<Object> below = new java.util.HashSet<>();
            for (int i = 0; i < stack.size() - 1; i++) {
                below.add(stack.get(i).get().getActivityToken());
                below.add(stack.get(i).get().getWindow().getDecorView().getWindowToken());
            }
            List<View> shown = new ArrayList<>();
            for (View view : new ArrayList<>((List<View>) views.get(instance))) {
                if (view.getVisibility() == View.VISIBLE && view.isAttachedToWindow()
                    && !below.contains(((WindowManager.LayoutParams) view.getLayoutParams()).token)) shown.add(view);
            }
            return shown;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Clicks the view named by id or text in the topmost window that has one; a disabled view stays unclicked. */
    static void tap(Activity activity, String target) throws Exception {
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
        android.app.Application app = (android.app.Application) activity.getApplicationContext();
        if (!Device.tapWidget(app, target) && !Device.tapNotification(app, target)) throw new IllegalArgumentException("no view " + target);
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
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                || view.isClickable() && view.getContentDescription() != null && text.contentEquals(view.getContentDescription())) {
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

    /** Types into a Compose text field: the one that shows the hint (or text), or the N-th (#N). */
    static boolean typeCompose(String name, String text) {
        List<SemanticsNode> fields = new ArrayList<>();
        for (View root : windows()) {
            for (View view : TestSupportKt.allViews(root)) {
                if (view instanceof ViewRootForTest) composeFields(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), fields);
            }
        }
        for (int i = 0; i < fields.size(); i++) {
            SemanticsNode node = fields.get(i);
            if (name.equals("#" + (i + 1)) || composeShows(node, name)) {
                AccessibilityAction<Function1<AnnotatedString, Boolean>> set =
                    SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getSetText());
                return set.getAction().invoke(new AnnotatedString(text, new ArrayList<>(), new ArrayList<>()));
            }
        }
        return false;
    }

    static void composeFields(SemanticsNode node, List<SemanticsNode> fields) {
        if (SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getSetText()) != null) fields.add(node);
        for (SemanticsNode child : node.getChildren()) composeFields(child, fields);
    }

    static boolean composeShows(SemanticsNode node, String text) {
        List<AnnotatedString> texts = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        if (texts != null) for (AnnotatedString t : texts) if (text.equals(t.getText())) return true;
        for (SemanticsNode child : node.getChildren()) if (composeShows(child, text)) return true;
        return false;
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
    static void print() throws Exception {
        Activity top = controller().get();
        System.out.println((atHome ? "--- home screen; behind it, stopped: " : "--- activity: ") + top.getClass().getName());
        try {
            androidx.navigation.NavDestination at = androidx.navigation.Navigation
                .findNavController(top, id(top, "nav_host_fragment")).getCurrentDestination();
            if (at != null) System.out.println("--- destination: " + top.getResources().getResourceEntryName(at.getId()));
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
        Device.printWidgets((android.app.Application) top.getApplicationContext());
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
            } else if (view instanceof android.widget.Button || (view.isClickable() && name(view) != null)) {
                String name = name(view);
                System.out.println("[" + (name == null ? "no word" : name) + (view.isEnabled() ? "]" : " (off)]"));
            }
        } else if (view.isClickable() && !(view instanceof ViewGroup) && name(view) != null) {
            // A control that shows no word is named by its id or its description, which a tap can name.
            System.out.println("[" + name(view) + (view.isEnabled() ? "]" : " (off)]"));
        }
        if (view instanceof ViewRootForTest) {
            printText(((ViewRootForTest) view).getSemanticsOwner().getRootSemanticsNode());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printText(group.getChildAt(i), fields);
        }
    }

    /** A control's name where it shows no word: its id name, else its description (an icon's). */
    static String name(View view) {
        String name = idName(view);
        return name != null || view.getContentDescription() == null ? name : view.getContentDescription().toString();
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

    /** Where a dialog's or pop-up's window lies on a screen of w×h pixels, as its gravity and offsets put it. */
    static Rect placed(View window, int w, int h) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        Rect at = new Rect();
        Gravity.apply(params.gravity == 0 ? Gravity.TOP | Gravity.START : params.gravity,
            window.getWidth(), window.getHeight(), new Rect(0, 0, w, h), params.x, params.y, at);
        return at;
    }

    /**
     * A finger on the topmost window drawn at pixel (x, y) of the PNG: down, then up there (a touch),
     * or moved on to a second point over a tenth of a second before it is lifted (a swipe).
     */
    static void touch(float... points) {
        float x = points[0], y = points[1];
        List<View> windows = windows();
        View screen = windows.get(0);
        for (int w = windows.size() - 1; w >= 0; w--) {
            View window = windows.get(w);
            Rect at = w == 0 ? new Rect(0, 0, screen.getWidth(), screen.getHeight()) : placed(window, screen.getWidth(), screen.getHeight());
            if (!at.contains((int) x, (int) y)) continue;
            long time = android.os.SystemClock.uptimeMillis();
            float toX = points.length > 2 ? points[2] : x, toY = points.length > 2 ? points[3] : y;
            for (int i = 0; i <= 10; i++) {
                int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == 10 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
                android.view.MotionEvent event = android.view.MotionEvent.obtain(time, time + 10 * i, action,
                    x + (toX - x) * i / 10 - at.left, y + (toY - y) * i / 10 - at.top, 0);
                window.dispatchTouchEvent(event);
                event.recycle();
            }
            return;
        }
        throw new IllegalArgumentException("no window at " + x + "," + y);
    }

    /** Draws every shown window, the activity's first, each dialog where its gravity puts it, dimmed behind as it asks. */
    static void savePng(File file) throws Exception {
        List<View> windows = windows();
        // At home no window of the app shows: the launcher's screen is left blank.
        View root = atHome ? controller().get().getWindow().getDecorView() : windows.get(0);
        int w = root.getWidth() > 0 ? root.getWidth() : 1080, h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (!atHome) root.draw(canvas);
        for (View window : windows.subList(Math.min(1, windows.size()), windows.size())) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb(Math.round(params.dimAmount * 255), 0, 0, 0));
            }
            Rect at = placed(window, w, h);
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
