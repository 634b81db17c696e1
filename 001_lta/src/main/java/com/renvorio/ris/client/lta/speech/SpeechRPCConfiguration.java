/*
 * Holds the connection settings for the speech RPC component in a lazily created singleton. apply
 * stores the server configuration and the agility base path, then derives the base directory, the
 * server host and two ports in turn. The getters return null or zero until apply has run. Each
 * value except the base directory can be overridden by a system property, and ports outside 1 to
 * 65535 fall back to fixed defaults.
 */
package com.renvorio.ris.client.lta.speech;

import com.renvorio.agility.netboot.impl.DefaultSettings;
import com.renvorio.ris.common.services.ISpeechServerConfigurationService.SpeechServerConfiguration;

import java.io.File;

import org.apache.log4j.Logger;

public class SpeechRPCConfiguration {

    private static final Logger LOG = Logger.getLogger(SpeechRPCConfiguration.class);

    private static SpeechRPCConfiguration instance;

    public static SpeechRPCConfiguration getInstance() {
        if (instance == null) {
            instance = new SpeechRPCConfiguration();
        }
        return instance;
    }

    private String agilityBase;
    private SpeechServerConfiguration configuration;

    private String baseDir;
    private String server;
    private int dataSyncPort;
    private int smapiPort;

    private SpeechRPCConfiguration() {
        /** singleton **/
    }

    public void apply(final SpeechServerConfiguration configuration) {
    	apply(new DefaultSettings().getAgilityBase().getAbsolutePath(), configuration);
    }

    void apply(String agilityBase, final SpeechServerConfiguration configuration) {
        LOG.info("Applying speechrpc configuration...");
        final long start = System.currentTimeMillis();

        // Both fields are set before the configure steps because each step reads them.
        this.configuration = configuration;
        this.agilityBase = agilityBase;

        configureBaseDir();
        configureServer();
        configureDatasyncPort();
        configureRemoteSMAPIPort();

        LOG.info("Done - took " + (System.currentTimeMillis() - start) + "ms.");
    }

    public String getBaseDir() {
        return baseDir;
    }

    public String getServer() {
        return server;
    }

    public int getDataSyncPort() {
        return dataSyncPort;
    }

    public int getSmapiPort() {
        return smapiPort;
    }

    private void configureBaseDir() {
    	// For an agility base of /opt/ag with slash separators, the base dir becomes
    	// /opt/ag/ExternalPackages/speechrpc.
    	final String pathToExternalPackages = agilityBase + File.separator + "ExternalPackages";
        this.baseDir = pathToExternalPackages + File.separator + "speechrpc";
        LOG.info("Configured base dir: " + baseDir);
    }

    private void configureServer() {
        // The override property wins when set; otherwise the configured server is used, and a null
        // result is kept but not logged.
        this.server = System.getProperty("speechrpc.server.override", configuration.getServer());
        if(server != null) {
            LOG.info("Configured server: " + server);
        }
    }

    private void configureDatasyncPort() {
        // Integer.getInteger returns the configured port when the override property is missing or
        // is not a valid integer.
        this.dataSyncPort = Integer.getInteger("speechrpc.datasyncport.override", configuration.getDatasyncPort());
        LOG.info("Configured datasync port: " + dataSyncPort);

        if(!isValidPort(dataSyncPort)) {
            // For example, a port of 0 or 70000 fails isValidPort and becomes 9071; the SMAPI port
            // below falls back to 9070 the same way.
            this.dataSyncPort = 9071;
            LOG.warn("Falling back to port: " + this.dataSyncPort);
        }
    }

    private void configureRemoteSMAPIPort() {
        this.smapiPort = Integer.getInteger("speechrpc.smapiport.override", configuration.getRemoteSMAPIPort());
        LOG.info("Configured smapi port: " + smapiPort);

        if(!isValidPort(smapiPort)) {
            this.smapiPort = 9070;
            LOG.warn("Falling back to port: " + this.smapiPort);
        }
    }

    private boolean isValidPort(final int port) {
        return port > 0 && port <= 65535;
    }
}
