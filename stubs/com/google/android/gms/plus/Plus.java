// Stand-in for Google Play services (a sign-in service that is not served here): only what the app calls.
// The person is the connected device account: its name, and its id from the account's user data
// under USER_DATA_ID.
package com.google.android.gms.plus;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

public final class Plus {

    public static final String USER_DATA_ID = "id";

    public static final Object API = new Object();
    public static final People PeopleApi = new People();
    public static final Accounts AccountApi = new Accounts();

    public static class People {
        public Person getCurrentPerson(GoogleApiClient client) {
            Account account = client.getAccount();
            if (account == null) {
                return null;
            }
            return new Person(AccountManager.get(client.getContext()).getUserData(account, USER_DATA_ID), account.name);
        }
    }

    public static class Accounts {
        public String getAccountName(GoogleApiClient client) {
            return client.getAccount() == null ? null : client.getAccount().name;
        }
    }
}
