package drive.data;

/** The state an SDK switch reaches when a toggle operation completes. */
public enum ToggleState {
    On,
    Off
}
