// Stand-in for Google Play services (a sign-in service that is not served here): only what the app calls.
// connect() succeeds with the device's first Google account (AccountManager); with none it fails,
// and the failure's resolution is the system screen that adds one.
package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final Context context;
        private ConnectionCallbacks connectionCallbacks;
        private OnConnectionFailedListener failedListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            connectionCallbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListener = listener;
            return this;
        }

        /**
         * The API is ignored in this stub, unlike Play services, where the builder registers each
         * added API for the client to connect.
         */
        public Builder addApi(Object api) {
            return this;
        }

        /**
         * The scope is ignored in this stub, unlike Play services, which requests each added scope
         * when the account signs in.
         */
        public Builder addScope(Scope scope) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }

    private final Builder builder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Account account;

    private GoogleApiClient(Builder builder) {
        this.builder = builder;
    }

    public void connect() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Account[] accounts = AccountManager.get(builder.context).getAccountsByType(GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE);
                if (accounts.length > 0) {
                    account = accounts[0];
                    builder.connectionCallbacks.onConnected(null);
                } else {
                    Intent addAccount = new Intent(Settings.ACTION_ADD_ACCOUNT)
                            .putExtra(Settings.EXTRA_ACCOUNT_TYPES, new String[]{GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE});
                    builder.failedListener.onConnectionFailed(new ConnectionResult(addAccount));
                }
            }
        });
    }

    public void disconnect() {
        handler.removeCallbacksAndMessages(null);
        account = null;
    }

    public boolean isConnected() {
        return account != null;
    }

    /**
     * The connected account, or null.
     */
    public Account getAccount() {
        return account;
    }

    public Context getContext() {
        return builder.context;
    }
}
