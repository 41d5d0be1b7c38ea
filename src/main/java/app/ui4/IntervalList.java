/*
 * Builds a list of item groups laid end to end and maps an index back to its group. addSpan
 * appends each group where the running size ended. findGroup checks bounds, reuses the last group
 * it found and otherwise binary searches the groups.
 */
package app.ui4;

import app.util.CoreUtils;

import androidx.compose.runtime.collection.MutableVector;

import app.widget.CommonUtils;

import androidx.compose.foundation.lazy.layout.LazyLayoutIntervalContent;

public final class IntervalList implements IntervalSource {
  public final MutableVector groups = new MutableVector(new IntervalGroup[16], 0);

  public int size;

  public IntervalGroup lastGroup;

  public final void addSpan(int count, LazyLayoutIntervalContent.Interval content) {
    if (count < 0) {
      String message = android.support.v4.media.StringHelpers.j("size should be >=0, but was ", count);
      throw new IllegalArgumentException(message.toString());
    }
    // Empty spans add no group, so every group has a positive size.
    if (count == 0) {
      return;
    }
    // Example: with size 5, addSpan(3, c) creates a group over indexes 5 to 7 and raises size to
    // 8.
    IntervalGroup group = new IntervalGroup(this.size, count, content);
    this.size += count;
    this.groups.add(group);
  }

  public final void checkIndex(int index) {
    if (index < 0 || index >= this.size) {
      throw new IndexOutOfBoundsException(
        CommonUtils.newBuilderWithInt("Index ", index, ", size ")
          .append(this.size)
          .toString()
      );
    }
  }

  /**
   * Finds the group of an index. Optimized for sequential access.
   */
  public final IntervalGroup findGroup(int index) {
    checkIndex(index);
    IntervalGroup group = this.lastGroup;
    if (group != null) {
      int groupSize = group.size;
      int startIndex = group.startIndex;
      // The cached group is a hit when the index lies in the range from startIndex up to but not
      // including startIndex + size.
      if (index < groupSize + startIndex && startIndex <= index) {
        return group;
      }
    }

    int i = CoreUtils.binarySearchKeyIndex(index, this.groups);
    group = (IntervalGroup) this.groups.getContent()[i];
    this.lastGroup = group;
    return group;
  }
}
