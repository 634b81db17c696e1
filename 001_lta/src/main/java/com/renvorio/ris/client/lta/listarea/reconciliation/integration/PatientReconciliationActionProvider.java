/*
 * Decides which patient reconciliation action, if any, is offered for popup and more menus. With
 * an empty selection it builds a list-wide action from the DICOM-based studies in the current
 * list, behind a permission check. Otherwise it asks the shared action cache which ids are
 * potentially allowed and keeps only the selected studies whose key is in that set. A selected
 * task stands for its first requested procedure, and in a text area the action is disabled when a
 * started task comes before any procedure.
 */
package com.renvorio.ris.client.lta.listarea.reconciliation.integration;

import com.renvorio.hap.accesscontrol.AccessControlChecker;
import com.renvorio.hap.base.datadriven.XObservable;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.workspace.legacy.LegacyUtils;
import com.renvorio.ris.client.domainmodel.person.Patient;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.actions.IListAreaActionDataProvider;
import com.renvorio.ris.client.lta.listarea.reconciliation.Messages;
import com.renvorio.ris.client.platform.actioncache.ActionProviderHelper;
import com.renvorio.ris.client.platform.ui.actions.ActionCategory;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.platform.ui.actions.ActionDataProvider;
import com.renvorio.ris.client.platform.ui.actions.IModelObjectActionProvider;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.common.actionprovider.ActionIdentifier;
import com.renvorio.ris.common.actionprovider.RequestedProcedureAction;
import com.renvorio.ris.common.actionprovider.TaskAction;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.swing.Action;

import org.apache.commons.collections.CollectionUtils;

public class PatientReconciliationActionProvider implements IModelObjectActionProvider{

    @SuppressWarnings({ "fallthrough", "unchecked", "rawtypes" })
    @Override
    public List<Action> getActions(ActionDataProvider dataProvider, ActionContext actionContext,
            ActionCategory usage) {
        
        // Only POPUP and MORE build actions. Their block has no break at its end, so a selection
        // that yields no mergeable studies falls through to default and ends with the empty list.
        switch (usage) {
        case POPUP:
        case MORE:
        // predicate for external studies
        Predicate<RequestedProcedure> externalStudyPredicate = study -> {
            Patient patient = study.getPatient();
            return patient != null && Boolean.TRUE.equals(patient.getDicomBased())
                    && !isFromEnterpriseSearchLocation(study);
        };
        List selection = dataProvider.getSelection();
        // use the list content if nothing is selected
        if(CollectionUtils.isEmpty(selection) && dataProvider.getCurrentList() != null) {
            // Without this permission the list-wide action is not offered at all, rather than
            // shown disabled.
            if (!AccessControlChecker.getInstance().isPotentiallyAllowed("PERM46"))
          return Collections.emptyList();
            
            List<RequestedProcedure> studies = getExternalStudies(
                    dataProvider.getCurrentList().getListContent().getResultList(), 
                    externalStudyPredicate);
            
            if (CollectionUtils.isNotEmpty(studies)) {
                return Arrays.asList(getPatientReconciliationAction(dataProvider, actionContext, studies));
            }
            // Leaves the switch, so a list with no qualifying studies returns the empty list below
            // instead of trying the selection path.
            break;
        }
        List<RequestedProcedure> studies = Collections.emptyList();
        
        // Is null for an empty selection, and isMergeable then rejects every study.
        Set<Long> externalStudiesIds = getExternalStudiesIds(selection, actionContext.getCacheName());
        studies = getExternalStudies(selection, study -> isMergeable(study, externalStudiesIds));
        
        // Computed over the whole selection, tasks and procedures alike, then applied to the
        // action below.
        boolean enabled = isReconciliationAllowed(actionContext, selection);
        
        if (CollectionUtils.isNotEmpty(studies)) {
            PatientReconciliationAction action = new PatientReconciliationAction(studies, actionContext);
            action.setEnabled(enabled);
            return Arrays.asList(action);
        }
        default:
            break;
        }
        return Collections.emptyList();
    }

    private PatientReconciliationAction getPatientReconciliationAction(ActionDataProvider dataProvider,
            ActionContext actionContext, List<RequestedProcedure> studies) {
        return new PatientReconciliationAction(studies, actionContext) {
            
            {
                // Replaces the values the parent constructor set, giving the list variant its own
                // identifier, title and tooltip.
                putValue("identifier", PatientReconciliationAction.PATIENT_RECONCILIATION_ACTION_ID + ".list");
                putValue(Action.NAME, Messages.PatientReconciliationAction_List_title);
                putValue(Action.SHORT_DESCRIPTION, Messages.PatientReconciliationAction_List_tooltip);
                
                // enabled only if list content is present
                if (dataProvider instanceof IListAreaActionDataProvider) {
                    // Each value the observable publishes drives the enabled state, with null
                    // treated as false; other data providers leave the state as constructed.
                    LegacyUtils.addObserver((XObservable<Boolean>) ((IListAreaActionDataProvider) dataProvider).itemsAvailableInCurrentList(), new LegacyUtils.Target<Boolean>() {
                        @Override
                        public void update(Boolean value) {
                            setEnabled(Boolean.TRUE.equals(value));
                        }
                    });
                }
            }};
    }
    

    @Override
    public void addExtraProcedureSelectClause(RequestedProcedureTypeInfo rpti) {
        // Adds each procedure's patient, with name and maiden name, to what the procedure query
        // selects.
        rpti.addServiceRequest().addPatient();
        rpti.addServiceRequest().addPatient().addPatientName();
        rpti.addServiceRequest().addPatient().addMaidenName();
    }

