/*
 * Empty abstract class; it declares no members and can only be subclassed.
 */
package com.gallevo.sdk.core;

public abstract class AbstractMarker {
}
