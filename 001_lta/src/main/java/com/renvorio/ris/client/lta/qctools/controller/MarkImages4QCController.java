/*
 * Drives image tagging for a QC split or segment task between a source procedure and its
 * destinations. showMarkingDialog puts the image area's stamping controller into tagging mode and
 * builds the dialog, which stays hidden until the first stamp arrives through updateStudyTagCount.
 * OK runs completeQCAction, which builds a SplitSegmentContext from the stamping results, checks
 * the rules for emptying the source, asks for confirmation and then runs the completion callback.
 * Cancel or closing the window ends tagging mode and runs the cancel callback. shouldDisplay,
 * targetMarked and context are state shared across these calls.
 */
package com.renvorio.ris.client.lta.qctools.controller;

import com.renvorio.hap.base.types.Image;
import com.renvorio.hap.dataloading.model.LoadableItemMetaData;
import com.renvorio.hap.sdo.model.LongIdentity;
import com.renvorio.pacs.datacontainers.StampedObject;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.imaging.controller.ImageAreaModel;
import com.renvorio.ris.client.lta.qctools.model.MarkImagesModel;
import com.renvorio.ris.client.lta.qctools.model.QCModel;
import com.renvorio.ris.client.lta.qctools.model.QCTaskModel;
import com.renvorio.ris.client.lta.qctools.model.QCTaskType;
import com.renvorio.ris.client.lta.qctools.view.MarkImagesForQCDialog;
import com.renvorio.ris.client.lta.qctools.view.NoTargetTagged;
import com.renvorio.ris.client.lta.qctools.view.QCFullSegmentError;
import com.renvorio.ris.client.lta.qctools.view.QCSplitScheduledOrderError;
import com.renvorio.ris.client.lta.qctools.view.QCSplitSegmentDialog;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.ui.cycling.LtaLoadableItem;
import com.renvorio.ris.client.platform.ui.cycling.RisCycleListController;
import com.renvorio.ris.common.qc.MultiProcedureContext;
import com.renvorio.ris.common.qc.SplitSegmentContext;
import com.renvorio.ris.common.workflow.WorkflowOverrides;
import com.renvorio.ris.common.workflow.services.QCSegmentService;
import com.renvorio.ris.common.workflow.task.data.WorkflowVariableNames;
import com.renvorio.ris.pacs.IStudyImageStamping;
import com.renvorio.ris.pacs.ITaggingCallBack;
import com.renvorio.ris.pacs.IViewerScreen;
import com.renvorio.ris.pacs.StudyImageViewerFactory;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class MarkImages4QCController implements ITaggingCallBack {

	private static final Logger logger = Logger.getLogger( MarkImages4QCController.class );

	/**
	 * Ten stamp names kept in a fixed order.
	 */
	public static final List<String> STAMP_IMAGES_LIST = Arrays.asList( "2203_stamp1", "2204_stamp2", "2205_stamp3", "2206_stamp4", "2207_stamp5",
			"2208_stamp6", "2209_stamp7", "2210_stamp8", "2211_stamp9", "2212_stamp10" );
	private MarkImagesForQCDialog view;
	private final MarkImagesModel model;
	/**
	 * True while the dialog may be shown. hide() clears it so that later stamp events and window
	 * deactivation no longer reopen the dialog or cancel.
	 */
	private boolean shouldDisplay = true;
	private Runnable completionCallback;
	private Runnable cancelCallback;

	public MarkImages4QCController(final QCTaskModel qcTaskModel, final ImageAreaModel imageAreaModel) {
		model = new MarkImagesModel( qcTaskModel, imageAreaModel );
	}

	/**
	 * call this method when you want to show users to mark images for QC
	 */
	public void showMarkingDialog() {
		// The flag is set before stamping starts, because stamp events raised from then on open
		// the dialog only while it is true.
		shouldDisplay = true;
		startStamping();
		initDialog();
		view.setModal( false );
		view.setAlwaysOnTop( true );
		IViewerScreen imageScreen = getImageAreaScreen();
		if (imageScreen != null && imageScreen.isEmbeddable() ) {
			DesktopController.getInstance().navigate("image.area");
		}
	}
	
	public boolean isVisible() {
		return view != null && view.isVisible();
	}

	/**
	 * Does nothing without a stamping controller, which leaves the dialog with no stamp events to
	 * open it.
	 */
	private void startStamping() {
		// trigger start stamping on imageareamodel
		if( model.getImageAreaModel().getStudyImageStampingController() != null ) {
			IStudyImageStamping stampingController = model.getImageAreaModel().getStudyImageStampingController();
			List<RequestedProcedure> destinationProcedures = model.getQcTaskModel().getDestinationProcedures();
			// The map keeps insertion order: the source first, then destinations. Capacity is
			// destinations plus one for the source. A destination sharing the source's study UID
			// overwrites the source icon.
			Map<String, Image> allAllowedTags = new LinkedHashMap<>( destinationProcedures.size() + 1 );
			String sourceStudyUID = model.getQcTaskModel().getSourceProcedure().getStudyUID();
			Image sourceImage = getSourceImage();
			allAllowedTags.put( sourceStudyUID, sourceImage );
			for( RequestedProcedure destinationProcedure : destinationProcedures ) {
				String destinationStudyUID = destinationProcedure.getStudyUID();
				Image iconForProcedure = model.getQcTaskModel().getIconForProcedure( destinationProcedure );
				allAllowedTags.put( destinationStudyUID, iconForProcedure );
			}

			switch( model.getQcTaskType() ) {

				case Segment:
					logger.info( "Triggering [stamp2segment] event to image area for source study [" + sourceStudyUID + "]" );
					stampingController.initializeQCSegmentMode( sourceStudyUID, sourceImage, this, allAllowedTags );
					break;

				case Split:
					logger.info( "Triggering [stamp2split] event to image area for source study [" + sourceStudyUID + "]" );
					stampingController.initializeQCSplitMode( sourceStudyUID, sourceImage, this, allAllowedTags );
					break;

				// Any other task type starts no tagging mode.
				default :
					// do nothing
					break;

			}
		}
	}

	/**
	 * Returns the default viewer's first screen, or null when there is no viewer or it has no
	 * screens.
	 */
	private IViewerScreen getImageAreaScreen() {
		// get image area screen

		return ( StudyImageViewerFactory.getDefaultImageViewer() != null
				&& !StudyImageViewerFactory.getDefaultImageViewer().getScreens().isEmpty() ) ? StudyImageViewerFactory.getDefaultImageViewer().getScreens().get( 0 ) : null;
	}

	public void initDialog() {
		JFrame parentFrame = JRisPlatform.getPlatform().getParentFrame();
		IViewerScreen owner = getImageAreaScreen();
		try {
			Component c = owner == null ? parentFrame : owner.getComponent();
			// The previous dialog is disposed so its listeners cannot keep firing alongside the
			// new ones.
			if( view != null ) {
				view.dispose();
			}
			view = new MarkImagesForQCDialog( parentFrame, model );
			view.setLocationRelativeTo( c );
			view.getTableProcedures().getSelectionModel().addListSelectionListener( e -> {
				// The table row index is used directly as an index into model.getQcModels(), so
				// both must list procedures in the same order.
				if( view.getTableProcedures().getSelectedRow() > -1 ) {
					procedureSelected( model.getQcModels().get( view.getTableProcedures().getSelectedRow() ) );
				}
			} );

			view.getCancelButton().addActionListener( e -> {
				// clean up

				cancel( null );
			} );

			view.getOkButton().addActionListener( e -> {
				completeQCAction();
			} );

			view.addWindowListener( new WindowAdapter() {
				@Override
				public void windowDeactivated( WindowEvent e ) {
					// Deactivation of the current, already invisible window that hide() did not
					// close means the user closed it, so tagging mode is ended through cancel(null).
					if( shouldDisplay && e.getWindow() == view && !e.getWindow().isVisible() ) {
						cancel( null );
					}
				}
			} );

		} catch( Exception e ) {
			// Any failure while building the dialog is rethrown unchecked.
			throw new RuntimeException( e );
		}
	}

	/**
	 * Runs the cancel callback, then hides. Stamping mode is ended only through cancel(Exception).
	 */
	public void cancel() {
		if( cancelCallback != null ) {
			cancelCallback.run();
		}

		hide();
	}

	/**
	 * Requires that initDialog has already created the view.
	 */
	public void hide() {
		shouldDisplay = false;
		view.setVisible( false );

	}

	// attempt to finalize after ok is clicked
	public void completeQCAction() {

		// Without a completion callback, OK does nothing. The order matters: noImagesLeftOnSource
		// sets targetMarked and createContext sets context, and targetsAreMarked reads both.
		if( completionCallback != null ) {
			boolean noimagesLeftOnSource = noImagesLeftOnSource();
			createContext();
			if( canPerformSplitOrSegment( noimagesLeftOnSource, getParentComponent() ) ) {
				if( targetsAreMarked() ) {
					if( askUserToBeSure( noimagesLeftOnSource ) ) {
						hide();
						completionCallback.run();
						// Clearing the callback makes a second OK click a no-op.
						completionCallback = null;
					}
				}
			}
		}
	}

	private boolean targetsAreMarked() {
		// Fails only when no net images reach a target and the context has no images to move, for
		// example when all tags are clones.
		if( !targetMarked && context.getImageToMoveMap().isEmpty() ) {
			NoTargetTagged dialog = new NoTargetTagged( getParentComponent() );
			dialog.setAlwaysOnTop( true );
			dialog.popup();
			return false;
		} else
			return true;
	}

	private boolean askUserToBeSure( boolean noImagesLeftOnSource ) {
		Frame parentComponent = getParentComponent();
		// When the source will be emptied, is DICOM-based and has no report, the current cycle
		// list item is marked ignored before the dialog opens, even if the user then declines. It
		// throws if there is no current loadable item.
		if( noImagesLeftOnSource && model.getQcTaskModel().getSourceProcedure().isDicomBased() && !((Boolean) model.getQcTaskModel().getSourceProcedure().getReportInfo().hasReport().get()).booleanValue()
				&& !getCycleListController().getDisplayedItem().isRoot() ) {
			final LoadableItemMetaData loadableItemMetaData = getCycleListController().getCurrentLtaLoadableItem().map( LtaLoadableItem::getMetaData ).orElseThrow( NullPointerException::new );
			loadableItemMetaData.setIgnored();
		}
		boolean showMultiProcedureOptions = Boolean.TRUE.equals( model.getQcTaskModel().getTaskInstance().getVariable( WorkflowVariableNames.MULTI_PROCEDURE ) );
		QCSplitSegmentDialog dialog = new QCSplitSegmentDialog( parentComponent, model.getQcTaskModel(), noImagesLeftOnSource, showMultiProcedureOptions );
		dialog.setAlwaysOnTop( true );
		dialog.popup();
		boolean confirmed = dialog.isConfirmed();
		// The multi-procedure choices are stored only when the dialog is confirmed and the task's
		// MULTI_PROCEDURE variable is Boolean TRUE. Checking "no verify report task needed" turns
		// off workflow triggering on image change.
		if( confirmed && showMultiProcedureOptions ) {
			context.setMultiProcedureContext( new MultiProcedureContext( dialog.getMultiProcedureOptions().getLinkStudyToSourceReport().isSelected() ) );
			WorkflowOverrides workflowOverrides = new WorkflowOverrides();
			workflowOverrides.setTriggerWorkflowsOnImageChange( !dialog.getMultiProcedureOptions().getNoVerifyReportTaskNeeded().isSelected() );
			model.getQcTaskModel().getTaskInstance().setVariable( WorkflowVariableNames.WORKFLOW_OVERRIDES, workflowOverrides );
		}
		return confirmed;
	}

	private RisCycleListController getCycleListController() {
		return RisCycleListController.getInstance();
	}

	private Frame getParentComponent() {
		IViewerScreen imageAreaScreen = getImageAreaScreen();
		Frame parentComponent;
		if( imageAreaScreen != null ) {
			Component component = imageAreaScreen.getComponent();
			// Uses the Frame that encloses the image area, which is null if that component has no
			// Frame ancestor.
			parentComponent = (Frame) SwingUtilities.getAncestorOfClass( Frame.class, component );
		} else {
			parentComponent = JRisPlatform.getPlatform().getParentFrame();
		}
		return parentComponent;
	}

	private boolean canPerformSplitOrSegment( boolean noimagesLeftOnSource, Frame parentComponent ) {
		RequestedProcedure source = model.getQcTaskModel().getSourceProcedure();
		// Only a split or segment that would empty the source can be blocked. Every other case
		// returns true.
		if( model.getQcTaskType().equals( QCTaskType.Split ) || model.getQcTaskType().equals( QCTaskType.Segment ) ) {
			if( noimagesLeftOnSource ) {
				if( model.getQcTaskModel().getTaskInstance().isQCSegment() ) {
					//segment full study... ensure people are allowed
					if( fullSegmentAllowed() ) {
						return true;
					} else {
						QCFullSegmentError error = new QCFullSegmentError( parentComponent );
						error.setAlwaysOnTop( true );
						error.popup();
						return false;
					}
				} else if( !source.isDicomBased() && source.getReportStudies() != null && !source.getReportStudies().isEmpty() ) {
					QCSplitScheduledOrderError error = new QCSplitScheduledOrderError( parentComponent );
					error.setAlwaysOnTop( true );
					error.popup();
					return false;
				}
			}
		}
		return true;
	}

	private boolean fullSegmentAllowed() {
		QCSegmentService qcSegmentService = (QCSegmentService) JRisPlatform.getPlatform().getService( QCSegmentService.class.getName(), QCSegmentService.class );
		// Asks the service using the source procedure's identity, which must be a LongIdentity.
		return qcSegmentService.fullSegmentAllowed( ( (LongIdentity) model.getQcTaskModel().getSourceProcedure().getIdentity() ).getPrimaryKey() );
	}

	public boolean noImagesLeftOnSource() {
		// Sets targetMarked as a side effect, so it is false whenever the early return is taken.
		targetMarked = false;
		RequestedProcedure source = model.getQcTaskModel().getSourceProcedure();
		// With no PACS details or zero images, the source counts as emptied.
		if( source.getPacsStudyDetails() == null || source.getPacsStudyDetails().getNumberOfImages() == 0 ) {
			return true;
		}
		long after = model.getNumberOfImagesRemaining( source );
		long imagesToMove = 0;
		// Sums the net images each non-source target gains (after minus before). Example: a source
		// with 10 images, target A going from 2 to 7 (+5) and target B from 0 to 5 (+5) gives 10.
		// If nothing remains on the source, the result is true.
		for( QCModel qcModel : model.getQcModels() ) {
			if( qcModel.getStudyUid().equals( source.getStudyUID() ) ) {
				continue;
			}
			imagesToMove += qcModel.getAfter();
			if( qcModel.getBefore() > 0 ) {
				imagesToMove -= qcModel.getBefore();
			}
		}
		targetMarked = imagesToMove > 0;
		return after <= 0 && imagesToMove >= source.getPacsStudyDetails().getNumberOfImages();
	}

	public void procedureSelected( QCModel selected ) {
		logger.info( "Selecting procedure with study uid[" + selected.getStudyUid() + "] and accession number [" + selected.getAccessionNumber() + "]" );
		if( model.getImageAreaModel() != null ) {
			IStudyImageStamping stampingController = model.getImageAreaModel().getStudyImageStampingController();
			if( stampingController != null ) {
				logger.info( "Triggering [qc.selectStamp] event to image area for study with study uid [" + selected.getStudyUid() + "]" );
				// Makes the selected procedure's study and icon the active stamp in the image
				// area.
				stampingController.selectStudyTag( selected.getStudyUid(), model.getQcTaskModel().getIconForProcedure( selected.getRequestedPro() ) );
			}
		}
	}

	public void cancel( Exception e ) {
		if( model.getImageAreaModel() != null ) {
			IStudyImageStamping stampingController = model.getImageAreaModel().getStudyImageStampingController();
			if( stampingController != null ) {
				// Leaves tagging mode in the image area before the cancel callback and hide run.
				stampingController.deactivateTaggingMode();
			}
		}

		cancel();
	}

	@Override
	public void updateDeleteTagCount( long count ) {
	}

	@Override
	public void updateStudyTagCount( String studyUID, long count ) {
		logger.info( "updating stamp count for study with study uid [" + studyUID + "]" );
		// this is a text change event = a tag was stamped.put up ui here.
		if( shouldDisplay ) {
			// The dialog is built lazily, so the first stamp can open it even if initDialog has
			// not run yet.
			if( view == null ) {
				initDialog();
			}
			if( !view.isVisible() ) {
				logger.info( "Displaying qc stamping dialog" );
				view.setVisible( shouldDisplay );
				// Listeners are told only when the dialog changes from hidden to visible, not on
				// every stamp.
				for( StartStampingListener listener : listeners ) {
					listener.onStart();
				}
			}
		}
		// The count is stored even when the dialog must not be shown.
		model.setStampingCount( studyUID, count );
	}

	@Override
	public void updateUntaggedCount( long count ) {
		logger.info( "updating unmarked count = " + count );
		model.setUnmarkedCount( count );
	}

	@Override
	public void clear() {
		model.clear();
	}

	public void setCompletionCallback( Runnable completionCallback ) {
		this.completionCallback = completionCallback;
	}

	/**
	 * Set by noImagesLeftOnSource: true when targets gain a positive net number of images.
	 */
	private boolean targetMarked = false;
	/**
	 * Null until completeQCAction has run createContext.
	 */
	private SplitSegmentContext context;

	/**
	 * A set, so adding the same listener twice has no effect, and the order of notification is not
	 * defined.
	 */
	private final Set<StartStampingListener> listeners = new HashSet<>();

	public void setCancelCallback( Runnable cancelCallback ) {
		this.cancelCallback = cancelCallback;
	}

	public Runnable getCancelCallback() {
		return cancelCallback;
	}

	public Image getSourceImage() {
		return model.getQcTaskModel().getIconForProcedure( model.getQcTaskModel().getSourceProcedure() );
	}

	private void createContext() {
		logger.info( "Creating SplitSegmentContext" );
		IStudyImageStamping stampingController = model.getImageAreaModel().getStudyImageStampingController();
		// Results are requested before any tagged or untagged instance lists are read.
		stampingController.requestResults();
		RequestedProcedure sourceProcedure = model.getQcTaskModel().getSourceProcedure();
		context = new SplitSegmentContext( sourceProcedure.getObjectReference(), getObjectsForSource( stampingController, sourceProcedure.getStudyUID() ) );
		for( RequestedProcedure procedure : model.getQcTaskModel().getDestinationProcedures() ) {
			// The source is skipped by reference, not by study UID. A destination is added only if
			// it has something to move or clone.
			if( procedure != sourceProcedure ) {
				Collection<String> toMove = new ArrayList<>();
				Collection<String> toClone = new ArrayList<>();
				stampingController.addAllInstancesForStudy( procedure.getStudyUID(), toMove, toClone );
				if( !toMove.isEmpty() || !toClone.isEmpty() ) {
					logger.info( "Procedure " + procedure.getStudyUID() + " - toMove=" + toMove.size() + " toClone=" + toClone.size() );
					context.addImagesToMove( procedure.getObjectReference(), toMove );
					context.addImagesToClone( procedure.getObjectReference(), toClone );
				}
			}
		}
	}

	public SplitSegmentContext getContext() {
		return context;
	}

	public void addStartStampingListener( StartStampingListener listener ) {
		listeners.add( listener );
	}

	/**
	 * The source keeps its own tagged instances plus every untagged one.
	 */
	private Collection<String> getObjectsForSource( IStudyImageStamping stampingController, String studyUid ) {
		Collection<StampedObject> sourceObjects = getStampedObjectsForStudy( stampingController, studyUid );
		if( stampingController.getUntaggedInstances() != null ) {
			sourceObjects.addAll( stampingController.getUntaggedInstances() );
		}
		Collection<String> result = new ArrayList<>();
		for( StampedObject sourceObject : sourceObjects ) {
			result.add( sourceObject.getInstanceUID() );
		}
		return result;
	}

	private Collection<StampedObject> getStampedObjectsForStudy( IStudyImageStamping stampingController, String studyUid ) {
		// A fresh list is returned so that the caller's addAll does not change the controller's
		// own collection.
		Collection<StampedObject> stampedObjects = new ArrayList<>();
		if( stampingController.getTaggedInstances( studyUid ) != null ) {
			stampedObjects.addAll( stampingController.getTaggedInstances( studyUid ) );
		}
		return stampedObjects;
	}

}
