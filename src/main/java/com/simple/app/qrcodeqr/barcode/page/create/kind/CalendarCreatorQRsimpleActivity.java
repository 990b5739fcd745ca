/*
 * Runs a form that builds a calendar-event QR code from a title, an optional location, a message
 * and a start and end date. initData looks up the views and wires the listeners, then sets the
 * default times: start is now and end is one hour later. Taps on the start or end text open a date
 * picker and then a time picker. The pickers change the shared startDate and endDate calendars in
 * place. After every change, updateDateText redraws both labels and snaps the minutes.
 * prepareGenerate reads the calendars and the allDay flag, turns them into date strings and packs
 * them with the text fields into a CalendarQRContent.
 */
package com.simple.app.qrcodeqr.barcode.page.create.kind;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.simple.app.qrcodeqr.barcode.R;
import com.simple.app.qrcodeqr.barcode.view.widget.CreatorEditText;

import app.qr.model.CalendarQRContent;
import app.common2.DateUtil;

import creator.BaseCreatorActivity;

import creator.BaseCreator;

import util.ThemeUtils;

import java.util.Calendar;

import kotlin.Unit;

public final class CalendarCreatorQRsimpleActivity extends BaseCreatorActivity {
    private EditText titleInput;
    private EditText locationInput;
    private EditText messageInput;
    private ImageView unfoldIcon;
    private TextView locationLabel;
    private TextView startTextView;
    private TextView endTextView;
    private SwitchCompat allDaySwitch;
    /**
     * startDate and endDate are changed in place by the pickers and by minute snapping, so
     * prepareGenerate always reads the values last shown on screen.
     */
    private Calendar startDate;
    private Calendar endDate;
    /**
     * Set only by the all-day switch; while true, times are left out of the labels, the generated
     * strings and the picker flow.
     */
    private boolean allDay;
    private CreatorEditText titleView;
    private CreatorEditText locationView;
    private CreatorEditText messageView;

    /**
     * Single shared launcher, because its constructor is private.
     */
    public static final CalendarLauncher LAUNCHER = new CalendarLauncher();

    public static final class CalendarLauncher {
        private CalendarLauncher() {
        }

        /**
         * Returns null without starting anything when context is null. Otherwise it starts the
         * activity and returns Unit.INSTANCE.
         */
        public final Unit start(Context context) {
            // A null context returns null instead of Unit.INSTANCE, so a caller can tell that
            // nothing was started.
            if (context == null) {
                return null;
            }
            context.startActivity(new Intent(context, CalendarCreatorQRsimpleActivity.class));
            return Unit.INSTANCE;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_creator_calendar;
    }

