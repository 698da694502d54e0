/*
 * Shares a username, password and chat partner as static strings across the app.
 */
package com.example.user.meet_social;

public class UserDetails {
    static String username = "";
    static String password = "";
    static String chatWith = "";
}
