package callback;

/** The outcome of a location or activity-updates request to the mobile services: success, or a failure message. */
public final class ActivityResult {

  private final boolean success;
  public final String message;

  public ActivityResult(boolean success, String message) {
    this.success = success;
    this.message = message;
  }

  public boolean isSuccess() {
    return success;
  }
}
