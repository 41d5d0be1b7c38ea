package com.gallevo.sdk.core;

/**
 * The companion instance of {@link RecognizedActivityType}; it holds no members.
 */
public final class RecognizedActivityTypeCompanion {
}
