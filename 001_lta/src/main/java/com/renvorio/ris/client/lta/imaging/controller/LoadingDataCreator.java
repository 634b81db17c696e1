/*
 * Builds LoadingData, meaning patients plus one StudyData record per study to load and display,
 * from requested procedures. There are three public entry points: a list of procedures for one
 * primary patient, a single procedure that is expanded per series and instance when it is
 * external, and a text-area prior-studies result filtered by active IDs, prefetch state and
 * snapshot-required UIDs. Each path gets patient data from the shared PatientDataCreator. It then
 * fills StudyData either from local procedure details or, for remote studies, from the remote AE
 * title and provider code. Active studies are always relevant; other studies depend on the display
 * strategy.
 */
package com.renvorio.ris.client.lta.imaging.controller;

import com.renvorio.hap.base.types.Timestamp;
import com.renvorio.hap.config.context.ContextAwareConfigurationProviderFactory;
import com.renvorio.hap.cyclelist.data.DisplayStrategy;
import com.renvorio.hap.cyclelist.data.DownloadSpeed;
import com.renvorio.hap.cyclelist.data.TaskContext;
import com.renvorio.hap.cyclelist.loading.LoadingData;
import com.renvorio.hap.cyclelist.loading.PatientData;
import com.renvorio.hap.cyclelist.loading.ProcedureDefinitionData;
import com.renvorio.hap.cyclelist.loading.StudyData;
import com.renvorio.hap.cyclelist.loading.StudySource;
import com.renvorio.hap.dataloading.Results;
import com.renvorio.hap.dataloading.Status;
import com.renvorio.hap.dataloading.model.BaseMetaDataAdapterFactory;
import com.renvorio.hap.dataloading.model.LoadableItemMetaData;
import com.renvorio.hap.dataloading.model.RequestedProcedureItemMetaData;
import com.renvorio.hap.dataloading.model.TaskInstanceItemMetaData;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.hap.sdo.model.LongIdentity;
import com.renvorio.hap.sdo.model.ObjectReference;
import com.renvorio.pacs.config.ConfigLevel;
import com.renvorio.ris.client.config.source.ConfigLevelInstance;
import com.renvorio.ris.client.domainmodel.core.WorkstationGroup;
import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.domainmodel.ris.Instance;
import com.renvorio.ris.client.domainmodel.ris.Modality;
import com.renvorio.ris.client.domainmodel.ris.ModalityType;
import com.renvorio.ris.client.domainmodel.ris.ProcedureDefinition;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedurePerformedProcedureStepLink;
import com.renvorio.ris.client.domainmodel.ris.SearchLocation;
import com.renvorio.ris.client.domainmodel.ris.Series;
import com.renvorio.ris.client.lta.listarea.controller.SearchLocationManager;
import com.renvorio.ris.client.platform.results.SnapshotResults;
import com.renvorio.ris.client.platform.ui.cycling.LtaLoadableItem;
import com.renvorio.ris.client.workflow.prefetch.queue.DownloadSpeedConverter;
import com.renvorio.ris.common.services.RelevantInfo;
import com.renvorio.ris.common.services.RelevantPriorStudiesResult;
import com.renvorio.ris.common.services.StudyImagePrefetchState;
import com.google.common.collect.Collections2;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoadingDataCreator {

	private static final Logger log = LoggerFactory.getLogger(LoadingDataCreator.class);
	/**
	 * Shared by all three entry points to build or register patient data; it is set once at
	 * construction.
	 */
	private final PatientDataCreator patientDataCreator;

	public LoadingDataCreator() {
		this.patientDataCreator = new PatientDataCreator();
	}

	/**
	 * Package-private so a caller in the same package can supply its own PatientDataCreator
	 * instead of the default one.
	 */
	LoadingDataCreator(PatientDataCreator patientDataCreator) {
		this.patientDataCreator = patientDataCreator;
	}

	/**
	 * Create LoadingData from a list of RequestedProcedures (assumed to relate to the same patient).
	 */
	public LoadingData createLoadingData(List<RequestedProcedure> requestedProcedures, DisplayStrategy displayStrategy, boolean isActive, Patient primaryPatient) {
		LoadingData loadingData = new LoadingData();
		loadingData.setDisplayStrategy(displayStrategy);
		// retrieve the patient data of the primary patient, used for the procedures
		PatientData primaryPatientData = patientDataCreator.getPrimaryPatientData(primaryPatient, loadingData);

		// Each procedure adds its own patient data and a single StudyData, so N procedures yield N
		// studies in the returned LoadingData.
		for (RequestedProcedure study : requestedProcedures) {
			
			addProcedure(displayStrategy, isActive, primaryPatient, loadingData, primaryPatientData, study);
		}

		// Only this list-based entry point stamps the workstation group code; the other two entry
		// points leave it unset.
		addWorkstationGroup(loadingData);

		logLoadingData(loadingData);
		
		return loadingData;
	}

	/**
	 * Create LoadingData from a single RequestedProcedure. For external
	 * studies one StudyData is created per series and instance to facilitate
	 * the loading of the images.
	 */
	public LoadingData createLoadingData(RequestedProcedure requestedProcedure,
			DisplayStrategy displayStrategy, boolean isPrimary, boolean isActive, DownloadSpeed downloadSpeed) {

		LoadingData data = new LoadingData();

		// These lists stay empty unless the procedure is external. Empty lists make the method
		// fall through to the single-study branch below.
		final List<String> seriesUIDs = new ArrayList<>();
		final List<String> instancesUIDs = new ArrayList<>();

		// Fills both lists as output parameters. Instance UIDs from every series go into one flat
		// list and are not grouped per series.
		getSeriesAndInstanceUidsFromExternalProcedure(requestedProcedure, seriesUIDs, instancesUIDs);
		data.setDisplayStrategy(displayStrategy);

		Patient patient = requestedProcedure.getPatient();
		// A null result is tolerated: no patient is added, and the same null is passed on into
		// each StudyData built below.
		PatientData patientData = patientDataCreator.createPatientData(patient, isPrimary);
		
		if (patientData != null) {
			data.addPatient(patientData);
		}

		// The modality DICOM codes and acquisition station codes are computed once and reused by
		// every StudyData that this call creates.
		Set<String> modalityTypeDicomCodes = Sets.newHashSet(Collections2.transform(
				requestedProcedure.getModalityTypes(), modalityType -> modalityType.getDicomCode()));
		
		Set<String> acquisitionStationCodes = getAcquisitionStationCodes(requestedProcedure);
		
		// Builds the cross product of series and instances. With 2 series and 3 instance UIDs in
		// total, 6 StudyData records are added, and each series UID is paired with every instance
		// UID.
		if(!seriesUIDs.isEmpty()) {
			for(String seriesUID : seriesUIDs) {
				if(!instancesUIDs.isEmpty()) {
					for(String instanceUID : instancesUIDs) {
						StudyData studyData = createStudyData(requestedProcedure, patientData, downloadSpeed, isActive, 
								modalityTypeDicomCodes, acquisitionStationCodes, displayStrategy, requestedProcedure.getDateTime());
						studyData.setSeriesUID(seriesUID);
						studyData.setInstanceUID(instanceUID);
						data.addStudy(studyData);
					}
				}
				else {
					StudyData studyData = createStudyData(requestedProcedure, patientData, downloadSpeed, isActive, 
							modalityTypeDicomCodes, acquisitionStationCodes, displayStrategy, requestedProcedure.getDateTime());
					studyData.setSeriesUID(seriesUID);
					data.addStudy(studyData);
				}
			}
		}
		else {
			// The procedure has no series from external details, so exactly one StudyData is
			// created: the remote form keyed by AE title, or the local form with full details.
			if(requestedProcedure.isRemote()) {
				data.addStudy(createStudyDataForRemoteStudy(requestedProcedure, patientData, isActive, displayStrategy));
			}
			else {
				data.addStudy(createStudyData(requestedProcedure, patientData, downloadSpeed, isActive, 
						modalityTypeDicomCodes, acquisitionStationCodes, displayStrategy, requestedProcedure.getDateTime()));
			}
		}
		
		logLoadingData(data);
		return data;
	}

	/**
	 * Create LoadingData for a potential number of RequestedProcedures from text area
	 * search results (assumed to relate to the same patient).
	 */
	public LoadingData createLoadingDataSkipStudiesFromAdditionalPatients(final RelevantPriorStudiesResult textAreaStudiesData,
		final DisplayStrategy displayStrategy, Set<String> studiesRequiredBySnapshot, LtaLoadableItem item) {

		LoadingData data = new LoadingData();
		data.setDisplayStrategy(displayStrategy);

		// getRelevantStudyInfo returns null only for a null result, so both checks cover the same
		// case. An empty LoadingData that carries only the display strategy is returned.
		RelevantStudyInfo info = getRelevantStudyInfo(textAreaStudiesData, studiesRequiredBySnapshot);
		if (textAreaStudiesData == null || info == null) {
			logLoadingData(data);
			return data;
		}

		List<RequestedProcedure> relevantStudies = info.getStudies();
		Snapshot textAreaStudiesSnapshot = info.getSnapshot();

		// Reads the selected study's primary key from the item's metadata; it may be null, and
		// then no study below is marked as selected.
		Long selectedStudyId = item.createMetaDataAdapter(new BaseMetaDataAdapterFactory<>(
				LoadableItemMetaData::getSelectedStudyId));

		List<Long> activeIDs = getActiveIDs(item);
		// Registers the first active study's non-null patient in data as a side effect. The next
		// line reads that patient back as mainPatient, which is null if none was registered.
		Patient primaryPatient = getPatientFromActiveIds(activeIDs, relevantStudies, data);
		PatientData mainPatient = data.getPatients().stream().findFirst().orElse(null);

		logRelevantStudyInfo(relevantStudies, selectedStudyId);

		for (RequestedProcedure study : relevantStudies) {

			String studyUid = study.getStudyUID();
			// A study is active when its primary key appears in the item's activeStudies IDs.
			boolean isActive = activeIDs.contains(study.getPrimaryKey());

			// Skips a study when its patient does not match the primary patient, when a remote
			// item has no AE title, or when a non-active study belongs to a QC task context.
			if (shouldSkip(item, study, isActive, primaryPatient))
				continue;

			StudyData studyData;

			// The remote decision here comes from the item's metadata, not from the study's own
			// isRemote flag as in the other entry points.
			if(isItemRemote(item)) {
				studyData = createStudyDataForRemoteStudy(study, mainPatient, isActive, displayStrategy);
			}
			else {
				log.info("PrefetchState: {}.", StudyImagePrefetchState.PrefetchImages);

				// Every kept study is attached to mainPatient rather than to its own patient.
				studyData = new StudyData(mainPatient, studyUid, study.getLocation());

				setRequestedProcedureId(studyData, study);

				// Unlike createStudyData, relevance here also holds for studies whose UID is in
				// the snapshot-required set. Example: a non-active study with strategy
				// OpenWithActiveStudies is still relevant if its UID is required.
				studyData.setRelevant(isRelevant(isActive, studiesRequiredBySnapshot, studyUid, displayStrategy));
				studyData.setReportAvailable(study.hasReports());
				studyData.setActive(isActive);

				// Sets the source to SYSTEM and fills download speed, modality and station codes
				// and the date. The date must be present, because getDateTime is dereferenced
				// without a check.
				setStudyData(study, studyData);

				setProcedureDefinition(study, studyData);

				log.info(" * IASLD : study uid={} - active={} - local={}  - relevant={} - downloadSpeed={} - areImagesAtNearestNode={}",
					studyData.getUid(), studyData.isActive(), studyData.isLocal(), studyData.isRelevant(), studyData.getDownloadSpeed(), studyData.areImagesAtNearestNode());
			}

			// Uses equals on the study's key, so a null selectedStudyId never matches any study.
			if (study.getPrimaryKey().equals(selectedStudyId)) {
				data.setSelectedStudy(studyData);
			}

			data.addStudy(studyData);
		}

		// The snapshot is stored even when every study was skipped.
		data.setRelevantStudiesSnapshot(textAreaStudiesSnapshot);

		logLoadingData(data);
		return data;
	}

	private static void getSeriesAndInstanceUidsFromExternalProcedure(RequestedProcedure requestedProcedure,
			final List<String> seriesUIDs, final List<String> instancesUIDs) {
		// Only external procedures contribute series and instance UIDs; for any other procedure
		// both lists are left untouched.
		if(requestedProcedure.isExternal()) {
			Collection<Series> pacsSeriesDetailsCollection = requestedProcedure.getPacsStudyDetails().getPacsSeriesDetails();
			for (Series pacsSeriesDetails : pacsSeriesDetailsCollection) {
				String seriesUid = pacsSeriesDetails.getSeriesIUID();
				seriesUIDs.add(seriesUid);
				Collection<Instance> pacsInstanceDetailsCollection = pacsSeriesDetails.getPacsInstanceDetails();
				for (Instance pacsInstanceDetails : pacsInstanceDetailsCollection) {
					instancesUIDs.add(pacsInstanceDetails.getSopInstanceUID());
				}
			}
		}
	}

	Patient getPatientFromActiveIds(List<Long> activeIds, List<RequestedProcedure> procedures, LoadingData data) {
		// Takes the first procedure, in list order, that is active and has a non-null patient.
		// Returns null when there is none, and in that case data gets no patient from this call.
		return procedures.stream().filter(x -> activeIds.contains(x.getPrimaryKey())).map(RequestedProcedure::getPatient)
				.filter(Objects::nonNull).findFirst().map(p -> {
					// The returned PatientData is discarded; the call is made for what it does
					// with data.
					patientDataCreator.getPrimaryPatientData(p, data);
					return p;
				}).orElse(null);
	}

	boolean shouldSkip(LtaLoadableItem item, RequestedProcedure requestedProcedure, boolean isActive, Patient primaryPatient) {
		// A mismatch between the study's patient and the primary patient is checked first, so such
		// a study is skipped even when it is active.
		if (!primaryPatient.hasMatchingIdentities(requestedProcedure.getPatient())) {
			return true;
		}
		
		if(isItemRemote(item)) {
			String remoteAETitle = getRemoteAETitle(item);
			
			// A remote item with a null or empty AE title cannot be loaded, so the study is
			// skipped.
			if(remoteAETitle == null || remoteAETitle.isEmpty()) {
				log.info("Skipping StudyLoadingData, since no ae title is available for remote task of study: {}", 
						requestedProcedure.getStudyUID());
				return true;
			}
		}
		// Reads the task context stored under "taskContext"; a null value means the QC rule below
		// never skips.
		TaskContext taskContext = (TaskContext) item.getData("taskContext");
		if (isQC(isActive, taskContext)) {
			log.info("Skipping StudyLoadingData, since prefetchState is DontPrefetchImages (study uid={} - active={} - prefetch state={})", 
					requestedProcedure.getUid(), false, StudyImagePrefetchState.PrefetchImages);
			return true;
		}
		return false;
	}

	private void logRelevantStudyInfo(List<RequestedProcedure> relevantStudies, Long selectedStudyId) {
		log.info("Found {} relevant studies.", relevantStudies.size());
		// Guarded so the stream that looks up the selected study's UID runs only when info logging
		// is on.
		if(log.isInfoEnabled()){
			log.info("Selected study is {}.", getSelectedStudyUid(relevantStudies, selectedStudyId));
		}
	}

	private void addWorkstationGroup(LoadingData loadingData) {
		// Casts the current WorkstationGroup-level config instance and its object, so the
		// configuration must resolve to these types at that level.
		ConfigLevelInstance cli = (ConfigLevelInstance) ContextAwareConfigurationProviderFactory.getContextAwareAdminConfig().getCurrentConfigLevelInstance(ConfigLevel.WorkstationGroup);
		WorkstationGroup workstationGroup = (WorkstationGroup) cli.getObject();
		loadingData.setWorkstationGroupCode(workstationGroup.getCode());
	}

	private void addProcedure(DisplayStrategy displayStrategy, boolean isActive, Patient primaryPatient,
			LoadingData loadingData, PatientData primaryPatientData, RequestedProcedure study) {

		Set<String> modalityTypeDicomCodes = Sets.newHashSet(Collections2.transform(
				study.getModalityTypes(), modalityType -> modalityType.getDicomCode()));
		
		Set<String> acquisitionStationCodes = getAcquisitionStationCodes(study);

		// A null primaryPatientData forces false, so hasMatchingIdentities is never evaluated
		// against a missing primary.
		boolean hasMatchingIdentities = primaryPatientData != null && primaryPatient.hasMatchingIdentities(study.getPatient());

		PatientData patientData = patientDataCreator.createPatientData(study.getPatient(), hasMatchingIdentities);

		if (patientData != null) {
			loadingData.addPatient(patientData);
		}

		// The download speed is computed for local studies only; the remote branch ignores it.
		DownloadSpeed downloadSpeed = DownloadSpeedConverter.convert(study.calculateDownloadSpeed());

		StudyData studyData;
		if(study.isRemote()) {
			studyData = createStudyDataForRemoteStudy(study, patientData, isActive, displayStrategy);
		}
		else {
			studyData = createStudyData(study, patientData, downloadSpeed, isActive, 
					modalityTypeDicomCodes, acquisitionStationCodes, displayStrategy, study.getDateTime());
		}
		
		loadingData.addStudy(studyData);
	}

	private Set<String> getAcquisitionStationCodes(RequestedProcedure requestedProcedure) {
		Set<String> acquisitionStationCodes = Sets.newHashSet();
		// Collects one modality code per performed step; steps without a modality are skipped, and
		// duplicate codes collapse in the set.
		requestedProcedure.getPerformedProcedureStepLinks().forEach(
			performedProcedureStepLink -> {
				Modality modality = performedProcedureStepLink.getPerformedProcedureStep().getModality();
				if (modality != null) { 
					acquisitionStationCodes.add(modality.getCode());
				}
			});
		return acquisitionStationCodes;
	}

	private StudyData createStudyData(RequestedProcedure requestedProcedure, PatientData patientData,
		DownloadSpeed downloadSpeed, boolean isActive, Set<String> modalityTypeDicomCodes,
		Set<String> acquisitionStationCodes, DisplayStrategy displayStrategy, Timestamp studyDateTime) {

		StudyData studyData = new StudyData(patientData, requestedProcedure.getStudyUID(),
				requestedProcedure.getLocation());

		setRequestedProcedureId(studyData, requestedProcedure);
		setStudySource(requestedProcedure, studyData);
		studyData.setReportAvailable(requestedProcedure.hasReports());
		studyData.setActive(isActive);
		studyData.setImagesAtNearestNode(requestedProcedure.areImagesAtNearestNode());
		studyData.setDownloadSpeed(downloadSpeed);

		studyData.setModalityTypeDicomCodes(modalityTypeDicomCodes);
		studyData.setAcquisitionStationCodes(acquisitionStationCodes);

		// A null date leaves the study date unset instead of failing.
		if (studyDateTime != null) {
			studyData.setStudyDateTime(studyDateTime.getJDKDate());
		}

		// Active studies are always relevant. Non-active ones are relevant for any non-null
		// strategy except OpenWithActiveStudies.
		if (isActive) {
			studyData.setRelevant(true);
		} else {
			studyData.setRelevant(isComparisonRelevant(displayStrategy));
		}

		setProcedureDefinition(requestedProcedure, studyData);

		return studyData;
	}

	void setProcedureDefinition(RequestedProcedure requestedProcedure, StudyData studyData) {
		ProcedureDefinition procedureDefinition = requestedProcedure.getProcedureDefinition();
		if (procedureDefinition == null) {
			return;
		}

		// The body part code is set whenever a primary body part exists, independent of the
		// three-way null check below.
		if (procedureDefinition.getPrimaryBodyPart() != null) {
			studyData.setPrimaryBodyPartCode(procedureDefinition.getPrimaryBodyPart().getDicomCode());
		}

		// ProcedureDefinitionData is built only when the procedure's code, the active flag and the
		// auto-created flag are all non-null.
		if (requestedProcedure.getProcedureDefinitionCode() != null &&
				procedureDefinition.getActive() != null && procedureDefinition.isAutoCreated() != null) {
			studyData.setProcedureDefinition(new ProcedureDefinitionData(procedureDefinition.getCode(),
					procedureDefinition.getActive(), procedureDefinition.isAutoCreated()));
		}
	}

	void setStudySource(RequestedProcedure requestedProcedure, StudyData studyData) {
		SearchLocation sl = requestedProcedure.getSearchLocation();
		// The checks run in order, so a DICOMDIR location wins over the later tests. A non-null
		// location that matches none of the four leaves the study source unset.
		if (sl != null) {
			if (sl.isDicomDirSearchLocation()) {
				studyData.setStudySource(StudySource.LOCAL);
			} else if (SearchLocationManager.isTeachingFileLocation(requestedProcedure.getSearchLocation())) {
				studyData.setStudySource(StudySource.TEACHINGFILE);
				studyData.setAeTitle(sl.getAe());
			} else if (sl.isDicomDeviceSearchLocation()) {
				studyData.setStudySource(StudySource.EXTERNAL);
				studyData.setAeTitle(sl.getAe());
			} else if (sl.isEnterpriseSearchLocation()) {
				studyData.setStudySource(StudySource.EXTERNAL);
				// Enterprise locations take the AE title from the procedure, while device and
				// teaching-file locations take it from the search location.
				studyData.setAeTitle(requestedProcedure.getAeCode());
			}
		} else {
			// A procedure with no search location is treated as coming from the system itself.
			studyData.setStudySource(StudySource.SYSTEM);
		}
	}

	boolean isRelevant(boolean isActive, Set<String> studiesRequiredBySnapshot, String studyUid,
		DisplayStrategy displayStrategy) {

			// Relevant when active, or when the study UID is in a non-null snapshot set; otherwise
			// the display strategy decides.
			if (isActive || (studiesRequiredBySnapshot != null && studiesRequiredBySnapshot.contains(studyUid)))
				return true;
			else {
				return isComparisonRelevant(displayStrategy);
			}
	}

	private boolean isQC(boolean isActive, TaskContext taskContext) {
		// Only non-active studies in a QC task are skipped; the active study of a QC task is
		// always loaded.
		return !isActive && taskContext != null && taskContext.isQC();
	}

	void setStudyData(RequestedProcedure study, StudyData studyData) {
		studyData.setStudySource(StudySource.SYSTEM);
		studyData.setImagesAtNearestNode(study.getDownloadSpeedDetails().areImagesAtNearestNode());
		studyData.setDownloadSpeed(DownloadSpeedConverter.convert(study.calculateDownloadSpeed()));
		studyData.setModalityTypeDicomCodes(study.getModalityTypes().stream().map(ModalityType::getDicomCode).collect(Collectors.toSet()));
		studyData.setAcquisitionStationCodes(getModalityCodesFromRequestedProcedure(study));
		studyData.setStudyDateTime(study.getDateTime().getJDKDate());
	}

	private String getRemoteAETitle(LtaLoadableItem item) {
		// The fallback value is null for item types other than the two handled below, and
		// shouldSkip treats null as a missing AE title.
		return item.createMetaDataAdapter(new BaseMetaDataAdapterFactory<String>((String) null) {
			@Override
			public String createForTaskInstanceLoadableItem(TaskInstanceItemMetaData metaData) {
				return metaData.getRemoteAETitle();
			}
			
			@Override
			public String createForRequestedProcedureLoadableItem(RequestedProcedureItemMetaData metaData) {
				return metaData.getRemoteAETitle();
			}
		});
	}

	private String getSelectedStudyUid(Collection<RequestedProcedure> relevantStudies, Long selectedStudyId) {
		return relevantStudies.stream().filter(rp -> rp.getPrimaryKey().equals(selectedStudyId))
				.map(RequestedProcedure::getStudyUID).findAny().orElse(null);
	}

	private List<Long> getActiveIDs(LtaLoadableItem item) {
		// Expects the item to hold a Results under "activeStudies" whose object references all
		// carry LongIdentity IDs, since each ID is cast before its primary key is read.
		final Set<ObjectReference> actives = item.<Results<Set<ObjectReference>>>getData("activeStudies").getValue();
		return actives.stream().map(ObjectReference::getId).map(id -> (LongIdentity) id).map(LongIdentity::getPrimaryKey)
				.collect(Collectors.toList());
	}

	private boolean isItemRemote(LtaLoadableItem item) {
		// The fallback value is FALSE, so only task-instance and requested-procedure items can
		// report themselves as remote.
		return item.createMetaDataAdapter(new BaseMetaDataAdapterFactory<Boolean>(Boolean.FALSE) {
			@Override
			public Boolean createForTaskInstanceLoadableItem(TaskInstanceItemMetaData metaData) {
				return metaData.isRemote();
			}
			
			@Override
			public Boolean createForRequestedProcedureLoadableItem(RequestedProcedureItemMetaData metaData) {
				return metaData.isRemote();
			}
		});
	}
	
	StudyData createStudyDataForRemoteStudy(RequestedProcedure requestedProcedure, PatientData patientData, boolean isActive, DisplayStrategy displayStrategy) {
		String studyUID = requestedProcedure.getStudyUID();
		String remoteAETitle = requestedProcedure.getRemoteAETitle();
		// The remote AE title takes the location argument's place in the StudyData constructor.
		StudyData studyData = new StudyData(patientData, studyUID, remoteAETitle);

		// Remote StudyData gets no download speed, dates, codes or procedure definition, only
		// identity, source, AE title, report flag, provider and relevance.
		setRequestedProcedureId(studyData, requestedProcedure);
		
		studyData.setStudySource(StudySource.EXTERNAL);
		studyData.setAeTitle(remoteAETitle);
		studyData.setReportAvailable(requestedProcedure.hasReports());
		studyData.setProviderCode(requestedProcedure.getProviderCode());
		studyData.setActive(isActive);

		if (isActive) {
			studyData.setRelevant(true);
		} else {
			studyData.setRelevant(isComparisonRelevant(displayStrategy));
		}

		return studyData;
	}

	private Set<String> getModalityCodesFromRequestedProcedure(RequestedProcedure study) {

		Set<String> result = new HashSet<>();
		// Null-safe at every step: null links, missing performed steps and missing modalities are
		// all skipped.
		for (RequestedProcedurePerformedProcedureStepLink link : study.getPerformedProcedureStepLinks()) {
			if (link != null && link.getPerformedProcedureStep() != null
					&& link.getPerformedProcedureStep().getModality() != null) {
				result.add(link.getPerformedProcedureStep().getModality().getCode());
			}
		}
		return result;
	}

	private boolean isComparisonRelevant(DisplayStrategy displayStrategy) {
		// Null strategy gives false; OpenWithActiveStudies gives false; any other strategy gives
		// true.
		return Optional.ofNullable(displayStrategy)
				.filter(d -> d != DisplayStrategy.OpenWithActiveStudies)
				.isPresent();
	}

	private void logLoadingData(LoadingData loadingData) {
		log.info("{}", loadingData);
	}

	RelevantStudyInfo getRelevantStudyInfo(RelevantPriorStudiesResult textAreaStudiesData, Set<String> studiesRequiredBySnapshot) {
		if (textAreaStudiesData == null)
			return null;

		Snapshot snapshot = textAreaStudiesData.getRequestedProceduresSnapshot();
		// The snapshot and the filtered list are captured once and returned unchanged by the
		// anonymous RelevantStudyInfo.
		List<RequestedProcedure> studies = getStudiesFromResult(textAreaStudiesData, studiesRequiredBySnapshot);

		return new RelevantStudyInfo() {
			@Override
			public List<RequestedProcedure> getStudies() {
				return studies;
			}

			@Override
			public Snapshot getSnapshot() {
				return snapshot;
			}
		};
	}

	private List<RequestedProcedure> getStudiesFromResult(RelevantPriorStudiesResult result, Set<String> studiesRequiredBySnapshot) {
		// Wraps the result's snapshot as a successful SnapshotResults, reads its procedures
		// without the cache, and keeps only the required ones.
		return new SnapshotResults<RequestedProcedure>(Status.SUCCESS, result.getRequestedProceduresSnapshot(), true, null)
			.getValueAndSkipCache().stream()
			.filter(rp -> isStudyRequired(rp, result, studiesRequiredBySnapshot))
			.collect(Collectors.toList());
	}

	private boolean isStudyRequired(RequestedProcedure rp, RelevantPriorStudiesResult result, Set<String> studiesRequiredBySnapshot) {
		// Relevant info is looked up by the procedure's primary key. Active or prefetched studies
		// are kept regardless of the snapshot set.
		RelevantInfo info = result.getRelevantInfo().get(rp.getPrimaryKey());
		if (info != null && (info.isActive() || info.isPrefetched()))
			return true;
		// Example: with no relevant info, an empty or null required set excludes the study, while
		// a set containing its UID includes it.
		if (studiesRequiredBySnapshot != null && !studiesRequiredBySnapshot.isEmpty())
			return studiesRequiredBySnapshot.contains(rp.getStudyUID());
		return false;
	}

	private void setRequestedProcedureId(StudyData studyData, RequestedProcedure requestedProcedure) {
		// External procedures never get a requested procedure ID, so their StudyData stays without
		// one.
		if (requestedProcedure.isExternal()) {
			return;
		}
		studyData.setRequestedProcedureId(requestedProcedure.getPrimaryKey());
	}

	/**
	 * Pairs the filtered relevant studies with the snapshot they came from, so both can be passed
	 * together as one value.
	 */
	interface RelevantStudyInfo {

		List<RequestedProcedure> getStudies();

		Snapshot getSnapshot();
	}
}
