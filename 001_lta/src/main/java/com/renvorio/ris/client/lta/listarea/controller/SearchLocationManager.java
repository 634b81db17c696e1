/*
 * Builds and caches the list of search locations. Configured locations are read once from
 * ReferenceDataCache under a static reentrant lock and kept in a static list: the system location
 * first, then archive locations, then DICOMDIR locations. Callers get copies of that list,
 * optionally with a browse entry appended, or look entries up by code or by teaching-file status.
 * Drive locations are built separately from the file-system roots on a SwingWorker thread and
 * handed to a callback without being cached. clearLocations drops the cache so that the next read
 * reloads it.
 */
package com.renvorio.ris.client.lta.listarea.controller;

import com.renvorio.hap.instrumentation.PerformanceMonitor;
import com.renvorio.ris.client.domainmodel.ris.SearchLocation;
import com.renvorio.ris.client.platform.tce.TeachingFileHelper;
import com.renvorio.ris.client.platform.ui.generic.searchlist.BrowseSearchLocation;
import com.renvorio.ris.client.platform.ui.utility.ReferenceDataCache;
import com.renvorio.ris.common.searchlocation.SourceType;
import com.google.common.collect.Lists;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantLock;
import java.util.stream.Collectors;

import javax.swing.SwingWorker;
import javax.swing.filechooser.FileSystemView;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class SearchLocationManager {

	/**
	 * define the logging of this class.
	 */
	private static final Logger log = Logger.getLogger(SearchLocationManager.class);

	/**
	 * define the performance monitor for this class.
	 */
	private static final PerformanceMonitor perfMon = new PerformanceMonitor(SearchLocationManager.class.getName());

	/**
	 * Guards searchLocations and systemSearchLocation. Because it is reentrant,
	 * getLoadedSearchLocations can hold it while calling loadConfiguredSearchLocations, which
	 * locks it again.
	 */
	private static final ReentrantLock mutex = new ReentrantLock();

	private static SearchLocation systemSearchLocation = null;
	private static List<SearchLocation> searchLocations = null;

	/**
	 * Maps AE UUID to patient issuer code. It is filled only when a load finds archive locations,
	 * and clearLocations leaves it as it is.
	 */
	private static Map<String, String> patientIssuerCodeMap;

	/**
	 * get all configured search locations, optionally followed by the browse location
	 * @param includeBrowse
	 */
	public static List<SearchLocation> getSearchLocations(final boolean includeBrowse){

        // Copies the cached list so that appending the browse entry never changes the cache that
        // other callers share.
        List<SearchLocation> all = new ArrayList<>(getLoadedSearchLocations());
		if (includeBrowse) {
			BrowseSearchLocation bsl = new BrowseSearchLocation();
			bsl.setIsFirstFromType(true);
			all.add(bsl);
		}
		return all;
	}


	public static void updateDriveLocations(final IDriveLocationsRetrievedCallback callback) {
		final SwingWorker<List<SearchLocation>, Void>worker = new SwingWorker<List<SearchLocation>, Void>() {
			@Override
			protected List<SearchLocation> doInBackground() {
				return getDriveSearchLocations();
			}

			@Override
			protected void done() {
				// done runs on the event dispatch thread. If the background scan threw, get
				// rethrows it, the error is logged and the callback is not called.
				try {
					callback.driveLocationsRetrieved(get());
				} catch (Exception e) {
					log.error("Error occurred during retrieval of drive locations", e);
				}
			}
		};
		worker.execute();
	}

	public static void loadAllNonDriveSearchLocations(final IDriveLocationsRetrievedCallback callback) {
		// Hands a copy of the configured list to the callback synchronously, on the caller's
		// thread, and scans no drive roots.
		List<SearchLocation> all = new ArrayList<>(getLoadedSearchLocations());
		callback.driveLocationsRetrieved(all);
	}

	/*
	 * Retrieve all drive search locations as relating to drive letters to partially replicate functionality of external archives.
	 */
	private static List<SearchLocation> getDriveSearchLocations() {
		perfMon.start();
		try {
			List<SearchLocation> driveSearchLocations = new ArrayList<>();
	    	FileSystemView fsv = FileSystemView.getFileSystemView();
	        File[] files = File.listRoots();
	        boolean first = true;
	        for (File file : files) {
	            // build search locations from all available drives (localdrives and mapped shares) except floppy drives
	            if (!fsv.isFloppyDrive(file)) {
	       		 	SearchLocation driveSearchLocation = new SearchLocation();
	        		driveSearchLocation.setSourceType(SourceType.DICOMDIR);
	        		driveSearchLocation.setActive(true);
		       	 	// Each drive gets a fresh random code on every call, so a drive's code differs
		       	 	// between calls. A UUID string is 36 characters long, so this keeps its first
		       	 	// 20.
		       	 	String code = UUID.randomUUID().toString();
		       	 	if (code.length() > 20) {
		       	 		code = code.substring(0, 20);
		       	 	}
		       	 	driveSearchLocation.setCode(code);
	        	    driveSearchLocation.setLocalisedName(getDisplayName(file, fsv));
	        	    driveSearchLocation.setFilePath(file.getPath());
	           	 	// Only the first drive that is kept is flagged as first of its type.
	           	 	driveSearchLocation.setIsFirstFromType(first);
	            	first = false;
		            driveSearchLocations.add(driveSearchLocation);
	            }
	        }
	        return driveSearchLocations;
		} finally {
			perfMon.stop();
		}
    }

	/**
	 * Prefers the system display name. If that is blank, a writable root shows its path; otherwise
	 * the result is a message label plus the path in parentheses with one trailing backslash
	 * removed, e.g. "D:\" becomes "(D:)" after the label. Any exception falls back to the plain
	 * path.
	 */
	static String getDisplayName(File file, FileSystemView fsv) {
		try {
			final String localisedName = fsv.getSystemDisplayName(file).trim();
			if (!localisedName.isEmpty())
				return localisedName;
			else if (file.canWrite())
				return file.getPath();
			else
				return Messages.SearchLocationManager_1 + " (" + (file.getPath().endsWith("\\") ? file.getPath().substring(0, file.getPath().length()-1) : file.getPath()) + ")";
		} catch (Exception e) {
			//Do not allow a problem with a particular drive to interfere with getting all valid drives.
			return file.getPath();
		}
	}

	/**
	 * get the system search location
	 */
	public static SearchLocation getSystemSearchLocation(){
		// The cached list always starts with the system location.
		return getLoadedSearchLocations().get(0);
	}

	/**
	 * check whether the search location is a teaching file location
	 * @return true, if it is a tce search location
	 */
	public static boolean isTeachingFileLocation(SearchLocation ssl) {
		return TeachingFileHelper.instance.isTeachingFileLocation(ssl);
	}

	public static void loadConfiguredSearchLocations() {
		mutex.lock();
		try {
			// Loads only when the cache is empty, so repeat calls are cheap until clearLocations
			// resets it.
			if (searchLocations==null){
				List<SearchLocation> searchLocs = ReferenceDataCache.getActiveSearchLocations();
				List<SearchLocation> archiveLocations = new ArrayList<>();
				List<SearchLocation> dirLocations = new ArrayList<>();
				// Sorts active locations into three groups. If several are system locations the
				// last one wins, and locations of any other kind are left out.
				for(SearchLocation l : searchLocs){
					if(l.isSystemSearchLocation()){
						systemSearchLocation=l;
					}else if(l.isDicomDeviceSearchLocation() || l.isEnterpriseSearchLocation()){
						archiveLocations.add(l);
					} else if(l.isDicomDirSearchLocation()) {
						dirLocations.add(l);
					}
				}
				// in case there is no configured system search location.
				if(systemSearchLocation==null){
					systemSearchLocation= new SearchLocation();
					systemSearchLocation.setSourceType(SourceType.AGILITYDB);
					systemSearchLocation.setLocalisedName(Messages.SearchLocationManager_0);
				}

				searchLocations=new ArrayList<>();
				searchLocations.add(systemSearchLocation);
				if (!archiveLocations.isEmpty()) {
					// Only the first archive location is flagged as first of its type; the
					// DICOMDIR group is handled the same way below.
					archiveLocations.get(0).setIsFirstFromType(true);
					searchLocations.addAll(archiveLocations);

					// Issuer codes and primary device types are looked up only for archive
					// locations, keyed by their AE UUIDs.
					final List<String> aeUUIDs = archiveLocations.stream().map(l -> l.getAeUUID()).collect(Collectors.toList());
					patientIssuerCodeMap = ReferenceDataCache.getPatientIssuerCodes(aeUUIDs);
					TeachingFileHelper.instance.setPrimaryDeviceTypeMap(ReferenceDataCache.getPrimaryDeviceTypes(aeUUIDs));
				}
				if (!dirLocations.isEmpty()) {
					dirLocations.get(0).setIsFirstFromType(true);
					searchLocations.addAll(dirLocations);
				}
			}
		} finally {
			mutex.unlock();
		}
	}

	/**
	 * Loads the locations if needed and reads the cached list under the lock, so a concurrent
	 * clearLocations cannot set it to null in between.
	 */
	private static List<SearchLocation> getLoadedSearchLocations() {
		mutex.lock();
		try {
			loadConfiguredSearchLocations();
			return searchLocations;
		} finally {
			mutex.unlock();
		}
	}

	/**
	 * Returns the issuer code looked up at load time for this location's AE UUID, or null when the
	 * map holds no entry for it.
	 */
	public static String getPatientIssuerCode(SearchLocation l) {
		return patientIssuerCodeMap.get(l.getAeUUID());
	}

	public static void clearLocations() {
		mutex.lock();
		try {
			// Clearing the reference cache as well makes the next read fetch fresh data rather
			// than rebuilding the previous list.
			searchLocations = null;
			systemSearchLocation = null;
			ReferenceDataCache.clearCache(SearchLocation.class);
		} finally {
			mutex.unlock();
		}
	}

	public static boolean hasTeachingFileSearchLocation() {
		// Stops at the first teaching-file location. Drive and browse entries are not in the
		// cached list, so they are never checked.
		for (SearchLocation sl : getLoadedSearchLocations()) {
			if (isTeachingFileLocation(sl)) {
				return true;
			}
		}
		return false;
	}

	public static List<SearchLocation> getTeachingFileSearchLocations() {

		List<SearchLocation> tceLocations = Lists.newArrayList();

		for (SearchLocation sl : getLoadedSearchLocations()) {
			if (isTeachingFileLocation(sl)) {
				tceLocations.add(sl);
			}
		}
		return tceLocations;
	}

	public static SearchLocation findSearchLocation(final String code) {
		// A null or empty code returns null without loading anything.
		if (StringUtils.isEmpty(code)) return null;

		for (SearchLocation sl : getLoadedSearchLocations()) {
			// The match is case-insensitive and the first match in list order wins, e.g. "arch1"
			// finds a location coded "ARCH1".
			if (code.equalsIgnoreCase(sl.getCode())) {
				return sl;
			}
		}
		return null;
	}
		
}
