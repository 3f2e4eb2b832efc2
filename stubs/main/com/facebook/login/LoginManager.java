/*
 * Stand-in for the Facebook SDK's LoginManager (see com.facebook.FacebookSdk): starts the sign-in
 * screen for result; its result signs in the account on this device, or is a cancel when there is none.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONObject;

/**
 * Unlike the SDK's login, the permissions asked for only travel as an intent extra. The
 * LoginResult built here holds just the token, with no granted or declined permissions.
 */
public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final int REQUEST_CODE = 0xface;

    private static LoginManager sInstance = null;

    public static LoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoginManager();
        }
        return sInstance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                JSONObject account = FacebookSdk.getAccount();
                if (resultCode != Activity.RESULT_OK || account == null) {
                    callback.onCancel();
                } else {
                    AccessToken token = new AccessToken(account.optString("id"));
                    AccessToken.setCurrentAccessToken(token);
                    callback.onSuccess(new LoginResult(token));
                }
                return true;
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN).putStringArrayListExtra("permissions", new ArrayList<String>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
