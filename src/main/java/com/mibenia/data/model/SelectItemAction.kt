/*
 * Tags a value of any non-null type as either an addition or a removal, so consumers can handle
 * both cases with an exhaustive when.
 */
package com.mibenia.data.model

sealed class SelectItemAction<T : Any> {
    data class Add<T : Any>(val data: T) : SelectItemAction<T>()
    data class Remove<T : Any>(val data: T) : SelectItemAction<T>()

    override fun toString(): String {
        return when (this) {
            is Add -> {
                "Add[data=$data]"
            }
            is Remove -> {
                "Remove[data=$data]"
            }
        }
    }
}
