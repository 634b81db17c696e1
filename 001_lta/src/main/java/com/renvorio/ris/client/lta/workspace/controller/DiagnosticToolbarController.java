/*
 * Keeps one shared controller that builds the navigation, cycle-list and patient-label toolbars
 * and keeps them in step with the workspace's current form. The constructor, reached only through
 * getInstance, watches the current form id. On each change it recomputes the visibility flags and
 * the shared active-button index, then refreshes the patient label. fillTopToolBar must run after
 * that to create the buttons. Until it has run, the action getters return null and the setters and
 * enable/disable methods do nothing. After it, the form-id observers, the loaded-item listeners
 * and the global StartTaskEvent listener keep button state, enabling and visibility current.
 */
package com.renvorio.ris.client.lta.workspace.controller;

import com.renvorio.hap.accesscontrol.AccessControlChecker;
import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.base.datadriven.XInteger;
import com.renvorio.hap.base.datadriven.XObservable;
import com.renvorio.hap.base.datadriven.XObserver;
import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.cyclelist.CycleListController;
import com.renvorio.hap.cyclelist.CycleListControllerDesktopProvider;
import com.renvorio.hap.cyclelist.data.CycleListData;
import com.renvorio.hap.cyclelist.ui.CycleListToolBar;
import com.renvorio.hap.cyclelist.ui.CycleListToolBarController;
import com.renvorio.hap.cyclelist.ui.CycleListToolBarFactory;
import com.renvorio.hap.cyclelist.ui.PatientLabel;
import com.renvorio.hap.ext.components.HapUIDefaults;
import com.renvorio.hap.ext.mvp.AppContext;
import com.renvorio.hap.ext.mvp.ui.IViewProvider;
import com.renvorio.hap.instrumentation.PerformanceMonitor;
import com.renvorio.hap.ui.components.AnyControl;
import com.renvorio.hap.ui.components.BasicComponentFactory;
import com.renvorio.hap.ui.components.ToggleButton;
import com.renvorio.hap.ui.components.swing.AbstractComponent;
import com.renvorio.hap.ui.components.swing.BasicSwingComponentFactory;
import com.renvorio.hap.ui.components.swing.SwingForm;
import com.renvorio.hap.ui.swing.GUIDefaults;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.workspace.action.Action;
import com.renvorio.hap.workspace.action.ActionToggleButton;
import com.renvorio.hap.workspace.components.toolbar.Toolbar;
import com.renvorio.hap.workspace.controller.IWorkspaceController;
import com.renvorio.hap.workspace.controller.WorkspaceController;
import com.renvorio.hap.workspace.controller.WorkspaceTotallyLaunched;
import com.renvorio.hap.workspace.legacy.LegacyAction;
import com.renvorio.ris.client.lta.MetaDataUtil;
import com.renvorio.ris.client.lta.actions.BiDashboardAction;
import com.renvorio.ris.client.lta.actions.SchedulingAction;
import com.renvorio.ris.client.lta.extension.ClientExtensionFactory;
import com.renvorio.ris.client.lta.extension.IClientExtension;
import com.renvorio.ris.client.lta.imaging.controller.ImageAreaController;
import com.renvorio.ris.client.lta.imaging.controller.ImageAreaModel;
import com.renvorio.ris.client.lta.listarea.controller.ShowIdentifiersActionProvider;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.ShowAdHocSearchAction;
import com.renvorio.ris.client.lta.patientbanner.renderer.NewPatientBannerRendererFactory;
import com.renvorio.ris.client.lta.patientbanner.ui.PatientBannerLabel;
import com.renvorio.ris.client.lta.textarea.controller.DiagnosticOverviewController;
import com.renvorio.ris.client.lta.textarea.cycling.CycleListChangeListener;
import com.renvorio.ris.client.lta.textarea.dataloading.CurrentLoadedItemModel;
import com.renvorio.ris.client.lta.textarea.dataloading.LoadedItem;
import com.renvorio.ris.client.lta.textarea.dataloading.handler.factory.DataHandlers;
import com.renvorio.ris.client.lta.workspace.extension.IToolbarExtension;
import com.renvorio.ris.client.platform.deidentification.DeIdentificationContext;
import com.renvorio.ris.client.platform.keyboardshortcuts.KeyBoardShortCut;
import com.renvorio.ris.client.platform.keyboardshortcuts.ShortcutManager;
import com.renvorio.ris.client.platform.ui.cycling.LtaLoadableItem;
import com.renvorio.ris.client.platform.ui.cycling.RisCycleListController;
import com.renvorio.ris.client.platform.ui.lookandfeel.NiceColors;
import com.renvorio.ris.client.platform.ui.toolbar.component.ToolbarSeparator;
import com.renvorio.ris.client.platform.ui.toolbar.component.ToolbarToggleButton;
import com.renvorio.ris.client.workflow.ProcessingContext;
import com.renvorio.ris.client.workflow.ui.actions.StartTaskEvent;
import com.renvorio.ris.pacs.StudyImageViewerFactory;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JToggleButton;

