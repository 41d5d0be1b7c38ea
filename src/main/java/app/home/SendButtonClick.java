package app.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The send button's own click: the send itself runs from the button's content, which holds the text. */
public final class SendButtonClick implements Function0<Unit> {
    public static final SendButtonClick INSTANCE = new SendButtonClick();

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
