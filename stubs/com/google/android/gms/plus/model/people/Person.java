// Stand-in for Google Play services (a sign-in service that is not served here): only what the app calls.
package com.google.android.gms.plus.model.people;

public class Person {

    private final String id;
    private final String displayName;

    public Person(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return "Person{id=" + id + ", displayName=" + displayName + "}";
    }
}
