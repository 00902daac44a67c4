/*
 * Fills a LazyColumn with one HistoryItem per HistoryEntity. Clicking a row copies the clicked SMS
 * text to the clipboard and then shows a snackbar naming it. Both steps run in a coroutine from
 * the supplied scope because showSnackbar is a suspending call.
 */
package com.mellera.screens.history

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import com.mellera.core.data.localstorage.database.model.HistoryEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HistoryListContent(
  private val historyList: State<List<HistoryEntity>>,
  private val coroutineScope: CoroutineScope,
  private val clipboardManager: ClipboardManager,
  private val snackbarHostState: SnackbarHostState
) : (LazyListScope) -> Unit {
  override fun invoke(lazyColumn: LazyListScope) {
    // The list is read from the State each time this content runs, so an empty list yields no
    // rows.
    lazyColumn.items(historyList.value) { history ->
      HistoryItem(
        history = history,
        onClick = { sms ->
            coroutineScope.launch {
              clipboardManager.setText(AnnotatedString(sms))
              // Runs only after the clipboard has been set, so the message matches what was
              // copied.
              snackbarHostState.showSnackbar("${sms} copied to clipboard")
            }
        }
      )
    }
  }
}
