/*
 * A Swing patient banner label that lets renderers place whole panels in place of individual text
 * labels, and that marks deceased patients with diagonal stripes. setData records the deceased
 * flag before delegating. postFill swaps the child at a renderer index for the renderer's
 * component, or restores the pooled text label. clearAllLabels also hides those components. The
 * static componentPool and labelColor are shared by every instance, and the preset panels read
 * labelColor and SMALL_FONT when they are built.
 */
package com.renvorio.ris.client.lta.patientbanner.ui;

import com.renvorio.hap.cyclelist.data.CycleListData;
import com.renvorio.hap.cyclelist.ui.PatientLabel;
import com.renvorio.hap.cyclelist.ui.RendererFactory;
import com.renvorio.hap.cyclelist.ui.renderer.AbstractCycleListDataRenderer;
import com.renvorio.hap.ui.swing.GUIDefaults;
import com.renvorio.ris.client.lta.patientbanner.renderer.NewPatientBannerRendererFactory;
import com.renvorio.ris.client.lta.patientbanner.renderer.PatientBannerRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.JComponent;
import javax.swing.UIManager;

public class PatientBannerLabel extends PatientLabel {

    private static final long serialVersionUID = 1669124890361019694L;

    /**
     * Two points larger than the default small font size; used by both preset panels.
     */
    public static final Font SMALL_FONT = new Font(GUIDefaults.DEFAULT_FONT_FAMILY, Font.PLAIN,
            GUIDefaults.DEFAULT_SMALL_FONT_SIZE.intValue() + 2);

    private static final Color DIAGONAL_COLOR = UIManager.getColor("PATIENT_BANNER_DIAGONAL");

    private static final int DIAGONAL_DELTA = 8;

    /**
     * Static, and read by each preset panel only in its constructor, so setLabelColor affects only
     * panels created afterwards, in every banner.
     */
    private static Color labelColor = UIManager.getColor("PATIENT_BANNER_FIELD_LABEL");

    private boolean isDeceased;

    /**
     * Keyed by child index and shared across all instances; putIfAbsent keeps the first component
     * stored for each index.
     */
    private final static Map<Integer, JComponent> componentPool = new ConcurrentHashMap<Integer, JComponent>();

    public PatientBannerLabel() {
        this(new NewPatientBannerRendererFactory(), true, false);
    }

    public PatientBannerLabel(NewPatientBannerRendererFactory rendererFactory, boolean registerUpdater,
            boolean allowNullContent, int sourceWindowNumber) {
        super(rendererFactory, registerUpdater, allowNullContent, sourceWindowNumber);
        setLayout(new GridBagLayout());
    }

    public PatientBannerLabel(RendererFactory rendererFactory2, boolean registerUpdater, boolean allowNullContent) {
        super(rendererFactory2, registerUpdater, allowNullContent);
        setLayout(new GridBagLayout());
    }

    public static Color getLabelColor() {
        return labelColor;
    }

    public static void setLabelColor(Color labelColor) {
        PatientBannerLabel.labelColor = labelColor;
    }

    @Override
    public void paintComponent(Graphics g) {
        if (isDeceased) {
            Graphics2D g2 = (Graphics2D) g;
            g2.setColor(DIAGONAL_COLOR);
            // Summing width and height lets the 45-degree lines from (i,0) to (0,i) cover the
            // whole rectangle. For a 100x20 label the lines start at i=120 and step down by 8 to
            // i=8.
            int width = getWidth() + getHeight();
            for (int i = width; i > 0; i -= DIAGONAL_DELTA) {
                g2.drawLine(i, 0, 0, i);
            }
        }
        // The stripes are drawn first so the superclass painting lands on top of them.
        super.paintComponent(g);
    }

    @Override
    public void setData(CycleListData patientData) {
        // Null data clears the deceased flag.
        this.isDeceased = patientData != null && patientData.isDeceased();
        super.setData(patientData);
    }

    @Override
    protected void clearAllLabels() {
        super.clearAllLabels();
        clearAllComponents();
    }

    private void clearAllComponents() {
        // The pool is shared, so only pooled components that belong to this label are hidden. It
        // then hides the first child of this label with the same class.
        for (JComponent c : componentPool.values()) {
            if (c != null) {
                if (c.getParent() == this) {
                    c.setVisible(false);
                }
                // The lookup is by class, so this can hide a child of this label even when the
                // pooled instance belongs to another label.
                Component comp = findComponent(c.getClass());
                if (comp != null) {
                    comp.setVisible(false);
                }
            }
        }
    }

    /**
     * Returns the first child whose class is exactly clz; subclasses do not match.
     */
    private Component findComponent(Class clz) {
        for (Component c : getComponents()) {
            if (c.getClass().equals(clz)) {
                return c;
            }
        }
        return null;
    }

    protected void postFill(AbstractCycleListDataRenderer renderer, int index) {
        if (renderer instanceof PatientBannerRenderer) {
            PatientBannerRenderer pbr = (PatientBannerRenderer) renderer;
            // A non-null component means the renderer draws this slot as a panel. It is made
            // transparent so the stripes show through, and given the default foreground, which the
            // preset panels pass on only to their value labels.
            JComponent c = pbr.fillComponent(index);
            if (c != null) {
                c.setOpaque(false);
                c.setForeground(getDefaultForeground());

                // Replaces whatever child sits at this index, keeping the order of the other
                // children.
                remove(index);
                componentPool.putIfAbsent(index, c);
                add(c, index);
            }
            else {
                // With no component, the text label from labelPool is put back only if something
                // else currently occupies that index.
                if (labelPool.get(index) != getComponent(index)) {
                    remove(index);
                    add((Component) labelPool.get(index), index);
                }
            }
        }
    }

    @Override
    public String getDisplayedPatientId() {
        // Returns the raw first identity code, without formatting or masking. The superclass value
        // is used only when there is no data or no codes.
        if (cycleListData != null) {
            List<String> identityCodes = cycleListData.getIdentityCodes();
            if (identityCodes != null && !identityCodes.isEmpty()) {
                return identityCodes.get(0);
            }
        }
        return super.getDisplayedPatientId();
    }

}
