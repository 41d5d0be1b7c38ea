/*
 * Cancellable handle for a precomposed slot, identified by id and index. cancel acts only the
 * first time it is called. When a slot handle is attached, cancel moves the slot's node from the
 * reusable region into the precomposed region of the root's children, calls disposeFrom at that
 * position and then drops the handle.
 */
package app.ui4;

import m1.SlotHandle;
import m1.SlotState;

import o1.LayoutNode;

public final class CancellablePlacement implements PlacementHandle {

  public final int index;

  public final long id;

  public boolean cancelled;

  public SlotHandle handle;

  public CancellablePlacement(long id, int index) {
    super();
    this.index = index;
    this.id = id;
  }

  @Override
  public void cancel() {
    if (this.cancelled) {
      return;
    }
    this.cancelled = true;
    SlotHandle handle = this.handle;
    if (handle != null) {
      SlotState state = handle.state;
      state.resetSlots();
      LayoutNode node = (LayoutNode) state.activeNodes.remove(handle.key);
      if (node != null) {
        // The removed node must sit among the last reusableCount children; otherwise an
        // IllegalStateException is thrown.
        if (!(state.reusableCount > 0)) {
          throw new IllegalStateException("Check failed.".toString());
        } else {
          LayoutNode root = state.root;
          int oldIndex = root.getChildren().indexOf(node);
          int size = root.getChildren().size();
          int reusableCount = state.reusableCount;
          if (!(oldIndex >= size - reusableCount)) {
            throw new IllegalStateException("Check failed.".toString());
          } else {
            state.precomposedCount++;
            state.reusableCount = reusableCount - 1;
            // Example: with 10 children, reusableCount going from 2 to 1 and precomposedCount
            // going from 0 to 1, the node moves to index 10 - 1 - 1 = 8.
            int newIndex = root.getChildren().size() - state.reusableCount - state.precomposedCount;
            root.isSyncing = true;
            root.move(oldIndex, newIndex, 1);
            root.isSyncing = false;
            state.disposeFrom(newIndex);
          }
        }
      }
    }
    this.handle = null;
  }
}
