/*
 * Every kind of typed result that ParseResult.getFormat can report.
 */
package parse;

/**
 * The parsed type of a scanned text.
 */
public enum ResultFormat {
    URI, TEXT, PRODUCT, ISBN, ADDRESSBOOK, EMAIL_ADDRESS, SMS, TEL, GEO, CALENDAR, WIFI, VIN,
    FACEBOOK, INSTAGRAM, TWITTER, WHATSAPP, VIBER, YOUTUBE, SPOTIFY, PAYPAL, BarCode
}
