package com.renvorio.ris.client.lta.listarea.controller.actionsmodel;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.genericsearch.integration.table.selection.Desktop;
import com.renvorio.ris.client.genericsearch.integration.table.selection.Menus;
import com.renvorio.ris.client.genericsearch.integration.table.selection.ModelObject;
import com.renvorio.ris.client.genericsearch.integration.table.selection.ModelObjectToStringBuilder;
import com.renvorio.ris.client.genericsearch.integration.table.selection.SelectionAwareToolbarsModel;
import com.renvorio.ris.client.genericsearch.integration.table.selection.Study;
import com.renvorio.ris.client.genericsearch.integration.table.selection.StudyKey;
import com.renvorio.ris.client.genericsearch.integration.table.selection.Task;
import com.renvorio.ris.client.genericsearch.integration.table.selection.TaskKey;
import com.renvorio.ris.client.genericsearch.integration.table.selection.TaskType;
import com.renvorio.ris.client.lta.workspace.controller.DesktopControllerAccessor;
import com.renvorio.ris.client.platform.desktop.DesktopId;
import com.renvorio.ris.client.workflow.WorkflowContext;
import com.renvorio.ris.client.workflow.model.activity.Activity;
import com.renvorio.ris.client.workflow.model.identity.Performer;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides an instance of to the {@link ActionsModelProvider} modeled
 * against the {@link ModelObject} xml document.
 * 
 */
public class ActionsModelProvider {

    private static final Logger LOGGER = LoggerFactory.getLogger(ActionsModelProvider.class);

    private static final String ACTIONS_FILE_NAME = "actions.xml";

    /**
     * Lazily created singleton. It stays null when parsing fails, so the next getInstance() call
     * tries the load again. The debug Reload button replaces it.
     */
    private static ActionsModelProvider instance;

    /**
     * Set once the debug frame has been started, so it is opened only once per session.
     */
    private static boolean debugWindowStarted;

    // provides the current desktop
    private final Desktop desktop = Desktop.fromValue(DesktopId.getCurrent().getIdentifier());
    // provides the current workflow
    private final WorkflowContext workflowContext = WorkflowContext.getInstance();
    
    /**
     * Keyed by task type and desktop. A null desktop in the key means the entry applies to any
     * desktop.
     */
    private Map<TaskKey, Task> mapOfTasks;
    /**
     * Keyed by task types, desktop and single-task flag. The same null-desktop rule applies.
     */
    private Map<StudyKey, Study> mapOfStudies;

    /**
     * Package-private; normally accessed through the getInstance() methods.
     * @param model Pass in the base menus class that provides the model.
     */
    ActionsModelProvider(Menus model) {
        // Both maps are built before getInstance() assigns the instance. A null model fails here
        // with a NullPointerException.
        processMenus(model);
    }

    /**
     * @return Singleton instance, if the system property 'actionEngineShowPopup' is set, create and start
     *          the debug frame that allows the XML to be reloaded at runtime
     */
    public static ActionsModelProvider getInstance() {
        if (instance == null) {
            // Boolean.getBoolean is true only when the system property equals "true", ignoring
            // case. The window starts before parsing, so it appears even if the bundled XML fails
            // to load.
            if (!debugWindowStarted && Boolean.getBoolean("actionEngineShowPopup")) {
                debugWindowStarted = true;
                startDebugWindow();
            }
            // Initialise the menus
            try {
                Unmarshaller unmarshaller = JAXBContext.newInstance(Menus.class)
                    .createUnmarshaller();
                // A relative name, so the resource is looked up in the package of
                // SelectionAwareToolbarsModel, not in the package of this class.
                Menus menus = (Menus) unmarshaller.unmarshal(SelectionAwareToolbarsModel.class
                    .getResourceAsStream(ACTIONS_FILE_NAME));
                if (menus != null && menus.getVersion() != null) {
                    LOGGER.info("Menus XML Version: " + menus.getVersion());
                }
                // On JAXBException nothing is assigned, so this call returns null and a later call
                // retries the load.
                instance = new ActionsModelProvider(menus);
            } catch (JAXBException e) {
                LOGGER.error("Error processing xml file", e);
            }
        }
        return instance;
    }

