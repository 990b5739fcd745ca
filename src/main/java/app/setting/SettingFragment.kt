/*
 * Shows the settings screen as a ListView of SettingItem rows. onResume rebuilds every row from
 * the stored settings and from purchase, ad and consent state, then notifies the adapter that
 * initViews attached to the same list. A tap is dispatched on the row's type. It either flips a
 * row's checked flag and writes it to the stored settings, or it opens a dialog or another screen,
 * and most handlers record a click event. After every tap the adapter is notified, so the rows
 * redraw from the updated SettingItem fields.
 */
package app.setting

import android.content.DialogInterface
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import app.base.BaseFragment
import app.common2.EventTracker
import app.common2.EventTracker.ClickEvent
import app.common2.FeedbackSender
import app.common2.LanguageHelper
import app.common2.RateUsDialog
import app.config.SearchEngines
import app.debug.DebugConfig
import email.EmailHelper
import app.log.Logger
import app.setting.SettingItem.ItemType
import state.AdStatus
import prefs.ThemeState as AppSettings
import state.ConsentStatus2
import app.state.PurchaseManager
import app.ui2.AppVersion
import com.simple.app.qrcodeqr.barcode.R
import com.simple.app.qrcodeqr.barcode.page.setting.FAQrQRsimpleActivity
import com.simple.app.qrcodeqr.barcode.util.debug.DebugQRsimpleActivity

class SettingFragment : BaseFragment(), AdapterView.OnItemClickListener {

    private var settingList: ListView? = null
    private var adapter: SettingListAdapter? = null

    /**
     * Handed to the adapter in initViews; buildItems clears and refills this same list instead of
     * creating a new one, so the list must not be reassigned.
     */
    private val items = ArrayList<SettingItem>()

    /**
     * Built once per fragment instance and reused on every rebuild, so the value set in initViews
     * survives each onResume.
     */
    private var removeAdItem: SettingItem

    init {
        removeAdItem = SettingItem().apply {
            this.type = ItemType.RemoveAd
            viewType = 9
        }
    }

    /**
     * Rebuilds all rows from scratch on each call, reading current values at that moment, so
     * changes made elsewhere appear after the next resume; the order rows are added is the order
     * they are displayed.
     */
    private fun buildItems() {
        items.clear()

        // Remove Ad
        if (!PurchaseManager.isPurchased()) {
            // Listed only while isPurchased() is false; after a purchase the next rebuild leaves
            // the row out.
            items.add(removeAdItem)
        }

        // General settings
        items.add(SettingItem().apply {
            this.type = ItemType.GeneralSetting
            viewType = 5
            title = getString(R.string.general)
        })

        // Beep
        items.add(SettingItem().apply {
            viewType = 2
            this.type = ItemType.Beep
            title = getString(R.string.beep)
            subtitle = getString(R.string.beep_hint)
            backgroundRes = R.drawable.shape_white_top_dp16
            dividerVisible = true
            // checked mirrors the stored value, so the switch starts in the saved state;
            // toggleBeep flips both together.
            checked = AppSettings.beepEnabled
        })
        // Auto Copy
        items.add(SettingItem().apply {
            viewType = 2
            this.type = ItemType.AutoCopy
            title = getString(R.string.auto_copied_to_clipboard)
            backgroundRes = R.drawable.bg_adapter_item
            dividerVisible = true
            checked = AppSettings.autoCopy
        })
        // SearchEngine
        items.add(SettingItem().apply {
            viewType = 7
            this.type = ItemType.SearchEngine
            title = getString(R.string.search_engine)
            value = AppSettings.searchEngine
            backgroundRes = R.drawable.bg_adapter_item
            dividerVisible = true
        })
        // Dark Mode
        items.add(SettingItem().apply {
            viewType = 2
            this.type = ItemType.DarkMode
            title = getString(R.string.dark_mode)
            backgroundRes = R.drawable.bg_adapter_item
            checked = true
            dividerVisible = true
            checked = AppSettings.darkMode
        })
        // Language
        items.add(SettingItem().apply {
            viewType = 7
            this.type = ItemType.Language
            title = getString(R.string.language_options)
            backgroundRes = R.drawable.shape_white_bottom_dp16
            // Falls back to index 0 when the fragment has no context; an index past the end of
            // languages() would throw here.
            val languageIndex = context?.let { LanguageHelper.INSTANCE.getLanguageIndex(it) } ?: 0
            value = SearchEngines.languages()[languageIndex]
        })

        // Help
        items.add(SettingItem().apply {
            // This row has no type, so onItemClick sends taps on it to the empty else branch.
            viewType = 5
            title = getString(R.string.help)
        })
        // FAQ
        items.add(SettingItem().apply {
            viewType = 0
            this.type = ItemType.FAQ
            title = getString(R.string.faq)
            backgroundRes = R.drawable.bg_top_rounded_rect
            dividerVisible = true
        })

        // Rate Us
        if (!AdStatus.isAdFree() && !RateUsDialog.INSTANCE.shouldShowRateDialog(context) && !ConsentStatus2.isConsentGiven()) {
            items.add(SettingItem().apply {
                viewType = 8
                this.type = ItemType.RateUs
                title = getString(R.string.rate_us)
                backgroundRes = R.drawable.bg_adapter_item
                dividerVisible = true
            })
        }

        // Feedback
        items.add(SettingItem().apply {
            viewType = 0
            this.type = ItemType.Feedback
            title = getString(R.string.feedback)
            subtitle = getString(R.string.report_bugs)
            backgroundRes = R.drawable.bg_adapter_item
            dividerVisible = true
        })

        // Privacy policy
        items.add(SettingItem().apply {
            viewType = 0
            this.type = ItemType.Privacy
            title = getString(R.string.ad_privacy_policy)
            backgroundRes = R.drawable.shape_white_bottom_dp16
        })

        // Separator
        items.add(SettingItem().apply {
            // Typeless spacer row; taps on it are ignored by onItemClick.
            viewType = 6
        })
        // Version info
        items.add(SettingItem().apply {
            viewType = 0
            this.type = ItemType.Version
            // The title is the runtime version name, and a tap on this row reaches openDebug.
            title = AppVersion.getVersionName(context)
            backgroundRes = R.drawable.bg_corner
        })

        // Separator
        items.add(SettingItem().apply {
            viewType = 6
        })

        // Skipped while the adapter is null; the filled list is still shown once initViews
        // attaches an adapter to it.
        adapter?.notifyDataSetChanged()
    }

