package com.google.firebase.iid;

/**
 * Plain stand-in for Firebase's InstanceIdResult (the push service can't run here): the
 * install's push token.
 */
public class InstanceIdResult {
    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
