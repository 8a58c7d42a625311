/*
 * Wraps a JavaScript learning framework behind RxJava streams. The script is loaded from an asset
 * into a JsEvaluator WebView. Gson serializes the decks and parses the script's JSON replies. The
 * constructor starts loading the script, and every public call first runs initializeSingle, which
 * loads it only while jsEvaluator is still null. Each call then builds a JS call string from the
 * Gson-encoded arguments, evaluates it on the WebView, and turns a "null" reply into an error and
 * anything else into a parsed response or deck. Each call string and reply is logged to Timber and
 * to Crashlytics.
 */
package com.mibenia.service

import android.content.Context
import com.evgenii.jsevaluator.JsEvaluator
import com.evgenii.jsevaluator.interfaces.JsCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.mibenia.readTextAndClose
import com.mibenia.data.model.response.DailyDeckStatusResponse
import com.mibenia.data.model.response.LearnDeck
import com.mibenia.data.model.response.NowLearningStatusResponse
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import java.util.Locale

/**
 * The Learn API Wrapper
 */
class LearnAPI(val context: Context) {

    private var logTag = "LearnAPI"
    private val gson: Gson = GsonBuilder().create()
    /**
     * Shared by every call, and null until the first initializeSingle body runs; this null check
     * is the only test of whether the script still has to be loaded.
     */
    private var jsEvaluator: JsEvaluator? = null

    /**
     * Holds only the constructor's init subscription; the Singles returned to callers are not
     * added here.
     */
    private var disposable = CompositeDisposable()

    /**
     * Starts loading at construction so later calls usually find the evaluator ready; an error
     * here is only printed, and the next call's initializeSingle sees jsEvaluator already set.
     */
    init {
        disposable.add(initializeSingle()
            .subscribe({ result ->
                Timber.d("result: first init " + result)
            }, { throwable ->
                throwable.printStackTrace()
            }))
    }

    /**
     * Loads the learning framework script into the JS evaluator if it is not loaded yet.
     * Emits "Cancel" when the subscription is cancelled.
     */
    private fun initializeSingle(): Single<String> {
        // Runs on the main thread through subscribeOn below, since WebView must be used on the UI
        // thread; this also keeps the null check and the assignment of jsEvaluator on one thread.
        return Single.create<String> { emitter ->
            if (jsEvaluator != null) {
                emitter.onSuccess("jsEvaluator has initialized")
            } else {
                // A missing asset throws inside create, so it reaches the subscriber as an error
                // before any evaluator is made.
                val jsFileStream = context.assets.open("learning_framework.js")
                val jsScript = jsFileStream.readTextAndClose()
                jsEvaluator = JsEvaluator(context)
                jsEvaluator?.apply {
                    evaluate(jsScript, object : JsCallback {
                        override fun onResult(result: String?) {
                            firebaseLog("Learning Framework init success")
                            // A null result becomes an empty string because a Single cannot emit
                            // null.
                            emitter.onSuccess(result ?: "")
                        }

                        override fun onError(errorMessage: String?) {
                            firebaseLog("Learning Framework init error $errorMessage")
                            emitter.onError(
                                IllegalStateException("Learning Framework init error $errorMessage")
                            )
                        }
                    })
                    webView.clearHistory()
                    webView.clearCache(true)
                }
            }
            emitter.setCancellable { emitter.onSuccess("Cancel") }
        }.subscribeOn(AndroidSchedulers.mainThread()).observeOn(
            AndroidSchedulers.mainThread()
        ).doOnSuccess { value ->
            Timber.d("result: init $value")
        }.doOnError { error ->
            Timber.d("error: init $error")
        }
    }

    /**
     * Emits the NowLearningStatusResponse, or an error when the script returns null
     */
    fun getNowLearningStatus(
        model: LearnDeck,
        newCardsPerDay: Int,
        dateOffset: Int
    ): Single<NowLearningStatusResponse> {
        // flatMap waits for the script to load; the text that initialization emits is ignored.
        return initializeSingle().flatMap {
            // Builds, for newCardsPerDay 20 and dateOffset 0, a call like
            // getNowLearningState({deck json}, 20, 0); the deck is serialized from
            // nullSafetyDataCopy and the ints are inlined as literals.
            Single.create<NowLearningStatusResponse> { emitter ->
                val jsMethod =
                    "getNowLearningState(${gson.toJson(model.nullSafetyDataCopy())}, $newCardsPerDay, $dateOffset)"
                Timber.d("action: $jsMethod ")
                firebaseLog("action: $jsMethod ")
                jsEvaluator?.webView?.evaluateJavascript(jsMethod) {
                    Timber.d("result: getNowLearningState $it")
                    firebaseLog("result: getNowLearningState $it")
                    // evaluateJavascript returns the value JSON-encoded, so the text "null" means
                    // the script gave null or undefined; only that case errors, and any other
                    // reply is parsed as NowLearningStatusResponse.
                    when (it) {
                        "null", null -> emitter.onError(
                            IllegalStateException("")
                        )
                        else ->
                            emitter.onSuccess(gson.fromJson(it, NowLearningStatusResponse::class.java))
                    }
                }
                emitter.setCancellable {
                    emitter.onSuccess(NowLearningStatusResponse())
                }
            }
        }
    }

