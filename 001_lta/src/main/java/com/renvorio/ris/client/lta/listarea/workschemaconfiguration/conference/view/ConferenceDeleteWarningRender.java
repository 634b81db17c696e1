/*
 * Renders the delete warning for conferences that cannot be deleted, working from resultMap, which
 * maps each conference to referencing-object infos and their detail lists. For each info, a tip
 * line formatted with the conference name is followed either by the details and the info's icon or
 * by an empty line, depending on the dependency-check type.
 */
package com.renvorio.ris.client.lta.listarea.workschemaconfiguration.conference.view;

import com.renvorio.ris.client.lta.listarea.model.Conference;
import com.renvorio.ris.client.platform.dependencycheck.DefaultDeleteWarningRender;
import com.renvorio.ris.client.platform.dependencycheck.ReferencingObjectsInfo;
import com.renvorio.ris.common.model.DependenciesCheckType;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConferenceDeleteWarningRender extends DefaultDeleteWarningRender<Conference>{

	protected void renderForCannotDelelte() {
		clear();
		// Nothing is rendered when no conference has blocking references.
		if (resultMap.size() == 0) return;
		// The heading line, showing the number of blocked conferences, is added only when
		// canbeDeletedList is not empty.
		if (canbeDeletedList.size() > 0)
			addLevelOne(MessageFormat.format(com.renvorio.ris.client.platform.dependencycheck.Messages.cannotbedeleted,
											 resultMap.size()));
		for (Conference t : resultMap.keySet()) {
			// Each conference's value is a map from info to its list of details; the key set
			// drives one output block per info.
			for (ReferencingObjectsInfo info : (Set<ReferencingObjectsInfo>) ((Map) resultMap.get(t)).keySet()) {
				String name = getName(t);
				if (info.getDependencyCheckType() == DependenciesCheckType.ERRORWITHDETAILEDRESULT){
					addLevelOne(MessageFormat.format(info.getTipMessage(), name));
					appendDetail((List) ((Map) resultMap.get(t)).get(info) ,info.getIcon());
				}
					
				if (info.getDependencyCheckType() == DependenciesCheckType.ERRORWITHGENERALRESULT) {
					addLevelOne(MessageFormat.format(info.getTipMessage(), name));
					addEmptyLine();
				}
			}
		}
	}

}
