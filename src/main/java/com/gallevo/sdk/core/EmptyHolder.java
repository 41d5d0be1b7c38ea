/*
 * Declares a final class with no members, state or behavior.
 */
package com.gallevo.sdk.core;

public final class EmptyHolder {}
