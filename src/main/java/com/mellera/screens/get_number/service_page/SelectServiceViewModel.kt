/*
 * Backs a service picker screen. On creation it collects the repository's service stream and
 * mirrors each Resource into a loading flag, the full list and a list of up to three recently used
 * services. Selecting a service saves it through the repository and then fires a one-shot success
 * event. Save failures and stream errors fire a snackbar event instead, and the UI resets each
 * event through its matching consumed method. Search filters titles by prefix against a cached
 * unfiltered list.
 */
package com.mellera.screens.get_number.service_page

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mellera.core.data.localstorage.database.model.ServiceEntity
import com.mellera.core.data.repositories.ServiceRepository
import com.mellera.core.util.Resource
import de.belraria.composestateevents.StateEventWithContent
import de.belraria.composestateevents.consumed
import de.belraria.composestateevents.triggered
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SelectServiceViewModel @Inject constructor(
    private val repository: ServiceRepository,
) : ViewModel() {

    private val _isLoading = mutableStateOf(true)
    val isLoading: State<Boolean> = _isLoading

    private val _services = mutableStateOf(emptyList<ServiceEntity>())
    val services: State<List<ServiceEntity>> = _services

    private val _lastUsedServices = mutableStateOf(emptyList<ServiceEntity>())
    val lastUsedServices: State<List<ServiceEntity>> = _lastUsedServices

    private val _searchQuery = mutableStateOf("")
    val searchQuery: State<String> = _searchQuery

    /**
     * True while no filter is active; the first non-empty query sets it false and the empty query
     * sets it back.
     */
    private var isSearchStarting = true
    private var cachedServiceList = emptyList<ServiceEntity>()

    private val _snackBarMessage = MutableStateFlow<StateEventWithContent<String>>(consumed())
    val snackBarMessage = _snackBarMessage.asStateFlow()

    private val _successSelectService =
        MutableStateFlow<StateEventWithContent<ServiceEntity>>(consumed())
    val successSelectService = _successSelectService.asStateFlow()

    /**
     * Call after reacting to the selection so the event goes back to consumed.
     */
    fun successSelectServiceConsumed() {
        _successSelectService.update { consumed() }
    }

    fun snackBarMessageConsumed() {
        _snackBarMessage.update { consumed() }
    }

    init {
        loadServiceList()
    }

    private fun loadServiceList() {
        // The collection runs in viewModelScope, so it stops when the ViewModel is cleared.
        viewModelScope.launch {
            repository.getServices().onEach { resource ->
                when (resource) {
                    is Resource.Error -> {
                        _isLoading.value = false
                        setServicesInfo(resource.data)
                        // Error still applies any data it carries, so earlier results stay
                        // visible, and the message is asserted non-null.
                        _snackBarMessage.update { triggered(resource.message!!) }
                    }

                    is Resource.Loading -> {
                        _isLoading.value = true
                        // Loading also applies data, so cached services can show while a refresh
                        // is still running.
                        setServicesInfo(resource.data)
                    }

                    is Resource.Success -> {
                        _isLoading.value = false
                        setServicesInfo(resource.data)
                    }
                }
            }.launchIn(this)
        }
    }

    private fun setServicesInfo(servicesEntity: List<ServiceEntity>?) {
        // Null data becomes an empty list.
        _services.value = servicesEntity ?: emptyList()
        // Up to three most recently used services; never-used ones sort to the end and are dropped
        _lastUsedServices.value = _services.value
            .sortedByDescending { serviceEntity -> serviceEntity.lastUsedTime }
            .dropLastWhile { serviceEntity -> serviceEntity.lastUsedTime == null }
            .take(3)
    }

    fun selectService(service: ServiceEntity) {
        viewModelScope.launch {
            try {
                // The success event fires only if this update returns without throwing.
                repository.updateServiceInfo(service)
                _successSelectService.update { triggered(service) }
            } catch (e: Exception) {
                _snackBarMessage.update { triggered(e.message ?: "Unknown error.") }
            }
        }
    }

    fun search(query: String) {
        // Later queries filter the cached full list, not the previous result, so shortening a
        // query widens the matches; with titles Mail, Maps and Music, "m" gives all three, "ma"
        // gives Mail and Maps, and "m" again gives all three.
        val listToSearch = if (isSearchStarting) services.value else cachedServiceList
        _searchQuery.value = query
        viewModelScope.launch {
            if (query.isEmpty()) {
                _services.value = cachedServiceList
                isSearchStarting = true
            } else {
                val result = listToSearch.filter { serviceEntity ->
                    serviceEntity.title.startsWith(query, ignoreCase = true)
                }
                // The snapshot is taken only on the first non-empty query, before the filtered
                // result replaces the list.
                if (isSearchStarting) {
                    cachedServiceList = services.value
                    isSearchStarting = false
                }
                _services.value = result
            }
        }
    }
}
