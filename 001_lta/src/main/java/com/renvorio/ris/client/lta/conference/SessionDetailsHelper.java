/*
 * Static formatting helpers that turn session admins, participants and start and end times into
 * display strings. The two list methods join display names with ", " and no trailing separator, so
 * an empty list gives "". The date method prints the end date only when it differs from the start
 * date, using the system date-time formatter.
 */
package com.renvorio.ris.client.lta.conference;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.systemsettings.SystemSettings;
import com.renvorio.hap.systemsettings.core.DateTimeFormatter;
import com.renvorio.ris.client.domainmodel.core.AssignmentGroup;
import com.renvorio.ris.client.domainmodel.person.Professional;
import com.renvorio.ris.client.domainmodel.security.User;
import com.renvorio.ris.client.lta.listarea.model.ConferenceSession;
import com.renvorio.ris.client.platform.ui.utility.FormatUtility;

import java.util.List;

public class SessionDetailsHelper {
  public static String getParticipantListAsString(final List<DynamicClientModelObject> participants) {
    final StringBuilder builder = new StringBuilder();

    int i = 0;
    for (final DynamicClientModelObject participant : participants) {
      // Anything that is not a Professional is cast to AssignmentGroup and shown by group name.
      if ((Object) participant instanceof Professional) {
        builder.append(FormatUtility.getDisplayName((Professional) (Object) participant));
      } else {
        builder.append(((AssignmentGroup) participant).getName());
      }
      // The pre-increment counts items appended so far, so the separator is skipped after the last
      // one: [A, B, C] gives "A, B, C".
      if (++i != participants.size()) {
        builder.append(", ");
      }
    }

    return builder.toString();
  }
  
  public static String getAdminListAsString(final List<DynamicClientModelObject> admins) {
    final StringBuilder builder = new StringBuilder();

    int i = 0;
    for (final DynamicClientModelObject admin : admins) {
      // Admins are shown as users or, otherwise, cast to AssignmentGroup and shown by name.
      if (admin instanceof User) {
        builder.append(FormatUtility.getDisplayName((User) admin));
      } else {
        builder.append(((AssignmentGroup) admin).getName());
      }
      if (++i != admins.size()) {
        builder.append(", ");
      }
    }
    return builder.toString();
  }
  
  public static String getDateTimeString(final ConferenceSession conferenceSession) {
    // A new SystemSettings is created per call to fetch the current formatter.
    final SystemSettings settings = new SystemSettings();
    final DateTimeFormatter formatter = settings.getDateTimeFormatter();
    // When getDate() of start and end are equal the output is "longDate startTime - endTime";
    // otherwise both sides carry a full date and time.
    if (conferenceSession.getStartDate().getDate().equals(conferenceSession.getEndDate().getDate())) {
      return formatter.formatLongDate(conferenceSession.getStartDate().getJDKDate())
          + " " + formatter.formatTime(conferenceSession.getStartDate().getJDKDate())
          + " - " + formatter.formatTime(conferenceSession.getEndDate().getJDKDate());
    } else {
      return formatter.formatLongDate(conferenceSession.getStartDate().getJDKDate())
          + " " + formatter.formatTime(conferenceSession.getStartDate().getJDKDate())
          + " - " + formatter.formatLongDate(conferenceSession.getEndDate().getJDKDate()) 
          + " " + formatter.formatTime(conferenceSession.getEndDate().getJDKDate());
    }
  }
}
