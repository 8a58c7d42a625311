/*
 * A runtime-retained annotation that carries a class reference, readable through reflection.
 */
package com.mibenia.di

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlin.reflect.KClass

@Retention(AnnotationRetention.RUNTIME)
annotation class ErrorType(val type: KClass<*>)
