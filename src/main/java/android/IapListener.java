/*
 * Callbacks for a completed purchase with its details, or a billing error code.
 */
package android;

import com.anjlab.android.iab.v3.TransactionDetails;

public interface IapListener {
    void onProductPurchased(String productId, TransactionDetails details);

    void onBillingError(int errorCode);
}
