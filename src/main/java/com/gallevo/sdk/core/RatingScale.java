package com.gallevo.sdk.core;

/** A star rating of one part of a trip's driving, NA when the detector gave none. */
public enum RatingScale {
  NA,
  ONE,
  TWO,
  THREE,
  FOUR,
  FIVE
}
