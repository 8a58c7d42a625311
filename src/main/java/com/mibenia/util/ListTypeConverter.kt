/*
 * Room type converters that turn model objects, lists, the Stage enum and a string map into single
 * text columns, and parse them back. A single object becomes one Gson JSON string. A list becomes
 * each element's JSON joined by a two-character separator. The map becomes key=value pairs joined
 * by "^^", and Stage is stored as its text. Every Gson instance is built per call with
 * serializeNulls, so null fields are written as JSON null. Each writer must stay in step with its
 * matching reader, since both sides hard-code the same format.
 */
package com.mibenia.util

import android.text.TextUtils
import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.mibenia.data.model.Content
import com.mibenia.data.model.CourseEntity
import com.mibenia.data.model.CourseLanguageEntity
import com.mibenia.data.model.Dar
import com.mibenia.data.model.DeckEntity
import com.mibenia.data.model.DictionaryEntity
import com.mibenia.data.model.Stage
import com.mibenia.data.model.SuggestionCard
import com.mibenia.data.model.UserEntity
import com.mibenia.data.model.request.Card
import com.mibenia.data.model.response.LearnDeck

/**
 * Holds no state, so each converter's result depends only on its argument.
 */
class ListTypeConverter {
    /**
     * This and the other single-object writers delegate to genericToString, so a null entity is
     * stored as an empty string rather than SQL NULL.
     */
    @TypeConverter
    fun fromStringCourse(entity: CourseEntity?): String {
        return genericToString(entity)
    }

    @TypeConverter
    fun fromStringCourseLanguageEntity(entity: CourseLanguageEntity?): String {
        return genericToString(entity)
    }

    @TypeConverter
    fun fromStringDictionary(entity: DictionaryEntity?): String {
        return genericToString(entity)
    }

    @TypeConverter
    fun fromStringSubscription(entity: UserEntity.Subscription?): String {
        return genericToString(entity)
    }

    @TypeConverter
    fun fromStringInvited(entity: UserEntity.Invited?): String {
        return genericToString(entity)
    }

    @TypeConverter
    fun fromStringReferral(entity: UserEntity.Referral?): String {
        return genericToString(entity)
    }

    @TypeConverter
    fun fromStringSettings(entity: UserEntity.Settings?): String {
        return genericToString(entity)
    }

    @TypeConverter
    fun fromStringDar(entity: Dar?): String {
        return genericToString(entity)
    }

    @TypeConverter
    fun fromStringReferralActivated(entity: LearnDeck.ReferralActivated?): String {
        return genericToString(entity)
    }

    @TypeConverter
    fun toStage(name: String): Stage {
        // The first letter is upper-cased before lookup, so a stored "learning" would resolve a
        // constant named Learning. valueOf throws IllegalArgumentException when no constant
        // matches.
        return Stage.valueOf(name.capitalize())
    }

    @TypeConverter
    fun fromStage(stage: Stage): String {
        return stage.toString()
    }

    /**
     * This and the other list writers delegate to genericListToString, so a null list and an empty
     * list are both stored as "".
     */
    @TypeConverter
    fun fromStringDictionaryList(dictionaryList: List<DictionaryEntity>?): String {
        return genericListToString(dictionaryList)
    }

    @TypeConverter
    fun fromStringCardEntityList(dictionaryList: List<Content>?): String {
        return genericListToString(dictionaryList)
    }

    @TypeConverter
    fun fromStringCardList(dictionaryList: List<Card>?): String {
        return genericListToString(dictionaryList)
    }

    @TypeConverter
    fun deckListToString(deckList: List<DeckEntity>?): String {
        return genericListToString(deckList)
    }

    @TypeConverter
    fun unknownWordListToString(deckList: List<SuggestionCard.UnknownWord>?): String {
        return genericListToString(deckList)
    }

    @TypeConverter
    fun stringListToString(deckList: List<String>?): String {
        return genericListToString(deckList)
    }

    /**
     * Reverses hashMapToString. For example, "a=1^^b=2" splits into "a=1" and "b=2", then into
     * pairs, giving {a=1, b=2}.
     */
    @TypeConverter
    fun stringToHashMap(serialized: String?): HashMap<String, String> {
        // An empty map is stored as "", which holds no key=value pairs
        return if (!serialized.isNullOrEmpty()) {
            HashMap(serialized
                    .split("^^")
                    .map {
                        val tmp = it.split("=")
                        // Every segment must contain "=", otherwise tmp[1] throws
                        // IndexOutOfBoundsException. If a key repeats, toMap keeps its last value.
                        tmp[0] to tmp[1]
                    }.toMap()
            )
        } else {
            HashMap()
        }

    }

