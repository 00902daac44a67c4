/*
 * Pairs a help question with its answer; a plain answer string is wrapped as unstyled
 * AnnotatedString.
 */
package com.mellera.screens.help

import androidx.compose.ui.text.AnnotatedString

data class HelpItem(val question: String, val answer: AnnotatedString) {

  constructor(question: String, answer: String) : this(question, AnnotatedString(answer))

}
