/*
 * Wraps each Rx call adapter made by the given RxJava2CallAdapterFactory so that errors from
 * Observable, Maybe, Single, Flowable and Completable results pass through handleError. If the
 * service method carries an ErrorType annotation, an HttpException is replaced by an
 * ApiNetworkException. That exception holds the error body, converted to the annotation's type by
 * Retrofit's converters. Other errors, and methods without the annotation, keep the original
 * throwable.
 */
package com.mibenia.util

import com.mibenia.di.ErrorType
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.lang.reflect.Type
import kotlin.reflect.KClass
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class RxCallAdapterWrapperFactory(private val adapterFactory: RxJava2CallAdapterFactory) :
    CallAdapter.Factory() {

    /**
     * Returns null when the delegate factory cannot handle the return type, so Retrofit moves on
     * to its next factory. Otherwise the delegate adapter is wrapped together with the method's
     * annotations.
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(
        returnType: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? = adapterFactory.get(returnType, annotations, retrofit)?.let {
        RxCallAdapterWrapper(
            annotations,
            retrofit,
            it as CallAdapter<Any, Any>
        )
    }

    @Suppress("UNCHECKED_CAST")
    internal inner class RxCallAdapterWrapper(
        private val annotations: Array<Annotation>,
        private val retrofit: Retrofit,
        private val callAdapter: CallAdapter<Any, Any>
    ) : CallAdapter<Any, Any> {

        override fun adapt(call: Call<Any>): Any {
            // The delegate builds the stream first, and each Rx type gets the same error mapping.
            // Any other result type is returned untouched, with no error mapping.
            return when (val original = callAdapter.adapt(call)) {
                is Observable<*> -> original.onErrorResumeNext { throwable: Throwable ->
                    Observable.error(handleError(annotations, retrofit, throwable))
                }
                is Maybe<*> -> original.onErrorResumeNext { throwable: Throwable ->
                    Maybe.error(handleError(annotations, retrofit, throwable))
                }
                is Single<*> -> original.onErrorResumeNext { throwable: Throwable ->
                    Single.error(handleError(annotations, retrofit, throwable))
                }
                is Flowable<*> -> original.onErrorResumeNext { throwable: Throwable ->
                    Flowable.error(handleError(annotations, retrofit, throwable))
                }
                is Completable -> original.onErrorResumeNext { throwable: Throwable ->
                    Completable.error(
                        handleError(annotations, retrofit, throwable)
                    )
                }
                else -> original
            }
        }

        /**
         * Reporting the delegate's response type keeps Retrofit picking the same body converter it
         * would use without the wrapper.
         */
        override fun responseType(): Type = callAdapter.responseType()
    }

    internal fun handleError(
        annotations: Array<Annotation>,
        retrofit: Retrofit,
        throwable: Throwable
    ): Throwable {
        // Without an ErrorType annotation on the service method, every error passes through as it
        // was thrown.
        val errorType = findErrorType(annotations) ?: return throwable
        return when (throwable) {
            is HttpException -> {
                // The parsed body may be null, for example when the response had no error body;
                // the exception is still wrapped.
                val errorBody = parseError(retrofit, throwable, errorType.type)
                return ApiNetworkException(errorBody, throwable.message(), throwable)
            }
            else -> return throwable
        }
    }

    private fun findErrorType(annotations: Array<Annotation>): ErrorType? {
        return annotations.firstOrNull({ it is ErrorType }) as? ErrorType
    }

    private fun parseError(retrofit: Retrofit, httpException: HttpException, kClass: KClass<*>): Any? {
        // Only failed responses with an error body are converted; otherwise null stands for the
        // parsed error.
        if (httpException.response()?.isSuccessful == true) return null
        val errorBody = httpException.response()?.errorBody() ?: return null
        val converter = retrofit.responseBodyConverter<Any>(kClass.java, arrayOf())
        return converter.convert(errorBody)
    }

    companion object {

        /**
         * Builds the wrapper around the delegate from RxJava2CallAdapterFactory.createAsync().
         */
        fun createAsync(): RxCallAdapterWrapperFactory {
            return RxCallAdapterWrapperFactory(RxJava2CallAdapterFactory.createAsync())
        }
    }
}