/**
 * Initializes the toolbars for the application: a general toolbar with navigation actions for the areas in the
 * application (and a button to show/hide the left pane), the cycle list toolbar with its own buttons to navigate
 * through the cycle list, and the patient label toolbar.
 * 
 * The buttons in the general toolbar are enabled/disabled based on start task events.
 * 
 */
public class DiagnosticToolbarController {

    /**
     * Id under which the cycle-list toolbar is registered with the workspace controller in
     * fillTopToolBar.
     */
    public static final String CYCLELIST_TOOLBAR_ID = "cyclelist";

    /**
     * Mapped to the SEARCH index by setActiveToggleButtonIndex; LISTAREA_FORMID below maps to
     * LISTAREA.
     */
    public static final String SEARCH_FORMID = "listarea";

    public static final String LISTAREA_FORMID = "listarea.showList";

    private static final String TEXTAREA_FORMID = "diagnostic.overview";

    private static final String NEWSEARCH_FORMID = "searcharea";

    private static final String NEWLISTAREA_FORMID = "newlistarea";

    private static final String IMAGEAREA_FORMID = "image.area";

    /**
     * Indexes written into activeToggleButtonIndex by setActiveToggleButtonIndex, one per known
     * form. Each navigation toggle button is built with the shared model and one of these
     * constants.
     */
    private static final int LISTAREA = 0;

    private static final int TEXTAREA = 1;

    private static final int IMAGEAREA = 2;

    private static final int BROWSER = 3;

    private static final int SEARCH = 4;

    private static final int NEWSEARCH = 5;

    private static final int NEWLISTAREA = 6;

    private static final int SCHEDULE = 7;

    private static final int BI_DASHBOARD = 8;

    /**
     * The single instance, created lazily by getInstance under the class lock and never replaced
     * afterwards.
     */
    private static DiagnosticToolbarController toolbarController;

    /**
     * Created only in fillTopToolBar, and only when the study image viewer is available;
     * ShowImageAreaAction calls showImageArea on it.
     */
    private ImageAreaModel imageAreaModel;

    private final IWorkspaceController workspaceController;

    /**
     * True while the form is the text area, the image area or "qctools.general". It drives the
     * cycle-list toolbar's visibility and is one of the conditions for the patient label.
     */
    private final XBoolean cyclingVisible = XBoolean.newInstance(false);

    /**
     * True only for the text-area and image-area forms. It is written by toolbarObserver and read
     * nowhere else in this class.
     */
    private final XBoolean patientPanelVisible = XBoolean.newInstance(false);

    private final CycleListToolBar cycleListToolBar;

    /**
     * Observer on the workspace's current form id, created in the constructor and also handed out
     * by getToolbarObserver.
     */
    private final XObserver toolbarObserver;

    /**
     * Shared by every navigation toggle button. setActiveToggleButtonIndex writes it on each form
     * change, and it holds -1 when the form matches none of the index constants.
     */
    private final XInteger activeToggleButtonIndex = XInteger.newInstance();

    private ActionToggleButton textareaToggleButton;

    private ActionToggleButton gotoIaButton;

    private ActionToggleButton newSearchToggleButton;

    private ActionToggleButton newListAreaToggleButton;

    private ActionToggleButton schedulingToggleButton;

    private ActionToggleButton biDashboardToggleButton;

    private ToggleButton showHideButton;

    private PatientLabel patientLabel;

    /**
     * Private so that instances come only from getInstance, which guarantees a non-null controller
     * on first creation.
     */
    private DiagnosticToolbarController(final IWorkspaceController controller) {
        imageAreaModel = null;

        workspaceController = controller;
        toolbarObserver = new XObserver() {

            @Override
            protected void update(final XObservable observable,
                    final Object oldValue, final int event) {
                // Marks this observer as busy while it runs. The finally block ends the mark even
                // if the update throws.
                WorkspaceTotallyLaunched.startProcessing(this);
                try {
                    // The observable is the current form id, so its value is cast to String; a
                    // null id makes both equals checks below false.
                    final String currentFormId = (String) observable.get();
                    patientPanelVisible.set(IMAGEAREA_FORMID.equals(currentFormId)
                            || TEXTAREA_FORMID.equals(currentFormId));
                    cyclingVisible.set("qctools.general".equals(currentFormId)
                            || IMAGEAREA_FORMID.equals(currentFormId)
                            || TEXTAREA_FORMID.equals(currentFormId));

                    setActiveToggleButtonIndex();
                    updatePatientLabelVisible();
                } finally {
                    WorkspaceTotallyLaunched.stopProcessing(this);
                }
            }
        };
        // The observer is registered before the label and cycle-list toolbar exist. The explicit
        // forceNotification at the end of the constructor is what runs it once they do, since
        // updatePatientLabelVisible dereferences patientLabel.
        workspaceController.currentFormId().addObserver(toolbarObserver);

        // patient panel
        initPatientLabel();

        // cycle list panel
        cycleListToolBar = new CycleListToolBarFactory().buildForTA();

        // Flow layout centred with zero horizontal and vertical gaps, so the cycle-list buttons
        // pack together in the middle of the bar.
        cycleListToolBar.setLayout(new Toolbar.FixedHeightFlowLayout(FlowLayout.CENTER,
                0, 0));

        // Runs toolbarObserver now, so the flags, the active index and the label visibility match
        // the form shown at construction time rather than waiting for the first navigation.
        workspaceController.currentFormId().forceNotification();
    }

