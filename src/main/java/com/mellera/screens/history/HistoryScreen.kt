/*
 * Renders the history screen: a searchable list of past numbers, where each entry expands to show
 * its last SMS with tappable text. HistoryScreen reads the loading flag, the query and the list
 * from HistoryViewModel state. It passes them to helpers in this package, which build the search
 * callbacks and the lazy list content. Snackbar messages go from a view model event into one
 * SnackbarHostState, and the list content is given the same host, so both post to one place.
 * HistoryItem keeps its own expanded flag and turns taps on the SMS text into a String callback
 * for its caller.
 */
package com.mellera.screens.history

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.mellera.R
import com.mellera.core.data.localstorage.database.model.HistoryEntity
import com.mellera.ui.components.Divider
import com.mellera.ui.components.NoInternetRow
import com.mellera.ui.components.SearchBox
import com.mellera.ui.components.ServiceImage
import com.mellera.ui.theme.darkGray
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import de.belraria.composestateevents.EventEffect

/**
 * The navigator is used only for the top bar actions. The view model defaults to the Hilt instance
 * scoped to this destination, so its state outlives recomposition and configuration changes.
 */
@Composable
fun HistoryScreen(navigator: DestinationsNavigator, model: HistoryViewModel = hiltViewModel()) {
    // These are State holders. Reading .value inside composition makes the screen recompose when
    // they change.
    val isLoading = model.isLoading
    val searchQuery = model.searchQuery
    val historyList = model.historyList
    // Starts true whatever query the view model holds. In this screen it is changed only by the
    // focus handler built below.
    val isHintDisplayed = remember { mutableStateOf(true) }

    // Remembered, so the same host and any snackbar it is showing persist across recompositions.
    // The event effect and the list content both post to it.
    val snackbarHostState = remember { SnackbarHostState() }
    // This scope is tied to the composition, so coroutines the list content launches are cancelled
    // when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // Read once here in composition and passed down, because a CompositionLocal cannot be read
    // from non-composable callbacks such as click handlers.
    val clipboardManager = LocalClipboardManager.current

    // The event comes from a StateFlow collected as Compose state. onConsumed resets it in the
    // view model so the same message is not shown again on recomposition.
    EventEffect(
        event = model.snackBarMessage.collectAsState().value,
        onConsumed = model::snackBarMessageConsumed
    ) {
        // Suspends until the snackbar is dismissed or times out.
        snackbarHostState.showSnackbar(it)
    }

    // Scaffold measures the whole topBar slot and reports its height through innerPadding. The
    // content applies only the top value and ignores the bottom one.
    Scaffold(
        topBar = {
            Column {
                // actions runs inside the app bar's RowScope, which is why topBarActions is
                // declared as a RowScope extension.
                TopAppBar(
                    title = { ToolbarTitle(stringResource(R.string.toolbar_title_history)) },
                    navigationIcon = { BackArrow() },
                    actions = { topBarActions(navigator) },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = MaterialTheme.colorScheme.onPrimary,
                        titleContentColor = Color.White
                    )
                )
                // Sits under the app bar in the same topBar slot, so its height is part of
                // innerPadding's top value and the content moves down with it.
                NoInternetRow()
            }
        },
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) { data -> SnackBar(data) } }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = innerPadding.calculateTopPadding())
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(20.dp))
            // The search box is wrapped in a Box with 16.dp side padding, so it lines up with the
            // 16.dp horizontal inset of each history row.
            Box(modifier = Modifier.padding(horizontal = 16.dp)) {
                // The text shown comes from the view model. Typing flows back to it through
                // onSearchQueryChange, while focus changes only update the local hint flag,
                // reading the current query to decide.
                SearchBox(
                    text = searchQuery.value,
                    isHintDisplayed = isHintDisplayed.value,
                    onValueChange = onSearchQueryChange(model),
                    onFocusChange = onSearchFocusChanged(isHintDisplayed, searchQuery)
                )
            }
            // Fixed gap between the search box and the first history row.
            Spacer(modifier = Modifier.height(16.dp))

            // The list takes the height the progress indicator below leaves.
            LazyColumn(
                modifier = Modifier.fillMaxWidth().weight(1f),
                content = historyListItems(historyList, coroutineScope, clipboardManager, snackbarHostState)
            )

            // Drawn after the list inside the same Column, so it appears below the list content.
            if (isLoading.value) {
                // Added only while loading. Because the list above has weight(1f), the list gets
                // shorter by this box's height instead of being covered by it.
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    // The size and stroke are fixed, and the colour comes from the theme's primary
                    // colour.
                    CircularProgressIndicator(
                        modifier = Modifier.size(100.dp),
                        color = MaterialTheme.colorScheme.primary,
                        strokeWidth = 2.dp
                    )
                }
            }
        }
    }
}

/**
 * Each entry keeps its expanded flag with remember, so it starts collapsed and resets once a
 * LazyColumn disposes the item. onClick is never called by the row tap; it is reached only through
 * a tap on the SMS text.
 */
