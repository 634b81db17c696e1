/*
 * Stand-in for the host server's shared workflow sites over the in-memory server: "TaskListProvider" and
 * "TaskListConsumer" records (code, name, aeTitle, identityProviderAlias, multiOrderReport).
 */
package com.renvorio.ris.common.server.services;

import java.util.ArrayList;
import java.util.List;

import com.renvorio.hap.sdo.DataObject;
import com.renvorio.ris.common.dto.TaskListConsumerDto;
import com.renvorio.ris.common.services.sharedworkflow.IRemoteSitesService;
import com.renvorio.ris.common.services.sharedworkflow.IRemoteSystemSettingsServiceLocal;
import com.renvorio.ris.common.sharedworkflow.TaskListProvider;

public class RemoteSitesService extends ServiceSupport implements IRemoteSitesService, IRemoteSystemSettingsServiceLocal {

	static final String PROVIDER = "TaskListProvider";
	static final String CONSUMER = "TaskListConsumer";

	@Override
	public List<TaskListProvider> getTaskListProviders() {
		List<TaskListProvider> providers = new ArrayList<>();
		for (DataObject site : server().all(PROVIDER)) {
			providers.add(new TaskListProvider(site.getString("code"), site.getString("name"), site.getString("aeTitle"),
					site.getString("identityProviderAlias")));
		}
		return providers;
	}

	@Override
	public List<TaskListConsumerDto> getTaskListConsumers() {
		List<TaskListConsumerDto> consumers = new ArrayList<>();
		for (DataObject site : server().all(CONSUMER)) {
			consumers.add(new TaskListConsumerDto(site.getString("code"), site.getString("name")));
		}
		return consumers;
	}

	@Override
	public boolean isMultiOrderReportEnabled(String providerCode) {
		return server().find(PROVIDER, s -> providerCode != null && providerCode.equals(s.get("code"))
				&& Boolean.TRUE.equals(s.get("multiOrderReport"))).size() > 0;
	}
}
