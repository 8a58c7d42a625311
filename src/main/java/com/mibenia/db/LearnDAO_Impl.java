/*
 * Stores and reads LearnDeck records in the SQLite table `learn` through Room, and returns every
 * result as an RxJava type. Writes go through one insertion adapter that binds the 13 columns in a
 * fixed order. Reads map each cursor row back into a LearnDeck by column name. Cards, the
 * referral-activated value and the stage are stored as strings, and both directions pass through
 * the single shared ListTypeConverter. Nothing touches the database when a method is called; the
 * work runs when the returned Single, Completable, Flowable or Maybe is subscribed.
 */
package com.mibenia.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mibenia.data.model.Stage;
import com.mibenia.data.model.request.Card;
import com.mibenia.data.model.response.LearnDeck;
import com.mibenia.util.ListTypeConverter;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds one database handle, one insertion adapter, one converter and one reusable delete
 * statement, all created in the constructor and shared by every call on this instance.
 */
public final class LearnDAO_Impl implements LearnDAO {
  /**
   * Every transaction, insert and query in this class runs against this handle.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor; both save and saveAll insert through it, so its SQL and bind
   * order define how every written row looks.
   */
  private final EntityInsertionAdapter<LearnDeck> __insertionAdapterOfLearnDeck;

  /**
   * The only bridge between the three non-scalar LearnDeck fields and their string columns.
   * Writing calls its from... methods and reading calls the matching to... methods, so a change to
   * one direction must be mirrored in the other.
   */
  private final ListTypeConverter __listTypeConverter = new ListTypeConverter();

  /**
   * A compiled DELETE that is acquired and released on each deleteAll run rather than compiled
   * every time.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LearnDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Defines the SQL and the column binding that turn one LearnDeck into one row.
    this.__insertionAdapterOfLearnDeck = new EntityInsertionAdapter<LearnDeck>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a row that conflicts with an existing row on a unique key
        // replace that row instead of failing. The 13 placeholders follow the column list, so bind
        // index n must match the n-th column named here.
        return "INSERT OR REPLACE INTO `learn` (`id`,`cards`,`courseId`,`createdAt`,`lastMissedCardCompletedDay`,`lastOperationDate`,`sentencesLearned`,`updatedAt`,`userId`,`referralActivated`,`knownWords`,`skippedCards`,`stage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LearnDeck value) {
        // Each nullable string field binds SQL NULL when absent, because bindString cannot take
        // null.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // The card list is serialized into one string for column 2. A null from the converter is
        // stored as NULL rather than failing the insert.
        final String _tmp = __listTypeConverter.fromStringCardList(value.getCards());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.getCourseId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCourseId());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCreatedAt());
        }
        // Integer fields are bound with bindLong and have no null branch, unlike the string
        // fields.
        stmt.bindLong(5, value.getLastMissedCardCompletedDay());
        if (value.getLastOperationDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLastOperationDate());
        }
        stmt.bindLong(7, value.getSentencesLearned());
        if (value.getUpdatedAt() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUpdatedAt());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUserId());
        }
        // The referral-activated value is stored as a string in column 10 after conversion, with
        // NULL when the converter yields null.
        final String _tmp_1 = __listTypeConverter.fromStringReferralActivated(value.getReferralActivated());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
        stmt.bindLong(11, value.getKnownWords());
        stmt.bindLong(12, value.getSkippedCards());
        // The stage is stored in the last column, 13, as its converted string form.
        final String _tmp_2 = __listTypeConverter.fromStage(value.getStage());
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_2);
        }
      }
    };
    // Holds the statement that empties the whole table. It has no WHERE clause, so every row goes.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM learn";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces one deck inside a transaction and emits the row id that the insert
   * reports.
   */
  @Override
  public Single<Long> save(final LearnDeck deckEntity) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The transaction is committed only if setTransactionSuccessful is reached. If the insert
        // throws, endTransaction in the finally block rolls it back and the Single signals the
        // error.
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfLearnDeck.insertAndReturnId(deckEntity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Writes the whole list in one transaction, so a failure on any element rolls back every row
   * already written in that call. The emitted ids come back in the same order as the input list.
   */
  @Override
  public Single<List<Long>> saveAll(final List<LearnDeck> deckEntity) {
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfLearnDeck.insertAndReturnIdsList(deckEntity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Removes every row from `learn` in a transaction and completes without a value.
   */
  @Override
  public Completable deleteAll() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The statement is acquired before the transaction begins and released in the finally
        // block after it ends, so it returns for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          // Completable.fromCallable ignores the returned value, so null is all that Void allows
          // here.
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    });
  }

