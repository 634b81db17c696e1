/*
 * Lets the user set the start date, start time and duration of a conference session in a modal
 * dialog, then writes the result back into that session. The constructor builds the view and a
 * SessionSetupModel, then binds them, wires the buttons, loads the session's start and end into
 * the model, and registers validators, in that order. Bindings and the date listeners exist before
 * initData runs, so the loaded values reach the view. doEdit blocks until the dialog closes, and
 * getEditedConferenceSession then returns the updated session, or null after Cancel or a window
 * close.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.controller;

import com.renvorio.hap.base.types.Timestamp;
import com.renvorio.hap.uct.ucc.utilities.Utilities;
import com.renvorio.hap.uct.ucc.wizard.validators.JWarningColorHtmlWrapper;
import com.renvorio.hap.uct.ucc.wizard.validators.MandantoryPropertyValidator;
import com.renvorio.hap.uct.ucc.wizard.validators.SimpleValidator;
import com.renvorio.hap.uct.ucc.wizard.validators.Validator;
import com.renvorio.hap.uct.ucc.wizard.validators.ValidatorGroup;
import com.renvorio.ris.client.lta.listarea.model.ConferenceSession;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.SessionSetupModel;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.view.PnlSessionDetail;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.ui.binding.BindingUtil;
import com.standbysoft.component.date.event.DateSelectionAdapter;
import com.standbysoft.component.date.event.DateSelectionEvent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.Month;
import java.time.ZoneId;
import java.util.Date;
import java.util.regex.Pattern;

import javax.swing.JDialog;

import org.apache.commons.lang.StringUtils;
import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.joda.time.DateTime;
import org.joda.time.Duration;

public class EditSessionDetailController
{

	/**
	 * HH:mm as the field's label says, from 00:00 to 23:59. Used with matches(), so the whole text
	 * must fit: "09:30" and "23:59" pass, "9:30" and "24:00" fail.
	 */
	private static final Pattern timePattern = Pattern.compile( "([01][0-9]|2[0-3]):[0-5][0-9]" ); //$NON-NLS-1$


	private final PnlSessionDetail view;
	private final SessionSetupModel model;
	/**
	 * Holds the five validators registered in initValidators; retrieveData runs the whole group
	 * against the model before anything is written back.
	 */
	private final ValidatorGroup<SessionSetupModel> validatorGroup = new ValidatorGroup<SessionSetupModel>();

	/**
	 * The session being edited, changed in place by retrieveData; Cancel and window closing set it
	 * to null so the caller can tell a cancelled edit from a saved one.
	 */
	private ConferenceSession conferenceSession;
	/**
	 * Non-null only while the dialog exists; doClose clears it.
	 */
	private JDialog dialog;

	public EditSessionDetailController()
	{
		// With no session given, the other constructor creates a new one that starts at the
		// current moment.
		this( null );
	}

	public EditSessionDetailController( ConferenceSession session )
	{
		conferenceSession = session;
		if ( session == null )
		{
			conferenceSession = new ConferenceSession();
			conferenceSession.setStartDate( new Timestamp( new Date() ) );
		}
		// The view is told whether the session is new by the same null check, made before the
		// default session replaced the parameter.
		view = new PnlSessionDetail( session == null );
		model = new SessionSetupModel();
		initBinding();
		initActions();
		initData();
		initValidators();
	}

	private void initBinding()
	{
		BindingUtil util = new BindingUtil( model, new BindingGroup() );
		// The from-time field and the duration editor's value are bound to the model, and bind()
		// starts both bindings. The date field is not bound; the two listeners below keep it and
		// the model's "date" in step by hand, one for each direction.
		util.bind( view.getFromField(), "fromTime" ); //$NON-NLS-1$
		util.getBindingGroup().addBinding( Bindings.createAutoBinding( AutoBinding.UpdateStrategy.READ_WRITE, model,
				BeanProperty.create( "duration" ), view.getDurationEditor(), BeanProperty.create( "value" ) ) ); //$NON-NLS-1$ //$NON-NLS-2$
		util.getBindingGroup().bind();
		view.getDateField().addDateSelectionListener( new DateSelectionAdapter()
		{

			@Override
			public void dateSelectionChanged( DateSelectionEvent e )
			{
				model.setDate( e.getFirstDate() );
			}
		} );
		model.addPropertyChangeListener( "date", new PropertyChangeListener() //$NON-NLS-1$
				{

					@Override
					public void propertyChange( PropertyChangeEvent evt )
					{
						view.getDateField().setSelectedDate( model.getDate() );
					}
				} );
	}

	private void initActions()
	{
		view.getOKButton().addActionListener( new ActionListener()
		{
			@Override
			public void actionPerformed( ActionEvent e )
			{
				// The dialog closes only if validation passes; on failure it stays open and the
				// validators mark the fields.
				if ( retrieveData() )
				{
					doClose();
				}
			}
		} );
		view.getCancelButton().addActionListener( new ActionListener()
		{

			@Override
			public void actionPerformed( ActionEvent e )
			{
				conferenceSession = null;
				doClose();
			}
		} );
	}

	private void initData()
	{
		Timestamp startDateTime = conferenceSession.getStartDate();
		if ( startDateTime != null )
		{
			model.setDate( startDateTime.getJDKDate() );
			// The model holds the start time as HH:mm text, for example "09:05", which is the form
			// timePattern and LocalTime.parse expect. When there is no start date, the model stays
			// empty and the validators will reject it.
			model.setFromTime( startDateTime.toString( "HH:mm" ) ); //$NON-NLS-1$
			Timestamp endDateTime = conferenceSession.getEndDate();
			if ( endDateTime != null )
			{
				// Duration is rebuilt from the minute difference between stored start and end, so
				// any seconds in the timestamps are lost.
				Duration duration = Duration.standardMinutes( startDateTime.diffInMinutes( endDateTime ) );
				model.setDuration( duration );
			}
		}
	}

	private void initValidators()
	{
		SimpleValidator<SessionSetupModel> fromTimeFormatValidator = new SimpleValidator<SessionSetupModel>()
		{
			@Override
			protected String validateData( SessionSetupModel model )
			{
				// Rejects a blank or null time as well as any text not in HH:mm form, and colours
				// the from field.
				if ( !StringUtils.isBlank( model.getFromTime() ) &&
						timePattern.matcher( model.getFromTime() ).matches() )
				{
					return null;
				}
				return com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.controller.Messages.EditConferenceScheduleController_TimeFormatError;
			}
		};
		fromTimeFormatValidator.addListener( new JWarningColorHtmlWrapper( view.getFromField() ) );

		SimpleValidator<SessionSetupModel> startDateValidator = new SimpleValidator<SessionSetupModel>()
		{
			@Override
			protected String validateData( SessionSetupModel model )
			{
				// Compares against this moment minus 24 hours, so the time part of the date
				// matters. At 15:00, yesterday at 16:00 passes, but yesterday at 00:00 fails.
				if ( ( model.getDate() == null ) || ( new DateTime( model.getDate() ).isBefore( DateTime.now().minusDays( 1 ) ) ) )
				{
					return com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.controller.Messages.EditSessionDetailController_8;
				}
				return null;
			}
		};
		startDateValidator.addListener( new JWarningColorHtmlWrapper( view.getDateField() ) );

		startDateValidator.addListener( new JWarningColorHtmlWrapper( view.getDateField() ) );

		SimpleValidator<SessionSetupModel> startDateTimeValidator = new SimpleValidator<SessionSetupModel>()
		{
			@Override
			protected String validateData( SessionSetupModel model )
			{
				if ( model.getDate() == null )
				{
					return com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.controller.Messages.EditSessionDetailController_8;
				}
				// A time not in HH:mm passes here; fromTimeFormatValidator above reports it.
				if ( !timePattern.matcher( model.getFromTime() ).matches() )
				{
					return null;
				}
				// Joins the date's year, month and day with the from time and rejects any result
				// earlier than now. At 09:15 today, a from time of 08:00 fails and 10:00 passes.
				com.renvorio.hap.base.types.Date fromDate = new com.renvorio.hap.base.types.Date( model.getDate() );
				LocalTime fromTime = LocalTime.parse( model.getFromTime() );
				LocalDateTime dateTime =
						LocalDateTime.of( fromDate.getYear().intValue(), Month.of( fromDate.getMonth().intValue() ),
								fromDate.getDay().intValue(), fromTime.getHour(), fromTime.getMinute() );
				if ( dateTime.isBefore( LocalDateTime.now() ) )
				{
					return com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.controller.Messages.EditSessionDetailController_8;
				}
				return null;
			}
		};

		startDateTimeValidator.addListener( new JWarningColorHtmlWrapper( view.getDateField() ) );

		// Checks the model's "date" property through the generic mandatory-property validator and
		// marks the same date field as the two date checks above.
		Validator<SessionSetupModel, String> fromDateValidator =
				new MandantoryPropertyValidator<SessionSetupModel>( SessionSetupModel.class, "date" );
		fromDateValidator.addListener( new JWarningColorHtmlWrapper( view.getDateField() ) );

		SimpleValidator<SessionSetupModel> durationValidator = new SimpleValidator<SessionSetupModel>()
		{
			@Override
			protected String validateData( SessionSetupModel model )
			{
				Duration duration = model.getDuration();
				// Only an exactly zero duration is rejected here. Its warning goes through the
				// duration editor's own listener, not a colour wrapper.
				if ( Duration.ZERO.equals( duration ) )
				{
					return com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.controller.Messages.EditScheduleDetailController_6;
				}
				return null;
			}
		};
		durationValidator.addListener( view.getDurationEditor().createValidateListener() );

		validatorGroup.addValidator( fromTimeFormatValidator );
		validatorGroup.addValidator( startDateTimeValidator );
		validatorGroup.addValidator( startDateValidator );
		validatorGroup.addValidator( fromDateValidator );
		validatorGroup.addValidator( durationValidator );
	}

	public boolean retrieveData()
	{
		// On failure, returns false and leaves the session untouched.
		boolean valid = validatorGroup.validate( model );
		if ( !valid )
		{
			return false;
		}
		com.renvorio.hap.base.types.Date date = new com.renvorio.hap.base.types.Date( model.getDate() );
		LocalTime fromTime = LocalTime.parse( model.getFromTime() );
		// The calendar date and the from time are combined in the system default time zone and
		// turned into epoch milliseconds. The end is the start plus the whole minutes of the
		// duration. For example, 14:30 with 45 minutes ends at 15:15 on the same day.
		LocalDate localDate = LocalDate.of( date.getYear().intValue(), date.getMonth().intValue(), date.getDay().intValue() );
		LocalDateTime localDateTime = LocalDateTime.of( localDate, fromTime );
		long dt = localDateTime.atZone( ZoneId.systemDefault() ).toInstant().toEpochMilli();
		Timestamp startDate = new Timestamp( dt );
		Timestamp endDate = Timestamp.addMinutes( startDate, (int) model.getDuration().getStandardMinutes() );
		conferenceSession.setStartDate( startDate );
		conferenceSession.setEndDate( endDate );
		return true;
	}

	public void doEdit()
	{
		// The dialog is owned by the platform's parent frame and made modal before setVisible, so
		// setVisible(true) does not return until doClose hides it.
		dialog = new JDialog( JRisPlatform.getPlatform().getParentFrame() );
		dialog.setName( "conferenceSessionDialog" ); //$NON-NLS-1$
		dialog.setTitle( com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.controller.Messages.EditSessionDetailController_0 );
		dialog.setContentPane( view );
		dialog.pack();
		Utilities.centerDialog( dialog );
		dialog.setModal( true );
		dialog.addWindowListener( new WindowAdapter()
		{

			@Override
			public void windowClosing( WindowEvent e )
			{
				// Closing the window counts as Cancel.
				conferenceSession = null;
				doClose();
			}
		} );
		dialog.setVisible( true );
	}

	private void doClose()
	{
		// Clears the dialog reference, so a second call does nothing.
		if ( dialog != null )
		{
			dialog.setVisible( false );
			dialog.dispose();
			dialog = null;
		}
	}

	public ConferenceSession getEditedConferenceSession()
	{
		return conferenceSession;
	}

}
