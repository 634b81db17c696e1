/* Stand-in for the host platform's generic search integration (DragAndDropController), written from its callers. */
package com.renvorio.ris.client.genericsearch.integration.table.selection;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

import com.renvorio.hap.genericsearch.table.controller.GenericTableController;
import com.renvorio.hap.genericsearch.table.controller.ISelectionAdapterFactory;
import com.renvorio.hap.genericsearch.table.controller.ISelectionAwareController;
import com.renvorio.hap.genericsearch.table.model.GenericTableSelectionModel;

/**
 * Lets the selection of a generic table be dragged: the drag carries the objects of the
 * selection's drag and drop model (as a local list, and as text). Without a model nothing can be
 * dragged.
 */
public class DragAndDropController implements ISelectionAwareController {

	/** Flavor of the dragged objects: a java.util.List within this program. */
	public static final DataFlavor OBJECTS_FLAVOR = createFlavor();

	private DragAndDropModel model;

	public DragAndDropController(GenericTableController tableController) {
		tableController.getTable().setDragEnabled(true);
		tableController.getTable().setTransferHandler(new TransferHandler() {
			private static final long serialVersionUID = 1L;

			@Override
			public int getSourceActions(JComponent c) {
				return DragAndDropController.this.model == null ? NONE : COPY;
			}

			@Override
			protected Transferable createTransferable(JComponent c) {
				return DragAndDropController.this.model == null ? null
						: new ObjectsTransferable(DragAndDropController.this.model.getItems());
			}
		});
	}

	private static DataFlavor createFlavor() {
		try {
			return new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=java.util.List");
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void selectionChanged(GenericTableSelectionModel selectionModel, ISelectionAdapterFactory adapterFactory) {
		this.model = (DragAndDropModel) adapterFactory.getAdapter(selectionModel, DragAndDropModel.class);
	}

	public DragAndDropModel getModel() {
		return this.model;
	}

	private static final class ObjectsTransferable implements Transferable {

		private final List<Object> items;

		ObjectsTransferable(List<Object> items) {
			this.items = items;
		}

		@Override
		public DataFlavor[] getTransferDataFlavors() {
			return new DataFlavor[] { OBJECTS_FLAVOR, DataFlavor.stringFlavor };
		}

		@Override
		public boolean isDataFlavorSupported(DataFlavor flavor) {
			return OBJECTS_FLAVOR.equals(flavor) || DataFlavor.stringFlavor.equals(flavor);
		}

		@Override
		public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
			if (OBJECTS_FLAVOR.equals(flavor)) {
				return this.items;
			}
			if (DataFlavor.stringFlavor.equals(flavor)) {
				return this.items.stream().map(String::valueOf).collect(Collectors.joining("\n"));
			}
			throw new UnsupportedFlavorException(flavor);
		}
	}
}
