/*
 * Keeps one shared, cached list of workschemas and creates, clones, validates, saves and deletes
 * them through the remote workschema service. The static operations call the service and then
 * bring the cached list model in line with the result: saveOrUpdate checks each category's list
 * setup, saves remote query lists, saves the workschema snapshot, and then replaces, adds or
 * removes the cached entry. New and cloned workschemas are personalised, so their only used-by and
 * dropdown entries are for the current session user. The shared instance also holds two validator
 * groups, a profile list loaded on first use and a default workschema code derived on first use.
 */
package com.renvorio.ris.client.lta.listarea.model;

import com.renvorio.agility.model.common.ConfigLevel;
import com.renvorio.agility.model.common.UsedByLevel;
import com.renvorio.agility.model.common.services.IAdminConfigurationService;
import com.renvorio.hap.base.datadriven.XObject;
import com.renvorio.hap.query.service.common.Restriction;
import com.renvorio.hap.query.service.common.RestrictionConjunction;
import com.renvorio.hap.rcp.ListModel;
import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.sdo.SelectClause;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.hap.sdo.model.LongIdentity;
import com.renvorio.hap.uct.ucc.wizard.validators.Validator;
import com.renvorio.hap.uct.ucc.wizard.validators.ValidatorGroup;
import com.renvorio.ris.client.domainmodel.ris.WorkschemaInDropdown;
import com.renvorio.ris.client.domainmodel.ris.WorkschemaUsedBy;
import com.renvorio.ris.client.domainmodel.security.ConfigProfile;
import com.renvorio.ris.client.lta.listarea.workschemaconfiguration.WorkschemaSelectClause;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.common.services.IWorkschemaService;
import com.renvorio.ris.common.typeinfo.ris.WorkschemaTypeInfo;
import com.renvorio.ris.common.workschema.ListContentType;
import com.renvorio.ris.common.workschema.QueryListType;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

public class WorkschemaModel
{

    /**
     * Created when the class loads. Every static method reaches the cached list through this
     * single object.
     */
    private final static WorkschemaModel instance = new WorkschemaModel();
    /**
     * Nothing here loads this list. It is changed only by saveOrUpdate, deleteWorkschema and
     * replaceWorkschema, or by callers holding the returned model.
     */
    private final ListModel<Workschema> allWorkSchemas = new ListModel<Workschema>();
    // Required validator group
    protected ValidatorGroup<Workschema> requiredValidatorGroup = new ValidatorGroup<Workschema>();
    // Content validator group
    protected ValidatorGroup<Workschema> contentValidatorGroup = new ValidatorGroup<Workschema>();
    /**
     * Built on first call to allWorkSchemas() and wraps the same list model, so the two views
     * never diverge.
     */
    @Deprecated
    XObject<ListModel<Workschema>> xobj_allWorkSchemas = null;
    /**
     * Null until the first getPossibleProfiles call. After that it is never refreshed.
     */
    private List<ConfigProfile> possibleProfileList = null;
    /**
     * Null means not yet derived. A call to setCurrentDefaultWorkschemaCode overrides the derived
     * value.
     */
    private String currentDefaultWorkschemaCode = null;

    /**
     * Because the constructor is protected, other instances can exist, but they do not share the
     * cached list or validators of getInstance().
     */
    protected WorkschemaModel()
    {
    }

    public static WorkschemaModel getInstance()
    {
        return instance;
    }

    /**
     * Returns the first workschema of this model whose user level dropdown config is marked as default,
     * or null if there is none.
     */
    public static Workschema getDefaultWorkschema()
    {
        // The search follows list order, so if two workschemas are marked default the earlier one
        // wins. Each cached workschema must carry a user-level dropdown config, because get() is
        // called on it.
        Workschema mostRelevantWorkschema = null;
        for (Workschema ws : getInstance().getAllWorkSchemas())
        {
            if (ws.userLvConfigInDropdown().get().getIsDefault())
            {
                mostRelevantWorkschema = ws;
                break;
            }
        }
        return mostRelevantWorkschema;

    }

