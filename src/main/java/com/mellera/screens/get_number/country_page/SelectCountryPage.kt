/*
 * Shows a screen for choosing a country for a given service and returns the chosen country to the
 * previous screen as a navigation result. The page asks the view model to load countries for the
 * service's id, then renders a header item followed by the model's country list. It reacts to two
 * one-shot events from the model: a snackbar message and a successful selection that navigates
 * back with the country. A modal bottom sheet lists the sort filters; choosing one forwards it to
 * the model and then hides the sheet.
 */
package com.mellera.screens.get_number.country_page

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.mellera.R
import com.mellera.core.data.localstorage.database.model.CountryEntity
import com.mellera.core.data.localstorage.database.model.ServiceEntity
import com.mellera.ui.components.Divider
import com.mellera.ui.components.FlagImage
import com.mellera.ui.theme.AppTextStyle
import com.mellera.ui.theme.DarkGray
import com.mellera.ui.theme.LightGray
import com.mellera.ui.theme.RegularGray
import com.ramcosta.composedestinations.result.ResultBackNavigator
import de.belraria.composestateevents.EventEffect
import kotlinx.coroutines.launch

/**
 * The whole screen sits inside a ModalBottomSheetLayout that holds the sort filters, so the
 * sheet's state is shared between the sheet content, the header that opens it and the back
 * handler.
 */
@ExperimentalMaterialApi
@Composable
fun SelectCountryPage(
    resultNavigator: ResultBackNavigator<CountryEntity>,
    model: SelectCountryViewModel = hiltViewModel(),
    service: ServiceEntity,
) {
    val searchQuery = model.searchQuery
    val lastUsedCountries = model.lastUsedCountries
    val countries = model.countries
    val sortFiltersList = model.sortFiltersList

    // Kept with remember rather than rememberSaveable, so it survives recomposition but is rebuilt
    // with the value true when the activity is recreated.
    val isHintDisplayed = remember { mutableStateOf(true) }
    val coroutineScope = rememberCoroutineScope()
    val snackBarHostState = remember { SnackbarHostState() }

    // Starts hidden; the header receives this state so it can open the sheet, and the sheet's own
    // click handler closes it.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)

    val snackBarMessage = model.snackBarMessage.collectAsState()
    // EventEffect shows the message once and then calls onConsumed, so the model clears the event
    // and a later recomposition does not show the same snackbar again.
    EventEffect(event = snackBarMessage.value, onConsumed = { model.snackBarMessageConsumed() }) {
        snackBarHostState.showSnackbar(it)
    }

    val successSelectCountry = model.successSelectCountry.collectAsState()
    // A successful selection pops this screen and hands the country to the caller; the event is
    // then consumed so navigation is not repeated.
    EventEffect(event = successSelectCountry.value, onConsumed = { model.successSelectCountryConsumed() }) {
        resultNavigator.navigateBack(it)
    }

    // Keyed on service, so the load runs on first composition and again whenever a different
    // service is passed in, but not on ordinary recompositions.
    LaunchedEffect(service) { model.loadCountries(service.id) }

    // While the sheet is fully expanded, system back only hides it and the page stays open; in any
    // other sheet state back is left to the default handling.
    BackHandler(
        enabled = sheetState.currentValue == ModalBottomSheetValue.Expanded,
        onBack = { coroutineScope.launch { sheetState.hide() } }
    )
    val shape = RoundedCornerShape(8.dp, 8.dp, 0.dp, 0.dp)

    // The filter tap first updates the model and then hides the sheet; hide is a suspending,
    // animated call, which is why it runs in the remembered coroutine scope.
    ModalBottomSheetLayout(
        sheetContent = {
            BottomSheetContent(
                sortFiltersList = sortFiltersList,
                onClick = {
                    model.changeSortFilter(it)
                    coroutineScope.launch {
                        sheetState.hide()
                    }
                })
        },
        modifier = Modifier,
        sheetState = sheetState,
        sheetShape = shape,
        sheetBackgroundColor = Color.White,
        scrimColor = Color.Black.copy(alpha = 0.54f),
    ) {
        // The arrow in the top bar navigates back without a result, unlike a country tap, which
        // returns the chosen country through the success event.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = selectCountryTitle,
                    navigationIcon = {
                        IconButton(onClick = { resultNavigator.navigateBack() }) {
                            Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                        }
                    },
                    backgroundColor = Color.White
                )
            },
            bottomBar = {
                Text(
                    text = service.title,
                    modifier = Modifier.padding(16.dp),
                    color = DarkGray,
                    style = AppTextStyle.RobotoMedium.sp16
                )
            },
            snackbarHost = { SnackbarHost(snackBarHostState) },
            backgroundColor = Color.White,
        ) {
            // The Scaffold's inner padding keeps the list clear of the top bar and of the service
            // title shown in the bottom bar.
            LazyColumn(modifier = Modifier.padding(it)) {
                // Both lists send taps through the same selectCountry call, so a recent country
                // and a country from the full list follow the same success and error path. The
                // header holds the last used countries, the search box and the sort chip.
                item {
                    SelectCountryListItem(
                        lastUsedCountries,
                        searchQuery,
                        isHintDisplayed,
                        model,
                        coroutineScope,
                        sheetState,
                        sortFiltersList
                    )(this)
                }
                // Reading countries.value here subscribes the list to the model's state, so the
                // items are rebuilt whenever the model publishes a new country list.
                items(countries.value) { country ->
                    CountryItem(country = country, onClick = { model.selectCountry(it) })
                    Divider()
                }
            }
        }
    }
}

