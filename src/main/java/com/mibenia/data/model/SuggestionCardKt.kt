@file:JvmName("SuggestionCardKt")

package com.mibenia.data.model

fun SuggestionCard.lemma(): String? {
    return unknownWords.firstOrNull()?.lemma
}

fun SuggestionCard.lemmas(): List<String> {
    return this.unknownWords.map { it.lemma }.filterNotNull()
}

fun SuggestionCard.word(lemma: String? = null): String? {
    // With no lemma given, each lemma is compared with itself, so the first unknown word matches;
    // a given lemma picks the first word with that lemma.
    return unknownWords.firstOrNull { it.lemma == (lemma ?: it.lemma) }?.word
}

fun SuggestionCard.containsWord(word: WordEntity): Boolean {
    // Words are matched by frequencyIndex alone, not by lemma or spelling.
    return unknownWords.any { it.frequencyIndex == word.frequencyIndex }
}

fun SuggestionCard.cardsCount(): Int {
    return unknownWords.firstOrNull()?.cardsCount ?: 0
}

fun SuggestionCard.frequencyIndex(): Int {
    return unknownWords.firstOrNull()?.frequencyIndex ?: 0
}

fun SuggestionCard.unknownWordsCount(): Int {
    return unknownWords.size
}

fun SuggestionCard.translation(): String? {
    // No languageId means no translation, even when translations exist.
    val languageId = languageId ?: return null
    return translations?.get(languageId)
}

fun SuggestionCard.wordForms(): List<String>? {
    return unknownWords.firstOrNull()?.wordForms
}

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

public inline fun SuggestionGroup.get(
    position: Int
): SuggestionCard? = if (position < (content?.size ?: 0)) this.content?.get(position) else null

public fun SuggestionGroup.firstOrNull(): SuggestionCard? {
    return this.content?.firstOrNull()
}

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
