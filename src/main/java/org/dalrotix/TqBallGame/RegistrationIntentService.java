/*
 * Runs on the service's worker thread. Only an intent whose "tokenIntent" extra equals "register"
 * does any work; a null intent or any other intent is ignored.
 */
package org.dalrotix.TqBallGame;

import android.app.IntentService;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.helpshift.Core;

//registers this device's push token with Helpshift
public class RegistrationIntentService extends IntentService {

	public RegistrationIntentService()
	{
		super("RegistrationIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		if(intent != null && "register".equals(intent.getStringExtra("tokenIntent")))
		{
			String token = FirebaseInstanceId.getInstance().getToken();
			Core.registerDeviceToken(this, token);
		}
	}
}
