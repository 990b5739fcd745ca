/*
 * Turns one ResultDetail into the matching ParseResult subclass in three stages. First, a lone
 * link to a known social, messenger, video, music or payment site wins, judged on the text alone.
 * Otherwise the text, raw bytes and format go through ZXing's result parsing, and each standard
 * type it recognises is copied field by field into this app's own result class. Whatever falls
 * through becomes an expanded product result, a plain barcode result for one-dimensional formats,
 * or plain text.
 */
package parser;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.CalendarParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.ExpandedProductParsedResult;
import com.google.zxing.client.result.GeoParsedResult;
import com.google.zxing.client.result.ISBNParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ProductParsedResult;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.TelParsedResult;
import com.google.zxing.client.result.URIParsedResult;
import com.google.zxing.client.result.WifiParsedResult;

import java.util.Locale;

import model.ResultDetail;
import parse.ParseResult;
import parse.result.AddressBookResult;
import parse.result.CalendarResult;
import parse.result.EmailResult;
import parse.result.ExpandedProductResult;
import parse.result.FacebookResult;
import parse.result.GeoResult;
import parse.result.InstagramResult;
import parse.result.IsbnResult;
import parse.result.ParsedProductModel;
import parse.result.PaypalResult;
import parse.result.ProductResult;
import parse.result.SmsResult;
import parse.result.SpotifyResult;
import parse.result.TelResult;
import parse.result.TextResult;
import parse.result.TwitterResult;
import parse.result.UriResult;
import parse.result.ViberResult;
import parse.result.WhatsappResult;
import parse.result.WifiResult;
import parse.result.YoutubeResult;

/**
 * Parses a scanned text into its typed result. Links of the social and messenger apps are told
 * apart first; ZXing's result parsers do the standard types; other 1D codes are plain barcodes.
 */
public final class ResultParser {
    private ResultParser() {
    }

    public static ParseResult parseResult(ResultDetail detail) {
        // A null text is treated as empty, so every later step works on a non-null string.
        String text = detail.getText() == null ? "" : detail.getText();
        // App links are tested before ZXing, so a youtube.com link becomes a YoutubeResult rather
        // than a plain UriResult.
        ParseResult link = parseAppLink(text);
        if (link != null) {
            return link;
        }
        // A null format defaults to QR_CODE, because isOneD switches on it and a null enum would
        // throw there. With QR_CODE, text that ZXing does not match ends as a TextResult.
        BarcodeFormat format = detail.getFormat() == null ? BarcodeFormat.QR_CODE : detail.getFormat();
        // ZXing falls back to a text result when no parser matches. Its product and ISBN parsers
        // also check the barcode format, which is why the scan's real format is passed.
        ParsedResult parsed = com.google.zxing.client.result.ResultParser.parseResult(new Result(text, detail.getRawData(), null, format));
        // Each case casts to the ZXing class for that type and hands its getters to the app's
        // result class of the same kind.
        switch (parsed.getType()) {
            case ADDRESSBOOK:
                AddressBookParsedResult card = (AddressBookParsedResult) parsed;
                return new AddressBookResult(card.getNames(), card.getPhoneNumbers(), card.getEmails(), card.getAddresses(), card.getOrg(), card.getNote(), card.getBirthday());
            case EMAIL_ADDRESS:
                EmailAddressParsedResult email = (EmailAddressParsedResult) parsed;
                return new EmailResult(email.getTos(), email.getCCs(), email.getBCCs(), email.getSubject(), email.getBody());
            case PRODUCT:
                ProductParsedResult product = (ProductParsedResult) parsed;
                return new ProductResult(product.getProductID(), product.getNormalizedProductID());
            case URI:
                URIParsedResult uri = (URIParsedResult) parsed;
                return new UriResult(uri.getURI(), uri.getTitle());
            case GEO:
                GeoParsedResult geo = (GeoParsedResult) parsed;
                return new GeoResult(geo.getLatitude(), geo.getLongitude(), geo.getAltitude(), geo.getQuery());
            case TEL:
                TelParsedResult tel = (TelParsedResult) parsed;
                return new TelResult(tel.getNumber(), tel.getTelURI(), tel.getTitle());
            case SMS:
                SMSParsedResult sms = (SMSParsedResult) parsed;
                return new SmsResult(sms.getNumbers(), sms.getVias(), sms.getSubject(), sms.getBody());
            case CALENDAR:
                CalendarParsedResult event = (CalendarParsedResult) parsed;
                return new CalendarResult(event.getSummary(), event.getStartTimestamp(), event.getEndTimestamp(), event.getLocation(), event.getDescription());
            case WIFI:
                WifiParsedResult wifi = (WifiParsedResult) parsed;
                return new WifiResult(wifi.getSsid(), wifi.getNetworkEncryption(), wifi.getPassword(), wifi.isHidden());
            case ISBN:
                return new IsbnResult(((ISBNParsedResult) parsed).getISBN());
            default:
                break;
        }
        // Reached only when the switch returned nothing. Expanded product data keeps every field
        // ZXing extracted, with the rarely used ones in the uncommon AIs map.
        if (parsed instanceof ExpandedProductParsedResult) {
            ExpandedProductParsedResult expanded = (ExpandedProductParsedResult) parsed;
            return new ExpandedProductResult(expanded.getRawText(), expanded.getProductID(), expanded.getSscc(), expanded.getLotNumber(),
                    expanded.getProductionDate(), expanded.getPackagingDate(), expanded.getBestBeforeDate(), expanded.getExpirationDate(),
                    expanded.getWeight(), expanded.getWeightType(), expanded.getWeightIncrement(), expanded.getPrice(),
                    expanded.getPriceIncrement(), expanded.getPriceCurrency(), expanded.getUncommonAIs());
        }
        // Example: a CODE_128 scan of "AB-12" that ZXing left as plain text becomes a
        // ParsedProductModel, while the same text from a QR code becomes a TextResult.
        if (isOneD(format)) {
            return new ParsedProductModel(text);
        }
        return new TextResult(text);
    }

