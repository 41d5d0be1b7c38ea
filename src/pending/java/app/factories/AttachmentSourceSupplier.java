/*
 * Creates a fresh AttachmentSource on every invoke; Singletons keeps this supplier itself rather
 * than a Lazy, so each call yields a new instance.
 */
package app.factories;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import sources.AttachmentSource;

public final class AttachmentSourceSupplier extends Lambda implements Function0 {
    @Override
    public final Object invoke() {
        return new AttachmentSource(1);
    }

    public AttachmentSourceSupplier(int arity) {
        super(arity);
    }

    public static final AttachmentSourceSupplier instance = new AttachmentSourceSupplier(0);
}
