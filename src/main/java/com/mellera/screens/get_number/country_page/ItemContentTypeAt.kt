/*
 * Maps a list position to a content type by applying the item-based function to the country there.
 */
package com.mellera.screens.get_number.country_page

import com.mellera.core.data.localstorage.database.model.CountryEntity

class ItemContentTypeAt(
    private val contentType: (Any)->Any?,
    private val items: List<CountryEntity>
): (Int)->Any?{
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }

}
