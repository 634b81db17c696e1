/*
 * Toggles the baseline mark of the procedure that subclasses supply. actionPerformed disables the
 * action, announces processing, and calls BaselineStudyCommand on a SwingWorker. done() then
 * broadcasts the cached result as a BaselineStudyChangedEvent, and update() recomputes the enabled
 * state.
 */
package com.renvorio.ris.client.lta.baseline;

import com.renvorio.hap.accesscontrol.AccessControlChecker;
import com.renvorio.hap.ext.components.actions.HapAction;
import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.platform.sdo.DataAccessServiceWithCaching;
import com.renvorio.ris.common.accesscontrol.service.RisAccessControlException;

import java.awt.event.ActionEvent;
import java.util.Arrays;

import javax.swing.SwingWorker;

/**
 * An action that marks a given {@link RequestedProcedure} as baseline. If it
 * already is the baseline then it removes that status.
 */
public abstract class BaselineStudyAction extends HapAction {

	public BaselineStudyAction() {
		putValue("identifier", "baseline");
		// Sets the initial enabled state. An overriding update runs here, before the subclass's
		// own constructor body.
		update();
	}

	protected abstract RequestedProcedure getRequestedProcedure();

	@Override
	public void actionPerformed(ActionEvent e) {
		RequestedProcedure rp = getRequestedProcedure();
		if (rp != null) {
			setEnabled(false);
			
			AppContext.getCurrentContext().getGlobalEventBus().sendEvent(new BaselineStudyProcessingEvent(rp));

			new SwingWorker<RequestedProcedure, Object>() {
				@Override
				protected RequestedProcedure doInBackground() throws Exception {
					try {
						// No details means mark and existing details means unmark. The command
						// returns the input list, so get(0) is rp itself with updated details.
						return new BaselineStudyCommand().setBaseline(Arrays.asList(rp), rp.getBaselineDetails() == null).get(0);
					} catch (Exception ex) {
						// An access-control failure is rethrown unwrapped after the change event.
						// Any other failure is wrapped in a RuntimeException.
						if (ex instanceof RisAccessControlException) {
							// ensure that the BaselineStudyProcessingEvent gets
							// reverted (UI re-enabled)
							AppContext
									.getCurrentContext()
									.getGlobalEventBus()
									.sendEvent(new BaselineStudyChangedEvent(rp));
							throw ex;
						}
						throw new RuntimeException(ex);
					}
				}

				@Override
				protected void done() {
					try {
						// get() rethrows a background failure, which is wrapped here. Otherwise
						// the cached instance for this cache name and provider code is broadcast.
						if (get() != null) {
							RequestedProcedure rp = DataAccessServiceWithCaching.getInstance(getCacheName(), getProviderCode()).getCachedInstance(get());
							AppContext.getCurrentContext().getGlobalEventBus().sendEvent(new BaselineStudyChangedEvent(rp));
						}
					} catch (Exception ex) {
						throw new RuntimeException(ex);
					} finally {
						// Runs on both success and failure, so the action is re-enabled whenever
						// the procedure still qualifies.
						update();
					}
				}

			}.execute();
		}
	}

	public void update() {
		RequestedProcedure rp = getRequestedProcedure();
		// Only a non-null, non-external procedure, with the permission held, enables the action.
		setEnabled(rp != null && !rp.isExternal() && hasPermission());
	}

	protected String getCacheName() {
		return "TextArea";
	}

	protected String getProviderCode() {
		return getRequestedProcedure() == null ? null : getRequestedProcedure().getProviderCode();
	}

	protected boolean hasPermission() {
		return AccessControlChecker.getInstance().isAlwaysAllowed("PERM48");
	}

}
