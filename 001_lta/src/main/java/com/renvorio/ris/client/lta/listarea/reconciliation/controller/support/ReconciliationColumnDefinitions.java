/*
 * Factory methods that build the column definitions of a patient table used during reconciliation:
 * a radio-button column that reads and writes the patient held in a SelectedPatientModel, and text
 * columns for names, sex, birth date, patient IDs, social security number and address. Most text
 * columns are anonymous subclasses of this builder whose instance initialiser sets identifier,
 * label, width and flags, after which create() yields the ColumnDefinition. A constructor chooses
 * how a cell value is read for display and for sorting; columns that need special formatting use
 * the empty constructor and install their own renderer. Widths set through initialWidth in these
 * subclasses go through the override at the end of the class.
 */
package com.renvorio.ris.client.lta.listarea.reconciliation.controller.support;

import com.renvorio.hap.genericsearch.core.adapter.AbstractValueAdapter;
import com.renvorio.hap.genericsearch.core.adapter.SourceValueAdapter;
import com.renvorio.hap.genericsearch.core.adapter.ValueAdapter;
import com.renvorio.hap.genericsearch.table.model.ColumnDefinition;
import com.renvorio.hap.genericsearch.table.model.InitialWidth;
import com.renvorio.hap.genericsearch.table.model.support.BeanPropertyValueAdapter;
import com.renvorio.hap.genericsearch.table.model.support.ColumnDefinitionBuilder;
import com.renvorio.hap.genericsearch.table.view.editors.RadioButtonTableCellEditor;
import com.renvorio.hap.genericsearch.table.view.editors.ValueSetter;
import com.renvorio.hap.genericsearch.table.view.renderers.ToStringTableCellRenderer;
import com.renvorio.hap.genericsearch.table.view.renderers.selection.RadioButtonTableCellRenderer;
import com.renvorio.hap.genericsearch.table.view.renderers.sorting.ValueAdaptingComparator;
import com.renvorio.hap.genericsearch.table.view.renderers.tooltips.ToolTipProvider;
import com.renvorio.hap.genericsearch.table.view.renderers.tostring.ToStringRegistry;
import com.renvorio.hap.sdo.implementation.AbstractDataObject;
import com.renvorio.hap.systemsettings.core.CoreSystemSettings;
import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.domainmodel.person.PatientID;
import com.renvorio.ris.client.domainmodel.person.PostalAddress;
import com.renvorio.ris.client.genericsearch.integration.table.renderers.adapters.DataObjectPropertyValueAdapter;
import com.renvorio.ris.client.genericsearch.integration.table.renderers.adapters.PatientIDsValueAdapter;
import com.renvorio.ris.client.genericsearch.integration.table.renderers.adapters.PatientIdValueAdapter;
import com.renvorio.ris.client.lta.listarea.reconciliation.Messages;
import com.renvorio.ris.client.lta.listarea.reconciliation.model.SelectedPatientModel;
import com.renvorio.ris.client.platform.patientissuer.PatientIssuerHelper;
import com.renvorio.ris.client.platform.ui.utility.FormatUtility;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

public class ReconciliationColumnDefinitions extends ColumnDefinitionBuilder {
    protected static final CoreSystemSettings systemSettings = new CoreSystemSettings();

    /**
     * Renders the named bean property through the registry's string conversion and sorts on the
     * same property read from the row object, so display and sort order follow one property; for
     * example "lastName" both shows and orders rows by last name.
     */
    protected ReconciliationColumnDefinitions(ToStringRegistry toStringRegistry, String property) {
        ToStringTableCellRenderer renderer = new ToStringTableCellRenderer(toStringRegistry);
        renderer.setValueAdapter(new BeanPropertyValueAdapter(property));
        renderer(renderer);
        comparator(new ValueAdaptingComparator(new DataObjectPropertyValueAdapter(new SourceValueAdapter(), property)));
    }
    
    /**
     * Same as the two-argument form, except that the caller's adapter produces the displayed value
     * while sorting still compares the raw named property, so the shown text and the sort key can
     * differ.
     */
    protected ReconciliationColumnDefinitions(ToStringRegistry toStringRegistry, String property, ValueAdapter valueAdapter) {
        ToStringTableCellRenderer renderer = new ToStringTableCellRenderer(toStringRegistry);
        renderer.setValueAdapter(valueAdapter);
        renderer(renderer);
        comparator(new ValueAdaptingComparator(new DataObjectPropertyValueAdapter(new SourceValueAdapter(), property)));
    }
    
