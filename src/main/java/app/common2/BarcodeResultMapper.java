/*
 * Maps barcode content, its parsed ResultFormat or a BarcodeType to the drawable and string
 * resource ids the UI shows for it, and decides whether a result should carry a warning. Three
 * methods take an Activity and a BaseCreator. They wrap its format and content in a new
 * ResultDetail, have ResultHandlerFactory build a handler that parses it, and then switch on the
 * resulting ResultFormat. The other methods switch directly on a ResultFormat or BarcodeType the
 * caller already holds. The class keeps no state between calls, and null or unlisted input falls
 * back to the text icon or title, or to true for the warning check.
 */
package app.common2;

import android.app.Activity;

import app.scan.ResultHandlerConfig;
import app.scan.ResultHandlerFactory;
import app.log.Logger;
import model.ResultDetail;
import creator.BaseCreator;
import creator.BarcodeType;
import parse.ParseResult;
import parse.ResultFormat;

import com.simple.app.qrcodeqr.barcode.R;

public final class BarcodeResultMapper {
    /**
     * Created once when the class loads; INSTANCE below points at this same object, so either name
     * reaches the one shared mapper.
     */
    public static final BarcodeResultMapper instance = new BarcodeResultMapper();
    public static final BarcodeResultMapper INSTANCE = instance;

    /**
     * Private so the two static fields stay the only way to obtain a mapper.
     */
    private BarcodeResultMapper() {
    }

    /**
     * Returns the icon for whatever format the handler detects in barDetail's content. When
     * parsing succeeds, the table below matches getIconForFormat case by case, so the two give the
     * same drawable for a format. This method differs only in how it fails: a null parse result, a
     * null format or any exception all yield svg_text. Example: content parsed as VIN lands in the
     * PRODUCT/VIN case and returns svg_bar_code, the same as BarCode.
     */
    public final int getResultIcon(Activity context, BaseCreator barDetail) {
        // The try also covers a null barDetail, which fails on getFormat, and any exception thrown
        // while creating the handler or parsing. All of these end in the text icon below.
        try {
        // This default survives when the parse result or its format is null, or when the format
        // has no case below.
        int typeFormat = R.drawable.svg_text;
        // Each call builds a fresh ResultDetail stamped with the current time and a new default
        // ResultHandlerConfig, so the content is parsed again every time. getResultTitle and
        // requiresWarning repeat the same parse for the same creator. A caller needing several
        // answers can parse once and use the ForFormat methods instead.
        ParseResult parseResult = ResultHandlerFactory.Companion.createHandler(
                context,
                new ResultDetail(System.currentTimeMillis(), barDetail.getFormat(), barDetail.getContent(),false,null, null, null, 120, null),
                new ResultHandlerConfig()
        ).getParseResult();
        ResultFormat format = parseResult == null ? null : parseResult.getFormat();
        // Switching on a null enum throws NullPointerException, so this check keeps a missing
        // format on the default path instead of the logged exception path.
        if (format != null) {
            switch (format) {
                case BarCode:
                    typeFormat = R.drawable.svg_bar_code;
                    break;
                case EMAIL_ADDRESS:
                    typeFormat = R.drawable.svg_email;
                    break;
                case ADDRESSBOOK:
                    typeFormat = R.drawable.svg_contact;
                    break;
                case FACEBOOK:
                    typeFormat = R.drawable.png_facebook;
                    break;
                case GEO:
                    typeFormat = R.drawable.svg_location;
                    break;
                case  SMS:
                    typeFormat = R.drawable.svg_sms;
                    break;
                case  INSTAGRAM:
                    typeFormat = R.drawable.png_ins;
                    break;
                case VIBER:
                    typeFormat = R.drawable.svg_viber;
                    break;
                case WHATSAPP:
                    typeFormat = R.drawable.svg_whatsapp;
                    break;
                case PAYPAL:
                    typeFormat = R.drawable.png_paypal;
                    break;
                case SPOTIFY:
                    typeFormat = R.drawable.svg_spotify;
                    break;
                case TWITTER:
                    typeFormat = R.drawable.svg_twitter;
                    break;
                case YOUTUBE:
                    typeFormat = R.drawable.svg_youtube;
                    break;
                case ISBN:
                    typeFormat = R.drawable.svg_book;
                    break;
                case WIFI:
                    typeFormat = R.drawable.svg_wifi;
                    break;
                case URI:
                    typeFormat = R.drawable.svg_link;
                    break;
                case TEL:
                    typeFormat = R.drawable.svg_tel;
                    break;
                case CALENDAR:
                    typeFormat = R.drawable.svg_calendar;
                    break;
                // PRODUCT and VIN fall through to share the bar code icon, so BarCode, PRODUCT and
                // VIN all give svg_bar_code.
                case PRODUCT:
                case VIN:
                    typeFormat = R.drawable.svg_bar_code;
                    break;
                case TEXT:
                    typeFormat = R.drawable.svg_text;
                    break;
            }
        }
        return typeFormat;
        } catch (Exception e) {
            // Logs the failure, then falls through to return the text icon instead of propagating
            // the exception.
            Logger.instance.log(e, null);
        }

        return R.drawable.svg_text;

    }


