// Stand-in for the Facebook SDK (a sign-in service that is not served here): only what the app calls.
// The "me" request answers on the main thread with the person the access token was given to.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    /**
     * The "me" request always answers id, email and name, the fields the app asks for.
     */
    public void setParameters(Bundle parameters) {
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject me = new JSONObject();
                FacebookException error = null;
                try {
                    // A null value (say, an email not granted) leaves its field out.
                    me.put("id", accessToken.userId);
                    me.put("email", accessToken.email);
                    me.put("name", accessToken.name);
                } catch (JSONException e) {
                    error = new FacebookException(e.getMessage());
                }
                callback.onCompleted(error == null ? me : null, new GraphResponse(error));
            }
        });
    }
}
