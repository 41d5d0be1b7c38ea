/*
 * Iterates DataPoint records in a time window by paging through DataStore.query in batches of
 * 2000, fetching the next page lazily once the current one is used up. hasNext does both the
 * fetching and the skipping, so it must be called before each next; subclasses can override
 * shouldSkip to filter records.
 */
package com.gallevo.sdk.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class DataStoreIterator implements Iterator<DataPoint> {
    private int index = 0;
    private final DataStore dataStore;
    private final Class<DataPoint> recordClass;
    private ArrayList currentBatch;
    private final long endTime;
    private final int batchSize;

    public DataStoreIterator(
            final DataStore dataStore, final Class recordClass, final long startTime, final long endTime) {
        this.dataStore = dataStore;
        this.recordClass = recordClass;
        this.endTime = endTime;
        this.batchSize = 2000;
        this.currentBatch = dataStore.query(recordClass, startTime, endTime, batchSize);
    }

    /**
     * Hook for subclasses; returning true makes hasNext step over the point.
     */
    public boolean shouldSkip(final DataPoint dataPoint) {
        return false;
    }

    /**
     * A page is refetched only when fully consumed and non-empty; the next query starts one past
     * the last timestamp, e.g. a last timestamp of 5000 gives start 5001, and iteration ends once
     * that start reaches endTime or a page comes back empty.
     */
    public final boolean ensureBatchAvailable() {
        if (currentBatch == null) {
            return false;
        }
        if (index == currentBatch.size()) {
            if (!currentBatch.isEmpty()) {
                long endTime = ((DataPoint) currentBatch.get(currentBatch.size() - 1)).timestamp + 1;
                if (endTime < this.endTime) {
                    currentBatch = dataStore.query(recordClass, endTime, this.endTime, batchSize);
                    index = 0;
                }
            }
        }
        return index < currentBatch.size();
    }

    /**
     * Reads only the loaded page and never fetches, so at a page end it throws unless hasNext ran
     * first.
     */
    public DataPoint next() {
        if (index < currentBatch.size()) {
            final DataPoint out = (DataPoint) currentBatch.get(index++);
            return out;
        } else {
            throw new NoSuchElementException("No datapoint to iterate");
        }
    }

    public final boolean hasNext() {
        while (ensureBatchAvailable() && shouldSkip((DataPoint) currentBatch.get(index))) {
            index++;
        }
        return ensureBatchAvailable();
    }

    public final void remove() {
        throw new java.lang.UnsupportedOperationException(
                "Remove not supported when iterating datastore");
    }

    public final int currentBatchSize() {
        if (this.currentBatch != null) {
            return this.currentBatch.size();
        } else {
            return 0;
        }
    }
}
