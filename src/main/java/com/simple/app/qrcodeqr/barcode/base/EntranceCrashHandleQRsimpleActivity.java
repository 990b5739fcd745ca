/*
 * Shows a non-cancelable dialog saying the program is corrupted and asking for a reinstall from
 * Google Play. One button opens the app's store page and the other sends feedback, and both then
 * close the activity. onCreate first fills the four text fields from the device language through
 * initLocalizedStrings, then builds the dialog from them, so that order matters: a dialog built
 * first would show empty strings. If the dark-styled dialog throws, it retries with the default
 * style, and if that also throws it falls back to a long toast with only the message.
 * Companion.start is how another activity opens this one.
 */
package com.simple.app.qrcodeqr.barcode.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.simple.app.qrcodeqr.barcode.R;

import app.common2.FeedbackSender;
import app.common2.LanguageHelper;

import java.util.ArrayList;
import java.util.Locale;

public final class EntranceCrashHandleQRsimpleActivity extends AppCompatActivity {
    /**
     * Texts for the dialog title, message and two buttons; they start empty and are overwritten by
     * initLocalizedStrings, which must run before showExitDialog or showToast reads them.
     */
    private String title = "";
    private String message = "";
    private String positiveText = "";
    private String negativeText = "";
    public static final Companion companion = new Companion();

    /**
     * Last-resort notice used when neither dialog style could be shown; it carries only the
     * message text, with no install or feedback action.
     */
    private final void showToast() {
        Toast.makeText(this, this.message, Toast.LENGTH_LONG).show();
    }

    /**
     * Picks texts from the language of LanguageHelper's default locale, lowercased with the JVM
     * default locale. The switch on hashCode() is how a string switch runs: each case holds one
     * two-letter code's hash, e.g. "ar" gives 97*31 + 114 = 3121, and the equals check guards
     * against another string with the same hash. A matched language returns early; every other
     * path breaks out to the English texts at the end.
     */
    private final void initLocalizedStrings() {
        String language = LanguageHelper.INSTANCE.getDefaultLocale(this).getLanguage();
        Locale locale = Locale.getDefault();
        String lowerCase = language.toLowerCase(locale);
        switch (lowerCase.hashCode()) {
            case 3121:
                if (lowerCase.equals("ar")) {
                    this.title = "نصيحه";
                    this.message = "البرنامج تالف، يرجى إعادة تثبيت التطبيق من Google Play.";
                    this.positiveText = "تثبيت";
                    this.negativeText = "الملاحظات";
                    return;
                }
                break;
            case 3148:
                if (lowerCase.equals("bn")) {
                    // "bn" has no texts of its own, so it takes the English defaults below.
                    break;
                }
                break;
            case 3201:
                if (lowerCase.equals("de")) {
                    this.title = "Tipp";
                    this.message = "Programm beschädigt, bitte installieren Sie die Anwendung von Google Play neu.";
                    this.positiveText = "Installieren";
                    this.negativeText = "Feedback";
                    return;
                }
                break;
            case 3241:
                // English has no branch of its own; breaking here reuses the shared defaults
                // instead of repeating them.
                if (lowerCase.equals("en")) {
                    break;
                }
                break;
            case 3246:
                if (lowerCase.equals("es")) {
                    this.title = "Consejo";
                    this.message = "Programa dañado, vuelva a instalar la aplicación desde Google Play.";
                    this.positiveText = "Instalar";
                    this.negativeText = "Sugerir";
                    return;
                }
                break;
            case 3276:
                if (lowerCase.equals("fr")) {
                    this.title = "Astuce";
                    this.message = "Programme corrompu, s'il vous plaît réinstaller l'application à partir de Google Play.";
                    this.positiveText = "L'installer";
                    this.negativeText = "Avis";
                    return;
                }
                break;
            case 3371:
                if (lowerCase.equals("it")) {
                    this.title = "Consiglio";
                    this.message = "Programma corrotto, reinstallare l'app da Google Play.";
                    this.positiveText = "Installa";
                    this.negativeText = "Feedback";
                    return;
                }
                break;
            case 3383:
                if (lowerCase.equals("ja")) {
                    this.title = "ヒント";
                    this.message = "プログラムが破損しています、Google Playからアプリケーションを再インストールしてください。";
                    this.positiveText = "インストール";
                    this.negativeText = "フィードバック";
                    return;
                }
                break;
            case 3428:
                if (lowerCase.equals("ko")) {
                    this.title = "도움말";
                    this.message = "프로그램 손상됨, 구글 플레이에서 응용 프로그램을 다시 설치하십시오.";
                    this.positiveText = "설치";
                    this.negativeText = "의견";
                    return;
                }
                break;
            case 3494:
                if (lowerCase.equals("ms")) {
                    this.title = "Tip";
                    this.message = "Program rosak, sila memasang semula aplikasi dari Google Play.";
                    this.positiveText = "Pasang";
                    this.negativeText = "Maklum balas";
                    return;
                }
                break;
            case 3651:
                if (lowerCase.equals("ru")) {
                    this.title = "Советы";
                    this.message = "Программа испорчена, пожалуйста, переустановите приложение из Google Play.";
                    this.positiveText = "Установить";
                    this.negativeText = "Обратная связь";
                    return;
                }
                break;
            case 3710:
                if (lowerCase.equals("tr")) {
                    this.title = "İpucu";
                    this.message = "Program bozuk, lütfen Google Play'den uygulamayı tekrar yükleyin.";
                    this.positiveText = "Yükle";
                    this.negativeText = "Geri bildirim";
                    return;
                }
                break;
            case 3886:
                if (lowerCase.equals("zh")) {
                    // Chinese is split by country: a country code of "cn" gets Simplified Chinese
                    // texts, and every other country, including an empty one, gets Traditional
                    // Chinese texts.
                    String country = LanguageHelper.INSTANCE.getDefaultLocale(this).getCountry();
                    Locale locale2 = Locale.getDefault();
                    String lowerCase2 = country.toLowerCase(locale2);
                    if (lowerCase2.equals("cn")) {
                        this.title = "提示";
                        this.message = "程序损坏，请从Google Play重新安装应用程序。";
                        this.positiveText = "安装";
                        this.negativeText = "反馈";
                        return;
                    }
                    this.title = "提示";
                    this.message = "程式已損毀，請從 Google Play 重新安裝應用程式。";
                    this.positiveText = "安裝";
                    this.negativeText = "\u53cd\u994b";
                    return;
                }
                break;
        }
        // Reached by every break: unlisted languages, "en", "bn" and any string whose hash matched
        // a case but whose equals check failed.
        this.title = "Tip";
        this.message = "Program corrupted, please reinstall the app from Google Play.";
        this.positiveText = "Install";
        this.negativeText = "Feedback";
    }

