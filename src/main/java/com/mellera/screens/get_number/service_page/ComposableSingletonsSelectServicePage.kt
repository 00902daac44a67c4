/*
 * Holds the select service page's fixed top bar title, back icon and snackbar content as lambdas
 * built once, when the object is first used. The screen can then pass the same instances on every
 * recomposition. @JvmField exposes each one as a plain static field for Java callers, with no
 * getter.
 */
package com.mellera.screens.get_number.service_page

import androidx.compose.foundation.Image
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.mellera.R
import com.mellera.ui.components.IndySnackBar

/**
 * Statically cached composable lambdas used by the select service page: the title text,
 * the back arrow icon and the snackbar content. Not named ComposableSingletons$SelectServicePageKt,
 * the class the Compose compiler generates for SelectServicePage.kt.
 */
internal object SelectServicePageSingletons {
    /**
     * The text comes from a string resource, so it follows the device locale. Its style is read
     * from whichever MaterialTheme is in effect where the lambda is invoked.
     */
    @JvmField
    val title: @Composable () -> Unit = @Composable { Text(stringResource(R.string.select_service_page_title), style = MaterialTheme.typography.titleMedium) }

    /**
     * The literal "arrow_back" is the content description read by accessibility services.
     */
    @JvmField
    val arrowBackIcon: @Composable () -> Unit = @Composable { Image(painterResource(id = R.drawable.ic_arrow_back), "arrow_back") }

    /**
     * Only the message text of the snackbar is shown; any action label or dismiss action in its
     * visuals is not rendered here.
     */
    @JvmField
    val messageSnackbar: @Composable (SnackbarData) -> Unit = @Composable  { IndySnackBar(it.visuals.message) }
}
