package app.start;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterViewAnimator;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsAdapter;
import android.widget.RemoteViewsService;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;
import com.gm.guardian.data.local.PreferencesHelper;
import com.gm.guardian.model.MessageDataProto;
import com.gm.guardian.service.PushMessagingService;
import io.ably.lib.realtime.AblyRealtime;
import io.ably.lib.types.ClientOptions;
import io.ably.lib.types.Message;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Stream;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;
import stubs.sdkserver.SdkServer;

/**
 * The start command's device: what a phone does for the app in the background. It is online, runs
 * the work the app enqueued (WorkManager in the app's process, as the app configures it) once its
 * constraints hold, fires the alarms the app set when the clock reaches them, runs the services the
 * app started, hosts the widgets a user adds (their list rows and a flipper's current row from the
 * app's RemoteViewsService, a tap sending the control's PendingIntent), shows the app's
 * notifications in its status bar (a tap sending their intents), sends system broadcasts and hands
 * the push service its messages; {@link DeviceGeofencing} is its geofencing. After each step it
 * prints what changed: a work's state, an alarm set, a service started or stopped, a notification
 * posted or updated.
 * <pre>
 * widget:PROVIDER          adds a widget of that provider (a class of com.gm.guardian.widget, or a full name)
 * broadcast:ACTION         sends a system broadcast (BOOT_COMPLETED, BATTERY_LOW, … or a full action)
 * push:KEY=VALUE&amp;…        hands the push service a message with that data (cmd=BASE64 for an adviser command)
 * gps:on|off               the device's location setting and its GPS provider
 * realtime:CHANNEL         prints the messages on a realtime channel, newest first, as an adviser's console sees them
 * publish:CHANNEL=BASE64   another client (a member's phone, the roadside provider, an adviser) publishes that MessageData there (=&lt;FILE: the file's)
 * presence:CHANNEL=ID      a member's phone comes online: that client id enters the channel's presence
 * stored:KEY[/ENTRY]       prints a value the app stored in its preferences (an entry of a JSON value)
 * sdk:SERVICE[/PATH]       prints what the SDKs' server replacement received there (sdk:instabug/bugs) and what it answered,
 *                          and what the backend replacement's own one received (the APM beacon: sdk:apm)
 * backend:PATH             prints what the backend replacement received on paths that hold PATH (backend:scrutinizer-logs)
 * reopen                   the user closes the app, its process ends, and the launcher starts it again (see {@link AppProcess})
 * pick:FILE                the picker (the system photo picker, a gallery) answers the app's last image-picking intent with that image
 * camera:FILE              the camera app answers the app's last ACTION_IMAGE_CAPTURE: that image, written to its EXTRA_OUTPUT
 * </pre>
 */
class Device {

    static final Map<UUID, WorkInfo.State> workStates = new HashMap<>();
    static final Set<Object> alarms = new HashSet<>();
    static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /** The widgets on the home screen by id (1, 2, …): their providers. */
    static final List<ComponentName> widgets = new ArrayList<>();
    /** The notifications shown, by tag and id: each as last posted (the notification and its time). */
    static final Map<String, List<Object>> notifications = new HashMap<>();

    /**
     * The device runs the app in its own process, which its package manager names after the package
     * (WorkManager runs the enqueued work in the app's process only when the names match), fires
     * alarms as the clock reaches them, and is online: its active network (Wi-Fi) is connected and validated.
     */
    static void online(Context app) throws Exception {
        app.getApplicationInfo().processName = app.getPackageName();
        ShadowAlarmManager.setAutoSchedule(true);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        // Its camera app, which takes a picture for another app (the camera step answers it).
        ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.CaptureActivity");
        android.content.IntentFilter capture = new android.content.IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        Shadows.shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        Shadows.shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
    }