    /**
     * The controller argument matters only on the very first call; later calls return the existing
     * instance whatever is passed, including null.
     */
    public static synchronized DiagnosticToolbarController getInstance(
            final IWorkspaceController controller) {

        // Fails only when no instance exists yet and none can be built; once created, null
        // arguments are accepted.
        if (toolbarController == null && controller == null) {
            throw new IllegalStateException(
                    "DiagnosticToolbarController cannot be instantiated "
                            + "without workspace controller");
        }
        if (toolbarController == null) {
            // The cycle-list change listener is added exactly once, together with creating the
            // instance, because it sits inside the same null check.
            getRisCycleListController().getCycleListObservable()
                    .addListener(new CycleListChangeListener());
            toolbarController = new DiagnosticToolbarController(controller);
        }
        return toolbarController;
    }

    /**
     * Static so that the static NavigateToNewListAreaAction can call it from its constructor.
     * Unlike the text- and image-area actions, the list-area action starts enabled.
     */
    public static void initListAreaAction(final Action action) {
        action.setIconPath("2387_overview-toolbar");
        action.setId("navigateTo" + NEWLISTAREA_FORMID);
        action.tooltip().set(Messages.DiagnosticToolbarController_1);
        action.setEnabled(true);
    }

    public XObserver getToolbarObserver() {
        return toolbarObserver;
    }

    private void initPatientLabel() {
        patientLabel = new PatientBannerLabel(new NewPatientBannerRendererFactory(), true, false);
        patientLabel.setName("CycleList.PatientBanner");
    }

    /**
     * Returns null when nothing is loaded. Otherwise it looks up the data of the top item: for a
     * child item with parent P it uses P, and for an item without a parent it uses the item
     * itself.
     */
    public CycleListData getCurrentCyclelistData() {
        final LoadedItem currentLoadedItem = CurrentLoadedItemModel.getInstance().getLoadedItem();
        if(currentLoadedItem == null) {
            return null;
        }

        final LoadedItem currentParentItem = (currentLoadedItem.getParent() != null) ? currentLoadedItem.getParent() : currentLoadedItem;
        return DataHandlers.getCycleListData(currentParentItem);
    }

    public boolean isImageAreaAvailable() {
        return StudyImageViewerFactory.isAvailable();
    }

    /**
     * Each getter/setter pair below works on the action behind one toolbar button. Before
     * fillTopToolBar has created that button, the getter returns null and the setter silently
     * drops the action.
     */
    public Action getSearchAreaAction() {
        if (newSearchToggleButton == null)
            return null;
        else
            return newSearchToggleButton.getAction();
    }

    public void setSearchAreaAction(final Action action) {
        if (newSearchToggleButton == null)
            return;

        // The replacement action is initialised with the workspace controller right after being
        // set, just as fillTopToolBar does for the built-in action it replaces.
        newSearchToggleButton.setAction(action);
        newSearchToggleButton.getAction().init(workspaceController);
    }

    public Action getListAreaAction() {
        if (newListAreaToggleButton == null)
            return null;
        else
            return newListAreaToggleButton.getAction();
    }

    public void setListAreaAction(final Action action) {
        if (newListAreaToggleButton == null)
            return;

        // Same swap-and-init pattern as the search button, applied to the new list-area button.
        newListAreaToggleButton.setAction(action);
        newListAreaToggleButton.getAction().init(workspaceController);
    }

    public Action getTextAreaAction() {
        if (textareaToggleButton == null)
            return null;
        else
            return textareaToggleButton.getAction();
    }

    public void setTextAreaAction(final Action action) {
        if (textareaToggleButton == null)
            return;

        // Same swap-and-init pattern, applied to the text-area button.
        textareaToggleButton.setAction(action);
        textareaToggleButton.getAction().init(workspaceController);
    }

    public Action getImageAreaAction() {
        if (gotoIaButton == null)
            return null;
        else
            return gotoIaButton.getAction();
    }

    public void setImageAreaAction(final Action action) {
        // gotoIaButton stays null when no image viewer was available in fillTopToolBar, so on such
        // systems the action is ignored.
        if (gotoIaButton == null)
            return;

        gotoIaButton.setAction(action);
        gotoIaButton.getAction().init(workspaceController);
    }


