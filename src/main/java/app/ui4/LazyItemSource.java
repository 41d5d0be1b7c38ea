package app.ui4;

import androidx.compose.runtime.Composer;
import java.util.Map;

/**
 * Source of the items shown by a lazy layout.
 */
public interface LazyItemSource {
  /** Returns the amount of items provided by this source. */
  int getItemCount();

  /**
   * Content for the item with the given position in the list.
   */
  void renderItem(int index, Composer scope, int changed);

  /**
   * Returns the key for the item under the given [index].
   *
   * @param index the index of the item to return the key for
   */
  Object getKey(int index);

  /** Returns the value for the item under the given [index]. */
  Object getItem(int index);

  /** Returns a map containing mapping from keys to indexes. */
  Map getKeyToIndexMap();
}
