/*
 * Reads and writes the content table as Rx streams. Each Flowable re-emits whenever Room sees the
 * table change. Each Single runs once and then finishes, and the writes replace rows that clash on
 * their key.
 */
package com.mibenia.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.mibenia.data.model.Content

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface ContentDAO {

    @Query("Select * from content")
    fun query(): Flowable<List<Content>>

    @Query("Select * from content")
    fun querySingle(): Single<List<Content>>

    /**
     * Room expands the list into one bound variable per element, so an empty list returns an empty
     * result.
     */
    @Query("Select * from content where id in (:idList)")
    fun queryByIds(idList : List<String>): Single<List<Content>>

    /**
     * When no row matches, Room's Single fails with EmptyResultSetException instead of emitting
     * null.
     */
    @Query("Select * from content where id = :cardId")
    fun queryByIdSingle(cardId: String): Single<Content>

    /**
     * When the id is absent, this Flowable emits nothing until a matching row appears.
     */
    @Query("Select * from content where id = :cardId")
    fun queryById(cardId: String): Flowable<Content>

    /**
     * SQLite returns 0 or 1 here, and Room maps that to false or true.
     */
    @Query("select exists(select * from content where id = :id)")
    fun isIdExist(id: String): Single<Boolean>

    /**
     * REPLACE deletes the clashing row and inserts the new one. The Single emits one row id per
     * element, in list order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(cards: List<Content>): Single<List<Long>>

    @Query("delete from content")
    fun deleteAll(): Completable
}