    public Action getSchedulingAction() {
        if (schedulingToggleButton == null) {
            return null;
        }

        return schedulingToggleButton.getAction();
    }

    /**
     * Same swap-and-init pattern, applied to the scheduling button.
     */
    public void setSchedulingAction(final Action action) {
        if (schedulingToggleButton == null) {
            return;
        }

        schedulingToggleButton.setAction(action);
        schedulingToggleButton.getAction().init(workspaceController);
    }

    /**
     * Only changes the show/hide button's enabled state. Whether the left pane is shown is left to
     * the workspace controller.
     */
    public void enableLeftPane() {
        if (showHideButton != null) {

            showHideButton.enabled().set(true);
        }
    }

    public void disableLeftPane() {
        if (showHideButton != null) {

            showHideButton.enabled().set(false);
        }
    }

    /**
     * Enables the text-area action. The image-area action is enabled with it only when the JVM
     * system property disableTA is the string true, ignoring case, because that is what
     * Boolean.getBoolean checks.
     */
    public void enableTextArea() {
        if (textareaToggleButton != null) {
            textareaToggleButton.getAction().setEnabled(true);
        }

        if (Boolean.getBoolean("disableTA") && gotoIaButton != null) {
            gotoIaButton.getAction().setEnabled(true);
        }
    }

    /**
     * Mirror of enableTextArea: disables the text-area action, and the image-area action too only
     * under the same disableTA system property.
     */
    public void disableTextArea() {
        if (textareaToggleButton != null) {

            textareaToggleButton.getAction().setEnabled(false);
        }
        if (Boolean.getBoolean("disableTA") && gotoIaButton != null) {
            gotoIaButton.getAction().setEnabled(false);
        }
    }

