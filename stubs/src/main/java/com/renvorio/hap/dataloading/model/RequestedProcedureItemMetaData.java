/*
 * Stand-in for the host platform's meta data of a study item (hap.dataloading.model).
 */
package com.renvorio.hap.dataloading.model;

import java.util.Map;
import java.util.Objects;

public class RequestedProcedureItemMetaData extends LoadableItemMetaData {

	private final Long requestedProcedureId;
	private final String remoteAETitle;

	public RequestedProcedureItemMetaData(Long requestedProcedureId, String providerCode, String remoteAETitle,
			Map<Class<?>, Object> data) {
		super(data);
		this.requestedProcedureId = requestedProcedureId;
		setProviderCode(providerCode);
		this.remoteAETitle = remoteAETitle;
	}

	@Override
	public <T> T createMetaDataAdapter(BaseMetaDataAdapterFactory<T> factory) {
		return factory.createForRequestedProcedureLoadableItem(this);
	}

	public Long getRequestedProcedureId() {
		return requestedProcedureId;
	}

	public String getRemoteAETitle() {
		return remoteAETitle;
	}

	/** True for a study of another provider. */
	public boolean isRemote() {
		return getProviderCode() != null && !getProviderCode().isEmpty();
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof RequestedProcedureItemMetaData
				&& Objects.equals(((RequestedProcedureItemMetaData) obj).requestedProcedureId, requestedProcedureId)
				&& Objects.equals(((RequestedProcedureItemMetaData) obj).getProviderCode(), getProviderCode());
	}

	@Override
	public int hashCode() {
		return Objects.hash(requestedProcedureId, getProviderCode());
	}

	@Override
	public String toString() {
		return "RequestedProcedure#" + requestedProcedureId;
	}
}
