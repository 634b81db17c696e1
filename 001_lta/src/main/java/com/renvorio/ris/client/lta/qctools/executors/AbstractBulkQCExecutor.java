/*
 * Wraps a group of single executors of one class so they can be loaded, run and checked together.
 * mapToBulkExecutors groups executors by their exact runtime class and wraps each known group in
 * its matching bulk subclass. Subclasses implement loading and creation. This base class refreshes
 * the executors' task instances and procedures, each with one batched service call, and puts the
 * results back into the executors by key. Errors are kept on the single executors: addExceptions
 * spreads incoming errors by procedure key, and getExceptions and stopProcessing use only
 * executors that report isAllowed.
 */
package com.renvorio.ris.client.lta.qctools.executors;

import com.renvorio.hap.localization.exception.LocalizableRuntimeException;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.hap.sdo.model.ObjectReference;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.ui.actions.ActionContext;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;
import com.renvorio.ris.client.workflow.sdo.WorkflowClientSnapshotManager;
import com.renvorio.ris.common.services.IRequestedProcedureService;
import com.renvorio.ris.common.workflow.exception.ProcessInstanceCreationException;
import com.renvorio.ris.common.workflow.services.ITaskInstanceRetrievalService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;

public abstract class AbstractBulkQCExecutor
{
   
    private static final Logger logger = Logger.getLogger( AbstractBulkQCExecutor.class );
    protected Collection<AbstractQCExecutor> executors;
    protected ActionContext actionContext;
    /**
     * Empty unless a subclass sets it. addExceptions uses it to build the exception for the two
     * remapped error codes.
     */
    protected String workflowName = "";
    
    protected AbstractBulkQCExecutor( Collection<AbstractQCExecutor> executors, ActionContext actionContext )
    {
        this.executors = executors;  
        this.actionContext = actionContext;
    }

    /**
     * Loads additional data required for inner executors.
     */
    public abstract void loadRequiredData();
    
    /**
     * Executes the QC creation for the inner executors.
     */
    public abstract List<TaskInstance> createQC();
    
    /**
     * The counterpart of createQC that returns no list; each subclass defines what it does.
     */
    public abstract void createQCAsync();
    
    /**
     * Handle display of errors or infos on the bulk level
     * @return true if information is handled or displayed already inside the bulk executor and must not be duplicated here
     */
    public boolean isDisplayHandled()
    {
        return false;
    }
    
    public void loadAdditionalTaskInstanceData()
    {
        // Executors without a task instance add no id and are left unchanged by the reload below.
        List<Long> ids = executors.stream()
                      .map( AbstractQCExecutor::getTaskInstance )
                      .filter( Objects::nonNull )
                      .map( TaskInstance::getId )
                      .collect( Collectors.toList() );
        
        ITaskInstanceRetrievalService taskInstanceRetrievalService = JRisPlatform.getPlatform().getService( ITaskInstanceRetrievalService.class );
        // One call loads all the tasks, using the verification select clause and the provider code
        // of the first executor that has one. That code may be null.
        Snapshot snapshot = taskInstanceRetrievalService.loadAdditionalData( ids, AbstractQCExecutor.getTaskSelectClauseForVerification().toString(), getProviderCode() );
        
        List<TaskInstance> taskInstances = WorkflowClientSnapshotManager.getNonCachedInstance().<TaskInstance> extractList( snapshot );
        
        // Each executor's task is replaced by the loaded instance with the same id. An executor
        // with no match keeps its old instance. This costs executors × loaded tasks comparisons.
        executors.stream().forEach( e ->
        {
            taskInstances.stream().forEach( t ->
            {
                if(e.getTaskInstance() != null && e.getTaskInstance().getId() == t.getId())
                {
                    e.setTaskInstance( t );
                }
            } );
        } );
    }
    
    public void loadAdditionalRequestedProcedureData()
    {
        // A procedure shared by several executors adds its key once for each executor.
        List<Long> ids = executors.stream().flatMap( e -> e.getRequestedProcedures().stream() )
                      .filter( Objects::nonNull )
                      .map( RequestedProcedure::getPrimaryKey ).collect( Collectors.toList() );

        IRequestedProcedureService requestedProcedureService = JRisPlatform.getPlatform().getService( IRequestedProcedureService.class );
        Snapshot snapshot = requestedProcedureService.getRequestedProcedureDetails( ids, AbstractQCExecutor.getRequestedProcedureSelectClause().toString(), getProviderCode() );
        Set<RequestedProcedure> requestedProcedures = WorkflowClientSnapshotManager.getNonCachedInstance().<RequestedProcedure>extractSet( snapshot );

        // The executors field becomes a new list holding the same executor objects. A collection
        // fetched earlier from getExecutors still points at the old one. Each executor keeps only
        // the loaded procedures whose key it already had. For example, if an executor held keys 5
        // and 7 and the service returned 5 and 9, it ends with {5}. A key the service did not
        // return is dropped.
        executors = executors
                .stream()
                .map( e -> {
                    Set<RequestedProcedure> filteredProcedures = requestedProcedures.stream()
                        .filter( rp -> e.getRequestedProcedures().stream().anyMatch( erp -> rp.getPrimaryKey().longValue() == erp.getPrimaryKey().longValue() ) )
                        .collect( Collectors.toSet() );
                    
                    e.setRequestedProcedures( filteredProcedures );
                    
                    return e;
                } )
                .collect( Collectors.toList());
    }
    
    
    
    
    public Collection<AbstractQCExecutor> getExecutors()
    {
        return executors;
    }
    
