package app.timing3;

import units.TimeUnitType;

public abstract class TimeoutConfig {

    public static final long timeout;

    static {
        // touches the companion so its class is initialized first
        kotlin.time.a_2.a_3 companion = kotlin.time.a_2.a;
        long duration = kotlin.time.b_2.c(10L, TimeUnitType.MINUTES);
        timeout = duration;
    }
}
