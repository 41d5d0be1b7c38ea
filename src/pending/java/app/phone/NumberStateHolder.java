package app.phone;

import androidx.lifecycle.s0_2;

import compat.InstanceLock;
import driving.DrivingCallback;

public final class NumberStateHolder implements DrivingCallback {
    /**
     * Holds one shared instance in a static field, next to a static lock.
     */
    public static NumberStateHolder instance;
    public static final InstanceLock lock = new InstanceLock();
    public final s0_2 statusData = new s0_2();
    public final s0_2 eventData = new s0_2();
}
