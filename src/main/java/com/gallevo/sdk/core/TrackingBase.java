/*
 * Abstract class without members; subclasses inherit no state or behaviour from it.
 */
package com.gallevo.sdk.core;

public abstract class TrackingBase {
}
