package com.mellera.ui.theme

import androidx.compose.ui.graphics.Color

val darkGray = Color(0xFF333333)
val lightGray = Color(0xFFEDEEF0)
val regularGray = Color(0xFF7A7A7A)
val green = Color(0xFF1FAF5F)
val dividerColor = Color(0xFFE0E0E0)
