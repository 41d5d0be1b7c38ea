/*
 * Maps any object to the runtime name of its class; for null input, String.valueOf yields the text
 * "null" rather than a null reference.
 */
package app.enrichment;

import kotlin.jvm.functions.Function1;

public final class ClassNameMapper extends kotlin.jvm.internal.Lambda<String> implements Function1<Object, String> {
    public static final ClassNameMapper INSTANCE = new ClassNameMapper(1);

    @Override
    public final String invoke(Object obj) {
        return String.valueOf(obj != null ? obj.getClass().getName() : null);
    }

    public ClassNameMapper(int i) {
        super(i);
    }
}
