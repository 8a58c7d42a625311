/*
 * Builds and holds the application's object graph: it wires a network module and an application
 * module into providers, then sets the fields of the application, two activities, one view, many
 * fragments and one service when asked. The constructor runs initialize(), which assigns every
 * provider field once, in dependency order. Most providers are wrapped so that each binding is
 * created at its first get() and reused after that. Per-screen subcomponents are found by the
 * instance's class through a dispatching injector that the application receives. Each subcomponent
 * reads the outer providers directly, so all screens share the same singletons. View-model
 * factories, and the decks and cards repositories reached through the helper methods, are built
 * again on every injection.
 */
package com.mibenia.di.component;

import com.gen.rxbilling.client.RxBillingImpl;
import com.google.android.play.core.review.ReviewManager;
import com.google.gson.Gson;
import com.mibenia.MMApplication;
import com.mibenia.MMApplication_MembersInjector;
import com.mibenia.analytics.AnalyticsInteractor;
import com.mibenia.data.repository.CardsRepository;
import com.mibenia.data.repository.CardsRepository_Factory;
import com.mibenia.data.repository.CourseRepository;
import com.mibenia.data.repository.DecksRepository;
import com.mibenia.data.repository.FCMRepository;
import com.mibenia.data.repository.LearnDeckRepository;
import com.mibenia.data.repository.UserRepository;
import com.mibenia.db.AppDatabase;
import com.mibenia.db.ContentDAO;
import com.mibenia.db.CourseDAO;
import com.mibenia.db.LearnDAO;
import com.mibenia.db.UserDAO;
import com.mibenia.di.module.ActivityBuilder_BindMainActivity;
import com.mibenia.di.module.ActivityBuilder_BindSplashActivity;
import com.mibenia.di.module.ApplicationModule;
import com.mibenia.di.module.ApplicationModule_LoadFileServiceFactory;
import com.mibenia.di.module.ApplicationModule_ProvideAnalyticFactory;
import com.mibenia.di.module.ApplicationModule_ProvideBaseUrlFactory;
import com.mibenia.di.module.ApplicationModule_ProvideCardDAOFactory;
import com.mibenia.di.module.ApplicationModule_ProvideCardDatabaseFactory;
import com.mibenia.di.module.ApplicationModule_ProvideCourseDaoFactory;
import com.mibenia.di.module.ApplicationModule_ProvideCourseRepositoryFactory;
import com.mibenia.di.module.ApplicationModule_ProvideDebugDialogInteractorFactory;
import com.mibenia.di.module.ApplicationModule_ProvideDecksRepositoryFactory;
import com.mibenia.di.module.ApplicationModule_ProvideDeepLinkInteractorFactory;
import com.mibenia.di.module.ApplicationModule_ProvideFCMRepositoryFactory;
import com.mibenia.di.module.ApplicationModule_ProvideLearnAPIFactory;
import com.mibenia.di.module.ApplicationModule_ProvideLearnDAOFactory;
import com.mibenia.di.module.ApplicationModule_ProvideLearningRepositoryFactory;
import com.mibenia.di.module.ApplicationModule_ProvidePaymentDAOFactory;
import com.mibenia.di.module.ApplicationModule_ProvidePaymentRepositoryFactory;
import com.mibenia.di.module.ApplicationModule_ProvideRxPlayBillingFactory;
import com.mibenia.di.module.ApplicationModule_ProvideRxPreferencesFactory;
import com.mibenia.di.module.ApplicationModule_ProvideSuggestionCardsInteractorFactory;
import com.mibenia.di.module.ApplicationModule_RatePopupInteractorFactory;
import com.mibenia.di.module.ApplicationModule_ReviewManagerFactory;
import com.mibenia.di.module.FragmentModule_ContributeAddCardsFragment$app_release;
import com.mibenia.di.module.FragmentModule_ContributeAddCardsListFragment$app_release;
import com.mibenia.di.module.FragmentModule_ContributeAuthFragment$app_release;
import com.mibenia.di.module.FragmentModule_ContributeCardsFragment$app_release;
import com.mibenia.di.module.FragmentModule_ContributeCourseFragment$app_release;
import com.mibenia.di.module.FragmentModule_ContributeDecksFragment$app_release;
import com.mibenia.di.module.FragmentModule_ContributeEditLearnDeckFragment$app_release;
import com.mibenia.di.module.FragmentModule_ContributeFCMService$app_release;
import com.mibenia.di.module.FragmentModule_ContributeFlagCardFragment$app_release;
import com.mibenia.di.module.FragmentModule_ContributeGetMoreFragment$app_release;
import com.mibenia.di.module.FragmentModule_ContributeHeatMapFragment$app_release;
import com.mibenia.di.module.FragmentModule_ContributeInviteFriendFragment$app_release;
import com.mibenia.di.module.FragmentModule_ContributeLearnCardFragment$app_release;
import com.mibenia.di.module.FragmentModule_ContributeLoginFragment$app_release;
import com.mibenia.di.module.FragmentModule_ContributeMainFragment$app_release;
import com.mibenia.di.module.FragmentModule_ContributeManageCardsFragment$app_release;
import com.mibenia.di.module.FragmentModule_ContributeOnboardingFragment$app_release;
import com.mibenia.di.module.FragmentModule_ContributePaymentFragment$app_release;
import com.mibenia.di.module.FragmentModule_ContributePreviewCardFragment$app_release;
import com.mibenia.di.module.FragmentModule_ContributeProfileFragment$app_release;
import com.mibenia.di.module.FragmentModule_ContributeRegisterFragment$app_release;
import com.mibenia.di.module.FragmentModule_ContributeSearchFragment$app_release;
import com.mibenia.di.module.FragmentModule_ContributeSearchResultCardFragment$app_release;
import com.mibenia.di.module.FragmentModule_ContributeSearchResultDeckFragment$app_release;
import com.mibenia.di.module.FragmentModule_ContributeSettingsFragment$app_release;
import com.mibenia.di.module.FragmentModule_ContributeSplashFragment$app_release;
import com.mibenia.di.module.FragmentModule_ContributeStreakFragment$app_release;
import com.mibenia.di.module.FragmentModule_ContributeSuggestChangesFragment$app_release;
import com.mibenia.di.module.FragmentModule_ContributeUpgradeToPlusFragment$app_release;
import com.mibenia.di.module.FragmentModule_ContributeWebViewFragment$app_release;
import com.mibenia.di.module.NetworkModule;
import com.mibenia.di.module.NetworkModule_ProvideFacebookApiFactory;
import com.mibenia.di.module.NetworkModule_ProvideGoogleApiFactory;
import com.mibenia.di.module.NetworkModule_ProvideGsonFactory;
import com.mibenia.di.module.NetworkModule_ProvideRetrofitFactory;
import com.mibenia.di.module.NetworkModule_ProvideServiceFactory;
import com.mibenia.di.module.ViewBuilder_BindAddCardItemView;
import com.mibenia.service.APIService;
import com.mibenia.service.AppSharedPreferences;
import com.mibenia.service.DebugDialogInteractor;
import com.mibenia.service.DeepLinkInteractor;
import com.mibenia.service.FCMService;
import com.mibenia.service.FacebookApi;
import com.mibenia.service.GoogleApi;
import com.mibenia.service.LearnAPI;
import com.mibenia.service.LoadFileService;
import com.mibenia.service.RatePopupInteractor;
import com.mibenia.service.SuggestionCardsInteractor;
import com.mibenia.ui.MainActivity;
import com.mibenia.ui.MainActivity_MembersInjector;
import com.mibenia.ui.SplashActivity;
import com.mibenia.ui.SplashActivity_MembersInjector;
import com.mibenia.ui.fragments.WebViewFragment;
import com.mibenia.ui.fragments.addcards.AddCardItemView;
import com.mibenia.ui.fragments.addcards.AddCardItemView_MembersInjector;
import com.mibenia.ui.fragments.addcards.AddCardsFragment;
import com.mibenia.ui.fragments.addcards.AddCardsFragment_MembersInjector;
import com.mibenia.ui.fragments.addcards.AddCardsListFragment;
import com.mibenia.ui.fragments.addcards.AddCardsListFragment_MembersInjector;
import com.mibenia.ui.fragments.addcards.HeatMapFragment;
import com.mibenia.ui.fragments.addcards.HeatMapFragment_MembersInjector;
import com.mibenia.ui.fragments.cards.CardListFragment;
import com.mibenia.ui.fragments.cards.CardListFragment_MembersInjector;
import com.mibenia.ui.fragments.cards.PreviewCardFragment;
import com.mibenia.ui.fragments.cards.PreviewCardFragment_MembersInjector;
import com.mibenia.ui.fragments.course.CourseFragment;
import com.mibenia.ui.fragments.course.CourseFragment_MembersInjector;
import com.mibenia.ui.fragments.decks.DecksFragment;
import com.mibenia.ui.fragments.decks.DecksFragment_MembersInjector;
import com.mibenia.ui.fragments.flag.FlagCardFragment;
import com.mibenia.ui.fragments.flag.FlagCardFragment_MembersInjector;
import com.mibenia.ui.fragments.getmore.GetMoreFragment;
import com.mibenia.ui.fragments.getmore.GetMoreFragment_MembersInjector;
import com.mibenia.ui.fragments.getmore.InviteFriendFragment;
import com.mibenia.ui.fragments.getmore.InviteFriendFragment_MembersInjector;
import com.mibenia.ui.fragments.learn.EditLearnDeckFragment;
import com.mibenia.ui.fragments.learn.EditLearnDeckFragment_MembersInjector;
import com.mibenia.ui.fragments.learn.LearnDeckFragment;
import com.mibenia.ui.fragments.learn.LearnDeckFragment_MembersInjector;
import com.mibenia.ui.fragments.login.AuthFragment;
import com.mibenia.ui.fragments.login.AuthFragment_MembersInjector;
import com.mibenia.ui.fragments.login.LoginFragment;
import com.mibenia.ui.fragments.login.LoginFragment_MembersInjector;
import com.mibenia.ui.fragments.login.OnboardingFragment;
import com.mibenia.ui.fragments.login.OnboardingFragment_MembersInjector;
import com.mibenia.ui.fragments.login.RegisterFragment;
import com.mibenia.ui.fragments.login.RegisterFragment_MembersInjector;
import com.mibenia.ui.fragments.login.SplashFragment;
import com.mibenia.ui.fragments.login.SplashFragment_MembersInjector;
import com.mibenia.ui.fragments.main.MainFragment;
import com.mibenia.ui.fragments.main.MainFragment_MembersInjector;
import com.mibenia.ui.fragments.managecards.ManageCardsFragment;
import com.mibenia.ui.fragments.managecards.ManageCardsFragment_MembersInjector;
import com.mibenia.ui.fragments.payment.PaymentFragment;
import com.mibenia.ui.fragments.payment.PaymentFragment_MembersInjector;
import com.mibenia.ui.fragments.payment.UpgradeToPlusFragment;
import com.mibenia.ui.fragments.profile.ProfileFragment;
import com.mibenia.ui.fragments.profile.ProfileFragment_MembersInjector;
import com.mibenia.ui.fragments.search.SearchFragment;
import com.mibenia.ui.fragments.search.SearchFragment_MembersInjector;
import com.mibenia.ui.fragments.search.SearchResultCardFragment;
import com.mibenia.ui.fragments.search.SearchResultCardFragment_MembersInjector;
import com.mibenia.ui.fragments.search.SearchResultDeckFragment;
import com.mibenia.ui.fragments.search.SearchResultDeckFragment_MembersInjector;
import com.mibenia.ui.fragments.settings.SettingsFragment;
import com.mibenia.ui.fragments.settings.SettingsFragment_MembersInjector;
import com.mibenia.ui.fragments.settings.viewmodel.SettingsViewModelFactory;
import com.mibenia.ui.fragments.streak.StreakFragment;
import com.mibenia.ui.fragments.streak.StreakFragment_MembersInjector;
import com.mibenia.ui.fragments.suggestchanges.SuggestChangesFragment;
import com.mibenia.ui.fragments.suggestchanges.SuggestChangesFragment_MembersInjector;
import com.mibenia.ui.viewmodel.AuthViewModelFactory;
import com.mibenia.ui.viewmodel.LearnViewModelFactory;
import com.mibenia.ui.viewmodel.UserViewModelFactory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * The unchecked and rawtypes warnings come from the map builder, where each typed
 * subcomponent-factory provider is cast to a raw Provider so it fits the map's single value type.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerApplicationComponent implements ApplicationComponent {
  // Kept after construction because getDecksRepository() calls the module's decks method directly
  // on every use, with no cached provider in between.
  private final ApplicationModule applicationModule;

  // Passed as-is into the auth and settings view-model factories, which take the application
  // object itself rather than a provider of it.
  private final MMApplication application;

  // Like most providers below, this one is wrapped in DoubleCheck. The first get() builds the
  // analytics object, and every later get(), from any screen or from the application, returns that
  // same instance.
  private Provider<AnalyticsInteractor> provideAnalyticProvider;

  private Provider<Gson> provideGsonProvider;

  // Not wrapped in DoubleCheck, so each get() asks the module again. Its only consumer in this
  // class is the scoped Retrofit provider.
  private Provider<String> provideBaseUrlProvider;

  private Provider<AppSharedPreferences> provideRxPreferencesProvider;

  // Returns the application object given to the builder on every get(). It feeds the preferences,
  // Retrofit, billing, database, learn API, file service and review manager bindings.
  private Provider<MMApplication> applicationProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<APIService> provideServiceProvider;

  private Provider<RxBillingImpl> provideRxPlayBillingProvider;

  // One database instance backs all four DAO providers (UserDAO, ContentDAO, CourseDAO and
  // LearnDAO), so every DAO in the graph works over the same database object.
  private Provider<AppDatabase> provideCardDatabaseProvider;

  // Yields a UserDAO. Its consumers are the user, learning and cards repository providers and both
  // repository helper methods.
  private Provider<UserDAO> providePaymentDAOProvider;

  // Yields the single UserRepository. The application, MainActivity, both interactors that take
  // it, and every view-model factory in this class receive this same instance.
  private Provider<UserRepository> providePaymentRepositoryProvider;

  private Provider<FCMRepository> provideFCMRepositoryProvider;

  private Provider<ContentDAO> provideCardDAOProvider;

  private Provider<CourseDAO> provideCourseDaoProvider;

  private Provider<CourseRepository> provideCourseRepositoryProvider;

  // Unlike its neighbours, this provider is unscoped, so it returns a new CardsRepository on every
  // get(). It is passed only to the scoped suggestion-cards interactor provider.
  private Provider<CardsRepository> cardsRepositoryProvider;

  private Provider<LearnDAO> provideLearnDAOProvider;

  private Provider<LearnAPI> provideLearnAPIProvider;

  private Provider<LoadFileService> loadFileServiceProvider;

  // The learning repository has the widest set of inputs here, eight in all, so it can only be
  // assigned after every one of them exists.
  private Provider<LearnDeckRepository> provideLearningRepositoryProvider;

  // The debug-dialog interactor takes this provider, so this field must be assigned before that
  // one in initialize().
  private Provider<SuggestionCardsInteractor> provideSuggestionCardsInteractorProvider;

  private Provider<DeepLinkInteractor> provideDeepLinkInteractorProvider;

  private Provider<FacebookApi> provideFacebookApiProvider;

  private Provider<GoogleApi> provideGoogleApiProvider;

  private Provider<RatePopupInteractor> ratePopupInteractorProvider;

  private Provider<ReviewManager> reviewManagerProvider;

  private Provider<DebugDialogInteractor> provideDebugDialogInteractorProvider;

  // Each subcomponent-factory provider returns a new factory on every get(). That factory builds a
  // subcomponent for one instance, which sets that instance's members from the outer providers.
  // Together these providers make up the class-keyed dispatching map.
  private Provider<ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;

  private Provider<ActivityBuilder_BindSplashActivity.SplashActivitySubcomponent.Factory> splashActivitySubcomponentFactoryProvider;

  private Provider<ViewBuilder_BindAddCardItemView.AddCardItemViewSubcomponent.Factory> addCardItemViewSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeLoginFragment$app_release.LoginFragmentSubcomponent.Factory> loginFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeRegisterFragment$app_release.RegisterFragmentSubcomponent.Factory> registerFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeAuthFragment$app_release.AuthFragmentSubcomponent.Factory> authFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributePaymentFragment$app_release.PaymentFragmentSubcomponent.Factory> paymentFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeSettingsFragment$app_release.SettingsFragmentSubcomponent.Factory> settingsFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeOnboardingFragment$app_release.OnboardingFragmentSubcomponent.Factory> onboardingFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeWebViewFragment$app_release.WebViewFragmentSubcomponent.Factory> webViewFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeSplashFragment$app_release.SplashFragmentSubcomponent.Factory> splashFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeCourseFragment$app_release.CourseFragmentSubcomponent.Factory> courseFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeProfileFragment$app_release.ProfileFragmentSubcomponent.Factory> profileFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeDecksFragment$app_release.DecksFragmentSubcomponent.Factory> decksFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeCardsFragment$app_release.CardListFragmentSubcomponent.Factory> cardListFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeSearchFragment$app_release.SearchFragmentSubcomponent.Factory> searchFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeSearchResultDeckFragment$app_release.SearchResultDeckFragmentSubcomponent.Factory> searchResultDeckFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeSearchResultCardFragment$app_release.SearchResultCardFragmentSubcomponent.Factory> searchResultCardFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeMainFragment$app_release.MainFragmentSubcomponent.Factory> mainFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeManageCardsFragment$app_release.ManageCardsFragmentSubcomponent.Factory> manageCardsFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeLearnCardFragment$app_release.LearnDeckFragmentSubcomponent.Factory> learnDeckFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeFlagCardFragment$app_release.FlagCardFragmentSubcomponent.Factory> flagCardFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeSuggestChangesFragment$app_release.SuggestChangesFragmentSubcomponent.Factory> suggestChangesFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeEditLearnDeckFragment$app_release.EditLearnDeckFragmentSubcomponent.Factory> editLearnDeckFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributePreviewCardFragment$app_release.PreviewCardFragmentSubcomponent.Factory> previewCardFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeStreakFragment$app_release.StreakFragmentSubcomponent.Factory> streakFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeInviteFriendFragment$app_release.InviteFriendFragmentSubcomponent.Factory> inviteFriendFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeGetMoreFragment$app_release.GetMoreFragmentSubcomponent.Factory> getMoreFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeAddCardsFragment$app_release.AddCardsFragmentSubcomponent.Factory> addCardsFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeUpgradeToPlusFragment$app_release.UpgradeToPlusFragmentSubcomponent.Factory> upgradeToPlusFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeHeatMapFragment$app_release.HeatMapFragmentSubcomponent.Factory> heatMapFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeAddCardsListFragment$app_release.AddCardsListFragmentSubcomponent.Factory> addCardsListFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeFCMService$app_release.FCMServiceSubcomponent.Factory> fCMServiceSubcomponentFactoryProvider;

  // Stores the module and the application before initialize() runs. The helper methods and
  // view-model factories read these fields later, long after construction. Nothing heavy, such as
  // the database or Retrofit, is built here, because DoubleCheck defers each binding until its
  // first get().
  private DaggerApplicationComponent(NetworkModule networkModuleParam,
      ApplicationModule applicationModuleParam, MMApplication applicationParam) {
    this.applicationModule = applicationModuleParam;
    this.application = applicationParam;
    initialize(networkModuleParam, applicationModuleParam, applicationParam);

  }

  // Callers set the application on the returned builder and then call build(). Leaving the
  // application unset makes build() fail rather than produce a partial graph.
  public static ApplicationComponent.Builder builder() {
    return new Builder();
  }

  // Maps each injectable class to its subcomponent-factory provider. There are 33 put calls,
  // matching the expected size of 33. A class with no entry here has no factory the dispatching
  // injector can find. Adding a screen therefore needs a field, an assignment in initialize() and
  // a put in this chain.
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
      ) {
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(33).put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider).put(SplashActivity.class, (Provider) splashActivitySubcomponentFactoryProvider).put(AddCardItemView.class, (Provider) addCardItemViewSubcomponentFactoryProvider).put(LoginFragment.class, (Provider) loginFragmentSubcomponentFactoryProvider).put(RegisterFragment.class, (Provider) registerFragmentSubcomponentFactoryProvider).put(AuthFragment.class, (Provider) authFragmentSubcomponentFactoryProvider).put(PaymentFragment.class, (Provider) paymentFragmentSubcomponentFactoryProvider).put(SettingsFragment.class, (Provider) settingsFragmentSubcomponentFactoryProvider).put(OnboardingFragment.class, (Provider) onboardingFragmentSubcomponentFactoryProvider).put(WebViewFragment.class, (Provider) webViewFragmentSubcomponentFactoryProvider).put(SplashFragment.class, (Provider) splashFragmentSubcomponentFactoryProvider).put(CourseFragment.class, (Provider) courseFragmentSubcomponentFactoryProvider).put(ProfileFragment.class, (Provider) profileFragmentSubcomponentFactoryProvider).put(DecksFragment.class, (Provider) decksFragmentSubcomponentFactoryProvider).put(CardListFragment.class, (Provider) cardListFragmentSubcomponentFactoryProvider).put(SearchFragment.class, (Provider) searchFragmentSubcomponentFactoryProvider).put(SearchResultDeckFragment.class, (Provider) searchResultDeckFragmentSubcomponentFactoryProvider).put(SearchResultCardFragment.class, (Provider) searchResultCardFragmentSubcomponentFactoryProvider).put(MainFragment.class, (Provider) mainFragmentSubcomponentFactoryProvider).put(ManageCardsFragment.class, (Provider) manageCardsFragmentSubcomponentFactoryProvider).put(LearnDeckFragment.class, (Provider) learnDeckFragmentSubcomponentFactoryProvider).put(FlagCardFragment.class, (Provider) flagCardFragmentSubcomponentFactoryProvider).put(SuggestChangesFragment.class, (Provider) suggestChangesFragmentSubcomponentFactoryProvider).put(EditLearnDeckFragment.class, (Provider) editLearnDeckFragmentSubcomponentFactoryProvider).put(PreviewCardFragment.class, (Provider) previewCardFragmentSubcomponentFactoryProvider).put(StreakFragment.class, (Provider) streakFragmentSubcomponentFactoryProvider).put(InviteFriendFragment.class, (Provider) inviteFriendFragmentSubcomponentFactoryProvider).put(GetMoreFragment.class, (Provider) getMoreFragmentSubcomponentFactoryProvider).put(AddCardsFragment.class, (Provider) addCardsFragmentSubcomponentFactoryProvider).put(UpgradeToPlusFragment.class, (Provider) upgradeToPlusFragmentSubcomponentFactoryProvider).put(HeatMapFragment.class, (Provider) heatMapFragmentSubcomponentFactoryProvider).put(AddCardsListFragment.class, (Provider) addCardsListFragmentSubcomponentFactoryProvider).put(FCMService.class, (Provider) fCMServiceSubcomponentFactoryProvider).build();
  }

  // Builds the injector that the application receives. The second, string-keyed map is empty
  // because every binding here is keyed by class. The class-keyed map is rebuilt on each call, but
  // the only caller is the application's injection.
  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  // Nothing caches this result. Each call invokes the module's decks method with the current
  // APIService and UserDAO singletons. The application and each LearnViewModelFactory therefore
  // get whatever that method returns on that call, not one shared repository held by this class.
  private DecksRepository getDecksRepository() {
    return ApplicationModule_ProvideDecksRepositoryFactory.provideDecksRepository(applicationModule, provideServiceProvider.get(), providePaymentDAOProvider.get());
  }

  // Calls the constructor directly, so each call yields a distinct CardsRepository built from the
  // same three singletons that cardsRepositoryProvider uses. For example, the application and a
  // DecksFragment injected later hold two different CardsRepository objects over one APIService,
  // one ContentDAO and one UserDAO.
  private CardsRepository getCardsRepository() {
    return new CardsRepository(provideServiceProvider.get(), provideCardDAOProvider.get(), providePaymentDAOProvider.get());
  }

  // Assigns every provider field. The order matters because each create() call receives the
  // provider fields passed to it at that moment. A field read before its own assignment would be
  // passed as null and only fail at its first get().
  @SuppressWarnings("unchecked")
  private void initialize(final NetworkModule networkModuleParam,
      final ApplicationModule applicationModuleParam, final MMApplication applicationParam) {
    // The subcomponent-factory providers can come first because these anonymous classes read outer
    // provider fields only when a subcomponent injects something, after initialize() has finished.
    this.mainActivitySubcomponentFactoryProvider = new Provider<ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Factory>() {
      @Override
      public ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Factory get() {
        return new MainActivitySubcomponentFactory();
      }
    };
    // SplashActivity's subcomponent sets a single member, the deep-link interactor, which is
    // itself built from the service, the user and course repositories, preferences and analytics.
    this.splashActivitySubcomponentFactoryProvider = new Provider<ActivityBuilder_BindSplashActivity.SplashActivitySubcomponent.Factory>() {
      @Override
      public ActivityBuilder_BindSplashActivity.SplashActivitySubcomponent.Factory get() {
        return new SplashActivitySubcomponentFactory();
      }
    };
    // AddCardItemView is a view rather than an activity or fragment. It still goes through the
    // same class-keyed map and is found by its class like the others.
    this.addCardItemViewSubcomponentFactoryProvider = new Provider<ViewBuilder_BindAddCardItemView.AddCardItemViewSubcomponent.Factory>() {
      @Override
      public ViewBuilder_BindAddCardItemView.AddCardItemViewSubcomponent.Factory get() {
        return new AddCardItemViewSubcomponentFactory();
      }
    };
    // The login, register and auth subcomponents that follow all set the Facebook and Google API
    // fields. Login and register also receive an AuthViewModelFactory.
    this.loginFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeLoginFragment$app_release.LoginFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeLoginFragment$app_release.LoginFragmentSubcomponent.Factory get() {
        return new LoginFragmentSubcomponentFactory();
      }
    };
    this.registerFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeRegisterFragment$app_release.RegisterFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeRegisterFragment$app_release.RegisterFragmentSubcomponent.Factory get() {
        return new RegisterFragmentSubcomponentFactory();
      }
    };
    this.authFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeAuthFragment$app_release.AuthFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeAuthFragment$app_release.AuthFragmentSubcomponent.Factory get() {
        return new AuthFragmentSubcomponentFactory();
      }
    };
    // The payment subcomponent is the only one that receives the billing client. Apart from that,
    // the client is used only by the user repository.
    this.paymentFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributePaymentFragment$app_release.PaymentFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributePaymentFragment$app_release.PaymentFragmentSubcomponent.Factory get() {
        return new PaymentFragmentSubcomponentFactory();
      }
    };
    this.settingsFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeSettingsFragment$app_release.SettingsFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeSettingsFragment$app_release.SettingsFragmentSubcomponent.Factory get() {
        return new SettingsFragmentSubcomponentFactory();
      }
    };
    this.onboardingFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeOnboardingFragment$app_release.OnboardingFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeOnboardingFragment$app_release.OnboardingFragmentSubcomponent.Factory get() {
        return new OnboardingFragmentSubcomponentFactory();
      }
    };
    // WebViewFragment's subcomponent sets no members. The entry gives the dispatching injector a
    // factory to find for that class, and its inject() call then does nothing.
    this.webViewFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeWebViewFragment$app_release.WebViewFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeWebViewFragment$app_release.WebViewFragmentSubcomponent.Factory get() {
        return new WebViewFragmentSubcomponentFactory();
      }
    };
    this.splashFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeSplashFragment$app_release.SplashFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeSplashFragment$app_release.SplashFragmentSubcomponent.Factory get() {
        return new SplashFragmentSubcomponentFactory();
      }
    };
    this.courseFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeCourseFragment$app_release.CourseFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeCourseFragment$app_release.CourseFragmentSubcomponent.Factory get() {
        return new CourseFragmentSubcomponentFactory();
      }
    };
    this.profileFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeProfileFragment$app_release.ProfileFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeProfileFragment$app_release.ProfileFragmentSubcomponent.Factory get() {
        return new ProfileFragmentSubcomponentFactory();
      }
    };
    this.decksFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeDecksFragment$app_release.DecksFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeDecksFragment$app_release.DecksFragmentSubcomponent.Factory get() {
        return new DecksFragmentSubcomponentFactory();
      }
    };
    this.cardListFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeCardsFragment$app_release.CardListFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeCardsFragment$app_release.CardListFragmentSubcomponent.Factory get() {
        return new CardListFragmentSubcomponentFactory();
      }
    };
    this.searchFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeSearchFragment$app_release.SearchFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeSearchFragment$app_release.SearchFragmentSubcomponent.Factory get() {
        return new SearchFragmentSubcomponentFactory();
      }
    };
    this.searchResultDeckFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeSearchResultDeckFragment$app_release.SearchResultDeckFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeSearchResultDeckFragment$app_release.SearchResultDeckFragmentSubcomponent.Factory get() {
        return new SearchResultDeckFragmentSubcomponentFactory();
      }
    };
    this.searchResultCardFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeSearchResultCardFragment$app_release.SearchResultCardFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeSearchResultCardFragment$app_release.SearchResultCardFragmentSubcomponent.Factory get() {
        return new SearchResultCardFragmentSubcomponentFactory();
      }
    };
    this.mainFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeMainFragment$app_release.MainFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeMainFragment$app_release.MainFragmentSubcomponent.Factory get() {
        return new MainFragmentSubcomponentFactory();
      }
    };
    this.manageCardsFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeManageCardsFragment$app_release.ManageCardsFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeManageCardsFragment$app_release.ManageCardsFragmentSubcomponent.Factory get() {
        return new ManageCardsFragmentSubcomponentFactory();
      }
    };
    // The entry is keyed to LearnDeckFragment even though the module class's name refers to a
    // learn card. The map key, not the module name, decides which instance type reaches this
    // factory.
    this.learnDeckFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeLearnCardFragment$app_release.LearnDeckFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeLearnCardFragment$app_release.LearnDeckFragmentSubcomponent.Factory get() {
        return new LearnDeckFragmentSubcomponentFactory();
      }
    };
    this.flagCardFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeFlagCardFragment$app_release.FlagCardFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeFlagCardFragment$app_release.FlagCardFragmentSubcomponent.Factory get() {
        return new FlagCardFragmentSubcomponentFactory();
      }
    };
    this.suggestChangesFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeSuggestChangesFragment$app_release.SuggestChangesFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeSuggestChangesFragment$app_release.SuggestChangesFragmentSubcomponent.Factory get() {
        return new SuggestChangesFragmentSubcomponentFactory();
      }
    };
    this.editLearnDeckFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeEditLearnDeckFragment$app_release.EditLearnDeckFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeEditLearnDeckFragment$app_release.EditLearnDeckFragmentSubcomponent.Factory get() {
        return new EditLearnDeckFragmentSubcomponentFactory();
      }
    };
    this.previewCardFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributePreviewCardFragment$app_release.PreviewCardFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributePreviewCardFragment$app_release.PreviewCardFragmentSubcomponent.Factory get() {
        return new PreviewCardFragmentSubcomponentFactory();
      }
    };
    this.streakFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeStreakFragment$app_release.StreakFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeStreakFragment$app_release.StreakFragmentSubcomponent.Factory get() {
        return new StreakFragmentSubcomponentFactory();
      }
    };
    this.inviteFriendFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeInviteFriendFragment$app_release.InviteFriendFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeInviteFriendFragment$app_release.InviteFriendFragmentSubcomponent.Factory get() {
        return new InviteFriendFragmentSubcomponentFactory();
      }
    };
    this.getMoreFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeGetMoreFragment$app_release.GetMoreFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeGetMoreFragment$app_release.GetMoreFragmentSubcomponent.Factory get() {
        return new GetMoreFragmentSubcomponentFactory();
      }
    };
    this.addCardsFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeAddCardsFragment$app_release.AddCardsFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeAddCardsFragment$app_release.AddCardsFragmentSubcomponent.Factory get() {
        return new AddCardsFragmentSubcomponentFactory();
      }
    };
    // UpgradeToPlusFragment, like WebViewFragment and FCMService, has a subcomponent whose
    // inject() sets nothing.
    this.upgradeToPlusFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeUpgradeToPlusFragment$app_release.UpgradeToPlusFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeUpgradeToPlusFragment$app_release.UpgradeToPlusFragmentSubcomponent.Factory get() {
        return new UpgradeToPlusFragmentSubcomponentFactory();
      }
    };
    this.heatMapFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeHeatMapFragment$app_release.HeatMapFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeHeatMapFragment$app_release.HeatMapFragmentSubcomponent.Factory get() {
        return new HeatMapFragmentSubcomponentFactory();
      }
    };
    this.addCardsListFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeAddCardsListFragment$app_release.AddCardsListFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeAddCardsListFragment$app_release.AddCardsListFragmentSubcomponent.Factory get() {
        return new AddCardsListFragmentSubcomponentFactory();
      }
    };
    // The factory provider for FCMService lives in FragmentModule alongside the fragment
    // contributions. Its subcomponent sets no members.
    this.fCMServiceSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeFCMService$app_release.FCMServiceSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeFCMService$app_release.FCMServiceSubcomponent.Factory get() {
        return new FCMServiceSubcomponentFactory();
      }
    };
    // Analytics and Gson depend only on their modules, so they are assigned first. Many later
    // bindings take them.
    this.provideAnalyticProvider = DoubleCheck.provider(ApplicationModule_ProvideAnalyticFactory.create(applicationModuleParam));
    this.provideGsonProvider = DoubleCheck.provider(NetworkModule_ProvideGsonFactory.create(networkModuleParam));
    // Wraps the application from the builder so it can be passed wherever a Provider is expected.
    // No DoubleCheck is needed because the instance already exists.
    this.applicationProvider = InstanceFactory.create(applicationParam);
    // Needs the application and Gson providers assigned above. Preferences then feed the base URL,
    // Retrofit, the user, FCM and learning repositories, and the deep-link, rate-popup and
    // debug-dialog interactors.
    this.provideRxPreferencesProvider = DoubleCheck.provider(ApplicationModule_ProvideRxPreferencesFactory.create(applicationModuleParam, applicationProvider, provideGsonProvider));
    // Left unscoped and takes preferences, so a fresh value comes from the module on each get().
    this.provideBaseUrlProvider = ApplicationModule_ProvideBaseUrlFactory.create(applicationModuleParam, provideRxPreferencesProvider);
    // Retrofit takes Gson, the application, the base URL provider and preferences. Because it is
    // scoped, it is built once, with whatever base URL the provider gives during that first build.
    // Later preference changes do not rebuild it within this component.
    this.provideRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitFactory.create(networkModuleParam, provideGsonProvider, applicationProvider, provideBaseUrlProvider, provideRxPreferencesProvider));
    // The API service is created once from the single Retrofit, so every repository and interactor
    // that takes it shares one service object.
    this.provideServiceProvider = DoubleCheck.provider(NetworkModule_ProvideServiceFactory.create(networkModuleParam, provideRetrofitProvider));
    // The billing client is built once from the application. The user repository and
    // PaymentFragment share it.
    this.provideRxPlayBillingProvider = DoubleCheck.provider(ApplicationModule_ProvideRxPlayBillingFactory.create(applicationModuleParam, applicationProvider));
    // Built once, on the first request from any DAO provider. All four DAO providers below are
    // handed this same provider.
    this.provideCardDatabaseProvider = DoubleCheck.provider(ApplicationModule_ProvideCardDatabaseFactory.create(applicationModuleParam, applicationProvider));
    // Must be assigned before the user repository, which is the next line and the first consumer
    // of this DAO.
    this.providePaymentDAOProvider = DoubleCheck.provider(ApplicationModule_ProvidePaymentDAOFactory.create(applicationModuleParam, provideCardDatabaseProvider));
    // Needs analytics, the service, billing, the UserDAO and preferences to be assigned already.
    // This is the single UserRepository shared across the graph.
    this.providePaymentRepositoryProvider = DoubleCheck.provider(ApplicationModule_ProvidePaymentRepositoryFactory.create(applicationModuleParam, provideAnalyticProvider, provideServiceProvider, provideRxPlayBillingProvider, providePaymentDAOProvider, provideRxPreferencesProvider));
    // Needs only the service and preferences. The application and MainActivity are the two
    // receivers of this repository.
    this.provideFCMRepositoryProvider = DoubleCheck.provider(ApplicationModule_ProvideFCMRepositoryFactory.create(applicationModuleParam, provideServiceProvider, provideRxPreferencesProvider));
    // Comes after the user repository because that repository does not take it. It must still
    // precede the learning repository and cardsRepositoryProvider, which both take the ContentDAO.
    this.provideCardDAOProvider = DoubleCheck.provider(ApplicationModule_ProvideCardDAOFactory.create(applicationModuleParam, provideCardDatabaseProvider));
    // The CourseDAO comes just before the course repository, which is the next line and its only
    // consumer.
    this.provideCourseDaoProvider = DoubleCheck.provider(ApplicationModule_ProvideCourseDaoFactory.create(applicationModuleParam, provideCardDatabaseProvider));
    // The course repository, built from the service and the CourseDAO, reaches the deep-link
    // interactor and all auth, user and settings view-model factories.
    this.provideCourseRepositoryProvider = DoubleCheck.provider(ApplicationModule_ProvideCourseRepositoryFactory.create(applicationModuleParam, provideServiceProvider, provideCourseDaoProvider));
    // The LearnDAO's single consumer is the learning repository, assigned a few lines below.
    this.provideLearnDAOProvider = DoubleCheck.provider(ApplicationModule_ProvideLearnDAOFactory.create(applicationModuleParam, provideCardDatabaseProvider));
    // The learn API and the file service depend only on the application. They are placed ahead of
    // the learning repository, which takes both.
    this.provideLearnAPIProvider = DoubleCheck.provider(ApplicationModule_ProvideLearnAPIFactory.create(applicationModuleParam, applicationProvider));
    this.loadFileServiceProvider = DoubleCheck.provider(ApplicationModule_LoadFileServiceFactory.create(applicationModuleParam, applicationProvider));
    // Takes analytics, the service, three DAOs, the learn API, preferences and the file service.
    // Every one of these must be assigned above, which is why it sits this late.
    this.provideLearningRepositoryProvider = DoubleCheck.provider(ApplicationModule_ProvideLearningRepositoryFactory.create(applicationModuleParam, provideAnalyticProvider, provideServiceProvider, provideLearnDAOProvider, providePaymentDAOProvider, provideCardDAOProvider, provideLearnAPIProvider, provideRxPreferencesProvider, loadFileServiceProvider));
    // Unscoped, so each get() constructs a new CardsRepository from the service, the ContentDAO
    // and the UserDAO.
    this.cardsRepositoryProvider = CardsRepository_Factory.create(provideServiceProvider, provideCardDAOProvider, providePaymentDAOProvider);
    // Scoped, so it is built once and keeps the cards repository it received during that first
    // build. It also takes the learning and user repositories, so it must follow both.
    this.provideSuggestionCardsInteractorProvider = DoubleCheck.provider(ApplicationModule_ProvideSuggestionCardsInteractorFactory.create(applicationModuleParam, provideServiceProvider, provideAnalyticProvider, provideLearningRepositoryProvider, providePaymentRepositoryProvider, cardsRepositoryProvider, loadFileServiceProvider));
    // Assembled from five earlier providers. The interactor is built at the first SplashActivity
    // injection that asks for it.
    this.provideDeepLinkInteractorProvider = DoubleCheck.provider(ApplicationModule_ProvideDeepLinkInteractorFactory.create(applicationModuleParam, provideServiceProvider, providePaymentRepositoryProvider, provideCourseRepositoryProvider, provideRxPreferencesProvider, provideAnalyticProvider));
    // The Facebook and Google API objects need no other bindings. The auth, login, register and
    // profile fragments receive them.
    this.provideFacebookApiProvider = DoubleCheck.provider(NetworkModule_ProvideFacebookApiFactory.create(networkModuleParam));
    this.provideGoogleApiProvider = DoubleCheck.provider(NetworkModule_ProvideGoogleApiFactory.create(networkModuleParam));
    // The rate-popup interactor depends only on preferences. It reaches screens through
    // UserViewModelFactory.
    this.ratePopupInteractorProvider = DoubleCheck.provider(ApplicationModule_RatePopupInteractorFactory.create(applicationModuleParam, provideRxPreferencesProvider));
    // The review manager is built from the application. OnboardingFragment and ProfileFragment
    // receive it.
    this.reviewManagerProvider = DoubleCheck.provider(ApplicationModule_ReviewManagerFactory.create(applicationModuleParam, applicationProvider));
    // Assigned last because it needs the suggestion-cards interactor, which in turn needs most of
    // the graph above.
    this.provideDebugDialogInteractorProvider = DoubleCheck.provider(ApplicationModule_ProvideDebugDialogInteractorFactory.create(applicationModuleParam, provideRxPreferencesProvider, provideSuggestionCardsInteractorProvider));
  }

  // Each call sets every listed field again. The singletons are the same objects each time, while
  // the dispatching injector and the decks and cards repositories are new objects.
  @Override
  public void inject(MMApplication application) {
    injectMMApplication(application);
  }

  // Sets the dispatching injector first, then analytics and the repositories, then preferences and
  // the suggestion interactor. Asking the learning repository or the suggestion interactor here
  // triggers the first build of the database, Retrofit and their dependencies, if nothing has done
  // so before.
  private MMApplication injectMMApplication(MMApplication instance) {
    // The application keeps this injector. Activities, fragments, the view and the service are
    // later injected through it by class lookup.
    MMApplication_MembersInjector.injectDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
    MMApplication_MembersInjector.injectAnalytics(instance, provideAnalyticProvider.get());
    MMApplication_MembersInjector.injectUserRepository(instance, providePaymentRepositoryProvider.get());
    MMApplication_MembersInjector.injectFcmRepository(instance, provideFCMRepositoryProvider.get());
    // These two repositories come from the helper methods rather than scoped providers, so the
    // application's copies are not the ones view-model factories get later.
    MMApplication_MembersInjector.injectDeckRepository(instance, getDecksRepository());
    MMApplication_MembersInjector.injectCardsRepository(instance, getCardsRepository());
    MMApplication_MembersInjector.injectCourseRepository(instance, provideCourseRepositoryProvider.get());
    MMApplication_MembersInjector.injectLearnRepository(instance, provideLearningRepositoryProvider.get());
    MMApplication_MembersInjector.injectPreferences(instance, provideRxPreferencesProvider.get());
    MMApplication_MembersInjector.injectSuggestionCardsInteractor(instance, provideSuggestionCardsInteractorProvider.get());
    return instance;
  }

  // Rejects a null activity with a NullPointerException before any subcomponent is made.
  private final class MainActivitySubcomponentFactory implements ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Factory {
    @Override
    public ActivityBuilder_BindMainActivity.MainActivitySubcomponent create(MainActivity activity) {
      Preconditions.checkNotNull(activity);
      return new MainActivitySubcomponentImpl(activity);
    }
  }

  // Holds no state of its own. The constructor ignores the activity, and inject() reads the outer
  // providers on each call.
  private final class MainActivitySubcomponentImpl implements ActivityBuilder_BindMainActivity.MainActivitySubcomponent {
    private MainActivitySubcomponentImpl(MainActivity activity) {


    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    /**
     * MainActivity receives the learning and user repositories, analytics and the FCM repository.
     * All four are the same singletons the application holds.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      MainActivity_MembersInjector.injectLearnRepository(instance, provideLearningRepositoryProvider.get());
      MainActivity_MembersInjector.injectUserRepository(instance, providePaymentRepositoryProvider.get());
      MainActivity_MembersInjector.injectAnalytics(instance, provideAnalyticProvider.get());
      MainActivity_MembersInjector.injectFcmRepository(instance, provideFCMRepositoryProvider.get());
      return instance;
    }
  }

  // Same null check as the other factories. A new subcomponent is returned for every
  // SplashActivity passed in.
  private final class SplashActivitySubcomponentFactory implements ActivityBuilder_BindSplashActivity.SplashActivitySubcomponent.Factory {
    @Override
    public ActivityBuilder_BindSplashActivity.SplashActivitySubcomponent create(SplashActivity activity) {
      Preconditions.checkNotNull(activity);
      return new SplashActivitySubcomponentImpl(activity);
    }
  }

  // Stateless. Each injection fetches the deep-link interactor from the outer scoped provider.
  private final class SplashActivitySubcomponentImpl implements ActivityBuilder_BindSplashActivity.SplashActivitySubcomponent {
    private SplashActivitySubcomponentImpl(SplashActivity activity) {


    }

    @Override
    public void inject(SplashActivity activity) {
      injectSplashActivity(activity);
    }

    /**
     * The first SplashActivity injection builds the deep-link interactor, unless something built
     * it earlier. Its inputs include Retrofit, the service, the user and course repositories, and
     * preferences.
     */
    private SplashActivity injectSplashActivity(SplashActivity instance) {
      SplashActivity_MembersInjector.injectDeepLinkInteractor(instance, provideDeepLinkInteractorProvider.get());
      return instance;
    }
  }

  // Null-checks the view, then returns a subcomponent used for exactly one inject call on that
  // view.
  private final class AddCardItemViewSubcomponentFactory implements ViewBuilder_BindAddCardItemView.AddCardItemViewSubcomponent.Factory {
    @Override
    public ViewBuilder_BindAddCardItemView.AddCardItemViewSubcomponent create(AddCardItemView view) {
      Preconditions.checkNotNull(view);
      return new AddCardItemViewSubcomponentImpl(view);
    }
  }

  // Stateless like the activity subcomponents. The view argument to the constructor is not stored.
  private final class AddCardItemViewSubcomponentImpl implements ViewBuilder_BindAddCardItemView.AddCardItemViewSubcomponent {
    private AddCardItemViewSubcomponentImpl(AddCardItemView view) {


    }

    @Override
    public void inject(AddCardItemView view) {
      injectAddCardItemView(view);
    }

    /**
     * The view gets the shared suggestion-cards interactor and preferences. Building that
     * interactor can cascade into the learning repository, the database and Retrofit on first use.
     */
    private AddCardItemView injectAddCardItemView(AddCardItemView instance) {
      AddCardItemView_MembersInjector.injectSuggestionsInteractor(instance, provideSuggestionCardsInteractorProvider.get());
      AddCardItemView_MembersInjector.injectPreferences(instance, provideRxPreferencesProvider.get());
      return instance;
    }
  }

  // Throws on a null LoginFragment, otherwise hands back a new subcomponent for it.
  private final class LoginFragmentSubcomponentFactory implements FragmentModule_ContributeLoginFragment$app_release.LoginFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeLoginFragment$app_release.LoginFragmentSubcomponent create(LoginFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new LoginFragmentSubcomponentImpl(fragment);
    }
  }

  // Holds nothing. Each inject() builds its own AuthViewModelFactory.
  private final class LoginFragmentSubcomponentImpl implements FragmentModule_ContributeLoginFragment$app_release.LoginFragmentSubcomponent {
    private LoginFragmentSubcomponentImpl(LoginFragment fragment) {


    }

    @Override
    public void inject(LoginFragment fragment) {
      injectLoginFragment(fragment);
    }

    /**
     * Builds a new factory on every call, passing the application object and three singletons
     * (analytics, the course repository and the user repository).
     */
    private AuthViewModelFactory getAuthViewModelFactory() {
      return new AuthViewModelFactory(application, provideAnalyticProvider.get(), provideCourseRepositoryProvider.get(), providePaymentRepositoryProvider.get());
    }

    /**
     * The two AuthFragment injector calls set the Facebook and Google API fields. The
     * LoginFragment injector then sets analytics and the view-model factory, so all four fields
     * are filled before this method returns.
     */
    private LoginFragment injectLoginFragment(LoginFragment instance) {
      AuthFragment_MembersInjector.injectFacebookApi(instance, provideFacebookApiProvider.get());
      AuthFragment_MembersInjector.injectGoogleApi(instance, provideGoogleApiProvider.get());
      LoginFragment_MembersInjector.injectAnalytics(instance, provideAnalyticProvider.get());
      LoginFragment_MembersInjector.injectViewModelFactory(instance, getAuthViewModelFactory());
      return instance;
    }
  }

  // Null-checks the RegisterFragment and returns a new subcomponent for it.
  private final class RegisterFragmentSubcomponentFactory implements FragmentModule_ContributeRegisterFragment$app_release.RegisterFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeRegisterFragment$app_release.RegisterFragmentSubcomponent create(RegisterFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new RegisterFragmentSubcomponentImpl(fragment);
    }
  }

  // Same shape as the login subcomponent. Nothing is stored, and every dependency is read at
  // injection time.
  private final class RegisterFragmentSubcomponentImpl implements FragmentModule_ContributeRegisterFragment$app_release.RegisterFragmentSubcomponent {
    private RegisterFragmentSubcomponentImpl(RegisterFragment fragment) {


    }

    @Override
    public void inject(RegisterFragment fragment) {
      injectRegisterFragment(fragment);
    }

    /**
     * Every call makes a new AuthViewModelFactory, even though the four things passed to it are
     * the same objects each time.
     */
    private AuthViewModelFactory getAuthViewModelFactory() {
      return new AuthViewModelFactory(application, provideAnalyticProvider.get(), provideCourseRepositoryProvider.get(), providePaymentRepositoryProvider.get());
    }

    /**
     * Sets the two API fields through the AuthFragment injector, then analytics and the view-model
     * factory through the RegisterFragment injector.
     */
    private RegisterFragment injectRegisterFragment(RegisterFragment instance) {
      AuthFragment_MembersInjector.injectFacebookApi(instance, provideFacebookApiProvider.get());
      AuthFragment_MembersInjector.injectGoogleApi(instance, provideGoogleApiProvider.get());
      RegisterFragment_MembersInjector.injectAnalytics(instance, provideAnalyticProvider.get());
      RegisterFragment_MembersInjector.injectViewModelFactory(instance, getAuthViewModelFactory());
      return instance;
    }
  }

  // Null-checks the AuthFragment and wraps it in a new subcomponent.
  private final class AuthFragmentSubcomponentFactory implements FragmentModule_ContributeAuthFragment$app_release.AuthFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeAuthFragment$app_release.AuthFragmentSubcomponent create(AuthFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new AuthFragmentSubcomponentImpl(fragment);
    }
  }

  // Stateless; the constructor argument is dropped.
  private final class AuthFragmentSubcomponentImpl implements FragmentModule_ContributeAuthFragment$app_release.AuthFragmentSubcomponent {
    private AuthFragmentSubcomponentImpl(AuthFragment fragment) {


    }

    @Override
    public void inject(AuthFragment fragment) {
      injectAuthFragment(fragment);
    }

    /**
     * AuthFragment gets only the two API objects and no view-model factory, unlike LoginFragment
     * and RegisterFragment.
     */
    private AuthFragment injectAuthFragment(AuthFragment instance) {
      AuthFragment_MembersInjector.injectFacebookApi(instance, provideFacebookApiProvider.get());
      AuthFragment_MembersInjector.injectGoogleApi(instance, provideGoogleApiProvider.get());
      return instance;
    }
  }

  // Rejects a null PaymentFragment, otherwise returns a new subcomponent.
  private final class PaymentFragmentSubcomponentFactory implements FragmentModule_ContributePaymentFragment$app_release.PaymentFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributePaymentFragment$app_release.PaymentFragmentSubcomponent create(PaymentFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new PaymentFragmentSubcomponentImpl(fragment);
    }
  }

  // Keeps no state. Each inject() creates its own UserViewModelFactory.
  private final class PaymentFragmentSubcomponentImpl implements FragmentModule_ContributePaymentFragment$app_release.PaymentFragmentSubcomponent {
    private PaymentFragmentSubcomponentImpl(PaymentFragment fragment) {


    }

    @Override
    public void inject(PaymentFragment fragment) {
      injectPaymentFragment(fragment);
    }

    /**
     * Passes six singletons: analytics, the user, course and learning repositories, preferences
     * and the rate-popup interactor. Calling it builds the learning repository and its inputs if
     * they do not exist yet.
     */
    private UserViewModelFactory getUserViewModelFactory() {
      return new UserViewModelFactory(provideAnalyticProvider.get(), providePaymentRepositoryProvider.get(), provideCourseRepositoryProvider.get(), provideLearningRepositoryProvider.get(), provideRxPreferencesProvider.get(), ratePopupInteractorProvider.get());
    }

    /**
     * The view-model factory is set first, then the billing client, which is the same one the user
     * repository holds.
     */
    private PaymentFragment injectPaymentFragment(PaymentFragment instance) {
      PaymentFragment_MembersInjector.injectViewModelFactory(instance, getUserViewModelFactory());
      PaymentFragment_MembersInjector.injectRxBilling(instance, provideRxPlayBillingProvider.get());
      return instance;
    }
  }

  // Null-checks the SettingsFragment and returns a new subcomponent.
  private final class SettingsFragmentSubcomponentFactory implements FragmentModule_ContributeSettingsFragment$app_release.SettingsFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeSettingsFragment$app_release.SettingsFragmentSubcomponent create(SettingsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SettingsFragmentSubcomponentImpl(fragment);
    }
  }

  // Stateless; the fragment passed in is not kept.
  private final class SettingsFragmentSubcomponentImpl implements FragmentModule_ContributeSettingsFragment$app_release.SettingsFragmentSubcomponent {
    private SettingsFragmentSubcomponentImpl(SettingsFragment fragment) {


    }

    @Override
    public void inject(SettingsFragment fragment) {
      injectSettingsFragment(fragment);
    }

    /**
     * Takes analytics, the user and course repositories, the application object and the file
     * service. The learning repository is not among them, so settings screens do not force it to
     * be built.
     */
    private SettingsViewModelFactory getSettingsViewModelFactory() {
      return new SettingsViewModelFactory(provideAnalyticProvider.get(), providePaymentRepositoryProvider.get(), provideCourseRepositoryProvider.get(), application, loadFileServiceProvider.get());
    }

    /**
     * The settings view-model factory is the single member set.
     */
    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      SettingsFragment_MembersInjector.injectViewModelFactory(instance, getSettingsViewModelFactory());
      return instance;
    }
  }

  // Throws on a null OnboardingFragment, otherwise returns a fresh subcomponent.
  private final class OnboardingFragmentSubcomponentFactory implements FragmentModule_ContributeOnboardingFragment$app_release.OnboardingFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeOnboardingFragment$app_release.OnboardingFragmentSubcomponent create(OnboardingFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new OnboardingFragmentSubcomponentImpl(fragment);
    }
  }

  // Holds nothing. The view-model factory is made during inject().
  private final class OnboardingFragmentSubcomponentImpl implements FragmentModule_ContributeOnboardingFragment$app_release.OnboardingFragmentSubcomponent {
    private OnboardingFragmentSubcomponentImpl(OnboardingFragment fragment) {


    }

    @Override
    public void inject(OnboardingFragment fragment) {
      injectOnboardingFragment(fragment);
    }

    /**
     * Builds the same kind of auth view-model factory as login, register and splash, with the same
     * four arguments.
     */
    private AuthViewModelFactory getAuthViewModelFactory() {
      return new AuthViewModelFactory(application, provideAnalyticProvider.get(), provideCourseRepositoryProvider.get(), providePaymentRepositoryProvider.get());
    }

    /**
     * Onboarding gets the auth view-model factory and the shared review manager, which is built
     * from the application on first use.
     */
    private OnboardingFragment injectOnboardingFragment(OnboardingFragment instance) {
      OnboardingFragment_MembersInjector.injectViewModelFactory(instance, getAuthViewModelFactory());
      OnboardingFragment_MembersInjector.injectReviewManager(instance, reviewManagerProvider.get());
      return instance;
    }
  }

  // Null-checks the WebViewFragment before creating its subcomponent.
  private final class WebViewFragmentSubcomponentFactory implements FragmentModule_ContributeWebViewFragment$app_release.WebViewFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeWebViewFragment$app_release.WebViewFragmentSubcomponent create(WebViewFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new WebViewFragmentSubcomponentImpl(fragment);
    }
  }

  // The constructor discards the fragment, and the inject() below sets no members.
  private final class WebViewFragmentSubcomponentImpl implements FragmentModule_ContributeWebViewFragment$app_release.WebViewFragmentSubcomponent {
    private WebViewFragmentSubcomponentImpl(WebViewFragment fragment) {


    }

    /**
     * Sets no members. Calling it only confirms the class has an entry in the dispatching map.
     */
    @Override
    public void inject(WebViewFragment fragment) {
    }
  }

  // Returns a new subcomponent for each non-null SplashFragment.
  private final class SplashFragmentSubcomponentFactory implements FragmentModule_ContributeSplashFragment$app_release.SplashFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeSplashFragment$app_release.SplashFragmentSubcomponent create(SplashFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SplashFragmentSubcomponentImpl(fragment);
    }
  }

  // Stateless; every dependency is read from the outer providers at injection time.
  private final class SplashFragmentSubcomponentImpl implements FragmentModule_ContributeSplashFragment$app_release.SplashFragmentSubcomponent {
    private SplashFragmentSubcomponentImpl(SplashFragment fragment) {


    }

    @Override
    public void inject(SplashFragment fragment) {
      injectSplashFragment(fragment);
    }

    /**
     * New factory per call, built from the application object, analytics, and the course and user
     * repositories.
     */
    private AuthViewModelFactory getAuthViewModelFactory() {
      return new AuthViewModelFactory(application, provideAnalyticProvider.get(), provideCourseRepositoryProvider.get(), providePaymentRepositoryProvider.get());
    }

    /**
     * The auth view-model factory is the single member set here.
     */
    private SplashFragment injectSplashFragment(SplashFragment instance) {
      SplashFragment_MembersInjector.injectViewModelFactory(instance, getAuthViewModelFactory());
      return instance;
    }
  }

  // Null-checks the CourseFragment and returns a new subcomponent.
  private final class CourseFragmentSubcomponentFactory implements FragmentModule_ContributeCourseFragment$app_release.CourseFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeCourseFragment$app_release.CourseFragmentSubcomponent create(CourseFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new CourseFragmentSubcomponentImpl(fragment);
    }
  }

  // Keeps nothing. The user view-model factory is built inside inject().
  private final class CourseFragmentSubcomponentImpl implements FragmentModule_ContributeCourseFragment$app_release.CourseFragmentSubcomponent {
    private CourseFragmentSubcomponentImpl(CourseFragment fragment) {


    }

    @Override
    public void inject(CourseFragment fragment) {
      injectCourseFragment(fragment);
    }

    /**
     * Same six arguments as every UserViewModelFactory in this class. Only the factory object
     * itself is new.
     */
    private UserViewModelFactory getUserViewModelFactory() {
      return new UserViewModelFactory(provideAnalyticProvider.get(), providePaymentRepositoryProvider.get(), provideCourseRepositoryProvider.get(), provideLearningRepositoryProvider.get(), provideRxPreferencesProvider.get(), ratePopupInteractorProvider.get());
    }

    /**
     * Analytics is set first, then the view-model factory. Both are independent setters, so their
     * order does not change the result.
     */
    private CourseFragment injectCourseFragment(CourseFragment instance) {
      CourseFragment_MembersInjector.injectAnalytics(instance, provideAnalyticProvider.get());
      CourseFragment_MembersInjector.injectViewModelFactory(instance, getUserViewModelFactory());
      return instance;
    }
  }

  // Null-checks the ProfileFragment and returns a new subcomponent for it.
  private final class ProfileFragmentSubcomponentFactory implements FragmentModule_ContributeProfileFragment$app_release.ProfileFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeProfileFragment$app_release.ProfileFragmentSubcomponent create(ProfileFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ProfileFragmentSubcomponentImpl(fragment);
    }
  }

  // Stateless; the fragment argument is ignored.
  private final class ProfileFragmentSubcomponentImpl implements FragmentModule_ContributeProfileFragment$app_release.ProfileFragmentSubcomponent {
    private ProfileFragmentSubcomponentImpl(ProfileFragment fragment) {


    }

    @Override
    public void inject(ProfileFragment fragment) {
      injectProfileFragment(fragment);
    }

    /**
     * Profile uses the settings view-model factory rather than the user one, so it also receives
     * the application object and the file service.
     */
    private SettingsViewModelFactory getSettingsViewModelFactory() {
      return new SettingsViewModelFactory(provideAnalyticProvider.get(), providePaymentRepositoryProvider.get(), provideCourseRepositoryProvider.get(), application, loadFileServiceProvider.get());
    }

    /**
     * Profile gets four members: both API objects, the review manager and the settings view-model
     * factory. It is the only fragment here that takes the review manager together with the social
     * APIs.
     */
    private ProfileFragment injectProfileFragment(ProfileFragment instance) {
      ProfileFragment_MembersInjector.injectGoogleApi(instance, provideGoogleApiProvider.get());
      ProfileFragment_MembersInjector.injectFacebookApi(instance, provideFacebookApiProvider.get());
      ProfileFragment_MembersInjector.injectReviewManager(instance, reviewManagerProvider.get());
      ProfileFragment_MembersInjector.injectViewModelFactory(instance, getSettingsViewModelFactory());
      return instance;
    }
  }

  // Throws on a null DecksFragment, otherwise returns a new subcomponent.
  private final class DecksFragmentSubcomponentFactory implements FragmentModule_ContributeDecksFragment$app_release.DecksFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeDecksFragment$app_release.DecksFragmentSubcomponent create(DecksFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new DecksFragmentSubcomponentImpl(fragment);
    }
  }

  // Holds no state. The learn view-model factory is rebuilt on each inject().
  private final class DecksFragmentSubcomponentImpl implements FragmentModule_ContributeDecksFragment$app_release.DecksFragmentSubcomponent {
    private DecksFragmentSubcomponentImpl(DecksFragment fragment) {


    }

    @Override
    public void inject(DecksFragment fragment) {
      injectDecksFragment(fragment);
    }

    /**
     * Takes seven arguments. The decks and cards repositories come from the helper methods, so
     * each factory holds its own new copies, while analytics, the learning and user repositories,
     * preferences and the suggestion interactor are shared.
     */
    private LearnViewModelFactory getLearnViewModelFactory() {
      return new LearnViewModelFactory(provideAnalyticProvider.get(), getDecksRepository(), getCardsRepository(), provideLearningRepositoryProvider.get(), providePaymentRepositoryProvider.get(), provideRxPreferencesProvider.get(), provideSuggestionCardsInteractorProvider.get());
    }

    /**
     * The view-model factory is set before analytics. Both come from this subcomponent's own calls
     * to the outer providers.
     */
    private DecksFragment injectDecksFragment(DecksFragment instance) {
      DecksFragment_MembersInjector.injectViewModelFactory(instance, getLearnViewModelFactory());
      DecksFragment_MembersInjector.injectAnalytics(instance, provideAnalyticProvider.get());
      return instance;
    }
  }

  // Null-checks the CardListFragment before wrapping it.
  private final class CardListFragmentSubcomponentFactory implements FragmentModule_ContributeCardsFragment$app_release.CardListFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeCardsFragment$app_release.CardListFragmentSubcomponent create(CardListFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new CardListFragmentSubcomponentImpl(fragment);
    }
  }

  // Stateless; nothing from the constructor argument is kept.
  private final class CardListFragmentSubcomponentImpl implements FragmentModule_ContributeCardsFragment$app_release.CardListFragmentSubcomponent {
    private CardListFragmentSubcomponentImpl(CardListFragment fragment) {


    }

    @Override
    public void inject(CardListFragment fragment) {
      injectCardListFragment(fragment);
    }

    /**
     * Each call makes one new decks repository, one new cards repository and one new factory. A
     * CardListFragment injected twice therefore ends up with two unrelated sets.
     */
    private LearnViewModelFactory getLearnViewModelFactory() {
      return new LearnViewModelFactory(provideAnalyticProvider.get(), getDecksRepository(), getCardsRepository(), provideLearningRepositoryProvider.get(), providePaymentRepositoryProvider.get(), provideRxPreferencesProvider.get(), provideSuggestionCardsInteractorProvider.get());
    }

    /**
     * Analytics is set first, then the learn view-model factory.
     */
    private CardListFragment injectCardListFragment(CardListFragment instance) {
      CardListFragment_MembersInjector.injectAnalytics(instance, provideAnalyticProvider.get());
      CardListFragment_MembersInjector.injectViewModelFactory(instance, getLearnViewModelFactory());
      return instance;
    }
  }

  // Returns a new subcomponent for a non-null SearchFragment and throws otherwise.
  private final class SearchFragmentSubcomponentFactory implements FragmentModule_ContributeSearchFragment$app_release.SearchFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeSearchFragment$app_release.SearchFragmentSubcomponent create(SearchFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SearchFragmentSubcomponentImpl(fragment);
    }
  }

  // Keeps no fields; all work happens in inject().
  private final class SearchFragmentSubcomponentImpl implements FragmentModule_ContributeSearchFragment$app_release.SearchFragmentSubcomponent {
    private SearchFragmentSubcomponentImpl(SearchFragment fragment) {


    }

    @Override
    public void inject(SearchFragment fragment) {
      injectSearchFragment(fragment);
    }

    /**
     * Identical construction to the other learn view-model factories. The suggestion interactor
     * passed in is the shared one.
     */
    private LearnViewModelFactory getLearnViewModelFactory() {
      return new LearnViewModelFactory(provideAnalyticProvider.get(), getDecksRepository(), getCardsRepository(), provideLearningRepositoryProvider.get(), providePaymentRepositoryProvider.get(), provideRxPreferencesProvider.get(), provideSuggestionCardsInteractorProvider.get());
    }

    /**
     * The search screen receives only its view-model factory.
     */
    private SearchFragment injectSearchFragment(SearchFragment instance) {
      SearchFragment_MembersInjector.injectViewModelFactory(instance, getLearnViewModelFactory());
      return instance;
    }
  }

  // Null-checks the SearchResultDeckFragment and builds its subcomponent.
  private final class SearchResultDeckFragmentSubcomponentFactory implements FragmentModule_ContributeSearchResultDeckFragment$app_release.SearchResultDeckFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeSearchResultDeckFragment$app_release.SearchResultDeckFragmentSubcomponent create(SearchResultDeckFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SearchResultDeckFragmentSubcomponentImpl(fragment);
    }
  }

  // Stateless; the constructor argument is not stored.
  private final class SearchResultDeckFragmentSubcomponentImpl implements FragmentModule_ContributeSearchResultDeckFragment$app_release.SearchResultDeckFragmentSubcomponent {
    private SearchResultDeckFragmentSubcomponentImpl(SearchResultDeckFragment fragment) {


    }

    @Override
    public void inject(SearchResultDeckFragment fragment) {
      injectSearchResultDeckFragment(fragment);
    }

    /**
     * Builds a learn view-model factory with its own decks and cards repositories, made by the
     * outer helper methods.
     */
    private LearnViewModelFactory getLearnViewModelFactory() {
      return new LearnViewModelFactory(provideAnalyticProvider.get(), getDecksRepository(), getCardsRepository(), provideLearningRepositoryProvider.get(), providePaymentRepositoryProvider.get(), provideRxPreferencesProvider.get(), provideSuggestionCardsInteractorProvider.get());
    }

    /**
     * Sets the single view-model factory member.
     */
    private SearchResultDeckFragment injectSearchResultDeckFragment(SearchResultDeckFragment instance) {
      SearchResultDeckFragment_MembersInjector.injectViewModelFactory(instance, getLearnViewModelFactory());
      return instance;
    }
  }

  // Throws on a null SearchResultCardFragment, otherwise returns a new subcomponent.
  private final class SearchResultCardFragmentSubcomponentFactory implements FragmentModule_ContributeSearchResultCardFragment$app_release.SearchResultCardFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeSearchResultCardFragment$app_release.SearchResultCardFragmentSubcomponent create(SearchResultCardFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SearchResultCardFragmentSubcomponentImpl(fragment);
    }
  }

  // Holds nothing between calls.
  private final class SearchResultCardFragmentSubcomponentImpl implements FragmentModule_ContributeSearchResultCardFragment$app_release.SearchResultCardFragmentSubcomponent {
    private SearchResultCardFragmentSubcomponentImpl(SearchResultCardFragment fragment) {


    }

    @Override
    public void inject(SearchResultCardFragment fragment) {
      injectSearchResultCardFragment(fragment);
    }

    /**
     * Same seven inputs as the other learn factories. Only the two repositories and the factory
     * are new objects.
     */
    private LearnViewModelFactory getLearnViewModelFactory() {
      return new LearnViewModelFactory(provideAnalyticProvider.get(), getDecksRepository(), getCardsRepository(), provideLearningRepositoryProvider.get(), providePaymentRepositoryProvider.get(), provideRxPreferencesProvider.get(), provideSuggestionCardsInteractorProvider.get());
    }

    /**
     * The view-model factory is the only member set for this fragment.
     */
    private SearchResultCardFragment injectSearchResultCardFragment(SearchResultCardFragment instance) {
      SearchResultCardFragment_MembersInjector.injectViewModelFactory(instance, getLearnViewModelFactory());
      return instance;
    }
  }

  // Null-checks the MainFragment and returns a subcomponent for it.
  private final class MainFragmentSubcomponentFactory implements FragmentModule_ContributeMainFragment$app_release.MainFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeMainFragment$app_release.MainFragmentSubcomponent create(MainFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new MainFragmentSubcomponentImpl(fragment);
    }
  }

  // Stateless; dependencies are fetched when inject() runs.
  private final class MainFragmentSubcomponentImpl implements FragmentModule_ContributeMainFragment$app_release.MainFragmentSubcomponent {
    private MainFragmentSubcomponentImpl(MainFragment fragment) {


    }

    @Override
    public void inject(MainFragment fragment) {
      injectMainFragment(fragment);
    }

    /**
     * Builds the user view-model factory from six shared singletons.
     */
    private UserViewModelFactory getUserViewModelFactory() {
      return new UserViewModelFactory(provideAnalyticProvider.get(), providePaymentRepositoryProvider.get(), provideCourseRepositoryProvider.get(), provideLearningRepositoryProvider.get(), provideRxPreferencesProvider.get(), ratePopupInteractorProvider.get());
    }

    /**
     * MainFragment also receives preferences and the debug-dialog interactor. The first of these
     * injections builds that interactor and, through it, the suggestion-cards interactor, if they
     * do not exist yet.
     */
    private MainFragment injectMainFragment(MainFragment instance) {
      MainFragment_MembersInjector.injectViewModelFactory(instance, getUserViewModelFactory());
      MainFragment_MembersInjector.injectPreferences(instance, provideRxPreferencesProvider.get());
      MainFragment_MembersInjector.injectDebugDialogInteractor(instance, provideDebugDialogInteractorProvider.get());
      return instance;
    }
  }

  // Rejects a null ManageCardsFragment before creating its subcomponent.
  private final class ManageCardsFragmentSubcomponentFactory implements FragmentModule_ContributeManageCardsFragment$app_release.ManageCardsFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeManageCardsFragment$app_release.ManageCardsFragmentSubcomponent create(ManageCardsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ManageCardsFragmentSubcomponentImpl(fragment);
    }
  }

  // Keeps no fields; the fragment passed to the constructor is dropped.
  private final class ManageCardsFragmentSubcomponentImpl implements FragmentModule_ContributeManageCardsFragment$app_release.ManageCardsFragmentSubcomponent {
    private ManageCardsFragmentSubcomponentImpl(ManageCardsFragment fragment) {


    }

    @Override
    public void inject(ManageCardsFragment fragment) {
      injectManageCardsFragment(fragment);
    }

    /**
     * The user view-model factory, not the learn one, even though this screen deals with cards. No
     * decks or cards repository is created here.
     */
    private UserViewModelFactory getUserViewModelFactory() {
      return new UserViewModelFactory(provideAnalyticProvider.get(), providePaymentRepositoryProvider.get(), provideCourseRepositoryProvider.get(), provideLearningRepositoryProvider.get(), provideRxPreferencesProvider.get(), ratePopupInteractorProvider.get());
    }

    /**
     * Analytics first, then the user view-model factory.
     */
    private ManageCardsFragment injectManageCardsFragment(ManageCardsFragment instance) {
      ManageCardsFragment_MembersInjector.injectAnalytics(instance, provideAnalyticProvider.get());
      ManageCardsFragment_MembersInjector.injectViewModelFactory(instance, getUserViewModelFactory());
      return instance;
    }
  }

  // Null-checks the LearnDeckFragment and returns a new subcomponent.
  private final class LearnDeckFragmentSubcomponentFactory implements FragmentModule_ContributeLearnCardFragment$app_release.LearnDeckFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeLearnCardFragment$app_release.LearnDeckFragmentSubcomponent create(LearnDeckFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new LearnDeckFragmentSubcomponentImpl(fragment);
    }
  }

  // Stateless; a learn view-model factory is made per inject().
  private final class LearnDeckFragmentSubcomponentImpl implements FragmentModule_ContributeLearnCardFragment$app_release.LearnDeckFragmentSubcomponent {
    private LearnDeckFragmentSubcomponentImpl(LearnDeckFragment fragment) {


    }

    @Override
    public void inject(LearnDeckFragment fragment) {
      injectLearnDeckFragment(fragment);
    }

    /**
     * Builds the learn factory with new decks and cards repositories and the shared remaining
     * inputs.
     */
    private LearnViewModelFactory getLearnViewModelFactory() {
      return new LearnViewModelFactory(provideAnalyticProvider.get(), getDecksRepository(), getCardsRepository(), provideLearningRepositoryProvider.get(), providePaymentRepositoryProvider.get(), provideRxPreferencesProvider.get(), provideSuggestionCardsInteractorProvider.get());
    }

    /**
     * The learn deck screen gets three members: the view-model factory, analytics and preferences,
     * set in that order.
     */
    private LearnDeckFragment injectLearnDeckFragment(LearnDeckFragment instance) {
      LearnDeckFragment_MembersInjector.injectViewModelFactory(instance, getLearnViewModelFactory());
      LearnDeckFragment_MembersInjector.injectAnalytics(instance, provideAnalyticProvider.get());
      LearnDeckFragment_MembersInjector.injectPreferences(instance, provideRxPreferencesProvider.get());
      return instance;
    }
  }

  // Throws on a null FlagCardFragment, otherwise returns a fresh subcomponent.
  private final class FlagCardFragmentSubcomponentFactory implements FragmentModule_ContributeFlagCardFragment$app_release.FlagCardFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeFlagCardFragment$app_release.FlagCardFragmentSubcomponent create(FlagCardFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new FlagCardFragmentSubcomponentImpl(fragment);
    }
  }

  // Holds nothing from construction.
  private final class FlagCardFragmentSubcomponentImpl implements FragmentModule_ContributeFlagCardFragment$app_release.FlagCardFragmentSubcomponent {
    private FlagCardFragmentSubcomponentImpl(FlagCardFragment fragment) {


    }

    @Override
    public void inject(FlagCardFragment fragment) {
      injectFlagCardFragment(fragment);
    }

    /**
     * Same learn view-model factory construction as the other card and deck screens.
     */
    private LearnViewModelFactory getLearnViewModelFactory() {
      return new LearnViewModelFactory(provideAnalyticProvider.get(), getDecksRepository(), getCardsRepository(), provideLearningRepositoryProvider.get(), providePaymentRepositoryProvider.get(), provideRxPreferencesProvider.get(), provideSuggestionCardsInteractorProvider.get());
    }

    /**
     * Sets only the view-model factory.
     */
    private FlagCardFragment injectFlagCardFragment(FlagCardFragment instance) {
      FlagCardFragment_MembersInjector.injectViewModelFactory(instance, getLearnViewModelFactory());
      return instance;
    }
  }

  // Null-checks the SuggestChangesFragment before creating its subcomponent.
  private final class SuggestChangesFragmentSubcomponentFactory implements FragmentModule_ContributeSuggestChangesFragment$app_release.SuggestChangesFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeSuggestChangesFragment$app_release.SuggestChangesFragmentSubcomponent create(SuggestChangesFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SuggestChangesFragmentSubcomponentImpl(fragment);
    }
  }

  // Stateless; everything comes from outer providers at injection time.
  private final class SuggestChangesFragmentSubcomponentImpl implements FragmentModule_ContributeSuggestChangesFragment$app_release.SuggestChangesFragmentSubcomponent {
    private SuggestChangesFragmentSubcomponentImpl(SuggestChangesFragment fragment) {


    }

    @Override
    public void inject(SuggestChangesFragment fragment) {
      injectSuggestChangesFragment(fragment);
    }

    /**
     * New factory and new decks and cards repositories on each call. The suggestion interactor is
     * the single shared one.
     */
    private LearnViewModelFactory getLearnViewModelFactory() {
      return new LearnViewModelFactory(provideAnalyticProvider.get(), getDecksRepository(), getCardsRepository(), provideLearningRepositoryProvider.get(), providePaymentRepositoryProvider.get(), provideRxPreferencesProvider.get(), provideSuggestionCardsInteractorProvider.get());
    }

    /**
     * The view-model factory is the single member set.
     */
    private SuggestChangesFragment injectSuggestChangesFragment(SuggestChangesFragment instance) {
      SuggestChangesFragment_MembersInjector.injectViewModelFactory(instance, getLearnViewModelFactory());
      return instance;
    }
  }

  // Rejects a null EditLearnDeckFragment, otherwise returns a new subcomponent.
  private final class EditLearnDeckFragmentSubcomponentFactory implements FragmentModule_ContributeEditLearnDeckFragment$app_release.EditLearnDeckFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeEditLearnDeckFragment$app_release.EditLearnDeckFragmentSubcomponent create(EditLearnDeckFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new EditLearnDeckFragmentSubcomponentImpl(fragment);
    }
  }

  // Keeps no state between injections.
  private final class EditLearnDeckFragmentSubcomponentImpl implements FragmentModule_ContributeEditLearnDeckFragment$app_release.EditLearnDeckFragmentSubcomponent {
    private EditLearnDeckFragmentSubcomponentImpl(EditLearnDeckFragment fragment) {


    }

    @Override
    public void inject(EditLearnDeckFragment fragment) {
      injectEditLearnDeckFragment(fragment);
    }

    /**
     * Builds the learn view-model factory the same way as the learn deck screen.
     */
    private LearnViewModelFactory getLearnViewModelFactory() {
      return new LearnViewModelFactory(provideAnalyticProvider.get(), getDecksRepository(), getCardsRepository(), provideLearningRepositoryProvider.get(), providePaymentRepositoryProvider.get(), provideRxPreferencesProvider.get(), provideSuggestionCardsInteractorProvider.get());
    }

    /**
     * Analytics is set before the view-model factory. The learn deck screen sets them in the
     * opposite order, which has no effect because the setters are independent.
     */
    private EditLearnDeckFragment injectEditLearnDeckFragment(EditLearnDeckFragment instance) {
      EditLearnDeckFragment_MembersInjector.injectAnalytics(instance, provideAnalyticProvider.get());
      EditLearnDeckFragment_MembersInjector.injectViewModelFactory(instance, getLearnViewModelFactory());
      return instance;
    }
  }

  // Null-checks the PreviewCardFragment and wraps it.
  private final class PreviewCardFragmentSubcomponentFactory implements FragmentModule_ContributePreviewCardFragment$app_release.PreviewCardFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributePreviewCardFragment$app_release.PreviewCardFragmentSubcomponent create(PreviewCardFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new PreviewCardFragmentSubcomponentImpl(fragment);
    }
  }

  // Stateless; the constructor ignores its argument.
  private final class PreviewCardFragmentSubcomponentImpl implements FragmentModule_ContributePreviewCardFragment$app_release.PreviewCardFragmentSubcomponent {
    private PreviewCardFragmentSubcomponentImpl(PreviewCardFragment fragment) {


    }

    @Override
    public void inject(PreviewCardFragment fragment) {
      injectPreviewCardFragment(fragment);
    }

    /**
     * Seven-argument learn factory with its own decks and cards repositories.
     */
    private LearnViewModelFactory getLearnViewModelFactory() {
      return new LearnViewModelFactory(provideAnalyticProvider.get(), getDecksRepository(), getCardsRepository(), provideLearningRepositoryProvider.get(), providePaymentRepositoryProvider.get(), provideRxPreferencesProvider.get(), provideSuggestionCardsInteractorProvider.get());
    }

    /**
     * Analytics, then the view-model factory.
     */
    private PreviewCardFragment injectPreviewCardFragment(PreviewCardFragment instance) {
      PreviewCardFragment_MembersInjector.injectAnalytics(instance, provideAnalyticProvider.get());
      PreviewCardFragment_MembersInjector.injectViewModelFactory(instance, getLearnViewModelFactory());
      return instance;
    }
  }

  // Returns a new subcomponent for each non-null StreakFragment.
  private final class StreakFragmentSubcomponentFactory implements FragmentModule_ContributeStreakFragment$app_release.StreakFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeStreakFragment$app_release.StreakFragmentSubcomponent create(StreakFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new StreakFragmentSubcomponentImpl(fragment);
    }
  }

  // Holds nothing. The user view-model factory is built per injection.
  private final class StreakFragmentSubcomponentImpl implements FragmentModule_ContributeStreakFragment$app_release.StreakFragmentSubcomponent {
    private StreakFragmentSubcomponentImpl(StreakFragment fragment) {


    }

    @Override
    public void inject(StreakFragment fragment) {
      injectStreakFragment(fragment);
    }

    /**
     * Same six shared inputs as every other UserViewModelFactory here.
     */
    private UserViewModelFactory getUserViewModelFactory() {
      return new UserViewModelFactory(provideAnalyticProvider.get(), providePaymentRepositoryProvider.get(), provideCourseRepositoryProvider.get(), provideLearningRepositoryProvider.get(), provideRxPreferencesProvider.get(), ratePopupInteractorProvider.get());
    }

    /**
     * The streak screen receives only its view-model factory.
     */
    private StreakFragment injectStreakFragment(StreakFragment instance) {
      StreakFragment_MembersInjector.injectViewModelFactory(instance, getUserViewModelFactory());
      return instance;
    }
  }

  // Null-checks the InviteFriendFragment before creating its subcomponent.
  private final class InviteFriendFragmentSubcomponentFactory implements FragmentModule_ContributeInviteFriendFragment$app_release.InviteFriendFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeInviteFriendFragment$app_release.InviteFriendFragmentSubcomponent create(InviteFriendFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new InviteFriendFragmentSubcomponentImpl(fragment);
    }
  }

  // Keeps no fields.
  private final class InviteFriendFragmentSubcomponentImpl implements FragmentModule_ContributeInviteFriendFragment$app_release.InviteFriendFragmentSubcomponent {
    private InviteFriendFragmentSubcomponentImpl(InviteFriendFragment fragment) {


    }

    @Override
    public void inject(InviteFriendFragment fragment) {
      injectInviteFriendFragment(fragment);
    }

    /**
     * Builds the user view-model factory, which is why this screen also reaches the learning
     * repository and the rate-popup interactor.
     */
    private UserViewModelFactory getUserViewModelFactory() {
      return new UserViewModelFactory(provideAnalyticProvider.get(), providePaymentRepositoryProvider.get(), provideCourseRepositoryProvider.get(), provideLearningRepositoryProvider.get(), provideRxPreferencesProvider.get(), ratePopupInteractorProvider.get());
    }

    /**
     * Analytics is set first, then the view-model factory.
     */
    private InviteFriendFragment injectInviteFriendFragment(InviteFriendFragment instance) {
      InviteFriendFragment_MembersInjector.injectAnalytics(instance, provideAnalyticProvider.get());
      InviteFriendFragment_MembersInjector.injectViewModelFactory(instance, getUserViewModelFactory());
      return instance;
    }
  }

  // Throws on a null GetMoreFragment, otherwise returns a new subcomponent.
  private final class GetMoreFragmentSubcomponentFactory implements FragmentModule_ContributeGetMoreFragment$app_release.GetMoreFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeGetMoreFragment$app_release.GetMoreFragmentSubcomponent create(GetMoreFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new GetMoreFragmentSubcomponentImpl(fragment);
    }
  }

  // Stateless; the fragment argument is unused.
  private final class GetMoreFragmentSubcomponentImpl implements FragmentModule_ContributeGetMoreFragment$app_release.GetMoreFragmentSubcomponent {
    private GetMoreFragmentSubcomponentImpl(GetMoreFragment fragment) {


    }

    @Override
    public void inject(GetMoreFragment fragment) {
      injectGetMoreFragment(fragment);
    }

    /**
     * New user view-model factory per call, over shared singletons.
     */
    private UserViewModelFactory getUserViewModelFactory() {
      return new UserViewModelFactory(provideAnalyticProvider.get(), providePaymentRepositoryProvider.get(), provideCourseRepositoryProvider.get(), provideLearningRepositoryProvider.get(), provideRxPreferencesProvider.get(), ratePopupInteractorProvider.get());
    }

    /**
     * Only the view-model factory is set.
     */
    private GetMoreFragment injectGetMoreFragment(GetMoreFragment instance) {
      GetMoreFragment_MembersInjector.injectViewModelFactory(instance, getUserViewModelFactory());
      return instance;
    }
  }

  // Null-checks the AddCardsFragment and returns its subcomponent.
  private final class AddCardsFragmentSubcomponentFactory implements FragmentModule_ContributeAddCardsFragment$app_release.AddCardsFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeAddCardsFragment$app_release.AddCardsFragmentSubcomponent create(AddCardsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new AddCardsFragmentSubcomponentImpl(fragment);
    }
  }

  // Holds nothing; inject() does all the work.
  private final class AddCardsFragmentSubcomponentImpl implements FragmentModule_ContributeAddCardsFragment$app_release.AddCardsFragmentSubcomponent {
    private AddCardsFragmentSubcomponentImpl(AddCardsFragment fragment) {


    }

    @Override
    public void inject(AddCardsFragment fragment) {
      injectAddCardsFragment(fragment);
    }

    /**
     * Learn view-model factory with its own decks and cards repositories and the shared suggestion
     * interactor. AddCardItemView receives that same interactor.
     */
    private LearnViewModelFactory getLearnViewModelFactory() {
      return new LearnViewModelFactory(provideAnalyticProvider.get(), getDecksRepository(), getCardsRepository(), provideLearningRepositoryProvider.get(), providePaymentRepositoryProvider.get(), provideRxPreferencesProvider.get(), provideSuggestionCardsInteractorProvider.get());
    }

    /**
     * Sets the view-model factory and then preferences, the same preferences object the
     * application and AddCardItemView hold.
     */
    private AddCardsFragment injectAddCardsFragment(AddCardsFragment instance) {
      AddCardsFragment_MembersInjector.injectViewModelFactory(instance, getLearnViewModelFactory());
      AddCardsFragment_MembersInjector.injectPreferences(instance, provideRxPreferencesProvider.get());
      return instance;
    }
  }

  // Rejects a null UpgradeToPlusFragment, otherwise returns a new subcomponent.
  private final class UpgradeToPlusFragmentSubcomponentFactory implements FragmentModule_ContributeUpgradeToPlusFragment$app_release.UpgradeToPlusFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeUpgradeToPlusFragment$app_release.UpgradeToPlusFragmentSubcomponent create(UpgradeToPlusFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new UpgradeToPlusFragmentSubcomponentImpl(fragment);
    }
  }

  // The constructor drops the fragment, and the inject() below sets nothing.
  private final class UpgradeToPlusFragmentSubcomponentImpl implements FragmentModule_ContributeUpgradeToPlusFragment$app_release.UpgradeToPlusFragmentSubcomponent {
    private UpgradeToPlusFragmentSubcomponentImpl(UpgradeToPlusFragment fragment) {


    }

    /**
     * Sets no members. The call only succeeds because the class is listed in the dispatching map.
     */
    @Override
    public void inject(UpgradeToPlusFragment fragment) {
    }
  }

  // Null-checks the HeatMapFragment before creating its subcomponent.
  private final class HeatMapFragmentSubcomponentFactory implements FragmentModule_ContributeHeatMapFragment$app_release.HeatMapFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeHeatMapFragment$app_release.HeatMapFragmentSubcomponent create(HeatMapFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new HeatMapFragmentSubcomponentImpl(fragment);
    }
  }

  // Stateless; a learn view-model factory is built during inject().
  private final class HeatMapFragmentSubcomponentImpl implements FragmentModule_ContributeHeatMapFragment$app_release.HeatMapFragmentSubcomponent {
    private HeatMapFragmentSubcomponentImpl(HeatMapFragment fragment) {


    }

    @Override
    public void inject(HeatMapFragment fragment) {
      injectHeatMapFragment(fragment);
    }

    /**
     * Same construction as the other learn view-model factories. The decks and cards repositories
     * are new per call.
     */
    private LearnViewModelFactory getLearnViewModelFactory() {
      return new LearnViewModelFactory(provideAnalyticProvider.get(), getDecksRepository(), getCardsRepository(), provideLearningRepositoryProvider.get(), providePaymentRepositoryProvider.get(), provideRxPreferencesProvider.get(), provideSuggestionCardsInteractorProvider.get());
    }

    /**
     * The view-model factory is the single member set.
     */
    private HeatMapFragment injectHeatMapFragment(HeatMapFragment instance) {
      HeatMapFragment_MembersInjector.injectViewModelFactory(instance, getLearnViewModelFactory());
      return instance;
    }
  }

  // Throws on a null AddCardsListFragment, otherwise returns a fresh subcomponent.
  private final class AddCardsListFragmentSubcomponentFactory implements FragmentModule_ContributeAddCardsListFragment$app_release.AddCardsListFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeAddCardsListFragment$app_release.AddCardsListFragmentSubcomponent create(AddCardsListFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new AddCardsListFragmentSubcomponentImpl(fragment);
    }
  }

  // Keeps nothing from the constructor argument.
  private final class AddCardsListFragmentSubcomponentImpl implements FragmentModule_ContributeAddCardsListFragment$app_release.AddCardsListFragmentSubcomponent {
    private AddCardsListFragmentSubcomponentImpl(AddCardsListFragment fragment) {


    }

    @Override
    public void inject(AddCardsListFragment fragment) {
      injectAddCardsListFragment(fragment);
    }

    /**
     * Builds the learn factory with new decks and cards repositories and the remaining shared
     * singletons.
     */
    private LearnViewModelFactory getLearnViewModelFactory() {
      return new LearnViewModelFactory(provideAnalyticProvider.get(), getDecksRepository(), getCardsRepository(), provideLearningRepositoryProvider.get(), providePaymentRepositoryProvider.get(), provideRxPreferencesProvider.get(), provideSuggestionCardsInteractorProvider.get());
    }

    /**
     * Only the view-model factory is set for this list screen.
     */
    private AddCardsListFragment injectAddCardsListFragment(AddCardsListFragment instance) {
      AddCardsListFragment_MembersInjector.injectViewModelFactory(instance, getLearnViewModelFactory());
      return instance;
    }
  }

  // Null-checks the service and returns a new subcomponent. The service goes through the same
  // class-keyed map as the fragments.
  private final class FCMServiceSubcomponentFactory implements FragmentModule_ContributeFCMService$app_release.FCMServiceSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeFCMService$app_release.FCMServiceSubcomponent create(FCMService service) {
      Preconditions.checkNotNull(service);
      return new FCMServiceSubcomponentImpl(service);
    }
  }

  // Holds no state, and its inject() sets no members on the service.
  private final class FCMServiceSubcomponentImpl implements FragmentModule_ContributeFCMService$app_release.FCMServiceSubcomponent {
    private FCMServiceSubcomponentImpl(FCMService service) {


    }

    /**
     * Sets no members on FCMService. The entry only lets dispatching find a factory for that
     * class.
     */
    @Override
    public void inject(FCMService service) {
    }
  }

  // Collects the single required input, the application, before the component can be built. Both
  // modules are created inside build() rather than supplied by the caller.
  private static final class Builder implements ApplicationComponent.Builder {
    /**
     * Stays null until application() is called. build() checks it before constructing anything.
     */
    private MMApplication application;

    /**
     * Null is rejected at once with a NullPointerException rather than later in build(). Returning
     * this allows chaining into build().
     */
    @Override
    public Builder application(MMApplication application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    /**
     * Produces a new component each time it is called, with new NetworkModule and
     * ApplicationModule instances. Two builds therefore share no singletons.
     */
    @Override
    public ApplicationComponent build() {
      // Throws if application() was never called, naming MMApplication as the missing requirement.
      Preconditions.checkBuilderRequirement(application, MMApplication.class);
      // The module constructors take no arguments. All configuration that depends on the app flows
      // in through the application object.
      return new DaggerApplicationComponent(new NetworkModule(), new ApplicationModule(), application);
    }
  }
}
