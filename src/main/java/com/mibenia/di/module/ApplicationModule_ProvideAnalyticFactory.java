/*
 * Adapts ApplicationModule.provideAnalytic into a Provider of AnalyticsInteractor. It needs
 * nothing but the module, so get() forwards straight to the static method.
 */
package com.mibenia.di.module;

import com.mibenia.analytics.AnalyticsInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_ProvideAnalyticFactory implements Factory<AnalyticsInteractor> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideAnalyticFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public AnalyticsInteractor get() {
    return provideAnalytic(module);
  }

  public static ApplicationModule_ProvideAnalyticFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideAnalyticFactory(module);
  }

  // A null from the module throws NullPointerException here instead of reaching the injection
  // site. The module method is called again on every request.
  public static AnalyticsInteractor provideAnalytic(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideAnalytic(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
