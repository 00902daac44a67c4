/*
 * Renders a balance screen that shows the user's current balance, lets them pick one top-up
 * product from a two-column grid and starts a purchase. BalanceScreen reads the balance, product
 * list and loading flag from its view model and keeps the chosen product in one remembered state.
 * It passes that state down through RadioButtonSection to each RadioButtonItem, which writes to it
 * on tap. The Buy button reads the same state to decide whether it is enabled and hands it to
 * BalancePurchaseAction. Snackbar events from the view model are shown and then reported back as
 * consumed.
 */
package com.mellera.screens.balance

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.mellera.R
import com.mellera.core.data.remote.model.ProductInfoResponse
import com.mellera.ui.components.NoInternetRow
import com.mellera.ui.theme.AppTextStyle
import com.mellera.ui.theme.darkGray
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import de.belraria.composestateevents.EventEffect

/**
 * Builds the whole screen. The selected product lives here rather than in the view model, so the
 * grid and the Buy button share one state. That state is held with plain remember, so it is kept
 * across recompositions but not across a configuration change.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BalanceScreen(
    navigator: DestinationsNavigator,
    viewModel: BalanceViewModel = hiltViewModel()
) {
    val balance = viewModel.balance
    val productList = viewModel.productList
    val loadingProducts = viewModel.isLoadingProducts

    // Null means nothing is chosen, which keeps the Buy button disabled. Only a tap on a
    // RadioButtonItem sets it.
    val selectedItem = remember { mutableStateOf<ProductInfoResponse?>(null) }

    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current

    // EventEffect runs the block for a pending snackbar event and calls snackBarMessageConsumed
    // through onConsumed, so the view model clears the event and it is not shown again.
    viewModel.snackBarMessage.collectAsState().value.apply {
        EventEffect(this, onConsumed = { viewModel.snackBarMessageConsumed() }) {
            snackbarHostState.showSnackbar(it)
        }
    }

    Scaffold(
        topBar = {
            Column {
                TopAppBar(
                    title = {
                        Text(
                            text = stringResource(id = R.string.balance),
                            style = MaterialTheme.typography.titleLarge
                        )
                    },
                    navigationIcon = {
                        Icon(
                            modifier = Modifier
                                .padding(horizontal = 8.dp),
                            imageVector = ImageVector.vectorResource(id = R.drawable.ic_logo_mini),
                            contentDescription = "app_icon_mini",
                            tint = Color.Unspecified
                        )
                    },
                    actions = { BalanceTopBarActions(navigator)(this) },
                    colors =
                    TopAppBarDefaults.topAppBarColors(
                        containerColor = MaterialTheme.colorScheme.onPrimary,
                        titleContentColor = Color.White
                    )
                )

                // Sits under the app bar inside the same topBar column, so the content's top
                // padding from innerPadding also clears it.
                NoInternetRow()
            }
        },
        snackbarHost = {
            SnackbarHost(hostState = snackbarHostState) { snackbarData ->
                Snackbar(
                    actionColor = MaterialTheme.colorScheme.primary,
                    snackbarData = snackbarData
                )
            }
        },
        content = { innerPadding ->

            Box(modifier = Modifier.fillMaxSize()) {
                // The bottom padding of 80dp reserves room for the Buy button, which overlays this
                // column at the bottom of the Box. Without it, the last rows of products could
                // scroll under the button and be hard to reach.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(
                            rememberScrollState()
                        )
                        .padding(
                            top = innerPadding.calculateTopPadding(),
                            bottom = 80.dp
                        )
                        .background(MaterialTheme.colorScheme.background)
                ) {
                    // A balance of -1 is treated as "not known yet" and shown as "-.-". Any other
                    // value is rounded to two decimals, for example 12.5 becomes "12.50".
                    // String.format uses the default locale, so the decimal separator can differ
                    // between devices.
                    val balanceText =
                        if (balance.value != -1f) {
                            String.format("%.2f", balance.value)
                        } else {
                            "-.-"
                        }

                    YourBalanceSection(balanceText)

                    Text(
                        stringResource(R.string.balance_is_used_to_pay),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 20.dp)
                            .alpha(0.8f),
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Box(
                        modifier = Modifier.padding(
                            horizontal = 16.dp,
                            vertical = 20.dp
                        )
                    ) {
                        Column {
                            Text(
                                text = stringResource(R.string.top_up_balance),
                                style = MaterialTheme.typography.labelMedium
                            )

                            Spacer(modifier = Modifier.height(8.dp))

                            Text(
                                stringResource(R.string.select_amount),
                                modifier = Modifier.alpha(0.8f),
                                style = MaterialTheme.typography.bodyMedium,
                            )

                            // Gets the full product list on every recomposition. If the list is
                            // empty the grid draws no rows, and only the spinner below, if
                            // loading, fills the section.
                            RadioButtonSection(selectedItem, productList.value)

                            // Shown below the grid rather than in place of it, so a list that is
                            // already loaded stays visible while loading is still flagged.
                            if (loadingProducts.value) {
                                Box(
                                    modifier = Modifier.fillMaxWidth(),
                                    contentAlignment = Alignment.Center
                                ) {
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

                // Aligned to the bottom of the outer Box, so it stays fixed while the column above
                // scrolls.
                Button(
                    onClick = {
                        BalancePurchaseAction(viewModel, context, selectedItem)()
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 20.dp)
                        .padding(horizontal = 16.dp)
                        .align(Alignment.BottomCenter),
                    enabled = selectedItem.value != null,
                    shape = RoundedCornerShape(6.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.primary,
                        disabledContainerColor = Color(0xFFBBBBBB),
                    ),
                    contentPadding = PaddingValues(
                        horizontal = 0.dp,
                        vertical = 16.dp
                    ),
                ) {
                    Text(
                        stringResource(R.string.buy),
                        style = MaterialTheme.typography.labelLarge
                    )
                }
            }
        }
    )
}

/**
 * Shows the coin icon next to a label and the balance text given by the caller. The text is used
 * as is except for the dollar prefix.
 */
