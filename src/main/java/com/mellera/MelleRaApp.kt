/*
 * Hilt's application class keeps a static reference to itself and an app-wide
 * servers-not-available event. instance is assigned in onCreate, so it is null before that. Code
 * observes serversNotAvailableEvent, raises it with triggerServersNotAvailableEvent and clears it
 * with consumeServersNotAvailableEvent.
 */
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


    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    private val _serversNotAvailableEvent = MutableStateFlow<StateEvent>(consumed)
    val serversNotAvailableEvent = _serversNotAvailableEvent.asStateFlow()

    /**
     * A call while the event is already triggered leaves it triggered until it is consumed.
     */
    fun triggerServersNotAvailableEvent() {
        _serversNotAvailableEvent.value = triggered
    }

    fun consumeServersNotAvailableEvent() {
        _serversNotAvailableEvent.value = consumed
    }

    companion object {
        var instance: MelleRaApp? = null
            private set
    }

}
