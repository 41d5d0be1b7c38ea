/*
 * Holds two composable lambdas made once by AppUtils.composableLambda, for connected chat content
 * and tab content. Each pairs its content with false and a fixed int.
 */
package app.home;

import app.support2.AppUtils;
import composition.Binder2;

public abstract class ComposeKeysC {
   public static final Binder2 firstLambdaCache = AppUtils.composableLambda(EmergencyChatComposables.chatConnectedContent, false, 1833211244);
   public static final Binder2 secondLambdaCache = AppUtils.composableLambda(EmergencyChatComposables.tabContent, false, 2083781209);
}