    @Override
    public void initData() {
        // findViewById may return null here, so each input field is read only when its wrapper
        // exists; otherwise it stays null and later uses are guarded.
        titleView = findViewById(R.id.etTitleText);
        titleInput = titleView != null ? titleView.getInputEt() : null;
        unfoldIcon = findViewById(R.id.ivUnfold);
        locationLabel = findViewById(R.id.tvLocationLabel);
        locationView = findViewById(R.id.etLocation);
        locationInput = locationView != null ? locationView.getInputEt() : null;
        startTextView = findViewById(R.id.tvStartText);
        endTextView = findViewById(R.id.tvEndText);
        messageView = findViewById(R.id.etTextMessageContent);
        messageInput = messageView != null ? messageView.getInputEt() : null;
        allDaySwitch = findViewById(R.id.switchAllDay);

        // Starts collapsed: the unfold icon is showing while the location label and field are
        // hidden until the icon is tapped.
        View unfoldView = unfoldIcon;
        if (unfoldView != null) {
            unfoldView.setVisibility(View.VISIBLE);
        }
        View labelView = locationLabel;
        if (labelView != null) {
            labelView.setVisibility(View.GONE);
        }
        View locationContainer = locationView;
        if (locationContainer != null) {
            locationContainer.setVisibility(View.GONE);
        }
        ImageView imageView = unfoldIcon;
        if (imageView != null) {
            // Reveal the location field on demand
            imageView.setOnClickListener(v -> {
                View view = unfoldIcon;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                View view2 = locationLabel;
                if (view2 != null) {
                    view2.setVisibility(View.VISIBLE);
                }
                View view3 = locationView;
                if (view3 != null) {
                    view3.setVisibility(View.VISIBLE);
                }
            });
        }
        SwitchCompat switchCompat = allDaySwitch;
        if (switchCompat != null) {
            // Toggling all-day only changes the flag and redraws; the stored calendars keep their
            // hour and minute, so turning all-day off brings the previous time back.
            switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> {
                allDay = isChecked;
                updateDateText();
            });
        }
        TextView startView = startTextView;
        if (startView != null) {
            // These listeners are registered before startDate and endDate are assigned below, but
            // they read the fields only at tap time, so the null checks just cover a tap that
            // comes too early.
            startView.setOnClickListener(v -> {
                Calendar calendar = startDate;
                if (calendar != null) {
                    showDateTimePicker(calendar);
                }
            });
        }
        TextView endView = endTextView;
        if (endView != null) {
            endView.setOnClickListener(v -> {
                Calendar calendar = endDate;
                if (calendar != null) {
                    showDateTimePicker(calendar);
                }
            });
        }

        // Defaults: the start is the current moment and the end is one hour later, for example
        // 14:47 and 15:47, before any snapping.
        startDate = Calendar.getInstance();
        endDate = Calendar.getInstance();
        Calendar calendar = endDate;
        if (calendar != null) {
            calendar.add(Calendar.HOUR_OF_DAY, 1);
        }
        // The three text inputs are passed to the base class's watchTextFields, and titleInput to
        // setDefaultFocusView; null inputs are passed through as they are.
        watchTextFields(titleInput, locationInput, messageInput);
        setDefaultFocusView(titleInput);
        // Must run after both calendars exist, because it formats and snaps them; with the example
        // above the labels show 14:30 and 15:30.
        updateDateText();
    }

    @Override
    public void prepareGenerate() {
        // Each builder stays empty if its calendar is null, so an empty date string is set in that
        // case.
        StringBuilder startBuilder = new StringBuilder();
        StringBuilder endBuilder = new StringBuilder();
        Calendar calendar = startDate;
        if (calendar != null) {
            startBuilder.append(calendar.get(Calendar.YEAR));
            // Calendar.MONTH is zero-based, so one is added before padding; March comes back as 2
            // and is passed as 3.
            startBuilder.append(DateUtil.instance.padMonth(calendar.get(Calendar.MONTH) + 1));
            startBuilder.append(DateUtil.instance.padTwoDigits(calendar.get(Calendar.DAY_OF_MONTH)));
            // When all-day is on, only year, month and day are written. Otherwise "T" and the
            // padded hour, minute and second follow, and the seconds are never snapped.
            if (!allDay) {
                startBuilder.append("T");
                startBuilder.append(DateUtil.instance.padTwoDigitsValue(calendar.get(Calendar.HOUR_OF_DAY)));
                startBuilder.append(DateUtil.instance.padTwoDigitsValue(calendar.get(Calendar.MINUTE)));
                startBuilder.append(DateUtil.instance.padTwoDigitsValue(calendar.get(Calendar.SECOND)));
            }
        }
        calendar = endDate;
        if (calendar != null) {
            endBuilder.append(calendar.get(Calendar.YEAR));
            endBuilder.append(DateUtil.instance.padMonth(calendar.get(Calendar.MONTH) + 1));
            endBuilder.append(DateUtil.instance.padTwoDigits(calendar.get(Calendar.DAY_OF_MONTH)));
            if (!allDay) {
                endBuilder.append("T");
                endBuilder.append(DateUtil.instance.padTwoDigitsValue(calendar.get(Calendar.HOUR_OF_DAY)));
                endBuilder.append(DateUtil.instance.padTwoDigitsValue(calendar.get(Calendar.MINUTE)));
                endBuilder.append(DateUtil.instance.padTwoDigitsValue(calendar.get(Calendar.SECOND)));
            }
        }
        // The content's fields are filled by the setters below.
        CalendarQRContent calendarQRContent = new CalendarQRContent(null, null, null, null, null, 31, null);
        calendarQRContent.setTitle(ThemeUtils.textOf(titleInput));
        calendarQRContent.setMessage(ThemeUtils.textOf(messageInput));
        calendarQRContent.setLocation(ThemeUtils.textOf(locationInput));
        String startValue = startBuilder.toString();
        calendarQRContent.setStartDate(startValue);
        String endValue = endBuilder.toString();
        calendarQRContent.setEndDate(endValue);
        setQrData(calendarQRContent);
        // The first non-blank value is picked in the order title, location, message. When
        // firstNonBlank returns null, the data stored by setQrData gets no extra setData call.
        String firstNonBlank = firstNonBlank(
                ThemeUtils.textOf(titleInput),
                ThemeUtils.textOf(locationInput),
                ThemeUtils.textOf(messageInput));
        if (firstNonBlank != null) {
            BaseCreator data = getQrData();
            if (data != null) {
                data.setData(firstNonBlank);
            }
        }
    }

