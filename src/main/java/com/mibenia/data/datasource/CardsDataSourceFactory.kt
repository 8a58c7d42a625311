/*
 * Builds a new CardsDataSource on each create call and passes along the same API service, DAO and
 * optional deck, course and search filters, so every source made here queries the same card set.
 */
package com.mibenia.data.datasource

import androidx.paging.DataSource
import com.mibenia.data.model.ContentModel
import com.mibenia.data.model.CourseEntity
import com.mibenia.db.ContentDAO
import com.mibenia.service.APIService

class CardsDataSourceFactory(
    private val api: APIService,
    private val contentDAO: ContentDAO,
    private val deckId: String? = null,
    private val course: CourseEntity? = null,
    private val searchText: String? = null
) : DataSource.Factory<Int, ContentModel>() {

    override fun create(): DataSource<Int, ContentModel> {
        return CardsDataSource(api, contentDAO, deckId, course, searchText)
    }
}
