/*
 * Passes the OK press unchanged to the callback given at construction.
 */
package com.mellera.screens.profile

class SuccessDeleteUserOkAction(
    private val onOkCLick: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        onOkCLick()
    }
}
