/*
 * Empty abstract base type with no members or behaviour of its own.
 */
package com.gallevo.sdk.core;

public abstract class DetectorBase2 {}
