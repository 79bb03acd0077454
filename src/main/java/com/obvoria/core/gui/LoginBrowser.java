package com.obvoria.core.gui;

import com.restfb.DefaultFacebookClient;
import com.restfb.FacebookClient;
import com.restfb.Parameter;
import com.restfb.types.FriendList;
import com.restfb.types.User;
import com.obvoria.core.application.driveservices.IMetafile;
import com.obvoria.core.application.driveservices.IYahooParameter;
import com.obvoria.core.application.driveservices.Metafile;
import com.obvoria.core.application.homeContext.ObvoRiaContext;
import com.obvoria.core.client.Client;
import com.obvoria.core.client.oAuth.OAuthUtils;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.network.bean.YahooParameter;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.network.user.UserAddress;
import com.obvoria.core.tray.TrayApp;
import com.obvoria.core.utils.AuditHelper;
import com.obvoria.core.utils.OSDetector;
import com.obvoria.core.utils.StringUtils;

import java.awt.BorderLayout;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javafx.application.Platform;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.scribe.builder.ServiceBuilder;
import org.scribe.builder.api.YahooApi;
import org.scribe.model.OAuthRequest;
import org.scribe.model.Response;
import org.scribe.model.Token;
import org.scribe.model.Verb;
import org.scribe.model.Verifier;
import org.scribe.oauth.OAuthService;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Drives the Yahoo, Google and Facebook sign-in flows through an embedded browser. It watches the
 * browser's URL field for the redirect parameters and then continues the login with the extracted
 * code or verifier.
 */
public class LoginBrowser {

	private static final long serialVersionUID = -7718321806449260085L;

	private static Logger log = Logger.getLogger(LoginBrowser.class);
	/**
	 * The GUID placeholder is replaced with the user's GUID at login.
	 */
	private static String PROTECTED_RESOURCE_URL = "https://social.yahooapis.com/v1/user/GUID/profile?format=xml&scopes=emails";
	private static final String PROTECTED_CONTACT_URL = "https://social.yahooapis.com/v1/user/me/contacts?view=tinyusercard&count=max&format=xml";
	private OAuthService service;
	private Token requestToken;
	private static LoginBrowser loginBrowser = null;
	private boolean firstRequestDone = false;
	private boolean secondRequestDone = false;
	private boolean TokenRecieved = false;
	private JPanel webBrowserPanel = null;
	@SuppressWarnings("unused")
	private boolean urlStatus = false;
	private YahooParameter yahooParameter;
	private boolean istrue = false;
	private String htmlContent;
	private JFrame loginFrame;
	private JDialog browserScreen;
	@SuppressWarnings("unused")
	private String functionalityName;
	private boolean running = false;
	private String aToken;
	private JFrame runningFrame;
	private boolean isRequestDone = false;
	/**
	 * Static, so it outlives the singleton that frameDisable drops; frameDisable clears it, or a
	 * second Facebook login in the same process would ignore every code= URL.
	 */
	private static boolean fStatus = false;

	public static boolean isfStatus() {
		return fStatus;
	}

	public static void setfStatus(boolean fStatus) {
		LoginBrowser.fStatus = fStatus;
	}

	public boolean isFirstRequestDone() {
		return firstRequestDone;
	}

	public void setFirstRequestDone(boolean firstRequestDone) {
		this.firstRequestDone = firstRequestDone;
	}

	public boolean isRequestDone() {
		return isRequestDone;
	}

	public void setRequestDone(boolean isRequestDone) {
		this.isRequestDone = isRequestDone;
	}

	public JDialog getBrowserScreen() {
		return browserScreen;
	}

	public void setBrowserScreen(JDialog browserScreen) {
		this.browserScreen = browserScreen;
	}

	public boolean isTokenRecieved() {
		return TokenRecieved;
	}

	public void setTokenRecieved(boolean tokenRecieved) {
		TokenRecieved = tokenRecieved;
	}

	public boolean isSecondRequestDone() {
		return secondRequestDone;
	}

	public void setSecondRequestDone(boolean secondRequestDone) {
		this.secondRequestDone = secondRequestDone;
	}

	
	public YahooParameter getYahooParameter() {
		return yahooParameter;
	}

	public void setYahooParameter(YahooParameter yahooParameter) {
		this.yahooParameter = yahooParameter;
	}

