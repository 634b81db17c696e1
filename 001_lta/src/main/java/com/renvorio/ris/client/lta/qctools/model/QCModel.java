package com.renvorio.ris.client.lta.qctools.model;

import com.renvorio.hap.base.types.Image;
import com.renvorio.hap.ui.swing.SwingImage;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.platform.ui.utility.FormatUtility;

import java.text.MessageFormat;

import javax.swing.ImageIcon;

import org.jdesktop.beans.AbstractBean;

/**
 * <code>Model</code> Model for QC results
 *
 */
public class QCModel extends AbstractBean {

	private String accessionNumber;
	private String patientName;
	private String procedure;
	private long before;
	private String dateTime;
	private long after;
	private String title;
	private String studyUid;
	private long unmarked;

	private RequestedProcedure requestedPro;
	private QCTaskModel qcTaskModel;

	public RequestedProcedure getRequestedPro() {
		return requestedPro;
	}

	public QCModel() {
	}

	/**
	 * The display values are copied from the procedure at construction. before is the PACS image
	 * count, or 0 without PACS study details. A missing accession number becomes "", and a missing
	 * date time stays null.
	 */
	public QCModel(RequestedProcedure requestedProcedure, QCTaskModel qcTaskModel) {
		this.requestedPro = requestedProcedure;
		this.qcTaskModel = qcTaskModel;

		before = requestedProcedure.getPacsStudyDetails() != null ? requestedProcedure.getPacsStudyDetails().getNumberOfImages() : 0;
		accessionNumber = requestedProcedure.getProcedureLevelAccessionNumber() != null ? requestedProcedure.getProcedureLevelAccessionNumber() : ""; //$NON-NLS-1$
		patientName = FormatUtility.getDisplayName(requestedProcedure.getPatient());
		procedure = requestedProcedure.getProcedureDefinitionName();
		studyUid = requestedProcedure.getStudyUID();
		
		dateTime = requestedProcedure.getDateTime() != null ? FormatUtility.formatDateTime(requestedProcedure.getDateTime().getJDKDate()): null;
	}

	public String getStudyUid() {
		return studyUid;
	}

	/**
	 * Returns the accession number of the study of this task
	 * 
	 * @return accessionNumber
	 */
	public String getAccessionNumber() {
		return accessionNumber;
	}

	/**
	 * Sets the accessionNumber of the study of this task
	 * 
	 * @param accessionNumber
	 */
	public void setAccessionNumber(String accessionNumber) {
		this.accessionNumber = accessionNumber;
	}

	/**
	 * Returns the patient name of this task
	 * 
	 * @return patientName
	 */
	public String getPatientName() {
		return patientName;
	}

	/**
	 * Sets the patientName of this task
	 * 
	 * @param patientName
	 */
	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}

	/**
	 * Returns the procedure name of this task
	 * 
	 * @return procedureName
	 */
	public String getProcedure() {
		return procedure;
	}

	/**
	 * Sets the procedure name of this task
	 * 
	 * @param procedure
	 */
	public void setProcedure(String procedure) {
		this.procedure = procedure;
	}

	/**
	 * Returns the number of images before an action is saved
	 * 
	 * @return before
	 */
	public long getBefore() {
		return before;
	}

	/**
	 * Sets the value of before
	 * 
	 * @param before
	 */
	public void setBefore(long before) {
		this.before = before;
	}

	/**
	 * Returns the date time of this task
	 * 
	 * @return dateTime
	 */
	public String getDateTime() {
		return dateTime;
	}

	/**
	 * Sets the date time of this task
	 * 
	 * @param dateTime
	 */
	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	/**
	 * Returns the stamp icon for this model
	 * 
	 * @return stampIcon maybe null
	 */
	public ImageIcon getIcon() {

		Image image = qcTaskModel.getIconForProcedure(requestedPro);
		if (image == null) {
			return null;
		}
		
		// The cast requires the task model to return a SwingImage. A null image yields a null
		// icon.
		return ((SwingImage) image).toJavaImageIcon();
	}

	/**
	 * Returns the after value of this task
	 * 
	 * @return after
	 */
	public long getAfter() {
		return after;
	}

	/**
	 * Sets the value of after
	 * 
	 * @param after
	 */
	public void setAfter(long after) {
		Long oldValue = this.after;
		this.after = after;
		firePropertyChange("after", oldValue, after); //$NON-NLS-1$
	}

	/**
	 * Returns the unmarked value of this task
	 * 
	 * @return unmarked
	 */
	public long getUnmarked() {
		return unmarked;
	}

	/**
	 * Sets the value of unmarked
	 * 
	 * @param unmarked
	 */
	public void setUnmarked(long unmarked) {
		// The title is rebuilt because the Segment title embeds the unmarked count.
		Long oldValue = this.unmarked;
		this.unmarked = unmarked;
		firePropertyChange("unmarked", oldValue, unmarked); //$NON-NLS-1$

		setTitleLabel();

	}

	/**
	 * The title is HTML so a Swing label renders it. Task types other than Segment and Split get
	 * only the mark images text.
	 */
	public void setTitleLabel() {

		StringBuilder label = new StringBuilder();
		label.append("<html>"); //$NON-NLS-1$
		label.append(Messages.QCTaskType_MarkImages);
		label.append(" | "); //$NON-NLS-1$

		if (QCTaskType.Segment.equals(qcTaskModel.getTaskType())) {
			label.append(Messages.QCTaskType_SegmentInfo1);
			label.append(" | "); //$NON-NLS-1$
			// unmarked is passed as the first MessageFormat argument, so it is formatted as a
			// number.
			label.append(MessageFormat.format(Messages.QCTaskType_SegmentInfo2, unmarked));
		} else if (QCTaskType.Split.equals(qcTaskModel.getTaskType())) {
			label.append(Messages.QCTaskType_SplitInfo1);
			label.append(" | "); //$NON-NLS-1$
			label.append(Messages.QCTaskType_SplitInfo2);
		}

		label.append("</html>"); //$NON-NLS-1$
		setTitle(label.toString());

	}

	/**
	 * Get title label
	 * 
	 * @return title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Set title of label
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		String oldValue = this.title;
		this.title = title;
		firePropertyChange("title", oldValue, title); //$NON-NLS-1$
	}
	
	/**
	 * Equality depends only on the requested procedure through isSameObject, so the counts and
	 * titles are ignored. The indexOf lookups in MarkImagesModel and QCTaskModel rely on this.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		
		QCModel qcModel = (QCModel) obj;
		
		if (requestedPro != null ? !requestedPro.isSameObject(qcModel.requestedPro) : qcModel.requestedPro != null)
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		return requestedPro != null ? requestedPro.hashCode() : 0;
	}
}