    /**
     * Builds and shows the dialog; dark selects the EntranceCrashHandleAlterDialog style, and a
     * failure while building either style propagates to onCreate's fallbacks. setCancelable(false)
     * keeps touches outside the dialog from dismissing it, so it stays until a button or the back
     * key ends the activity.
     */
    private final void showExitDialog(boolean dark) {
        AlertDialog.Builder builder;
        if (dark) {
            builder = new AlertDialog.Builder(this, R.style.EntranceCrashHandleAlterDialog);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setTitle(this.title);
        builder.setMessage(this.message);
        builder.setCancelable(false);
        // Both buttons finish the activity after their action, so it does not stay open behind the
        // closed dialog.
        builder.setPositiveButton(this.positiveText, (di, which) -> {
            openPlayStore(this);
            finish();
        });
        builder.setNegativeButton(this.negativeText, (di, which) -> {
            sendFeedbackEmail();
            finish();
        });
        // The listener sees both the down and the up event of the back key, so finish() can run
        // twice. Returning false leaves the key to the dialog's default
        // handling.
        builder.setOnKeyListener((di, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return false;
            }
            return false;
        });
        builder.create();
        builder.show();
    }

    private final void sendFeedbackEmail() {
        FeedbackSender.sendFeedbackEmail(this);
    }

    /**
     * Tries the store page twice. It first opens the page restricted to the com.android.vending
     * package. If that start throws, for example when no such app is installed, it opens the same
     * https URL as a plain ACTION_VIEW that any app handling web links can take. A second failure
     * is only printed, so the caller goes on either way. For a package name "a.b" the URL ends in
     * "?id=a.b".
     */
    private final void openPlayStore(Context context) {
        Intent intent;
        String url = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        try {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setPackage("com.android.vending");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the intent.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entrance_crash_handle);
        initLocalizedStrings();
        // Throwable, not just Exception, is caught so any failure while building the themed
        // dialog, including an Error, leads to the plain-style retry, and a second failure to the
        // toast.
        try {
            showExitDialog(true);
        } catch (Throwable th) {
            try {
                showExitDialog(false);
            } catch (Throwable th2) {
                showToast();
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Starts from the given activity, so no new-task flag is needed. No extras are passed
         * because the screen takes all its texts from the locale.
         */
        public final void start(Activity activity) {
            activity.startActivity(new Intent(activity, EntranceCrashHandleQRsimpleActivity.class));
        }
    }
}