    /**
     * Builds the buttons in order and registers them with the workspace as the "areas" toolbar,
     * then adds the cycle-list and patient-label toolbars. It must run after getInstance and
     * should run once, because every call creates new buttons and adds more observers and event
     * listeners.
     */
    public void fillTopToolBar() {
        final ArrayList<AbstractComponent> actions = new ArrayList<AbstractComponent>();
        // Model behind the show/hide button: 1 while the left pane is visible, 0 while it is
        // hidden, as set by the left-pane observer below.
        final XInteger showHideModel = new XInteger(1);
        showHideButton = new com.renvorio.hap.ui.components.swing.ToggleButton("showHideLeftPane",
                (SwingForm) workspaceController.getForm()) {

            @Override
            protected JToggleButton createToggleButton() {
                // The Swing button is replaced by the toolbar variant. Focus requests are disabled
                // so clicking it does not take keyboard focus.
                final JToggleButton button = new ToolbarToggleButton();
                button.setRequestFocusEnabled(false);

                AbstractAction action = new AbstractAction() {

                    public void actionPerformed(ActionEvent e) {
                        // Flips the left pane each time it is clicked or its keyboard shortcut
                        // fires, since the shortcut is linked to this same action.
                        workspaceController.setLeftPaneVisible(!workspaceController
                                .isLeftPaneVisible());

                    }
                };
                button.setAction(action);
                ShortcutManager.linkKeyboardShortCut(button,
                        KeyBoardShortCut.TOGGLE_LEFT_NAVIGATION, action);
                button.setToolTipText(Messages.DiagnosticToolbarController_6
                        + " "
                        + ShortcutManager
                                .getLocalizedKeyMap(KeyBoardShortCut.TOGGLE_LEFT_NAVIGATION));

                return button;
            }
        };
        showHideButton.observable().set(showHideModel);
        // Index 1 is the value the model holds while the left pane is visible.
        showHideButton.index().set(1);

        ((WorkspaceController)workspaceController).leftPaneVisible().addObserver(
                new XObserver() {

                    @Override
                    protected void update(XObservable observable,
                            Object oldValue, int event) {

                        // Keeps the model and tooltip in line with the left pane, whichever way it
                        // was toggled. Each branch appends the localized shortcut key to a
                        // different message.
                        if (workspaceController.isLeftPaneVisible()) {
                            showHideModel
                                    .set(1);
                            showHideButton
                                    .toolTipText()
                                    .set(Messages.DiagnosticToolbarController_8
                                            + " "
                                            + ShortcutManager
                                                    .getLocalizedKeyMap(KeyBoardShortCut.TOGGLE_LEFT_NAVIGATION));
                        } else {
                            showHideModel
                                    .set(0);
                            showHideButton
                                    .toolTipText()
                                    .set(Messages.DiagnosticToolbarController_11
                                            + " "
                                            + ShortcutManager
                                                    .getLocalizedKeyMap(KeyBoardShortCut.TOGGLE_LEFT_NAVIGATION));
                        }
                    }
                });
        ((WorkspaceController)workspaceController).leftPaneVisible().forceNotification();
        // The explicit notification before this line runs the observer once, so the model and
        // tooltip start out matching the pane's current state.
        showHideButton.icon().set(
                IconDefaults.getImage("2001_ShowLeftPane", IconSize.MEDIUM));
        showHideButton.transparent().set(true);
        actions.add((AbstractComponent) showHideButton);

        final JSeparator sep = new ToolbarSeparator();

        // Wraps the separator in a generic control with a generated id so it can sit in the same
        // component list as the buttons.
        AnyControl ac2 = BasicComponentFactory.createAnyControl(
                BasicSwingComponentFactory.getNextDynId(),
                workspaceController.getForm());
        ac2.transparent().set(true);
        ac2.fixSize().set(false);
        ((com.renvorio.hap.ui.components.swing.AnyControl) ac2)
                .setAnyControlComponentFactory(new com.renvorio.hap.ui.components.swing.AnyControl.IAnyControlComponentFactory() {

                    public JComponent createNewComponent(
                            Map<String, XObservable<?>> arguments)
                            throws Exception {
                        // Container.add returns its argument, so the factory hands back the
                        // separator itself, now parented to a new panel.
                        return (JComponent) new JPanel().add(sep);
                    }
                });
        actions.add((AbstractComponent) ac2);

        // add the search action button
        newSearchToggleButton = new ActionToggleButton(
                (SwingForm) workspaceController.getForm(),
                new ShowAdHocSearchAction(), activeToggleButtonIndex,
                NEWSEARCH);

        // Built-in actions are initialised with the workspace controller, the same call the
        // setters make after swapping an action.
        newSearchToggleButton.getAction().init(workspaceController);
        newSearchToggleButton.setKeepSelection(true);
        newSearchToggleButton.transparent().set(true);
        newSearchToggleButton.foreground()
                .set(NiceColors.NICE_MENU_COLOR);
        // The search button is always created, so its getter, setter and the StartTaskEvent
        // listener can use it. It is only placed on the toolbar when the PERM102 check passes.
        if (AccessControlChecker.getInstance().isAlwaysAllowed("PERM102")) {
            actions.add(newSearchToggleButton);
        }

        newListAreaToggleButton = new ActionToggleButton(
                (SwingForm) workspaceController.getForm(),
                new NavigateToNewListAreaAction(), activeToggleButtonIndex,
                NEWLISTAREA);

        newListAreaToggleButton.getAction().init(workspaceController);
        newListAreaToggleButton.setKeepSelection(true);
        newListAreaToggleButton.transparent().set(true);
        newListAreaToggleButton.foreground()
        .set(NiceColors.NICE_MENU_COLOR);
        // Turns off focus requests on the wrapped Swing button again every time the button's
        // active value changes, so clicking does not pull keyboard focus.
        newListAreaToggleButton.active()
        .addObserver( new XObserver() {
            @Override
            protected void update( XObservable observable,
                    Object oldValue, int event) {
                JToggleButton newLAToggleButton = (JToggleButton) newListAreaToggleButton.getWrappedObject();

                newLAToggleButton.setRequestFocusEnabled(false);
            }
        });

        actions.add(newListAreaToggleButton);


        // NavigateToTextAreaAction is an inner class. Its constructor also registers loaded-item,
        // form-id and processing listeners.
        textareaToggleButton = new ActionToggleButton(
                (SwingForm) workspaceController.getForm(),
                new NavigateToTextAreaAction(), activeToggleButtonIndex,
                TEXTAREA);
        textareaToggleButton.getAction().init(workspaceController);
        textareaToggleButton.setKeepSelection(true);
        textareaToggleButton.transparent().set(true);
        textareaToggleButton.foreground()
                .set(NiceColors.NICE_MENU_COLOR);
        textareaToggleButton.active()
                .addObserver( new XObserver() {
                    @Override
                    protected void update( XObservable observable,
                            Object oldValue, int event) {
                        JToggleButton newTAToggleButton = (JToggleButton) textareaToggleButton.getWrappedObject();

                        newTAToggleButton.setRequestFocusEnabled(false);
                    }
                });
        actions.add(textareaToggleButton);
        // When the viewer is unavailable, neither the image-area button nor imageAreaModel is
        // created, and both fields stay null.
        if (StudyImageViewerFactory.isAvailable()) {

            imageAreaModel = new ImageAreaModel();
            final ShowImageAreaAction showImageAreaAction = new ShowImageAreaAction();
            gotoIaButton = new ActionToggleButton(
                    (SwingForm) workspaceController.getForm(),
                    showImageAreaAction, activeToggleButtonIndex, IMAGEAREA);
            gotoIaButton.getAction().init(workspaceController);
            gotoIaButton.setKeepSelection(true);
            gotoIaButton.transparent().set(true);
            gotoIaButton.foreground()
                    .set(NiceColors.NICE_MENU_COLOR);

            gotoIaButton.active()
            .addObserver( new XObserver() {
                @Override
                protected void update( XObservable observable,
                        Object oldValue, int event) {
                    JToggleButton newIAToggleButton = (JToggleButton) gotoIaButton.getWrappedObject();

                    newIAToggleButton.setRequestFocusEnabled(false);
                }
            });
            actions.add(gotoIaButton);
        }
        // Kept in a local so the StartTaskEvent lambda can toggle the action itself rather than
        // the button.
        final SchedulingAction schedulingAction = new SchedulingAction();
        schedulingToggleButton = new ActionToggleButton(
                (SwingForm) workspaceController.getForm(), schedulingAction,
                activeToggleButtonIndex, SCHEDULE);
        schedulingToggleButton.setKeepSelection(true);
        schedulingToggleButton.transparent().set(true);
        schedulingToggleButton.foreground().set(NiceColors.NICE_MENU_COLOR);

        actions.add(schedulingToggleButton);
        schedulingToggleButton.active().addObserver(new XObserver() {

            @Override
            protected void update(XObservable observable, Object oldValue, int event) {
                JToggleButton scheduleToggleButton = (JToggleButton) schedulingToggleButton.getWrappedObject();

                scheduleToggleButton.setRequestFocusEnabled(false);
            }
        });

        // Optional button, added only when the BI dashboard action reports itself enabled;
        // otherwise biDashboardToggleButton stays null.
        if (BiDashboardAction.isBiDashboardActionEnabled()) {
            final BiDashboardAction biDashboardAction = new BiDashboardAction();
            biDashboardToggleButton = new ActionToggleButton((SwingForm) workspaceController.getForm(), biDashboardAction, activeToggleButtonIndex, BI_DASHBOARD);
            biDashboardToggleButton.setKeepSelection(true);
            biDashboardToggleButton.transparent().set(true);
            biDashboardToggleButton.foreground().set(NiceColors.NICE_MENU_COLOR);
            actions.add(biDashboardToggleButton);

            biDashboardToggleButton.active().addObserver(new XObserver() {

                @Override
                protected void update(XObservable observable, Object oldValue, int event) {
                    JToggleButton biDashboardButton = (JToggleButton) biDashboardToggleButton.getWrappedObject();

                    biDashboardButton.setRequestFocusEnabled(false);
                }
            });
        }

        // toArray copies the list, which is why clearing the list afterwards does not affect the
        // registered toolbar.
        workspaceController.addToolbar("areas", 0, null,
                null, null, null,
                actions.toArray(new AbstractComponent[actions.size()]));

        ArrayList<Component> components = new ArrayList<Component>();
            // Keeps only toolbar extensions that also provide a view, orders them by extension
            // name and adds their views to the "areas" toolbar after the built-in buttons.
            ClientExtensionFactory.getExtensions(IToolbarExtension.class).stream()
            .filter(IViewProvider.class::isInstance)
            .sorted(Comparator.comparing(IClientExtension::getName))
            .map(IViewProvider.class::cast)
            .map(IViewProvider::getView)
            .forEach(components::add);

        workspaceController.addToolbar("areas", components.toArray(new Component[0]));
        // Puts the "areas" toolbar at position 0 once the extension views have been added to it.
        workspaceController.setToolbarPosition("areas", 0);
        actions.clear();

        // Initial visibility for both bars. From then on the cycle-list bar follows
        // patientVisibleObserver, and the label follows updatePatientLabelVisible, whose rule is
        // broader.
        cycleListToolBar.setVisible(cyclingVisible.get().booleanValue());
        patientLabel.setVisible(cyclingVisible.get().booleanValue());

        // Despite its name, this observer only updates the cycle-list toolbar. It listens both to
        // form changes and to the flag itself, so either one refreshes the toolbar.
        XObserver patientVisibleObserver = new XObserver() {

            @Override
            protected void update(XObservable observable,
                    Object oldValue, int event) {
                cycleListToolBar.setVisible(cyclingVisible.get().booleanValue());
            }
        };
        workspaceController.currentFormId().addObserver(patientVisibleObserver);
        cyclingVisible.addObserver(patientVisibleObserver);

        // The cycle-list toolbar is styled with the same default colours for its background and
        // its table selection, and a second colour for the table background.
        CycleListToolBarController.getInstance().setBackgroundColor(
                GUIDefaults.DEFAULT_COLOR3.toJavaColor());
        CycleListToolBarController.getInstance().setTableBackgroundColor(
                GUIDefaults.DEFAULT_COLOR4.toJavaColor());
        CycleListToolBarController.getInstance().setTableSelectionBackground(
                GUIDefaults.DEFAULT_COLOR3.toJavaColor());
        workspaceController.addToolbar(CYCLELIST_TOOLBAR_ID, cycleListToolBar);
        workspaceController.addToolbar("patientLabel", patientLabel);
        // On every StartTaskEvent, isStarted enables or disables the search, list-area and
        // show/hide buttons, the scheduling action and the cycle-list toolbar together. The
        // text-area and image-area buttons are not touched here.
        AppContext.getCurrentContext().getGlobalEventBus()
                .addEventListener(event -> {
                    boolean isStarted = ((StartTaskEvent)event).isStarted();
                    newSearchToggleButton.enabled().set(isStarted);
                    newListAreaToggleButton.enabled().set(isStarted);
                    showHideButton.enabled().set(isStarted);
                    if( schedulingToggleButton != null)
                        schedulingAction.enabled().set(isStarted);
                    CycleListToolBarController.getInstance().setEnabled(isStarted);
                },
                StartTaskEvent.class
        );
    }

