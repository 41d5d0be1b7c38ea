/*
 * Single-method callback taking an untyped result; BaseGrid uses it for executor work.
 */
package com.gallevo.sdk.core;

public interface ResultCallback3 {
  void onResult(Object result);
}
