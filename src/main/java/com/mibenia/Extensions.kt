/*
 * Top-level extension functions shared by the app's screens: keyboard and text input helpers,
 * navigation with preset animations, view animations, date formatting, text spans, Rx timing
 * helpers and a database column check. Every navigation wrapper hands its animation set to
 * NavController.navigate and logs, rather than rethrows, any exception it raises. The view
 * animations take their timing from animationDuration. The span helpers all set their spans
 * through setSpanExclusive, which drops out-of-range indexes. saveHierarchyStateExtend and
 * restoreHierarchyStateExtend must be given the same container so the displayed child survives
 * recreation.
 */
package com.mibenia

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.Parcelable
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.CycleInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.VideoView
import android.widget.ViewSwitcher

import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.transition.Fade
import androidx.transition.TransitionInflater
import androidx.transition.TransitionManager

import com.f2prateek.rx.preferences2.Preference
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.mibenia.data.model.Dar
import com.mibenia.data.model.response.ErrorResponse
import com.mibenia.util.ApiNetworkException
import com.trello.rxlifecycle2.kotlin.bindToLifecycle

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.io.InputStream
import java.nio.charset.Charset
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * Bundle key under which the ViewSwitcher helpers store the index of the displayed child.
 */
private const val ViewSwitcherChildPosition = "ViewSwitcherChildPosition"

/**
 * Shared duration in milliseconds; fadeOut uses half of it, so 100 ms.
 */
const val animationDuration = 200L

fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
        override fun afterTextChanged(editable: Editable?) {
            // A null Editable becomes the string "null" through toString, not an empty string.
            afterTextChanged.invoke(editable.toString())
        }
    })
}

fun EditText.getTextString() = text.toString()

/**
 * True when the calling thread's looper is the main looper; a thread with no looper gets null here
 * and so returns false.
 */
fun Activity.isMainThread() = Looper.myLooper() == Looper.getMainLooper()

fun Fragment.setSharedElementTransitionOnEnter() {
    sharedElementEnterTransition = TransitionInflater.from(context)
        .inflateTransition(android.R.transition.move)
}

/**
 * Does nothing if the fragment is detached or no view in the activity has focus, because the
 * window token comes from the focused view.
 */
