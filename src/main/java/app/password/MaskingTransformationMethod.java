/*
 * Masks displayed text as asterisks: each getTransformation call wraps the given source in a new
 * MaskedCharSequence rather than using the inherited masking.
 */
package app.password;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public final class MaskingTransformationMethod extends PasswordTransformationMethod {
    @Override
    public final CharSequence getTransformation(CharSequence source, View view) {
        MaskedCharSequence maskedCharSequence = new MaskedCharSequence();
        maskedCharSequence.source = source;
        return maskedCharSequence;
    }
}
