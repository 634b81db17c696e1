package com.renvorio.ris.client.lta;

import com.renvorio.agility.common.typeinfo.TransferTypeInfo;
import com.renvorio.hap.rcp.ListModel;
import com.renvorio.hap.sdo.Type;
import com.renvorio.hap.sdo.model.LongIdentity;
import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.domainmodel.reporting.ReportResult;
import com.renvorio.ris.client.domainmodel.ris.Attachment;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedurePlanStep;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedureScheduledProcedureStepLink;
import com.renvorio.ris.client.domainmodel.ris.ScheduledProcedureStep;
import com.renvorio.ris.client.domainmodel.ris.ServiceRequest;
import com.renvorio.ris.client.domainmodel.ris.Transfer;
import com.renvorio.ris.client.lta.listarea.controller.PNALifecycleTracker;
import com.renvorio.ris.client.platform.sdo.DataAccessServiceWithCaching;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.typeinfo.ris.AttachmentTypeInfo;
import com.renvorio.ris.common.typeinfo.ris.ReportResultTypeInfo;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.typeinfo.ris.ScheduledProcedureStepTypeInfo;
import com.renvorio.ris.common.typeinfo.ris.ServiceRequestTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.function.BiPredicate;

import org.dcm4chee.archive.entity.typeinfo.PatientTypeInfo;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Version checks between entities from a notification message and their copies in a named SDO
 * cache, plus calls that put entities into that cache.
 */
public class CacheHelper
{
	private static final Logger log = LoggerFactory.getLogger(CacheHelper.class);

	/**
	 * update the data model instances if they are cache in the sdo cache
	 * 
	 * @param taskInstance
	 */
	public void udpateSdoCacheForTask(TaskInstance taskInstance, String cacheName)
	{
		// get cached TaskInstance instance from DataAccessServiceWithCaching
		DataAccessServiceWithCaching dataAccessService = getDataAccessServiceWithCaching(cacheName, taskInstance.getProviderCode());
		// The returned instance is not used. The call is made only for its effect on the cache
		// named by cacheName.
		dataAccessService.getCachedInstance(taskInstance);
	}

	/**
	 * update the data model instances if they are cache in the sdo cache
	 * 
	 * @param rp
	 */
	public void updateSdoCacheForProcedure(RequestedProcedure rp, String cacheName)
	{
		getDataAccessServiceWithCaching(cacheName, rp.getProviderCode()).getCachedInstance(rp);

	}

	public void updateSdoCacheForTasks(List<TaskInstance> tasks)
	{
		// One provider code is taken for the whole list, and the list always goes to the
		// "TextArea" cache, whatever cache the tasks came from.
		String providerCode = TaskInstance.getProviderCodeFromList(tasks);
		getDataAccessServiceWithCaching("TextArea", providerCode).getCachedList(tasks);
	}

	/**
	 * lets make sure that all ScheduledProcedureSteps are in the sdo cache
	 * 
	 * @param rp
	 */
	public void updateSpsSdoCacheForProcedure(RequestedProcedure rp, String cacheName)
	{
		Iterator<RequestedProcedureScheduledProcedureStepLink> spsIter = rp.getScheduledProcedureStepLinks().iterator();
		while (spsIter.hasNext()) {
			RequestedProcedureScheduledProcedureStepLink spsLink = spsIter.next();
			ScheduledProcedureStep currentSps = spsLink.getScheduledProcedureStep();
			// Every step is cached under the procedure's provider code, not the step's own.
			updateSdoCacheForSps(currentSps, cacheName, rp.getProviderCode());
		}
	}

	/**
	 * put the current of ScheduledProcedureStep in the sdo cache
	 * 
	 * @param sps
	 * @param cacheName - the name of the cache in the data access service
	 */
	public void updateSdoCacheForSps(ScheduledProcedureStep sps, String cacheName, String providerCode)
	{
		getDataAccessServiceWithCaching(cacheName, providerCode).getCachedInstance(sps);
	}

	/**
	 * put the current of Attachment instance to cache
	 * 
	 * @param att
	 * @param cacheName
	 */
	public void updateSdoCacheForAttachment(Attachment att, String cacheName)
	{
		getDataAccessServiceWithCaching(cacheName, att.getProviderCode()).getCachedInstance(att);
	}

