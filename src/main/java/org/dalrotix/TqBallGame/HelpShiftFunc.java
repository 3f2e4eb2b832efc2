/*
 * Sets up the Helpshift support SDK for the game's activity and opens support conversations for a
 * given customer. init must run first: it stores the activity, installs the SDK with an empty
 * config and starts RegistrationIntentService with a "register" token request.
 */
package org.dalrotix.TqBallGame;

import android.content.Intent;
import android.util.Log;

import com.helpshift.All;
import com.helpshift.Core;
import com.helpshift.exceptions.InstallException;
import com.helpshift.support.Support;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;

public class HelpShiftFunc {

    private  static HelpShiftFunc instance		= null;
	private Cocos2dxActivity mActivity          = null;
    
	public static HelpShiftFunc getInstance()
	{
		if(instance == null)
		{
			instance = new HelpShiftFunc();
		}
		return instance;
	}
	//初始化
	public void init(Cocos2dxActivity activity)
	{
		mActivity = activity;

		HashMap<String,Object> config = new HashMap<String, Object>();
		
		Core.init(All.getInstance());
		
		// An install failure is only logged, and init still goes on to start the registration
		// service.
		try {
	        Core.install(activity.getApplication(), "YOUR_HELPSHIFT_API_KEY",
			    "YOUR_HELPSHIFT_DOMAIN",
			    "YOUR_HELPSHIFT_APP_ID",
			    config);
	    } catch (InstallException ex) {
	        // Something wrong with credentials passed to install API.
	        Log.e("","invalid install credentials : ",ex);
	    }
		
		Intent i = new Intent(mActivity, RegistrationIntentService.class);
		i.putExtra("tokenIntent", "register");
        mActivity.startService(i);
	}
	
	public void showConversation(String customerID)
	{
	    // The identifier is set before the conversation opens so that it applies to that
	    // conversation.
	    Support.setUserIdentifier(customerID);
	    Support.showConversation(mActivity);
	}
}
