package com.renvorio.ris.client.lta.textarea.actions;

/**
 * Offers the actions of the item loaded in the text area on the desktop's task toolbars.
 */
public interface ITextAreaActionProvider {

	/** Shows the actions of the loaded item anew, asking for them afresh. */
	void initCurrentLoadedItemActions();

	/**
	 * Shows the actions of the loaded item anew.
	 *
	 * @param clearActionCache
	 *            true to forget the actions cached for the item first
	 */
	void initCurrentLoadedItemActions(boolean clearActionCache);

	/**
	 * Takes the actions of the loaded item off the toolbars.
	 *
	 * @param clearActionCache
	 *            true to forget the actions cached for the item too
	 */
	void removeCurrentLoadedItemActions(boolean clearActionCache);
}
