// Stand-in for Google Sign-In's options (com.google.android.gms:play-services-auth): the builder
// accepts what the app requests; the local stand-in needs none of it.
package com.google.android.gms.auth.api.signin

class GoogleSignInOptions private constructor() {

    class Builder(options: GoogleSignInOptions) {
        fun requestServerAuthCode(serverClientId: String, forceCodeForRefreshToken: Boolean): Builder = this

        fun requestEmail(): Builder = this

        fun requestProfile(): Builder = this

        fun build(): GoogleSignInOptions = GoogleSignInOptions()
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions()
    }
}
