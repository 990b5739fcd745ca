/*
 * Shows a feedback form where the user picks reasons, types a message and attaches photos, then
 * passes the text, recipient, subject and attachment URIs to FeedbackSender. Settings come first
 * from the static config stored by launch or configure, and otherwise from the intent extras that
 * launch also writes. attachBaseContext reads the same config to apply its locale before onCreate
 * runs. onCreate binds views, wires listeners and builds both adapters, so they exist when
 * onRestoreInstanceState later refills and notifies them. Photos arrive from the camera or gallery
 * launchers through addPhoto, and cache files whose names start with feedback_ are deleted on a
 * background thread in onDestroy.
 */
package com.alvatia.feedback

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bottomsheet.CameraHelper
import app.bottomsheet.PhotoPickerDialog
import com.google.android.flexbox.FlexboxLayoutManager
import core.Config
import core.LayoutIds
import core.StringIds
import core.StyleIds
import core.ViewIds
import java.io.File
import mail.FeedbackSender
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import photos.ItemType
import photos.PhotoAdapter
import photos.PhotoItem
import app.feedback.FeedbackReasonAdapter
import app.feedback.FeedbackReasonItem

/**
 * Màn hình gửi feedback: chọn lý do, nhập nội dung và đính kèm ảnh.
 */
