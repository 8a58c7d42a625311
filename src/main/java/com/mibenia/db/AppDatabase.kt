/*
 * Declares the Room database that holds the course, user, learn-deck and content tables. Each
 * abstract accessor returns the DAO Room generates for one table. The version number has to match
 * the last step of the migration chain that ApplicationModule passes to the builder.
 */
package com.mibenia.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.mibenia.data.model.Content
import com.mibenia.data.model.CourseEntity
import com.mibenia.data.model.UserEntity
import com.mibenia.data.model.response.LearnDeck

@Database(
    entities = [CourseEntity::class, UserEntity::class, LearnDeck::class,
        Content::class],
    version = 6,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun courseDao(): CourseDAO
    abstract fun userDAO(): UserDAO
    abstract fun learnDAO(): LearnDAO
    abstract fun cardsDAO(): ContentDAO
}
