// Stand-in for the Facebook SDK (a sign-in service that is not served here): only what the app calls.
package com.facebook;

/**
 * The token of a sign-in, with the person it was given to (id, email, name, as the sign-in screen
 * returned them).
 */
public class AccessToken {

    private final String token;
    final String userId;
    final String email;
    final String name;

    public AccessToken(String token, String userId, String email, String name) {
        this.token = token;
        this.userId = userId;
        this.email = email;
        this.name = name;
    }

    public String getToken() {
        return token;
    }
}
