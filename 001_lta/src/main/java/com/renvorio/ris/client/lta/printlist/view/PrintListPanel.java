/*
 * Builds the Swing form where the user picks a print template, a printer and a number of copies,
 * and ties it to the PrintListModel obtained from the PrintListController. The constructor lays
 * out the widgets, installs the model and then binds the two combo boxes. Their item lists are
 * read from the model's availablePrinters and availableTemplates, and the selected items are
 * written back to its printer and template properties. The copies field is declared for binding
 * through annotations on its getter. The Print and Cancel buttons take their actions from the
 * controller, and the model's three validators report to wrappers around the matching inputs.
 */
package com.renvorio.ris.client.lta.printlist.view;

import com.renvorio.agility.studyexport.data.PrinterWrapper;
import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.genericsearch.core.components.JNumericField;
import com.renvorio.hap.uct.ucc.wizard.validators.JTooltipHtmlWrapper;
import com.renvorio.hap.uct.wizard.view.SetupPanel;
import com.renvorio.hap.uct.wizard.view.annotations.Bind;
import com.renvorio.hap.uct.wizard.view.annotations.Mandatory;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.SwingImage;
import com.renvorio.ris.client.domainmodel.reporting.RenderTemplate;
import com.renvorio.ris.client.lta.printlist.controller.PrintListController;
import com.renvorio.ris.client.lta.printlist.model.PrintListModel;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstants;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.Converter;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.swingbinding.SwingBindings;

public class PrintListPanel extends SetupPanel<PrintListModel> {

    /**
     * Converts between the model's Integer copy count and the text shown in the copies field.
     */
    public static class NumConverter extends Converter<Integer, String> {
        @Override
        public String convertForward(final Integer source) {
            if (source == null) {
                return null;
            }
            return source.toString();
        }

        /**
         * A null or empty text becomes 0 rather than null, so clearing the field leaves a count of
         * 0 in the model. Text such as "12" parses to 12, and text that is not a decimal integer
         * makes Integer.valueOf throw NumberFormatException.
         */
        @Override
        public Integer convertReverse(final String integer) {
            if (integer == null || integer.isEmpty()) {
                return 0;
            }
            return Integer.valueOf(integer);
        }
    }

    /**
     * Selecting index -1 first makes the later selection of index 0 a real change, even if the
     * first template was already selected. If the template list is empty, the combo stays with no
     * selection, and the guard avoids the IllegalArgumentException that setSelectedIndex(0) would
     * throw.
     */
    public void refresh() {
        templateComboBox.setSelectedIndex(-1);
        if (templateComboBox.getItemCount() > 0) {
            templateComboBox.setSelectedIndex(0);
        }
    }

    public PrintListPanel(final PrintListController controller) {
        // The widgets must exist before initBindings attaches to them, and setModel must come
        // before initBindings because the bindings read the inherited model field.
        initComponents();
        setModel(controller.getPrintListModel());
        initBindings();

        // The buttons take their text and behaviour from the controller's actions, so the Print
        // and Cancel labels do not come from this panel's bundle.
        printButton.setAction(controller.getPrintAction());
        cancelButton.setAction(controller.getCancelAction());

        // Printer items are PrinterWrapper objects and are shown by their name. A null value, as
        // with no selection, is passed through unchanged.
        printerComboBox.setRenderer(new DefaultListCellRenderer(){
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                                                          boolean cellHasFocus)
            {
                if (value != null) {
                    PrinterWrapper wrapper = (PrinterWrapper) value;
                    value = wrapper.getName();
                }
                return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            }
        });

        // This runs after the bindings have filled the printer list. Through the READ_WRITE
        // selectedItem binding, choosing the default printer here also writes it into the model's
        // printer property.
        printerComboBox.setSelectedItem(model.getDefaultPrinter());

