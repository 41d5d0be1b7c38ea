/*
 * Fills a table indexed by AccidentCallbackType ordinal with case numbers: INTERMEDIATE gets 1,
 * FINAL gets 2, and any other constant keeps 0.
 */
package app.background;

import com.gm.guardian.data.remote.guardian.model.AccidentCallbackType;

public abstract class AccidentCallbackSwitchMap {
    public static final int[] $SwitchMap$com$gm$guardian$data$remote$guardian$model$AccidentCallbackType;

    static {
        int[] typeMap = new int[AccidentCallbackType.values().length];
        // Each store has its own catch, so a constant absent at run time skips only its own entry.
        try {
            typeMap[AccidentCallbackType.INTERMEDIATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            typeMap[AccidentCallbackType.FINAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$gm$guardian$data$remote$guardian$model$AccidentCallbackType = typeMap;
    }
}
