/*
 * Checks a signed-in user's profile for an active rent and exposes it as a one-shot event. It also
 * refreshes URLs and resets the unknown-host interceptor's counter on success. The UI observes
 * onActiveRentAvailable, acts on the triggered ProfileInfoResponse, then calls
 * onActiveRentAvailableConsumed so the same event is not handled again. Exceptions in the profile
 * request are only printed by the coroutine's handler, leaving the event unchanged.
 */
package com.mellera

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mellera.core.data.remote.UnknownHostInterceptor
import com.mellera.core.data.remote.model.ProfileInfoResponse
import com.mellera.core.data.repositories.LoginRepository
import com.mellera.core.data.repositories.ProfileRepository
import com.mellera.core.data.repositories.UrlsRepository
import com.mellera.core.util.Resource
import de.belraria.composestateevents.consumed
import de.belraria.composestateevents.triggered
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MainViewModel @Inject constructor(
    private val profileRepository: ProfileRepository,
    private val loginRepository: LoginRepository,
    private val urlsRepository: UrlsRepository,
    private val unknownHostInterceptor: UnknownHostInterceptor
) : ViewModel() {

    private val _onActiveRentAvailable = MutableStateFlow(consumed<ProfileInfoResponse>())
    val onActiveRentAvailable = _onActiveRentAvailable.asStateFlow()

    fun onActiveRentAvailableConsumed() {
        _onActiveRentAvailable.update { consumed() }
    }

    fun getProfileInfo() {
        val jwtToken = loginRepository.getJwtToken()
        // A null or empty token skips the request entirely, so the event keeps whatever state it
        // already had.
        if(jwtToken.isNullOrEmpty())
            return

        viewModelScope.launch(
            CoroutineExceptionHandler { _, exception ->
                exception.printStackTrace()
            }
        ) {
            val response = profileRepository.getUserProfileInfo()
            if(response is Resource.Success) {
                // Success alone is not enough: the event fires only when the profile carries an
                // active rent.
                if(response.data?.activeRent != null) {
                    _onActiveRentAvailable.update { triggered(response.data) }
                }
            }
        }
    }

    suspend fun updateUrlsAndTryAgain() = urlsRepository
        .updateUrls()
        .onEach {
            if(it is Resource.Success) {
                // Only a Success emission resets the counter; every emission still passes to the
                // collector, and nothing runs until the returned cold flow is collected.
                unknownHostInterceptor.counter = 0
            }
        }

}
