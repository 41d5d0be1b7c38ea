/*
 * Two-valued completion flag: DONE or PENDING, with no other data.
 */
package com.gallevo.sdk.core;

public enum CompletionState {
   DONE,
   PENDING;
}
