/*
 * Keeps a Swing list model of jobs keyed by a string and shows them in a dialog while the list has
 * entries. Every public method posts its work to the event dispatch thread with invokeLater, so
 * the model and the dialog are only touched on that thread. insertOrUpdate adds or changes a job
 * and then shows the dialog, and remove deletes a job and hides the dialog once the list is empty.
 * The dialog is built on the first show and reused after that.
 */
package com.renvorio.ris.client.lta.jobsinprogress.controller;

import com.renvorio.ris.client.lta.jobsinprogress.model.Job;
import com.renvorio.ris.client.lta.jobsinprogress.view.JobRender;
import com.renvorio.ris.client.lta.jobsinprogress.view.JobsInProgressDialog;
import com.renvorio.ris.client.platform.core.JRisPlatform;

import java.awt.Frame;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.SwingUtilities;

public class JobsInProgressController {
	
	/** A singleton holder. */
	private static class SingleHolder {
		/**
		 * Class initialization of the holder creates the instance on the first getInstance call.
		 */
		private static final JobsInProgressController INSTANCE = new JobsInProgressController();
	}

	/** Returns the singleton instance. */
	public static final JobsInProgressController getInstance() {
		return SingleHolder.INSTANCE;
	}

	/**
	 * Shared by all calls and attached to the dialog's list; new jobs go in at index 0, so the
	 * newest job is listed first.
	 */
	private final DefaultListModel<Job> jobListModel = new DefaultListModel<Job>();
	
	private JobsInProgressDialog jobsInProgressDialog;

	private JobsInProgressController() {
	}

	public void show() {
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				// On first use, the dialog is placed at the parent frame's width and height minus
				// its own size; for example, a 1280x800 frame and a 300x200 dialog give location
				// (980, 600).
				if (jobsInProgressDialog == null) {
					JFrame frame = JRisPlatform.getPlatform().getParentFrame();
					jobsInProgressDialog = new JobsInProgressDialog((Frame)null);
					jobsInProgressDialog.setIconImage(frame.getIconImage());					
					JList jobList = jobsInProgressDialog.getJobList();  
					jobList.setCellRenderer(new JobRender());
					jobsInProgressDialog.setLocation(frame.getWidth() - jobsInProgressDialog.getWidth(), 
							frame.getHeight() - jobsInProgressDialog.getHeight());
				}
				JList jobList = jobsInProgressDialog.getJobList();  
				// The model is set again on every show, not only when the dialog is created.
				jobList.setModel(jobListModel);
				jobsInProgressDialog.setVisible(true);
				jobsInProgressDialog.repaint();
			}
		});
	}

	public void hide() {
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				if (jobsInProgressDialog != null) {
					jobsInProgressDialog.setVisible(false);
					jobsInProgressDialog.repaint();
				}
			}
		});
	}

	public void insertOrUpdate(final String key, final String label, final int fraction) {		
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				Job job = findJob(key);
				if (job == null){
					jobListModel.insertElementAt(new Job(key, label, fraction), 0);
				} else {
					// A null label or a negative fraction means the current value is kept; for
					// example, fraction -1 changes only the label.
					if (label != null) {
						job.setLabel(label);
					}
					if (fraction > -1) {
						job.setFraction(fraction);
					}
				}	
				if (jobListModel.size() > 0){
					// show posts one more task, so the dialog appears after this task ends.
					show();
				}
			}
		});
	}
	
	public void remove(final String key) {		
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				Job job = findJob(key);
				if (job != null) {
					jobListModel.removeElement(job);
				}
				// Runs even when the key was not found, so an empty list always leads to hide.
				if (jobListModel.size() == 0){
					hide();
				}
			}
		});
	}
	
	/**
	 * Linear scan that returns the first job whose key matches, or null; key must not be null
	 * because equals is called on it.
	 */
	private Job findJob(String key){
		int size = jobListModel.getSize();
		for (int i = 0; i < size; i++){
			Job job = jobListModel.get(i);
			if (job != null && key.equals(job.getKey())){
				return job;
			}
		}
		return null;
	}
}
