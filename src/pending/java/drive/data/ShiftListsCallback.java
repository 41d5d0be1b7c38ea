package drive.data;

/** Receives the result of the SDK's settings check. */
public interface ShiftListsCallback {
  void onComplete(ShiftLists settings);
}
