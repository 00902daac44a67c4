/*
 * Builds Google sign-in options that request a server auth code, the email and the profile,
 * creates a client from them and launches its sign-in intent. The result comes back through the
 * given launcher's callback rather than from this call.
 */
package com.mellera.screens.login

import android.content.Context
import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

// lambda used in LoginScreen

internal class StartGoogleSignIn(
    private val context: Context,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>
) : () -> Unit {
    override fun invoke() {
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestServerAuthCode("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com", true)
            .requestEmail()
            .requestProfile()
            .build()
        val client = GoogleSignIn.getClient(context, options)
        launcher.launch(client.signInIntent)
    }
}
