/*
 * Builds themeSwitchMap by mapping each id in themeIdSet to a case number, with a LinkedHashMap
 * keeping the set's order.
 */
package app.report3;

import java.util.LinkedHashMap;
import java.util.Set;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class ThemeSwitchMapSupplier extends Lambda implements Function0 {
    public static final ThemeSwitchMapSupplier INSTANCE = new ThemeSwitchMapSupplier(0);

    public ThemeSwitchMapSupplier(int i) {
        super(i);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Set ids = (Set) ThemeConstants.themeIdSet.getValue();
        // The size comes from the id count, with 10 used when ids is not a collection. For three
        // ids mapCapacity gives 5, which is raised to the floor of 16.
        int mapCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(ids, 10));
        if (mapCapacity < 16) {
            mapCapacity = 16;
        }
        LinkedHashMap result = new LinkedHashMap(mapCapacity);
        for (Object element$iv$iv : ids) {
            // Each element is cast to Number, so a non-numeric element would throw
            // ClassCastException.
            int id = ((Number) element$iv$iv).intValue();
            // 1 and 4 map to 3, 2 maps to 1, anything else to 0
            Integer num = id != 1 ? id != 2 ? id != 4 ? 0 : 3 : 1 : 3;
            // Keys remain the original boxed elements; for {1, 2, 4} the result is {1=3, 2=1,
            // 4=3}.
            result.put(element$iv$iv, num);
        }
        return result;
    }
}
