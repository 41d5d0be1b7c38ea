/*
 * An empty abstract base type with no fields or methods of its own.
 */
package com.gallevo.sdk.core;

public abstract class DriveEventBase {
}
