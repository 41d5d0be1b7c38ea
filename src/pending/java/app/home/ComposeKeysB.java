/*
 * Holds two composable lambdas made once by AppUtils.composableLambda, for chat content and
 * not-connected content. Each pairs its content with false and a fixed int.
 */
package app.home;

import app.support2.AppUtils;
import composition.Binder2;

public abstract class ComposeKeysB {
   public static final Binder2 firstLambdaCache = AppUtils.composableLambda(EmergencyChatComposables.emergencyChatContent, false, 1658625858);
   public static final Binder2 secondLambdaCache = AppUtils.composableLambda(EmergencyChatComposables.chatNotConnectedContent, false, -1344823825);
}
