/*
 * Turns a Google sign-in result intent into a repository login and exposes the outcome as one-shot
 * state events. login reads the server auth code inside viewModelScope, passes it to the
 * repository, then triggers either the success event or a snackbar message. The UI must call the
 * matching consumed method after handling an event, or the event stays triggered and is handled
 * again. onBlockedUser passes null to the blocked-user storage's setOnError.
 */
package com.mellera.screens.login

import android.content.Intent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.mellera.core.data.localstorage.shared_prefs.BlockedUserLocalStorage
import com.mellera.core.data.repositories.LoginRepository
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
class LoginViewModel @Inject constructor(
    private val repository: LoginRepository,
    private val blockedUserLocalStorage: BlockedUserLocalStorage,
) : ViewModel() {

    private val _snackBarMessage = MutableStateFlow<StateEventWithContent<String>>(consumed())
    val snackBarMessage = _snackBarMessage.asStateFlow()

    private val _successLogin = MutableStateFlow<StateEvent>(consumed)
    val successLogin = _successLogin.asStateFlow()

    fun snackBarMessageConsumed() {
        _snackBarMessage.update { consumed() }
    }

    fun successLoginConsumed() {
        _successLogin.update { consumed }
    }

    fun login(intent: Intent) {
        viewModelScope.launch {
            try {
                val authCode = intent.getAuthCode()
                // A Loading result triggers neither event, so the screen gets no feedback for it.
                when (val result = repository.login(authCode)) {
                    is Resource.Success -> _successLogin.update { triggered }
                    is Resource.Error -> _snackBarMessage.update { triggered(result.message ?: "Unknown error") }
                    is Resource.Loading -> Unit
                }
            } catch (e: Exception) {
                // Any exception, including the ApiException thrown by getResult when Google
                // sign-in fails, shows this fixed message.
                _snackBarMessage.update { triggered(SIGN_IN_FAILED) }
            }
        }
    }

    fun onBlockedUser() {
        blockedUserLocalStorage.setOnError(null)
    }

    /**
     * An account without a server auth code yields an empty string, which is still sent to the
     * repository.
     */
    private fun Intent.getAuthCode() = GoogleSignIn.getSignedInAccountFromIntent(this)
        .getResult(ApiException::class.java)
        .serverAuthCode ?: ""

    companion object {
        private const val SIGN_IN_FAILED = "Sign in failed! Please try again!"
    }
}
