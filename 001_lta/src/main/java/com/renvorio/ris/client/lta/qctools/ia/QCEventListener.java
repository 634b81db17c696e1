/*
 * Links the QC tagging user interface to an event engine. The outgoing methods build events
 * addressed to the qctagging destination: initialize a mode, select a tag, request results or
 * deactivate. handleEvent takes in two kinds of event. Count updates are forwarded on the Swing
 * event thread to the registered ITaggingCallBack, and tagging results are stored per target study
 * plus a delete bucket and an untagged bucket. addAllInstancesForStudy turns those stored results
 * into UID lists to move or clone. An initialize method must run first, because reset() creates
 * the collections that the getters and addAllInstancesForStudy read.
 */
package com.renvorio.ris.client.lta.qctools.ia;

import com.renvorio.hap.base.types.Image;
import com.renvorio.pacs.datacontainers.StampedObject;
import com.renvorio.pacs.event.EventDictionary;
import com.renvorio.pacs.event.IEvent;
import com.renvorio.pacs.event.IEventEngine;
import com.renvorio.pacs.event.IEventListener;
import com.renvorio.pacs.event.IListenerSynchronization;
import com.renvorio.pacs.event.ListenerSynchronizationFactory;
import com.renvorio.pacs.scope.IScopedObject;
import com.renvorio.pacs.scope.instance.IReusableInstanceScope;
import com.renvorio.ris.pacs.IStudyImageStamping;
import com.renvorio.ris.pacs.ITaggingCallBack;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

@SuppressWarnings("boxing")
public class QCEventListener implements IEventListener, IScopedObject<IReusableInstanceScope>, IStudyImageStamping {

	private static final Logger LOGGER = Logger.getLogger(QCEventListener.class);
	
	private static final EventDictionary EVENT_DICTIONARY = EventDictionary.getInstance();

	protected IListenerSynchronization sync = ListenerSynchronizationFactory.getInstance();
	
	/**
	 * Sentinel study UIDs used in payloads to tell the delete bucket and the untagged bucket apart
	 * from real target studies.
	 */
	private static final String UNTAGGED_STUDY_UID = "UNTAGGED";
	private static final String DELETE_STUDY_UID = "DELETE";
	
	// Destination set on all events sent by this listener
	private static final String QC_OBSERVABLE_DESTINATION = "xlet.qctagging";
	
	/**
	 * The IDs are resolved from dictionary names once, at class load. The first four are sent by
	 * this class, and the last two are the ones handleEvent reacts to.
	 */
	public final static int EVENT_ID_INITIALIZE_TAGGING = EVENT_DICTIONARY.getEventID("qc.init");
	public final static int EVENT_ID_REQUEST_RESULTS = EVENT_DICTIONARY.getEventID("qc.requestResults");
	public final static int EVENT_ID_DEACTIVATE_TAGGING = EVENT_DICTIONARY.getEventID("qc.deactivate");
	public final static int EVENT_ID_SELECT_TAG = EVENT_DICTIONARY.getEventID("qc.selectStamp");
	
	public final static int EVENT_ID_STAMPING_COUNTS = EVENT_DICTIONARY.getEventID("qc.callBack");
	public final static int EVENT_ID_TAGGING_RESULTS = EVENT_DICTIONARY.getEventID("qc.stampingResult");
	
    // The tagging mode
	public static final String QC_MODE_SPLIT = "stamp2split";
	public static final String QC_MODE_SEGMENT = "stamp2segment";
	
	// The path of the stamping call-back event
	public static final String LISTENER_EVENT_PATH = "qc.stampingCallBack";
	
	// The name of the icon needed to represent the delete tag
	public static final String ICON_NAME_DELETE = "2202_stamp-delete";

	private final IEventEngine eventEngine;

	/**
	 * Set by the initialize methods and set to null by reset(), so count updates reach only the
	 * callback of the current tagging session.
	 */
	private ITaggingCallBack stampingCallback;
	
	private String sourceStudyUID;
	/**
	 * Stays empty until an initialize call. addAllInstancesForStudy tests only for the split mode,
	 * so any other value follows the segment rules.
	 */
	private String currentMode = "";			// The actual tagging-mode
	private Collection<StampedObject> instancesStampedForDeletion;
	/**
	 * Keyed by target study UID; values are the stamped objects received for that study.
	 */
	private Map<String, Collection<StampedObject>> instancesStamped;
	private Collection<StampedObject> instancesUnstamped;

	/**
	 * Starts at the lowest long so that the first ticketed count update passes. It is not cleared
	 * by reset(), so after re-initialization a count update must still carry a ticket above the
	 * highest one seen.
	 */
	private long lastReceivedUpdaterCounterTicket = Long.MIN_VALUE;

