/*
 * Shows an explanation screen for the camera permission and re-checks that permission each time
 * the fragment resumes. If the permission is granted, the host activity switches to the camera
 * scan tab. If it is still denied, the texts and the button are set up for one of two cases.
 * Normally the button asks the activity to request the permission again. If the permission is
 * permanently denied, three step hints appear and the button opens the app settings. Every view
 * update uses a safe call, so a view that was not found is skipped.
 */
package app.permission

import android.Manifest
import android.view.View
import android.widget.TextView
import app.base.BaseFragment
import app.ui2.ShareHelper
import com.simple.app.qrcodeqr.barcode.R
import com.simple.app.qrcodeqr.barcode.page.MainQRsimpleActivity
import com.hjq.permissions.XXPermissions

class NoPermissionFragment : BaseFragment() {

    private var titleView: TextView? = null
    private var explainView: TextView? = null
    private var stepView1: TextView? = null
    private var stepView2: TextView? = null
    private var stepView3: TextView? = null

    private var btnAllow: TextView? = null

    override fun getLayoutResId(): Int = R.layout.fragment_no_permission

    override fun initViews() {
        titleView = bindView(R.id.tv_title) as TextView?
        explainView = bindView(R.id.tv_explain) as TextView?
        stepView1 = bindView(R.id.tv_step_1) as TextView?
        stepView2 = bindView(R.id.tv_step_2) as TextView?
        stepView3 = bindView(R.id.tv_step_3) as TextView?
        btnAllow = bindView(R.id.tv_allow) as TextView?
    }

    override fun initData() {

    }

    /**
     * This runs again when the user comes back from the permission dialog or the settings screen,
     * so a change made there is picked up.
     */
    override fun onResume() {
        super.onResume()

        if (XXPermissions.isGranted(context, Manifest.permission.CAMERA)) {
            // Permission granted
            val act = activity
            // Only this activity type can switch tabs; under any other host nothing happens.
            if (act is MainQRsimpleActivity) {
                act.selectTab(MainQRsimpleActivity.TabType.CameraScan)
            }
        } else {
            // Still denied
            val act = activity
            // After a permanent denial, a new request would not show the system dialog, so the
            // button leads to settings instead.
            if (XXPermissions.isPermanentDenied(act, Manifest.permission.CAMERA)) {
                // Guide the user to the system settings
                titleView?.text = getString(R.string.permission_required)
                explainView?.text = getString(R.string.camera_permission_des)
                stepView1?.text = getString(R.string.required_permission_1)
                stepView2?.text = getString(R.string.required_permission_2)
                stepView3?.text = getString(R.string.required_permission_turn_on_camera)
                stepView1?.visibility = View.VISIBLE
                stepView2?.visibility = View.VISIBLE
                stepView3?.visibility = View.VISIBLE
                btnAllow?.text = getString(R.string.open_settings)
                // The click listener is replaced on every resume, so the button always matches the
                // latest permission state.
                btnAllow?.setOnClickListener { deniedPermission() }
            } else {
                titleView?.text = getString(R.string.why_need_permissions)
                explainView?.text = getString(R.string.camera_permission_des)
                stepView1?.visibility = View.GONE
                stepView2?.visibility = View.GONE
                stepView3?.visibility = View.GONE
                btnAllow?.text = getString(R.string.allow)
                btnAllow?.setOnClickListener { requestPermission() }
            }
        }
    }

    private fun requestPermission() {
        val act = activity
        if (act is MainQRsimpleActivity) {
            act.requestCameraPermission()
        }
    }

    /**
     * Does nothing if the fragment is no longer attached to an activity.
     */
    private fun deniedPermission() {
        val act = activity
        if (act != null) {
            ShareHelper.openAppSettings(act)
        }
    }
}
