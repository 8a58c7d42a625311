/*
 * Stores and reads user records in the `user` table through RxJava types, with every SQL statement
 * run against the one RoomDatabase held in `__db`. Writes go through `save`, which binds 25
 * UserEntity values into an insert-or-replace statement, and `deleteAll`, which empties the table;
 * both run only when the returned Completable is subscribed. The readers `query`, `queryList`,
 * `querySingle` and `queryMaybe` each build UserEntity objects from a cursor using the same
 * column-to-field mapping. List and object columns pass through one shared ListTypeConverter in
 * both directions, and nullable booleans are stored as 1, 0 or NULL. The two Flowable readers
 * re-run their query whenever the `user` table changes, while the Single and Maybe readers run
 * once per subscription.
 */
package com.mibenia.db;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mibenia.data.model.CourseEntity;
import com.mibenia.data.model.UserEntity;
import com.mibenia.util.ListTypeConverter;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Unchecked and deprecation warnings are silenced for the whole class, so a new warning of either
 * kind added anywhere here will not surface at build time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDAO_Impl implements UserDAO {
  // Database shared by every statement below; it owns the transactions that wrap both writes and
  // the change tracking that the Flowable readers subscribe to.
  private final RoomDatabase __db;

  // Holds the insert SQL and the bind logic for one UserEntity; `save` calls it inside a
  // transaction so the row write is rolled back if binding or execution throws.
  private final EntityInsertionAdapter<UserEntity> __insertionAdapterOfUserEntity;

  // One compiled DELETE statement reused across `deleteAll` calls; each use must acquire it and
  // release it afterwards so a later call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Single converter instance used for writing and reading, so each text form produced on write
  // (for example by `stringListToString` or `fromStringSettings`) must be parsed by its matching
  // reader (`stringToStringList`, `toStringSettings`) or values will not survive a round trip.
  private final ListTypeConverter __listTypeConverter = new ListTypeConverter();

  // Only builds the statement objects; no SQL runs here, so constructing the DAO does no database
  // work.
  public UserDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserEntity = new EntityInsertionAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the placeholder indexes 1 to 25 used in `bind`, so adding or
        // moving a column means changing both this list and every index below. With OR REPLACE, an
        // insert that hits a uniqueness conflict replaces the existing row instead of failing,
        // which is what lets `save` be called repeatedly for the same user.
        return "INSERT OR REPLACE INTO `user` (`id`,`accessToken`,`approvedLanguageTeams`,`hasFreeAccess`,`isAdmin`,`username`,`email`,`isSubscribed`,`lastLoginAt`,`selectedTeamId`,`maxAvailableNewCards`,`dailyCardLimit`,`settings`,`subscription`,`course`,`dateOffset`,`createdAt`,`deleted`,`extraDailyCardsLimit`,`firstName`,`invited`,`lastName`,`premiumFeatures`,`status`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        // Index 1 is `id`. Android's `bindString` rejects a null value, so each nullable string is
        // checked and bound as SQL NULL instead.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getAccessToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAccessToken());
        }
        // The team list is turned into one text value by the converter; if the converter yields
        // null, the column stores NULL rather than an empty string.
        final String _tmp = __listTypeConverter.stringListToString(value.getApprovedLanguageTeams());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        // Nullable Boolean is stored as three states: true becomes 1, false becomes 0 and null
        // becomes SQL NULL, so the readers can tell "not set" apart from false.
        final Integer _tmp_1;
        if (value.getHasFreeAccess() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getHasFreeAccess() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        final Integer _tmp_2;
        // Same three-state encoding as `hasFreeAccess`, placed at index 5; for example an admin
        // flag of false is written as 0, not NULL.
        if (value.isAdmin() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isAdmin() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_2);
        }
        if (value.getUsername() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUsername());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEmail());
        }
        // `isSubscribed` is a primitive boolean, so it is never NULL in the table: true is written
        // as 1 and false as 0.
        final int _tmp_3 = value.isSubscribed() ? 1 : 0;
        stmt.bindLong(8, _tmp_3);
        if (value.getLastLoginAt() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLastLoginAt());
        }
        if (value.getSelectedTeamId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSelectedTeamId());
        }
        // Both card limits are primitive ints bound as longs with no null branch, so these columns
        // always hold a number, for example 0 when the entity holds 0.
        stmt.bindLong(11, value.getMaxAvailableNewCards());
        stmt.bindLong(12, value.getDailyCardLimit());
        // Settings object is serialized to text by the converter; a null result from the converter
        // is stored as NULL.
        final String _tmp_4 = __listTypeConverter.fromStringSettings(value.getSettings());
        if (_tmp_4 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_4);
        }
        // Subscription object goes through its own converter method, and `toStringSubscription` on
        // the read side must accept whatever text this produces.
        final String _tmp_5 = __listTypeConverter.fromStringSubscription(value.getSubscription());
        if (_tmp_5 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_5);
        }
        // Course object is stored as text at index 15; the readers rebuild it with
        // `toStringCourse`.
        final String _tmp_6 = __listTypeConverter.fromStringCourse(value.getCourse());
        if (_tmp_6 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_6);
        }
        // `dateOffset` is a primitive int and is always bound as a number.
        stmt.bindLong(16, value.getDateOffset());
        if (value.getCreatedAt() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCreatedAt());
        }
        // Third three-state boolean: a null `deleted` flag is kept as NULL, not 0.
        final Integer _tmp_7;
        if (value.getDeleted() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.getDeleted() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_7);
        }
        // Nullable Integer limit: NULL when unset, otherwise its value widened to long, for
        // example 5 is bound as 5L.
        if (value.getExtraDailyCardsLimit() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getExtraDailyCardsLimit());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getFirstName());
        }
        // Invited object is serialized to text at index 21 by its own converter method.
        final String _tmp_8 = __listTypeConverter.fromStringInvited(value.getInvited());
        if (_tmp_8 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_8);
        }
        if (value.getLastName() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getLastName());
        }
        // Premium features use the same list converter as the approved teams at index 3, so both
        // lists share one text format.
        final String _tmp_9 = __listTypeConverter.stringListToString(value.getPremiumFeatures());
        if (_tmp_9 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_9);
        }
        // Nullable Integer status is bound as a long or as NULL, matching the `isNull` check the
        // readers apply to this column.
        if (value.getStatus() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getStatus());
        }
        if (value.getUpdatedAt() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getUpdatedAt());
        }
      }
    };
    // Compiled once and shared by every `deleteAll` call through acquire and release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in `user` is removed.
        final String _query = "DELETE FROM user";
        return _query;
      }
    };
  }

  // Nothing runs until the Completable is subscribed, and each subscription inserts again. An
  // exception from the insert skips the success mark, so the transaction rolls back and the error
  // reaches the subscriber as onError; the callable returns null only because its type is Void.
  @Override
  public Completable save(final UserEntity entity) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The transaction must be open before the insert so that a failure while binding or
        // executing leaves the table unchanged.
        __db.beginTransaction();
        try {
          __insertionAdapterOfUserEntity.insert(entity);
          // Marked successful only after `insert` returns; without this call `endTransaction`
          // would roll the insert back.
          __db.setTransactionSuccessful();
          return null;
        } finally {
          // Runs on both success and failure, so the transaction never stays open after the
          // callable ends.
          __db.endTransaction();
        }
      }
    });
  }

  // Empties the table when subscribed, inside a transaction, and completes even when there were no
  // rows to delete.
  @Override
  public Completable deleteAll() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Acquired before the transaction starts and released in the finally block after it ends,
        // so a failed delete still returns the statement for reuse.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // The count of deleted rows returned here is discarded; the Completable only signals
          // completion or error.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          // The transaction is ended before the statement is released, so the release never
          // happens while the delete is still uncommitted.
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    });
  }

  // Emits the current first user row and re-runs whenever the `user` table is reported as changed,
  // for example after `save` or `deleteAll`. When the table is empty, the callable returns null,
  // so that pass produces no UserEntity.
  @Override
  public Flowable<UserEntity> query() {
    final String _sql = "SELECT * FROM user LIMIT 1";
    // Zero bind arguments because the SQL has no placeholders; this query object is created once
    // per `query()` call and reused by every re-run of the callable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The `false` argument runs the query outside a transaction, and the table-name array is what
    // ties re-runs to changes in `user`.
    return RxRoom.createFlowable(__db, false, new String[]{"user"}, new Callable<UserEntity>() {
      @Override
      public UserEntity call() throws Exception {
        // The cursor is opened with no copy of the results and no cancellation signal, so it reads
        // directly from the database and must be closed in the finally block.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run because `SELECT *` follows the
          // table's column order; a missing column makes `getColumnIndexOrThrow` throw instead of
          // reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
          final int _cursorIndexOfApprovedLanguageTeams = CursorUtil.getColumnIndexOrThrow(_cursor, "approvedLanguageTeams");
          final int _cursorIndexOfHasFreeAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "hasFreeAccess");
          final int _cursorIndexOfIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdmin");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfIsSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscribed");
          final int _cursorIndexOfLastLoginAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLoginAt");
          final int _cursorIndexOfSelectedTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedTeamId");
          final int _cursorIndexOfMaxAvailableNewCards = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAvailableNewCards");
          final int _cursorIndexOfDailyCardLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "dailyCardLimit");
          final int _cursorIndexOfSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "settings");
          final int _cursorIndexOfSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription");
          final int _cursorIndexOfCourse = CursorUtil.getColumnIndexOrThrow(_cursor, "course");
          final int _cursorIndexOfDateOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "dateOffset");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfExtraDailyCardsLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "extraDailyCardsLimit");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfInvited = CursorUtil.getColumnIndexOrThrow(_cursor, "invited");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfPremiumFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "premiumFeatures");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final UserEntity _result;
          // `moveToFirst` is false on an empty result, which leads to a null result instead of a
          // read from a cursor with no row.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpAccessToken;
            _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
            final List<String> _tmpApprovedLanguageTeams;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfApprovedLanguageTeams);
            // A NULL column comes back from `getString` as null and is passed to the converter, so
            // `stringToStringList` decides what a missing list becomes.
            _tmpApprovedLanguageTeams = __listTypeConverter.stringToStringList(_tmp);
            final Boolean _tmpHasFreeAccess;
            final Integer _tmp_1;
            // `getInt` does not report NULL, so `isNull` is checked first to keep a missing value
            // null instead of turning it into false.
            if (_cursor.isNull(_cursorIndexOfHasFreeAccess)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfHasFreeAccess);
            }
            if (_tmp_1 == null) {
              _tmpHasFreeAccess = null;
            } else {
              // Any non-zero number reads as true: 1 becomes true, 0 becomes false, and a stored 2
              // would also become true.
              _tmpHasFreeAccess = _tmp_1 != 0;
            }
            final Boolean _tmpIsAdmin;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsAdmin)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsAdmin);
            }
            if (_tmp_2 == null) {
              _tmpIsAdmin = null;
            } else {
              _tmpIsAdmin = _tmp_2 != 0;
            }
            final String _tmpUsername;
            _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final boolean _tmpIsSubscribed;
            final int _tmp_3;
            // Primitive column read straight through `getInt`, with non-zero mapped to true, the
            // reverse of the 1 or 0 written by `bind`.
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsSubscribed);
            _tmpIsSubscribed = _tmp_3 != 0;
            final String _tmpLastLoginAt;
            _tmpLastLoginAt = _cursor.getString(_cursorIndexOfLastLoginAt);
            final String _tmpSelectedTeamId;
            _tmpSelectedTeamId = _cursor.getString(_cursorIndexOfSelectedTeamId);
            final int _tmpMaxAvailableNewCards;
            // Both card limits are read as plain ints, mirroring the numbers `bind` always writes
            // to them.
            _tmpMaxAvailableNewCards = _cursor.getInt(_cursorIndexOfMaxAvailableNewCards);
            final int _tmpDailyCardLimit;
            _tmpDailyCardLimit = _cursor.getInt(_cursorIndexOfDailyCardLimit);
            final UserEntity.Settings _tmpSettings;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfSettings);
            // Settings text is rebuilt into an object by the converter that pairs with
            // `fromStringSettings` on the write side.
            _tmpSettings = __listTypeConverter.toStringSettings(_tmp_4);
            final UserEntity.Subscription _tmpSubscription;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfSubscription);
            _tmpSubscription = __listTypeConverter.toStringSubscription(_tmp_5);
            final CourseEntity _tmpCourse;
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfCourse);
            _tmpCourse = __listTypeConverter.toStringCourse(_tmp_6);
            final int _tmpDateOffset;
            _tmpDateOffset = _cursor.getInt(_cursorIndexOfDateOffset);
            final String _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            final Boolean _tmpDeleted;
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfDeleted)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfDeleted);
            }
            if (_tmp_7 == null) {
              _tmpDeleted = null;
            } else {
              _tmpDeleted = _tmp_7 != 0;
            }
            final Integer _tmpExtraDailyCardsLimit;
            // Checked for NULL so an unset extra limit stays null rather than reading as 0.
            if (_cursor.isNull(_cursorIndexOfExtraDailyCardsLimit)) {
              _tmpExtraDailyCardsLimit = null;
            } else {
              _tmpExtraDailyCardsLimit = _cursor.getInt(_cursorIndexOfExtraDailyCardsLimit);
            }
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            final UserEntity.Invited _tmpInvited;
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfInvited);
            // Invited text is rebuilt through `toStringInvited`, the partner of
            // `fromStringInvited` used at index 21 on write.
            _tmpInvited = __listTypeConverter.toStringInvited(_tmp_8);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            final List<String> _tmpPremiumFeatures;
            final String _tmp_9;
            _tmp_9 = _cursor.getString(_cursorIndexOfPremiumFeatures);
            _tmpPremiumFeatures = __listTypeConverter.stringToStringList(_tmp_9);
            final Integer _tmpStatus;
            // Status keeps NULL distinct from 0 in the same way as the extra daily limit.
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            }
            final String _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            // Arguments must follow the UserEntity constructor's parameter order, which here is
            // the same order as the insert columns; swapping two same-typed values such as
            // `firstName` and `lastName` would compile but store data in the wrong field.
            _result = new UserEntity(_tmpId,_tmpAccessToken,_tmpApprovedLanguageTeams,_tmpHasFreeAccess,_tmpIsAdmin,_tmpUsername,_tmpEmail,_tmpIsSubscribed,_tmpLastLoginAt,_tmpSelectedTeamId,_tmpMaxAvailableNewCards,_tmpDailyCardLimit,_tmpSettings,_tmpSubscription,_tmpCourse,_tmpDateOffset,_tmpCreatedAt,_tmpDeleted,_tmpExtraDailyCardsLimit,_tmpFirstName,_tmpInvited,_tmpLastName,_tmpPremiumFeatures,_tmpStatus,_tmpUpdatedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closed in finally so a converter or column-lookup exception does not leave the cursor
          // open.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query object is released only when this callable is garbage-collected,
        // because the Flowable may re-run `call` any number of times before then.
        _statement.release();
      }
    });
  }

  // Emits every user row as a list and re-emits after each change to the `user` table. An empty
  // table gives an empty list, never null, so each pass produces a value.
  @Override
  public Flowable<List<UserEntity>> queryList() {
    final String _sql = "SELECT * FROM user";
    // Created once per `queryList()` call and kept for every re-run of the callable until its
    // release in `finalize`.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"user"}, new Callable<List<UserEntity>>() {
      @Override
      public List<UserEntity> call() throws Exception {
        // Each run opens a fresh cursor over all rows; nothing is cached between runs, so every
        // emitted list is rebuilt from the table.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are resolved once before the row loop and reused for every row in the cursor.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
          final int _cursorIndexOfApprovedLanguageTeams = CursorUtil.getColumnIndexOrThrow(_cursor, "approvedLanguageTeams");
          final int _cursorIndexOfHasFreeAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "hasFreeAccess");
          final int _cursorIndexOfIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdmin");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfIsSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscribed");
          final int _cursorIndexOfLastLoginAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLoginAt");
          final int _cursorIndexOfSelectedTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedTeamId");
          final int _cursorIndexOfMaxAvailableNewCards = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAvailableNewCards");
          final int _cursorIndexOfDailyCardLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "dailyCardLimit");
          final int _cursorIndexOfSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "settings");
          final int _cursorIndexOfSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription");
          final int _cursorIndexOfCourse = CursorUtil.getColumnIndexOrThrow(_cursor, "course");
          final int _cursorIndexOfDateOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "dateOffset");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfExtraDailyCardsLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "extraDailyCardsLimit");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfInvited = CursorUtil.getColumnIndexOrThrow(_cursor, "invited");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfPremiumFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "premiumFeatures");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          // Presized to the cursor's row count; for example 3 rows allocate room for exactly 3
          // entities.
          final List<UserEntity> _result = new ArrayList<UserEntity>(_cursor.getCount());
          // The cursor starts before the first row, so `moveToNext` visits every row in turn and
          // never runs the body for an empty result.
          while(_cursor.moveToNext()) {
            final UserEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpAccessToken;
            _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
            final List<String> _tmpApprovedLanguageTeams;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfApprovedLanguageTeams);
            _tmpApprovedLanguageTeams = __listTypeConverter.stringToStringList(_tmp);
            final Boolean _tmpHasFreeAccess;
            final Integer _tmp_1;
            // Same NULL guard as in `query`: without it a NULL flag would become false in the
            // listed entity.
            if (_cursor.isNull(_cursorIndexOfHasFreeAccess)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfHasFreeAccess);
            }
            if (_tmp_1 == null) {
              _tmpHasFreeAccess = null;
            } else {
              _tmpHasFreeAccess = _tmp_1 != 0;
            }
            final Boolean _tmpIsAdmin;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsAdmin)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsAdmin);
            }
            if (_tmp_2 == null) {
              _tmpIsAdmin = null;
            } else {
              _tmpIsAdmin = _tmp_2 != 0;
            }
            final String _tmpUsername;
            _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final boolean _tmpIsSubscribed;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsSubscribed);
            // Non-zero becomes true, so a stored 1 yields a subscribed user.
            _tmpIsSubscribed = _tmp_3 != 0;
            final String _tmpLastLoginAt;
            _tmpLastLoginAt = _cursor.getString(_cursorIndexOfLastLoginAt);
            final String _tmpSelectedTeamId;
            _tmpSelectedTeamId = _cursor.getString(_cursorIndexOfSelectedTeamId);
            final int _tmpMaxAvailableNewCards;
            _tmpMaxAvailableNewCards = _cursor.getInt(_cursorIndexOfMaxAvailableNewCards);
            final int _tmpDailyCardLimit;
            _tmpDailyCardLimit = _cursor.getInt(_cursorIndexOfDailyCardLimit);
            final UserEntity.Settings _tmpSettings;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfSettings);
            // Settings for each row are parsed separately, so each entity in the list gets its own
            // Settings object.
            _tmpSettings = __listTypeConverter.toStringSettings(_tmp_4);
            final UserEntity.Subscription _tmpSubscription;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfSubscription);
            _tmpSubscription = __listTypeConverter.toStringSubscription(_tmp_5);
            final CourseEntity _tmpCourse;
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfCourse);
            _tmpCourse = __listTypeConverter.toStringCourse(_tmp_6);
            final int _tmpDateOffset;
            _tmpDateOffset = _cursor.getInt(_cursorIndexOfDateOffset);
            final String _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            final Boolean _tmpDeleted;
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfDeleted)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfDeleted);
            }
            if (_tmp_7 == null) {
              _tmpDeleted = null;
            } else {
              _tmpDeleted = _tmp_7 != 0;
            }
            final Integer _tmpExtraDailyCardsLimit;
            // NULL is kept as null for every row; for example a row with no extra limit yields
            // null, not 0.
            if (_cursor.isNull(_cursorIndexOfExtraDailyCardsLimit)) {
              _tmpExtraDailyCardsLimit = null;
            } else {
              _tmpExtraDailyCardsLimit = _cursor.getInt(_cursorIndexOfExtraDailyCardsLimit);
            }
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            final UserEntity.Invited _tmpInvited;
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfInvited);
            _tmpInvited = __listTypeConverter.toStringInvited(_tmp_8);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            final List<String> _tmpPremiumFeatures;
            final String _tmp_9;
            _tmp_9 = _cursor.getString(_cursorIndexOfPremiumFeatures);
            _tmpPremiumFeatures = __listTypeConverter.stringToStringList(_tmp_9);
            final Integer _tmpStatus;
            // Status NULL stays null in each listed entity.
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            }
            final String _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            // Same constructor argument order as in `query`; a change to the column mapping has to
            // be made identically in all four readers.
            _item = new UserEntity(_tmpId,_tmpAccessToken,_tmpApprovedLanguageTeams,_tmpHasFreeAccess,_tmpIsAdmin,_tmpUsername,_tmpEmail,_tmpIsSubscribed,_tmpLastLoginAt,_tmpSelectedTeamId,_tmpMaxAvailableNewCards,_tmpDailyCardLimit,_tmpSettings,_tmpSubscription,_tmpCourse,_tmpDateOffset,_tmpCreatedAt,_tmpDeleted,_tmpExtraDailyCardsLimit,_tmpFirstName,_tmpInvited,_tmpLastName,_tmpPremiumFeatures,_tmpStatus,_tmpUpdatedAt);
            // Rows are added in the order the cursor returns them, since the SQL imposes no
            // ordering.
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when building one row throws, and the partly built list is
          // then discarded.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when the callable is collected, because every re-run of the list query
        // reuses this statement.
        _statement.release();
      }
    });
  }

  // One-shot read of the first user row that does not watch the table; it runs each time the
  // Single is subscribed. An empty table makes the Single fail with EmptyResultSetException
  // instead of emitting a value.
  @Override
  public Single<UserEntity> querySingle() {
    final String _sql = "SELECT * FROM user LIMIT 1";
    // Acquired when `querySingle()` is called, not when it is subscribed, so repeated
    // subscriptions to the same Single share this statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Unlike the Flowable readers, no table names are given, so later changes to `user` are not
    // pushed to subscribers.
    return RxRoom.createSingle(new Callable<UserEntity>() {
      @Override
      public UserEntity call() throws Exception {
        // The cursor is opened fresh on each subscription and closed in the finally block below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Resolved by name for the same reason as in `query`; a missing column fails the Single
          // through `getColumnIndexOrThrow`.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
          final int _cursorIndexOfApprovedLanguageTeams = CursorUtil.getColumnIndexOrThrow(_cursor, "approvedLanguageTeams");
          final int _cursorIndexOfHasFreeAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "hasFreeAccess");
          final int _cursorIndexOfIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdmin");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfIsSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscribed");
          final int _cursorIndexOfLastLoginAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLoginAt");
          final int _cursorIndexOfSelectedTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedTeamId");
          final int _cursorIndexOfMaxAvailableNewCards = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAvailableNewCards");
          final int _cursorIndexOfDailyCardLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "dailyCardLimit");
          final int _cursorIndexOfSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "settings");
          final int _cursorIndexOfSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription");
          final int _cursorIndexOfCourse = CursorUtil.getColumnIndexOrThrow(_cursor, "course");
          final int _cursorIndexOfDateOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "dateOffset");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfExtraDailyCardsLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "extraDailyCardsLimit");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfInvited = CursorUtil.getColumnIndexOrThrow(_cursor, "invited");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfPremiumFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "premiumFeatures");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final UserEntity _result;
          // An empty result leaves the result null, which is turned into an exception below rather
          // than returned.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpAccessToken;
            _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
            final List<String> _tmpApprovedLanguageTeams;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfApprovedLanguageTeams);
            _tmpApprovedLanguageTeams = __listTypeConverter.stringToStringList(_tmp);
            final Boolean _tmpHasFreeAccess;
            final Integer _tmp_1;
            // NULL check first so a missing free-access flag stays null rather than false.
            if (_cursor.isNull(_cursorIndexOfHasFreeAccess)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfHasFreeAccess);
            }
            if (_tmp_1 == null) {
              _tmpHasFreeAccess = null;
            } else {
              _tmpHasFreeAccess = _tmp_1 != 0;
            }
            final Boolean _tmpIsAdmin;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsAdmin)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsAdmin);
            }
            if (_tmp_2 == null) {
              _tmpIsAdmin = null;
            } else {
              _tmpIsAdmin = _tmp_2 != 0;
            }
            final String _tmpUsername;
            _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final boolean _tmpIsSubscribed;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsSubscribed);
            // Stored 1 or 0 becomes true or false; the column is never read as null.
            _tmpIsSubscribed = _tmp_3 != 0;
            final String _tmpLastLoginAt;
            _tmpLastLoginAt = _cursor.getString(_cursorIndexOfLastLoginAt);
            final String _tmpSelectedTeamId;
            _tmpSelectedTeamId = _cursor.getString(_cursorIndexOfSelectedTeamId);
            final int _tmpMaxAvailableNewCards;
            _tmpMaxAvailableNewCards = _cursor.getInt(_cursorIndexOfMaxAvailableNewCards);
            final int _tmpDailyCardLimit;
            _tmpDailyCardLimit = _cursor.getInt(_cursorIndexOfDailyCardLimit);
            final UserEntity.Settings _tmpSettings;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfSettings);
            // Settings text is rebuilt with `toStringSettings`, matching `fromStringSettings` on
            // write.
            _tmpSettings = __listTypeConverter.toStringSettings(_tmp_4);
            final UserEntity.Subscription _tmpSubscription;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfSubscription);
            _tmpSubscription = __listTypeConverter.toStringSubscription(_tmp_5);
            final CourseEntity _tmpCourse;
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfCourse);
            _tmpCourse = __listTypeConverter.toStringCourse(_tmp_6);
            final int _tmpDateOffset;
            _tmpDateOffset = _cursor.getInt(_cursorIndexOfDateOffset);
            final String _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            final Boolean _tmpDeleted;
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfDeleted)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfDeleted);
            }
            if (_tmp_7 == null) {
              _tmpDeleted = null;
            } else {
              _tmpDeleted = _tmp_7 != 0;
            }
            final Integer _tmpExtraDailyCardsLimit;
            // Unset extra limit is kept as null rather than 0.
            if (_cursor.isNull(_cursorIndexOfExtraDailyCardsLimit)) {
              _tmpExtraDailyCardsLimit = null;
            } else {
              _tmpExtraDailyCardsLimit = _cursor.getInt(_cursorIndexOfExtraDailyCardsLimit);
            }
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            final UserEntity.Invited _tmpInvited;
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfInvited);
            _tmpInvited = __listTypeConverter.toStringInvited(_tmp_8);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            final List<String> _tmpPremiumFeatures;
            final String _tmp_9;
            _tmp_9 = _cursor.getString(_cursorIndexOfPremiumFeatures);
            _tmpPremiumFeatures = __listTypeConverter.stringToStringList(_tmp_9);
            final Integer _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            }
            final String _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            // Same argument order as the other readers; all four must change together if the
            // entity's constructor changes.
            _result = new UserEntity(_tmpId,_tmpAccessToken,_tmpApprovedLanguageTeams,_tmpHasFreeAccess,_tmpIsAdmin,_tmpUsername,_tmpEmail,_tmpIsSubscribed,_tmpLastLoginAt,_tmpSelectedTeamId,_tmpMaxAvailableNewCards,_tmpDailyCardLimit,_tmpSettings,_tmpSubscription,_tmpCourse,_tmpDateOffset,_tmpCreatedAt,_tmpDeleted,_tmpExtraDailyCardsLimit,_tmpFirstName,_tmpInvited,_tmpLastName,_tmpPremiumFeatures,_tmpStatus,_tmpUpdatedAt);
          } else {
            _result = null;
          }
          // Null here means zero rows, since a returned row always builds an entity; the exception
          // message carries the SQL, for example "Query returned empty result set: SELECT * FROM
          // user LIMIT 1".
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // Runs before the exception above reaches the subscriber, so an empty result does not
          // leak the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement outlives each call so that a later subscription can reuse it; it is
        // released once the callable itself is collected.
        _statement.release();
      }
    });
  }

  // One-shot read of the first user row that runs on every subscription and does not watch the
  // table. A row yields onSuccess with the entity, and an empty table yields plain completion with
  // no value and no error, because a null return from the callable completes the Maybe empty.
  @Override
  public Maybe<UserEntity> queryMaybe() {
    final String _sql = "SELECT * FROM user LIMIT 1";
    // Created on the `queryMaybe()` call and reused across subscriptions of the returned Maybe.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // `Maybe.fromCallable` treats a null return as empty completion, which is how an empty table
    // differs here from the error raised by `querySingle`.
    return Maybe.fromCallable(new Callable<UserEntity>() {
      @Override
      public UserEntity call() throws Exception {
        // Each subscription opens its own cursor, closed in the finally block below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Name lookup keeps the reads correct if the table's column order changes; a missing
          // column makes the Maybe fail with an error.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
          final int _cursorIndexOfApprovedLanguageTeams = CursorUtil.getColumnIndexOrThrow(_cursor, "approvedLanguageTeams");
          final int _cursorIndexOfHasFreeAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "hasFreeAccess");
          final int _cursorIndexOfIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdmin");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfIsSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "isSubscribed");
          final int _cursorIndexOfLastLoginAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLoginAt");
          final int _cursorIndexOfSelectedTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedTeamId");
          final int _cursorIndexOfMaxAvailableNewCards = CursorUtil.getColumnIndexOrThrow(_cursor, "maxAvailableNewCards");
          final int _cursorIndexOfDailyCardLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "dailyCardLimit");
          final int _cursorIndexOfSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "settings");
          final int _cursorIndexOfSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription");
          final int _cursorIndexOfCourse = CursorUtil.getColumnIndexOrThrow(_cursor, "course");
          final int _cursorIndexOfDateOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "dateOffset");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfExtraDailyCardsLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "extraDailyCardsLimit");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfInvited = CursorUtil.getColumnIndexOrThrow(_cursor, "invited");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfPremiumFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "premiumFeatures");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final UserEntity _result;
          // Zero rows leaves the result null, which this reader returns as-is rather than
          // throwing.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpAccessToken;
            _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
            final List<String> _tmpApprovedLanguageTeams;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfApprovedLanguageTeams);
            _tmpApprovedLanguageTeams = __listTypeConverter.stringToStringList(_tmp);
            final Boolean _tmpHasFreeAccess;
            final Integer _tmp_1;
            // NULL guard keeps an unset free-access flag as null.
            if (_cursor.isNull(_cursorIndexOfHasFreeAccess)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfHasFreeAccess);
            }
            if (_tmp_1 == null) {
              _tmpHasFreeAccess = null;
            } else {
              _tmpHasFreeAccess = _tmp_1 != 0;
            }
            final Boolean _tmpIsAdmin;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsAdmin)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsAdmin);
            }
            if (_tmp_2 == null) {
              _tmpIsAdmin = null;
            } else {
              _tmpIsAdmin = _tmp_2 != 0;
            }
            final String _tmpUsername;
            _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final boolean _tmpIsSubscribed;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsSubscribed);
            // Non-zero maps to true, the same mapping used by the other readers.
            _tmpIsSubscribed = _tmp_3 != 0;
            final String _tmpLastLoginAt;
            _tmpLastLoginAt = _cursor.getString(_cursorIndexOfLastLoginAt);
            final String _tmpSelectedTeamId;
            _tmpSelectedTeamId = _cursor.getString(_cursorIndexOfSelectedTeamId);
            final int _tmpMaxAvailableNewCards;
            _tmpMaxAvailableNewCards = _cursor.getInt(_cursorIndexOfMaxAvailableNewCards);
            final int _tmpDailyCardLimit;
            _tmpDailyCardLimit = _cursor.getInt(_cursorIndexOfDailyCardLimit);
            final UserEntity.Settings _tmpSettings;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfSettings);
            // Settings object is rebuilt from its stored text by the converter.
            _tmpSettings = __listTypeConverter.toStringSettings(_tmp_4);
            final UserEntity.Subscription _tmpSubscription;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfSubscription);
            _tmpSubscription = __listTypeConverter.toStringSubscription(_tmp_5);
            final CourseEntity _tmpCourse;
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfCourse);
            _tmpCourse = __listTypeConverter.toStringCourse(_tmp_6);
            final int _tmpDateOffset;
            _tmpDateOffset = _cursor.getInt(_cursorIndexOfDateOffset);
            final String _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            final Boolean _tmpDeleted;
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfDeleted)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfDeleted);
            }
            if (_tmp_7 == null) {
              _tmpDeleted = null;
            } else {
              _tmpDeleted = _tmp_7 != 0;
            }
            final Integer _tmpExtraDailyCardsLimit;
            // Unset extra limit stays null.
            if (_cursor.isNull(_cursorIndexOfExtraDailyCardsLimit)) {
              _tmpExtraDailyCardsLimit = null;
            } else {
              _tmpExtraDailyCardsLimit = _cursor.getInt(_cursorIndexOfExtraDailyCardsLimit);
            }
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            final UserEntity.Invited _tmpInvited;
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfInvited);
            _tmpInvited = __listTypeConverter.toStringInvited(_tmp_8);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            final List<String> _tmpPremiumFeatures;
            final String _tmp_9;
            _tmp_9 = _cursor.getString(_cursorIndexOfPremiumFeatures);
            _tmpPremiumFeatures = __listTypeConverter.stringToStringList(_tmp_9);
            final Integer _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            }
            final String _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            // Constructor order must match UserEntity's parameters, as in the other three readers.
            _result = new UserEntity(_tmpId,_tmpAccessToken,_tmpApprovedLanguageTeams,_tmpHasFreeAccess,_tmpIsAdmin,_tmpUsername,_tmpEmail,_tmpIsSubscribed,_tmpLastLoginAt,_tmpSelectedTeamId,_tmpMaxAvailableNewCards,_tmpDailyCardLimit,_tmpSettings,_tmpSubscription,_tmpCourse,_tmpDateOffset,_tmpCreatedAt,_tmpDeleted,_tmpExtraDailyCardsLimit,_tmpFirstName,_tmpInvited,_tmpLastName,_tmpPremiumFeatures,_tmpStatus,_tmpUpdatedAt);
          } else {
            _result = null;
          }
          // A null result here completes the Maybe empty instead of emitting a value.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the query shared across subscriptions once this callable is no longer
        // reachable.
        _statement.release();
      }
    });
  }
}
