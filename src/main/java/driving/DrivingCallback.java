package driving;

/** What a holder of shared screen state is seen as by the code that hands it on. */
public interface DrivingCallback {
}