fun Fragment.hideKeyboard() {
    activity?.apply {
        currentFocus?.let {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
}

fun NavController.navigateWithAnimation(
    @IdRes resId: Int,
    args: Bundle? = null,
    reverse: Boolean = false
) {
    // navigate throws when the destination can't be reached from the current one, as happens when
    // a second tap fires after the first navigation has already left; such errors are only logged.
    try {
        // With reverse set, each pair of slide resources trades places between the push and pop
        // slots, so the forward transition plays the backward motion.
        navigate(
            resId,
            args, NavOptions.Builder()
                .setEnterAnim(if (reverse) R.anim.slide_out_right else R.anim.slide_in_right)
                .setExitAnim(if (reverse) R.anim.slide_in_left else R.anim.slide_out_left)
                .setPopEnterAnim(if (reverse) R.anim.slide_in_right else R.anim.slide_out_right)
                .setPopExitAnim(if (reverse) R.anim.slide_out_left else R.anim.slide_in_left)
                .build()
        )
    } catch (@Suppress("EmptyCatchBlock") e: Exception) {
        Timber.e("Navigation ERROR Several navigation one time.")
    }
}

fun NavController.navigatePopUpTo(
    @IdRes resId: Int,
    @IdRes popUpTo: Int,
    args: Bundle? = null
) {
    try {
        // The inclusive popUpTo flag pops the popUpTo destination as well as everything above it
        // before resId is pushed.
        navigate(
            resId,
            args,
            NavOptions.Builder()
                .setEnterAnim(R.anim.slide_in_right)
                .setExitAnim(R.anim.slide_out_left)
                .setPopEnterAnim(R.anim.slide_out_right)
                .setPopExitAnim(R.anim.slide_in_left)
                .setPopUpTo(popUpTo, true)
                .build()
        )
    } catch (@Suppress("EmptyCatchBlock") e: Exception) {
        Timber.e("Navigation ERROR Several navigation one time.")
    }
}

fun NavController.navigateWithAnimation(directions: NavDirections, reverse: Boolean = false) {
    try {
        navigate(
            directions,
            NavOptions.Builder()
                .setEnterAnim(if (reverse) R.anim.slide_out_right else R.anim.slide_in_right)
                .setExitAnim(if (reverse) R.anim.slide_in_left else R.anim.slide_out_left)
                .setPopEnterAnim(if (reverse) R.anim.slide_in_right else R.anim.slide_out_right)
                .setPopExitAnim(if (reverse) R.anim.slide_out_left else R.anim.slide_in_left)
                .build()
        )
    } catch (@Suppress("EmptyCatchBlock") e: Exception) {
        Timber.e("Navigation ERROR Several navigation one time.")
    }
}

fun NavController.navigateWithVerticalAnimation(directions: NavDirections) {
    try {
        navigate(
            directions,
            NavOptions.Builder()
                .setEnterAnim(R.anim.slide_in_bottom)
                .setExitAnim(R.anim.slide_out_top)
                .setPopEnterAnim(R.anim.slide_out_bottom)
                .setPopExitAnim(R.anim.slide_in_top)
                .build()
        )
    } catch (@Suppress("EmptyCatchBlock") e: Exception) {
        Timber.e("Navigation ERROR Several navigation one time.")
    }
}

/**
 * Exit and pop-enter use the zoom resources, so the screen left behind zooms while the new one
 * slides in vertically.
 */
fun NavController.navigateWithVerticalZoomAnimation(@IdRes resId: Int) {
    try {
        navigate(
            resId, null, NavOptions.Builder()
                .setEnterAnim(R.anim.slide_in_bottom)
                .setExitAnim(R.anim.zoom_in)
                .setPopEnterAnim(R.anim.zoom_out)
                .setPopExitAnim(R.anim.slide_in_top)
                .build()
        )
    } catch (@Suppress("EmptyCatchBlock") e: Exception) {
        Timber.e("Navigation ERROR Several navigation one time.")
    }
}

fun NavController.navigateWithVerticalZoomAnimation(directions: NavDirections) {
    try {
        navigate(
            directions, NavOptions.Builder()
                .setEnterAnim(R.anim.slide_in_bottom)
                .setExitAnim(R.anim.zoom_in)
                .setPopEnterAnim(R.anim.zoom_out)
                .setPopExitAnim(R.anim.slide_in_top)
                .build()
        )
    } catch (@Suppress("EmptyCatchBlock") e: Exception) {
        Timber.e("Navigation ERROR Several navigation one time.")
    }
}

@SuppressLint("ResourceType")
fun NavController.navigateWithFadeAnimation(@IdRes resId: Int, args: Bundle? = null) {
    try {
        navigate(
            resId, args, NavOptions.Builder()
                .setEnterAnim(android.R.anim.fade_in)
                .setExitAnim(android.R.anim.fade_out)
                .setPopEnterAnim(android.R.anim.fade_in)
                .setPopExitAnim(android.R.anim.fade_out)
                .build()
        )
    } catch (@Suppress("EmptyCatchBlock") e: Exception) {
        Timber.e("Navigation ERROR Several navigation one time.")
    }
}

fun Fragment.navController(): NavController? {
    return view?.let {
        // Throws if the view isn't inside a NavHost; returns null only while the fragment has no
        // view.
        Navigation.findNavController(it)
    }
}

fun Fragment.resetNavigationTo(@IdRes startDestination: Int) {
    navController()?.apply {
        // Inflates the graph again so the start destination can be changed before it is set, and
        // setGraph then rebuilds the back stack from that start.
        val graph = navInflater.inflate(R.navigation.nav)
        graph.startDestination = startDestination
        setGraph(graph)
    }
}

fun String?.fromHtmlCompact(): Spanned {
    // A null receiver is parsed as the empty string, so the result is never null.
    val text = this ?: ""
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
    } else {
        @Suppress("DEPRECATION")
        Html.fromHtml(text)
    }
}

fun View.afterMeasured(f: (View) -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Global layout can fire before the view has a size; the listener stays until both
            // sides are positive, then removes itself first so f runs just once.
            if (measuredHeight > 0 && measuredWidth > 0) {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                f(this@afterMeasured)
            }
        }
    })
}

fun View.fadeIn() {
    // Skips the animation when the view is already fully opaque; fadeOut likewise skips when alpha
    // is already 0.
    if (alpha != 1f) {
        animate()
            .alpha(1f)
            .setDuration(animationDuration)
            .start()
    }
}

fun View.fadeOut(startDelayMs: Int = 0) {
    if (alpha != 0f) {
        animate()
            .alpha(0f)
            .setStartDelay(startDelayMs.toLong())
            .setDuration(animationDuration / 2)
            .start()
    }
}

