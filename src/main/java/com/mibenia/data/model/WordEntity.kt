/*
 * Holds one vocabulary word with its lemma, frequency rank and card count, and makes it Parcelable
 * so Android components can pass it around. writeToParcel and the Parcel constructor read and
 * write the fields in one fixed order, and CREATOR links the two. The extension at the end joins
 * this entity with a WordFormsEntity to build an UnknownWord suggestion.
 */
package com.mibenia.data.model

import android.os.Parcel
import android.os.Parcelable

data class WordEntity(
    val cardsCount: Int = 0,
    val frequencyIndex: Int = 0,
    val lemma: String = "",
    val word: String = ""
) : Parcelable {
    /**
     * Reads two ints, then two strings, in the order writeToParcel writes them; a null string
     * becomes "".
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()?: "",
        parcel.readString()?: ""
    ) {
    }

    /**
     * Compares all four fields, the same ones hashCode mixes; a field added to one must be added
     * to the other.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as WordEntity

        if (cardsCount != other.cardsCount) return false
        if (frequencyIndex != other.frequencyIndex) return false
        if (lemma != other.lemma) return false
        if (word != other.word) return false

        return true
    }

    override fun hashCode(): Int {
        var result = cardsCount
        result = 31 * result + frequencyIndex
        result = 31 * result + lemma.hashCode()
        result = 31 * result + word.hashCode()
        return result
    }

    /**
     * This order must match the Parcel constructor, or values land in the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(cardsCount)
        parcel.writeInt(frequencyIndex)
        parcel.writeString(lemma)
        parcel.writeString(word)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a Parcelable's creator by the name CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<WordEntity> {
        override fun createFromParcel(parcel: Parcel): WordEntity {
            return WordEntity(parcel)
        }

        override fun newArray(size: Int): Array<WordEntity?> {
            return arrayOfNulls(size)
        }
    }
}

/**
 * Takes frequencyIndex and lemma from this entity; the values with those names in wordForms are
 * not used.
 */
fun WordEntity.toUnknownWord(wordForms: WordFormsEntity): SuggestionCard.UnknownWord {
    return SuggestionCard.UnknownWord(
        cardsCount = cardsCount,
        frequencyIndex = frequencyIndex,
        lemma = lemma,
        pos = wordForms.pos,
        word = word,
        wordForms = wordForms.wordForms,
    )
}
