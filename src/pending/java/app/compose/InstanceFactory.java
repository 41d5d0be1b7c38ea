package app.compose;

import app.lambda.LambdaBase;
import kotlin.jvm.functions.Function0;

public final class InstanceFactory extends LambdaBase implements Function0 {
    /**
     * One shared instance, but each invoke returns a new ChatBubbleChannel.
     */
    public static final InstanceFactory INSTANCE = new InstanceFactory(0);

    @Override
    public final Object invoke() {
        return new ChatBubbleChannel();
    }

    public InstanceFactory(int arity) {
        super(arity);
    }
}
