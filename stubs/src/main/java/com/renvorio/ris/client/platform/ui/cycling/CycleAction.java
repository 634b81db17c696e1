/*
 * Stand-in for the host platform's start of cycling through model objects (tasks or requested procedures): each
 * becomes a cycle list item (editable when it is to be worked on, with the auto merge choice as context data) and
 * the cycle list starts with the first.
 */
package com.renvorio.ris.client.platform.ui.cycling;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

import com.renvorio.hap.dataloading.model.LoadableItemMetaData;
import com.renvorio.hap.dataloading.model.RequestedProcedureItemMetaData;
import com.renvorio.hap.dataloading.model.TaskInstanceItemMetaData;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.sdo.model.Identity;
import com.renvorio.ris.common.reporting.AddStudiesToReading;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;
import com.renvorio.ris.common.workschema.ListContentType;

public final class CycleAction {

	private static final Logger log = Logger.getLogger(CycleAction.class);

	private CycleAction() {
	}

	public static void performAction(Object source, List<? extends DynamicClientModelObject> objects, ListContentType contentType,
			boolean editable, AddStudiesToReading autoMerge) {
		List<LtaLoadableItem> items = new ArrayList<>();
		for (DynamicClientModelObject object : objects) {
			items.add(createItem(object, editable, autoMerge));
		}
		log.info("Cycling through " + items.size() + " " + contentType + " item(s), editable " + editable);
		if (!items.isEmpty()) {
			RisCycleListController.getInstance().startCycling(items, 0);
		}
	}

	/** Cycles through the one object. */
	public static void performAction(Object source, DynamicClientModelObject object, ListContentType contentType,
			boolean editable, AddStudiesToReading autoMerge) {
		performAction(source, Collections.singletonList(object), contentType, editable, autoMerge);
	}

	/** The cycle list item of a task or requested procedure. */
	static LtaLoadableItem createItem(DynamicClientModelObject object, boolean editable, AddStudiesToReading autoMerge) {
		Map<Class<?>, Object> data = new HashMap<>();
		data.put(object.getClass(), object);
		Long id = idOf(object);
		String providerCode = object.isAvailable("providerCode") ? object.getString("providerCode") : null;
		LoadableItemMetaData metaData;
		if (RisTaskInstanceTypeInfo.MetaData.TYPE.getName().equals(object.getType().getName())) {
			metaData = new TaskInstanceItemMetaData(id, providerCode, data);
		} else {
			metaData = new RequestedProcedureItemMetaData(id, providerCode, null, data);
		}
		metaData.setEditable(editable);
		LtaLoadableItem item = new LtaLoadableItem(metaData, object);
		item.setContextData("autoMerge", autoMerge);
		return item;
	}

	private static Long idOf(DynamicClientModelObject object) {
		Object identity = object.getIdentity();
		Object key = identity instanceof Identity ? ((Identity) identity).getPrimaryKey() : identity;
		return key instanceof Number ? ((Number) key).longValue() : null;
	}
}