    /**
     * Sets neither renderer nor comparator; the anonymous subclasses that use it install a
     * renderer in their own initialiser.
     */
    protected ReconciliationColumnDefinitions() {
    }
    

    /**
     * Builds the radio-button column; renderer and editor share one adapter, so the button shown
     * as checked is the one whose patient the model holds as selected.
     */
    public static ColumnDefinition createSelectionColumnDefinition(SelectedPatientModel selectionModel) {
        ValueSetter setter = new ValueSetter() {
            @Override
            public void setValue(Object value, Object model) {
                // Only a true value from the editor changes the model, so choosing a row sets the
                // selected patient but a false value never clears it; with a null model nothing
                // happens.
                if (Boolean.TRUE.equals(value) & selectionModel != null) {
                    selectionModel.setSelectedPatient((Patient) model);
                }
            }
        };
        final ValueAdapter adapter = new AbstractValueAdapter() {
            @Override
            protected Object nullSafeGetValue(final Object source) {
                // A row counts as selected only when a model, a row object and a selected patient
                // all exist and the row's object reference refers to that selected patient; any
                // missing piece yields false.
                return
                    (selectionModel != null) && 
                    (source != null) && 
                    (selectionModel.getSelectedPatient() != null) &&
                    (((Patient) source).getObjectReference().refersTo(selectionModel.getSelectedPatient()));
            }
        };
        
        // This anonymous builder extends ColumnDefinitionBuilder directly, not this class, so its
        // initialWidth(33) uses the base builder method rather than the InitialWidth override
        // below.
        return new ColumnDefinitionBuilder() {
            {
                identifier("bmTselection"); //$NON-NLS-1$
                // The header text is empty; the separate configuration label is what gives the
                // column a name.
                label(""); //$NON-NLS-1$                
                configurationLabel(Messages.ReconciliationColumnDefinitions_selected); 
                initialWidth(33);
                
                RadioButtonTableCellRenderer renderer = new RadioButtonTableCellRenderer();
                renderer.setSelectedValueAdapter(adapter);
                renderer(renderer);
                
                RadioButtonTableCellEditor editor = new RadioButtonTableCellEditor();
                editor.setValueSetter(setter);
                editor.setSelectedValueAdapter(adapter);
                editor(editor);
                
                // The fixed width matches the initial width of 33, so both settings give the same
                // size.
                fixedWidth(33);
                fixed();
                mandatory();
                sortable(false);
            }
        }.create();        
    }    

    public static ColumnDefinition createLastNameColumnDefinition(ToStringRegistry toStringRegistry) {
        return new ReconciliationColumnDefinitions(toStringRegistry, "lastName") { //$NON-NLS-1$
            {
                identifier("bmTlastName"); //$NON-NLS-1$
                label(Messages.ReconciliationColumnDefinitions_lastName); 
                initialWidth(185);
                sortable(true);
            }
        }.create();
    }
    
    public static ColumnDefinition createIdeographicsNameColumnDefinition(ToStringRegistry toStringRegistry) {
        return new ReconciliationColumnDefinitions(toStringRegistry, "idiographicName") { //$NON-NLS-1$
            {
                identifier("bmTIdeographicsName"); //$NON-NLS-1$
                label(Messages.ReconciliationColumnDefinition_ideographicName);
                initialWidth(185);
                sortable(true);
                // Hidden by default, like the social security number, address and all-IDs columns;
                // the remaining text columns start visible.
                hidden();
            }
        }.create();
    }    

    public static ColumnDefinition createFirstNameColumnDefinition(ToStringRegistry toStringRegistry) {
        return new ReconciliationColumnDefinitions(toStringRegistry, "firstName") { //$NON-NLS-1$
            {
                identifier("bmTfirstName"); //$NON-NLS-1$
                label(Messages.ReconciliationColumnDefinitions_firstName); 
                initialWidth(185);
                sortable(true);
            }
        }.create();
    }
    
