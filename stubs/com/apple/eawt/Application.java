/*
 * Stands in for com.apple.eawt.Application, the macOS application object of Apple's Java
 * extensions (dock icon, application menu). That code ships only with Java on macOS and no
 * registry serves it; ObvoRiaApp calls it only when OSDetector.isMac(). This plain stand-in keeps
 * what is set on it.
 */
package com.apple.eawt;

import java.awt.Image;

public class Application {
	private static Application application;

	private boolean enabledAboutMenu = true;
	private Image dockIconImage;
	private String dockIconBadge;

	public static synchronized Application getApplication() {
		if (application == null) {
			application = new Application();
		}
		return application;
	}

	public void setEnabledAboutMenu(boolean enabled) {
		this.enabledAboutMenu = enabled;
	}

	public boolean isAboutMenuItemPresent() {
		return enabledAboutMenu;
	}

	public void setDockIconImage(Image image) {
		this.dockIconImage = image;
	}

	public Image getDockIconImage() {
		return dockIconImage;
	}

	public void setDockIconBadge(String badge) {
		this.dockIconBadge = badge;
	}

	public String getDockIconBadge() {
		return dockIconBadge;
	}
}
