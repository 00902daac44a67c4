/*
 * Turns one history entry into an index-taking click callback that always passes that entry's last
 * SMS to onClick and ignores the index.
 */
package com.mellera.screens.history

import com.mellera.core.data.localstorage.database.model.HistoryEntity

class HistoryItemClickHandler(
  private val onClick: (String) -> Unit,
  private val history: HistoryEntity
) : (Int) -> Unit {
  override fun invoke(index: Int) {
   onClick(history.lastSms)
  }
}
