/*
 * Stand-in for the host platform's check that set-up objects about to be deleted are not used by permission sets:
 * the stored "PermissionSet" objects of the in-memory server whose properties refer to a checked object.
 */
package com.renvorio.ris.client.platform.dependencycheck;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.Property;
import com.renvorio.hap.sdo.helper.TypeHelper;
import com.renvorio.hap.sdo.model.ObjectReference;
import com.renvorio.ris.common.model.DependenciesCheckType;
import com.renvorio.ris.common.server.InMemoryServer;

public class PermissionSetCheckProcessor<T extends DynamicClientModelObject> extends DependenciesCheckProcessor<T> {

	public static final String PERMISSION_SET_TYPE = "PermissionSet";

	private final List<T> checked = new ArrayList<>();

	/** Adds the permission set check to the checker of objects of the business object class. */
	public static <T extends DynamicClientModelObject> void newAndRegisterCheckerForBo(Class<?> boClass,
			DependenciesChecker<T> checker) {
		ReferencingObjectsInfo info = new ReferencingObjectsInfo(TypeHelper.INSTANCE.getType(PERMISSION_SET_TYPE), null, null,
				DependenciesCheckType.ERRORWITHDETAILEDRESULT, Messages.UsedInPermissionSets);
		PermissionSetCheckProcessor<T> processor = new PermissionSetCheckProcessor<>();
		processor.checked.addAll(checker.getSelectedObjects());
		checker.registerProcessor(info, processor);
		checker.addReferencedTableInfo(info);
	}

	@Override
	public Map<T, List<DynamicClientModelObject>> getResult(ReferencingObjectsInfo info, List<Long> ids) {
		Map<T, List<DynamicClientModelObject>> result = new LinkedHashMap<>();
		List<DataObject> permissionSets = InMemoryServer.getInstance().all(PERMISSION_SET_TYPE);
		for (T object : checked) {
			List<DynamicClientModelObject> referencing = new ArrayList<>();
			for (DataObject set : permissionSets) {
				if (refersTo(set, object) && set instanceof DynamicClientModelObject) {
					referencing.add((DynamicClientModelObject) set);
				}
			}
			if (!referencing.isEmpty()) {
				result.put(object, referencing);
			}
		}
		return result;
	}

	private static boolean refersTo(DataObject set, DataObject object) {
		for (Property property : set.getInstanceProperties()) {
			Object value = set.get(property);
			Collection<?> values = value instanceof Collection ? (Collection<?>) value : java.util.Collections.singletonList(value);
			for (Object one : values) {
				if (one instanceof DataObject && ((DataObject) one).isSameObject(object)
						|| one instanceof ObjectReference && object.getIdentity() != null
								&& object.getIdentity().equals(((ObjectReference) one).getId())
								&& object.getType().getName().equals(((ObjectReference) one).getType().getName())) {
					return true;
				}
			}
		}
		return false;
	}
}
