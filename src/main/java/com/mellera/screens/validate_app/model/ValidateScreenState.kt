/*
 * Enumerates the validation screen's steps, each paired with an integer status from 0 to 2.
 */
package com.mellera.screens.validate_app.model

enum class ValidateScreenState(val status: Int) {
  RegisteringNumber(0),
  WaitingSms(1),
  SmsDisplayed(2)
}
