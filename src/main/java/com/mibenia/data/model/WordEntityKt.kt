package com.mibenia.data.model

/**
 * Part of speech and forms come from wordForms. Its own lemma and frequencyIndex are ignored.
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
