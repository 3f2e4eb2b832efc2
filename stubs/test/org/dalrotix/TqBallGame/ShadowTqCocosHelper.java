/*
 * Stand-in for the game's native library (libcocos2dcpp is not part of this project): a Robolectric
 * shadow of TqCocosHelper's native methods. It keeps each call the game receives, with its UTF-8
 * arguments decoded to text, and answers the platform values that the caller gave it.
 */
package org.dalrotix.TqBallGame;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Replaces each native call with plain Java: callbacks are appended to received as text, with byte
 * arrays decoded as UTF-8 and the image logged only by its length, while the platform getters
 * return whatever the static fields hold, and reset() clears the log and those fields.
 */
@Implements(TqCocosHelper.class)
public class ShadowTqCocosHelper {

    /** Each call the game received, as "name(arg, arg)". */
    public static final List<String> received = new ArrayList<String>();
    public static byte[] userImage = null;
    public static String appId = "";
    public static String appKey = "";
    public static String appSecret = "";
    public static String addition = "";

    public static void reset() {
        received.clear();
        userImage = null;
        appId = appKey = appSecret = addition = "";
    }

    private static void receive(String name, Object... args) {
        StringBuilder call = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            call.append(i > 0 ? ", " : "").append(arg instanceof byte[] ? new String((byte[]) arg, StandardCharsets.UTF_8) : arg);
        }
        received.add(call.append(')').toString());
    }

    @Implementation
    protected static void nativeSetImageResult(byte[] result) {
        userImage = result;
        receive("nativeSetImageResult", result.length + " bytes");
    }

    @Implementation
    protected static void nativeGooglePayResult(byte[] result) {
        receive("nativeGooglePayResult", result);
    }

    @Implementation
    protected static void nativeNetChange() {
        receive("nativeNetChange");
    }

    @Implementation
    protected static void nativeDisplayWebViewResult(byte[] result) {
        receive("nativeDisplayWebViewResult", result);
    }

    @Implementation
    protected static String nativeGetPlatformAppSecret() {
        return appSecret;
    }

    @Implementation
    protected static String nativeGetPlatformAppKey() {
        return appKey;
    }

    @Implementation
    protected static String nativeGetPlatformAppId() {
        return appId;
    }

    @Implementation
    protected static String nativeGetPlatformAddition() {
        return addition;
    }

    @Implementation
    protected static void nativePlatformBuyCallback(byte[] result) {
        receive("nativePlatformBuyCallback", result);
    }

    @Implementation
    protected static void nativeSocialLoginCallback(int type, byte[] userId, byte[] userName, int gender, byte[] error) {
        receive("nativeSocialLoginCallback", type, userId, userName, gender, error);
    }

    @Implementation
    protected static void nativeGetSocialFriendsListCallBack(int type, byte[] userId, byte[] friendList) {
        receive("nativeGetSocialFriendsListCallBack", type, userId, friendList);
    }
}
