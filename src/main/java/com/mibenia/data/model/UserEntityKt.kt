package com.mibenia.data.model

/**
 * Empty string when the course or its id is null.
 */
val UserEntity.courseId: String
    get() = course?.id.orEmpty()