	/**
	 * put the Attachments in the RequestedProcedure into the DataAccessServiceWithCaching
	 * 
	 * @param rp
	 * @param cacheName
	 */
	public void updatedAttachmentSdoCacheForProcedure(RequestedProcedure rp, String cacheName)
	{
		Iterator<Attachment> attIter = rp.getAttachments().iterator();
		while (attIter.hasNext()) {
			Attachment att = attIter.next();
			updateSdoCacheForAttachment(att, cacheName);
		}
	}

	/**
	 * put the RequestedProcedurePlanStep in the RequestedProcedure into the DataAccessServiceWithCaching
	 * 
	 * @param rp
	 * @param cacheName
	 */
	public void updateStepsSdoCacheForProcedure(RequestedProcedure rp, String cacheName)
	{
		// A procedure without a plan has no steps to cache.
		if (rp.getProcedurePlan() == null) {
			return;
		}

		// Iterates over a copy, so any change to the plan's step list while caching cannot disturb
		// this loop.
		List<RequestedProcedurePlanStep> steps = Lists.newArrayList(rp.getProcedurePlan().getProcedureSteps());
		for (RequestedProcedurePlanStep step : steps) {
			DataAccessServiceWithCaching dataAccessServiceWithCaching = getDataAccessServiceWithCaching(cacheName, rp.getProviderCode());
			dataAccessServiceWithCaching.getCachedInstance(step);
		}
	}

	public boolean isPatientInCacheNewer(Patient patient, String cacheName)
	{
		@SuppressWarnings("unchecked")
		final Type refType = PatientTypeInfo.MetaData.TYPE.getIdentityProperty().getContainingType();
		if (patient == null) {
			return false;
		}

		Patient patientInCache = (Patient) getDataAccessServiceWithCaching(cacheName, patient.getProviderCode()).getCachedByReference(refType,
				(LongIdentity) patient.getIdentity());
		if (patientInCache != null) {
			// Equal versions count as newer. For example, cached VERSION 7 against given 7 gives
			// true. An uncached patient or a null patient gives false.
			return patientInCache.getLong(PatientTypeInfo.MetaData.VERSION) >= patient.getLong(PatientTypeInfo.MetaData.VERSION);
		}
		return false;
	}

	public boolean isServiceRequestInCacheNewer(ServiceRequest serviceReqeust, String cacheName)
	{
		@SuppressWarnings("unchecked")
		final Type refType = ServiceRequestTypeInfo.MetaData.TYPE.getIdentityProperty().getContainingType();
		if (serviceReqeust == null) {
			log.info("service request is null");
			return false;
		}

		ServiceRequest serviceReqeustInCache = (ServiceRequest) getDataAccessServiceWithCaching(cacheName, serviceReqeust.getProviderCode())
				.getCachedByReference(refType, (LongIdentity) serviceReqeust.getIdentity());
		boolean result = false;
		if (serviceReqeustInCache != null) {
			// Compares OPTIMISTICLOCK and treats an equal value as newer.
			result = serviceReqeustInCache.getInt(ServiceRequestTypeInfo.MetaData.OPTIMISTICLOCK) >= serviceReqeust
					.getInt(ServiceRequestTypeInfo.MetaData.OPTIMISTICLOCK);
		}
		log.info("servicerequest in cache is newer: {}", result);
		return result;
	}

