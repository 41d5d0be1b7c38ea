package drive.data;

/** The outcome of a request to pause automatic drive detection. */
public enum PauseStatus {
    SUCCESS("Auto tracking paused"),
    SDK_NOT_SETUP("Gallevo SDK is not set up"),
    EXPIRED_RESUMPTION_TIME_STAMP("The resume time has already passed");

    public final String message;

    PauseStatus(String message) {
        this.message = message;
    }
}
