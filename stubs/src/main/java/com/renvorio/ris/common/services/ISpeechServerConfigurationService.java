/* Stand-in for the host server's speech server configuration service. */
package com.renvorio.ris.common.services;

import java.io.Serializable;

public interface ISpeechServerConfigurationService {

	SpeechServerConfiguration getConfiguration();

	/** The speech recognition server the clients use. */
	class SpeechServerConfiguration implements Serializable {

		private static final long serialVersionUID = 1L;

		private final String engine;
		private final String server;
		private final int datasyncPort;
		private final int remoteSMAPIPort;

		public SpeechServerConfiguration(String engine, String server, int datasyncPort, int remoteSMAPIPort) {
			this.engine = engine;
			this.server = server;
			this.datasyncPort = datasyncPort;
			this.remoteSMAPIPort = remoteSMAPIPort;
		}

		public String getEngine() {
			return engine;
		}

		public String getServer() {
			return server;
		}

		public int getDatasyncPort() {
			return datasyncPort;
		}

		public int getRemoteSMAPIPort() {
			return remoteSMAPIPort;
		}
	}
}
