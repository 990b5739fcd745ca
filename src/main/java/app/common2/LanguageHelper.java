/*
 * Converts between a Language choice, an integer index stored in ThemeState, and the Locale
 * applied to app resources. The index, 0 to 23, is the shared key: setLanguage and
 * getLanguageIndex produce it, localeForIndex turns it into a Locale, and applyLocale both stores
 * it and pushes that Locale into the resource configuration. showLanguageDialog preselects the
 * current index and passes the tapped position straight to applyLocale, so the order of the
 * dialog's items must match the numbering in localeForIndex. wrapContext builds a context whose
 * configuration carries the locale for a given index.
 */
package app.common2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.simple.app.qrcodeqr.barcode.page.SplashQRsimpleActivity;

import app.config.SearchEngines;
import app.log.Logger;
import app.ui2.ShareHelper;
import prefs.ThemeState;

import java.util.Locale;

public final class LanguageHelper {
    /**
     * Single shared instance, since the constructor is private.
     */
    public static final LanguageHelper INSTANCE = new LanguageHelper();


    /**
     * Enum order is not the index order: FA and PL sit mid-list but map to 22 and 23 in
     * setLanguage, so ordinal() must not be used as the stored index.
     */
    public enum Language {
        EN("English"),
        AR("العربية"),
        BN("বাংলা"),
        DE("Deutsch"),
        ES("Español"),
        FA("فارسی"),
        FR("Français"),
        HI("हिंदी"),
        IN("Indonesia"),
        IT("Italiano"),
        JA("日本語"),
        KO("한국어"),
        MS("Melayu"),
        NL("Nederlands"),
        PL("Polski"),
        PT("Português"),
        RU("Русский"),
        SV("Svenska"),
        TH("ภาษาไทย"),
        TR("Türkçe"),
        UK("Українська"),
        VI("Việt"),
        ZH_CN("简体中文"),
        ZH_TW("繁體中文");

        private final String displayName;

        Language(String displayName) {
            this.displayName = displayName;
        }

        public final String getDisplayName() {
            return this.displayName;
        }
    }

    private LanguageHelper() {
    }

    /**
     * Stores the index before touching resources, so it is kept even if updating the configuration
     * throws; that exception is only logged. It then sets the configuration's locale field and
     * applies it with updateConfiguration on this context's resources.
     */
    private final void applyLocale(Context context, int index) {
        try {
            ThemeState themeState = ThemeState.INSTANCE;
            themeState.setLanguageIndex(index);
            Configuration configuration = context.getResources().getConfiguration();
            configuration.locale = this.localeForIndex(index);
            context.getResources().updateConfiguration(configuration, null);
        } catch (Exception e) {
            Logger.INSTANCE.log(e, "changeLanguage");
        }
    }

    /**
     * Runs when an item is tapped; which is the row position and is used directly as the language
     * index.
     */
    private static final void onLanguageSelected(Activity activity, DialogInterface dialog, int which) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        try {
            INSTANCE.applyLocale(activity, which);
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This sits outside the try, so the splash activity is started even when applying the
        // locale or dismissing the dialog fails.
        ShareHelper.startActivity(activity, SplashQRsimpleActivity.class);
    }