    public boolean isPatientLableVisible() {
        // Because && binds tighter than ||, the browser and questionnaire forms show the label
        // only when the cycle list has items. Example: "Google" with an empty list gives false
        // unless cyclingVisible is set, while "procedure.plan.detail" gives true regardless.
        return cyclingVisible.get().booleanValue()
                || "procedure.plan.detail".equals(workspaceController.currentFormId().get())
                || "patient.document.page".equals(workspaceController.currentFormId().get()) // If we load a pdf document
                || ("Google".equals(workspaceController.currentFormId().get())
                        || "questionnaireWeb".equals(workspaceController.currentFormId().get()))
                        && getRisCycleListController().hasItems();
    }

    /**
     * Desktop cycle-list controller used for the UI index and by the task and procedure listeners.
     * It is separate from the RIS controller below.
     */
    private static CycleListController getCycleListController() {
        return CycleListControllerDesktopProvider.getInstance();
    }

    /**
     * RIS cycle-list controller, used for the item check in isPatientLableVisible and for
     * registering the change listener in getInstance.
     */
    private static RisCycleListController getRisCycleListController() {
        return RisCycleListController.getInstance();
    }

    public void updatePatientLabelVisible() {
        patientLabel.setVisible(isPatientLableVisible());
    }

    /**
     * A null form id is treated as an empty string, which falls through to -1. Example:
     * "SCHEDULING_GENERAL" gives 7 (SCHEDULE), and an unlisted id such as "qctools.general" gives
     * -1.
     */
    private void setActiveToggleButtonIndex() {
        String currentFormId = (String) workspaceController.currentFormId()
                .get();
        if (currentFormId == null)
            currentFormId = "";

        if (currentFormId.equals(LISTAREA_FORMID))
            activeToggleButtonIndex.set(LISTAREA);
        else if (currentFormId.equals(SEARCH_FORMID))
            activeToggleButtonIndex.set(SEARCH);
        else if (currentFormId.equals(TEXTAREA_FORMID))
            activeToggleButtonIndex.set(TEXTAREA);
        else if (currentFormId.equals(NEWSEARCH_FORMID))
            activeToggleButtonIndex.set(NEWSEARCH);
        else if (currentFormId.equals(NEWLISTAREA_FORMID))
            activeToggleButtonIndex.set(NEWLISTAREA);
        else if (currentFormId.equals(IMAGEAREA_FORMID))
            activeToggleButtonIndex.set(IMAGEAREA);
        else if (currentFormId.equals("Google"))
            activeToggleButtonIndex.set(BROWSER);
        else if (currentFormId.equals("SCHEDULING_GENERAL"))
            activeToggleButtonIndex.set(SCHEDULE);
        else if (currentFormId.equals("BiDashboard"))
            activeToggleButtonIndex.set(BI_DASHBOARD);
        else
            activeToggleButtonIndex.set(-1);

    }