/**
 * Lists the filters in the order the model supplies them under a "sort by" heading, and passes
 * every tap to the same onClick.
 */
@Composable
fun BottomSheetContent(
    sortFiltersList: List<SortFilterItem>,
    onClick: (SortFilterItem) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.sort_by),
            modifier = Modifier.padding(start = 16.dp, top = 20.dp, end = 0.dp, bottom = 8.dp),
            color = RegularGray,
            style = AppTextStyle.RobotoMedium.sp16
        )
        for (item in sortFiltersList) {
            BottomSheetItem(item = item, onClick = onClick)
        }
    }
}

/**
 * A chosen filter is marked twice, with a light gray background and a medium-weight font; the
 * others use a white background and the regular weight.
 */
@Composable
fun BottomSheetItem(item: SortFilterItem, onClick: (SortFilterItem) -> Unit) {
    // The background and clickable come before padding, so both the highlight and the tap area
    // cover the full padded row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = if (item.isChosen) LightGray else Color.White)
            .clickable { onClick(item) }
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = item.title,
            color = DarkGray,
            style = when (item.isChosen) {
                true -> AppTextStyle.RobotoMedium.sp16
                false -> AppTextStyle.RobotoRegular.sp16
            }
        )
    }
}


/**
 * Renders nothing at all for an empty list, so no "last used" heading appears when there are no
 * recent countries.
 */
@Composable
fun LastUsedCountriesSection(
    countries: List<CountryEntity>,
    onCountryClick: (CountryEntity) -> Unit,
) {
    if (countries.isNotEmpty())
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.last_used),
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 0.dp, bottom = 0.dp),
                style = MaterialTheme.typography.labelMedium
            )
            Spacer(modifier = Modifier.height(4.dp))
            // Each recent country uses the same CountryItem row and divider as the main list, so
            // both lists look and behave the same.
            for (country in countries) {
                CountryItem(country = country, onClick = onCountryClick)
                Divider()
            }
        }
}

/**
 * Uses a rectangular, white, full-width Button so the whole row is tappable and looks like a plain
 * list entry.
 */
@Composable
fun CountryItem(
    country: CountryEntity,
    onClick: (CountryEntity) -> Unit,
) {
    Button(
        onClick = { onClick(country) },
        modifier = Modifier.fillMaxWidth(),
        shape = RectangleShape,
        colors = ButtonDefaults.buttonColors(containerColor = Color.White),
        contentPadding = PaddingValues(16.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            CountryInfo(country = country)
        }
    }
}

@Composable
fun CountryInfo(country: CountryEntity) {
    // SpaceBetween pushes the flag and name to the left and the price to the right edge of the
    // row.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            FlagImage(country = country)
            Spacer(modifier = Modifier.width(16.dp))
            Text(country.title, style = MaterialTheme.typography.bodyMedium.copy(color = DarkGray))
        }

        // Formats the cost with two decimals after a dollar sign, so 1.5 becomes "$1.50";
        // String.format uses the device's default locale, which decides the decimal separator.
        Text(
            text = "$%.2f".format(country.cost),
            modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 8.dp, bottom = 0.dp),
            color = DarkGray,
            style = AppTextStyle.RobotoMedium.sp16
        )

    }
}