    @TypeConverter
    fun hashMapToString(map: HashMap<String, String>?): String? {
        // A null map returns null rather than "". An empty map joins nothing and gives "". Pair
        // order follows HashMap iteration, not insertion order.
        return map?.map { "${it.key}=${it.value}" }?.let { TextUtils.join("^^", it) }
    }


    private fun <T> genericToString(entity: T?): String {
        if (entity != null) {
            // serializeNulls keeps null-valued fields in the JSON, so the stored text lists every
            // field of the entity.
            val gson: Gson = GsonBuilder().serializeNulls().create()
            val serialized: String? = gson.toJson(entity)
            if (serialized != null) {
                return serialized
            }
        }
        return ""
    }

    private inline fun <reified T> stringToGeneric(serialized: String?): T? {
        var entity: T? = null
        if (serialized != null) {
            val gson: Gson = GsonBuilder().serializeNulls().create()
            entity = gson.fromJson(serialized, T::class.java)
        }

        return entity
    }

    private inline fun <reified T> stringToGenericList(serialized: String?): List<T> {
        if (serialized != null) {
            val gson: Gson = GsonBuilder().serializeNulls().create()
            val genericList = TextUtils.split(serialized, "‚‚")
            val entityList: MutableList<T> = ArrayList()
            for (i in genericList.indices) {
                entityList.add(gson.fromJson(genericList[i], T::class.java))
            }
            return entityList
        }

        return emptyList()
    }

    private fun <T> genericListToString(dictionaryList: List<T>?): String {
        val gson: Gson = GsonBuilder().serializeNulls().create()
        var serializedList: String? = ""
        // A null or empty list skips serialization, and serializedList stays "".
        if (dictionaryList != null && !dictionaryList.isEmpty()) {
            val strings: MutableList<String> = ArrayList()
            for (dictionary in dictionaryList) {
                val serialized = gson.toJson(dictionary)
                strings.add(serialized)
            }
            // Each element is serialized on its own, so the column holds several JSON documents
            // rather than one JSON array. For example, two strings "x" and "y" become "x" then the
            // separator then "y", with each keeping its JSON quotes.
            serializedList = TextUtils.join("‚‚", strings)
        }
        return (serializedList.orEmpty())
    }

    /**
     * This and the other single-object readers return null for a null column. Otherwise Gson
     * parses the whole text as one object of the target class.
     */
    @TypeConverter
    fun toStringCourse(serialized: String?): CourseEntity? {
        return if(serialized != null) GsonBuilder().serializeNulls().create()
            .fromJson(serialized, CourseEntity::class.java) else null
    }

    @TypeConverter
    fun toStringCourseLanguageEntity(serialized: String?): CourseLanguageEntity? {
        return if(serialized != null) GsonBuilder().serializeNulls().create()
            .fromJson(serialized, CourseLanguageEntity::class.java) else null
    }

    @TypeConverter
    fun toStringDictionary(serialized: String?): DictionaryEntity? {
        return if(serialized != null) GsonBuilder().serializeNulls().create()
            .fromJson(serialized, DictionaryEntity::class.java) else null
    }

    @TypeConverter
    fun toStringSubscription(serialized: String?): UserEntity.Subscription? {
        return if(serialized != null) GsonBuilder().serializeNulls().create()
            .fromJson(serialized, UserEntity.Subscription::class.java) else null
    }

    @TypeConverter
    fun toStringInvited(serialized: String?): UserEntity.Invited? {
        return if(serialized != null) GsonBuilder().serializeNulls().create()
            .fromJson(serialized, UserEntity.Invited::class.java) else null
    }

    @TypeConverter
    fun toStringReferral(serialized: String?): UserEntity.Referral? {
        return if(serialized != null) GsonBuilder().serializeNulls().create()
                .fromJson(serialized, UserEntity.Referral::class.java) else null
    }

    @TypeConverter
    fun toStringSettings(serialized: String?): UserEntity.Settings? {
        return if(serialized != null) GsonBuilder().serializeNulls().create()
            .fromJson(serialized, UserEntity.Settings::class.java) else null
    }

    @TypeConverter
    fun toStringDar(serialized: String?): Dar? {
        return if(serialized != null) GsonBuilder().serializeNulls().create()
            .fromJson(serialized, Dar::class.java) else null
    }