@SuppressLint("NotifyDataSetChanged")
open class FeedbackActivity : AppCompatActivity(),
    PhotoAdapter.AdapterListener {

    // ── Config ────────────────────────────────────────────────────────────

    private var subject: String? = null
    private var email: String? = null
    /**
     * Files supplied by the caller. submitFeedback appends photo URIs to a fresh copy on each
     * send, so this list keeps the same contents however often the user submits.
     */
    private var fileList: ArrayList<Uri>? = null
    /**
     * FileProvider authority used for both camera and gallery URIs; while it is null, neither
     * picker adds a photo.
     */
    private var authority: String? = null

    // ── Views ─────────────────────────────────────────────────────────────

    open var iconView: ImageView? = null
    open var reasonList: RecyclerView? = null
    open var warningView: View? = null
    open var contentInput: EditText? = null
    open var photoList: RecyclerView? = null
    open var submitButton: TextView? = null

    // ── Adapters ──────────────────────────────────────────────────────────

    open var reasonAdapter: FeedbackReasonAdapter? = null
    open var photoAdapter: PhotoAdapter? = null

    // ── Data ──────────────────────────────────────────────────────────────

    open var reasonItems: ArrayList<FeedbackReasonItem> = ArrayList<FeedbackReasonItem>()
    /**
     * Never reassigned, only changed in place by add, removeAt, clear and addAll, so one notify
     * after each change refreshes the list shown.
     */
    open var photoItems = ArrayList<PhotoItem>()

    // ── Media picker ──────────────────────────────────────────────────────

    open var cameraUri: Uri? = null

    // ── Activity Result Launchers ─────────────────────────────────────────

    open val cameraLauncher: ActivityResultLauncher<Uri> = registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { success ->
        if (success) {
            addPhoto(cameraUri)
        }
    }

    /**
     * GetContent returns a content URI, or null on cancel. It is resolved to a file path through
     * FeedbackFileProvider and rewrapped as a FileProvider URI under this activity's authority; if
     * no path is found or the authority is null, nothing is added.
     */
    open val galleryLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri ->
        val path =
            FeedbackFileProvider.getPathFromUri(this, uri)?.let { path ->
                File(path)
            }
        if (path != null) {
            authority?.let { authority ->
                addPhoto(
                    FileProvider.getUriForFile(
                        this,
                        authority,
                        path
                    )
                )
            }
        }
    }

    // ── Lifecycle ─────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it applies to everything inflated afterwards.
        setTheme(StyleIds.theme)
        super.onCreate(savedInstanceState)

        // The stored config wins, and the intent extras are read only when it is null, for example
        // after the process was recreated and the companion field started out empty again.
        config?.let {
            subject = it.subject
            email = it.email
            fileList = it.fileList
            authority = it.authority
        } ?: run {
            // Any exception here is only logged. Fields read before the failing line keep their
            // values, and later ones stay null. An absent subject or email stays null, and an
            // absent file list becomes an empty one, so the authority is still read.
            try {
                subject = intent.getStringExtra("subject")
                email = intent.getStringExtra("email")
                fileList = intent.getParcelableArrayListExtra<Uri>("fileList") ?: ArrayList()
                authority = intent?.getStringExtra("authority")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        setContentView(LayoutIds.feedback)

        // Order matters: views must exist before listeners attach to them, and setupReasons
        // creates reasonItems before its adapter is built.
        bindViews()
        setupListeners()
        setupReasons()
        setupPhotoList()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Deletion runs off the main thread, and the thread holds this activity until the walk
        // over cacheDir finishes.
        Thread {
            clearCacheFiles()
        }.start()
    }

    /**
     * Runs before onCreate, so the locale can come only from the static config; a null base
     * context is passed on as null.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(
            newBase?.let {
                wrapWithLocale(it)
            }
        )
    }

    /**
     * Changes the resources' own Configuration in place, then builds a context from it. Above API
     * 24 (N) this uses createConfigurationContext; on API 24 and below it uses ThemedContext
     * instead. If anything throws, the unchanged context is returned and the default locale stays.
     */
    private fun wrapWithLocale(context: Context): Context {
        var localeContext = context
        try {
            val baseConfig: Configuration =
                context.resources.configuration
            baseConfig.setLocale(
                config?.locale
            )

            localeContext =
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                    context.createConfigurationContext(baseConfig)
                } else {
                    ThemedContext(
                        context,
                        baseConfig,
                        StyleIds.theme
                    )
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return localeContext
    }

    /**
     * applyOverrideConfiguration copies baseConfiguration over whatever override it receives
     * before passing it on, so a later override cannot undo the chosen locale; a null override is
     * passed through unchanged.
     */
    private class ThemedContext(
        base: Context,
        private val baseConfiguration: Configuration,
        themeId: Int
    ) : ContextThemeWrapper(
        base, themeId
    ) {
        override fun applyOverrideConfiguration(
            overrideConfiguration: Configuration?
        ) {
            overrideConfiguration?.setTo(
                baseConfiguration
            )
            super.applyOverrideConfiguration(
                overrideConfiguration
            )
        }
    }


    /**
     * Each saved part is restored separately, and a bad reason or photo list is logged without
     * stopping the other. Contents are copied into the existing reasonItems and photoItems, so the
     * lists keep their instances and only a notify is needed.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        try {
            val content =
                savedInstanceState.getString(
                    "extra_save_content"
                )
            if (!content.isNullOrEmpty()) {
                contentInput?.setText(
                    content
                )
                // Places the cursor after the last character; a saved text of 12 characters puts
                // it at position 12.
                contentInput?.setSelection(
                    content.length
                )
            }

            val cameraUriString =
                savedInstanceState.getString(
                    "extra_save_camera"
                )
            if (cameraUriString != null) {
                cameraUri = Uri.parse(
                    cameraUriString
                )
            }

            val reasons =
                savedInstanceState.getSerializable(
                    "extra_save_rv_reason"
                )
            if (reasons != null) {
                try {
                    @Suppress(
                        "UNCHECKED_CAST"
                    ) val list =
                        reasons as ArrayList<FeedbackReasonItem>
                    reasonItems.clear()
                    reasonItems.addAll(
                        list
                    )
                    reasonAdapter?.notifyDataSetChanged()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            val photos =
                savedInstanceState.getSerializable(
                    "extra_save_rv_photo"
                )
            if (photos != null) {
                try {
                    @Suppress(
                        "UNCHECKED_CAST"
                    ) val list =
                        photos as ArrayList<PhotoItem>
                    photoItems.clear()
                    photoItems.addAll(
                        list
                    )
                    photoAdapter?.notifyDataSetChanged()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Any exception stops the remaining puts, but values put before it stay in the bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            contentInput?.let { input ->
                outState.putString(
                    "extra_save_content",
                    input.text.toString()
                )
            }
            outState.putString(
                "extra_save_camera",
                cameraUri.toString()
            )
            outState.putSerializable(
                "extra_save_rv_reason",
                reasonItems
            )
            outState.putSerializable(
                "extra_save_rv_photo",
                photoItems
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // ── View Setup ────────────────────────────────────────────────────────

    private fun bindViews() {
        iconView = findViewById(ViewIds.icon)
        reasonList = findViewById(ViewIds.reasons)
        warningView = findViewById(ViewIds.warning)
        contentInput = findViewById(ViewIds.content)
        photoList = findViewById(ViewIds.photos)
        submitButton = findViewById(ViewIds.submit)
    }

    private fun setupListeners() {
        // The top icon acts as a back button.
        iconView?.setOnClickListener {
            onBackPressed()
        }

        contentInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // The typeface is regular when the field is empty and bold once any character is
            // typed, even a space. Submit is enabled only when the trimmed text has at least 6
            // characters: "  hello " trims to 5 and keeps it disabled, "hello!" enables it. A null
            // Editable leaves the button as it was.
            override fun afterTextChanged(s: Editable?) {
                if (s == null || s.isEmpty()) {
                    contentInput?.typeface = Typeface.DEFAULT
                } else {
                    contentInput?.typeface = Typeface.DEFAULT_BOLD
                }

                if (s != null) {
                    val length = s.trim().length
                    submitButton?.isEnabled = length >= 6
                }
            }
        })

        submitButton?.setOnClickListener {
            submitFeedback()
        }
    }

    /**
     * Rebuilt on every onCreate with a fixed order of four reasons; onRestoreInstanceState later
     * replaces the contents with the saved selection.
     */
    private fun setupReasons() {
        val reasons = arrayOf(
            FeedbackReasonItem(
                getString(StringIds.scanNotWorking), false
            ),
            FeedbackReasonItem(
                getString(StringIds.ads), false
            ),
            FeedbackReasonItem(
                getString(StringIds.needMoreInfo), false
            ),
            FeedbackReasonItem(
                getString(StringIds.somethingElse), false
            )
        )
        // reasonItems now refers to this new list, which the adapter below receives.
        reasonItems = arrayListOf(*reasons)

        val layoutManager =
            FlexboxLayoutManager(this)
        layoutManager.setFlexWrap(
            1
        )
        layoutManager.setFlexDirection(
            0
        )
        layoutManager.setAlignItems(
            4
        )
        layoutManager.setJustifyContent(
            0
        )

        // Picking a reason hides the warning that submitFeedback shows when nothing is selected.
        reasonAdapter =
            FeedbackReasonAdapter(reasonItems,
                object :
                    FeedbackReasonAdapter.OnReasonClickListener {
                    override fun onReasonSelected(reason: FeedbackReasonItem) {
                        warningView?.visibility =
                            View.GONE
                    }
                })

        reasonList?.layoutManager = layoutManager
        reasonList?.adapter = reasonAdapter
    }

    private fun setupPhotoList() {
        photoList?.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // This activity is both the context and the listener, receiving onPhotoDelete and
        // onAddPhoto from the adapter.
        photoAdapter = PhotoAdapter(this, photoItems, this)
        photoList?.adapter = photoAdapter
    }

    // ── Submit Feedback ───────────────────────────────────────────────────

    private fun submitFeedback() {
        // Copied to a local so the null check holds for the rest of the method. With no selected
        // reason, the warning is shown and nothing is sent.
        val adapter = reasonAdapter
        if (adapter == null || adapter.selectedItems.isEmpty()) {
            warningView?.visibility =
                View.VISIBLE

            return
        }

        // Tạo nội dung email
        // Lấy danh mục user chọn
        val buffer = StringBuffer(
            contentInput?.text.toString()
        ).apply {
            // Body is the typed text, then a blank line, then one selected reason per line. With
            // text "Bad scan" and the reasons "Ads" and "Need more info" selected, it becomes "Bad
            // scan\n\nAds\nNeed more info".
            append("\n")
            for (
            item in
            adapter.selectedItems) {
                if (item.isSelected) {
                    append("\n")
                    append(
                        item.content
                    )
                }
            }
        }

        // Danh sách photos
        val files = fileList?.let { ArrayList(it) }
        // Only items of type PHOTO are attached; items of any other type in the list are skipped.
        for (
        item in
        photoItems) {
            if (item.itemType === ItemType.PHOTO) {
                // Photo URIs are added to a copy of fileList, which may already hold the files
                // given by the caller, so each send attaches them once. When fileList is null, no
                // photos are attached.
                files?.add(
                    Uri.parse(item.photoUri)
                )
            }
        }

        // Gửi email
        FeedbackSender.send(
            this,
            buffer.toString(),
            email,
            subject,
            files
        )
    }

    private fun clearCacheFiles() {
        // Walks the whole cache directory, but only entries whose names start with feedback_ are
        // removed.
        deleteFeedbackFiles(cacheDir)
    }

    // ── Photo Handling ─────────────────────────────────────────────────────

    private fun addPhoto(uri: Uri?) {
        // The newest photo goes to index 0, so it appears first in the horizontal list; a null URI
        // is ignored.
        uri?.let {
            photoItems.add(
                0, PhotoItem(
                    it.toString(), ItemType.PHOTO
                )
            )
            photoList?.adapter?.notifyDataSetChanged()
        }
    }

    override fun onPhotoDelete(pos: Int) {
        // pos is used directly as an index, so it must be within photoItems.
        photoItems.removeAt(pos)
        photoList?.adapter?.notifyDataSetChanged()
    }

    override fun onAddPhoto() {
        // Camera goes through launchCamera for the permission check; gallery opens the picker
        // directly, limited to image MIME types.
        PhotoPickerDialog.show(this, object : PhotoPickerDialog.PhotoPickerCallback {
            override fun onCameraSelected() {
                launchCamera()
            }

            override fun onGallerySelected() {
                galleryLauncher.launch("image/*")
            }
        })
    }

    fun launchCamera() {
        // Capture starts when the permission is granted or permanently denied.
        // Otherwise a request is made and launchCamera runs again from the callback.
        if (XXPermissions.isGranted(this, android.Manifest.permission.CAMERA) || XXPermissions.isPermanentDenied(this, android.Manifest.permission.CAMERA)) {
            // Without an authority nothing happens. The temp file is created in filesDir with
            // prefix IMG and suffix .jpg, so the feedback_ cleanup of cacheDir does not touch it.
            authority?.let {
                cameraUri = FileProvider.getUriForFile(
                    this, it,
                    File.createTempFile("IMG", ".jpg", filesDir)
                )
                cameraLauncher.launch(cameraUri)
            }
        } else {
            XXPermissions.with(this).permission(android.Manifest.permission.CAMERA).request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, granted: Boolean) {
                    launchCamera()
                }

                // On denial a dialog is shown; when it is dismissed, the request repeats unless
                // the denial is permanent, so a plain denial keeps asking.
                override fun onDenied(permissions: MutableList<String>, permanentlyDenied: Boolean) {
                    CameraHelper.showPermissionDialog(
                        this@FeedbackActivity,
                        permanentlyDenied,
                        object : CameraHelper.Callback {
                            override fun onDismissed() {
                                if (!permanentlyDenied) launchCamera()
                            }
                        }
                    )
                }
            })
        }
    }

    /**
     * Shows the picker dialog and finishes the activity once it is dismissed; a failure to show it
     * is only logged.
     */
    private fun showPickerAndFinishOnDismiss(
    ) {
        try {
            PhotoPickerDialog.showOnDismiss(this,
                DialogInterface.OnDismissListener {
                    finishOnDismiss(
                        it
                    )
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun finishOnDismiss(
        dialog: DialogInterface?
    ) {
        finish()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(
            requestCode,
            resultCode,
            data
        )
        // Other request codes only reach the superclass handler.
        if (requestCode == 1) {
            showPickerAndFinishOnDismiss()
        }
    }

    /**
     * Depth-first: a directory's children are handled before the directory itself, and an entry is
     * deleted only if its own name starts with feedback_. A feedback_ directory is therefore
     * removed only if it ended up empty. With cacheDir holding feedback_a.jpg and
     * sub/feedback_b.txt, both files go and sub stays. A caught exception is logged and the call
     * still returns true.
     */
    @Synchronized
    private fun deleteFeedbackFiles(file: File): Boolean {
        return try {
            if (file.isDirectory) {
                val files = file.listFiles()
                if (files != null) {
                    for (
                    f in
                    files) {
                        if (!deleteFeedbackFiles(
                                f
                            )
                        ) {
                            return false
                        }
                    }
                }
            }

            if (file.name.startsWith(
                    "feedback_"
                )
            ) {
                file.delete()
            }

            true
        } catch (e: Exception) {
            e.printStackTrace()
            true
        }
    }

    // ── Config ────────────────────────────────────────────────────────────

    companion object Launcher {
        /**
         * Static, so it outlives activity instances but not the process; only configure and launch
         * change it, so a later plain start of this activity reuses the last config.
         */
        private var config: Config? = null


        /**
         * Lưu cấu hình dùng cho FeedbackActivity.
         */
        fun configure(config: Config?) {
            // Can be called before starting the activity by other means. Passing null makes
            // onCreate fall back to intent extras and hands a null locale to wrapWithLocale.
            this.config = config
        }

        /**
         * Mở FeedbackActivity với cấu hình đã cho.
         *
         * @param activity Context để bắt đầu
         * @param config Cấu hình
         */
        fun launch(activity: Context, config: Config) {
            // Stores the config and also copies subject, email, authority and files into extras,
            // so onCreate can rebuild them from the intent if the static field is empty. The
            // locale is not part of the extras.
            configure(config)
            val intent =
                Intent(activity, FeedbackActivity::class.java)
            intent.putExtra("subject",
                config.subject)
            intent.putExtra("email",
                config.email)
            intent.putExtra("authority",
                config.authority)
            intent.putParcelableArrayListExtra(
                "fileList",
                config.fileList
            )
            activity.startActivity(intent)
        }
    }
}
