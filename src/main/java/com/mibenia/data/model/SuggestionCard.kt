/*
 * Models a suggested sentence card and adds read-only helpers on cards and on groups of cards.
 * Most card helpers read the card's first unknown word, and most group helpers read the group's
 * first card. When a list is empty or the content is null, they fall back to null or 0. Unknown
 * words compare by frequency index, frequency weight and lemma, so entries with different word
 * forms can still be equal.
 */
package com.mibenia.data.model

public data class SuggestionCard(
    val id: String,
    val cardWeight: Double = 0.0,
    val unknownWords: List<UnknownWord> = emptyList(),
    val artworkURL: String = "",
    val coverURL: String = "",
    val dar: Dar = Dar(),
    val deleted: Boolean = false,
    val sentence: String = "",
    val title: String = "",
    val translations: HashMap<String, String>? = null,
    var languageId: String? = null,
    val videoURL: String = "",
    val knownLemmas: Set<String> = emptySet(),
) {

    data class UnknownWord(
        val _id: String = "",
        val cardsCount: Int = 0,
        val frequencyIndex: Int = 0,
        val frequencyWeight: Int = 0,
        val lemma: String? = null,
        val pos: String = "",
        val word: String = "",
        val wordForms: List<String> = emptyList()
    ) {
        /**
         * Only frequencyIndex, frequencyWeight and lemma are compared; _id, word, pos, cardsCount
         * and wordForms are ignored, and hashCode below mixes the same three fields so equal words
         * hash alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UnknownWord) return false

            if (frequencyIndex != other.frequencyIndex) return false
            if (frequencyWeight != other.frequencyWeight) return false
            if (lemma != other.lemma) return false

            return true
        }

        override fun hashCode(): Int {
            return 31 * (31 * frequencyIndex + frequencyWeight) + (lemma?.hashCode() ?: 0)
        }

        override fun toString(): String {
            return "UnknownWord(cardsCount=$cardsCount, frequencyIndex=$frequencyIndex, lemma='$lemma', word='$word')"
        }
    }

    override fun toString(): String {
        return "SuggestionCard(id='$id', sentence: $sentence, unknownWords: $unknownWords"
    }

    // Cards are identified by their id only.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SuggestionCard
        return id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}

fun SuggestionCard.lemma(): String? {
    return unknownWords.firstOrNull()?.lemma
}

fun SuggestionCard.lemmas(): List<String> {
    // Unknown words without a lemma are dropped here, whereas the group version keeps them as "".
    return this.unknownWords.map { it.lemma }.filterNotNull()
}

/**
 * With no argument the predicate compares each lemma with itself and is always true, so the first
 * unknown word's word comes back; with a lemma it returns the first matching entry's word, or null
 * if none matches.
 */
fun SuggestionCard.word(lemma: String? = null): String? {
    return unknownWords.firstOrNull { it.lemma == (lemma ?: it.lemma) }?.word
}

/**
 * Matches on frequencyIndex alone, so any unknown word sharing the index counts, whatever its
 * lemma.
 */
fun SuggestionCard.containsWord(word: WordEntity): Boolean {
    return unknownWords.any { it.frequencyIndex == word.frequencyIndex }
}

/**
 * Falls back to 0 when the card has no unknown words.
 */
fun SuggestionCard.cardsCount(): Int {
    return unknownWords.firstOrNull()?.cardsCount ?: 0
}

fun SuggestionCard.frequencyIndex(): Int {
    return unknownWords.firstOrNull()?.frequencyIndex ?: 0
}

fun SuggestionCard.unknownWordsCount(): Int {
    return unknownWords.size
}

/**
 * Yields null both when no languageId is set and when translations is null or lacks that key.
 */
fun SuggestionCard.translation(): String? {
    val languageId = languageId ?: return null
    return translations?.get(languageId)
}

fun SuggestionCard.wordForms(): List<String>? {
    return unknownWords.firstOrNull()?.wordForms
}

/**
 * A null lemma is passed on as "" rather than null.
 */
fun SuggestionCard.UnknownWord.toWord(): WordEntity {
    return WordEntity(
        cardsCount,
        frequencyIndex,
        lemma ?: "",
        word
    )
}

fun SuggestionGroup.size(): Int? {
    return content?.size
}

/**
 * Returns null when position is at or past the end, or when content is null, since the size then
 * counts as 0.
 */
public inline fun SuggestionGroup.get(
    position: Int
): SuggestionCard? = if (position < (content?.size ?: 0)) this.content?.get(position) else null

public fun SuggestionGroup.firstOrNull(): SuggestionCard? {
    return this.content?.firstOrNull()
}

/**
 * Delegates to the group's first card, so a null or empty group yields 0.
 */
public fun SuggestionGroup.cardsCount(): Int {
    return this.firstOrNull()?.cardsCount() ?: 0
}

public fun SuggestionGroup.lemma(): String? {
    return this.firstOrNull()?.lemma()
}

// Collects the lemmas of all cards in the group; missing lemmas count as "".
public fun SuggestionGroup.lemmas(): Set<String> {
    return mutableSetOf<String>().apply {
        this@lemmas.content?.forEach {
            addAll(it.unknownWords.map { uw -> uw.lemma ?: "" }.toSet())
        }
    }
}

public fun SuggestionGroup.word(): String? {
    return this.firstOrNull()?.word()
}

public fun SuggestionGroup.firstUnknownWord(): SuggestionCard.UnknownWord? {
    return this.firstOrNull()?.unknownWords?.firstOrNull()
}

public fun SuggestionGroup.frequencyIndex(): Int {
    return this.firstOrNull()?.frequencyIndex() ?: 0
}
