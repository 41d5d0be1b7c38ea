package ay;

/** Which of the SDK's environments the app reports to; the app uses the live one. */
public enum Environment {
    LIVE
}
