package com.gallevo.sdk.core;

/**
 * Subclasses supply build(); this base holds no state of its own.
 */
public abstract class HomeViewModel {

    /**
     * Builds a {@link DataPoint} from this model.
     */
    public abstract DataPoint build();
}
