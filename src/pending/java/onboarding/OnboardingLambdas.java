/*
 * Wraps the shared pager-page and Next-button lambdas once as composable lambdas with fixed keys,
 * so every use shares them.
 */
package onboarding;

import composable.Binder2;

import app.support2.AppUtils;

public abstract class OnboardingLambdas {
    public static final Binder2 pageLambda = AppUtils.composableLambda(PagerContentLambda.INSTANCE, false, -1737043568);
    public static final Binder2 nextButtonLambda = AppUtils.composableLambda(NextButtonContent.INSTANCE, false, 562249468);
}
