// Stand-in for Google Play services (a sign-in service that is not served here): only what the app calls.
package com.google.android.gms.common.api;

public final class Scope {

    private final String scope;

    public Scope(String scope) {
        this.scope = scope;
    }

    @Override
    public String toString() {
        return scope;
    }
}
