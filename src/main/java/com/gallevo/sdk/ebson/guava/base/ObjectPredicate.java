package com.gallevo.sdk.ebson.guava.base;

import com.gallevo.sdk.core.Filter;

/** The constant filters Predicates hands out: always true, always false, null, not null. */
public enum ObjectPredicate implements Filter {
  ALWAYS_TRUE {
    @Override
    public boolean apply(Object context) {
      return true;
    }
  },
  ALWAYS_FALSE {
    @Override
    public boolean apply(Object context) {
      return false;
    }
  },
  IS_NULL {
    @Override
    public boolean apply(Object context) {
      return context == null;
    }
  },
  NOT_NULL {
    @Override
    public boolean apply(Object context) {
      return context != null;
    }
  };

  /** This filter, as a filter of any element type. */
  public Filter withNarrowedType() {
    return this;
  }
}