	public QCEventListener(IEventEngine eventEngine) {
		this.eventEngine = eventEngine;
	}

	@Override
	public IListenerSynchronization getSync() {
		return sync;
	}
	
	private void updateTagCount(List<Object[]> payload) {
		// The callback is read into a local once because this runs on the event thread without the
		// monitor, while reset() may set the field to null meanwhile.
		final ITaggingCallBack localTaggingCallback = stampingCallback;
		if(localTaggingCallback != null) {
			// Clearing before replaying the payload means a bucket missing from this update drops
			// out of the callback.
			localTaggingCallback.clear();
		}
		for (Object[] study : payload) {
			
			// Each entry is [studyUID, Integer count]. A null UID is logged as untagged but fails
			// both sentinel checks, so it reaches updateStudyTagCount as null.
			String studyUID = (String) study[0];
			Integer count = (Integer) study[1];
			
			LOGGER.info("study " + (studyUID == null ? UNTAGGED_STUDY_UID : studyUID) + " has now " + count + " tags");
			
			if(localTaggingCallback != null) {
				if (DELETE_STUDY_UID.equals(studyUID)) {
					localTaggingCallback.updateDeleteTagCount(count);
				} else if (UNTAGGED_STUDY_UID.equals(studyUID)) {
					localTaggingCallback.updateUntaggedCount(count);
				} else {
					localTaggingCallback.updateStudyTagCount(studyUID, count);
				}
			}
		}
	}
	
	@Override
	public boolean handleEvent(IEvent event) {
		int eventID = event.getEventID();
		if (eventID == EVENT_ID_STAMPING_COUNTS) {
			synchronized (this) {
				LOGGER.info("==========receiving qc counter updates======================");
				
				// Two payload shapes are accepted: Object[]{Long ticket, list}, or the list itself
				// with an optional Long ticket as the event source. If no ticket is found the
				// value stays at the maximum long, which passes unless that value was already
				// stored.
				long updaterCounterTicket = Long.MAX_VALUE;
				List<Object[]> payload = null;
				if(event.getPayload() instanceof Object[]) {
					final Object[] payloadArray = (Object[]) event.getPayload();					
					updaterCounterTicket = (long)payloadArray[0];
					payload = (List<Object[]>)payloadArray[1];
				} else {
					if(event.getSource() instanceof Long) {
						updaterCounterTicket = (long)event.getSource();
					}
					payload = (List<Object[]>)event.getPayload();
				}
				
				// For example, after ticket 7 has been accepted, a late ticket 5 is dropped and
				// ticket 8 is applied.
				if(updaterCounterTicket > lastReceivedUpdaterCounterTicket) {
					final List<Object[]> effectivePayload = payload;
					// A separate final local is needed because payload is assigned on two paths
					// and so cannot be captured by the lambda.
					Runnable updateTagCount = () -> updateTagCount(effectivePayload);
					
					// Callback updates always run on the Swing thread: inline when already on it,
					// otherwise queued.
					if(EventQueue.isDispatchThread()) {
						updateTagCount.run();
					} else {
						SwingUtilities.invokeLater(updateTagCount);
					}
										
					// The ticket is recorded as soon as the update is run or queued, possibly
					// before a queued update has executed.
					lastReceivedUpdaterCounterTicket = updaterCounterTicket;
					LOGGER.info("============================================================");
					return false;
				} else {
					LOGGER.info("event arrived although later event is already processed => event will be dropped");
				}
			}
			return true;
		} else if (eventID == EVENT_ID_TAGGING_RESULTS) {
			synchronized (this) {
				// If there were any earlier results, we want to be
				// sure to start with a clean slate
				if(instancesStamped != null) {
					instancesStamped.clear();
				}
				if(instancesStampedForDeletion != null) {
					instancesStampedForDeletion.clear();
				}
				if(instancesUnstamped != null) {
					instancesUnstamped.clear();
				}
				
                @SuppressWarnings("unchecked")
                List<Object[]> payload = (List<Object[]>) event.getPayload();
                // Each entry is [studyUID, Collection<StampedObject>]. The monitor held here is
                // re-entered by the synchronized handleTaggingResult.
                for (Object[] study : payload) {
                    String studyUid = (String) study[0];
                    @SuppressWarnings("unchecked")
                    Collection<StampedObject> stamps = (Collection<StampedObject>) study[1];
                    
                    LOGGER.info("recieved results of tagging for " + studyUid + " which now contains ( # stamps=" + stamps.size() + " )");
                    for(StampedObject object : stamps) {
                        LOGGER.info(object.getInstanceUID() + " # " + object.getFrameNumber());
                    }
                    
                    handleTaggingResult(studyUid, stamps);
                }
			}
		}
		return false;
	}

