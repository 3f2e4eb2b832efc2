/*
 * Runs one Google Play in-app purchase per BuyProp call and reports each outcome to the native
 * game through TqCocosHelper.nativeGoogleResult. BuyProp stores the payload and product name.
 * ConnectServer then builds a fresh IabHelper and starts setup. On success the inventory is
 * queried, any owned items from a fixed product list are consumed, and only then is the purchase
 * flow launched. The purchase result must be routed back through OnActivityResult; the new
 * purchase is then consumed and the helper disposed. init must run first, since every step uses
 * the stored activity.
 */
package org.dalrotix.TqBallGame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.android.trivialdrivesample.util.IabHelper;
import org.android.trivialdrivesample.util.IabResult;
import org.android.trivialdrivesample.util.Inventory;
import org.android.trivialdrivesample.util.Purchase;

public class GooglePayBilling {

	private Activity mActivity						= null;
	private static GooglePayBilling instance			= null;
	private IabHelper mIabHelper					= null;
	private String mPropName						= "";
	private String mPayLoad				 	        = "";
	/**
	 * Request code passed to launchPurchaseFlow; OnActivityResult forwards only results that carry
	 * this value.
	 */
	static final int RC_REQUEST						= 10001;
	
	/**
	 * On failure, sends the library message to native code. On success, gathers every product from
	 * the list below that the inventory still holds, so earlier unconsumed items are cleared
	 * before a new purchase. The mIabHelper check skips all work if OnDestroy ran in the meantime.
	 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		
		@Override
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {

		      if (mIabHelper != null)
		      {
		    	  if(result.isFailure()) 
		    	  {
		    		  TqCocosHelper.nativeGoogleResult(result.getMessage());
		    	  }
		    	  else
		    	  {
		    		  String [] propNameList =
		    			  {
		    				  "g_gem_6","g_gem_30","g_gem_60","g_gem_128","g_gem_328","g_gem_648",
		    				  "g_coin_6","g_coin_30","g_coin_60","g_coin_128","g_coin_328","g_coin_648",
		    				  "g_banknote_6","g_banknote_30","g_banknote_60","g_banknote_128","g_banknote_328","g_banknote_648"
				    	  };
		    		  List<Purchase> purchaseList = new ArrayList<Purchase>();

		    		  for(int i = 0;i < propNameList.length; i++)
		    		  {
		    			  if( null != inventory.getPurchase(propNameList[i]) )
		    				  purchaseList.add( inventory.getPurchase(propNameList[i]) );
		    		  }
		    		  
		    		  // The whole list is consumed in one call, and its listener is what starts
		    		  // the new purchase.
		    		  mIabHelper.consumeAsync(purchaseList, mConsumeMultiFinishedListener);
		    	  }
		      }
		}
	};
	IabHelper.OnConsumeMultiFinishedListener mConsumeMultiFinishedListener =new IabHelper.OnConsumeMultiFinishedListener()
	{
		@Override
		public void onConsumeMultiFinished(List<Purchase> purchases,
			List<IabResult> results) {

			// Per-item consume results are not examined; as long as the helper still exists, the
			// purchase flow starts.
			if(mIabHelper == null)
			{
				TqCocosHelper.nativeGoogleResult("Pay anomalies!");
			}
			else
			{
				Purchases();
			}
		}
	};
	
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener 
		= new IabHelper.OnIabPurchaseFinishedListener() 
	{

	  @Override
	  public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
	      
	
	      // The helper is disposed on failure, so the next BuyProp builds a new one from scratch.
	      if (result.isFailure()) {
	    	  TqCocosHelper.nativeGoogleResult(result.getMessage());
	    	  OnDestroy();
		    return;
		  }
		
		
		  mIabHelper.consumeAsync(purchase, mConsumeFinishedListener);
		
		
	  }
	};
	
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = 
			new IabHelper.OnConsumeFinishedListener() 
	{
		    
	@Override
	public void onConsumeFinished(Purchase purchase, IabResult result) 
	{

		
		  // Sends an empty message without looking at the consume result, then releases the
		  // helper.
		  TqCocosHelper.nativeGoogleResult("");
	      OnDestroy();
	      
	}
	};
	public static GooglePayBilling getInstance()
	{
    	if(instance == null)
    	{
    		instance = new GooglePayBilling();
    	}
		return instance;
	}
	
	public void init(Activity activity)
	{
		mActivity = activity;
	}

	public void BuyProp(String payLoad,String propName)
	{
		mPayLoad = payLoad;
		mPropName = propName;
		
		Log.e("test",  "Pay:"+payLoad + "Name:"+mPropName);
		
		ConnectServer();
	}
	
	public void ConnectServer()
	{
		try {
			mIabHelper = new IabHelper(mActivity);

			if(mIabHelper != null) 
			{
				mIabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {

					@Override
					public void onIabSetupFinished(IabResult result) {


						if(!result.isSuccess()) 
						{
							TqCocosHelper.nativeGoogleResult(result.getMessage());
							return;
						}
						if(mIabHelper == null)
						{
							TqCocosHelper.nativeGoogleResult("Connection Failed!");
							return;
						}
						

						mIabHelper.queryInventoryAsync(mGotInventoryListener);
					}
				});
			}
		} catch (Exception e) {
			// Any exception while building or starting the helper is reported as an unsupported
			// device, and the helper is cleared.
			TqCocosHelper.nativeGoogleResult("Device not supported!");
			mIabHelper = null;
		}
		
	}
	
	public void Purchases()
	{
		
		
		mIabHelper.launchPurchaseFlow(mActivity, mPropName, RC_REQUEST, mPurchaseFinishedListener, mPayLoad);
	}
	
	void complain(String message) { alert("Error: " + message); };
	void alert(String message) {
	    AlertDialog.Builder bld = new AlertDialog.Builder(mActivity);
	    bld.setMessage(message);
	    bld.setCancelable(false);
	    bld.setNeutralButton("OK", null);

	    bld.create().show();
	}
	public void OnActivityResult(int requestCode,int resultCode,Intent data)
	{
	      if(RC_REQUEST == requestCode) {
	    	   mIabHelper.handleActivityResult(requestCode, resultCode, data);
		}
	}
	
	public void OnDestroy()
	{
		if(mIabHelper != null)
		{
			mIabHelper.dispose();
			mIabHelper = null;
		}
	}
}
