/*
 * Contiguous run of items starting at startIndex and spanning size items, together with the
 * interval content that renders them. The constructor rejects a negative start, or a size of zero
 * or less, with IllegalArgumentException, so every group covers at least one index.
 */
package app.ui4;

import androidx.compose.foundation.lazy.layout.LazyLayoutIntervalContent;

public final class IntervalGroup {
  public final int startIndex;

  public final int size;

  public final Object content;

  public IntervalGroup(int startIndex, int size, LazyLayoutIntervalContent.Interval content) {
    this.startIndex = startIndex;
    this.size = size;
    this.content = content;

    if (startIndex < 0) {
      String message = android.support.v4.media.StringHelpers.j(
        "startIndex should be >= 0, but was ",
        startIndex
      );

      throw new IllegalArgumentException(message.toString());
    }
    if (size <= 0) {
      String message = android.support.v4.media.StringHelpers.j("size should be >0, but was ", size);
      throw new IllegalArgumentException(message.toString());
    }
  }
}
