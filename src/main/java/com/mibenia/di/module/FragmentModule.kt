/*
 * Registers each listed fragment, and one further class, with Dagger's Android injection so they
 * can receive their dependencies. Each annotated abstract method makes Dagger generate a
 * subcomponent and an injector factory for the method's return type, and binds that factory into a
 * map keyed by class. At runtime an object being injected picks its injector from that map by its
 * own class. Only the return type matters; the method name and the absent body play no part.
 * Installing this module in a component is what makes all these bindings available.
 */
package com.mibenia.di.module

import com.mibenia.service.FCMService
import com.mibenia.ui.fragments.WebViewFragment
import com.mibenia.ui.fragments.addcards.AddCardsFragment
import com.mibenia.ui.fragments.addcards.AddCardsListFragment
import com.mibenia.ui.fragments.addcards.HeatMapFragment
import com.mibenia.ui.fragments.cards.CardListFragment
import com.mibenia.ui.fragments.cards.PreviewCardFragment
import com.mibenia.ui.fragments.course.CourseFragment
import com.mibenia.ui.fragments.decks.DecksFragment
import com.mibenia.ui.fragments.flag.FlagCardFragment
import com.mibenia.ui.fragments.getmore.GetMoreFragment
import com.mibenia.ui.fragments.getmore.InviteFriendFragment
import com.mibenia.ui.fragments.learn.EditLearnDeckFragment
import com.mibenia.ui.fragments.learn.LearnDeckFragment
import com.mibenia.ui.fragments.login.AuthFragment
import com.mibenia.ui.fragments.login.LoginFragment
import com.mibenia.ui.fragments.login.OnboardingFragment
import com.mibenia.ui.fragments.login.RegisterFragment
import com.mibenia.ui.fragments.login.SplashFragment
import com.mibenia.ui.fragments.main.MainFragment
import com.mibenia.ui.fragments.managecards.ManageCardsFragment
import com.mibenia.ui.fragments.payment.PaymentFragment
import com.mibenia.ui.fragments.payment.UpgradeToPlusFragment
import com.mibenia.ui.fragments.profile.ProfileFragment
import com.mibenia.ui.fragments.search.SearchFragment
import com.mibenia.ui.fragments.search.SearchResultCardFragment
import com.mibenia.ui.fragments.search.SearchResultDeckFragment
import com.mibenia.ui.fragments.settings.SettingsFragment
import com.mibenia.ui.fragments.streak.StreakFragment
import com.mibenia.ui.fragments.suggestchanges.SuggestChangesFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Abstract because Dagger only reads these declarations; app code never instantiates or calls
 * them. A class that asks to be injected but has no entry here fails at runtime with no injector
 * factory bound for its class.
 */
@Module
abstract class FragmentModule {
    /**
     * Each generated subcomponent lists no modules of its own, so the injected object sees only
     * bindings from the parent component, such as the network singletons.
     */
    @ContributesAndroidInjector
    internal abstract fun contributeMainFragment(): MainFragment

    @ContributesAndroidInjector
    internal abstract fun contributeDecksFragment(): DecksFragment

    /**
     * Method names need not match the type: this one is named for cards but binds
     * CardListFragment, and the learn-card method below binds LearnDeckFragment.
     */
    @ContributesAndroidInjector
    internal abstract fun contributeCardsFragment(): CardListFragment

    @ContributesAndroidInjector
    internal abstract fun contributePreviewCardFragment(): PreviewCardFragment

    @ContributesAndroidInjector
    internal abstract fun contributeFlagCardFragment(): FlagCardFragment

    @ContributesAndroidInjector
    internal abstract fun contributeAddCardsFragment(): AddCardsFragment

    @ContributesAndroidInjector
    internal abstract fun contributeAddCardsListFragment(): AddCardsListFragment

    @ContributesAndroidInjector
    internal abstract fun contributeHeatMapFragment(): HeatMapFragment

    @ContributesAndroidInjector
    internal abstract fun contributeLearnCardFragment(): LearnDeckFragment

    @ContributesAndroidInjector
    internal abstract fun contributeCourseFragment(): CourseFragment

    @ContributesAndroidInjector
    internal abstract fun contributeManageCardsFragment(): ManageCardsFragment

    @ContributesAndroidInjector
    internal abstract fun contributeLoginFragment(): LoginFragment

    @ContributesAndroidInjector
    internal abstract fun contributeSplashFragment(): SplashFragment

    @ContributesAndroidInjector
    internal abstract fun contributeOnboardingFragment(): OnboardingFragment

    @ContributesAndroidInjector
    internal abstract fun contributeRegisterFragment(): RegisterFragment

    @ContributesAndroidInjector
    internal abstract fun contributeGetMoreFragment(): GetMoreFragment

    @ContributesAndroidInjector
    internal abstract fun contributeInviteFriendFragment(): InviteFriendFragment

    @ContributesAndroidInjector
    internal abstract fun contributeSettingsFragment(): SettingsFragment

    @ContributesAndroidInjector
    internal abstract fun contributeSuggestChangesFragment(): SuggestChangesFragment

    @ContributesAndroidInjector
    internal abstract fun contributeWebViewFragment(): WebViewFragment

    @ContributesAndroidInjector
    internal abstract fun contributeEditLearnDeckFragment(): EditLearnDeckFragment

    @ContributesAndroidInjector
    internal abstract fun contributeSearchFragment(): SearchFragment

    @ContributesAndroidInjector
    internal abstract fun contributeSearchResultCardFragment(): SearchResultCardFragment

    @ContributesAndroidInjector
    internal abstract fun contributeSearchResultDeckFragment(): SearchResultDeckFragment

    @ContributesAndroidInjector
    internal abstract fun contributePaymentFragment(): PaymentFragment

    @ContributesAndroidInjector
    internal abstract fun contributeUpgradeToPlusFragment(): UpgradeToPlusFragment

    /**
     * FCMService, from the service package rather than the fragment packages, gets its injector
     * here too; lookup is by class, so grouping it in this module does not change how its injector
     * is found.
     */
    @ContributesAndroidInjector
    internal abstract fun contributeFCMService(): FCMService

    @ContributesAndroidInjector
    internal abstract fun contributeStreakFragment(): StreakFragment

    @ContributesAndroidInjector
    internal abstract fun contributeProfileFragment(): ProfileFragment

    /**
     * Listing the same return type twice in components that are combined gives a duplicate map
     * key, which Dagger rejects when it generates code, so each type should appear once.
     */
    @ContributesAndroidInjector
    internal abstract fun contributeAuthFragment(): AuthFragment
}
