/*
 * Sort options, each with a display title and a mutable flag marking it chosen.
 */
package com.mellera.screens.get_number.country_page

sealed class SortFilterItem(
    val title: String,
    var isChosen: Boolean = false
) {
    class LettersSort : SortFilterItem("A-Z")
    class PriceSort(isChosen: Boolean = true) : SortFilterItem("Lowest price", isChosen)
}
