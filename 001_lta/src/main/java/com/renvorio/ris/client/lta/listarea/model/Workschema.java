/*
 * Client model of a work schema, a dynamic model object whose code, labels, validity window,
 * categories, used-by and dropdown configs and active flag are read and written through type
 * metadata keys, with observable wrappers for UI binding. createWorkschema builds a new schema
 * valid from today with four default categories, and clone and cloneWithConfig copy an existing
 * one. Per-user dropdown state is resolved lazily: userLvConfigInDropdown asks
 * getMostRelevantInDropdownConfig for the best matching dropdown config and caches a user-level
 * entry, which isSelectedAsFavorite and isDefaultUserLvConfigInDropdowm then read. availableFor
 * and isDefaultUserLvConfigInDropdowm are caches that invalidateAvailableFor and
 * resetDefaultLevelCache clear. The desktop config profile resolved for the session is kept in a
 * static field shared by all instances.
 */
package com.renvorio.ris.client.lta.listarea.model;

import static com.renvorio.ris.common.typeinfo.ris.WorkschemaTypeInfo.MetaData.*;

import com.renvorio.agility.common.typeinfo.UserTypeInfo;
import com.renvorio.agility.model.common.UsedByLevel;
import com.renvorio.hap.base.datadriven.XBoolean;
import com.renvorio.hap.base.datadriven.XInteger;
import com.renvorio.hap.base.datadriven.XObject;
import com.renvorio.hap.base.datadriven.XObservable;
import com.renvorio.hap.base.datadriven.XObserver;
import com.renvorio.hap.base.datadriven.XString;
import com.renvorio.hap.base.datadriven.XTimestamp;
import com.renvorio.hap.base.types.Timestamp;
import com.renvorio.hap.localization.ILocalizable;
import com.renvorio.hap.localization.LocalizablePropertyResolver;
import com.renvorio.hap.rcp.ListModel;
import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.client.contextofuse.ContextOfUseUtils;
import com.renvorio.ris.client.domainmodel.core.Localisable;
import com.renvorio.ris.client.domainmodel.core.LocalisedName;
import com.renvorio.ris.client.domainmodel.ris.IUsedByConfig;
import com.renvorio.ris.client.domainmodel.ris.IUsedByForConfigFactory;
import com.renvorio.ris.client.domainmodel.ris.WorkschemaInDropdown;
import com.renvorio.ris.client.domainmodel.security.ConfigProfile;
import com.renvorio.ris.client.domainmodel.security.User;
import com.renvorio.ris.client.domainmodel.security.UserDomain;
import com.renvorio.ris.client.domainmodel.security.UserDomainConfigProfileDesktop;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.ui.generic.searchlist.ISearchList;
import com.renvorio.ris.common.services.IUserDetailsService;
import com.renvorio.ris.common.typeinfo.ris.WorkschemaTypeInfo;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import org.apache.log4j.Logger;

public class Workschema extends DynamicClientModelObject implements Cloneable {

	private static final Logger log = Logger.getLogger(Workschema.class);

	/**
	 * Shared by every Workschema instance; once getMostRelevantInDropdownConfig sets it, the user
	 * details service is not queried again for any schema, and nothing in this class resets it.
	 */
	private static ConfigProfile userConfigProfile = null;

	/**
	 * Empty until userLvConfigInDropdown fills it; the holder itself never changes, so observers
	 * bound to it keep seeing later values.
	 */
	private final XObject<WorkschemaInDropdown> userLvConfigInDropdown = new XObject<WorkschemaInDropdown>();

	/**
	 * Created lazily by availableFor; a null value inside the holder means the usage text must be
	 * rebuilt.
	 */
	private XString availableFor = null;

	private XBoolean isDefault = null;

	/**
	 * Cached 1/0 mirror of the user-level isDefault flag; null means the next call rebuilds it.
	 */
	private XInteger isDefaultUserLvConfigInDropdowm = null;

