/*
 * Keeps the cached course list as the repository state. On construction it subscribes to the DAO's
 * stored courses and publishes each emitted list with updateState. getCourseList and reloadCourse
 * fetch from the API and save the result to the DAO, but they never call updateState themselves.
 * The lookup helpers filter the current state and treat missing or Error data as an empty list.
 * logout deletes the stored courses and sets the state to Error.
 */
package com.mibenia.data.repository

import com.mibenia.data.model.CourseEntity
import com.mibenia.data.model.CourseLanguageEntity
import com.mibenia.data.model.UserEntity
import com.mibenia.db.CourseDAO
import com.mibenia.service.APIService
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

class CourseRepository @Inject constructor(
	private val api: APIService,
	private val courseDAO: CourseDAO
) : BaseRepository<List<CourseEntity>>(){

	init {
		// The subscription goes into the base CompositeDisposable, so dispose cancels it. Errors
		// are only printed and leave the state unchanged.
		addDisposable(loadStoredCourses().subscribe({
			updateState(it)
		},{
			it.printStackTrace()
		}))
	}
	private fun loadStoredCourses() : Flowable<List<CourseEntity>> {
		return courseDAO.loadCourse().subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
	}
	fun findCourse(id : String?) : Single<CourseEntity> {
		// A null or empty id falls back to the course in the current state whose speak language
		// code is "en". If no such course exists, the Single fails with IllegalStateException.
		val courseSingle = if(id.isNullOrEmpty()){
			val defaultSpeakCourse = getDefaultSpeakLanguage()
			if(defaultSpeakCourse!= null)  Single.just(defaultSpeakCourse) else null
		}else {
			courseDAO.loadCourseById(id)
		} ?: Single.error<CourseEntity>{IllegalStateException("No cached course data")}
		return courseSingle.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
	}

	fun getCourseList() : Single<List<CourseEntity>>{
		// The fetched list is passed on unchanged once saveCourse succeeds. A failed save fails
		// the whole Single.
		return api.getCourseList().flatMap {
			courseList ->
			courseDAO.saveCourse(courseList).map { courseList }
		}.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
	}

	fun selectDictionary(courseId: String, dictionaryId: String) : Single<UserEntity> {
		return api.selectDictionary(courseId, dictionaryId)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
	}

	val availableLanguages: List<CourseLanguageEntity?> get() {
		// Only the first course for each language code is kept. Courses with a null speakLanguage
		// add a null entry, and all null codes collapse into one.
		return stateDataSafety.map { course ->
			course.speakLanguage
		}.distinctBy { course ->
			course?.code
		}
	}
	fun getSpeakCoursesByLanguageId(id:String?): List<CourseEntity> {
		// Kotlin's nullable equals means a null id matches the courses whose speakLanguageId is
		// null.
		return stateDataSafety.filter { course ->
			course.speakLanguageId.equals(id)
		}
	}

	fun getLearnCourseBySpeakLanguage(id:String?): List<CourseEntity> {
		// Matches the given id against learnLanguageId. A null id selects courses with a null
		// learnLanguageId.
		return stateDataSafety.filter { course ->
			course.learnLanguageId.equals(id)
		}
	}

	/**
	 * Get the default speak course using en as default language
	 */
	fun getDefaultSpeakLanguage(): CourseEntity? {
		return stateDataSafety.find {
			it.speakLanguage?.code.equals("en")
		}
	}
	/**
	 * This is rebuilt on every read and falls back to an empty ArrayList when there is no Success
	 * data.
	 */
	private val stateDataSafety: List<CourseEntity>
		get() = getStateData() ?: ArrayList()

	fun logout(): Completable {
		// The state becomes Error only after the delete completes, and nothing runs until the
		// returned Completable is subscribed.
		return courseDAO.delete().doOnComplete {
			Timber.i("logout")
			updateState(null)
		}
	}

	fun reloadCourse() {
		// The fetched list is discarded here. Only errors are printed.
		addDisposable(getCourseList().subscribe({_,e-> e?.printStackTrace() }))
	}
}
