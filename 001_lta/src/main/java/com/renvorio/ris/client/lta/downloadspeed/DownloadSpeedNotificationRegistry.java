/*
 * Passes server notifications about study download speed and retrieval failures on to in-client
 * listeners, and keeps the server-side registration in step with the subscribed studies. Each
 * instance attaches one notification listener at construction, and that listener passes events to
 * every registered listener. subscribe and unsubscribe edit the shared set of study UIDs and then
 * resend the whole registration. That registration is built from the set plus bandwidth, spoke
 * directory and proxy device name.
 */
package com.renvorio.ris.client.lta.downloadspeed;

import com.renvorio.hap.cyclelist.notification.downloadspeed.IDownloadSpeedChangedListener;
import com.renvorio.hap.cyclelist.notification.downloadspeed.IDownloadSpeedNotificationRegistry;
import com.renvorio.hap.cyclelist.notification.downloadspeed.ImageAvailabilityChangedListener;
import com.renvorio.hap.notification.service.NotificationServiceListener;
import com.renvorio.pacs.config.ConfigurationProviderFactory;
import com.renvorio.pacs.config.IConfigurationProvider;
import com.renvorio.ris.client.domainmodel.ris.Study;
import com.renvorio.ris.client.lta.notification.RisNotificationService;
import com.renvorio.ris.common.notification.DownloadSpeedChangedNotification;
import com.renvorio.ris.common.notification.RetrievalFailureNotification;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DownloadSpeedNotificationRegistry implements IDownloadSpeedNotificationRegistry {

	private static final Logger log = LoggerFactory.getLogger( DownloadSpeedNotificationRegistry.class );
	
	/**
	 * The value "notapplicable" becomes null, like an unset property. Null keeps the proxy device
	 * name out of the registration.
	 */
	public static final String proxyDeviceName = "notapplicable".equals(System.getProperty("proxy.deviceName")) ? null : System.getProperty("proxy.deviceName");
	static {
		log.info("proxyDeviceName = {}",proxyDeviceName);
	}

	
	/**
	 * Copy-on-write iteration works on a snapshot, so listeners can be added while events are
	 * dispatched. A listener added twice is notified twice.
	 */
	private Collection<IDownloadSpeedChangedListener> listeners = new CopyOnWriteArrayList<>();

	/**
	 * This is a set, so subscribing a UID again adds nothing, though the registration is still
	 * resent.
	 */
	private Set<String> studyUIDs = new CopyOnWriteArraySet<>();

	public DownloadSpeedNotificationRegistry() {
		
		NotificationServiceListener listener = new NotificationServiceListener() {
			
			@Override
			public void eventReceived(Object event) {
				log.info( "event received {}", event );
				if( event instanceof DownloadSpeedChangedNotification ) {
					downloadSpeedChangedReceived((DownloadSpeedChangedNotification)event);
				}
				else if( event instanceof RetrievalFailureNotification ) {
					retrievalFailureReceived((RetrievalFailureNotification)event);
				}
				else {
					log.warn( "unexpected event received : {}", event );
				}
			}
						
			private void downloadSpeedChangedReceived(DownloadSpeedChangedNotification notification) {
				for ( IDownloadSpeedChangedListener listener : listeners ) {
					// Availability listeners get every speed event, with slow inverted. Plain
					// listeners hear only about studies that are no longer slow, so a notification
					// with slow true reaches none of them.
					if(listener instanceof ImageAvailabilityChangedListener) {
						((ImageAvailabilityChangedListener)listener).imageAvailabiltyChanged(notification.studyUID, !notification.slow, notification.available);
					}
					else if( !notification.slow ) {
						listener.notSlow(notification.studyUID);
					}
				}
			}
			
			private void retrievalFailureReceived(RetrievalFailureNotification retrievalFailure) {
				for ( IDownloadSpeedChangedListener listener : listeners ) {
					// Every listener is told of failures, whatever its type.
					listener.retrievalFailure(retrievalFailure.studyUID);
				}
			}
		};

		// Added once per registry instance, under both notification types it handles.
		RisNotificationService.getInstance().addListener( DownloadSpeedChangedNotification.class, listener );
		RisNotificationService.getInstance().addListener( RetrievalFailureNotification.class, listener );
	}

	public void registerListener(IDownloadSpeedChangedListener listener) {
		log.info( "registerListener " + listener );
		listeners.add( listener );
	}

	public void subscribe(String studyUID) {
		log.info( "subscribe to downloadSpeed notification for {}", studyUID );
		Preconditions.checkNotNull( studyUID );
		// When notifications are not configured, the UID is not recorded, so a later unsubscribe
		// for it also skips.
		if( !RisNotificationService.getInstance().isConfigurationAvailable() ) {
			log.info( "notification is not configured, skipping ..." );
			return;
		}
		studyUIDs.add( studyUID );
		addOrUpdateNotificationRegistration();
	}

	private void addOrUpdateNotificationRegistration() {
		IConfigurationProvider config = ConfigurationProviderFactory.getConfig();
		String bandwith = config.getString( "com.renvorio.workstationGroup.Bandwidth" );

		Map<String, Collection<String>> properties = new HashMap<>();
		// The live subscription set itself is sent, so each call registers the full current list,
		// not only the changed study. Example: subscribing A and then B sends {A}, then {A, B};
		// unsubscribing A then sends {B}.
		properties.put( "studyUID", studyUIDs );
		properties.put( "clientBandwith", Collections.singleton( bandwith ) );
		// Optional keys are added only when their values are present, so a registration carries
		// two to four keys.
		if(Study.spokeDirPath!=null) {
			properties.put( "spokeDirPath", Collections.singleton( Study.spokeDirPath ) );	
		}			
		if(proxyDeviceName!=null) {
			properties.put( "proxyDeviceName", Collections.singleton( proxyDeviceName ) );	
		}			
		
		try {
			// An IOException reaches the subscribing caller as an unchecked RuntimeException that
			// carries the properties.
			RisNotificationService.getInstance().addOrUpdateRegistration( "/DownloadSpeedChanged", properties, true);
			log.info( "registered for downloadspeed changes with properties [{}]", properties );
		}
		catch( IOException e ) {
			throw new RuntimeException( "Unable to register notification for downloadSpeed for properties "+properties, e );
		}
	}

	public void unsubscribe(String studyUID) {
		log.info( "unsubscribe to downloadSpeed notification for {}", studyUID );
		Preconditions.checkNotNull( studyUID );
		if( !RisNotificationService.getInstance().isConfigurationAvailable() ) {
			log.info( "notification is not configured, skipping ..." );
			return;
		}

		boolean removed = studyUIDs.remove( studyUID );
		// An unknown UID only causes a warning. The registration is resent either way, and
		// unsubscribing the last study sends an empty set.
		if( !removed ) {
			log.warn( "unsubscribing studyUID that was not subscribed : {}", studyUID );
		}
		addOrUpdateNotificationRegistration();
	}

}
