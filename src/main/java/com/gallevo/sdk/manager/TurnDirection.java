/*
 * Two turn directions: left or right.
 */
package com.gallevo.sdk.manager;

public enum TurnDirection {
    LEFT,
    RIGHT,
}
