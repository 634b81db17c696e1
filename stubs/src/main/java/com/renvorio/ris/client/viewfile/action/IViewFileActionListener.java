/* Stand-in for the file viewer's action listener: told when a file is loaded, saved, saved in the background or deleted. */
package com.renvorio.ris.client.viewfile.action;

import com.renvorio.ris.client.viewfile.model.FileContent;

public interface IViewFileActionListener {

	void onLoad(FileContent currentLoaded);

	void onSaveFile(FileContent currentLoaded, boolean isRemovePage);

	void onSaveInBackground(FileContent currentLoaded, boolean needPermissionCheck);

	void onDeleteFile(FileContent currentLoaded);

	/** Asked before rotated pages are saved (0 lets the save go on). */
	Integer beforeSaveRotate(Object ctx);
}
