/*
 * Stand-in for com.google.firebase.FirebaseApp (firebase-common). The real one is set up at start by the
 * library's content provider from the project's Google services settings; this one is a plain default app
 * with no settings, for FirebaseRemoteConfig.getInstance(app). Only the members the app calls.
 */
package com.google.firebase;

public class FirebaseApp {
    private static FirebaseApp instance;

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }
}
