/*
 * Holds the localized strings for the job popups and the toolbar. The static block uses Eclipse
 * NLS to fill each public static String field from the messages bundle, matching keys to field
 * names, so each field's name must equal a key in the bundle.
 */
package com.renvorio.ris.client.lta.jobsinprogress.controller;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
  private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.jobsinprogress.messages"; //$NON-NLS-1$

	public static String JobsInProgressToolbarController_dialogTransferSuccessDescription;

	public static String JobsInProgressToolbarController_dialogTransferFailedDescription;

	public static String JobsInProgressToolbarController_dialogImportSuccessDescription;

	public static String JobsInProgressToolbarController_dialogImportFailedDescription;

	public static String JobsInProgressToolbarController_toolbarExportLabel;

	public static String JobsInProgressToolbarController_toolbarImportLabel;

	/**
	 * Placed between the distinct job messages shown in the toolbar.
	 */
	public static String JobsInProgressToolbarController_splitter;

	public static String PopupDialogHandler_errorTitle;

	public static String PopupDialogHandler_exportErrorDescription;

	public static String PopupDialogHandler_importErrorDescription;

	public static String PopupDialogHandler_fewDetails;

	public static String PopupDialogHandler_moreDetails;

  static {
    NLS.initializeMessages(BUNDLE_NAME, Messages.class);
  }

  /**
   * Only the static fields are used, so no instance is needed.
   */
  private Messages() {
  }
}
