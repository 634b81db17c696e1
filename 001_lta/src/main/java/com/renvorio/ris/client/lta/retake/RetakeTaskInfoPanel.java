/*
 * Builds a read-only Swing view of one retake task: details of its first requested procedure as
 * the main content, beside a form showing who created the task, its first comment, the scheduled
 * date and time, and the localized priority. A static block assembles a type-info description of
 * the related task data and exposes it as a string constant. The inner form gets its values
 * through getScheduledDateTime and filterActionLogs. filterActionLogs caches the creator and
 * comment in instance fields and sets them only once, so each task needs its own instance of this
 * class.
 */
package com.renvorio.ris.client.lta.retake;

import com.renvorio.hap.base.types.Timestamp;
import com.renvorio.hap.localization.LocalizablePropertyResolver;
import com.renvorio.hap.systemsettings.core.DateTimeFormatter;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedureScheduledProcedureStepLink;
import com.renvorio.ris.client.domainmodel.ris.ScheduledProcedureStep;
import com.renvorio.ris.client.lta.util.RequestedProcedureDetailsPanel;
import com.renvorio.ris.client.platform.ui.utility.FormatUtility;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.model.task.log.TaskInstanceCommentLog;
import com.renvorio.ris.client.workflow.model.task.log.TaskInstanceCreateLog;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;

import java.util.Date;
import java.util.List;
import java.util.Optional;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;

public class RetakeTaskInfoPanel {

  /**
   * String form of the type-info tree built below. It lists the related data to fetch with a
   * retake task: create-log initiators and old initiators with their names, comment logs,
   * scheduled steps, patient names and ids with issuers, requesting physician and procedure
   * definition.
   */
  public static final String RETAKE_INFO_PANEL_SELECTCLAUSE;

  static {
    RisTaskInstanceTypeInfo typeInfo = new RisTaskInstanceTypeInfo();

    // Each chain adds one path from the task into the type info; the four initiator chains differ
    // only in the initiator list and the name field they reach.
    typeInfo.addCreateLogs().addInitiators().asTaskInstanceActionUserInitiatorTypeInfo().addUser().addPerson().addName();
    typeInfo.addCreateLogs().addInitiators().asTaskInstanceActionUserInitiatorTypeInfo().addUser().addPerson().addMaidenName();
    typeInfo.addCreateLogs().addOldInitiators().asTaskInstanceActionUserInitiatorTypeInfo().addUser().addPerson().addName();
    typeInfo.addCreateLogs().addOldInitiators().asTaskInstanceActionUserInitiatorTypeInfo().addUser().addPerson().addMaidenName();

    typeInfo.addCreateLogs().addCommentLogs();

    typeInfo.addRequestedProcedures().addScheduledProcedureStepLinks().addScheduledProcedureStep();
    typeInfo.addRequestedProcedures().addServiceRequest().addPatient().addMaidenName();
    typeInfo.addRequestedProcedures().addServiceRequest().addPatient().addPatientName();
    typeInfo.addRequestedProcedures().addServiceRequest().addPatient().addAllIds().addIssuer();
    typeInfo.addRequestedProcedures().addServiceRequest().addRequestingPhysician().addName();
    typeInfo.addRequestedProcedures().addProcedureDefinition();
    // Computed once at class initialization, after every path above has been added, so the string
    // covers the whole tree.
    RETAKE_INFO_PANEL_SELECTCLAUSE = typeInfo.toString();
  }

  /**
   * Display name of the first create log's initiator. It is null until filterActionLogs finds one,
   * and it is also the marker that stops later logs from overwriting it.
   */
  private String createdBy;
  // Only the first comment of the first create log is shown
  private String comment;


  /**
   * Returns a FormatPanel with the procedure details as content and the task form as supplement.
   * The task must have at least one requested procedure, because iterator().next() is called
   * without a check; when there are several, only the first one the iterator returns is shown.
   */
  public JPanel getPanel(TaskInstance retakeTask) {
    FormatPanel panel = new FormatPanel();
    RequestedProcedure procedure = retakeTask.getRequestedProcedures().iterator().next();
    // Constructing the inner form fills this object's createdBy and comment fields as a side
    // effect.
    JPanel taskDetails = new RetakeTaskDetail(retakeTask, procedure);
    JPanel procedureDetails = new RequestedProcedureDetailsPanel(procedure);
    panel.setContent(procedureDetails);
    panel.setSupplement(taskDetails);
    return panel.getPanel();
  }

