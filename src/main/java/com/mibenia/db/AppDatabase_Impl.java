/*
 * Builds the SQLite open helper for AppDatabase and supplies the hooks Room calls while opening
 * the file: create, drop, validate, and start change tracking. createOpenHelper wraps a
 * RoomOpenHelper delegate in the helper from the configured factory, and Room drives the
 * delegate's methods during create, upgrade and open. createInvalidationTracker lists the same
 * four table names so writes to them can reach observers. clearAllTables empties all four tables
 * in one transaction and then compacts the file. The DAO accessors pass this instance to each DAO
 * and build each one at most once under a lock on this object.
 */
package com.mibenia.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The database Room.databaseBuilder loads by name: schema version 6, the four tables of the
 * entities named on AppDatabase, and one DAO instance each, made on first use.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile, so the unlocked read in courseDao sees a fully built instance that another thread
  // published. The three fields below serve their accessors the same way.
  private volatile CourseDAO _courseDAO;

  private volatile UserDAO _userDAO;

  private volatile LearnDAO _learnDAO;

  private volatile ContentDAO _contentDAO;

  // The delegate's hooks run when the returned helper first opens the database file, not during
  // this call.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 6 is compared with the file's stored version. A new file goes through
    // createAllTables, and an older one through the registered migrations. After those migrations
    // onValidateSchema checks the result before the file is used.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // A fresh install gets the tables exactly as MIGRATION_1_2 to MIGRATION_5_6 leave an
        // upgraded one, defaults included.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `course` (`id` TEXT NOT NULL, `deleted` INTEGER, `learnLanguageId` TEXT, `status` INTEGER, `speakLanguageId` TEXT, `dictionary` TEXT, `speakLanguage` TEXT, `learnLanguage` TEXT, `dictionaries` TEXT, PRIMARY KEY(`id`))");
        // dateOffset is NOT NULL with DEFAULT 0, so an insert that leaves out that column stores 0
        // instead of breaking the constraint.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` TEXT NOT NULL, `accessToken` TEXT, `approvedLanguageTeams` TEXT, `hasFreeAccess` INTEGER, `isAdmin` INTEGER, `username` TEXT, `email` TEXT, `isSubscribed` INTEGER NOT NULL, `lastLoginAt` TEXT, `selectedTeamId` TEXT, `maxAvailableNewCards` INTEGER NOT NULL, `dailyCardLimit` INTEGER NOT NULL, `settings` TEXT, `subscription` TEXT, `course` TEXT, `dateOffset` INTEGER NOT NULL DEFAULT 0, `createdAt` TEXT, `deleted` INTEGER, `extraDailyCardsLimit` INTEGER, `firstName` TEXT, `invited` TEXT, `lastName` TEXT, `premiumFeatures` TEXT, `status` INTEGER, `updatedAt` TEXT, PRIMARY KEY(`id`))");
        // SQLite accepts ALTER TABLE ADD COLUMN for a NOT NULL column only if it has a non-null
        // default. knownWords, skippedCards and stage each carry one here: 0, 0 and 'anki'.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `learn` (`id` TEXT NOT NULL, `cards` TEXT NOT NULL, `courseId` TEXT NOT NULL, `createdAt` TEXT NOT NULL, `lastMissedCardCompletedDay` INTEGER NOT NULL, `lastOperationDate` TEXT NOT NULL, `sentencesLearned` INTEGER NOT NULL, `updatedAt` TEXT NOT NULL, `userId` TEXT NOT NULL, `referralActivated` TEXT, `knownWords` INTEGER NOT NULL DEFAULT 0, `skippedCards` INTEGER NOT NULL DEFAULT 0, `stage` TEXT NOT NULL DEFAULT 'anki', PRIMARY KEY(`id`))");
        // Unlike course, content declares deleted NOT NULL, so every content row must hold a value
        // for it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `content` (`id` TEXT NOT NULL, `artworkURL` TEXT, `coverURL` TEXT NOT NULL, `deleted` INTEGER NOT NULL, `sentence` TEXT NOT NULL, `translations` TEXT, `videoURL` TEXT NOT NULL, `title` TEXT, `page` INTEGER NOT NULL, `count` INTEGER NOT NULL, `dar` TEXT, PRIMARY KEY(`id`))");
        // The master table must exist before the next statement writes the schema hash into it.
        _db.execSQL(RoomMasterTable.CREATE_QUERY);
        // INSERT OR REPLACE keeps this a single row however often it runs. On each open Room
        // compares the stored hash with the one passed to RoomOpenHelper below and refuses a file
        // that doesn't match.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd3d3150dc73d792a0c1232c1b0f10740')");
      }

      // Used when Room rebuilds the database instead of migrating it, after which createAllTables
      // runs on the emptied file. All rows in the four tables are lost.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // IF EXISTS keeps the drop from failing when a table is already missing, for example in a
        // partly built file.
        _db.execSQL("DROP TABLE IF EXISTS `course`");
        _db.execSQL("DROP TABLE IF EXISTS `user`");
        _db.execSQL("DROP TABLE IF EXISTS `learn`");
        _db.execSQL("DROP TABLE IF EXISTS `content`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // RoomOpenHelper itself calls the builder's callbacks.
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored before tracking starts because the RoomDatabase runs its queries
        // and transactions through it.
        mDatabase = _db;
        // Sets up the temporary log that change notifications for the tables named in
        // createInvalidationTracker are written to.
        internalInitInvalidationTracker(_db);
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration step and drops the sync triggers of full-text tables so a
        // migration can change them. This schema declares no such tables, so nothing matching is
        // expected.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Type, NOT NULL and key are checked; defaults are not (null), so a column a migration added
      // with or without its DEFAULT passes alike.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each column is given as name, SQL type, NOT NULL flag, primary key position, default and
        // origin. id has position 1 and every other column 0. The map size is the column count, 9
        // for course.
        final HashMap<String, TableInfo.Column> _columnsCourse = new HashMap<String, TableInfo.Column>(9);
        _columnsCourse.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourse.put("deleted", new TableInfo.Column("deleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourse.put("learnLanguageId", new TableInfo.Column("learnLanguageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourse.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourse.put("speakLanguageId", new TableInfo.Column("speakLanguageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourse.put("dictionary", new TableInfo.Column("dictionary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourse.put("speakLanguage", new TableInfo.Column("speakLanguage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourse.put("learnLanguage", new TableInfo.Column("learnLanguage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCourse.put("dictionaries", new TableInfo.Column("dictionaries", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCourse = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCourse = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCourse = new TableInfo("course", _columnsCourse, _foreignKeysCourse, _indicesCourse);
        final TableInfo _existingCourse = TableInfo.read(_db, "course");
        if (! _infoCourse.equals(_existingCourse)) {
          // The message names the table and its entity class and prints both shapes, so a failed
          // open shows which column differs. Room turns an invalid result into an
          // IllegalStateException.
          return new RoomOpenHelper.ValidationResult(false, "course(com.mibenia.data.model.CourseEntity).\n"
                  + " Expected:\n" + _infoCourse + "\n"
                  + " Found:\n" + _existingCourse);
        }
        // 25 columns. Besides id, the NOT NULL ones are isSubscribed, maxAvailableNewCards,
        // dailyCardLimit and dateOffset, matching the create statement.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(25);
        _columnsUser.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("accessToken", new TableInfo.Column("accessToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("approvedLanguageTeams", new TableInfo.Column("approvedLanguageTeams", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("hasFreeAccess", new TableInfo.Column("hasFreeAccess", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("isAdmin", new TableInfo.Column("isAdmin", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("isSubscribed", new TableInfo.Column("isSubscribed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("lastLoginAt", new TableInfo.Column("lastLoginAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("selectedTeamId", new TableInfo.Column("selectedTeamId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("maxAvailableNewCards", new TableInfo.Column("maxAvailableNewCards", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("dailyCardLimit", new TableInfo.Column("dailyCardLimit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("settings", new TableInfo.Column("settings", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("subscription", new TableInfo.Column("subscription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("course", new TableInfo.Column("course", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("dateOffset", new TableInfo.Column("dateOffset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("deleted", new TableInfo.Column("deleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("extraDailyCardsLimit", new TableInfo.Column("extraDailyCardsLimit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("invited", new TableInfo.Column("invited", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("premiumFeatures", new TableInfo.Column("premiumFeatures", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "user");
        if (! _infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "user(com.mibenia.data.model.UserEntity).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // 13 columns, and every one except referralActivated is NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsLearn = new HashMap<String, TableInfo.Column>(13);
        _columnsLearn.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLearn.put("cards", new TableInfo.Column("cards", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLearn.put("courseId", new TableInfo.Column("courseId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLearn.put("createdAt", new TableInfo.Column("createdAt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLearn.put("lastMissedCardCompletedDay", new TableInfo.Column("lastMissedCardCompletedDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLearn.put("lastOperationDate", new TableInfo.Column("lastOperationDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLearn.put("sentencesLearned", new TableInfo.Column("sentencesLearned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLearn.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLearn.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLearn.put("referralActivated", new TableInfo.Column("referralActivated", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLearn.put("knownWords", new TableInfo.Column("knownWords", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLearn.put("skippedCards", new TableInfo.Column("skippedCards", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLearn.put("stage", new TableInfo.Column("stage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLearn = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLearn = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLearn = new TableInfo("learn", _columnsLearn, _foreignKeysLearn, _indicesLearn);
        final TableInfo _existingLearn = TableInfo.read(_db, "learn");
        if (! _infoLearn.equals(_existingLearn)) {
          return new RoomOpenHelper.ValidationResult(false, "learn(com.mibenia.data.model.response.LearnDeck).\n"
                  + " Expected:\n" + _infoLearn + "\n"
                  + " Found:\n" + _existingLearn);
        }
        // 11 columns. artworkURL, translations, title and dar are the nullable ones.
        final HashMap<String, TableInfo.Column> _columnsContent = new HashMap<String, TableInfo.Column>(11);
        _columnsContent.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContent.put("artworkURL", new TableInfo.Column("artworkURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContent.put("coverURL", new TableInfo.Column("coverURL", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContent.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContent.put("sentence", new TableInfo.Column("sentence", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContent.put("translations", new TableInfo.Column("translations", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContent.put("videoURL", new TableInfo.Column("videoURL", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContent.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContent.put("page", new TableInfo.Column("page", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContent.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContent.put("dar", new TableInfo.Column("dar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContent = new TableInfo("content", _columnsContent, _foreignKeysContent, _indicesContent);
        final TableInfo _existingContent = TableInfo.read(_db, "content");
        if (! _infoContent.equals(_existingContent)) {
          return new RoomOpenHelper.ValidationResult(false, "content(com.mibenia.data.model.Content).\n"
                  + " Expected:\n" + _infoContent + "\n"
                  + " Found:\n" + _existingContent);
        }
        // Reached only when all four tables match. The checks return at the first mismatch, so a
        // single failure reports one table even if others differ too.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d3d3150dc73d792a0c1232c1b0f10740", "d3d3150dc73d792a0c1232c1b0f10740");
    // The helper opens the file named in the Room configuration and routes its create, upgrade and
    // open events to the RoomOpenHelper above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the database builder, so the SQLite implementation behind this helper
    // is chosen there.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views take part. Observers can subscribe only by these four names, and a
    // name missing from this list is rejected when an observer asks for it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "course","user","learn","content");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, since the deletes
    // and VACUUM below can take long.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The four deletes share one transaction, so either every table is emptied or, if one fails,
      // none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `course`");
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `learn`");
      _db.execSQL("DELETE FROM `content`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so the transaction is always closed, even when a delete
      // throws.
      super.endTransaction();
      // The full WAL checkpoint writes pending pages back into the main file before it is
      // compacted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when this call ran nested in
      // an outer transaction that is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CourseDAO courseDao() {
    // The first check skips the lock once the DAO exists. The second check, under the lock, stops
    // two threads that both saw null from making two instances.
    if (_courseDAO != null) {
      return _courseDAO;
    } else {
      synchronized(this) {
        if(_courseDAO == null) {
          // Every later call returns this same CourseDAO_Impl, which keeps a reference to this
          // database.
          _courseDAO = new CourseDAO_Impl(this);
        }
        return _courseDAO;
      }
    }
  }

  @Override
  public UserDAO userDAO() {
    // Same lazy, locked creation as courseDao, for the UserDAO.
    if (_userDAO != null) {
      return _userDAO;
    } else {
      synchronized(this) {
        if(_userDAO == null) {
          _userDAO = new UserDAO_Impl(this);
        }
        return _userDAO;
      }
    }
  }

  @Override
  public LearnDAO learnDAO() {
    // Same lazy, locked creation, for the LearnDAO.
    if (_learnDAO != null) {
      return _learnDAO;
    } else {
      synchronized(this) {
        if(_learnDAO == null) {
          _learnDAO = new LearnDAO_Impl(this);
        }
        return _learnDAO;
      }
    }
  }

  @Override
  public ContentDAO cardsDAO() {
    // Returns the ContentDAO, created once and stored in _contentDAO like the other three.
    if (_contentDAO != null) {
      return _contentDAO;
    } else {
      synchronized(this) {
        if(_contentDAO == null) {
          _contentDAO = new ContentDAO_Impl(this);
        }
        return _contentDAO;
      }
    }
  }
}