	public boolean isCurrentTransferInCacheNewer(Patient patient, String cacheName)
	{
		@SuppressWarnings("unchecked")
		final Type refType = TransferTypeInfo.MetaData.TYPE.getIdentityProperty().getContainingType();

		// This branch runs when the given patient has its current transfer loaded and non-null.
		// The cached transfer must then be a real instance, not a proxy, and have a lock at least
		// as high.
		if (patient != null && patient.isAvailable(PatientTypeInfo.MetaData.CURRENTTRANSFER) && patient.getCurrentTransfer() != null) {
			Transfer transferInCache = (Transfer) getDataAccessServiceWithCaching(cacheName, patient.getProviderCode()).getCachedByReference(refType,
					(LongIdentity) patient.getCurrentTransfer().getIdentity());
			boolean result = false;
			if (transferInCache != null && !transferInCache.isProxy()) {
				result = transferInCache.getInt(TransferTypeInfo.MetaData.OPTIMISTICLOCK) >= patient.getCurrentTransfer().getInt(
						TransferTypeInfo.MetaData.OPTIMISTICLOCK);
			}
			log.info("current transfer in cache is newer {}", result);
			return result;
		}

		if (patient == null) {
			log.info("no patient, no transfer to compare");
			return true;
		}

		@SuppressWarnings("unchecked")
		final Type patientRefType = PatientTypeInfo.MetaData.TYPE.getIdentityProperty().getContainingType();

		// This point is reached when the given patient has no loaded or non-null current transfer.
		// The result is true unless the cached patient has CURRENTTRANSFER loaded and the cached
		// patient's getCurrentTransfer() is non-null.
		Patient patientInCache = (Patient) getDataAccessServiceWithCaching(cacheName, patient.getProviderCode()).getCachedByReference(patientRefType,
				(LongIdentity) patient.getIdentity());

		boolean hasTransferInCache = patientInCache != null && patientInCache.isAvailable(PatientTypeInfo.MetaData.CURRENTTRANSFER)
				&& patientInCache.getCurrentTransfer() != null;
		log.info("no transfer, transfer in cache: {}", hasTransferInCache);
		return !hasTransferInCache;
	}

	/**
	 * @return version check that is true if the cached version i1 is the same as or newer than i2
	 */
	private BiPredicate<Integer, Integer> isTaskInCacheNewerOrSame()
	{
		// i1 is the cached version and i2 the given version. For example, 4 and 4 gives true.
		return (i1, i2) -> i1 >= i2;
	}

	/**
	 * @return version of cached task is new than notification message i1 newer than i2
	 */
	private BiPredicate<Integer, Integer> isTaskInCacheNewer()
	{
		// This check is strict. For example, 4 and 4 gives false, and 5 and 4 gives true.
		return (i1, i2) -> i1 > i2;
	}

	/**
	 * @return true if every task of the procedure in cache has the same or a newer version
	 */
	public BiPredicate<RequestedProcedure, String> areTasksInCacheNewerOrSame()
	{
		return (rp, cacheName) -> {
			List<TaskInstance> tasks = rp.getList(RequestedProcedureTypeInfo.MetaData.TASKINSTANCES);
			// allMatch on an empty task list gives true.
			boolean newerOrSame = tasks.stream().allMatch(task -> compareWithTaskInCache(task, cacheName, isTaskInCacheNewerOrSame()));
			log.info("All versions of the tasks in cache are newer or same: {}", newerOrSame);
			return newerOrSame;
		};
	}

	/**
	 * @return true if the procedure has no tasks or one or more tasks in cache are newer
	 */
	public BiPredicate<RequestedProcedure, String> areTasksInCacheNewer()
	{
		return (rp, cacheName) -> {
			List<TaskInstance> tasks = rp.getList(RequestedProcedureTypeInfo.MetaData.TASKINSTANCES);

			// An empty list is accepted explicitly, because anyMatch on an empty list would give
			// false.
			if (tasks.isEmpty()) {
				return true;
			}

			boolean newer = tasks.stream().anyMatch(task -> compareWithTaskInCache(task, cacheName, isTaskInCacheNewer()));
			log.info("One or more versions of the tasks in cache are newer: {}", newer);
			return newer;
		};
	}

	public boolean isTaskInCacheNewer(TaskInstance task, String cacheName)
	{
		return compareWithTaskInCache(task, cacheName, isTaskInCacheNewer());
	}

	public boolean isTaskInCacheNewerOrSame(TaskInstance task, String cacheName)
	{
		return compareWithTaskInCache(task, cacheName, isTaskInCacheNewerOrSame());

	}

	/**
	 * Returns false for a null task or one missing from the cache. The cached version is passed
	 * first to the check.
	 */
	private boolean compareWithTaskInCache(TaskInstance task, String cacheName, BiPredicate<Integer, Integer> taskVersionCheck)
	{
		@SuppressWarnings("unchecked")
		final Type refType = RisTaskInstanceTypeInfo.MetaData.TYPE.getIdentityProperty().getContainingType();
		if (task == null) {
			return false;
		}

		TaskInstance taskInstance = task;
		TaskInstance taskInCache = (TaskInstance) getDataAccessServiceWithCaching(cacheName, taskInstance.getProviderCode()).getCachedByReference(refType,
				(LongIdentity) taskInstance.getIdentity());

		if (taskInCache != null) {
			return taskVersionCheck.test(taskInCache.getVersion(), taskInstance.getVersion());
		}
		return false;
	}

