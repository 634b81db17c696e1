/*
 * Keeps the current open-with choice for studies and publishes it as an observable icon, icon path
 * and tooltip text, plus a DisplayStrategy for opening. getInstance hands out one shared instance.
 * Its constructor seeds the choice from the textAreaOpenWith option, or forces text-only when no
 * study image viewer is available, and then listens for later changes to that option. Every change
 * goes through setOpenWithMethod, which updates iconPath, icon and toolTipText together.
 * ToolTipObserver then copies the new tooltip into whatever XString was bound with
 * bindToolTipProperty.
 */
package com.renvorio.ris.client.lta.imaging.actions;

import com.renvorio.hap.base.datadriven.XImage;
import com.renvorio.hap.base.datadriven.XObservable;
import com.renvorio.hap.base.datadriven.XObserver;
import com.renvorio.hap.base.datadriven.XString;
import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.cyclelist.data.DisplayStrategy;
import com.renvorio.hap.systemsettings.config.ExtendedConfigItem;
import com.renvorio.hap.systemsettings.options.IOptionSettingListener;
import com.renvorio.hap.systemsettings.options.OptionsManager;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.util.SwingWorker;
import com.renvorio.ris.client.lta.actions.OpenWithOption;
import com.renvorio.ris.client.platform.ui.actions.PreferredDisplayStrategy;
import com.renvorio.ris.pacs.StudyImageViewerFactory;

import java.lang.ref.WeakReference;

public class SetOpenWithActionController implements IOptionSettingListener {

	/**
	 * Created on the first getInstance call and returned by every later one.
	 */
	private static SetOpenWithActionController instance = null;
	private final ToolTipObserver toolTipObserver = new ToolTipObserver();
	/**
	 * Stays null until the first setOpenWithMethod call, which may come only once the option
	 * lookup below finishes.
	 */
	private String openWithMethod;
	private final XImage icon = XImage.newInstance();
	private final XString toolTipText;
	private final XString iconPath = XString.newInstance();
	
	public static SetOpenWithActionController getInstance() {
		if ( instance == null)
			instance = new SetOpenWithActionController();
		
		return instance;
	}
	
	SetOpenWithActionController() {
		toolTipText = XString.newInstance();
		// With no image viewer the stored option is never read, but the listener below is still
		// registered, so a later option change can still switch the choice.
		if (StudyImageViewerFactory.isAvailable()) {
			SwingWorker worker = new SwingWorker() {

				@Override
				public Object construct() {
					// The option lookup runs in construct, and finished reads its result back
					// through getValue.
					return OptionsManager.instance().getOptionBySubKey("textAreaOpenWith"); //$NON-NLS-1$
				}
				
				@SuppressWarnings("unchecked")
				@Override
				public void finished() {
					ExtendedConfigItem<String> extConfigItem = (ExtendedConfigItem<String>) getValue();
					if (extConfigItem != null){
						setOpenWithMethod(extConfigItem.getValue());
					}
					else{
						// A missing option item falls back to comparison studies.
						setOpenWithMethod(OpenWithOption.OPEN_WITH_COMPARISON_STUDIES);	
					}
					
					
				}
				
			};
			
			worker.start();
		}
		else{
			setOpenWithMethod(OpenWithOption.OPEN_TEXT_ONLY);
		}
		
		OptionsManager.instance().registerListenerBySubkey("textAreaOpenWith", this); //$NON-NLS-1$
		toolTipText.addObserver(toolTipObserver);
	}
	
	@Override
	public void valueChanged(ExtendedConfigItem<?> configItem) {
		// A null item is ignored and the current choice is kept.
		if(configItem != null)
			setOpenWithMethod((String)configItem.getValue());
		
	}

	public String getOpenWithMethod() {
		return openWithMethod;
	}