    /**
     * Maps the type chosen when a code is created to its icon, without any parsing. Null and any
     * type without a case keep svg_text. Unlike the format tables, this switch has a MyCard case
     * (svg_mecard) and no bar code, location or book case.
     */
    public final int getIconForType(BarcodeType type) {
        int typeFormat = R.drawable.svg_text;
        // Guards the switch, which would throw NullPointerException on a null enum.
        if (type != null) {
            switch (type) {
                case Email:
                    typeFormat = R.drawable.svg_email;
                    break;
                case Contact:
                    typeFormat = R.drawable.svg_contact;
                    break;
                case Facebook:
                    typeFormat = R.drawable.png_facebook;
                    break;
                case MyCard:
                    typeFormat = R.drawable.svg_mecard;
                    break;
                case Sms:
                    typeFormat = R.drawable.svg_sms;
                    break;
                case Instagram:
                    typeFormat = R.drawable.png_ins;
                    break;
                case Viber:
                    typeFormat = R.drawable.svg_viber;
                    break;
                case Whatsapp:
                    typeFormat = R.drawable.svg_whatsapp;
                    break;
                case Paypal:
                    typeFormat = R.drawable.png_paypal;
                    break;
                case Spotify:
                    typeFormat = R.drawable.svg_spotify;
                    break;
                case Twitter:
                    typeFormat = R.drawable.svg_twitter;
                    break;
                case Youtube:
                    typeFormat = R.drawable.svg_youtube;
                    break;
                case WiFi:
                    typeFormat = R.drawable.svg_wifi;
                    break;
                case Website:
                    typeFormat = R.drawable.svg_link;
                    break;
                case Tel:
                    typeFormat = R.drawable.svg_tel;
                    break;
                case Calendar:
                    typeFormat = R.drawable.svg_calendar;
                    break;
            }
        }
        return typeFormat;
    }

    /**
     * Themed counterpart of getIconForType. Text, Email, Contact, MyCard, Sms, WiFi, Website, Tel
     * and Calendar get _theme drawables. Facebook, Instagram, Viber, Whatsapp, Paypal, Spotify,
     * Twitter and Youtube return the same resources as the plain table, so those look identical in
     * both. Null or unlisted types give svg_text_theme.
     */
    public final int getThemeIconForType(BarcodeType type) {
        int typeFormat = R.drawable.svg_text_theme;
        if (type != null) {
            switch (type) {
                case Email:
                    typeFormat = R.drawable.svg_email_theme;
                    break;
                case Contact:
                    typeFormat = R.drawable.svg_contact_theme;
                    break;
                case Facebook:
                    typeFormat = R.drawable.png_facebook;
                    break;
                case MyCard:
                    typeFormat = R.drawable.svg_mecard_theme;
                    break;
                case Sms:
                    typeFormat = R.drawable.svg_sms_theme;
                    break;
                case Instagram:
                    typeFormat = R.drawable.png_ins;
                    break;
                case Viber:
                    typeFormat = R.drawable.svg_viber;
                    break;
                case Whatsapp:
                    typeFormat = R.drawable.svg_whatsapp;
                    break;
                case Paypal:
                    typeFormat = R.drawable.png_paypal;
                    break;
                case Spotify:
                    typeFormat = R.drawable.svg_spotify;
                    break;
                case Twitter:
                    typeFormat = R.drawable.svg_twitter;
                    break;
                case Youtube:
                    typeFormat = R.drawable.svg_youtube;
                    break;
                case WiFi:
                    typeFormat = R.drawable.svg_wifi_theme;
                    break;
                case Website:
                    typeFormat = R.drawable.svg_link_theme;
                    break;
                case Tel:
                    typeFormat = R.drawable.svg_tel_theme;
                    break;
                case Calendar:
                    typeFormat = R.drawable.svg_calendar_theme;
                    break;
            }
        }

        return typeFormat;
    }

