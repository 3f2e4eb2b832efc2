/* Stand-in for Google Play billing's Inventory (see IabHelper): the purchases owned, by sku. */
package org.android.trivialdrivesample.util;

import java.util.Map;

public class Inventory {
    private final Map<String, Purchase> mPurchaseMap;

    Inventory(Map<String, Purchase> purchaseMap) {
        mPurchaseMap = purchaseMap;
    }

    public Purchase getPurchase(String sku) {
        return mPurchaseMap.get(sku);
    }
}
