/*
 * Maps an integer index, fixed when the factory is built, to the members-injector that Dagger's
 * Android support uses for one kind of app component, such as a service, receiver, activity or
 * widget. create() reads the index, checks that the incoming object has the type expected for that
 * index, and returns a new injector bound to the shared AppComponent2. Every branch allocates a
 * new injector, so nothing is cached between calls. The index field is public and mutable, so
 * writing it redirects later create() calls to a different branch.
 */
package app.inject;

import com.gm.guardian.common.systemUtil.AlarmReceiver;
import com.gm.guardian.common.systemUtil.DeviceBootReceiver;
import com.gm.guardian.receiver.GeofenceBroadcastReceiver;
import com.gm.guardian.receiver.GuardianGallevoBroadcastReceiver;
import com.gm.guardian.receiver.UpdateWidgetDataBroadcastReceiver;
import com.gm.guardian.receiver.UserActivityBroadcastReceiver;
import com.gm.guardian.receiver.VisitGeofenceBroadcastReceiver;
import com.gm.guardian.service.ActiveCallService;
import com.gm.guardian.service.BootstrapService;
import com.gm.guardian.service.GuardianTripService;
import com.gm.guardian.service.LocationUpdateService;
import com.gm.guardian.service.PushMessagingService;
import com.gm.guardian.service.UpdateMapWidgetService;
import com.gm.guardian.ui.MainActivity;
import com.gm.guardian.ui.call.CallActivity;
import com.gm.guardian.ui.home.EmerChatActivity;
import com.gm.guardian.widget.CallAdvisorWidget;
import com.gm.guardian.widget.BrilaRo;
import com.gm.guardian.widget.BrilaRoListViewService;
import com.gm.guardian.widget.MapWidget;
import com.gm.guardian.widget.SafetyWidget;
import com.gm.guardian.widget.SingleBrilaRo;
import com.gm.guardian.widget.SingleBrilaRoViewService;
import app.driving.BatteryLevelReceiver;
import dagger.android.AndroidInjector;

public final class ComponentInjectorFactory implements AndroidInjector.Factory {
    /**
     * Parent component handed to every injector this factory builds; it is final, so one factory
     * always serves one component.
     */
    public final AppComponent2 component;

    /**
     * Selects the switch branch in create(); values 0 to 22 each pick one specific type and
     * anything else falls to the default branch.
     */
    public int index;

    /**
     * Stores the index as given with no range check, so a value such as 40 or -1 reaches the
     * default branch in create().
     */
    public ComponentInjectorFactory(AppComponent2 component, int i) {
        this.index = i;
        this.component = component;
    }

    // Indices outside 1..23 fall back to 0.
    public ComponentInjectorFactory(AppComponent2 component, int i, int unused) {
        // The third argument is ignored. For example, 0, 24 and -5 all become 0 and yield the
        // ActiveCallService branch, while 23 is kept and reaches the default branch.
        this(component, i >= 1 && i <= 23 ? i : 0);
    }

