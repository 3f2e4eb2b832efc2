/* Stand-in for Google Play billing's Purchase (see IabHelper): a bought sku. */
package org.android.trivialdrivesample.util;

public class Purchase {
    private final String mSku;

    Purchase(String sku) {
        mSku = sku;
    }

    public String getSku() {
        return mSku;
    }
}