fun View.rotateByY(isLeft: Boolean, animationEnd: () -> Unit) {
    // CycleInterpolator(0.5f) runs the fraction 0 to 1 and back to 0, so the view tilts to 2
    // degrees (or -2) at the midpoint and ends where it started.
    animate().rotationY(if (isLeft) 2f else -2f)
        .setInterpolator(CycleInterpolator(0.5f))
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                animationEnd()
            }
        })
        .setDuration(animationDuration)
        .start()
}

fun ViewGroup.fadeTransition(mode: Int, target: View? = null) {
    val fade = Fade(mode).apply {
        duration = 400
        // With no target the group fades itself; the visibility change below is what the delayed
        // transition animates.
        addTarget(target ?: this@fadeTransition)
    }
    TransitionManager.beginDelayedTransition(this, fade)
    (target ?: this@fadeTransition).visibility =
        if (mode == Fade.IN) View.VISIBLE else View.GONE
}

fun View.zoomIn() {
    // Only starts from exactly unit scale, enlarging by 5 percent; zoomOut returns any other scale
    // to 1.
    if (scaleY == 1f) {
        animate()
            .scaleY(1.05f)
            .scaleX(1.05f)
            .setDuration(animationDuration)
            .start()
    }
}

fun View.zoomOut() {
    if (scaleY != 1f) {
        animate()
            .scaleY(1f)
            .scaleX(1f)
            .setDuration(animationDuration)
            .start()
    }
}


fun View.setHeightAnimated(newHeight: Double) {

    // The receiver must contain a ConstraintLayout with id video_view_container; newHeight is
    // truncated, so 240.7 becomes 240 pixels.
    val container = findViewById<ConstraintLayout>(R.id.video_view_container)
    val layoutParams = container.layoutParams
    ValueAnimator.ofInt(layoutParams.height, newHeight.toInt())
        .setDuration(100)
        .apply {
            addUpdateListener {
                layoutParams.height = it.animatedValue as Int
                val container = findViewById<ConstraintLayout>(R.id.video_view_container)
                // Assigning layoutParams again on every frame makes the container lay itself out
                // at the animated height.
                container.layoutParams = layoutParams
            }
        }.start()
}

fun ViewGroup.setBoldAllText(isBold: Boolean) {
    // Walks the hierarchy recursively; a null typeface with a style means the default font family
    // in that style.
    children.forEach {
        (it as? ViewGroup)?.setBoldAllText(isBold)
        (it as? TextView)?.setTypeface(null, if (isBold) Typeface.BOLD else Typeface.NORMAL)
    }
}

fun View.animateTranslationX(translation: Double) {
    animate().translationX(translation.toFloat())
        .setDuration(animationDuration)
        .start()
}

fun ProgressBar.animateProgress(progressTo: Int) {
    // Animates through the progress setter from the current value, so each call starts where the
    // bar is now.
    ObjectAnimator.ofInt(this, "progress", progress, progressTo).apply {
        duration = animationDuration
        start()
    }
}

fun InputStream.readTextAndClose(charset: Charset = Charsets.UTF_8): String =
    this.bufferedReader(charset).use { it.readText() }

/**
 * Formats in UTC with milliseconds and a literal Z, using a new formatter each call.
 */
fun Date.toISO8601(): String =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.UK)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(this)

fun String.parseDateISO8601(): Date? {
    var date: Date? = null
    // Empty strings and strings that don't match the pattern both yield null; parse errors are
    // only printed.
    if (isNotEmpty()) {
        try {
            date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.UK).parse(this)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }
    return date
}

@Suppress("unused")
fun String.parseDateToDebugString(): String {
    if (isNotEmpty()) {
        try {
            val dateResult = SimpleDateFormat(
                "dd-MMM HH:mm:ss", Locale.getDefault()
            )
            val date = SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.UK
            ).parse(this)
            // Shifts the parsed instant by the device zone's offset at that moment before
            // formatting, so with a +2 hour offset 10:00 prints as 12:00.
            date?.apply {
                GregorianCalendar.getInstance().apply {
                    val offset = timeZone.getOffset(date.time)
                    time = date
                    add(Calendar.MILLISECOND, offset)
                }.time?.also {
                    return dateResult.format(it)
                }
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }
    return ""
}

fun Int.printDebugDueDate(): String {
    try {
        val dateResult = SimpleDateFormat(
            "dd-MMM", Locale.getDefault()
        )
        val now = GregorianCalendar.getInstance()
        // Starts at day 0 of the current month, then DAY_OF_YEAR overrides the date within the
        // current year; 32 gives 1 February, printed as "01-Feb" in an English locale.
        val yearStart = GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), 0)
        yearStart.set(Calendar.DAY_OF_YEAR, this)

        return dateResult.format(yearStart.time)
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    return ""
}