    @Override
    public final AndroidInjector create(Object obj) {
        ComponentInjectorFactory injectorFactory = this;
        Object target = obj;
        AppComponent2 appComponent2 = injectorFactory.component;
        // Each case first casts target to the expected type and calls getClass(), so a wrong type
        // throws ClassCastException and a null target throws NullPointerException before any
        // injector is built.
        switch (injectorFactory.index) {
            case 0:
                ((ActiveCallService) target).getClass();
                // Only this branch uses the single-argument constructor; the other
                // WidgetMembersInjector branches differ only in their second argument, whose
                // static type alone picks the constructor overload because the value is null or 0.
                return new WidgetMembersInjector(appComponent2);
            case 1:
                ((AlarmReceiver) target).getClass();
                return new WidgetMembersInjector(appComponent2, 0);
            case 2:
                ((BatteryLevelReceiver) target).getClass();
                return new WidgetMembersInjector(appComponent2, (Object) null);
            case 3:
                ((BootstrapService) target).getClass();
                return new WidgetMembersInjector(appComponent2, (CommonUtils) null);
            case 4:
                ((CallActivity) target).getClass();
                return new WidgetMembersInjector(appComponent2, (CallActivityInjectorFactory) null);
            case 5:
                ((CallAdvisorWidget) target).getClass();
                return new WidgetMembersInjector(appComponent2, (CallAdvisorWidgetInjectorFactory) null);
            case 6:
                ((DeviceBootReceiver) target).getClass();
                return new WidgetMembersInjector(appComponent2, (DeviceBootReceiverInjectorFactory) null);
            case 7:
                ((EmerChatActivity) target).getClass();
                return new WidgetMembersInjector(appComponent2, (EmerChatActivityInjectorFactory) null);
            case 8:
                ((BrilaRoListViewService) target).getClass();
                return new WidgetMembersInjector(appComponent2, (BrilaRoListViewServiceInjectorFactory) null);
            case 9:
                ((BrilaRo) target).getClass();
                return new WidgetMembersInjector(appComponent2, (BrilaRoInjectorFactory) null);
            case 10:
                ((GeofenceBroadcastReceiver) target).getClass();
                return new WidgetMembersInjector(appComponent2, (GeofenceBroadcastReceiverInjectorFactory) null);
            case 11:
                ((GuardianTripService) target).getClass();
                return new WidgetMembersInjector(appComponent2, (GuardianTripServiceInjectorFactory) null);
            case 12:
                ((GuardianGallevoBroadcastReceiver) target).getClass();
                return new WidgetMembersInjector(appComponent2, (GuardianGallevoBroadcastReceiverInjectorFactory) null);
            case 13:
                ((LocationUpdateService) target).getClass();
                return new WidgetMembersInjector(appComponent2, (LocationUpdateServiceInjectorFactory) null);
            case 14:
                ((MainActivity) target).getClass();
                // This is the only branch that returns something other than a
                // WidgetMembersInjector: it builds a new AppComponent on the same parent
                // component.
                return new AppComponent(appComponent2);
            case 15:
                ((MapWidget) target).getClass();
                return new WidgetMembersInjector(appComponent2, (MapWidgetInjectorFactory) null);
            case 16:
                ((PushMessagingService) target).getClass();
                return new WidgetMembersInjector(appComponent2, (PushMessagingServiceInjectorFactory) null);
            case 17:
                ((SafetyWidget) target).getClass();
                return new WidgetMembersInjector(appComponent2, (SafetyWidgetInjectorFactory) null);
            case 18:
                ((SingleBrilaRo) target).getClass();
                return new WidgetMembersInjector(appComponent2, (SingleBrilaRoInjectorFactory) null);
            case 19:
                ((SingleBrilaRoViewService) target).getClass();
                return new WidgetMembersInjector(appComponent2, (SingleBrilaRoViewServiceInjectorFactory) null);
            case 20:
                ((UpdateMapWidgetService) target).getClass();
                return new WidgetMembersInjector(appComponent2, (UpdateMapWidgetServiceInjectorFactory) null);
            case 21:
                ((UpdateWidgetDataBroadcastReceiver) target).getClass();
                return new WidgetMembersInjector(appComponent2, (UpdateWidgetDataBroadcastReceiverInjectorFactory) null);
            case 22:
                ((UserActivityBroadcastReceiver) target).getClass();
                return new WidgetMembersInjector(appComponent2, (UserActivityBroadcastReceiverInjectorFactory) null);
            // Reached for index 23 and for any value outside 0 to 22 that was set through the
            // two-argument constructor or by writing the field.
            default:
                ((VisitGeofenceBroadcastReceiver) target).getClass();
                return new WidgetMembersInjector(appComponent2, (VisitGeofenceBroadcastReceiverInjectorFactory) null);
        }
    }
}