    /**
     * The phone's picker (the system photo picker, or a gallery app): the user picks the image
     * [file] (relative to app/ or absolute), which the picker hands back to the intent that the app
     * last sent to pick an image, with RESULT_OK, as the content Uri of the device's media store.
     */
    static void answerPick(String file) throws Exception {
        Intent asked = lastSent(MediaStore.ACTION_PICK_IMAGES, Intent.ACTION_GET_CONTENT, Intent.ACTION_PICK);
        Uri picked = MediaImages.add(Paths.get(file).toAbsolutePath());
        answer(asked, new Intent().setData(picked).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    /** The camera app takes the picture [file]: it writes it to the capture intent's EXTRA_OUTPUT Uri and answers RESULT_OK. */
    static void answerCamera(Application app, String file) throws Exception {
        Intent asked = lastSent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class);
        try (java.io.OutputStream out = new android.os.ParcelFileDescriptor.AutoCloseOutputStream(app.getContentResolver().openFileDescriptor(output, "w"))) {
            Files.copy(Paths.get(file).toAbsolutePath(), out);
        }
        answer(asked, null);
    }

    /** The intent of one of those actions that the app sent to another app last, which is answered now. */
    static Intent lastSent(String... actions) {
        for (int i = LaunchApp.sent.size() - 1; i >= 0; i--) {
            if (Arrays.asList(actions).contains(LaunchApp.sent.get(i).getAction())) return LaunchApp.sent.remove(i);
        }
        throw new IllegalStateException("the app sent no " + String.join(", ", actions));
    }

    /**
     * The other app's answer to the app's intent, as a phone gives it: the app's activity, stopped
     * behind the other app, starts again and gets the result (RESULT_OK and [data]).
     */
    static void answer(Intent asked, Intent data) {
        LaunchApp.controller().pause().stop();
        Shadows.shadowOf(LaunchApp.controller().get()).receiveResult(asked, android.app.Activity.RESULT_OK, data);
        LaunchApp.controller().restart().resume();
    }

    /**
     * The device's media store for the images a user picks: each at its content Uri
     * (content://media/external/images/media/N), which the app opens for reading.
     */
    public static class MediaImages extends android.content.ContentProvider {
        static final List<Path> images = new ArrayList<>();

        /** The content Uri of [image], this provider made at the first. */
        static Uri add(Path image) {
            if (images.isEmpty()) Robolectric.buildContentProvider(MediaImages.class).create(MediaStore.AUTHORITY);
            images.add(image);
            return android.content.ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, images.size());
        }

        @Override
        public android.os.ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            int id = (int) android.content.ContentUris.parseId(uri);
            if (id < 1 || id > images.size()) throw new java.io.FileNotFoundException(uri.toString());
            return android.os.ParcelFileDescriptor.open(images.get(id - 1).toFile(), android.os.ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/*";
        }

        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        @Override public Uri insert(Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The device's steps; false for a step it doesn't know. */
    static boolean step(Application app, String kind, String arg) throws Exception {
        switch (kind) {
            case "widget":
                addWidget(app, arg);
                return true;
            case "broadcast":
                app.sendBroadcast(new Intent(arg.contains(".") ? arg : "android.intent.action." + arg));
                return true;
            case "push": {
                Map<String, String> data = new LinkedHashMap<>();
                for (String pair : arg.split("&")) data.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                Robolectric.setupService(PushMessagingService.class).onMessageReceived(data);
                return true;
            }
            case "gps":
                Shadows.shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(arg.equals("on"));
                Shadows.shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, arg.equals("on"));
                return true;
            case "realtime":
                for (Message message : new AblyRealtime(new ClientOptions()).channels.get(arg).history(null).items()) {
                    Object data = message.data instanceof byte[] ? MessageDataProto.MessageData.parseFrom((byte[]) message.data) : message.data;
                    System.out.println("--- realtime " + arg + ": " + String.valueOf(data).replaceFirst("^# \\S+\n", "").replace('\n', ' '));
                }
                return true;
            case "publish": {
                String[] at = arg.split("=", 2);
                String data = at[1].startsWith("<") ? new String(Files.readAllBytes(Paths.get(at[1].substring(1)))).trim() : at[1];
                new AblyRealtime(new ClientOptions()).channels.get(at[0]).publish(new Message(null, java.util.Base64.getDecoder().decode(data)), null);
                return true;
            }
            case "presence":
                new AblyRealtime(new ClientOptions()).channels.get(arg.split("=", 2)[0]).presence.enterClient(arg.split("=", 2)[1]);
                return true;
            case "sdk": {
                String[] at = arg.split("/", 2);
                for (SdkServer.Received r : SdkServer.received(at[0], at.length > 1 ? "/" + at[1] : null)) {
                    System.out.println("--- sdk " + arg + ": " + r.getMethod() + " " + r.getEndpoint() + " " + r.getBody() + " answered " + r.getAnswer());
                }
                JSONArray atBackend = fromBackend("sdk/" + arg);
                for (int i = 0; i < atBackend.length(); i++) {
                    JSONObject r = atBackend.getJSONObject(i);
                    System.out.println("--- sdk " + arg + " (backend): " + r.getString("method") + " " + r.getString("endpoint") + " " + r.getString("body") + " answered " + r.getString("answer"));
                }
                return true;
            }
            case "backend": {
                JSONArray received = fromBackend("received?path=" + java.net.URLEncoder.encode(arg, "UTF-8"));
                for (int i = 0; i < received.length(); i++) {
                    JSONObject r = received.getJSONObject(i);
                    JSONObject headers = r.getJSONObject("headers");
                    // A text body as it is, another by its type and size.
                    String body = r.isNull("body") ? (r.getLong("size") > 0 ? "(" + r.getString("type") + ", " + r.getLong("size") + " bytes)" : "") : r.getString("body");
                    System.out.println("--- backend received: " + r.getString("method") + " " + r.getString("path")
                        + (headers.has("key") ? ", key " + headers.getString("key") : "") + (body.isEmpty() ? "" : " " + body));
                }
                return true;
            }
            case "pick":
                answerPick(arg);
                return true;
            case "camera":
                answerCamera(app, arg);
                return true;
            case "stored": {
                String[] at = arg.split("/", 2);
                String value = new PreferencesHelper(app).readString(at[0], null);
                if (at.length > 1 && value != null) value = String.valueOf(new JSONObject(value).opt(at[1]));
                System.out.println("--- stored " + arg + ": " + value);
                return true;
            }
            default:
                return false;
        }
    }

    /** What the backend replacement (launch.backend, another process) answers to a GET of [path]: what it received. */
    static JSONArray fromBackend(String path) throws Exception {
        String backend = System.getProperty("launch.backend");
        if (backend == null || backend.isEmpty()) return new JSONArray();
        try (java.io.InputStream in = new java.net.URL(backend + path).openStream()) {
            return new JSONArray(new String(in.readAllBytes(), "UTF-8"));
        }
    }

    /**
     * What a launcher does when a user adds a widget: it binds a new widget id to the provider, which
     * is told it is enabled (for its first widget) and to update, then of the widget's size (the
     * screen's width, the provider's least height).
     */
    static void addWidget(Application app, String name) throws Exception {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        ComponentName provider = new ComponentName(app.getPackageName(), name.contains(".") ? name : "com.gm.guardian.widget." + name);
        int id = widgets.size() + 1;
        boolean first = manager.getAppWidgetIds(provider).length == 0;
        Shadows.shadowOf(manager).bindAppWidgetId(id, provider);
        widgets.add(provider);
        if (first) deliver(app, provider, new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
        deliver(app, provider, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
        Bundle options = new Bundle();
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, app.getResources().getConfiguration().screenWidthDp);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, app.getResources().getConfiguration().screenWidthDp);
        deliver(app, provider, new Intent(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id).putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, options));
    }

