/*
 * Supplies a RatePopupInteractor by giving the AppSharedPreferences from preferencesProvider to
 * ApplicationModule.ratePopupInteractor. The preferences are fetched only when get() runs, and a
 * null interactor is stopped with a NullPointerException.
 */
package com.mibenia.di.module;

import com.mibenia.service.AppSharedPreferences;
import com.mibenia.service.RatePopupInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_RatePopupInteractorFactory implements Factory<RatePopupInteractor> {
  private final ApplicationModule module;

  /**
   * A Factory<AppSharedPreferences> such as ApplicationModule_ProvideRxPreferencesFactory can fill
   * this slot; in that case each get() here also resolves an application and a Gson instance.
   */
  private final Provider<AppSharedPreferences> preferencesProvider;

  public ApplicationModule_RatePopupInteractorFactory(ApplicationModule module,
      Provider<AppSharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public RatePopupInteractor get() {
    return ratePopupInteractor(module, preferencesProvider.get());
  }

  public static ApplicationModule_RatePopupInteractorFactory create(ApplicationModule module,
      Provider<AppSharedPreferences> preferencesProvider) {
    return new ApplicationModule_RatePopupInteractorFactory(module, preferencesProvider);
  }

  public static RatePopupInteractor ratePopupInteractor(ApplicationModule instance,
      AppSharedPreferences preferences) {
    return Preconditions.checkNotNull(instance.ratePopupInteractor(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
