/*
 * Drives a toolbar panel that sums up running work: local jobs passed to show(ToolbarJob), and
 * DICOM import and export jobs fetched from the server's user-job service. A DICOM request
 * triggers one immediate fetch on a single-thread executor, then a chain of scheduled fetches that
 * continues while NEW or IN_PROGRESS jobs remain, each waiting 5 seconds per pending job.
 * Scheduled fetches compare the previous pending list with the server's current statuses and open
 * popups for jobs that completed or failed. The two copy-on-write lists are read by worker threads
 * and the event thread. The AtomicBoolean serves as both lock and flag, so a new chain starts only
 * when no scheduled fetch is pending.
 */
package com.renvorio.ris.client.lta.jobsinprogress.controller;

import com.renvorio.agility.common.typeinfo.UserTypeInfo;
import com.renvorio.hap.sdo.model.LongIdentity;
import com.renvorio.hap.workspace.components.toolbar.ToolbarController;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.jobsinprogress.datamanager.DataManager;
import com.renvorio.ris.client.lta.jobsinprogress.model.ToolbarJob;
import com.renvorio.ris.client.lta.jobsinprogress.view.ImportExportStudyToolbarPanel;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.common.services.userjob.IUserJobStatusService;
import com.renvorio.ris.common.services.userjob.JobDtoWrapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

@SuppressWarnings("restriction")
public class JobsInProgressToolbarController extends ToolbarController {

  /**
   * Identifier handed to the ToolbarController base class.
   */
  private static final String IDENTITY = "JobInProgressToolbar"; //$NON-NLS-1$
  
  //每个待处理任务对应的轮询间隔，实际间隔为任务数乘以该值
  private static final long POLLING_INTERVAL = 5;
  
  private static final TimeUnit POLLING_INTERVAL_UNIT = TimeUnit.SECONDS;
  
  /**
   * These status and job-type strings are compared with the values returned by JobDtoWrapper
   * getStatus and getJobType.
   */
  private static final String STATUS_NEW = "NEW"; //$NON-NLS-1$
  
  private static final String STATUS_INPROGRESS = "IN_PROGRESS"; //$NON-NLS-1$
  
  private static final String STATUS_FAILED = "FAILED"; //$NON-NLS-1$
  
  private static final String STATUS_COMPLETED = "COMPLETED"; //$NON-NLS-1$
  
  private static final String IMPORT_JOB = "IMPORT"; //$NON-NLS-1$
  
  private static final String EXPORT_JOB = "EXPORT"; //$NON-NLS-1$
  
  private static final Logger LOGGER = Logger.getLogger(JobsInProgressToolbarController.class);
  
  /**
   * The service is looked up once, when the instance is built.
   */
  private final IUserJobStatusService userJobStatusService = (IUserJobStatusService) JRisPlatform.getPlatform()
	      .getService(IUserJobStatusService.class);
  private static JobsInProgressToolbarController instance=null;
  private ImportExportStudyToolbarPanel toolbarPanel;
  
  public static JobsInProgressToolbarController getInstance()
  {
  	// Created on the first call; the constructor only queues the toolbar registration on the event
  	// thread.
  	if(instance==null)
  	{
  		instance = new JobsInProgressToolbarController(IDENTITY);
  	}
  	return instance;
  }
  
  /**
   * Local jobs added by show and removed by hide, matched by equals.
   */
  private final List<ToolbarJob> jobsList = new CopyOnWriteArrayList<>();
  /**
   * Server jobs last seen as NEW or IN_PROGRESS; its size sets the polling delay, and scheduled
   * fetches use it as the baseline for spotting finished jobs.
   */
  private final List<JobDtoWrapper> horizonJobsList = new CopyOnWriteArrayList<>();
  /**
   * Used as the monitor for its own check-then-set, so the trigger task and the done callback
   * never both start a schedule.
   */
  private final AtomicBoolean isSchedueldPollingInProgress = new AtomicBoolean(false);
  private final ExecutorService triggerExecutor = Executors.newSingleThreadExecutor();
  private final ScheduledExecutorService schedueldPollingExecutor = Executors.newScheduledThreadPool(1);
  
  private JobsInProgressToolbarController(String identifier) {
    super(identifier);
    DesktopController desktop = DesktopController.getInstance();
    // toolbarPanel stays null until this task runs; updateComponent also posts to the event
    // thread, so its tasks queued later run after the panel exists.
    SwingUtilities.invokeLater(()-> {
    	desktop.getToolbarsController().addToolbar(this, 0, Integer.MAX_VALUE, false);
        toolbarPanel = new ImportExportStudyToolbarPanel();
        addComponent(toolbarPanel);
      });
  }

  public void hide(ToolbarJob job) {
    jobsList.remove(job);
    SwingUtilities.invokeLater(this::updateComponent);
  }

