package app.deprecation;

import androidx.compose.runtime.internal.ComposableLambda;
import support.AppUtils;

public abstract class DeprecationComposables {
    /**
     * Built once when the class loads, so every use shares this object.
     */
    public static final ComposableLambda content = AppUtils.composableLambda(DeprecationScreenContent.INSTANCE, false, 1336078243);
}
