/*
 * Draws a stateless search field in which the caller holds the query text and decides whether the
 * hint shows. Each edit and focus change goes back through the two callbacks, so the caller must
 * pass the new text back in as text for typing to appear.
 */
package com.mellera.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.mellera.R
import com.mellera.ui.theme.DarkGray
import com.mellera.ui.theme.MediumGray

// Single-line search field with a leading icon, an optional hint overlay and a divider below
@Composable
fun SearchBox(
    text : String,
    isHintDisplayed : Boolean,
    hint : String = "Search...",
    onValueChange: (String) -> Unit,
    onFocusChange: (FocusState) -> Unit,
    horizontalPadding : Dp = 16.dp
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The horizontal padding is applied to this row only, so the icon and field are inset
        // while the divider below is not.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,

            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = horizontalPadding)
        ) {
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier.padding(3.dp)
            ) {
                // The tint uses the same color value passed to the divider at the bottom.
                Icon(
                    painter = painterResource(id = R.drawable.search), contentDescription = "search icon",
                    tint = Color(0xFFBCC2CB),
                )
            }
            Spacer(modifier = Modifier.width(14.dp))
            // Both the field and the hint start at this box's top-start corner, and the hint,
            // drawn later, is painted over the field.
            Box(contentAlignment = Alignment.TopStart) {
                BasicTextField(
                    value = text,
                    onValueChange = onValueChange,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp)
                        .onFocusChanged(onFocusChange),
                    singleLine = true,
                    textStyle = MaterialTheme.typography.bodyMedium.copy(color = DarkGray),
                    maxLines = 1
                )
                // Visibility depends only on this flag, not on whether text is empty, so the
                // caller must clear it or the hint overlaps typed text.
                if (isHintDisplayed) {
                    Text(text = hint, style = MaterialTheme.typography.bodyMedium.copy(
                        color = MediumGray))
                }
            }
        }
        // This leaves 8dp between the row and the divider.
        Spacer(modifier = Modifier.height(8.dp))
        Divider(dividerColor = Color(0xFFBCC2CB))
    }
}
