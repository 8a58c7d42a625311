/*
 * Stores and reads Content rows in a SQLite table through Room, and exposes each operation as a
 * lazy RxJava source that does no database work until it is subscribed. Writes go through one
 * insertion adapter and one shared delete statement, both built in the constructor, and each write
 * runs inside its own transaction. Reads take a pooled RoomSQLiteQuery when the method is called
 * and bind their arguments at once. The mapping from cursor to Content then runs inside a callable
 * that the Rx source invokes. Flowable methods re-run their query whenever Room reports a change
 * to the content table, while Single methods run once per subscription.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mibenia.data.model.Content;
import com.mibenia.data.model.Dar;
import com.mibenia.util.ListTypeConverter;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the `content` table. Every read maps all eleven columns into a Content, and
 * every write binds them in the same fixed order.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ContentDAO_Impl implements ContentDAO {
  // Database that every statement and transaction here runs against; the Flowable queries also
  // register with it so they hear about changes to the content table.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every save; it holds the insert SQL and the
  // per-row binding that maps a Content onto the placeholders.
  private final EntityInsertionAdapter<Content> __insertionAdapterOfContent;

  // One converter instance serves both the write binding and all read mappings, so a map or Dar
  // written by save is read back through the matching method of the same converter.
  private final ListTypeConverter __listTypeConverter = new ListTypeConverter();

  // Compiled DELETE shared across calls; each deleteAll must acquire it and then release it so
  // that the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Creates the two write helpers only; no SQL is compiled or run here, because each helper asks
  // for its text through createQuery when it is first used.
  public ContentDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContent = new EntityInsertionAdapter<Content>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that conflicts on a unique or primary key constraint is removed
        // and the new row is inserted, so re-saving a Content overwrites the stored row instead of
        // failing the batch.
        return "INSERT OR REPLACE INTO `content` (`id`,`artworkURL`,`coverURL`,`deleted`,`sentence`,`translations`,`videoURL`,`title`,`page`,`count`,`dar`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Called once per Content. Placeholder indexes 1 to 11 must stay aligned with the column
      // list in createQuery, and each null string becomes SQL NULL rather than being bound as
      // text.
      @Override
      public void bind(SupportSQLiteStatement stmt, Content value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getArtworkURL() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getArtworkURL());
        }
        if (value.getCoverURL() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCoverURL());
        }
        // The boolean is stored as an integer, true as 1 and false as 0; the read paths treat any
        // non-zero value as true.
        final int _tmp = value.getDeleted() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getSentence() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSentence());
        }
        // The translations map is flattened to one string by the shared converter, and a null
        // result from the converter is bound as NULL.
        final String _tmp_1 = __listTypeConverter.hashMapToString(value.getTranslations());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        if (value.getVideoURL() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getVideoURL());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTitle());
        }
        // page and count are primitive ints, so they need no null check and are widened to long
        // when bound.
        stmt.bindLong(9, value.getPage());
        stmt.bindLong(10, value.getCount());
        // Dar is stored as the string that fromStringDar returns; toStringDar in the read paths
        // turns it back into a Dar.
        final String _tmp_2 = __listTypeConverter.fromStringDar(value.getDar());
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_2);
        }
      }
    };
    // The statement takes no parameters, so one compiled instance serves every deleteAll call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM content";
        return _query;
      }
    };
  }

  @Override
  public Single<List<Long>> save(final List<Content> cards) {
    // Nothing is inserted until the Single is subscribed, and each new subscription inserts the
    // whole batch again.
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // The transaction makes the batch all-or-nothing: if any insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every row of this
        // call.
        __db.beginTransaction();
        try {
          // Returns one row id per Content in input order; an empty list inserts nothing and
          // yields an empty list.
          final List<Long> _result = __insertionAdapterOfContent.insertAndReturnIdsList(cards);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Sits in finally so the transaction is closed on both success and failure.
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteAll() {
    // Completable.fromCallable needs a callable with a return value, so the Void result is null;
    // completion signals that the delete was committed.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Acquired before the transaction begins and released in finally after it ends, so the
        // shared statement is handed back for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // Removes every row with one statement; an empty table still completes normally.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    });
  }

  @Override
  public Flowable<List<Content>> query() {
    // Emits the whole table as a list, and emits a fresh list each time Room invalidates the
    // content table after a write.
    final String _sql = "SELECT * FROM content";
    // The query has no arguments. It is taken from Room's pool here and is returned only in
    // finalize below, so the same bound query can serve every re-run of the Flowable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array is what ties this Flowable to invalidation. A change to any table
    // missing from the array would not trigger a re-read.
    return RxRoom.createFlowable(__db, false, new String[]{"content"}, new Callable<List<Content>>() {
      @Override
      public List<Content> call() throws Exception {
        // Each emission opens a new cursor, and finally closes it even when the mapping throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per cursor rather than once per row; a
          // column missing from the cursor throws instead of reading the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfArtworkURL = CursorUtil.getColumnIndexOrThrow(_cursor, "artworkURL");
          final int _cursorIndexOfCoverURL = CursorUtil.getColumnIndexOrThrow(_cursor, "coverURL");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfSentence = CursorUtil.getColumnIndexOrThrow(_cursor, "sentence");
          final int _cursorIndexOfTranslations = CursorUtil.getColumnIndexOrThrow(_cursor, "translations");
          final int _cursorIndexOfVideoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "videoURL");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final int _cursorIndexOfDar = CursorUtil.getColumnIndexOrThrow(_cursor, "dar");
          // The list is sized to the row count in advance; an empty table gives an empty list, not
          // an error.
          final List<Content> _result = new ArrayList<Content>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Content _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpArtworkURL;
            _tmpArtworkURL = _cursor.getString(_cursorIndexOfArtworkURL);
            final String _tmpCoverURL;
            _tmpCoverURL = _cursor.getString(_cursorIndexOfCoverURL);
            final boolean _tmpDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDeleted);
            // Any non-zero stored value maps to true, which matches the 1 or 0 that bind writes.
            _tmpDeleted = _tmp != 0;
            final String _tmpSentence;
            _tmpSentence = _cursor.getString(_cursorIndexOfSentence);
            final HashMap<String, String> _tmpTranslations;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfTranslations);
            // Reverses the hashMapToString conversion used by save, rebuilding the translations
            // map from its stored string.
            _tmpTranslations = __listTypeConverter.stringToHashMap(_tmp_1);
            final String _tmpVideoURL;
            _tmpVideoURL = _cursor.getString(_cursorIndexOfVideoURL);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final int _tmpPage;
            _tmpPage = _cursor.getInt(_cursorIndexOfPage);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            final Dar _tmpDar;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfDar);
            _tmpDar = __listTypeConverter.toStringDar(_tmp_2);
            // Arguments must follow the Content constructor's parameter order. Several of them are
            // Strings, so swapping two would still compile and would silently mix up fields.
            _item = new Content(_tmpId,_tmpArtworkURL,_tmpCoverURL,_tmpDeleted,_tmpSentence,_tmpTranslations,_tmpVideoURL,_tmpTitle,_tmpPage,_tmpCount,_tmpDar);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query once the callable, held by the Flowable, is garbage-collected.
        // It cannot be released after one run, because the Flowable may run it many times.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<Content>> querySingle() {
    // Uses the same mapping as query, but reads once per subscription and does not track changes.
    final String _sql = "SELECT * FROM content";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createSingle runs the callable when the Single is subscribed; a table with no rows succeeds
    // with an empty list.
    return RxRoom.createSingle(new Callable<List<Content>>() {
      @Override
      public List<Content> call() throws Exception {
        // Each subscription opens and closes its own cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfArtworkURL = CursorUtil.getColumnIndexOrThrow(_cursor, "artworkURL");
          final int _cursorIndexOfCoverURL = CursorUtil.getColumnIndexOrThrow(_cursor, "coverURL");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfSentence = CursorUtil.getColumnIndexOrThrow(_cursor, "sentence");
          final int _cursorIndexOfTranslations = CursorUtil.getColumnIndexOrThrow(_cursor, "translations");
          final int _cursorIndexOfVideoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "videoURL");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final int _cursorIndexOfDar = CursorUtil.getColumnIndexOrThrow(_cursor, "dar");
          // Rows are appended in the order the cursor returns them, with no sort applied.
          final List<Content> _result = new ArrayList<Content>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Content _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpArtworkURL;
            _tmpArtworkURL = _cursor.getString(_cursorIndexOfArtworkURL);
            final String _tmpCoverURL;
            _tmpCoverURL = _cursor.getString(_cursorIndexOfCoverURL);
            final boolean _tmpDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp != 0;
            final String _tmpSentence;
            _tmpSentence = _cursor.getString(_cursorIndexOfSentence);
            final HashMap<String, String> _tmpTranslations;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfTranslations);
            _tmpTranslations = __listTypeConverter.stringToHashMap(_tmp_1);
            final String _tmpVideoURL;
            _tmpVideoURL = _cursor.getString(_cursorIndexOfVideoURL);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final int _tmpPage;
            _tmpPage = _cursor.getInt(_cursorIndexOfPage);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            final Dar _tmpDar;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfDar);
            _tmpDar = __listTypeConverter.toStringDar(_tmp_2);
            _item = new Content(_tmpId,_tmpArtworkURL,_tmpCoverURL,_tmpDeleted,_tmpSentence,_tmpTranslations,_tmpVideoURL,_tmpTitle,_tmpPage,_tmpCount,_tmpDar);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Unlike deleteAll's statement, which is released after every call, this query stays bound
        // until collection, so re-subscribing to the same Single can run it again.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<Content>> queryByIds(final List<String> idList) {
    // One placeholder per id: the IN list is as long as idList.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM content WHERE id IN (");
    // If idList is empty this produces IN (), which SQLite accepts and which matches no rows, so
    // the Single succeeds with an empty list.
    final int _inputSize = idList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // For example, an idList of three ids gives SELECT * FROM content WHERE id IN (?,?,?) and an
    // argument count of 3.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQLite placeholders are numbered from 1, so the first id in the list binds to index 1 and
    // the third to index 3.
    int _argIndex = 1;
    // Binding happens now, at call time, so changes made to idList after this method returns do
    // not affect the query.
    for (String _item : idList) {
      // A null id binds SQL NULL, which never compares equal under IN, so it matches no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    return RxRoom.createSingle(new Callable<List<Content>>() {
      @Override
      public List<Content> call() throws Exception {
        // Rows come back in the database's order, not in idList's order. Ids with no row are left
        // out, and listing an id twice does not duplicate its rows.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfArtworkURL = CursorUtil.getColumnIndexOrThrow(_cursor, "artworkURL");
          final int _cursorIndexOfCoverURL = CursorUtil.getColumnIndexOrThrow(_cursor, "coverURL");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfSentence = CursorUtil.getColumnIndexOrThrow(_cursor, "sentence");
          final int _cursorIndexOfTranslations = CursorUtil.getColumnIndexOrThrow(_cursor, "translations");
          final int _cursorIndexOfVideoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "videoURL");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final int _cursorIndexOfDar = CursorUtil.getColumnIndexOrThrow(_cursor, "dar");
          // The result can be shorter than idList whenever some ids have no stored row.
          final List<Content> _result = new ArrayList<Content>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Content _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpArtworkURL;
            _tmpArtworkURL = _cursor.getString(_cursorIndexOfArtworkURL);
            final String _tmpCoverURL;
            _tmpCoverURL = _cursor.getString(_cursorIndexOfCoverURL);
            final boolean _tmpDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp != 0;
            final String _tmpSentence;
            _tmpSentence = _cursor.getString(_cursorIndexOfSentence);
            final HashMap<String, String> _tmpTranslations;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfTranslations);
            _tmpTranslations = __listTypeConverter.stringToHashMap(_tmp_1);
            final String _tmpVideoURL;
            _tmpVideoURL = _cursor.getString(_cursorIndexOfVideoURL);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final int _tmpPage;
            _tmpPage = _cursor.getInt(_cursorIndexOfPage);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            final Dar _tmpDar;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfDar);
            _tmpDar = __listTypeConverter.toStringDar(_tmp_2);
            _item = new Content(_tmpId,_tmpArtworkURL,_tmpCoverURL,_tmpDeleted,_tmpSentence,_tmpTranslations,_tmpVideoURL,_tmpTitle,_tmpPage,_tmpCount,_tmpDar);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled query bound with the ids, once the callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public Single<Content> queryByIdSingle(final String cardId) {
    // Reads at most one row for cardId and fails the Single when no row exists.
    final String _sql = "SELECT * FROM content WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null cardId binds NULL, and id = NULL is never true in SQL, so a null id always ends in
    // the empty-result error below.
    if (cardId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cardId);
    }
    return RxRoom.createSingle(new Callable<Content>() {
      @Override
      public Content call() throws Exception {
        // The cursor is opened only when the Single is subscribed, not when this method is called.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfArtworkURL = CursorUtil.getColumnIndexOrThrow(_cursor, "artworkURL");
          final int _cursorIndexOfCoverURL = CursorUtil.getColumnIndexOrThrow(_cursor, "coverURL");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfSentence = CursorUtil.getColumnIndexOrThrow(_cursor, "sentence");
          final int _cursorIndexOfTranslations = CursorUtil.getColumnIndexOrThrow(_cursor, "translations");
          final int _cursorIndexOfVideoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "videoURL");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final int _cursorIndexOfDar = CursorUtil.getColumnIndexOrThrow(_cursor, "dar");
          final Content _result;
          // Only the first row is mapped; any further rows with the same id are ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpArtworkURL;
            _tmpArtworkURL = _cursor.getString(_cursorIndexOfArtworkURL);
            final String _tmpCoverURL;
            _tmpCoverURL = _cursor.getString(_cursorIndexOfCoverURL);
            final boolean _tmpDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp != 0;
            final String _tmpSentence;
            _tmpSentence = _cursor.getString(_cursorIndexOfSentence);
            final HashMap<String, String> _tmpTranslations;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfTranslations);
            _tmpTranslations = __listTypeConverter.stringToHashMap(_tmp_1);
            final String _tmpVideoURL;
            _tmpVideoURL = _cursor.getString(_cursorIndexOfVideoURL);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final int _tmpPage;
            _tmpPage = _cursor.getInt(_cursorIndexOfPage);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            final Dar _tmpDar;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfDar);
            _tmpDar = __listTypeConverter.toStringDar(_tmp_2);
            _result = new Content(_tmpId,_tmpArtworkURL,_tmpCoverURL,_tmpDeleted,_tmpSentence,_tmpTranslations,_tmpVideoURL,_tmpTitle,_tmpPage,_tmpCount,_tmpDar);
          } else {
            _result = null;
          }
          // A missing row becomes an EmptyResultSetException that carries the SQL text, so
          // subscribers get an error instead of a null, which a Single cannot emit.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the single-argument query when the callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<Content> queryById(final String cardId) {
    // Watches one row by id and reads it again after each change to the content table.
    final String _sql = "SELECT * FROM content WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cardId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cardId);
    }
    // When the row is missing the callable returns null. Room's Flowable skips that read without
    // failing, unlike queryByIdSingle, which fails with an error.
    return RxRoom.createFlowable(__db, false, new String[]{"content"}, new Callable<Content>() {
      @Override
      public Content call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfArtworkURL = CursorUtil.getColumnIndexOrThrow(_cursor, "artworkURL");
          final int _cursorIndexOfCoverURL = CursorUtil.getColumnIndexOrThrow(_cursor, "coverURL");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfSentence = CursorUtil.getColumnIndexOrThrow(_cursor, "sentence");
          final int _cursorIndexOfTranslations = CursorUtil.getColumnIndexOrThrow(_cursor, "translations");
          final int _cursorIndexOfVideoURL = CursorUtil.getColumnIndexOrThrow(_cursor, "videoURL");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final int _cursorIndexOfDar = CursorUtil.getColumnIndexOrThrow(_cursor, "dar");
          final Content _result;
          // Only the first matching row is read; later rows with the same id do not affect the
          // emission.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpArtworkURL;
            _tmpArtworkURL = _cursor.getString(_cursorIndexOfArtworkURL);
            final String _tmpCoverURL;
            _tmpCoverURL = _cursor.getString(_cursorIndexOfCoverURL);
            final boolean _tmpDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp != 0;
            final String _tmpSentence;
            _tmpSentence = _cursor.getString(_cursorIndexOfSentence);
            final HashMap<String, String> _tmpTranslations;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfTranslations);
            _tmpTranslations = __listTypeConverter.stringToHashMap(_tmp_1);
            final String _tmpVideoURL;
            _tmpVideoURL = _cursor.getString(_cursorIndexOfVideoURL);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final int _tmpPage;
            _tmpPage = _cursor.getInt(_cursorIndexOfPage);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            final Dar _tmpDar;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfDar);
            _tmpDar = __listTypeConverter.toStringDar(_tmp_2);
            _result = new Content(_tmpId,_tmpArtworkURL,_tmpCoverURL,_tmpDeleted,_tmpSentence,_tmpTranslations,_tmpVideoURL,_tmpTitle,_tmpPage,_tmpCount,_tmpDar);
          } else {
            _result = null;
          }
          // Returning null rather than throwing means deleting the row leaves subscribers waiting
          // quietly for the next read that finds it.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query stays bound to cardId for as long as the Flowable can re-run it, and it is
        // released only on collection.
        _statement.release();
      }
    });
  }

  @Override
  public Single<Boolean> isIdExist(final String id) {
    // EXISTS always yields one row that holds 0 or 1, so an unknown id or a null id produces false
    // rather than an error.
    final String _sql = "SELECT EXISTS(SELECT * FROM content WHERE id = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return RxRoom.createSingle(new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          // The null checks matter only if that row were absent or its value NULL; either case
          // would become the EmptyResultSetException below.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            // For example, when a row matches, column 0 holds 1 and the result is true; when none
            // matches it holds 0 and the result is false.
            _result = _tmp == null ? null : _tmp != 0;
          } else {
            _result = null;
          }
          if (_result == null) {
            // This puts the missing-value case on the same error path that queryByIdSingle uses.
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled EXISTS query once the callable is collected.
        _statement.release();
      }
    });
  }
}
