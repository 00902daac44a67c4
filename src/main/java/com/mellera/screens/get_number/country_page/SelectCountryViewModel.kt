/*
 * Loads the countries for a service from the repository, sorts them by the chosen option, filters
 * them by title prefix and saves the user's pick. Compose State holds the loading flag, the sort
 * options, the recent and visible lists and the query. One-shot results (selection success,
 * snackbar text) go out as StateFlow events that the UI must mark consumed. Loading, searching and
 * changing the sort each end with doSort, which reads the chosen option from sortFiltersList.
 * Search keeps a snapshot of the unfiltered list in cachedCountryList so that later queries and
 * clearing work from it.
 */
package com.mellera.screens.get_number.country_page

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mellera.core.data.localstorage.database.model.CountryEntity
import com.mellera.core.data.repositories.CountryRepository
import com.mellera.core.util.Resource
import com.mellera.screens.get_number.country_page.SortFilterItem.LettersSort
import com.mellera.screens.get_number.country_page.SortFilterItem.PriceSort
import de.belraria.composestateevents.StateEventWithContent
import de.belraria.composestateevents.consumed
import de.belraria.composestateevents.triggered
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SelectCountryViewModel @Inject constructor(
    private val repository: CountryRepository
) : ViewModel() {

    /**
     * Starts true, and each emission in loadCountries sets it: true for Loading, false for Success
     * or Error.
     */
    private val _isLoading = mutableStateOf(true)
    val isLoading: State<Boolean> = _isLoading

    /**
     * PriceSort starts chosen and LettersSort does not, so exactly one option is chosen at
     * startup, which doSort relies on because it takes the first chosen item.
     */
    private val _sortFiltersList = mutableStateListOf<SortFilterItem>(
        LettersSort(),
        PriceSort(true)
    )
    val sortFiltersList: SnapshotStateList<SortFilterItem> = _sortFiltersList

    private val _lastUsedCountries = mutableStateOf<List<CountryEntity>>(emptyList())
    val lastUsedCountries: State<List<CountryEntity>> = _lastUsedCountries

    private val _countries = mutableStateOf<List<CountryEntity>>(emptyList())
    val countries: State<List<CountryEntity>> = _countries

    private val _searchQuery = mutableStateOf("")
    val searchQuery: State<String> = _searchQuery

    /**
     * True while no filter is applied. The first non-empty query sets it to false and snapshots
     * the full list into cachedCountryList.
     */
    private var isSearchStarting = true

    private var cachedCountryList = emptyList<CountryEntity>()

    /**
     * Events start consumed. After showing one, the UI must call the matching consumed function,
     * or the same triggered value stays in the flow.
     */
    private val _snackBarMessage = MutableStateFlow<StateEventWithContent<String>>(consumed())
    val snackBarMessage: StateFlow<StateEventWithContent<String>> =
        _snackBarMessage.asStateFlow()

    private val _successSelectCountry = MutableStateFlow<StateEventWithContent<CountryEntity>>(consumed())
    val successSelectCountry: StateFlow<StateEventWithContent<CountryEntity>> =
        _successSelectCountry.asStateFlow()

    fun successSelectCountryConsumed() {
        _successSelectCountry.update { consumed() }
    }

    fun snackBarMessageConsumed() {
        _snackBarMessage.update { consumed() }
    }


    /**
     * Sets lastUsedTime on the caller's own entity before saving it, so that object changes even
     * if the update fails. Any exception becomes a snackbar event, with fixed text when the
     * message is null.
     */
    fun selectCountry(country: CountryEntity) {
        viewModelScope.launch {
            country.lastUsedTime = System.currentTimeMillis()
            try {
                repository.updateCountryInfo(country)
                _successSelectCountry.update { triggered(country) }
            } catch (e: Exception) {
                _snackBarMessage.update { triggered(e.message ?: "Unknown error.") }
            }
        }
    }

    fun search(query: String) {
        // Picked before the flag can change, so the first query filters the visible list and later
        // ones filter the snapshot. For example, typing "Ge" and then deleting back to "G" filters
        // the full snapshot again, not the narrower "Ge" result.
        val listToSearch = if (isSearchStarting) {
            countries.value
        } else {
            cachedCountryList
        }
        _searchQuery.value = query

        viewModelScope.launch {
            // Clearing the query restores the snapshot and re-arms the flag, so the next search
            // takes a fresh snapshot.
            if (query.isEmpty()) {
                _countries.value = cachedCountryList
                isSearchStarting = true
                return@launch
            }
            // Matching is a case-insensitive title prefix, so "ge" matches "Germany" but not
            // "Algeria".
            val result = listToSearch.filter {
                it.title.startsWith(query, ignoreCase = true)
            }
            if (isSearchStarting) {
                // Here countries.value is still the unfiltered list, because this block writes
                // _countries only below.
                cachedCountryList = countries.value
                isSearchStarting = false
            }
            _countries.value = result
        }
        doSort()
    }

    /**
     * Items are matched by title, not identity, so the list entry with the same title becomes
     * chosen and every other entry is cleared.
     */
    fun changeSortFilter(sortFilterItem: SortFilterItem) {
        sortFiltersList.forEach { item ->
            item.isChosen = false
            if (item.title == sortFilterItem.title) {
                item.isChosen = true
            }
        }
        doSort()
    }

    /**
     * Each emission, Loading and Error included, replaces both lists with the data it carries and
     * is then re-sorted. Each call starts another collector in viewModelScope.
     */
    fun loadCountries(serviceId: Int) {
        viewModelScope.launch {
            repository.getCountries(serviceId = serviceId)
                .onEach { response ->
                    when (response) {
                        is Resource.Error -> {
                            _isLoading.value = false
                            setCountriesInfo(response.data)
                            _snackBarMessage.update { triggered(response.message!!) }
                        }

                        is Resource.Loading -> {
                            _isLoading.value = true
                            setCountriesInfo(response.data)
                        }

                        is Resource.Success -> {
                            _isLoading.value = false
                            setCountriesInfo(response.data)
                        }
                    }
                    doSort()
                }.launchIn(this)
        }
    }

    private fun doSort() {
        sortFiltersList.first { it.isChosen }.apply {
            when (this) {
                is PriceSort -> {
                    // Sorted by ascending cost, cheapest first; sortedBy returns a new list, so
                    // the assignment gives State a new value.
                    _countries.value = _countries.value.sortedBy { it.cost }
                }

                is LettersSort -> {
                    // Titles compare with String.compareTo, so the order is case-sensitive.
                    _countries.value = _countries.value.sortedBy { it.title }
                }
            }
        }
    }

    // Keeps up to three most recently used countries, skipping never-used ones.
    private fun setCountriesInfo(countriesEntity: List<CountryEntity>?) {
        // A null list clears the visible countries.
        _countries.value = countriesEntity ?: emptyList()

        // Null times sort last here. The loop finds the last used entry. For example, times 50,
        // 20, null give index = 1, so only the two used countries are kept.
        val lastList = countries.value.sortedByDescending {
            it.lastUsedTime
        }
        if (lastList.isNotEmpty()) {
            for (index in lastList.indices.reversed()) {
                if (lastList[index].lastUsedTime == null) continue else {
                    _lastUsedCountries.value = lastList.take(index + 1).take(3)
                    return
                }
            }
            // Reached only when every entry has a null lastUsedTime.
            _lastUsedCountries.value = emptyList()
        } else {
            _lastUsedCountries.value = emptyList()
        }
    }
}
