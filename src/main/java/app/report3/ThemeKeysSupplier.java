/*
 * Supplies the fixed id set {1, 2, 4} for themeIdSet. The lazy wrapper calls invoke once, and
 * setOf keeps this insertion order.
 */
package app.report3;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import kotlin.collections.SetsKt;

public final class ThemeKeysSupplier extends Lambda implements Function0 {
    public static final ThemeKeysSupplier INSTANCE = new ThemeKeysSupplier(0);

    public ThemeKeysSupplier(int i) {
        super(i);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return SetsKt.setOf(new Integer[]{1, 2, 4});
    }
}
