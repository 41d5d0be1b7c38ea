package drive.data;

/** The outcome of a request to resume automatic drive detection. */
public enum ResumeStatus {
    SUCCESS,
    SDK_NOT_SETUP
}
