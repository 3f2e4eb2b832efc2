/*
 * Hosts the game's Cocos2d-x activity and attaches its native helpers. On create it sets up the
 * platform object, the image picker, the Helpshift helper and a web view helper, and it listens
 * for connectivity broadcasts until it is destroyed. Each lifecycle and result callback is
 * forwarded to the object returned by OtherPlatform.getPlatform. On start, restart and resume that
 * happens after the superclass runs; on pause, stop and destroy it happens before. The static web
 * view methods reach the helper built in onCreate.
 */
package org.dalrotix.TqBallGame;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

	/**
	 * Static so the game can call displayWebView and closeWebView without an activity reference.
	 * It stays null until onCreate sets it, so those calls must not come earlier.
	 */
	private static WebViewFunc mWebViewFunc		= null;
	/**
	 * Registered in onCreate and unregistered in onDestroy, and the two must stay paired. Android
	 * throws IllegalArgumentException when a receiver that was never registered is unregistered.
	 */
	private NetworkReceiver mNetworkReceiver	= new NetworkReceiver();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		OtherPlatform.getPlatform(this).Init();
		ImagePicker.getInstance().init(this);
		HelpShiftFunc.getInstance().init(this);
		mWebViewFunc = new WebViewFunc(this);
		registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	//called by the game
	public static void displayWebView(String url, int x, int y, int width, int height, int scaleInPercent)
	{
		mWebViewFunc.displayWebView(url, x, y, width, height, scaleInPercent);
	}

	public static void closeWebView()
	{
		mWebViewFunc.closeWebView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to the platform first and then to the image picker, whatever the
		// request code.
		OtherPlatform.getPlatform(this).onActivityResult(requestCode, resultCode, data);
		ImagePicker.getInstance().ActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The web view helper sees each key first, and the superclass handles it only when the
		// helper returns false. While a web view is open, back therefore steps through its history
		// or closes it rather than reaching the game.
		return mWebViewFunc.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		OtherPlatform.getPlatform(this).onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		OtherPlatform.getPlatform(this).onConfigurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		OtherPlatform.getPlatform(this).onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		OtherPlatform.getPlatform(this).onStart();
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		OtherPlatform.getPlatform(this).onRestart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		OtherPlatform.getPlatform(this).onResume();
	}

	@Override
	protected void onPause()
	{
		// These three notify the platform before the superclass, the reverse of the start side, so
		// platform code runs while the activity is still in its earlier state.
		OtherPlatform.getPlatform(this).onPause();
		super.onPause();
	}

	@Override
	protected void onStop()
	{
		OtherPlatform.getPlatform(this).onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		OtherPlatform.getPlatform(this).onDestory();
		// Matches the registerReceiver call in onCreate, so no connectivity broadcast reaches the
		// game after teardown.
		unregisterReceiver(mNetworkReceiver);
		super.onDestroy();
	}
}
