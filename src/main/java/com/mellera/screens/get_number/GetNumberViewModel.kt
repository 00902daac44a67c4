/*
 * Holds the state of a screen where the user picks a service and a country, sees the cost and
 * their balance, and requests a phone number. doOnResume drives loading: it restores the last used
 * service, then the last used country for that service, then the cost, while the profile balance
 * loads in its own coroutine. Compose State fields hold the selections and values. StateFlow
 * events carry one-shot results: snackbar text, an obtained number and a no-numbers error. The UI
 * must reset each event through its matching Consumed method, or the event stays triggered.
 */
package com.mellera.screens.get_number

import android.util.Log

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.mellera.core.data.localstorage.database.model.CountryEntity
import com.mellera.core.data.localstorage.database.model.ServiceEntity
import com.mellera.core.data.remote.model.PhoneNumberInfoResponse
import com.mellera.core.data.remote.model.ProfileInfoResponse
import com.mellera.core.data.repositories.CountryRepository
import com.mellera.core.data.repositories.NumberException
import com.mellera.core.data.repositories.NumbersRepository
import com.mellera.core.data.repositories.ProfileRepository
import com.mellera.core.data.repositories.ServiceRepository
import com.mellera.core.util.Resource

import dagger.hilt.android.lifecycle.HiltViewModel

