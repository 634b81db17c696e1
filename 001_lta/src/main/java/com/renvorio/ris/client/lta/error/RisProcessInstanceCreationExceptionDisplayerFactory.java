/*
 * Adapts a RisProcessInstanceCreationException to an IErrorDisplayer by returning a new
 * RisProcessInstanceCreationExceptionDisplayer for each call.
 */
package com.renvorio.ris.client.lta.error;

import com.renvorio.ris.client.platform.error.IErrorDisplayer;
import com.renvorio.ris.common.workflow.exception.RisProcessInstanceCreationException;

import org.eclipse.core.runtime.IAdapterFactory;

public class RisProcessInstanceCreationExceptionDisplayerFactory implements IAdapterFactory {

	private static Class<?>[] adapterList = { IErrorDisplayer.class };

	@Override
	public Object getAdapter(Object adaptableObject, @SuppressWarnings("rawtypes") Class adapterType) {
		if (adapterType == IErrorDisplayer.class) {
			if (adaptableObject instanceof RisProcessInstanceCreationException) {
				RisProcessInstanceCreationException rpice = (RisProcessInstanceCreationException) adaptableObject;
				// A null requested-procedure collection yields null, as does any other adapter
				// type.
				if (rpice.getRequestedProcedures() != null) {
					return new RisProcessInstanceCreationExceptionDisplayer();
				}
			} else {
				// For IErrorDisplayer, any other adaptable type throws instead of returning null.
				throw new RuntimeException("Expected type of Adaptable object is not ProcessInstanceCreationException but it was: " + adaptableObject.getClass()); //$NON-NLS-1$
			}
		}
		return null;
	}

	@Override
	public Class[] getAdapterList() {
		return adapterList;
	}
}
