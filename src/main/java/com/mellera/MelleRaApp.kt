package com.mellera

import android.app.Application
import dagger.hilt.android.HiltAndroidApp
import de.belraria.composestateevents.StateEvent
import de.belraria.composestateevents.consumed
import de.belraria.composestateevents.triggered
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltAndroidApp
class MelleRaApp : Hilt_MelleRaApp() {


    /**
     * Before onCreate runs, instance is still null.
     */
    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    private val _serversNotAvailableEvent = MutableStateFlow<StateEvent>(consumed)
    val serversNotAvailableEvent = _serversNotAvailableEvent.asStateFlow()

    /**
     * This toggles the event: a call while it is already triggered sets it back to consumed rather
     * than firing again.
     */
    fun triggerServersNotAvailableEvent() {
        if(_serversNotAvailableEvent.value != triggered) {
            _serversNotAvailableEvent.value = triggered
            return
        }
        _serversNotAvailableEvent.value = consumed
    }

    fun consumeServersNotAvailableEvent() {
        _serversNotAvailableEvent.value = consumed
    }

    companion object {
        var instance: MelleRaApp? = null
            private set
    }

}
