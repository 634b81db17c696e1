/*
 * Turns plain external-study and teaching-file meta data into LTA decorators and routes every
 * single-item and list overload into two overridable list-plus-message methods. By default those
 * methods return the loader given at construction. A single item becomes a one-element list, and
 * the message passed along is always the empty string. The bridging overloads are final, so a
 * subclass changes behaviour only by overriding the list-plus-message methods and the
 * requested-procedure and task-instance methods.
 */
package com.renvorio.ris.client.lta;

import com.renvorio.hap.dataloading.IDataLoader;
import com.renvorio.hap.dataloading.item.AbstractLoadableItem;
import com.renvorio.hap.dataloading.model.ExternalStudyItemMetaData;
import com.renvorio.hap.dataloading.model.IDataLoaderFactory;
import com.renvorio.hap.dataloading.model.RequestedProcedureItemMetaData;
import com.renvorio.hap.dataloading.model.TaskInstanceItemMetaData;
import com.renvorio.hap.dataloading.model.TeachingFileItemMetaData;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Data loader factory that wraps external study and teaching file meta data in LTA decorators
 */
public class LtaDataLoaderFactory<T extends IDataLoader<? extends AbstractLoadableItem>>
		implements IDataLoaderFactory<T> {
	
	/**
	 * Never reassigned after construction, so every non-overridden method returns this same
	 * instance; it is null with the no-argument constructor.
	 */
	private T defaultLoader;
	
	public LtaDataLoaderFactory() {
		this(null);
	}
	
	public LtaDataLoaderFactory(T defaultLoader) {
		this.defaultLoader = defaultLoader;
	}

	@Override
	public final T createForExternalStudyLoadableItem(
			ExternalStudyItemMetaData externalStudyItemMetaData) {
		// Wraps first and then calls the decorator overload, so plain and decorated input follow
		// one path: one study becomes a decorator, then a one-element list with message "".
		return createForExternalStudyLoadableItem(new LtaExternalStudyItemMetaDataDecorator(externalStudyItemMetaData));
	}
	
	public final T createForExternalStudyLoadableItem(LtaExternalStudyItemMetaDataDecorator externalStudyItemMetaData) {
		return createForExternalStudyLoadableItem(Collections.singletonList(externalStudyItemMetaData), "");
	}
	
	@Override
	public final T createForTeachingFileLoadableItem(
			TeachingFileItemMetaData teachingFileItemMetaData) {
		return createForTeachingFileLoadableItem(new LtaTeachingFileItemMetaDataDecorator(teachingFileItemMetaData));
	}
	
	public final T createForTeachingFileLoadableItem(LtaTeachingFileItemMetaDataDecorator teachingFileItemMetaData) {
		return createForTeachingFileLoadableItem(Collections.singletonList(teachingFileItemMetaData), "");
	}
	
	@Override
	public final T createForExternalStudyLoadableItem(
			List<ExternalStudyItemMetaData> externalStudyItemMetaData) {
		// Each element gets its own decorator and the input order is kept; an empty input list
		// reaches the overridable method as an empty list.
		return createForExternalStudyLoadableItem(externalStudyItemMetaData.stream().map(
				metaData -> new LtaExternalStudyItemMetaDataDecorator(metaData) ).collect(Collectors.toList()),
				"");
	}
	
	@Override
	public final T createForTeachingFileLoadableItem(
			List<TeachingFileItemMetaData> teachingFileItemMetaData) {
		return createForTeachingFileLoadableItem(teachingFileItemMetaData.stream().map(
				metaData -> new LtaTeachingFileItemMetaDataDecorator(metaData) ).collect(Collectors.toList()), 
				"");
	}
	
	/**
	 * Creates data loader for multiple studies
	 * @param message - text string applied as progress message. Defaults to the empty string
	 */
	public T createForExternalStudyLoadableItem(
			List<LtaExternalStudyItemMetaDataDecorator> externalStudyItemMetaData,
			String message) {
		// Ignores both arguments; override this to build a loader from the decorators and the
		// message.
		return defaultLoader;
	}
	
	/**
	 * Creates data loader for multiple teaching files
	 * @param message - text string applied as progress message. Defaults to the empty string
	 */
	public T createForTeachingFileLoadableItem(
			List<LtaTeachingFileItemMetaDataDecorator> teachingFileItemMetaData,
			String message) {
		return defaultLoader;
	}
	
	@Override
	public T createForRequestedProcedureLoadableItem(
			List<RequestedProcedureItemMetaData> requestedProcedureItemMetaData) {
		// Requested-procedure and task-instance meta data are not wrapped, so overrides receive
		// the lists exactly as passed in.
		return defaultLoader;
	}

	@Override
	public T createForTaskInstanceLoadableItem(
			List<TaskInstanceItemMetaData> taskInstanceItemMetaData) {
		return defaultLoader;
	}

	
}
