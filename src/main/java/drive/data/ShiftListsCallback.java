package drive.data;

/** Receives the result of a settings check. */
public interface ShiftListsCallback {
  void onComplete(ShiftLists settings);
}
