/*
 * Holds the fields of a recurring conference schedule form as a bean whose setters fire
 * property-change events, and turns them into an HTML preview. The nested enums supply the
 * choices: repeat and continuing scales matched from a Joda PeriodType, span steps that yield Joda
 * periods, and numbered weekdays and month days, each showing its text from Messages through
 * toString. getPreviewContent reads the current fields and maps the selected day numbers through
 * DayOfWeek or DayOfMonth according to the repeat period's type. It then asks
 * ConferenceScheduleCalculator for an end date, bounded either by the till date or by the
 * continuing period depending on usingTill.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference;

import com.renvorio.hap.base.types.Color;
import com.renvorio.hap.systemsettings.SystemSettings;
import com.renvorio.hap.ui.swing.GUIDefaults;
import com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.view.Messages;
import com.renvorio.ris.common.conference.ConferenceScheduleCalculator;
import com.google.common.collect.Lists;

import java.text.MessageFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.jdesktop.beans.AbstractBean;
import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Duration;
import org.joda.time.Months;
import org.joda.time.PeriodType;
import org.joda.time.Weeks;
import org.joda.time.base.BaseSingleFieldPeriod;

/**
 * Each setter stores its value and then fires a property-change event named after the field.
 * getPreviewContent only reads the fields and changes none of them.
 */
public class ScheduleSetupModel extends AbstractBean {

    /**
     * Implemented by the span enums so that a chosen step becomes a Joda single-field period of
     * the matching unit, such as Weeks.weeks(3) for a three-week step.
     */
    static public interface PeriodValued {
        BaseSingleFieldPeriod getPeriodValue();
    }

    /**
     * Implemented by the weekday and month-day enums to expose the number that specifiedDays
     * stores and that their get methods look up.
     */
    static public interface Valuable {
        int getValue();
    }

    /**
     * The unit a schedule repeats in; toString gives the display text so the constants can be
     * shown directly in a list or combo box.
     */
    public enum RepeatScale {
        Daily(Messages.ScheduleSetupModel_Daily), Weekly(Messages.ScheduleSetupModel_Weekly), Monthly(
                Messages.ScheduleSetupModel_Monthly);

        private final String text;

        private RepeatScale(String text) {
            this.text = text;
        }

