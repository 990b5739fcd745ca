/*
 * Shows a one-time language picker: the device language is moved to the top of a fixed list, an
 * adapter highlights the tapped row, and each tap retitles the screen in that language and
 * switches layout direction for Arabic or Persian. The start button saves the choice through
 * LanguageHelper, marks consent accepted and opens the main screen. A shared app-open native ad
 * from the base settings is attached to the ad slot, at once if already loaded or from a load
 * callback, and destroyed with the activity. initViews reorders the list and initData copies it
 * into the adapter, so the reorder must happen first.
 */
package com.simple.app.qrcodeqr.barcode.page;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.simple.app.qrcodeqr.barcode.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.ads.AdBase;
import app.ads.NativeCardLoader;
import app.base.AdBaseActivity;
import adcore.AdResultCallback;
import app.common2.LanguageHelper;
import app.listener.SingleListener;
import app.log.Logger;
import ads.AdHelper;
import state.ConsentStatus2;
import app.ui.WindowUtils;

import kotlin.NoWhenBranchMatchedException;

public final class SelectLanguageQRsimpleActivity extends AdBaseActivity {
    /**
     * Root view whose layout direction updateLayoutAndTitle switches between left-to-right and
     * right-to-left.
     */
    private View layoutRoot;
    private TextView titleView;
    private RecyclerView recyclerView;
    private ImageView startView;
    private FrameLayout adLayout;
    private View adLoadingView;
    /**
     * Assigned in initData and null before that, which is why the start and update paths check it.
     */
    private LanguageAdapter adapter;
    /**
     * Display order of the picker. It is a mutable ArrayList because initViews moves the detected
     * language to index 0; the adapter receives a copy made in initData.
     */
    private final List<LanguageHelper.Language> languages = new ArrayList<>(Arrays.asList(
            LanguageHelper.Language.EN,
            LanguageHelper.Language.ES,
            LanguageHelper.Language.FR,
            LanguageHelper.Language.DE,
            LanguageHelper.Language.RU,
            LanguageHelper.Language.JA,
            LanguageHelper.Language.KO,
            LanguageHelper.Language.AR,
            LanguageHelper.Language.BN,
            LanguageHelper.Language.FA,
            LanguageHelper.Language.HI,
            LanguageHelper.Language.IN,
            LanguageHelper.Language.IT,
            LanguageHelper.Language.MS,
            LanguageHelper.Language.NL,
            LanguageHelper.Language.PL,
            LanguageHelper.Language.PT,
            LanguageHelper.Language.SV,
            LanguageHelper.Language.TH,
            LanguageHelper.Language.TR,
            LanguageHelper.Language.UK,
            LanguageHelper.Language.VI,
            LanguageHelper.Language.ZH_CN,
            LanguageHelper.Language.ZH_TW
    ));

    /**
     * Caches the row root, name and flag views of one language row, looked up once when the row is
     * inflated.
     */
    public static final class LanguageViewHolder extends RecyclerView.ViewHolder {
        private final View itemRoot;
        private final TextView languageName;
        private final TextView flagView;
        public LanguageViewHolder(View itemView) {
            super(itemView);
            this.itemRoot = itemView.findViewById(R.id.cl_item_root);
            this.languageName = itemView.findViewById(R.id.tv_guide_language);
            this.flagView = itemView.findViewById(R.id.tv_flag);
        }


        public final TextView getFlagView() {
            return this.flagView;
        }


        public final View getItemRoot() {
            return this.itemRoot;
        }


        public final TextView getLanguageName() {
            return this.languageName;
        }
    }

    /**
     * Lists languages and tracks a single selected index that starts at 0, so the first item is
     * selected before any tap. After initViews that first item is the detected language. The list
     * passed in is kept by reference, not copied.
     */
    public static final class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<LanguageHelper.Language> items;
        private final SingleListener<Integer> listener;
        /**
         * Index into items that getSelectedLanguage reads directly, so with an empty list that
         * call throws IndexOutOfBoundsException.
         */
        private int selectedPosition;

        public LanguageAdapter(List<? extends LanguageHelper.Language> items, SingleListener<Integer> singleListener) {
            // The cast is unchecked; the adapter only reads from the list.
            this.items = (List<LanguageHelper.Language>) items;
            this.listener = singleListener;
        }

