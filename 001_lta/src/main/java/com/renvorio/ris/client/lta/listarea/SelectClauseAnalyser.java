package com.renvorio.ris.client.lta.listarea;

import com.renvorio.agility.common.typeinfo.ProfessionalTypeInfo;
import com.renvorio.agility.common.typeinfo.UserTypeInfo;
import com.renvorio.hap.sdo.Property;
import com.renvorio.hap.sdo.Type;
import com.renvorio.ris.common.typeinfo.ris.ReportMeasurementSectionTypeInfo;
import com.renvorio.ris.common.typeinfo.ris.ReportResultTypeInfo;
import com.renvorio.ris.common.typeinfo.ris.ReportSectionContentTypeInfo;
import com.renvorio.ris.common.typeinfo.ris.ReportStudyTypeInfo;
import com.renvorio.ris.common.typeinfo.ris.ReportTextTypeInfo;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.AssignmentGroupResponsibleTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.ResponsibleTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.UserResponsibleTypeInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * 
 * Abstract class which is used to analyze select clause contributed from different adders. If for
 * Task, only task select clause would be collected, if for RP, only RP select clause would be collected
 *
 */
public abstract class SelectClauseAnalyser {
    protected final static Logger log = Logger.getLogger(SelectClauseAnalyser.class);

    private final static boolean BOOLEAN_WRITE_TO_DISK = true;
    private final static String DIRECTORY_PATH = "D:/selectClauseAnalysis";

    protected Map<String, List<String>> selectClauseMap = new TreeMap<>();

    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd-HHmmss");

    /**
     * Start analyze select clause for Task and RP
     * 
     */
    public static void analyzeSelectClause() {
	// Every analyser is started before any is finished. startAnalyze clears that analyser's map,
	// so each finishAnalyze must follow its own start with no second start in between.
	QueryListSelectClauseAnalyser.getTaskSelectClauseAnalyser().startAnalyze();
	QueryListSelectClauseAnalyser.getStudySelectClauseAnalyser().startAnalyze();

	ComparisonStudyListSelectClauseAnalyser.getAnalyser().startAnalyze();

	TextAreaSelectClauseAnalyser.getStudySelectClauseAnalyser().startAnalyze();
	TextAreaSelectClauseAnalyser.getTaskSelectClauseAnalyser().startAnalyze();

	QueryListSelectClauseAnalyser.getTaskSelectClauseAnalyser().finishAnalyze();
	QueryListSelectClauseAnalyser.getStudySelectClauseAnalyser().finishAnalyze();

	ComparisonStudyListSelectClauseAnalyser.getAnalyser().finishAnalyze();

	TextAreaSelectClauseAnalyser.getStudySelectClauseAnalyser().finishAnalyze();
	TextAreaSelectClauseAnalyser.getTaskSelectClauseAnalyser().finishAnalyze();
    }

    /**
     * Start collecting select clause contributed from different adders
     * 
     */
    public void startAnalyze() {
	selectClauseMap.clear();

	analyze();
    }

    /**
     * Finish collecting and print the statistics of the select clause paths
     * 
     */
    public void finishAnalyze() {
	printAndWriteSelectClause();
    }

    public Map<String, List<String>> getCollectedSelectClauseMap() {
	return selectClauseMap;
    }

    public String checkAndGetLoopPattern(String path) {
	// An unknown property makes the path resolve to no properties, so no pattern is returned
	// either.
	if (path == null || StringUtils.isBlank(path)) {
	    return null;
	}

	List<Property> properties = getProperiesInPath(path);

	// find out all duplicated types in the path
	List<Type> duplicateTypes = properties.stream().map(e -> e.getType())
		.collect(Collectors.toMap(e -> e, e -> 1, (count1, count2) -> {
		    return count1 + count2;
		})).entrySet().stream().filter(e -> e.getValue() > 1).map(Map.Entry::getKey)
		.filter(e -> !isTypeToExclude(e)).collect(Collectors.toList());

	// find out the index of last property which has duplicate type
	int lastIndexOfPropertyWithDuplicateType = -1;
	for (int i = 0; i < properties.size(); i++) {
	    Property p = properties.get(i);
	    if (duplicateTypes.contains(p.getType())) {
		lastIndexOfPropertyWithDuplicateType = i;
	    }
	}

	if (lastIndexOfPropertyWithDuplicateType == -1) {
	    return null;
	}

	StringBuilder sb = new StringBuilder();
	// Keeps everything up to the last property whose type repeats. For example, a.b.c.d with types
	// A, B, A, C gives "a.b.c.*".
	properties.subList(0, lastIndexOfPropertyWithDuplicateType + 1).forEach(property -> {
	    if (sb.length() > 0) {
		sb.append(".");
	    }
	    sb.append(property.getName());
	});
	sb.append(".*");

	return sb.toString();
    }

