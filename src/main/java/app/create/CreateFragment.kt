/*
 * Builds the QR-creation home screen as a RecyclerView grid driven by one mutable list of typed
 * items, where each item's type number picks its layout, its span width and its spacing. initData
 * attaches the spacing decoration, the adapter and a span lookup, and all three read the same type
 * numbers 0 to 4. Each time the fragment is shown, the clipboard is read; if its text changed,
 * slot 1 is replaced by a new clipboard banner and only that row is redrawn. Tapping a row opens a
 * creator, history or result screen, shows a dialog or sends feedback, and most taps also record a
 * click event.
 */
package app.create

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.common2.EventTracker
import app.common2.FeedbackSender
import app.dialog.ShareStepsDialogs
import qrmodel.TextModel as QrModel
import app.ui2.ClipboardUtils
import app.ui2.ToastHelper
import com.simple.app.qrcodeqr.barcode.R
import com.simple.app.qrcodeqr.barcode.page.create.kind.CalendarCreatorQRsimpleActivity
import com.simple.app.qrcodeqr.barcode.page.create.kind.ContactsCreatorQRsimpleActivity
import com.simple.app.qrcodeqr.barcode.page.create.kind.EmailCreatorQRsimpleActivity
import com.simple.app.qrcodeqr.barcode.page.create.kind.FacebookCreatorQRsimpleActivity
import com.simple.app.qrcodeqr.barcode.page.create.kind.InstagramCreatorQRsimpleActivity
import com.simple.app.qrcodeqr.barcode.page.create.kind.MecardCreatorQRsimpleActivity
import com.simple.app.qrcodeqr.barcode.page.create.kind.PaypalCreatorQRsimpleActivity
import com.simple.app.qrcodeqr.barcode.page.create.kind.SmsCreatorQRsimpleActivity
import com.simple.app.qrcodeqr.barcode.page.create.kind.SpotifyCreatorQRsimpleActivity
import com.simple.app.qrcodeqr.barcode.page.create.kind.TelCreatorQRsimpleActivity
import com.simple.app.qrcodeqr.barcode.page.create.kind.TextCreatorQRsimpleActivity
import com.simple.app.qrcodeqr.barcode.page.create.kind.TwitterCreatorQRsimpleActivity
import com.simple.app.qrcodeqr.barcode.page.create.kind.ViberCreatorQRsimpleActivity
import com.simple.app.qrcodeqr.barcode.page.create.kind.WebsiteCreatorQRsimpleActivity
import com.simple.app.qrcodeqr.barcode.page.create.kind.WhatsappCreatorQRsimpleActivity
import com.simple.app.qrcodeqr.barcode.page.create.kind.WifiCreatorQRsimpleActivity
import com.simple.app.qrcodeqr.barcode.page.create.kind.YoutubeCreatorQRsimpleActivity
import com.simple.app.qrcodeqr.barcode.page.history.create.CreateHistoryQRsimpleActivity
import com.simple.app.qrcodeqr.barcode.page.result.CreateResultQRsimpleActivity

class CreateFragment : BaseFragment() {

    /**
     * Bound in initViews; initData uses it, so initViews has to run first for the adapter and span
     * lookup to attach.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Last clipboard text shown in the banner, used to skip redundant refreshes. Because it starts
     * empty, an empty clipboard never triggers an update; reading "abc" on two shows in a row
     * redraws row 1 only the first time.
     */
    private var clipboardText: String = ""

    /**
     * Order matters: the adapter and span lookup receive this same list instance, and onShown
     * overwrites index 1, so the clipboard banner must stay at position 1. The boolean on each
     * IconGridItem is the tint flag later passed to setTinted.
     */
    var items = mutableListOf<TypedItem>(
        HistoryItem.instance,
        ClipboardBannerItem(),
        IconGridItem(R.drawable.svg_link, R.string.website, true),
        IconGridItem(R.drawable.svg_wifi, R.string.wifi, true),
        IconGridItem(R.drawable.svg_text, R.string.text, false),
        IconGridItem(R.drawable.svg_contact, R.string.contact, true),
        IconGridItem(R.drawable.svg_tel, R.string.result_tel, true),
        IconGridItem(R.drawable.svg_email_30, R.string.result_email_address, true),
        IconGridItem(R.drawable.svg_sms, R.string.sms, true),
        IconGridItem(R.drawable.svg_calendar, R.string.calendar, true),
        IconGridItem(R.drawable.svg_mecard, R.string.mycard, true),
        IconGridItem(R.drawable.png_facebook, R.string.facebook, false),
        IconGridItem(R.drawable.png_ins, R.string.instagram, false),
        IconGridItem(R.drawable.svg_whatsapp, R.string.whatsapp, false),
        IconGridItem(R.drawable.svg_youtube, R.string.youtube, false),
        IconGridItem(R.drawable.svg_twitter, R.string.twitter, false),
        IconGridItem(R.drawable.svg_spotify, R.string.spotify, false),
        IconGridItem(R.drawable.png_paypal, R.string.paypal, false),
        IconGridItem(R.drawable.svg_viber, R.string.viber, false),
        ShareItem.instance,
        FeedbackItem.instance
    )
        /**
         * Only the reference is private to write; callers can still change the list's contents,
         * which the adapter would see without being notified.
         */
        private set

