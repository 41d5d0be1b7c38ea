package com.gallevo.sdk.core;

/** Whether the phone rode in a mount for most of a trip. */
public enum MountType {
  Unknown,
  Mount
}
