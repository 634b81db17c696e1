/* Stand-in for the PACS image viewer: its screens. */
package com.renvorio.ris.pacs;

import java.util.List;

public interface IStudyImageViewer {

	List<IViewerScreen> getScreens();
}