    /** A broadcast for one receiver of the manifest, delivered as a device does: to a new instance of it. */
    static void deliver(Application app, ComponentName receiver, Intent intent) throws Exception {
        ((android.content.BroadcastReceiver) Class.forName(receiver.getClassName()).getDeclaredConstructor().newInstance())
            .onReceive(app, intent.setComponent(receiver));
    }

    /** Prints each widget's text on the home screen, its list's rows after it. */
    static void printWidgets(Application app) throws Exception {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        for (int id = 1; id <= widgets.size(); id++) {
            System.out.println("--- widget " + id + " (" + widgets.get(id - 1).getShortClassName() + ") ---");
            View view = Shadows.shadowOf(manager).getViewFor(id);
            if (view == null) continue;
            flippers(app, view);
            LaunchApp.printText(view);
            for (View row : rows(app, view)) LaunchApp.printText(row);
        }
    }

    /** The rows of the widget's list, drawn from the app's RemoteViewsService as a launcher draws them. */
    static List<View> rows(Application app, View widget) throws Exception {
        List<View> rows = new ArrayList<>();
        for (View view : TestSupportKt.allViews(widget)) {
            if (!(view instanceof AbsListView)) continue;
            java.lang.reflect.Field remote = AbsListView.class.getDeclaredField("mRemoteAdapter");
            remote.setAccessible(true);
            RemoteViewsAdapter adapter = (RemoteViewsAdapter) remote.get(view);
            if (adapter == null) continue;
            RemoteViewsService.RemoteViewsFactory factory = factory(adapter.getRemoteViewsServiceIntent());
            for (int i = 0; i < factory.getCount(); i++) {
                RemoteViews row = factory.getViewAt(i);
                if (row != null) rows.add(row.apply(app, (AbsListView) view));
            }
        }
        return rows;
    }

