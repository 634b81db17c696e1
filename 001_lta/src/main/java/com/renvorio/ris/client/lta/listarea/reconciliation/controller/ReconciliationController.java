/*
 * Drives the patient reconciliation dialog. It builds the dialog once from the views of the
 * best-match and search child controllers, adds OK, Cancel and, for multi-entry models, Previous
 * and Skip actions, and links three radio buttons to the model's mode. OK runs reconcile in a
 * background Task. The shared reconciliationInProgress property disables the buttons while that
 * task runs. initialize must run before show, which pushes a help context and displays the view;
 * every closing path goes through onDialogClose, which refreshes the visible search screen and
 * rolls the help context back.
 */
package com.renvorio.ris.client.lta.listarea.reconciliation.controller;

import com.renvorio.agility.model.common.Gender;
import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.base.datadriven.XObservable;
import com.renvorio.hap.base.datadriven.XObserver;
import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.ext.Assert;
import com.renvorio.hap.ext.components.HapUIDefaults;
import com.renvorio.hap.ext.components.actions.HapAction;
import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.ext.mvp.ui.IViewProvider;
import com.renvorio.hap.ext.mvp.util.Task;
import com.renvorio.hap.help.server.HelpContextPublisher;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.SwingImage;
import com.renvorio.hap.workspace.model.HapOptionPaneModel;
import com.renvorio.hap.workspace.ui.HapOptionPane;
import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.lta.evt.RefreshSearchAreaEvent;
import com.renvorio.ris.client.lta.listarea.reconciliation.Messages;
import com.renvorio.ris.client.lta.listarea.reconciliation.Mode;
import com.renvorio.ris.client.lta.listarea.reconciliation.controller.exception.AlreadyReconciledPatientException;
import com.renvorio.ris.client.lta.listarea.reconciliation.controller.exception.SameAccessionNumberPatientReconciliationException;
import com.renvorio.ris.client.lta.listarea.reconciliation.controller.exception.SameOrderFillerNumberPatientReconciliationException;
import com.renvorio.ris.client.lta.listarea.reconciliation.controller.exception.TasksInProgressPatientReconciliationException;
import com.renvorio.ris.client.lta.listarea.reconciliation.view.ReconciliationResizableDialog;
import com.renvorio.ris.client.lta.textarea.controller.DiagnosticOverviewController;
import com.renvorio.ris.client.lta.textarea.dataloading.CurrentLoadedItemModel;
import com.renvorio.ris.client.lta.textarea.dataloading.LoadedItem;
import com.renvorio.ris.client.lta.textarea.dataloading.handler.factory.DataHandlerFactoryBuilder;
import com.renvorio.ris.client.lta.workspace.controller.DesktopControllerAccessor;
import com.renvorio.ris.client.platform.desktop.DesktopController;
import com.renvorio.ris.client.platform.desktop.DesktopId;
import com.renvorio.ris.client.platform.help.HelpContextGroup;
import com.renvorio.ris.client.platform.ui.cycling.RisCycleListController;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

public class ReconciliationController extends ReconciliationLogicController implements IViewProvider {

    /**
     * Logs the OK press and the start, success and failure of each background reconciliation.
     */
    private static final Logger log = Logger.getLogger(ReconciliationController.class);

    /**
     * Icon keys used by getPatientGenderIcon: the BLUE_WHITE variant is chosen when
     * HapUIDefaults.isImaging() is true, and the GREY variant otherwise.
     */
    private static final String FEMALE_BLUE_WHITE = "2121_nav_female";
    private static final String FEMALE_GREY = "523_female";
    private static final String MALE_BLUE_WHITE = "2120_nav_male";
    private static final String MALE_GREY = "522_male";
    private static final String UNKNOWN_BLUE_WHITE = "2371_GenderUnknown-toolbar";
    private static final String UNKNOWN_GREY = "2021_GenderUnknown";

    /**
     * Created by createDialog on the first getView call. It stays null if the model had no current
     * patient at that time, so getView can return null.
     */
    private ReconciliationResizableDialog dialog;

