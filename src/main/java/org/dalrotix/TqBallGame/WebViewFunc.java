/*
 * Shows a web page over a Cocos2d-x activity as a positioned WebView with a small close button at
 * its top-right corner, both inside a full-screen RelativeLayout that the constructor adds once.
 * displayWebView and closeWebView post their view work to the UI thread, and displayWebView
 * replaces any open view before building a new one. Page starts, close-button clicks and load
 * errors are reported to native code through TqCocosHelper.nativeDisplayWebViewResult, passing
 * either the URL or "close". The back key steps back through history or tears the view down, and
 * each teardown path returns focus to the game's GL surface view.
 */
package org.dalrotix.TqBallGame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import org.cocos2dx.lib.Cocos2dxActivity;

public class WebViewFunc {

	/**
	 * The host activity is cast to Cocos2dxActivity on every teardown, so it must be one.
	 */
	private Activity context;
	
	/**
	 * Null while no page is shown, which is what closeWebView and onKeyDown test before touching
	 * it.
	 */
	private WebView m_webView;
	private ImageButton m_webclose_button;
	private RelativeLayout m_webLayout;
	
	public WebViewFunc(Activity context){
		this.context = context;		
		m_webLayout = new RelativeLayout(this.context);		
		// MATCH_PARENT makes the layout cover the whole window, so child margins act as pixel
		// offsets from its top-left corner.
		this.context.addContentView(m_webLayout,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

	}
	
	public void closeWebView(){

		// Posting to the UI thread lets this be called from a non-UI thread, since views may only
		// be changed on the UI thread.
		context.runOnUiThread(new Runnable() {
	        public void run() {
	        	if(m_webView != null){			
	        		m_webLayout.removeView(m_webView);
	        		m_webView.destroy();
	        		m_webView = null;
	        	}
	        	if(m_webclose_button != null){			
	        		m_webLayout.removeView(m_webclose_button);
	        	}
	        	((Cocos2dxActivity) context).getGLSurfaceView().requestFocus();
	        }
	    });
	}
	
	public void displayWebView(final String urlString,
            final int x, final int y,
            final int width, final int height, final int scaleInPercent){
	
		context.runOnUiThread(new Runnable() {
	        public void run() {
	        	try{
					if(m_webView != null){			
						m_webLayout.removeView(m_webView);
						m_webView.destroy();
					}
					if(m_webclose_button != null){			
						m_webLayout.removeView(m_webclose_button);
					}
					final AlertDialog			alertDialog;
		        	
		        	// The dialog is created now so that the error callback, which runs later, can
		        	// fill it in and show it.
		        	alertDialog = new AlertDialog.Builder(context).create();							
					m_webView = new WebView(context);
	            	m_webLayout.addView(m_webView); 
	            	
	            	//add close button
	            	m_webclose_button = new ImageButton(context);
	            	m_webLayout.addView(m_webclose_button);
	            	m_webclose_button.setImageResource(OtherPlatform.drawable.webview_btn_1);
	            	m_webclose_button.setBackgroundColor(Color.TRANSPARENT);
	            	// The cast works only after addView, which gives the child default params of
	            	// the parent's RelativeLayout type.
	            	RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams)m_webclose_button.getLayoutParams();			
	            	// At 320 dpi the multiplier is 2.0, so closeWidth is 50 px, leftMargin is
	            	// x+width-35 and topMargin is y-15. The button then sits 70% inside the web
	            	// view's right edge and pokes 15 px above its top.
	            	int closeWidth = (int)(25.0*getDPIMult(context));
	            	closeParams.leftMargin = x+width-closeWidth*7/10; 
	            	closeParams.topMargin = y-closeWidth*3/10;  
					closeParams.width = closeWidth;
					closeParams.height = closeWidth;
					m_webclose_button.setLayoutParams(closeParams);
	            	
					m_webclose_button.setOnClickListener(new View.OnClickListener(){
	        			@Override
	        			public void onClick(View v) {				
	        				// Tears down like closeWebView, but also tells native code "close".
	        				m_webLayout.removeView(m_webView);
	        				m_webView.destroy();
	        				m_webView = null;
	        				m_webLayout.removeView(m_webclose_button);
	        				
	        				((Cocos2dxActivity) context).getGLSurfaceView().requestFocus();
	        	        	
	        	        	TqCocosHelper.nativeDisplayWebViewResult("close");          	    
	        			}
	        		});
	            	
	            	RelativeLayout.LayoutParams webViewParams = (RelativeLayout.LayoutParams)m_webView.getLayoutParams();			
	            	webViewParams.leftMargin = x; 
	            	webViewParams.topMargin = y;  
					webViewParams.width = width;
					webViewParams.height = height;
					m_webView.setLayoutParams(webViewParams);
	            	
					m_webView.setBackgroundColor(Color.WHITE);
					// Enable the application cache
					m_webView.getSettings().setAppCacheEnabled(true);
					// A cap of 5 MiB, which is 5,242,880 bytes.
					m_webView.getSettings().setAppCacheMaxSize(1024*1024*5);
					m_webView.getSettings().setAppCachePath(context.getDir("Caches", Activity.MODE_PRIVATE).getPath());
					
		        	m_webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
				         
					// Enable JavaScript
					m_webView.getSettings().setJavaScriptEnabled(true);

					// Scrollbars overlay the content
					m_webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		        
					// Downloads are not fetched in the view; they are handed to whatever activity
					// handles ACTION_VIEW for the URL.
					m_webView.setDownloadListener(new MyWebViewDownLoadListener());   
					
					m_webView.requestFocus();
					m_webView.setWebViewClient(new WebViewClient() {
	                    public boolean shouldOverrideUrlLoading(
	                            WebView view, String url) {
	                        // Returning false lets the WebView load links itself, so navigation
	                        // stays inside the overlay.
	                        return false; // then it is not handled by Activity
	                    }
	                    
	                    public void onPageStarted(WebView view, String url,
	                            Bitmap favicon) {
	                            super.onPageStarted(view, url, favicon);
	                            // Native code receives the URL each time a page starts loading.
	                            TqCocosHelper.nativeDisplayWebViewResult(url);
	                    }
	                    
	                    public void onPageFinished(WebView view, String url) {
	                    }
	                    
	                    @Override
	                    public void onReceivedError(WebView view, int errorCode, String description,
	                            String failingUrl) {
	                    	// The view is removed and native code is told "close" before the
	                    	// dialog shows the error description.
	                    	m_webLayout.removeView(m_webView);
	        				m_webView.destroy();
	        				m_webView = null;
	        				m_webLayout.removeView(m_webclose_button);
	        				((Cocos2dxActivity) context).getGLSurfaceView().requestFocus();
	        				TqCocosHelper.nativeDisplayWebViewResult("close");
	                        alertDialog.setTitle("Error");
	                        alertDialog.setMessage(description);
	                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
	                            public void onClick(DialogInterface dialog, int which) {
	                            }
	                        });
	                        alertDialog.show();
	                    }
	                    
	                });
					m_webView.loadUrl(urlString);
	        	}catch(Exception e){
		        	e.printStackTrace();
		        }
	        }
	    });
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRet=false;
		// The back key is always consumed, even when no page is open; other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(m_webView!=null){
				if(m_webView.canGoBack()){
					m_webView.goBack();
		    	}else{
		    		// With no history left, the view closes without notifying native code, unlike
		    		// the close button.
		    		m_webLayout.removeView(m_webView);
    				m_webView.destroy();
    				m_webView = null;
    				m_webLayout.removeView(m_webclose_button);
    				((Cocos2dxActivity) context).getGLSurfaceView().requestFocus();
    	        	
		    	}
			}
			bRet=true;				
		}
		return bRet;
	}
	
	////////////////////////////////////////////////////////////
	/////////helpers///////////////////////////////////////////////
	private class MyWebViewDownLoadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype,
				long contentLength) {
			
			Uri   uri   =   Uri.parse(url);   
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);   
			context.startActivity(intent);   

		}
	}
	
	/**
	 * Buckets densityDpi into a fixed multiplier. For example, 213 dpi is above 160 and at most
	 * 240, so it gets 1.5, and 640 dpi falls through to 4.0.
	 */
	public static double getDPIMult(Activity activity){
    	double mult = 1.0;
    	DisplayMetrics dm = new DisplayMetrics();
    	activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
    	if(dm.densityDpi<=120)
    		mult = 0.75;
    	else if(dm.densityDpi<=160)
    		mult = 1.0;
    	else if(dm.densityDpi<=240)
    		mult = 1.5;
    	else if(dm.densityDpi<=320)
    		mult = 2.0;
    	else if(dm.densityDpi<=480)
    		mult = 3.0;
    	else
    		mult = 4.0;
    	return mult;
    }
}