        /**
         * Maps each language to the flag text shown beside its name. ZH_CN and ZH_TW share one
         * flag, and some entries carry zero-width spaces or a trailing space. A value outside the
         * listed cases throws.
         */
        private final String getFlagEmoji(LanguageHelper.Language language) {
            String str;
            switch (language) {
                case EN:
                    str = "🇺🇸";
                    break;
                case ES:
                    str = "🇪🇸";
                    break;
                case FR:
                    str = "🇫🇷";
                    break;
                case DE:
                    str = "🇩🇪";
                    break;
                case RU:
                    str = "🇷🇺";
                    break;
                case JA:
                    str = "🇯🇵";
                    break;
                case KO:
                    str = "🇰🇷";
                    break;
                case AR:
                    str = "🇸🇦";
                    break;
                case BN:
                    str = "🇧🇩\u200b";
                    break;
                case FA:
                    str = "🇮🇷 ";
                    break;
                case HI:
                    str = "\u200b🇮🇳\u200b";
                    break;
                case IN:
                    str = "🇮🇩";
                    break;
                case IT:
                    str = "🇮🇹";
                    break;
                case MS:
                    str = "\u200b🇲🇾\u200b";
                    break;
                case NL:
                    str = "🇳🇱";
                    break;
                case PL:
                    str = "🇵🇱";
                    break;
                case PT:
                    str = "🇵🇹";
                    break;
                case SV:
                    str = "🇸🇪";
                    break;
                case TH:
                    str = "🇹🇭\u200b";
                    break;
                case TR:
                    str = "🇹🇷";
                    break;
                case UK:
                    str = "🇺🇦\u200b";
                    break;
                case VI:
                    str = "🇻🇳\u200b";
                    break;
                case ZH_CN:
                case ZH_TW:
                    str = "🇨🇳";
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            return str;
        }

        /**
         * Records the tapped row, notifies the activity and rebinds every row, so the old
         * highlight is cleared and the new one drawn. The listener installed in initData does not
         * read the value passed to it; it re-reads the selection from the adapter.
         */
        private static final void onRowClick(LanguageAdapter languageAdapter, RecyclerView.ViewHolder viewHolder, View view) {
            languageAdapter.selectedPosition = viewHolder.getAdapterPosition();
            languageAdapter.listener.accept(0);
            languageAdapter.notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        /**
         * Returns the highlighted language. With no tap yet this is items.get(0).
         */
        public final LanguageHelper.Language getSelectedLanguage() {
            return this.items.get(this.selectedPosition);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // The selection test uses the holder's adapter position. After a tap on row 3 and the
            // rebind, only row 3 gets the selected drawable and white text, and every other row
            // gets the plain drawable and black text.
            if (holder instanceof LanguageViewHolder) {
                LanguageViewHolder languageViewHolder = (LanguageViewHolder) holder;
                languageViewHolder.getLanguageName().setText(this.items.get(languageViewHolder.getAdapterPosition()).getDisplayName());
                languageViewHolder.getFlagView().setText(getFlagEmoji(this.items.get(languageViewHolder.getAdapterPosition())));
                if (this.selectedPosition == languageViewHolder.getAdapterPosition()) {
                    languageViewHolder.getItemRoot().setBackgroundResource(R.drawable.bg_select_language_item_selected);
                    languageViewHolder.getLanguageName().setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    languageViewHolder.getItemRoot().setBackgroundResource(R.drawable.bg_select_language_item);
                    languageViewHolder.getLanguageName().setTextColor(Color.parseColor("#000000"));
                }
            }
            // The click listener is set again on every bind and for any holder type. The position
            // is read from the holder when the click happens, not captured at bind time, so a
            // recycled row reports its current index.
            holder.itemView.setOnClickListener(view -> onRowClick(this, holder, view));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false so that the RecyclerView attaches the row itself.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_adapter_guide_language, parent, false);
            return new LanguageViewHolder(inflate);
        }
    }

