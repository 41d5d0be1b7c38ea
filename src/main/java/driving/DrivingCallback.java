package driving;

/** What a holder of shared screen state is seen as by the code that hands it on. */
public interface DrivingCallback {
    /** A verification code read from an incoming SMS, or null when the message had none. */
    void onSmsAutoFill(String code);
}
