/* Stand-in for the host platform's description of a remote site that publishes task lists to this site (shared workflow). */
package com.renvorio.ris.common.sharedworkflow;

import java.io.Serializable;
import java.util.Objects;

public class TaskListProvider implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String code;
	private final String name;
	private final String aeTitle;
	private final String identityProviderAlias;

	public TaskListProvider(String code, String name, String aeTitle, String identityProviderAlias) {
		this.code = code;
		this.name = name;
		this.aeTitle = aeTitle;
		this.identityProviderAlias = identityProviderAlias;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getAeTitle() {
		return aeTitle;
	}

	public String getIdentityProviderAlias() {
		return identityProviderAlias;
	}

	/** The label the site is shown with: its name, or its code when it has no name. */
	public String getPublisherLabel() {
		return name == null || name.isEmpty() ? code : name;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof TaskListProvider && Objects.equals(code, ((TaskListProvider) obj).code)
				&& Objects.equals(name, ((TaskListProvider) obj).name)
				&& Objects.equals(aeTitle, ((TaskListProvider) obj).aeTitle)
				&& Objects.equals(identityProviderAlias, ((TaskListProvider) obj).identityProviderAlias);
	}

	@Override
	public int hashCode() {
		return Objects.hash(code, name, aeTitle, identityProviderAlias);
	}

	@Override
	public String toString() {
		return getPublisherLabel();
	}
}
