package drive.data;

/** The outcome of a business-hours refresh. */
public enum BusinessHoursStatus {
    SUCCESS,
    NO_NETWORK,
    REQUEST_TIMEOUT,
    BUSINESS_HOURS_NOT_ENABLED
}
