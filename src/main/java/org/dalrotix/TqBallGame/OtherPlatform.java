/*
 * Platform implementation that wires Google Play billing and Facebook into the shared PlatformBase
 * hooks, keeping one instance in the base class's static slot. Init passes the current activity to
 * GooglePayBilling and starts the Facebook SDK. Purchase, login, share and friend calls are
 * forwarded, and activity results go to both handlers.
 */
package org.dalrotix.TqBallGame;

import android.app.Activity;
import android.content.Intent;

import com.facebook.FacebookSdk;

public class OtherPlatform extends PlatformBase {

	/**
	 * The instance is built on the first call that has a non-null activity, and its activity is
	 * replaced on every later non-null call; a null activity before that returns null.
	 */
	public static PlatformBase getPlatform(Activity context)
	{
		if(g_platform_operate == null && context != null)
		{
			g_platform_operate = new OtherPlatform(context);
		}
		if(context != null)
		{
			g_platform_operate.setPlatformActivity(context);
		}
		return g_platform_operate;
	}
	private OtherPlatform(Activity context)
	{
		super(context);
	}

	@Override
	public void Init() {
		super.Init();
		
		GooglePayBilling.getInstance().init(context);
		FacebookSdk.sdkInitialize(context.getApplicationContext());
	}

	@Override
	public void onDestory() {
		
		GooglePayBilling.getInstance().OnDestroy();
	}

	@Override
	public void googlePay(String orderId,String strPropName) {
		GooglePayBilling.getInstance().BuyProp(orderId,strPropName);
	}
	
	@Override
	public void loginByFacebook(final boolean bAuto)  
	{
		FaceBookFunc.getFBInstance(context).loginByFacebook(bAuto);	
	}
	
	@Override
	public void shareByFacebook(String title,String content,String url,String locImage,String imageUrl)
	{
		FaceBookFunc.getFBInstance(context).shareByFacebook(title,content,url,locImage,imageUrl);
	}
	@Override
	public void getFriendLists(String userId)
	{
		FaceBookFunc.getFBInstance(context).getFriendLists(userId);
	}
	
	@Override
	public SocialUserInfo getFaceBookUserInfo(String uid)
	{
		return FaceBookFunc.getFBInstance(context).getSocialUserInfo(uid);
	}
	
	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent dataIntent)
	{
		//googleplay 回调
		GooglePayBilling.getInstance().OnActivityResult(requestCode,resultCode,dataIntent);
		
		//facebook 回调
		FaceBookFunc.getFBInstance(context).onActivityResult(requestCode,resultCode,dataIntent);
	}

	//加载系统平台资源文件

	static public final class drawable {

		public static int mipmap_launcher=0x7f030000;
		public static int webview_btn_1=0x7f0200fd;
	}
	/**
	 * Hard-coded string resource ids; ImagePicker shows permission_Tips in a Toast when the camera
	 * cannot start.
	 */
	static public final class string {
		public static int app_name=0x7f0700e7;
		public static int permission_Tips=0x7f0700d8;
	}

}
