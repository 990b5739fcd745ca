/*
 * Shows the result of a scanned code, fetching product data for the scanned text through
 * AmazonNetRequest when a network is available and falling back to a text item otherwise.
 * initViews takes the scanned text, initData installs a placeholder item, the adapter and a
 * timeout, and loadData swaps in the final item and builds the action buttons. The adapter is only
 * refreshed by refreshResult, which runs when an ad loads, on timeout without an ad, or when a
 * request fails after the timeout. resultItem, isAdLoaded and isTimeout are the state these paths
 * share.
 */
package com.simple.app.qrcodeqr.barcode.page.result

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.log.LogUtil
import app.log.Logger
import app.scan.result.ResultItem as ActionButton
import app.scan.result.ResultAdapter
import app.scan.result.ResultButtonAdapter
import app.common2.EventTracker
import app.server.AmazonNetRequest
import app.server.ProductInfo
import app.RemoteConfig
import app.common2.NetworkUtil
import app.ui2.ToastHelper
import com.simple.app.qrcodeqr.barcode.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import item.ResultItem
import actions.ResultActions
import scanresult.BaseScanResultActivity
import listener.ItemClickListener

class AmazonQRsimpleActivity : BaseScanResultActivity() {

    private var scanText: String = ""
    private var resultItem: ResultItem? = null

    private var resultAdapter: ResultAdapter? = null

    /**
     * The three builders differ in the leading argument and in what they carry: the empty one has
     * no text, the text one adds scanText and resultModel, and this one also the product.
     */
    private fun createDataResult(product: ProductInfo): ResultItem? {
        return ResultItem(2, scanText, resultModel, product)
    }

    private fun createTextResult(): ResultItem? {
        return ResultItem(1, scanText, resultModel)
    }

    private fun createEmptyResult(): ResultItem? {
        return ResultItem(0)
    }

    private fun loadData() {
        val activity = this@AmazonQRsimpleActivity
        lifecycleScope.launch(Dispatchers.Main) {
            // Suspends until the request finishes; because it resumes on Main, the later writes to
            // resultItem and the adapter run on the same thread as the postDelayed timeout.
            val product = AmazonNetRequest.loadDataIOThread(activity, scanText)
            var item = if (product != null) {
                try {
                    // A failure while setting the title is only printed, so the product item is
                    // still built.
                    webViewConfig.title = product.title
                }
                catch (e: Exception) {
                    e.printStackTrace()
                }
                createDataResult(product) ?: createTextResult()
            } else {
                createTextResult()
            }
            resultItem = item
            if (product != null) {
                refreshActions()
            } else {
                LogUtil.log("api error")
                resultItem = createTextResult()
                // If the timeout already fired without an ad, nothing else would refresh the view,
                // so the text item is pushed now.
                if (isTimeout) {
                    LogUtil.log("timeout and api error, cancel loading")
                    refreshResult(true)
                }
            }
            // With an ad already loaded the new item shows at once; otherwise setAdLoaded shows it
            // later.
            if (isAdLoaded) refreshResult(false)
        }
    }


    private fun refreshActions() {
        val items = resultButtons
        items.clear()
        // The shop button appears only when the product text is non-empty, since that text is what
        // ViewShop opens.
        if (resultItem?.product?.text.isNullOrEmpty().not()) {
            items.add(ActionButton("ViewShop", R.drawable.svg_result_amazon_24, getString(R.string.amazon_shopping)))
        }
        if (RemoteConfig.countryCode == "JP") {
            items.add(ActionButton("YahooSearch", R.drawable.svg_result_yahoo_24, getString(R.string.lh_yahoo)))
            items.add(ActionButton("RakutenSearch", R.drawable.svg_result_rakuten_24, getString(R.string.lh_rakuten)))
        } else {
            items.add(ActionButton("WebSearch", R.drawable.svg_result_search_24, getString(R.string.lh_button_web_search)))
        }
        items.add(ActionButton("Copy", R.drawable.svg_result_copy_24,getString(R.string.lh_button_copy)))
        items.add(ActionButton("Share", R.drawable.svg_result_share_24,getString(R.string.lh_button_share)))
        var spanCount = 4
        // Columns are the button count capped at 4: JP with a shop link gives 5 buttons in 4
        // columns, so Share wraps to a second row; non-JP without one gives 3 columns.
        buttonRecycler?.layoutManager = GridLayoutManager(this,  if (resultButtons.size <= spanCount) resultButtons.size else spanCount)
        buttonRecycler?.adapter = ResultButtonAdapter(resultButtons, ItemClickListener{
                expandItem ->
            try {
                if (expandItem == "ViewShop") {
                    resultHandler?.let {
                        ResultActions.openAction(it.activity, resultItem?.product?.text)
                    }
                } else {
                    resultHandler?.performAction(expandItem)
                    if (expandItem == "Copy" || expandItem == "CopyPassword") {
                        ToastHelper.showToast(this@AmazonQRsimpleActivity, getString(R.string.copied_to_clipboard))
                    }
                }
                // Any exception from the action or the tracking call is logged, not thrown.
                EventTracker.ResultEvent.createScanResultClickBundle(expandItem)
            } catch (e: Exception) {
                Logger.instance.log(e)
            }
        })
    }

    private fun refreshResult(force: Boolean) {
        // force only fills a missing item; an existing one, including the placeholder, is shown as
        // it is.
        if (force && resultItem == null) {
            resultItem = createTextResult()
        }
        val item = resultItem
        if (item == null) return
        resultAdapter?.setItem(item)
        resultAdapter?.notifyDataSetChanged()
    }

    override fun setAdLoaded(loaded: Boolean) {
        super.setAdLoaded(loaded)
        if (loaded) refreshResult(false)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_result_scan
    }

    override fun initViews() {
        super.initViews()
        val list = resultHandler?.resultItems
        if (list != null) {
            // Only the first item's content is used; an empty list leaves scanText empty for the
            // request and the text item.
            scanText = if (list.isNotEmpty()) list.get(0).content else ""
        }
    }

    override fun initData() {
        super.initData()

        if (NetworkUtil.isNetworkAvailable(this)) {
            // The empty item stands in while the request runs and keeps resultItem non-null, so
            // the adapter below is always created.
            resultItem = createEmptyResult()
            loadData()
        } else {
            // Offline, no request is made and the text item is used at once.
            resultItem = createTextResult()
        }
        var item = resultItem
        if (item != null) {
            resultRecycler?.layoutManager = LinearLayoutManager(asBaseActivity(), RecyclerView.VERTICAL, false)

            resultAdapter = ResultAdapter(this@AmazonQRsimpleActivity, item, object : ResultAdapter.ItemListener{

            })
            resultRecycler?.adapter = resultAdapter
        }

        // After the wait time, show the text result unless an ad has already loaded
        resultRecycler?.postDelayed({
            LogUtil.log("timeout")
            // Setting this lets a request that fails later refresh the view by itself.
            isTimeout = true
            if (isAdLoaded.not()) {
                refreshResult(true)
            }
        }, RemoteConfig.remoteAdWaitTimeResult)
    }


}
