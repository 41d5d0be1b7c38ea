package com.gm.guardian.ui.settings;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class SettingsViewModel_LifecycleAdapter implements GeneratedAdapter {

  public final SettingsViewModel viewModel;

  public SettingsViewModel_LifecycleAdapter(SettingsViewModel ldVm) {
    this.viewModel = ldVm;
  }

  @Override
  public final void callMethods(LifecycleOwner owner, Lifecycle.Event event,
      boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // No method here observes ON_ANY, so that pass does nothing.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      // Without a logger, init runs on every ON_START; with one, it runs only when
      // logger.approveCall("init", 1) returns true.
      if (!hasLogger || logger.approveCall("init", 1)) {
        viewModel.init();
      }
    }
  }
}