    /**
     * Same flow as getNowLearningStatus with one more argument, the type name lowercased and
     * JSON-quoted, so Review is sent as "review". validationTrackDeck runs before evaluation, so
     * its log entry precedes the result.
     */
    fun getDailyModel(
        model: LearnDeck,
        newCardsPerDay: Int,
        type: DailyDeckType,
        dateOffset: Int
    ): Single<DailyDeckStatusResponse> {
        return initializeSingle().flatMap {
            Single.create<DailyDeckStatusResponse> { emitter ->
                val jsMethod =
                    "getDailyModel(${gson.toJson(model.nullSafetyDataCopy())}, $newCardsPerDay, ${gson.toJson(type.name.toLowerCase(Locale.getDefault()))}, $dateOffset)"
                Timber.d("action: $jsMethod ")
                firebaseLog("action: $jsMethod ")

                validationTrackDeck(model)

                jsEvaluator?.webView?.evaluateJavascript(jsMethod) {
                    Timber.d("result getDailyModel $it")
                    firebaseLog("result: getDailyModel $it")
                    when (it) {
                        "null", null -> emitter.onError(
                            IllegalStateException("")
                        )
                        else ->
                            emitter.onSuccess(gson.fromJson(it, DailyDeckStatusResponse::class.java))
                    }
                }
                emitter.setCancellable {
                    emitter.onSuccess(DailyDeckStatusResponse())
                }
            }
        }
    }

    /**
     * The card id goes through gson.toJson, so it arrives as a quoted JS string with quotes and
     * backslashes escaped. The reply is a newly parsed deck, not the passed model changed in
     * place. Here the call string is built when initialization emits, outside create.
     */
    fun addNewCard(model: LearnDeck, cardId: String): Single<LearnDeck> {
        return initializeSingle().flatMap {
            val jsMethod =
                "addNewCard(${gson.toJson(model.nullSafetyDataCopy())}, ${gson.toJson(cardId)})"
            Timber.d("action: $jsMethod ")
            firebaseLog("action: $jsMethod ")
            Single.create<LearnDeck> { emitter ->
                jsEvaluator?.webView?.evaluateJavascript(jsMethod) {
                    Timber.d("result: addNewCard $it")
                    firebaseLog("result: addNewCard $it")
                    when (it) {
                        "null", null -> emitter.onError(
                            IllegalStateException("")
                        )
                        else -> emitter.onSuccess(gson.fromJson(it, LearnDeck::class.java))
                    }
                }
                emitter.setCancellable {
                    emitter.onSuccess(LearnDeck())
                }
            }
        }
    }

    /**
     * Mirror of addNewCard that calls the script's removeCard and returns the deck it replies
     * with.
     */
    fun removeCard(model: LearnDeck, cardId: String): Single<LearnDeck> {
        return initializeSingle().flatMap {
            val jsMethod =
                "removeCard(${gson.toJson(model.nullSafetyDataCopy())}, ${gson.toJson(cardId)})"
            Timber.d("action: $jsMethod ")
            firebaseLog("action: $jsMethod ")
            Single.create<LearnDeck> { emitter ->
                jsEvaluator?.webView?.evaluateJavascript(jsMethod) {
                    Timber.d("result: removeCard $it")
                    firebaseLog("result: removeCard $it")
                    when (it) {
                        "null", null -> emitter.onError(
                            IllegalStateException("")
                        )
                        else -> emitter.onSuccess(gson.fromJson(it, LearnDeck::class.java))
                    }
                }
                emitter.setCancellable {
                    emitter.onSuccess(LearnDeck())
                }
            }
        }
    }

