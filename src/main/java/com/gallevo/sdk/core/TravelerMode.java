package com.gallevo.sdk.core;

/** The user's role in a trip, as given in trip feedback. */
public enum TravelerMode {
  Driver,
  Passenger
}