    public CycleListToolBar getCycleListToolBar() {
        return cycleListToolBar;
    }

    public PatientLabel getPatientLabel() {
        return patientLabel;
    }

    /**
     * The text-area action starts disabled. NavigateToTextAreaAction enables it when an item is
     * loaded or when the text-area or image-area form is shown.
     */
    public void initTextAreaAction(final Action action) {
        action.setIconPath("2004_TextArea");
        action.setId("navigateTo" + TEXTAREA_FORMID);
        action.tooltip().set(Messages.DiagnosticToolbarController_3);
        action.setEnabled(false);
    }

    /**
     * Same setup as the text-area action, with the image-area id, icon and tooltip, and it also
     * starts disabled.
     */
    public void initImageAreaAction(final Action action) {
        action.setId("navigateTo" + IMAGEAREA_FORMID);
        action.setIconPath("2005_ImageArea");
        action.tooltip().set(Messages.DiagnosticToolbarController_4);
        action.setEnabled(false);
    }

    /**
     * Static because it needs no controller state. It navigates through the workspace controller
     * that init supplied to the action.
     */
    private static class NavigateToNewListAreaAction extends Action {

        private NavigateToNewListAreaAction() {
            initListAreaAction(this);
        }

        @Override
        protected void performAction(Object source) {
            // Times the navigation under a name derived from the class name. The finally block
            // stops the monitor even if navigate throws.
            PerformanceMonitor pm = new PerformanceMonitor(getClass().getName().concat("_navigate"));
            pm.start();
            try {
                super.getWorkspaceController()
                    .navigate(NEWLISTAREA_FORMID);
            } finally {
                pm.stop();
            }
        }

    }