    private boolean isTypeToExclude(Type type) {
	return type.equals(ReportResultTypeInfo.MetaData.TYPE) || type.equals(ReportStudyTypeInfo.MetaData.TYPE)
		|| type.equals(UserTypeInfo.MetaData.TYPE) || type.equals(ProfessionalTypeInfo.MetaData.TYPE);
    }

    /**
     * Collect select clause contributed by different adders
     * 
     */
    protected abstract void analyze();

    /**
     * Get the name of the analyzer which can be used to identify different type of select clause, for example,
     * query list, comparison study list, text area
     * 
     * @return the name of the analyzer
     */
    protected abstract String getAnalyserName();

    /**
     * Whether analyzer is for collecting select clause for Task
     * 
     * @return true means analyzer is for collecting select clause for Task, false means analyzer is for collecting
     * select clause for RP
     */
    protected abstract boolean isForTask();

    /**
     * Add the headers of the statistics of select clauses contributed by the specific interfaces.
     * 
     * @param sb Stringbuilder to collect the statistics
     */
    protected abstract void addStatisticsHeaders(StringBuilder sb);

    /**
     * Add statistics values of select clauses contributed by the specific interfaces.
     * 
     * @param sortedAdders The sorted adders
     * @param sb Stringbuilder to collect the statistics
     */
    protected abstract void addStatisticsValues(List<String> sortedAdders, StringBuilder sb);

    /**
     * Collect the select clause contributed by the specific adder
     * 
     * @param adder name of the contributor
     * @param clauseToAdd comma separated select clause of the contributor
     */
    protected void addSelectClause(String adder, String clauseToAdd) {
	// A blank clause records nothing, so that adder gets no column in the output. A repeated adder
	// name replaces the earlier list.
	if (StringUtils.isBlank(clauseToAdd)) {
	    return;
	}

	List<String> pathsToAdd = getSelectClausePathList(clauseToAdd);
	Collections.sort(pathsToAdd);
	selectClauseMap.put(adder, pathsToAdd);
    }

    private List<String> getSelectClausePathList(String clause) {
	// Tabs and newlines are stripped before splitting, so a clause split across lines still yields
	// whole paths.
	clause = clause.replace("\t", "").replace("\n", "");
	List<String> list = new ArrayList<String>();

	if (StringUtils.isBlank(clause)) {
	    return list;
	}

	String[] paths = clause.split(",");
	String meaningfulPath;
	for (String path : paths) {
	    meaningfulPath = getMeaningfulPath(path);
	    // Paths are normalised to their complex-property chain before deduplication. For example,
	    // "a.b.name,a.b.code" becomes the single entry "a.b".
	    if (StringUtils.isNotBlank(meaningfulPath) && !list.contains(meaningfulPath)) {
		list.add(meaningfulPath);
	    }
	}

	return list;
    }

    private String getMeaningfulPath(String path) {
	List<Property> properties = getProperiesInPath(path);
	if (properties == null || properties.isEmpty()) {
	    return null;
	}

	StringBuilder sb = new StringBuilder();
	properties.forEach(property -> {
	    if (sb.length() > 0) {
		sb.append(".");
	    }
	    sb.append(property.getName());
	});
	return sb.toString();
    }

    private List<Property> getProperiesInPath(String path) {
	List<Property> properties = new ArrayList<>();

	// Resolution stops at the first data-type property and ignores any later parts. Only the
	// complex-typed chain is returned; an unknown name gives an empty list.
	Type sdoType = getRootType();
	String[] parts = path.split("\\.");
	for (int i = 0; i < parts.length; i++) {
	    Property p = getProperty(sdoType, parts[i]);
	    if (p == null) {
		log.warn("Invalid path: " + path + ", can't find property name " + parts[i] + " in " + sdoType.getName());
		return Collections.emptyList();
	    }
	    sdoType = p.getType();
	    if (sdoType.isDataType()) {
		// skip when hit data type property
		return properties;
	    }
	    properties.add(p);
	}

	return properties;
    }

