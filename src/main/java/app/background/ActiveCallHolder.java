/*
 * Wraps one ActiveCallService reference, set once at construction and never reassigned.
 */
package app.background;

import com.gm.guardian.service.ActiveCallService;

public final class ActiveCallHolder {
    public final ActiveCallService service;

    public ActiveCallHolder(ActiveCallService activeCallService) {
        this.service = activeCallService;
    }
}
