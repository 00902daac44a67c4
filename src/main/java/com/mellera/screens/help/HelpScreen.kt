/*
 * Shows a help page as a scrollable list of questions whose answers expand and collapse when
 * tapped. HelpScreen gets the question and answer pairs from initHelpItems, which reads string
 * resources through the current Android context. It renders each pair with the HelpItem composable
 * in a lazy column under a top bar, whose back arrow calls navigateUp on the navigator. Each row
 * keeps its own open flag, so opening one answer leaves the others unchanged.
 */
package com.mellera.screens.help

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.mellera.R
import com.mellera.ui.theme.AppTextStyle
import com.mellera.ui.theme.darkGray
import com.mellera.ui.theme.green
import com.mellera.ui.theme.regularGray
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

@Composable
fun HelpScreen(navigator: DestinationsNavigator) {

    val context = LocalContext.current

    // initHelpItems runs in the composable body without remember, so the list and its styled
    // strings are built again on every recomposition of HelpScreen; the order of the returned list
    // is the order shown on screen.
    val helpItems = initHelpItems(context)

    Scaffold(topBar = {
        TopAppBar(title = ComposableSingletons.helpTitle, navigationIcon = {
            IconButton(onClick = { navigator.navigateUp() }) { ArrowBackIcon() }
        }, colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.onPrimary,
            titleContentColor = Color.White,
            navigationIconContentColor = Color.White
        )
        )
    }) { paddingValues ->
        LazyColumn(modifier = Modifier
            .fillMaxSize()
            .padding(top = paddingValues.calculateTopPadding()),
            contentPadding = PaddingValues(top = 10.dp, bottom = 16.dp)) {

            // The list applies only the scaffold's top inset, which keeps it below the app bar,
            // while the 10 dp and 16 dp content padding adds space inside the scrollable area.
            items(helpItems) { item ->
                HelpItem(item)
            }
        }
    }
}

@Composable
fun HelpItem(item: HelpItem) {

    // The open flag is kept with remember rather than rememberSaveable, so each answer starts
    // closed and closes again after its row leaves composition, for example when scrolled far out
    // of the lazy list or after a configuration change.
    var showAnswer by remember { mutableStateOf(false) }

    Column(modifier = Modifier.fillMaxWidth()) {
        // clickable comes before padding in the modifier chain, so the padded area is part of the
        // tap target; each tap flips showAnswer.
        Row(modifier = Modifier
            .fillMaxWidth()
            .clickable { showAnswer = !showAnswer }
            .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically) {

            // The question takes 90 percent of the row width, and SpaceBetween pushes the arrow
            // icon into the remaining space at the end.
            Text(text = item.question,
                modifier = Modifier.fillMaxWidth(0.9f),
                color = darkGray,
                style = AppTextStyle.RobotoMedium.sp18
            )

            // The arrow has no content description; when open it turns 180 degrees to point up and
            // is tinted green, and when closed it points down in light gray.
            Icon(painter = painterResource(R.drawable.ic_arrow_down),
                null,
                modifier = Modifier.rotate(if (showAnswer) 180f else 0f),
                tint = if (showAnswer) green else Color(0xFFBBBBBB)
            )
        }

        // While hidden, the answer takes no space in the layout, so the rows below slide up as it
        // shrinks.
        AnimatedVisibility(visible = showAnswer, enter = fadeIn() + expandVertically(), exit = fadeOut() + shrinkVertically()) {
            Text(text = item.answer,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                color = regularGray,
                style = AppTextStyle.RobotoRegular.sp16)
        }

        // The spacer sits outside AnimatedVisibility, so the 24 dp gap after each item stays the
        // same whether its answer is open or closed.
        Spacer(modifier = Modifier.height(24.dp))
    }
}

/**
 * Builds ten entries in display order. Every question comes from a string resource; the SMS, usage
 * and charging answers are styled text built here, and the other answers are resource strings.
 */
fun initHelpItems(context: Context): List<HelpItem> {

    val chargeAnswer = buildAnnotatedString {
        append("You need to have a credit on your MelleRa account to request the number. However, the credit is deducted ")
        // Only this phrase gets a span colour, the theme green; the text around it keeps the
        // regular gray that HelpItem passes to Text.
        withStyle(style = SpanStyle(color = green)) { append("only if you successfully get the code") }
        append(". Before that you are not charged anything, even if dozens of numbers are received and tried.")
    }

    val smsAnswer = buildAnnotatedString {
        append("Yes, SMS can fail to arrive. If SMS is not coming, ")
        withStyle(style = SpanStyle(color = green)) { append("request another number") }
        append(". There's no additional charge for that. \n")
        append("Enter a new number to the app you are registering, and request confirmation SMS again.\n")
        append("Before requesting a new number, check that:\n")
        // Each bullet line starts with a tab and a bullet character and ends with a newline, so it
        // shows as its own indented line; the last bullet has no newline, so no empty line follows
        // it.
        append("\t\u2022 you have entered the number in the app you are validating,\n")
        append("\t\u2022 there are no mistakes in the number,\n")
        append("\t\u2022 the confirmation SMS with the code is sent.")
    }

    val howToUseAnswer = buildAnnotatedString {
        append("The service is used when some app is requesting you to provide your phone number for the registration, but you don\u2019t want to share your personal mobile number with it.\n")
        append("\t\u2022 When prompted to provide the phone number for confirmation, open the MelleRa app, and choose this app from the list. If it is not listed, pick Any Other option.\n")
        append("\t\u2022 Choose a country. You can sort a country by a service price or by name. Tap Get Number.\n")
        append("\t\u2022 The MelleRa provides a temporary number for the chosen app. Copy the number and enter it in the app you are validating. Request confirmation code via SMS. When done, tap \"Check incoming SMS\"\n")
        append("\t\u2022 Copy the code from the SMS displayed in the MelleRa, and use it to validate the number.\n")
        append("\t\u2022 Great, you're done!")
    }

    return listOf(
        HelpItem(context.getString(R.string.sms_is_not_arriving), smsAnswer),
        HelpItem(context.getString(R.string.how_to_use_service), howToUseAnswer),
        HelpItem(context.getString(R.string.the_number_is_not_available), context.getString(R.string.the_number_is_not_available_answer)),
        HelpItem(context.getString(R.string.i_can_not_find_whatsapp), context.getString(R.string.i_can_not_find_whatsapp_answer)),
        HelpItem(context.getString(R.string.can_receive_calls), context.getString(R.string.can_receive_calls_answer)),
        HelpItem(context.getString(R.string.what_time_to_request), context.getString(R.string.what_time_to_request_answer)),
        HelpItem(context.getString(R.string.can_anyone_use_same_number), context.getString(R.string.can_anyone_use_same_number_answer)),
        HelpItem(context.getString(R.string.can_not_find_application), context.getString(R.string.can_not_find_application_answer)),
        HelpItem(context.getString(R.string.how_service_charged), chargeAnswer),
        HelpItem(context.getString(R.string.made_purchase), context.getString(R.string.made_purchase_answer)))
}
