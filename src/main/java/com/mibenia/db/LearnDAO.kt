/*
 * Stores learn decks keyed by course. It offers several Rx shapes of the same queries, so callers
 * can choose between a live stream, a one-shot list or an optional single row. Inserts replace any
 * deck with the same primary key.
 */
package com.mibenia.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.mibenia.data.model.response.LearnDeck

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

@Dao
interface LearnDAO {

    @Query("Select * from learn")
    fun query(): Flowable<List<LearnDeck>>

    @Query("Select * from learn")
    fun querySingle(): Single<List<LearnDeck>>

    /**
     * When several rows share a courseId, only the first is emitted, and nothing is emitted while
     * none exist.
     */
    @Query("Select * from learn where courseId = :courseId")
    fun queryByCourseId(courseId: String): Flowable<LearnDeck>

    /**
     * This variant returns every matching row, so an unknown course gives an empty list rather
     * than an error.
     */
    @Query("Select * from learn where courseId = :courseId")
    fun queryByCourseIdSingle(courseId: String): Single<List<LearnDeck>>

    /**
     * This Maybe completes empty when no deck exists for the course, so callers can branch without
     * catching an error.
     */
    @Query("Select * from learn where courseId = :courseId")
    fun queryByCourseIdMaybe(courseId: String): Maybe<LearnDeck>

    /**
     * The Single emits the row id of the inserted or replacing row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(deckEntity: LearnDeck): Single<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveAll(deckEntity: List<LearnDeck>): Single<List<Long>>

    @Query("DELETE from learn")
    fun deleteAll(): Completable

}