        // Template items are RenderTemplate objects and are shown by their localised name.
        templateComboBox.setRenderer(new DefaultListCellRenderer(){
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                                                          boolean cellHasFocus)
            {
                if (value != null) {
                    RenderTemplate wrapper = (RenderTemplate) value;
                    value = wrapper.getLocalisedName().getName();
                }
                return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            }
        });
        // The first template is preselected only when the bound list is not empty, because
        // setSelectedIndex(0) on an empty combo throws.
        if (templateComboBox.getItemCount() > 0) {
            templateComboBox.setSelectedIndex(0);
        }

        // The printer label shows only an icon; unlike the other two labels, initComponentsI18n
        // gives it no text.
        printerLabel.setIcon(((SwingImage) IconDefaults.getImage("005_print", IconSize.SMALL)).toJavaImageIcon());

        // Each input is wrapped in a JTooltipHtmlWrapper and registered as a listener on the model
        // validator for the same value: printer, template and number of copies.
        model.getPrinterValidator().addListener(new JTooltipHtmlWrapper(printerComboBox));
        model.getTemplateValidator().addListener(new JTooltipHtmlWrapper(templateComboBox));
        model.getNrCopyValidator().addListener(new JTooltipHtmlWrapper(copyNumberTextField));
    }

    private void initBindings() {
        // The inherited group is unbound before bindings are added, so nothing in it is live while
        // new bindings join.
        bindingGroup.unbind();
        // READ bindings copy the model's lists into the combo boxes in one direction only, while
        // the selectedItem bindings below are READ_WRITE and push the user's choice back to the
        // model.
        bindingGroup.addBinding(SwingBindings.createJComboBoxBinding(AutoBinding.UpdateStrategy.READ, model,
                                                                     ELProperty.create("${availablePrinters}"),
                                                                     printerComboBox));
        bindingGroup.addBinding(Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                                                           model,
                                                           ELProperty.create("${printer}"),
                                                           printerComboBox,
                                                           BeanProperty.create("selectedItem")));
        bindingGroup.addBinding(SwingBindings.createJComboBoxBinding(AutoBinding.UpdateStrategy.READ, model,
                                                                     ELProperty.create("${availableTemplates}"),
                                                                     templateComboBox));
        bindingGroup.addBinding(Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                                                           model,
                                                           ELProperty.create("${template}"),
                                                           templateComboBox,
                                                           BeanProperty.create("selectedItem")));
        // Every binding in the group becomes active at once here. Only after this call do the
        // combos hold items, which is why the constructor selects printer and template afterwards.
        bindingGroup.bind();
    }

    /**
     * The annotations on this getter name the model property nrOfCopies, the NumConverter and the
     * mandatory flag for the copies field. Nothing in this class reads them itself.
     */
    @Bind(value = "nrOfCopies", converter = NumConverter.class)
    @Mandatory
    public JNumericField getCopyNumberTextField() {
        return copyNumberTextField;
    }

    /**
     * Fill in GUI.
     */
    private void initComponents() {
        panel1 = new JPanel();
        templateLabel = new JLabel();
        templateComboBox = new JComboBox<>();
        panel2 = new JPanel();
        printerLabel = new JLabel();
        printerComboBox = new JComboBox<>();
        panel3 = new JPanel();
        numberOfCopyLabel = new JLabel();
        copyNumberTextField = new JNumericField();
        separator1 = new JSeparator();
        panel4 = new JPanel();
        printButton = new JButton();
        cancelButton = new JButton();

        //======== this ========
        setName("this");
        // Columns are a 10-pixel margin, a filling content column and another 10-pixel margin.
        // Rows are a 5-pixel top gap, three preferred-height rows for the template, printer and
        // copies panels, a 6-pixel row for the separator, the button row and a 5-pixel bottom gap.
        // The constraints below place each child by column and row, e.g. panel1 at (1, 1).
        setLayout(new TableLayout(new double[][]{
            {10, TableLayoutConstants.FILL, 10},
            {5, TableLayoutConstants.PREFERRED, TableLayoutConstants.PREFERRED, TableLayoutConstants.PREFERRED, 6, TableLayoutConstants.PREFERRED, 5}}));
        ((TableLayout) getLayout()).setHGap(5);
        ((TableLayout) getLayout()).setVGap(5);

        //======== panel1 ========
        {
            panel1.setName("panel1");
            panel1.setLayout(new TableLayout(new double[][]{
                {TableLayoutConstants.PREFERRED, TableLayoutConstants.FILL},
                {TableLayoutConstants.PREFERRED}}));
            ((TableLayout) panel1.getLayout()).setHGap(5);
            ((TableLayout) panel1.getLayout()).setVGap(5);

            //---- templateLabel ----
            templateLabel.setName("templateLabel");
            panel1.add(templateLabel, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

            //---- templateComboBox ----
            templateComboBox.setName("templateComboBox");
            panel1.add(templateComboBox, new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
        }
        add(panel1, new TableLayoutConstraints(1, 1, 1, 1, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

        //======== panel2 ========
        {
            panel2.setName("panel2");
            panel2.setLayout(new TableLayout(new double[][]{
                {TableLayoutConstants.PREFERRED, TableLayoutConstants.FILL},
                {TableLayoutConstants.PREFERRED}}));
            ((TableLayout) panel2.getLayout()).setHGap(5);
            ((TableLayout) panel2.getLayout()).setVGap(5);

            //---- printerLabel ----
            printerLabel.setHorizontalAlignment(SwingConstants.CENTER);
            printerLabel.setName("printerLabel");
            panel2.add(printerLabel, new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

            //---- printerComboBox ----
            printerComboBox.setName("printerComboBox");
            panel2.add(printerComboBox, new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
        }
        add(panel2, new TableLayoutConstraints(1, 2, 1, 2, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

        //======== panel3 ========
        {
            panel3.setName("panel3");
            // A fixed 21-pixel first column indents the copies label, and the field gets a fixed
            // 25-pixel column.
            panel3.setLayout(new TableLayout(new double[][]{
                {21, TableLayoutConstants.PREFERRED, 25},
                {TableLayoutConstants.PREFERRED}}));
            ((TableLayout) panel3.getLayout()).setHGap(5);
            ((TableLayout) panel3.getLayout()).setVGap(5);

            //---- numberOfCopyLabel ----
            numberOfCopyLabel.setName("numberOfCopyLabel");
            panel3.add(numberOfCopyLabel, new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

            //---- copyNumberTextField ----
            copyNumberTextField.setHorizontalAlignment(SwingConstants.CENTER);
            copyNumberTextField.setName("copyNumberTextField");
            panel3.add(copyNumberTextField, new TableLayoutConstraints(2, 0, 2, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
        }
        add(panel3, new TableLayoutConstraints(1, 3, 1, 3, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

        //---- separator1 ----
        separator1.setName("separator1");
        add(separator1, new TableLayoutConstraints(1, 4, 1, 4, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

        //======== panel4 ========
        {
            panel4.setName("panel4");
            // The leading FILL column takes up the spare width and pushes both buttons to the
            // right, with a 6-pixel column between them.
            panel4.setLayout(new TableLayout(new double[][]{
                {TableLayoutConstants.FILL, TableLayoutConstants.PREFERRED, 6, TableLayoutConstants.PREFERRED},
                {TableLayoutConstants.PREFERRED}}));
            ((TableLayout) panel4.getLayout()).setHGap(5);
            ((TableLayout) panel4.getLayout()).setVGap(5);

            //---- printButton ----
            printButton.setName("printButton");
            panel4.add(printButton, new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

            //---- cancelButton ----
            cancelButton.setName("cancelButton");
            panel4.add(cancelButton, new TableLayoutConstraints(3, 0, 3, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
        }
        add(panel4, new TableLayoutConstraints(1, 5, 1, 5, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));

        // The label texts come from a separate properties bundle rather than from Messages.
        initComponentsI18n();
    }


    private void initComponentsI18n() {
        // ResourceBundle.getBundle and getString throw MissingResourceException if the bundle or a
        // key is absent.
        ResourceBundle bundle = ResourceBundle.getBundle("com.renvorio.ris.client.lta.printlist.messagesjfd");
        templateLabel.setText(bundle.getString("templateLabel.text"));
        numberOfCopyLabel.setText(bundle.getString("numberOfCopyLabel.text"));
    }

    private JPanel panel1;

    private JLabel templateLabel;

    /**
     * A raw JComboBox is used, and its items are cast to RenderTemplate in the renderer.
     */
    private JComboBox templateComboBox;

    private JPanel panel2;

    private JLabel printerLabel;

    /**
     * A raw JComboBox is used, and its items are cast to PrinterWrapper in the renderer.
     */
    private JComboBox printerComboBox;

    private JPanel panel3;

    private JLabel numberOfCopyLabel;

    private JNumericField copyNumberTextField;

    private JSeparator separator1;

    private JPanel panel4;

    private JButton printButton;

    private JButton cancelButton;
}
