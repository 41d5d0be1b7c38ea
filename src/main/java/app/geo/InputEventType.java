/*
 * Maps each input event type constant to a fixed BuiltinKind, which the accessor returns.
 */
package app.geo;

import org.jetbrains.annotations.NotNull;

import lorravo.BuiltinKind;

public enum InputEventType {
    UNSPECIFIED(BuiltinKind.BUILTIN_KIND_UNSPECIFIED),
    CLICK(BuiltinKind.BUILTIN_KIND_CLICK),
    TOUCH(BuiltinKind.BUILTIN_KIND_TOUCH),
    CHANGE(BuiltinKind.BUILTIN_KIND_CHANGE),
    SUBMIT(BuiltinKind.BUILTIN_KIND_SUBMIT);

    @NotNull
    private final BuiltinKind kind;

    InputEventType(BuiltinKind kind) {
        this.kind = kind;
    }

    /**
     * Returns the BuiltinKind set in this constant's declaration; each of the five constants has a
     * different one.
     */
    @NotNull
    public final BuiltinKind getKind$core_release() {
        return kind;
    }
}
