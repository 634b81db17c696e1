/*
 * Removes the third selection-aware toolbar from the model's toolbar map when the first toolbar
 * already holds a related-tasks combo box. It fails when that toolbar holds two such boxes. The
 * private findActionId maps a Swing action to an ActionId through the action's "identifier" value.
 */
package com.renvorio.ris.client.lta.listarea.controller;

import com.renvorio.hap.workspace.components.toolbar.ToolbarModel;
import com.renvorio.ris.client.genericsearch.integration.table.selection.SelectionAwareToolbarsModel;
import com.renvorio.ris.client.genericsearch.integration.table.selection.ToolbarId;
import com.renvorio.ris.client.lta.listarea.controller.actionsmodel.ActionId;
import com.renvorio.ris.client.lta.relatedtasks.OpenRelatedTasksTableComboBox;

import java.awt.Component;

import javax.swing.Action;

public class RelatedTasksToolbarAdapter 
{
    public void adapt(final SelectionAwareToolbarsModel selectionAwareToolbarSet)
    {
    	// Only the first selection-aware toolbar is scanned; if the map has no entry for it, the
    	// method leaves the toolbar set unchanged.
    	ToolbarModel mainToolbarModel = selectionAwareToolbarSet.getMapOfToolbars().get(ToolbarId.SELECTION_AWARE_TOOLBAR_1.value());
    	OpenRelatedTasksTableComboBox relatedTasksButton = null;
    	
    	if ( mainToolbarModel != null )
    	{
            for ( final Component toolbarComponent : mainToolbarModel.getToolbarComponents())
            {
                if ( toolbarComponent instanceof OpenRelatedTasksTableComboBox )
                {
                	// The first combo box found is kept; a second one aborts the adaptation before
                	// any toolbar is removed.
                	if ( relatedTasksButton == null )
                	{
                		relatedTasksButton = (OpenRelatedTasksTableComboBox)toolbarComponent;
                	}
                	else
                	{
                		throw new IllegalStateException( "Unexpected 2nd RelatedTasks button found, expected only 1, but found 2" );
                	}
                }
            }
            
        	// With no combo box present, the third toolbar stays in the map.
        	if ( relatedTasksButton != null )
        	{
        		selectionAwareToolbarSet.getMapOfToolbars().remove(ToolbarId.SELECTION_AWARE_TOOLBAR_3.value() );
        	}
    	}
    }
    
    /**
     * A null action gives ActionId.NONE, and a missing "identifier" value is looked up as the
     * empty string, so ActionId.findActionId never receives null.
     */
    private ActionId findActionId(Action action)
    {
        if (action == null)
        {
            return ActionId.NONE;
        }
        String hapId = (String)action.getValue("identifier");
        if (hapId == null)
        {
            hapId = "";
        }
        return ActionId.findActionId(hapId);
    }
}
