/* Stand-in for the Facebook SDK's AccessToken (see FacebookSdk): the signed-in user's token. */
package com.facebook;

public final class AccessToken {

    private static AccessToken sCurrentAccessToken = null;
    private final String mUserId;

    public AccessToken(String userId) {
        mUserId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return sCurrentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        sCurrentAccessToken = accessToken;
    }

    public String getUserId() {
        return mUserId;
    }

    /**
     * Always false here; the real SDK checks the token's expiry.
     */
    public boolean isExpired() {
        return false;
    }
}