	/**
	 * The no-argument chain has already created an empty Localisable, so this only renames it.
	 */
	public Workschema(String label) {
		this();
		setLocalisableLabel(label);
	}

	public Workschema(String code, String label) {
		this();
		setCode(code);
		setLocalisableLabel(label);
	}

	public Workschema() {
		this(WorkschemaTypeInfo.MetaData.TYPE);
	}

	/**
	 * Every constructor ends here, so each instance has a Localisable label with its own random
	 * string id before any caller sets a name.
	 */
	public Workschema(Type type) {
		super(type);
		setLocalisableLabel("");
	}

	/**
	 * Code and localised label both take the given label, validity starts at midnight today with
	 * no end, and four categories are added in a fixed order; the first one is what
	 * getAllTasksListAsCompositeList reads as index 0.
	 */
	public static Workschema createWorkschema(String label) {

		Workschema newSchema = new Workschema(label);

		newSchema.setLocalisedLabel(newSchema.getLocalisableLabel().getName());
		newSchema.setCode(label);

		Calendar cal = Calendar.getInstance();
		// clear() zeroes every field, so setting only year, month and date yields local midnight;
		// a schema created at 15:42 gets validFrom at 00:00 of that day.
		cal.clear();
		Calendar now = Calendar.getInstance();
		cal.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now
				.get(Calendar.DATE));

		newSchema.setValidFrom(new Timestamp(cal));
		newSchema.setValidTo(null);

		WorkschemaCategory newMyTasksCategory = new WorkschemaCategory(
				"To do");
		newMyTasksCategory.setLocalisableCompositeListLabel("To do");
		newMyTasksCategory.setLocalisedCategoryLabel(newMyTasksCategory
				.getLocalisableCategoryLabel().getName());
		newSchema.addCategory(newMyTasksCategory);

		// Only the first and fourth categories get a composite list label; this one and the next
		// keep whatever WorkschemaCategory sets by default.
		WorkschemaCategory newOtherListsCategory = new WorkschemaCategory(
				"Follow-up");
		newOtherListsCategory.setLocalisedCategoryLabel(newOtherListsCategory
				.getLocalisableCategoryLabel().getName());
		newSchema.addCategory(newOtherListsCategory);

		WorkschemaCategory newConferenceListsCategory = new WorkschemaCategory(
				"Conferences");
		newConferenceListsCategory
				.setLocalisedCategoryLabel(newConferenceListsCategory
						.getLocalisableCategoryLabel().getName());
		newSchema.addCategory(newConferenceListsCategory);

		WorkschemaCategory newRemoteTasksCategory = new WorkschemaCategory(
				Messages.WORKSCHEMACATEGORY_REMOTE_TASKS_LISTS_LABEL);
		newRemoteTasksCategory
				.setLocalisableCompositeListLabel(Messages.WORKSCHEMACATEGORY_REMOTE_TASKS_LISTS_COMPOSITELIST_LABEL);
		newRemoteTasksCategory
				.setLocalisedCategoryLabel(newRemoteTasksCategory
						.getLocalisableCategoryLabel().getName());
		newSchema.addCategory(newRemoteTasksCategory);

