package app.deprecation;

import o0.b_2;
import support.AppUtils;

public abstract class DeprecationComposables {
    /**
     * Built once when the class loads, so every use shares this object.
     */
    public static final b_2 content = AppUtils.composableLambda(DeprecationScreenContent.INSTANCE, false, 1336078243);
}
