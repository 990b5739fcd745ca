/*
 * Lists the creator kinds; renaming a constant makes BaseCreator's fromJson throw on entries saved
 * under the old name.
 */
package creator;

/**
 * The kind of code a creator makes; its name is stored in the create history.
 */
public enum BarcodeType {
    Text, Website, WiFi, Contact, MyCard, Tel, Email, Sms, Calendar, Clipboard,
    Facebook, Instagram, Twitter, Whatsapp, Viber, Youtube, Spotify, Paypal
}