    /**
     * Uses the same parse path as getResultIcon but returns a string resource id. For every format
     * it agrees with getTitleForFormat except EMAIL_ADDRESS, which gives R.string.email here and
     * R.string.result_email_address there. Example: PRODUCT or VIN content returns
     * R.string.product. A null result, a null format or an exception returns R.string.text.
     */
    public final int getResultTitle(Activity context, BaseCreator baseCreator) {
        try {
            // Default title kept when the parse gives no format or one without a case.
            int typeTitle = R.string.text;
            ParseResult parseResult = ResultHandlerFactory.Companion.createHandler(
                context,
                new ResultDetail(System.currentTimeMillis(), baseCreator.getFormat(), baseCreator.getContent(),false,null, null, null, 120, null),
                new ResultHandlerConfig()
            ).getParseResult();
            ResultFormat typeFormat = parseResult == null ? null : parseResult.getFormat();
            if (typeFormat != null) {
                switch (typeFormat) {
                    case BarCode:
                        typeTitle = R.string.lh_result_bar_code;
                        break;
                    case EMAIL_ADDRESS:
                        typeTitle = R.string.email;
                        break;
                    case ADDRESSBOOK:
                        typeTitle = R.string.contact;
                        break;
                    case FACEBOOK:
                        typeTitle = R.string.facebook;
                        break;
                    case GEO:
                        typeTitle = R.string.location;
                        break;
                    case SMS:
                        typeTitle = R.string.sms;
                        break;
                    case INSTAGRAM:
                        typeTitle = R.string.instagram;
                        break;
                    case VIBER:
                        typeTitle = R.string.viber;
                        break;
                    case WHATSAPP:
                        typeTitle = R.string.whatsapp;
                        break;
                    case PAYPAL:
                        typeTitle = R.string.paypal;
                        break;
                    case SPOTIFY:
                        typeTitle = R.string.spotify;
                        break;
                    case TWITTER:
                        typeTitle = R.string.twitter;
                        break;
                    case YOUTUBE:
                        typeTitle = R.string.youtube;
                        break;
                    case ISBN:
                        typeTitle = R.string.book;
                        break;
                    case WIFI:
                        typeTitle = R.string.wifi;
                        break;
                    case URI:
                        typeTitle = R.string.url;
                        break;
                    case TEL:
                        typeTitle = R.string.result_tel;
                        break;
                    case CALENDAR:
                        typeTitle = R.string.calendar;
                        break;
                    case TEXT:
                        typeTitle = R.string.text;
                        break;
                    case PRODUCT:
                    case VIN:
                        typeTitle = R.string.product;
                        break;
                }
            }
            return typeTitle;
        } catch (Exception e) {
            // The exception is only logged; the caller receives the text title.
            Logger.instance.log(e, null);
        }
        return R.string.text;

    }

    /**
     * Title for a creation type, with no parsing. Website maps to R.string.website, while the
     * format tables map URI to R.string.url. Email uses result_email_address and MyCard uses
     * mycard. Null or unlisted types keep R.string.text.
     */
    public final int getTitleForType(BarcodeType type) {
        int res = R.string.text;
        if (type != null) {
            switch (type) {
                case  Website:
                    res = R.string.website;
                    break;
                case  Email:
                    res = R.string.result_email_address;
                    break;
                case  Tel:
                    res = R.string.result_tel;
                    break;
                case  MyCard:
                    res = R.string.mycard;
                    break;
                case  Facebook:
                    res = R.string.facebook;
                    break;
                case  WiFi:
                    res = R.string.wifi;
                    break;
                case  Contact:
                    res = R.string.contact;
                    break;
                case  Sms:
                    res = R.string.sms;
                    break;
                case  Instagram:
                    res = R.string.instagram;
                    break;
                case  Viber:
                    res = R.string.viber;
                    break;
                case  Whatsapp:
                    res = R.string.whatsapp;
                    break;
                case  Paypal:
                    res = R.string.paypal;
                    break;
                case  Spotify:
                    res = R.string.spotify;
                    break;
                case  Twitter:
                    res = R.string.twitter;
                    break;
                case  Youtube:
                    res = R.string.youtube;
                    break;
                case  Calendar:
                    res = R.string.calendar;
                    break;
            }
        }
        return res;
    }