		return newSchema;
	}

	public String getCode() {
		return get(CODE);
	}

	public void setCode(String name) {
		set(CODE, name);
	}

	public XString code() {
		return (XString) getObservable(CODE);
	}

	/**
	 * Reads the localised name, while setLabel writes the localisable one; the value returned here
	 * changes only through setLocalisedLabel.
	 */
	public String getLabel() {
		return getLocalisedLabel().getName();
	}

	public void setLabel(String label) {
		setLocalisableLabel(label);
	}

	public XString label() {
		return getLocalisedLabel().name();
	}

	/**
	 * Property path string used when ordering schemas by their localised name.
	 */
	public String getLabelOrder() {
		return "localisedLabel.name";
	}

	public Localisable getLocalisableLabel() {
		return get(LOCALISABLELABEL);
	}

	/**
	 * Reuses the existing Localisable when present; only the first call creates one, with a random
	 * UUID as its string id, and stores it.
	 */
	public void setLocalisableLabel(String label) {

		Localisable localisable = getLocalisableLabel();

		if (localisable == null) {
			localisable = new Localisable();
			localisable.createStringId(this, UUID.randomUUID().toString());
			set(LOCALISABLELABEL, localisable);
		}

		localisable.setName(label);
	}

	@SuppressWarnings("unchecked")
	public XObject<Localisable> localisableLabel() {
		return (XObject<Localisable>) getObservable(LOCALISABLELABEL);
	}

	public LocalisedName getLocalisedLabel() {
		return get(LOCALISEDLABEL);
	}

	/**
	 * Replaces the whole LocalisedName object instead of renaming the current one.
	 */
	public void setLocalisedLabel(String name) {
		localisedLabel().set(new LocalisedName(name), true);
	}

	public XObject<LocalisedName> localisedLabel() {
		return (XObject<LocalisedName>) getObservable(LOCALISEDLABEL);
	}

	public Timestamp getValidFrom() {
		return get(VALIDFROM);
	}

	public void setValidFrom(Timestamp validFrom) {
		set(VALIDFROM, validFrom);
	}

	public XTimestamp validFrom() {
		return (XTimestamp) getObservable(VALIDFROM);
	}

	public Timestamp getValidTo() {
		return get(VALIDTO);
	}

	public void setValidTo(Timestamp validTo) {
		set(VALIDTO, validTo);
	}

	public XTimestamp validTo() {
		return (XTimestamp) getObservable(VALIDTO);
	}

	/**
	 * Both bounds are exclusive and a null bound is open: with validFrom at today's midnight and
	 * no validTo the schema is active at any later moment, but a validTo equal to the current
	 * instant makes it inactive.
	 */
	public Boolean isActive() {
		Timestamp now = new Timestamp(new Date());
		return (getValidFrom() == null || now.after(getValidFrom()))
				&& (getValidTo() == null || now.before(getValidTo()));
	}

	public Boolean isInactive() {
		return !isActive();
	}

	/**
	 * True only when the used-by list is loaded, holds exactly one entry, that entry is user level
	 * and its instance is the session user; zero or several entries give false.
	 */
	public Boolean isPersonal() {
		ListModel<IUsedByConfig> list = getUsedByConfigs();

		if (list != null && list.getSize() == 1) {
			IUsedByConfig usedByConfig = list.getElementAt(0);
			if (usedByConfig.getUsedByLevel() == UsedByLevel.USER) {
				User currentUser = JRisPlatform.getPlatform().getSession()
						.getUser();
				return (currentUser.isSameObject(usedByConfig
						.getUsedByInstance()));
			}
		}

		return false;
	}

	public ListModel<WorkschemaCategory> getCategories() {
		return getListModel(CATEGORIES);
	}

	public List<WorkschemaCategory> getCategoriesAsList() {
		return getList(CATEGORIES);
	}

	public XObject<ListModel<WorkschemaCategory>> categories() {
		return (XObject<ListModel<WorkschemaCategory>>) getObservable(CATEGORIES);
	}

	public void addCategory(WorkschemaCategory newCategory) {
		getCategories().addElement(newCategory);
	}

	@Deprecated
	public CompositeList getAllTasksListAsCompositeList() {
		// Returns the composite list of the first category, which createWorkschema fills with the
		// "To do" category.
		if (getCategories() != null) {
			WorkschemaCategory firstCategory = getCategories().getElementAt(0);
			if (firstCategory != null) {
				CompositeList list = firstCategory.getCompositeList();
				return list;
			}
		}
		return null;
	}

	/**
	 * Builds a comma-separated usage text: system entries add the localized name of the SYSTEM
	 * level, others add their instance name when it is non-null. Each part is prefixed with ", "
	 * and substring(2) drops the first separator, so parts A and B give "A, B". The result, even
	 * an empty string, stays cached until invalidateAvailableFor clears it.
	 */
	public XString availableFor() {
		if (availableFor == null) {
			availableFor = new XString();
		}

		if (availableFor.get() == null) {
			StringBuilder csvUsagesBuilder = new StringBuilder();
			if (getUsedByConfigs() != null)
			for (IUsedByConfig usedBy : getUsedByConfigs()) {
				if (usedBy.getUsedByLevel() == UsedByLevel.SYSTEM) {
					csvUsagesBuilder.append(", ").append(
							LocalizablePropertyResolver
									.getLocalizedProperty((ILocalizable) (Object) UsedByLevel.SYSTEM));
				} else {
					String usedByInstanceName = ContextOfUseUtils
							.getUsedByInstanceName(usedBy.getUsedByInstance());
					if (usedByInstanceName != null) {
						csvUsagesBuilder.append(", ").append(usedByInstanceName);
					}
				}
			}
			String csvUsages = csvUsagesBuilder.toString();
			if (!"".equals(csvUsages)) { //$NON-NLS-1$
				availableFor.set(csvUsages.substring(2));
			} else {
				availableFor.set(""); //$NON-NLS-1$
			}
		}
		return availableFor;
	}

	public String getAvailableFor() {
		return availableFor().get();
	}

	/**
	 * Clearing the value makes the next availableFor call rebuild the text; before the first call
	 * there is nothing to clear.
	 */
	public void invalidateAvailableFor() {
		if (availableFor != null)
			availableFor.init(null);
	}

	/**
	 * Lazily created and starting at false; nothing in this class links it to the dropdown
	 * config's own isDefault.
	 */
	public XBoolean isDefault() {
		if (isDefault == null) {
			isDefault = new XBoolean(false);
		}
		return isDefault;
	}

	/**
	 * userLvConfigInDropdown always holds an entry after its call, building one for the session
	 * user if no config matches.
	 */
	public boolean isSelectedAsFavorite() {
		return (((WorkschemaInDropdown) userLvConfigInDropdown().get())
				.getInCombo());
	}

	/**
	 * Scans the dropdown configs: a SYSTEM entry returns true at once, a desktop-profile entry
	 * returns true if its profile's primary key equals that of any given profile, otherwise it
	 * marks no match and the scan goes on; user-level entries are ignored. With no desktop-profile
	 * entries the result is true. Example: configs [DESKTOPPROFILE p1, SYSTEM] with given [p2]
	 * fail on p1, then return true on SYSTEM.
	 */
	public boolean matchesDesktopProfiles(
			List<ConfigProfile> configProfilesFromUserDetails) {
		boolean matchDesktop = true;
		for (IUsedByConfig usedBy : getInDropdownConfigs()) {
			switch (usedBy.getUsedByLevel()) {
			case SYSTEM:
				return true;
			case DESKTOPPROFILE:
				ConfigProfile profTemp = (ConfigProfile) usedBy
						.getUsedByInstance();
				for (ConfigProfile configProfile : configProfilesFromUserDetails) {
					// A null given profile or a null config profile stops checking this entry,
					// while a given profile without a key is just skipped; each case falls through
					// to mark no match.
					if (configProfile == null) {
						log.error("configProfile is null");//$NON-NLS-1$
						break;
					}
					if (configProfile.getPrimaryKey() == null) {
						log.error("configProfile.getPrimaryKey() is null");//$NON-NLS-1$
						continue;
					}

					if (profTemp == null) {
						log.error("profTemp is null");//$NON-NLS-1$
						break;
					}
					if (configProfile.getPrimaryKey().equals(
							profTemp.getPrimaryKey())) {
						return true;
					}
				}
				matchDesktop = false;
			}
		}
		return matchDesktop;
	}

	/**
	 * Returns the first category that holds the list either among its query lists, compared by
	 * isSameObject, or as its composite list, compared by equals; null when none does.
	 */
	public WorkschemaCategory getCategoryContainingList(ISearchList list) {

		for (WorkschemaCategory category : getCategories()) {
			for (QueryList catList : category.getQueryListsCopy()) {
				if (catList.isSameObject(list)) {
					return category;
				}
			}

			if (category.hasCompositeList()) {
				if (list.equals(category.getCompositeList())) {
					return category;
				}
			}
		}

		return null;
	}

	@SuppressWarnings("unchecked")
	public XObject<ListModel<IUsedByConfig>> usedByConfigs() {
		return (XObject<ListModel<IUsedByConfig>>) getObservable(USEDBYCONFIGS);
	}

	/**
	 * Returns null rather than an empty list when the property is not available, which is why
	 * isPersonal and availableFor check for null.
	 */
	public ListModel<IUsedByConfig> getUsedByConfigs() {
		if (!isAvailable(USEDBYCONFIGS))
			return null;

		return getListModel(USEDBYCONFIGS);
	}

	public ListModel<IUsedByConfig> getInDropdownConfigs() {
		return getListModel(DROPDOWNCONFIGS);
	}

	public List<IUsedByConfig> getInDropdownConfigsList() {
		return getList(DROPDOWNCONFIGS);
	}

	/**
	 * Resolves once per instance: a user-level match is stored as is, a desktop or system match is
	 * copied into a new user-level entry for the session user with the same inCombo and isDefault,
	 * and no match gives a new user-level entry with both false. Later calls return the cached
	 * holder without resolving again.
	 */
	public synchronized XObject<WorkschemaInDropdown> userLvConfigInDropdown() {

		if (userLvConfigInDropdown.get() == null) {

			WorkschemaInDropdown inDropdown = getMostRelevantInDropdownConfig();

			if (inDropdown == null) {
				WorkschemaInDropdown userLvConfig = new WorkschemaInDropdown();
				userLvConfig.setUsedByLevel(UsedByLevel.USER);
				userLvConfig.setUser(JRisPlatform.getPlatform().getSession()
						.getUser());
				userLvConfig.setInCombo(false);
				userLvConfig.setIsDefault(false);
				userLvConfigInDropdown.set(userLvConfig);
			} else {
				if (inDropdown.getUsedByLevel() != UsedByLevel.USER) {
					WorkschemaInDropdown userLvConfig = new WorkschemaInDropdown();
					userLvConfig.setUsedByLevel(UsedByLevel.USER);
					userLvConfig.setUser(JRisPlatform.getPlatform()
							.getSession().getUser());
					userLvConfig.setInCombo(inDropdown.getInCombo());
					userLvConfig.setIsDefault(inDropdown.getIsDefault());
					userLvConfigInDropdown.set(userLvConfig);
				} else {
					userLvConfigInDropdown.set(inDropdown);
				}
			}
		}

		return userLvConfigInDropdown;
	}

	/**
	 * Unlike userLvConfigInDropdown it never builds a user-level entry, so the holder stays empty
	 * when no config matches.
	 */
	public synchronized XObject<WorkschemaInDropdown> forUnitTestsOnly_userLvConfigInDropdown() {

		if (userLvConfigInDropdown.get() == null) {

			WorkschemaInDropdown inDropdown = getMostRelevantInDropdownConfig();

			if (inDropdown != null) {
				userLvConfigInDropdown.set(inDropdown);
			}
		}

		return userLvConfigInDropdown;
	}

	/**
	 * The next isDefaultUserLvConfigInDropdowm call rebuilds the holder and its observer from the
	 * current dropdown entry.
	 */
	public void resetDefaultLevelCache() {

		isDefaultUserLvConfigInDropdowm = null;
	}

	/**
	 * Exposes the user-level isDefault flag as 1 or 0, first turning a null flag into false. The
	 * observer writes changes back: setting 1 marks the entry default, any other value clears it.
	 */
	public XInteger isDefaultUserLvConfigInDropdowm() {

		if (isDefaultUserLvConfigInDropdowm == null) {

			if (userLvConfigInDropdown().get().isDefault().get() == null) {
				userLvConfigInDropdown().get().setIsDefault(false);
			}

			if (userLvConfigInDropdown().get().getIsDefault()) {
				isDefaultUserLvConfigInDropdowm = new XInteger(1);
			} else {
				isDefaultUserLvConfigInDropdowm = new XInteger(0);
			}

			isDefaultUserLvConfigInDropdowm.addObserver(new XObserver() {
				@Override
				protected void update(XObservable observable, Object oldValue,
						int event) {
					super.update(observable, oldValue, event);
					// When the property has been updated change the User Attr
					userLvConfigInDropdown()
							.get()
							.setIsDefault(
									((Integer) observable.get()).intValue() == 1);
				}
			});
		}
		return isDefaultUserLvConfigInDropdowm;
	}

	/**
	 * Precedence: a user-level entry for the session user wins and ends the loop, a
	 * desktop-profile entry matching the session's config profile replaces anything found so far,
	 * and a system entry is taken only when nothing is found yet.
	 */
	public synchronized WorkschemaInDropdown getMostRelevantInDropdownConfig() {
		WorkschemaInDropdown foundInDropdown = null;

		User user = JRisPlatform.getPlatform().getSession().getUser();

		ListModel<IUsedByConfig> ls = getInDropdownConfigs();

		for (IUsedByConfig inDropdownTemp : ls) {

			if (!UsedByLevel.USER.equals(inDropdownTemp.getUsedByLevel())) {

				if (UsedByLevel.DESKTOPPROFILE.equals((inDropdownTemp)
						.getUsedByLevel())) {
					// On the first desktop-profile entry with no cached profile, loads the user's
					// domains with their desktop and config profile mappings and security domain,
					// picks the domain named like the session domain, and looks for a mapping
					// whose desktop code equals the "form" system property and whose profile is
					// this entry's.
					if (userConfigProfile == null) {
						IUserDetailsService userService = (IUserDetailsService) JRisPlatform
								.getPlatform().getService(
										IUserDetailsService.class);
						UserTypeInfo userTypeInfo = new UserTypeInfo();
						userTypeInfo.addUserDomains()
								.addUserDomainConfigProfileDesktops()
								.addDesktop();
						userTypeInfo.addUserDomains()
								.addUserDomainConfigProfileDesktops()
								.addConfigProfile();
						userTypeInfo.addUserDomains()
								.addUserDomainConfigProfileDesktops()
								.addConfigProfile().addLocalisableName();
						userTypeInfo.addUserDomains()
								.addUserDomainConfigProfileDesktops()
								.addConfigProfile().addLocalisedName();
						userTypeInfo.addUserDomains().addSecurityDomain();
						Snapshot snapshot = userService.getUserDetailsByGuid(
								user.getGuid(), userTypeInfo.toString());
						// The reloaded user replaces the session user for the rest of the loop,
						// including the user-level comparison below.
						user = DataAccessService.getRootObject(snapshot);
						Optional<UserDomain> userDomain = getUserDomain(user);
						String currentDesktop = System.getProperty("form");
						// orElse flattens a missing user domain into an empty result, so no
						// profile is cached in that case.
						Optional<ConfigProfile> configProfile=userDomain
								.map(
							ud -> ud.getUserDomainConfigProfileDesktopList().stream().filter(
									udcpd ->
										udcpd.getDesktop().getCode().equals(currentDesktop)
											&& udcpd.getConfigProfile().getObjectReference().equals(
													((WorkschemaInDropdown) inDropdownTemp).getConfigProfile().getObjectReference()))
								.map(UserDomainConfigProfileDesktop::getConfigProfile).findFirst()).orElse(Optional.empty());
						if (configProfile.isPresent()) {
							userConfigProfile=configProfile.get();
							foundInDropdown = ((WorkschemaInDropdown) inDropdownTemp);
						}
					}
					// Each desktop-profile entry whose profile matches the cached one overrides
					// any earlier system choice.
					if (userConfigProfile != null
							&& (((WorkschemaInDropdown) inDropdownTemp)
									.getConfigProfile().getObjectReference())
									.equals(userConfigProfile
											.getObjectReference())) {
						foundInDropdown = ((WorkschemaInDropdown) inDropdownTemp);
					}
					continue;
				}

				if (UsedByLevel.SYSTEM
						.equals((inDropdownTemp).getUsedByLevel())) {
					if (foundInDropdown == null) {
						foundInDropdown = ((WorkschemaInDropdown) inDropdownTemp);
					}

					continue;
				}

			} else {

				// A user-level entry that belongs to the current user wins outright, so the loop
				// stops here.
				if (user.getObjectReference().equals(
						(((WorkschemaInDropdown) inDropdownTemp).getUser())
								.getObjectReference())) {
					foundInDropdown = (WorkschemaInDropdown) inDropdownTemp;
					break;
				}
			}

		}
		return foundInDropdown;
	}

	/**
	 * Returns the first of the user's domains whose security domain name equals the session's
	 * domain name, or empty when none does.
	 */
	private Optional<UserDomain> getUserDomain(User user) {
			String targetIdP = JRisPlatform.getPlatform().getSession()
					.getDomainName();
			for (UserDomain userDomain : user.getUserDomains()) {
				if (userDomain.getSecurityDomain().getName()
						.equals(targetIdP)) {
					return Optional.of(userDomain);
				}
			}
			return Optional.empty();
	}

	/**
	 * Copies label, validity dates and categories; each category is a new object, but the query
	 * lists added to it are the same instances. Code, used-by and dropdown configs and the active
	 * flag are not copied, and the localised label is rebuilt from the localisable name.
	 */
	@Override
	@SuppressWarnings("nls")
	public Workschema clone() {

		Workschema wsClone = new Workschema();

		wsClone.setLocalisableLabel(getLocalisableLabel().getName());
		wsClone.setLocalisedLabel(wsClone.getLocalisableLabel().getName());
		wsClone.setValidFrom(getValidFrom());
		wsClone.setValidTo(getValidTo());

		for (WorkschemaCategory cat : getCategories()) {
			WorkschemaCategory newCategory = new WorkschemaCategory(cat
					.getLocalisableCategoryLabel().getName());
			newCategory.setLocalisableCompositeListLabel(cat
					.getLocalisableCompositeListLabel());
			newCategory.setLocalisedCategoryLabel(cat
					.getLocalisedCategoryLabel().getName());

			wsClone.getCategories().addElement(newCategory);

			for (QueryList list : cat.getQueryListsCopy()) {
				newCategory.addQueryList(list);
			}
		}
		return wsClone;
	}

	/**
	 * For each non-null factory the clone's matching list is cleared and refilled with one
	 * factory-made copy per original entry, in the same order; a null factory leaves that list as
	 * clone produced it.
	 */
	public Workschema cloneWithConfig(
			IUsedByForConfigFactory inDropdownFactory,
			IUsedByForConfigFactory usedByFactory) {

		Workschema wsClone = this.clone();

		if (usedByFactory != null) {
			wsClone.getUsedByConfigs().clear();
			for (int i = 0; i < getUsedByConfigs().getSize(); i++) {
				wsClone.getUsedByConfigs().addElement(
						usedByFactory.cloneUsedByItem(getUsedByConfigs()
								.getElementAt(i)));
			}
		}
		if (inDropdownFactory != null) {
			wsClone.getInDropdownConfigs().clear();
			for (int i = 0; i < getInDropdownConfigs().getSize(); i++) {
				wsClone.getInDropdownConfigs().addElement(
						inDropdownFactory.cloneUsedByItem(getInDropdownConfigs()
								.getElementAt(i)));
			}
		}
		return wsClone;
	}

	/**
	 * Stored flag read from type metadata, separate from isActive, which is computed from the
	 * validity dates.
	 */
	public XBoolean active() {
		return (XBoolean) getObservable(ACTIVE);
	}

	public boolean getActive() {
		return getBoolean(ACTIVE);
	}

}
