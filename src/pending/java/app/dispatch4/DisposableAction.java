/*
 * Disposal handle whose dispose undoes one of three registrations, chosen by kind. Kind 0 removes
 * an entry from a SubscriptionMap and from an AdviserCommand's pending collection. Kind 1
 * announces an ItemRemoved event for the current item and for every stacked item, then empties
 * both. Kind 2 removes a listener entry from a ListenerSet and drops m from that entry's
 * listeners.
 */
package app.dispatch4;

import app.collect.SubscriptionMap;
import app.sorting.MutableValueHolder;
import app.sorting.UpdateMapWidgetServiceTarget;

import interaction.Item;
import interaction.ItemChannel;
import interaction.ItemRemoved;

import java.util.Map;

import listeners.ListenerEntry;
import listeners.ListenerSet;

public final class DisposableAction implements UpdateMapWidgetServiceTarget {

    /**
     * Argument order is (kind, target, m, registry), so adviser becomes m and remove becomes
     * registry. Any kind other than 0 or 1 falls through to the ListenerSet branch.
     */
    public DisposableAction(int kind, Object adviserlist, Object adviser, Object remove) {
        this.kind = kind;
        this.target = adviserlist;
        this.m = adviser;
        this.registry = remove;
    }

    /**
     * This constructor takes (target, registry, m), a different order from the four-argument one.
     */
    public DisposableAction(ListenerSet target, ListenerEntry registry, Object m) {
        this.kind = 2;
        this.target = target;
        this.registry = registry;
        this.m = m;
    }

    public final Object m;
    public final int kind;
    public final Object target;
    public final Object registry;

    @Override
    public final void dispose() {
        switch (kind) {
            case 0:
                SubscriptionMap adviserList = (SubscriptionMap) target;
                adviserList.remove(m);
                AdviserCommand adviser = (AdviserCommand) registry;
                // The same key m is removed from both the map and the pending collection.
                adviser.pending.remove(m);
                break;
            case 1:
                // Clear primary item if present (removed)
                MutableValueHolder state = (MutableValueHolder) target;
                Item current = (Item) state.getValue();
                if (current != null) {
                    ItemRemoved event = new ItemRemoved(current);
                    ItemChannel channel = (ItemChannel) registry;
                    channel.dispatch(event);
                    // The holder is cleared only after its event has been dispatched, so a second
                    // dispose finds null and sends nothing.
                    state.setValue(null);
                }

                // Clear all stacked items (removed)
                Map stack = (Map) m;
                // Events are dispatched while iterating and the map is cleared afterwards, because
                // removing entries inside the loop would break the iteration.
                for (Object item : stack.values()) {
                    ItemRemoved event = new ItemRemoved((Item) item);
                    ItemChannel channel = (ItemChannel) registry;
                    channel.dispatch(event);
                }
                stack.clear();
                break;
            default:
                ((ListenerSet) target).removeId(((ListenerEntry) registry).id);
                ((ListenerEntry) registry).listeners.remove(m);
        }
    }
}
