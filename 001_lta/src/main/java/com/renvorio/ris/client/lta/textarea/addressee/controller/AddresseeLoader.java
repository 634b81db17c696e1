package com.renvorio.ris.client.lta.textarea.addressee.controller;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.domainmodel.ris.ServiceRequest;
import com.renvorio.ris.client.lta.textarea.dataloading.LoadedItem;
import com.renvorio.ris.client.lta.textarea.docks.dockables.TextAreaDock;
import com.renvorio.ris.client.lta.textarea.docks.dockables.TextAreaMultiSplitDock;
import com.renvorio.ris.client.lta.textarea.study.StudyFields;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Finds the addressees of the report of the loaded item (the requesting physicians of its orders)
 * and warns above the text area when an order has none.
 */
public class AddresseeLoader {

	private static final Logger log = Logger.getLogger(AddresseeLoader.class);

	private LoadedItem oldItem;
	private LoadedItem currentItem;

	/** The item shown before the one about to be shown. */
	public void setOldItem(LoadedItem oldItem) {
		this.oldItem = oldItem;
	}

	/** True when the item's orders are those of the item shown before; the item becomes the current one. */
	public boolean isSameOrders(LoadedItem item) {
		this.currentItem = item;
		if (oldItem == null || item == null) {
			return false;
		}
		return getOrderIdentities(oldItem).equals(getOrderIdentities(item));
	}

	/** Works out the addressees of the current item's orders and shows the warning for orders without. */
	public void loadAndUpdateAddresseeWarning() {
		List<String> withoutAddressee = new ArrayList<>();
		if (currentItem != null) {
			Set<Object> seen = new LinkedHashSet<>();
			for (RequestedProcedure study : currentItem.getRequestedProcedures()) {
				ServiceRequest order = study == null ? null : study.getServiceRequest();
				if (order == null || !seen.add(identity(order))) {
					continue;
				}
				if (order.getRequestingPhysician() == null) {
					withoutAddressee.add(StudyFields.title(study));
				}
			}
		}
		String warning = withoutAddressee.isEmpty() ? null
				: MessageFormat.format(Messages.AddresseeLoader_NoAddressee, String.join(", ", withoutAddressee));
		if (warning != null) {
			log.info(warning);
		}
		((TextAreaMultiSplitDock) TextAreaDock.root.getDock()).setWarning(warning);
	}

	private static Set<Object> getOrderIdentities(LoadedItem item) {
		Set<Object> identities = new LinkedHashSet<>();
		for (RequestedProcedure study : item.getRequestedProcedures()) {
			if (study != null && study.getServiceRequest() != null) {
				identities.add(identity(study.getServiceRequest()));
			}
		}
		return identities;
	}

	private static Object identity(ServiceRequest order) {
		return Objects.requireNonNullElse(order.getIdentity(), order);
	}
}