    public static Workschema cloneWorkschema(Workschema schema)
    {
        Workschema newWorkschema = schema.clone();
        // The pattern is lowercased with Locale.US so the result does not depend on the default
        // locale's case rules. The source's label name is passed as the format argument.
        newWorkschema.setLocalisableLabel(MessageFormat.format(
                com.renvorio.ris.client.lta.listarea.controller.Messages.WorkschemaModel_2.toLowerCase(Locale.US),
                schema.getLocalisableLabel().getName()));
        newWorkschema.setLocalisedLabel(newWorkschema.getLocalisableLabel().getName());
        // The clone gets a newly generated code instead of keeping the source's code.
        // Personalising then replaces the copied used-by and dropdown configs.
        newWorkschema.setCode(CodeGeneratorHelper.genCodeForWorkschema());

        personalizeWorkschema(newWorkschema);
        return newWorkschema;
    }

    /**
     * Changes the passed object in place and returns the same object. All existing used-by and
     * dropdown configs are cleared, then one USER-level entry of each is added for the session
     * user, shown in the combo but not marked default.
     */
    private static Workschema personalizeWorkschema(Workschema schema)
    {
        schema.getUsedByConfigs().clear();
        schema.getInDropdownConfigs().clear();

        WorkschemaUsedBy usedBy = new WorkschemaUsedBy();
        usedBy.setUsedByLevel(UsedByLevel.USER);
        usedBy.setUser(JRisPlatform.getPlatform().getSession().getUser());
        schema.getUsedByConfigs().addElement(usedBy);

        WorkschemaInDropdown userLvInDropdown = new WorkschemaInDropdown();
        userLvInDropdown.setUsedByLevel(UsedByLevel.USER);
        userLvInDropdown.setUser(JRisPlatform.getPlatform().getSession().getUser());
        userLvInDropdown.setIsDefault(false);
        userLvInDropdown.setInCombo(true);
        schema.getInDropdownConfigs().addElement(userLvInDropdown);

        return schema;
    }

    public static void deleteWorkschema(Workschema schema)
    {
        WorkschemaTypeInfo wsti = new WorkschemaTypeInfo();
        // The snapshot is shaped by a select clause built from the type info's string form.
        Snapshot wss = DataAccessService.createSnapShot(new SelectClause(wsti.toString()), schema);
        getWorkschemaService().deleteWorkSchema(wss);

        // The cache is touched only after the service call returns, so a failing delete leaves the
        // cached list unchanged.
        if (getInstance().getAllWorkSchemas().indexOf(schema) >= 0)
            getInstance().getAllWorkSchemas().removeElement(schema);
    }

    public static Workschema createNewWorkschema()
    {
        Workschema newWorkschema = Workschema.createWorkschema(""); //$NON-NLS-1$
        personalizeWorkschema(newWorkschema);

        return newWorkschema;
    }

    public static boolean isWorkschemaCodeUnique(Long workschemaId, String workschemaCode)
    {
        // Unlike validWorkSchemaCode, this passes null or empty codes straight to the service.
        return !getWorkschemaService().workschemaCodeExists(workschemaId, workschemaCode);
    }

    /**
     * converts a list model to a list of data objects
     * 
     */
    private static List<? extends DataObject> convertToList(ListModel<? extends DataObject> listmodel)
    {
        List<DataObject> result = new ArrayList<DataObject>();
        for (DataObject partialDataObject : listmodel)
        {
            result.add(partialDataObject);
        }
        return result;
    }

