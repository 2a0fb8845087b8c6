/*
 * Wraps the anjlab BillingProcessor behind the IapHelper interface and also acts as its callback
 * handler. The constructor checks that the in-app billing service is available and, only then,
 * builds and initializes the processor with a key read from string resources; otherwise
 * billingProcessor stays null. Purchase and ownership queries go through isReady, which needs
 * availability, a finished initialization and the billing permission declared in the manifest.
 * Library callbacks are logged and passed on to the current IapListener, which setOnIapListener
 * may replace at any time.
 */
package android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.mango.storysaver.instant.R;
import com.pritador.instasaver.utils.DebugLog;
import com.pritador.instasaver.utils.ToastUtils;

public class BillingHelper implements IapHelper, com.anjlab.android.iab.v3.BillingProcessor.IBillingHandler {

    protected Context context;
    private com.anjlab.android.iab.v3.BillingProcessor billingProcessor;
    /**
     * Set once in the constructor; when false the processor is never created, so isInitialized and
     * isReady both return false.
     */
    private boolean available;
    /**
     * May be null, so each forwarding callback checks it first.
     */
    private IapListener listener;

    public BillingHelper(Context context, IapListener listener) {
        this.context = context;
        this.listener = listener;
        available = com.anjlab.android.iab.v3.BillingProcessor.isIabServiceAvailable(context);
        if (available) {
            String googleKey = getGoogleKey(context);
            BillingHelper billingHelper = this;
            // Passing this registers the helper as the handler, so the library's purchase, error
            // and initialization callbacks arrive at the methods below.
            billingProcessor = new com.anjlab.android.iab.v3.BillingProcessor(context, googleKey, billingHelper);
            // Until the processor reports itself initialized, isInitialized and therefore isReady
            // return false.
            billingProcessor.initialize();
        } else {
            logMessage("IAP not available");
        }
    }

    /**
     * Reads the permissions the app requests in its manifest, not those granted at runtime;
     * returns false when none are declared or the package lookup throws.
     */
    public static boolean hasPermission(String permission, Context context) {
        try {
            String[] requestedPermission = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (requestedPermission != null)
                for (String item : requestedPermission) {
                    if (item.equals(permission)) return true;
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void logMessage(String msg) {
        DebugLog.logDebugWithTag("AbsIAPHelper", "onBilling:  onBillingError= " + msg);
    }

    @Override
    public void setOnIapListener(IapListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        // The permission check queries the package manager again on every call.
        return available && isInitialized()
                && hasPermission("com.android.vending.BILLING", context);
    }

    @Override
    public void purchase(Activity activity, String productId) {
        // Not ready and one-time purchases unsupported both show the same service-error toast; an
        // owned product shows a notice instead of opening a second purchase flow.
        if (isReady()) {
            if (billingProcessor.isOneTimePurchaseSupported()) {
                if (billingProcessor.isPurchased(productId)) {
                    ToastUtils.showToast(context, context.getString(R.string.already_purchase));
                } else {
                    billingProcessor.purchase(activity, productId);
                }
            } else {
                ToastUtils.showToast(context, context.getString(R.string.toast_google_service_error));
            }
        } else {
            ToastUtils.showToast(context, context.getString(R.string.toast_google_service_error));
        }

    }

    public String getGoogleKey(Context context) {
        return context.getString(R.string.google_key);
    }

    @Override
    public boolean isPurchased(String productId) {
        // Returns false, not an error, while billing is unavailable or still initializing, so
        // callers cannot tell "not owned" from "not yet known".
        if (isReady()) {
            return billingProcessor.isPurchased(productId);
        } else {
            return false;
        }
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        logMessage("onProductPurchased :" + productId);
        if (listener != null) {
            listener.onProductPurchased(productId, details);
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {
        // Restored history is only logged; the listener is not told.
        logMessage("onPurchaseHistoryRestored");
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // The listener gets only the code, and gets it before any logging; the Throwable stays
        // here.
        if (listener != null) {
            listener.onBillingError(errorCode);
        }
        // With a null error a single space follows the code, so code 2 logs "2 ".
        logMessage(errorCode + (error == null ? " " : error.getMessage()));
        // Codes outside 1 to 8 match no case and get only the generic log line above.
        switch (errorCode) {
            case 1:
                logMessage("User pressed back or canceled a dialog");
                break;
            case 2:
                logMessage("Network connection is down");
                break;
            case 3:
                logMessage("Billing API version is not supported for the type requested");
                break;
            case 4:
                logMessage("Requested product is not available for purchase");
                break;
            case 5:
                logMessage("does not have the necessary permissions in its manifest");
                break;
            case 6:
                logMessage("Fatal error during the API action");
                break;
            case 7:
                logMessage("Failure to purchase since item is already owned");
                break;
            case 8:
                logMessage("Failure to consume since item is not owned");
                break;

        }
    }

    @Override
    public void onBillingInitialized() {
        Log.d("AbsIAPHelper", "onBillingInitialized");
    }

    @Override
    public SkuDetails getSkuDetails(String productId) {
        // Unlike the purchase methods this checks only that the processor exists, not isReady, so
        // it can query a processor that has not finished initializing.
        if (billingProcessor == null) {
            DebugLog.logDebug("getPurchaseDetailnull");
            return null;
        }
        return billingProcessor.getPurchaseListingDetails(productId);
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return billingProcessor.handleActivityResult(requestCode, resultCode, data);
    }

    public boolean isInitialized() {
        return billingProcessor != null && billingProcessor.isInitialized();
    }
}
