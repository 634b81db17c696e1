/*
 * Holds localised strings for the list-area actions, filled from the messages bundle through
 * Eclipse NLS. The static initializer runs on first use of the class. It assigns each public
 * static String field the bundle value whose key equals the field name.
 */
package com.renvorio.ris.client.lta.actions;

import org.eclipse.osgi.util.NLS;

/**
 * Silences warnings about non-externalised string literals in this class.
 */
@SuppressWarnings("nls")
public class Messages extends NLS {
	/**
	 * Must name the bundle's package path and file base name; if it does not resolve, the fields
	 * get NLS missing-message text instead of translations.
	 */
	private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.actions.messages"; //$NON-NLS-1$

	/**
	 * Each field name is a bundle key, so renaming a field means renaming its key too.
	 */
	public static String AddTagAction_Close;

    public static String AddTagAction_DeletedOrDeactivatedTag;

    public static String AddTagAction_Error;

    public static String AddTagAction_ToolbarName;

    public static String AddTagAction_ContextMenuName;

	public static String BrowserAction_0;

	public static String BrowserAction_1;

	public static String BrowserAction_2;

    public static String AddLabelsListAction_0;

    public static String LabelsListAction_0;

    public static String ClearListAction_0;

	public static String ClearLabelListAction_0;

	public static String ClearLabelListAction_1;

	public static String DeleteAction_label;

	public static String DeleteAction_0;

	public static String DeleteAction_1;

	public static String EditSelectedQueryListAction_0;

	public static String ListAreaMenuAction_label;

	public static String OpenAction_0;

	public static String RemoveFromLabelListAction_2;

	public static String ReturnToStudyAction_0;

	public static String SchedulingAction_0;

	public static String SchedulingAction_1;

	public static String StartListAction_0;

	public static String StartListAction_1;

	public static String StartListAction_startFilteredList;

	public static String StartListAction_startFilteredListTooltip;

	public static String OpenListAction_1;

	public static String OpenListAction_openFilteredList;

	public static String OpenTaskComments;

	public static String ReconcilePatientLabelAction;

	public static String ReconcilePatientTooltipAction;

	public static String ShowIdentifiersAction_0;

	public static String ShowIdentifiersAction_1;

	public static String BiDashboardAction_tooltip;

	public static String ShowIdentifiersForPLAction_0;

	public static String ShowIdentifiersForPLAction_1;

	static {
		// initialize resource bundles
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Never instantiated; only the static fields are used.
	 */
	private Messages() {
	}
}