  /**
   * Converts the start time of the step behind the first step link to a java.util.Date. Returns
   * empty when the link list is null or has size 0, when that step is null, or when it has no
   * start time; later links are never examined.
   */
  protected Optional<Date> getScheduledDateTime(RequestedProcedure rp) {

    if (rp.getScheduledProcedureStepLinks() != null && rp.getScheduledProcedureStepLinks().getSize() > 0) {
      ScheduledProcedureStep sps = rp.getScheduledProcedureStepLinks().iterator().next().getScheduledProcedureStep();
      if (sps != null) {
        Timestamp startTime = sps.getStartTime();
        if (startTime != null) {
          return Optional.of(startTime.getJDKDate());
        }
      }
    }
    return Optional.empty();
  }

  /**
   * Walks all create logs but assigns only while createdBy is still null, so normally the first
   * log wins. If the first initiator's display name is null, the next log is tried and replaces
   * comment too. Once a name has been found, calling this again on the same instance changes
   * nothing.
   */
  protected void filterActionLogs(TaskInstance retakeTask) {
    List<TaskInstanceCreateLog> actionLogs = retakeTask.getCreateLogs();
    for (TaskInstanceCreateLog log : actionLogs) {
      if (this.createdBy == null) {
        this.createdBy = log.getInitiator().getDisplayName();
        // Takes the first comment log of that create log; with no comment logs the result is null,
        // which leaves the comment area empty.
        this.comment = log.getCommentLogs().stream().findFirst().map(TaskInstanceCommentLog::getComment).orElse(null);
      }
    }
  }

  /**
   * Read-only form for one task's creator, comment, schedule and priority; as an inner class it
   * reads and fills the enclosing instance's fields.
   */
  @SuppressWarnings("serial")
  class RetakeTaskDetail extends javax.swing.JPanel {

    private javax.swing.JLabel createdByLabel;
    private javax.swing.JLabel scheduledDateLabel;
    private javax.swing.JLabel priorityLabel;
    private javax.swing.JLabel commentLabel;
    private javax.swing.JLabel extraInfoLabel;
    private javax.swing.JTextField createdByValue;
    private javax.swing.JLabel scheduledTimeLabel;
    private javax.swing.JTextArea commentValue;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextField priorityValue;
    private javax.swing.JTextField scheduledDateValue;
    private javax.swing.JTextField scheduledTimeValue;

    /**
     * initComponents must run first because it creates the fields written below, and
     * filterActionLogs must run before createdBy and comment are read.
     */
    public RetakeTaskDetail(TaskInstance retakeTask, RequestedProcedure procedure) {
      initComponents();
      Optional<Date> date = getScheduledDateTime(procedure);
      DateTimeFormatter dateFormatter = FormatUtility.getDateTimeFormatter();

      filterActionLogs(retakeTask);
      createdByValue.setText(createdBy);
      commentValue.setText(comment);

      // Date and time are formatted separately from the same value; with no scheduled start, both
      // fields show an empty string.
      scheduledDateValue.setText(date.isPresent() ? dateFormatter.formatDate(date.get()) : "");
      scheduledTimeValue.setText(date.isPresent() ? dateFormatter.formatTime(date.get()) : "");
      // The priority level is shown as its localized property text.
      priorityValue.setText(LocalizablePropertyResolver.getLocalizedProperty(retakeTask.getPriorityLevel()));

    }

