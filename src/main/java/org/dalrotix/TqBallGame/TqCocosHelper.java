/*
 * Bridges Java-side results into the native game through JNI methods. Each callback turns its
 * strings into UTF-8 byte arrays on the calling thread, then posts the native call to the GL
 * thread through the Cocos2dx helper listener, so native code receives results on its render
 * thread. The Get methods instead call native code directly and return its string on the caller's
 * thread. Most exceptions are swallowed, so a failed callback never reaches native code.
 */
package org.dalrotix.TqBallGame;

import java.io.UnsupportedEncodingException;

import org.cocos2dx.lib.Cocos2dxHelper;

public class TqCocosHelper extends Cocos2dxHelper
{

    public static void setUserImageResult(byte[] pResult)
    {
        try {

            // The same array reference is passed to the GL thread, so the caller must not reuse it
            // afterwards.
            Cocos2dxHelperListener listener = getCocos2dxHelperListener();
            listener.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    nativeSetImageResult(pResult);
                }
            });
        } catch (Exception e) {

        }
    }


    public static void SocialLoginCallBack(final int type, String userId, String userName, final int gender, String error)
    {

        try {
            // Encoding happens before posting, so a null string fails here inside the try and the
            // native call is skipped.
            final byte[] userId_UTF8 = userId.getBytes("UTF8");
            final byte[] userName_UTF8 = userName.getBytes("UTF8");
            final byte[] error_UTF8 = error.getBytes("UTF8");
            TqCocosHelper.getCocos2dxHelperListener().runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    nativeSocialLoginCallback(type, userId_UTF8, userName_UTF8, gender,error_UTF8);
                }
            });
        } catch (Exception e) {

        }
    }

    public static void GetSocialFriendsListCallBack(final int type,String userId,String friendList)
    {

        try {
            final byte[] userId_UTF8 = userId.getBytes("UTF8");
            final byte[] friendList_UTF8 = friendList.getBytes("UTF8");
            TqCocosHelper.getCocos2dxHelperListener().runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    nativeGetSocialFriendsListCallBack(type, userId_UTF8, friendList_UTF8);
                }
            });
        } catch (Exception e) {

        }
    }


    public static void nativeGoogleResult(String pResult)
    {
    	try {

	        // Only UnsupportedEncodingException is caught here, so a null pResult or a missing
	        // listener throws to the caller, unlike the other callbacks that catch Exception.
	        final byte[] bytesUTF8 = pResult.getBytes("UTF8");
	        
	        Cocos2dxHelperListener listener = getCocos2dxHelperListener();
	        listener.runOnGLThread(new Runnable() {
	    		
	    		@Override
	    		public void run() {
	    			nativeGooglePayResult(bytesUTF8);
	    		}
	    	});
    	} catch (UnsupportedEncodingException e) {

    	}
    }


    public static void NetChangeCallBack()
    {
    	
        try {

        	
       Cocos2dxHelperListener listener = getCocos2dxHelperListener();
        listener.runOnGLThread(new Runnable() {
    		
    		@Override
    		public void run() {
    			nativeNetChange();
    		}
    	});
       
        } catch (Exception e) {

        }
    }
    
    /**
     * Shares its name with the private native method below; the byte[] overload is the one invoked
     * on the GL thread.
     */
    public static void nativeDisplayWebViewResult(String pResult) 
    {
    	try {

	        final byte[] bytesUTF8 = pResult.getBytes("UTF8");
	        
	        Cocos2dxHelperListener listener = getCocos2dxHelperListener();
	        listener.runOnGLThread(new Runnable() {
	    		
	    		@Override
	    		public void run() {
	    			nativeDisplayWebViewResult(bytesUTF8);
	    		}
	    	});
    	} catch (UnsupportedEncodingException e) {

    	}
    }
    
    public static String GetPlatformAppSecret()
    {
    	return nativeGetPlatformAppSecret();
    }
    
    public static String GetPlatformAppKey()
    {
    	return nativeGetPlatformAppKey();
    }
    
    public static String GetPlatformAppId()
    {
    	return nativeGetPlatformAppId();
    }
    
    public static String GetPlatformAddition()
    {    	
    	return nativeGetPlatformAddition();
    }
    
    public static void PlatformBuyCallback(final String pResult)
    {
    	try {
	        final byte[] bytesUTF8 = pResult.getBytes("UTF8");
	        
	        // A separate thread waits 500 ms before posting to the GL thread, so this result
	        // reaches native code at least half a second after the call; an interrupt during the
	        // sleep drops it.
	        new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
						Thread.sleep(500);
						Cocos2dxHelperListener listener = getCocos2dxHelperListener();
				        listener.runOnGLThread(new Runnable() {
				    		
				    		@Override
				    		public void run() {
				    			nativePlatformBuyCallback(bytesUTF8);
				    		}
				    	});
					} catch (Exception e) {
						
						
					}
				}
			}).start();
	        
    	} catch (Exception e) {

    	}
    }

    /**
     * Private, so they are callable only from this class; each void one is reached through a
     * public wrapper above.
     */
    private static native void nativeSetImageResult(byte[] result);

    private static native void nativeGooglePayResult(byte[] result);
    private static native void nativeNetChange();
	private static native void nativeDisplayWebViewResult(byte[] result);
	private static native String nativeGetPlatformAppSecret();
	private static native String nativeGetPlatformAppKey();
	private static native String nativeGetPlatformAppId();
	private static native String nativeGetPlatformAddition();
	private static native void nativePlatformBuyCallback(byte[] result);

    private static native void nativeSocialLoginCallback(int type,byte[] userId,byte[] userName,int gender,byte[] error);
    private static native void nativeGetSocialFriendsListCallBack(int type,byte[] userId,byte[] friendList);

}
