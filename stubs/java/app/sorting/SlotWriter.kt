package app.sorting

/**
 * Stand-in for Compose runtime's slot table writer (an internal class of the runtime, which code
 * outside it cannot use), under the names GuardianHelpers.moveGroups uses. Groups are five ints
 * each (key, flags, parent index, size, data anchor) in a gap buffer; slots are a gap buffer of
 * values. It keeps the members that code calls and their plain meaning.
 */
class SlotWriter(groupCapacity: Int = 16, slotCapacity: Int = 16) {
    var groups = IntArray(groupCapacity * 5)
    var groupGapStart = 0
    var groupGapLen = groupCapacity
    var slots = arrayOfNulls<Any?>(slotCapacity)
    var slotsGapStart = 0
    var slotsGapLen = slotCapacity
    var slotsGapOwner = 0
    var currentGroup = 0
    var currentSlot = 0
    var parent = -1
    var nodeCount = 0
    val anchors = ArrayList<Anchor>()
    private val parents = ArrayList<Int>()

    fun size(): Int = groups.size / 5 - groupGapLen

    fun groupIndexToAddress(index: Int): Int = if (index < groupGapStart) index else index + groupGapLen

    fun groupSize(index: Int): Int = groups[groupIndexToAddress(index) * 5 + 3]

    // The data index a group's anchor stands for; past the last group, the end of the slots.
    fun dataIndex(address: Int, groups: IntArray): Int {
        if (address >= groups.size / 5) return slots.size - slotsGapLen
        val anchor = groups[address * 5 + 4]
        return if (anchor < 0) slots.size - slotsGapLen + anchor + 1 else anchor
    }

    fun parentOf(index: Int, groups: IntArray): Int =
        if (index < 0 || index >= size()) -1 else groups[groupIndexToAddress(index) * 5 + 2]

    fun moveGroupGapTo(index: Int) {
        if (groupGapLen > 0 && index != groupGapStart) {
            if (index < groupGapStart) {
                System.arraycopy(groups, index * 5, groups, (index + groupGapLen) * 5, (groupGapStart - index) * 5)
            } else {
                System.arraycopy(groups, (groupGapStart + groupGapLen) * 5, groups, groupGapStart * 5, (index - groupGapStart) * 5)
            }
        }
        groupGapStart = index
    }

    fun moveSlotsGapTo(index: Int, group: Int) {
        if (slotsGapLen > 0 && index != slotsGapStart) {
            if (index < slotsGapStart) {
                System.arraycopy(slots, index, slots, index + slotsGapLen, slotsGapStart - index)
            } else {
                System.arraycopy(slots, slotsGapStart + slotsGapLen, slots, slotsGapStart, index - slotsGapStart)
            }
        }
        slotsGapStart = index
        slotsGapOwner = group
    }

    // Opens room for count groups at the current group.
    fun insertGroups(count: Int) {
        moveGroupGapTo(currentGroup)
        if (groupGapLen < count) {
            val capacity = groups.size / 5
            val newCapacity = maxOf(capacity * 2, size() + count)
            val grown = IntArray(newCapacity * 5)
            val newGapLen = newCapacity - size()
            System.arraycopy(groups, 0, grown, 0, groupGapStart * 5)
            val tail = capacity - (groupGapStart + groupGapLen)
            System.arraycopy(groups, (groupGapStart + groupGapLen) * 5, grown, (groupGapStart + newGapLen) * 5, tail * 5)
            groups = grown
            groupGapLen = newGapLen
        }
        groupGapStart += count
        groupGapLen -= count
    }

    // Opens room for count slots at the current slot, owned by group.
    fun insertSlots(count: Int, group: Int) {
        moveSlotsGapTo(currentSlot, group)
        if (slotsGapLen < count) {
            val used = slots.size - slotsGapLen
            val newCapacity = maxOf(slots.size * 2, used + count)
            val grown = arrayOfNulls<Any?>(newCapacity)
            val newGapLen = newCapacity - used
            System.arraycopy(slots, 0, grown, 0, slotsGapStart)
            val tail = slots.size - (slotsGapStart + slotsGapLen)
            System.arraycopy(slots, slotsGapStart + slotsGapLen, grown, slotsGapStart + newGapLen, tail)
            slots = grown
            slotsGapLen = newGapLen
        }
        slotsGapStart += count
        slotsGapLen -= count
    }

