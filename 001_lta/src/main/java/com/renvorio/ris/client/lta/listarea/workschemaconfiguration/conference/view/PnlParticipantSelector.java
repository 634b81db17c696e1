package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.view;

/**
 * Content of the dialog that picks the participants of a conference: the admin selector's panel with
 * the participant texts.
 */
public class PnlParticipantSelector extends PnlAdminSelector {

  private static final long serialVersionUID = 1L;

  public PnlParticipantSelector() {
    super("PnlParticipantSelector"); //$NON-NLS-1$
  }
}
