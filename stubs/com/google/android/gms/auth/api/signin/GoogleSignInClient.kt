// Stand-in for Google Sign-In's client (com.google.android.gms:play-services-auth): hands out the
// sign-in intent the host answers, and signs out at once.
package com.google.android.gms.auth.api.signin

import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class GoogleSignInClient internal constructor() {

    val signInIntent: Intent
        get() = Intent(GoogleSignIn.ACTION_SIGN_IN)

    /** Completes successfully; there is no stored Google session to end. */
    fun signOut(): Task<Void> = Tasks.forResult<Void>(null)
}
