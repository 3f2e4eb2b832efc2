/*
 * Base class for platform bridges in which every hook does nothing. A subclass overrides only what
 * its platform supports, and callers can invoke any hook without checks. The static
 * g_platform_operate holds the one shared instance, and context is the activity the hooks act on.
 */
package org.dalrotix.TqBallGame;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

public class PlatformBase {

	protected static PlatformBase g_platform_operate = null;
	protected Activity context = null;

	protected PlatformBase(Activity context)
	{
		this.context = context;
	}


	/**
	 * Lets the shared instance follow a newly created activity without being rebuilt.
	 */
	protected void setPlatformActivity(Activity context)
	{
		this.context = context;
	}


	public void Init() {
		
	}
	//android生命周期

	public void onResume() {
	}

	public void onWindowFocusChanged(boolean hasFocus) {
	}

	public void onPause() {
	}

	public void onStart() {
	}

	public void onRestart() {
	}

	public void onStop() {
	}

	public void onDestory() {
	}
	
	public void onActivityResult(int requestCode,int resultCode,Intent data)
	{
		
	}
	//屏幕旋转时
	public void onConfigurationChanged(Configuration config)
	{
		
	}
	//退出游戏
	public void PlatformExit()
	{
		
	}

	public void PlatformSDKExit()
	{
		
	}

	public void PlatformBaseInit(int initType  ,String pContent)
	{

	}
	
	public void PlatformLogin(int appId)
	{
		
	}
	
	public void PlatformFeedBack(String contactInfo)
	{
		
	}
	
	public void PlatformShowCenter(boolean bShow)
	{
		
	}
	
	public void PlatformEnterForeground()
	{
		
	}
	
	
	public void PlatformBuyProp(int appId,String orderId,String propName,int codeId,String mInfo)
	{
		
	}
	
	public void PlatformSubmitExtendData(String dataType,String userName,String serverId)
	{
		
	}
	public void PlatformSetUserInfo(String userName, String birthday,
			int gender, String questionId, String question, String answer)
	{
		
	}
	public void PlatformBBS()
	{
		
	}
	
	public void PlatformMoreGame()
	{
		
	}
	
	public void MMOrder(String pkg)
	{
	}
	
	public void googlePay(String orderId,String strPropName)
	{
		
	}
	
	public void loginByFacebook(final boolean bAuto) 
	{
		
	}
	public void shareByFacebook(String title,String content,String url,String locImage,String imageUrl)
	{
		
	}
	public void getFriendLists(String userId)
	{
		
	}
	
	/**
	 * Default profile: type 0, empty id, name and email, gender 0, the silhouette flag set, and
	 * not liked or logged in.
	 */
	public SocialUserInfo getFaceBookUserInfo(String uid)
	{
		return new SocialUserInfo(0,"","","",0,true,false,false);
	}
	
	public String getTextInfo()
	{
		// Default for platforms that have no text to supply.
		return "";
	}
	
	public void myYMhelpInit()
	{
	
	}
	
	public void myYMhelpPlay(String status)
	{
		
	}
	/**
	 * OtherPlatform does not override this, so answers to ImagePicker's permission requests are
	 * not acted on by the platform layer.
	 */
	public void onRequestPermissionsResult(int requestCode, String[]permissions, int[]grantResults)
	{
		
	}

}
