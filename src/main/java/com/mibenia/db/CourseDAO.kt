/*
 * Caches courses locally. loadCourse streams the whole table and re-emits after each change.
 * saveCourse overwrites rows with the same key, and delete clears the table.
 */
package com.mibenia.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.mibenia.data.model.CourseEntity

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface CourseDAO {

    @Query("Select * from course")
    fun loadCourse(): Flowable<List<CourseEntity>>

    /**
     * If no course has this id, the Single fails with EmptyResultSetException.
     */
    @Query("Select * from course where id = :id")
    fun loadCourseById(id: String): Single<CourseEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveCourse(courses: List<CourseEntity>): Single<List<Long>>

    @Query("DELETE from course")
    fun delete(): Completable

}
