/*
 * Provides the client's single notification service, which deserializes incoming server events,
 * supplies the user and token to authenticate with, and exposes a version validator. The user
 * comes from the platform session and the token is the login password. The validator compares the
 * client version, read once from a system property, with the server's.
 */
package com.renvorio.ris.client.lta.notification;

import com.renvorio.hap.notification.service.IValidator;
import com.renvorio.hap.notification.service.NotificationService;
import com.renvorio.pacs.login.LoginDataProviderFactory;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.common.utils.SerializationUtils;

import org.apache.log4j.Logger;

public class RisNotificationService extends NotificationService {

    private static final Logger logger = Logger.getLogger(RisNotificationService.class);

    /**
     * Created eagerly at class load and returned by getInstance, so every caller shares this one
     * object.
     */
    public static final RisNotificationService instance = new RisNotificationService();

    private static IValidator validator = new IValidator() {
		// Read once, when the validator is created; without the "agility.version" property the
		// version defaults to "DEV_SETUP".
		private final String version =  System.getProperty("agility.version", "DEV_SETUP");  
		@Override
        public String getVersion()
        {
            return version;
        }

        @Override
        public boolean isVersionCompatible(String versionOfServer)
        {
            String versionOfClient = getVersion();
            // Accepts when either version is null, when the client runs as "DEV_SETUP", or on
            // exact string match; for example server "2.1" with client "2.1.1" is rejected.
            return versionOfServer == null || versionOfClient == null || "DEV_SETUP".equals(versionOfClient) || versionOfServer.equals(versionOfClient);
        }
    };

    public static RisNotificationService getInstance() {
        return instance;
    }
    
    /* (non-Javadoc)
	 * @see com.renvorio.hap.notification.service.NotificationService#deserialize(byte[])
	 */
	@Override
	public Object deserialize(byte[] serializedEvent) {
		if (logger.isInfoEnabled()) {
			logger.info("Received notification of " + serializedEvent.length + " bytes from server.");
		}
		return SerializationUtils.deserialize(serializedEvent);
	}
	
	@Override
    public String getToken()
    {
        // The login password serves as the token sent with notification requests.
        return LoginDataProviderFactory.getProvider().getLoginInformation().getPassword();
    }

    @Override
    public String getUser()
    {
        return JRisPlatform.getPlatform().getSession().getUsername();
    }

    @Override
    public IValidator getValidator()
    {
        return validator;
    }
}