	public boolean isRunning() {
		return running;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	public JFrame getLoginFrame() {
		return loginFrame;
	}

	public String getHtmlContent() {
		return htmlContent;
	}

	public void setHtmlContent(String htmlContent) {
		this.htmlContent = htmlContent;
	}

	public boolean isIstrue() {
		return istrue;
	}

	public void setIstrue(boolean istrue) {
		this.istrue = istrue;
	}

	/**
	 * Created lazily on first use. initLoginBrowser always replaces the instance, and frameDisable
	 * sets it to null.
	 */
	public static LoginBrowser getLoginBrowser() {
		if (loginBrowser == null) {
			loginBrowser = new LoginBrowser();
		}
		return loginBrowser;
	}

	public static void setLoginBrowser(LoginBrowser loginBrowser) {
		LoginBrowser.loginBrowser = loginBrowser;
	}
	
	public static LoginBrowser initLoginBrowser(){
		loginBrowser = new LoginBrowser();		
		return loginBrowser;
	}

	/**
	 * This Constructor will initialize frame and event listener of login frame.
	 */	
	public LoginBrowser() {
		loginFrame = new JFrame();
		webBrowserPanel = new JPanel(new BorderLayout());
		loginFrame.addWindowListener(new WindowListener() {

			public void windowOpened(WindowEvent e) {
			}

			public void windowIconified(WindowEvent e) {
			}

			public void windowDeiconified(WindowEvent e) {
			}

			public void windowDeactivated(WindowEvent e) {
			}

			// Closing the window runs the same reset as a finished login.
			public void windowClosing(WindowEvent e) {
				frameDisable();
			}

			public void windowClosed(WindowEvent e) {
			}

			public void windowActivated(WindowEvent e) {
			}

		});
	}

	/**
	 * This method will call using button press Yahoo Login Button
	 * 
	 * @param action
	 *            (SignIn/SignUp)
	 * @param browser
	 *            (BrowserImplementation)
	 */
	
	public void loginViaYahoo(final String action, final BrowserImplementation browser) {		
		/*
		 * Create Yahoo Auth service class instance and load its authorization
		 * URL in the browser.
		 */
		service = new ServiceBuilder().provider(YahooApi.class).apiKey(Constant.YAHOO_CLIENT_ID)
				.apiSecret(Constant.YAHOO_CLIENT_SECRET).callback(Constant.YAHOO_REDIRECT_URL).build();

		// A network call to Yahoo. Its token must exist before the authorization URL can be built.
		requestToken = service.getRequestToken();
		String url = service.getAuthorizationUrl(requestToken);
		browser.loadURL(url);
		
		/*
		 * This DocumentListener event listener will wait for changing URL and
		 * check it contain authentication code or not.
		 */
		browser.getTxtURL().getDocument().addDocumentListener(new DocumentListener() {
			public void removeUpdate(DocumentEvent arg0) {

			}
			
			public void insertUpdate(DocumentEvent arg0) {
				String str = browser.getTxtURL().getText();				
				// insertUpdate fires on every insertion into the URL field and reads the whole
				// field text. No flag guards this branch, so each insertion whose text still holds
				// oauth_verifier repeats the exchange.
				if (str.contains("oauth_verifier")) {
					String token = codeSplit(str);
					browser.setVisible(false);
					final Verifier v = new Verifier(token);
					new Thread(new Runnable() {
					public void run() {
					// The verifier is exchanged together with the same requestToken used to build
					// the authorization URL, which is why both service and requestToken are kept
					// in fields.
					Token accessToken = service.getAccessToken(requestToken, v);
					aToken = accessToken.getToken();
					
					/*
					 * After login success with Yahoo now we have make request
					 * for contact to Yahoo and get guid of user with this guid
					 * we can make request for the profile.
					 */
					OAuthRequest contactRequest = new OAuthRequest(Verb.GET, PROTECTED_CONTACT_URL);
					
					/*
					 * Call to Yahoo for get Guid of User when get guid parse
					 * guid and send it to Yahoo for get profile.
					 */
					OAuthRequest request1 = new OAuthRequest(Verb.GET, "https://social.yahooapis.com/v1/me/guid?format=xml");

					service.signRequest(accessToken, request1);
					service.signRequest(accessToken, contactRequest);
					Response response1 = request1.send();
					Response contactResponce = contactRequest.send();
					// The GUID request has to finish before the profile URL can be built.
					// replaceAll treats "GUID" as a pattern and the parsed value as the
					// replacement. If parseYahooGUIDResposne returns null, the login ends
					// through frameDisable and no later step runs.
					String guid = parseYahooGUIDResposne(response1.getBody());
					if (guid == null) {
						frameDisable();
						return;
					}
					String profileUrl = PROTECTED_RESOURCE_URL.replaceAll("GUID", guid);
					
					/*
					 * Now request to Yahoo with guid.
					 */
					OAuthRequest request = new OAuthRequest(Verb.GET, profileUrl);
					service.signRequest(accessToken, request);
					request.addHeader("realm", "yahooapis.com");
					Response response = request.send();
					
					/*
					 * Get Profile/Contact response bodies from Yahoo.
					 */
					String userProfile = response.getBody();
					String contact = contactResponce.getBody();
					// When running is true the responses are fetched but discarded, and no Yahoo
					// popup opens.
					if (!isRunning()) {
						InputStream stream = null;
						InputStream contactStream = null;
						try {
							// Every Java platform supports UTF-8, so in practice the catch below
							// never runs and neither stream is left null.
							stream = new ByteArrayInputStream(userProfile.getBytes("UTF-8"));
							contactStream = new ByteArrayInputStream(contact.getBytes("UTF-8"));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						readXml(stream, aToken,contactStream,action);

					}
					// Runs whether or not the profile was parsed. It resets the singleton, clears
					// cookies and re-enables the login buttons.
					frameDisable();
					}
					}).start();
				}
			}

			public void changedUpdate(DocumentEvent arg0) {

			}
		});
	}

	/**
	 * This method will destroy all instance of login view and assign null to
	 * static variable.
	 */
	@SuppressWarnings("deprecation")
	public void frameDisable() {
		// getLoginBrowser() builds a fresh instance when the singleton is already null, so this
		// line never fails. The flag it clears belongs to the current singleton, which need not be
		// this object.
		getLoginBrowser().setFirstRequestDone(false);
		// The Facebook flow is over, whichever way it ended: the next one may take its code.
		setfStatus(false);
		log.info("Login Browser Frame Disable Method Call");
		clearJfxCookies();
		loginFrame.dispose();
		// With implicit exit off, the JavaFX runtime stays alive after its last window closes.
		// JavaFX cannot be restarted once it exits, so this is what lets a later login open the
		// embedded browser again.
		Platform.setImplicitExit(false);
		// From here on getLoginBrowser() returns a new instance with its own frame; fields of this
		// object, such as service and yahooParameter, are no longer reachable through the
		// singleton.
		LoginBrowser.setLoginBrowser(null);
		BrowserImplementation.setBrowserImplementation(null);
		System.out.println("BrowserImplementation NULL Set");
		LoginForm.getlogin().setBroswer(null);
		LoginForm.getlogin().getBtnFacebookLogin().setEnabled(true);
		LoginForm.getlogin().getBtnLoginViaGmail().setEnabled(true);
		LoginForm.getlogin().getBtnSignIn().setEnabled(true);
		LoginForm.getlogin().getBtnSignUp().setEnabled(true);
		LoginForm.getlogin().getBtnYahooLogin().setEnabled(true);
		AddPeople.getAddPeople().getLblImportYourGmail().setEnabled(true);
		AddPeople.getAddPeople().getLblImportYourYahoo().setEnabled(true);
	}
	
	/**
	 * This method will clear jfx(Browser) cookies for signIn/SignUp user.
	 */

	public void clearJfxCookies() {
		CookieManager manager = new CookieManager();
		// Installing a new default handler is what drops the earlier session's cookies for
		// connections that use the default handler; the new store starts empty.
		CookieHandler.setDefault(manager);
		manager.getCookieStore().removeAll();
	}

	
	/**
	* This method will call using button press Login Via Gmail button
	* @param Action
	*            (SignUp/SignIn)
	* @param browser
	*            (BrowserImplementation)
	*/
		
	public void loginViaGmail(final String Action, final BrowserImplementation browser) {
		/**
		 * Build the Google plus authentication URL from the request URL and
		 * scopes.
		 */

		String gmailUrl = Constant.GMAIL_REQUEST_URL + Constant.SCOPES;
		log.info("Initiate Google plus request url");
		browser.loadURL(gmailUrl);
		browser.setVisible(true);

		/**
		 * Add DocumentListener for listen on URL changed and check URL contain
		 * Authanticate code or not.
		 */

		browser.getTxtURL().getDocument().addDocumentListener(new DocumentListener() {

			public void removeUpdate(DocumentEvent e) {
			}

			public void insertUpdate(DocumentEvent e) {
				String str = browser.getTxtURL().getText();
				// This branch closes the window, but the code= check below still runs on the same
				// URL text.
				if (str.contains("error=access_denied")) {
					frameDisable();
					browser.dispose();
				}
				if (str.contains("code=")) {

					log.info("Google plus authanticate code received");
					// Takes the value after the first "code=", up to the next "&":
					// "…?code=4/abc" and "…?code=4/abc&scope=x" both give "4/abc".
					String code = splitCode(str);

					// here set Processing bar visible true.
					ServiceApp.getRuningServiceApp().setProcessing("Please Wait.. Creating your Profile.");

					// here create thread and send that code as parameter
					ThreadGroup threadGroup = new ThreadGroup("login_via_google");

					/*
					 * This should be before next steps
					 */
					AuditHelper tracker = new AuditHelper("BTN_LOGIN_GOOGLE", "LOGIN_VIA_GOOGLE");
					AuditHelper.setUserActions(threadGroup, tracker);

					// The server call runs on its own thread inside threadGroup, the group
					// registered with AuditHelper above, so the listener returns while the request
					// is in progress.
					SetConfigThread sd = new SetConfigThread(code);
					Thread configThread = new Thread(threadGroup, sd);
					configThread.start();
					browser.dispose();
				} else {
					System.out.println("Browser Visible");
				}
			}

			public void changedUpdate(DocumentEvent e) {
			}
		});
	}

	/**
	* This method will call while gmail request sent.
	* @param string
	*/
		
	public String splitCode(String string) {
		// split drops trailing empty strings, so a URL ending in "code=" yields a one-element
		// array and strings[1] throws ArrayIndexOutOfBoundsException. Any parameter whose name
		// ends in "code" also matches, because the search is for the bare text "code=".
		String[] strings = string.split("code=");
		return strings[1].split("&")[0];
	}
	
	/**
	 * This method will manage OS cookies and clear them.
	 * 
	 * @param name
	 *            (String)
	 *           
	 */

	public void manageOSCookies(String name) {
		String path = System.getProperty("user.home").trim().replace('\\', '/');
		// "windows 8" is tested first. Only the Windows 7 branch filters by name; the Windows 8
		// branch deletes every file in the folder. Any other OS, mac included, only logs.
		if (OSDetector.getOs().contains("windows 8")) {
			path = path + "/AppData/Local/";
			String cookiesPath = "INetCookies";
			clearSystemcookies(path, cookiesPath);
		} else if (OSDetector.getOs().contains("windows 7")) {
			clearSystemcookies(name);
		} else if (OSDetector.getOs().contains("mac")) {

		}
		log.info("System Cookies Deleted");
	}

	/**
	 * This method will manage only Windows-8 logged-in user system cookie
	 * 
	 * @param path
	 *            (String)
	 * @param cookiesPath
	 *            (String)
	 *            
	 */
	public void clearSystemcookies(String path, String cookiesPath) {
		File cookiesFolder = new File(path + "Microsoft/Windows/" + cookiesPath);
		if (cookiesFolder != null && cookiesFolder.exists()) {
			List<File> cookieFiles = Arrays.asList(cookiesFolder.listFiles());
			for (File cFile : cookieFiles) {
				// The delete result is ignored; files that cannot be removed stay without notice.
				cFile.delete();
			}
		}
		log.info("System Cookies Deleted");
	}

	/**
	 * This method will manage only Windows-7 logged-in user system cookie
	 * 
	 * @param name
	 *            (String)
	 *            
	 */
	public void clearSystemcookies(String name) {
		// getenv returns null when APPDATA is undefined, so this relies on being called from the
		// Windows 7 branch of manageOSCookies.
		String path = System.getenv("APPDATA").trim().replace('\\', '/');
		File cookiesFolder = new File(path + "/Microsoft/Windows/Cookies");
		if (cookiesFolder != null) {
			if (cookiesFolder.exists()) {
				List<File> cookieFiles = Arrays.asList(cookiesFolder.listFiles());
				for (File cFile : cookieFiles) {
					if (cFile.getName().contains(name)) {
						cFile.delete();
					}
				}
			} else {
				System.out.println("Cookies folder does not exist.");
			}
		}
	}

	/**
	 * This method will generate and return facebook authanticate url.
	 *            
	 */
	public static String getFacebookLoginRedirectURL() {
		// Both Facebook URLs send the same redirect_uri; OAuth requires the code exchange to
		// repeat the redirect URI used in the authorization request. Values are concatenated
		// without URL encoding, so the constants must already be URL-safe.
		return Constant.FACEBOOK_FIRST_REQUEST + "client_id=" + Constant.FACEBOOK_API_KEY + "&redirect_uri="
				+ Constant.YAHOO_REDIRECT_URL + "&scope=" + Constant.FACEBOOK_SCOPES;
	}
	
	/**
	 * This method will generate and return URL for get access token form
	 * Facebook.
	 * 
	 * @param authCode
	 *            (String)
	 *            
	 */

	public static String getFacebookAuthURL(String authCode) {
		return Constant.FACEBOOK_GRAPH_URL + "/oauth/access_token?client_id=" + Constant.FACEBOOK_API_KEY + "&redirect_uri="
				+ Constant.YAHOO_REDIRECT_URL + "&client_secret=" + Constant.FACEBOOK_SECRET_KEY + "&code=" + authCode;
	}
	
	/**
	 * This method will split FacebookLoginData String and clear unnessesory
	 * data.
	 * 
	 * @param string
	 *            (String)
	 *            
	 */
	public static String getFacebookAccessToken(String string) {
		// Expects a body like "access_token=AAA&expires=5183", which gives "AAA". Without
		// "&expires=" the whole remainder is returned. Without "access_token=" the call throws
		// ArrayIndexOutOfBoundsException, and a null body throws NullPointerException.
		String[] string1 = string.split("access_token=");
		String[] access = string1[1].split("&expires=");
		return access[0];
	}

	
	/**
	 * This method will read response from server and return facebook login data.
	 * 
	 * @param url
	 *            (URL)
	 *            
	 */
	public static String getFilesFromServer(URL url) {
		String responseString = null;
		InputStream inputStream = null;
		try {
			URLConnection connection = url.openConnection();
			((HttpURLConnection) connection).setRequestMethod("GET");
			connection.setDoOutput(true);
			connection.connect();
			// The code is discarded; the call only forces the request to be sent before the body
			// is read.
			getResponseCode(connection);
			// For a 4xx or 5xx status HttpURLConnection throws here. The catch prints the
			// exception and the method returns null, which the Facebook listener checks before
			// calling getFacebookAccessToken.
			inputStream = connection.getInputStream();
			if (inputStream != null) {
				responseString = convertStreamToString(inputStream);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;
	}
	
	/**
	 * This method will return current connection connection code.
	 * 
	 * @param connection
	 *            (URLConnection)
	 *           
	 */

	private static int getResponseCode(URLConnection connection) throws IOException {
		// Stays 0 for connections that are not HTTP.
		int code = 0;
		if (connection instanceof HttpURLConnection) {
			HttpURLConnection httpConnection = (HttpURLConnection) connection;
			code = httpConnection.getResponseCode();
		}
		return code;
	}
	
	/**
	 * This method will convert input stream to String.
	 * 
	 * @param is
	 *            (InputStream)
	 *            
	 */

	public static String convertStreamToString(InputStream is) throws IOException {
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line;
		// readLine strips line terminators and lines are joined with nothing between them, so
		// "a\nb" becomes "ab". Bytes are decoded with the platform default charset.
		try {
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
		} finally {
			br.close();
		}
		return sb.toString();
	}

	/**
	 * This method will call using button press Facebook Login Button
	 * 
	 * @param Action
	 *            (SignUp/SignIn)
	 * @param browser
	 *            (BrowserImplementation)
	 */
	
	public void loginViaFacebook(final String Action, final BrowserImplementation browser) {
		String firstRequest = getFacebookLoginRedirectURL();
		browser.loadURL(firstRequest);
		browser.setVisible(true);
		// Each call adds another listener to the same URL field, so a reused browser notifies
		// every listener added so far.
		browser.getTxtURL().getDocument().addDocumentListener(new DocumentListener() {
			public void removeUpdate(DocumentEvent arg0) {
				
			}

			public void insertUpdate(DocumentEvent arg0) {
				String url = browser.getTxtURL().getText();
				System.out.println("fStatus : "+fStatus);
				// The static fStatus flag lets only the first URL insertion containing code= run
				// the token exchange; it is set before any network call, so later insertions fall
				// through to the else branch until frameDisable ends the flow and clears it.
				if (url.contains("code=") && !fStatus) {
					fStatus = true;
					System.out.println("url.contain");
					browser.setVisible(false);
					String[] strings = url.split("code=");
					String code = strings[1];
					URL url1;
					try {
						url1 = new URL(getFacebookAuthURL(code));
						String rokenString = getFilesFromServer(url1);
						if (rokenString == null) {
							frameDisable();
							browser.dispose();
							return;
						}
						String accessToken = getFacebookAccessToken(rokenString);
						AuditHelper tracker = new AuditHelper("BTN_LOGIN_FACEBOOK", "LOGIN_VIA_FACEBOOK");
						AuditHelper.setUserActions(tracker);
						prepareFacebookLogin(accessToken,url);
						AuditHelper.clear();
						browser.dispose();
					} catch (MalformedURLException e) {
						e.printStackTrace();
					}

				} else {
					System.out.println("Browser is visible");
				}
			}

			public void changedUpdate(DocumentEvent arg0) {
				
			}
		});
	}
	
	/**
	 * This method will parse the Yahoo GUID response and return the GUID value.
	 *             
	 */
	public static String parseYahooGUIDResposne(String data) {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db;
		Document dom;
		try {
			// With this feature any document containing a DOCTYPE fails to parse. The SAXException
			// is caught, and the method returns null.
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			db = dbf.newDocumentBuilder();
			// getBytes() uses the platform default charset, while readXml receives bytes encoded
			// as UTF-8.
			dom = db.parse(new ByteArrayInputStream(data.getBytes()));
			Element rootElement = dom.getDocumentElement();
			return getGUID(rootElement);
		} catch (ParserConfigurationException pce) {
			pce.printStackTrace();
		} catch (SAXException se) {
			se.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		return null;
	}
	
	/**
	 * This method will parse the Yahoo guid response and return the guid value.
	 * 
	 * @param guidEl
	 *            (Element)
	 *            
	 */
	public static String getGUID(Element guidEl) {
		// Returns the text of the first <value> element anywhere below the root, at any depth.
		return getTextValue(guidEl, "value");
	}

	/**
	 * This method will return text value from Element.
	 * 
	 * @param ele
	 *            (Element)
	 * @param tagName
	 *            (String)
	 *            
	 */

	public static String getTextValue(Element ele, String tagName) {
		String textVal = null;
		NodeList nl = ele.getElementsByTagName(tagName);
		if (nl != null && nl.getLength() > 0) {
			Element el = (Element) nl.item(0);
			// An empty element such as <value/> has no child, so getFirstChild() returns null and
			// this line throws NullPointerException.
			textVal = el.getFirstChild().getNodeValue();
		}
		return textVal;
	}
	
	/**
	 * This method will parse the text value of the given tag as an int value
	 * 
	 * @param ele
	 *            (Element)
	 * @param tagName
	 *            (String)
	 *           
	 */

	public static int getIntValue(Element ele, String tagName) {
		// Throws NumberFormatException when the tag is missing (null text) or its text is not an
		// integer.
		return Integer.parseInt(getTextValue(ele, tagName));
	}

	/**
	 * This method will split given String to AuthanticationCode and return
	 * 
	 * @param str
	 *            (String)
	 *           
	 */
	public static String codeSplit(String str) {
		// Returns everything after "oauth_verifier=": "…&oauth_token=t&oauth_verifier=v9" gives
		// "v9". Parameters after the verifier would stay attached, and input without the marker
		// throws ArrayIndexOutOfBoundsException.
		String[] splitString = str.split("oauth_verifier=");
		return splitString[1];
	}

	/**
	 * This method will split emails and email Id
	 * 
	 * @param string
	 *            (String)
	 * @param parameter
	 *            (YahooParameter)
	 *           
	 */
	
	public void splitEmail(String string, YahooParameter parameter) {
		// Reads only the first two entries, so "a@x,b@y,c@z," keeps a@x and b@y. It writes to the
		// yahooParameter field; readXml passes that same object.
		String[] emails = string.split(",");
		if (!StringUtils.isEmpty(emails[0])) {
			yahooParameter.setEmails(emails[0]);
		}
		if (emails.length > 1 && !StringUtils.isEmpty(emails[1])) {
			yahooParameter.setAlternateEmail(emails[1]);
		}
	}

	/**
	 * This method will parse the Yahoo profile XML and start the Yahoo login
	 * 
	 * @param stream
	 *            (InputStream)
	 * @param accessToken
	 *            (String)
	 * @param contactstream
	 *            (InputStream)
	 * @param action
	 *            (String)
	 *            
	 */

	public void readXml(InputStream stream, String accessToken,InputStream contactstream ,String action) {
		// Each call replaces the field, so values from an earlier Yahoo login do not carry over.
		yahooParameter = new YahooParameter();
		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(stream);
			doc.getDocumentElement().normalize();
			NodeList nList = doc.getElementsByTagName("profile");
			for (int temp = 0; temp < nList.getLength(); temp++) {
				Node nNode = nList.item(temp);
				if (nNode.getNodeType() == Node.ELEMENT_NODE) {
					Element eElement = (Element) nNode;
					if (eElement.getElementsByTagName("guid") != null
							&& eElement.getElementsByTagName("guid").item(0) != null) {
						yahooParameter.setYahooGuid((eElement.getElementsByTagName("guid").item(0).getTextContent()));
					}
					if (eElement.getElementsByTagName("created") != null
							&& eElement.getElementsByTagName("created").item(0) != null) {
						yahooParameter
								.setYahooCreatedTmpStmp((eElement.getElementsByTagName("created").item(0).getTextContent()));
					}
					if (eElement.getElementsByTagName("familyName") != null
							&& eElement.getElementsByTagName("familyName").item(0) != null) {
						yahooParameter.setLastName(((eElement.getElementsByTagName("familyName").item(0).getTextContent())));
					}
					if (eElement.getElementsByTagName("gender") != null
							&& eElement.getElementsByTagName("gender").item(0) != null) {
						yahooParameter.setGender(((eElement.getElementsByTagName("gender").item(0).getTextContent())));
					}
					if (eElement.getElementsByTagName("givenName") != null
							&& eElement.getElementsByTagName("givenName").item(0) != null) {
						yahooParameter.setFirstName(((eElement.getElementsByTagName("givenName").item(0).getTextContent())));
					}
					if (eElement.getElementsByTagName("lang") != null
							&& eElement.getElementsByTagName("lang").item(0) != null) {
						yahooParameter.setLang(((eElement.getElementsByTagName("lang").item(0).getTextContent())));
					}
					if (eElement.getElementsByTagName("memberSince") != null
							&& eElement.getElementsByTagName("memberSince").item(0) != null) {
						yahooParameter.setMemberSince((eElement.getElementsByTagName("memberSince").item(0)
								.getTextContent()));
					}
					if (eElement.getElementsByTagName("nickname") != null
							&& eElement.getElementsByTagName("nickname").item(0) != null) {
						yahooParameter.setNickName(((eElement.getElementsByTagName("nickname").item(0).getTextContent())));
					}
					if (eElement.getElementsByTagName("profileUrl") != null
							&& eElement.getElementsByTagName("profileUrl").item(0) != null) {
						yahooParameter.setProfileUrl(((eElement.getElementsByTagName("profileUrl").item(0)
								.getTextContent())));
					}
					if (eElement.getElementsByTagName("searchable") != null
							&& eElement.getElementsByTagName("searchable").item(0) != null
							&& eElement.getElementsByTagName("updated") != null
							&& eElement.getElementsByTagName("updated").item(0) != null
							&& eElement.getElementsByTagName("isConnected") != null
							&& eElement.getElementsByTagName("isConnected").item(0) != null) {
						System.out.println("isConnected : "
								+ eElement.getElementsByTagName("isConnected").item(0).getTextContent());
					}
					String birthdate = null;
					if (eElement.getElementsByTagName("birthdate") != null
							&& eElement.getElementsByTagName("birthdate").item(0) != null) {
						birthdate = eElement.getElementsByTagName("birthdate").item(0).getTextContent();
					}
					if (eElement.getElementsByTagName("birthYear") != null
							&& eElement.getElementsByTagName("birthYear").item(0) != null) {
						// With birthdate "5/21" and birthYear "1990" the result is "5/21/1990".
						// Without a birthdate element, string concatenation makes it "null/1990".
						yahooParameter.setDob((birthdate + "/" + eElement.getElementsByTagName("birthYear").item(0)
								.getTextContent()));
					}
					// Age is set only when both created and displayAge are present.
					if (eElement.getElementsByTagName("created") != null
							&& eElement.getElementsByTagName("created").item(0) != null
							&& eElement.getElementsByTagName("displayAge") != null
							&& eElement.getElementsByTagName("displayAge").item(0) != null) {
						yahooParameter.setAge(eElement.getElementsByTagName("displayAge").item(0).getTextContent());
					}
					// The email and address lists are searched across the whole document, not only
					// inside the current profile element.
					NodeList emailList = doc.getElementsByTagName("emails");
					String emails = null;
					for (int emailTemp = 0; emailTemp < emailList.getLength(); emailTemp++) {
						Node emailNode = emailList.item(emailTemp);
						if (emailNode.getNodeType() == Node.ELEMENT_NODE) {
							Element emailElement = (Element) emailNode;
							if (emailElement.getElementsByTagName("handle") != null
									&& emailElement.getElementsByTagName("handle").item(0) != null) {
								// Each handle overwrites the previous one, and splitEmail then
								// sets the value again. With handles a@x and b@y, emails becomes
								// "a@x,b@y,"; splitEmail sets a@x as primary and b@y as alternate.
								yahooParameter
										.setEmails((emailElement.getElementsByTagName("handle").item(0).getTextContent()));
								emails = (emails == null ? "" : emails)
										+ (emailElement.getElementsByTagName("handle").item(0).getTextContent() + ",");
							}
							if (emailElement.getElementsByTagName("id") != null
									&& emailElement.getElementsByTagName("id").item(0) != null) {
							}
						}
					}
					if (emails != null) {
						splitEmail(emails, yahooParameter);
					}
					NodeList addressList = doc.getElementsByTagName("addresses");
					List<UserAddress> addresses = new ArrayList<UserAddress>();
					UserAddress address = null;
					for (int addresstemp = 0; addresstemp < addressList.getLength(); addresstemp++) {
						Node addressNode = addressList.item(addresstemp);
						if (addressNode.getNodeType() == Node.ELEMENT_NODE) {
							address = new UserAddress();
							Element addressElement = (Element) addressNode;
							if (addressElement.getElementsByTagName("city") != null
									&& addressElement.getElementsByTagName("city").item(0) != null) {
								address.setCity(addressElement.getElementsByTagName("city").item(0).getTextContent());
							}
							if (addressElement.getElementsByTagName("country") != null
									&& addressElement.getElementsByTagName("country").item(0) != null) {
								address.setCountry(addressElement.getElementsByTagName("country").item(0).getTextContent());
							}
							if (addressElement.getElementsByTagName("postalCode") != null
									&& addressElement.getElementsByTagName("postalCode").item(0) != null) {
								address.setZipcode(addressElement.getElementsByTagName("postalCode").item(0)
										.getTextContent());
							}
							if (addressElement.getElementsByTagName("state") != null
									&& addressElement.getElementsByTagName("state").item(0) != null) {
								address.setState(addressElement.getElementsByTagName("state").item(0).getTextContent());
							}
							if (addressElement.getElementsByTagName("street") != null
									&& addressElement.getElementsByTagName("street").item(0) != null) {
								address.setState(addressElement.getElementsByTagName("street").item(0).getTextContent());
							}
							if (addressElement.getElementsByTagName("type") != null
									&& addressElement.getElementsByTagName("type").item(0) != null) {
								address.setType((addressElement.getElementsByTagName("type").item(0).getTextContent()));
							}
						}

						addresses.add(address);
					}
				}
			}
			// Set only after parsing succeeds. Any exception above skips both this and the popup,
			// and is printed and reported through setError.
			yahooParameter.setAccessTokenz(accessToken);
			prepareYahooLogin(yahooParameter,contactstream,action);
		} catch (Exception e) {
			e.printStackTrace();
			ServiceApp.getRuningServiceApp().setError("Unable to read your Yahoo profile.");
		}
	}

	/**
	 * This method will check facebook user status(user exits or not) and take
	 * proper action according to user status.
	 * 
	 * @param access_token
	 *            (String)
	 * @param str
	 *            (String)
	 *            
	 */

	public void prepareFacebookLogin(String access_token,String str) {
		// Login goes ahead only with a token and a URL that is not about:blank.
		if (access_token != null && str!=null && !str.contains("about:blank")) {
			LoginViaFacebookPopup loginViaFacebookPopup = null;
			User user = facebookUserData(access_token);
			IConfigFile config = ConfigFile.getConfigFile(false);
			config.setId(user.getId());
			config.setEmailID(user.getEmail());
			config.setStatus("LOGIN_VIA_FACEBOOK");
			config = OAuthUtils.googleAuth().getTokens(null, null, config, "LoginViaFacebook");
			// The three status checks are independent. A status matching none of them ends the
			// method with no popup, error or metafile.
			if ("UN_REGISTRED".equals(config.getRegistred())) {
				LoginViaFacebookPopup facebookPopup = new LoginViaFacebookPopup(user, access_token);
				facebookPopup.setVisible(true);
			}
			if("UN_ACTIVATED".equals(config.getRegistred())) {
				ServiceApp.getRuningServiceApp().setError(10000, "Your account is inactive. Click \"Resend Activate email\" to get activation email again.");
				ServiceApp.getRuningServiceApp().getLoginForm().getActivateAccountLabel().setVisible(true);
				getLoginBrowser().frameDisable();
				config.clearConfig();
			}
			if ("REGISTRED".equals(config.getRegistred()) && "SUCCESS".equals(config.getStatus())) {
				log.info("User Status : -  " + config.getRegistred());
				config = ConfigFile.validateConfigFile(config);

				// The metafile is saved and the tray app started (Send view) only when the user chose to
				// be remembered; otherwise nothing further happens here.
				if ("SUCCESS".equals(config.getMessage()) && ObvoRiaContext.getSBContext().isRemember()) {
					IMetafile metafile = new Metafile();
					metafile.setRequestToken(config.getRequestToken());
					try {
						((Metafile) metafile).save();
						TrayApp.getRunningApp().prepareApplicationStartup();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		}
	}

	/**
	 * This method will  start new process for login via Yahoo id.
	 * 
	 * @param yahooParameter
	 *            (IYahooParameter)
	 * @param contactstream
	 *            (InputStream)  
	 * @param action
	 *            (String)          
	 */
	public void prepareYahooLogin(IYahooParameter yahooParameter,InputStream contactstream, String action) {
		if (yahooParameter.getAccessTokenz() != null) {
			IConfigFile config = ConfigFile.getConfigFile(false);
			LoginViaYahooPopup loginViaYahooPopup = null;
			if (yahooParameter != null) {
				loginViaYahooPopup = new LoginViaYahooPopup(yahooParameter,contactstream,action);
				loginViaYahooPopup.setVisible(true);
			}

		}
	}
	/**
	 * This method will return facebook user data.
	 * 
	 * @param code
	 *            (String)      
	 */

	public User facebookUserData(String code) {
		com.restfb.types.FriendList friendList = new com.restfb.types.FriendList();
		friendList.getListType();
		FacebookClient facebookClient = new DefaultFacebookClient(code) {
			@Override
			protected String getFacebookGraphEndpointUrl() {
				return Constant.FACEBOOK_GRAPH_URL;
			}
		};

		User user = facebookClient.fetchObject("me", User.class);
		facebookClient.fetchConnection("me/friends", User.class, Parameter.with("fields", "id, name, picture, email"));
		
		return user;
	}


	
	/**
	 * This method will save meta file and loadSendfileView
	 * 
	 * @param config
	 *            (IConfigFile)      
	 */

	public void createMetaFile(IConfigFile config) {
		// Without the remember flag nothing is saved and the tray app is not started from
		// here.
		if (ObvoRiaContext.getSBContext().isRemember()) {
			Metafile metafile = new Metafile();
			metafile.setRequestToken(config.getRequestToken());
			try {
				metafile.save();
				// LOGIN Meta file saving over now load file.
				TrayApp.getRunningApp().prepareApplicationStartup();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * This method will open the Google login popup for the given config.
	 * 
	 * @param configFile
	 *            (IConfigFile)
	 * @return googlePopup     
	 */
	public LoginViaGooglePopup loginViaGooglePopup(IConfigFile configFile) {
		LoginViaGooglePopup googlePopup = null;
		googlePopup = new LoginViaGooglePopup(configFile);
		googlePopup.setVisible(true);
		return googlePopup;
	}

	/**
	 * Runs the Google code exchange off the listener thread, then branches on the status the
	 * server returns.
	 */
	class SetConfigThread implements Runnable {

		String code;

		SetConfigThread(String code) {
			this.code = code;
		}

		public void run() {
			IConfigFile config = ConfigFile.getConfigFile(false);
			if (config != null) {
				config.setAuthenticationCode(code);
				config.setDriveType("GOOGLE");
				config.setStatus("LOGIN_VIA_GPLUS");
				log.info("Google plus login : Set parameters in config and sent call to server");
				config = Client.getGooglePlusLogin(config);
				log.info("Google plus login : Responce rcived from server");

				/**
				 * if user is already regestered then user will redirect to main
				 * menu of sharablu.
				 */

				if (config != null && "REGISTRED".equals(config.getStatus())) {
					
					
					log.info("Google plus login : user is regestered");
					if (ServiceApp.getRuningServiceApp() != null) {
						createMetaFile(config);
					}

					/**
					 * if user is not having password then popup will open to fill password.  
					 */

				} else {
					if (config != null && "AUTHENTICATION_FAILED".equals(config.getError())) {
						ServiceApp.getRuningServiceApp().setError("User authentication failed.");
						// Returning here skips AuditHelper.clear() at the end of run.
						return;
					} else if ("UN_REGISTRED_SUCCESS".equals(config.getStatus())) {
						log.info("Google plus login : user is un-regestered");
						log.info("Google plus login : Popoup open for password Request");
						loginViaGooglePopup(config);
						config.setEmailID(config.getEmailID());
						config.setName(config.getName());
						log.info("Google plus login : user is un-regestered");
					} else if ("SUCCESS".equals(config.getStatus())) {
						// The password popup opens only when no password is known and the popup is
						// not suppressed; otherwise the config is validated before the metafile is
						// written.
						if (config.getPassword() == null && !config.isRemovePasswordPopup()) {
							loginViaGooglePopup(config);
						} else {
							config = ConfigFile.validateConfigFile(config);

							createMetaFile(config);
						}
					}
				}
				AuditHelper.clear();
			}
		}
	}
	
	public void WriteToFileExample(String content) {
		try {

			File file = new File("C:/Users/admin/Desktop/ContactList.xml");

			// if file doesnt exists, then create it
			if (!file.exists()) {
				file.createNewFile();
			}

			// FileWriter truncates an existing file and writes in the platform default charset.
			FileWriter fw = new FileWriter(file.getAbsoluteFile());
			BufferedWriter bw = new BufferedWriter(fw);
			bw.write(content);
			bw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	

/**
 * Standalone entry point that parses a contacts document from a fixed file and prints selected
 * fields.
 */
public static void main(String[] args) {
	
	try{
		File fXmlFile = new File("C:/Users/admin/Desktop/ContactList1.xml");
		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
		Document doc = dBuilder.parse(fXmlFile);
		
		doc.getDocumentElement().normalize();
		NodeList nList = doc.getElementsByTagName("contacts");
		for (int temp = 0; temp < nList.getLength(); temp++) {
			Node nNode = nList.item(temp);
			if (nNode.getNodeType() == Node.ELEMENT_NODE) {
				Element eElement = (Element) nNode;
				if(eElement.getElementsByTagName("isConnection").item(0)!=null){
					
				}
				if(eElement.getElementsByTagName("id").item(0)!=null
					&&eElement.getElementsByTagName("familyName").item(0)!=null
					&&eElement.getElementsByTagName("gender").item(0)!=null
					&&eElement.getElementsByTagName("givenName").item(0)!=null
					&&eElement.getElementsByTagName("lang").item(0)!=null
					&&eElement.getElementsByTagName("memberSince")!=null
					&&eElement.getElementsByTagName("nickname")!=null
					&&eElement.getElementsByTagName("gender")!=null
					&&eElement.getElementsByTagName("givenName")!=null
					&&eElement.getElementsByTagName("lang")!=null
					&&eElement.getElementsByTagName("profileUrl")!=null
					&&eElement.getElementsByTagName("searchable")!=null
					&&eElement.getElementsByTagName("updated")!=null
					&&eElement.getElementsByTagName("isConnected")!=null
					&&eElement.getElementsByTagName("isConnected")!=null
					&&eElement.getElementsByTagName("isConnected")!=null
					&&eElement.getElementsByTagName("isConnected")!=null
					&&eElement.getElementsByTagName("isConnected")!=null
					&&eElement.getElementsByTagName("isConnected")!=null){
					System.out.println("birthYear : "+eElement.getElementsByTagName("birthYear").item(0).getTextContent());
				}
				NodeList emailList = doc.getElementsByTagName("emails");
				for (int emailTemp = 0; emailTemp < emailList.getLength(); emailTemp++) {
					Node emailNode = emailList.item(emailTemp);
					if (emailNode.getNodeType() == Node.ELEMENT_NODE) {
						Element emailElement = (Element) emailNode;
						if(emailElement.getElementsByTagName("handle")!=null
						&& emailElement.getElementsByTagName("handle").item(0)!=null
						&& emailElement.getElementsByTagName("id")!=null
						&& emailElement.getElementsByTagName("id").item(0)!=null){
							System.out.println("id : "+emailElement.getElementsByTagName("id").item(0).getTextContent());
						}	
					}	
				}
				NodeList addressList = doc.getElementsByTagName("addresses");
				for (int addresstemp = 0; addresstemp < addressList.getLength(); addresstemp++) {
					Node addressNode = addressList.item(addresstemp);
					if (addressNode.getNodeType() == Node.ELEMENT_NODE) {
						Element addressElement = (Element) addressNode;
						if(addressElement.getElementsByTagName("city")!=null
						&&addressElement.getElementsByTagName("city").item(0)!=null
						&&addressElement.getElementsByTagName("country")!=null
						&&addressElement.getElementsByTagName("country").item(0)!=null
						&&addressElement.getElementsByTagName("postalCode")!=null
						&&addressElement.getElementsByTagName("postalCode").item(0)!=null
						&&addressElement.getElementsByTagName("state")!=null
						&&addressElement.getElementsByTagName("state").item(0)!=null
						&&addressElement.getElementsByTagName("street")!=null
						&&addressElement.getElementsByTagName("street").item(0)!=null
						&&addressElement.getElementsByTagName("type")!=null
						&&addressElement.getElementsByTagName("type").item(0)!=null){
							System.out.println("type : "+addressElement.getElementsByTagName("type").item(0).getTextContent());
						}	
					}	
				}	
			}
		}	
	}catch (Exception e) {
		e.printStackTrace();
	}
}
}
