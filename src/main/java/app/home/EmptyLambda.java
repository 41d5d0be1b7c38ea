/*
 * A no-argument function that does nothing but return Unit, shared as one arity-0 instance.
 */
package app.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EmptyLambda extends kotlin.jvm.internal.Lambda implements Function0 {
	public static final EmptyLambda instance = new EmptyLambda(0);

	public EmptyLambda(int arity) {
		super(arity);
	}

	@Override
	public final Object invoke() {
		return Unit.INSTANCE;
	}
}
