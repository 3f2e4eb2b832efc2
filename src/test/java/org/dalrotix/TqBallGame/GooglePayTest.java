/*
 * Checks Google Play purchases made through the platform object. IabHelper.setPaid decides whether
 * the store's answer counts as a payment. owned asks a fresh IabHelper's inventory whether a
 * product is still held, so a consumed purchase reads as null.
 */
package org.dalrotix.TqBallGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

import org.android.trivialdrivesample.util.IabHelper;
import org.android.trivialdrivesample.util.Purchase;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class GooglePayTest extends AppTest {

    private IntentForResult buy(String propName) {
        OtherPlatform.getPlatform(null).googlePay("order-1", propName);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private Purchase owned(String sku) {
        Purchase[] purchase = new Purchase[1];
        // purchase[0] is read right after this call, so the test relies on the listener having run
        // by then.
        new IabHelper(activity).queryInventoryAsync((result, inventory) -> purchase[0] = inventory.getPurchase(sku));
        return purchase[0];
    }

    @Test
    public void paidPurchaseIsConsumedAndReported() {
        IabHelper.setPaid(true);
        IntentForResult store = buy("g_gem_6");
        // The store screen is started with GooglePayBilling's request code and the product id in
        // the "sku" extra.
        assertEquals(List.of(GooglePayBilling.RC_REQUEST, "g_gem_6"), List.of(store.requestCode, store.intent.getStringExtra("sku")));
        shadowOf(activity).receiveResult(store.intent, Activity.RESULT_OK, new Intent());
        assertEquals(List.of("nativeGooglePayResult()"), received);
        // A successful purchase is consumed after it is reported, so the product is no longer
        // owned.
        assertNull(owned("g_gem_6"));
    }

    @Test
    public void unpaidPurchaseReportsTheFailureAndDisposesTheHelper() throws Exception {
        shadowOf(activity).receiveResult(buy("g_coin_30").intent, Activity.RESULT_OK, new Intent());
        // An unpaid answer reports the store's failure message and leaves no billing helper
        // behind.
        assertEquals(List.of("nativeGooglePayResult(User canceled.)"), received);
        assertNull(billingHelper());
    }

    @Test
    public void propOwnedFromAnEarlierPurchaseIsConsumedFirst() {
        IabHelper.setPaid(true);
        IabHelper earlier = new IabHelper(activity);
        // Buys a product outside the game's flow, with request code 1, so nothing consumes it and
        // it stays owned.
        earlier.launchPurchaseFlow(activity, "g_banknote_648", 1, (result, purchase) -> { }, "");
        earlier.handleActivityResult(1, Activity.RESULT_OK, new Intent());
        assertNotNull(owned("g_banknote_648"));
        // Takes that earlier store screen off the started-activity queue, so buy reads the game's
        // own.
        shadowOf(activity).getNextStartedActivityForResult();

        assertEquals(GooglePayBilling.RC_REQUEST, buy("g_gem_6").requestCode);
        // Starting a new purchase consumed the product that was already held.
        assertNull(owned("g_banknote_648"));
    }
}
