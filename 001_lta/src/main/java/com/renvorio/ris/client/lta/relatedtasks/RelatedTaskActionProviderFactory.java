/*
 * Builds a data handler factory that yields a related-task provider matched to the loaded item's
 * kind. A task instance gets the per-task provider, while a requested procedure and an external
 * study both get the per-study provider.
 */
package com.renvorio.ris.client.lta.relatedtasks;

import com.renvorio.ris.client.lta.textarea.dataloading.handler.factory.DataHandlerFactoryBuilder;
import com.renvorio.ris.client.lta.textarea.dataloading.handler.factory.IDataHandlerFactory;

public class RelatedTaskActionProviderFactory {

    public static IDataHandlerFactory<IRelatedTaskActionProvider> create() {
        return DataHandlerFactoryBuilder
                .createForClass(IRelatedTaskActionProvider.class)
                .withForTaskInstance(RelatedTaskActionProviderForTask::new)
                .withForRequestedProcedure(RelatedTaskActionProviderForStudy::new)
                .withForExternalStudy(RelatedTaskActionProviderForStudy::new)
                .build();
    }
}
