/*
 * Builds a confirmation dialog shown before a study of a requested procedure is deleted.
 * initialize fills the inherited dialog model with a delete action and the inherited cancel
 * action, plus a title, main instruction, icon and content text that describes the procedure and
 * its patient. For a DICOM-based procedure the dialog becomes a warning with its own title, its
 * own delete button text and a supplemental instruction. After the dialog is shown, isConfirmed
 * compares the value of the clicked action with the delete action's value.
 */
package com.renvorio.ris.client.lta.qctools.view;

import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.SwingImage;
import com.renvorio.hap.workspace.ui.HapOptionPane;
import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.platform.error.HapOptionPaneWrapper;
import com.renvorio.ris.client.platform.ui.utility.FormatUtility;
import com.renvorio.ris.client.workflow.error.RequestedProcedureAppender;

import java.awt.Frame;
import java.util.ArrayList;

import javax.swing.Action;

public class StudyDeleteWarning extends HapOptionPaneWrapper
{
   private static final long serialVersionUID = -5053663741278527546L;
   private ArrayList<Action> actions;
   /**
    * Value given to the delete action; isConfirmed compares the clicked value against it.
    */
   private static int deleteValue = 7;

   public StudyDeleteWarning(Frame owner, RequestedProcedure sourceProcedure)
   {
      super(owner);
      initialize(sourceProcedure);
   }

   private void initialize(RequestedProcedure sourceProcedure)
   {
      setName("qcDeleteUnverifiedStudyWarning");
      // The procedure and its patient are used without null checks, so neither may be null.
      Patient patient = sourceProcedure.getPatient();

      String patientDisplayName = FormatUtility.getDisplayName(patient);

      actions = new ArrayList<Action>();
      Action delete;
      if (sourceProcedure.isDicomBased()) {
         delete = createAction(deleteValue, Messages.StudyDeleteAnywayWarning_Button);
      } else {
         delete = createAction(deleteValue, Messages.StudyDeleteWarning_Button);
      }
      actions.add(delete);
      actions.add(cancelAction);
      getModel().setActions(actions);

      // Values for a procedure that is not DICOM-based; the next block overrides them for
      // DICOM-based ones.
      HapOptionPane.MessageType msgType = HapOptionPane.MessageType.CONFIRMATION_MESSAGE;
      String title = Messages.StudyDeleteWarning_CONFIRM;
      String mainInstruction = Messages.StudyDeleteWarning_Warning;
      if (sourceProcedure.isDicomBased()) {
         msgType = HapOptionPane.MessageType.WARNING_MESSAGE;
         title = Messages.StudyDeleteWarning_Title;
         getModel().setSupplementalInstruction(Messages.UnverifiedStudyDeleteWarining_Msg);
      }
      getModel().setMessageType(msgType);
      getModel().setTitle(title);
      getModel().setMainInstruction(mainInstruction);
      getModel().setContentIcon(
            ((SwingImage) (Object) IconDefaults.getImage("2134_study", IconSize.MEDIUM)).toJavaImageIcon());
      // A missing procedure date or birth date is passed on as null rather than converted.
      getModel()
            .setContent(
                  RequestedProcedureAppender.getText(
                        sourceProcedure.getProcedureDefinitionName(),
                        (sourceProcedure.getDateTime() != null ? sourceProcedure.getDateTime()
                              .getJDKDate() : null),
                        patientDisplayName,
                        (patient.getDateOfBirth() != null ? patient.getDateOfBirth().getJDKDate()
                              : null), patient));
   }

   /**
    * Returns true only when the clicked action's value equals deleteValue; cancel or any other
    * value gives false.
    */
   public boolean isConfirmed()
   {
      boolean answer = true;
      if (getClickedActionValue(actions) == deleteValue) {
         answer = true;
      }
      else {
         answer = false;
      }
      return answer;
   }
}