    /**
     * find a data object in a list model.
     * 
     */
    @SuppressWarnings("unchecked")
    public static <T> T findInListModel(ListModel<? extends DataObject> listmodel,
            DataObject dataObject)
    {
        // Matches by isSameObject rather than equals. The unchecked cast lets the caller choose T,
        // so a wrong T fails at the caller's assignment.
        for (DataObject partialDataObject : listmodel)
        {
            if (partialDataObject.isSameObject(dataObject))
            {
                return (T) partialDataObject;
            }
        }
        return null;
    }

    /*
     * Updates the dropdown settings of the given workschemas in one batch
     */
    public static void updateDropdownSettings(List<Workschema> workschemaList)
    {
        // Each id goes into exactly one of the two sets. If several workschemas are marked
        // default, the last one in list order is sent; if none is, null is sent. Example: A (in
        // combo, default) and B (not in combo) give include {A}, exclude {B}, default A.
        Set<Long> includeIds = new HashSet<Long>();
        Set<Long> excludeIds = new HashSet<Long>();
        Long defaultWorkschemaId = null;

        for (Workschema workschema : workschemaList)
        {
            // Assumes every workschema passed in has a LongIdentity; any other identity type fails
            // here with a ClassCastException.
            LongIdentity identity = (LongIdentity)workschema.getIdentity();
            Long id = identity.getPrimaryKey();

            if (workschema.userLvConfigInDropdown().get().getIsDefault())
            {
                defaultWorkschemaId = id;
            }

            if (workschema.userLvConfigInDropdown().get().getInCombo())
            {
                includeIds.add(id);
            }
            else
            {
                excludeIds.add(id);
            }
        }

        getWorkschemaService().updateDropdownSettings(includeIds, excludeIds, defaultWorkschemaId);
    }

