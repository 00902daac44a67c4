/*
 * Content-type function that ignores its item and always returns null.
 */
package com.mellera.screens.get_number.country_page

object NullContentType: (Any)->Any?{
    override fun invoke(item: Any): Any? {
        return null
    }
}