    fun startGroup() {
        parents.add(parent)
        parent = currentGroup
        currentGroup++
        currentSlot = dataIndex(groupIndexToAddress(currentGroup), groups)
    }

    fun advanceBy(amount: Int) {
        currentGroup += amount
        currentSlot = dataIndex(groupIndexToAddress(currentGroup), groups)
    }

    fun skipToGroupEnd() {
        currentGroup = if (parent < 0) size() else parent + groupSize(parent)
        currentSlot = dataIndex(groupIndexToAddress(currentGroup), groups)
    }

    fun endGroup(): Int {
        val ended = parent
        currentGroup = if (ended < 0) size() else ended + groupSize(ended)
        parent = if (parents.isEmpty()) -1 else parents.removeAt(parents.size - 1)
        return ended
    }

    // Removes the group at the current group with its slots; answers whether anchors went with it.
    fun removeGroup(): Boolean {
        val start = currentGroup
        val length = groupSize(start)
        val dataStart = dataIndex(groupIndexToAddress(start), groups)
        val dataEnd = dataIndex(groupIndexToAddress(start + length), groups)
        val removedAnchors = removeGroups(start, length)
        removeSlots(dataStart, dataEnd - dataStart, start - 1)
        var p = parent
        while (p >= 0) {
            groups[groupIndexToAddress(p) * 5 + 3] -= length
            p = parentOf(p, groups)
        }
        currentSlot = dataStart
        return removedAnchors
    }

    fun removeGroups(start: Int, length: Int): Boolean {
        if (length <= 0) return false
        moveGroupGapTo(start)
        groupGapLen += length
        var removed = false
        val iterator = anchors.iterator()
        while (iterator.hasNext()) {
            val anchor = iterator.next()
            if (anchor.location in start until start + length) {
                iterator.remove()
                removed = true
            } else if (anchor.location >= start + length) {
                anchor.location -= length
            }
        }
        return removed
    }

    fun removeSlots(start: Int, length: Int, group: Int) {
        if (length <= 0) return
        moveSlotsGapTo(start, group)
        for (i in start until start + length) slots[i] = null
        slotsGapLen += length
    }

    fun markGroup(group: Int) {
        if (group >= 0) groups[groupIndexToAddress(group) * 5 + 1] = groups[groupIndexToAddress(group) * 5 + 1] or 0x8000000
    }

    companion object {
        // A data index before the gap is kept as it is; one after it is counted back from the end.
        @JvmStatic
        fun dataIndexToDataAnchor(index: Int, gapStart: Int, gapLen: Int, capacity: Int): Int =
            if (index > gapStart) -((capacity - gapLen) - index + 1) else index
    }
}

// A position in the slot table that follows its group when groups move.
class Anchor(var location: Int)

object SlotUtils {
    // The index in anchors of the first anchor at or after index.
    @JvmStatic
    fun locationOf(anchors: ArrayList<Anchor>, index: Int, effectiveSize: Int): Int {
        var low = 0
        var high = anchors.size - 1
        while (low <= high) {
            val mid = (low + high) ushr 1
            val location = anchors[mid].location.let { if (it < 0) effectiveSize + it else it }
            if (location < index) low = mid + 1 else if (location > index) high = mid - 1 else return mid
        }
        return low
    }

    @JvmStatic
    fun isNode(address: Int, groups: IntArray): Boolean = groups[address * 5 + 1] and 0x40000000 != 0

    @JvmStatic
    fun nodeCountOf(address: Int, groups: IntArray): Int = groups[address * 5 + 1] and 0x3ffffff
}

/** A marker value of the runtime that compiled composable lambdas read (and leave unused). */
class CompositionMarker

object ComposeDefaults {
    @JvmField val MARKER = CompositionMarker()

    @JvmStatic
    fun runtimeError(message: String): Nothing = throw IllegalStateException("Compose runtime internal error. $message")

    /** The static value the app's compiled composables read before drawing their content (it carries nothing). */
    @JvmField
    val DEFAULT = ComposeRemember()
}
