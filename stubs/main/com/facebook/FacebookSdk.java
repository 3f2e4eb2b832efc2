/*
 * Stand-in for the Facebook SDK (a sign-in service: its work is Facebook's servers', and it wants a
 * Facebook app id that this project does not hold). The classes under com.facebook hold only what the
 * game calls, on the SDK's own API. The account signed in on this device stands for Facebook's side:
 * none is signed in unless a test's own setAccount call sets one, its "friends" array included.
 */
package com.facebook;

import android.content.Context;

import org.json.JSONObject;

public final class FacebookSdk {

    private static JSONObject sAccount = null;

    /** Nothing to set up: the stand-in holds no app id and reaches no server. */
    public static void sdkInitialize(Context applicationContext) {
    }

    /** Signs an account in on this device, or none with null; for tests only. */
    public static void setAccount(JSONObject account) {
        sAccount = account;
    }

    public static JSONObject getAccount() {
        return sAccount;
    }
}