    public static Workschema saveOrUpdate(Workschema workschema, boolean isDeleted)
    {
        for (WorkschemaCategory wc : workschema.getCategories())
        {

            // When a category's composite list has TASKS content, every query list in that
            // category must also be TASKS.
            boolean shouldOnyContainTasklists = false;

            if (wc.hasCompositeList())
            {
                shouldOnyContainTasklists = ListContentType.TASKS.equals(wc.getCompositeList().getListContentType());
            }

            // The checks below iterate over a copy of the category's lists.
            List<QueryList> queryListsCopy = wc.getQueryListsCopy();
            if (shouldOnyContainTasklists)
            {
                for (final QueryList ql : queryListsCopy)
                {
                    if (!ListContentType.TASKS.equals(ql.getListContentType()))
                    {
                        throw new RuntimeException(
                                "Illegal setup, you should not have been able to setup a non-tasklist in the todo category."); //$NON-NLS-1$
                    }
                }
            }

            // Only labeled lists are checked. Each must keep a labelId restriction and a
            // labelOwnerPrimaryKey restriction, which may sit in different conjunctions.
            for (final QueryList ql : queryListsCopy)
            {
                if (!QueryListType.LABELEDLIST.equals(ql.getListType()))
                {
                    continue;
                }
                // A missing query instance, disjunction or conjunction list is treated as removed
                // restrictions and rejected.
                if (ql.getQueryInstance() != null && ql.getQueryInstance().getRestrictionDisjunction() != null &&
                        ql.getQueryInstance().getRestrictionDisjunction().getRestrictionConjunctions() != null)
                {
                    boolean foundLabel = false;
                    boolean foundUser = false;
                    for (RestrictionConjunction conj : ql.getQueryInstance().getRestrictionDisjunction()
                            .getRestrictionConjunctions())
                    {
                        for (Restriction r : conj.getRestrictions())
                        {
                            if ("labelId".equals(r.getParameter())) //$NON-NLS-1$
                            {
                                foundLabel = true;
                            }
                            if ("labelOwnerPrimaryKey".equals(r.getParameter())) //$NON-NLS-1$
                            {
                                foundUser = true;
                            }
                        }
                    }
                    if (!foundLabel)
                    {
                        throw new RuntimeException(
                                "Illegal setup, you should not have been able to remove the Label from the collection list."); //$NON-NLS-1$
                    }
                    if (!foundUser)
                    {
                        throw new RuntimeException(
                                "Illegal setup, you should not have been able to remove the User from the collection list."); //$NON-NLS-1$
                    }
                }
                else
                {
                    throw new RuntimeException(
                            "Illegal setup, you should not have been able to remove restrictions from the collection list."); //$NON-NLS-1$
                }
            }
        }

        // Remote lists are saved only after every category has been checked, and before the
        // workschema snapshot is taken, so the snapshot refers to the saved list instances.
        // Each call gets a copy because saveOrUpdateRemoteLists replaces and adds lists on the
        // category while it runs.
        for (WorkschemaCategory wc : workschema.getCategories())
        {
            saveOrUpdateRemoteLists(wc, wc.getQueryListsCopy());
        }

        // The service returns a new snapshot, and its root is the saved copy, which may be a
        // different instance from the argument.
        Snapshot workschemaSnapshot = DataAccessService.createSnapShot(WorkschemaSelectClause.getInstance()
                .getSaveWorkschemaSelectClause(), workschema);
        workschemaSnapshot = getWorkschemaService().saveOrUpdateOptimized(
                WorkschemaSelectClause.getInstance().getSelectClauseAsString(), workschemaSnapshot, false);

        Workschema newWorkschema = (Workschema)DataAccessService.getRootObject(workschemaSnapshot);

        // Looked up with the argument rather than the saved copy. isSameObject is expected to
        // match the cached entry either way.
        Workschema oldWorkschema = findInListModel(getInstance().getAllWorkSchemas(), workschema);

        // isDeleted does not skip the service save. It only drops the cached entry and makes the
        // method return null.
        if (isDeleted)
        {
            if (oldWorkschema != null)
            {
                getInstance().getAllWorkSchemas().removeElement(oldWorkschema);
            }
        }
        else
        {
            if (oldWorkschema != null)
            {
                getInstance().getAllWorkSchemas().replaceElement(
                        getInstance().getAllWorkSchemas().indexOf(oldWorkschema), newWorkschema);
            }
            else
            {
                getInstance().getAllWorkSchemas().addElement(newWorkschema);
            }
        }

        // The observer is set on the saved instance's composite lists, since that is the object
        // the cache and caller now hold.
        for (WorkschemaCategory wsCat : newWorkschema.getCategories())
        {
            if (wsCat.hasCompositeList())
            {
                wsCat.getCompositeList().setIncludeInCompositeListObserver();
            }
        }

        if (isDeleted)
        {
            return null;
        }
        else
        {
            return newWorkschema;
        }
    }

    /**
     * The empty check skips the batch call when the category has no lists at all.
     */
    private static void saveOrUpdateRemoteLists(final WorkschemaCategory wc, final List<QueryList> queryListsCopy)
    {
        if (queryListsCopy.isEmpty()) {
            return;
        }

        final List<QueryList> remoteQueryLists = queryListsCopy.stream()
                .filter(ql -> ql.isRemote())
                .collect(Collectors.toList());

        // The loop pairs input and output by index, so batchSaveOrUpdate must return one saved
        // list per remote list, in the same order.
        final List<QueryList> savedQueryLists = QueryListModel.getInstance().batchSaveOrUpdate(remoteQueryLists);

        for (int i = 0; i < remoteQueryLists.size(); i++) {
            final QueryList unsavedQueryList = remoteQueryLists.get(i);
            final QueryList savedQueryList = savedQueryLists.get(i);
            WorkschemaCategoryQueryListLink qll = wc.getWorkschemaCategoryQueryListLink(unsavedQueryList);
            // An existing link is pointed at the saved list and the category entry is replaced. A
            // remote list with no link is added as a new entry.
            if (qll != null) {
                qll.setQueryList(savedQueryList);
                wc.replace(savedQueryList);
            } else {
                wc.addQueryList(savedQueryList);
            }
        }
    }