    /** The app's RemoteViewsService's factory for a remote adapter's intent, made and loaded as a launcher's host binds it. */
    static RemoteViewsService.RemoteViewsFactory factory(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends RemoteViewsService> type = (Class<? extends RemoteViewsService>) Class.forName(intent.getComponent().getClassName());
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.buildService(type, intent).create().get().onGetViewFactory(intent);
        factory.onCreate();
        factory.onDataSetChanged();
        return factory;
    }

    /** A flipper's rows as its remote adapter serves them once the host has connected it: the factory's. */
    static class RemoteRows extends BaseAdapter {
        final Application app;
        final RemoteViewsService.RemoteViewsFactory factory;

        RemoteRows(Application app, RemoteViewsService.RemoteViewsFactory factory) {
            this.app = app;
            this.factory = factory;
        }

        @Override public int getCount() { return factory.getCount(); }
        @Override public Object getItem(int position) { return null; }
        @Override public long getItemId(int position) { return factory.getItemId(position); }
        @Override public View getView(int position, View old, ViewGroup parent) { return factory.getViewAt(position).apply(app, parent); }
    }

    /**
     * What a launcher does with a widget's flipper (an AdapterViewFlipper): its host connects the
     * remote adapter to the app's RemoteViewsService, reloads its rows when the widget is shown
     * again, and shows the current row, which showNext and showPrevious move; a row that flipped out
     * is gone.
     */
    static void flippers(Application app, View widget) throws Exception {
        for (View view : TestSupportKt.allViews(widget)) {
            if (!(view instanceof AdapterViewAnimator)) continue;
            AdapterViewAnimator flipper = (AdapterViewAnimator) view;
            java.lang.reflect.Field remote = AdapterViewAnimator.class.getDeclaredField("mRemoteViewsAdapter");
            remote.setAccessible(true);
            RemoteViewsAdapter adapter = (RemoteViewsAdapter) remote.get(flipper);
            if (adapter == null) continue;
            if (flipper.getAdapter() instanceof RemoteRows) {
                ((RemoteRows) flipper.getAdapter()).factory.onDataSetChanged();
                ((RemoteRows) flipper.getAdapter()).notifyDataSetChanged();
            } else {
                flipper.setAdapter(new RemoteRows(app, factory(adapter.getRemoteViewsServiceIntent())));
            }
            // Drawn anew: no row but the current one, as the factory gives it now.
            java.lang.reflect.Method clear = AdapterViewAnimator.class.getDeclaredMethod("configureViewAnimator", int.class, int.class);
            clear.setAccessible(true);
            clear.invoke(flipper, 1, 0);
            flipper.setDisplayedChild(flipper.getDisplayedChild());
        }
    }