    /**
     * Icon for an already known format; this is the same table getResultIcon applies after
     * parsing, without the parse or the exception handling. Null returns svg_text.
     */
    public final int getIconForFormat(ResultFormat resultFormat) {
        int res = R.drawable.svg_text;
        if (resultFormat != null) {
            switch(resultFormat) {
                case BarCode:
                    res = R.drawable.svg_bar_code;
                    break;
                case PRODUCT:
                    res = R.drawable.svg_bar_code;
                    break;
                case URI:
                    res = R.drawable.svg_link;
                    break;
                case TEXT:
                    res = R.drawable.svg_text;
                    break;
                case ADDRESSBOOK:
                    res = R.drawable.svg_contact;
                    break;
                case EMAIL_ADDRESS:
                    res = R.drawable.svg_email;
                    break;
                case GEO:
                    res = R.drawable.svg_location;
                    break;
                case TEL:
                    res = R.drawable.svg_tel;
                    break;
                case SMS:
                    res = R.drawable.svg_sms;
                    break;
                case CALENDAR:
                    res = R.drawable.svg_calendar;
                    break;
                case WIFI:
                    res = R.drawable.svg_wifi;
                    break;
                case FACEBOOK:
                    res = R.drawable.png_facebook;
                    break;
                case INSTAGRAM:
                    res = R.drawable.png_ins;
                    break;
                case VIBER:
                    res = R.drawable.svg_viber;
                    break;
                case WHATSAPP:
                    res = R.drawable.svg_whatsapp;
                    break;
                case TWITTER:
                    res = R.drawable.svg_twitter;
                    break;
                case YOUTUBE:
                    res = R.drawable.svg_youtube;
                    break;
                case PAYPAL:
                    res = R.drawable.png_paypal;
                    break;
                case SPOTIFY:
                    res = R.drawable.svg_spotify;
                    break;
                case VIN:
                    res = R.drawable.svg_bar_code;
                    break;
                case ISBN:
                    res = R.drawable.svg_book;
                    break;
            }
        }
        return res;
    }

    /**
     * Themed counterpart of getIconForFormat. BarCode, PRODUCT and VIN share svg_bar_code_theme.
     * The eight brand formats return the same drawables as the plain table. Null or unlisted
     * formats return svg_text_theme.
     */
    public final int getThemeIconForFormat(ResultFormat resultFormat) {
        int res = R.drawable.svg_text_theme;
        if (resultFormat != null) {
            switch(resultFormat) {
                case BarCode:
                    res = R.drawable.svg_bar_code_theme;
                    break;
                case PRODUCT:
                    res = R.drawable.svg_bar_code_theme;
                    break;
                case URI:
                    res = R.drawable.svg_link_theme;
                    break;
                // TEXT has no assignment of its own and keeps the svg_text_theme default, the same
                // result as an unlisted format.
                case TEXT:
                    break;
                case EMAIL_ADDRESS:
                    res = R.drawable.svg_email_theme;
                    break;
                case ADDRESSBOOK:
                    res = R.drawable.svg_contact_theme;
                    break;
                case GEO:
                    res = R.drawable.svg_location_theme;
                    break;
                case TEL:
                    res = R.drawable.svg_tel_theme;
                    break;
                case SMS:
                    res = R.drawable.svg_sms_theme;
                    break;
                case CALENDAR:
                    res = R.drawable.svg_calendar_theme;
                    break;
                case WIFI:
                    res = R.drawable.svg_wifi_theme;
                    break;
                case FACEBOOK:
                    res = R.drawable.png_facebook;
                    break;
                case INSTAGRAM:
                    res = R.drawable.png_ins;
                    break;
                case VIBER:
                    res = R.drawable.svg_viber;
                    break;
                case WHATSAPP:
                    res = R.drawable.svg_whatsapp;
                    break;
                case TWITTER:
                    res = R.drawable.svg_twitter;
                    break;
                case YOUTUBE:
                    res = R.drawable.svg_youtube;
                    break;
                case PAYPAL:
                    res = R.drawable.png_paypal;
                    break;
                case SPOTIFY:
                    res = R.drawable.svg_spotify;
                    break;
                case VIN:
                    res = R.drawable.svg_bar_code_theme;
                    break;
                case ISBN:
                    res = R.drawable.svg_book_theme;
                    break;
            }
        }

        return res;

    }


