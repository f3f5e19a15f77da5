/*
 * Hilt base class for the application: it owns the component manager, whose supplier builds the
 * singleton component with this application as its context. It injects the application's fields at
 * the start of onCreate.
 */
package com.norvarix.premlive;

import androidx.annotation.CallSuper;

import com.norvarix.premlive.base.BaseApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import di.AppHiltComponent;
import di.AppSingletonComponent;

/**
 * Hilt base for App. The singleton component is built once, on first use, and kept by the manager.
 */
public abstract class Hilt_App extends BaseApplication implements GeneratedComponentManagerHolder {
  /**
   * Guards against a second injection if hiltInternalInject runs again.
   */
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return AppHiltComponent.newAppComponentBuilder()
          .applicationContextModule(new ApplicationContextModule(Hilt_App.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection runs before super.onCreate, so injected fields are already set when
    // BaseApplication's onCreate and any later code run.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      // Set before injecting, so a nested call during injection does nothing.
      injected = true;
      ((AppSingletonComponent) generatedComponent()).injectApp(UnsafeCasts.<App>unsafeCast(this));
    }
  }
}
