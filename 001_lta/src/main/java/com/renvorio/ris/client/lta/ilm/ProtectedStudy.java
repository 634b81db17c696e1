/*
 * Supplies the study-area view that shows a study's protection state and lets the user toggle it.
 * The host passes in the current requested procedure, and the query is widened so that the
 * creator's name is loaded. A single lazily created action drives both the checkbox and the
 * refresh. Its update reads the procedure's protect details and writes the reason text, the
 * checkbox state and the checkbox's enabled state into the lazily built panel. Both the view and
 * each refresh run on the Swing event thread.
 */
package com.renvorio.ris.client.lta.ilm;

import com.renvorio.hap.ext.mvp.ui.IViewProvider;
import com.renvorio.hap.ext.mvp.util.Assert;
import com.renvorio.hap.ext.mvp.util.Run;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.textarea.extension.IStudyExtension;
import com.renvorio.ris.client.platform.ui.utility.FormatUtility;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;

import java.awt.Component;
import java.text.MessageFormat;

/**
 * Presents a view in the study area that shows whether a study is protected, and by whom and why, and allows the
 * protection to be toggled.
 */

public class ProtectedStudy implements IViewProvider, IStudyExtension {

    /**
     * Fixed key under which this extension is identified.
     */
    public static final String IDENTIFIER = "ProtectedStudy";

    /**
     * Built on first getView call and reused after that; update writes into it.
     */
    private ProtectedStudyPanel view;

    /**
     * Set by setRequestedProcedure and read by the action's getRequestedProcedure. It may be null,
     * and then the action stays disabled.
     */
    private RequestedProcedure requestedProcedure;

    private ProtectedStudyAction action;

    public ProtectedStudy() {
    }

    public String getName() {
        return Messages.ProtectedStudy_name;
    }

    /**
     * No title is supplied for this extension.
     */
    public String getTitle() {
        return null;
    }

    /**
     * The field is stored first and the refresh is queued on the event thread, so the UI changes
     * happen on the Swing thread whatever thread calls this.
     */
    public void setRequestedProcedure(RequestedProcedure requestedProcedure) {
        this.requestedProcedure = requestedProcedure;
        Run.onEDT(new Runnable() {

            @Override
            public void run() {
                getAction().update();
            }

        });
    }

    /**
     * Adds the protect creator's name and maiden name to the study query, so update can format a
     * display name without another fetch.
     */
    public void addToSelectClause(RequestedProcedureTypeInfo rpti) {
        rpti.addRpILMDetails().addCreatedBy().addPerson().addName();
        rpti.addRpILMDetails().addCreatedBy().addPerson().addMaidenName();
    }

    @Override
    public Component getView() {

        // Swing components must be created on the event thread.
        Assert.isEDT();

        if (this.view == null) {

            this.view = new ProtectedStudyPanel();
            this.view.setName("pnlProtectedStudy");

            // Binding the checkbox to the action makes a click run the toggle. The checkbox's
            // enabled state also follows the action.
            this.view.getProtectedCheckBox().setAction(getAction());

        }

        return this.view;
    }

    /**
     * Creates the action once, so the checkbox and every setRequestedProcedure refresh share the
     * same enabled state.
     */
    private ProtectedStudyAction getAction() {

        if (this.action == null) {

            this.action = new ProtectedStudyAction() {

                @Override
                protected RequestedProcedure getRequestedProcedure() {
                    return ProtectedStudy.this.requestedProcedure;
                }

                @Override
                public void update() {

                    // The base update recomputes the action's enabled state first, so isEnabled()
                    // below already reflects the current procedure and right.
                    super.update();

                    RequestedProcedure rp = getRequestedProcedure();

                    // A null procedure leaves the view as it was.
                    if (rp != null) {
                        if (rp.getILMDetailsProtectStudy() != null) {
                            // The format is filled with {0} as the creator's display name, {1} as
                            // the formatted creation time and {2} as the stored reason.
                            ProtectedStudy.this.view.getReasonTextArea()
                                    .setText(
                                            MessageFormat.format(
                                                    Messages.ProtectedStudy_format,
                                                    FormatUtility.getDisplayName(rp.getILMDetailsProtectStudy().getCreatedBy().getPerson()),
                                                    FormatUtility.formatDateTime(rp.getILMDetailsProtectStudy().getCreatedTime().getJDKDate()),
                                                    rp.getILMDetailsProtectStudy().getDescription()));
                            ProtectedStudy.this.view.getReasonTextArea().setVisible(true);
                            ProtectedStudy.this.view.getProtectedCheckBox().setSelected(true);
                        } else {
                            ProtectedStudy.this.view.getReasonTextArea().setText("");
                            ProtectedStudy.this.view.getReasonTextArea().setVisible(false);
                            ProtectedStudy.this.view.getProtectedCheckBox().setSelected(false);
                        }
                        // Remote studies show their status but cannot be toggled here; local ones
                        // only while the action is enabled (by the protect or unprotect right).
                        ProtectedStudy.this.view.getProtectedCheckBox().setEnabled(isEnabled() && !rp.isRemote());
                    }
                }
            };
        }
        return this.action;
    }

}
