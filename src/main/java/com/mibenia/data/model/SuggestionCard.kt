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
         * Equality looks only at frequencyIndex, frequencyWeight and lemma, so entries with
         * different ids, words or forms can compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UnknownWord) return false

            if (frequencyIndex != other.frequencyIndex) return false
            if (frequencyWeight != other.frequencyWeight) return false
            if (lemma != other.lemma) return false
            if (lemma != other.lemma) return false

            return true
        }

        override fun hashCode(): Int {
            // Combines the fields equals uses: frequencyIndex 2, frequencyWeight 3 and a null
            // lemma give 31 * (31 * 2 + 3) = 2015.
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

    /**
     * Only id is hashed, matching equals, so equal cards share a hash.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }
}
