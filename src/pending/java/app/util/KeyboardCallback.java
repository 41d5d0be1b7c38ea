package app.util;

public final class KeyboardCallback implements KeyboardTarget {
    public final int mode;
    public final KeyboardLayoutListener owner;
    /**
     * Mode 1 is used once at construction, mode 0 on every layout pass.
     */
    public KeyboardCallback(KeyboardLayoutListener owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }
}