    private final void updateDateText() {
        // Keep the end at least one hour after the start
        Calendar endDateCalendar = endDate;
        if (endDateCalendar != null) {
            Calendar startDateCalendar = startDate;
            // Only an end that falls before the start is moved. It becomes the start plus one
            // hour, and the lenient Calendar rolls an hour of 24 into the next day: a start on Mar
            // 5 at 23:00 gives an end on Mar 6 at 00:00.
            if (startDateCalendar != null && endDateCalendar.before(startDateCalendar)) {
                endDateCalendar.setTimeInMillis(startDateCalendar.getTimeInMillis());
                endDateCalendar.set(Calendar.HOUR_OF_DAY, startDateCalendar.get(Calendar.HOUR_OF_DAY) + 1);
            }
        }

        Calendar startDateCalendar = startDate;
        if (startDateCalendar != null) {
            StringBuilder startText = new StringBuilder();
            startText.append(DateUtil.instance.getMonthAbbreviation(startDateCalendar.get(Calendar.MONTH)))
                    .append(" ")
                    .append(startDateCalendar.get(Calendar.DAY_OF_MONTH));
            // The minutes are snapped in the calendar itself, not just in the text. A start at
            // 9:12 becomes 9:00 and one at 9:47 becomes 9:30; the hour is not zero-padded.
            if (!allDay) {
                int startHour = startDateCalendar.get(Calendar.HOUR_OF_DAY);
                int startMinute = startDateCalendar.get(Calendar.MINUTE);
                startText.append("  ").append(startHour).append(":");
                // Snap minutes to the half hour
                if (startMinute < 30) {
                    startDateCalendar.set(Calendar.MINUTE, 0);
                    startText.append("00");
                } else {
                    startDateCalendar.set(Calendar.MINUTE, 30);
                    startText.append("30");
                }
            }
            TextView textView = startTextView;
            if (textView != null) {
                // The year goes in front of the start only when start and end fall in different
                // years; otherwise it is left out of both labels.
                if (!DateUtil.instance.isSameYear(startDate, endDate)) {
                    String textWithYear = startDateCalendar.get(Calendar.YEAR) + " " + startText;
                    startText = new StringBuilder(textWithYear);
                }
                textView.setText(startText);
            }
        }

        Calendar endDateCalendar2 = endDate;
        if (endDateCalendar2 != null) {
            // Same year: an all-day end shows only month and day. A timed end on the same day
            // shows just hour:minute, and one on a later day adds month and day.
            if (DateUtil.instance.isSameYear(startDate, endDateCalendar2)) {
                if (allDay) {
                    Calendar calEnd = endDate;
                    if (calEnd != null) {
                        StringBuilder allDayText = new StringBuilder();
                        allDayText.append(DateUtil.instance.getMonthAbbreviation(calEnd.get(Calendar.MONTH)))
                                .append(" ")
                                .append(calEnd.get(Calendar.DAY_OF_MONTH));
                        TextView textView = endTextView;
                        if (textView != null) {
                            textView.setText(allDayText);
                        }
                    }
                } else {
                    StringBuilder endText = new StringBuilder();
                    if (DateUtil.instance.isSameDay(startDate, endDate)) {
                        int endHour = endDateCalendar2.get(Calendar.HOUR_OF_DAY);
                        endText.append(endHour).append(":");
                    } else {
                        endText.append(DateUtil.instance.getMonthAbbreviation(endDateCalendar2.get(Calendar.MONTH)))
                                .append(" ")
                                .append(endDateCalendar2.get(Calendar.DAY_OF_MONTH))
                                .append("  ")
                                .append(endDateCalendar2.get(Calendar.HOUR_OF_DAY))
                                .append(":");
                    }
                    int endMinute = endDateCalendar2.get(Calendar.MINUTE);
                    if (endMinute < 30) {
                        endDateCalendar2.set(Calendar.MINUTE, 0);
                        endText.append("00");
                    } else {
                        endDateCalendar2.set(Calendar.MINUTE, 30);
                        endText.append("30");
                    }
                    TextView textView = endTextView;
                    if (textView != null) {
                        textView.setText(endText);
                    }
                }
            } else {
                // Different years: the end label always starts with the year, and the time is
                // added only when all-day is off, snapped the same way as the start.
                StringBuilder endText = new StringBuilder();
                endText.append(endDate != null ? endDate.get(Calendar.YEAR) : null)
                        .append(" ")
                        .append(DateUtil.instance.getMonthAbbreviation(endDateCalendar2.get(Calendar.MONTH)))
                        .append(" ")
                        .append(endDateCalendar2.get(Calendar.DAY_OF_MONTH));
                if (!allDay) {
                    int endHour = endDateCalendar2.get(Calendar.HOUR_OF_DAY);
                    endText.append("  ").append(endHour).append(":");
                    int endMinute = endDateCalendar2.get(Calendar.MINUTE);
                    if (endMinute < 30) {
                        endDateCalendar2.set(Calendar.MINUTE, 0);
                        endText.append("00");
                    } else {
                        endDateCalendar2.set(Calendar.MINUTE, 30);
                        endText.append("30");
                    }
                }
                TextView textView = endTextView;
                if (textView != null) {
                    textView.setText(endText);
                }
            }
        }
    }

    private final void showDateTimePicker(Calendar calendar) {
        // The time picker is built first so that the date callback can open it; it uses a 24-hour
        // view and starts from the calendar's current hour and minute.
        TimePickerDialog timePickerDialog = new TimePickerDialog(
                this,
                (view, hour, minute) -> {
                    // Any minute can be picked, but updateDateText then snaps it to :00 or :30 in
                    // the calendar.
                    calendar.set(Calendar.HOUR_OF_DAY, hour);
                    calendar.set(Calendar.MINUTE, minute);
                    updateDateText();
                },
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                true);

        // DatePickerDialog uses the same zero-based month as Calendar, so month is stored
        // unchanged.
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                this,
                (view, year, month, day) -> {
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month);
                    calendar.set(Calendar.DAY_OF_MONTH, day);
                    // The label is redrawn right after the date is chosen, so an all-day event,
                    // which never sees the time picker, still gets its new date and the
                    // end-before-start adjustment.
                    updateDateText();
                    // All-day events skip the time picker
                    if (!allDay) {
                        timePickerDialog.show();
                    }
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();
    }
}