	private synchronized void handleTaggingResult(String studyUID, Collection<StampedObject> stamps) {
		if (DELETE_STUDY_UID.equals(studyUID)) {
			this.instancesStampedForDeletion = stamps;
		} else if (UNTAGGED_STUDY_UID.equals(studyUID)) {
			this.instancesUnstamped = stamps;
		} else {
			// The map is created lazily in case results arrive before any initialize call.
			if(instancesStamped == null) {
				instancesStamped = new HashMap<String, Collection<StampedObject>>();
			}
			instancesStamped.remove(studyUID);
			// The received collection is stored by reference, not copied.
			instancesStamped.put(studyUID, stamps);
			
			LOGGER.info("Number of stamps for studyUID=" + studyUID + "=" + stamps.size());
		}
	}

	public synchronized Collection<StampedObject> getInstancesTaggedForDeletion() {
		return instancesStampedForDeletion;
	}

	@Override
	public synchronized Collection<StampedObject> getTaggedInstances(String studyUID) {
		// Requires the map to exist, which happens after reset() or a results event. It returns
		// null for a study that has no results.
		return instancesStamped.get(studyUID);
	}

	/**
	 * Fills the caller's collections, so they must be modifiable, and skips UIDs already present.
	 * In split mode every object stamped for the target is moved. In other modes there are two
	 * cases. If the target is the source study, its stamped objects and all untagged objects are
	 * cloned. Otherwise each object stamped for the target is cloned if it is also stamped for the
	 * source, else moved. Example: source S, target T, T stamps {a, b}, S stamps {b} gives move a
	 * and clone b.
	 */
	@Override
	public synchronized void addAllInstancesForStudy(String targetStudyUID, Collection<String> toMoveUIDs,
			Collection<String> toCloneUIDs) {

		if (currentMode.equals(QC_MODE_SPLIT)) {
			Collection<StampedObject> toCollect = instancesStamped.get(targetStudyUID); 
			if (toCollect != null) {
				LOGGER.info("QC Split on targetStudyUID=" + targetStudyUID + " -> toMove=" + toCollect.size());
				for (StampedObject obj : toCollect) {
					if (!toMoveUIDs.contains(obj.getInstanceUID())) {
						toMoveUIDs.add(obj.getInstanceUID());
					}
				}
			}
		} else {

			Collection<StampedObject> stampedForDestination = instancesStamped.get(targetStudyUID);
			if (targetStudyUID.equals(sourceStudyUID)) {
				// To source study itself 
				if (stampedForDestination != null) {
					LOGGER.info("QC on targetStudyUID=" + targetStudyUID + " -> toClone=" + stampedForDestination.size());
					for (StampedObject obj : stampedForDestination) {
						if (!toCloneUIDs.contains(obj.getInstanceUID())) {
							toCloneUIDs.add(obj.getInstanceUID());
						}
					}
				}
                // Additionally clone all the untagged instances
                LOGGER.info("QC: unstamped -> toClone=" + instancesUnstamped.size());
                // Needs instancesUnstamped to exist, which is only guaranteed after reset() or a
                // results event.
                for (StampedObject obj : instancesUnstamped) {
                        if (!toCloneUIDs.contains(obj.getInstanceUID())) {
                            toCloneUIDs.add(obj.getInstanceUID());
                        }
                }
			} else {
				// Move to destination study
				Collection<StampedObject> stampedForSource = instancesStamped.get(sourceStudyUID);
				if (stampedForDestination != null) {
					LOGGER.info("QC on sourceStudyUID=" + sourceStudyUID + " -> toClone/toMove=" + stampedForDestination.size());
					for (StampedObject obj : stampedForDestination) {
						if (doesContainObjectWithUID(stampedForSource, obj)) {
							// Clone the objects also in the source study.
							if (!toCloneUIDs.contains(obj.getInstanceUID())) {
								toCloneUIDs.add(obj.getInstanceUID());
							}
						} else {
							if (!toMoveUIDs.contains(obj.getInstanceUID())) {
								toMoveUIDs.add(obj.getInstanceUID());
							}
						}
					}
				}
			}
		}
	}

