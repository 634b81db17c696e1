/*
 * Gathers optional functions, one per kind of source, and build() turns them into an
 * IDataHandlerFactory. Each of the factory's three create methods picks a function by the kind of
 * loaded item it receives. A caller gets a fresh builder from create() or createForClass(), chains
 * the with... setters, calls build(), and hands the factory to a loaded item. External study items
 * never fall back on the requested procedure function; they use only the function set for external
 * studies.
 */
package com.renvorio.ris.client.lta.textarea.dataloading.handler.factory;

import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.renvorio.ris.client.lta.textarea.dataloading.ExternalStudyLoadedItem;
import com.renvorio.ris.client.lta.textarea.dataloading.RequestedProcedureLoadedItem;
import com.renvorio.ris.client.lta.textarea.dataloading.TaskInstanceLoadedItem;
import com.renvorio.ris.client.workflow.model.task.TaskInstance;

import java.util.function.Function;

/**
 * Builds a data handler factory from one function per kind of loaded item. A kind without a
 * function yields null. A function for the loaded item itself wins over one for its task or study.
 */
public class DataHandlerFactoryBuilder<T> {

	/**
	 * Each field stays null until its setter runs, and null means the factory has nothing for that
	 * case.
	 */
	private Function<? super TaskInstance, ? extends T> forTaskInstance;
	private Function<? super RequestedProcedure, ? extends T> forRequestedProcedure;
	private Function<? super RequestedProcedure, ? extends T> forExternalStudy;
	private Function<? super TaskInstanceLoadedItem, ? extends T> forTaskInstanceLoadedItem;
	private Function<? super RequestedProcedureLoadedItem, ? extends T> forRequestedProcedureLoadedItem;
	private Function<? super ExternalStudyLoadedItem, ? extends T> forExternalStudyLoadedItem;

	/**
	 * Private, so builders come only from create or createForClass.
	 */
	private DataHandlerFactoryBuilder() {
	}

	/** A builder whose handlers produce nothing of interest (their results are ignored). */
	public static DataHandlerFactoryBuilder<Object> create() {
		return new DataHandlerFactoryBuilder<>();
	}

	/**
	 * The class argument only fixes T, so the chained setters and build() are typed for the
	 * caller; it is not kept.
	 */
	public static <T> DataHandlerFactoryBuilder<T> createForClass(Class<T> type) {
		return new DataHandlerFactoryBuilder<>();
	}

	/**
	 * Calling a setter again replaces the earlier function, and passing null clears it.
	 */
	public DataHandlerFactoryBuilder<T> withForTaskInstance(Function<? super TaskInstance, ? extends T> function) {
		this.forTaskInstance = function;
		return this;
	}

	public DataHandlerFactoryBuilder<T> withForRequestedProcedure(Function<? super RequestedProcedure, ? extends T> function) {
		this.forRequestedProcedure = function;
		return this;
	}

	public DataHandlerFactoryBuilder<T> withForExternalStudy(Function<? super RequestedProcedure, ? extends T> function) {
		this.forExternalStudy = function;
		return this;
	}

	public DataHandlerFactoryBuilder<T> withForTaskInstanceLoadedItem(
			Function<? super TaskInstanceLoadedItem, ? extends T> function) {
		this.forTaskInstanceLoadedItem = function;
		return this;
	}

	public DataHandlerFactoryBuilder<T> withForRequestedProcedureLoadedItem(
			Function<? super RequestedProcedureLoadedItem, ? extends T> function) {
		this.forRequestedProcedureLoadedItem = function;
		return this;
	}

	public IDataHandlerFactory<T> build() {
		// Copies the fields into finals captured by the factory, so setter calls made after
		// build() do not change a factory already built.
		final Function<? super TaskInstance, ? extends T> task = forTaskInstance;
		final Function<? super RequestedProcedure, ? extends T> study = forRequestedProcedure;
		final Function<? super RequestedProcedure, ? extends T> external = forExternalStudy;
		final Function<? super TaskInstanceLoadedItem, ? extends T> taskItem = forTaskInstanceLoadedItem;
		final Function<? super RequestedProcedureLoadedItem, ? extends T> studyItem = forRequestedProcedureLoadedItem;
		final Function<? super ExternalStudyLoadedItem, ? extends T> externalItem = forExternalStudyLoadedItem;
		return new IDataHandlerFactory<T>() {

			@Override
			public T createForTaskInstanceLoadedItem(TaskInstanceLoadedItem item) {
				if (taskItem != null) {
					return taskItem.apply(item);
				}
				// With no item function, this falls back to the item's task; e.g. with only
				// withForTaskInstance set, a task item yields that function applied to
				// item.getTaskInstance().
				return task == null ? null : task.apply(item.getTaskInstance());
			}

			@Override
			public T createForRequestedProcedureLoadedItem(RequestedProcedureLoadedItem item) {
				if (studyItem != null) {
					return studyItem.apply(item);
				}
				return study == null ? null : study.apply(item.getRequestedProcedure());
			}

			@Override
			public T createForExternalStudyLoadedItem(ExternalStudyLoadedItem item) {
				if (externalItem != null) {
					return externalItem.apply(item);
				}
				// External study items fall back on the function given with withForExternalStudy,
				// applied to the item's study, and not on the one for requested procedures.
				return external == null ? null : external.apply(item.getRequestedProcedure());
			}
		};
	}
}
