/*
 * Lets the user pick a conference's participants in a modal dialog. The constructor fills a
 * ConferenceParticipantMovePanel with the model's conference and current participants and places
 * it inside the selector view. Select copies the panel's target list into the model's own
 * participant list and closes. Cancel closes without touching the model. doSelect blocks until one
 * of the two buttons calls doClose.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.controller;

import com.renvorio.hap.uct.ucc.utilities.Utilities;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.ConferenceSetupModel;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.view.ConferenceParticipantMovePanel;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.view.PnlParticipantSelector;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

public class ParticipantSelectorController
{

	private final PnlParticipantSelector view;
	private final ConferenceParticipantMovePanel movePanel;
	private final ConferenceSetupModel model;
	private JDialog dialog;

	public ParticipantSelectorController( ConferenceSetupModel model )
	{
		this.model = model;
		this.view = new PnlParticipantSelector();
		this.view.getConfNameLbl().setText( model.getName() );
		this.movePanel = new ConferenceParticipantMovePanel();
		this.movePanel.setConference( model.getConference() );
		this.movePanel.getTargetTableModel().setParticipants( model.getParticipants() );
		this.movePanel.reset();
		this.view.getSelectorPnl().add( this.movePanel );
		initActions();
	}

	/**
	 * Replaces the contents of the model's existing list in place, so any holder of that same list
	 * sees the new selection. Always returns true.
	 */
	public boolean retrieveData()
	{
		model.getParticipants().clear();
		model.getParticipants().addAll( movePanel.getTargetTableModel().getParticipants() );
		return true;
	}

	private void initActions()
	{
		view.getSelectBtn().addActionListener( new ActionListener()
		{

			@Override
			public void actionPerformed( ActionEvent e )
			{
				if ( retrieveData() )
				{
					doClose();
				}
			}
		} );
		view.getCancelBtn().addActionListener( new ActionListener()
		{

			@Override
			public void actionPerformed( ActionEvent e )
			{
				doClose();
			}
		} );
	}

	public PnlParticipantSelector getView()
	{
		return view;
	}

	public void doSelect()
	{
		// This dialog has no owner. The 600 by 600 preferred size is set before pack, so pack uses
		// it.
		dialog = new JDialog();
		dialog.setTitle( com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.controller.Messages.ParticipantSelectorController_0 );
		dialog.setPreferredSize( new Dimension( 600, 600 ) );
		dialog.setContentPane( view );
		dialog.pack();
		Utilities.centerDialog( dialog );
		dialog.setModal( true );
		dialog.setVisible( true );
	}

	private void doClose()
	{
		if ( dialog != null )
		{
			dialog.setVisible( false );
			dialog.dispose();
			dialog = null;
		}
	}
}