  /**
   * 轮询去获取待传输的study的信息
   */
  public void pollingUserJobs() {
	  // The immediate fetch shows no popups, and a RuntimeException is logged so the scheduling
	  // step after it still runs.
	  triggerExecutor.submit(()-> {
		  try {
			  pollUserJob(false);
		  } catch (RuntimeException e) {
			  LOGGER.error("Failed to poll user jobs", e);
		  }
		  synchronized (isSchedueldPollingInProgress) {
			  if (!isSchedueldPollingInProgress.get()) {
				  schedulePolling();
			  }
		  }
	  });
  }
  
  private void schedulePolling() {
	  // The delay grows with the pending count: for example, 3 pending jobs give 3 × 5 = 15
	  // seconds, and 0 pending jobs start no chain.
	  int jobs = horizonJobsList.size();
	  if (jobs == 0) {
		    LOGGER.info("no new or in-progress jobs found, no polling needed");
			return;  
	  }
	  long interval = jobs * POLLING_INTERVAL;
	  LOGGER.info(String.format("next polling will happend %d %s later", interval, POLLING_INTERVAL_UNIT.toString()));
	  // done() runs after the scheduled fetch, whether it returns or throws. It clears the flag
	  // and schedules again from the refreshed list, which forms the chain.
	  schedueldPollingExecutor.schedule(new FutureTask<Void>(this::pollUserJob, null) {
		protected void done() {
			super.done();
			synchronized (isSchedueldPollingInProgress) {
				isSchedueldPollingInProgress.set(false);
				if (!horizonJobsList.isEmpty()) {
					schedulePolling();	
				} else {
					LOGGER.info("no new or in-progress jobs any more, finish polling");
				}
			}
		};
	  }, interval, POLLING_INTERVAL_UNIT);
	  // Both callers hold the isSchedueldPollingInProgress lock here, so setting the flag after
	  // scheduling cannot race with a check.
	  isSchedueldPollingInProgress.set(true);
  }
  
  private void pollUserJob() {
	  pollUserJob(true);
  }
  
  /**
   * Synchronized so that an immediate fetch and a scheduled fetch do not interleave their reads
   * and writes of horizonJobsList.
   */
  private synchronized void pollUserJob(boolean enableWarning) {
    	LongIdentity longIdentity = (LongIdentity) JRisPlatform.getPlatform()
    		    .getSession().getUser().get(UserTypeInfo.MetaData.PRIMARYKEY);
    	long userIdentity = longIdentity.getPrimaryKey();
        LOGGER.info(
    	        String.format("Retrieve the jobs for userIdentity %s with enable warning %s", userIdentity, enableWarning));
        List<JobDtoWrapper> jobWrappers = userJobStatusService.getUserJobs(userIdentity);
        LOGGER.info("Retrieved user jobs: " + jobWrappers.size());
		// A previously pending job is reported when its server status is neither IN_PROGRESS nor
		// its old status; NEW→COMPLETED is reported, NEW→IN_PROGRESS is not. Collectors.toMap
		// throws on duplicate keys, so server identities must be unique.
		if (enableWarning) {
			List<JobDtoWrapper> warningJobs = new ArrayList<>();
			if (!horizonJobsList.isEmpty()) {
				Map<String, JobDtoWrapper> jobMaps = jobWrappers.stream()
					    .collect(Collectors.toMap(JobDtoWrapper::getIdentity, Function.identity()));
				horizonJobsList.forEach(job->{
					JobDtoWrapper jobFromServer = jobMaps.get(job.getIdentity());
					if (!STATUS_INPROGRESS.equals(jobFromServer.getStatus())
							&& !jobFromServer.getStatus().equals(job.getStatus())) {
						warningJobs.add(jobFromServer);
					}
				});
			}
			if (!warningJobs.isEmpty()) {
				logJobs("Jobs to popup", warningJobs);
				//弹出对话框来表示上次Export/Import是完成还是失败了
				SwingUtilities.invokeLater(()-> {
					showDialog(warningJobs);
				});
			}	
		}
		List<JobDtoWrapper> jobs = jobWrappers
				.stream()
				.filter(job -> STATUS_INPROGRESS.equals(job.getStatus()) || STATUS_NEW.equals(job.getStatus()))
				.collect(Collectors.toList());
		// Scheduled fetches replace the pending list, while the immediate fetch only appends to
		// it.
		if (enableWarning) {
			horizonJobsList.clear();
		}
		horizonJobsList.addAll(jobs);
		if (!horizonJobsList.isEmpty()) {
			logJobs("Jobs with new or in-progress", horizonJobsList);
		}
		// Called on the polling thread; it builds the job snapshot here and posts the UI change.
		updateComponent();
    }

	private void logJobs(String prefix, List<JobDtoWrapper> jobs) {
		StringBuilder sb = new StringBuilder(prefix);
		sb.append(": ").append(jobs.size());
		jobs.stream().forEach(j->sb.append("\n").append(j.toString()));
		LOGGER.info(sb.toString());
	}

