package drive.data;

/** Receives the result of a business-hours refresh: the shift now in force (null if none) and the outcome. */
public interface RefreshCallback {
    void onCompletion(ShiftDetail lastUpdatedShift, BusinessHoursStatus result);
}
