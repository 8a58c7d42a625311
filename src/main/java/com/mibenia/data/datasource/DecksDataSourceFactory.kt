/*
 * Builds a new DecksDataSource with the same API service, course id and search text each time
 * paging asks, as it does after the previous source is invalidated.
 */
package com.mibenia.data.datasource

import androidx.paging.DataSource
import com.mibenia.data.model.DeckEntity
import com.mibenia.service.APIService

class DecksDataSourceFactory constructor(
    private val apiService: APIService,
    private val courseId: String,
    private val searchText: String? = null
) : DataSource.Factory<Int, DeckEntity>() {
    override fun create(): DataSource<Int, DeckEntity> {
        return DecksDataSource(
            apiService = apiService,
            courseId = courseId,
            searchText = searchText
        )
    }
}
