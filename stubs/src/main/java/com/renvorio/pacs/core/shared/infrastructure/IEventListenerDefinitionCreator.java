/*
 * Stand-in for the PACS client's listener definition creator: contributed by bundles through the extension
 * point com.renvorio.pacs.event.listenerDefinitions (<creator class="..."/>); each event engine asks every
 * creator for the definitions of its scope.
 */
package com.renvorio.pacs.core.shared.infrastructure;

import com.renvorio.pacs.event.EventListenerDefinition;
import com.renvorio.pacs.scope.instance.IReusableInstanceScope;

public interface IEventListenerDefinitionCreator {

	EventListenerDefinition createListenerDefinition(IReusableInstanceScope instanceScope);
}
