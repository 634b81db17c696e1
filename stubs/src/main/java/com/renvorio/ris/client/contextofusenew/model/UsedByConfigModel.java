/* Stand-in for the context-of-use bundle's used-by model of a setting (see ContextOfUseUsedByModel). */
package com.renvorio.ris.client.contextofusenew.model;

import com.renvorio.ris.client.contextofuse.ContextOfUseUsedByModel;
import com.renvorio.ris.client.domainmodel.ris.IUsedByForConfigFactory;

public class UsedByConfigModel extends ContextOfUseUsedByModel {

	public UsedByConfigModel(String configLookupSequence, IUsedByForConfigFactory usedByForConfigFactory) {
		super(configLookupSequence, usedByForConfigFactory);
	}
}
