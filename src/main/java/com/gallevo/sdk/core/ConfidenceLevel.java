package com.gallevo.sdk.core;

/** How sure the collision detector is of an accident, as handed to its sensitivity setting. */
public enum ConfidenceLevel {
  Unknown,
  Low,
  High
}
