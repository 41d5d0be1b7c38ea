/*
 * Static factory that returns an always-false Filter taken from ObjectPredicate.ALWAYS_FALSE.
 */
package com.gallevo.sdk.ebson.guava.base;

import com.gallevo.sdk.core.Filter;

public abstract class Predicates {

  public static Filter alwaysFalse() {
    return ObjectPredicate.ALWAYS_FALSE.withNarrowedType();
  }
}