    public static List<AbstractBulkQCExecutor> mapToBulkExecutors( Collection<AbstractQCExecutor> executors, ActionContext actionContext )
    {
        List<AbstractBulkQCExecutor> bulkExecutors = new ArrayList<AbstractBulkQCExecutor>();
        // Grouping is by exact runtime class, and the map gives no order, so the order of the bulk
        // executors is not defined.
        Map<Class<? extends AbstractQCExecutor>, List<AbstractQCExecutor>> executorsByType = executors.stream()
                              .collect( Collectors.groupingBy( e -> e.getClass() ) );
        
        for( Map.Entry<Class<? extends AbstractQCExecutor>, List<AbstractQCExecutor>> executorByType : executorsByType.entrySet() )
        {
            // The class must equal a listed class exactly. A subclass of one, or any unlisted
            // class, gets no bulk executor, and its executors are left out of the result.
            if( executorByType.getKey().equals( CreateQCTaskExecutor.class ) )
            {
                bulkExecutors.add( new BulkCreateQCTaskExecutor( executorByType.getValue(), actionContext ) );
            } else if( executorByType.getKey().equals( StartQCTaskExecutor.class ) )
            {
                bulkExecutors.add( new BulkStartQCExecutor( executorByType.getValue(), actionContext ) );
            } else if( executorByType.getKey().equals( CreateQCTaskExecutorForMultiprocedure.class ) )
            {
                bulkExecutors.add( new BulkCreateQCTaskExecutorForMultiprocedure( executorByType.getValue(), actionContext) );
            } else if( executorByType.getKey().equals( CreateQCStandaloneExecutor.class ) )
            {
                bulkExecutors.add( new BulkCreateQCStandaloneExecutor( executorByType.getValue(), actionContext ) );
            } else if( executorByType.getKey().equals( CreateQCSegmentStandaloneExecutor.class ) )
            {
                bulkExecutors.add( new BulkCreateQCSegmentStandaloneExecutor( executorByType.getValue(), actionContext ) );
            } else if( executorByType.getKey().equals( PerformQCTaskExecutor.class ) )
            {
                bulkExecutors.add( new BulkPerformQCTaskExecutor( executorByType.getValue(), actionContext ) );
            } else if( executorByType.getKey().equals( CreateQCVerifyReportExecutor.class ) )
            {
                bulkExecutors.add( new BulkCreateQCVerifyReportExecutor( executorByType.getValue(), actionContext ) );
            }
        }
        
        return bulkExecutors;
    }

    public Map<RequestedProcedure, Exception> getExceptions()
    {
        // Collectors.toMap throws IllegalStateException if two allowed executors report the same
        // procedure, and NullPointerException on a null exception value.
        return executors  
            .stream()
            .filter( AbstractQCExecutor::isAllowed )
            .flatMap( e -> e.getExceptions().entrySet().stream() )
            .collect( Collectors.toMap( Map.Entry<RequestedProcedure, Exception>::getKey, Map.Entry<RequestedProcedure, Exception>::getValue ));
    }

    public void stopProcessing()
    {
        // Executors that are not allowed are not asked to stop.
        executors.stream().filter( AbstractQCExecutor::isAllowed ).forEach( AbstractQCExecutor::stopProcessing );
    }
    
    protected String getProviderCode()
    {
        // Takes the first non-null provider code in collection order, or null if no executor has a
        // task with one.
        return executors.stream()
                      .map( AbstractQCExecutor::getTaskInstance )
                      .filter( Objects::nonNull )
                      .map( TaskInstance::getProviderCode )
                      .filter( Objects::nonNull )
                      .findFirst().orElse( null );
    }
    
    protected Set<ObjectReference> toObjectReferences(Collection<RequestedProcedure> requestedProcedures)
    {
        // Equal references from different procedures are kept only once, because a set is used.
        Set<ObjectReference> objectReferences = new HashSet<ObjectReference>();

        for( RequestedProcedure selectedRequestedProcedure : requestedProcedures )
        {
                objectReferences.add( selectedRequestedProcedure.getObjectReference() );
        }
        
        return objectReferences;
    }
    
    public void addExceptions( Map<Long, Exception> exceptions )
    {
        // A null map adds nothing. An empty map also adds nothing, because the loop below does not
        // run.
        if( exceptions == null )
        {
            return;
        }
        
        // Each key is a procedure primary key. It is matched with equals against every executor's
        // selected procedures, so every executor that selected that procedure receives the error.
        for( Map.Entry<Long, Exception> entry : exceptions.entrySet() )
        {
            executors.stream().forEach( e ->
            {
                if( e.getSelectedRequestedProcedures() != null )
                {
                    e.getSelectedRequestedProcedures().stream().filter( rp -> rp.getPrimaryKey().equals( entry.getKey() ) ).forEach( rp -> 
                    {
                        // Error codes 90151 and 90152 are replaced by a
                        // ProcessInstanceCreationException built from the workflow name and -1.
                        // Any other error is attached as it is.
                        if( entry.getValue() instanceof LocalizableRuntimeException
                                && ( ( (LocalizableRuntimeException) entry.getValue() ).getErrorCode() == 90151
                                || ( (LocalizableRuntimeException) entry.getValue() ).getErrorCode() == 90152 ) )
                        {
                            e.addException( rp, new ProcessInstanceCreationException( getWorkflowName(), -1 ) );
                        }
                        else
                        {
                            e.addException( rp, entry.getValue() );
                        }
                        // Each match is logged with the procedure key, so an error shared by two
                        // executors is logged twice.
                        logger.error( "[QC Create] " + rp.getPrimaryKey(), entry.getValue() );
                    } );
                }
            } );
        }
    }
    
    public ActionContext getActionContext()
    {
        return actionContext;
    }

    public String getWorkflowName()
    {
        return workflowName;
    }
    
}
