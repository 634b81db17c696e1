/*
 * Holds the two sub-models of the configuration UCT, used-by and in-drop-down, and combines their
 * content validity into the modelValid flag. Each setter registers an observer that recalculates
 * validity when the sub-model's valid-content flag changes, then loads the current workschema's
 * configs. Around a save, beforeSaveRemoveEmptyConfig strips each table's empty entry, and
 * afterSaveAddEmptyConfig adds one back. validateModel reads both sub-models, so both need to be
 * set before any observer fires or initWorkschemaConfigModel runs.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration;

import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.base.datadriven.XObservable;
import com.renvorio.hap.base.datadriven.XObserver;
import com.renvorio.ris.client.contextofuse.ContextOfUseUsedByModel;
import com.renvorio.ris.client.contextofusenew.model.UsedByConfigModel;
import com.renvorio.ris.client.domainmodel.ris.IUsedByConfig;
import com.renvorio.ris.client.lta.listarea.model.Workschema;

public class WorkschemaConfigUCTModel {

	private final WorkschemaConfigurationModel configurationModel;
	
	private UsedByConfigModel usedByModel;
	
	private ContextOfUseUsedByModel inDropDownModel;
	
	/**
	 * Starts as true, before any sub-model has been attached.
	 */
	private final XBoolean modelValid = new XBoolean(true);
	
	
	public WorkschemaConfigUCTModel(WorkschemaConfigurationModel configurationModel) {
		super();
		this.configurationModel = configurationModel;
	}

	public XBoolean modelValid() {
		return (modelValid);
	}
	
	public void setUsedByModel(UsedByConfigModel usedByModel) {
		this.usedByModel = usedByModel;
		
		//observe valid state of tableModel
		this.usedByModel.isValidContent().addObserver(new XObserver() {
			
			public void update(XObservable observable, Object oldValue, int flags) {
				// Recalculates validity only when the notification carries an observable.
				if (observable != null) {
					//update model valid flag
					validateModel();
				}
			}
		});
		
		//update ui with current configs
		if (configurationModel.currentWorkschema().get() != null) {
			// With no current workschema, the sub-model keeps whatever items it already had.
			this.usedByModel.setItems(configurationModel.currentWorkschema().get().getUsedByConfigs());
		}
	}

	public void setInDropDownModel(ContextOfUseUsedByModel inDropDownModel) {
		this.inDropDownModel = inDropDownModel;

		//observe valid state of tableModel
		this.inDropDownModel.isValidContent().addObserver(new XObserver() {
			
			public void update(XObservable observable, Object oldValue, int flags) {
				if (observable != null) {
					//update model valid flag
					validateModel();
				}
			}
		});
		
		//update ui with current configs
		if (configurationModel.currentWorkschema().get() != null) {
			this.inDropDownModel.setItems(configurationModel.currentWorkschema().get().getInDropdownConfigs());
		}
	}
	
	/**
	 * delete last empty entry from table before save
	 */
	public void beforeSaveRemoveEmptyConfig() {
		if (usedByModel != null) {
			usedByModel.beforeSaveRemoveEmptyElement();
		}
		
		if (inDropDownModel != null) {
			inDropDownModel.beforeSaveRemoveEmptyElement();
		}
	}
	
	/**
	 * add new empty entry to table model after savings
	 */
	public void afterSaveAddEmptyConfig() {
		if (usedByModel != null) {
			IUsedByConfig lastConfig = null;
			if (usedByModel.getUsedByItems().getSize()>0) {
				lastConfig = usedByModel.getUsedByItems().getElementAt(usedByModel.getUsedByItems().getSize()-1);
			}
			
			// For example, an empty list gives a null lastConfig and adds an empty item, and a
			// last entry with a level set also adds one. A last entry whose level is null counts
			// as the existing empty row, so nothing is added.
			if (lastConfig == null ||
					(lastConfig != null  &&
					lastConfig.getUsedByLevel() != null) ){
				usedByModel.addEmptyItem();
			}
		}
		
		//check for filled level in last entry
		if (inDropDownModel != null) {
			IUsedByConfig lastConfig = null;
			if (inDropDownModel.getUsedByItems().getSize()>0) {
				lastConfig = inDropDownModel.getUsedByItems().getElementAt(inDropDownModel.getUsedByItems().getSize()-1);
			}
			
			if (lastConfig == null ||
					(lastConfig != null &&
					lastConfig.getUsedByLevel() != null) ){
				inDropDownModel.addEmptyItem();
			}
		}
	}
	
	public void initWorkschemaConfigModel() {
		
		if (configurationModel.currentWorkschema().get() != null) {
		
			if (usedByModel != null) {
				usedByModel.setItems(configurationModel.currentWorkschema().get().getUsedByConfigs());
				// The items are validated before validateModel, so modelValid reflects the configs
				// just loaded.
				usedByModel.validateItems();
				validateModel();
			}
			
			if (inDropDownModel != null) {
				inDropDownModel.setItems(configurationModel.currentWorkschema().get().getInDropdownConfigs());
				inDropDownModel.validateItems();
				validateModel();
			}
		}
	}
	
	private void validateModel() {
		// This is true only when both sub-models report valid content; for example, a valid
		// used-by model with an invalid drop-down model gives false.
		modelValid.set(usedByModel.getIsValidContent() && inDropDownModel.getIsValidContent());
	}
	
}
