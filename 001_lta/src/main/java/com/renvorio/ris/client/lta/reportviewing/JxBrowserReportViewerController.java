/*
 * Hosts a browser-based report viewer inside a Swing panel and reacts to events raised by the
 * loaded page. The browser view is built on the first getView call, which attaches three DOM
 * listeners. A report-loaded event hides the message label and shows the view, and a load-error
 * event shows an error message and hides the view. A zoom-details event stores the page's zoom
 * settings in ReportingPreferences. setURL shows a loading message and hides the view before
 * delegating, so each load passes from the loading state to either shown or error. The outer
 * panel's preferred height is set by a HeightUpdater.
 */
package com.renvorio.ris.client.lta.reportviewing;

import com.renvorio.hap.base.types.IconSize;
import com.renvorio.hap.browser.ISwingBrowserController;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.SwingImage;
import com.renvorio.ris.client.jxbrowser.JxBrowserWebView;
import com.renvorio.ris.client.jxbrowser.controller.JxBrowserController;
import com.renvorio.ris.client.lta.reportviewing.view.Messages;
import com.renvorio.ris.client.platform.reporting.PdfReportZoomScale;
import com.renvorio.ris.client.platform.reporting.ReportingPreferences;
import com.renvorio.ris.client.platform.ui.lookandfeel.NiceColors;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Map;
import java.util.function.Function;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

public class JxBrowserReportViewerController extends JxBrowserController
{

	private static final Logger log = Logger.getLogger(JxBrowserReportViewerController.class);

	private static final Icon loadingIcon = ((SwingImage) IconDefaults.getImage(
					"2104_Progress-Animation-Imaging", IconSize.SMALL)).toJavaImageIcon();
	private static final Icon errorIcon = ((SwingImage) IconDefaults.getImage("2019_Delete2",
					IconSize.SMALL)).toJavaImageIcon();

	/**
	 * These strings must match the event types and detail keys that the loaded page dispatches.
	 */
	private static final String REPORT_LOADED_EVENT = "reportLoaded";
	private static final String REPORT_LOADED_ERROR_EVENT = "reportLoadedError";

	private static final String ZOOM_UPDATED_EVENT = "zoomDetailsUpdated";
	private static final String ZOOM_SIZE = "zoomSize";
	private static final String ZOOM_SCALE = "zoomScale";
	private static final String IS_ORIGINAL_SIZE = "isOriginalSize";
	private static final String INVERT = "invert";
	
	
	private JLabel messageLabel;
	private JComponent browserView;
	/**
	 * The anonymous panel is the HeightUpdater's component, so its preferred height becomes the
	 * space left in the enclosing tab rather than the size of its content.
	 */
	private JPanel panel = new JPanel()
	{
		final HeightUpdater hu = new HeightUpdater(this);
		
		@Override 
		public Dimension getPreferredSize()
		{
			Dimension dim = super.getPreferredSize();
			hu.update(dim);
			return dim;
		}
	};

	public JxBrowserReportViewerController(final String identifier)
	{
		super(identifier);
		// BorderLayout is required because getReportPanel adds the view at CENTER.
		panel.setLayout(new BorderLayout());
	}
	

	@Override
	public JxBrowserWebView getView()
	{
		// browserPanel is the inherited view; null means the view, listeners and label have not
		// been set up yet, so this block runs once per controller.
		if (browserPanel == null)
		{
			super.getView();
			ISwingBrowserController browser = browserPanel.getBrowser();
			browserView = browser.getView();
			browser.addDOMListener(event -> { 
					if (REPORT_LOADED_EVENT.equals(event.getType()))
					{
						afterReportLoaded();
					}
				
				});
			browser.addDOMListener(event -> { 
					if (REPORT_LOADED_ERROR_EVENT.equals(event.getType()))
					{
						reportLoadedError();
					}
				
				});
			
			browser.addDOMListener(event -> { 
				if (ZOOM_UPDATED_EVENT.equals(event.getType()))
				{
					log.info("handle zoomDetailsUpdated...");
					Map<String, Object> eventDetail = event.getDetail();
					log.info("handle zoomDetailsUpdated...eventDetail..." + eventDetail);
					
					// An empty detail map leaves the stored preferences unchanged. Otherwise every
					// key must be present with the cast type, since a missing value fails on the
					// cast or on unboxing.
					if(!eventDetail.isEmpty())
					{
						String zoomScale = (String) eventDetail.get(ZOOM_SCALE);
						// The zoom size arrives as a Double and is narrowed to float.
						float zoom = ((Double) eventDetail.get(ZOOM_SIZE)).floatValue();
						boolean isOriginalSize = (boolean) eventDetail.get(IS_ORIGINAL_SIZE);
						boolean inverted = (boolean) eventDetail.get(INVERT);
						
						ReportingPreferences.getInstance().setRenderedReportZoomProperties(zoom, PdfReportZoomScale.getByValue(zoomScale), isOriginalSize, inverted);
					}
				}
			
			});
			addMessageLabel();	
			log.info("jxBrowserWebView init done.");
		}
		
		return browserPanel;
	}

	
	public JPanel getReportPanel()
	{
		// Clearing first keeps a single child however often this is called.
		panel.removeAll();
		panel.add(getView(), BorderLayout.CENTER);
		panel.revalidate();
		return panel;
	}	

	
	public void addDOMListener(String eventName, Function<Map<String, Object>, Void> f)
	{
		// Going through getView builds the view first if needed, so the listener always has a
		// target.
		getView().addDOMListener(eventName, f);
	}
	
	private void addMessageLabel()
	{
		messageLabel = new JLabel();
		messageLabel.setVisible(false);
		// "First" is the value of BorderLayout.PAGE_START, which places the label above the
		// browser when the panel uses a BorderLayout.
		browserPanel.add(messageLabel, "First");		
	}
	
	private void setReportMessage(Icon icon, String text, Color textColor)
	{
		// A null icon with null text hides the label; a null colour keeps the current foreground.
		messageLabel.setVisible(icon != null || text != null);
		messageLabel.setIcon(icon);
		messageLabel.setText(text);
		if(textColor != null)
			messageLabel.setForeground(textColor);
	}	
	
	public void setLoadingMessage()
	{
		setReportMessage(loadingIcon, Messages.Loading, NiceColors.NICE_COMMON_COLOR_0.toJavaColor());
	}	
	
	private void setErrorMessage()
	{
		setReportMessage(errorIcon, Messages.Not_Available, NiceColors.URGENT_MESSAGE_COLOR.toJavaColor());
	}	
	
	private void showBrowserView()
	{
		browserView.repaint();
		browserView.setVisible(true);
	}
	
	private void hiddenBrowserView()
	{
		browserView.setVisible(false);
	}
	
	private void beforeReportLoaded()
	{
		// Before getView has run, both fields are null, so loading, loaded and error notifications
		// are ignored.
		if(messageLabel != null && browserView != null)
		{
			setLoadingMessage();
			hiddenBrowserView();
		}
	}	
	
	private void afterReportLoaded()
	{
		if(messageLabel != null && browserView != null)
		{
			setReportMessage(null, null, null);
			showBrowserView();
		}
	}	
	
	private void reportLoadedError()
	{
		if(messageLabel != null && browserView != null)
		{
			setErrorMessage();
			hiddenBrowserView();
		}
	}
	
	@Override
	public void setURL(String url)
	{
		// The loading state is set before delegating, so the page's later loaded or error event
		// replaces it.
		beforeReportLoaded();
		super.setURL(url);
	}
	
}
