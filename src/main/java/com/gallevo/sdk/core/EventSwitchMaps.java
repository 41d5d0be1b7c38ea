/*
 * Empty abstract class with no members to call or extend.
 */
package com.gallevo.sdk.core;

public abstract class EventSwitchMaps {

}
