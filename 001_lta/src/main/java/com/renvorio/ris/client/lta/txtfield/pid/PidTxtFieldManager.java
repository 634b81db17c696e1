/*
 * Shows, on a panel, one labelled text field per patient issuer that is enabled for desktop use
 * and differs from the current patient issuer, listing the patient's identifiers from that issuer.
 * createUI4ExistedComponentInfo builds blank fields for issuers that the panel's layout already
 * names. It also puts an empty list of uncreated definitions on the panel, which
 * createUI4ComponentInfo needs before it runs. createUI4ComponentInfo then refills fields already
 * on the panel, or queues a definition whose PidTxtFieldComponentCreateFactory later calls apply
 * to build the field and drop the definition from that list. Issuer details, the label cache and
 * the last-patient record are static, so every panel shares them.
 */
package com.renvorio.ris.client.lta.txtfield.pid;

import com.renvorio.hap.ext.fieldconfig.configuration.FieldConfigSetupService;
import com.renvorio.hap.ext.fieldconfig.layout.FieldConfigLayout;
import com.renvorio.hap.ext.fieldconfig.layout.model.ComponentInfo;
import com.renvorio.hap.instrumentation.PerformanceMonitor;
import com.renvorio.ris.client.domainmodel.core.IssuerDetails;
import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.lta.txtfield.pid.ui.PidTxtField;
import com.renvorio.ris.client.platform.deidentification.UnidentifiableTextAreaField;
import com.renvorio.ris.client.platform.patientissuer.PatientIssuerHelper;
import com.renvorio.ris.client.platform.ui.utility.ReferenceDataCache;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class PidTxtFieldManager implements Function<PidTxtFieldManager.PidTxtFieldComponentMetaData, JComponent> {
    /**
     * Several identifiers from one issuer are joined with this, so each shows on its own line.
     */
    private static final String SEPARATOR = "\r\n";
    /**
     * getInstance returns this shared instance, which registerComponentInfo also passes to each
     * factory as its creator.
     */
    private static final PidTxtFieldManager INSTANCE = new PidTxtFieldManager();
    /**
     * The prefix plus the issuer code is both the definition name and the component name; issuer
     * code "X" gives "txtField_issuerCode_X" and the label name "lblTxtField_issuerCode_X".
     */
    private static final String PNL_TXTFIELD_PREFIX = "txtField_issuerCode_";
    private static final String LABEL_PREFIX = "lbl";
    /**
     * Client-property key under which each panel keeps its own snapshot of the last patient shown
     * on it.
     */
    private static final String PREVIOUS_PATIENT_KEY = "pidTxtField_previousPatient";
    private static final PerformanceMonitor perfMon = new PerformanceMonitor(PidTxtFieldManager.class.getName());

    public static PidTxtFieldManager getInstance() {
        return INSTANCE;
    }

    /**
     * Maps an issuer code to the label last created for a PidTxtField of that issuer on any panel;
     * each new field of that issuer replaces the entry.
     */
    private static final Map<String, JLabel> pidTxtFieldCache = new HashMap<>();
    /**
     * Last patient passed to createUI4ComponentInfo on any panel; -1 stands for no patient yet and
     * for a null key or lock.
     */
    private static PatientMetaData previousPatient = new PatientMetaData(-1L, -1);

    /**
     * Identity snapshot of a patient: key plus optimistic-lock version, so an updated record of
     * the same patient compares as different.
     */
    private static class PatientMetaData {
        long primaryKey;
        int optimisticLock;

        PatientMetaData(long pk, int optimisticLock) {
            this.primaryKey = pk;
            this.optimisticLock = optimisticLock;
        }

        /**
         * Setters return this so they can be chained, as createUI4ComponentInfo does.
         */
        PatientMetaData setPrimaryKey(long primaryKey) {
            this.primaryKey = primaryKey;
            return this;
        }

        PatientMetaData setOptimisticLock(int optimisticLock) {
            this.optimisticLock = optimisticLock;
            return this;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null)
                return false;
            // Any other type is unequal; Patient subclasses get past this check through
            // instanceof.
            if ((getClass() != o.getClass()) && !(o instanceof Patient))
                return false;

            long thatPrimaryKey = -1L;
            int thatOptimisticLock = -1;
            if (o instanceof Patient) {
                thatPrimaryKey = Optional.ofNullable(((Patient) o).getPrimaryKey()).orElse(-1L);
                thatOptimisticLock = Optional.ofNullable(((Patient) o).getOptimisticLock()).orElse(-1);
            } else if (o instanceof PatientMetaData) {
                thatPrimaryKey = ((PatientMetaData) o).primaryKey;
                thatOptimisticLock = ((PatientMetaData) o).optimisticLock;
            }
            EqualsBuilder equalsBuilder = new EqualsBuilder().append(this.primaryKey, thatPrimaryKey)
                    .append(this.optimisticLock, thatOptimisticLock);
            return equalsBuilder.isEquals();
        }

        @Override
        public int hashCode() {
            // Uses the same two fields as equals, so equal snapshots hash alike.
            HashCodeBuilder hashCodeBuilder = new HashCodeBuilder().append(primaryKey).append(optimisticLock);
            return hashCodeBuilder.hashCode();
        }
    }

    /**
     * Filled on first use and kept for the life of the process.
     */
    private static List<IssuerDetails> issuerDetailsCache = null;

    /**
     * Loads the saved layout for the panel, falling back to the panel's current layout when
     * loading gives null; the panel's layout must be a FieldConfigLayout or the cast fails.
     */
    public void createUI4ExistedComponentInfo(final JPanel panel) {
        FieldConfigLayout loadedLayout = FieldConfigSetupService.load(panel, (FieldConfigLayout) panel.getLayout());
        List<ComponentInfo> infos = loadedLayout != null ? loadedLayout.getManagedComponentInfos()
                : ((FieldConfigLayout) panel.getLayout()).getManagedComponentInfos();

        List<ComponentInfo> defWithNoComp = new ArrayList<>();

        // Each call replaces any earlier list, and registerComponentInfo and apply later read and
        // change this one.
        panel.putClientProperty("definition_with_component_uncreated", defWithNoComp);

        for (IssuerDetails issuerDetail : getIssuerDetails()) {
            if (cannotApplyIssuerDetail(issuerDetail)) {
                continue;
            }

            // Only issuers the layout names get a field here; the rest wait for
            // createUI4ComponentInfo to queue a definition.
            if (infos.stream().map(info -> info.getUniqueName())
                    .anyMatch(name -> name.equals(getUniqueCode(issuerDetail)))) {
                // A null patient leaves the new field empty.
                createUIComponent(panel, null, issuerDetail);
            }
        }
    }

    private boolean cannotApplyIssuerDetail(IssuerDetails issuerDetail) {
        return !issuerDetail.getUsingInDesktop()
                || Patient.getCurrentPatientIssuer().equals(issuerDetail.getIssuer().getCode());
    }

    /**
     * A null patient returns at once, leaving the panel and both patient records as they were.
     */
    public void createUI4ComponentInfo(final JPanel panel, final Patient patient) {
        if (patient == null) {
            return;
        }

        for (IssuerDetails issuerDetail : getIssuerDetails()) {
            if (cannotApplyIssuerDetail(issuerDetail)) {
                continue;
            }

            // The cache keeps only the last panel per issuer code, so the label is looked up on
            // this panel before its field is refilled in place.
            JLabel pidLabel = findPidLabel(panel, issuerDetail);
            if (pidLabel != null) {
                // These casts hold because only labels whose target is an
                // UnidentifiableTextAreaField wrapping a PidTxtField are found.
                fillUpPidTextArea(issuerDetail, patient,
                        (PidTxtField) ((UnidentifiableTextAreaField) pidLabel.getLabelFor()).getEditableComponent());
            } else {
                registerComponentInfo(panel, issuerDetail, getUniqueCode(issuerDetail), patient);
            }
        }

        // Records the shown patient, also per panel, so the next call on this panel can tell
        // whether pending factories must be rebuilt.
        previousPatient.setOptimisticLock(Optional.ofNullable(patient.getOptimisticLock()).orElse(-1))
                .setPrimaryKey(Optional.ofNullable(patient.getPrimaryKey()).orElse(-1L));
        panel.putClientProperty(PREVIOUS_PATIENT_KEY,
                new PatientMetaData(previousPatient.primaryKey, previousPatient.optimisticLock));
    }

    /**
     * Builds the wrapped field, sets the label property the layout reads, and adds a label and
     * then the field to the panel; only the first branch gives the label the name findPidLabel
     * searches for.
     */
    private JComponent createUIComponent(final JPanel panel, final Patient patient, final IssuerDetails issuerDetail) {
        final String componentUID = getUniqueCode(issuerDetail);
        JComponent comp = createPidComponent(issuerDetail, patient, componentUID);

        comp.putClientProperty("FieldConfigLayout_COMPONENT_LABEL", issuerDetail.getIssuerLabel());

        if (comp instanceof UnidentifiableTextAreaField
                && ((UnidentifiableTextAreaField) comp).getEditableComponent() instanceof PidTxtField) {
            JLabel lbl = new JLabel();
            lbl.setName(LABEL_PREFIX + StringUtils.capitalize(componentUID));
            lbl.setLabelFor(comp);
            lbl.setText(issuerDetail.getIssuerLabel());

            panel.add(lbl);
            pidTxtFieldCache.put(issuerDetail.getIssuer().getCode(), lbl);
        } else {
            // in case other implementation of pid text field
            // if it's not PidTxtField, don't store it into pidTxtFieldCache and use new
            // JLabel
            JLabel lbl = new JLabel();
            lbl.setName("lbl_".concat(componentUID));
            lbl.setLabelFor(comp);
            lbl.setText(issuerDetail.getIssuerLabel());

            panel.add(lbl);
        }

        panel.add(comp);
        return comp;
    }

    /**
     * True only when the cached label for this issuer is, by identity, a direct child of this
     * panel.
     */
    private boolean alreadyHasPidTxtField(JPanel panel, IssuerDetails issuerDetail) {
        return pidTxtFieldCache.containsKey(issuerDetail.getIssuer().getCode()) &&
                Arrays.asList(panel.getComponents()).stream()
                        .filter(p -> p instanceof JLabel)
                        .anyMatch(p -> p == pidTxtFieldCache.get(issuerDetail.getIssuer().getCode()));
    }

    /**
     * Searches only direct children and returns the first label named "lbl" plus the capitalised
     * unique code whose target wraps a PidTxtField, or null.
     */
    private JLabel findPidLabel(JPanel panel, IssuerDetails issuerDetail) {
        String lblName = LABEL_PREFIX + StringUtils.capitalize(getUniqueCode(issuerDetail));
        return (JLabel) Arrays.stream(panel.getComponents())
                .filter(p -> p instanceof JLabel && lblName.equals(p.getName())
                        && ((JLabel) p).getLabelFor() instanceof UnidentifiableTextAreaField
                        && ((UnidentifiableTextAreaField) ((JLabel) p).getLabelFor())
                                .getEditableComponent() instanceof PidTxtField)
                .findFirst().orElse(null);
    }

    @SuppressWarnings("unchecked")
    private void registerComponentInfo(final JPanel panel, final IssuerDetails issuerDetail, final String componentUID,
            Patient patient) {
        List<ComponentInfo> unManagedComponentInfos = (List<ComponentInfo>) panel
                .getClientProperty("definition_with_component_uncreated");
        unManagedComponentInfos.stream().filter(cInfo -> cInfo.getUniqueName().equals(componentUID))
                .findFirst()
                .map(cInfo -> {
                    Object panelPatient = panel.getClientProperty(PREVIOUS_PATIENT_KEY);
                    // Null means this panel has shown no patient yet; the snapshot's equals
                    // accepts the Patient directly.
                    if (panelPatient == null || !panelPatient.equals(patient)) {
                        cInfo.setComponentCreateFactory(new PidTxtFieldComponentCreateFactory(this,
                                new PidTxtFieldComponentMetaData(panel, cInfo, issuerDetail, patient)));
                    }
                    return cInfo;
                })
                .orElseGet(() -> {
                    ComponentInfo info = new ComponentInfo();
                    info.setUniqueName(componentUID);
                    info.setComponetLabelName(issuerDetail.getIssuerLabel());
                    info.setComponentCreateFactory(new PidTxtFieldComponentCreateFactory(this,
                            new PidTxtFieldComponentMetaData(panel, info, issuerDetail, patient)));

                    // Adding it lets later calls find and update it, and apply removes it once the
                    // field exists.
                    unManagedComponentInfos.add(info);
                    return info;
                });
    }

    private JComponent createPidComponent(IssuerDetails issuerDetail, Patient patient, String componentUID) {
        return createPidTxtField(issuerDetail, patient, componentUID);
    }

    /**
     * Wraps a new PidTxtField in an UnidentifiableTextAreaField named with the unique code, then
     * clears it or fills it from the patient.
     */
    private JComponent createPidTxtField(IssuerDetails issuerDetail, Patient patient, String componentUID) {
        PidTxtField pidTxtField = new PidTxtField();
        JPanel comp = new UnidentifiableTextAreaField(componentUID, pidTxtField);
        comp.setName(componentUID);

        if (null == patient) {
            pidTxtField.getPidTxtField().setText("");
        } else {
            fillUpPidTextArea(issuerDetail, patient, pidTxtField);
        }

        return comp;
    }

    /**
     * Keeps the patient's identifiers whose assigning authority code equals the issuer code,
     * formats each with the issuer mask and puts parentheses around those whose flag is false; ids
     * A (true) and B (false) give "A\r\n(B)", and no match gives empty text.
     */
    private void fillUpPidTextArea(IssuerDetails issuerDetail, Patient patient, PidTxtField pidTxtField) {
        pidTxtField.getPidTxtField().setText(
                PatientIssuerHelper.INSTANCE.uniqueSortedListOfIdentityCodes(Lists.newArrayList(patient), true).stream()
                        .filter(pidEntry -> pidEntry.getKey().getAssigningAuthority().getCode()
                                .equals(issuerDetail.getIssuer().getCode()))
                        .map(pidEntry -> {
                            if (pidEntry.getValue()) {
                                return PatientIssuerHelper.INSTANCE.getFormattedPID(issuerDetail.getIssuerMask(),
                                        pidEntry.getKey());
                            } else {
                                return "(" + PatientIssuerHelper.INSTANCE.getFormattedPID(issuerDetail.getIssuerMask(),
                                        pidEntry.getKey()) + ")";
                            }
                        })
                        .collect(Collectors.joining(SEPARATOR))
                        .trim());
    }

    private String getUniqueCode(IssuerDetails issuerDetail) {
        return PNL_TXTFIELD_PREFIX + issuerDetail.getIssuer().getCode();
    }

    @Override
    public JComponent apply(PidTxtFieldComponentMetaData componentMetaData) {
        if (componentMetaData == null) {
            return null;
        }

        return addPidTxtField(componentMetaData, metaData -> {
            JComponent comp = createUIComponent(metaData.panel, metaData.patient, metaData.issuerDetail);
            if (null != comp) {
                // Removing the definition stops the panel's list from offering it again once its
                // field exists.
                List<ComponentInfo> defsWithNoComp = (List<ComponentInfo>) metaData.getPanel()
                        .getClientProperty("definition_with_component_uncreated");
                defsWithNoComp.remove(metaData.getInfo());
            }

            return comp;
        });
    }

    private JComponent addPidTxtField(PidTxtFieldComponentMetaData metaData,
            StartApplyComponentInfoInterface function) {
        perfMon.start("AddPidTxtField:" + metaData.getIssuerDetail().getIssuerLabel());
        JComponent component = function.startApplyPidTxtFieldComponentInfo(metaData);
        perfMon.stop("AddPidTxtField:" + metaData.getIssuerDetail().getIssuerLabel());
        return component;
    }

    @SuppressWarnings({ "unchecked" })
    private static List<IssuerDetails> getIssuerDetails() {
        if (null == issuerDetailsCache) {
            issuerDetailsCache = (List<IssuerDetails>) ReferenceDataCache.getData("PATIENT_ISSUER_DETAILS");
        }

        return issuerDetailsCache;
    }

    /**
     * Inner class, so each instance is tied to a manager; holds the panel, the definition apply
     * removes, the issuer and the patient captured when the definition was queued.
     */
    class PidTxtFieldComponentMetaData {
        private JPanel panel;
        private ComponentInfo info;
        private IssuerDetails issuerDetail;
        private Patient patient;

        public PidTxtFieldComponentMetaData(JPanel panel, ComponentInfo info, IssuerDetails issuerDetail,
                Patient patient) {
            this.panel = panel;
            this.info = info;
            this.issuerDetail = issuerDetail;
            this.patient = patient;
        }

        public JPanel getPanel() {
            return panel;
        }

        public ComponentInfo getInfo() {
            return info;
        }

        public IssuerDetails getIssuerDetail() {
            return issuerDetail;
        }

        public Patient getPatient() {
            return patient;
        }
    }

    @FunctionalInterface
    interface StartApplyComponentInfoInterface {
        JComponent startApplyPidTxtFieldComponentInfo(PidTxtFieldComponentMetaData metaData);
    }
}