    @Override
    public void addExtraTaskSelectClause(RisTaskInstanceTypeInfo titi) {
        // Reaches the same patient name fields through the task's requested procedures and their
        // service request.
        titi.addRequestedProcedures().addServiceRequest().addPatient().addPatientName();
        titi.addRequestedProcedures().addServiceRequest().addPatient().addMaidenName();
    }
    
    /**
     * Checks that reconciliation is allowed for the chosen objects within TextArea.
     * Reconciliation is not allowed if a started task is met before any procedure.
     * @param actionContext
     * @param objects
     * @return true if reconciliation is allowed
     */
    protected boolean isReconciliationAllowed(ActionContext actionContext, List<?> objects) {
        // Outside a text area no ordering rule applies. Inside, the scan stops at the first
        // procedure or started task: [unstarted task, started task, procedure] gives false,
        // [procedure, started task] gives true.
        if (!actionContext.isTextArea()) {
            return true;
        }
        for (Object o : objects) {
            if (o instanceof RequestedProcedure) {
                return true;
            }
            if (o instanceof TaskInstance) {
                TaskInstance task = (TaskInstance)o;
                if(task.isStarted()) {
                    return false;
                }
            }    
        }
        return true;
    }

    /**
     * Turns each object into a study: a procedure is used as is, a task gives only the first of
     * its requested procedures, and anything else is skipped. Studies failing the predicate are
     * dropped and selection order is kept.
     */
    private List<RequestedProcedure> getExternalStudies(List<?> objects, Predicate<RequestedProcedure> predicate) {
        if (CollectionUtils.isNotEmpty(objects)) {
            ArrayList<RequestedProcedure> studies = new ArrayList<>();
            for (Object o : objects) {
                RequestedProcedure study = null;
                if (o instanceof RequestedProcedure) {
                    study = (RequestedProcedure) o;
                } else if (o instanceof TaskInstance) {
                    TaskInstance ti = (TaskInstance) o;
                    if (!ti.getRequestedProcedures().isEmpty()) {
                        study = ti.getRequestedProcedures().iterator().next();
                    }
                }
                if (study != null && predicate.test(study)) {
                    studies.add(study);
                }
            }
            return studies;
        }
        // Null or empty input gives an immutable empty list.
        return Collections.emptyList();
    }
    
    /**
     * Resolves the requested procedure ids for which reconciliation is potentially allowed.
     * @param objects
     * @param cacheName
     * @return a set of requested procedure ids, or null if there are no objects
     */
    @SuppressWarnings("unchecked")
    protected Set<Long> getExternalStudiesIds(List<?> objects, String cacheName) {
        if (CollectionUtils.isEmpty(objects)) {
            return null;
        }
        
        // The branch is chosen from the first element alone, so every object must be of that type,
        // since each one is cast.
        if (objects.get(0) instanceof TaskInstance) {
            List<TaskInstance> taskInstances = objects.stream().map(o -> ((TaskInstance) o)).collect(Collectors.toList());
            

            // Tasks with no requested procedure ids add nothing; the ids of all tasks are merged
            // into one set.
            return getMultiActions(new HashSet<>(taskInstances), cacheName)
                    .stream()
                    .map(TaskAction.class::cast)
                    .filter(ta -> CollectionUtils.isNotEmpty(ta.getRequestedProcedureIds()))
                    .flatMap(ta -> ta.getRequestedProcedureIds().stream())
                    .collect(Collectors.toSet());
        }
        
        List<RequestedProcedure> requestedProcedures = objects.stream().map(o -> ((RequestedProcedure) o)).collect(Collectors.toList());
        
        // External procedures are removed before the cache is asked, so their ids never enter the
        // set.
        return getMultiActions(requestedProcedures.stream().filter(rp -> !rp.isExternal()).collect(Collectors.toSet()), cacheName)
                .stream()
                .map(RequestedProcedureAction.class::cast)
                .map(RequestedProcedureAction::getRequestedProcedureId)
                .collect(Collectors.toSet()); 
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private Set<com.renvorio.ris.common.actionprovider.Action> getMultiActions(Set<? extends DynamicClientModelObject> selections, String cacheName) {
        // Asks the action cache for the reconciliation action of each object and drops those that
        // are not potentially allowed; the raw cast lets callers narrow the result to TaskAction
        // or RequestedProcedureAction.
        return (Set) ActionProviderHelper.instance().getMultiActions(
                selections, cacheName, ActionIdentifier.PATIENT_RECONCILIATION)
                .stream()
                .filter(a -> a.potentiallyAllowed)
                .collect(Collectors.toSet());
    }
    
    private boolean isMergeable(RequestedProcedure rp, Set<Long> externalStudiesIds) {
        if (CollectionUtils.isNotEmpty(externalStudiesIds)) {
            // A study must be non-external, must not come from an enterprise search location, and
            // its primary key must be among the allowed ids; a null or empty id set rejects
            // everything.
            return !rp.isExternal() && !isFromEnterpriseSearchLocation(rp) && externalStudiesIds.contains(rp.getPrimaryKey());    
        }
        
        return false;
    }

    private boolean isFromEnterpriseSearchLocation(RequestedProcedure rp) {
        // A missing search location counts as not enterprise.
        return Objects.nonNull(rp.getSearchLocation()) && rp.getSearchLocation().isEnterpriseSearchLocation();
    }

}
