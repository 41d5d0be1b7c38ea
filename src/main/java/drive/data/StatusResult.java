package drive.data;

/**
 * The outcome of an SDK call: a success, or a failure with its error code and message.
 */
public final class StatusResult {

  private static final StatusResult SUCCESS = new StatusResult(null, null);

  /** Null on success. */
  public final GallevoErrorCode errorCode;
  /** Null on success. */
  public final String errorMessage;

  private StatusResult(GallevoErrorCode errorCode, String errorMessage) {
    this.errorCode = errorCode;
    this.errorMessage = errorMessage;
  }

  public static StatusResult success() {
    return SUCCESS;
  }

  public static StatusResult failure(GallevoErrorCode errorCode, String errorMessage) {
    return new StatusResult(errorCode, errorMessage);
  }

  public boolean isSuccess() {
    return errorCode == null;
  }

  @Override
  public String toString() {
    return isSuccess() ? "StatusResult{success}"
        : "StatusResult{" + errorCode + ": " + errorMessage + "}";
  }
}
