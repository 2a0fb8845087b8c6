/*
 * Declares buying a product by id, checking whether an id is owned, reading its SkuDetails and
 * forwarding activity results. A listener for outcomes is set with setOnIapListener.
 */
package android;

import android.app.Activity;
import android.content.Intent;

import com.anjlab.android.iab.v3.SkuDetails;

/**
 * In-app purchases of the remove-ads product.
 */
public interface IapHelper {
    void setOnIapListener(IapListener listener);

    void purchase(Activity activity, String productId);

    boolean isPurchased(String productId);

    SkuDetails getSkuDetails(String productId);

    boolean handleActivityResult(int requestCode, int resultCode, Intent data);
}
