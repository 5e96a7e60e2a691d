// Stand-in for Google Play services (a sign-in service that is not served here): only what the app calls.
// Tokens come from the device's AccountManager.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;

import java.io.IOException;

public class GoogleAuthUtil {

    public static final String GOOGLE_ACCOUNT_TYPE = "com.google";

    /**
     * Blocks until the account's authenticator gives the token of this scope.
     */
    public static String getToken(Context context, Account account, String scope) throws IOException, GoogleAuthException {
        try {
            return AccountManager.get(context).blockingGetAuthToken(account, scope, true);
        } catch (OperationCanceledException e) {
            throw new GoogleAuthException("Token request cancelled");
        } catch (AuthenticatorException e) {
            throw new GoogleAuthException(e.getMessage());
        }
    }
}