    public static ColumnDefinition createGenderColumnDefinition(ToStringRegistry toStringRegistry) {
        return new ReconciliationColumnDefinitions(toStringRegistry, "gender") { //$NON-NLS-1$
            {
                identifier("bmTsex"); //$NON-NLS-1$
                label(Messages.ReconciliationColumnDefinitions_sex); 
                initialWidth(75);
                sortable(true);
            }
        }.create();
    }
    
    public static ColumnDefinition createDateOfBirthColumnDefinition(ToStringRegistry toStringRegistry) {
        // Uses the empty constructor and supplies its own renderer, because the shown text is a
        // formatted date computed from the patient.
        return new ReconciliationColumnDefinitions() {
            {
                ToStringTableCellRenderer renderer = new ToStringTableCellRenderer(toStringRegistry);
                renderer.setValueAdapter(new BeanPropertyValueAdapter("dateOfBirthString") {
                    @Override
                    public Object getValue(final Object source) {
                        try {
                            // Rows that are not patients, and patients without a birth date, both
                            // render as an empty string; otherwise the date is converted with
                            // getJDKDate and formatted by FormatUtility.
                            if (!(source instanceof Patient)) {
                                return ""; //$NON-NLS-1$
                            }
                            if ( ((Patient)source).getDateOfBirth() == null) {
                                return ""; //$NON-NLS-1$
                            }
                            return FormatUtility.formatDate(((Patient) source).getDateOfBirth().getJDKDate());
                        } catch (final Exception e) {
                            // Any failure while reading or formatting is rethrown unchecked with
                            // the source object in the message, so the renderer only ever sees a
                            // RuntimeException.
                            throw new RuntimeException("Error getting property defaultPostalAddress of bean " + source, e); //$NON-NLS-1$
                        }
                    }
                });
                renderer(renderer);
                identifier("bmTbirthDate"); //$NON-NLS-1$
                label(Messages.ReconciliationColumnDefinitions_dateOfBirth); 
                initialWidth(130);
                sortable(true);
            }
        }.create();
    }
    
    public static ColumnDefinition createPatientIdColumnDefinition(ToStringRegistry toStringRegistry) {
        return new ReconciliationColumnDefinitions() {
            {
                ToStringTableCellRenderer renderer = new ToStringTableCellRenderer(toStringRegistry);
                renderer.setValueAdapter(new BeanPropertyValueAdapter("defaultIdentityCode.code") { //$NON-NLS-1$
                    @Override
                    public Object getValue(final Object source) {
                        try {
                            if (!(source instanceof Patient)) {
                                return ""; //$NON-NLS-1$
                            }
                            // PatientIdValueAdapter picks the ID to show; a patient without one
                            // renders empty, otherwise its code is passed through the main
                            // issuer's ID formatter.
                            PatientID patientID = PatientIdValueAdapter.getPatientID( (Patient)source );
                            if (patientID == null) {
                                return ""; //$NON-NLS-1$
                            }
                            return PatientIssuerHelper.INSTANCE.getMainPatientIDFormatter().format(patientID.getCode());
                        } catch (final Exception e) {
                            throw new RuntimeException("Error getting property bmTpatientId of bean " + source, e); //$NON-NLS-1$
                        }
                    }
                });
                renderer(renderer);
                identifier("bmTpatientId"); //$NON-NLS-1$
                // These generic labels are set first and stay in place when no main issuer details
                // are available.
                label(  Messages.Patient_ID_No_Label_Config_Label_Format);
                configurationLabel( Messages.Patient_ID_No_Label_Config_Label_Format);
              
                // When main issuer details exist, the header becomes the issuer's label and the
                // configuration label becomes that label inserted into the
                // Patient_ID_Config_Label_Format pattern by MessageFormat, replacing both labels
                // set just above.
                Optional.ofNullable(PatientIssuerHelper.INSTANCE.getMainPatientIssuerDetails()).ifPresent(issuerDetail -> {
                    final String issuerLabel = issuerDetail.getIssuerLabel();
                    label(issuerLabel);
                    configurationLabel(MessageFormat.format(Messages.Patient_ID_Config_Label_Format,issuerLabel));
                });
                    

                initialWidth(132);
                sortable(true);
            }
        }.create();
    }
    
