/*
 * Observable bean that holds one requested procedure together with an HTML label, a selected flag
 * and an icon. Both setProcedure variants read the performed date, the patient display name, the
 * birth date and the active patient id. They build the label through setProcedureWithFormat and
 * then fire "label" and "selected" changes. The variant with isIdentification masks the patient
 * name and id with asterisks. addToSelectClause adds to a query description the patient ids,
 * issuers, names and procedure definition that the label uses.
 */
package com.renvorio.ris.client.lta.util;

import com.renvorio.hap.base.types.Date;
import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.base.types.Timestamp;
import com.renvorio.hap.systemsettings.SystemSettings;
import com.renvorio.hap.systemsettings.core.PatientIdFormatter;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.SwingImage;
import com.renvorio.ris.client.domainmodel.person.PatientID;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.platform.patientissuer.PatientIssuerHelper;
import com.renvorio.ris.client.platform.ui.utility.FormatUtility;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;

import java.text.MessageFormat;

import javax.swing.Icon;

import org.jdesktop.beans.AbstractBean;

/**
 * Bean describing a selected requested procedure
 *
 */
public class SelectedRequestedProcedureDetail extends AbstractBean {
	
	
	/**
	 * null until one of the setProcedure methods runs. The no-argument constructor leaves it, and
	 * the label, null.
	 */
	protected RequestedProcedure procedure;

	protected String label;
	
	private boolean selected;
	
	/**
	 * The default large study icon. The constructor that takes an icon replaces it only after the
	 * label has been built.
	 */
	private Icon icon =
			((SwingImage)IconDefaults.getImage("2134_study", IconSize.LARGE)).toJavaImageIcon(); 
		
	/** Constructor */
	public SelectedRequestedProcedureDetail() {	
	}

	
	public SelectedRequestedProcedureDetail(RequestedProcedure procedure) {
		setProcedure(procedure);
	}
	
	
	/**
	 * The masked label is used only when isIdentification is true.
	 */
	public SelectedRequestedProcedureDetail(RequestedProcedure procedure, boolean isIdentification) {		
		if(isIdentification)
			setProcedure(procedure, isIdentification);
		else
			setProcedure(procedure);
		
	}
	
	/**
	*  set the procedure's procedureName, dateTime, patientName, dateOfBirth and patientId 
	*  to the label; patient name and id are masked when identification is needed
	*/
	public void setProcedureWithFormat(String procedureName,Timestamp dateTime,String patientName,
			Date dateOfBirth,PatientID patientId, boolean isIdentification) {		
	
		// The placeholders are: {0} procedure name, {1} performed date-time, {2} patient name, {3}
		// birth date, {4} patient id. Example: "CT" with name "X" and null date, birth date and id
		// gives "<html>CT - <br/>X ()  </html>".
		String format =
				"<html>{0} - {1}<br/>{2} ({3}) {4} </html>"; 
		
		SystemSettings systemSettings = new SystemSettings();
		
		if (isIdentification) {
			// Only the name and the id are masked. The name is always "*****", the id is "*****"
			// only when there is one, and both dates are still shown in full.
			label =  MessageFormat.format(format,
					procedureName,
					(dateTime != null) ? systemSettings.formatDateTime(dateTime.getJDKDate()) : "", //$NON-NLS-1$
					"*****",
					dateOfBirth != null ? systemSettings.formatDate(dateOfBirth.getJDKDate()) : "",
					patientId != null ? "*****" : "");
		} else {
			// The id formatter is fetched only when the real id is displayed.
			PatientIdFormatter formatter = PatientIssuerHelper.INSTANCE.getMainPatientIDFormatter();
			label =  MessageFormat.format(format,
					procedureName,
					(dateTime != null) ? systemSettings.formatDateTime(dateTime.getJDKDate()) : "", //$NON-NLS-1$
					patientName,
					dateOfBirth != null ? systemSettings.formatDate(dateOfBirth.getJDKDate()) : "",
					patientId != null ? formatter.format(patientId.getCode()) : "");
		}
	}
	