fun String.parseDateISO8601Local(): Date? {
    val dateUTC = parseDateISO8601()
    return dateUTC?.let {
        GregorianCalendar.getInstance().apply {
            // Adds the device zone's offset at that instant in milliseconds; for example with +1
            // hour, 09:30 becomes 10:30.
            val offset = timeZone.getOffset(it.time)
            time = it
            add(Calendar.MILLISECOND, offset)
        }.time
    }
}

fun VideoView.startDelayed(offset: Long = 200, uri: Uri?) {
    // A null uri makes the Maybe complete empty, so neither setVideoURI nor start runs.
    Maybe.fromCallable { uri }
        .bindToLifecycle(this)
        .doOnSuccess(this::setVideoURI)
        .delay(offset, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            requestFocus()
            start()
        }) { it.printStackTrace() }
}

fun Fragment.moveBackDelayed(view: View, offset: Long = 1) {
    // Pops the back stack after offset seconds unless the given view detaches first; it does
    // nothing if the fragment has lost its view by then.
    Completable.complete()
        .delay(offset, TimeUnit.SECONDS)
        .bindToLifecycle(view)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            navController()?.popBackStack()
        }) { it.printStackTrace() }
}

fun EditText.showKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Yields a message only when the throwable is an ApiNetworkException whose error is an
 * ErrorResponse, and null in every other case.
 */
fun Throwable.parseError() = (this as? ApiNetworkException)?.error?.let {
    (it as? ErrorResponse)?.message
}

/**
 * Only the empty string becomes null; blank strings such as " " are returned as they are.
 */
fun String.nullIfEmpty() = this.ifEmpty { null }

fun TextView.setClickableText(clickableText: String, clickConsumer: Consumer<String>) {
    // Accessibility services ignore the text, since every word becomes its own clickable span.
    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
    val clickMask = clickableText.fromHtmlCompact()
    val clickMaskWords = clickMask.split(" ")
    val spannableString = SpannableString(clickMask)
    var wordEndIndex = 0
    clickMaskWords.forEach { word ->
        val clickableSpan = object : ClickableSpan() {
            // Empty drawing override keeps the words free of the usual link color and underline.
            override fun updateDrawState(ds: TextPaint) = Unit
            override fun onClick(textView: View) {
                // Strips punctuation and lowercases before handing over; clicking "Hello," passes
                // "hello".
                val cleanWord = word.replace(Regex("\\p{P}"), "")
                clickConsumer.accept(cleanWord.lowercase(Locale.getDefault()))
            }
        }
        // Searches from the end of the previous word, case-insensitively, so repeated words get
        // separate spans; in "Hello, world" the first span covers 0 to 6 and "world" is then found
        // at 7.
        val wordStartIndex = clickMask.indexOf(word, wordEndIndex, true)
        wordEndIndex = wordStartIndex + word.length
        if (wordStartIndex >= 0) {
            spannableString.setSpanExclusive(clickableSpan, wordStartIndex, wordEndIndex)
        }
        text = spannableString
        movementMethod = LinkMovementMethod.getInstance()
        highlightColor = Color.TRANSPARENT
    }
}

fun TextView.setHighLightedText(text: String, wordForms: List<String>, highLightColor: Int) {
    val spannableString = SpannableString(text)
    text.findAnyOf(wordForms, ignoreCase = true)?.let {
        val spanForText = ForegroundColorSpan(ContextCompat.getColor(context, highLightColor))
        // findAnyOf returns the first match of any form, ignoring case, and only that one
        // occurrence is colored; highLightColor is a color resource id.
        spannableString.setSpanExclusive(spanForText, it.first, it.first + it.second.length)
    }
    this.text = spannableString
}

fun TextView.setBoldWordInText(text: String, wordForms: List<String>?) {
    val spannableString = SpannableString(text)
    val boldSpanForText = StyleSpan(Typeface.BOLD)
    spannableString.setSpanForText(boldSpanForText, wordForms)
    this.text = spannableString
}

fun Spannable.setSpanForText(span: Any, wordForms: List<String>?) {
    val text = this.toString()

    wordForms?.also {
        val range = getWordRangeInSentence(text, it)
        range?.also {
            // IntRange.last is inclusive, so one is added to get the exclusive span end; the range
            // 4..8 becomes 4 to 9.
            setSpanExclusive(
                span,
                it.first,
                it.last + 1
            )
        }
    }
}

