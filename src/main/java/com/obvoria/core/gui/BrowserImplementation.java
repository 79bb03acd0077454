package com.obvoria.core.gui;

import java.awt.BorderLayout;
import java.awt.Toolkit;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.apache.log4j.Logger;

import com.obvoria.core.constants.Constant;

/**
 * The embedded browser window of the sign-in and import flows: a JavaFX WebView in a Swing frame.
 * The address field above the page always holds the page's current location, so the callers
 * listen on its document for the redirect that carries the code or verifier.
 */
public class BrowserImplementation extends JFrame {
	private static final long serialVersionUID = 4710583395632846209L;
	private static Logger log = Logger.getLogger(BrowserImplementation.class);

	private static BrowserImplementation browserImplementation = null;

	private JTextField txtURL;
	private JFXPanel jfxPanel;
	private WebEngine engine;

	public static BrowserImplementation getBrowserImplementation() {
		if (browserImplementation == null) {
			browserImplementation = new BrowserImplementation();
		}
		return browserImplementation;
	}

	public static void setBrowserImplementation(BrowserImplementation browser) {
		browserImplementation = browser;
	}

	private BrowserImplementation() {
		setTitle(Constant.DISPLAY_APP_NAME);
		setIconImage(Toolkit.getDefaultToolkit().getImage(BrowserImplementation.class.getResource("/images/icon2.png")));
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setSize(900, 640);
		setLocationRelativeTo(null);
		getContentPane().setLayout(new BorderLayout());
		txtURL = new JTextField();
		txtURL.setEditable(false);
		getContentPane().add(txtURL, BorderLayout.NORTH);
		jfxPanel = new JFXPanel();
		getContentPane().add(jfxPanel, BorderLayout.CENTER);
		// The JavaFX runtime must outlive this window, so a later sign-in can open another one.
		Platform.setImplicitExit(false);
		Platform.runLater(new Runnable() {
			public void run() {
				WebView view = new WebView();
				engine = view.getEngine();
				engine.locationProperty().addListener(new ChangeListener<String>() {
					public void changed(ObservableValue<? extends String> observable, String oldValue,
							final String newValue) {
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								txtURL.setText(newValue);
							}
						});
					}
				});
				jfxPanel.setScene(new Scene(view));
			}
		});
	}

	public JTextField getTxtURL() {
		return txtURL;
	}

	public void loadURL(final String url) {
		log.info("Browser loads " + url);
		Platform.runLater(new Runnable() {
			public void run() {
				engine.load(url);
			}
		});
	}
}
