/*
 * Singleton zero-argument Kotlin function; each invoke returns a newly constructed
 * ChatBubbleChannel, so separate calls never share the object they create.
 */
package app.compose;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import app.visibility.ChatBubbleChannel;

public final class InstanceFactory extends Lambda implements Function0 {
    public static final InstanceFactory INSTANCE = new InstanceFactory(0);

    @Override
    public final Object invoke() {
        return new ChatBubbleChannel();
    }

    public InstanceFactory(int arity) {
        super(arity);
    }
}
