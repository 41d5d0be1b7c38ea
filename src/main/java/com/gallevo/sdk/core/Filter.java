/*
 * Declares one predicate deciding whether a given context object passes.
 */
package com.gallevo.sdk.core;

public interface Filter {
    boolean apply(Object context);
}
