/*
 * Collects, for the study or the task text area, the select clause that each publisher and each
 * text area extension contributes, and stores it by adder name in the map the base class later
 * tabulates and writes to disk. One instance exists per root type, chosen by the flag given to the
 * private constructor. The text area extension publisher is not recorded as a whole; instead it is
 * asked once per extension. The name prefixes let the statistics columns count extension and
 * publisher contributors separately for each path.
 */
package com.renvorio.ris.client.lta.listarea;

import com.renvorio.hap.sdo.SelectClause;
import com.renvorio.ris.client.lta.textarea.extension.ITextAreaExtension;
import com.renvorio.ris.client.lta.textarea.extension.TextAreaExtensionSelectClause;
import com.renvorio.ris.client.platform.ui.cycling.IMixedSelectClausePublisher;
import com.renvorio.ris.client.platform.ui.cycling.PublishedSelectClause;
import com.renvorio.ris.client.platform.ui.cycling.SelectedCyclableItemSelectClauseProxy;
import com.renvorio.ris.common.typeinfo.ris.RequestedProcedureTypeInfo;
import com.renvorio.ris.common.typeinfo.workflow.RisTaskInstanceTypeInfo;

import java.util.List;

/**
 * 
 * Select Clause Analyser for study and task text area whose select clause are contributed from text area extensions and
 * select clause publishers
 */
public class TextAreaSelectClauseAnalyser extends SelectClauseAnalyser {
    /**
     * Prefixes are prepended to every adder name; because the base map is keyed by that name, two
     * adders that produce the same name replace one another.
     */
    private static final String ADDER_PREFIX_EXTENSION = "Ext: ";
    private static final String ADDER_PREFIX_PUBLISHER = "Publisher: ";

    /**
     * Created lazily by the getters and then reused, so startAnalyze and finishAnalyze in the base
     * class work on the same collected map.
     */
    private static TextAreaSelectClauseAnalyser studyAnalyser = null;
    private static TextAreaSelectClauseAnalyser taskAnalyser = null;

    private boolean isForTask = false;

    private TextAreaSelectClauseAnalyser(boolean forTask) {
        this.isForTask = forTask;
    }

    public static TextAreaSelectClauseAnalyser getStudySelectClauseAnalyser() {
        if (studyAnalyser == null) {
            studyAnalyser = new TextAreaSelectClauseAnalyser(false);
        }
        return studyAnalyser;
    }

    public static TextAreaSelectClauseAnalyser getTaskSelectClauseAnalyser() {
        if (taskAnalyser == null) {
            taskAnalyser = new TextAreaSelectClauseAnalyser(true);
        }
        return taskAnalyser;
    }

    @Override
    protected void analyze() {
        // Iterate select clause publishers to find select clause collector for TextAreaExtension
        List<IMixedSelectClausePublisher> selectClausePublishers = SelectedCyclableItemSelectClauseProxy.getInstance().getSelectClausePublishers();
        // If more than one publisher of this kind is present, only the last one met in the loop is
        // kept for the extension pass.
        TextAreaExtensionSelectClause textAreaPublisher = null;
        for (IMixedSelectClausePublisher publisher : selectClausePublishers) {
            if (publisher instanceof TextAreaExtensionSelectClause) {
                textAreaPublisher = (TextAreaExtensionSelectClause) publisher;
            } else {
                // collect select clause from other publisher whose select clause is not for text area extension
                PublishedSelectClause publishedSC = new PublishedSelectClause();
                // The flag picks the task or requested procedure clause, and the text is passed
                // through SelectClause so the base class gets the comma separated form it splits
                // on commas.
                publishedSC.extend(isForTask ? publisher.getTaskInstanceSelectClause() : publisher.getRequestedProcedureSelectClause());
                SelectClause sc = new SelectClause(publishedSC.toString());
                addSelectClause(ADDER_PREFIX_PUBLISHER + publisher.getClass().getSimpleName(), sc.asCommaSeparatedString());
            }
        }

        // Collect select clause from extension
        if (textAreaPublisher != null) {
            List<ITextAreaExtension> extensions = textAreaPublisher.getExtensions();
            for (ITextAreaExtension ext : extensions) {
                // Each extension is keyed by prefix, class simple name and extension name, for
                // example "Ext: SomeExt: Findings".
                addSelectClause(ADDER_PREFIX_EXTENSION + ext.getClass().getSimpleName() + ": " + ext.getName(), isForTask ? getTaskInstanceSelectClause(textAreaPublisher, ext) : getRPSelectClauseOfExtension(textAreaPublisher, ext));
            }
        }
    }

    private String getRPSelectClauseOfExtension(TextAreaExtensionSelectClause textAreaPublisher, ITextAreaExtension ext) {
        // A fresh type info per extension holds only that extension's additions, so its text is
        // that extension's clause alone.
        RequestedProcedureTypeInfo requestedProcedureTypeInfo = new RequestedProcedureTypeInfo();
        textAreaPublisher.addRequestedProcedureSelectClause(ext, requestedProcedureTypeInfo);
        return requestedProcedureTypeInfo.toString();
    }

    private String getTaskInstanceSelectClause(TextAreaExtensionSelectClause textAreaPublisher, ITextAreaExtension ext) {
        RisTaskInstanceTypeInfo ti = new RisTaskInstanceTypeInfo();
        textAreaPublisher.addTaskInstanceSelectClause(ext, ti);
        return ti.toString();
    }

    @Override
    protected String getAnalyserName() {
        if (isForTask) {
            return "TaskTextArea";
        }
        return "StudyTextArea";
    }

    @Override
    protected boolean isForTask() {
        return this.isForTask;
    }

    @Override
    protected void addStatisticsHeaders(StringBuilder sb) {
        appendValue(sb, "TextAreaExtension");
        appendValue(sb, "Publisher");
    }

    @Override
    protected void addStatisticsValues(List<String> sortedAdders, StringBuilder sb) {
        // For sortedAdders ["Ext: A: x", "Ext: B: y", "Publisher: C"], the two columns become 2
        // and 1.
        appendValue(sb, counterByAdder(sortedAdders, addr -> addr.startsWith(ADDER_PREFIX_EXTENSION)));
        appendValue(sb, counterByAdder(sortedAdders, addr -> addr.startsWith(ADDER_PREFIX_PUBLISHER)));
    }

}