    private static IWorkschemaService getWorkschemaService()
    {
        // The service is looked up from the platform on each call and is not kept in a field.
        return JRisPlatform.getPlatform().getService(IWorkschemaService.class);
    }

    public static boolean validWorkSchemaCode(Long id, String code)
    {
        // A null or empty code returns false without calling the service.
        if (code == null || "".equals(code)) //$NON-NLS-1$
        {
            return false;
        }
        else
        {
            return !getWorkschemaService().workschemaCodeExists(id, code);
        }
    }

    public static boolean isWorkInUCT()
    {
        // Reading the property gives null when it is unset, which makes this false.
        return "configurator.desktop".equals(System.getProperty("form"));
    }

    public void addRequiredValidator(Validator<Workschema, ? extends Object> v)
    {
        // Validators add up until clearValidatorGroups is called. The group is shared by all users
        // of the singleton.
        requiredValidatorGroup.addValidator(v);
    }

    public void addContentValidator(Validator<Workschema, ? extends Object> v)
    {
        contentValidatorGroup.addValidator(v);
    }

    public void clearValidatorGroups()
    {
        // The null checks are needed because the groups are protected and not final, so a subclass
        // may set them to null.
        if (requiredValidatorGroup != null)
            requiredValidatorGroup.clearValidators();
        if (contentValidatorGroup != null)
            contentValidatorGroup.clearValidators();
    }

    public boolean validateWorkschemaDataRequired(Workschema workschema)
    {
        return requiredValidatorGroup.validate(workschema);
    }

    public boolean validateWorkschemaDataContent(Workschema workschema)
    {
        return contentValidatorGroup.validate(workschema);
    }

    public List<ConfigProfile> getPossibleProfiles()
    {
        // Loaded once, using the "form" property at that moment. A later change to the property is
        // not seen, and concurrent first calls may each load the list.
        if (possibleProfileList == null)
        {
            String desktop = System.getProperty("form");
            IAdminConfigurationService service = JRisPlatform.getPlatform().getService(IAdminConfigurationService.class);
            Snapshot s = service.getPossibleConfigLevelInstances(ConfigLevel.PROFILE, desktop);
            possibleProfileList = DataAccessService.getRootObjects(s);
        }
        return possibleProfileList;
    }

    /**
     * Synchronized so that concurrent first calls share one wrapper.
     */
    @Deprecated
    synchronized public XObject<ListModel<Workschema>> allWorkSchemas()
    {
        if (xobj_allWorkSchemas == null)
        {
            xobj_allWorkSchemas = new XObject<ListModel<Workschema>>(allWorkSchemas);
        }
        return xobj_allWorkSchemas;
    }

    public ListModel<Workschema> getAllWorkSchemas()
    {
        return allWorkSchemas;
    }

    public String getCurrentDefaultWorkschemaCode()
    {
        // if current default workschema code is not set yet
        if (currentDefaultWorkschemaCode == null)
        {
            // get workschema from this model (i.e. all available workschema are cached in this model)
            Workschema defaultWorkschema = getDefaultWorkschema();
            if (defaultWorkschema != null)
            {
                currentDefaultWorkschemaCode = defaultWorkschema.getCode();
            }
            else
            {
                currentDefaultWorkschemaCode = null;
            }
        }
        return currentDefaultWorkschemaCode;
    }

    public void setCurrentDefaultWorkschemaCode(String val)
    {
        currentDefaultWorkschemaCode = val;
    }

    /**
     * Does nothing when no cached entry matches. It never adds the workschema.
     */
    public void replaceWorkschema(Workschema schema)
    {
        Workschema oldOne = findInListModel(getAllWorkSchemas(), schema);
        if (oldOne != null)
        {
            int index = getAllWorkSchemas().indexOf(oldOne);
            getAllWorkSchemas().replaceElement(index, schema);

        }
    }

}