    /**
     * Maps the enum to its index and applies it; a null language yields -1 and nothing changes.
     * Example: FA gives 22, which localeForIndex turns into Locale("fa").
     */
    public final void setLanguage(Context context, Language language) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        try {
            int index = language == null ? -1 : switch (language) {
                case EN -> 0;
                case AR -> 1;
                case BN -> 2;
                case DE -> 3;
                case ES -> 4;
                case FA -> 22;
                case FR -> 5;
                case HI -> 6;
                case IN -> 10;
                case IT -> 7;
                case JA -> 8;
                case KO -> 9;
                case MS -> 11;
                case NL -> 12;
                case PL -> 23;
                case PT -> 13;
                case RU -> 14;
                case SV -> 15;
                case TH -> 16;
                case TR -> 17;
                case UK -> 18;
                case VI -> 19;
                case ZH_CN -> 20;
                case ZH_TW -> 21;
            };
            if (index != -1) {
                applyLocale(context, index);
            }
        } catch (Exception e) {
            Logger.INSTANCE.log(e, "changeLanguage");
        }
    }


    /**
     * Returns paramContext unchanged if anything throws. Only API levels above 24 use
     * createConfigurationContext. API 24 and below, including 24 itself, get a
     * LocaleContextWrapper, which receives the holder and reads its element before that element is
     * reassigned.
     */
    public final Context wrapContext(Context paramContext, int index) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(paramContext, "paramContext");
        kotlin.jvm.internal.Ref.ObjectRef<Context> context = new kotlin.jvm.internal.Ref.ObjectRef<>();
        context.element = paramContext;
        try {
            Locale locale = this.localeForIndex(index);
            Configuration configuration = context.element.getResources().getConfiguration();
            configuration.setLocale(locale);
            context.element = Build.VERSION.SDK_INT > 24 ? context.element.createConfigurationContext(configuration) : new LocaleContextWrapper(context, configuration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return context.element;
    }

    /**
     * A stored index other than -1 wins. -1 means no language has been chosen, and the device's
     * primary locale decides instead.
     */
    public final int getLanguageIndex(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        ThemeState themeState = ThemeState.INSTANCE;
        if (themeState.getLanguageIndex() != -1) {
            return themeState.getLanguageIndex();
        }
        String language = this.getDefaultLocale(context).getLanguage();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(language, "getDefaultLocale(context).language");
        Locale locale = Locale.getDefault();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
        String languageCode = language.toLowerCase(locale);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(languageCode, "this as java.lang.String).toLowerCase(locale)");
        switch (languageCode) {
            case "ar":
                return 1;
            case "bn":
                return 2;
            case "de":
                return 3;
            case "es":
                return 4;
            case "fr":
                return 5;
            case "hi":
                return 6;
            case "it":
                return 7;
            case "ja":
                return 8;
            case "ko":
                return 9;
            // Indonesian is matched by its "id" code but maps to index 10, whose Locale uses the
            // legacy "in" code.
            case "id":
                return 10;
            case "ms":
                return 11;
            case "nl":
                return 12;
            case "pt":
                return 13;
            case "ru":
                return 14;
            case "sv":
                return 15;
            case "th":
                return 16;
            case "tr":
                return 17;
            case "uk":
                return 18;
            case "vi":
                return 19;
            // Chinese splits by country: "cn" gives simplified (20), and any other country, such
            // as TW or HK, gives traditional (21).
            case "zh":
                String country = this.getDefaultLocale(context).getCountry();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(country, "getDefaultLocale(context).country");
                Locale defaultLocale = Locale.getDefault();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(defaultLocale, "getDefault()");
                String countryCode = country.toLowerCase(defaultLocale);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(countryCode, "this as java.lang.String).toLowerCase(locale)");
                return kotlin.jvm.internal.Intrinsics.areEqual(countryCode, "cn") ? 20 : 21;
            case "en":
                return 0;
            case "fa":
                return 22;
            case "pl":
                return 23;
        }
        // Any language not listed falls back to English, index 0.
        return 0;
    }

    /**
     * API 24 and up read the first entry of the locale list, while older versions read the single
     * locale field. The message strings only label the null check.
     */
    public final Locale getDefaultLocale(Context context) {
        Locale locale;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        int sdkVersion = Build.VERSION.SDK_INT;
        String message = "{\n        context.resour…onfiguration.locale\n    }";
        Configuration configuration = context.getResources().getConfiguration();
        if (sdkVersion >= 24) {
            locale = configuration.getLocales().get(0);
            message = "{\n        context.resour…guration.locales[0]\n    }";
        } else {
            locale = configuration.locale;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(locale, message);
        return locale;
    }

    /**
     * Indices outside 0 to 23, such as -1, fall to the device default locale. Some entries carry a
     * country: index 2 gives bn_IN and index 10 gives in_ID.
     */
    public final Locale localeForIndex(int index) {
        String localeName;
        Locale locale;
        switch (index) {
            case 0:
                locale = Locale.ENGLISH;
                localeName = "ENGLISH";
                break;
            case 1:
                return new Locale("ar");
            case 2:
                return new Locale("bn", "IN");
            case 3:
                locale = Locale.GERMANY;
                localeName = "GERMANY";
                break;
            case 4:
                return new Locale("es");
            case 5:
                locale = Locale.FRENCH;
                localeName = "FRENCH";
                break;
            case 6:
                return new Locale("hi");
            case 7:
                locale = Locale.ITALY;
                localeName = "ITALY";
                break;
            case 8:
                return new Locale("ja");
            case 9:
                locale = Locale.KOREA;
                localeName = "KOREA";
                break;
            case 10:
                return new Locale("in", "ID");
            case 11:
                return new Locale("ms");
            case 12:
                return new Locale("nl");
            case 13:
                return new Locale("pt");
            case 14:
                return new Locale("ru");
            case 15:
                return new Locale("sv");
            case 16:
                return new Locale("th");
            case 17:
                return new Locale("tr");
            case 18:
                return new Locale("uk");
            case 19:
                return new Locale("vi");
            case 20:
                locale = Locale.SIMPLIFIED_CHINESE;
                localeName = "SIMPLIFIED_CHINESE";
                break;
            case 21:
                locale = Locale.TAIWAN;
                localeName = "TAIWAN";
                break;
            case 22:
                return new Locale("fa");
            case 23:
                return new Locale("pl");
            default:
                locale = Locale.getDefault();
                localeName = "getDefault()";
                break;
        }
        // Only the cases that break out of the switch reach this null check; the others return a
        // new Locale directly.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(locale, localeName);
        return locale;
    }

    /**
     * Does nothing for a null activity. Any exception while building or showing the dialog is only
     * logged.
     */
    public final void showLanguageDialog(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            int index;
            index = INSTANCE.getLanguageIndex(activity);
            new AlertDialog.Builder(activity).setSingleChoiceItems(SearchEngines.languages(), index, (dialog, which) -> onLanguageSelected(activity, dialog, which)).show();
        } catch (Exception e) {
            Logger.INSTANCE.log(e, "showLanguageDialog");
        }
    }
}
