/*
 * Holds five event fields that setters may change at any time. generateCode turns the current
 * values into VEVENT text and stores it with setCode, so it must run again after a setter for the
 * code to follow. Empty or null fields add no line.
 */
package app.qr.model;

import creator.BarcodeType;
import creator.BaseCreator;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CalendarQRContent extends BaseCreator {
    private String title;
    private String message;
    private String location;
    private String startDate;
    private String endDate;

    public CalendarQRContent(String title, String message, String location, String startDate, String endDate) {
        super(BarcodeType.Calendar);
        this.title = title;
        this.message = message;
        this.location = location;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    // Each bit set in mask replaces the matching argument with its default "".
    public CalendarQRContent(String title, String message, String location, String startDate, String endDate, int mask, DefaultConstructorMarker marker) {
        // For example, mask 24 sets bits 8 and 16, so start and end become empty and the other
        // three are kept.
        this((mask & 1) != 0 ? "" : title, (mask & 2) != 0 ? "" : message, (mask & 4) != 0 ? "" : location, (mask & 8) != 0 ? "" : startDate, (mask & 16) != 0 ? "" : endDate);
    }

    @Override
    public void generateCode() {
        // Lines follow a fixed order between BEGIN and END: title "Party" alone gives
        // BEGIN:VEVENT, SUMMARY:Party and END:VEVENT, each ending in a newline except the last.
        setCode("BEGIN:VEVENT\n" + line("SUMMARY:", title) + line("DESCRIPTION:", message) + line("LOCATION:", location) + line("DTSTART:", startDate) + line("DTEND:", endDate) + "END:VEVENT");
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setLocation(String location) {
        this.location = location;
    }

    public final void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public final void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /** One "key:value" line, or nothing for an empty value. */
    private static String line(String key, String value) {
        return value == null || value.isEmpty() ? "" : key + value + "\n";
    }
}
