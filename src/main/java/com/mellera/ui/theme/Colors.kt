package com.mellera.ui.theme

import androidx.compose.ui.graphics.Color

val DarkGray = Color(0xFF333333)
val LightGray = Color(0xFFEDEEF0)
val RegularGray = Color(0xFF7A7A7A)
val MediumGray = Color(0xFFA3A3A3)
val Gray = Color(0xFF8C8C8C)