  /**
   * Emits the whole table as a list and emits again when Room reports that `learn` has changed,
   * for example after save, saveAll or deleteAll.
   */
  @Override
  public Flowable<List<LearnDeck>> query() {
    final String _sql = "SELECT * FROM learn";
    // The query is acquired once, when query() is called, and is reused by every later run of the
    // callable. It goes back to the pool only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array tells Room which table to watch. Removing "learn" from it would stop
    // the Flowable from refreshing after writes.
    return RxRoom.createFlowable(__db, false, new String[]{"learn"}, new Callable<List<LearnDeck>>() {
      @Override
      public List<LearnDeck> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, before the row loop. A renamed or
          // missing column throws here, so no row is half mapped.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCards = CursorUtil.getColumnIndexOrThrow(_cursor, "cards");
          final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfLastMissedCardCompletedDay = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMissedCardCompletedDay");
          final int _cursorIndexOfLastOperationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOperationDate");
          final int _cursorIndexOfSentencesLearned = CursorUtil.getColumnIndexOrThrow(_cursor, "sentencesLearned");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfReferralActivated = CursorUtil.getColumnIndexOrThrow(_cursor, "referralActivated");
          final int _cursorIndexOfKnownWords = CursorUtil.getColumnIndexOrThrow(_cursor, "knownWords");
          final int _cursorIndexOfSkippedCards = CursorUtil.getColumnIndexOrThrow(_cursor, "skippedCards");
          final int _cursorIndexOfStage = CursorUtil.getColumnIndexOrThrow(_cursor, "stage");
          // The list is sized to the row count up front; an empty table gives an empty list, not
          // null.
          final List<LearnDeck> _result = new ArrayList<LearnDeck>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LearnDeck _item;
            final String _tmpId;
            // getString returns null for a NULL column, so a row stored with a null id reads back
            // with a null id.
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final List<Card> _tmpCards;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfCards);
            // The stored card string goes back through the converter. How a NULL column becomes a
            // list depends entirely on toStringCardList.
            _tmpCards = __listTypeConverter.toStringCardList(_tmp);
            final String _tmpCourseId;
            _tmpCourseId = _cursor.getString(_cursorIndexOfCourseId);
            final String _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            final int _tmpLastMissedCardCompletedDay;
            // Integer columns are read with getInt and need no conversion step, unlike the three
            // converted fields.
            _tmpLastMissedCardCompletedDay = _cursor.getInt(_cursorIndexOfLastMissedCardCompletedDay);
            final String _tmpLastOperationDate;
            _tmpLastOperationDate = _cursor.getString(_cursorIndexOfLastOperationDate);
            final int _tmpSentencesLearned;
            _tmpSentencesLearned = _cursor.getInt(_cursorIndexOfSentencesLearned);
            final String _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final LearnDeck.ReferralActivated _tmpReferralActivated;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfReferralActivated);
            _tmpReferralActivated = __listTypeConverter.toStringReferralActivated(_tmp_1);
            final int _tmpKnownWords;
            _tmpKnownWords = _cursor.getInt(_cursorIndexOfKnownWords);
            final int _tmpSkippedCards;
            _tmpSkippedCards = _cursor.getInt(_cursorIndexOfSkippedCards);
            final Stage _tmpStage;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfStage);
            _tmpStage = __listTypeConverter.toStage(_tmp_2);
            // The constructor is positional, so the argument order must match LearnDeck's
            // constructor exactly. Swapping two string arguments, such as createdAt and updatedAt,
            // would compile and silently store the wrong values.
            _item = new LearnDeck(_tmpId,_tmpCards,_tmpCourseId,_tmpCreatedAt,_tmpLastMissedCardCompletedDay,_tmpLastOperationDate,_tmpSentencesLearned,_tmpUpdatedAt,_tmpUserId,_tmpReferralActivated,_tmpKnownWords,_tmpSkippedCards,_tmpStage);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally, so an exception from a converter still releases it.
          _cursor.close();
        }
      }

      // Because the Flowable may run the callable many times, the query cannot be released after
      // one run; it is released when the callable itself is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs the same full-table read as query, but only once per subscription. It emits the list,
   * possibly empty, and does not watch the table.
   */
  @Override
  public Single<List<LearnDeck>> querySingle() {
    final String _sql = "SELECT * FROM learn";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<LearnDeck>>() {
      @Override
      public List<LearnDeck> call() throws Exception {
        // The mapping from here on is identical to query; a column added to the table must be
        // handled in every query method of this class.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCards = CursorUtil.getColumnIndexOrThrow(_cursor, "cards");
          final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfLastMissedCardCompletedDay = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMissedCardCompletedDay");
          final int _cursorIndexOfLastOperationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOperationDate");
          final int _cursorIndexOfSentencesLearned = CursorUtil.getColumnIndexOrThrow(_cursor, "sentencesLearned");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfReferralActivated = CursorUtil.getColumnIndexOrThrow(_cursor, "referralActivated");
          final int _cursorIndexOfKnownWords = CursorUtil.getColumnIndexOrThrow(_cursor, "knownWords");
          final int _cursorIndexOfSkippedCards = CursorUtil.getColumnIndexOrThrow(_cursor, "skippedCards");
          final int _cursorIndexOfStage = CursorUtil.getColumnIndexOrThrow(_cursor, "stage");
          // An empty table still produces a successful empty list here, never an error.
          final List<LearnDeck> _result = new ArrayList<LearnDeck>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LearnDeck _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final List<Card> _tmpCards;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfCards);
            _tmpCards = __listTypeConverter.toStringCardList(_tmp);
            final String _tmpCourseId;
            _tmpCourseId = _cursor.getString(_cursorIndexOfCourseId);
            final String _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            final int _tmpLastMissedCardCompletedDay;
            _tmpLastMissedCardCompletedDay = _cursor.getInt(_cursorIndexOfLastMissedCardCompletedDay);
            final String _tmpLastOperationDate;
            _tmpLastOperationDate = _cursor.getString(_cursorIndexOfLastOperationDate);
            final int _tmpSentencesLearned;
            _tmpSentencesLearned = _cursor.getInt(_cursorIndexOfSentencesLearned);
            final String _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final LearnDeck.ReferralActivated _tmpReferralActivated;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfReferralActivated);
            _tmpReferralActivated = __listTypeConverter.toStringReferralActivated(_tmp_1);
            final int _tmpKnownWords;
            _tmpKnownWords = _cursor.getInt(_cursorIndexOfKnownWords);
            final int _tmpSkippedCards;
            _tmpSkippedCards = _cursor.getInt(_cursorIndexOfSkippedCards);
            final Stage _tmpStage;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfStage);
            _tmpStage = __listTypeConverter.toStage(_tmp_2);
            // Same positional constructor call as in query; both copies must change together.
            _item = new LearnDeck(_tmpId,_tmpCards,_tmpCourseId,_tmpCreatedAt,_tmpLastMissedCardCompletedDay,_tmpLastOperationDate,_tmpSentencesLearned,_tmpUpdatedAt,_tmpUserId,_tmpReferralActivated,_tmpKnownWords,_tmpSkippedCards,_tmpStage);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Each subscription reuses the same acquired query, which is released only when this
      // callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Watches `learn` and emits the first deck whose courseId matches, re-running after each change
   * to the table.
   */
  @Override
  public Flowable<LearnDeck> queryByCourseId(final String courseId) {
    final String _sql = "SELECT * FROM learn WHERE courseId = ?";
    // The 1 reserves one bind argument, which matches the single ? in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // SQLite bind positions start at 1, not 0.
    int _argIndex = 1;
    // A null courseId binds NULL, and in SQL "courseId = NULL" is never true. So
    // queryByCourseId(null) never matches a row, even rows whose courseId is NULL.
    if (courseId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courseId);
    }
    // The argument is bound once, here, so every later run caused by a table change repeats the
    // lookup for the same courseId.
    return RxRoom.createFlowable(__db, false, new String[]{"learn"}, new Callable<LearnDeck>() {
      @Override
      public LearnDeck call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCards = CursorUtil.getColumnIndexOrThrow(_cursor, "cards");
          final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfLastMissedCardCompletedDay = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMissedCardCompletedDay");
          final int _cursorIndexOfLastOperationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOperationDate");
          final int _cursorIndexOfSentencesLearned = CursorUtil.getColumnIndexOrThrow(_cursor, "sentencesLearned");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfReferralActivated = CursorUtil.getColumnIndexOrThrow(_cursor, "referralActivated");
          final int _cursorIndexOfKnownWords = CursorUtil.getColumnIndexOrThrow(_cursor, "knownWords");
          final int _cursorIndexOfSkippedCards = CursorUtil.getColumnIndexOrThrow(_cursor, "skippedCards");
          final int _cursorIndexOfStage = CursorUtil.getColumnIndexOrThrow(_cursor, "stage");
          final LearnDeck _result;
          // Only the first matching row is mapped. With no ORDER BY, which row comes first is up
          // to SQLite when several rows share a courseId.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final List<Card> _tmpCards;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfCards);
            _tmpCards = __listTypeConverter.toStringCardList(_tmp);
            final String _tmpCourseId;
            _tmpCourseId = _cursor.getString(_cursorIndexOfCourseId);
            final String _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            final int _tmpLastMissedCardCompletedDay;
            _tmpLastMissedCardCompletedDay = _cursor.getInt(_cursorIndexOfLastMissedCardCompletedDay);
            final String _tmpLastOperationDate;
            _tmpLastOperationDate = _cursor.getString(_cursorIndexOfLastOperationDate);
            final int _tmpSentencesLearned;
            _tmpSentencesLearned = _cursor.getInt(_cursorIndexOfSentencesLearned);
            final String _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final LearnDeck.ReferralActivated _tmpReferralActivated;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfReferralActivated);
            _tmpReferralActivated = __listTypeConverter.toStringReferralActivated(_tmp_1);
            final int _tmpKnownWords;
            _tmpKnownWords = _cursor.getInt(_cursorIndexOfKnownWords);
            final int _tmpSkippedCards;
            _tmpSkippedCards = _cursor.getInt(_cursorIndexOfSkippedCards);
            final Stage _tmpStage;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfStage);
            _tmpStage = __listTypeConverter.toStage(_tmp_2);
            _result = new LearnDeck(_tmpId,_tmpCards,_tmpCourseId,_tmpCreatedAt,_tmpLastMissedCardCompletedDay,_tmpLastOperationDate,_tmpSentencesLearned,_tmpUpdatedAt,_tmpUserId,_tmpReferralActivated,_tmpKnownWords,_tmpSkippedCards,_tmpStage);
          } else {
            // With no match the callable returns null. Room's Flowable emits nothing for that run
            // rather than a null item, so subscribers see no value until a matching row appears.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released only at collection because every refresh of the Flowable re-executes this same
      // bound query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns every deck with the given courseId once, as a list, rather than only the first. No
   * match gives an empty list, and a null courseId always gives an empty list for the reason noted
   * in queryByCourseId.
   */
  @Override
  public Single<List<LearnDeck>> queryByCourseIdSingle(final String courseId) {
    final String _sql = "SELECT * FROM learn WHERE courseId = ?";
    // The single ? is bound below before the Single is built, so the courseId is fixed when this
    // method is called, not when it is subscribed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (courseId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courseId);
    }
    // A one-shot read: it is not tied to table changes, so later writes are not seen without
    // subscribing again.
    return RxRoom.createSingle(new Callable<List<LearnDeck>>() {
      @Override
      public List<LearnDeck> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCards = CursorUtil.getColumnIndexOrThrow(_cursor, "cards");
          final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfLastMissedCardCompletedDay = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMissedCardCompletedDay");
          final int _cursorIndexOfLastOperationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOperationDate");
          final int _cursorIndexOfSentencesLearned = CursorUtil.getColumnIndexOrThrow(_cursor, "sentencesLearned");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfReferralActivated = CursorUtil.getColumnIndexOrThrow(_cursor, "referralActivated");
          final int _cursorIndexOfKnownWords = CursorUtil.getColumnIndexOrThrow(_cursor, "knownWords");
          final int _cursorIndexOfSkippedCards = CursorUtil.getColumnIndexOrThrow(_cursor, "skippedCards");
          final int _cursorIndexOfStage = CursorUtil.getColumnIndexOrThrow(_cursor, "stage");
          // Every matching row is collected; a caller expecting one deck per course must pick from
          // this list itself.
          final List<LearnDeck> _result = new ArrayList<LearnDeck>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LearnDeck _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final List<Card> _tmpCards;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfCards);
            _tmpCards = __listTypeConverter.toStringCardList(_tmp);
            final String _tmpCourseId;
            _tmpCourseId = _cursor.getString(_cursorIndexOfCourseId);
            final String _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            final int _tmpLastMissedCardCompletedDay;
            _tmpLastMissedCardCompletedDay = _cursor.getInt(_cursorIndexOfLastMissedCardCompletedDay);
            final String _tmpLastOperationDate;
            _tmpLastOperationDate = _cursor.getString(_cursorIndexOfLastOperationDate);
            final int _tmpSentencesLearned;
            _tmpSentencesLearned = _cursor.getInt(_cursorIndexOfSentencesLearned);
            final String _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final LearnDeck.ReferralActivated _tmpReferralActivated;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfReferralActivated);
            _tmpReferralActivated = __listTypeConverter.toStringReferralActivated(_tmp_1);
            final int _tmpKnownWords;
            _tmpKnownWords = _cursor.getInt(_cursorIndexOfKnownWords);
            final int _tmpSkippedCards;
            _tmpSkippedCards = _cursor.getInt(_cursorIndexOfSkippedCards);
            final Stage _tmpStage;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfStage);
            _tmpStage = __listTypeConverter.toStage(_tmp_2);
            // Same positional mapping as the other queries; any new column must be added here too.
            _item = new LearnDeck(_tmpId,_tmpCards,_tmpCourseId,_tmpCreatedAt,_tmpLastMissedCardCompletedDay,_tmpLastOperationDate,_tmpSentencesLearned,_tmpUpdatedAt,_tmpUserId,_tmpReferralActivated,_tmpKnownWords,_tmpSkippedCards,_tmpStage);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the bound query to Room's pool once this callable is no longer referenced.
        _statement.release();
      }
    });
  }

  /**
   * Looks up the first deck for a courseId once per subscription. It succeeds with the deck or
   * completes empty when none matches.
   */
  @Override
  public Maybe<LearnDeck> queryByCourseIdMaybe(final String courseId) {
    // The SQL matches the other courseId lookups, so all three agree on which rows match.
    final String _sql = "SELECT * FROM learn WHERE courseId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (courseId == null) {
      // As in queryByCourseId, a null courseId binds NULL and therefore always ends in an empty
      // completion.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courseId);
    }
    // Maybe.fromCallable runs the query on whatever thread subscribes, since no scheduler is
    // applied here. A null return becomes an empty completion instead of an error.
    return Maybe.fromCallable(new Callable<LearnDeck>() {
      @Override
      public LearnDeck call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCards = CursorUtil.getColumnIndexOrThrow(_cursor, "cards");
          final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfLastMissedCardCompletedDay = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMissedCardCompletedDay");
          final int _cursorIndexOfLastOperationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOperationDate");
          final int _cursorIndexOfSentencesLearned = CursorUtil.getColumnIndexOrThrow(_cursor, "sentencesLearned");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfReferralActivated = CursorUtil.getColumnIndexOrThrow(_cursor, "referralActivated");
          final int _cursorIndexOfKnownWords = CursorUtil.getColumnIndexOrThrow(_cursor, "knownWords");
          final int _cursorIndexOfSkippedCards = CursorUtil.getColumnIndexOrThrow(_cursor, "skippedCards");
          final int _cursorIndexOfStage = CursorUtil.getColumnIndexOrThrow(_cursor, "stage");
          final LearnDeck _result;
          // Only the first matching row is read; any further rows with the same courseId are
          // ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final List<Card> _tmpCards;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfCards);
            _tmpCards = __listTypeConverter.toStringCardList(_tmp);
            final String _tmpCourseId;
            _tmpCourseId = _cursor.getString(_cursorIndexOfCourseId);
            final String _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            final int _tmpLastMissedCardCompletedDay;
            _tmpLastMissedCardCompletedDay = _cursor.getInt(_cursorIndexOfLastMissedCardCompletedDay);
            final String _tmpLastOperationDate;
            _tmpLastOperationDate = _cursor.getString(_cursorIndexOfLastOperationDate);
            final int _tmpSentencesLearned;
            _tmpSentencesLearned = _cursor.getInt(_cursorIndexOfSentencesLearned);
            final String _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final LearnDeck.ReferralActivated _tmpReferralActivated;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfReferralActivated);
            _tmpReferralActivated = __listTypeConverter.toStringReferralActivated(_tmp_1);
            final int _tmpKnownWords;
            _tmpKnownWords = _cursor.getInt(_cursorIndexOfKnownWords);
            final int _tmpSkippedCards;
            _tmpSkippedCards = _cursor.getInt(_cursorIndexOfSkippedCards);
            final Stage _tmpStage;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfStage);
            _tmpStage = __listTypeConverter.toStage(_tmp_2);
            // Positional constructor again; it must stay in step with the three other mapping
            // blocks.
            _result = new LearnDeck(_tmpId,_tmpCards,_tmpCourseId,_tmpCreatedAt,_tmpLastMissedCardCompletedDay,_tmpLastOperationDate,_tmpSentencesLearned,_tmpUpdatedAt,_tmpUserId,_tmpReferralActivated,_tmpKnownWords,_tmpSkippedCards,_tmpStage);
          } else {
            // This null is the "not found" case, which the Maybe turns into onComplete with no
            // value.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound query is released here, so it remains usable for as many subscriptions as the
      // Maybe receives.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
