package text;

/** The bug SDK's name for {@link app.text.SimpleTextWatcher}; the int a subclass passes picks nothing here. */
public abstract class SimpleTextWatcher extends app.text.SimpleTextWatcher {
    public SimpleTextWatcher() {
    }

    public SimpleTextWatcher(int kind) {
    }
}
