/*
 * Stand-in for the host platform's own data loaders of a cycled item (the RIS loading that the update coordinator
 * does before the loaders of the declared factories). For an item whose task or study is known it loads the task or
 * study ("RequestedProcedureData"), the other studies of its patient ("additionalComparisons") and what the image
 * area is to load ("LoadingData": the display strategy and the item's studies). Data the item already holds (e.g.
 * registered by a bundle) is kept. Each value is read from the in-memory server when it is asked for, so an item
 * shown again shows what the server holds then. No PACS data is loaded (no series instances, no completed external
 * studies): updaters that need it do not run. An editable task item is opened for working on it: its task is started
 * (or resumed) for the current user, unless it is an order review held back for its check-and-warning rules
 * (context data "needCheckForOrderReview"), which the client starts itself.
 */
package com.renvorio.hap.dataloading;

import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import com.renvorio.hap.cyclelist.loading.LoadingData;
import com.renvorio.hap.cyclelist.loading.StudyData;
import com.renvorio.hap.dataloading.item.AbstractLoadableItem;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.cycling.LtaLoadableItem;
import com.renvorio.ris.client.workflow.WorkflowContext;
import com.renvorio.ris.client.workflow.command.StartOrResumeTaskCommand;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.server.InMemoryServer;

final class HostDataLoader implements IDataLoader<AbstractLoadableItem> {

	@Override
	public void load(AbstractLoadableItem item) {
		if (!(item instanceof LtaLoadableItem) || ((LtaLoadableItem) item).getDynamicClientModelObject() == null) {
			return;
		}
		LtaLoadableItem ltaItem = (LtaLoadableItem) item;
		startOrResume(ltaItem);
		register(item, "RequestedProcedureData", () -> Collections.singletonList(ltaItem.getDynamicClientModelObject()));
		register(item, "additionalComparisons", () -> otherStudiesOfThePatient(studies(ltaItem)));
		register(item, "LoadingData", () -> loadingData(item, studies(ltaItem)));
	}

	private static void startOrResume(LtaLoadableItem item) {
		DynamicClientModelObject object = item.getDynamicClientModelObject();
		if (item.getMetaData().isEditable() && object instanceof TaskInstance
				&& ((TaskInstance) object).canStart(WorkflowContext.getInstance().getCurrentPerformer())
				&& !Boolean.TRUE.equals(item.getContextData().get("needCheckForOrderReview"))) {
			new StartOrResumeTaskCommand((TaskInstance) object, ActionContext.textArea(), item.getContextData()).execute();
		}
	}

	private static <T> void register(AbstractLoadableItem item, String key, Supplier<T> value) {
		if (!item.hasData(key)) {
			item.registerData(key, new Results<T>(Status.SUCCESS, (T) null) {
				@Override
				public T getValue() {
					return value.get();
				}
			});
		}
	}

	private static List<RequestedProcedure> studies(LtaLoadableItem item) {
		DynamicClientModelObject object = item.getDynamicClientModelObject();
		if (object instanceof TaskInstance) {
			return ((TaskInstance) object).getRequestedProcedureList();
		}
		return object instanceof RequestedProcedure ? Collections.singletonList((RequestedProcedure) object) : Collections.emptyList();
	}

	private static List<RequestedProcedure> otherStudiesOfThePatient(List<RequestedProcedure> studies) {
		Patient patient = studies.stream().map(RequestedProcedure::getPatient).filter(p -> p != null).findFirst().orElse(null);
		if (patient == null) {
			return Collections.emptyList();
		}
		return InMemoryServer.getInstance().find("RequestedProcedure", (RequestedProcedure study) -> patient.isSameObject(study.getPatient())
				&& studies.stream().noneMatch(study::isSameObject));
	}

	private static LoadingData loadingData(AbstractLoadableItem item, List<RequestedProcedure> studies) {
		LoadingData data = new LoadingData();
		data.setDisplayStrategy(item.getData("displayStrategy"));
		for (RequestedProcedure study : studies) {
			StudyData studyData = new StudyData(null, study.getStudyUID(), null);
			studyData.setActive(true);
			data.addStudy(studyData);
		}
		return data;
	}
}
