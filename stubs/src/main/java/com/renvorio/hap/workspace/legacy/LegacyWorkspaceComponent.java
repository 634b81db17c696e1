/*
 * Stand-in for the host platform's legacy workspace component: a workspace component whose view is the
 * form its subclass builds in createForm (in a context below the legacy workspace form's), or the view
 * its subclass gives. It is also the canvas form controller the legacy workspace service reports as
 * current while it is shown.
 */
package com.renvorio.hap.workspace.legacy;

import java.awt.Component;
import java.util.Properties;

import javax.swing.JPanel;

import org.eclipse.core.runtime.Platform;

import com.renvorio.hap.base.datadriven.Context;
import com.renvorio.hap.base.datadriven.XString;
import com.renvorio.hap.ui.components.Form;
import com.renvorio.hap.workspace.controller.IWorkspaceCanvasFormController;
import com.renvorio.hap.workspace.controller.IWorkspaceController;
import com.renvorio.hap.workspace.core.WorkspaceAware;
import com.renvorio.hap.workspace.core.WorkspaceComponent;
import com.renvorio.hap.workspace.core.WorkspaceComponentKey;
import com.renvorio.hap.workspace.core.WorkspaceController;

public class LegacyWorkspaceComponent implements WorkspaceComponent, WorkspaceAware, IWorkspaceCanvasFormController {

	private final WorkspaceComponentKey key;
	private final XString breadCrumb = new XString();
	private WorkspaceController workspace;
	private IWorkspaceController legacyController;
	private Form form;
	private JPanel emptyView;

	public LegacyWorkspaceComponent(String identifier) {
		this.key = new WorkspaceComponentKey(identifier);
	}

	@Override
	public WorkspaceComponentKey getKey() {
		return key;
	}

	@Override
	public void setWorkspaceController(WorkspaceController workspace) {
		this.workspace = workspace;
	}

	@Override
	public void initialize(IWorkspaceController workspaceController) {
		this.legacyController = workspaceController;
	}

	/** The legacy workspace holding this component, or null while it is in none. */
	public LegacyWorkspaceController getLegacyWorkspace() {
		WorkspaceController holder = WorkspaceController.getWorkspaceOf(this);
		if (holder == null) {
			holder = workspace;
		}
		return LegacyWorkspaceController.of(holder);
	}

	public IWorkspaceController getWorkspaceController() {
		LegacyWorkspaceController legacy = getLegacyWorkspace();
		return legacy != null ? legacy : legacyController;
	}

	/** Builds this component's form; a component without a form returns null. */
	protected Form createForm(Context context, Form parentForm) throws Exception {
		return null;
	}

	@Override
	public synchronized Form getForm() {
		if (form == null) {
			IWorkspaceController controller = getWorkspaceController();
			Form parent = controller == null ? null : controller.getForm();
			try {
				Form created = createForm(new Context(parent == null ? null : parent.getContext()), parent);
				if (form == null) {
					form = created;
				}
			} catch (RuntimeException e) {
				throw e;
			} catch (Exception e) {
				throw new IllegalStateException("Cannot create the form of " + key.getIdentifier(), e);
			}
		}
		return form;
	}

	protected void setForm(Form form) {
		this.form = form;
	}

	/** The Swing view: the component's form, or an empty panel for a component without one. */
	@Override
	public Component getView() {
		Form shown = getForm();
		if (shown != null && shown.getWrappedObject() instanceof Component) {
			return (Component) shown.getWrappedObject();
		}
		if (emptyView == null) {
			emptyView = new JPanel();
		}
		return emptyView;
	}

	/** Clears what the component shows; components that show data override it. */
	public void clear() {
	}

	/** This component when it is of the asked class, else what an adapter factory registered for it gives. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Object getAdapter(Class adapter) {
		if (adapter.isInstance(this)) {
			return this;
		}
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}

	@Override
	public XString breadCrumb() {
		return breadCrumb;
	}

	public void setBreadCrumb(String text) {
		breadCrumb.set(text);
	}

	/** What the workspace shows: the component's form when it builds one, else its view. */
	public Component getFormView() {
		Form shown = getForm();
		if (shown != null && shown.getWrappedObject() instanceof Component) {
			return (Component) shown.getWrappedObject();
		}
		return getView();
	}

	@Override
	public boolean canHide() {
		return true;
	}

	@Override
	public void beforeHide() {
	}

	@Override
	public void beforeShow(Properties properties) {
	}

	@Override
	public boolean onClose() {
		return true;
	}
}
