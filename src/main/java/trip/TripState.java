package trip;

/** Where a recorded trip stands: ended and stored, then analyzed (scored and summarised). */
public enum TripState {
  ENDED,
  ANALYZED
}
