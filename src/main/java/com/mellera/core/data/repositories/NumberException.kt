/*
 * An exception with a boolean flag and a constant error code.
 */
package com.mellera.core.data.repositories

class NumberException(message: String, val isNoNumberAvailableError: Boolean) : Exception(message) {
  companion object {
    const val NO_NUMBERS_AVAILABLE_ERROR = -1004
  }
}
