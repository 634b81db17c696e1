/*
 * Holds the localised strings for the conference views. The static initializer has Eclipse NLS
 * fill each public static String field from the bundle entry whose key matches the field's name.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.view;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
  /**
   * Base name of the properties bundle. Each key in it is looked up by a field name of this class.
   */
  private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.view.messages"; //$NON-NLS-1$

  public static String CancelDiscussionTasksModel_1;
  public static String ConferenceAdministratorMovePanel_0;
  public static String ConferenceAdministratorMovePanel_1;
  public static String ConferenceAdministratorMovePanel_2;
  public static String ConferenceParticipantMovePanel_0;
  public static String ConferenceParticipantMovePanel_1;
  public static String ConferenceParticipantMovePanel_2;
  public static String ConferenceDuration_Hours;
  public static String ConferenceDuration_Minutes;
  public static String ConferenceOverviewMoveUp;
  public static String ConferenceOverviewMoveDown;
  public static String ConferenceOverviewMoveMoveToOtherSession;
  public static String ConferenceOverviewRemove;
  static {
    // initialize resource bundle
    NLS.initializeMessages(BUNDLE_NAME, Messages.class);
  }

  /**
   * Private, so the class is used only through its static fields.
   */
  private Messages() {
  }

}
