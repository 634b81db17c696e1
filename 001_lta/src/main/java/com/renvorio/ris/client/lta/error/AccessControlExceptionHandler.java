package com.renvorio.ris.client.lta.error;

import com.renvorio.hap.dataloading.model.TaskInstanceItemMetaData;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.lta.LtaMetaDataAdapterFactory;
import com.renvorio.ris.client.platform.desktop.DesktopId;
import com.renvorio.ris.client.platform.error.IAccessControlExceptionHandler;
import com.renvorio.ris.client.platform.error.RetryableException;
import com.renvorio.ris.client.platform.ui.cycling.RisCycleListController;
import com.renvorio.ris.common.accesscontrol.service.RisAccessControlException;
import com.google.common.collect.Sets;

import java.util.Set;

/**
 * Encapsulates the logic of {@link IAccessControlExceptionHandler} for the cycle list.<br/>
 */
public class AccessControlExceptionHandler implements IAccessControlExceptionHandler {

	/**
	 * Access control exceptions with these permission codes are swallowed without touching the
	 * cycle list.
	 */
	@SuppressWarnings({"nls"})
	private static final Set<String> IGNORED_ACCESS_CONTROL_EXCEPTIONS = Sets.newHashSet(
			"PERM9",
			"PERM117","PERM114","PERM220","PERM143",
			"PERM115","PERM221","PERM118","PERM144"
	);

	/**
	 * Removes the displayed item from the cycle list and loads the next one, unless the exception is ignored.
	 */
	@Override
	public boolean OnExceptionConfirmed(Throwable exception) {
		// On the administrator desktop, returns false and leaves the cycle list untouched.
		if (inAdminDesktop()) {
			return false;
		}
		// Unwraps only one level. A null cause falls through to removing the displayed item.
		if(exception instanceof RetryableException) {
			exception = exception.getCause();
		}
		// Ignored when the permission code is listed or the error code equals either of the two
		// values.
		if((exception instanceof RisAccessControlException) && (IGNORED_ACCESS_CONTROL_EXCEPTIONS.contains(((RisAccessControlException) exception).getPermissionCode()) || ((RisAccessControlException) exception).getErrorCode() == 0xfC5A || ((RisAccessControlException) exception).getErrorCode() == 0xfC5B)) {
			// ignore known exceptions
			return true;
		}

		// Nothing is removed if no item is displayed, but true is still returned.
		getCycleListController().getLtaLoadableItemDisplayed().ifPresent(item -> item.createMetaDataAdapter(new LtaMetaDataAdapterFactory<Void>(null) {
			@Override
			public Void createForTaskInstanceLoadableItem(TaskInstanceItemMetaData taskInstance) {
				if (getCycleListController().hasOnlyRootElementDisplayed()) {
					// if the first (and only item) in the list is displayed, stop cycling once it is removed
					RisCycleListController.RemoveListener listener = new RisCycleListController.RemoveListener() {
						// The listener removes itself, so cycling is stopped only once.
						public void onRemove(DynamicClientModelObject removed) {
							getCycleListController().stopCycling();
							getCycleListController().removeListener(this);
						}
					};
					getCycleListController().addListener(listener);
				}
				getCycleListController().removeDisplayedItemAndLoadNext();
				return null;
			}
		}));

		// Return true, since the exception is handled here
		return true;
	}

	private RisCycleListController getCycleListController() {
		return RisCycleListController.getInstance();
	}

	private boolean inAdminDesktop() {
		return DesktopId.ADMINISTRATOR_DESKTOP.isCurrent();
	}

}