    /**
     * Passes a Menus model to the provider.
     * @param menus The model used if no instance exists yet
     * @return Singleton instance
     */
    public static ActionsModelProvider getInstance(final Menus menus) {
        // The argument is ignored once an instance exists. It only matters for the first call.
        if (instance  == null) {
            instance = new ActionsModelProvider(menus);
        }
        return instance;
    }

    /**
     * Creates a pop up window at the top left of the screen.
     * Called as long as -DactionEngineShowPopup = true is set.
     */
    private static void startDebugWindow() {
        try {
            // Logs the component hierarchy under the mouse
            AWTEventListener l = new AWTEventListener() {
                @Override
                public void eventDispatched(AWTEvent event) { 
                    // The cast holds because the listener is registered with MOUSE_EVENT_MASK
                    // only.
                    MouseEvent me = (MouseEvent) event;
                    // The coordinates are relative to the event source, which is why the source is
                    // passed as the parent.
                    final Component comp =
                        SwingUtilities.getDeepestComponentAt(me.getComponent(), me.getX(),
                            me.getY());
                    if (comp == null) {
                        return;
                    }
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(comp.getName()).append("(class=").append(
                        comp.getClass().getSimpleName()).append("):");
                    // Walks up to the root. Unnamed containers print as "null".
                    for (Container parent = comp.getParent(); parent != null; parent =
                        parent.getParent()) {
                        stringBuilder.append(parent.getName()).append(":");
                    } 
                    LOGGER.info("comp: {}", stringBuilder.toString());
                }
            };
            // Registered for the whole application and never removed, so it logs on every mouse
            // event in any window.
            Toolkit.getDefaultToolkit().addAWTEventListener(l, AWTEvent.MOUSE_EVENT_MASK);
            
            // Created once and reused by every Reload click.
            final Unmarshaller unmarshaller =
                JAXBContext.newInstance(Menus.class).createUnmarshaller();
            final JFrame jFrame =
                new JFrame("Update ActionEngine XML for: '" + DesktopId.getCurrent() + "'");
            
            final JTextField txtFilePath = new JTextField();
            jFrame.getContentPane().add(txtFilePath, BorderLayout.CENTER);
            
            final JButton btnBrowse = new JButton("...");
            btnBrowse.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    final JFileChooser chooser = new JFileChooser();
                    final int returnVal = chooser.showOpenDialog(jFrame);
                    if (returnVal == JFileChooser.APPROVE_OPTION) {
                        File f = chooser.getSelectedFile();
                        txtFilePath.setText(f.getAbsolutePath());
                    }
                }
            });
            jFrame.getContentPane().add(btnBrowse, BorderLayout.EAST);
            
            final JButton btnRefresh = new JButton("Reload");
            btnRefresh.addActionListener(new ActionListener() {
                
                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        File file = new File(txtFilePath.getText());
                        // This is also false for an empty path or a directory. The
                        // IllegalArgumentException is not caught by the JAXBException handler
                        // below and leaves the listener.
                        if (!file.isFile()) {
                            throw new IllegalArgumentException("Could not find file '"
                                + file.getPath() + "'");
                        }
                        Menus menus = (Menus) unmarshaller.unmarshal(file);
                        // Replaces the singleton. Holders of the old instance keep its studies
                        // map.
                        instance = new ActionsModelProvider(menus);
                        // Refresh the list area actions
                        if (!DesktopId.getCurrent().getIdentifier().equals(Desktop.CONFIGURATOR_DESKTOP.value())) {
                            SwingUtilities.invokeLater(new Runnable() {
                                
                                @Override
                                public void run() {
                                    DesktopControllerAccessor.getDefaultInstance().getNewListAreaController()
                                                        .refreshActions();                                     
                                }
                            });
                        }
                    } catch (JAXBException e1) {
                        LOGGER.error("Trouble reading file ", e1);
                    }
                }
            });

            JPanel pnl = new JPanel();
            pnl.add(btnRefresh);
            jFrame.getContentPane().add(pnl, BorderLayout.SOUTH);
            jFrame.setSize(400, 90);
            jFrame.setLocation(0, 0);
            // The window controls cannot close the frame, so it stays open for the rest of the
            // session.
            jFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            jFrame.setVisible(true);
        } catch (JAXBException e1) {
            LOGGER.error("Trouble reading file ", e1);
        }
    }
    
    /**
     * Process the provided menus and add them to the appropriate collection for tasks and studies.
     * @param menus
     */
    private void processMenus(Menus menus) {
        mapOfTasks = new HashMap<>();
        mapOfStudies = new HashMap<>();
        // A task gets one entry per task type and desktop pair. With no desktops it gets one entry
        // per type with a null desktop. Example: 2 task types and 3 desktops give 6 entries. A
        // task with no task types adds nothing.
        for (Task task : menus.getTask()) {
            List<Desktop> desktops = task.getDesktop();
            for (TaskType taskType : task.getTaskType()) {
                if (desktops.isEmpty()) {
                    addTask(task, taskType, null);
                } else {
                    for (Desktop desktop : desktops) {
                        addTask(task, taskType, desktop);
                    }
                }
            }
        }
        for (Study study : menus.getStudy()) {
            List<TaskType> taskTypes = study.getTaskType();
            List<Desktop> desktops = study.getDesktop();
            // Unlike tasks, a study with task types gets one entry per desktop for the whole list,
            // not one per type. Example: types [A, B] on 2 desktops give 2 entries, both keyed by
            // [A, B].
            if (!taskTypes.isEmpty()) {
                if (desktops.isEmpty()) {
                    addStudy(study, taskTypes, null);
                } else {
                    for (Desktop desktop : desktops) {
                        // Add one entry per desktop
                        addStudy(study, taskTypes, desktop);
                    }
                }
            } else {
                if (desktops.isEmpty()) {
                    // The cast picks the single-type overload, so the key holds a null task type.
                    addStudy(study, (TaskType) null, null);
                } else {
                    for (Desktop desktop : desktops) {
                        addStudy(study, (TaskType) null, desktop);
                    }
                }
            }
        }
    }
    
    /**
     * adds a task with the combination of task and desktop.
     * Note if there is a key clash this method overrides the existing task and logs a warning.
     * WARNING note if there is a key clash this method throws an IllegalStateException
     * in non-production control mode, i.e. if the system property '-DactionEngineDebug'
     * is set to true
     * @param task
     * @param taskType
     */
    private void addTask(Task task, TaskType taskType, Desktop desktop) {
        // On a duplicate key the later task replaces the earlier one, so the last definition in
        // the XML wins. With -DactionEngineDebug=true it throws instead, which aborts
        // construction; getInstance() catches only JAXBException.
        TaskKey taskKey = new TaskKey(taskType, desktop);
        Task existingTask = mapOfTasks.get(taskKey);
        if (existingTask != null) {
            if (Boolean.getBoolean("actionEngineDebug")) {
                throw new IllegalStateException(String.format("XML file contains at least two tasks %s with the same key value '%s'", 
                                                Arrays.asList(ModelObjectToStringBuilder.modelObjectToSimpleString(existingTask), ModelObjectToStringBuilder.modelObjectToSimpleString(task)).toString(),
                                                taskKey.toString()));
            } else {
                LOGGER.warn("XML file contains at least two tasks {} with the same key value '{}' only one will survive", 
                            Arrays.asList(ModelObjectToStringBuilder.modelObjectToSimpleString(existingTask), ModelObjectToStringBuilder.modelObjectToString(task, LOGGER)),
                            taskKey);
            }
        }
        mapOfTasks.put(taskKey, task);
        LOGGER.debug("mapOfTasks.put({}, {})", taskKey, ModelObjectToStringBuilder.modelObjectToString(task, LOGGER)); 
    }
    
    /**
     * A missing singleTask value counts as false, so keys never hold a null flag.
     */
    private Boolean isForSingleTask(Boolean isSingleTask) {
        if (isSingleTask == null) {
            return Boolean.FALSE;
        }
        return isSingleTask;
    }
    
    /**
     * Adds a study to the collection, overriding existing entries if the key clashes.
     * WARNING note if there is a key clash this method throws an IllegalStateException
     * in non-production control mode, i.e. if the system property '-DactionEngineDebug'
     * is set to true
     * @param taskTypes multi-value list of taskTypes
     */
    private void addStudy(Study study, Collection<TaskType> taskTypes, Desktop desktop) {
        // More than two types is rejected only in debug mode. Otherwise the error is logged and
        // the study is still registered below.
        if (taskTypes.size() > 2) {
            if (Boolean.getBoolean("actionEngineDebug")) {
                throw new IllegalStateException("Cannot support studies with more than 2 TaskTypes, attempted to create study with '" + taskTypes + "'");
            } else {
                // Only logged; the study is still added
                LOGGER.error("Cannot support studies with more than 2 TaskTypes, attempted to create study with '{}'", taskTypes);
            }
        }
        StudyKey studyKey = new StudyKey(taskTypes, desktop, isForSingleTask(study.isSingleTask()));
        addStudyForStudyKey(study, studyKey);
    }
    
    /**
     * Adds one entry for the given task type
     * 
     * @param study
     * @param taskType
     * @param desktop
     */
    private void addStudy(Study study, TaskType taskType, Desktop desktop) {
    	StudyKey studyKey = new StudyKey(taskType, desktop, isForSingleTask(study.isSingleTask()));
    	addStudyForStudyKey(study, studyKey);
    }

    private void addStudyForStudyKey(Study study, StudyKey studyKey) {
        // The last definition with the same key wins. In debug mode a duplicate throws instead.
        Study existingStudy = mapOfStudies.get(studyKey);
        if (existingStudy != null) {
            if (Boolean.getBoolean("actionEngineDebug")) {
                throw new IllegalStateException(String.format("XML file contains at least two studies %s with the same key value '%s'", Arrays.asList(ModelObjectToStringBuilder.modelObjectToSimpleString(existingStudy), ModelObjectToStringBuilder.modelObjectToSimpleString(study)).toString(), studyKey.toString()));
            } else {
                LOGGER.warn("XML file contains at least two studies {} with the same key value '{}' only one will survive", Arrays.asList(ModelObjectToStringBuilder.modelObjectToSimpleString(existingStudy), ModelObjectToStringBuilder.modelObjectToSimpleString(study)), studyKey);
            }
        }
        mapOfStudies.put(studyKey, study);
        LOGGER.debug("mapOfStudies.put({}, {})", studyKey, ModelObjectToStringBuilder.modelObjectToString(study, LOGGER)); 
    }
    
    /**
     * This is the most generic method provided in this class.
     * Since there is no direct link in the object hierarchy model between Study and
     * RequestedProcedure or Task and TaskInstance it is not possible to determine the object type from it's
     * base class, i.e. instanceof is required
     * @param dynamicClientModelObject The selected object.
     * @return Study or Task depending on the object passed in, or null if it is neither
     *         a TaskInstance nor a RequestedProcedure
     */
    public ModelObject getModelObject(DynamicClientModelObject dynamicClientModelObject) {
        // Returns null for any other type, including null. So getTask's NO_SELECTION branch is
        // never reached from here.
        ModelObject taskStudy = null;

        if (dynamicClientModelObject instanceof TaskInstance) {
            taskStudy = getTask((TaskInstance) dynamicClientModelObject);
        } else if (dynamicClientModelObject instanceof RequestedProcedure) {
            taskStudy = getStudy((RequestedProcedure) dynamicClientModelObject); 
        }
        return taskStudy;
    }  
    
    /**
     * Get the task for the specified current desktop and taskType of the task passed in
     * @param taskInstance
     * @return
     */
    public Task getTask(TaskInstance taskInstance) {
        TaskType taskType;
        if (taskInstance == null) {
            taskType = TaskType.NO_SELECTION;
        } else {
            taskType = convertTaskType(taskInstance.getTaskType());
        }
        
        // Collected only for the exception message.
        Set<TaskKey> taskKeysTested = new HashSet<TaskKey>();
        
        // Tried most specific first: this type on this desktop, this type on any desktop, ALL on
        // this desktop, ALL on any desktop. Unconvertible types already arrive as ALL.
        TaskKey taskKey = new TaskKey(taskType, desktop);
        taskKeysTested.add(taskKey);
        // Reads through getInstance(), so a reloaded model is used even through an older
        // reference.
        Task task = getInstance().mapOfTasks.get(taskKey);
        if (task != null) { return task; }
        
        // process this task type for any desktop
        taskKey = new TaskKey(taskType, null);
        taskKeysTested.add(taskKey);
        task = getInstance().mapOfTasks.get(taskKey); 
        if (task != null) { return task; }
        
        // process the ALL task types with the same desktop
        taskKey = new TaskKey(TaskType.ALL, desktop);
        taskKeysTested.add(taskKey);
        task = getInstance().mapOfTasks.get(taskKey);
        if (task != null) { return task; }
        
        // process the ALL task types for any desktop
        taskKey = new TaskKey(TaskType.ALL, null);
        taskKeysTested.add(taskKey);
        task = getInstance().mapOfTasks.get(taskKey); 
        if (task != null) { return task; }
        
        // Indicate that the default task for all desktops with for this task type was not found
        throw new IllegalStateException("Couldn't find a default task action for '" + taskKeysTested + "', verify that the XML file has a default task for at least one of these key values.");
    }

    /**
     * This method uses the current desktop to derive the studies type.
     * @param requestedProcedure
     * @return
     */
    public Study getStudy(RequestedProcedure requestedProcedure) {
        // A null procedure is looked up as NO_SELECTION with single-task false.
        if (requestedProcedure == null) {
            return getStudy(null, desktop, Boolean.FALSE);
        }
        
        List<TaskInstance> taskInstances = (List<TaskInstance>) requestedProcedure.get(RequestedProcedureTypeInfo.MetaData.TASKINSTANCES);
        // True only for exactly one task instance. An empty list gives false.
        boolean hasSingleTask = (taskInstances.size() == 1);
        return getStudy(taskInstances, desktop, hasSingleTask);
    }

    private Study getStudy(List<TaskInstance> taskInstances, Desktop desktop, Boolean hasSingleTask) {
        // Collected only for the exception message listing every key tried.
        Set<StudyKey> studyKeysTested = new HashSet<StudyKey>();
        StudyKey studyKey;
        Study study;
        // With no selection only the two NO_SELECTION keys are tried and the ALL fallbacks are
        // skipped, so a missing NO_SELECTION entry always throws.
        if (taskInstances == null) {
           // process the NO_SELECTION task types for this desktop
            studyKey = new StudyKey(TaskType.NO_SELECTION, desktop, Boolean.FALSE);
            studyKeysTested.add(studyKey);
            study = mapOfStudies.get(studyKey);
            if (study != null) { return study; }
            
            // process the NO_SELECTION task types for any desktop
            studyKey = new StudyKey(TaskType.NO_SELECTION, null, Boolean.FALSE);
            studyKeysTested.add(studyKey);
            study = mapOfStudies.get(studyKey); 
            if (study != null) { return study; }
        } else {
            if (taskInstances.isEmpty()) {
                // process the empty task types for this desktop
                studyKey = new StudyKey(Collections.<TaskType>emptySet(), desktop, hasSingleTask);
                studyKeysTested.add(studyKey);
                study = mapOfStudies.get(studyKey);
                if (study != null) { return study; }
            } else if (hasSingleTask) {
                // the desktop that the user is logged in to indicates which tasks are of interest
                if (taskInstances.size() > 1) {
                    // Guards callers of this overload that pass a flag that does not match the
                    // list.
                    throw new IllegalStateException("Study has " + taskInstances.size() + " tasks, but hasSingleTask=true.");
                }
                TaskType taskType = convertTaskType(taskInstances.get(0).getTaskType());
                studyKey = new StudyKey(taskType, desktop, Boolean.TRUE);
                studyKeysTested.add(studyKey);
                study = mapOfStudies.get(studyKey);
                if (study != null) { return study; }
            } else {
                // Duplicates collapse. Example: two instances of type A and one of type B give the
                // key {A, B}.
                Set<TaskType> taskTypes = new HashSet<TaskType>();
                for (TaskInstance taskInstance : taskInstances) {
                    taskTypes.add(convertTaskType(taskInstance.getTaskType()));
                }
                // the desktop that the user is logged in to indicates which tasks are of interest
                studyKey = new StudyKey(taskTypes, desktop, hasSingleTask);
                studyKeysTested.add(studyKey);
                study = mapOfStudies.get(studyKey);
                if (study != null) { return study; }
                
                // If we have no study entry for all of the tasks, and we're in the technologist
                // desktop, let's get the task type that the user can work on
                if (DesktopId.TECHNOLOGIST_DESKTOP.equals(DesktopId.getCurrent())) {
                    TaskType incompleteTask = null;
                    for (TaskInstance taskInstance : taskInstances) {
                        Performer currentPerformer = workflowContext.getCurrentPerformer();
                        // True if the current user can start or resume the task,
                        // or has already started it
                        boolean canStartOrResume = taskInstance.canStart(currentPerformer)
                            || taskInstance.canResume(currentPerformer)
                            || taskInstance.isStartedByCurrentUser();
                        if (incompleteTask == null && canStartOrResume) {
                            // Found a pending task. If we have more, they are
                            // logged at debug level
                            incompleteTask = convertTaskType(taskInstance.getTaskType());
                        } else if (canStartOrResume) {
                            // We have another pending task.
                            LOGGER.debug("Multiple tasks pending for current user: {}", 
                                         Arrays.asList(incompleteTask.toString(), convertTaskType(taskInstance.getTaskType())));
                        }
                    }
                    // With no such task, incompleteTask is null. The key then matches studies
                    // registered without task types for this desktop with singleTask true.
                    studyKey = new StudyKey(incompleteTask, desktop, Boolean.TRUE);
                    studyKeysTested.add(studyKey);
                    Study incompleteStudy = mapOfStudies.get(studyKey);
                    if (incompleteStudy != null) {
                        return incompleteStudy;
                    }
                }
            }
            
            // process all tasks with a specific desktop
            studyKey = new StudyKey(TaskType.ALL, desktop, hasSingleTask);
            studyKeysTested.add(studyKey);
            study = mapOfStudies.get(studyKey);
            if (study != null) { return study; }

            // If this is a single task sort out the current desktop action
            if (hasSingleTask) {
                // process all tasks for a specific desktop
                studyKey = new StudyKey(TaskType.ALL, desktop, Boolean.FALSE);
                studyKeysTested.add(studyKey);
                study = mapOfStudies.get(studyKey);
                if (study != null) { return study; }
            }
 
            // process all tasks for any desktop
            studyKey = new StudyKey(TaskType.ALL, null, hasSingleTask);
            studyKeysTested.add(studyKey);
            study = mapOfStudies.get(studyKey); 
            if (study != null) { return study; }

            // If this is a single task sort out the current desktop action
            if (hasSingleTask) {
                // process all tasks for any desktop
                studyKey = new StudyKey(TaskType.ALL, null, Boolean.FALSE);
                studyKeysTested.add(studyKey);
                study = mapOfStudies.get(studyKey); 
                if (study != null) { return study; }
            }
            
        }
        // Indicate that the default study for all desktops with this task type that was not found
        throw new IllegalStateException("Couldn't find default study action for any of these study keys '" + studyKeysTested + "', verify that the XML file has a default study for one of these key values.");
    }

    /**
     * @param desktop
     * @return the entry corresponding to all task types, or null if there is none.
     */
    public Study getStudyAllTaskTypes(Desktop desktop) {
        // Uses only the single-task false entry for exactly this desktop. There is no null-desktop
        // fallback, and a miss gives null instead of an exception.
        return mapOfStudies.get(new StudyKey(TaskType.ALL, desktop, Boolean.FALSE));
    }

    // Helper method to convert the Workflow task to the generated TaskType enum
    private TaskType convertTaskType(com.renvorio.ris.client.workflow.model.tasktype.TaskType taskType) {
        // Every failure (null type, null activity, blank or unknown name) maps to ALL, so lookups
        // land on the ALL entries. A null type is not logged.
        if (taskType != null) {
            Activity activity = taskType.getActivity();
            if (activity != null) {
                String activityName = activity.getName();
                if (!StringUtils.isBlank(activityName)) {
                    try {
                        return TaskType.fromValue(activityName);
                    } catch (IllegalArgumentException e) {
                        LOGGER.error("Could not find TaskType for activity with name '"
                            + activityName + "'", e);
                    }
                } else {
                    LOGGER.warn("Activity '{}' has a blank name", activity);
                }
            } else {
                LOGGER.warn("TaskType '{}' has a null Activity value associated with it.", taskType);
            }
        }
        return TaskType.ALL;
    }

}
