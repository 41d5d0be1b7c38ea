package app.lifecycle.action;

import com.google.android.gms.auth.api.signin.internal.f_2;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import action.ActionType;
import app.core3.ServiceHandler;
import app.measure.MeasurementPoint;

/**
 * A named action with its start and end points, its parent action, its type
 * and the lifecycle events recorded for it.
 */
public final class LifecycleAction {
    public final String name;
    /**
     * A plain HashMap with no locking, unlike the atomic started flag.
     */
    public final HashMap lifecycleEvents = new HashMap<>();
    public final MeasurementPoint startPoint;
    /**
     * The only field that can change after construction; it stays null until assigned.
     */
    public MeasurementPoint endPoint;
    public final f_2 parentAction;
    public final ActionType type;
    /**
     * Starts false; with compareAndSet, only one of several threads can switch it to true.
     */
    public final AtomicBoolean started = new AtomicBoolean(false);

    /**
     * Constructs a new {@code LifecycleAction} from the values held by the builder.
     *
     * @param builder the builder holding the name, start point, parent action and type.
     */
    public LifecycleAction(ServiceHandler builder) {
        // A builder value of another type throws ClassCastException here; null passes through.
        this.name = (String) builder.name;
        this.startPoint = (MeasurementPoint) builder.startPoint;
        this.parentAction = (f_2) builder.parentAction;
        this.type = (ActionType) builder.type;
    }

    @Override
    public final String toString() {
        return "LifecycleActionImpl{" +
                "name='" + name + '\'' +
                ", startPoint=" + startPoint +
                ", endPoint=" + endPoint +
                ", parentAction=" + parentAction +
                ", lifecycleEvents=" + lifecycleEvents +
                '}';
    }
}
