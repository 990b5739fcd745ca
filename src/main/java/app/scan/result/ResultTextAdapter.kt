/*
 * Displays result actions in a RecyclerView where every row shares one view type, chosen in
 * setResults: a loading placeholder, a single typed row, or name/value pairs for several items.
 * The expandable text row clamps its lines and turns URL spans into LinkSpan objects, so taps
 * reach Callback.onLinkClick. Its expand control calls collapse, which rebinds everything and
 * reports Callback.onExpanded. setMaxLines and setExpanded only store values, which take effect on
 * the next bind.
 */
package app.scan.result

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.log.Logger
import app.result.ResultItem as ResultAction
import com.simple.app.qrcodeqr.barcode.R

class ResultTextAdapter(private val callback: Callback?) : RecyclerView.Adapter<ResultViewHolder>() {
    interface Callback {
        fun onLinkClick(url: String?)
        fun onExpanded()
    }

    /**
     * Marks the loading state; getItemCount then reports one row whatever items holds.
     */
    private val LOADING_TYPE = -7
    private var items: List<ResultAction> = emptyList()
    private var viewType = 0
    private var expanded = false
    private var maxLines = 1
    private var extraText: String?  = null

    private fun collapse() {
        expanded = false
        this.notifyDataSetChanged()
        callback?.onExpanded()
    }

    /**
     * Stands in for a URLSpan so that a tap hands the span's url to the callback instead of
     * URLSpan opening it.
     */
    class LinkSpan(private val url: String, private var callback: Callback?) : ClickableSpan() {
        override fun onClick(widget: View) {
            callback?.onLinkClick(url)
        }

    }

    /**
     * -3 and -5 share the number layout, -2 gets an expandable text holder and -4 the url layout.
     * Any other type, 0 included, gets the multi-pair layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultViewHolder {
        if (viewType == LOADING_TYPE) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_adapter_result_barcode_loading, parent, false)
            return EmptyViewHolder(view)
        }
        if (viewType == -3 || viewType == -5) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_adapter_result_scan_type_num, parent, false)
            return TextPairViewHolder(view)
        }
        if (viewType == -2) {
            // Inflating the autolink layout may throw; fall back to the layout without autolink
            return try {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_adapter_result_scan_type_text, parent, false)
                ViewExpandHolder(view)
            } catch (e: Exception) {
                Logger.instance.log(e)
                val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_adapter_result_scan_type_text_no_autolink, parent, false)
                ViewExpandHolder(view)
            }
        }
        if (viewType == -4) {
            // Inflating the autolink layout may throw; fall back to the layout without autolink
            return try {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_adapter_result_scan_type_url, parent, false)
                TextPairViewHolder(view)
            } catch (e: Exception) {
                Logger.instance.log(e)
                val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_adapter_result_scan_type_url_no_autolink, parent, false)
                TextPairViewHolder(view)
            }
        }
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_adapter_result_scan_type_multi, parent, false)
        return TextPairViewHolder(view)
    }

    /**
     * Example: one item of type -4 gives view type -4. Two items give 0 whatever their types, and
     * so does a single item with type 0 or above. Loading gives -7 even for a non-empty list.
     */
    fun setResults(list: List<ResultAction>, loading: Boolean) {
        items = list
        viewType = if (loading) {
            LOADING_TYPE
        } else if (list.size == 1 && items[0].type < 0) {
            items[0].type
        } else {
            0
        }
        this.notifyDataSetChanged()
    }

    /**
     * Values below 1 are raised to 1 at bind time.
     */
    fun setMaxLines(lines: Int) {
        maxLines = lines
    }

    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    override fun getItemCount(): Int {
        if (viewType == LOADING_TYPE) {
            return 1
        }
        return items.size
    }

    /**
     * Position is ignored; onCreateViewHolder and onBindViewHolder both key on this one shared
     * type.
     */
    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    override fun onBindViewHolder(holder: ResultViewHolder, position: Int) {
        if (viewType == LOADING_TYPE) {
            return
        }
        if (viewType == -2) {
            if (viewType == -2 && holder is ViewExpandHolder) {
                holder.valueText.text = items[position].content
                // When expanded is true, the text is clamped to maxLines with an ellipsis and the
                // control is shown. Otherwise up to 9999 lines show and the control is hidden.
                if (expanded) {
                    if (maxLines < 1) {
                        maxLines = 1
                    }
                    holder.valueText.maxLines = maxLines
                    holder.valueText.ellipsize = TextUtils.TruncateAt.END
                    holder.expandView.visibility = View.VISIBLE
                } else {
                    holder.valueText.maxLines = 9999
                    holder.valueText.ellipsize = TextUtils.TruncateAt.END
                    holder.expandView.visibility = View.GONE
                }
                // A click runs collapse, which clears expanded and so rebinds with the full text.
                holder.expandView.setOnClickListener(::onCollapseClick)

                //这里要把链接都做好
                try {
                    val text = holder.valueText.text
                    // Only text that already carries spans, such as URLSpans from an autolink
                    // layout, is rewritten.
                    if (text is Spannable) {
                        val urls = text.getSpans(0, text.length, URLSpan::class.java)
                        val spb = SpannableStringBuilder(text)
                        // All spans are dropped from the copy, so only the re-added LinkSpan
                        // objects remain, each at its original start and end.
                        spb.clearSpans()
                        for (span in urls) {
                            val url = span.url
                            spb.setSpan(LinkSpan(url, callback), text.getSpanStart(span), text.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                        }
                        holder.valueText.text = spb
                    }
                } catch (e: Exception) {
                    // On failure the text keeps its original spans.
                    e.printStackTrace()
                }
            }
        } else {
            if (viewType == 0) {
                //多个TextPair
                if (holder is TextPairViewHolder) {
                    holder.name.setText(items[position].type)
                    holder.value.setText(items[position].content)
                }
            } else if (holder is TextPairViewHolder) {
                holder.value.setText(items[position].content)
                val extraText: String? = extraText
                // The label is only ever made visible here, so it keeps its layout state when
                // extraText is null or empty.
                if (extraText != null && extraText.isNotEmpty()) {
                    holder.name.visibility = View.VISIBLE
                    holder.name.setText(extraText)
                }
                if (-4 == viewType) {
                    //url支持点击
                    holder.value.setOnClickListener(::onActionClick)
                }
            }
        }
    }

    private fun onCollapseClick(v: View) {
        collapse()
    }

    /**
     * Reports the tap with a null url, not the displayed value.
     */
    private fun onActionClick(v: View) {
        if (callback != null)
            callback!!.onLinkClick(null)
    }
}
