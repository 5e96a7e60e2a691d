// Stand-in for Google Play services (a sign-in service that is not served here): only what the app calls.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {

    public GoogleAuthException(String message) {
        super(message);
    }
}