// Range of the first word form that occurs as a whole word in the lowercased text.
@Suppress("unused")
private fun getWordRangeInSentence(text: String, wordForms: List<String>?): IntRange? {
    wordForms ?: return null

    val ranges: List<IntRange?> = wordForms.map {
        // The form goes into the pattern as written and the match is case-sensitive against
        // lowercased text, so only lowercase forms can match, and only between word boundaries.
        val pattern = Regex("(\\b$it\\b)")
        pattern.find(text.lowercase(Locale.ROOT))?.groups?.firstOrNull()?.range
    }
    // Order follows wordForms, not the position in the text, so the first listed form that matches
    // wins.
    return ranges.firstOrNull { it != null }
}

/**
 * Analytics parameters take longs, so the Int is widened; the Boolean overload stores "true" or
 * "false".
 */
fun ParametersBuilder.param(key: String, value: Int) = param(key, value.toLong())

fun ParametersBuilder.param(key: String, value: Boolean) = param(key, value.toString())

fun Fragment.dialog(): MaterialAlertDialogBuilder? {
    // Returns null until the fragment's view exists; the builder uses the view's context with the
    // app's dialog theme.
    return view?.run {
        MaterialAlertDialogBuilder(
            context,
            R.style.DefaultAlertDialogTheme
        )
    }
}

/**
 * Reads and writes in two separate steps, so each call adds one to the stored value.
 */
fun Preference<Int>.increment() = set(get() + 1)

fun ViewSwitcher.saveHierarchyStateExtend(container: SparseArray<Parcelable>) {
    saveHierarchyState(container)
    val bundle = Bundle()
    bundle.putInt(ViewSwitcherChildPosition, displayedChild)
    // The child index is stored under the id parameters_view_switcher in the same container that
    // saveHierarchyState filled.
    container.put(R.id.parameters_view_switcher, bundle)
}

fun ViewSwitcher.restoreHierarchyStateExtend(container: SparseArray<Parcelable>) {
    restoreHierarchyState(container)
    val state = container.get(R.id.parameters_view_switcher) as? Bundle
    // Falls back to the first child when no bundle was saved under that id.
    displayedChild = state?.getInt(ViewSwitcherChildPosition, 0) ?: 0
}

/**
 * Height divided by width, so a frame 1920 wide and 1080 tall gives 0.5625.
 */
fun Dar.aspectRatio(): Double = height / width

/**
 * Returns a view of the tail; an index equal to size gives an empty list.
 */
fun <T> List<T>.subListFrom(index: Int) = subList(index, size)

fun View.isTouched(e: MotionEvent?): Boolean {
    val rect = Rect()
    getGlobalVisibleRect(rect)
    // Compares raw screen coordinates with the on-screen visible rectangle; a null event is
    // treated as a touch at (0, 0).
    return rect.contains(e?.rawX?.toInt() ?: 0, e?.rawY?.toInt() ?: 0)
}

fun Any.getEnvironment(): AppEnvironment {
    // This returns the constant whose name is the build type ("release") once its first letter is
    // lowercased. If there is no such constant, Debug is returned.
    return (AppEnvironment.values())
        .find { it.name.decapitalize(Locale.ROOT) == BuildConfig.BUILD_TYPE.lowercase(Locale.ROOT) }
        ?: AppEnvironment.Debug
}

/**
 * onErrorReturn turns an error into one emission of the preference's default, after which the
 * stream completes.
 */
fun <T> Preference<T>.asObservableSafety() = asObservable().onErrorReturn { defaultValue() }

fun Spannable.setSpanExclusive(what: Any, start: Int, end: Int) {
    // Negative or reversed indexes are ignored, and an end past the text length is caught and only
    // printed.
    if (start >= 0 && end >= 0 && end >= start) {
        try {
            setSpan(what, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch (ex: IndexOutOfBoundsException) {
            ex.printStackTrace()
        }
    }
}

fun SupportSQLiteDatabase.isFieldExist(tableName: String, fieldName: String): Boolean {
    var isExist = false
    // Quoted identifier, since PRAGMA arguments cannot be bound
    val res = query("PRAGMA table_info(\"${tableName.replace("\"", "\"\"")}\")")
    // No rows when the table does not exist.
    if (res.moveToFirst()) do {
        // Index 1 of a table_info row is the column name; the comparison is case-sensitive.
        val currentColumn: String = res.getString(1)
        if (currentColumn == fieldName) {
            isExist = true
        }
    } while (res.moveToNext())
    // Closed only after the loop finishes.
    res.close()
    return isExist
}