	/**
	 * Matching here uses equals, while the predicates below use equalsIgnoreCase. A value that
	 * matches no branch, such as null, is still stored but leaves icon, path and tooltip as they
	 * were.
	 */
	private void setOpenWithMethod(String mothod) {
		this.openWithMethod = mothod;
		if (OpenWithOption.OPEN_TEXT_ONLY.equals(getOpenWithMethod())){
			iconPath.set("2020_ShowTextOnly"); //$NON-NLS-1$
			icon.set(IconDefaults.getImage("2020_ShowTextOnly", IconSize.MEDIUM)); //$NON-NLS-1$
			toolTipText.set(OpenWithOption.OPEN_TEXT_ONLY_ACTION_TEXT);
		}
		else if (OpenWithOption.OPEN_WITH_IMAGES.equals(getOpenWithMethod())){
			iconPath.set("2645_images-only"); //$NON-NLS-1$
			icon.set(IconDefaults.getImage("2645_images-only", IconSize.MEDIUM)); //$NON-NLS-1$
			toolTipText.set(OpenWithOption.OPEN_WITH_IMAGES_ACTION_TEXT);
		}
		else if ("withKeyImages".equals(getOpenWithMethod())){ //$NON-NLS-1$
			iconPath.set("2182_view-key-images"); //$NON-NLS-1$
			icon.set(IconDefaults.getImage("2182_view-key-images", IconSize.MEDIUM)); //$NON-NLS-1$
			toolTipText.set(OpenWithOption.OPEN_WITH_KEY_IMAGES_ACTION_TEXT);
		}
		else if (OpenWithOption.OPEN_WITH_COMPARISON_STUDIES.equals(getOpenWithMethod())){
			iconPath.set("3124_layout-2x1-selected"); //$NON-NLS-1$
			icon.set(IconDefaults.getImage("3124_layout-2x1-selected", IconSize.MEDIUM)); //$NON-NLS-1$
			toolTipText.set(OpenWithOption.OPEN_WITH_COMPARISON_STUDIES_ACTION_TEXT);
		}
		else if (OpenWithOption.OPEN_WITH_COMPARISON_STUDIES_IN_CSB.equals(getOpenWithMethod())){
			iconPath.set("2418_relevancy-toolbar"); //$NON-NLS-1$
			icon.set(IconDefaults.getImage("2418_relevancy-toolbar", IconSize.MEDIUM)); //$NON-NLS-1$
			toolTipText.set(OpenWithOption.OPEN_WITH_COMPARISON_STUDIES_IN_CSB_ACTION_TEXT);
		}
	}
	private boolean openWithImages() {
		return OpenWithOption.OPEN_WITH_IMAGES.equalsIgnoreCase(openWithMethod);
	}

	private boolean openWithKeyImages() {
		return "withKeyImages".equalsIgnoreCase(openWithMethod); //$NON-NLS-1$
	}

	private boolean openTextOnly() {
		return OpenWithOption.OPEN_TEXT_ONLY.equalsIgnoreCase(openWithMethod);
	}
	
	private boolean openWithComparisonStudies() {
		return OpenWithOption.OPEN_WITH_COMPARISON_STUDIES.equalsIgnoreCase(openWithMethod);
	}
	
	private boolean openWithComparisonStudiesInCSB() {
		return OpenWithOption.OPEN_WITH_COMPARISON_STUDIES_IN_CSB.equalsIgnoreCase(openWithMethod);
	}
	
	public XString iconPath() {
		return iconPath;
	}
	
	public XImage icon() {
		return icon;
	}
	
	public XString toolTipText() {
		return toolTipText;
	}
	
	/**
	 * A preferred strategy, when one is set, wins over the stored choice. Otherwise each choice
	 * maps to its own strategy, and an unknown or still-null choice gives
	 * OpenWithComparisonStudies. For example, withKeyImages with no preference gives
	 * OpenWithKeyImagesOnly.
	 */
	public DisplayStrategy getDisplayStrategy() {
		if (PreferredDisplayStrategy.get() != null) {
			return PreferredDisplayStrategy.get(); 
		} else if (openTextOnly()) {
			return DisplayStrategy.OpenWithTextOnly;
		} else if (openWithComparisonStudies()) {
            return DisplayStrategy.OpenWithComparisonStudies;
		} else if (openWithImages()) {
			return DisplayStrategy.OpenWithActiveStudies;
		} else if (openWithKeyImages()) {
			return DisplayStrategy.OpenWithKeyImagesOnly;
		} else if (openWithComparisonStudiesInCSB()) {
            return DisplayStrategy.OpenWithComparisonStudiesInCSB;
		}
        return DisplayStrategy.OpenWithComparisonStudies;
		
	}
	
	public void setPreferredDisplayStrategy(DisplayStrategy strat) {
		PreferredDisplayStrategy.set(strat);
	}

	public void resetPreferredDisplayStrategy() {
		PreferredDisplayStrategy.reset();
	}
	
	/**
	 * Binds one property at a time, and a new call replaces the old one. The property gets the
	 * tooltip text on each later toolTipText change, not at the moment of binding.
	 */
	public void bindToolTipProperty(XString toolTipProperty) {
		toolTipObserver.setToolTipProperty(toolTipProperty);
	}
	
	private class ToolTipObserver extends XObserver {

		/**
		 * Held weakly so that binding does not keep the target property reachable; once it is
		 * collected, updates are dropped.
		 */
		private WeakReference<XString> toolTipPropertyRef;
		
		public void setToolTipProperty(XString toolTip) {
			toolTipPropertyRef = new WeakReference<XString>(toolTip);
		}
		
		@Override
		protected void update(XObservable xObservable, Object o, int event) {
			XString toolTipProperty = toolTipPropertyRef != null?toolTipPropertyRef.get():null;
			if (toolTipProperty != null) {
				toolTipProperty.set(toolTipText().get());
			}
		}
		
	}

}
