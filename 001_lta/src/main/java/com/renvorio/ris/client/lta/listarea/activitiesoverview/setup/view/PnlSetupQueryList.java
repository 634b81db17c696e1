/*
 * Builds the query list setup form: a title label above a one-tab pane of general settings, and
 * below them an empty search container that fills the remaining space. Everything is created and
 * laid out once in initComponents, with texts taken from the messagesjfd resource bundle, and the
 * constructor then swaps in TabbedDockUI. The panel attaches no listeners and holds no data, so
 * other code reads and drives the controls through the getters and fills the title label and the
 * search container itself.
 */
package com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.view;

import com.renvorio.hap.docks.impl.tabbed.TabbedDockUI;
import com.renvorio.hap.ui.swing.GUIDefaults;
import com.renvorio.hap.ui.swing.JSelectBox;
import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class PnlSetupQueryList extends JPanel {

    private JPanel pnlNorth;
    private JTabbedPane tabbedPane2;
    private JPanel pnlGeneralInfo;
    private JLabel label2;
    private JTextField txtName;
    private JCheckBox chkActive;
    private JLabel label3;
    private JCheckBox chkBasedOnSearch;
    private JCheckBox chkInclude;
    private JCheckBox chkAutomaticImageDownload;
    private JPanel pnlIncludeOptions;
    private JRadioButton btnCategoryOne;
    private JRadioButton btnCategoryTwo;
    private JPanel pnlExternalAvailable;
    private JCheckBox chkExternalAvailable;
    private JCheckBox chkAvailableToAll;
    private JSelectBox cbConsumers;
    private JPanel panel2;
    private JLabel lblTitle;
    private JPanel pnlSearchContainer;

    /**
     * initComponents must run first because tabbedPane2 is null until it creates it; setting the
     * UI afterwards replaces the look-and-feel UI installed when the tab pane was constructed.
     */
    public PnlSetupQueryList() {
        initComponents();

        tabbedPane2.setUI(new TabbedDockUI());
    }

    /**
     * Returns the empty BorderLayout panel in the centre of this form, so a component added at its
     * centre gets all the space the settings above leave free.
     */
    public JPanel getPnlSearchContainer() {
        return pnlSearchContainer;
    }

    public JTextField getTxtName() {
        return txtName;
    }

    public JCheckBox getChkActive() {
        return chkActive;
    }

    public JCheckBox getChkBasedOnSearch() {
        return chkBasedOnSearch;
    }

    public JCheckBox getChkInclude() {
        return chkInclude;
    }

    public JRadioButton getBtnCategoryOne() {
        return btnCategoryOne;
    }

    public JRadioButton getBtnCategoryTwo() {
        return btnCategoryTwo;
    }

    /**
     * The title label gets no text here; only its font is set, to the large default size.
     */
    public JLabel getLblTitle() {
        return lblTitle;
    }

    public JPanel getPnlIncludeOptions() {
        return pnlIncludeOptions;
    }

    public JCheckBox getChkAutomaticImageDownload() {
        return chkAutomaticImageDownload;
    }

    public JPanel getPnlExternalAvailable() {
        return pnlExternalAvailable;
    }

    public JCheckBox getChkExternalAvailable() {
        return chkExternalAvailable;
    }

    public JCheckBox getChkAvailableToAll() {
        return chkAvailableToAll;
    }

    public JSelectBox getCbConsumers() {
        return cbConsumers;
    }

    private void initComponents() {
        // getBundle throws MissingResourceException if this bundle cannot be found, and each
        // getString below throws the same if its key is missing, so construction fails rather than
        // showing blank labels.
        ResourceBundle bundle = ResourceBundle.getBundle("com.renvorio.ris.client.lta.listarea.activitiesoverview.setup.view.messagesjfd");
        pnlNorth = new JPanel();
        tabbedPane2 = new JTabbedPane();
        pnlGeneralInfo = new JPanel();
        label2 = new JLabel();
        txtName = new JTextField();
        chkActive = new JCheckBox();
        label3 = new JLabel();
        chkBasedOnSearch = new JCheckBox();
        chkInclude = new JCheckBox();
        chkAutomaticImageDownload = new JCheckBox();
        pnlIncludeOptions = new JPanel();
        btnCategoryOne = new JRadioButton();
        btnCategoryTwo = new JRadioButton();
        pnlExternalAvailable = new JPanel();
        chkExternalAvailable = new JCheckBox();
        chkAvailableToAll = new JCheckBox();
        cbConsumers = new JSelectBox(true);
        panel2 = new JPanel();
        lblTitle = new JLabel();
        pnlSearchContainer = new JPanel();
        // One CellConstraints instance is reused for every add; each xy call sets its cell just
        // before the add reads it.
        CellConstraints cc = new CellConstraints();

        // ======== this ========
        setBorder(new EmptyBorder(10, 10, 10, 10));
        setName("this");
        setLayout(new BorderLayout());

        // ======== pnlNorth ========
        {
            pnlNorth.setName("pnlNorth");
            pnlNorth.setLayout(new BorderLayout());

            // ======== tabbedPane2 ========
            {
                tabbedPane2.setName("tabbedPane2");

                // ======== pnlGeneralInfo ========
                {
                    pnlGeneralInfo.setBorder(new EmptyBorder(5, 5, 5, 5));
                    pnlGeneralInfo.setName("pnlGeneralInfo");
                    // Five columns and eleven rows in which the even-numbered entries are gaps, so
                    // components sit only in columns 1, 3 and 5 and rows 1, 3, 5, 7, 9 and 11.
                    // Columns 3 and 5 both grow with weight 1 from a one-dialog-unit minimum, so
                    // extra width is split evenly between them while column 1 stays at its
                    // preferred width. Row 1 has the only nonzero row weight, so it takes any
                    // extra height the panel is given.
                    pnlGeneralInfo.setLayout(new FormLayout(
                            new ColumnSpec[] {
                                FormFactory.PREF_COLSPEC,
                                FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
                                new ColumnSpec(ColumnSpec.FILL, Sizes.DLUX1, 1),
                                FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
                                new ColumnSpec(ColumnSpec.FILL, Sizes.DLUX1, 1)
                            },
                            new RowSpec[] {
                                new RowSpec(RowSpec.FILL, Sizes.PREFERRED, 1),
                                FormFactory.LINE_GAP_ROWSPEC,
                                new RowSpec(RowSpec.FILL, Sizes.PREFERRED, 0),
                                FormFactory.LINE_GAP_ROWSPEC,
                                new RowSpec(RowSpec.FILL, Sizes.PREFERRED, 0),
                                FormFactory.LINE_GAP_ROWSPEC,
                                new RowSpec(RowSpec.FILL, Sizes.PREFERRED, 0),
                                FormFactory.LINE_GAP_ROWSPEC,
                                new RowSpec(RowSpec.FILL, Sizes.PREFERRED, 0),
                                FormFactory.LINE_GAP_ROWSPEC,
                                new RowSpec(RowSpec.TOP, Sizes.PREFERRED, 0)
                            }));

                    // ---- label2 ----
                    label2.setText(bundle.getString("PnlSetupQueryList.label2.text"));
                    label2.setName("label2");
                    // Row 1 holds the name label, the name field and the active check box, from
                    // left to right.
                    pnlGeneralInfo.add(label2, cc.xy(1, 1));

                    // ---- txtName ----
                    txtName.setName("txtName");
                    pnlGeneralInfo.add(txtName, cc.xy(3, 1));

                    // ---- chkActive ----
                    chkActive.setText(bundle.getString("PnlSetupQueryList.chkActive.text"));
                    chkActive.setName("chkActive");
                    pnlGeneralInfo.add(chkActive, cc.xy(5, 1));

                    // ---- label3 ----
                    label3.setText(bundle.getString("PnlSetupQueryList.label3.text"));
                    label3.setName("label3");
                    // Row 3 pairs label3 with the based-on-search box, and chkInclude in column 5
                    // gets no text here.
                    pnlGeneralInfo.add(label3, cc.xy(1, 3));

                    // ---- chkBasedOnSearch ----
                    chkBasedOnSearch.setText(bundle.getString("PnlSetupQueryList.chkBasedOnSearch.text"));
                    chkBasedOnSearch.setName("chkBasedOnSearch");
                    pnlGeneralInfo.add(chkBasedOnSearch, cc.xy(3, 3));

                    // ---- chkInclude ----
                    chkInclude.setName("chkInclude");
                    pnlGeneralInfo.add(chkInclude, cc.xy(5, 3));

                    // ---- chkAutomaticImageDownload ----
                    chkAutomaticImageDownload.setVerticalAlignment(SwingConstants.TOP);
                    chkAutomaticImageDownload.setText(bundle.getString("PnlSetupQueryList.chkAutomaticImageDownload.text"));
                    chkAutomaticImageDownload.setName("chkAutomaticImageDownload");
                    pnlGeneralInfo.add(chkAutomaticImageDownload, cc.xy(3, 5));

                    // ======== pnlIncludeOptions ========
                    {
                        pnlIncludeOptions.setName("pnlIncludeOptions");
                        // A zero vertical gap keeps this row as tall as the radio buttons; the
                        // 15-pixel left borders below indent each button.
                        pnlIncludeOptions.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

                        // ---- btnCategoryOne ----
                        btnCategoryOne.setBorder(new EmptyBorder(0, 15, 0, 0));
                        btnCategoryOne.setName("btnCategoryOne");
                        // The two radio buttons get no text and are not put in a ButtonGroup here,
                        // so any exclusivity between them depends on the code that uses the
                        // getters.
                        pnlIncludeOptions.add(btnCategoryOne);

                        // ---- btnCategoryTwo ----
                        btnCategoryTwo.setBorder(new EmptyBorder(0, 15, 0, 0));
                        btnCategoryTwo.setName("btnCategoryTwo");
                        pnlIncludeOptions.add(btnCategoryTwo);
                    }
                    // The include options sit in column 5 of row 5, under chkInclude and beside
                    // the image download box in column 3.
                    pnlGeneralInfo.add(pnlIncludeOptions, cc.xy(5, 5));

                    // ======== pnlExternalAvailable ========
                    {
                        pnlExternalAvailable.setName("pnlExternalAvailable");
                        // A single growing cell, so the check box stretches to the full width of
                        // column 3.
                        pnlExternalAvailable.setLayout(new FormLayout(
                                new ColumnSpec[] {
                                    new ColumnSpec(ColumnSpec.FILL, Sizes.DLUX1, 1)
                                },
                                new RowSpec[] {
                                    new RowSpec(RowSpec.FILL, Sizes.PREFERRED, 0)
                                }));

                        // ---- chkExternalAvailable ----
                        chkExternalAvailable.setText(bundle.getString("PnlSetupQueryList.chkExternalAvailable.text"));
                        chkExternalAvailable.setName("chkExternalAvailable");
                        pnlExternalAvailable.add(chkExternalAvailable, cc.xy(1, 1));
                    }
                    pnlGeneralInfo.add(pnlExternalAvailable, cc.xy(3, 7));

                    // ---- chkAvailableToAll ----
                    chkAvailableToAll.setText(bundle.getString("PnlSetupQueryList.chkAvailableToAll.text"));
                    chkAvailableToAll.setName("chkAvailableToAll");
                    // The 20-pixel left border indents this box under the external availability
                    // box; workaroundPanel below uses the same 20 pixels so both line up.
                    chkAvailableToAll.setBorder(new EmptyBorder(0, 20, 0, 0));
                    pnlGeneralInfo.add(chkAvailableToAll, cc.xy(3, 9));

                    // ---- cbConsumers ----
                    cbConsumers.setName("cbConsumers");
                    // the select box is wrapped in an indented BorderLayout panel
                    JPanel workaroundPanel = new JPanel();
                    workaroundPanel.setBorder(new EmptyBorder(0, 20, 0, 0));
                    workaroundPanel.setLayout(new BorderLayout());
                    workaroundPanel.add(cbConsumers, BorderLayout.CENTER);
                    // Row 11 is top-aligned, so the wrapped select box keeps its preferred height
                    // at the top of its cell instead of stretching.
                    pnlGeneralInfo.add(workaroundPanel, cc.xy(3, 11));
                }
                // The pane receives only this one tab.
                tabbedPane2.addTab(bundle.getString("PnlSetupQueryList.pnlGeneralInfo.tab.title"), pnlGeneralInfo);
            }
            pnlNorth.add(tabbedPane2, BorderLayout.CENTER);

            // ======== panel2 ========
            {
                panel2.setName("panel2");
                panel2.setLayout(new FlowLayout(FlowLayout.LEFT));

                // ---- lblTitle ----
                lblTitle.setName("lblTitle");
                panel2.add(lblTitle);
            }
            // The title row sits above the tab pane, so pnlNorth stacks title then tabs, and this
            // whole block takes only its preferred height at the top of the form.
            pnlNorth.add(panel2, BorderLayout.NORTH);
        }
        add(pnlNorth, BorderLayout.NORTH);

        // ======== pnlSearchContainer ========
        {
            pnlSearchContainer.setName("pnlSearchContainer");
            pnlSearchContainer.setLayout(new BorderLayout());
        }
        add(pnlSearchContainer, BorderLayout.CENTER);

        // add a mandatory flag to name field
        txtName.putClientProperty("mandatory", true);
        // DEFAULT_FONT_STYLE and DEFAULT_LARGE_FONT_SIZE are Integer objects unwrapped with
        // intValue for the Font constructor.
        lblTitle.setFont(new Font(GUIDefaults.DEFAULT_FONT_FAMILY, GUIDefaults.DEFAULT_FONT_STYLE.intValue(),
                GUIDefaults.DEFAULT_LARGE_FONT_SIZE.intValue()));

        // wrap the checkbox text in html so it can wrap
        chkAutomaticImageDownload.setOpaque(false);
        // Must follow the bundle text set earlier, since it reads that text back; once wrapped in
        // html tags Swing renders it as HTML, so any markup characters in the translated text are
        // interpreted as HTML.
        chkAutomaticImageDownload.setText("<html>" + chkAutomaticImageDownload.getText() + "</html>");

        // The radio buttons and check boxes are made non-opaque so the panel background behind
        // them shows through instead of their own fill.
        btnCategoryOne.setOpaque(false);
        btnCategoryTwo.setOpaque(false);

        chkActive.setOpaque(false);
        chkBasedOnSearch.setOpaque(false);
        chkInclude.setOpaque(false);
        chkExternalAvailable.setOpaque(false);
        chkAvailableToAll.setOpaque(false);
    }

}
