/*
 * Holds the string ids used to register, look up and navigate to actions in the workschema
 * configuration wizard and in related editors. Some values are shared with other classes, so
 * changing one breaks any lookup that uses the same id.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration;

public class WorkschemaActions {
	
	// Actions
	public final static String DEBUG = "debug"; //$NON-NLS-1$
	
	/**
	 * A key name rather than an action id.
	 */
	public final static String KEY_COMPONENT_ID = "componentId"; //$NON-NLS-1$
	/**
	 * Short generic ids for list-level commands; each value is a single dotted lower-case string.
	 */
	public final static String NEW = "new"; //$NON-NLS-1$
	public final static String EDIT = "edit";//$NON-NLS-1$
	public final static String CLONE = "clone";//$NON-NLS-1$
	public final static String DELETE = "delete";//$NON-NLS-1$
	public final static String SELECT = "select";//$NON-NLS-1$
	public final static String CANCEL_SELECTION = "cancel.selection";//$NON-NLS-1$
	public final static String CLOSE_SELECTION = "close.selection";//$NON-NLS-1$
	public final static String CLOSE_DETAIL = "close.detail"; //$NON-NLS-1$
	public final static String SAVE = "save";//$NON-NLS-1$
	public final static String SAVE_AND_CLOSE = "save.close";//$NON-NLS-1$
	public final static String SAVE_AND_NEW = "save.new";//$NON-NLS-1$
	public final static String SAVE_AND_EDIT = "save.edit";//$NON-NLS-1$
	public final static String SAVE_AND_NEXT = "save.next";//$NON-NLS-1$
	public final static String EXPORT = "export";//$NON-NLS-1$
	public final static String IMPORT = "import";//$NON-NLS-1$
	public final static String CLEANUP = "cleanup";//$NON-NLS-1$
	/**
	 * SelectConfigureWorkschemaController.evaluateActionButtons fetches the close action by this
	 * id, so it must equal the id given to addAction.
	 */
	public final static String ACTION_WORSCHEMA_CLOSE = "workschema.selection.close";//$NON-NLS-1$
	/**
	 * Workschema editor ids start with "workschema.edit."; the goback variants end in ".goback"
	 * instead of ".close".
	 */
	public final static String ACTION_WORSCHEMA_EDIT_SAVE_AND_CLOSE = "workschema.edit.save.close";//$NON-NLS-1$
	public final static String ACTION_WORSCHEMA_EDIT_SAVE = "workschema.edit.save"; //$NON-NLS-1$
	public final static String ACTION_WORSCHEMA_EDIT_CANCEL = "workschema.edit.cancel"; //$NON-NLS-1$
	public final static String ACTION_WORSCHEMA_EDIT_SAVE_CLOSE_AND_GOBACK = "workschema.edit.save.goback"; //$NON-NLS-1$
	public final static String ACTION_WORSCHEMA_EDIT_CANCEL_AND_GOBACK = "workschema.edit.cancel.goback"; //$NON-NLS-1$
	public final static String ACTION_WORSCHEMA_EDIT_SAVE_AND_NEW = "workschema.edit.save.new"; //$NON-NLS-1$
	/**
	 * Query-list editor ids follow the same pattern under "querylist.edit.".
	 */
	public final static String ACTION_QUERYLIST_EDIT_CANCEL = "querylist.edit.cancel";//$NON-NLS-1$
	public final static String ACTION_QUERYLIST_EDIT_SAVE_AND_CLOSE = "querylist.edit.save.close";//$NON-NLS-1$
	public final static String ACTION_QUERYLIST_EDIT_SAVE = "querylist.edit.save";//$NON-NLS-1$
	public final static String ACTION_QUERYLIST_EDIT_SAVE_CLOSE_AND_GOBACK = "querylist.edit.save.goback";//$NON-NLS-1$
	public final static String ACTION_QUERYLIST_EDIT_CANCEL_AND_GOBACK = "querylist.edit.cancel.goback";//$NON-NLS-1$
	/**
	 * Conference editor ids follow the same pattern under "conference.edit.".
	 */
	public final static String ACTION_CONFERENCE_EDIT_CANCEL = "conference.edit.cancel";//$NON-NLS-1$
	public final static String ACTION_CONFERENCE_EDIT_SAVE_AND_CLOSE = "conference.edit.save.close";//$NON-NLS-1$
	public final static String ACTION_CONFERENCE_EDIT_SAVE = "conference.edit.save";//$NON-NLS-1$
	public final static String ACTION_CONFERENCE_EDIT_SAVE_CLOSE_AND_GOBACK = "conference.edit.save.goback";//$NON-NLS-1$
	public final static String ACTION_CONFERENCE_EDIT_CANCEL_AND_GOBACK = "conference.edit.cancel.goback";//$NON-NLS-1$
	
}