    /** A single link of a social or messenger app, or null. */
    private static ParseResult parseAppLink(String text) {
        String link = text.trim();
        // Only a single token counts. Text that is empty after trimming or holds a space or line
        // break falls through to ZXing.
        if (link.isEmpty() || link.contains(" ") || link.contains("\n")) {
            return null;
        }
        // Lower-cased only for matching, so the result keeps the link's original case; the ROOT
        // locale avoids locale-specific case rules.
        String lower = link.toLowerCase(Locale.ROOT);
        // The first match wins, so order matters: a youtube.com link whose query contains
        // "facebook.com/" becomes a FacebookResult.
        if (lower.startsWith("fb://") || lower.contains("facebook.com/")) {
            return new FacebookResult(link);
        }
        if (lower.startsWith("instagram://") || lower.contains("instagram.com/")) {
            return new InstagramResult(link);
        }
        if (lower.startsWith("twitter://") || lower.contains("twitter.com/")) {
            return new TwitterResult(link);
        }
        // Like the other host checks, wa.me/ is matched anywhere in the text, not only at its
        // start.
        if (lower.startsWith("whatsapp://") || lower.contains("wa.me/") || lower.contains("whatsapp.com/")) {
            return new WhatsappResult(link);
        }
        // Viber is recognised only by its own scheme, never by a web address.
        if (lower.startsWith("viber://")) {
            return new ViberResult(link);
        }
        if (lower.contains("youtube.com/") || lower.contains("youtu.be/")) {
            return new YoutubeResult(link);
        }
        // The Spotify scheme is matched with just its colon, so any text starting with spotify:
        // counts.
        if (lower.startsWith("spotify:") || lower.contains("open.spotify.com/")) {
            return new SpotifyResult(link);
        }
        if (lower.contains("paypal.me/") || lower.contains("paypal.com/")) {
            return new PaypalResult(link);
        }
        // Null sends the caller on to ZXing parsing.
        return null;
    }

    private static boolean isOneD(BarcodeFormat format) {
        // Only the formats listed here count as one-dimensional; any other, including QR_CODE,
        // returns false.
        switch (format) {
            case CODABAR:
            case CODE_39:
            case CODE_93:
            case CODE_128:
            case ITF:
            case EAN_8:
            case EAN_13:
            case UPC_A:
            case UPC_E:
            case RSS_14:
            case UPC_EAN_EXTENSION:
                return true;
            default:
                return false;
        }
    }
}
