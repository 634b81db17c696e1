package com.renvorio.ris.client.lta.textarea.dataloading;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.textarea.dataloading.handler.factory.IDataHandlerFactory;
import com.renvorio.ris.client.platform.ui.cycling.LtaLoadableItem;

import java.util.List;
import java.util.Objects;

/**
 * The item shown in the text area: the cycle list item it was loaded from and the domain object
 * (task or study) that was loaded for it. A merged item keeps the item it was merged into as its
 * parent. Code that depends on the kind of item asks the item for a data handler.
 */
public abstract class LoadedItem {

	private final LtaLoadableItem loadableItem;
	private LoadedItem parent;

	protected LoadedItem(LtaLoadableItem loadableItem) {
		this.loadableItem = loadableItem;
	}

	public LtaLoadableItem getLoadableItem() {
		return loadableItem;
	}

	/** The item this one was merged into, or null for a top-level item. */
	public LoadedItem getParent() {
		return parent;
	}

	public void setParent(LoadedItem parent) {
		this.parent = parent;
	}

	/** The task or study that was loaded. */
	public abstract DynamicClientModelObject getLoadedObject();

	/** The studies this item stands for, in the order they are shown. */
	public abstract List<RequestedProcedure> getRequestedProcedures();

	/** Hands this item to the factory method for its kind. */
	public abstract <T> T createDataHandler(IDataHandlerFactory<T> factory);

	/** True when the item comes from another provider. */
	public boolean isRemote() {
		return loadableItem != null && loadableItem.getMetaData() != null
				&& loadableItem.getMetaData().getProviderCode() != null
				&& !loadableItem.getMetaData().getProviderCode().isEmpty();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || obj.getClass() != getClass()) {
			return false;
		}
		LoadedItem other = (LoadedItem) obj;
		return Objects.equals(loadableItem, other.loadableItem)
				&& Objects.equals(identityOf(getLoadedObject()), identityOf(other.getLoadedObject()));
	}

	@Override
	public int hashCode() {
		return Objects.hash(loadableItem, identityOf(getLoadedObject()));
	}

	private static Object identityOf(DynamicClientModelObject object) {
		return object == null ? null : object.getIdentity();
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + loadableItem + "]";
	}
}
