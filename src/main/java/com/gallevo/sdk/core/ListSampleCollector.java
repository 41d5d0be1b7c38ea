/*
 * Collects location samples into the list given at construction, adding a sample only when its
 * result is reported as successful.
 */
package com.gallevo.sdk.core;

import java.util.List;

final class ListSampleCollector implements ResultListener {
    final List collected;

    public ListSampleCollector(List collected) {
        this.collected = collected;
    }

    @Override
    public final void onResult(LocationSample sample, boolean success) {
        if (success) {
            this.collected.add(sample);
        }
    }
}
