/*
 * Drives a screen where a rented number waits for an SMS: it counts down the rent's expiry, polls
 * the repository for the SMS and releases the rent on request. Compose State holds the countdown,
 * SMS text and screen phase. One-shot events (snackbar text, release success, forced navigate up)
 * go through StateFlows that the UI resets with the matching Consumed call after handling them.
 * setInitialState should run before obtainSms or releaseRent, since both send rentId, which is 0
 * until then. Ticks for the countdown come from the caller through updateExpireIn.
 */
package com.mellera.screens.validate_app

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mellera.core.data.repositories.NumbersRepository
import com.mellera.screens.validate_app.model.ValidateScreenState
import de.belraria.composestateevents.StateEvent
import de.belraria.composestateevents.StateEventWithContent
import de.belraria.composestateevents.consumed
import de.belraria.composestateevents.triggered
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ValidateAppViewModel @Inject constructor(
    private val repository: NumbersRepository
) : ViewModel() {

    private var rentId = 0

    private val _expireIn = mutableStateOf(1)
    val expireIn : State<Int> = _expireIn

    private val _smsText = mutableStateOf("")
    val smsText : State<String> = _smsText

    private val _screenState =
        mutableStateOf<ValidateScreenState>(ValidateScreenState.RegisteringNumber)
    val screenState : State<ValidateScreenState> = _screenState

    private val _snackBarMessage : MutableStateFlow<StateEventWithContent<String>> = MutableStateFlow(consumed())
    val snackBarMessage : StateFlow<StateEventWithContent<String>> = _snackBarMessage.asStateFlow()
    fun snackBarMessageConsumed(){
        _snackBarMessage.update { consumed() }
    }

    private val _successReleaseRent : MutableStateFlow<StateEvent> = MutableStateFlow(consumed)
    val successReleaseRent : StateFlow<StateEvent> = _successReleaseRent.asStateFlow()
    fun successReleaseRentConsumed(){
        _successReleaseRent.update { consumed }
    }

    private val _forceNavigateUp : MutableStateFlow<StateEvent> = MutableStateFlow(consumed)
    val forceNavigateUp : StateFlow<StateEvent> = _forceNavigateUp.asStateFlow()
    fun forceNavigateUpConsumed(){
        _forceNavigateUp.update { consumed }
    }

    /**
     * Counts local decrements since the last server refresh. At 6 the next tick fetches instead,
     * so init sets it to 6 on failure to make the first tick refresh.
     */
    private var numberOfUpdatesByTimer = 0

    /**
     * Consecutive failed obtainSms calls. Any successful reply resets it, whether or not the SMS
     * has arrived.
     */
    private var errorCount = 0

    /**
     * The refresh of expireIn now running, if any; ticks start no second one beside it.
     */
    private var expireInUpdate: Job? = null

    init {
        viewModelScope.launch {
            try {
                // After a failed initial fetch expireIn stays at 1 and the timer's next call
                // refreshes it.
                _expireIn.value = repository.updateExpireIn()
            }catch (e:Exception){ numberOfUpdatesByTimer = 6 }
        }
    }

    fun setInitialState(state: ValidateScreenState, rentId:Int){
        _screenState.value = state
        this.rentId = rentId
        // Only WaitingSms starts polling here. Other states leave polling to later calls.
        if (screenState.value == ValidateScreenState.WaitingSms) { obtainSms() }
    }

    fun updateExpireIn(){
        if (_screenState.value == ValidateScreenState.SmsDisplayed) return //No more timer updates once the SMS is shown
        // Count down locally and refresh from the server every 6 ticks
        if (numberOfUpdatesByTimer < 6){
            // Example: expireIn is 60 after a refresh, six ticks bring it to 54, and the seventh
            // tick launches a refresh instead of decrementing.
            _expireIn.value--
            numberOfUpdatesByTimer++
        } else if (expireInUpdate?.isActive != true) {
            expireInUpdate = viewModelScope.launch {
                try {
                    _expireIn.value = repository.updateExpireIn()
                    numberOfUpdatesByTimer = 0
                }catch (e:Exception){
                    delay(1000)
                    // On failure the counter is not reset, so the refresh is retried every second
                    // until it succeeds or the SMS is shown, by one coroutine at a time.
                    expireInUpdate = null
                    updateExpireIn()
                }
            }
        }
    }

    /**
     * Each round launches a new coroutine that calls obtainSms again after 3 seconds while the SMS
     * is missing. A second call during polling therefore runs a second loop beside the first.
     */
    fun obtainSms(){
        _screenState.value = ValidateScreenState.WaitingSms
        viewModelScope.launch {
            try {
                val smsInfo = repository.obtainSms(rentId)
                errorCount = 0
                if (smsInfo.received) {
                    _smsText.value = smsInfo.smsText
                    _screenState.value = ValidateScreenState.SmsDisplayed
                } else {
                    delay(3000)
                    obtainSms()
                }
            } catch (e: Exception) {
                // A message is shown for every failed attempt, not only the last one.
                _snackBarMessage.update {
                    triggered(
                        e.message ?: "Unknown error. Can`t update expireIn."
                    )
                }
                errorCount++
                if (errorCount >= 3) {
                    _forceNavigateUp.update { triggered }
                } else {
                    delay(3000)
                    obtainSms()
                }
            }
        }
    }

    /**
     * When withNavigateBack is false, a successful release raises no event, but failures still
     * show a snackbar.
     */
    fun releaseRent(withNavigateBack:Boolean = true){
        viewModelScope.launch {
            try {
                val isSuccess = repository.releaseRent(rentId)
                if (isSuccess) {
                    if (withNavigateBack) _successReleaseRent.update { triggered }
                } else {
                    _snackBarMessage.update {
                        triggered(
                            "Can`t release rent. Please try again."
                        )
                    }
                }
            } catch (e: Exception) {
                _snackBarMessage.update { triggered(e.message ?: "Unknown error. Please try again.") }
            }
        }
    }

}
