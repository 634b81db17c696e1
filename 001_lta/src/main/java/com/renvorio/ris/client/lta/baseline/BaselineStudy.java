/*
 * Provides a checkbox that shows and toggles the baseline status of one requested procedure.
 * setRequestedProcedure stores the procedure and refreshes the checkbox and its
 * BaselineStudyAction on the EDT. A click runs that action, and its result comes back as a
 * BaselineStudyChangedEvent; onBaselineStudyEvent copies the new details and refreshes again.
 * addToSelectClause widens a procedure query with the baseline user's names so the label can show
 * who set the mark.
 */
package com.renvorio.ris.client.lta.baseline;

import com.renvorio.hap.accesscontrol.AccessControlChecker;
import com.renvorio.hap.ext.Assert;
import com.renvorio.hap.ext.Run;
import com.renvorio.hap.ext.components.actions.HapAction;
import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.ext.mvp.event.Subscriber;
import com.renvorio.hap.ext.mvp.ui.IViewProvider;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.textarea.extension.IAcquisitionExtension;
import com.renvorio.ris.client.lta.textarea.extension.IStudyExtension;
import com.renvorio.ris.client.platform.ui.utility.FormatUtility;
import com.renvorio.ris.common.typeinfo.ris.BaselineDetailsTypeInfo;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;

import java.text.MessageFormat;

import javax.swing.JCheckBox;

public class BaselineStudy implements IViewProvider, IStudyExtension, IAcquisitionExtension {

	public static final String IDENTIFIER = "BaselineStudy";
	
	protected JCheckBox baselineStudyCheckbox;
	protected RequestedProcedure requestedProcedure;
	protected BaselineStudyAction action;
	
	public BaselineStudy() {
		// Registers this instance as a controller on the global event bus, which is how the
		// @Subscriber handler below receives change events.
		AppContext.getCurrentContext().getGlobalEventBus().registerController(this);
	}
	
	public String getIdentifier() {
		return IDENTIFIER;
	}

	public String getName() {
		return Messages.BaselineStudy_name;
	}

	public String getTitle() {
		return null;
	}

	@Override
	public JCheckBox getView() {
		Assert.isEDT();

		// Built on the first call only and bound to the shared action, so a click runs that
		// action.
		if (baselineStudyCheckbox == null) {
			baselineStudyCheckbox = new JCheckBox();
			baselineStudyCheckbox.setName("chkBaselineStudy");
			baselineStudyCheckbox.setAction(getAction());
		}
		return baselineStudyCheckbox;
	}

	public void setRequestedProcedure(RequestedProcedure rp) {
		requestedProcedure = rp;
		// The UI work is deferred to the EDT because getView asserts it. The checkbox is ticked
		// only when the procedure has baseline details.
		Run.onEDT(() -> {
			getAction().update();
			getView().setSelected(requestedProcedure != null && requestedProcedure.getBaselineDetails() != null);
			getView().setEnabled(shouldMarkAsBaselineCheckboxBeEnabled());
		});
	}

	public void addToSelectClause(RequestedProcedureTypeInfo rpti) {
		rpti.addBaselineDetails().addUser().addPerson().addName();
		rpti.addBaselineDetails().addUser().addPerson().addMaidenName();
	}

	@Subscriber(BaselineStudyChangedEvent.class)
	public void onBaselineStudyEvent(BaselineStudyChangedEvent evt) {
		// concerns compares object references, so an event carrying another instance of the same
		// procedure still matches. The check also ensures getDetails below does not throw.
		if (requestedProcedure != null && evt.concerns(requestedProcedure)) {
			requestedProcedure.setBaselineDetails(evt.getDetails(requestedProcedure));
			setRequestedProcedure(requestedProcedure);
		}
	}
	
	protected BaselineStudyAction getAction() {
		if (action == null) {
			// The anonymous subclass reads the outer field on every call, so the action always
			// sees the current procedure.
			action = new BaselineStudyAction() {
				
				@Override
				protected RequestedProcedure getRequestedProcedure() {
					return requestedProcedure;
				}
				
				@Override
				public void update() {
					super.update();
					String name = Messages.BaselineStudy_name;
					RequestedProcedure rp = getRequestedProcedure();
					if (rp != null && rp.getBaselineDetails() != null) {
						// The label arguments are the plain name, the user's display name and the
						// formatted date. An unavailable user or date is passed as an empty
						// string.
						name = MessageFormat.format(Messages.BaselineStudy_format, name, 
								rp.getBaselineDetails().isAvailable(BaselineDetailsTypeInfo.MetaData.USER) ? FormatUtility.getDisplayName(rp.getBaselineDetails().getUser()) : "",
								rp.getBaselineDetails().isAvailable(BaselineDetailsTypeInfo.MetaData.DATE) ? FormatUtility.formatDateTime(rp.getBaselineDetails().getDate().getJDKDate()) : "");
					}
					putValue(HapAction.NAME, name);
				};
			};
		}
		return action;
	}
	
	private boolean shouldMarkAsBaselineCheckboxBeEnabled() {
		if (!hasPermissionToMarkStudyAsBaseline()) {
			return false;
		}
		
		// With no procedure the checkbox is enabled whenever the permission holds. A remote
		// procedure disables it.
		return requestedProcedure == null || !requestedProcedure.isRemote();
	}

	private boolean hasPermissionToMarkStudyAsBaseline() {
		return getAccessControlChecker().isAlwaysAllowed("PERM48");
	}

	AccessControlChecker getAccessControlChecker() {
		return AccessControlChecker.getInstance();
	}
}
