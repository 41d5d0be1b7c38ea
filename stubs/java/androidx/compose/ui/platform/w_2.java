// Stand-in under the obfuscated name the code uses for a runnable that calls a Kotlin function of
// no arguments (kind kept for the caller's form).
package androidx.compose.ui.platform;

import kotlin.jvm.functions.Function0;

public final class w_2 implements Runnable {
    private final int kind;
    private final Function0<?> action;

    public w_2(int kind, Function0<?> action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public void run() {
        action.invoke();
    }
}
