/*
 * Builds the Swing layout for the work schema selection page. A title sits above a tabbed pane
 * whose single tab holds a result label and a checkbox on top, the work schema table in the middle
 * and New, Duplicate, Edit and Delete buttons below. All components are created and labelled once
 * from a resource bundle. The panel attaches no listeners and sets no table model; other code
 * reaches the controls through the getters to fill them and react to them.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration;

import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * Panel containing the overview of the workschemas.
 */
public class PnlSelectConfigureWorkschema extends JPanel
{
    private javax.swing.JLabel titleLabel;
    private javax.swing.JTabbedPane tabbedPane;
    private javax.swing.JPanel pnlOverview;
    private javax.swing.JPanel pnlTop;
    private javax.swing.JCheckBox chkInactive;
    private javax.swing.JLabel lblResult;
    private javax.swing.JPanel pnlBottom;
    private javax.swing.JButton btnNew;
    private javax.swing.JButton btnDuplicate;
    private javax.swing.JButton btnEdit;
    private javax.swing.JButton btnDelete;
    private javax.swing.JScrollPane tblScrollPane;
    private javax.swing.JTable tblWorkschema;

    /**
     * Creates the panel.
     */
    public PnlSelectConfigureWorkschema()
    {
        // Every field is assigned in initComponents, so the getters never return null once the
        // constructor has finished.
        initComponents();        
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents()
    {                          
        // Labels come from the list area controller package's bundle, not from this package's
        // Messages class; getBundle throws MissingResourceException if that bundle cannot be
        // found, which aborts construction of the panel.
        ResourceBundle bundle = ResourceBundle.getBundle("com.renvorio.ris.client.lta.listarea.controller.messages");//$NON-NLS-1$
        
        titleLabel = new javax.swing.JLabel();
        tabbedPane = new javax.swing.JTabbedPane();
        pnlOverview = new javax.swing.JPanel();
        pnlTop = new javax.swing.JPanel();
        chkInactive = new javax.swing.JCheckBox();
        lblResult = new javax.swing.JLabel();
        pnlBottom = new javax.swing.JPanel();
        btnNew = new javax.swing.JButton();
        btnDuplicate = new javax.swing.JButton();
        btnEdit = new javax.swing.JButton();
        btnDelete = new javax.swing.JButton();
        tblScrollPane = new javax.swing.JScrollPane();
        tblWorkschema = new javax.swing.JTable();

        setLayout(new java.awt.BorderLayout(5, 5));

        titleLabel.setName("labelPageTitle"); // NOI18N
        // Unlike the NLS fields, ResourceBundle.getString throws MissingResourceException for an
        // absent key, so every key used below must exist in the bundle.
        titleLabel.setText(bundle.getString("WORK_SCHEMA_SELECTION_PAGE_TITLE"));
        titleLabel.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(5, 5, 5, 5)));
        add(titleLabel, java.awt.BorderLayout.NORTH);

        pnlOverview.setLayout(new java.awt.BorderLayout(5, 5));

        pnlTop.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(5, 5, 5, 5)));
        pnlTop.setLayout(new java.awt.BorderLayout(5, 5));

        chkInactive.setName("checkBoxShowInactiveWorkSchemas"); // NOI18N
        chkInactive.setText(bundle.getString("pnlSelectConfig.chkInactive"));
        // The checkbox goes east and the result label west, so the two sit at opposite ends of the
        // top strip.
        pnlTop.add(chkInactive, java.awt.BorderLayout.EAST);

        lblResult.setName("labelNrResults"); // NOI18N
        lblResult.setText(bundle.getString("pnlSelectConfig.lblResult"));
        pnlTop.add(lblResult, java.awt.BorderLayout.WEST);

        pnlOverview.add(pnlTop, java.awt.BorderLayout.NORTH);

        // Right-aligned flow layout; the buttons appear left to right in the order they are added,
        // New through Delete.
        pnlBottom.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        btnNew.setName("buttonNewWorkschema"); // NOI18N
        btnNew.setText(bundle.getString("pnlSelectConfig.btnNew"));
        pnlBottom.add(btnNew);

        btnDuplicate.setName("buttonCloneWorkschema"); // NOI18N
        btnDuplicate.setText(bundle.getString("pnlSelectConfig.btnDuplicate"));
        pnlBottom.add(btnDuplicate);

        btnEdit.setName("buttonEditWorkschema"); // NOI18N
        btnEdit.setText(bundle.getString("pnlSelectConfig.btnEdit"));
        pnlBottom.add(btnEdit);

        btnDelete.setName("buttonDeleteWorkschema"); // NOI18N
        btnDelete.setText(bundle.getString("pnlSelectConfig.btnDelete"));
        pnlBottom.add(btnDelete);

        pnlOverview.add(pnlBottom, java.awt.BorderLayout.SOUTH);

        tblWorkschema.setName("tableWorkschemas"); // NOI18N
        // Putting the table in the scroll pane's viewport lets it scroll and shows its column
        // header; the table starts with an empty default model.
        tblScrollPane.setViewportView(tblWorkschema);

        pnlOverview.add(tblScrollPane, java.awt.BorderLayout.CENTER);

        // Only one tab is added, so the tabbed pane shows a single overview page.
        tabbedPane.addTab(bundle.getString("pnlSelectConfig.pnlOverview"), pnlOverview);

        add(tabbedPane, java.awt.BorderLayout.CENTER);       
    }
    // </editor-fold>

    public JButton getBtnNew()
    {
        return btnNew;
    }

    public JButton getBtnDuplicate()
    {
        return btnDuplicate;
    }

    public JButton getBtnEdit()
    {
        return btnEdit;
    }

    public JButton getBtnDelete()
    {
        return btnDelete;
    }

    /** Table containing the workschema overview. */   
    public JTable getTblWorkschema()
    {
        return tblWorkschema;
    }

    /** 
     * Checkbox showing that inactive workschemas should be shown.
     */
    public JCheckBox getChkInactive()
    {
        return chkInactive;
    }
    
    /** Label with message about the number of results found. */
    public JLabel getLblResult()
    {
        // Starts with the static bundle text; nothing in this panel updates it, so showing the
        // real count is up to the caller.
        return lblResult;
    }
}