    // Resolves the string in the given locale, falling back to the current resources on failure.
    private final String getLocalizedString(Locale locale, int stringID) {
        if (locale == null) {
            return getString(stringID);
        }
        try {
            // Copies the current configuration so that only the locale differs and the activity's
            // own resources are left as they are.
            Configuration configuration = new Configuration(getResources().getConfiguration());
            configuration.locale = locale;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // A separate Resources object built from the locale context's assets resolves the
            // string. For example, Locale("ar") with language_title yields the Arabic text if the
            // app has it, and otherwise the default resource.
            return new Resources(createConfigurationContext(configuration).getAssets(), displayMetrics, configuration).getString(stringID);
        } catch (Exception unused) {
            return getString(stringID);
        }
    }

    /**
     * Maps the default locale's language code to a picker entry. Unmatched codes, and en, fall
     * through to EN.
     */
    private final LanguageHelper.Language detectCurrentLanguage() {
        String language = Locale.getDefault().getLanguage();
        String lowerCase = language.toLowerCase(Locale.ROOT);
        String country = Locale.getDefault().getCountry();
        String lowerCaseCountry = country.toLowerCase(Locale.ROOT);
        // Every case confirms its code with equals, so a hash collision can only fall through to
        // the EN default, never to a wrong language.
        switch (lowerCase.hashCode()) {
            case 3121:
                if (lowerCase.equals("ar")) {
                    return LanguageHelper.Language.AR;
                }
                break;
            case 3148:
                if (lowerCase.equals("bn")) {
                    return LanguageHelper.Language.BN;
                }
                break;
            case 3201:
                if (lowerCase.equals("de")) {
                    return LanguageHelper.Language.DE;
                }
                break;
            case 3241:
                // English is the default returned below
                lowerCase.equals("en");
                break;
            case 3246:
                if (lowerCase.equals("es")) {
                    return LanguageHelper.Language.ES;
                }
                break;
            case 3259:
                if (lowerCase.equals("fa")) {
                    return LanguageHelper.Language.FA;
                }
                break;
            case 3276:
                if (lowerCase.equals("fr")) {
                    return LanguageHelper.Language.FR;
                }
                break;
            case 3329:
                if (lowerCase.equals("hi")) {
                    return LanguageHelper.Language.HI;
                }
                break;
            case 3365:
                if (lowerCase.equals("in")) {
                    return LanguageHelper.Language.IN;
                }
                break;
            case 3371:
                if (lowerCase.equals("it")) {
                    return LanguageHelper.Language.IT;
                }
                break;
            case 3383:
                if (lowerCase.equals("ja")) {
                    return LanguageHelper.Language.JA;
                }
                break;
            case 3428:
                if (lowerCase.equals("ko")) {
                    return LanguageHelper.Language.KO;
                }
                break;
            case 3494:
                if (lowerCase.equals("ms")) {
                    return LanguageHelper.Language.MS;
                }
                break;
            case 3518:
                if (lowerCase.equals("nl")) {
                    return LanguageHelper.Language.NL;
                }
                break;
            case 3580:
                if (lowerCase.equals("pl")) {
                    return LanguageHelper.Language.PL;
                }
                break;
            case 3588:
                if (lowerCase.equals("pt")) {
                    return LanguageHelper.Language.PT;
                }
                break;
            case 3651:
                if (lowerCase.equals("ru")) {
                    return LanguageHelper.Language.RU;
                }
                break;
            case 3683:
                if (lowerCase.equals("sv")) {
                    return LanguageHelper.Language.SV;
                }
                break;
            case 3700:
                if (lowerCase.equals("th")) {
                    return LanguageHelper.Language.TH;
                }
                break;
            case 3710:
                if (lowerCase.equals("tr")) {
                    return LanguageHelper.Language.TR;
                }
                break;
            case 3734:
                if (lowerCase.equals("uk")) {
                    return LanguageHelper.Language.UK;
                }
                break;
            case 3763:
                if (lowerCase.equals("vi")) {
                    return LanguageHelper.Language.VI;
                }
                break;
            case 3886:
                if (lowerCase.equals("zh")) {
                    // Chinese splits on country: zh with country cn gives ZH_CN, and any other
                    // country, including none, gives ZH_TW. For example, zh_HK becomes ZH_TW.
                    return lowerCaseCountry.equals("cn") ? LanguageHelper.Language.ZH_CN : LanguageHelper.Language.ZH_TW;
                }
                break;
        }
        return LanguageHelper.Language.EN;
    }