    public static ColumnDefinition createSocialSecurityNumberColumnDefinition(ToStringRegistry toStringRegistry) {
        return new ReconciliationColumnDefinitions(toStringRegistry, "socialSecurityNumber") { //$NON-NLS-1$
            {
                identifier("bmTSocSecNr"); //$NON-NLS-1$
                label(Messages.ReconciliationColumnDefinitions_socialSecurity);
                initialWidth(130);
                sortable(true);
                hidden();
            }
        }.create();
    }
    
    
    public static ColumnDefinition createPatientAddressColumnDefinition(ToStringRegistry toStringRegistry) {
        // The address text is built from the patient's dynamic addressInfo data object rather than
        // from a typed getter.
        return new ReconciliationColumnDefinitions() {
            {
                ToStringTableCellRenderer renderer = new ToStringTableCellRenderer(toStringRegistry);
                renderer.setValueAdapter(new BeanPropertyValueAdapter("addressInfo.defaultPostalAddress") {
                    @Override
                    public Object getValue(final Object source) {
                        try {
                            if (!(source instanceof Patient)) {
                                return ""; //$NON-NLS-1$
                            }
                            // Reads addressInfo by name and casts it; when addressInfo is missing,
                            // opa becomes null and the defaultPostalAddress lookup is skipped.
                            AbstractDataObject address  = (AbstractDataObject)((Patient) source).get("addressInfo");//$NON-NLS-1$
                            Object opa = address == null ? null : address.get("defaultPostalAddress"); //$NON-NLS-1$
                            // The instanceof test also covers null, so a patient without a default
                            // postal address, or with a value of another type, renders as an empty
                            // string.
                            if (! (opa instanceof PostalAddress)) {
                                return ""; //$NON-NLS-1$
                            }
                            return FormatUtility.getDisplayName((PostalAddress)opa);
                        } catch (final Exception e) {
                            // A ClassCastException from the addressInfo cast also ends up here and
                            // is rethrown unchecked.
                            throw new RuntimeException("Error getting property defaultPostalAddress of bean " + source, e); //$NON-NLS-1$
                        }
                    }
                });
                renderer(renderer);
                identifier("bmTpatientAddress"); //$NON-NLS-1$
                label(Messages.ReconciliationColumnDefinitions_address); 
                initialWidth(130);
                sortable(true);
                hidden();
            }
        }.create();
    }
    
    public static ColumnDefinition createAllPatientIDsColumnDefinition(ToStringRegistry toStringRegistry) {
        return new ReconciliationColumnDefinitions() {
            {
                ToStringTableCellRenderer renderer = new ToStringTableCellRenderer(toStringRegistry);
                renderer.setValueAdapter(new BeanPropertyValueAdapter("allPatientIDs") {
                    @Override
                    public Object getValue(final Object source) {
                        try {
                            if (!(source instanceof Patient)) {
                                return ""; //$NON-NLS-1$
                            }
                            // The patient is wrapped in a one-element list so it can be passed to
                            // PatientIDsValueAdapter.asString, which returns that list's text
                            // joined with ", ".
                            List<Patient> value = Collections.singletonList( (Patient)source);
                            return PatientIDsValueAdapter.asString(value, ", "); //$NON-NLS-1$
                        } catch (final Exception e) {
                            throw new RuntimeException("Error getting property allPatientIDs of bean " + source, e); //$NON-NLS-1$
                        }
                    }
                });
                // The tooltip asks the same renderer for the value it renders, so tooltip and cell
                // show the same joined IDs; String.valueOf turns a null value into text instead of
                // throwing.
                renderer.setToolTipProvider(new ToolTipProvider() {
                    @Override
                    public String getToolTip(Object value) {
                        return String.valueOf(renderer.getValueToRender(value));
                    }
                });
                renderer(renderer);
                identifier("allPatientIDs"); //$NON-NLS-1$
                label(Messages.ReconciliationColumnDefinitions_allPatientIDs); 
                initialWidth(140);
                sortable(true);
                hidden();               
            }
        }.create();
    }
    
    /**
     * Every initialWidth call made inside subclasses of this class lands here and is stored as an
     * InitialWidth size; for example initialWidth(185) becomes size(new InitialWidth(185)).
     * Builders that extend ColumnDefinitionBuilder directly keep the base behaviour.
     */
    @Override
    public ColumnDefinitionBuilder initialWidth(final int width) {
        return size(new InitialWidth(width));
    }
}