	/**
	 * tasksVersionCheck is meant to be one of areTasksInCacheNewerOrSame() or
	 * areTasksInCacheNewer().
	 */
	public boolean isProcedureInCacheNewerOrSame(RequestedProcedure rp, String cacheName, BiPredicate<RequestedProcedure, String> tasksVersionCheck)
	{
		if (rp == null) {
			return false;
		}

		@SuppressWarnings("unchecked")
		final Type refType = RequestedProcedureTypeInfo.MetaData.TYPE.getIdentityProperty().getContainingType();
		RequestedProcedure rpInCache = (RequestedProcedure) getDataAccessServiceWithCaching(cacheName, rp.getProviderCode()).getCachedByReference(refType,
				(LongIdentity) rp.getIdentity());

		// The cached procedure must exist, must not have a lower lock, and must have its task list
		// loaded, because that list is read below.
		if (rpInCache == null || rpInCache.getOptimisticLock() < rp.getOptimisticLock()
				|| !rpInCache.isAvailable(RequestedProcedureTypeInfo.MetaData.TASKINSTANCES)) {
			return false;
		}

		List<TaskInstance> tasks = rp.getList(RequestedProcedureTypeInfo.MetaData.TASKINSTANCES);
		List<TaskInstance> tasksInCache = rpInCache.getList(RequestedProcedureTypeInfo.MetaData.TASKINSTANCES);

		// The checks short-circuit in this order. isServiceRequestInCacheNewer returns false for a
		// null service request, so getServiceRequest().getPatient() is only reached when the
		// service request is non-null.
		return isSPSInCacheNewer(rp, cacheName)
				&& isAttachmentInCacheNewer(rp, cacheName)
				&& isReportResultInCacheNewer(rp, cacheName) 
				&& isTaskListInCacheNewer(tasks, tasksInCache)
				&& tasksVersionCheck.test(rp, cacheName)
				&& isServiceRequestInCacheNewer(rp.getServiceRequest(), cacheName)
				&& isCurrentTransferInCacheNewer(rp.getServiceRequest().getPatient(), cacheName)
				&& isPropertyInCacheNewer(rp, rpInCache);
	}

	private boolean isTaskListInCacheNewer(List<TaskInstance> tasks, List<TaskInstance> tasksInCache)
	{
		log.info("tasks in cache {} vs tasks in procedure: {} ", tasks.size(), tasksInCache.size());
		// Only the counts are compared. The tasks themselves are not matched here.
		return tasks.size() == tasksInCache.size();
	}

	private boolean isPropertyInCacheNewer(RequestedProcedure rp, RequestedProcedure rpInCache)
	{
		// Passes only when the given patient has the same details as the patient of the cached
		// procedure.
		Patient patient = rp.getPatient();
		Patient cachePatient = rpInCache.getPatient();
		boolean hasSameDetails = patient == null ? cachePatient == null : patient.hasSameDetails(cachePatient);
		log.info("patients are the same {}", hasSameDetails);

		return hasSameDetails;
	}

	/**
	 * Check if every ScheduledProcedureStep of given requstedProcedure in cache has the version <b>same or newer</b> than the one in requestedProcedure
	 * of notification message, caller is responsible to check <code>rp != null</code>
	 * 
	 * @param rp requestedProcedure in notification message
	 * @param cacheName IDataAccessService where RequestedProcedure in notification message is loaded from
	 * @return <code>true</code> if every ScheduledProcedureStep in cache is newer or the same than that in requesetdProcedure of notificaiton message;
	 *         <code>false</code> otherwise
	 */
	private boolean isSPSInCacheNewer(RequestedProcedure rp, String cacheName)
	{
		// A procedure with no step links passes. Any step that is missing from the cache or has a
		// lower lock fails the whole check.
		Iterator<RequestedProcedureScheduledProcedureStepLink> iter = rp.getScheduledProcedureStepLinks().iterator();
		while (iter.hasNext()) {
			RequestedProcedureScheduledProcedureStepLink spsLink = iter.next();
			ScheduledProcedureStep currentSps = spsLink.getScheduledProcedureStep();

			@SuppressWarnings("unchecked")
			Type refType = ScheduledProcedureStepTypeInfo.MetaData.TYPE.getIdentityProperty().getContainingType();
			ScheduledProcedureStep spsInCache = (ScheduledProcedureStep) getDataAccessServiceWithCaching(cacheName, rp.getProviderCode())
					.getCachedByReference(refType, (LongIdentity) currentSps.getIdentity());

			if (spsInCache == null || spsInCache.getOptimisticLock() < currentSps.getOptimisticLock()) {
				log.info("ScheduledProcedureStep in cache is older than the one in the RequestedProcedure of notification message");
				return false;
			}
		}
		log.info("ScheduledProcedureStep in cache is newer than the one in the RequestedProcedure of notification message");
		return true;
	}

