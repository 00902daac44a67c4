/*
 * Holds the history screen's state: the entries list, a loading flag, the search text and a
 * one-shot snackbar event. On creation it starts collecting the repository's history flow, and
 * each Resource emitted sets the loading flag and the list; errors also trigger the snackbar.
 * search filters the list in place, saving the unfiltered list in cachedHistoryList on the first
 * non-empty query and restoring it when the query is cleared.
 */
package com.mellera.screens.history

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mellera.core.data.localstorage.database.model.HistoryEntity
import com.mellera.core.data.repositories.HistoryRepository
import com.mellera.core.util.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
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

@HiltViewModel
class HistoryViewModel @Inject constructor(
    private val repository: HistoryRepository,
) : ViewModel() {

    private val _historyList: MutableState<List<HistoryEntity>> = mutableStateOf(emptyList())
    val historyList: State<List<HistoryEntity>> = _historyList

    private val _isLoading: MutableState<Boolean> = mutableStateOf(true)
    val isLoading: State<Boolean> = _isLoading

    private val _searchQuery: MutableState<String> = mutableStateOf("")
    val searchQuery: State<String> = _searchQuery

    // True while no search is active; the unfiltered list is then kept in cachedHistoryList
    private var isSearchStarting = true
    private var cachedHistoryList = emptyList<HistoryEntity>()

    private val _snackBarMessage: MutableStateFlow<StateEventWithContent<String>> =
        MutableStateFlow(consumed())
    val snackBarMessage: StateFlow<StateEventWithContent<String>> = _snackBarMessage.asStateFlow()
    /**
     * Resets the event to consumed; the UI should call this after showing the snackbar so the same
     * message is not shown again.
     */
    fun snackBarMessageConsumed() = _snackBarMessage.update { consumed() }

    init {
        loadHistoryList()
    }

    fun search(query: String) {
        // Chosen before the coroutine starts: the first query filters the live list, and later
        // queries filter the saved full list, so typing "ab" after "a" still searches every entry.
        val list = if (isSearchStarting) historyList.value else cachedHistoryList
        _searchQuery.value = query
        viewModelScope.launch {
            if (query.isEmpty()) {
                // Restores only when a search was active; clearing an already empty query leaves
                // the list unchanged.
                if (!isSearchStarting) {
                    _historyList.value = cachedHistoryList
                }
                isSearchStarting = true
                return@launch
            }
            // Case-insensitive prefix match on either field, so "ab" matches a service named "Abc"
            // but not "Cab".
            val results = list.filter {
                it.phoneNumber.startsWith(query, ignoreCase = true) ||
                        it.serviceName.startsWith(query, ignoreCase = true)
            }
            if (isSearchStarting) {
                // Saved before the results replace the visible list, so this is still the
                // unfiltered list.
                cachedHistoryList = historyList.value
                isSearchStarting = false
            }
            _historyList.value = results
        }
    }

    private fun loadHistoryList() {
        viewModelScope.launch {
            repository.getHistoryList().onEach {
                when (it) {
                    is Resource.Error -> {
                        _isLoading.value = false
                        // Any data carried with the error is still shown, falling back to an empty
                        // list.
                        _historyList.value = it.data ?: emptyList()
                        _snackBarMessage.update { _ -> triggered(it.message!!) }
                    }
                    is Resource.Loading -> {
                        _isLoading.value = true
                        _historyList.value = it.data ?: emptyList()
                    }
                    is Resource.Success -> {
                        _isLoading.value = false
                        _historyList.value = it.data!!
                    }
                }
            }.launchIn(this)
        }
    }

}