        /**
         * Compares against the standard days, weeks and months types; any other type, and null,
         * falls back to Daily, so the result is never null.
         */
        public static RepeatScale getRepeatScaleByPeriodType(PeriodType periodType) {
            if (PeriodType.days().equals(periodType))
                return Daily;
            if (PeriodType.weeks().equals(periodType))
                return Weekly;
            if (PeriodType.months().equals(periodType))
                return Monthly;
            return RepeatScale.Daily;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    /**
     * Units for how long a schedule keeps going; getPreviewContent also uses the ContinuingDays
     * label for the day count it computes from a till date.
     */
    public enum ContinuingScale {
        ContinuingDays(Messages.ScheduleSetupModel_Days), //
        ContinuingWeeks(Messages.ScheduleSetupModel_Weeks), //
        ContinuingMonths(Messages.ScheduleSetupModel_Months);

        private final String text;

        private ContinuingScale(String text) {
            this.text = text;
        }

        /**
         * Same matching as RepeatScale: an unknown or null type falls back to ContinuingDays
         * rather than returning null.
         */
        public static ContinuingScale getContinuingScaleByPeriodType(PeriodType periodType) {
            if (PeriodType.days().equals(periodType))
                return ContinuingDays;
            if (PeriodType.weeks().equals(periodType))
                return ContinuingWeeks;
            if (PeriodType.months().equals(periodType))
                return ContinuingMonths;
            return ContinuingDays;
        }

        @Override
        public String toString() {
            return text;
        }

        /**
         * Builds a period of the given count in this scale's unit, e.g.
         * ContinuingMonths.getPeriod(2) gives Months.months(2); the count is not checked, so 0 or
         * a negative number gives a matching period.
         */
        public BaseSingleFieldPeriod getPeriod(int count) {
            if (this == ContinuingDays)
                return Days.days(count);
            if (this == ContinuingWeeks)
                return Weeks.weeks(count);
            if (this == ContinuingMonths)
                return Months.months(count);
            return Weeks.weeks(count);
        }
    }

    /**
     * Steps of one to six days for daily repetition; getPeriodValue turns the step into Days of
     * that count.
     */
    public enum DaySpan implements PeriodValued {

        Every1Day(1, Messages.ScheduleSetupModel_Daily_Span1), //
        Every2Days(2, Messages.ScheduleSetupModel_Daily_Span2), //
        Every3Days(3, Messages.ScheduleSetupModel_Daily_Span3), //
        Every4Days(4, Messages.ScheduleSetupModel_Daily_Span4), //
        Every5Days(5, Messages.ScheduleSetupModel_Daily_Span5), //
        Every6Days(6, Messages.ScheduleSetupModel_Daily_Span6);

        private final int value;
        private final String text;

        private DaySpan(int value, String displayText) {
            this.value = value;
            this.text = displayText;
        }

        /**
         * Linear search by step number: a number with no constant, such as 7, returns null, and a
         * null argument throws NullPointerException when it is unboxed for the comparison.
         */
        static public DaySpan get(Integer value) {
            for (final DaySpan i : values()) {
                if (i.value == value) {
                    return i;
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return text;
        }

        @Override
        public BaseSingleFieldPeriod getPeriodValue() {
            return Days.days(value);
        }
    }

    /**
     * Steps of one to seven weeks for weekly repetition, turned into Weeks by getPeriodValue.
     */
    public enum WeekSpan implements PeriodValued {

        Every1Week(1, Messages.ScheduleSetupModel_Weekly_Span1), //
        Every2Weeks(2, Messages.ScheduleSetupModel_Weekly_Span2), //
        Every3Weeks(3, Messages.ScheduleSetupModel_Weekly_Span3), //
        Every4Weeks(4, Messages.ScheduleSetupModel_Weekly_Span4), //
        Every5Weeks(5, Messages.ScheduleSetupModel_Weekly_Span5), //
        Every6Weeks(6, Messages.ScheduleSetupModel_Weekly_Span6), //
        Every7Weeks(7, Messages.ScheduleSetupModel_Weekly_Span7);

        private final int value;
        private final String text;

        private WeekSpan(int value, String displayText) {
            this.value = value;
            this.text = displayText;
        }

        /**
         * Same lookup as DaySpan.get: an unmatched number returns null and a null argument fails
         * on unboxing.
         */
        static public WeekSpan get(Integer value) {
            for (final WeekSpan i : values()) {
                if (i.value == value) {
                    return i;
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return text;
        }

        @Override
        public BaseSingleFieldPeriod getPeriodValue() {
            return Weeks.weeks(value);
        }
    }

    /**
     * Steps of one to twelve months for monthly repetition, turned into Months by getPeriodValue.
     */
    public enum MonthSpan implements PeriodValued {

        Every1Month(1, Messages.ScheduleSetupModel_Monthly_Span1), //
        Every2Months(2, Messages.ScheduleSetupModel_Monthly_Span2), //
        Every3Months(3, Messages.ScheduleSetupModel_Monthly_Span3), //
        Every4Months(4, Messages.ScheduleSetupModel_Monthly_Span4), //
        Every5Months(5, Messages.ScheduleSetupModel_Monthly_Span5), //
        Every6Months(6, Messages.ScheduleSetupModel_Monthly_Span6), //
        Every7Months(7, Messages.ScheduleSetupModel_Monthly_Span7), //
        Every8Months(8, Messages.ScheduleSetupModel_Monthly_Span8), //
        Every9Months(9, Messages.ScheduleSetupModel_Monthly_Span9), //
        Every10Months(10, Messages.ScheduleSetupModel_Monthly_Span10), //
        Every11Months(11, Messages.ScheduleSetupModel_Monthly_Span11), //
        Every12Months(12, Messages.ScheduleSetupModel_Monthly_Span12);

        private final int value;
        private final String text;

        private MonthSpan(int value, String displayText) {
            this.value = value;
            this.text = displayText;
        }

        /**
         * Same lookup as the other spans; 0 or 13 returns null.
         */
        static public MonthSpan get(Integer value) {
            for (final MonthSpan i : values()) {
                if (i.value == value) {
                    return i;
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return text;
        }

        @Override
        public BaseSingleFieldPeriod getPeriodValue() {
            return Months.months(value);
        }

    }

    /**
     * Numbers run from 1 for Monday to 7 for Sunday, the ISO order that Joda also uses;
     * getPreviewContent reads specifiedDays through get when the repeat period is weekly.
     */
    public enum DayOfWeek implements Valuable {

        Monday(1, Messages.ScheduleSetupModel_DayOfWeek1), //
        Turesday(2, Messages.ScheduleSetupModel_DayOfWeek2), //
        Wednesday(3, Messages.ScheduleSetupModel_DayOfWeek3), //
        Thursday(4, Messages.ScheduleSetupModel_DayOfWeek4), //
        Friday(5, Messages.ScheduleSetupModel_DayOfWeek5), //
        Saturday(6, Messages.ScheduleSetupModel_DayOfWeek6), //
        Sunday(7, Messages.ScheduleSetupModel_DayOfWeek7);

        private final int value;
        private final String text;

        private DayOfWeek(int value, String displayText) {
            this.value = value;
            this.text = displayText;
        }

        /**
         * Numbers outside 1 to 7 return null; a null argument throws on unboxing.
         */
        static public DayOfWeek get(Integer value) {
            for (final DayOfWeek i : values()) {
                if (i.value == value) {
                    return i;
                }
            }
            return null;
        }

        @Override
        public int getValue() {
            return value;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    /**
     * Days 1 to 31 of a month; getPreviewContent reads specifiedDays through get when the repeat
     * period is monthly.
     */
    public enum DayOfMonth implements Valuable {

        DayOfMonth1(1, Messages.ScheduleSetupModel_DayOfMonth1), //
        DayOfMonth2(2, Messages.ScheduleSetupModel_DayOfMonth2), //
        DayOfMonth3(3, Messages.ScheduleSetupModel_DayOfMonth3), //
        DayOfMonth4(4, Messages.ScheduleSetupModel_DayOfMonth4), //
        DayOfMonth5(5, Messages.ScheduleSetupModel_DayOfMonth5), //
        DayOfMonth6(6, Messages.ScheduleSetupModel_DayOfMonth6), //
        DayOfMonth7(7, Messages.ScheduleSetupModel_DayOfMonth7), //
        DayOfMonth8(8, Messages.ScheduleSetupModel_DayOfMonth8), //
        DayOfMonth9(9, Messages.ScheduleSetupModel_DayOfMonth9), //
        DayOfMonth10(10, Messages.ScheduleSetupModel_DayOfMonth10), //
        DayOfMonth11(11, Messages.ScheduleSetupModel_DayOfMonth11), //
        DayOfMonth12(12, Messages.ScheduleSetupModel_DayOfMonth12), //
        DayOfMonth13(13, Messages.ScheduleSetupModel_DayOfMonth13), //
        DayOfMonth14(14, Messages.ScheduleSetupModel_DayOfMonth14), //
        DayOfMonth15(15, Messages.ScheduleSetupModel_DayOfMonth15), //
        DayOfMonth16(16, Messages.ScheduleSetupModel_DayOfMonth16), //
        DayOfMonth17(17, Messages.ScheduleSetupModel_DayOfMonth17), //
        DayOfMonth18(18, Messages.ScheduleSetupModel_DayOfMonth18), //
        DayOfMonth19(19, Messages.ScheduleSetupModel_DayOfMonth19), //
        DayOfMonth20(20, Messages.ScheduleSetupModel_DayOfMonth20), //
        DayOfMonth21(21, Messages.ScheduleSetupModel_DayOfMonth21), //
        DayOfMonth22(22, Messages.ScheduleSetupModel_DayOfMonth22), //
        DayOfMonth23(23, Messages.ScheduleSetupModel_DayOfMonth23), //
        DayOfMonth24(24, Messages.ScheduleSetupModel_DayOfMonth24), //
        DayOfMonth25(25, Messages.ScheduleSetupModel_DayOfMonth25), //
        DayOfMonth26(26, Messages.ScheduleSetupModel_DayOfMonth26), //
        DayOfMonth27(27, Messages.ScheduleSetupModel_DayOfMonth27), //
        DayOfMonth28(28, Messages.ScheduleSetupModel_DayOfMonth28), //
        DayOfMonth29(29, Messages.ScheduleSetupModel_DayOfMonth29), //
        DayOfMonth30(30, Messages.ScheduleSetupModel_DayOfMonth30), //
        DayOfMonth31(31, Messages.ScheduleSetupModel_DayOfMonth31);

        private final int value;
        private final String text;

        private DayOfMonth(int value, String displayText) {
            this.value = value;
            this.text = displayText;
        }

        /**
         * Numbers outside 1 to 31 return null, and getPreviewContent passes such nulls into the
         * list it joins.
         */
        static public DayOfMonth get(Integer value) {
            for (final DayOfMonth i : values()) {
                if (i.value == value) {
                    return i;
                }
            }
            return null;
        }

        @Override
        public int getValue() {
            return value;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    /**
     * Formats the start and end dates shown in the preview.
     */
    private final SystemSettings systemSettings = new SystemSettings();
    private String description;
    /**
     * Kept as text and inserted into the preview as given, never parsed here.
     */
    private String fromTime;
    /**
     * Starts at zero rather than null so the preview can format a duration before one is set.
     */
    private Duration duration = Duration.ZERO;
    /**
     * Its period type decides how specifiedDays is read: weeks means weekday numbers, months means
     * month-day numbers, and days means they are not listed.
     */
    private BaseSingleFieldPeriod repeatPeriod;
    private RepeatScale repeatScale;
    private Integer[] specifiedDays; // has been selected days(by day of the
                                     // week;by day of the month)
    private Date fromDate;
    private Date tillDate;
    /**
     * Picks which end the preview uses: true bounds the schedule by tillDate, false by
     * continuingPeriod.
     */
    private boolean usingTill;
    private BaseSingleFieldPeriod continuingPeriod; // contents repeat for n
                                                    // periods

    static public String getDurationString(final Duration duration) {
        // Splits into whole hours and the leftover minutes: 150 minutes gives hours 2 and minutes
        // 30. A count of 0 or 1 picks the singular format, so a 45-minute duration formats 0 with
        // the singular hour text.
        final long hours = duration.getStandardHours();
        final long minutes = duration.getStandardMinutes() % 60;
        final String hourFormat = hours > 1 ? Messages.Schedule_Preview_Content_Hours
                : Messages.Schedule_Preview_Content_Hour;
        final String minuteFormat = minutes > 1 ? Messages.Schedule_Preview_Content_Minutes
                : Messages.Schedule_Preview_Content_Minute;
        // Both parts are always joined with a space, even when one of them is zero.
        return MessageFormat.format(hourFormat, Long.valueOf(hours)) + " " //$NON-NLS-1$
                + MessageFormat.format(minuteFormat, Long.valueOf(minutes));
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        // The old value is captured before assignment so the event carries both values.
        String oldDescription = this.description;
        this.description = description;
        firePropertyChange("description", oldDescription, description); //$NON-NLS-1$
    }

    public String getFromTime() {
        return fromTime;
    }

    public void setFromTime(String fromTime) {
        String oldFromTime = this.fromTime;
        this.fromTime = fromTime;
        firePropertyChange("fromTime", oldFromTime, fromTime); //$NON-NLS-1$
    }

    public Duration getDuration() {
        return duration;
    }

    public void setDuration(Duration duration) {
        Duration oldDuration = this.duration;
        this.duration = duration;
        firePropertyChange("duration", oldDuration, duration); //$NON-NLS-1$
    }

    /**
     * Returns the stored array itself, so changes made through it reach the model without any
     * property-change event.
     */
    public Integer[] getSpecifiedDays() {
        return specifiedDays;
    }

    public void setSpecifiedDays(Integer[] specifiedDays) {
        Integer[] oldSpecifiedDays = this.specifiedDays;
        // Keeps the caller's array, not a copy.
        this.specifiedDays = specifiedDays;
        firePropertyChange("specifiedDays", oldSpecifiedDays, specifiedDays); //$NON-NLS-1$
    }

    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(Date fromDate) {
        Date oldFromDate = this.fromDate;
        this.fromDate = fromDate;
        firePropertyChange("fromDate", oldFromDate, fromDate); //$NON-NLS-1$
    }

    public Date getTillDate() {
        return tillDate;
    }

    public void setTillDate(Date tillDate) {
        Date oldTillDate = this.tillDate;
        this.tillDate = tillDate;
        firePropertyChange("tillDate", oldTillDate, tillDate); //$NON-NLS-1$
    }

    public boolean isUsingTill() {
        return usingTill;
    }

    public void setUsingTill(boolean usingTill) {
        Boolean oldUsingTill = this.usingTill;
        this.usingTill = usingTill;
        firePropertyChange("usingTill", oldUsingTill, usingTill); //$NON-NLS-1$
    }

    public BaseSingleFieldPeriod getRepeatPeriod() {
        return repeatPeriod;
    }

    public void setRepeatPeriod(BaseSingleFieldPeriod repeatPeriod) {
        // ObjectUtils.equals is null-safe, so an equal period, or null over null, fires nothing;
        // unlike most setters here this one returns early when nothing changes.
        if (ObjectUtils.equals(this.repeatPeriod, repeatPeriod)) {
            return;
        }
        BaseSingleFieldPeriod old = this.repeatPeriod;
        this.repeatPeriod = repeatPeriod;
        firePropertyChange("repeatPeriod", old, this.repeatPeriod); //$NON-NLS-1$
    }

    public RepeatScale getRepeatScale() {
        return repeatScale;
    }

    public void setRepeatScale(RepeatScale repeatScale) {
        RepeatScale old = this.repeatScale;
        this.repeatScale = repeatScale;
        firePropertyChange("repeatScale", old, repeatScale); //$NON-NLS-1$
    }

    public BaseSingleFieldPeriod getContinuingPeriod() {
        return continuingPeriod;
    }

    public void setContinuingPeriod(BaseSingleFieldPeriod continuingPeriod) {
        // Same early return as setRepeatPeriod, so an equal continuing period, including two
        // nulls, fires no event.
        if (ObjectUtils.equals(this.continuingPeriod, continuingPeriod)) {
            return;
        }
        BaseSingleFieldPeriod oldContinuingPeriod = this.continuingPeriod;
        this.continuingPeriod = continuingPeriod;
        firePropertyChange("continuingPeriod", oldContinuingPeriod, continuingPeriod); //$NON-NLS-1$
    }

    /**
     * Each preview line is wrapped in a span and followed by a line break, so callers add one line
     * per call.
     */
    private void appendLine(final StringBuilder sb, String text) {
        sb.append("<span>").append(text).append("</span><br/>"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }

    /**
     * Builds the preview as HTML: a coloured bold title, then lines for time and duration, start
     * date, selected days when there are any, how long it continues, and the end date. Missing
     * values become empty text inside the message formats instead of stopping the build.
     */
    public String getPreviewContent() {

        final Color titleColor = GUIDefaults.DEFAULT_COLOR2;
        final StringBuilder sb = new StringBuilder();
        // The title colour is written as rgb(r,g,b) from the comma-separated components of
        // GUIDefaults.DEFAULT_COLOR2.
        sb.append("<html><b style='color:rgb(") //$NON-NLS-1$
                .append(titleColor.getRGBcommaSeparated()) //
                .append(");'>"); //$NON-NLS-1$
        sb.append(Messages.Schedule_Preview_Title);
        sb.append("</b><div style='text-align:center'>"); //$NON-NLS-1$

        // First line: the start time text and the duration as formatted by getDurationString.
        String text = MessageFormat
                .format(Messages.Schedule_Preview_Content_Till, fromTime, getDurationString(duration));
        appendLine(sb, text);

        // A null start date yields an empty value instead of being passed to formatDate.
        String fmFromDate = (fromDate == null) ? "" //$NON-NLS-1$
                : systemSettings.formatDate(fromDate);
        text = MessageFormat.format(Messages.Schedule_Preview_Content_StartingDate, fmFromDate);
        appendLine(sb, text);

        // Day names are listed only when days are selected and a repeat period exists; a daily
        // period adds no entries, so the size check below then skips the line.
        if ((specifiedDays != null) && (specifiedDays.length > 0) && (repeatPeriod != null)) {
            List<Object> list = Lists.newArrayList();
            for (Integer e : getSpecifiedDays()) {
                // A weekly period reads each number as a weekday (1 is Monday), a monthly one as a
                // day of the month; a number with no constant adds null, which StringUtils.join
                // renders as an empty entry between commas.
                PeriodType periodType = repeatPeriod.getPeriodType();
                if (PeriodType.weeks().equals(periodType)) {
                    list.add(DayOfWeek.get(e));
                } else if (PeriodType.months().equals(periodType)) {
                    list.add(DayOfMonth.get(e));
                }
            }
            if (list.size() > 0) {
                appendLine(sb, StringUtils.join(list, ", ")); //$NON-NLS-1$
            }
        }
        // With a till date the length is counted in days between the two dates, whatever the
        // repeat unit is.
        if (isUsingTill()) {
            text = ""; //$NON-NLS-1$
            if (fromDate != null && tillDate != null) {
                final com.renvorio.hap.base.types.Date fromHapDate = new com.renvorio.hap.base.types.Date(fromDate);
                final com.renvorio.hap.base.types.Date tillHapDate = new com.renvorio.hap.base.types.Date(tillDate);
                // One is added so the till date counts as a day: a difference of 2 is shown as 3
                // days.
                final Long days = fromHapDate.diffInDays(tillHapDate) + 1L; // till
                                                                            // date
                                                                            // is
                                                                            // included
                                                                            // in
                                                                            // the
                                                                            // plan
                text = days + " " + ContinuingScale.ContinuingDays.toString(); //$NON-NLS-1$
            }
            // If either date is missing the count stays empty, but the ContinuesFor line is still
            // written.
            text = MessageFormat.format(Messages.Schedule_Preview_Content_ContinuesFor, text);
            appendLine(sb, text);

            // The calculator is built even when fromDate is null; Joda's DateTime treats a null
            // instant as the current time, so the start then becomes now.
            ConferenceScheduleCalculator calculator = ConferenceScheduleCalculator.create(new DateTime(fromDate),
                    10L, repeatPeriod);
            // A null tillDate likewise becomes now here, but the end date text below stays empty
            // in that case.
            calculator.till(new DateTime(tillDate));
            text = (tillDate == null) ? "" //$NON-NLS-1$
                    : systemSettings.formatDate(calculator.getDisplayableEndDate());
            text = MessageFormat.format(Messages.Schedule_Preview_Content_EndingDate, text);
            appendLine(sb, text);
        } else {
            // Without a till date the length comes from continuingPeriod, shown in its own unit
            // rather than converted to days.
            text = ""; //$NON-NLS-1$
            if (continuingPeriod != null) {
                // Reading the period with its own field type gives its single count:
                // Weeks.weeks(4) yields 4, and the line reads 4 followed by the weeks label.
                int num = continuingPeriod.get(continuingPeriod.getFieldType());
                ContinuingScale cs = ContinuingScale.getContinuingScaleByPeriodType(continuingPeriod.getPeriodType());
                text = num + " " + cs.toString(); //$NON-NLS-1$
            }
            text = MessageFormat.format(Messages.Schedule_Preview_Content_ContinuesFor, text);
            appendLine(sb, text);
            text = ""; //$NON-NLS-1$
            // An end date needs both a start and a continuing period; otherwise the EndingDate
            // line shows an empty value.
            if (fromDate != null && continuingPeriod != null) {
                DateTime fromJodaDate = new DateTime(fromDate);
                final ConferenceScheduleCalculator calculator = ConferenceScheduleCalculator.create(fromJodaDate, 10L,
                        repeatPeriod);
                // Here the calculator is bounded by the continuing period instead of a till date,
                // the other till overload used in this method.
                calculator.till(continuingPeriod);
                text = systemSettings.formatDate(calculator.getDisplayableEndDate());
            }
            text = MessageFormat.format(Messages.Schedule_Preview_Content_EndingDate, text);
            appendLine(sb, text);
        }
        // Ends the document; the caller receives the whole preview as one HTML string.
        sb.append("</html>"); //$NON-NLS-1$
        return sb.toString();
    }
}
