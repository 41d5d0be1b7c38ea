/*
 * Maps each ClientLogLevel ordinal to a fixed number: Error 1, Warn 2, Debug 3, Verbose 4 and Info
 * 5, with 0 for any level not listed. Each entry is set inside its own try, so a level absent at
 * run time leaves its slot at 0 and the other entries still fill in.
 */
package com.gallevo.sdk.core;

public abstract class LogLevelSwitchMaps
{
  public static final int[] $SwitchMap$com$gallevo$sdk$i$LogLevel = new int[ClientLogLevel.values().length];

  static
  {
    try
    {
      $SwitchMap$com$gallevo$sdk$i$LogLevel[ClientLogLevel.Error.ordinal()] = 1;
    }
    catch (final NoSuchFieldError e)
    {
    }
    try
    {
      $SwitchMap$com$gallevo$sdk$i$LogLevel[ClientLogLevel.Warn.ordinal()] = 2;
    }
    catch (final NoSuchFieldError e)
    {
    }
    try
    {
      $SwitchMap$com$gallevo$sdk$i$LogLevel[ClientLogLevel.Debug.ordinal()] = 3;
    }
    catch (final NoSuchFieldError e)
    {
    }
    try
    {
      $SwitchMap$com$gallevo$sdk$i$LogLevel[ClientLogLevel.Verbose.ordinal()] = 4;
    }
    catch (final NoSuchFieldError e)
    {
    }
    try
    {
      $SwitchMap$com$gallevo$sdk$i$LogLevel[ClientLogLevel.Info.ordinal()] = 5;
    }
    catch (final NoSuchFieldError e)
    {
    }
  }
}
