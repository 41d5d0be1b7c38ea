/*
 * Three detection event kinds; ordinals follow declaration order: afterTripEnd 0, inTrip 1,
 * falseInDetection 2.
 */
package com.gallevo.sdk.core;

public enum DetectionEventType {
    afterTripEnd,
    inTrip,
    falseInDetection
}
