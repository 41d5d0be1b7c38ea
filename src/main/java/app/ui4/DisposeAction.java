/*
 * Disposal callback whose kind, fixed at construction, chooses how the target is torn down. Each
 * kind casts the target to a different type, so a mismatched pair fails with a ClassCastException
 * when dispose runs.
 */
package app.ui4;

import androidx.compose.ui.platform.d1_2;
import androidx.media3.exoplayer.ExoPlayer;

import app.sorting.Disposable;
import app.sorting.ReadOnlyState;
import app.sorting.UpdateMapWidgetServiceTarget;
import app.bindings.TextFieldState;

import fr.LastSyncStore;

import e0.RenderOptions;

import m1.SlotEntry;
import m1.SlotState;
import m1.SlotStateHolder;

import o1.LayoutNode;

import java.util.Collection;
import java.util.LinkedHashMap;

import mv.UserAttributesCache;

import j2.ContainerView;

public final class DisposeAction implements UpdateMapWidgetServiceTarget {

  public final int kind;

  public final Object target;

  public DisposeAction(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public void dispose() {
    switch (this.kind) {
      case 0:
        ((ObservableHolder) this.target).observer = null;
        return;
      case 1:
        TextFieldState textFieldState = (TextFieldState) this.target;
        // Focus-lost handling runs only when the text field still holds focus at disposal.
        if (textFieldState.isFocusedState()) {
          LastSyncStore.onFocusLost(textFieldState);
        }
        return;
      case 2:
        ((RenderOptions) this.target).release();
        return;
      case 3:
        ((Disposable) this.target).dispose();
        return;
      // Kind 4 disposes every slot composition, then clears the root layout and resets all slot
      // bookkeeping so the state starts empty.
      case 4:
        SlotState state = ((SlotStateHolder) ((ReadOnlyState) this.target).getValue()).getState();

        LayoutNode root = state.root;
        // isSyncing stays true while the compositions are disposed and the layout is cleared, and
        // is then reset.
        root.isSyncing = true;
        LinkedHashMap slots = state.slots;

        for (SlotEntry entry : (Collection<SlotEntry>) slots.values()) {
          Disposable composition = entry.composition;
          if (composition != null) composition.dispose();
        }

        root.clearLayout();
        root.isSyncing = false;
        slots.clear();
        state.reusableSlots.clear();
        state.reusableCount = 0;
        state.precomposedCount = 0;
        state.activeNodes.clear();
        state.resetSlots();
        return;
      case 5:
        ((d1_2) this.target).a.invoke();
        return;
      case 6:
        ((q0.ObserverHandle) this.target).dispose();
        return;
      case 7:
        // Kind 7 detaches the container and clears its cache before removing it from the window
        // immediately.
        ContainerView container = (ContainerView) this.target;
        container.detach();
        UserAttributesCache.clearCache(container, null);
        container.windowManager.removeViewImmediate(container);
        return;
      // Any kind above 7 treats the target as an ExoPlayer.
      default:
        ((ExoPlayer) this.target).release();
    }
  }
}
