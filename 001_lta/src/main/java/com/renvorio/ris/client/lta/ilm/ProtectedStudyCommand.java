package com.renvorio.ris.client.lta.ilm;

import com.renvorio.hap.ext.mvp.util.Assert;
import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.hap.sdo.model.ObjectReference;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedureILMDetails;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.common.services.IRequestedProcedureService;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureILMDetailsTypeInfo;

import java.util.List;

/**
 * This command sets the request procedure as protected.
 */
public class ProtectedStudyCommand {

    /**
     * Select clause for the ILM details returned after protecting; it includes the creator's name
     * and maiden name shown in the protected-study text.
     */
    public final static String SELECTCLAUSE;

    static {

        RequestedProcedureILMDetailsTypeInfo iti = new RequestedProcedureILMDetailsTypeInfo();

        iti.addCreatedBy().addPerson().addName();
        iti.addCreatedBy().addPerson().addMaidenName();

        SELECTCLAUSE = iti.toString();
    }

    public ProtectedStudyCommand() {

    }

    /**
     * Marks the given request procedure as protected.
     * 
     * @param requestedProcedure
     *            the requested procedure
     * @param reason
     *            the reason why the request procedure is protected
     * @return the updated requested procedure
     */
    public RequestedProcedure protectStudy(RequestedProcedure requestedProcedure, String reason) {
        // Fails before any service call is made.
        Assert.notNull(requestedProcedure, "requestedProcedure must not be null");
        
        IRequestedProcedureService service = JRisPlatform.getPlatform().getService(IRequestedProcedureService.class);

        ObjectReference requestedProcedureRef = requestedProcedure.getObjectReference();

        // The service returns the new ILM details in a snapshot; they are set on the procedure so
        // getILMDetailsProtectStudy reflects the protection.
        Snapshot snapshot = service.markAsProtected(requestedProcedureRef, reason, SELECTCLAUSE);

        @SuppressWarnings("unchecked")
        List<RequestedProcedureILMDetails> requestedProcedureILMDetails = DataAccessService.getRootObjects(snapshot);
        requestedProcedure.setILMDetails(requestedProcedureILMDetails);
        return requestedProcedure;
    }

    /**
     * Removes the given request procedure from the protection list.
     * 
     * @param requestedProcedure
     *            the requested procedure
     * @return the updated requested procedure
     */
    public RequestedProcedure unprotectStudy(RequestedProcedure requestedProcedure) {
        Assert.notNull(requestedProcedure, "requestedProcedure must not be null");
        
        IRequestedProcedureService service = JRisPlatform.getPlatform().getService(IRequestedProcedureService.class);

        ObjectReference requestedProcedureRef = requestedProcedure.getObjectReference();

        // Only the server call takes the reference; the local protect detail is then removed from
        // the same procedure object, which is mutated in place and returned.
        service.markAsUnprotected(requestedProcedureRef);

        requestedProcedure.getILMDetails().remove(requestedProcedure.getILMDetailsProtectStudy());

        return requestedProcedure;
    }

}
