/*
 * Builds the app-wide objects: it opens the Room database through the migration chain up to
 * version 6, exposes each DAO from that one database, picks the API base URL, and wires
 * repositories and interactors from these parts. Every provider except provideBaseUrl and
 * provideDecksRepository is @Singleton, so the component keeps one instance of each. Those two run
 * again on every injection. Dependencies stack upward: MMApplication feeds the database,
 * preferences and file services, DAOs feed repositories, and repositories feed the interactors.
 */
package com.mibenia.di.module

import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.gen.rxbilling.client.RxBillingImpl
import com.gen.rxbilling.connection.BillingClientFactory
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.gson.Gson
import com.mibenia.AppEnvironment
import com.mibenia.MMApplication
import com.mibenia.analytics.AnalyticsInteractor
import com.mibenia.data.repository.CardsRepository
import com.mibenia.data.repository.CourseRepository
import com.mibenia.data.repository.DecksRepository
import com.mibenia.data.repository.FCMRepository
import com.mibenia.data.repository.LearnDeckRepository
import com.mibenia.data.repository.UserRepository
import com.mibenia.db.AppDatabase
import com.mibenia.db.ContentDAO
import com.mibenia.db.CourseDAO
import com.mibenia.db.LearnDAO
import com.mibenia.db.UserDAO
import com.mibenia.di.BaseUrl
import com.mibenia.getEnvironment
import com.mibenia.isFieldExist
import com.mibenia.service.APIService
import com.mibenia.service.AppSharedPreferences
import com.mibenia.service.DebugDialogInteractor
import com.mibenia.service.DeepLinkInteractor
import com.mibenia.service.LearnAPI
import com.mibenia.service.LoadFileService
import com.mibenia.service.RatePopupInteractor
import com.mibenia.service.SuggestionCardsInteractor
import com.mibenia.util.ApiEnvironment

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import timber.log.Timber

@Module
class ApplicationModule {

