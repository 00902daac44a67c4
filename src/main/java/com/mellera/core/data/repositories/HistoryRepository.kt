/*
 * Streams the history list as Resource states: an empty loading state, then the cached rows, then
 * the rows read back once the remote list has replaced the database contents.
 */
package com.mellera.core.data.repositories

import com.mellera.core.data.localstorage.database.dao.HistoryDao
import com.mellera.core.data.localstorage.database.model.HistoryEntity
import com.mellera.core.data.remote.endpoints.HistoryApi
import com.mellera.core.util.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class HistoryRepository(private val api: HistoryApi, private val dao: HistoryDao) {
  // Emits the cached history first, then replaces the cache with the remote list and emits it again.
  suspend fun getHistoryList(): Flow<Resource<List<HistoryEntity>>> = flow {
    emit(Resource.Loading())
    emit(Resource.Loading(dao.getHistoryInfos().sortedByDescending { it.id }))
    try {
      val list = api.getHistoryInfos()
      // The cache is cleared only after the remote call returns, so a failed request keeps the old
      // rows.
      dao.clearDatabase()
      dao.insertHistoryInfos(list.map { it.toHistoryEntity() })
    } catch (e: Exception) {
      emit(Resource.Error(e.message ?: "Unknown error! Please try again."))
    }
    // This is reached after an error too, so collectors get Error followed by Success with the
    // cached rows.
    emit(Resource.Success(dao.getHistoryInfos().sortedByDescending { it.id }))
  }
}
