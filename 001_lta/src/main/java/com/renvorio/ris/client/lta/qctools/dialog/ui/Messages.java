/*
 * Holds the localized strings for the QC dialogs in this package. The static initializer has
 * Eclipse NLS fill each public static String field from the properties bundle named by
 * BUNDLE_NAME, matching each field name to a key of the same name. Renaming a field therefore
 * needs the same rename in the properties file, and a key with no field is not loaded.
 */
package com.renvorio.ris.client.lta.qctools.dialog.ui;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
  /**
   * Base name of the bundle; NLS looks up the properties files for this name on the classpath.
   */
  private static final String BUNDLE_NAME =
      "com.renvorio.ris.client.lta.qctools.dialog.ui.messages"; //$NON-NLS-1$
  public static String QCDeleteConfirmationDialog_0;
  public static String QCDeleteConfirmationDialog_1;
  public static String QCDeleteConfirmationDialog_2;
  public static String QCDeleteConfirmationDialog_3;
  public static String QCDeleteConfirmationDialog_4;
  public static String QCDeleteConfirmationDialog_5;
  public static String QCDeleteConfirmationDialog_6;
  public static String QCDeleteImageFailedDialog_0;
  public static String QCDeleteFailedDialog_0;
  public static String QCDeleteFailedDialog_1;
  public static String QCDeleteFailedDialog_2;
  public static String QCDeleteFailedDialog_3;
  public static String QCFailedDialog_0;
  public static String QCFailedDialog_1;
  public static String QCFailedDialog_2;
  public static String QCFailedDialog_3;
  public static String QCFailedDialog_4;
  public static String QCFailedDialog_5;
  public static String QCFailedDialog_6;
  public static String QCFailedDialog_7;
  public static String QCFailedDialog_8;
  public static String QCFailedDialog_9;
  public static String QCFailedDialog_10;
  public static String QCOnTasksStartedByYou_0;
  public static String QCOnTasksStartedByYou_10;
  public static String QCOnTasksStartedByYou_11;
  public static String QCOnTasksStartedByYou_12;
  public static String QCOnTasksStartedByYou_13;
  public static String QCOnTasksStartedByYou_14;
  public static String QCOnTasksStartedByYou_15;
  public static String QCOnTasksStartedByYou_16;
  public static String QCOnTasksStartedByYou_17;
  public static String QCOnTasksStartedByYou_18;
  public static String QCOnTasksStartedByYou_7;
  public static String QCOnTasksStartedByYou_9;
  static {
    // initialize resource bundle
    NLS.initializeMessages(BUNDLE_NAME, Messages.class);
  }

  /**
   * Private so the class is only used through its static fields.
   */
  private Messages() {}
}
