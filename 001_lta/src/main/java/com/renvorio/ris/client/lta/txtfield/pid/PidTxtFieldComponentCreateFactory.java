/*
 * Adapts a creator function and one fixed metadata object to the component-factory interface, so
 * the component is built only when the layout calls runCreateComponent.
 */
package com.renvorio.ris.client.lta.txtfield.pid;

import com.renvorio.hap.ext.fieldconfig.layout.model.IComponentCreateFactory;

import java.util.function.Function;

import javax.swing.JComponent;

public class PidTxtFieldComponentCreateFactory implements IComponentCreateFactory{
    
    private Function<PidTxtFieldManager.PidTxtFieldComponentMetaData, JComponent> creator;
    private PidTxtFieldManager.PidTxtFieldComponentMetaData metaData;
    
    public PidTxtFieldComponentCreateFactory(Function<PidTxtFieldManager.PidTxtFieldComponentMetaData, JComponent> creator,
            PidTxtFieldManager.PidTxtFieldComponentMetaData metaData) {
        this.creator = creator;
        this.metaData = metaData;
    }

    @Override
    public JComponent runCreateComponent() {
        // Nothing is cached here, so each call hands the same metadata to the creator again.
        return this.creator .apply(metaData);
    }

}
