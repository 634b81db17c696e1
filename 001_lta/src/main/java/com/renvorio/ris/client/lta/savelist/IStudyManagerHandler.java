package com.renvorio.ris.client.lta.savelist;

import com.renvorio.ris.client.lta.searcharea.SearchAreaController;

import java.text.MessageFormat;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.Platform;

/**
 * This class is responsible for providing the selected StudyManager in the "Save List" dialog.
 *
 * The extension must have the id: "com.renvorio.ris.client.lta.studyManagerHandler".
 * It must point to a class implementing this interface.
 */
public interface IStudyManagerHandler {
    /**
     * This method returns the search area controller of the current selected study manager.
     */
    public SearchAreaController getSearchAreaController();

    static class Factory {
        private static final String PLUGIN_ID = "com.renvorio.ris.client.lta"; //$NON-NLS-1$
        private static final String EXTENSION_POINT_ID = "studyManagerHandler"; //$NON-NLS-1$
        private static final String CLASS = "class"; //$NON-NLS-1$

        /**
         * Returns a new handler from the first extension that declares at least one configuration
         * element. Later extensions are never consulted. This method never returns null; it either
         * yields a handler or throws.
         */
        public static IStudyManagerHandler getHandler() {
            try {
                IExtensionPoint point = Platform.getExtensionRegistry().getExtensionPoint(
                        PLUGIN_ID, EXTENSION_POINT_ID);
                if (point != null) {
                    IExtension[] extensions = point.getExtensions();
                    for (int i = 0; i < extensions.length; i++) {
                        IConfigurationElement[] ces = extensions[i]
                                .getConfigurationElements();
                        if (ces.length > 0) {
                            // Only the first element of that extension is used. Its "class"
                            // attribute names the type that is instantiated.
                            return (IStudyManagerHandler) ces[0]
                                    .createExecutableExtension(CLASS);
                        }
                    }
                }
            } catch (CoreException e) {
                // Instantiation failures are rethrown unchecked, so callers need no CoreException
                // handling.
                throw new RuntimeException(e);
            }

            // Reached when the extension point is absent or when none of its extensions has an
            // element.
            throw new RuntimeException(MessageFormat.format("No extension of {0}.{1} found!", //$NON-NLS-1$
                    PLUGIN_ID, EXTENSION_POINT_ID));
        }
    }
}
