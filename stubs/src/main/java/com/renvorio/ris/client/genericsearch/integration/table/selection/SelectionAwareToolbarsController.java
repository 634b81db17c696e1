/* Stand-in for the host platform's generic search integration (SelectionAwareToolbarsController), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.table.selection;

import java.awt.Component;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

import com.renvorio.hap.ext.mvp.DefaultController;
import com.renvorio.hap.genericsearch.table.controller.ISelectionAdapterFactory;
import com.renvorio.hap.genericsearch.table.controller.ISelectionAwareController;
import com.renvorio.hap.genericsearch.table.model.GenericTableSelectionModel;
import com.renvorio.hap.workspace.components.toolbar.ToolbarModel;
import com.renvorio.hap.workspace.components.toolbar.ui.ToolbarResizer;
import com.renvorio.hap.workspace.controller.IWorkspaceController;
import com.renvorio.ris.client.platform.core.JRisPlatform;

/**
 * Shows the selection aware toolbars of the current selection in the workspace's toolbar area
 * (one workspace toolbar per {@link ToolbarId}) while the list area is visible, and removes the
 * ones it added when it is hidden (another area may have put its own there meanwhile).
 */
public class SelectionAwareToolbarsController extends DefaultController implements ISelectionAwareController {

	private static final Logger log = Logger.getLogger(SelectionAwareToolbarsController.class);

	private final IListAreaModel listAreaModel;
	private SelectionAwareToolbarsModel model;
	/** The workspace toolbars this controller added, by identifier. */
	private final Map<String, ToolbarResizer> added = new HashMap<>();

	public SelectionAwareToolbarsController(IListAreaModel listAreaModel) {
		this.listAreaModel = listAreaModel;
		listAreaModel.addPropertyChangeListener("visible", evt -> showToolbars());
	}

	@Override
	public void selectionChanged(GenericTableSelectionModel selectionModel, ISelectionAdapterFactory adapterFactory) {
		this.model = (SelectionAwareToolbarsModel) adapterFactory.getAdapter(selectionModel,
				SelectionAwareToolbarsModel.class);
		showToolbars();
	}

	public SelectionAwareToolbarsModel getModel() {
		return this.model;
	}

	/**
	 * Removes the toolbars of the current selection from the workspace.
	 */
	@Override
	public void clear() {
		this.model = null;
		showToolbars();
	}

	private void showToolbars() {
		IWorkspaceController workspace = JRisPlatform.getPlatform().getService(IWorkspaceController.class);
		if (workspace == null) {
			log.debug("No workspace to show the selection aware toolbars in");
			return;
		}
		for (ToolbarId id : ToolbarId.values()) {
			ToolbarModel toolbar = this.model == null ? null : this.model.getMapOfToolbars().get(id.value());
			if (this.listAreaModel.isVisible() && toolbar != null && toolbar.getToolbarComponents() != null) {
				List<Component> components = toolbar.getToolbarComponents();
				workspace.removeToolbar(id.value());
				workspace.addToolbar(id.value(), components.toArray(new Component[0]));
				this.added.put(id.value(), workspace.getToolbar(id.value()));
			} else if (workspace.getToolbar(id.value()) == this.added.remove(id.value())) {
				workspace.removeToolbar(id.value());
			}
		}
	}
}
