package com.renvorio.ris.client.lta.listarea.view;

import com.renvorio.hap.ui.swing.GUIDefaults;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Layout of the List Area. Within the <code>PnlListArea</code> two regions are
 * located: <br>
 * 
 * The north region containing the list title <br>
 * The center region containing the search screen container<br>
 */
public class PnlListArea extends JPanel
{
    private javax.swing.JPanel pnlSearchScreenContainer;
    private javax.swing.JPanel pnlTitle;
    private javax.swing.JLabel lblTitle;

    /**
     * Creates new form PnlListArea
     */
    public PnlListArea()
    {
        // The layout is built once here; callers reach the parts only through the getters below.
        initComponents();
    }

    /**
     * Callers put the search screen in this container. It uses BorderLayout, so a single child
     * added without constraints goes to CENTER and fills the whole area.
     */
    public JPanel getPnlSearchScreenContainer()
    {
        return pnlSearchScreenContainer;
    }

    public JLabel getLblTitle()
    {
        return lblTitle;
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents(){//GEN-BEGIN:initComponents
        pnlSearchScreenContainer = new javax.swing.JPanel();
        pnlTitle = new javax.swing.JPanel();
        lblTitle = new javax.swing.JLabel();

        // Leaves a 10-pixel margin on all four sides around the title and the search container.
        setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(10, 10, 10, 10)));
        setLayout(new java.awt.BorderLayout());

        pnlSearchScreenContainer.setLayout(new java.awt.BorderLayout());

        add(pnlSearchScreenContainer, java.awt.BorderLayout.CENTER);

        pnlTitle.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        // This component name differs from the field name; lookups by name must use this string.
        lblTitle.setName("lblListType"); // NOI18N
        pnlTitle.add(lblTitle);

        add(pnlTitle, java.awt.BorderLayout.NORTH);

        lblTitle.setFont(new Font(GUIDefaults.DEFAULT_FONT_FAMILY, GUIDefaults.DEFAULT_FONT_STYLE,GUIDefaults.DEFAULT_LARGE_FONT_SIZE));
    }// </editor-fold>//GEN-END:initComponents

}
