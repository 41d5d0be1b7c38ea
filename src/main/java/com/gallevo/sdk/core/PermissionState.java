package com.gallevo.sdk.core;

/** How far a permission is granted: always, only while the app is in use, or denied. */
public enum PermissionState {
  Always,
  WhileUsing,
  Deny
}
