// Stand-in for Google Sign-In's account (com.google.android.gms:play-services-auth): carries only
// the server auth code the host put into the sign-in result.
package com.google.android.gms.auth.api.signin

class GoogleSignInAccount internal constructor(val serverAuthCode: String?)