    public ReconciliationController() {
        super();
        // Installs a ReconciliationControllerContext, whose tryActivate calls show() on this
        // controller when it is the controller being activated.
        this.reconciliationControllerContext = new ReconciliationControllerContext();
    }

    @Override
    public BestMatchingPatientController getBestMatchingPatientController() {
        // Narrows the inherited controller to the concrete type; the cast throws
        // ClassCastException if the superclass holds a different implementation.
        return (BestMatchingPatientController) super.getBestMatchingPatientController();
    }

    @Override
    public SearchForPatientController getSearchForPatientController() {
        return (SearchForPatientController) super.getSearchForPatientController();
    }

    /**
     * Both child controllers must already be set, because their selection models are read here.
     * The listener count check adds each listener only once, even if initialize runs several
     * times.
     */
    public void setListeners() {
        if (bestMatchingPatientController.getSelectionModel().getPropertyChangeListeners("selectedPatient").length == 0) {
            bestMatchingPatientController.getSelectionModel().addPropertyChangeListener("selectedPatient", e -> {
                // A selection can change before getView has created the dialog, hence the null
                // check. The listener hides the warning that OK shows when no patient was
                // selected.
                if (dialog != null && dialog.isWarningPanelVisible()) {
                    dialog.setWarningPanel(false);
                }
            });
        }
        if (searchForPatientController.getSelectionModel().getPropertyChangeListeners("selectedPatient").length == 0) {
            searchForPatientController.getSelectionModel().addPropertyChangeListener("selectedPatient", e -> {
                if (dialog != null && dialog.isWarningPanelVisible()) {
                    dialog.setWarningPanel(false);
                }
            });
        }
    }

    @Override
    public void initialize() {
        // Registers the selection listeners first, then runs the inherited initialization.
        setListeners();
        super.initialize();
    }

    public void show() {
        // Each push here is undone by the rollBack in onDialogClose, so every way of closing the
        // dialog must pass through that method.
        HelpContextPublisher.getInstance().push(HelpContextGroup.RIS_CONTEXT_GROUP, "diagdesktop.patient.merge");
        // getView returns null when the model has no current patient, so a current patient must be
        // set before show is called.
        getView().pack();
        getView().setVisible(true);
    }

    @Override
    public ReconciliationResizableDialog getView() {
        // Both child controllers must be view providers, because their views are embedded side by
        // side in the dialog.
        Assert.isInstanceOf(bestMatchingPatientController, IViewProvider.class, "bestMatchingPatientController");
        Assert.isInstanceOf(searchForPatientController, IViewProvider.class, "searchForPatientController");

        if (dialog == null) {
            createDialog(((IViewProvider) bestMatchingPatientController).getView(),
                    ((IViewProvider) searchForPatientController).getView());
        }
        return dialog;
    }

    /**
     * Refreshes exactly one search UI, checked in order: the new list area if it is visible,
     * otherwise the search area if it is visible, otherwise a RefreshSearchAreaEvent is sent on
     * the administrator desktop. It then pops the help context pushed by show.
     */
    private void onDialogClose() {
        if (DesktopController.getInstance().isVisible("newlistarea")) {
            DesktopControllerAccessor.getDefaultInstance().getNewListAreaController().getSearchScreenController().refresh();
        } else if (DesktopController.getInstance().isVisible("searcharea")) {
            DesktopControllerAccessor.getDefaultInstance().getNewSearchAreaController().getSearchScreensController().getFrontController().refresh();
        } else if (DesktopId.getCurrent() == DesktopId.ADMINISTRATOR_DESKTOP) {
            AppContext.getCurrentContext().getGlobalEventBus().sendEvent(new RefreshSearchAreaEvent());
        }

        HelpContextPublisher.getInstance().rollBack(HelpContextGroup.RIS_CONTEXT_GROUP);
    }

