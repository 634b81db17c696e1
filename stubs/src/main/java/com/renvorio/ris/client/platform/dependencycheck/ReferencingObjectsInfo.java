/*
 * Stand-in for the host platform's description of one kind of reference checked before deleting: the referencing
 * type, the property path from it to the deleted objects (a select clause; its longest path is the reference),
 * the fields shown of referencing objects, whether a reference is an error or a warning and the tip message
 * ({0} = the deleted object's name).
 */
package com.renvorio.ris.client.platform.dependencycheck;

import javax.swing.Icon;

import com.renvorio.hap.ext.components.NamedIcon;
import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.model.DependenciesCheckType;

public class ReferencingObjectsInfo {

	private final Type type;
	private final String path;
	private final String selectClause;
	private final DependenciesCheckType dependencyCheckType;
	private final String tipMessage;

	public ReferencingObjectsInfo(Type type, String path, String selectClause, DependenciesCheckType dependencyCheckType,
			String tipMessage) {
		this.type = type;
		this.path = path;
		this.selectClause = selectClause;
		this.dependencyCheckType = dependencyCheckType;
		this.tipMessage = tipMessage;
	}

	public Type getType() {
		return type;
	}

	public String getPath() {
		return path;
	}

	/** The longest path of the path's select clause: the reference from the referencing type to the deleted objects. */
	String getReferencePath() {
		String longest = null;
		if (path != null) {
			for (String part : path.split(",")) {
				String trimmed = part.trim();
				if (!trimmed.isEmpty() && (longest == null || trimmed.length() > longest.length())) {
					longest = trimmed;
				}
			}
		}
		return longest;
	}

	public String getSelectClause() {
		return selectClause;
	}

	public DependenciesCheckType getDependencyCheckType() {
		return dependencyCheckType;
	}

	public String getTipMessage() {
		return tipMessage;
	}

	/** The icon shown beside referencing objects (a blank placeholder). */
	public Icon getIcon() {
		return NamedIcon.blank(type != null ? type.getName() : "reference", 16);
	}

	boolean isError() {
		return dependencyCheckType != DependenciesCheckType.WARNWITHDETAILEDRESULT;
	}
}
