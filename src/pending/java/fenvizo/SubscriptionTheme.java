package fenvizo;

import app.support2.AppUtils;

public abstract class SubscriptionTheme {
    /**
     * One shared lambda built from FenviZoVisibilityContent.instance.
     */
    public static final o0.b_2 subscriptionTheme = AppUtils.composableLambda(FenviZoVisibilityContent.instance, false, 331900972);
}
