/*
 * Marks or unmarks requested procedures as baseline through IRequestedProcedureService and writes
 * the outcome back onto the same procedure objects. SELECTCLAUSE is built once and asks the
 * service to return the marking user's name and maiden name with each details object.
 */
package com.renvorio.ris.client.lta.baseline;

import com.renvorio.hap.ext.mvp.util.Assert;
import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.model.ObjectReference;
import com.renvorio.ris.client.domainmodel.ris.BaselineDetails;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.common.services.IRequestedProcedureService;
import com.renvorio.ris.common.typeinfo.ris.BaselineDetailsTypeInfo;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Command for setting/removing the "Baseline" status from a
 *  {@link RequestedProcedure}
 */
public class BaselineStudyCommand {

	private static final Logger log = LoggerFactory.getLogger(BaselineStudyCommand.class);

	public static final String SELECTCLAUSE;

	static {
		BaselineDetailsTypeInfo bti = new BaselineDetailsTypeInfo();
		bti.addUser().addPerson().addName();
		bti.addUser().addPerson().addMaidenName();
		SELECTCLAUSE = bti.toString();
	}

	/**
	 *
	 * @param requestedProcedures
	 * @param value
	 *            <code>true</code> if study should be declared as baseline or
	 *            <code>false</code> if declaration should be removed.
	 */
	public List<RequestedProcedure> setBaseline(List<RequestedProcedure> requestedProcedures, boolean value) {
		Assert.notNull(requestedProcedures, "requestedProcedures must not be null");
		log.info("requested procedures: {}, value: {}", requestedProcedures, value);

		ArrayList<ObjectReference> refs = new ArrayList<ObjectReference>();
		for (RequestedProcedure rp : requestedProcedures) {
			refs.add(rp.getObjectReference());
		}

		if (!refs.isEmpty()) {

			IRequestedProcedureService service = JRisPlatform.getPlatform().getService(IRequestedProcedureService.class);

			if (value) {
				// The current session user is recorded as the one who set the mark.
				ObjectReference uRef = JRisPlatform.getPlatform().getSession().getUser().getObjectReference();
				List<DataObject> list = DataAccessService.getRootObjects(service.markAsBaseline(refs, uRef, SELECTCLAUSE));
				// Results are assigned by position. With input [A, B] and returned details [dA,
				// dB], A receives dA and B receives dB, so the service's order and count must
				// match the input.
				for (int i = 0; i < list.size(); i++) {
					requestedProcedures.get(i).setBaselineDetails((BaselineDetails)list.get(i));
				}
			} else {
				// Unmarking clears the details locally so callers see the procedures as no longer
				// baseline.
				service.unmarkAsBaseline(refs);
				for (RequestedProcedure rp : requestedProcedures) {
					rp.setBaselineDetails(null);
				}
			}
		} else {
			// An empty list makes no service call and is returned unchanged.
			log.warn("expected this to be called with object references");
		}
		// Returns the input list itself, with its elements updated in place.
		return requestedProcedures;
	}

}
