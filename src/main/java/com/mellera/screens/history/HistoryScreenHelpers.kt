/*
 * Gives HistoryScreen and HistoryItem entry points shaped as functions, so the screen code passes
 * plain lambdas and never constructs the handler classes itself. The composables draw the top bar
 * and snackbar pieces. The other functions return a new callback object on each call, holding
 * references to the state and services passed in.
 */
package com.mellera.screens.history

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.res.painterResource
import com.mellera.R
import com.mellera.core.data.localstorage.database.model.HistoryEntity
import com.mellera.ui.components.IndySnackBar
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.CoroutineScope

// Thin helpers HistoryScreen calls; each delegates to the piece of this package that does the work.

@Composable
fun ToolbarTitle(text: String) {
    Text(text, style = MaterialTheme.typography.titleMedium)
}

@Composable
fun BackArrow() {
    Image(painterResource(R.drawable.ic_arrow_back), "arrow_back")
}

@Composable
fun RowScope.topBarActions(navigator: DestinationsNavigator) {
    // A new actions object is built on every recomposition, and its content is invoked with the
    // app bar's RowScope as receiver.
    HistoryTopBarActions(navigator).content(this)
}

@Composable
fun SnackBar(data: SnackbarData) {
    // Only the message text is passed on; any action label in the snackbar data is not shown.
    IndySnackBar(data.visuals.message)
}

fun onSearchQueryChange(model: HistoryViewModel): (String) -> Unit =
    HistorySearchHandler(model)

fun onSearchFocusChanged(
    isHintDisplayed: MutableState<Boolean>,
    searchQuery: State<String>
): (FocusState) -> Unit = HistorySearchFocusHandler(isHintDisplayed, searchQuery)

/**
 * The returned builder is what LazyColumn runs for its items. It is given the list's State holder
 * rather than a snapshot of the list.
 */
fun historyListItems(
    historyList: State<List<HistoryEntity>>,
    coroutineScope: CoroutineScope,
    clipboardManager: ClipboardManager,
    snackbarHostState: SnackbarHostState
): LazyListScope.() -> Unit =
    HistoryListContent(historyList, coroutineScope, clipboardManager, snackbarHostState)

/**
 * Adapts ClickableText's character-offset callback into the String callback that HistoryItem
 * receives, for one history entry.
 */
fun onClickSms(onClick: (String) -> Unit, history: HistoryEntity): (Int) -> Unit =
    HistoryItemClickHandler(onClick, history)
