/*
 * Shows a screen for picking a service and returns the chosen ServiceEntity to the previous screen
 * through a ResultBackNavigator. SelectServicePage reads the search query, the full service list
 * and the last-used list from SelectServiceViewModel. It sends typed text to model.search and
 * every row tap to model.selectService. The view model answers with one-shot events, a snackbar
 * message or a selected service, and the page consumes each by showing a snackbar or navigating
 * back with the entity. LastUsedServiceSection, ServiceItem and ServiceInfo build the rows, and
 * both the last-used block and the full list share one click path.
 */
package com.mellera.screens.get_number.service_page

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.mellera.core.data.localstorage.database.model.ServiceEntity
import com.mellera.ui.components.Divider
import com.mellera.ui.components.SearchBox
import com.mellera.ui.components.ServiceImage
import com.mellera.ui.components.NoInternetRow
import com.mellera.ui.theme.darkGray
import com.ramcosta.composedestinations.result.ResultBackNavigator
import de.belraria.composestateevents.EventEffect

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SelectServicePage(
    resultNavigator: ResultBackNavigator<ServiceEntity>,
    model: SelectServiceViewModel = hiltViewModel(),
) {
    // Each of these holders is read through .value further down, inside composition, so the lists
    // and search text shown always come from the view model rather than from local copies.
    val searchQuery = model.searchQuery
    val services = model.services
    val lastUsedServices = model.lastUsedServices

    // Starts true, so the search hint shows before the box is ever focused. It is kept with
    // remember, not rememberSaveable, so it resets to true after a configuration change.
    val isHintDisplayed = remember {
        mutableStateOf(true)
    }
    // Remembered so that the queue of snackbars survives recomposition. The SnackbarHost in the
    // Scaffold below renders from this same instance.
    val snackbarHostState = remember { SnackbarHostState() }

    //show snackbar error msg
    EventEffect(
        event = model.snackBarMessage.collectAsState().value,
        onConsumed = model::snackBarMessageConsumed,
        action = {
            snackbarHostState.showSnackbar(it)
        }
    )
    //navigate back with the selected service
    EventEffect(
        event = model.successSelectService.collectAsState().value,
        onConsumed = model::successSelectServiceConsumed,
        action = {
            resultNavigator.navigateBack(it)
        }
    )
    // The top bar slot holds a Column, so the app bar and the connectivity row stack, and both
    // count toward the top padding given to the content.
    Scaffold(topBar = {
        Column {
            TopAppBar(
                title = {
                    Text(text = "Select the app/website")
                },
                navigationIcon = {
                    IconButton(onClick = {
                        resultNavigator.navigateBack()
                    }) {
                        Icon(
                            Icons.Default.ArrowBack,
                            contentDescription = "Back Contact Page"
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.onPrimary,
                    navigationIconContentColor = Color.White,
                    titleContentColor = Color.White,
                )
            )
            // Sits under the app bar inside the top bar slot, so its height is included in
            // calculateTopPadding for the list.
            NoInternetRow()
        }
    },
        snackbarHost = {
            SnackbarHost(hostState = snackbarHostState) {
                Snackbar(
                    snackbarData = it
                )
            }
        },
        containerColor = Color.White,
    ) {
        // Only the Scaffold's top padding is applied to the list. selectableGroup marks the rows
        // as one group for accessibility semantics.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .selectableGroup()
                .padding(top = it.calculateTopPadding())
        ) {
            // A single lazy item holds the whole header: the last-used block, the search box and
            // the list label. This way they scroll away together with the services.
            item {
                LastUsedServiceSection(
                    services = lastUsedServices.value,
                    onServiceClick = {
                        model.selectService(it)
                    }
                )
                Spacer(modifier = Modifier.height(24.dp))
                SearchBox(
                    text = searchQuery.value,
                    isHintDisplayed = isHintDisplayed.value,
                    onValueChange = {
                        model.search(it)
                    },
                    onFocusChange = {
                        isHintDisplayed.value = !it.isFocused && searchQuery.value.isBlank()
                    }
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = "All apps/websites",
                    modifier = Modifier.padding(horizontal = 16.dp),
                    style = MaterialTheme.typography.labelMedium,
                )
            }
            // Emits one row per service, each followed by a Divider, including after the last
            // service.
            items(services.value) { service ->
                ServiceItem(service, onClick = {
                    model.selectService(it)
                })
                Divider()
            }
        }
    }
}

@Composable
fun LastUsedServiceSection(
    services: List<ServiceEntity>,
    onServiceClick: (ServiceEntity) -> Unit
) {
    // With an empty list nothing is emitted, not even the "Last used" label, so the page then
    // starts directly with the 24 dp spacer.
    if (services.isNotEmpty()) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Last used",
                modifier = Modifier.padding(start = 16.dp, top = 16.dp),
                style = MaterialTheme.typography.labelMedium,
            )
            Spacer(modifier = Modifier.height(4.dp))
            // This is a plain forEach in a Column, not a lazy list, so every last-used entry is
            // composed at once as part of the single header item.
            services.forEach {
                ServiceItem(it, onServiceClick)
                Divider()
            }
        }
    }
}

@Composable
fun ServiceItem(
    service: ServiceEntity,
    onClick: (ServiceEntity) -> Unit,
) {
    // The 21 dp start padding with 0 dp at the end, plus the 19 dp gap in ServiceInfo, places the
    // title about 40 dp plus the image width from the left edge.
    val sidePadding = 21.dp
    val neededSidePadding = PaddingValues(
        start = sidePadding,
        top = 16.dp,
        end = 0.dp,
        bottom = 16.dp
    )
    // The whole row is a Button with a rectangular shape and a white container, so it looks like a
    // flat list row. A click passes back the entity captured by this ServiceItem.
    Button(
        onClick = {
            onClick(service)
        },
        modifier = Modifier.fillMaxWidth(),
        shape = RectangleShape,
        colors = ButtonDefaults.buttonColors(Color.White),
        contentPadding = neededSidePadding
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            ServiceInfo(service)
        }
    }
}

@Composable
fun ServiceInfo(service: ServiceEntity) {
    val leftSpace = 19.dp
    // Children are top-aligned inside this Row, while the enclosing Row in ServiceItem centres the
    // whole block vertically.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        ServiceImage(
            serviceEntity = service
        )
        Spacer(modifier = Modifier.width(leftSpace))
        Text(
            text = service.title,
            color = darkGray,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
