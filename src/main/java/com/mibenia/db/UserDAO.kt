/*
 * Gives access to the user table, which the query methods treat as holding one row. The same
 * SELECT comes in several Rx shapes, and each single-object variant yields the first row found.
 */
package com.mibenia.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.mibenia.data.model.UserEntity

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

@Dao
interface UserDAO {

    @Query("Select * from user")
    fun query(): Flowable<UserEntity>

    /**
     * Completes empty on an empty table, whereas querySingle fails with EmptyResultSetException.
     */
    @Query("Select * from user")
    fun queryMaybe(): Maybe<UserEntity>

    @Query("Select * from user")
    fun querySingle(): Single<UserEntity>

    /**
     * The list form shows whether more than one user row exists, which the single-object forms
     * hide.
     */
    @Query("Select * from user")
    fun queryList(): Flowable<List<UserEntity>>

    /**
     * REPLACE overwrites the existing row when the key matches.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(entity: UserEntity): Completable

    @Query("DELETE from user")
    fun deleteAll(): Completable

}