    private Type getRootType() {
	if (isForTask()) {
	    return RisTaskInstanceTypeInfo.MetaData.TYPE;
	}
	return RequestedProcedureTypeInfo.MetaData.TYPE;
    }

    private Property getProperty(Type sdoType, String propertyName) {
	Property p = sdoType.getProperty(propertyName);
	// A property missing on the declared type is looked up on its subtypes. The assignment-group
	// subtype is tried before the user subtype, so a name defined on both resolves to the
	// assignment-group property.
	if (p == null && sdoType.equals(ResponsibleTypeInfo.MetaData.TYPE)) {
	    p = AssignmentGroupResponsibleTypeInfo.MetaData.TYPE.getProperty(propertyName);
	    if (p == null) {
		p = UserResponsibleTypeInfo.MetaData.TYPE.getProperty(propertyName);
	    }
	}
	if (p == null && sdoType.equals(ReportSectionContentTypeInfo.MetaData.TYPE)) {
	    p = ReportTextTypeInfo.MetaData.TYPE.getProperty(propertyName);
	    if (p == null) {
		p = ReportMeasurementSectionTypeInfo.MetaData.TYPE.getProperty(propertyName);
	    }
	}
	return p;
    }

    /*
     * Write collected select clause into disk
     */
    private void printAndWriteSelectClause() {
	List<String> allPaths = getAllSelectClausePaths(selectClauseMap);
	List<String> allAdders = selectClauseMap.keySet().stream().sorted().collect(Collectors.toList());
	StringBuilder sb = new StringBuilder();

	log.info("########### " + getAnalyserName() + "\n");

	// Header and rows list the same subclass statistic columns, then Total, the path, and one
	// column per adder in the same sorted order. Every cell ends with a comma.
	addStatisticsHeaders(sb);
	sb.append("Total").append(",");
	sb.append("Property Path").append(",");
	for (String adder : allAdders) {
	    sb.append(adder).append(",");
	}
	sb.append("\n");

	for (String path : allPaths) {
	    List<String> sortedAdders = selectClauseMap.keySet().stream()
		    .filter(key -> selectClauseMap.get(key).contains(path)).sorted().collect(Collectors.toList());

	    addStatisticsValues(sortedAdders, sb);
	    // Total is the number of adders whose list contains this path.
	    sb.append(sortedAdders.size()).append(",");
	    sb.append(path).append(",");
	    for (String adder : allAdders) {
		if (sortedAdders.contains(adder)) {
		    sb.append("Y,");
		} else {
		    sb.append(" ,");
		}
	    }
	    sb.append("\n");
	}

	List<String> loopPatterns = new ArrayList<String>();
	// Patterns are deduplicated and kept in sorted path order.
	for (String path : allPaths) {
	    String loopPattern = checkAndGetLoopPattern(path);
	    if (loopPattern != null && !loopPatterns.contains(loopPattern)) {
		loopPatterns.add(loopPattern);
	    }
	}

	StringBuilder loopSB = new StringBuilder();
	loopPatterns.forEach(
		pattern -> loopSB.append(pattern).append("\n")
	);

	writeToDisk(allPaths, sb, loopSB);
    }

    /*
     * Write collected select clause into disk, the content includes paths of all adders for each analyzer.
     */
    private void writeToDisk(List<String> allPaths, StringBuilder contentSB, StringBuilder loopSB) {
	if (!BOOLEAN_WRITE_TO_DISK) {
	    return;
	}

	File directory = new File(DIRECTORY_PATH);
	File historyDirectory = new File(DIRECTORY_PATH + File.separator + "history");
	if (!directory.exists()) {
	    directory.mkdirs();
	}
	if (!historyDirectory.exists()) {
	    historyDirectory.mkdirs();
	}

	// The stamp has one-second resolution, so two runs of one analyser in the same second
	// overwrite each other's files.
	String stamp = sdf.format(new Date());

	// append new property paths in the latest round to the content of latest analysis result
	appendHistoryChanges(allPaths, contentSB, historyDirectory);

	String filePath = directory.getAbsolutePath() + File.separator + getAnalyserName() + "-" + stamp;
	writeToFile(filePath + ".csv", contentSB.toString());
	writeToFile(filePath + "_loop_baseline.txt", loopSB.toString());

	String historyFilePath = historyDirectory.getAbsolutePath() + File.separator + getAnalyserName() + "-" + stamp;
	serializeMapToFile(historyFilePath + ".data");
    }