	/** Set the procedure  
	 
	 * @param procedure
	 */
	public void setProcedure(RequestedProcedure procedure, boolean isIdentification) {
		
		this.procedure = procedure;
		
		// The procedure and its patient must be non-null. A null performed date or birth date
		// gives an empty slot in the label.
		Timestamp dateTime = procedure.getDatePerformed();
			
		Date dateOfBirth = procedure.getPatient().getDateOfBirth();
		
		PatientID patientId = procedure.getPatient().getActiveIdWithDefaultIssuer();
		

		setProcedureWithFormat(procedure.getProcedureDefinitionName(), dateTime, FormatUtility.getDisplayName( procedure.getPatient()), 
				dateOfBirth, patientId,true);	
				
		// A null old value means listeners are notified even when the label text has not changed.
		firePropertyChange("label", null, getLabel()); //$NON-NLS-1$
		
		selected = true;
		
		// Always marks the detail as selected, even if setSelected(false) was called earlier.
		firePropertyChange("selected", false, selected); //$NON-NLS-1$
	}
	

	/** 
	 * Constructor with a certain icon
	 * @param procedure Requested procedure
	 * @param icon The icon to be used
	 */
	public SelectedRequestedProcedureDetail(RequestedProcedure procedure, Icon icon) {
		// this(procedure) builds the unmasked label and fires its events before the icon is
		// replaced. Replacing the icon here fires no "icon" event.
		this(procedure);
		this.icon = icon;
	}

	/** Set the procedure */
	public void setProcedure(RequestedProcedure procedure) {
		
		this.procedure = procedure;
		
		// {0} - {1}<br/>{2} ({3}) {4}
		Timestamp dateTime = procedure.getDatePerformed();
			
		Date dateOfBirth = procedure.getPatient().getDateOfBirth();
		
		PatientID patientId = procedure.getPatient().getActiveIdWithDefaultIssuer();
		

		setProcedureWithFormat(procedure.getProcedureDefinitionName(), dateTime, FormatUtility.getDisplayName( procedure.getPatient()), 
				dateOfBirth, patientId,false);	
				
		firePropertyChange("label", null, getLabel()); //$NON-NLS-1$
		
		selected = true;
		
		firePropertyChange("selected", false, selected); //$NON-NLS-1$
	}

	/** Procedure */
	public RequestedProcedure getProcedure() {
		return procedure;
	}

	/** Add expand path to required info */
	public static void addToSelectClause(RisTaskInstanceTypeInfo taskInstanceInfo) {
		// Adds the requested-procedures path to the task query and then applies the same patient
		// and procedure details to it.
		addToSelectClause(taskInstanceInfo.addRequestedProcedures());
		
	}

	/**
	 * Add expand path to required info
	 * @param procs The requested procedure info
	 */
	public static void addToSelectClause(RequestedProcedureTypeInfo procs) {
		
	
		// Each line begins a fresh chain from the service request. Identifier type and issuer are
		// added both for the default identity code and for all ids, so the active id with its
		// issuer can be formatted.
		procs.addServiceRequest().addPatient().addDefaultIdentityCode().addIdentifierType();
		procs.addServiceRequest().addPatient().addDefaultIdentityCode().addIssuer();
		procs.addServiceRequest().addPatient().addAllIds().addIdentifierType();
		procs.addServiceRequest().addPatient().addAllIds().addIssuer();
		procs.addServiceRequest().addPatient().addPatientName();
		procs.addServiceRequest().addPatient().addMaidenName();
	
		// Provides the procedure definition name used as {0} in the label.
		procs.addProcedureDefinition();
	}

	/**
	 * Checks whether the procedure is selected
	 */
	public boolean isSelected() {
		return selected;
	}

	/** Set whether the procedure is selected */
	public void setSelected(boolean selected) {
		this.selected = selected;
		// Because the old value is null, every call notifies listeners, even when the value is
		// unchanged.
		firePropertyChange("selected", null, selected); //$NON-NLS-1$
	}

	/** Returns the label */
	public String getLabel() {
		return label;
	}

    /**
     * Returns the icon
     */
	public Icon getIcon() {
		return icon;
	}

    /**
     * Set the icon
     */
	public void setIcon(Icon icon) {
		// The previous icon is passed on so listeners receive both values. No event fires if the
		// same icon is set again.
		Icon old = this.icon;
		this.icon = icon;
		firePropertyChange("icon", old, icon); //$NON-NLS-1$
	}
}