    fun removeMultipleCards(model: LearnDeck, cardIdList: List<String>): Single<LearnDeck> {
        return initializeSingle().flatMap {
            // The list is encoded twice, first to a JSON array and then that text to a JSON
            // string, so for ids a and b the script receives the string "[\"a\",\"b\"]" rather
            // than an array.
            val jsMethod =
                "removeMultipleCards(${gson.toJson(model.nullSafetyDataCopy())}, ${
                    gson.toJson(
                        gson.toJson(cardIdList)
                    )
                })"
            Timber.d("action: $jsMethod ")
            firebaseLog("action: $jsMethod ")
            Single.create<LearnDeck> { emitter ->
                jsEvaluator?.webView?.evaluateJavascript(jsMethod) {
                    Timber.d("result: removeMultipleCards $it")
                    firebaseLog("result: removeMultipleCards $it")
                    when (it) {
                        "null", null -> emitter.onError(
                            IllegalStateException("")
                        )
                        else -> emitter.onSuccess(gson.fromJson(it, LearnDeck::class.java))
                    }
                }
                emitter.setCancellable {
                    emitter.onSuccess(LearnDeck())
                }
            }
        }
    }

    fun addMultipleCards(model: LearnDeck, cardIdList: List<String>): Single<LearnDeck> {
        return initializeSingle().flatMap {
            // Each id is wrapped in CardIdModel, so ids a and b are sent as the array
            // [{"id":"a"},{"id":"b"}].
            val jsMethod =
                "addMutlipleNewCards(${gson.toJson(model.nullSafetyDataCopy())}, ${
                    gson.toJson(cardIdList.map {
                        CardIdModel(it)
                    })
                })"
            Timber.d("action: $jsMethod ")
            firebaseLog("action: $jsMethod ")

            validationTrackDeck(model)

            Single.create<LearnDeck> { emitter ->
                jsEvaluator?.webView?.evaluateJavascript(jsMethod) {
                    Timber.d("result: addMultipleNewCards $it")
                    firebaseLog("result: addMultipleNewCards $it")
                    when (it) {
                        "null", null -> emitter.onError(
                            IllegalStateException("")
                        )
                        else -> emitter.onSuccess(gson.fromJson(it, LearnDeck::class.java))
                    }
                }
                emitter.setCancellable {
                    emitter.onSuccess(LearnDeck())
                }
            }
        }
    }

    /**
     * Serializes the raw model, not nullSafetyDataCopy, and if the text "null" appears anywhere it
     * logs the card ids, with a missing card shown as null. Gson skips null fields by default but
     * writes null list entries, so cards [c1, null] log as [c1, null]; an id that merely contains
     * the text null also triggers the log.
     */
    private fun validationTrackDeck(model: LearnDeck) {
        //Track ID for debug nullSafetyDataCopy
        val json = gson.toJson(model)
        if (json.contains("null")) {
            firebaseLog("LearnDeck ids: ${model.cards.map { it?.id ?: "null" }}")
        }
    }

    /**
     * Unlike the other calls this returns a Flowable, and each evaluation delivers the updated
     * deck through onNext. The reaction name is lowercased, so Good is sent as "good".
     */
    fun mark(
        model: LearnDeck,
        cardId: String,
        reaction: CardAction,
        dateOffset: Int
    ): Flowable<LearnDeck> {
        return initializeSingle().toFlowable().flatMap {
            // BUFFER keeps any emitted deck until the subscriber requests it.
            Flowable.create<LearnDeck>({ emitter ->

                val jsMethod =
                    "setCardState(${gson.toJson(model.nullSafetyDataCopy())}, ${
                        gson.toJson(cardId)
                    }, ${gson.toJson(reaction.name.toLowerCase(Locale.getDefault()))}, $dateOffset)"
                Timber.d("action: $jsMethod ")
                firebaseLog("action: $jsMethod ")

                jsEvaluator?.webView?.evaluateJavascript(jsMethod) {
                    Timber.d("result: setCardState $it")
                    firebaseLog("result: setCardState $it")
                    when (it) {
                        "null", null ->
                            emitter.onError(IllegalStateException(""))
                        else ->
                            emitter.onNext(gson.fromJson(it, LearnDeck::class.java))
                    }
                }
                emitter.setCancellable {
                    emitter.onNext(LearnDeck())
                }

            }, BackpressureStrategy.BUFFER)
        }
    }

    fun createLearningDeck(courseId: String): Single<LearnDeck> {
        return initializeSingle().flatMap {
            Single.create<LearnDeck> { emitter ->
                val jsMethod = "createLearningDeck(${gson.toJson(courseId)})"
                Timber.d("action: $jsMethod ")
                firebaseLog("action: $jsMethod ")
                jsEvaluator?.webView?.evaluateJavascript(jsMethod) {
                    Timber.d("result: createLearningDeck $it")
                    firebaseLog("result: createLearningDeck $it")

                    // The script's reply is a JSON string whose content is itself deck JSON, so it
                    // is decoded twice, first to a String and then to LearnDeck. For the reply
                    // "null" the first decode gives null, and the branch below errors without
                    // using it.
                    val result = gson.fromJson(it, String::class.java)

                    when (it) {
                        "null", null -> {
                            emitter.onError(IllegalStateException(""))
                        }
                        else -> {
                            emitter.onSuccess(gson.fromJson(result, LearnDeck::class.java))
                        }
                    }
                }
                emitter.setCancellable {
                    emitter.onSuccess(LearnDeck())
                }
            }
        }

    }

    /**
     * Destroys the evaluator and disposes only the constructor's init subscription; callers still
     * own the subscriptions to the streams returned above.
     */
    fun dispose() {
        jsEvaluator?.destroy()
        disposable.dispose()
    }

    /**
     * Adds the message to the log kept with the next Crashlytics report, so full call strings with
     * deck JSON end up there.
     */
    private fun firebaseLog(message: String) {
        FirebaseCrashlytics.getInstance().log(message)
    }

    /**
     * Lowercased and sent as the reaction argument of setCardState.
     */
    enum class CardAction {
        Good, Hard, Fail
    }

    /**
     * Lowercased and sent as the type argument of getDailyModel.
     */
    enum class DailyDeckType {
        New, Review
    }

    /**
     * Gives each id the shape {"id": ...} when addMultipleCards serializes the list.
     */
    data class CardIdModel(val id: String)
}