    override fun getLayoutResId() = R.layout.fragment_main_create

    override fun initViews() {
        // The result is cast to a nullable RecyclerView, so a missing view leaves the field null.
        recyclerView = bindView(R.id.recyclerView) as RecyclerView?
    }

    /**
     * Runs after initViews and wires decoration, adapter and span sizes onto the same items list,
     * so positions agree across all three.
     */
    override fun initData() {
        recyclerView?.addItemDecoration(SpacingDecoration())
        recyclerView?.adapter = CreatorAdapter(items)
        (recyclerView?.layoutManager as GridLayoutManager).spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                // Reads the fragment's items directly rather than the adapter; type 3 yields 1
                // span and every other type yields 3, e.g. a row of three grid icons, then the
                // share banner alone on its row.
                override fun getSpanSize(position: Int): Int {
                    // grid items take one of three columns, everything else spans the full row
                    return when (items[position].type) {
                        3 -> 1
                        else -> 3
                    }
                }
            }

        applyTopPadding()
    }

    override fun onShown() {
        super.onShown()
        // With no attached activity the clipboard is not read and the banner keeps its previous
        // text.
        activity?.let {
            ClipboardUtils.readClipboard(it, object : ClipboardUtils.ClipResultCallback {
                override fun onResult(clipText: String?) {
                    // A null result leaves the banner unchanged rather than clearing it.
                    if (null == clipText) return

                    if (clipboardText != clipText) {
                        clipboardText = clipText
                        // A fresh ClipboardBannerItem replaces the old one instead of mutating it,
                        // so the click listener bound later captures the new description.
                        items[1] = ClipboardBannerItem(clipboardText)
                        // Rebinds only row 1, which rereads the description and re-evaluates its
                        // visibility and click behaviour.
                        recyclerView?.adapter?.notifyItemChanged(1)
                    }
                }

            })
        }
    }

    /**
     * Stateless decoration that sets per-row margins by view type; the type numbers match those in
     * onCreateViewHolder and the span lookup.
     */
    class SpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // The adapter position is used only to ask the adapter for this view's type.
            val itemPos = parent.getChildAdapterPosition(view)

            // Without an attached adapter the method returns before any offset is set.
            val itemType = parent.adapter?.getItemViewType(itemPos) ?: return

            val resources = view.context.resources

            when (itemType) {
                //large banner
                0 -> {
                    // Type 0 gets the same 15dp margin on all four sides.
                    val px15 = resources.getDimensionPixelSize(R.dimen.dp_15)
                    outRect.top = px15
                    outRect.right = px15
                    outRect.left = px15
                    outRect.bottom = px15
                }
                //clipboard banner
                1 -> {
                    // Left copies right so both side margins are equal; there is no top offset, so
                    // this row sits directly under the banner above it.
                    outRect.right = resources.getDimensionPixelSize(R.dimen.dp_15)
                    outRect.left = outRect.right
                    outRect.bottom = resources.getDimensionPixelSize(R.dimen.dp_12)
                }
                //Grid
                3 -> {
                    // Grid cells only get vertical spacing; any horizontal gap comes from the grid
                    // item layout itself.
                    outRect.top = resources.getDimensionPixelSize(R.dimen.dp_12)
                    outRect.bottom = resources.getDimensionPixelSize(R.dimen.dp_12)
                }
                //Share
                2 -> {
                    // Share row: thin 2dp top, wider 22dp bottom, 15dp on each side.
                    outRect.right = resources.getDimensionPixelSize(R.dimen.dp_15)
                    outRect.left = outRect.right
                    outRect.top = resources.getDimensionPixelSize(R.dimen.dp_2)
                    outRect.bottom = resources.getDimensionPixelSize(R.dimen.dp_22)
                }
                //Feedback
                4 -> {
                    // Feedback row: 15dp on each side and 11dp below, with no top offset. Types
                    // outside 0 to 4 get no offsets here.
                    outRect.right = resources.getDimensionPixelSize(R.dimen.dp_15)
                    outRect.left = outRect.right
                    outRect.bottom = resources.getDimensionPixelSize(R.dimen.dp_11)
                }
            }
        }
    }

    /**
     * Inner so its click listeners can use the fragment's context, activity and getString.
     */
    inner class CreatorAdapter(private val items: List<TypedItem>) :
        RecyclerView.Adapter<BaseViewHolder>() {

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): BaseViewHolder {
            // viewType comes from getItemViewType; each value picks one layout, and any value
            // other than 0 to 4 throws IllegalArgumentException.
            return when (viewType) {
                0 -> SimpleItemViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_adapter_creator_banner_item, parent, false)
                )
                1 -> DescriptionItemViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_adapter_creator_banner_clipboard, parent, false)
                )
                2 -> CompactItemViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_adapter_creator_banner_share, parent, false)
                )
                3 -> IconViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_adapter_creator_grid_item, parent, false)
                )
                4 -> FeedbackViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_adapter_creator_feedback_item, parent, false)
                )
                else -> throw IllegalArgumentException("Illegal item view type!")
            }
        }

        /**
         * Binding switches on the item's class rather than its view type, so each class must
         * report the type whose layout has the views looked up here, such as ivIcon and tvTitle.
         * Each bind installs a new click listener, replacing the one from the holder's previous
         * item.
         */
        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            val item = items[position]

            when (item) {
                is HistoryItem -> {
                    holder.itemView.findViewById<ImageView>(R.id.ivIcon)
                        .setImageResource(item.iconRes)
                    holder.itemView.findViewById<TextView>(R.id.tvTitle)
                        .setText(item.titleRes)
                    // Opens the creation history screen and records the history click event.
                    holder.itemView.setOnClickListener {
                        CreateHistoryQRsimpleActivity.start(context)
                        // 埋点：创建页-历史
                        EventTracker.ClickEvent.createClickEventBundle("创建页-历史")
                    }
                }
                is ClipboardBannerItem -> {
                    holder.itemView.findViewById<ImageView>(R.id.ivIcon)
                        .setImageResource(item.iconRes)
                    holder.itemView.findViewById<TextView>(R.id.tvTitle)
                        .setText(item.titleRes)
                    // The description holds the clipboard text set in onShown; it is empty until a
                    // non-empty clipboard has been read.
                    val tvDesc = holder.itemView.findViewById<TextView>(R.id.tvDesc)
                    tvDesc.text = item.description

                    // Whitespace counts as empty: a clipboard of "   " hides the description line,
                    // and a tap then shows the no-content toast.
                    if (item.description.trim().isEmpty())
                        tvDesc.visibility = View.GONE
                    else
                        tvDesc.visibility = View.VISIBLE

                    holder.itemView.setOnClickListener {
                        // Checked again at tap time against the item captured during this bind.
                        if (item.description.trim().isNotEmpty()) {
                            // The model's text is set and build() is called before the result
                            // screen receives it.
                            var qrModel = QrModel(item.description)
                            qrModel.text = item.description
                            qrModel.build()
                            // CreateFrom.Clipboard tells the result screen that the code came from
                            // the clipboard banner.
                            CreateResultQRsimpleActivity.start(
                                context, qrModel,
                                CreateResultQRsimpleActivity.CreateFrom.Clipboard
                            )
                            // 埋点：创建页-粘贴板
                            EventTracker.ClickEvent.createClickEventBundle("创建页-粘贴板")
                        } else {
                            // Toast for an empty or whitespace-only clipboard; no screen is opened
                            // and no event is recorded.
                            ToastHelper.showToast(
                                activity,
                                getString(R.string.no_content_in_clipboard)
                            )
                        }
                    }
                }
                is ShareItem -> {
                    holder.itemView.findViewById<ImageView>(R.id.ivIcon)
                        .setImageResource(item.iconRes)
                    holder.itemView.findViewById<TextView>(R.id.tvTitle)
                        .setText(item.titleRes)

                    holder.itemView.setOnClickListener {
                        // Shows the share-steps dialog on the current activity, then records its
                        // event.
                        ShareStepsDialogs.showShareStepsDialog(activity)
                        EventTracker.ClickEvent.createClickEventBundle("创建页-分享提示")
                    }
                }
                is IconGridItem -> {
                    // Grid items carry icon and title resource ids directly, unlike the banner
                    // items' iconRes and titleRes.
                    holder.itemView.findViewById<ImageView>(R.id.ivIcon)
                        .setImageResource(item.icon)
                    holder.itemView.findViewById<TextView>(R.id.tvTitle)
                        .setText(item.title)

                    (holder as? IconViewHolder)?.apply {
                        // as? gives null for any holder that is not an IconViewHolder, and then
                        // tinting is skipped.
                        setTinted(item.isNeedTint)
                    }

                    holder.itemView.setOnClickListener {
                        // Dispatch is keyed on the title string resource, so each grid title must
                        // be unique and appear among these branches. Each matched branch launches
                        // its creator screen and yields the event name; a title with no branch
                        // yields null, so the tap opens nothing and records nothing.
                        var eventName: String? = when (item.title) {
                            R.string.calendar -> {
                                CalendarCreatorQRsimpleActivity.LAUNCHER.start(context)
                                "创建页-Calendar"
                            }
                            R.string.contact -> {
                                ContactsCreatorQRsimpleActivity.LAUNCHER.start(context)
                                "创建页-Contact"
                            }
                            R.string.facebook -> {
                                FacebookCreatorQRsimpleActivity.LAUNCHER.start(context)
                                "创建页-Facebook"
                            }
                            R.string.instagram -> {
                                InstagramCreatorQRsimpleActivity.LAUNCHER.start(context)
                                "创建页-Instagram"
                            }
                            R.string.mycard -> {
                                MecardCreatorQRsimpleActivity.INSTANCE.start(context)
                                "创建页-MeCard"
                            }
                            R.string.paypal -> {
                                PaypalCreatorQRsimpleActivity.INSTANCE.start(context)
                                "创建页-Paypal"
                            }
                            R.string.result_email_address -> {
                                EmailCreatorQRsimpleActivity.LAUNCHER.start(context)
                                "创建页-Email"
                            }
                            R.string.result_tel -> {
                                TelCreatorQRsimpleActivity.INSTANCE.start(context)
                                "创建页-Tel"
                            }
                            R.string.sms -> {
                                SmsCreatorQRsimpleActivity.INSTANCE.start(context)
                                "创建页-Sms"
                            }
                            R.string.spotify -> {
                                SpotifyCreatorQRsimpleActivity.INSTANCE.start(context)
                                "创建页-Spotify"
                            }
                            R.string.text -> {
                                TextCreatorQRsimpleActivity.start(context)
                                "创建页-Text"
                            }
                            R.string.twitter -> {
                                TwitterCreatorQRsimpleActivity.start(context)
                                "创建页-Twitter"
                            }
                            R.string.viber -> {
                                ViberCreatorQRsimpleActivity.start(context)
                                "创建页-Viber"
                            }
                            R.string.website -> {
                                WebsiteCreatorQRsimpleActivity.start(context)
                                "创建页-WebSite"
                            }
                            R.string.whatsapp -> {
                                WhatsappCreatorQRsimpleActivity.start(context)
                                "创建页-WhatsApp"
                            }
                            R.string.wifi -> {
                                WifiCreatorQRsimpleActivity.INSTANCE.start(context)
                                "创建页-Wifi"
                            }
                            R.string.youtube -> {
                                YoutubeCreatorQRsimpleActivity.INSTANCE.start(context)
                                "创建页-Youtube"
                            }
                            else -> null
                        }
                        // Records the click only when a branch matched.
                        eventName?.apply {
                            EventTracker.ClickEvent.createClickEventBundle(this)
                        }
                    }
                }
                is FeedbackItem -> {
                    // Nothing is bound from the item, so the feedback layout shows its own fixed
                    // content; a tap sends the feedback email and records the event.
                    holder.itemView.setOnClickListener {
                        FeedbackSender.sendFeedbackEmail(activity)
                        EventTracker.ClickEvent.createClickEventBundle("创建页-Feedback")
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            // Counts the list given to the adapter, which is the fragment's items list, so a
            // replacement at index 1 keeps the count unchanged.
            return items.size
        }

        override fun getItemViewType(position: Int): Int {
            // Delegates to the item's own type, the number that both onCreateViewHolder and
            // SpacingDecoration switch on.
            return items[position].type
        }

    }

}
