package com.gallevo.sdk.data;

/**
 * The partial record of the trip in progress, stored when it starts and updated while it runs, so
 * that a trip cut off (process killed, SDK torn down) can be completed later by AlvaRexFixer.
 */
public class AlvaRex extends Trip {

  public AlvaRex() {
  }

  public AlvaRex(Trip trip) {
    super(trip);
  }
}
