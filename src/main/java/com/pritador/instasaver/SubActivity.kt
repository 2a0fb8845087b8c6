/*
 * Shows a purchase screen for one ad-removal product, using the billing helper held by the shared
 * remove-ads singleton. onCreate wires the close and buy buttons, registers the purchase listener,
 * then looks up the product's price in a coroutine and writes it to the price label. A successful
 * purchase of that product sets the shared remove-ads flag, reports the sale to analytics and
 * shows a toast. Any billing error shows a failure toast.
 */
package com.pritador.instasaver

import android.BillingHelper
import android.IapListener
import android.app.Activity
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.anjlab.android.iab.v3.TransactionDetails
import com.mango.storysaver.instant.R
import com.pritador.instasaver.utils.AnalyticsTracker
import com.pritador.instasaver.utils.RemoveAdsManager as AppHolder
import com.pritador.instasaver.utils.DebugLog
import com.pritador.instasaver.utils.ToastUtils
import com.pritador.instasaverx.R.id
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

class SubActivity : Activity() {
    private var billingProcessor: BillingHelper? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sub_layout)
        val close = findViewById<ImageView>(id.close)
        close.setOnClickListener {
            this@SubActivity.onBackPressed()
        }
        val removeAds = findViewById<FrameLayout>(id.removeAds)
        removeAds.setOnClickListener {
            // Clicks only arrive after onCreate returns, and by then the helper below is assigned.
            // The same product id is used for the purchase, the price lookup and the success
            // check.
            billingProcessor?.purchase(
                this@SubActivity,
                "com.storysaver.instastory.downloader.noads"
            )
        }
        billingProcessor = AppHolder.getInstance().billingHelper
        billingProcessor!!.setOnIapListener(iapListener)
        // The lookup runs off the UI thread. Only the label update switches to Dispatchers.Main,
        // because views may only be changed there.
        GlobalScope.launch {
            val removeAdsDetail = billingProcessor?.getSkuDetails("com.storysaver.instastory.downloader.noads")
            withContext(Dispatchers.Main) {
                // If no details come back, the label shows a fixed text instead of staying empty.
                val removeAdsTxt = if (removeAdsDetail != null) removeAdsDetail.priceText else "$ 0.99"
                val removeAdsPrice = findViewById<TextView>(id.removeAds_price)
                removeAdsPrice.text = String.format(Locale.getDefault(), "%s", removeAdsTxt)
            }
        }
    }

    private val iapListener: IapListener = object : IapListener {
        override fun onProductPurchased(productId: String, details: TransactionDetails?) {
            val skuDetail = billingProcessor!!.getSkuDetails(productId)
            if (skuDetail != null) {
                val currency = skuDetail.currency
                val price = skuDetail.priceValue
                var contentId = ""
                // Only the ad-removal id sets the flag. Any other id is still tracked, with an
                // empty content id.
                if (productId.equals("com.storysaver.instastory.downloader.noads", ignoreCase = true)) {
                    contentId = "RemoveAds"
                    AppHolder.getInstance().isRemoveAds = true
                }
                AnalyticsTracker.trackPurchase(currency, price, contentId)
                DebugLog.logDebug("Sub success contentId: $contentId currency: $currency price: $price")
                ToastUtils.showToast(this@SubActivity, getString(R.string.purchase_success))
            } else {
                DebugLog.logDebug("SkuDetails is null!")
            }
        }

        override fun onBillingError(errorCode: Int) {
            ToastUtils.showToast(this@SubActivity, getString(R.string.purchase_fail))
        }
    }
}