    /**
     * Saves the chosen language (null if the adapter was never created), marks consent accepted,
     * opens the main screen and finishes this one. If any step throws, the error is logged, the
     * remaining steps are skipped and the activity stays open.
     */
    private static final void onStartClick(SelectLanguageQRsimpleActivity selectLanguageQRsimpleActivity, View view) {
        try {
            LanguageHelper languageHelper = LanguageHelper.INSTANCE;
            LanguageAdapter languageAdapter = selectLanguageQRsimpleActivity.adapter;
            languageHelper.setLanguage(selectLanguageQRsimpleActivity, languageAdapter != null ? languageAdapter.getSelectedLanguage() : null);
            ConsentStatus2.INSTANCE.setAccepted(true);
            MainQRsimpleActivity.Companion.start(selectLanguageQRsimpleActivity);
            selectLanguageQRsimpleActivity.finish();
        } catch (Exception e) {
            Logger.log$default(Logger.INSTANCE, e, null, 1, null);
        }
    }

    /**
     * Runs on each row tap through the adapter listener. It reads the selection, converts it to a
     * Locale and retitles the screen in that language, so the title previews the choice before it
     * is saved.
     */
    private final void updateLayoutAndTitle() {
        LanguageHelper.Language language;
        try {
            Locale locale = null;
            LanguageAdapter languageAdapter = this.adapter;
            if (languageAdapter != null) {
                language = languageAdapter.getSelectedLanguage();
            } else {
                language = null;
            }
            if (language != null) {
                // locale stays null when there is no adapter, and getLocalizedString then uses the
                // app's current resources.
                locale = toLocale(language);
            }
            // Arabic and Persian get right-to-left. Every other choice, including none, gets
            // left-to-right.
            if (language != LanguageHelper.Language.AR && language != LanguageHelper.Language.FA) {
                View view = this.layoutRoot;
                if (view != null) {
                    view.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                }
            } else {
                View view2 = this.layoutRoot;
                if (view2 != null) {
                    view2.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                }
            }
            TextView textView = this.titleView;
            if (textView != null) {
                textView.setText(getLocalizedString(locale, R.string.language_title));
            }
        } catch (Exception e) {
            Logger.log$default(Logger.INSTANCE, e, null, 1, null);
        }
    }

    /**
     * Builds the Locale used to preview the title. Most entries carry only a language, but BN, IN,
     * JA, IT and both Chinese entries also carry a country; for example, IN becomes in_ID and JA
     * becomes ja_JP.
     */
    private final Locale toLocale(LanguageHelper.Language language) {
        switch (language) {
            case EN:
                return Locale.ENGLISH;
            case ES:
                return new Locale("es");
            case FR:
                return Locale.FRENCH;
            case DE:
                return Locale.GERMAN;
            case RU:
                return new Locale("ru");
            case JA:
                return Locale.JAPAN;
            case KO:
                return Locale.KOREAN;
            case AR:
                return new Locale("ar");
            case BN:
                return new Locale("bn", "IN");
            case FA:
                return new Locale("fa");
            case HI:
                return new Locale("hi");
            case IN:
                return new Locale("in", "ID");
            case IT:
                return Locale.ITALY;
            case MS:
                return new Locale("ms");
            case NL:
                return new Locale("nl");
            case PL:
                return new Locale("pl");
            case PT:
                return new Locale("pt");
            case SV:
                return new Locale("sv");
            case TH:
                return new Locale("th");
            case TR:
                return new Locale("tr");
            case UK:
                return new Locale("uk");
            case VI:
                return new Locale("vi");
            case ZH_CN:
                return Locale.SIMPLIFIED_CHINESE;
            case ZH_TW:
                return Locale.TAIWAN;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public void applyBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WindowUtils.setLightStatusBar(getWindow().getDecorView(), true);
            WindowUtils.setLightNavigationBar(getWindow().getDecorView(), true);
        }
    }

