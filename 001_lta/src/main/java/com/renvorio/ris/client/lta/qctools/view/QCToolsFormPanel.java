/*
 * Builds the Swing form for a QC task: a "QC Task" header, a row with a task-type combo and a
 * comment button, a source-procedure table with a check box, an additional-procedures area with a
 * Show Details button, and a closing-action label. Nested JGoodies FormLayout, BorderLayout and
 * FlowLayout panels place these parts. Beans Binding ties them to a QCTaskModel: two labels read
 * text from the model's task type, and the combo is bound to the model's POSSIBLETASKTYPES list.
 * The model has to be passed to the constructor, because initComponents reads it while building
 * the bindings. The comment button runs whichever Action the panel holds at click time.
 */
package com.renvorio.ris.client.lta.qctools.view;

import com.renvorio.hap.workspace.action.Action;
import com.renvorio.ris.client.lta.qctools.model.QCTaskModel;
import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.swingbinding.SwingBindings;

public class QCToolsFormPanel extends JPanel  {
   private static final long serialVersionUID = -3324024654440223745L;
   /**
    * Set only by the one-argument constructor; the no-argument constructor leaves it null.
    */
   private QCTaskModel model;
   private JLabel label1;
   private JPanel panel1;
   private JPanel panelActionAndSource;
   private JPanel panel4;
   private JLabel labelQCAction;
   private JComboBox comboSelectTaskType;
   private JButton buttonTaskComment;
   private JPanel panelSourceProcedure;
   private JLabel labelSourceProcedure;
   private JCheckBox checkBox1;
   private JScrollPane scrollPane1;
   private JTable tableSourceProcedure;
   private JPanel panelSearchAdditionalProcedures;
   private JLabel emptyLabel2;
   private JPanel panelSelectAdditionalProceduresTitle;
   private JLabel labelAdditionalProceduresTitle;
   private JPanel panelAdditionalProcedures;
   private JPanel panelShowDetailsButton;
   private JButton buttonShowDetails;
   private JPanel panelClosingText;
   private JLabel labelClosingAction;
   /**
    * Source object for every binding in this panel; it is fixed once initComponents has run.
    */
   private QCTaskModel qCTaskModel;
   /**
    * Read when the button is clicked, not when the listener is made, so a later replacement takes
    * effect for all later clicks.
    */
   private Action openTaskCommentAction;
   /**
    * Created in initComponentBindings; initComponents then adds the combo binding to this same
    * group.
    */
   private BindingGroup bindingGroup;

   /**
    * The model stays null here, so initComponents binds to a new, empty QCTaskModel.
    */
   public QCToolsFormPanel() {
      initComponents();
   }

   /**
    * Stores the passed model before the components are built, so the bindings use it as their
    * source.
    */
   public QCToolsFormPanel(QCTaskModel model) {
      this.model = model;
      this.initComponents();
   }

   /**
    * Runs first in initComponents so the field is never null when the comment button is clicked.
    * The performAction body is empty, so clicks do nothing until setOpenTaskCommentAction supplies
    * another action.
    */
   private void createUIComponents() {
      this.openTaskCommentAction = new Action() {
         @Override
         protected void performAction(Object source) {
         }
      };
   }

   /**
    * Receives every action event from the task-type combo; its body is empty.
    */
   private void comboSelectTaskTypeActionPerformed(ActionEvent e) {
   }

