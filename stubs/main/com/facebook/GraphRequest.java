/*
 * Stand-in for the Facebook SDK's GraphRequest (see FacebookSdk): answers "me" and "{user}/friends"
 * from the account signed in on this device, with the fields asked for, on the main thread.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unlike the SDK, which sends the request to the Graph API, nothing leaves the device here. The
 * token counts as active only when its user id equals the stored account's id. Any path other than
 * the user's own node or that node's friends edge gives an error in place of a server answer.
 */
public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken mAccessToken;
    private final String mGraphPath;
    private final Callback mCallback;
    private Bundle mParameters = new Bundle();

    private GraphRequest(AccessToken accessToken, String graphPath, Callback callback) {
        mAccessToken = accessToken;
        mGraphPath = graphPath.startsWith("/") ? graphPath.substring(1) : graphPath;
        mCallback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                callback.onCompleted(response.getJSONObject(), response);
            }
        });
    }

    public static GraphRequest newGraphPathRequest(AccessToken accessToken, String graphPath, Callback callback) {
        return new GraphRequest(accessToken, graphPath, callback);
    }

    public void setParameters(Bundle parameters) {
        mParameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mCallback.onCompleted(answer());
            }
        });
    }

    private GraphResponse answer() {
        JSONObject account = FacebookSdk.getAccount();
        if (account == null || mAccessToken == null || !mAccessToken.getUserId().equals(account.optString("id"))) {
            return new GraphResponse(null, new FacebookRequestError("An active access token must be used."));
        }
        String node = mGraphPath.split("/")[0];
        if (node.equals("me") || node.equals(mAccessToken.getUserId())) {
            try {
                if (mGraphPath.equals(node)) {
                    return new GraphResponse(pick(account), null);
                }
                if (mGraphPath.equals(node + "/friends")) {
                    JSONArray friends = account.optJSONArray("friends");
                    JSONArray data = new JSONArray();
                    for (int i = 0; friends != null && i < friends.length(); i++) {
                        data.put(pick(friends.getJSONObject(i)));
                    }
                    return new GraphResponse(new JSONObject().put("data", data), null);
                }
            } catch (JSONException e) {
                return new GraphResponse(null, new FacebookRequestError(e.getMessage()));
            }
        }
        return new GraphResponse(null, new FacebookRequestError("Unsupported get request."));
    }

    private JSONObject pick(JSONObject node) throws JSONException {
        JSONObject picked = new JSONObject();
        for (String field : mParameters.getString("fields", "id,name").split(",")) {
            if (node.has(field)) {
                picked.put(field, node.get(field));
            }
        }
        return picked;
    }
}