    /**
     * Creates the form's components and lays them out.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
      createdByLabel = new javax.swing.JLabel();
      createdByValue = new javax.swing.JTextField();
      commentLabel = new javax.swing.JLabel();
      jScrollPane1 = new javax.swing.JScrollPane();
      commentValue = new javax.swing.JTextArea();
      scheduledDateLabel = new javax.swing.JLabel();
      scheduledDateValue = new javax.swing.JTextField();
      scheduledTimeLabel = new javax.swing.JLabel();
      scheduledTimeValue = new javax.swing.JTextField();
      priorityLabel = new javax.swing.JLabel();
      priorityValue = new javax.swing.JTextField();
      extraInfoLabel = new javax.swing.JLabel();

      createdByLabel.setText(Messages.RetakeInfoPanel_CreatedByLabel);
      createdByLabel.setName("createdByLabel"); // NOI18N

      createdByValue.setEditable(false);
      createdByValue.setName("createdByValue"); // NOI18N

      commentLabel.setText(Messages.RetakeInfoPanel_CommentLabel);
      commentLabel.setName("commentLabel"); // NOI18N

      // The comment area wraps long lines, and its scroll pane never scrolls horizontally, so the
      // text grows downward and scrolls vertically once it passes the 63-pixel height set in the
      // layout.
      commentValue.setEditable(false);
      commentValue.setLineWrap(true);
      commentValue.setName("commentValue"); // NOI18N
      jScrollPane1.setViewportView(commentValue);
      jScrollPane1
          .setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      jScrollPane1
          .setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

      scheduledDateLabel.setText(Messages.RetakeInfoPanel_ScheduledDateLabel);
      scheduledDateLabel.setName("scheduledDateLabel"); // NOI18N

      scheduledDateValue.setEditable(false);
      scheduledDateValue.setName("scheduledDateValue"); // NOI18N

      scheduledTimeLabel.setText(Messages.RetakeInfoPanel_ScheduledTimeLabel);
      scheduledTimeLabel.setName("scheduledTimeLabel"); // NOI18N

      scheduledTimeValue.setEditable(false);
      scheduledTimeValue.setToolTipText(""); // NOI18N
      scheduledTimeValue.setName("scheduledTimeValue"); // NOI18N

      priorityLabel.setText(Messages.RetakeInfoPanel_PriorityLabel);
      priorityLabel.setName("priorityLabel"); // NOI18N

      priorityValue.setEditable(false);
      priorityValue.setName("priorityValue"); // NOI18N

      // Horizontally, labels form one column and values another, with an unrelated gap between
      // them. The date and priority fields share a non-resizable group preferring 115 pixels, with
      // the time label and field placed after the date, and the comment pane prefers 319 pixels.
      // extraInfoLabel sits on its own row with a trailing gap of 415 pixels.
      javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
      this.setLayout(layout);
      layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(
          layout.createSequentialGroup()
              .addGroup(layout.createParallelGroup(Alignment.LEADING)
                  .addGroup(layout.createSequentialGroup()
                      .addGroup(layout.createParallelGroup(Alignment.LEADING)
                          .addComponent(createdByLabel).addComponent(commentLabel)
                          .addComponent(scheduledDateLabel).addComponent(priorityLabel))
                      .addPreferredGap(ComponentPlacement.UNRELATED).addGroup(layout
                          .createParallelGroup(Alignment.LEADING)
                          .addGroup(layout.createSequentialGroup().addGroup(layout
                              .createParallelGroup(Alignment.LEADING, false)
                              .addComponent(scheduledDateValue, GroupLayout.DEFAULT_SIZE, 115,
                                  Short.MAX_VALUE)
                              .addComponent(priorityValue))
                              .addPreferredGap(ComponentPlacement.UNRELATED)
                              .addComponent(scheduledTimeLabel).addPreferredGap(
                                  ComponentPlacement.RELATED)
                              .addComponent(scheduledTimeValue))
                          .addComponent(createdByValue)
                          .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 319,
                              Short.MAX_VALUE))
                      .addContainerGap())
                  .addGroup(layout.createSequentialGroup().addComponent(extraInfoLabel,
                      GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                      .addContainerGap(415, Short.MAX_VALUE))
                  .addGroup(layout.createSequentialGroup().addContainerGap()))));
      // Vertically, the rows run creator, comment, date and time, priority, then extra info, with
      // fixed gaps of 20, 12, 18 and 18 pixels. The leading gap can stretch without limit, so
      // extra height goes above the first row and the rows sit at the bottom.
      layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
          .addGroup(Alignment.TRAILING,
              layout.createSequentialGroup().addContainerGap(GroupLayout.DEFAULT_SIZE,
                  Short.MAX_VALUE)
                  .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                      .addComponent(createdByLabel).addComponent(createdByValue,
                          GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                          GroupLayout.PREFERRED_SIZE))
                  .addGap(20, 20, 20)
                  .addGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(commentLabel)
                      .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE,
                          63, GroupLayout.PREFERRED_SIZE))
                  .addGap(12, 12, 12)
                  .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                      .addComponent(scheduledDateLabel)
                      .addComponent(scheduledDateValue, GroupLayout.PREFERRED_SIZE,
                          GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                      .addComponent(scheduledTimeLabel)
                      .addComponent(scheduledTimeValue, GroupLayout.PREFERRED_SIZE,
                          GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                  .addGap(18, 18, 18).addGroup(layout.createParallelGroup(Alignment.BASELINE)
                      .addComponent(priorityLabel)
                      .addComponent(priorityValue, GroupLayout.PREFERRED_SIZE,
                          GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                  .addGap(18, 18, 18).addComponent(extraInfoLabel)
                  .addPreferredGap(ComponentPlacement.RELATED)));
    }
  }
}
