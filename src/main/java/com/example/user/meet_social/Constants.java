/*
 * Holds a single app-wide string constant, FIREBASE_TOKEN, referenced by name.
 */
package com.example.user.meet_social;

public class Constants {

    public static final String FIREBASE_TOKEN = "firebase token";
}