    /*
     * Get all select clause paths contributed by all adders
     */
    public List<String> getAllSelectClausePaths(Map<String, List<String>> map) {
	// Union of all adders' paths, without duplicates and sorted. Null or empty lists are skipped.
	List<String> allPaths = new ArrayList<String>();
	List<String> paths;
	for (Map.Entry<String, List<String>> entry : map.entrySet()) {
	    paths = entry.getValue();
	    if (paths != null && !paths.isEmpty()) {
		paths.forEach(path -> {
		    if (!allPaths.contains(path)) {
			allPaths.add(path);
		    }
		});
	    }
	}

	Collections.sort(allPaths);
	return allPaths;
    }

    /*
     * Count contributors whose name matches the filter
     */
    protected long counterByAdder(List<String> sortedAdders, Predicate<String> filter) {
	return sortedAdders.stream().filter(filter).count();
    }

    /**
     * Each value carries its trailing comma so that statistic cells line up with the header cells.
     */
    protected void appendValue(StringBuilder sb, Object value) {
	sb.append(value).append(",");
    }

    private void appendHistoryChanges(List<String> newPaths, StringBuilder sb, File directory) {
	File[] hisFiles = directory.listFiles(f -> {
	    // The name filter keeps each analyser's diff to its own history files.
	    return f.isFile() && f.getName().endsWith(".data") && f.getName().contains(getAnalyserName());
	});

	if (hisFiles == null || hisFiles.length == 0) {
	    return;
	}

	List<File> files = Arrays.asList(hisFiles);
	// History names are "<analyser>-yyyyMMdd-HHmmss.data", so name order within one analyser is
	// chronological. Only the oldest and newest files are compared; a single file is reported
	// once.
	files.sort((f1, f2) -> {
	    return f1.getName().compareTo(f2.getName());
	});

	// get new-added property paths from earliest history file
	File oldestFile = files.get(0);
	// The heading uses the file's modification time, not the stamp in its name.
	sb.append("\n\nNew-added property paths from " + getFileTimeStamp(oldestFile) + ":\n");
	appendHistoryChangesFromFile(newPaths, sb, oldestFile);

	// get new-added property paths from latest history file
	if (files.size() > 1) {
	    File latestFile = files.get(files.size() - 1);
	    sb.append("\n\nNew-added property paths from " + getFileTimeStamp(latestFile) + ":\n");
	    appendHistoryChangesFromFile(newPaths, sb, latestFile);
	}
    }

    private void appendHistoryChangesFromFile(List<String> newPaths, StringBuilder sb, File file) {
	Map<String, List<String>> map = deserializeMapFromFile(file);
	// An unreadable file leaves its heading in place with no paths beneath it.
	if (map == null) {
	    return;
	}

	List<String> oldPaths = getAllSelectClausePaths(map);
	newPaths.stream().forEach(path -> {
	    if (!oldPaths.contains(path)) {
		sb.append(path).append("\n");
	    }
	});
    }

    private String getFileTimeStamp(File file) {
	long lastModified = file.lastModified();
	return sdf.format(new Date(lastModified));
    }

    private void writeToFile(String fileName, String content) {
	File file = new File(fileName);
	// Write and serialisation failures are only logged; the remaining files are still attempted.
	try (FileOutputStream fos = new FileOutputStream(file); PrintWriter pw = new PrintWriter(fos);) {
	    pw.write(content.toCharArray());
	    pw.flush();
	} catch (Exception e) {
	    log.error("Failed to write to file", e);
	}
    }

    private void serializeMapToFile(String fileName) {
	File file = new File(fileName);
	try (FileOutputStream fos = new FileOutputStream(file); ObjectOutputStream oos = new ObjectOutputStream(fos);) {
	    oos.writeObject(selectClauseMap);
	    oos.flush();
	} catch (Exception e) {
	    log.error("Failed to serialize to file", e);
	}
    }

    @SuppressWarnings("unchecked")
    private Map<String, List<String>> deserializeMapFromFile(File file) {
	// Any read or cast failure yields null, which callers treat as "no history".
	try (FileInputStream fis = new FileInputStream(file); ObjectInputStream ois = new ObjectInputStream(fis);) {
	    return (Map<String, List<String>>) ois.readObject();
	} catch (Exception e) {
	    log.error("Failed to deserialize from file", e);
	    return null;
	}
    }
}
