/*
 * Stand-in for the host server's deployment of the com.renvorio.ris.common services: registers one implementation
 * of each service interface over the in-memory server in the server's service registry (InMemoryServer's
 * constructor calls registerAll), from where JRisPlatform.getService and JBossPlatform.getService hand them out.
 */
package com.renvorio.ris.common.server.services;

import com.renvorio.agility.model.common.services.AdminConfigurationService;
import com.renvorio.agility.model.common.services.IAdminConfigurationService;
import com.renvorio.ris.common.actionprovider.IActionProviderPeerLearningService;
import com.renvorio.ris.common.rendertemplates.services.IJasperService;
import com.renvorio.ris.common.server.InMemoryServer;
import com.renvorio.ris.common.services.IAssignmentGroupService;
import com.renvorio.ris.common.services.IAttachmentService;
import com.renvorio.ris.common.services.IBatchDiscussionTaskCreation;
import com.renvorio.ris.common.services.IBatchStudyDeleteService;
import com.renvorio.ris.common.services.IConferenceService;
import com.renvorio.ris.common.services.IDeviceConfigService;
import com.renvorio.ris.common.services.IFavoriteSearchService;
import com.renvorio.ris.common.services.ILabelService;
import com.renvorio.ris.common.services.IListAreaDataService;
import com.renvorio.ris.common.services.ILocalisableService;
import com.renvorio.ris.common.services.IPatientReconciliationService;
import com.renvorio.ris.common.services.IPatientService;
import com.renvorio.ris.common.services.IProfessionalService;
import com.renvorio.ris.common.services.IQCService;
import com.renvorio.ris.common.services.IQueryListService;
import com.renvorio.ris.common.services.IRenderTemplateService;
import com.renvorio.ris.common.services.IReportRenderingService;
import com.renvorio.ris.common.services.IReportingService;
import com.renvorio.ris.common.services.IRequestedProcedureAndTaskRetrieveService;
import com.renvorio.ris.common.services.IRequestedProcedureService;
import com.renvorio.ris.common.services.ISecurityDeIndentificationInvoker;
import com.renvorio.ris.common.services.ISelectClauseService;
import com.renvorio.ris.common.services.ISpeechServerConfigurationService;
import com.renvorio.ris.common.services.IUserDetailsService;
import com.renvorio.ris.common.services.IWorkschemaService;
import com.renvorio.ris.common.services.IWorkstationService;
import com.renvorio.ris.common.services.codegenerator.ICodeGenerator;
import com.renvorio.ris.common.services.security.IPasswordService;
import com.renvorio.ris.common.services.sharedworkflow.IRemoteSitesService;
import com.renvorio.ris.common.services.sharedworkflow.IRemoteSystemSettingsServiceLocal;
import com.renvorio.ris.common.services.userjob.IUserJobStatusService;
import com.renvorio.ris.common.workflow.services.IAcquisitionTaskService;
import com.renvorio.ris.common.workflow.services.IBulkReportingTaskService;
import com.renvorio.ris.common.workflow.services.IBulkTaskCreationService;
import com.renvorio.ris.common.workflow.services.IPeerLearningTaskService;
import com.renvorio.ris.common.workflow.services.IQCTaskService;
import com.renvorio.ris.common.workflow.services.IReportingTaskService;
import com.renvorio.ris.common.workflow.services.IRetakeTaskService;
import com.renvorio.ris.common.workflow.services.ITaskCreationService;
import com.renvorio.ris.common.workflow.services.ITaskInstanceRetrievalService;
import com.renvorio.ris.common.workflow.services.ITaskService;
import com.renvorio.ris.common.workflow.services.QCSegmentService;

public final class CommonServices {

	private CommonServices() {
	}

	public static void registerAll(InMemoryServer server) {
		server.registerService(ILabelService.class, new LabelService());
		server.registerService(IAdminConfigurationService.class, new AdminConfigurationService());
		server.registerService(IQueryListService.class, new QueryListService());
		server.registerService(IFavoriteSearchService.class, new FavoriteSearchService());
		server.registerService(IWorkschemaService.class, new WorkschemaService());
		server.registerService(ILocalisableService.class, new LocalisableService());
		server.registerService(ICodeGenerator.class, new CodeGenerator());
		server.registerService(ISelectClauseService.class, new SelectClauseService());
		server.registerService(IListAreaDataService.class, new ListAreaDataService());
		server.registerService(IUserJobStatusService.class, new UserJobStatusService());
		server.registerService(ISpeechServerConfigurationService.class, new SpeechServerConfigurationService());
		server.registerService(IJasperService.class, new JasperService());
		server.registerService(IActionProviderPeerLearningService.class, new PeerLearningService());

		RemoteSitesService sites = new RemoteSitesService();
		server.registerService(IRemoteSitesService.class, sites);
		server.registerService(IRemoteSystemSettingsServiceLocal.class, sites);

		SecurityService security = new SecurityService();
		server.registerService(ISecurityDeIndentificationInvoker.class, security);
		server.registerService(IPasswordService.class, security);

		DirectoryService directory = new DirectoryService();
		server.registerService(IAssignmentGroupService.class, directory);
		server.registerService(IUserDetailsService.class, directory);
		server.registerService(IProfessionalService.class, directory);
		server.registerService(IDeviceConfigService.class, directory);
		server.registerService(IWorkstationService.class, directory);

		DocumentService documents = new DocumentService();
		server.registerService(IAttachmentService.class, documents);
		server.registerService(IRenderTemplateService.class, documents);

		PatientService patients = new PatientService();
		server.registerService(IPatientService.class, patients);
		server.registerService(IPatientReconciliationService.class, patients);

		RequestedProcedureService procedures = new RequestedProcedureService();
		server.registerService(IRequestedProcedureService.class, procedures);
		server.registerService(IRequestedProcedureAndTaskRetrieveService.class, procedures);
		server.registerService(ITaskInstanceRetrievalService.class, procedures);
		server.registerService(IReportingService.class, procedures);
		server.registerService(IReportRenderingService.class, procedures);

		ConferenceService conferences = new ConferenceService();
		server.registerService(IConferenceService.class, conferences);
		server.registerService(IBatchDiscussionTaskCreation.class, conferences);
		server.registerService(IPeerLearningTaskService.class, conferences);

		TaskCreationService creation = new TaskCreationService();
		server.registerService(ITaskCreationService.class, creation);
		server.registerService(IBulkTaskCreationService.class, creation);
		server.registerService(IBulkReportingTaskService.class, creation);
		server.registerService(IBatchStudyDeleteService.class, creation);

		QcService qc = new QcService();
		server.registerService(IQCService.class, qc);
		server.registerService(IQCTaskService.class, qc);
		server.registerService(QCSegmentService.class, qc);

		ReportingTaskService reporting = new ReportingTaskService();
		server.registerService(ITaskService.class, reporting);
		server.registerService(IReportingTaskService.class, reporting);
		server.registerService(IRetakeTaskService.class, reporting);
		server.registerService(IAcquisitionTaskService.class, reporting);
	}
}
