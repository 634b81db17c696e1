/*
 * Extends ActionDataProvider with a lookup that returns a set of sibling requested procedures for
 * a given requested procedure.
 */
package com.renvorio.ris.client.lta.peerlearning;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.platform.ui.actions.ActionDataProvider;

import java.util.Set;

public interface StudyListActionDataProvider extends ActionDataProvider {

    Set<RequestedProcedure> getSiblings(RequestedProcedure provided);

}
