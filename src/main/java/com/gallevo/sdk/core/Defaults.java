/*
 * Holds one shared default event listener, a DefaultHttpProvider constructed with a null argument.
 */
package com.gallevo.sdk.core;

public abstract class Defaults {

  public static final DriveEventListenerBase DEFAULT = new DefaultHttpProvider(null);

}