    @TypeConverter
    fun toStringReferralActivated(serialized: String?): LearnDeck.ReferralActivated? {
        return if(serialized != null) GsonBuilder().serializeNulls().create()
            .fromJson(serialized, LearnDeck.ReferralActivated::class.java) else null
    }

    @TypeConverter
    fun toStringDictionaryList(serialized: String?): List<DictionaryEntity> {
        var dictionaryList: MutableList<DictionaryEntity> = mutableListOf()
        if (serialized != null) {
            val gson = GsonBuilder().serializeNulls().create()
            // TextUtils.split returns an empty array for "", so a column written from a null or
            // empty list reads back as an empty list.
            val dictionaries = TextUtils.split(serialized, "‚‚")
            if (!dictionaries.isNullOrEmpty()) {
                for (i in dictionaries.indices) {
                    // Each piece is parsed independently. Text that is not valid JSON for
                    // DictionaryEntity makes Gson throw, and the exception leaves this method
                    // uncaught.
                    val dictionary = gson.fromJson(
                        dictionaries[i],
                        DictionaryEntity::class.java
                    )
                    dictionaryList.add(dictionary)
                }
            }
        }
        return dictionaryList
    }

    @TypeConverter
    fun toStringCardEntityList(serialized: String?): List<Content> {
        var dictionaryList: MutableList<Content> = mutableListOf()
        if (serialized != null) {
            val gson = GsonBuilder().serializeNulls().create()
            val dictionaries = TextUtils.split(serialized, "‚‚")
            if (!dictionaries.isNullOrEmpty()) {
                for (i in dictionaries.indices) {
                    val dictionary = gson.fromJson(
                        dictionaries[i],
                        Content::class.java
                    )
                    dictionaryList.add(dictionary)
                }
            }
        }
        return dictionaryList
    }

    @TypeConverter
    fun toStringCardList(serialized: String?): List<Card> {
        var dictionaryList: MutableList<Card> = mutableListOf()
        if (serialized != null) {
            val gson = GsonBuilder().serializeNulls().create()
            val dictionaries = TextUtils.split(serialized, "‚‚")
            if (!dictionaries.isNullOrEmpty()) {
                for (i in dictionaries.indices) {
                    val dictionary = gson.fromJson(
                        dictionaries[i],
                        Card::class.java
                    )
                    dictionaryList.add(dictionary)
                }
            }
        }
        return dictionaryList
    }

    @TypeConverter
    fun stringToDeckList(serialized: String?): List<DeckEntity> {
        var deckList: MutableList<DeckEntity> = mutableListOf()
        if (serialized != null) {
            val gson = GsonBuilder().serializeNulls().create()
            val dictionaries = TextUtils.split(serialized, "‚‚")
            if (!dictionaries.isNullOrEmpty()) {
                for (i in dictionaries.indices) {
                    val dictionary = gson.fromJson(
                        dictionaries[i],
                        DeckEntity::class.java
                    )
                    deckList.add(dictionary)
                }
            }
        }
        return deckList
    }

    @TypeConverter
    fun stringToUnknownWordList(serialized: String?): List<SuggestionCard.UnknownWord> {
        var deckList: MutableList<SuggestionCard.UnknownWord> = mutableListOf()
        if (serialized != null) {
            val gson = GsonBuilder().serializeNulls().create()
            val dictionaries = TextUtils.split(serialized, "‚‚")
            if (!dictionaries.isNullOrEmpty()) {
                for (i in dictionaries.indices) {
                    val dictionary = gson.fromJson(
                        dictionaries[i],
                        SuggestionCard.UnknownWord::class.java
                    )
                    deckList.add(dictionary)
                }
            }
        }
        return deckList
    }

    @TypeConverter
    fun stringToStringList(serialized: String?): List<String> {
        var deckList: MutableList<String> = mutableListOf()
        if (serialized != null) {
            val gson = GsonBuilder().serializeNulls().create()
            val dictionaries = TextUtils.split(serialized, "‚‚")
            if (!dictionaries.isNullOrEmpty()) {
                for (i in dictionaries.indices) {
                    // Each element was written as a JSON string, so parsing strips its quotes. For
                    // example, a stored "x" in JSON quotes reads back as x.
                    val dictionary = gson.fromJson(
                        dictionaries[i],
                        String::class.java
                    )
                    deckList.add(dictionary)
                }
            }
        }
        return deckList
    }
}
