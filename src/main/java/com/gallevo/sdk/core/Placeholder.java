/*
 * Declares an empty class with no fields, used as the type of the data argument in state handler
 * events.
 */
package com.gallevo.sdk.core;

public final class Placeholder {

}
