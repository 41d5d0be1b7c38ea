/*
 * Lists why services may be off: safety services are disabled, or the battery is low.
 */
package app.home;

public enum ServiceDisableReason {
    SafetyServicesDisabled,

    BatteryLow
}