    /**
     * The row is flipped first and then stored, so the row and the saved setting agree;
     * onItemClick then notifies the adapter to redraw the switch.
     */
    private fun toggleBeep(item: SettingItem) {
        item.checked = !item.checked
        AppSettings.beepEnabled = item.checked
        ClickEvent.createClickEventBundle("设置页-Beep: ${item.checked}")
    }

    private fun toggleAutoCopy(item: SettingItem) {
        item.checked = !item.checked
        AppSettings.autoCopy = item.checked
        ClickEvent.createClickEventBundle("设置页-AutoCopy: ${item.checked}")
    }

    private fun toggleDarkMode(view: View?, item: SettingItem) {
        item.checked = !item.checked
        AppSettings.darkMode = item.checked
        if (view != null) {
            // Night mode is applied 200 ms later on the view's queue, after onItemClick's redraw;
            // with a null view the setting is saved but not applied here.
            view.postDelayed({ applyDayNight() }, 200)
        }
        ClickEvent.createClickEventBundle("设置页-DarkMode: ${item.checked}")
    }

    private fun applyDayNight() {
        val nightMode =
            if (AppSettings.darkMode) AppCompatDelegate.MODE_NIGHT_YES
            else AppCompatDelegate.MODE_NIGHT_NO
        // AppCompat applies this default process-wide, and activities already running pick it up,
        // usually by being recreated.
        AppCompatDelegate.setDefaultNightMode(nightMode)
    }

    private fun openDebug() {
        // In non-debuggable builds a tap on the version row does nothing.
        if (DebugConfig.isDebuggable()) {
            (DebugQRsimpleActivity.Companion as DebugQRsimpleActivity.Companion).start(context)
        }
    }

    private fun openFaq() {
        (FAQrQRsimpleActivity.Companion as FAQrQRsimpleActivity.Companion).start(activity, FAQrQRsimpleActivity.IntentFrom.Setting)
        ClickEvent.createClickEventBundle("设置页-FAQ")
    }

    private fun openFeedback() {
        FeedbackSender.sendFeedbackEmail(activity)
        ClickEvent.createClickEventBundle("设置页-Feedback")
    }

