/*
 * Stand-in for the host server's list area data service: answers several list area data requests at once.
 * The request "CONFERENCES_DATA_INFO" (a ConferenceDataInfo) is answered under "CONFERENCES_IN_WORKSCHEMA" and
 * "CONFERENCES_AS_PARTICIPANT".
 */
package com.renvorio.ris.common.services;

import java.util.List;
import java.util.Map;

import com.renvorio.hap.sdo.Snapshot;

public interface IListAreaDataService {

	Map<String, Snapshot> getData(Map<String, List<?>> parameters);
}