    /**
     * An empty step still has to be registered so Room can find a path from version 1 to the
     * current version.
     */
    private val MIGRATION_1_2 = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // No schema changes between versions 1 and 2
        }
    }

    private val MIGRATION_2_3 = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // SQLite requires a DEFAULT when ALTER TABLE adds a NOT NULL column, so existing user
            // rows get 0.
            database.execSQL("ALTER TABLE user ADD COLUMN dateOffset INTEGER NOT null DEFAULT 0")
        }
    }

    private val MIGRATION_3_4 = object : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // These columns are nullable, so existing rows take NULL. Each column's type and
            // nullability must match UserEntity, because Room checks the schema after migrating
            // and throws on a mismatch.
            database.execSQL("ALTER TABLE user ADD COLUMN createdAt TEXT")
            database.execSQL(
                "ALTER TABLE user ADD COLUMN deleted INTEGER"
            )
            database.execSQL(
                "ALTER TABLE user ADD COLUMN extraDailyCardsLimit INTEGER"
            )
            database.execSQL("ALTER TABLE user ADD COLUMN firstName TEXT")
            database.execSQL("ALTER TABLE user ADD COLUMN invited TEXT")
            database.execSQL("ALTER TABLE user ADD COLUMN lastName TEXT")
            database.execSQL(
                "ALTER TABLE user ADD COLUMN premiumFeatures TEXT"
            )
            database.execSQL("ALTER TABLE user ADD COLUMN status INTEGER")
            database.execSQL("ALTER TABLE user ADD COLUMN updatedAt TEXT")

            // The same step also extends the learn table, so databases at version 3 get both
            // changes in one transaction.
            database.execSQL("ALTER TABLE learn ADD COLUMN referralActivated TEXT")
        }
    }

    private val MIGRATION_4_5 = object : Migration(4, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Create new table
            database.execSQL("""CREATE TABLE IF NOT EXISTS `content_temp` (`id` TEXT NOT NULL, `artworkURL` TEXT, `coverURL` TEXT NOT NULL, `deleted` INTEGER NOT NULL, `sentence` TEXT NOT NULL, `translations` TEXT, `videoURL` TEXT NOT NULL, `title` TEXT, `page` INTEGER NOT NULL, `count` INTEGER NOT NULL, `dar` TEXT, PRIMARY KEY(`id`))""".trimMargin())
            // Remove the old table
            database.execSQL("DROP TABLE content")
            // Change the table name to the correct one
            database.execSQL("ALTER TABLE content_temp RENAME TO content")
        }
    }


    private val MIGRATION_5_6 = object : Migration(5, 6) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Adding a column that already exists raises an SQLite error. Each check lets this
            // step run on learn tables that already have some of these columns.
            if(!database.isFieldExist("learn", "knownWords")) {
                database.execSQL("ALTER TABLE learn ADD COLUMN knownWords INTEGER NOT null DEFAULT 0")
            }
            if(!database.isFieldExist("learn", "skippedCards")) {
                database.execSQL("ALTER TABLE learn ADD COLUMN skippedCards INTEGER NOT null DEFAULT 0")
            }
            if(!database.isFieldExist("learn", "stage")) {
                // Existing decks receive the literal default as their stage value.
                database.execSQL("ALTER TABLE learn ADD COLUMN  stage TEXT NOT null DEFAULT 'anki'")
            }
        }
    }


    @Provides
    @BaseUrl
    fun provideBaseUrl(preferences: AppSharedPreferences): String {

        val environment = getEnvironment()
        // The when is exhaustive over AppEnvironment, so adding an environment value fails
        // compilation until it is mapped here.
        val defaultEnvironment = when (environment) {
            AppEnvironment.Staging -> ApiEnvironment.develop
            AppEnvironment.Debug -> ApiEnvironment.production
            AppEnvironment.Release -> ApiEnvironment.production
        }
        // A stored choice under this key overrides the build default. For example, a Staging build
        // defaults to develop, but a stored production value selects the production URL.
        val url = preferences.getEnum(
            "key_environment",
            ApiEnvironment::class.java,
            defaultEnvironment
        ).get()

        // The JVM system property mibenia.api.url, when set, points the app at another server.
        val result: String = System.getProperty("mibenia.api.url") ?: when (url) {
            ApiEnvironment.production -> "https://api.prod-backend.example/api/v1/"
            ApiEnvironment.develop -> "https://api.dev-backend.example/api/v1/"
        }
        // Logs which URL was chosen, whether it came from the property or from the environment
        // mapping.
        Timber.d("provideBaseUrl $result")
        return result
    }

    @Provides
    @Singleton
    fun provideCardDatabase(application: MMApplication): AppDatabase =
        Room.databaseBuilder(application, AppDatabase::class.java, "movie_method.db")
            .addMigrations(
                MIGRATION_1_2,
                MIGRATION_2_3,
                MIGRATION_3_4,
                MIGRATION_4_5,
                MIGRATION_5_6
            )
            .build()

    @Provides
    @Singleton
    fun provideCourseDao(database: AppDatabase): CourseDAO = database.courseDao()

    @Provides
    @Singleton
    fun providePaymentDAO(database: AppDatabase): UserDAO = database.userDAO()

    @Provides
    @Singleton
    fun provideLearnDAO(database: AppDatabase): LearnDAO = database.learnDAO()

    @Provides
    @Singleton
    fun provideCardDAO(database: AppDatabase): ContentDAO = database.cardsDAO()

    @Provides
    @Singleton
    fun provideRxPlayBilling(application: MMApplication) =
        RxBillingImpl(BillingClientFactory(application.applicationContext))

    @Provides
    @Singleton
    fun provideCourseRepository(apiService: APIService, courseDAO: CourseDAO): CourseRepository =
        CourseRepository(apiService, courseDAO)

    @Provides
    @Singleton
    fun providePaymentRepository(
        analytics: AnalyticsInteractor,
        apiService: APIService,
        rxBilling: RxBillingImpl,
        userDAO: UserDAO,
        preferences: AppSharedPreferences
    ): UserRepository {
        // The constructor takes userDAO before rxBilling, which is a different order from this
        // method's parameters.
        return UserRepository(analytics, apiService, userDAO, rxBilling, preferences)
    }

    @Provides
    @Singleton
    fun provideLearningRepository(
        analytics: AnalyticsInteractor,
        apiService: APIService,
        learnDAO: LearnDAO,
        userDAO: UserDAO,
        contentDAO: ContentDAO,
        learnAPI: LearnAPI,
        preferences: AppSharedPreferences,
        loadFileService: LoadFileService
    ): LearnDeckRepository =
        LearnDeckRepository(
            analytics, apiService, learnDAO, userDAO, contentDAO,
            learnAPI, preferences, loadFileService
        )

    /**
     * This provider has no scope, so each injection point receives a new DecksRepository over the
     * shared UserDAO.
     */
    @Provides
    fun provideDecksRepository(
        apiService: APIService,
        userDAO: UserDAO
    ): DecksRepository =
        DecksRepository(apiService, userDAO)

    @Provides
    @Singleton
    fun provideRxPreferences(application: MMApplication, gson: Gson): AppSharedPreferences =
        AppSharedPreferences(application.baseContext, gson)

    @Provides
    @Singleton
    fun loadFileService(application: MMApplication): LoadFileService =
        LoadFileService(application)

    @Provides
    @Singleton
    fun provideLearnAPI(application: MMApplication): LearnAPI =
        LearnAPI(application)

    @Provides
    @Singleton
    fun provideAnalytic(): AnalyticsInteractor {
        return AnalyticsInteractor()
    }

    @Provides
    @Singleton
    fun reviewManager(application: MMApplication): ReviewManager =
        ReviewManagerFactory.create(application)

    @Provides
    @Singleton
    fun ratePopupInteractor(preferences: AppSharedPreferences): RatePopupInteractor =
        RatePopupInteractor(preferences)

    @Provides
    @Singleton
    fun provideFCMRepository(
        apiService: APIService,
        preferences: AppSharedPreferences
    ): FCMRepository =
        FCMRepository(apiService, preferences)

    /**
     * Depends on the singleton user and course repositories, so state that deep-link handling
     * changes is visible to other users of those repositories.
     */
    @Provides
    @Singleton
    fun provideDeepLinkInteractor(
        apiService: APIService,
        userRepository: UserRepository,
        courseRepository: CourseRepository,
        preferences: AppSharedPreferences,
        analytics: AnalyticsInteractor
    ): DeepLinkInteractor =
        DeepLinkInteractor(userRepository, courseRepository, apiService, preferences, analytics)


    /**
     * Requires a CardsRepository binding from elsewhere in the graph, because none is provided in
     * this module.
     */
    @Provides
    @Singleton
    fun provideSuggestionCardsInteractor(
        apiService: APIService,
        analytics: AnalyticsInteractor,
        learnDeckRepository: LearnDeckRepository,
        userRepository: UserRepository,
        cardsRepository: CardsRepository,
        loadFileService: LoadFileService
    ): SuggestionCardsInteractor =
        SuggestionCardsInteractor(
            apiService,
            analytics,
            userRepository,
            learnDeckRepository,
            cardsRepository,
            loadFileService
        )

    /**
     * Receives the same singleton SuggestionCardsInteractor that other classes get, so actions
     * taken through the debug dialog act on the shared instance.
     */
    @Provides
    @Singleton
    fun provideDebugDialogInteractor(
        preferences: AppSharedPreferences,
        suggestionInteractor: SuggestionCardsInteractor
    ): DebugDialogInteractor =
        DebugDialogInteractor(preferences, suggestionInteractor)

}
