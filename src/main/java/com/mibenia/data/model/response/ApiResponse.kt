/*
 * Represents an API result as either a success carrying data or an error code with message.
 */
package com.mibenia.data.model.response

sealed class ApiResponse<out T : Any> {

    data class Success<out T : Any>(val data: T) : ApiResponse<T>()

    /**
     * Nothing lets one error value fit any ApiResponse type.
     */
    data class ApiErrorResponse(val code: String, val message: String) : ApiResponse<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success -> "Success[data=$data]"
            is ApiErrorResponse -> "ApiError[code=$code,message=$message]"
        }
    }
}
