/*
 * Holds one event's summary, start, end, location and description, and renders them as lines with
 * the times formatted as date and time.
 */
package parse.result;

import parse.ParseResult;
import parse.ResultFormat;

/**
 * A calendar event (VEVENT). Start and end are in milliseconds, -1 when absent.
 */
public final class CalendarResult extends ParseResult {
    private final String summary;
    private final long start;
    private final long end;
    private final String location;
    private final String description;

    public CalendarResult(String summary, long start, long end, String location, String description) {
        super(ResultFormat.CALENDAR);
        this.summary = summary;
        this.start = start;
        this.end = end;
        this.location = location;
        this.description = description;
    }

    @Override
    public String getValue() {
        // Uses the device's default locale and time zone, so the same event reads differently on
        // differently configured devices.
        java.text.DateFormat dateFormat = java.text.DateFormat.getDateTimeInstance();
        // Any negative start or end counts as absent and is left out, so an event with only a
        // summary and a start gives two lines.
        return format(this.summary, this.start < 0 ? null : dateFormat.format(new java.util.Date(this.start)),
                this.end < 0 ? null : dateFormat.format(new java.util.Date(this.end)), this.location, this.description);
    }

    public final String getSummary() {
        return this.summary;
    }

    public final long getStart() {
        return this.start;
    }

    public final long getEnd() {
        return this.end;
    }

    public final String getLocation() {
        return this.location;
    }

    public final String getDescription() {
        return this.description;
    }
}
