/*
 * Factory methods that produce the filters of the reconciliation patient search: text filters for
 * last, first and ideographic name, patient ID and social security number, a local-date filter for
 * birth date, and a gender list filter. Most are anonymous subclasses whose initialiser sets code,
 * label, type and a displayed-by-default flag; because setCode is overridden, each of those also
 * gets a param property equal to its code. The gender filter is built by ListFilterFactory instead
 * and bypasses that override.
 */
package com.renvorio.ris.client.lta.listarea.reconciliation.controller.support;

import com.renvorio.agility.model.common.Gender;
import com.renvorio.hap.genericsearch.filter.controller.FilterController;
import com.renvorio.hap.genericsearch.filter.model.Filter;
import com.renvorio.hap.genericsearch.filter.model.FilterType;
import com.renvorio.hap.systemsettings.core.CoreSystemSettings;
import com.renvorio.ris.client.genericsearch.integration.filter.factory.ListFilterFactory;
import com.renvorio.ris.client.lta.listarea.reconciliation.Messages;
import com.renvorio.ris.client.platform.ui.generic.selection.EnumFilterDefinition;
import com.renvorio.ris.client.platform.ui.generic.selection.FilterDefinition;

public class ReconciliationFilters extends Filter {
    /**
     * Key of the boolean property that says whether a filter is shown at first; last name, first
     * name, gender, birth date and patient ID set it to true, ideographic name and social security
     * number to false.
     */
    public static final String DISPLAYED_BY_DEFAULT = "displayedByDefault"; //$NON-NLS-1$
    
    protected static final CoreSystemSettings systemSettings = new CoreSystemSettings();
    
    public static Filter createLastNameFilter() {
    	return new ReconciliationFilters() {
            {
        		setCode("lastName"); //$NON-NLS-1$
        		setLabel(Messages.ReconciliationFilters_lastName); 
        		setType(FilterType.TextFilterType);
        		setMandatory( false );
        		setProperty(DISPLAYED_BY_DEFAULT, true);
            }
        };
    }    
    
    public static Filter createFirstNameFilter() {
    	return new ReconciliationFilters() {
            {
        		setCode("firstName"); //$NON-NLS-1$
        		setLabel(Messages.ReconciliationFilters_firstName); 
        		setType(FilterType.TextFilterType);
        		setMandatory( false );
        		setProperty(DISPLAYED_BY_DEFAULT, true);

            }
        };
    }    
    
    public static Filter createIdeographicNameFilter() {
        return new ReconciliationFilters() {
            {
                setCode("ideographicName"); //$NON-NLS-1$
                setLabel(Messages.ReconciliationFilters_ideographicName); 
                setType(FilterType.TextFilterType);
                setMandatory( false );
                setProperty(DISPLAYED_BY_DEFAULT, false);
            }
        };
    }    

    public static Filter createGenderFilter(FilterController controller) {
        // Built by the factory from an EnumFilterDefinition naming the Gender class; because this
        // filter is not a ReconciliationFilters, its parameter name comes from the definition's
        // PARAM entry rather than from the setCode override.
        EnumFilterDefinition definition = new EnumFilterDefinition();
        definition.setClassName(Gender.class.getName());
        definition.set(FilterDefinition.MetaData.PARAM, "patientGender"); //$NON-NLS-1$
        definition.set(FilterDefinition.MetaData.NAME, Messages.ReconciliationFilters_sex); 
        definition.set(FilterDefinition.MetaData.ISMANDATORY, Boolean.TRUE);
        Filter filter = new ListFilterFactory().create(definition, null, controller); 
        // The flag is set on the returned filter after it is created, since the definition itself
        // carries no such entry.
        filter.setProperty(DISPLAYED_BY_DEFAULT, true);
        return filter;
    }
    
    public static Filter createBirthDateFilter() {
    	return new ReconciliationFilters() {
            {
        		setCode("birthDate"); //$NON-NLS-1$
        		setLabel(Messages.ReconciliationFilters_birthDate); 
                setType(FilterType.LocalDateFilterType);
                // Unlike the text filters, the birth date filter also carries a NAME property of
                // birthDateField and does not call setMandatory.
                setProperty("NAME", "birthDateField"); //$NON-NLS-1$ //$NON-NLS-2$
                setProperty(DISPLAYED_BY_DEFAULT, true);
            }
        };
    }    

    public static Filter createPatientIdFilter() {
    	return new ReconciliationFilters() {
            {
        		setCode("patientCode"); //$NON-NLS-1$
        		setLabel(Messages.ReconciliationFilters_allPatientIDs); 
        		setType(FilterType.TextFilterType);
        		setProperty(DISPLAYED_BY_DEFAULT, true);
            }
        };
    } 
    
    public static Filter createSocialSecurityNumberFilter() {
        return new ReconciliationFilters() {
            {
                setCode("socialSecurityNumber"); //$NON-NLS-1$
                setLabel(Messages.ReconciliationFilters_socialSecurity); 
                setType(FilterType.TextFilterType);
                setProperty(DISPLAYED_BY_DEFAULT, false);
            }
        };
    }
    
    // The filter code is also used as its "param" property
    
    @Override
    public void setCode(String code) {
        // The super call runs first, so the code is stored before the param copy is written; the
        // initialiser blocks call setCode during construction, so createLastNameFilter, for
        // example, yields code and param both set to lastName.
        super.setCode(code);
        setProperty ("param", code);
    }   

}