	/**
	 * Check if every ReportAttachments on requstedProcedure in cache has the version <b>same or newer</b> than the one in requestedProcedure of
	 * notification message, caller is responsible to check <code>rp != null</code>
	 * 
	 * @param rp requestedProcedure in notification message
	 * @param cacheName IDataAccessService where RequestedProcedure in notification message is loaded from
	 * @return <code>true</code> if every ReportAttachments in cache is newer or the same than that in requesetdProcedure of notificaiton message;
	 *         <code>false</code> otherwise
	 */
	private boolean isReportResultInCacheNewer(RequestedProcedure rp, String cacheName)
	{
		Optional<ReportResult> rr = rp.getMainReport();
		// Having no main report is accepted.
		if (rr.isEmpty()) {
			return true;
		}
		ReportResult reportResult = rr.get();

		@SuppressWarnings("unchecked")
		Type rrType = ReportResultTypeInfo.MetaData.TYPE.getIdentityProperty().getContainingType();

		ReportResult rrInCache = (ReportResult) getDataAccessServiceWithCaching(cacheName, rp.getProviderCode()).getCachedByReference(rrType,
				(LongIdentity) reportResult.getIdentity());

		if (rrInCache == null) {
			return false;
		}

		// When the notification's report has no loaded attachments there is nothing to compare, so
		// the cached report is accepted.
		if (!reportResult.isAvailable(ReportResultTypeInfo.MetaData.ATTACHMENTS)) {
			log.warn("The reportResult of requestedProcedure from notication is not available !");
			PNALifecycleTracker.logTrackings(reportResult);
			return true;
		}

		// When the cached report lacks loaded attachments, it cannot be shown to be current.
		if (!rrInCache.isAvailable(ReportResultTypeInfo.MetaData.ATTACHMENTS)) {
			log.warn("The reportResult of requestedProcedure from sdo cache is not available !");
			PNALifecycleTracker.logTrackings(reportResult);
			return false;
		}

		return isReportResultInCacheNewer(reportResult, rrInCache) && isAttachmentInCacheNewer(reportResult.getAttachments(), rrInCache.getAttachments(), cacheName);
	}
	/**
	 * Check if given the main report in cache is <b>same or newer</b> than the one in requestedProcedure of
	 * notification message
	 * 
	 * @param mainReport 
	 * @return <code>true</code> if the main report in cache is the same or newer; <code>false</code> otherwise
	 */
	private boolean isReportResultInCacheNewer(ReportResult mainReport, ReportResult mainReportInCache)
	{

		// An equal lock counts as newer. The null check keeps this overload usable by callers that
		// do not check the cached report first.
		if (mainReportInCache == null || mainReportInCache.getOptimisticLock() < mainReport.getOptimisticLock()) {

			log.info("The main report in cache is older than the one in the RequestedProcedure of notification message");
			return false;
		}
		log.info("The main report in cache is newer than the one in the RequestedProcedure of notification message");
		return true;
	}

	/**
	 * check if the attachment is newe in the cache, checks attatchment of requestedpprocedure, service request and patient
	 * 
	 * @param rp
	 * @param cacheName
	 */
	private boolean isAttachmentInCacheNewer(RequestedProcedure rp, String cacheName)
	{
		// Procedure, service request and patient attachments must all pass. The first failure
		// stops the remaining lookups.
		return isRequestedProcedureAttachmentInCacheNewer(rp, cacheName) 
				&& isServiceRequestAttachmentInCacheNewer(rp, cacheName)
				&& isPatientAttachmentInCacheNewer(rp, cacheName);
	}
	private boolean isRequestedProcedureAttachmentInCacheNewer(RequestedProcedure rp, String cacheName){

		@SuppressWarnings("unchecked")
		Type rpType = RequestedProcedureTypeInfo.MetaData.TYPE.getIdentityProperty().getContainingType();

		RequestedProcedure rpInCache = (RequestedProcedure) getDataAccessServiceWithCaching(cacheName, rp.getProviderCode()).getCachedByReference(rpType,
				(LongIdentity) rp.getIdentity());

		if (rpInCache == null) {
			return false;
		}

		return isAttachmentInCacheNewer(rp.getAttachments(), rpInCache.getAttachments(), cacheName); 
	}
	
