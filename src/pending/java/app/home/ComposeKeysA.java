/*
 * Holds two composable lambdas made once, when the class loads, by AppUtils.composableLambda. Each
 * pairs a content object with false and a fixed int.
 */
package app.home;

import app.support2.AppUtils;
import composition.Binder2;

public abstract class ComposeKeysA {
   public static final Binder2 firstLambdaCache = AppUtils.composableLambda(EmerChatComposableLambda.BOTTOM_APP_BAR, false, 1270392297);
   public static final Binder2 secondLambdaCache = AppUtils.composableLambda(EmergencyChatComposables.watchVideoContent, false, 1395259294);
}
