package com.renvorio.ris.client.lta.workstation.print;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedurePlanStepDocument;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Table model for plan step documents; each subclass decides which of its documents belong in the
 * print list.
 */
public abstract class AbstractDocumentTableModel  extends AbstractTableModel{

    /**
     * get the List <RequestedProcedurePlanStepDocument>  that need to be printed
     * @return
     */
    public abstract List<RequestedProcedurePlanStepDocument> getNeedToPrintDocumentList(); 
}