    /**
     * Inner class because it reads this controller's workspaceController and calls the instance
     * method initTextAreaAction.
     */
    class NavigateToTextAreaAction extends Action {

        private NavigateToTextAreaAction() {

            initTextAreaAction(this);
            // Enabled exactly while some item is loaded; clearing the loaded item disables it.
            CurrentLoadedItemModel.getInstance().addChangeListener((oldItem, newItem) -> setEnabled(newItem != null));

            workspaceController.currentFormId().addObserver(new XObserver() {

                @Override
                protected void update(XObservable observable, Object oldValue, int event) {
                    // Forces the action on whenever the text-area or image-area form is shown,
                    // even with no loaded item. It never disables the action here.
                    if (((String) workspaceController.currentFormId().get()).equals(TEXTAREA_FORMID)
                            || ((String) workspaceController.currentFormId().get()).equals(IMAGEAREA_FORMID)) {
                        setEnabled(true);
                    }
                }
            });

            // add the taskInstanceListener
            ProcessingContext.getInstance().addProcessingTaskListener(
                    new CycleListButtonTaskInstanceListener(CycleListToolBarController.getInstance(),
                            getCycleListController()));

            // add the requestedProcedureListener
            ProcessingContext.getInstance().addProcessingProcedureListener(
                    new CycleListButtonRequestedProcedureListener(CycleListToolBarController.getInstance(),
                            getCycleListController()));
        }

        @Override
        protected void performAction(Object source) {

            // if the current menu item selected is still the TA one,
            // we do nothing as the correct form is already displayed
            if (workspaceController.getCurrentController() instanceof DiagnosticOverviewController) {
                return;
            }

            // Coming from the image area goes straight to the text area, skipping the processing
            // and de-identification checks below.
            if (workspaceController.getCurrentController() instanceof ImageAreaController) {
                workspaceController.navigate(TEXTAREA_FORMID);
                return;
            }

            final LoadedItem loadedItem = CurrentLoadedItemModel.getInstance().getLoadedItem();
            final int currentPos = getCycleListController().getUIIndex();
            // The checks run only when the cycle list has a UI position (not negative) and an item
            // is loaded. Otherwise it falls through to a plain navigate.
            if (currentPos >= 0 && loadedItem != null) {
                final LtaLoadableItem item = (LtaLoadableItem)loadedItem.getLoadableItem();
                // Asks the loaded item's metadata whether it is processing. If so, the click is
                // ignored and the form stays put; null or false lets navigation continue.
                Boolean isProcessing = (Boolean) item.createMetaDataAdapter(MetaDataUtil.isProcessingAdapter());
                if (Boolean.TRUE.equals(isProcessing)) {
                    return;
                }
                // The permission check for showing identifiers runs only when de-identification is
                // overruled at system level, and always before navigating.
                if (DeIdentificationContext.getInstance().isOverruleDeIdentificationOnSystemLevel())
                {
                    ShowIdentifiersActionProvider.DeIdentificationPermissionCheck(loadedItem);
                }
                workspaceController.navigate(TEXTAREA_FORMID);
                return;
            }

            workspaceController.navigate(TEXTAREA_FORMID);
        }
    }

    /**
     * Swing-style action, created only in fillTopToolBar when the viewer is available, which is
     * also the only place imageAreaModel is assigned.
     */
    class ShowImageAreaAction extends LegacyAction {

        ShowImageAreaAction() {

            setId("navigateTo" + IMAGEAREA_FORMID);
            // "SwingLargeIconKey" and "ShortDescription" are the keys Swing uses for an action's
            // large icon and tooltip text, so a button bound to this action shows them.
            putValue("identifier", "navigateTo" + IMAGEAREA_FORMID);
            putValue("SwingLargeIconKey", HapUIDefaults.getInstance().getIcon(
                    "2005_ImageArea", IconSize.MEDIUM));
            putValue("ShortDescription",
                    Messages.DiagnosticToolbarController_4);
            setEnabled(false);
            // Starts disabled and is enabled exactly while an item is loaded, like the text-area
            // action minus its form-id rule.
            CurrentLoadedItemModel.getInstance().addChangeListener((oldItem, newItem) -> setEnabled(newItem != null));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Navigation is left to the image-area model instead of calling
            // workspaceController.navigate as the other actions do.
            imageAreaModel.showImageArea();
        }
    }
}
