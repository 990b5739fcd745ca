/*
 * Turns a scanned ResultDetail into a result handler. ResultParser parses the input, the parsed
 * format picks a handler class, and the ParseResult is cast to that format's subtype and passed
 * along with the Activity and the shared ResultHandlerConfig. Formats without a case go to a
 * MessageResultHandler, and so does any exception thrown while casting or constructing, which
 * falls back to a MessageResultHandler holding the result as text. A single static Companion
 * instance holds the logic and a static createHandler forwards to it, so both call styles run the
 * same code.
 */
package app.scan;

import android.app.Activity;

import androidx.annotation.NonNull;

import model.ResultDetail;

import app.result.AddressBookResultHandler;
import app.result.CalendarResultHandler;
import app.result.ContactResultHandler;
import app.result.EmailResultHandler;
import app.result.FacebookResultHandler;
import app.result.LocationResultHandler;
import app.result.MessageResultHandler;
import app.result.OpenResultHandler;
import app.result.PaypalResultHandler;
import app.result.ProductResultHandler;
import app.result.ShoppingResultHandler;
import app.result.SmsResultHandler;
import app.result.TwitterResultHandler;
import app.result.UriResultHandler;
import app.result.UrlResultHandler;
import app.result.ViberResultHandler;
import app.result.WhatsappResultHandler;
import app.result.WifiResultHandler;
import app.result.YoutubeResultHandler;
import app.result.BookResultHandler;

import parse.ParseResult;

import parser.ResultParser;

import parse.result.AddressBookResult;
import parse.result.CalendarResult;
import parse.result.EmailResult;
import parse.result.FacebookResult;
import parse.result.GeoResult;
import parse.result.InstagramResult;
import parse.result.IsbnResult;
import parse.result.PaypalResult;
import parse.result.ParsedProductModel;
import parse.result.SpotifyResult;
import parse.result.ProductResult;
import parse.result.SmsResult;
import parse.result.TelResult;
import parse.result.TwitterResult;
import parse.result.UriResult;
import parse.result.ViberResult;
import parse.result.WhatsappResult;
import parse.result.WifiResult;
import parse.result.YoutubeResult;
import parse.result.TextResult;

/**
 * Factory class for creating result handlers
 */
public final class ResultHandlerFactory {

    /**
     * Holds no state; the private constructor means only the enclosing class can create it, and it
     * creates one instance.
     */
    public static final class Companion {
        private Companion() {}

        private ParseResult parseResult(ResultDetail scanResultModel) {
            return ResultParser.parseResult(scanResultModel);
        }

        public BaseResultHandler createHandler(
                @NonNull Activity activity,
                @NonNull ResultDetail scanResultModel,
                @NonNull ResultHandlerConfig resultHandlerConfig
        ) {
            // Parsing runs before the try block, so an exception thrown by the parser is not
            // caught here and reaches the caller.
            final ParseResult parseResult = parseResult(scanResultModel);

            try {
                // If getFormat() returned null, switching on the enum would throw
                // NullPointerException, which the catch below turns into the text fallback.
                switch (parseResult.getFormat()) {
                    // INSTAGRAM is served by the URL handler rather than a dedicated one.
                    case INSTAGRAM:
                        return new UrlResultHandler(activity, (InstagramResult) parseResult, resultHandlerConfig);

                    case URI:
                        return new UriResultHandler(activity, (UriResult) parseResult, resultHandlerConfig);

                    case ISBN:
                        return new BookResultHandler(activity, (IsbnResult) parseResult, resultHandlerConfig);

                    case TWITTER:
                        return new TwitterResultHandler(activity, (TwitterResult) parseResult, resultHandlerConfig);

                    case ADDRESSBOOK:
                        return new AddressBookResultHandler(activity, (AddressBookResult) parseResult, resultHandlerConfig);

                    case CALENDAR:
                        return new CalendarResultHandler(activity, (CalendarResult) parseResult, resultHandlerConfig);

                    case EMAIL_ADDRESS:
                        return new EmailResultHandler(activity, (EmailResult) parseResult, resultHandlerConfig);

                    case WIFI:
                        return new WifiResultHandler(activity, (WifiResult) parseResult, resultHandlerConfig);

                    case GEO:
                        return new LocationResultHandler(activity, (GeoResult) parseResult, resultHandlerConfig);

                    case TEL:
                        return new ContactResultHandler(activity, (TelResult) parseResult, resultHandlerConfig);

                    case WHATSAPP:
                        return new WhatsappResultHandler(activity, (WhatsappResult) parseResult, resultHandlerConfig);

                    case SMS:
                        return new SmsResultHandler(activity, (SmsResult) parseResult, resultHandlerConfig);

                    case VIBER:
                        return new ViberResultHandler(activity, (ViberResult) parseResult, resultHandlerConfig);

                    // BarCode takes a ParsedProductModel to ShoppingResultHandler and stays
                    // separate from PRODUCT below, which pairs ProductResult with
                    // ProductResultHandler.
                    case BarCode:
                        return new ShoppingResultHandler(activity, (ParsedProductModel) parseResult, resultHandlerConfig);

                    case YOUTUBE:
                        return new YoutubeResultHandler(activity, (YoutubeResult) parseResult, resultHandlerConfig);

                    // SPOTIFY is served by the general OpenResultHandler.
                    case SPOTIFY:
                        return new OpenResultHandler(activity, (SpotifyResult) parseResult, resultHandlerConfig);

                    case PRODUCT:
                        return new ProductResultHandler(activity, (ProductResult) parseResult, resultHandlerConfig);

                    case PAYPAL:
                        return new PaypalResultHandler(activity, (PaypalResult) parseResult, resultHandlerConfig);

                    case FACEBOOK:
                        return new FacebookResultHandler(activity, (FacebookResult) parseResult, resultHandlerConfig);

                    // Every other format lands here, including any enum constant without a case.
                    // If the parse result is not a TextResult, the cast throws ClassCastException
                    // and control moves to the catch.
                    default:
                        return new MessageResultHandler(activity, (TextResult) parseResult, resultHandlerConfig);
                }
            } catch (Exception ex) {
                // Logs the trace and recovers instead of rethrowing, so once parsing has succeeded
                // the caller always gets a handler.
                ex.printStackTrace();
                // The fallback text comes from toString(), so what is shown depends on that
                // subtype's toString rather than on the raw scan.
                final String text = parseResult.toString();
                return new MessageResultHandler(activity, new TextResult(text), resultHandlerConfig);
            }
        }
    }

    /**
     * The field shares its name with the nested class, which Java allows. In an expression such as
     * Companion.createHandler the name resolves to this instance, not to the type.
     */
    public static final Companion Companion = new Companion();

    /** Companion.createHandler in the static form Kotlin callers use. */
    public static BaseResultHandler createHandler(Activity activity, ResultDetail scanResultModel, ResultHandlerConfig resultHandlerConfig) {
        return Companion.createHandler(activity, scanResultModel, resultHandlerConfig);
    }
}
