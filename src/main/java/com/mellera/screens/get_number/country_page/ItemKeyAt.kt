/*
 * Turns an item-based key function into an index-based one over the same country list.
 */
package com.mellera.screens.get_number.country_page

import com.mellera.core.data.localstorage.database.model.CountryEntity

class ItemKeyAt(
    private val key: (Any)->Any,
    private val items: List<CountryEntity>
): (Int)->Any{
    override fun invoke(index: Int): Any {
        return key(items[index])
    }

}
