/*
 * Appends history rows, and reads or wipes the whole history table with no filtering.
 */
package com.mellera.core.data.localstorage.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.mellera.core.data.localstorage.database.model.HistoryEntity

@Dao
interface HistoryDao {
    /**
     * Entities built with id 0 get an id assigned by SQLite.
     */
    @Insert
    suspend fun insertHistoryInfos(historyEntities: List<HistoryEntity>)

    @Query("SELECT * FROM history")
    suspend fun getHistoryInfos(): List<HistoryEntity>

    @Query("DELETE FROM history")
    suspend fun clearDatabase( )
}
