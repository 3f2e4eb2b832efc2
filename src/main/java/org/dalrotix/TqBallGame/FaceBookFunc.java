/*
 * Bridges Facebook sign-in, friend lists and link sharing to the game. One instance is made on
 * first request and rebound to the latest activity on every call. It registers a single login
 * callback, whose success leads to a Graph "me" request. A cancel, an error or the request's
 * outcome each end in TqCocosHelper.SocialLoginCallBack with social type 1. Every user parsed from
 * a login or a friend list is cached by id, and getSocialUserInfo reads that cache back. The
 * activity must pass its results to onActivityResult, or the login callback never fires.
 */
package org.dalrotix.TqBallGame;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FaceBookFunc {

	public static final int SOCIAL_TYPE_FACEBOOK	= 1;
	/**
	 * Gender codes sent to the game; any value but "male" or "female", including a missing one,
	 * maps to 0.
	 */
	public static final int GENDER_UNKNOWN			= 0;
	public static final int GENDER_MALE				= 1;
	public static final int GENDER_FEMALE			= 2;
	private static final String USER_FIELDS			= "id,name,email,gender";

	private static FaceBookFunc instance			= null;
	private Activity mActivity						= null;
	private CallbackManager mCallbackManager		= null;
	/**
	 * Keyed by user id, so a later entry replaces an earlier one. If the signed-in user appears in
	 * a friend list, that entry overwrites the login entry and its isLogin flag becomes false.
	 */
	private HashMap<String,SocialUserInfo> mUserInfos = new HashMap<String, SocialUserInfo>();

	public static FaceBookFunc getFBInstance(Activity activity)
	{
		if(instance == null)
		{
			instance = new FaceBookFunc();
		}
		// Rebound on every call, so login and share use the activity passed most recently.
		instance.mActivity = activity;
		return instance;
	}

	private FaceBookFunc()
	{
		// Built once with the singleton, so the login callback is registered only once, however
		// often getFBInstance is called.
		mCallbackManager = CallbackManager.Factory.create();
		LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult result) {
				requestMe(result.getAccessToken());
			}

			@Override
			public void onCancel() {
				loginFailed("Login cancelled");
			}

			@Override
			public void onError(FacebookException error) {
				// String.valueOf turns a null message into the text "null", so the game never
				// receives a null reason.
				loginFailed(String.valueOf(error.getMessage()));
			}
		});
	}

	//bAuto: reuse the signed-in account, else ask to sign in
	public void loginByFacebook(boolean bAuto)
	{
		AccessToken token = AccessToken.getCurrentAccessToken();
		// With bAuto true and an unexpired current token, no sign-in screen is shown and the
		// profile is fetched at once. Otherwise the login screen asks for the three read
		// permissions.
		if(bAuto && token != null && !token.isExpired())
		{
			requestMe(token);
		}
		else
		{
			LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("public_profile", "email", "user_friends"));
		}
	}

	private void requestMe(AccessToken token)
	{
		GraphRequest request = GraphRequest.newMeRequest(token, new GraphRequest.GraphJSONObjectCallback() {
			@Override
			public void onCompleted(JSONObject me, GraphResponse response) {
				// A null object means the request failed, and the response's error message becomes
				// the failure reason.
				if(me == null)
				{
					loginFailed(response.getError().getErrorMessage());
					return;
				}
				SocialUserInfo info = toUserInfo(me, true);
				// The empty last argument marks success. For example, a profile with id 42 and
				// gender "female" reaches the game as type 1, id 42, the name, gender 2 and an
				// empty reason.
				TqCocosHelper.SocialLoginCallBack(SOCIAL_TYPE_FACEBOOK, info.userId, info.userName, info.userGender, "");
			}
		});
		request.setParameters(userFields());
		request.executeAsync();
	}

	private void loginFailed(String reason)
	{
		// The failure form: empty id and name, gender 0 and a non-empty reason.
		TqCocosHelper.SocialLoginCallBack(SOCIAL_TYPE_FACEBOOK, "", "", GENDER_UNKNOWN, reason);
	}

	public void getFriendLists(final String userId)
	{
		// Uses whatever token is current, not one tied to userId.
		GraphRequest request = GraphRequest.newGraphPathRequest(AccessToken.getCurrentAccessToken(), "/" + userId + "/friends", new GraphRequest.Callback() {
			@Override
			public void onCompleted(GraphResponse response) {
				JSONObject result = response.getJSONObject();
				// With no JSON body the game still gets the user id, but an empty string in place
				// of the list.
				if(result == null)
				{
					TqCocosHelper.GetSocialFriendsListCallBack(SOCIAL_TYPE_FACEBOOK, userId, "");
					return;
				}
				JSONArray friends = result.optJSONArray("data");
				// A missing "data" array is skipped without error. Each friend is cached with
				// isLogin false, which is what lets getSocialUserInfo answer for friends
				// afterwards.
				for(int i = 0; friends != null && i < friends.length(); i++)
				{
					toUserInfo(friends.optJSONObject(i), false);
				}
				// The game receives the whole response object as JSON text, data array included,
				// not just the parsed friends.
				TqCocosHelper.GetSocialFriendsListCallBack(SOCIAL_TYPE_FACEBOOK, userId, result.toString());
			}
		});
		request.setParameters(userFields());
		request.executeAsync();
	}

	public void shareByFacebook(String title,String content,String url,String locImage,String imageUrl)
	{
		Uri image = TextUtils.isEmpty(locImage) ? Uri.parse(imageUrl) : Uri.fromFile(new File(locImage));
		ShareLinkContent linkContent = new ShareLinkContent.Builder()
				.setContentTitle(title)
				.setContentDescription(content)
				.setContentUrl(Uri.parse(url))
				.setImageUrl(image)
				.build();
		new ShareDialog(mActivity).show(linkContent);
	}

	//the signed-in user or a friend fetched before
	public SocialUserInfo getSocialUserInfo(String uid)
	{
		SocialUserInfo info = mUserInfos.get(uid);
		// An unknown id gives a fresh, uncached entry with type 0, empty id, name and email,
		// gender 0 and isLogin false, so callers never get null.
		return info != null ? info : new SocialUserInfo(0,"","","",0,true,false,false);
	}

	public void onActivityResult(int requestCode,int resultCode,Intent data)
	{
		mCallbackManager.onActivityResult(requestCode, resultCode, data);
	}

	private SocialUserInfo toUserInfo(JSONObject user, boolean isLogin)
	{
		String gender = user.optString("gender");
		// For example, "female" gives 2 and "male" gives 1. A missing field, which optString reads
		// as "", gives 0.
		int userGender = "male".equals(gender) ? GENDER_MALE : "female".equals(gender) ? GENDER_FEMALE : GENDER_UNKNOWN;
		SocialUserInfo info = new SocialUserInfo(SOCIAL_TYPE_FACEBOOK, user.optString("id"), user.optString("name"),
				user.optString("email"), userGender, true, false, isLogin);
		mUserInfos.put(info.userId, info);
		return info;
	}

	private static Bundle userFields()
	{
		Bundle parameters = new Bundle();
		parameters.putString("fields", USER_FIELDS);
		return parameters;
	}
}
