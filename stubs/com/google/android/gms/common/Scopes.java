// Stand-in for Google Play services (a sign-in service that is not served here): only what the app calls.
package com.google.android.gms.common;

public final class Scopes {

    public static final String PROFILE = "profile";
    public static final String EMAIL = "email";
}
