/*
 * Supplies LearnAPI by passing the MMApplication from a provider to
 * ApplicationModule.provideLearnAPI. The application is fetched on every get(), and a null result
 * from the module is rejected.
 */
package com.mibenia.di.module;

import com.mibenia.MMApplication;
import com.mibenia.service.LearnAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationModule_ProvideLearnAPIFactory implements Factory<LearnAPI> {
  private final ApplicationModule module;

  private final Provider<MMApplication> applicationProvider;

  public ApplicationModule_ProvideLearnAPIFactory(ApplicationModule module,
      Provider<MMApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LearnAPI get() {
    // Nothing is cached, so each call asks the module for a LearnAPI again.
    return provideLearnAPI(module, applicationProvider.get());
  }

  public static ApplicationModule_ProvideLearnAPIFactory create(ApplicationModule module,
      Provider<MMApplication> applicationProvider) {
    return new ApplicationModule_ProvideLearnAPIFactory(module, applicationProvider);
  }

  // Static path for callers that already hold the application. A null return throws
  // NullPointerException.
  public static LearnAPI provideLearnAPI(ApplicationModule instance,
      MMApplication application) {
    return Preconditions.checkNotNull(instance.provideLearnAPI(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