    /**
     * Re-displays the loaded item in the cycle list, then refreshes the list-area search screen.
     * It only acts on requested-procedure and task-instance items, and does nothing when no item
     * is loaded.
     */
    private void reload() {
        LoadedItem currentLoadedItem = CurrentLoadedItemModel.getInstance().getLoadedItem();
        if (currentLoadedItem != null) {
            currentLoadedItem.createDataHandler(DataHandlerFactoryBuilder.create()
                    .withForRequestedProcedureLoadedItem(loadedItem -> {
                        RisCycleListController.getInstance().displayItem(loadedItem.getLoadableItem());
                        // The handler's return value is not used, so null is returned.
                        return null;
                    })
                    .withForTaskInstanceLoadedItem(loadedItem -> {
                        RisCycleListController.getInstance().displayItem(loadedItem.getLoadableItem());
                        return null;
                    }).build());

            // update search screens
            if (DesktopControllerAccessor.getDefaultInstance().getNewListAreaController().getSearchScreenController() != null) {
                DesktopControllerAccessor.getDefaultInstance().getNewListAreaController().getSearchScreenController().refresh();
            }
        }
    }

    private void createDialog(Component bestMatchingComponent, Component searchForPatientComponent) {
        // Without a current patient no dialog is built, and dialog stays null.
        if (model.getCurrent() == null) {
            return;
        }
        this.dialog = new ReconciliationResizableDialog(bestMatchingComponent, searchForPatientComponent);
        // The window close button takes the same cleanup path as Cancel, except that cancel() is
        // not called.
        dialog.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                onDialogClose();
            }
        });
        // OK action: its initializer disables it whenever reconciliationInProgress becomes true
        // and re-enables it when the flag is cleared.
        dialog.add(new HapAction(Messages.patient_reconciliation_ok) {
            {
                model.addPropertyChangeListener("reconciliationInProgress", e -> updateEnabledState());
            }

            private void updateEnabledState() {
                setEnabled(!model.isReconciliationInProgress());
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                log.info("Ok pressed");
                final Patient sourcePatient = model.getCurrent();
                Patient tmp = null;
                // The source is always the model's current patient. The target comes from the
                // panel that matches the mode; in EXTERNAL mode the target stays null.
                switch (model.getMode()) {
                    case BEST_MATCH:
                        tmp = bestMatchingPatientController.getSelectedPatient();
                        break;
                    case SEARCH:
                        tmp = searchForPatientController.getSelectedPatient();
                        break;
                    default:
                        break;
                }
                final Patient targetPatient = tmp;
                // A null target is allowed only in EXTERNAL mode. In the other modes the warning
                // panel is shown, and the listeners from setListeners hide it again once a patient
                // is selected.
                if (tmp == null && !Mode.EXTERNAL.equals(model.getMode())) {
                    dialog.setWarningPanel(true);
                } else {
                    // Set before the Task starts so all four buttons are disabled until failed or
                    // succeeded clears the flag.
                    model.setReconciliationInProgress(true);

                    // reconcile(source, target) runs in doInBackground. Its Boolean result goes to
                    // succeeded, and any thrown exception goes to failed.
                    new Task<Boolean, Object>() {
                        protected void failed(Throwable e) {
                            log.error("Reconciliation failed", e);
                            // The flag is cleared before the error dialog is built, so the buttons
                            // are usable again whatever dialog follows.
                            model.setReconciliationInProgress(false);

                            // These four exception types produce a detailed error dialog. Any other
                            // failure shows a general error dialog.
                            if (e instanceof AlreadyReconciledPatientException || e instanceof SameAccessionNumberPatientReconciliationException ||
                                    e instanceof SameOrderFillerNumberPatientReconciliationException || e instanceof TasksInProgressPatientReconciliationException) {
                                final List<Action> actions = new ArrayList<>();
                                actions.add(new HapOptionPane.DefaultHapOptionPaneAction() {
                                    {
                                        putValue(NAME, Messages.ReconciliationController_4);
                                    }

                                    @Override
                                    public void innerActionPerformed(ActionEvent e) {
                                        super.innerActionPerformed(e);
                                        // Acknowledging the error closes the whole dialog only
                                        // when the model holds a single entry. With several
                                        // entries the user stays in the dialog to go on with the
                                        // others.
                                        if(ReconciliationController.this.getModel().size()==1) {
                                            dialog.setVisible(false);
                                            dialog.dispose();
                                            onDialogClose();
                                        }
                                    }
                                });
                                // This local model shadows the reconciliation model inside this
                                // block, so the setters below only configure the option pane.
                                final HapOptionPaneModel model = new HapOptionPaneModel();
                                model.setActions(actions);
                                model.setMessageType(HapOptionPane.MessageType.ERROR_MESSAGE);
                                // The double cast through Object converts the library image type
                                // to SwingImage so it can be turned into a Swing ImageIcon.
                                model.setContentIcon(((SwingImage) (Object) IconDefaults.getImage("837_person")).toJavaImageIcon());

                                if (e instanceof AlreadyReconciledPatientException) {
                                    model.setContent(getDescriptionWithID(sourcePatient));
                                    model.setMainInstruction(Messages.ReconciliationController_5);
                                } else if (e instanceof SameAccessionNumberPatientReconciliationException) {
                                    model.setContent(getDescriptionWithID(sourcePatient));
                                    model.setMainInstruction(Messages.ReconciliationController_8);
                                    model.setSupplementalInstruction(
                                            MessageFormat.format(Messages.ReconciliationController_6,
                                                    ((SameAccessionNumberPatientReconciliationException) e).getAccessionNumber())
                                                    + Messages.ReconciliationController_9);
                                } else if (e instanceof SameOrderFillerNumberPatientReconciliationException) {
                                    model.setContent(getDescriptionWithID(sourcePatient));
                                    model.setMainInstruction(Messages.ReconciliationController_8);
                                    model.setSupplementalInstruction(
                                            MessageFormat.format(Messages.ReconciliationController_7,
                                                    ((SameOrderFillerNumberPatientReconciliationException) e).getOrderFillerNumber()) + Messages.ReconciliationController_9);
                                } else if (e instanceof TasksInProgressPatientReconciliationException) {
                                    // Builds one line per primary key: the source or target
                                    // description if the key matches that patient, then "<br>". A
                                    // key that matches neither patient adds an empty line; for
                                    // example, keys [source, 99] give "source
                                    // description<br><br>".
                                    final List<Long> ids = ((TasksInProgressPatientReconciliationException) e).getPatientsPrimaryKey();

                                    // An empty key list falls back to the source patient's
                                    // description.
                                    if (!ids.isEmpty()) {
                                        final StringBuilder names = new StringBuilder();
                                        for (final Long pid : ids) {
                                            if (pid.equals(sourcePatient.getPrimaryKey())) {
                                                names.append(getDescriptionWithID(sourcePatient));
                                            } else if (targetPatient != null && pid.equals(targetPatient.getPrimaryKey())) {
                                                names.append(getDescriptionWithID(targetPatient));
                                            }
                                            names.append("<br>");
                                        }
                                        model.setContent(names.toString());
                                    } else {
                                        model.setContent(getDescriptionWithID(sourcePatient));
                                    }
                                    model.setMainInstruction(Messages.ReconciliationController_8);
                                    model.setSupplementalInstruction(Messages.ReconciliationController_10);
                                }

                                HapOptionPane.showMessageDialog(dialog, model);
                            } else {
                                // Any other exception gets a generic error dialog with a single
                                // button that only closes the message.
                                final List<Action> errorActions = new ArrayList<>();
                                errorActions.add(new HapOptionPane.DefaultHapOptionPaneAction() {
                                    {
                                        putValue(NAME, Messages.ReconciliationController_4);
                                    }
                                });
                                final HapOptionPaneModel errorModel = new HapOptionPaneModel();
                                errorModel.setActions(errorActions);
                                errorModel.setMessageType(HapOptionPane.MessageType.ERROR_MESSAGE);
                                errorModel.setMainInstruction(Messages.ReconciliationController_8);
                                errorModel.setContent(getDescriptionWithID(sourcePatient));
                                HapOptionPane.showMessageDialog(dialog, errorModel);
                            }
                        }

                        @Override
                        protected void succeeded(Boolean result) {
                            log.info("Reconciliation succeeded");
                            model.setReconciliationInProgress(false);

                            // The loaded item is reloaded only if the diagnostic overview's text
                            // area is displayed. If it is not yet displayed, the reload waits for
                            // the next change of that flag.
                            DiagnosticOverviewController controller = DesktopControllerAccessor.getDefaultInstance()
                                    .getDiagnosticOverview();
                            if (controller != null) {
                                final XBoolean textAreaDisplayed = controller.getForm().isDisplayed();
                                if ((Boolean) textAreaDisplayed.get()) {
                                    reload();
                                } else {
                                    // One-shot observer: it removes itself after the first
                                    // notification. If that first change does not make the area
                                    // displayed, no reload happens.
                                    textAreaDisplayed.addObserver(new XObserver() {
                                        @Override
                                        protected void update(XObservable observable, Object oldValue, int code) {
                                            if (((Boolean) observable.get()).booleanValue()) {
                                                reload();
                                            }
                                            // remove observer after it is called once
                                            textAreaDisplayed.removeObserver(this);
                                        }
                                    });
                                }
                            }

                            // A null current patient after reconciliation ends the dialog.
                            // Otherwise setPatient shows the next entry and refreshes the title
                            // and description.
                            if (model.getCurrent() == null) {
                                // patient merge dialog is finished.
                                dialog.setVisible(false);
                                dialog.dispose();
                                onDialogClose();
                            } else {
                                setPatient(model.getCurrent());
                            }

                            log.info("Reconciliation action ready.");
                        }

                        @Override
                        protected Boolean doInBackground() throws Exception {
                            log.info("Reconciling in background");
                            return reconcile(sourcePatient, targetPatient);
                        }
                    }.execute();
                }
            }
        });

        // Cancel calls cancel() before hiding, disposing and running the close cleanup. Like OK,
        // it is disabled while a reconciliation runs.
        dialog.add(new HapAction(Messages.patient_reconciliation_cancel) {
            {
                model.addPropertyChangeListener("reconciliationInProgress", e -> updateEnabledState());
            }

            private void updateEnabledState() {
                setEnabled(!model.isReconciliationInProgress());
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                cancel();
                dialog.setVisible(false);
                dialog.dispose();
                onDialogClose();
            }
        });

        // add previous and skip actions if there are two or more entries in the model
        if (model.size() > 1) {
            // Previous starts disabled and is re-evaluated on every "current" change. That
            // listener also clears both panels' selections, so a target chosen for one patient is
            // not carried over to the next.
            dialog.add(new HapAction(Messages.patient_reconciliation_previous) {
                {
                    setEnabled(false);
                    model.addPropertyChangeListener("current", e -> {
                        updateEnabledState();
                        // reset selection models
                        searchForPatientController.getSelectionModel().setSelectedPatient(null);
                        bestMatchingPatientController.getSelectionModel().setSelectedPatient(null);
                    });
                    model.addPropertyChangeListener("reconciliationInProgress", e -> updateEnabledState());
                }

                private void updateEnabledState() {
                    setEnabled(model.hasPrevious() && !model.isReconciliationInProgress());
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    previous();
                }
            });

            // Skip is enabled only while the model has a next entry and no reconciliation is
            // running. It registers the same selection reset on "current" changes as Previous.
            dialog.add(new HapAction(Messages.patient_reconciliation_skip) {
                {
                    model.addPropertyChangeListener("current", e -> {
                        updateEnabledState();
                        // reset selection models
                        searchForPatientController.getSelectionModel().setSelectedPatient(null);
                        bestMatchingPatientController.getSelectionModel().setSelectedPatient(null);
                    });
                    model.addPropertyChangeListener("reconciliationInProgress", e -> updateEnabledState());
                }

                private void updateEnabledState() {
                    setEnabled(model.hasNext() && !model.isReconciliationInProgress());
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    skip();
                }
            });
        }

        // listener to enable the adequate controller and set the mode in the model
        final ChangeListener changeListener = e -> {
            // Maps the radio buttons to modes: best match enables only the best-match panel,
            // search enables only the search panel, and otherwise both panels are disabled in
            // EXTERNAL mode. The selection of each disabled panel is cleared, which also hides a
            // visible warning panel.
            if (dialog.getSelBestMatchRadioButton().isSelected()) {
                bestMatchingPatientController.setEnabled(true);
                searchForPatientController.setEnabled(false);
                searchForPatientController.getSelectionModel().setSelectedPatient(null);
                model.setMode(Mode.BEST_MATCH);
            } else if (dialog.getSelSearchPatientRadioButton().isSelected()) {
                bestMatchingPatientController.setEnabled(false);
                bestMatchingPatientController.getSelectionModel().setSelectedPatient(null);
                searchForPatientController.setEnabled(true);
                model.setMode(Mode.SEARCH);
            } else { // register new patient
                bestMatchingPatientController.setEnabled(false);
                bestMatchingPatientController.getSelectionModel().setSelectedPatient(null);
                searchForPatientController.setEnabled(false);
                searchForPatientController.getSelectionModel().setSelectedPatient(null);
                model.setMode(Mode.EXTERNAL);
            }
        };

        // Swing change listeners also fire on rollover and press state changes, so this listener
        // can run many times; each run just sets the same state again.
        dialog.getSelBestMatchRadioButton().addChangeListener(changeListener);
        dialog.getSelSearchPatientRadioButton().addChangeListener(changeListener);
        dialog.getSelRegisterNewPatientRadioButton().addChangeListener(changeListener);

        // show() later calls pack(), which resizes the dialog to its preferred size.
        dialog.setSize(880, 640);
        if (DesktopController.isAssigned()) {
            // center the dialog on the desktop frame
            dialog.setLocationRelativeTo(DesktopController.getInstance().getFrameController().getView());
        }
        // Selecting best match after the listeners are attached fires the change listener, so the
        // initial mode is BEST_MATCH and only the best-match panel starts enabled.
        dialog.initialize();
        dialog.getSelBestMatchRadioButton().setSelected(true);
    }

    @Override
    public void setPatient(Patient p) {
        // After the inherited update, the title and the patient header are refreshed for the new
        // patient.
        super.setPatient(p);
        updateTitle();
        updateDescription(p);
    }

    protected void updateTitle() {
        String title = Messages.patient_reconciliation_title;
        // With several entries, a 1-based position is appended: index 0 of 3 gives the base title,
        // a space, then the extended text formatted with 1 and 3.
        if (model.size() > 1) {
            title = Messages.patient_reconciliation_title + " "
                    + MessageFormat.format(Messages.patient_reconciliation_title_extended, model.getIndex() + 1, model.size());
        }
        getView().setTitle(title);
    }

    /**
     * Returns null for any gender other than FEMALE, MALE or UNKNOWN.
     */
    private ImageIcon getPatientGenderIcon(Patient p) {
        ImageIcon icon = null;
        boolean isDarkRoom = HapUIDefaults.isImaging();
        if (Gender.FEMALE.equals(p.getGender())) {
            icon = ((SwingImage) (Object) IconDefaults.getImage(isDarkRoom ? FEMALE_BLUE_WHITE : FEMALE_GREY, IconSize.SMALL)).toJavaImageIcon();
        } else if (Gender.MALE.equals(p.getGender())) {
            icon = ((SwingImage) (Object) IconDefaults.getImage(isDarkRoom ? MALE_BLUE_WHITE : MALE_GREY, IconSize.SMALL)).toJavaImageIcon();
        } else if (Gender.UNKNOWN.equals(p.getGender())) {
            icon = ((SwingImage) (Object) IconDefaults.getImage(isDarkRoom ? UNKNOWN_BLUE_WHITE : UNKNOWN_GREY, IconSize.SMALL)).toJavaImageIcon();
        }
        return icon;
    }

    protected void updateDescription(final Patient p) {
        getView().getPatientDescriptionLabel().setText(getDescription(p));
        // The gender icon is set only when the patient has a gender; the description and ID labels
        // are always updated.
        if (p.getGender() != null) {
            getView().getPatientGenderLabel().setIcon(getPatientGenderIcon(p));
        }
        getView().getPatientIDLabel().setText(getPatientId(p));
    }
}
