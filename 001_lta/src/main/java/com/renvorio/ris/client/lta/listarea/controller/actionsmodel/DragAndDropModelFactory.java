/*
 * Wraps the given selection list in a new DragAndDropModel; the raw List cast only relaxes the
 * generic type for the constructor.
 */
package com.renvorio.ris.client.lta.listarea.controller.actionsmodel;

import com.renvorio.ris.client.genericsearch.integration.table.selection.DragAndDropModel;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DragAndDropModelFactory extends AbstractActionsModelFactory {
    public static final Logger LOGGER = LoggerFactory.getLogger(DragAndDropModelFactory.class);
    
    public DragAndDropModel createModel(List<?> selection) {
        return new DragAndDropModel((List) selection);
    }
}