	/**
	 * Runs on the event thread. Study UIDs are mapped to procedures, and the last one wins on a
	 * duplicate UID. Jobs are then split into four groups by status and type: failed imports are
	 * passed on as raw study UIDs, and the other three groups as procedures.
	 */
	private void showDialog(List<JobDtoWrapper> warningJobs) {
		List<String> studyUids = warningJobs.stream().map(JobDtoWrapper::getStudyIuid).collect(Collectors.toList());
		List<RequestedProcedure> requestedProcedures = DataManager.getRequestedProcedureByStudyUids(studyUids);
		Map<String, RequestedProcedure> rps = requestedProcedures.stream()
				.collect(Collectors.toMap(RequestedProcedure::getStudyUID, Function.identity(), (x, y) -> y));

		List<JobDtoWrapper> failedJobs = warningJobs.stream().filter(job -> STATUS_FAILED.equals(job.getStatus()))
				.collect(Collectors.toList());
		List<JobDtoWrapper> successJobs = warningJobs.stream().filter(job -> STATUS_COMPLETED.equals(job.getStatus()))
				.collect(Collectors.toList());

		List<RequestedProcedure> failedTransferRps = failedJobs.stream()
				.filter(job -> EXPORT_JOB.equals(job.getJobType())).map(job -> rps.get(job.getStudyIuid()))
				.collect(Collectors.toList());
		List<RequestedProcedure> completedTransferRps = successJobs.stream()
				.filter(job -> EXPORT_JOB.equals(job.getJobType())).map(job -> rps.get(job.getStudyIuid()))
				.collect(Collectors.toList());
		List<String> failedImportStudyUids = failedJobs.stream().filter(job -> IMPORT_JOB.equals(job.getJobType()))
				.map(JobDtoWrapper::getStudyIuid).collect(Collectors.toList());
		List<RequestedProcedure> completedImportRps = successJobs.stream()
				.filter(job -> IMPORT_JOB.equals(job.getJobType())).map(job -> rps.get(job.getStudyIuid()))
				.collect(Collectors.toList());

		// Each non-empty group gets its own popup, in this order: failed export, completed export,
		// failed import, completed import.
		if (!failedTransferRps.isEmpty()) {
			PopupDialogHandler.popupErrorDialogNonModal(failedTransferRps,
					Messages.PopupDialogHandler_exportErrorDescription,
					Messages.JobsInProgressToolbarController_dialogTransferFailedDescription);
		}
		if (!completedTransferRps.isEmpty()) {
			PopupDialogHandler.popupInfoDialogNonModal(completedTransferRps,
					Messages.JobsInProgressToolbarController_dialogTransferSuccessDescription);
		}
		if (!failedImportStudyUids.isEmpty()) {
			PopupDialogHandler.popupErrorImportDialog(failedImportStudyUids,
					Messages.PopupDialogHandler_importErrorDescription,
					Messages.JobsInProgressToolbarController_dialogImportFailedDescription);
		}
		if (!completedImportRps.isEmpty()) {
			PopupDialogHandler.popupInfoDialog(completedImportRps,
					Messages.JobsInProgressToolbarController_dialogImportSuccessDescription);
		}
	}
 
  /**
   * Shows a long running job in the toolbar component, so the status of the job can be tracked
   * while the application is being used. DICOM transfer and import jobs are tracked by polling
   * the user jobs from the server instead.
   */
  public void show(ToolbarJob job) {
    if (job != null) {
      // DICOM transfer and import jobs are not stored; they start a server fetch, and the toolbar
      // entry comes from the fetched results.
      if (ToolbarJob.ACTION.DICOM_TRANSFER != job.getAction() && ToolbarJob.ACTION.DICOM_IMPORT != job.getAction()) {
        jobsList.add(job);
      } else {
        pollingUserJobs();
      }
      updateComponent();
    }
  }

  /**
   * Adds at most one export entry and one import entry, however many server jobs are pending; for
   * example, 3 exports and no imports give a single export entry.
   */
  private void updateComponent() {
	List<ToolbarJob> allJobs = new ArrayList<>();
	allJobs.addAll(jobsList);
	if (!horizonJobsList.isEmpty()) {
		if (horizonJobsList.stream().anyMatch(job -> EXPORT_JOB.equals(job.getJobType()))) {
			allJobs.add(new ToolbarJob(ToolbarJob.ACTION.DICOM_TRANSFER, Messages.JobsInProgressToolbarController_toolbarExportLabel));
		}
		if (horizonJobsList.stream().anyMatch(job -> IMPORT_JOB.equals(job.getJobType()))) {
			allJobs.add(new ToolbarJob(ToolbarJob.ACTION.DICOM_IMPORT, Messages.JobsInProgressToolbarController_toolbarImportLabel));
		}
	}
    SwingUtilities.invokeLater(() -> {
      updateMessage(allJobs);
      // The panel is hidden when there is neither a local job nor a pending server job.
      toolbarPanel.setVisible(!allJobs.isEmpty());
    });
  }

  private void updateMessage(List<ToolbarJob> jobsList) {
    // The set removes duplicate messages; HashSet order is unspecified, so the joined text can
    // list them in any order.
    Set<String> status = new HashSet<>();
    jobsList.forEach(it -> status.add(it.getMessage()));
    toolbarPanel.setMessage(String.join(Messages.JobsInProgressToolbarController_splitter, status));
  }
}