@Composable
fun HistoryItem(history: HistoryEntity, onClick: (String) -> Unit) {
    // true while the last SMS of this entry is shown
    var showLastSms by remember { mutableStateOf(false) }

    // Dashes become dots, then the time is cut off: "YYYY-MM-DDThh:mm:ss" gives "YYYY.MM.DD". If
    // there is no 'T', the whole string is kept.
    val date = history.date.replace('-', '.').substringBefore('T')
    // Takes the "hh:mm" part after 'T'. If there is no 'T', substringAfter returns the whole
    // string, so this gives its first 5 characters instead.
    val time = history.date.substringAfter('T').take(5)
    // The newline puts the time under the date in the right-aligned column.
    val dateTextFormatted = date + "\n" + time

    // Stacks the tappable summary row, then either the divider or the animated SMS panel below it.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // clickable comes before the padding modifiers, so the padded area is also tappable. The
        // whole row toggles the SMS panel, not just the label.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // Flipping this flag recomposes the item: the label switches, the divider is
                    // removed or restored, and AnimatedVisibility plays its enter or exit
                    // transition.
                    showLastSms = !showLastSms
                }
                .padding(vertical = 12.dp)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Left group holds the icon beside a stacked name, number and toggle label.
            // SpaceBetween on the parent row pushes the date column to the far right.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon value is passed exactly as stored in the entry, drawn at a fixed 30.dp.
                ServiceImage(
                    serviceIcon = history.serviceIcon,
                    size = 30.dp
                )
                Spacer(modifier = Modifier.width(16.dp))
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The service name is drawn at 80% alpha and 14.sp, a lighter secondary line
                    // above the number.
                    Text(
                        text = history.serviceName,
                        modifier = Modifier
                            .alpha(0.8f),
                        style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp)
                    )
                    // A '+' is always put in front of phoneNumber as stored.
                    Text(
                        text = "+" + history.phoneNumber,
                        style = MaterialTheme.typography.titleMedium.copy(
                            color = darkGray
                        )
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // This is only a label. Taps are handled by the enclosing row's clickable.
                    Text(
                        text = AnnotatedString(if (showLastSms) "HIDE SMS" else "SHOW SMS"),
                        style = MaterialTheme.typography.titleMedium.copy(
                            color = MaterialTheme.colorScheme.primary,
                            fontSize = 14.sp
                        )
                    )
                }
            }

            // TextAlign.End right-aligns both lines of the date and time text, so the date and the
            // time sit flush on the right edge.
            Text(
                text = dateTextFormatted,
                modifier = Modifier
                    .alpha(0.8f),
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp)
            )
        }
        // The divider is hidden while expanded, so it does not sit between the row and its SMS
        // panel.
        if (!showLastSms) {
            // Shown only while collapsed. The panel below takes its place when the entry is
            // expanded.
            Divider(16.dp)
        }
        // The panel stays in composition only while it is visible or animating. Its content is
        // built on expand and removed once the exit fade and slide have finished.
        AnimatedVisibility(
            visible = showLastSms,
            enter = fadeIn() + slideInVertically(),
            exit = fadeOut() + slideOutVertically()
        ) {
            // background comes before padding so the panel colour fills the padded area too.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        MaterialTheme.colorScheme.background
                    )
                    .padding(horizontal = 16.dp)
                    .padding(top = 12.dp)
                    .padding(bottom = 18.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The instruction spans the panel's full width, so TextAlign.Center centres it on
                // the panel rather than on the text's own width.
                Text(
                    text = stringResource(id = R.string.tap_on_the_code_to_copy),
                    modifier = Modifier
                        .fillMaxWidth()
                        .alpha(0.8f),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp)
                )
                // Gap between the instruction and the SMS card.
                Spacer(modifier = Modifier.height(12.dp))

                // This constructor takes topStart, topEnd, bottomEnd, bottomStart. Only three are
                // given, so bottomStart stays 0.dp and the bottom-left corner is square.
                val cardShape = RoundedCornerShape(6.dp, 6.dp, 6.dp)
                // shadow comes before background so the shadow is drawn under the white card. Both
                // use cardShape so their outlines match.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .shadow(
                            elevation = 4.dp,
                            shape = cardShape,
                            spotColor = Color.Black.copy(alpha = 0.05f)
                        )
                        .background(Color.White, cardShape)
                        .padding(horizontal = 16.dp)
                        .padding(top = 12.dp)
                        .padding(bottom = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The greeting and the SMS text share a Row. The SMS text is measured after
                    // the greeting, so a long SMS wraps within the width that remains.
                    Text(
                        text = stringResource(id = R.string.hi_your_code_is),
                        style = MaterialTheme.typography.bodyLarge
                    )
                    // A fixed 2.dp gap, not a space character, separates the greeting from the SMS
                    // text.
                    Spacer(modifier = Modifier.width(2.dp))

                    // ClickableText reports a character offset. onClickSms turns that into the
                    // String callback onClick expects.
                    ClickableText(
                        text = AnnotatedString(history.lastSms),
                        style = MaterialTheme.typography.bodyLarge,
                        onClick = onClickSms(onClick, history)
                    )

                }
            }
        }
    }
}