import de.belraria.composestateevents.StateEvent
import de.belraria.composestateevents.StateEventWithContent
import de.belraria.composestateevents.consumed
import de.belraria.composestateevents.triggered

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class GetNumberViewModel @Inject constructor(
    private val countryRepository: CountryRepository,
    private val serviceRepository: ServiceRepository,
    private val profileRepository: ProfileRepository,
    private val repository: NumbersRepository,
) : ViewModel() {

    private val _country = mutableStateOf<CountryEntity?>(null)
    val country: State<CountryEntity?> = _country

    private val _service = mutableStateOf<ServiceEntity?>(null)
    val service: State<ServiceEntity?> = _service

    /**
     * Set from the chosen country, or from getCost. A getCost result of 0 also clears the selected
     * country.
     */
    private val _cost = mutableStateOf(0f)
    val cost: State<Float> = _cost

    /**
     * Stays -1 until a successful profile response sets it. An error response or an exception
     * leaves the previous value in place.
     */
    private val _balance = mutableStateOf(-1f)
    val balance: State<Float> = _balance

    private val _isNoWorriesNeedToShow = mutableStateOf(true)
    val isNoWorriesNeedToShow: State<Boolean> = _isNoWorriesNeedToShow

    private val _showProgressDialog = mutableStateOf(false)
    val showProgressDialog: State<Boolean> = _showProgressDialog

    /**
     * Event flows start consumed, so collecting them before any action triggers nothing.
     */
    private val _snackBarMessage = MutableStateFlow<StateEventWithContent<String>>(consumed())
    val snackBarMessage = _snackBarMessage.asStateFlow()

    private val _successObtainPhoneNumber = MutableStateFlow<StateEventWithContent<PhoneNumberInfoResponse>>(consumed())
    val successObtainPhoneNumber = _successObtainPhoneNumber.asStateFlow()

    private val _onNoAvailableNumbersError = MutableStateFlow<StateEvent>(consumed)
    val onNoAvailableNumbersError = _onNoAvailableNumbersError.asStateFlow()

    fun onNoAvailableNumbersErrorConsumed() = _onNoAvailableNumbersError.update { consumed }

    fun successObtainPhoneNumberConsumed() = _successObtainPhoneNumber.update { consumed() }

    fun snackBarMessageConsumed() = _snackBarMessage.update { consumed() }

    /**
     * Balance loading and the service, country and cost chain run in separate coroutines, so they
     * can finish in either order.
     */
    fun doOnResume() {
        fetchData()
        getBalanceInfo()
        _isNoWorriesNeedToShow.value = repository.isNoWorriesNeedToShow()
    }

    /**
     * Order matters: the country lookup needs the service id, and updateCost needs both
     * selections. Each getLastUsed call catches its own errors, so a failed service load leaves
     * the service null. The country step then returns early and updateCost does nothing.
     */
    private fun fetchData() {
        viewModelScope.launch {
            try {
                getLastUsedService()
                getLastUsedCountry()
                updateCost()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Takes the cost straight from the entity without calling getCost, unlike selectService.
     */
    fun selectCountry(country: CountryEntity) {
        _country.value = country
        _cost.value = country.cost
    }

    /**
     * The repository is asked for a new cost only when a country is also selected; otherwise the
     * old cost stays.
     */
    fun selectService(service: ServiceEntity) {
        _service.value = service
        updateCost()
    }

    /**
     * Re-reads the flag from the repository rather than deriving it from dontShowAgain.
     */
    fun updateShowPopupState(dontShowAgain: Boolean) {
        repository.updateShowPopupState(dontShowAgain)
        _isNoWorriesNeedToShow.value = repository.isNoWorriesNeedToShow()
    }

    /**
     * The dialog is shown before the coroutine starts and hidden in finally, whatever the outcome.
     */
    fun obtainPhoneNumber() {
        _showProgressDialog.value = true
        viewModelScope.launch {
            try {
                // The !! calls throw when no country or service is selected. The generic catch
                // turns that into a snackbar message. The request runs once, outside update(),
                // which may run its lambda again.
                val responseModel = repository.obtainPhoneNumber(
                    country.value!!.id,
                    service.value!!.id,
                )
                _successObtainPhoneNumber.update { triggered(responseModel) }
            } catch (e: NumberException) {
                // A no-number failure goes to its own event instead of the snackbar; any other
                // NumberException shows its message.
                if (e.isNoNumberAvailableError) {
                    _onNoAvailableNumbersError.update { triggered }
                } else {
                    _snackBarMessage.update { triggered(e.message ?: "Unknown error! Please try again!") }
                }
            } catch (e: Exception) {
                _snackBarMessage.update { triggered(e.message ?: "Unknown error! Please try again!") }
            } finally {
                _showProgressDialog.value = false
            }
        }
    }

    /**
     * Does nothing when either selection is null. Because it launches its own coroutine, the
     * caller in fetchData does not wait for it. For example, if getCost returns 0, the cost
     * becomes 0 and the country is cleared.
     */
    private fun updateCost() {
        if ((service.value != null) && (country.value != null)) {
            viewModelScope.launch {
                try {
                    _cost.value = repository.getCost(country.value!!.id, service.value!!.id)
                    if (_cost.value == 0f) {
                        _country.value = null
                    }
                } catch (e: Exception) {
                    _snackBarMessage.update { triggered(e.message ?: "Unknown error! Can`t load last used country info!") }
                }
            }
        }
    }

    private suspend fun getLastUsedCountry() {
        try {
            // The elvis return leaves the function with country and cost untouched when no service
            // is loaded.
            val response =
                countryRepository.getLastUsedCountry(_service.value?.id ?: return)
            _country.value = response
            // If the repository returns no country, the cost falls back to 0.
            _cost.value = _country.value?.cost ?: 0f
            Log.d("TEST", "getLastUsedCountry.response")
        } catch (e: Exception) {
            _snackBarMessage.update { triggered(e.message ?: "Unknown error! Can`t load last used country info!") }
        }
    }

    private suspend fun getLastUsedService() {
        try {
            _service.value = serviceRepository.getLastUsedService()
            Log.d("TEST", "getLastUsedService.response")
        } catch (e: Exception) {
            _snackBarMessage.update { triggered(e.message ?: "Unknown error! Can`t load last used service info!") }
        }
    }

    /**
     * A Success result sets the balance, an Error result shows its message, and any other result
     * is ignored. A thrown exception shows a fixed message instead of the exception text.
     */
    private fun getBalanceInfo() {
        viewModelScope.launch {
            Log.d("TESTT", "getBalance: ${this}")
            try {
                val resource: Resource<ProfileInfoResponse> = profileRepository.getUserProfileInfo()
                if (resource is Resource.Success) {
                    _balance.value = resource.data!!.balance
                } else if (resource is Resource.Error) {
                    _snackBarMessage.update { triggered(resource.message ?: "Unknown error! Can`t load profile info!") }
                }
            } catch (e: Exception) {
                _snackBarMessage.update { triggered("Failed to retrieve profile info! Please try again!") }
            }
        }
    }
}
