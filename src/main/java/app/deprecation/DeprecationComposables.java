/*
 * Exposes one shared composable lambda, keyed by a fixed integer, whose body is
 * DeprecationScreenContent.INSTANCE.
 */
package app.deprecation;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class DeprecationComposables {
    public static final ComposableLambda content = ComposableLambdaKt.composableLambdaInstance(1336078243, false, DeprecationScreenContent.INSTANCE);
}
