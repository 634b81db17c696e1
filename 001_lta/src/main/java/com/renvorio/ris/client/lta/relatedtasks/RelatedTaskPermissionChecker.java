/*
 * Decides from the task's activity name and from access control whether a related task may be
 * offered. Each named activity is paired with its own permission keys, and the task is refused
 * when those keys are always denied; activities not named here pass this stage. Completed tasks
 * are refused last, whatever their activity.
 */
package com.renvorio.ris.client.lta.relatedtasks;

import com.renvorio.hap.accesscontrol.AccessControlChecker;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

public class RelatedTaskPermissionChecker {
	public static boolean isTaskAllowed(TaskInstance task) {
		// Each check reads the activity name anew and returns at the first refusal; since the
		// names differ, at most one activity block can refuse a given task.
		if ("addendum reading".equals(task.getTaskType().getActivity().getName())) { //$NON-NLS-1$
			if (AccessControlChecker.getInstance().isAlwaysDenied("PERM3")) { //$NON-NLS-1$
				return false;
			}
		}
		if ("review".equals(task.getTaskType().getActivity().getName())) { //$NON-NLS-1$
			if (AccessControlChecker.getInstance().isAlwaysDenied("PERM28")) { //$NON-NLS-1$
				return false;
			}
		}
		if ("order review".equals(task.getTaskType().getActivity().getName())) { //$NON-NLS-1$
			if (AccessControlChecker.getInstance().isAlwaysDenied("PERM49")) { //$NON-NLS-1$
				return false;
			}
		}	
		if ("report approval".equals(task.getTaskType().getActivity().getName())) { //$NON-NLS-1$
			if (AccessControlChecker.getInstance().isAlwaysDenied("PERM29")) { //$NON-NLS-1$
				return false;
			}
		}
		if ("reading".equals(task.getTaskType().getActivity().getName())) { //$NON-NLS-1$
			if (AccessControlChecker.getInstance().isAlwaysDenied("PERM26")) { //$NON-NLS-1$
				return false;
			}
		}
		if ("transcribe dictation".equals(task.getTaskType().getActivity().getName())) { //$NON-NLS-1$
			if (AccessControlChecker.getInstance().isAlwaysDenied("PERM36")) { //$NON-NLS-1$
				return false;
			}
		}
		if ("correction".equals(task.getTaskType().getActivity().getName())) { //$NON-NLS-1$
			if (AccessControlChecker.getInstance().isAlwaysDenied("PERM37")) { //$NON-NLS-1$
				return false;
			}
		}
		if ("qc".equals((task.getTaskType().getActivity().getName()))) { //$NON-NLS-1$
			// Unlike the others, qc is refused only when all four keys are always denied; one key
			// that is not always denied is enough to keep it.
			if (AccessControlChecker.getInstance().isAlwaysDenied("PERM38")  //$NON-NLS-1$
				&& AccessControlChecker.getInstance().isAlwaysDenied("PERM238")  //$NON-NLS-1$
				&& AccessControlChecker.getInstance().isAlwaysDenied("PERM239") //$NON-NLS-1$
				&& AccessControlChecker.getInstance().isAlwaysDenied("PERM27")) { //$NON-NLS-1$
				return false;
			}
		}
		if ("qc-segment".equals((task.getTaskType().getActivity().getName()))) { //$NON-NLS-1$
			if (AccessControlChecker.getInstance().isAlwaysDenied("PERM239")) { //$NON-NLS-1$
				return false;
			}
		}
		if ("preparation".equals((task.getTaskType().getActivity().getName()))) { //$NON-NLS-1$
			if (AccessControlChecker.getInstance().isAlwaysDenied("PERM30")) { //$NON-NLS-1$
				return false;
			}
		}
		if ("acquisition".equals((task.getTaskType().getActivity().getName()))) { //$NON-NLS-1$
			if (AccessControlChecker.getInstance().isAlwaysDenied("PERM32")  //$NON-NLS-1$
					) {
				return false;
			}
		}
		if ("post-processing".equals((task.getTaskType().getActivity().getName()))) { //$NON-NLS-1$
			if (AccessControlChecker.getInstance().isAlwaysDenied("PERM34")  //$NON-NLS-1$
					) {
				return false;
			}
		}
		// Example: an acquisition task whose key is not always denied still returns false here if
		// its state is Completed; any other state reaches true.
		switch (task.getState()) {
			case Completed:
				return false;
		default:
			break;
		}
		return true;
	}
}
