/*
 * Static readers of the saved camera options in OptionsConfig: a blank default camera name becomes
 * null, and the stored Long video size indexes CameraVideoSize's constants.
 */
package com.renvorio.ris.client.lta.workstation.camera;

import com.renvorio.hap.systemsettings.options.OptionsConfig;
import com.renvorio.ris.common.workstation.CameraVideoSize;

public class CameraViewWorkstationOptions {
	
	public static String getDefaultCamera(){
		String value =OptionsConfig.getOptionValue("com.renvorio.camera.defaultcamera", String.class).toString(); //$NON-NLS-1$
		return value.trim().length() >0 ? value:null;
	}
	public static CameraVideoSize getDefaultCameraVideoSize(Long videoSize){
		// The value must be a valid ordinal; 0 gives the first constant.
		return CameraVideoSize.values()[videoSize.intValue()];
	}
	public static CameraVideoSize getDefaultCameraVideoSize(){
		Long videoSizeValue = (Long) OptionsConfig.getOptionValue("com.renvorio.camera.videosize", Long.class); //$NON-NLS-1$
		return getDefaultCameraVideoSize(videoSizeValue);
	}
}
