/*
 * As soon as the view model is created, it loads the user's profile from the repository and
 * exposes it as Compose State, together with a flag that tells whether the load succeeded.
 * Failures become one-shot snack-bar events on a StateFlow, which the UI must reset through
 * snackBarMessageConsumed after showing them. Sign-out runs through a Google sign-in client and
 * clears stored auth data only when sign-out succeeds. Deleting the user calls the repository
 * first and then signs out, and it raises the delete-success event only from the sign-out
 * callback, so a failed sign-out never raises that event.
 */
package com.mellera.screens.profile

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.mellera.core.data.localstorage.shared_prefs.UrlsLocalStorage
import com.mellera.core.data.repositories.LoginRepository
import com.mellera.core.data.repositories.ProfileRepository
import com.mellera.core.util.Resource
import com.mellera.screens.profile.model.ProfileInfo
import dagger.hilt.android.lifecycle.HiltViewModel
import de.belraria.composestateevents.StateEvent
import de.belraria.composestateevents.StateEventWithContent
import de.belraria.composestateevents.consumed
import de.belraria.composestateevents.triggered
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val repository: ProfileRepository,
    private val loginRepository: LoginRepository,
    private val urlsLocalStorage: UrlsLocalStorage
) : ViewModel() {

    /**
     * Starts as a default ProfileInfo so the UI has a value before loading ends; only a Success
     * result replaces it.
     */
    private val _profileInfoState: MutableState<ProfileInfo> = mutableStateOf(ProfileInfo())
    val profileInfoState: State<ProfileInfo> = _profileInfoState

    /**
     * The UI can read this to tell real data from the default ProfileInfo, since it stays false
     * until a Success result has been mapped.
     */
    private val _isLoadProfileInfoSuccess: MutableState<Boolean> = mutableStateOf(false)
    val isLoadProfileInfoSuccess: State<Boolean> = _isLoadProfileInfoSuccess

    private val _snackBarMessage: MutableStateFlow<StateEventWithContent<String>> =
        MutableStateFlow(consumed())
    val snackBarMessage: StateFlow<StateEventWithContent<String>> = _snackBarMessage.asStateFlow()

    /**
     * Starts consumed, and only deleteUser's sign-out callback sets it to triggered.
     */
    private val _successDeleteUser: MutableStateFlow<StateEvent> =
        MutableStateFlow(consumed)
    val successDeleteUser: StateFlow<StateEvent> = _successDeleteUser.asStateFlow()

    /**
     * Runs the load once for each view model instance.
     */
    init {
        getUserProfileInfo()
    }

    /**
     * Until this is called, the flow keeps holding triggered, so a collector that reads it again
     * would handle the same event twice.
     */
    fun successDeleteUserConsumed() {
        _successDeleteUser.update { consumed }
    }

    fun snackBarMessageConsumed() {
        _snackBarMessage.update { consumed() }
    }

    /**
     * The load is launched in viewModelScope, so it is tied to the view model's lifetime; any
     * exception from the repository or the mapping ends up as a generic snack-bar message.
     */
    private fun getUserProfileInfo() {
        viewModelScope.launch {
            try {
                // Reset at the start so a reload that fails leaves the flag false rather than
                // showing a stale success.
                _isLoadProfileInfoSuccess.value = false
                when (val result = repository.getUserProfileInfo()) {
                    is Resource.Success -> {
                        _profileInfoState.value = result.data!!.toProfileInfo()
                        _isLoadProfileInfoSuccess.value = true
                    }

                    is Resource.Error -> {
                        _snackBarMessage.update { triggered(result.message ?: "Unknown error") }
                    }

                    is Resource.Loading -> {
                        // Loading is not handled
                    }
                }
            } catch (e: Exception) {
                _snackBarMessage.update {
                    triggered("Failed to retrieve profile info! Please try again!")
                }
            }
        }
    }

    /**
     * signOut is asynchronous, so the callback runs later from the completion listener, after this
     * method has returned, and never runs on failure.
     */
    fun googleSignOut(
        context: Context,
        onSuccessSignOut: () -> Unit = {},
    ) {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestServerAuthCode("<GOOGLE_WEB_CLIENT_ID>", true)
            .requestEmail()
            .requestProfile()
            .build()
        val mGoogleSignInClient = GoogleSignIn.getClient(context, gso)
        mGoogleSignInClient
            .signOut()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // Auth data is cleared before the callback, so whatever the callback does,
                    // such as navigating to login, already sees the user logged out.
                    clearUserData()
                    onSuccessSignOut()
                } else {
                    _snackBarMessage.update {
                        triggered("Sign out failed! Please try again!")
                    }
                }
            }
    }

    /**
     * Reads the value from local storage on each call, with no copy kept here.
     */
    fun getLastUsedUrl() = urlsLocalStorage.lastUsedUrl

    /**
     * The context is used only to build the Google client for the sign-out that follows a
     * successful delete.
     */
    fun deleteUser(context: Context) {
        viewModelScope.launch {
            try {
                when (val result = repository.deleteUser()) {
                    is Resource.Success -> {
                        // The success event is raised once sign-out has cleared the auth data.
                        googleSignOut(context) { _successDeleteUser.update { triggered } }
                    }

                    is Resource.Error -> {
                        _snackBarMessage.update { triggered(result.message ?: "Unknown error") }
                    }

                    is Resource.Loading -> {
                        // Loading is not handled
                    }
                }
            } catch (e: Exception) {
                _snackBarMessage.update {
                    triggered("Failed to delete profile! Please try again!")
                }
            }
        }
    }

    private fun clearUserData() {
        loginRepository.clearAuthData()
    }
}
