/*
 * Decides, from a stored JSON update record and a postpone counter, whether to show an "update
 * available" dialog, and records the user's answer. checkUpdate reads both values from
 * ServerConfig, requires type 1 or 3 and an update_ver above the saved version, then calls
 * showUpdateDialog. The dialog's buttons write back the saved version and the counter, and these
 * gate later checks: accepting suppresses that version, while "later" restarts the countdown.
 */
package update;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import apputil.PackageUtils;
import app.ui2.PackageChecker;

import crash.ErrorReporter;

import org.json.JSONObject;

import config.ServerConfig;

import updateres.UpdateStrings;
import updateres.UpdateStyles;

public class UpdatePrompt {

    private void showUpdateDialog(Context context, final String marketUrl, String title, String message, final int updateVersion, boolean useAlternateTheme) {
        try {
            // The flag only chooses which of the two UpdateStyles themes the builder uses.
            AlertDialog.Builder builder = new AlertDialog.Builder(context, useAlternateTheme ? UpdateStyles.alternateDialogTheme : UpdateStyles.defaultDialogTheme);
            if (TextUtils.isEmpty(title)) {
                builder.setTitle(UpdateStrings.dialogTitle);
            } else {
                builder.setTitle(title);
            }
            builder.setMessage(message);
            builder.setPositiveButton(UpdateStrings.updateNow, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int which) {
                    // Saving the version makes later checks skip this update_ver and any lower
                    // one; the counter is then reset to 0.
                    ServerConfig.saveUpdateVersion(context, updateVersion);
                    PackageUtils.openMarket(context, marketUrl);
                    ServerConfig.saveUpdateLaterCount(context, 0);
                }
            });
            builder.setNegativeButton(UpdateStrings.later, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int which) {
                    // Setting 1 rather than 0 starts the countdown, and the prompt is reconsidered
                    // once checkUpdate has advanced the counter to 6.
                    ServerConfig.saveUpdateLaterCount(context, 1);
                    dialogInterface.dismiss();
                }
            });
            Dialog dialog = builder.create();
            // Touches outside the dialog do not dismiss it, so the user has to choose a button.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            ErrorReporter.getInstance().report(context, e);
        }
    }

    public void checkUpdate(Context context, boolean useAlternateTheme) {
        // The prompt is only considered when the postpone counter is 0 or 6; otherwise the counter advances until 7.
        int updateLaterCount = ServerConfig.getUpdateLaterCount(context);
        // Trace: after "Later" stores 1, the next five checks raise it through 2 to 6, and the
        // check after that may prompt again. If no dialog is shown then, the counter stays at 6
        // and every later check reconsiders it.
        if (updateLaterCount == 0 || updateLaterCount == 6) {
            String updateinfoCode = ServerConfig.getUpdateinfoCode(context);
            // A null or empty stored record means no prompt, and the counter is left unchanged.
            if (updateinfoCode != null && !updateinfoCode.equals("")) {
                try {
                    JSONObject jSONObject = new JSONObject(updateinfoCode);
                    // Below API 30, nothing is shown when the referenced package is already installed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || !PackageChecker.isPackageInstalled(context, jSONObject.getString("package"))) {
                        // Only types 1 and 3 lead to a dialog; a missing "type" or "update_ver"
                        // key throws and is reported by the catch below.
                        int type = jSONObject.getInt("type");
                        if (type == 1 || type == 3) {
                            int updateVersion = jSONObject.getInt("update_ver");
                            // Example: with saved version 5, an update_ver of 5 or lower returns
                            // without a dialog, and 6 continues.
                            if (updateVersion <= ServerConfig.getUpdateVersion(context)) {
                                return;
                            }
                            // optString gives an empty string for absent keys; an empty title
                            // falls back to the default title in showUpdateDialog.
                            String marketUrl = jSONObject.optString("url_market");
                            String info = jSONObject.optString("info");
                            String title = jSONObject.optString("title");
                            showUpdateDialog(context, marketUrl, title, info, updateVersion, useAlternateTheme);
                        }
                    }
                } catch (Throwable e) {
                    ErrorReporter.getInstance().report(context, e);
                }
            }
        } else if (updateLaterCount < 7) {
            // Counts 1 to 5, and any negative count, step up by one per check; counts of 7 or more
            // leave everything unchanged, so no prompt is ever considered again.
            ServerConfig.saveUpdateLaterCount(context, updateLaterCount + 1);
        }
    }
}
