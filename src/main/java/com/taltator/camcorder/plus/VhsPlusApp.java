/*
 * Builds the app-wide dependency component when the process starts and keeps its dispatching
 * injector, which androidInjector hands to the framework so activities and fragments can be
 * injected.
 */
package com.taltator.camcorder.plus;

import android.app.Application;

import app.di.component.AppComponent;
import app.di.module.AppModule;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import kotlin.jvm.internal.Intrinsics;

public final class VhsPlusApp extends Application implements HasAndroidInjector {

  public DispatchingAndroidInjector<Object> dispatchingAndroidInjector;

  @Override
  public void onCreate() {
    super.onCreate();
    AppComponent appComponent = new AppComponent(new AppModule(), this, null);
    dispatchingAndroidInjector = appComponent.dispatchingAndroidInjector();
  }

  @Override
  public AndroidInjector<Object> androidInjector() {
    DispatchingAndroidInjector<Object> injector = dispatchingAndroidInjector;
    if (injector == null) {
      Intrinsics.throwUninitializedPropertyAccessException("dispatchingAndroidInjector");
      throw null;
    }
    return injector;
  }
}