    /** Taps the widget control (or list row) that shows the text; false when no widget shows it. */
    static boolean tapWidget(Application app, String target) throws Exception {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        for (int id = 1; id <= widgets.size(); id++) {
            View widget = Shadows.shadowOf(manager).getViewFor(id);
            if (widget == null) continue;
            flippers(app, widget);
            View view = widget.findViewById(LaunchApp.id(app, target));
            if (view == null) view = LaunchApp.findText(widget, target);
            if (view != null) {
                view.performClick();
                return true;
            }
            for (View view2 : TestSupportKt.allViews(widget)) {
                if (!(view2 instanceof AbsListView)) continue;
                AbsListView list = (AbsListView) view2;
                List<View> rows = rows(app, widget);
                for (int i = 0; i < rows.size(); i++) {
                    if (LaunchApp.findText(rows.get(i), target) != null && list.getOnItemClickListener() != null) {
                        list.getOnItemClickListener().onItemClick(list, rows.get(i), i, i);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Prints what changed in the background since the last step: each work's new state, each alarm
     * set, each service started (which the device then runs) or stopped.
     */
    static void follow(Application app) throws Exception {
        List<WorkInfo> works = WorkManager.getInstance(app)
            .getWorkInfos(WorkQuery.Builder.fromStates(Arrays.asList(WorkInfo.State.values())).build()).get();
        for (WorkInfo work : works) {
            if (workStates.put(work.getId(), work.getState()) != work.getState()) {
                System.out.println("--- work " + work.getTags() + ": " + work.getState());
            }
        }
        for (ShadowAlarmManager.ScheduledAlarm alarm : Shadows.shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            if (!alarms.add(alarm)) continue;
            boolean clock = alarm.type == AlarmManager.RTC || alarm.type == AlarmManager.RTC_WAKEUP;
            long in = alarm.triggerAtTime - (clock ? System.currentTimeMillis() : SystemClock.elapsedRealtime());
            System.out.println("--- alarm set: in " + in / 1000 + " s" + (alarm.interval > 0 ? ", every " + alarm.interval / 1000 + " s" : "") + ", "
                + (alarm.operation != null ? LaunchApp.describe(Shadows.shadowOf(alarm.operation).getSavedIntent()) : "a listener"));
        }
        for (Intent intent = Shadows.shadowOf(app).getNextStartedService(); intent != null; intent = Shadows.shadowOf(app).getNextStartedService()) {
            String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
            System.out.println("--- service started: " + (name != null ? name : LaunchApp.describe(intent)));
            if (name == null) continue;
            try {
                ServiceController<? extends Service> service = services.get(name);
                if (service == null) {
                    @SuppressWarnings("unchecked")
                    Class<? extends Service> type = (Class<? extends Service>) Class.forName(name);
                    services.put(name, service = Robolectric.buildService(type, intent).create());
                }
                service.withIntent(intent).startCommand(0, services.size());
            } catch (Throwable e) {
                System.out.println("--- service " + name + " stopped with: " + e);
            }
        }
        // A service that stopped itself is destroyed, as one that the app stopped.
        for (String name : new ArrayList<>(services.keySet())) {
            if (!Shadows.shadowOf(services.get(name).get()).isStoppedBySelf()) continue;
            services.remove(name).destroy();
            System.out.println("--- service stopped: " + name);
        }
        for (Intent intent = Shadows.shadowOf(app).getNextStoppedService(); intent != null; intent = Shadows.shadowOf(app).getNextStoppedService()) {
            ServiceController<? extends Service> service = intent.getComponent() == null ? null : services.remove(intent.getComponent().getClassName());
            if (service != null) service.destroy();
            System.out.println("--- service stopped: " + (intent.getComponent() != null ? intent.getComponent().getClassName() : LaunchApp.describe(intent)));
        }
        followNotifications(app);
    }

    /**
     * Prints each notification posted or updated since the last step, as the status bar shows it:
     * its channel, title, text and actions, and the text and controls of its own view where it has one.
     */
    static void followNotifications(Application app) {
        Set<String> shown = new HashSet<>();
        for (StatusBarNotification posted : app.getSystemService(NotificationManager.class).getActiveNotifications()) {
            Notification notification = posted.getNotification();
            String key = posted.getTag() + "/" + posted.getId();
            shown.add(key);
            List<Object> before = notifications.put(key, Arrays.asList(notification, posted.getPostTime()));
            if (Arrays.asList(notification, posted.getPostTime()).equals(before)) continue;
            System.out.println("--- notification " + (before == null ? "posted" : "updated") + " (" + notification.getChannelId() + ") ---");
            for (String line : new String[] {Notification.EXTRA_TITLE, Notification.EXTRA_TEXT}) {
                if (notification.extras.getCharSequence(line) != null) System.out.println(notification.extras.getCharSequence(line));
            }
            if (notification.actions != null) for (Notification.Action action : notification.actions) System.out.println("[" + action.title + "]");
            if (notification.contentView != null) LaunchApp.printText(notification.contentView.apply(app, new FrameLayout(app)));
        }
        notifications.keySet().retainAll(shown);
    }

    /**
     * A user's tap on a notification in the status bar: on an action, its intent is sent; on a
     * control of the notification's own view, the control's; on its title, text or the rest of its
     * view, its content intent, and an auto-cancel notification goes. False when none shows the target.
     */
    static boolean tapNotification(Application app, String target) throws Exception {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        for (StatusBarNotification posted : manager.getActiveNotifications()) {
            Notification notification = posted.getNotification();
            if (notification.actions != null) {
                for (Notification.Action action : notification.actions) {
                    if (!target.contentEquals(action.title)) continue;
                    action.actionIntent.send();
                    return true;
                }
            }
            View view = notification.contentView == null ? null : notification.contentView.apply(app, new FrameLayout(app));
            View control = view == null ? null : view.findViewById(LaunchApp.id(app, target));
            if (control == null && view != null) control = LaunchApp.findText(view, target);
            if (control != null && control.hasOnClickListeners()) {
                control.performClick();
                return true;
            }
            if (control != null || target.contentEquals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)))
                    || target.contentEquals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                if (notification.contentIntent != null) notification.contentIntent.send();
                if ((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0) manager.cancel(posted.getTag(), posted.getId());
                return true;
            }
        }
        return false;
    }

    /**
     * The app's process as a phone runs it: each life of it runs in a class loader of its own (a
     * Robolectric sandbox), so nothing that the last process held in memory stays. When a run ends
     * its process ({@link #endProcess}), the start command runs again in a new one from the
     * launcher, with what the phone kept ({@link #restart}).
     */
    public static class AppProcess extends RobolectricTestRunner {
        static int life;

        public AppProcess(Class<?> test) throws InitializationError {
            super(test);
        }

        /** A new configuration for each life (it names a class that none has), so a new sandbox. */
        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquireClass("app.start.Life" + life).build();
        }

        @Override
        protected Statement methodBlock(FrameworkMethod method) {
            return new Statement() {
                @Override
                public void evaluate() throws Throwable {
                    for (String kept = null; life == 0 || kept != null; life++) {
                        if (kept != null) System.setProperty("launch.reopened", kept);
                        AppProcess.super.methodBlock(method).evaluate();
                        System.clearProperty("launch.reopened");
                        kept = System.clearProperty("launch.reopen");
                    }
                }
            };
        }
    }

    /**
     * The user closes the app (it leaves the screen: its activity pauses and stops, and its
     * preferences are written) and the system ends its process. What the phone keeps is put aside
     * for the next start: the app's data folder (files, preferences, databases), the permissions
     * the app holds and the settings the user switched on for it; the keystore stays in the host.
     * The steps after reopen run in the next process, which the launcher starts.
     */
    static void endProcess(Application app) throws Exception {
        LaunchApp.controller().pause().stop();
        LaunchApp.settle(1);
        android.app.QueuedWork.waitToFinish();
        Path kept = Files.createTempDirectory("launch-reopen");
        copy(app.getDataDir().toPath(), kept.resolve(app.getDataDir().getName()));
        JSONArray granted = new JSONArray();
        for (String permission : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions) {
            if (app.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) granted.put(permission);
        }
        JSONObject device = new JSONObject().put("granted", granted).put("overlays", android.provider.Settings.canDrawOverlays(app))
            .put("battery", app.getSystemService(PowerManager.class).isIgnoringBatteryOptimizations(app.getPackageName()))
            .put("fullScreen", LaunchApp.FullScreenSetting.allowed);
        Files.write(kept.resolve("device.json"), device.toString().getBytes(StandardCharsets.UTF_8));
        // The steps after the first reopen are the next process's; the single options have run.
        List<String> steps = new ArrayList<>(Arrays.asList(System.getProperty("launch.steps", "").split(";")));
        steps.subList(0, steps.indexOf("reopen") + 1).clear();
        System.setProperty("launch.steps", String.join(";", steps));
        for (String option : new String[] {"launch.nav", "launch.drawer", "launch.type", "launch.tap", "launch.action", "launch.data"}) System.clearProperty(option);
        System.setProperty("launch.reopen", kept.toString());
        System.out.println("--- the app's process ended");
    }

    /**
     * A process started again after reopen: the app's data folder as the last one left it, then the
     * app (its Application created), and the permissions and settings the phone kept for it.
     */
    static void restart() throws Exception {
        String kept = System.getProperty("launch.reopened");
        if (kept == null) return;
        Path device = Paths.get(kept, "device.json");
        try (Stream<Path> folders = Files.list(Paths.get(kept))) {
            for (Path folder : (Iterable<Path>) folders::iterator) {
                if (!folder.equals(device)) copy(folder, RuntimeEnvironment.getTempDirectory().createIfNotExists(folder.getFileName().toString()));
            }
        }
        Application app = androidx.test.core.app.ApplicationProvider.getApplicationContext();
        JSONObject settings = new JSONObject(new String(Files.readAllBytes(device), StandardCharsets.UTF_8));
        JSONArray granted = settings.getJSONArray("granted");
        for (int i = 0; i < granted.length(); i++) Shadows.shadowOf(app).grantPermissions(granted.getString(i));
        ShadowSettings.setCanDrawOverlays(settings.getBoolean("overlays"));
        Shadows.shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), settings.getBoolean("battery"));
        LaunchApp.FullScreenSetting.allowed = settings.getBoolean("fullScreen");
        try (Stream<Path> paths = Files.walk(Paths.get(kept))) {
            paths.sorted(java.util.Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        }
        System.out.println("--- the app's process started again from the launcher, with its data");
    }

    /** Copies a folder and all below it into another (made where missing). */
    static void copy(Path from, Path to) throws Exception {
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) Files.createDirectories(target);
                else Files.copy(path, target, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