   private void initComponents() {
      this.createUIComponents();
      this.label1 = new JLabel();
      this.panel1 = new JPanel();
      this.panelActionAndSource = new JPanel();
      this.panel4 = new JPanel();
      this.labelQCAction = new JLabel();
      this.comboSelectTaskType = new JComboBox<>();
      this.buttonTaskComment = new JButton();
      this.panelSourceProcedure = new JPanel();
      this.labelSourceProcedure = new JLabel();
      this.checkBox1 = new JCheckBox();
      this.scrollPane1 = new JScrollPane();
      this.tableSourceProcedure = new JTable();
      this.panelSearchAdditionalProcedures = new JPanel();
      this.emptyLabel2 = new JLabel();
      this.panelSelectAdditionalProceduresTitle = new JPanel();
      this.labelAdditionalProceduresTitle = new JLabel();
      this.panelAdditionalProcedures = new JPanel();
      this.panelShowDetailsButton = new JPanel();
      this.buttonShowDetails = new JButton();
      this.panelClosingText = new JPanel();
      this.labelClosingAction = new JLabel();
      // The passed model, or a fresh one when none is given. It is the source for the bindings below.
      this.qCTaskModel = this.model != null ? this.model : new QCTaskModel();
      // One CellConstraints instance is reused for each xy/xywh placement below.
      CellConstraints cc = new CellConstraints();
      this.setBorder(new EmptyBorder(10, 10, 10, 10));
      this.setLayout(new BorderLayout(1, 1));
      this.label1.setText("QC Task");
      this.add(this.label1, "North");
      // One filling column of weight 1, a 3dlu gap and a minimum-width column. Row 1 takes the
      // smaller of its preferred height and 50dlu, and row 3 the smaller of its preferred height
      // and 100dlu; both then grow. For example, content preferring 80dlu in row 1 starts at
      // 50dlu. Row 5 holds the closing text at minimum height.
      this.panel1.setLayout(new FormLayout(
            new ColumnSpec[] { new ColumnSpec(ColumnSpec.FILL, Sizes.PREFERRED, 1),
                  new ColumnSpec(Sizes.DLUX3), FormFactory.MIN_COLSPEC },
            new RowSpec[] { new RowSpec("min(pref;50dlu):grow"),
                  FormFactory.LINE_GAP_ROWSPEC, new RowSpec("min(pref;100dlu):grow"),
                  FormFactory.LINE_GAP_ROWSPEC, FormFactory.MIN_ROWSPEC }));
      // A left-aligned minimum column, a 3dlu gap and a filling column that takes all extra width.
      // Row 3 holds its default height but is kept between 12dlu and 100dlu, and it grows.
      this.panelActionAndSource.setLayout(new FormLayout(
            new ColumnSpec[] {
                  new ColumnSpec(ColumnSpec.LEFT, Sizes.MINIMUM, 0),
                  new ColumnSpec(Sizes.DLUX3),
                  new ColumnSpec(ColumnSpec.FILL, Sizes.DEFAULT, 1) },
            new RowSpec[] { FormFactory.DEFAULT_ROWSPEC,
                  FormFactory.LINE_GAP_ROWSPEC, new RowSpec(RowSpec.FILL,
                        Sizes.bounded(Sizes.DEFAULT, Sizes.dluY(12), Sizes.dluY(100)), 1) }));
      this.panel4.setLayout(new FlowLayout());
      this.labelQCAction.setText("QC Action");
      this.panel4.add(this.labelQCAction);
      this.comboSelectTaskType.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            QCToolsFormPanel.this.comboSelectTaskTypeActionPerformed(e);
         }
      });
      this.panel4.add(this.comboSelectTaskType);
      this.buttonTaskComment.setText("text");
      // Looks up the field on each click and passes the button as the source.
      this.buttonTaskComment.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            QCToolsFormPanel.this.openTaskCommentAction.execute(e.getSource());
         }
      });
      this.panel4.add(this.buttonTaskComment);
      // The action row spans all three columns of row 1 and fills its cell.
      this.panelActionAndSource.add(this.panel4, cc.xywh(1, 1, 3, 1,
            CellConstraints.FILL, CellConstraints.FILL));
      this.panelSourceProcedure.setLayout(new BorderLayout());
      this.labelSourceProcedure.setText("Source procedure");
      this.panelSourceProcedure.add(this.labelSourceProcedure, "North");
      this.checkBox1.setText("text");
      this.panelSourceProcedure.add(this.checkBox1, "South");
      this.scrollPane1.setViewportView(this.tableSourceProcedure);
      this.panelSourceProcedure.add(this.scrollPane1, "Center");
      // The source table goes in column 3, the only column with a grow weight, so it gets the
      // panel's spare width.
      this.panelActionAndSource.add(this.panelSourceProcedure, cc.xy(3, 3));
      this.panel1.add(this.panelActionAndSource, cc.xy(1, 1));
      this.panelSearchAdditionalProcedures.setLayout(new BorderLayout(1, 1));
      this.emptyLabel2.setText("emptyLabel2");
      this.panelSearchAdditionalProcedures.add(this.emptyLabel2, "North");
      // 3 is FlowLayout.LEADING, so the title label lines up with the leading edge.
      this.panelSelectAdditionalProceduresTitle.setLayout(new FlowLayout(3));
      this.labelAdditionalProceduresTitle
            .setText("labelAdditionalProceduresTitle");
      this.panelSelectAdditionalProceduresTitle
            .add(this.labelAdditionalProceduresTitle);
      this.panelSearchAdditionalProcedures.add(this.panelSelectAdditionalProceduresTitle, "South");
      this.panelAdditionalProcedures.setLayout(new BorderLayout(1, 1));
      this.panelShowDetailsButton.setLayout(new BorderLayout());
      this.buttonShowDetails.setText("Show Details");
      this.panelShowDetailsButton.add(this.buttonShowDetails, "West");
      this.panelAdditionalProcedures.add(this.panelShowDetailsButton, "South");
      this.panelSearchAdditionalProcedures.add(this.panelAdditionalProcedures, "Center");
      // Row 3 of panel1, with 1-pixel insets above and below and default alignment in both
      // directions.
      this.panel1.add(this.panelSearchAdditionalProcedures,
            new CellConstraints(1, 3, 1, 1,
                  CellConstraints.DEFAULT, CellConstraints.DEFAULT, new Insets(1, 0, 1, 0)));
      this.panelClosingText.setBorder(Borders.DLU2_BORDER);
      this.panelClosingText.setLayout(new BorderLayout(1, 1));
      this.labelClosingAction.setText("labelClosingAction");
      this.panelClosingText.add(this.labelClosingAction, "North");
      this.panel1.add(this.panelClosingText, cc.xy(1, 5));
      this.add(this.panel1, "Center");
      // The label bindings are created and bound first. The combo binding is then added to the
      // same group, and bind() is called again.
      this.initComponentBindings();
      // READ_WRITE binding of the combo's items to the model's POSSIBLETASKTYPES list.
      this.bindingGroup.addBinding(SwingBindings
            .createJComboBoxBinding(AutoBinding.UpdateStrategy.READ_WRITE, this.qCTaskModel,
                  ELProperty.create("${POSSIBLETASKTYPES}"),
                  this.comboSelectTaskType));
      this.bindingGroup.bind();
   }

   /**
    * Both bindings use READ, so the labels follow changes in the model but never write back to it.
    * The values come from the taskType property path of qCTaskModel.
    */
   private void initComponentBindings() {
      this.bindingGroup = new BindingGroup();
      this.bindingGroup.addBinding(Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ,
            this.qCTaskModel, ELProperty.create("${taskType.closingActionText}"),
            this.labelClosingAction, BeanProperty.create("text")));
      Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ,
            this.qCTaskModel,
            ELProperty.create("${taskType.selectAdditionProceduresTitle}"),
            this.labelAdditionalProceduresTitle, BeanProperty.create("text"),
            "AdditionalProceduresTitle");
      // Shown whenever the taskType path cannot be read, for example while taskType is null. The
      // closing-action binding above has no such fallback.
      binding.setSourceUnreadableValue("Additional Procedures");
      this.bindingGroup.addBinding(binding);
      this.bindingGroup.bind();
   }

   /**
    * Replaces the action created in createUIComponents; the comment button runs the current one.
    */
   public void setOpenTaskCommentAction(Action createOpenTaskCommentAction) {
      this.openTaskCommentAction = createOpenTaskCommentAction;
   }

   public JTable getTableSourceProcedure() {
      return this.tableSourceProcedure;
   }

   public void setFormMode(String taskTypeName) {
   }

   public JPanel getPanelSourceProcedure() {
      return this.panelSourceProcedure;
   }

   public JPanel getPanelAdditionalProcedures() {
      return this.panelAdditionalProcedures;
   }

   /**
    * Only the field changes; no component is added to or removed from the layout here. Later calls
    * to getPanelAdditionalProcedures return the new panel.
    */
   public void setPanelAdditionalProcedures(JPanel panelAdditionalProcedures) {
      this.panelAdditionalProcedures = panelAdditionalProcedures;
   }
}
