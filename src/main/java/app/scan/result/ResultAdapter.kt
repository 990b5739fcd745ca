/*
 * Shows one scanned result in a RecyclerView with exactly one row, whose layout is picked from
 * item.type: 0 gives a loading row, 2 a product row, and any other value a field row. Binding
 * fills that row from the current item. For product rows it starts a background thread that
 * fetches the image through downloadBitmap and posts it back to the UI thread through applyBitmap.
 * setItem only swaps the item, so the caller must notify the adapter to rebind.
 */
package app.scan.result

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.log.Logger
import app.ui2.Localizer
import model.ResultDetail
import com.simple.app.qrcodeqr.barcode.R
import java.net.HttpURLConnection
import java.net.URL
import item.ResultItem

class ResultAdapter(private val activity: Activity, private var item: ResultItem, private val listener: ItemListener) : RecyclerView.Adapter<ResultViewHolder>() {
    /**
     * Serialises image downloads: each downloadBitmap call holds it until its fetch ends, so
     * downloads run one at a time per adapter.
     */
    private val lock = Any()

    interface ItemListener

    fun setItem(item: ResultItem) {
        this.item = item
    }

    /**
     * Runs on the UI thread after a download. If the holder is not a product holder, the cast
     * fails and the error is only logged.
     */
    private fun applyBitmap(holder: ResultViewHolder, bitmap: Bitmap) {
        try {
            val amazonViewHolder = holder as AmazonViewHolder
            amazonViewHolder.icon.setImageBitmap(bitmap)
        } catch (e: Throwable) {
            Logger.instance.log(e)
        }
    }

    /**
     * Shows "<name>, <format>" when Localizer returns a name for the format name and the first
     * three characters of the text; otherwise the view is hidden.
     */
    @SuppressLint("SetTextI18n")
    private fun bindSourceInfo(view: TextView, detail: ResultDetail?) {
        if (detail != null) {
            // The code text must have at least three characters, or substring throws.
            val sourceName = Localizer.localize(activity, detail.format.name, detail.text.substring(0, 3))
            if (sourceName != null) {
                view.visibility = View.VISIBLE
                view.text = "$sourceName, ${detail.format.toString()}"
                return
            }
        }
        view.visibility = View.GONE
    }

    /**
     * Every value other than 0 and 2, negative ones included, falls through to the barcode field
     * layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultViewHolder {
        if (viewType != 0) {
            if (viewType != 2) {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_adapter_result_scan_type_barcode, parent, false)
                return FieldViewHolder(view)
            }
            val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_adapter_result_scan_type_amazon, parent, false)
            return AmazonViewHolder(view)
        }
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_adapter_result_loading, parent, false)
        return EmptyViewHolder(view)
    }

    override fun getItemCount() = 1;

    override fun getItemViewType(position: Int) = item.type

    /**
     * Returns null when connecting, reading or decoding fails; exceptions are printed, not
     * rethrown. It blocks while another download holds lock.
     */
    fun downloadBitmap(url: String): Bitmap? {
        synchronized(lock) {
            var bitmap: Bitmap? = null
            try {
                val connection = URL(url).openConnection()
                        val httpConnection = connection as HttpURLConnection
                        httpConnection.connectTimeout = 6000
                        httpConnection.doInput = true
                        httpConnection.useCaches = false
                        httpConnection.connect()
                        val inputStream = httpConnection.inputStream
                        bitmap = BitmapFactory.decodeStream(inputStream)
                        inputStream.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return bitmap
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ResultViewHolder, position: Int) {
        val itemViewType = getItemViewType(position)
        // Loading rows (type 0) get no binding.
        if (itemViewType != 0) {
            if (itemViewType == 2) {
                if (holder is AmazonViewHolder) {
                    holder.code.text = item.text
                    this.bindSourceInfo(holder.area, item.detail)
                    // Without a product, title and price keep whatever the layout or an earlier
                    // bind left.
                    item.product?.let {
                        // The fetch runs off the UI thread; only the bitmap is handed back through
                        // runOnUiThread, because views may be touched only there.
                        Thread {
                            try {
                                val downloadBitmap = this.downloadBitmap(it.imageUrl)
                                downloadBitmap?.also { bitmap ->
                                    activity.runOnUiThread { applyBitmap(holder, bitmap) }
                                }
                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }
                        }.start()
                        holder.title.text = it.title
                        // The range shows only when both bounds are non-zero; for example, 1.5 and
                        // 3.0 give "$1.5~$3.0". If either is 0.0, the text is left unchanged.
                        if (it.minPrice != 0.0 && it.maxPrice != 0.0) {
                            holder.price.text = "${'$'}${it.minPrice}~${'$'}${it.maxPrice}"
                        }
                    }
                }
            } else if (holder is FieldViewHolder) {
                holder.value.text = item.text
                val detail = item.detail
                if (detail != null) {
                    // The name label is visible only for non-empty detail text.
                    holder.name.visibility = if (detail.detailText.length > 0) View.VISIBLE else View.GONE
                    holder.name.text = detail.detailText
                } else {
                    holder.name.visibility = View.GONE
                }
                this.bindSourceInfo(holder.area, item.detail)
            }
        }
    }

}
