/*
 * Turns every broadcast it receives, whatever its action, into a network-change callback to native
 * code.
 */
package org.dalrotix.TqBallGame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkReceiver extends BroadcastReceiver {
  @Override 
  public void onReceive(Context context, Intent intent) {
	  TqCocosHelper.NetChangeCallBack();
  }
}
