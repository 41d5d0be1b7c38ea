/*
 * Implements ListIterator in one of two modes chosen by the constructor. Mode 0 walks a
 * FenviZoAction by index, keeping the last returned position in the field a of an i40.a0_2 holder,
 * and rejects every change with IllegalStateException. Mode 1 wraps a ListIterator over the v0_2's
 * inner list and swaps each call for its opposite, so moving forward here moves backward
 * underneath, with indexes mirrored through v30.a0_2.e.
 */
package app.collect;

import java.util.ListIterator;

import v30.v0_2;

/**
 * An iterator over a state list, or a reversed iterator over a wrapped list.
 */
public final class StateListIterator implements ListIterator, j40.a_2 {
    public final int mode;
    public final Object list;
    /**
     * In mode 0, iterator holds the index holder and list holds the FenviZoAction; in mode 1, they
     * hold the underlying ListIterator and the v0_2.
     */
    public final Object iterator;

    // Walks the wrapped list backwards
    public StateListIterator(v0_2 list, int index) {
        mode = 1;
        this.list = list;
        this.iterator = list.a.listIterator(v30.g0_2.u(index, list));
    }

    // Read-only iterator over a state list
    public StateListIterator(i40.a0_2 index, FenviZoAction size) {
        mode = 0;
        this.iterator = index;
        this.list = size;
    }

    @Override
    public final void add(Object obj) {
        switch (mode) {
            case 0: {
                Object lock = GridPoint.lock;
                throw new IllegalStateException("Cannot modify a state list through an iterator".toString());
            }
            default:
                ListIterator iterator = (ListIterator) this.iterator;
                iterator.add(obj);
                // Stepping back over the inserted element leaves it just behind the cursor in this
                // reversed view, so previous() returns it and next() does not.
                iterator.previous();
        }
    }

    @Override
    public final boolean hasNext() {
        switch (mode) {
            case 0:
                // a is the last returned position, so a next element exists while a+1 is below
                // size; e.g. with size 3, a of 1 gives true and a of 2 gives false.
                return ((i40.a0_2) iterator).a < ((FenviZoAction) list).size - 1;
            default:
                return ((ListIterator) iterator).hasPrevious();
        }
    }

    @Override
    public final boolean hasPrevious() {
        switch (mode) {
            case 0:
                return ((i40.a0_2) iterator).a >= 0;
            default:
                return ((ListIterator) iterator).hasNext();
        }
    }

    @Override
    public final Object next() {
        switch (mode) {
            case 0:
                i40.a0_2 index = (i40.a0_2)iterator;
                int i = index.a + 1;
                FenviZoAction list = (FenviZoAction)this.list;
                // The new index is checked against size before a is advanced to it.
                GridPoint.checkIndex(i, list.size);
                index.a = i;
                return list.get(i);
            default:
                return ((ListIterator) iterator).previous();
        }
    }

    @Override
    public final int nextIndex() {
        switch (mode) {
            case 0:
                return ((i40.a0_2) iterator).a + 1;
            default:
                v0_2 list = (v0_2) this.list;
                int previousIndex = ((ListIterator) iterator).previousIndex();
                // The mirrored index is v30.a0_2.e(list) minus the underlying previousIndex, since
                // the underlying iterator's back is this iterator's front.
                return v30.a0_2.e(list) - previousIndex;
        }
    }

    @Override
    public final Object previous() {
        switch (mode) {
            case 0:
                i40.a0_2 index = (i40.a0_2)iterator;
                int i = index.a;
                FenviZoAction list = (FenviZoAction)this.list;
                GridPoint.checkIndex(i, list.size);
                // Returns the element at a and then moves a back one, so next followed by previous
                // yields the same element; e.g. a of 2 returns element 2 and leaves a at 1.
                index.a = i - 1;
                return list.get(i);
            default:
                return ((ListIterator) iterator).next();
        }
    }

    @Override
    public final int previousIndex() {
        switch (mode) {
            case 0:
                return ((i40.a0_2) iterator).a;
            default:
                v0_2 list = (v0_2) this.list;
                int nextIndex = ((ListIterator) iterator).nextIndex();
                return v30.a0_2.e(list) - nextIndex;
        }
    }

    @Override
    public final void remove() {
        switch (mode) {
            case 0: {
                Object lock = GridPoint.lock;
                throw new IllegalStateException("Cannot modify a state list through an iterator".toString());
            }
            default:
                ((ListIterator) iterator).remove();
        }
    }

    @Override
    public final void set(Object obj) {
        switch (mode) {
            case 0: {
                Object lock = GridPoint.lock;
                throw new IllegalStateException("Cannot modify a state list through an iterator".toString());
            }
            default:
                ((ListIterator) iterator).set(obj);
        }
    }
}
