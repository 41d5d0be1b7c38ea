/*
 * One-argument function that treats its input as a list index and returns the captured mapper
 * applied to the item at that index. The input is converted with intValue, so a Long 2 or a Double
 * 2.9 both select index 2.
 */
package app.home;

import java.util.List;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

public final class IndexedListMapper extends Lambda implements Function1 {
    public final int mode;
    public final Function1 mapper;
    public final List items;

    public IndexedListMapper(Function1 mapper, List items, int mode) {
        super(1);
        this.mode = mode;
        this.mapper = mapper;
        this.items = items;
    }

    @Override
    public final Object invoke(Object index) {
        List items = this.items;
        Function1 mapper = this.mapper;
        Object res;
        // Both mode branches, and their inner switches, perform the same lookup. For example,
        // items [a, b, c] with index 1 returns mapper(b), while an index outside the list makes
        // List.get throw IndexOutOfBoundsException.
        switch (this.mode) {
            case 0:
                int idx = ((Number) index).intValue();
                switch (this.mode) {
                    case 0:
                    default:
                        res = mapper.invoke(items.get(idx));
                        break;
                }
                return res;
            default:
                int idx2 = ((Number) index).intValue();
                switch (this.mode) {
                    case 0:
                    default:
                        res = mapper.invoke(items.get(idx2));
                        break;
                }
                return res;
        }
    }
}
