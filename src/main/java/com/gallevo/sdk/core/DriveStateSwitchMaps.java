/*
 * Declares an empty abstract class with no members, so it holds no state.
 */
package com.gallevo.sdk.core;

public abstract class DriveStateSwitchMaps {
}
