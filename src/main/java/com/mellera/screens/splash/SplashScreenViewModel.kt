package com.mellera.screens.splash

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mellera.core.data.localstorage.shared_prefs.BlockedUserLocalStorage
import com.mellera.core.data.remote.UnknownHostInterceptor
import com.mellera.core.data.remote.model.ActiveRent
import com.mellera.core.data.repositories.LoginRepository
import com.mellera.core.data.repositories.ProfileRepository
import com.mellera.core.data.repositories.UrlsRepository
import com.mellera.core.util.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

//Check авторизован ли юзер
//Если авторизован то check есть ли активная аренда

@HiltViewModel
class SplashScreenViewModel @Inject constructor(
    private val loginRepo: LoginRepository,
    private val profileRepo: ProfileRepository,
    private val urlsRepository: UrlsRepository,
    blockedUserLocalStorage: BlockedUserLocalStorage,
    private val unknownHostInterceptor: UnknownHostInterceptor
) : ViewModel() {
    /**
     * Set once in init from the stored JWT, so a later login or logout is not reflected here.
     */
    private val _isUserAuthorized: MutableState<Boolean> = mutableStateOf(false)
    val isUserAuthorized: State<Boolean> = _isUserAuthorized

    /**
     * Stays null if the user is not authorized, the profile request fails, or the profile has no
     * active rent.
     */
    private val _activeRent: MutableState<ActiveRent?> = mutableStateOf<ActiveRent?>(null)
    val activeRent: State<ActiveRent?> = _activeRent

    private val _isUrlsUpdated: MutableState<Boolean> = mutableStateOf(false)
    val isUrlsUpdated: State<Boolean> = _isUrlsUpdated

    private val _onBlockedUserError: MutableState<Boolean> = mutableStateOf(false)
    val onBlockedUserError: State<Boolean> = _onBlockedUserError

    /**
     * The profile request of checkRentStatus; isUrlsUpdated turns true only after it, so the splash
     * reads the active rent it found.
     */
    private var rentCheck: Job? = null

    init {
        // A null, empty or whitespace-only token counts as not authorized.
        _isUserAuthorized.value = !loginRepo.getJwtToken().isNullOrBlank()
        // The profile is fetched only for authorized users.
        if (isUserAuthorized.value)
            checkRentStatus()
        // Any stored value other than exactly "on_error" leaves the flag false.
        if (blockedUserLocalStorage.getOnError() == BlockedUserLocalStorage.ON_ERROR) {
            _onBlockedUserError.value = true
        }
        updateApi()
    }

    private fun updateApi() {
        // Exceptions are printed, and the splash goes on with the URLs stored before.
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
            _isUrlsUpdated.value = true
        }) {
            // Loading emissions are ignored. After an Error the splash goes on with the fallback
            // host that the failed update stored.
            urlsRepository.updateUrls().collect {
                when (it) {
                    is Resource.Loading -> {}
                    is Resource.Error -> {
                        rentCheck?.join()
                        _isUrlsUpdated.value = true
                    }
                    is Resource.Success -> {
                        // currentUrl is back on the first URL, so the interceptor's index is too.
                        unknownHostInterceptor.counter = 0
                        rentCheck?.join()
                        _isUrlsUpdated.value = true
                        // This ends only the current lambda call. The flow is still collected
                        // afterwards.
                        return@collect
                    }
                }
            }
        }
    }

    private fun checkRentStatus() {
        rentCheck = viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
        }) {
            when (val data = profileRepo.getUserProfileInfo()) {
                is Resource.Loading -> {}
                is Resource.Error -> {}
                is Resource.Success -> {
                    // A Success with null data throws here, and the exception handler above
                    // catches it.
                    data.data!!.activeRent?.let {
                        _activeRent.value = it
                    }
                }
            }
        }
    }
}