	/**
	 * A linear scan that compares instance UIDs only; a null collection counts as containing
	 * nothing.
	 */
	private boolean doesContainObjectWithUID(Collection<StampedObject> collection, StampedObject obj) {
		if (collection != null) {
			for (StampedObject candidate : collection) {
				if (candidate.getInstanceUID().equals(obj.getInstanceUID())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The delete sentinel in the second payload slot marks this selection as the delete tag rather
	 * than a study tag.
	 */
	public void selectDeleteTag(Image deleteTagImage) {
		final String imageName = deleteTagImage.getSource();
		IEvent event = eventEngine.createEvent(EVENT_ID_SELECT_TAG);
		event.setPayload(new String[]{ imageName, DELETE_STUDY_UID });
		event.setDestination(null, QC_OBSERVABLE_DESTINATION);
		eventEngine.sendExclusiveEvent(event);
	}

	@Override
	public void selectStudyTag(String targetStudyUI, Image targetStudyTagImage) {
		final String imageName = targetStudyTagImage.getSource();
		IEvent event = eventEngine.createEvent(EVENT_ID_SELECT_TAG);
		event.setPayload(new String[]{ imageName, targetStudyUI });
		event.setDestination(null, QC_OBSERVABLE_DESTINATION);
		eventEngine.sendExclusiveEvent(event);
	}

	@Override
	public void initializeQCSegmentMode(String newSourceStudyUID, Image sourceTagImage, ITaggingCallBack stampingCallBack, Map<String, Image> allAllowedTags) {
		reset();
		this.sourceStudyUID = newSourceStudyUID;
		currentMode = QCEventListener.QC_MODE_SEGMENT;
		stampingCallback = stampingCallBack;
		stampingCallback.clear();
		
		final Map<String, String> allTags = new LinkedHashMap<>(allAllowedTags.size());
		for (Entry<String, Image> allowedTag : allAllowedTags.entrySet()) {
			allTags.put(allowedTag.getKey(), allowedTag.getValue().getSource());
		}
		
		final IEvent event = eventEngine.createEvent(QCEventListener.EVENT_ID_INITIALIZE_TAGGING);
		event.setPayload(new Object[] { QC_MODE_SEGMENT, newSourceStudyUID, sourceTagImage.getSource(), allTags });
		event.setDestination(null, QC_OBSERVABLE_DESTINATION);
		eventEngine.sendEvent(event);
	}

	@Override
	public void initializeQCSplitMode(String newSourceStudyUID, Image sourceTagImage, ITaggingCallBack stampingCallBack, Map<String, Image> allAllowedTags) {
		reset();
		this.sourceStudyUID = newSourceStudyUID;
		currentMode = QCEventListener.QC_MODE_SPLIT;
		stampingCallback = stampingCallBack;
		stampingCallback.clear();
		
		final Map<String, String> allTags = new LinkedHashMap<String, String>(allAllowedTags.size());
		for (Entry<String, Image> allowedTag : allAllowedTags.entrySet()) {
			allTags.put(allowedTag.getKey(), allowedTag.getValue().getSource());
		}
		
		final IEvent event = eventEngine.createEvent(QCEventListener.EVENT_ID_INITIALIZE_TAGGING);
		event.setPayload(new Object[] { QC_MODE_SPLIT, newSourceStudyUID, sourceTagImage.getSource(), allTags });
		event.setDestination(null, QC_OBSERVABLE_DESTINATION);
		eventEngine.sendEvent(event);
	}

	/**
	 * Old collections are emptied before being replaced with fresh empty ones. currentMode,
	 * sourceStudyUID and the ticket counter are left unchanged.
	 */
	private synchronized void reset() {
		if(instancesStamped != null) {
			this.instancesStamped.clear();
		}
		this.instancesStamped = new HashMap<String, Collection<StampedObject>>();
		
		if(instancesStampedForDeletion != null) {
			this.instancesStampedForDeletion.clear();
		}
		this.instancesStampedForDeletion = new ArrayList<>();
		
		if(instancesUnstamped != null) {
			this.instancesUnstamped.clear();
		}
		this.instancesUnstamped = new ArrayList<>();
		
		this.stampingCallback = null;
	}

	@Override
	public void deactivateTaggingMode() {
		// currentMode keeps the last mode after deactivation, since reset() does not touch it.
		reset();
		
		IEvent event = eventEngine.createEvent(EVENT_ID_DEACTIVATE_TAGGING);
        event.setDestination(null, QC_OBSERVABLE_DESTINATION);
		eventEngine.sendEvent(event);
	}

	/**
	 * Returns the map's live key set without taking the monitor; it requires the map to exist.
	 */
	public Set<String> getTargetStudyUIDsOfTaggedInstances() {
		return instancesStamped.keySet();
	}

	@Override
	public Collection<StampedObject> getUntaggedInstances() {
		// Returns the live collection without taking the monitor; it may be null before any reset
		// or results event.
		return instancesUnstamped;
	}

	@Override
	public void requestResults() {
		// The results are stored only when a tagging-results event later reaches handleEvent.
		IEvent event = eventEngine.createEvent(EVENT_ID_REQUEST_RESULTS);
        event.setDestination(null, QC_OBSERVABLE_DESTINATION);
		eventEngine.sendExclusiveEvent(event);
	}

}