    @Override
    protected void onDestroy() {
        // The app-open ad is held in the shared settings, not in this activity, so it is destroyed
        // here when this screen goes away.
        super.onDestroy();
        NativeCardLoader appOpenAd = settings.getAppOpenAd();
        if (appOpenAd != null) {
            appOpenAd.destroyAd(this);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_select_language;
    }

    @Override
    public void initViews() {
        try {
            LanguageHelper.Language language = detectCurrentLanguage();
            if (!this.languages.isEmpty() && this.languages.contains(language) && this.languages.get(0) != language) {
                this.languages.remove(language);
                this.languages.add(0, language);
            }
        } catch (Exception e) {
            Logger.log$default(Logger.INSTANCE, e, null, 1, null);
        }
    }

    @Override
    public void initData() {
        this.layoutRoot = findViewById(R.id.layout_root);
        this.titleView = findViewById(R.id.tv_title);
        this.startView = findViewById(R.id.iv_start);
        this.recyclerView = findViewById(R.id.recyclerView);
        this.adLayout = findViewById(R.id.ad_layout);
        this.adLoadingView = findViewById(R.id.ad_loading_view);
        ImageView imageView = this.startView;
        if (imageView != null) {
            imageView.setOnClickListener(view -> onStartClick(this, view));
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.setLayoutManager(linearLayoutManager);
        }
        // The listener ignores the value it receives and refreshes the title and direction from
        // the adapter's current selection.
        LanguageAdapter languageAdapter = new LanguageAdapter(new ArrayList<>(this.languages), new SingleListener<Integer>() {
            @Override
            public void accept(Integer position) {
                onIndexChanged(position);
            }

            public void onIndexChanged(int index) {
                SelectLanguageQRsimpleActivity.this.updateLayoutAndTitle();
            }
        });
        this.adapter = languageAdapter;
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 != null) {
            recyclerView2.setAdapter(languageAdapter);
        }
        // An ad that is already loaded is attached at once and the loading placeholder hidden.
        // Otherwise a load callback is registered and a load is started.
        if (AdHelper.isAdEnabled()) {
            NativeCardLoader appOpenAd = settings.getAppOpenAd();
            if (appOpenAd != null && appOpenAd.isAdLoaded()) {
                FrameLayout frameLayout = this.adLayout;
                if (frameLayout != null) {
                    NativeCardLoader appOpenAd2 = settings.getAppOpenAd();
                    if (appOpenAd2 != null) {
                        appOpenAd2.attachAdTo(this, frameLayout);
                    }
                }
                View view = this.adLoadingView;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            } else {
                AdBase appOpenAd3 = settings.getAppOpenAd();
                if (appOpenAd3 != null) {
                    // Registered before loadAd so the callback is already in place when the load
                    // completes. Whether ads are enabled is checked again at load time, and the
                    // placeholder is hidden whether or not the ad is attached.
                    appOpenAd3.setListener(new AdResultCallback() {
                        @Override
                        public void onAdLoaded(Context context) {
                            super.onAdLoaded(context);
                            FrameLayout frameLayout2 = SelectLanguageQRsimpleActivity.this.adLayout;
                            if (frameLayout2 != null) {
                                SelectLanguageQRsimpleActivity selectLanguageQRsimpleActivity = SelectLanguageQRsimpleActivity.this;
                                if (AdHelper.isAdEnabled()) {
                                    NativeCardLoader appOpenAd4 = AdBaseActivity.settings.getAppOpenAd();
                                    if (appOpenAd4 != null) {
                                        appOpenAd4.attachAdTo(selectLanguageQRsimpleActivity, frameLayout2);
                                    }
                                }
                            }
                            View view2 = SelectLanguageQRsimpleActivity.this.adLoadingView;
                            if (view2 != null) {
                                view2.setVisibility(View.GONE);
                            }
                        }
                    });
                }
                NativeCardLoader appOpenAd4 = settings.getAppOpenAd();
                if (appOpenAd4 != null) {
                    appOpenAd4.loadAd(this);
                }
            }
        }
        // With ads off, the whole ad card is removed from the layout.
        if (!AdHelper.isAdEnabled()) {
            findViewById(R.id.ad_card).setVisibility(View.GONE);
        }
    }
}
