/*
 * Marker subtype of IClientExtension that adds no members, so these extensions can be picked out
 * by type.
 */
package com.renvorio.ris.client.lta.workspace.extension;

import com.renvorio.ris.client.lta.extension.IClientExtension;

public interface IToolbarExtension extends IClientExtension {

}