@Composable
fun YourBalanceSection(
    balance: String
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.coin),
            contentDescription = "coin"
        )

        Spacer(modifier = Modifier.width(16.dp))

        Column {
            Text(
                stringResource(R.string.your_balance),
                modifier = Modifier.alpha(0.8f),
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize = 14.sp,
                    letterSpacing = 0.25.sp
                )
            )
            // A blank string falls back to "-.-", so the line never shows a bare "$".
            Text(
                "$${balance.ifBlank { "-.-" }}",
                style = AppTextStyle.RobotoBold.sp22,
                color = darkGray
            )
        }
    }
}

/**
 * Lays out the products two per row and passes the shared selection to every cell.
 */
@Composable
fun RadioButtonSection(
    selectedItem: MutableState<ProductInfoResponse?>,
    products: List<ProductInfoResponse>
) {
    // The row count is the product count divided by two, rounded up. For example, 5 products give
    // 2 + 1 = 3 rows, and 4 products give 2. An empty list gives 0 rows, and the range 0..-1 below
    // is empty.
    val rows =
        if (products.size % 2 == 0) products.size / 2 else products.size / 2 + 1

    // selectableGroup marks the cells as one group of radio buttons for accessibility services.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(vertical = 20.dp)
            .selectableGroup()
    ) {
        (0..rows - 1).forEach { row ->
            Column {
                Row {
                    // Each row starts at an even index. In the 5-product case, rows start at
                    // indices 0, 2 and 4.
                    val itemIndex = 2 * row

                    RadioButtonItem(
                        modifier = Modifier.weight(1f),
                        selectedItem = selectedItem,
                        currentItem = products[itemIndex]
                    )

                    Spacer(modifier = Modifier.width(8.dp))

                    // Checks whether a second product exists for this row. In the 5-product case,
                    // the last row has itemIndex 4, and 5 >= 6 is false.
                    if (products.size >= itemIndex + 2) {
                        RadioButtonItem(
                            modifier = Modifier.weight(1f),
                            selectedItem = selectedItem,
                            currentItem = products[itemIndex + 1]
                        )
                    } else {
                        // A weighted spacer takes the place of the missing second cell, so a lone
                        // last item keeps half the width instead of stretching across the row.
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }

                Spacer(modifier = Modifier.height(8.dp))
            }
        }
    }
}

/**
 * A single tappable price cell. It is selected when the shared state equals this product by ==, so
 * selection depends on how ProductInfoResponse defines equality.
 */
@Composable
fun RadioButtonItem(
    modifier: Modifier = Modifier,
    selectedItem: MutableState<ProductInfoResponse?>,
    currentItem: ProductInfoResponse
) {
    val selected = selectedItem.value == currentItem

    Row(
        modifier = modifier
            .shadow(
                4.dp, RoundedCornerShape(10.dp),
                spotColor = Color.Black.copy(alpha = 0.05f)
            )
            .background(Color.White, RoundedCornerShape(6.dp))
            .border(
                width = 1.dp,
                color = if (selected) MaterialTheme.colorScheme.primary else Color.Transparent,
                shape = RoundedCornerShape(10.dp)
            )
            .selectable(
                selected = selected,
                onClick = { selectedItem.value = currentItem },
                role = Role.RadioButton
            )
            .padding(vertical = 14.dp),
        horizontalArrangement = Arrangement.Center
    ) {
        // Shows the price with two decimals after a dollar sign, for example 4.5 becomes "$4.50".
        Text(
            "$" + "%.2f".format(currentItem.price),
            style = MaterialTheme.typography.bodyMedium.copy(color = Color(0xDE000000))
        )
    }

}
