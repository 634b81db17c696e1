/*
 * Stand-in for the host platform's client platform: hands out the services (those of the in-memory server and
 * the desktop's own, such as IWorkspaceController), the signed-in session and the desktop's window and form.
 * Settings read: "ris.login.kerberos" and "ris.login.http" (whether the sign-in was by Kerberos or by HTTP
 * authentication, default false), "ris.login.kerberosFallback" (default true), "ris.password".
 */
package com.renvorio.ris.client.platform.core;

import javax.swing.JFrame;

import com.renvorio.agility.netboot.remote.UserCredentials;
import com.renvorio.hap.launch.HostSettings;
import com.renvorio.hap.ui.components.Form;
import com.renvorio.hap.workspace.controller.IWorkspaceController;
import com.renvorio.ris.common.server.InMemoryServer;
import com.renvorio.ris.client.platform.desktop.DesktopController;

public class JRisPlatform {

	private static final JRisPlatform platform = new JRisPlatform();

	private final JRisSession session = new JRisSession();

	public static JRisPlatform getPlatform() {
		return platform;
	}

	public static boolean isHttpAuthenticationEnabled() {
		return Boolean.parseBoolean(HostSettings.get("ris.login.http", "false"));
	}

	public boolean isKerberosLogin() {
		return Boolean.parseBoolean(HostSettings.get("ris.login.kerberos", "false"));
	}

	/** The service implementing the interface: the in-memory server's, else the desktop's own; null when there is none. */
	public <T> T getService(Class<T> serviceInterface) {
		T service = InMemoryServer.getInstance().getService(serviceInterface);
		if (service == null) {
			service = DesktopServices.get(serviceInterface);
		}
		return service;
	}

	/** The service registered under the name (the interface's class name). */
	public <T> T getService(String name, Class<T> serviceInterface) {
		if (serviceInterface.getName().equals(name)) {
			return getService(serviceInterface);
		}
		try {
			Class<?> named = Class.forName(name, true, serviceInterface.getClassLoader());
			return serviceInterface.cast(getService(named));
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	public JRisSession getSession() {
		return session;
	}

	/** The signed-in user's credentials: the password of "ris.password" and the domain "ris.domain" (Kerberos per "ris.login.kerberos" and "ris.login.kerberosFallback"). */
	public UserCredentials getUserCredentials() {
		String password = HostSettings.get("ris.password");
		return new UserCredentials(password == null ? null : password.toCharArray(),
				new UserCredentials.Domain(session.getDomainName(), isKerberosLogin(),
						Boolean.parseBoolean(HostSettings.get("ris.login.kerberosFallback", "true"))));
	}

	/** The desktop's form (of its workspace service). */
	public Form getDesktopForm() {
		return getService(IWorkspaceController.class).getForm();
	}

	/** The desktop window. */
	public JFrame getParentFrame() {
		return DesktopController.getInstance().getFrame();
	}
}
