package com.obvoria.core.gui;

import java.awt.Desktop;
import java.net.URI;

import org.apache.log4j.Logger;

import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.utils.StringUtils;

/**
 * The account waiting for activation: the address and, when the server gave one, the link that
 * activates it. sendActivationLink opens that link, or else asks the server to mail the
 * activation again (the same request as the "Resend Activation Email" form).
 */
public class AccountActivation {
	private static Logger log = Logger.getLogger(AccountActivation.class);

	private static String emailID;
	private static String activationUrl;

	public static void setAccountActivation(String email, String url) {
		emailID = email;
		activationUrl = url;
	}

	public static String getEmailID() {
		return emailID;
	}

	public static void sendActivationLink() {
		try {
			if (!StringUtils.isEmpty(activationUrl)) {
				try {
					Desktop.getDesktop().browse(new URI(activationUrl));
					return;
				} catch (Exception e) {
					log.error(e.getMessage());
				}
			}
			IConfigFile config = ConfigFile.getConfigFile(false);
			if (config == null || StringUtils.isEmpty(emailID)) {
				log.info("No account waiting for activation.");
				return;
			}
			config.setEmailID(emailID.trim());
			config.setDriveType(null);
			if (emailID.trim().endsWith("gmail.com")) {
				config.setDriveType("GOOGLE");
			}
			config.setRegistred(null);
			config.setPassword(null);
			new Thread(new ActivationForm(config)).start();
		} catch (Exception e) {
			log.error(e.getMessage());
		}
	}
}
