/*
 * Implements CourseDAO on top of a RoomDatabase. A shared insertion adapter writes CourseEntity
 * lists with INSERT OR REPLACE, a shared statement empties the table, and two queries read rows
 * back. Nested objects and lists are stored as strings, which one ListTypeConverter instance
 * produces on write and parses on read. Each operation is wrapped in an RxJava type and touches
 * the table only when subscribed, and each write opens and closes its own transaction inside that
 * callable.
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
import com.mibenia.data.model.CourseLanguageEntity;
import com.mibenia.data.model.DictionaryEntity;
import com.mibenia.util.ListTypeConverter;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the `course` table. Every read maps all nine columns into a CourseEntity, and
 * every write binds them in the same fixed order.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CourseDAO_Impl implements CourseDAO {
  // Database that runs every transaction and query issued by this class.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every saveCourse call.
  private final EntityInsertionAdapter<CourseEntity> __insertionAdapterOfCourseEntity;

  // The same converter instance serves both directions: bind turns entity parts into strings, and
  // the read paths turn those strings back into objects.
  private final ListTypeConverter __listTypeConverter = new ListTypeConverter();

  // Reusable DELETE statement. Each acquire must be paired with a release, as delete does in its
  // finally block.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Only builds the statement holders; no query runs here.
  public CourseDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCourseEntity = new EntityInsertionAdapter<CourseEntity>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the placeholder numbers 1 to 9 that bind uses, so reordering one
        // side without the other writes values into the wrong columns. A row that conflicts with
        // an existing key replaces it instead of failing.
        return "INSERT OR REPLACE INTO `course` (`id`,`deleted`,`learnLanguageId`,`status`,`speakLanguageId`,`dictionary`,`speakLanguage`,`learnLanguage`,`dictionaries`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CourseEntity value) {
        // Each nullable field binds SQL NULL instead of a value, so a null id reaches the database
        // as NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // The Boolean is stored as an integer: true becomes 1, false becomes 0, and null becomes
        // NULL. The readers reverse this with a != 0 test.
        final Integer _tmp;
        if (value.getDeleted() == null) {
          _tmp = null;
        } else {
          _tmp = value.getDeleted() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        if (value.getLearnLanguageId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLearnLanguageId());
        }
        // The Integer status widens to long for binding, so 3 binds as 3L.
        if (value.getStatus() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getStatus());
        }
        if (value.getSpeakLanguageId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSpeakLanguageId());
        }
        // The converter's output decides what is stored: a null string binds NULL, and any other
        // string is stored as text.
        final String _tmp_1 = __listTypeConverter.fromStringDictionary(value.getDictionary());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        // Both language columns, 7 and 8, use the same converter method and therefore share one
        // stored format.
        final String _tmp_2 = __listTypeConverter.fromStringCourseLanguageEntity(value.getSpeakLanguage());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
        final String _tmp_3 = __listTypeConverter.fromStringCourseLanguageEntity(value.getLearnLanguage());
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_3);
        }
        // The whole dictionaries list is stored in column 9 as a single string.
        final String _tmp_4 = __listTypeConverter.fromStringDictionaryList(value.getDictionaries());
        if (_tmp_4 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_4);
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so this clears every row.
        final String _query = "DELETE FROM course";
        return _query;
      }
    };
  }

  // Returns one row id per entity, in input order.
  @Override
  public Single<List<Long>> saveCourse(final List<CourseEntity> courses) {
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // setTransactionSuccessful is reached only if every insert succeeds. A failure partway
        // lets endTransaction roll back everything written so far, and the exception reaches the
        // Single as an error.
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfCourseEntity.insertAndReturnIdsList(courses);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable delete() {
    // The callable returns null, and the Completable simply completes.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The statement is acquired before the transaction and released in finally after
        // endTransaction, so it goes back to the shared holder even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    });
  }

  @Override
  public Flowable<List<CourseEntity>> loadCourse() {
    // Emits a new full list each time the course table changes.
    final String _sql = "SELECT * FROM course";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room watches the table names in this array, so a write to course, such as saveCourse or
    // delete, triggers a re-query and a new emission.
    return RxRoom.createFlowable(__db, false, new String[]{"course"}, new Callable<List<CourseEntity>>() {
      @Override
      public List<CourseEntity> call() throws Exception {
        // Runs once per emission and reuses the same acquired statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by name, so the column order of SELECT * does not matter. A
          // missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfLearnLanguageId = CursorUtil.getColumnIndexOrThrow(_cursor, "learnLanguageId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSpeakLanguageId = CursorUtil.getColumnIndexOrThrow(_cursor, "speakLanguageId");
          final int _cursorIndexOfDictionary = CursorUtil.getColumnIndexOrThrow(_cursor, "dictionary");
          final int _cursorIndexOfSpeakLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "speakLanguage");
          final int _cursorIndexOfLearnLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "learnLanguage");
          final int _cursorIndexOfDictionaries = CursorUtil.getColumnIndexOrThrow(_cursor, "dictionaries");
          // The list is pre-sized to the row count. An empty table yields an empty list, not null.
          final List<CourseEntity> _result = new ArrayList<CourseEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CourseEntity _item;
            final String _tmpId;
            // getString yields null for a NULL column, so a NULL id passes through as null.
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final Boolean _tmpDeleted;
            final Integer _tmp;
            // The null check comes first because getInt cannot express NULL, and a NULL deleted
            // flag must stay null rather than become false.
            if (_cursor.isNull(_cursorIndexOfDeleted)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfDeleted);
            }
            if (_tmp == null) {
              _tmpDeleted = null;
            } else {
              // Any nonzero value reads as true: 2 gives true and 0 gives false.
              _tmpDeleted = _tmp != 0;
            }
            final String _tmpLearnLanguageId;
            _tmpLearnLanguageId = _cursor.getString(_cursorIndexOfLearnLanguageId);
            final Integer _tmpStatus;
            // The same guard keeps a NULL status as null instead of a number.
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            }
            final String _tmpSpeakLanguageId;
            _tmpSpeakLanguageId = _cursor.getString(_cursorIndexOfSpeakLanguageId);
            final DictionaryEntity _tmpDictionary;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfDictionary);
            // The converter receives null when the column is NULL, and its return value is stored
            // as is.
            _tmpDictionary = __listTypeConverter.toStringDictionary(_tmp_1);
            final CourseLanguageEntity _tmpSpeakLanguage;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfSpeakLanguage);
            _tmpSpeakLanguage = __listTypeConverter.toStringCourseLanguageEntity(_tmp_2);
            final CourseLanguageEntity _tmpLearnLanguage;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfLearnLanguage);
            _tmpLearnLanguage = __listTypeConverter.toStringCourseLanguageEntity(_tmp_3);
            final List<DictionaryEntity> _tmpDictionaries;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfDictionaries);
            _tmpDictionaries = __listTypeConverter.toStringDictionaryList(_tmp_4);
            // Argument order must match CourseEntity's constructor, just as the insert's column
            // order must match bind.
            _item = new CourseEntity(_tmpId,_tmpDeleted,_tmpLearnLanguageId,_tmpStatus,_tmpSpeakLanguageId,_tmpDictionary,_tmpSpeakLanguage,_tmpLearnLanguage,_tmpDictionaries);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the query to Room's pool when this callable is garbage-collected, not when the
      // subscription ends.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<CourseEntity> loadCourseById(final String id) {
    // The id is bound as soon as the method is called; the query itself runs on subscribe.
    final String _sql = "SELECT * FROM course WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and `id = NULL` matches no row in SQL, so the Single then fails with
    // EmptyResultSetException.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return RxRoom.createSingle(new Callable<CourseEntity>() {
      @Override
      public CourseEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfLearnLanguageId = CursorUtil.getColumnIndexOrThrow(_cursor, "learnLanguageId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSpeakLanguageId = CursorUtil.getColumnIndexOrThrow(_cursor, "speakLanguageId");
          final int _cursorIndexOfDictionary = CursorUtil.getColumnIndexOrThrow(_cursor, "dictionary");
          final int _cursorIndexOfSpeakLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "speakLanguage");
          final int _cursorIndexOfLearnLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "learnLanguage");
          final int _cursorIndexOfDictionaries = CursorUtil.getColumnIndexOrThrow(_cursor, "dictionaries");
          final CourseEntity _result;
          // Only the first row is read, and any further matching rows are ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final Boolean _tmpDeleted;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfDeleted)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfDeleted);
            }
            if (_tmp == null) {
              _tmpDeleted = null;
            } else {
              _tmpDeleted = _tmp != 0;
            }
            final String _tmpLearnLanguageId;
            _tmpLearnLanguageId = _cursor.getString(_cursorIndexOfLearnLanguageId);
            final Integer _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            }
            final String _tmpSpeakLanguageId;
            _tmpSpeakLanguageId = _cursor.getString(_cursorIndexOfSpeakLanguageId);
            final DictionaryEntity _tmpDictionary;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfDictionary);
            _tmpDictionary = __listTypeConverter.toStringDictionary(_tmp_1);
            final CourseLanguageEntity _tmpSpeakLanguage;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfSpeakLanguage);
            _tmpSpeakLanguage = __listTypeConverter.toStringCourseLanguageEntity(_tmp_2);
            final CourseLanguageEntity _tmpLearnLanguage;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfLearnLanguage);
            _tmpLearnLanguage = __listTypeConverter.toStringCourseLanguageEntity(_tmp_3);
            final List<DictionaryEntity> _tmpDictionaries;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfDictionaries);
            _tmpDictionaries = __listTypeConverter.toStringDictionaryList(_tmp_4);
            _result = new CourseEntity(_tmpId,_tmpDeleted,_tmpLearnLanguageId,_tmpStatus,_tmpSpeakLanguageId,_tmpDictionary,_tmpSpeakLanguage,_tmpLearnLanguage,_tmpDictionaries);
          } else {
            _result = null;
          }
          // A missing row becomes an error instead of a null emission, which a Single cannot
          // deliver.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Same pooled-query release as in loadCourse, triggered by garbage collection.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
