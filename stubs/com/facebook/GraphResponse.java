// Stand-in for the Facebook SDK (a sign-in service that is not served here): only what the app calls.
package com.facebook;

public class GraphResponse {

    private final FacebookException error;

    GraphResponse(FacebookException error) {
        this.error = error;
    }

    public FacebookException getError() {
        return error;
    }

    @Override
    public String toString() {
        return "GraphResponse{error=" + error + "}";
    }
}