	private boolean isServiceRequestAttachmentInCacheNewer(RequestedProcedure rp, String cacheName){
		ServiceRequest serviceRequest = rp.getServiceRequest();
		// A missing service request or patient leaves nothing to compare, so it passes.
		if(serviceRequest == null ){
			return true;
		}
		@SuppressWarnings("unchecked")
		Type srType = ServiceRequestTypeInfo.MetaData.TYPE.getIdentityProperty().getContainingType();

		ServiceRequest srInCache = (ServiceRequest) getDataAccessServiceWithCaching(cacheName, rp.getProviderCode()).getCachedByReference(srType,
				(LongIdentity) serviceRequest.getIdentity());

		if (srInCache == null) {
			return false;
		}
		return isAttachmentInCacheNewer(serviceRequest.getAttachments(), srInCache.getAttachments(), cacheName); 
		
	}
	
	private boolean isPatientAttachmentInCacheNewer(RequestedProcedure rp, String cacheName){
		Patient patient = rp.getPatient();
		if(patient == null){
			return true;
		}
		@SuppressWarnings("unchecked")
		Type pType = PatientTypeInfo.MetaData.TYPE.getIdentityProperty().getContainingType();

		Patient pInCache = (Patient) getDataAccessServiceWithCaching(cacheName, rp.getProviderCode()).getCachedByReference(pType,
				(LongIdentity) patient.getIdentity());

		if (pInCache == null) {
			return false;
		}
		
		// Only the patient's cached attachments are checked for being loaded.
		if(!pInCache.isAvailable(PatientTypeInfo.MetaData.ATTACHMENTS)){
			
			log.warn("The attachment of the patient from sdo cache is not available !");
			
			return false;
		}
		
		
		return isAttachmentInCacheNewer(patient.getAttachments(), pInCache.getAttachments(), cacheName);
	}
	/**
	 * 
	 * @param attachmentList the attachments from the notifications
	 * @param attachmentListInCache the attachments from the cache
	 * @param cacheName
	 * @return <code>true</code> if every attachment in cache is the same or newer; <code>false</code> otherwise
	 */
	private boolean isAttachmentInCacheNewer(ListModel<Attachment> attachmentList, ListModel<Attachment> attachmentListInCache, String cacheName){
		// The cache holding more attachments than the notification fails. For example, 2 against 3
		// in cache gives false. A notification attachment absent from the cache also fails below.
		if(attachmentList.getSize() <attachmentListInCache.getSize()){
			log.info("The Attachment in cache is older than the one in the RequestedProcedure of notification message");
			return false;
		}
		Iterator<Attachment> iter = attachmentList.iterator();
		while (iter.hasNext()) {
			Attachment att = iter.next();

			@SuppressWarnings("unchecked")
			Type refType = AttachmentTypeInfo.MetaData.TYPE.getIdentityProperty().getContainingType();
			// Each attachment is looked up with its own provider code, not the owner's.
			Attachment attachmentInCache = (Attachment) getDataAccessServiceWithCaching(cacheName, att.getProviderCode()).getCachedByReference(refType,
					(LongIdentity) att.getIdentity());

			if (attachmentInCache == null || attachmentInCache.getOptimisticLock() < att.getOptimisticLock()) {
				log.info("The Attachment in cache is older than the one in the RequestedProcedure of notification message");
				return false;
			}
		}
		log.info("The Attachment in cache is newer than the one in the RequestedProcedure of notification message");

		return true;
	}
	
	/**
	 * Package-private so tests can override it and supply their own caching service.
	 */
	@VisibleForTesting
	DataAccessServiceWithCaching getDataAccessServiceWithCaching(final String cacheName, String providerCode)
	{
		// Resolves the service for this cache name and provider code.
		return DataAccessServiceWithCaching.getInstance(cacheName, providerCode);
	}
}