    private fun openLanguage() {
        LanguageHelper.INSTANCE.showLanguageDialog(activity)
        ClickEvent.createClickEventBundle("设置页-Language")
    }

    private fun openPrivacyPolicy() {
        // With no context, only the click event is recorded.
        context?.let {
            EmailHelper.sendEmail(it, getString(R.string.ad_privacy_policy),
                ContextCompat.getColor(it, R.color.themeColor),
                "contact@privacy.example"
            )
        }
        ClickEvent.createClickEventBundle("设置页-隐私政策")
    }

    private fun openRateUs() {
        // Skipped when the fragment has no activity; the click event is still recorded.
        activity?.let {
            RateUsDialog.showDialogDefault(RateUsDialog.INSTANCE,
                it,
                false,
                false, null, null, RateUsDialog.RateSource.Setting, null, 92, null
            )
        }
        ClickEvent.createClickEventBundle("设置页-RateUs")
    }

    private fun showSearchEngineDialog(item: SettingItem) {
        try {
            val options = SearchEngines.engines()
            var index: Int = options.indexOf(AppSettings.searchEngine)
            // indexOf returns -1 when the stored engine is not among the options, so the
            // preselection falls back to the first entry, e.g. -1 becomes 0.
            if (index !in options.indices) index = 0
            context?.let {
                // which is the index of the tapped option, and the fragment is passed along so the
                // handler can notify this fragment's adapter.
                AlertDialog.Builder(it).setSingleChoiceItems(options, index) { dialog, which ->
                    onSearchEngineSelected(item, this, dialog, which)
                }.show()
            }
        } catch (e: Exception) {
            // Any failure is logged, and the click event below is still recorded.
            Logger.instance.log(e)
        }
        ClickEvent.createClickEventBundle("设置页-SearchEngine")
    }

    private fun onSearchEngineSelected(
        item: SettingItem,
        fragment: SettingFragment,
        dialog: DialogInterface,
        which: Int
    ) {
        // which indexes a fresh engines() call and assumes the same order the dialog was built
        // with. If it throws, the error is logged and dismiss is never reached, so the dialog
        // stays open.
        try {
            val options = SearchEngines.engines()
            item.value = options[which]
            AppSettings.searchEngine = options[which]
            fragment.adapter?.notifyDataSetChanged()
            dialog.dismiss()
            EventTracker.SearchEngineEvent.createSearchEngineBundle("切换为${AppSettings.searchEngine}")
        } catch (e: Exception) {
            Logger.instance.log(e)
        }
    }

    private fun openRemoveAd(item: SettingItem) {
        PurchaseManager.openPurchase(activity)
    }

    override fun onResume() {
        // Rebuilding on every resume picks up purchases or setting changes made on other screens.
        buildItems()
        super.onResume()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_main_setting
    }

    override fun initViews() {
        // bindView may return null, and the safe calls below then skip attaching the adapter and
        // click listener.
        settingList = bindView(R.id.setting_list) as ListView?
        adapter = SettingListAdapter(context, items)
        settingList?.adapter = adapter
        settingList?.onItemClickListener= this
        setBannerVisible(true)
        // Set here rather than in init because getString needs the fragment to be attached; "50%"
        // fills the resource's format argument.
        removeAdItem.value = getString(R.string.save_percent, "50%")
    }

    override fun initData() {
        applyTopPadding()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        try {
            // A null parent makes this cast throw; the catch below logs it.
            val item = parent?.getItemAtPosition(position) as SettingItem
            // Typeless rows and types without a branch fall to the empty else.
            when (item.type) {
                ItemType.RemoveAd -> openRemoveAd(item)
                ItemType.Beep -> toggleBeep(item)
                ItemType.AutoCopy -> toggleAutoCopy(item)
                ItemType.SearchEngine -> showSearchEngineDialog(item)
                ItemType.DarkMode -> toggleDarkMode(view, item)
                ItemType.Language -> openLanguage()
                ItemType.FAQ -> openFaq()
                ItemType.RateUs -> openRateUs()
                ItemType.Feedback -> openFeedback()
                ItemType.Privacy -> openPrivacyPolicy()
                ItemType.Version -> openDebug()
                else -> {}
            }
            // Runs after every handled tap so toggled switches and changed values redraw.
            adapter?.notifyDataSetChanged()
        } catch (e: Exception) {
            Logger.instance.log(e)
        }
    }
}
