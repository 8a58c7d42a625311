/*
 * A Dagger qualifier that marks the String binding holding the API base URL.
 */
package com.mibenia.di

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class BaseUrl
