/*
 * A failure-detail panel for a delete, built from the procedure, a fixed message followed by two
 * spaces, and the given details.
 */
package com.renvorio.ris.client.lta.qctools.dialog.ui.details;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.qctools.dialog.ui.Messages;
import com.renvorio.ris.client.lta.util.ResultFailedDetailsPanel;

public class QCDeleteFailedPanel extends ResultFailedDetailsPanel
{
    public QCDeleteFailedPanel( RequestedProcedure requestedProcedure, String details )
    {
        super( requestedProcedure, Messages.QCDeleteFailedDialog_1 + "  ", details );
    }
}
