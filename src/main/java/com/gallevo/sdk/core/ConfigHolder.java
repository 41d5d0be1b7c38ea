/*
 * Holds one DriveInfo reference in a public, mutable field.
 */
package com.gallevo.sdk.core;

import drive.data.DriveInfo;

public final class ConfigHolder {

  public DriveInfo config;
}