    /**
     * Title for an already known format. EMAIL_ADDRESS maps to result_email_address, while PRODUCT
     * and VIN both map to R.string.product. Null returns R.string.text.
     */
    public final int getTitleForFormat(ResultFormat resultFormat) {
        int res = R.string.text;

        if (resultFormat != null) {
            switch(resultFormat) {
                case BarCode:
                    res = R.string.lh_result_bar_code;
                    break;
                case PRODUCT:
                    res = R.string.product;
                    break;
                case URI:
                    res = R.string.url;
                    break;
                // TEXT keeps the R.string.text default set above.
                case TEXT:
                    break;
                case ADDRESSBOOK:
                    res = R.string.contact;
                    break;
                case EMAIL_ADDRESS:
                    res = R.string.result_email_address;
                    break;
                case GEO:
                    res = R.string.location;
                    break;
                case TEL:
                    res = R.string.result_tel;
                    break;
                case SMS:
                    res = R.string.sms;
                    break;
                case CALENDAR:
                    res = R.string.calendar;
                    break;
                case WIFI:
                    res = R.string.wifi;
                    break;
                case FACEBOOK:
                    res = R.string.facebook;
                    break;
                case INSTAGRAM:
                    res = R.string.instagram;
                    break;
                case VIBER:
                    res = R.string.viber;
                    break;
                case WHATSAPP:
                    res = R.string.whatsapp;
                    break;
                case TWITTER:
                    res = R.string.twitter;
                    break;
                case YOUTUBE:
                    res = R.string.youtube;
                    break;
                case PAYPAL:
                    res = R.string.paypal;
                    break;
                case SPOTIFY:
                    res = R.string.spotify;
                    break;
                case VIN:
                    res = R.string.product;
                    break;
                case ISBN:
                    res = R.string.book;
                    break;
            }
        }
        return res;
    }

    /**
     * Parses the creator's content and answers isNotSocialFormat for the detected format. It
     * returns false only when one of that method's eight formats is found; a null parse result or
     * a null format passes null and so gets true. Example: WHATSAPP content returns false, while
     * URI or TEXT content returns true.
     */
    public final boolean requiresWarning(Activity context, BaseCreator baseCreator) {
        try {
            ParseResult parseResult = ResultHandlerFactory.Companion.createHandler(
                    context,
                    new ResultDetail(System.currentTimeMillis(), baseCreator.getFormat(), baseCreator.getContent(),false,null, null, null, 120, null),
                    new ResultHandlerConfig()
            ).getParseResult();
            ResultFormat resultFormat = parseResult == null ? null : parseResult.getFormat();
            return isNotSocialFormat(resultFormat);
        } catch (Exception e) {
            Logger.instance.log(e, null);
        }

        // A failure answers true, the same as content with no recognised format.
        return true;

    }

    /**
     * Returns false for exactly eight types: Facebook, Instagram, Whatsapp, Youtube, Twitter,
     * Spotify, Paypal and Viber. It returns true for null and every other type. isNotSocialFormat
     * lists the same eight services by format.
     */
    public final boolean isNotSocialType(BarcodeType type) {
        boolean res = true;
        if (type != null) {
            switch (type) {
                case Facebook:
                    res = false;
                    break;
                case Instagram:
                    res = false;
                    break;
                case Whatsapp:
                    res = false;
                    break;
                case Youtube:
                    res = false;
                    break;
                case Twitter:
                    res = false;
                    break;
                case Spotify:
                    res = false;
                    break;
                case Paypal:
                    res = false;
                    break;
                case Viber:
                    res = false;
                    break;
            }
        }
        return res;
    }

    /**
     * Format counterpart of isNotSocialType, and the check requiresWarning relies on. The eight
     * formats below return false; null and all others return true.
     */
    public final boolean isNotSocialFormat(ResultFormat resultFormat) {
        boolean res = true;
        if (resultFormat != null) {
            switch(resultFormat) {
                case FACEBOOK:
                    res = false;
                    break;
                case INSTAGRAM:
                    res = false;
                    break;
                case VIBER:
                    res = false;
                    break;
                case WHATSAPP:
                    res = false;
                    break;
                case TWITTER:
                    res = false;
                    break;
                case YOUTUBE:
                    res = false;
                    break;
                case PAYPAL:
                    res = false;
                    break;
                case SPOTIFY:
                    res = false;
                    break;
            }
        }
        return res;
    }
}
