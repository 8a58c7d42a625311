/*
 * Supplies a LearnDeckRepository to Dagger by delegating to
 * ApplicationModule.provideLearningRepository. The constructor or create stores eight providers
 * without resolving them. Each get() pulls one value from every provider and passes them, with the
 * module, to the static helper. That helper calls the module method and rejects a null result. No
 * result is kept here, so every get() reaches the module method again.
 */
package com.mibenia.di.module;

import com.mibenia.analytics.AnalyticsInteractor;
import com.mibenia.data.repository.LearnDeckRepository;
import com.mibenia.db.ContentDAO;
import com.mibenia.db.LearnDAO;
import com.mibenia.db.UserDAO;
import com.mibenia.service.APIService;
import com.mibenia.service.AppSharedPreferences;
import com.mibenia.service.LearnAPI;
import com.mibenia.service.LoadFileService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideLearningRepositoryFactory implements Factory<LearnDeckRepository> {
  private final ApplicationModule module;

  /**
   * Providers are held rather than values, so nothing is resolved until get() runs; constructing
   * the factory only stores references.
   */
  private final Provider<AnalyticsInteractor> analyticsProvider;

  private final Provider<APIService> apiServiceProvider;

  private final Provider<LearnDAO> learnDAOProvider;

  private final Provider<UserDAO> userDAOProvider;

  private final Provider<ContentDAO> contentDAOProvider;

  private final Provider<LearnAPI> learnAPIProvider;

  private final Provider<AppSharedPreferences> preferencesProvider;

  private final Provider<LoadFileService> loadFileServiceProvider;

  public ApplicationModule_ProvideLearningRepositoryFactory(ApplicationModule module,
      Provider<AnalyticsInteractor> analyticsProvider, Provider<APIService> apiServiceProvider,
      Provider<LearnDAO> learnDAOProvider, Provider<UserDAO> userDAOProvider,
      Provider<ContentDAO> contentDAOProvider, Provider<LearnAPI> learnAPIProvider,
      Provider<AppSharedPreferences> preferencesProvider,
      Provider<LoadFileService> loadFileServiceProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.learnDAOProvider = learnDAOProvider;
    this.userDAOProvider = userDAOProvider;
    this.contentDAOProvider = contentDAOProvider;
    this.learnAPIProvider = learnAPIProvider;
    this.preferencesProvider = preferencesProvider;
    this.loadFileServiceProvider = loadFileServiceProvider;
  }

  @Override
  public LearnDeckRepository get() {
    // Java evaluates arguments left to right, so the providers are asked in the listed order,
    // analytics first and loadFileService last; if, say, the third provider throws, the last five
    // are never asked and the module method is not called.
    return provideLearningRepository(module, analyticsProvider.get(), apiServiceProvider.get(), learnDAOProvider.get(), userDAOProvider.get(), contentDAOProvider.get(), learnAPIProvider.get(), preferencesProvider.get(), loadFileServiceProvider.get());
  }

  /**
   * Only forwards to the constructor with its nine arguments unchanged and in the same order.
   */
  public static ApplicationModule_ProvideLearningRepositoryFactory create(ApplicationModule module,
      Provider<AnalyticsInteractor> analyticsProvider, Provider<APIService> apiServiceProvider,
      Provider<LearnDAO> learnDAOProvider, Provider<UserDAO> userDAOProvider,
      Provider<ContentDAO> contentDAOProvider, Provider<LearnAPI> learnAPIProvider,
      Provider<AppSharedPreferences> preferencesProvider,
      Provider<LoadFileService> loadFileServiceProvider) {
    return new ApplicationModule_ProvideLearningRepositoryFactory(module, analyticsProvider, apiServiceProvider, learnDAOProvider, userDAOProvider, contentDAOProvider, learnAPIProvider, preferencesProvider, loadFileServiceProvider);
  }

  /**
   * Can be called directly with already-resolved dependencies, bypassing the providers; the module
   * instance is passed in because provideLearningRepository is an instance method of
   * ApplicationModule.
   */
  public static LearnDeckRepository provideLearningRepository(ApplicationModule instance,
      AnalyticsInteractor analyticsInteractor, APIService apiService, LearnDAO learnDAO,
      UserDAO userDAO, ContentDAO contentDAO, LearnAPI learnAPI,
      AppSharedPreferences preferences, LoadFileService loadFileService) {
    // Dagger's Preconditions.checkNotNull throws a NullPointerException carrying this message if
    // the module returns null, so callers of get() never receive a null repository.
    return Preconditions.checkNotNull(instance.provideLearningRepository(analyticsInteractor, apiService, learnDAO, userDAO, contentDAO, learnAPI, preferences, loadFileService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
