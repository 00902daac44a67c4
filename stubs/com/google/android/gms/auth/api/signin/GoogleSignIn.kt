// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth): no Google account is
// contacted. The sign-in intent is answered by the host (under Robolectric the test returns
// RESULT_OK with a data Intent carrying the extra EXTRA_SERVER_AUTH_CODE); the account is read back
// from that intent.
package com.google.android.gms.auth.api.signin

import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object GoogleSignIn {

    /** Action of the intent returned by [GoogleSignInClient.signInIntent]. */
    const val ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN"

    /** Extra of the result intent that carries the server auth code. */
    const val EXTRA_SERVER_AUTH_CODE = "serverAuthCode"

    /**
     * Context and options are ignored, unlike Google Sign-In, whose client requests what the
     * options ask for.
     */
    @JvmStatic
    fun getClient(context: Context, options: GoogleSignInOptions): GoogleSignInClient = GoogleSignInClient()

    /**
     * The account carrying the intent's server auth code; fails with an ApiException
     * (SIGN_IN_REQUIRED) when the intent is null or carries no code.
     */
    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        val serverAuthCode = data?.getStringExtra(EXTRA_SERVER_AUTH_CODE)
            ?: return Tasks.forException(ApiException(Status(CommonStatusCodes.SIGN_IN_REQUIRED, "Sign-in was not completed")))
        return Tasks.forResult(GoogleSignInAccount(serverAuthCode))
    }
}
