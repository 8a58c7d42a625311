/*
 * Holds one language's codes, flag, ordering and title as parsed for a course. toString is
 * overridden to quote the string fields.
 */
package com.mibenia.data.model

data class CourseLanguageEntity(
    val code: String,
    val code3Letter: String,
    val deleted: Boolean,
    val flag: String,
    val flagCode: String? = null,
    val id: String,
    val isOriginal: Boolean,
    val isTarget: Boolean,
    val order: Int,
    val region: Any,
    val title: String,
    val uniqueId: Int
) {
    /**
     * A null flagCode prints as 'null' in quotes, and region prints through its own toString.
     */
    override fun toString(): String {
        return "CourseLanguageEntity(code='$code', code3Letter='$code3Letter', deleted=$deleted, " +
            "flag='$flag', flagCode='$flagCode', id='$id', isOriginal=$isOriginal, " +
            "isTarget=$isTarget, order=$order, region=$region, title='$title', uniqueId=$uniqueId)"
    }
}
