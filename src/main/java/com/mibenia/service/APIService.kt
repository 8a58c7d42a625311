/*
 * Declares the app's backend REST calls; Retrofit builds the implementation from these
 * annotations, and each call returns a Single carrying either the body parsed by Gson or the raw
 * Response where status and headers are needed. Kotlin default arguments fill in paging, sorting
 * and similar parameters before the call reaches the proxy, and Retrofit leaves out null query and
 * form values, so unset filters add nothing to the request.
 */
package com.mibenia.service

import com.mibenia.data.model.Content
import com.mibenia.data.model.CourseEntity
import com.mibenia.data.model.DeckEntity
import com.mibenia.data.model.SuggestionCard
import com.mibenia.data.model.UserEntity
import com.mibenia.data.model.WordEntity
import com.mibenia.data.model.WordFormsEntity
import com.mibenia.data.model.request.SubscriptionRequest
import com.mibenia.data.model.response.DeepLinkTokenResponse
import com.mibenia.data.model.response.ErrorResponse
import com.mibenia.data.model.response.FriendEntity
import com.mibenia.data.model.response.LearnDeck
import com.mibenia.data.model.response.SubscriptionResponse
import com.mibenia.data.model.response.SuggestionResponse
import com.mibenia.di.ErrorType
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface APIService {

    companion object {
        /**
         * Default page size for getSuggestedCards and its extension in APIServiceExtensions.kt.
         */
        const val pageSize = 25
    }

    @GET("users/me")
    fun getUser(): Single<UserEntity>

    /**
     * Only the sign-in, sign-up and social sign-in calls carry ErrorType, naming ErrorResponse as
     * the shape of their error body.
     */
    @ErrorType(type = ErrorResponse::class)
    @POST("users/signin")
    fun login(@Body parameters: HashMap<String, String>): Single<UserEntity>

    @ErrorType(type = ErrorResponse::class)
    @POST("users/signup")
    fun register(@Body parameters: HashMap<String, String>): Single<UserEntity>

    @ErrorType(type = ErrorResponse::class)
    @POST("users/signin-social")
    fun signinSocial(@Body parameters: HashMap<String, String>): Single<UserEntity>

    /**
     * Returning Response<Any> lets the caller check the HTTP status without a body type to parse
     * into.
     */
    @FormUrlEncoded
    @POST("users/me/notification/cancel")
    fun fcmLogout(@Field("deviceToken") token: String): Single<Response<Any>>

    @GET("language-teams")
    fun getCourseList(): Single<List<CourseEntity>>

    /**
     * Retrofit expands ignoredLemmas into one ignoredLemmas parameter per element; an empty set
     * adds none and null is omitted. Example: index 50 with the default page size sends
     * index=50&pageSize=25 plus any non-null filters.
     */
    @GET("cards/{courseId}/suggested")
    fun getSuggestedCards(
        @Path("courseId") courseId: String,
        @Query("index") index: Int? = null,
        @Query("pageSize") pageSize: Int = APIService.pageSize,
        @Query("stage") stage: String? = null,
        @Query("lemmaFilter") lemmaFilter: String? = null,
        @Query("ignoredLemmas") ignoredLemmas: Set<String>? = null
    ): Single<List<SuggestionCard>>

    /**
     * Retrofit throws IllegalArgumentException when a path value is null, so langId, though
     * nullable here, must be set; both values are percent-encoded into the path.
     */
    @GET("languages/{langId}/lemmas/{lemma}")
    fun getWordForms(
        @Path("langId") langId: String?,
        @Path("lemma") lemma: String
    ): Single<WordFormsEntity>


    /**
     * The Kotlin parameter frequencyIndex is sent as the query parameter from, and the page size
     * defaults to 10 here rather than to the companion's 25.
     */
    @GET("cards/{courseId}/suggested/heatmap")
    fun getHeatMap(
        @Path("courseId") courseId: String,
        @Query("from") frequencyIndex: Int? = null,
        @Query("pageSize") pageSize: Int = 10,
    ): Single<List<List<WordEntity>>>

    /**
     * Response keeps the status and headers alongside the list; courseId is sent under the query
     * name teamId, and results sort by timecode unless told otherwise.
     */
    @GET("deck-cards/content")
    fun loadContent(
        @Query("page") page: Int = 1,
        @Query("per-page") perPage: Int = 10,
        @Query("sort") sort: String = "timecode",
        @Query("deckId") deckId: String? = null,
        @Query("teamId") courseId: String? = null,
        @Query("search") search: String? = null
    ): Single<Response<List<Content>>>

    /**
     * teamId is the only parameter without a default, so each deck query is scoped to one team.
     */
    @GET("decks")
    fun loadDecks(
        @Query("page") page: Int = 1,
        @Query("per-page") perPage: Int = 10,
        @Query("teamId") teamId: String,
        @Query("sort") sort: String = "-createdAt",
        @Query("deckId") deckId: String? = null,
        @Query("search") search: String? = null

    ): Single<Response<List<DeckEntity>>>

    @GET("users/me/content")
    fun getContent(
        @Query("lastUpdateDate") updateDate: String? = null
    ): Single<List<Content>>

    /**
     * Same path as loadContent but POST, with the ids sent in a JSON body that Gson builds from
     * IdListRequest.
     */
    @POST("deck-cards/content")
    fun getContentById(
        @Body body: IdListRequest
    ): Single<List<Content>>

    @FormUrlEncoded
    @POST("users/me/team")
    fun selectCourse(@Field("teamId") courseId: String): Single<UserEntity>

    @FormUrlEncoded
    @POST("users/me/team/{teamId}")
    fun selectDictionary(
        @Path("teamId") courseId: String,
        @Field("dictionaryId") dictionaryId: String
    ): Single<UserEntity>

    @POST("users/me")
    fun updateUser(@Body parameters: HashMap<String, String>): Single<UserEntity>

    @POST("users/me/date-offset")
    fun updateUserDateOffset(@Body parameters: HashMap<String, String>): Single<HashMap<String, String>>

    /**
     * Gson parses the Any-typed values of the response map into its own types, so JSON numbers
     * arrive as Double.
     */
    @PUT("cards/{courseId}/markKnown")
    fun markKnown(@Path("courseId") courseId: String, @Body body: HashMap<String, Any>)
            : Single<HashMap<String, Any>>

    /**
     * A null lastUpdateDate is left out of the request.
     */
    @GET("users/me/learningDecks")
    fun getLearnDeckState(@Query("lastUpdateDate") lastUpdateDate: String? = null): Single<List<LearnDeck>>

    /**
     * This call and resetLearnDeck post to the same path; this one sends the deck as JSON while
     * the reset sends a form field.
     */
    @POST("users/me/learningDecks/{courseId}")
    fun storeLearningDeckContent(
        @Path("courseId") courseId: String,
        @Body deck: LearnDeck
    ): Single<LearnDeck>

    @FormUrlEncoded
    @POST("users/me/learningDecks/{courseId}")
    fun resetLearnDeck(@Path("courseId") courseId: String,
                       @Field("resetKnownWords") resetKnownWords: Boolean = true
    ): Single<LearnDeck>

    /**
     * A null reasonText is dropped from the form; the Int reason and the booleans are sent as
     * their string forms, for example deleted=false.
     */
    @FormUrlEncoded
    @POST("card-flags")
    fun flagCard(@Field("cardId") cardId: String,
                 @Field("reason") reason: Int,
                 @Field("userId") userId: String,
                 @Field("reasonText") reasonText: String? = null,
                 @Field("deleted") deleted: Boolean = false
    ): Single<Response<Any>>

    @FormUrlEncoded
    @POST("card-change-proposals")
    fun suggestChanges(
        @Field("cardId") cardId: String,
        @Field("sentence") sentence: String,
        @Field("translation") translation: String
    ): Single<SuggestionResponse>

    @GET("users/me/referral-link")
    fun getReferralLink(): Single<HashMap<String, String>>

    @GET("users/me/referrals")
    fun getInvitedFriends(): Single<List<FriendEntity>>

    @POST("users/me/subscription")
    fun subscribe(@Body parameters: SubscriptionRequest): Single<SubscriptionResponse>

    @FormUrlEncoded
    @POST("users/validate-token")
    fun validateToken(@Field("token") referralToken: String): Single<DeepLinkTokenResponse>
}
