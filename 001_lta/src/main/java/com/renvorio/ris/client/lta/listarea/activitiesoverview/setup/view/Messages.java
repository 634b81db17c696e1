/*
 * Supplies localized strings for the schedule, session and setup views as public static fields
 * that Eclipse NLS fills once, when the class is first loaded, from the messages bundle in this
 * package. Each field is matched to a bundle key by its exact name, and code reads the field
 * directly, for example Messages.SessionTable_Column_Day. Renaming a field without renaming its
 * key, or the other way round, breaks that match.
 */
package com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.view;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

    /**
     * The base name resolves to a messages properties file plus its locale variants in this
     * package; PnlSetupQueryList reads a separate bundle, messagesjfd, directly through
     * ResourceBundle.
     */
    private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.view.messages";

    public static String ExtraOptionsComboRenderer_1;

    /**
     * Singular and plural titles are separate keys; choosing between them is left to the code that
     * reads them.
     */
    public static String ScheduleTable_Title_Singular;
    public static String ScheduleTable_Title_Plural;

    public static String SessionTable_Title_Singular;
    public static String SessionTable_Title_Plural;

    public static String ScheduleTable_Column_Description;
    public static String ScheduleTable_Column_Schedule;
    public static String ScheduleTable_Preview_FromTill;
    public static String ScheduleTable_Preview_StartingAndContinuing;
    public static String ScheduleTable_Preview_EndDate;

    public static String SessionTable_Column_Day;
    public static String SessionTable_Column_Date;
    public static String SessionTable_Column_Time;

    public static String Schedule_Preview_Title;
    public static String Schedule_Preview_Content_Till;
    public static String Schedule_Preview_Content_Hours;
    public static String Schedule_Preview_Content_Hour;
    public static String Schedule_Preview_Content_Minutes;
    public static String Schedule_Preview_Content_Minute;
    public static String Schedule_Preview_Content_StartingDate;
    public static String Schedule_Preview_Content_ContinuesFor;
    public static String Schedule_Preview_Content_EndingDate;

    /**
     * Three period names with matching plural unit names, one pair for each of daily, weekly and
     * monthly.
     */
    public static String ScheduleSetupModel_Daily;
    public static String ScheduleSetupModel_Weekly;
    public static String ScheduleSetupModel_Monthly;
    public static String ScheduleSetupModel_Days;
    public static String ScheduleSetupModel_Weeks;
    public static String ScheduleSetupModel_Months;
    /**
     * Span keys are numbered from 1: six daily, seven weekly and twelve monthly entries. Adding a
     * span means adding both a field here and a key with the same name in the bundle.
     */
    public static String ScheduleSetupModel_Daily_Span1;
    public static String ScheduleSetupModel_Daily_Span2;
    public static String ScheduleSetupModel_Daily_Span3;
    public static String ScheduleSetupModel_Daily_Span4;
    public static String ScheduleSetupModel_Daily_Span5;
    public static String ScheduleSetupModel_Daily_Span6;
    public static String ScheduleSetupModel_Weekly_Span1;
    public static String ScheduleSetupModel_Weekly_Span2;
    public static String ScheduleSetupModel_Weekly_Span3;
    public static String ScheduleSetupModel_Weekly_Span4;
    public static String ScheduleSetupModel_Weekly_Span5;
    public static String ScheduleSetupModel_Weekly_Span6;
    public static String ScheduleSetupModel_Weekly_Span7;
    public static String ScheduleSetupModel_Monthly_Span1;
    public static String ScheduleSetupModel_Monthly_Span2;
    public static String ScheduleSetupModel_Monthly_Span3;
    public static String ScheduleSetupModel_Monthly_Span4;
    public static String ScheduleSetupModel_Monthly_Span5;
    public static String ScheduleSetupModel_Monthly_Span6;
    public static String ScheduleSetupModel_Monthly_Span7;
    public static String ScheduleSetupModel_Monthly_Span8;
    public static String ScheduleSetupModel_Monthly_Span9;
    public static String ScheduleSetupModel_Monthly_Span10;
    public static String ScheduleSetupModel_Monthly_Span11;
    public static String ScheduleSetupModel_Monthly_Span12;
    /**
     * Seven day-of-week keys numbered 1 to 7; which weekday number 1 shows is decided by the
     * bundle text, not by this class.
     */
    public static String ScheduleSetupModel_DayOfWeek1;
    public static String ScheduleSetupModel_DayOfWeek2;
    public static String ScheduleSetupModel_DayOfWeek3;
    public static String ScheduleSetupModel_DayOfWeek4;
    public static String ScheduleSetupModel_DayOfWeek5;
    public static String ScheduleSetupModel_DayOfWeek6;
    public static String ScheduleSetupModel_DayOfWeek7;
    /**
     * One key per day number, from 1 to 31.
     */
    public static String ScheduleSetupModel_DayOfMonth1;
    public static String ScheduleSetupModel_DayOfMonth2;
    public static String ScheduleSetupModel_DayOfMonth3;
    public static String ScheduleSetupModel_DayOfMonth4;
    public static String ScheduleSetupModel_DayOfMonth5;
    public static String ScheduleSetupModel_DayOfMonth6;
    public static String ScheduleSetupModel_DayOfMonth7;
    public static String ScheduleSetupModel_DayOfMonth8;
    public static String ScheduleSetupModel_DayOfMonth9;
    public static String ScheduleSetupModel_DayOfMonth10;
    public static String ScheduleSetupModel_DayOfMonth11;
    public static String ScheduleSetupModel_DayOfMonth12;
    public static String ScheduleSetupModel_DayOfMonth13;
    public static String ScheduleSetupModel_DayOfMonth14;
    public static String ScheduleSetupModel_DayOfMonth15;
    public static String ScheduleSetupModel_DayOfMonth16;
    public static String ScheduleSetupModel_DayOfMonth17;
    public static String ScheduleSetupModel_DayOfMonth18;
    public static String ScheduleSetupModel_DayOfMonth19;
    public static String ScheduleSetupModel_DayOfMonth20;
    public static String ScheduleSetupModel_DayOfMonth21;
    public static String ScheduleSetupModel_DayOfMonth22;
    public static String ScheduleSetupModel_DayOfMonth23;
    public static String ScheduleSetupModel_DayOfMonth24;
    public static String ScheduleSetupModel_DayOfMonth25;
    public static String ScheduleSetupModel_DayOfMonth26;
    public static String ScheduleSetupModel_DayOfMonth27;
    public static String ScheduleSetupModel_DayOfMonth28;
    public static String ScheduleSetupModel_DayOfMonth29;
    public static String ScheduleSetupModel_DayOfMonth30;
    public static String ScheduleSetupModel_DayOfMonth31;
    
    /**
     * Three visibility labels for a conference setup.
     */
    public static String ConferenceSetupModel_Visibility_Public;
    public static String ConferenceSetupModel_Visibility_Private;
    public static String ConferenceSetupModel_Visibility_Internal;
    

    static {
		// initializeMessages assigns every public static String field from the bundle by name; it
		// runs in the static initializer, so the fields are filled before any other code can read
		// them.
		initializeMessages(Messages.BUNDLE_NAME, Messages.class);
    }

    /**
     * The private constructor keeps this a holder of static fields that is never instantiated.
     */
    private Messages() {
    }
}
