/*
 * Swing panel for the contacts screen, built once through the lazy singleton getAddPeople and
 * reused by the other screens. The constructor lays out absolute-positioned labels, buttons and
 * separator lines, and wires each control to a background thread: add contact, refresh, load more,
 * import from Gmail or Yahoo, and add group. initUserDetails and loadContactsGrid fill the shared
 * ContactCollection and the MoreContactCollection from server data, and both write userContactMap,
 * keyAddress and the registry map. The Yahoo import is an OAuth round trip that uses the static
 * service and requestToken. getContactsFromYahoo watches the embedded browser's URL for the
 * verifier, then readXml parses the contact list and hands it to AddContactThread. resizeAddPeople
 * re-derives widths and positions from SBFrame whenever the frame size changes.
 */
package com.obvoria.core.gui;

import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;
import com.obvoria.core.application.driveservices.ObvoRiaApp;
import com.obvoria.core.client.Client;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.gui.QuickUploads.CommonErrorClass;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.network.user.UserAccount;
import com.obvoria.core.network.user.UserAddress;
import com.obvoria.core.network.user.UserContact;
import com.obvoria.core.network.user.UserDetails;
import com.obvoria.core.network.user.UserGroup;
import com.obvoria.core.utils.AuditHelper;
import com.obvoria.core.utils.JsonHandler;
import com.obvoria.core.utils.Validation;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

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

/**
 * This file deals with the entire Contacts section details in the application
 *
 */
public class AddPeople extends JPanel
{
	private static final long serialVersionUID = -2582956030030478390L;

    /**
     * GET target that the Yahoo document listener signs with the access token; its XML body is
     * what readXml parses.
     */
    private static final String PROTECTED_RESOURCE_URL ="http://social.yahooapis.com/v1/user/me/contacts?view=tinyusercard&count=max&format=xml";

	/**
	 * Static so that the click handler, the token thread and the URL listener in
	 * getContactsFromYahoo all reach the same OAuth service. The Yahoo click replaces it with a
	 * fresh instance before each import.
	 */
	private static OAuthService service;

	/**
	 * Written by the background thread in getContactsFromYahoo. It is read later by the URL
	 * listener, which must pair it with the verifier to get the access token.
	 */
	private static Token requestToken = null;

	private static boolean urlStatus = false;

	/**
	 * Single shared instance handed out by getAddPeople; the constructor is private, so no second
	 * panel is built through this class.
	 */
	private static AddPeople addPeople = null;
	private ServiceApp window;
	private JTextField firstname;
	private JTextField lastname;
	private JLabel lblNewLabel;
	private JLabel changelbl;
	private Verification verification;
	/**
	 * Page index of the contacts list, passed by loadUserContacts to loadUserContactsFromServer
	 * and on into the sPage query parameter.
	 */
	private int sPage = 0;
	private ChangePassword changePassword;
	private JLabel errorMessage;
	private LoginBrowser loginBrowser;
	private BrowserImplementation browser;
	private JPanel errorPanel;
	private JLabel errorIcon;
	public static final Logger log = Logger.getLogger(AddPeople.class);
	private JLabel totalContacts;
	private JPanel contactListPanel;
	private ContactCollection contactCollection;
	private static Font messageFont = new Font("Segoe UI", Font.PLAIN, 12);
	private JTextField textField;
	private JLabel noRecordsFound;
	private JButton lblMore;
	private JLabel contactInMoreView;
	/**
	 * Checked in loadContactsGrid: the More button is shown only while this is false and more than
	 * 12 contacts came back.
	 */
	private boolean isWaitContacts;
	private JLabel gmailWaitLabel;
	private JLabel refreshLabel;
	private JButton lblAddContacts;
	private JButton lblImportYourGmail;
	private JLabel lblImportYourYahoo;
	private JLabel addGroupLabel;
	private JPanel panelHorizontal;
	/**
	 * Once-per-import guard for the Yahoo flow. The click handler resets it to false, and the URL
	 * listener sets it to true after the first readXml call, so later URL insertions do not import
	 * again.
	 */
	private boolean running = false;
	private JPanel panel_2;
	private JPanel panel_1;
	private JPanel panel_5;
	private JLabel lblNewLabel_1;
	private JPanel panelz;
	private Box horizontalRefreshBox;
	private JButton contactNamelbl;
	private JPanel panel_4;
	private JButton lblEmailAddress;
	public List<UserGroup> usergroups = new ArrayList<UserGroup>();
	public List<UserGroup> subscribedGroups = new ArrayList<UserGroup>();
	/**
	 * Server-side total taken from the first contact in loadContactsGrid. It is shown as "(n)" and
	 * passed to both sort calls.
	 */
	private int totalContactsCount;
	private AddContacts addContacts;
	/**
	 * Passed to setModal for the Add Contact and Import popups, so those dialogs block the window
	 * while this is true.
	 */
	private boolean test = true;
	private ImportPopup importPopup;
	/**
	 * Maps each contact's email address to its UserContact. Both load methods put into it, so a
	 * later load replaces the entry for an email that is already present.
	 */
	private Map<String, UserContact> userContactMap = new HashMap<String, UserContact>();

	/**
	 * @return the userContactMap
	 */
	public Map<String, UserContact> getUserContactMap() {
		return userContactMap;
	}

	/**
	 * @param userContactMap the userContactMap to set
	 */
	public void setUserContactMap(Map<String, UserContact> userContactMap) {
		this.userContactMap = userContactMap;
	}

	/**
	 * @return the importPopup
	 */
	public ImportPopup getImportPopup() {
		return importPopup;
	}

	/**
	 * @param importPopup the importPopup to set
	 */
	public void setImportPopup(ImportPopup importPopup) {
		this.importPopup = importPopup;
	}

	/**
	 * @return the lblMore
	 */
	public JButton getLblMore() {
		return lblMore;
	}

	/**
	 * @param lblMore the lblMore to set
	 */
	public void setLblMore(JButton lblMore) {
		this.lblMore = lblMore;
	}

	/**
	 * @param contactCollection the contactCollection to set
	 */
	public void setContactCollection(ContactCollection contactCollection) {
		this.contactCollection = contactCollection;
	}

	/**
	 * @return the lblAddContacts
	 */
	public JButton getLblAddContacts() {
		return lblAddContacts;
	}

	/**
	 * @param lblAddContacts the lblAddContacts to set
	 */
	public void setLblAddContacts(JButton lblAddContacts) {
		this.lblAddContacts = lblAddContacts;
	}

	public JButton getLblImportYourGmail() {
		return lblImportYourGmail;
	}

	public void setLblImportYourGmail(JButton lblImportYourGmail) {
		this.lblImportYourGmail = lblImportYourGmail;
	}

	

	public boolean isTest() {
		return test;
	}

	public void setTest(boolean test) {
		this.test = test;
	}

	
	/**
	 * @return the addContacts
	 */
	public AddContacts getAddContacts() {
		return addContacts;
	}

	/**
	 * @param addContacts the addContacts to set
	 */
	public void setAddContacts(AddContacts addContacts) {
		this.addContacts = addContacts;
	}
	/**
	 * @return the totalContactsCount
	 */
	public int getTotalContactsCount() {
		return totalContactsCount;
	}

	/**
	 * @param totalContactsCount the totalContactsCount to set
	 */
	public void setTotalContactsCount(int totalContactsCount) {
		this.totalContactsCount = totalContactsCount;
	}

	/**
	 * @return the subscribedGroups
	 */
	public List<UserGroup> getSubscribedGroups() {
		return subscribedGroups;
	}

	/**
	 * @param subscribedGroups the subscribedGroups to set
	 */
	public void setSubscribedGroups(List<UserGroup> subscribedGroups) {
		this.subscribedGroups = subscribedGroups;
	}

	/**
	 * @return the usergroups
	 */
	public List<UserGroup> getUsergroups() {
		return usergroups;
	}
	
	/**
	 * @param usergroups the usergroups to set
	 */
	public void setUsergroups(List<UserGroup> usergroups) {
		this.usergroups = usergroups;
	}

	/**
	 * @return the browser
	 */
	public BrowserImplementation getBrowser() {
		return browser;
	}

	/**
	 * @param browser
	 *            the browser to set
	 */
	public void setBrowser(BrowserImplementation browser) {
		this.browser = browser;
	}

	/**
	 * @return the sPage
	 */
	public int getsPage() {
		return sPage;
	}

	/**
	 * @param sPage the sPage to set
	 */
	public void setsPage(int sPage) {
		this.sPage = sPage;
	}

	/**
	 * Maps each contact email to a flattened address string. Both load methods add to it, and it
	 * is written out through SendFile.printFileUserAddress whenever it is non-empty.
	 */
	protected Map<String, String> keyAddress = new HashMap<String, String>();

	// For Yahoo Service Api Implementation... Initializing values
	public OAuthService getServices()
	{
		// Builds a new scribe OAuth service for the Yahoo provider on each call, using the client
		// id, secret and callback URL held in Constant.
		return new ServiceBuilder().provider(YahooApi.class)
				.apiKey(Constant.YAHOO_CLIENT_ID)
				.apiSecret(Constant.YAHOO_CLIENT_SECRET)
				.callback(Constant.YAHOO_REDIRECT_URL).build();
	}
	
	/**
	 * Runnable wrapper that lets resizeAddPeople be handed to a thread or an event queue.
	 */
	class ResizeAddPeople implements Runnable
	{
		/**
		 * The synchronized lock is this runnable instance, not the AddPeople panel.
		 */
		@Override
		public synchronized void run()
		{
			resizeAddPeople();
		}
	}

	/**
	 * Resizing component when the frame is getting resized
	 */
	public void resizeAddPeople()
	{
		// Sizes the panel to the frame first. resizeComponents then reads getWidth() for the
		// scroll pane, which by then equals the frame width.
		setBounds(getX(),getY(),SBFrame.getWidth(),SBFrame.getHeight());
		resizeComponents();
		repaint();
	}
	
	/**
	 * Resizing the component when the frame width and height gets changed
	 */
	public void resizeComponents()
	{
		// Each row band gets the frame width minus 130. With a frame 900 wide, the separators and
		// the header row become 770 wide, panel_5 moves to x 600 and the refresh box to x 710.
		panelHorizontal.setBounds(panelHorizontal.getX(),panelHorizontal.getY(),SBFrame.getWidth()-130,panelHorizontal.getHeight());
		panel_2.setBounds(panel_2.getX(),panel_2.getY(),SBFrame.getWidth()-130,panel_2.getHeight());
		panel_1.setBounds(panel_1.getX(),panel_1.getY(),SBFrame.getWidth()-130,panel_1.getHeight());
		panel_4.setBounds(panel_4.getX(),panel_4.getY(),SBFrame.getWidth()-130,panel_4.getHeight());
		panel_5.setBounds(SBFrame.getWidth() - 300, panel_5.getY(), panel_5.getWidth(), panel_5.getHeight());
		// Position chain: the "|" separator sits 5 px right of panel_5, and panelz sits 5 px right
		// of the separator, so all three move together when panel_5 moves.
		lblNewLabel_1.setBounds(panel_5.getX() + panel_5.getWidth() + 5, lblNewLabel_1.getY(), lblNewLabel_1.getWidth(),
				lblNewLabel_1.getHeight());
		panelz.setBounds(lblNewLabel_1.getX() + lblNewLabel_1.getWidth() + 5, panelz.getY(), panelz.getWidth(),
				panelz.getHeight());
		
		horizontalRefreshBox.setBounds(SBFrame.getWidth() - 190, horizontalRefreshBox.getY(), horizontalRefreshBox.getWidth(),
				horizontalRefreshBox.getHeight());
		// The list area takes the frame width minus 140 and the frame height minus 300. For a 900
		// × 700 frame that gives 760 × 400.
		contactCollection.setBounds(contactCollection.getX(), contactCollection.getY(), SBFrame.getWidth() - 140,
				SBFrame.getHeight() - 300);
		// With more than 12 rows the scroll pane fills the list area's height. Otherwise only its
		// width follows the panel and its current height is kept.
		if(contactCollection.getContacts().size() > 12)
		{
			contactCollection.getScrollPane().setBounds(0, 0, getWidth() - 140, SBFrame.getHeight() - 300);
		}else
		{
			contactCollection.getScrollPane().setBounds(0, 0, getWidth() - 140, contactCollection.getScrollPane().getHeight());
		}

		// The More button sits 4 px below the bottom edge of the list area, at x frame width minus
		// 170.
		int yPos = contactCollection.getY() + contactCollection.getHeight() + 4;
		lblMore.setBounds(SBFrame.getWidth() - 170 ,yPos, lblMore.getWidth(), lblMore.getHeight());

	}

	/**
	 * @return the running
	 */
	public boolean isRunning() {
		return running;
	}

	/**
	 * @param running the running to set
	 */
	public void setRunning(boolean running) {
		this.running = running;
	}

	/**
	 * @return the lblImportYourYahoo
	 */
	public JLabel getLblImportYourYahoo() {
		return lblImportYourYahoo;
	}

	/**
	 * @param lblImportYourYahoo the lblImportYourYahoo to set
	 */
	public void setLblImportYourYahoo(JLabel lblImportYourYahoo) {
		this.lblImportYourYahoo = lblImportYourYahoo;
	}

	/**
	 * @return the urlStatus
	 */
	public static boolean isUrlStatus() {
		return urlStatus;
	}

	/**
	 * @param urlStatus the urlStatus to set
	 */
	public static void setUrlStatus(boolean urlStatus) {
		AddPeople.urlStatus = urlStatus;
	}

	/**
	 * @return the gmailWaitLabel
	 */
	public JLabel getGmailWaitLabel() {
		return gmailWaitLabel;
	}

	/**
	 * @param gmailWaitLabel the gmailWaitLabel to set
	 */
	public void setGmailWaitLabel(JLabel gmailWaitLabel) {
		this.gmailWaitLabel = gmailWaitLabel;
	}

	/**
	 * @return the loginBrowser
	 */
	public LoginBrowser getLoginBrowser() {
		return loginBrowser;
	}

	/**
	 * @param loginBrowser
	 *            the loginBrowser to set
	 */
	public void setLoginBrowser(LoginBrowser loginBrowser) {
		this.loginBrowser = loginBrowser;
	}

	/**
	 * @return the contactInMoreView
	 */
	public JLabel getContactInMoreView() {
		return contactInMoreView;
	}

	/**
	 * Empties the contact grid if it has been created, and does nothing otherwise.
	 */
	public void clearParams() {
		if(contactCollection != null)
		{
			contactCollection.clearContactCollection();
		}
	}
	public ServiceApp getWindow() {
		return window;
	}

	public void setWindow(ServiceApp window) {
		this.window = window;
	}

	/**
	 * @return the textField
	 */
	public JTextField getTextField() {
		return textField;
	}

	/**
	 * @return the totalContacts
	 */
	public JLabel getTotalContacts() {
		return totalContacts;
	}

	/**
	 * @param totalContacts
	 *            the totalContacts to set
	 */
	public void setTotalContacts(JLabel totalContacts) {
		this.totalContacts = totalContacts;
	}

	public JPanel getContactListPanel() {
		return contactListPanel;
	}

	public JPanel getErrorPanel() {
		return errorPanel;
	}

	public ContactCollection getContactCollection() {
		return contactCollection;
	}

	/**
	 * Shows the inline error icon and message with the 12 pt message font. removeError hides both
	 * again.
	 */
	public void setError(String msg) {
		errorIcon.setVisible(true);
		errorMessage.setFont(messageFont);
		errorMessage.setText(msg);
		errorMessage.setVisible(true);
	}

	public void removeError() {
		errorIcon.setVisible(false);
		errorMessage.setVisible(false);
	}

	/**
	 * @return the firstname
	 */
	public JTextField getFirstname() {
		return firstname;
	}

	/**
	 * @param firstname
	 *            the firstname to set
	 */
	public void setFirstname(JTextField firstname) {
		this.firstname = firstname;
	}

	/**
	 * @return the lastname
	 */
	public JTextField getLastname() {
		return lastname;
	}

	/**
	 * @param lastname
	 *            the lastname to set
	 */
	public void setLastname(JTextField lastname) {
		this.lastname = lastname;
	}

	/**
	 * @return the changePassword
	 */
	public ChangePassword getChangePassword() {
		return changePassword;
	}

	/**
	 * @return the verification
	 */
	public Verification getVerification() {
		return verification;
	}

	/**
	 * @param verification
	 *            the verification to set
	 */
	public void setVerification(Verification verification) {
		this.verification = verification;
	}

	/**
	 * @return the changelbl
	 */
	public JLabel getChangelbl() {
		return changelbl;
	}

	/**
	 * @param changelbl
	 *            the changelbl to set
	 */
	public void setChangelbl(JLabel changelbl) {
		this.changelbl = changelbl;
	}

	/**
	 * @return the lblNewLabel
	 */
	public JLabel getLblNewLabel() {
		return lblNewLabel;
	}

	/**
	 * @param lblNewLabel
	 *            the lblNewLabel to set
	 */
	public void setLblNewLabel(JLabel lblNewLabel) {
		this.lblNewLabel = lblNewLabel;
	}

	/**
	 * The first call builds the panel and makes it visible, and every later call returns that same
	 * object. The constructor starts the panel hidden, so visibility is set here.
	 */
	public static AddPeople getAddPeople() {
		if (addPeople == null) {
			addPeople = new AddPeople();
			addPeople.setVisible(true);
		}
		return addPeople;

	}

	/**
	 * Uses a null layout, so every child below is positioned by explicit setBounds coordinates,
	 * and resizeComponents moves them by hand.
	 */
	private AddPeople() {
		setAlignmentY(0.0f);
		setAlignmentX(0.0f);
		setVisible(false);
		setOpaque(false);
		setBackground(SystemColor.inactiveCaptionBorder);
		setFont(new Font("Tahoma", Font.PLAIN, 12));
		setForeground(Color.BLACK);
		setSize(new Dimension(4, 0));
		setMinimumSize(new Dimension(5, 10));
		setPreferredSize(new Dimension(580, 599));
		setBorder(null);
		setLayout(null);

		JButton temp = new JButton();
		temp.setBounds(0, 0, 0, 0);
		this.add(temp);
		errorPanel = new JPanel();
		// Inline error strip at the top edge. Its icon and message stay hidden until setError is
		// called.
		errorPanel.setBounds(0, -6, 578, 24);
		errorPanel.setOpaque(false);
		errorPanel.setLayout(null);

		errorIcon = new JLabel("errorIcon");
		errorIcon.setBounds(18, 3, 20, 22);
		errorIcon.setIcon(new ImageIcon(LoginForm.class
				.getResource("/images/Wrong_Mark.png")));
		errorIcon.setVisible(false);
		errorPanel.add(errorIcon);

		errorMessage = new JLabel("Error connecting internet..");
		errorMessage.setVisible(false);

		errorMessage.setForeground(new Color(51, 51, 51));
		errorMessage.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		errorMessage.setBounds(37, 5, 541, 20);
		errorPanel.add(errorMessage);

		// One-pixel-high bar that serves as a horizontal separator line, with a top MatteBorder in
		// the highlight colour.
		panel_2 = new JPanel();
		panel_2.setBounds(17, 81, 547, 1);
		panel_2.setForeground(new Color(255, 255, 255));
		// A JPanel uses FlowLayout by default, so this cast holds and the gaps can be zeroed.
		FlowLayout flowLayout_1 = (FlowLayout) panel_2.getLayout();
		flowLayout_1.setVgap(0);
		flowLayout_1.setHgap(0);
		panel_2.setBorder(null);
		panel_2.setBorder(new MatteBorder(1, 0, 0, 0, SystemColor.textHighlight));
		panel_2.setBackground(new Color(204, 204, 204));
		this.add(panel_2);

		JLabel lblAddMoreAccount = new JLabel("Import Contacts");
		lblAddMoreAccount.setBounds(17, 44, 134, 24);
		lblAddMoreAccount.setForeground(new Color(51, 51, 51));
		lblAddMoreAccount.setFont(new Font("Segoe UI", Font.PLAIN, 17));
		this.add(lblAddMoreAccount);

		panelHorizontal = new JPanel();
		panelHorizontal.setForeground(Color.WHITE);
		panelHorizontal.setBackground(new Color(204, 204, 204));
		panelHorizontal.setBounds(17, 34, 547, 1);
		add(panelHorizontal);

		JLabel lblemail = new JLabel("Email Address :");
		lblemail.setForeground(new Color(51, 51, 51));
		lblemail.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		lblemail.setBounds(20, 223, 96, 20);
		
		JLabel lblfirstname = new JLabel("First Name :");
		lblfirstname.setForeground(new Color(51, 51, 51));
		lblfirstname.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		lblfirstname.setBounds(39, 135, 75, 22);
		

		// HintTextFieldUI supplies the grey placeholder text. The focus listener darkens the
		// border while the field has focus and restores the light border on exit.
		firstname = new JTextField();
		firstname.setUI(new HintTextFieldUI("Enter first name", true,
				new Color(171, 173, 179), new Font("Segoe UI",Font.PLAIN, 13)));
		firstname.setBorder(new LineBorder(new Color(171, 173, 179), 1, false));
		firstname.setForeground(SystemColor.windowBorder);
		firstname.setToolTipText("Enter first name");
		firstname.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		firstname.setBounds(136, 131, 367, 32);
		firstname.addFocusListener(new FocusListener() {
			@Override
			public void focusLost(FocusEvent e) {
				firstname.setBorder(new LineBorder(
						new Color(171, 173, 179), 1, false));
			}

			@Override
			public void focusGained(FocusEvent e) {
				firstname.setBorder(new LineBorder(Color.gray, 1,
						false));
			}
		});
		firstname.setColumns(10);

		JLabel lblLastName = new JLabel("Last Name :");
		
		lblLastName.setForeground(new Color(51, 51, 51));
		lblLastName.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		lblLastName.setBounds(40, 179, 77, 23);
		lastname = new JTextField();
		lastname.setUI(new HintTextFieldUI("Enter last name", true,
				new Color(171, 173, 179), new Font("Segoe UI", Font.PLAIN, 13)));
		lastname.setFocusable(true);
		lastname.setBorder(new LineBorder(new Color(171, 173, 179), 1,
				false));
		lastname.setForeground(SystemColor.windowBorder);
		lastname.setToolTipText("Enter last name");
		lastname.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		lastname.setBounds(136, 174, 367, 32);
		lastname.addFocusListener(new FocusListener() {
			@Override
			public void focusLost(FocusEvent e) {
				lastname.setBorder(new LineBorder(new Color(171, 173, 179), 1,
						false));
			}

			@Override
			public void focusGained(FocusEvent e) {
				lastname.setBorder(new LineBorder(Color.gray, 1, false));
			}
		});
		lastname.setColumns(10);

		// Link-styled label whose listener only swaps its colour on hover. The click handler does
		// nothing.
		lblNewLabel = new JLabel("Forgot Password");
		lblNewLabel.setBounds(136, 247, 118, 23);
		lblNewLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		lblNewLabel.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		lblNewLabel.setForeground(new Color(67, 154, 234));
		lblNewLabel.addMouseListener(new MouseAdapter() {
		
			@Override
			public void mouseClicked(MouseEvent e) {
			}

			@Override
			public void mouseExited(MouseEvent arg0) {
				lblNewLabel.setForeground(new Color(67, 154, 234));
			}

			@Override
			public void mouseEntered(MouseEvent arg0) {
				lblNewLabel.setForeground(new Color(41, 121, 212));
			}
		});
		
		JLabel lblEmailPreference = new JLabel("Existing Contacts");
		lblEmailPreference.setBounds(16, 141, 159, 28);
		lblEmailPreference.setFont(Constant.HEADING_FONT);
		lblEmailPreference.setForeground(new Color(51, 51, 51));
		this.add(lblEmailPreference);

		panel_1 = new JPanel();
		panel_1.setBounds(17, 169, 547, 1);
		panel_1.setForeground(Color.WHITE);
		panel_1.setBorder(null);
		panel_1.setBackground(new Color(204, 204, 204));
		panel_1.setBorder(new MatteBorder(1, 0, 0, 0,
		SystemColor.textHighlight));
		add(panel_1);

		textField = new JTextField();
		textField.setUI(new HintTextFieldUI("Please enter email address", true,
		new Color(171, 173, 179), new Font("Segoe UI",Font.PLAIN, 13)));
		textField.setToolTipText("Please enter gmail address");
		textField.setBorder(new LineBorder(new Color(171, 173, 179), 1,
		false));
		textField.setForeground(SystemColor.windowBorder);
		textField.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		textField.setColumns(10);
		textField.setBounds(136, 217, 367, 32);
		textField.addFocusListener(new FocusListener() {
		@Override
		public void focusLost(FocusEvent e) {
		textField.setBorder(new LineBorder(new Color(171, 173, 179), 1,
		false));
		}
		@Override
		public void focusGained(FocusEvent e) {
		textField.setBorder(new LineBorder(Color.gray, 1,
		false));
		}
		});
		
		
		// The rollover and disabled states both use the second image, and the normal state uses
		// the first.
		JButton addBtn = new JButton("Add");
		addBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		addBtn.setRolloverIcon(new ImageIcon(AddPeople.class
				.getResource("/images/add-btn2.png")));
		addBtn.setDisabledIcon(new ImageIcon(AddPeople.class
				.getResource("/images/add-btn2.png")));
		addBtn.setIcon(new ImageIcon(AddPeople.class
				.getResource("/images/add-btn.png")));
		addBtn.setToolTipText("Add");
		addBtn.setMargin(new Insets(2, 28, 2, 14));
		addBtn.setFocusable(false);
		addBtn.setBounds(137, 261, 74, 32);
		addBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				

				// Checks run in order and stop at the first failure: first name, last name, empty
				// email, then email format. The name checks trim spaces, but the email checks use
				// the raw text, so a field holding only spaces fails the format check rather than
				// the empty check.
				if (firstname.getText().trim().isEmpty()) {
					setErrors("Please enter your first name.");
					return;
				}

			else if (lastname.getText().trim().isEmpty()) {
				setErrors("Please enter your last name.");
				return;
			}

			else if (textField.getText().isEmpty()) {
				setErrors("Please enter contact details.");
				return;

			} else if (!Validation.isValidEmail(textField.getText())) {
				setErrors("Invalid email.");
				return;
			}
				// The contact name joins the untrimmed first and last names with one space. The
				// owner is the email held in the local config file.
				UserContact contact = new UserContact();
				contact.setName(firstname.getText()+" "+lastname.getText());
				contact.setEmailID(textField.getText());
				IConfigFile configFile = ConfigFile.getConfigFile(false);
				contact.setOwnerId(configFile.getEmailID());
				contact.setSelected(false);
				contact.setDeleted(false);
				// The "ADD" operation tells ContactOperation what to do with this contact. The
				// server work runs on a new thread, so the button handler returns at once.
				contact.setOperation("ADD");
				ContactOperation contactOperation = new ContactOperation();
				contactOperation.setContact(contact);
				contactOperation.setAddPeople(AddPeople.getAddPeople());
				Thread contactOperationThread = new Thread(contactOperation);
				contactOperationThread.start();
			}
		});
		

		panel_4 = new JPanel();
		panel_4.setAlignmentY(Component.TOP_ALIGNMENT);
		panel_4.setAlignmentX(Component.LEFT_ALIGNMENT);
		panel_4.setBounds(17, 171, 541, 25);
		panel_4.setOpaque(false);
		add(panel_4);
		// Five-column, single-row FormLayout for the list header. The Name button goes in column 2
		// and the Email Address button in column 3.
		panel_4.setLayout(new FormLayout(new ColumnSpec[] {
				ColumnSpec.decode("max(37dlu;default)"),
				new ColumnSpec(ColumnSpec.LEFT, Sizes.bounded(
						Sizes.PREFERRED, Sizes
								.constant("120dlu", true), Sizes
								.constant("96dlu", true)), 1),
				ColumnSpec.decode("156px"),
				ColumnSpec.decode("41dlu:grow"),
				ColumnSpec.decode("default:grow"), },
				new RowSpec[] { RowSpec.decode("29px"), }));

		contactNamelbl = new JButton("Name");
		contactNamelbl.setMinimumSize(new Dimension(20, 20));
		contactNamelbl.setMaximumSize(new Dimension(20, 20));
		contactNamelbl.setMargin(new Insets(10, 20, 2, 14));
		contactNamelbl.setForeground(new Color(51, 51, 51));
		contactNamelbl.setFont(new Font("Segoe UI", Font.BOLD, 12));
		contactNamelbl.setBorder(null);
		contactNamelbl.setOpaque(false);
		contactNamelbl.setContentAreaFilled(false);
		contactNamelbl.setBorderPainted(false);
		panel_4.add(contactNamelbl, "2, 1, left, top");

		lblEmailAddress = new JButton("Email Address");
		lblEmailAddress.setMargin(new Insets(10, 14, 2, 14));
		lblEmailAddress.setForeground(new Color(51, 51, 51));
		lblEmailAddress.setFont(new Font("Segoe UI", Font.BOLD, 12));
		lblEmailAddress.setBorder(null);
		lblEmailAddress.setOpaque(false);
		lblEmailAddress.setContentAreaFilled(false);
		lblEmailAddress.setBorderPainted(false);
		panel_4.add(lblEmailAddress, "3, 1, left, top");

		// Shared contact grid. Both load methods clear and refill it, and resizeComponents sizes
		// it and its inner scroll pane.
		contactCollection = new ContactCollection();
		contactCollection.getScrollPane().setLocation(0, 0);
		contactCollection.getScrollPane().setSize(541,25);
		contactCollection.setBounds(18, 192, 541, 323);
		contactCollection.setBorder(null);
		
		add(contactCollection);

		// Lives inside the contact grid. The load methods show it when a load yields no contacts
		// and hide it otherwise.
		noRecordsFound = new JLabel("No records found");
		noRecordsFound.setForeground(new Color(105, 105, 105));
		noRecordsFound.setFont(new Font("Segoe UI", Font.PLAIN, 18));
		noRecordsFound.setBounds(186, 118, 197, 41);
		contactCollection.add(noRecordsFound);

		// Shows the contact count as "(n)" after a load, and is set to an empty string when a load
		// yields no contacts.
		totalContacts = new JLabel("Contacts");
		totalContacts.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		totalContacts.setHorizontalAlignment(SwingConstants.LEFT);
		totalContacts.setBounds(170, 149, 67, 16);
		totalContacts.setForeground(new Color(51, 51, 51));
		totalContacts.setFont(new Font("Segoe UI", Font.BOLD, 12));
		this.add(totalContacts);

		panelz = new JPanel();
		panelz.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		panelz.setOpaque(false);
		panelz.setBounds(481, 54, 87, 26);
		panelz.setFocusable(false);
		panelz.setForeground(Color.WHITE);
		panelz.setBorder(null);
		panelz.setBackground(new Color(204, 204, 204));
		add(panelz);

		// Each click builds a new AddContacts dialog rather than reusing the field's earlier
		// value. It is modal when test is true.
		lblAddContacts = new JButton("Add Contact");
		lblAddContacts.setBorder(null);
		lblAddContacts.addActionListener(new ActionListener() {
		
			@Override
			public void actionPerformed(ActionEvent e) {
				addContacts = new AddContacts();
				addContacts.setModal(test);
				addContacts.setVisible(true);

			}
		});
		lblAddContacts.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		lblAddContacts.setFocusable(false);
		lblAddContacts.setBounds(472, 40, 87, 17);
		lblAddContacts.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		lblAddContacts.setForeground(new Color(67, 154, 234));
		lblAddContacts.setContentAreaFilled(false);
		lblAddContacts.setOpaque(false);
		// Hover feedback only: a darker blue on enter and the link blue on exit. The click itself
		// is handled by the action listener above.
		lblAddContacts.addMouseListener(new MouseListener() {
			
			@Override
			public void mouseReleased(MouseEvent paramMouseEvent) {
			}
			
			@Override
			public void mousePressed(MouseEvent paramMouseEvent) {
			}
			
			@Override
			public void mouseExited(MouseEvent paramMouseEvent) {
				lblAddContacts.setForeground(new Color(67, 154, 234));
				
			}
			
			@Override
			public void mouseEntered(MouseEvent paramMouseEvent) {
				lblAddContacts.setForeground(new Color(41, 121, 212));
				
			}
			
			@Override
			public void mouseClicked(MouseEvent paramMouseEvent) {
			}
		});
		panelz.add(lblAddContacts);

		// Wait Label
		gmailWaitLabel = new JLabel("Adding Contacts. Please Wait...");
		// Hidden by default. The Yahoo URL listener shows it while the access token is exchanged
		// and the contacts are read, then hides it.
		gmailWaitLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		gmailWaitLabel.setIcon(new ImageIcon(AddPeople.class.getResource("/images/loading_green.gif")));
		gmailWaitLabel.setHorizontalAlignment(SwingConstants.CENTER);
		gmailWaitLabel.setForeground(new Color(51, 51, 51));
		gmailWaitLabel.setFont(new Font("Segoe UI", Font.BOLD, 12));
		gmailWaitLabel.setBounds(210, 146, 228, 22);
		gmailWaitLabel.setVisible(false);
		this.add(gmailWaitLabel);

		horizontalRefreshBox = Box.createHorizontalBox();
		horizontalRefreshBox.setToolTipText("Refresh accounts");
		horizontalRefreshBox.setFocusable(false);
		horizontalRefreshBox.setBounds(504, 147, 66, 24);

		refreshLabel = new JLabel("Refresh");
		refreshLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		refreshLabel.setToolTipText("Refresh contacts");
		refreshLabel.setFocusable(false);
		refreshLabel.setIcon(new ImageIcon(AddSpace.class
				.getResource("/images/loading.png")));
		refreshLabel.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		refreshLabel.setForeground(new Color(188, 188, 188));
		refreshLabel.setBounds(510, 285, 21, 21);
		// Pressing swaps in the smaller icon, and releasing or leaving restores the normal one,
		// which gives a pressed look.
		refreshLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent arg0) {
				refreshLabel.setIcon(new ImageIcon(AddSpace.class
						.getResource("/images/loading.png")));
			}
			
			@Override
			public void mouseExited(MouseEvent arg0) {
				refreshLabel.setIcon(new ImageIcon(AddSpace.class
						.getResource("/images/loading.png")));
			}
			
			@Override
			public void mousePressed(MouseEvent e) {

				refreshLabel.setIcon(new ImageIcon(Inbox.class
						.getResource("/images/loading_small.png")));
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				// Each click starts a new LoadContacts thread in a fresh "refresh_contacts" group.
				// The audit helper is attached to that group, so work on the thread can be tagged
				// with the refresh action.
				ThreadGroup group = new ThreadGroup("refresh_contacts");

				AuditHelper auditHelper = new AuditHelper("BTN_REFRESH_CONTACT","REFRESH_CONTACT");
				AuditHelper.setUserActions(group, auditHelper);
				
				LoadContacts loadContacts = new LoadContacts();
				Thread lcs = new Thread(group, loadContacts);
				lcs.start();
			}
		});
		horizontalRefreshBox.add(refreshLabel);
		add(horizontalRefreshBox);

		// Five-pixel-wide box that carries the Gmail tooltip. The Gmail control itself is the
		// button added further down.
		Box horizontalRefreshBoxGmail = Box.createHorizontalBox();
		horizontalRefreshBoxGmail.setBounds(17, 104, 5, 26);
		horizontalRefreshBoxGmail.setToolTipText("Import contacts from Gmail");
		horizontalRefreshBoxGmail.setFocusable(false);
		add(horizontalRefreshBoxGmail);
		
		Box horizontalRefreshBoxYahoo = Box.createHorizontalBox();
		horizontalRefreshBoxYahoo.setBounds(259, 105, 198, 26);
		horizontalRefreshBoxYahoo.setToolTipText("Import contacts from Yahoo");
		horizontalRefreshBoxYahoo.setFocusable(false);
		
		lblImportYourYahoo = new JLabel("Import contacts from Yahoo");
		lblImportYourYahoo.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		lblImportYourYahoo.setIcon(new ImageIcon(AddPeople.class.getResource("/images/yahoo_box.png")));
		lblImportYourYahoo.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		lblImportYourYahoo.setForeground(new Color(67, 154, 234));
		lblImportYourYahoo.setBounds(40, 3, 190, 16);
		lblImportYourYahoo.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Refuses to start the import while the local server is not up, and shows the
				// server's response as the error instead.
				if (!ObvoRiaApp.isServerStarted) {
					// error msg
					ServiceApp.getRuningServiceApp().setError( ServiceApp.getServerResponse());
					return;
				}
				
				// Clearing browser here makes the null check below fetch the browser
				// implementation again. A fresh OAuth service is built before getContactsFromYahoo
				// uses the static field.
				browser = null;
				service = getServices();
				
				// The label is disabled on the first accepted click, so further clicks skip the
				// import while it stays disabled.
				if(lblImportYourYahoo.isEnabled())
				{
					lblImportYourYahoo.setEnabled(false);
				ThreadGroup group = new ThreadGroup("import_yahoo_contacts");
				AuditHelper auditHelper = new AuditHelper("BTN_OK_IMPORT_CONTACT_YAHOO","ADD_CONTACT");
				AuditHelper.setUserActions(group, auditHelper);

				if (browser == null) {
					browser = BrowserImplementation.getBrowserImplementation();
					setBrowser(browser);
				}

				if (browser != null) {
					// Resets the once-per-import guard so the new listener's first verifier URL is
					// processed.
					setRunning(false);
					getContactsFromYahoo(browser,"CONTACT_IMPORTING");
				}
			}
			}
			@Override
			public void mouseExited(MouseEvent paramMouseEvent) {
				lblImportYourYahoo.setIcon(new ImageIcon(
						AddPeople.class.getResource("/images/yahoo_box.png")));
				lblImportYourYahoo.setForeground(new Color(67, 154, 234));
			}
			
			@Override
			public void mouseEntered(MouseEvent paramMouseEvent) {
				lblImportYourYahoo.setForeground(new Color(41, 121, 212));
				
			}
			
			@Override
			public void mouseReleased(MouseEvent arg0) {
				lblImportYourYahoo.setIcon(new ImageIcon(
						AddPeople.class.getResource("/images/yahoo_box.png")));
			}
			
			@Override
			public void mousePressed(MouseEvent e) {
				lblImportYourYahoo.setIcon(new ImageIcon(AddPeople.class
						.getResource("/images/yahoo_box_small.png")));
			}
		});
		
		
		// Holds the Add Group link. resizeComponents anchors it 300 px from the right edge of the
		// frame.
		panel_5 = new JPanel();
		panel_5.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		panel_5.setOpaque(false);
		panel_5.setForeground(Color.WHITE);
		panel_5.setBorder(null);
		panel_5.setBackground(new Color(204, 204, 204));
		panel_5.setBounds(384, 54, 87, 26);
		addGroupLabel = new JLabel("Add Group");
		addGroupLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		addGroupLabel.setForeground(new Color(67, 154, 234));
		addGroupLabel.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		addGroupLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseExited(MouseEvent arg0) {
				addGroupLabel.setForeground(new Color(67, 154, 234));
			}

			@Override
			public void mouseEntered(MouseEvent paramMouseEvent) {
				addGroupLabel.setForeground(new Color(41, 121, 212));
				
			}
			@Override
			public void mouseReleased(MouseEvent arg0) {}
			
			@Override
			public void mousePressed(MouseEvent e) {}
			
			@Override
			public void mouseClicked(MouseEvent arg0) {
				// Gathers all contacts before the add-group view opens. The view is opened only
				// when a running ServiceApp is found.
				AddGroups.getAllContacts();
				ServiceApp serviceApp = ServiceApp.getRuningServiceApp();
				if(serviceApp != null)
				{
					serviceApp.loadAddGroupView();
				}
			}
		});
		panel_5.add(addGroupLabel);
		
		// Text separator between Add Group and Add Contact. resizeComponents keeps it 5 px right
		// of panel_5.
		lblNewLabel_1 = new JLabel("|");
		lblNewLabel_1.setBounds(471, 59, 8, 20);
		lblNewLabel_1.setForeground(new Color(171, 173, 179));
		lblNewLabel_1.setBackground(Color.WHITE);
		lblNewLabel_1.setAlignmentY(Component.TOP_ALIGNMENT);
		lblNewLabel_1.setFont(new Font("Segoe UI", Font.BOLD, 13));
		
		// Hidden until a load returns more than 12 contacts. Each click starts a
		// LoadContactsThread in a fresh "load_more_contacts" group with its audit helper.
		lblMore = new JButton("More...");
		lblMore.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ThreadGroup group = new ThreadGroup("load_more_contacts");

				AuditHelper auditHelper = new AuditHelper("BTN_MORE_CONTACT","LOAD_MORE_CONTACTS");
				AuditHelper.setUserActions(group, auditHelper);
				
				LoadContactsThread loadContacts = new LoadContactsThread();
				Thread loadContactsThread = new Thread(group, loadContacts);
				loadContactsThread.start();
			}
		});
		lblMore.setBounds(521, 513, 49, 19);
		add(lblMore);
		lblMore.setVisible(false);
		lblMore.setBorder(null);
		lblMore.setBorderPainted(false);
		lblMore.setOpaque(false);
		lblMore.setFocusable(false);
		lblMore.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		lblMore.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		lblMore.setForeground(new Color(67, 154, 234));
		lblMore.setContentAreaFilled(false);
		lblMore.setBorder(null);

		lblImportYourGmail = new JButton("Import contacts from Gmail");
		this.add(lblImportYourGmail);
		lblImportYourGmail.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// ImportPopup is obtained through its factory with the current config. Modality
				// follows the test flag, as for Add Contact.
				importPopup = ImportPopup.getImportPopup(ConfigFile.getConfigFile(false));
				importPopup.setModal(test);
				importPopup.setVisible(true);

			}
		});
		lblImportYourGmail.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		lblImportYourGmail.setIcon(new ImageIcon(AddPeople.class.getResource("/images/gmail.png")));
		lblImportYourGmail.setBorder(null);
		lblImportYourGmail.setFont(Constant.LINK_AND_SUB_HEADINGS_FONT);
		lblImportYourGmail.setForeground(new Color(67, 154, 234));
		lblImportYourGmail.setContentAreaFilled(false);
		lblImportYourGmail.setFocusable(false);
		lblImportYourGmail.setBounds(18, 104, 227, 26);
		lblImportYourGmail.setOpaque(false);
		lblImportYourGmail.setBorderPainted(false);
		lblImportYourGmail.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
			}
			@Override
			public void mouseExited(MouseEvent paramMouseEvent) {
				lblImportYourGmail.setIcon(new ImageIcon(AddPeople.class.getResource("/images/gmail.png")));
				lblImportYourGmail.setForeground(new Color(67, 154, 234));
			}
			
			@Override
			public void mouseEntered(MouseEvent paramMouseEvent) {
				lblImportYourGmail.setForeground(new Color(41, 121, 212));
				
			}
			
			@Override
			public void mouseReleased(MouseEvent arg0) {
				lblImportYourGmail.setIcon(new ImageIcon(AddPeople.class.getResource("/images/gmail.png")));
			}
			
			@Override
			public void mousePressed(MouseEvent e) {
				lblImportYourGmail.setIcon(new ImageIcon(AddPeople.class
						.getResource("/images/gmail-small.png")));
			}
		});
		// Hover colour only. Loading more is handled by the action listener added earlier.
		lblMore.addMouseListener(new MouseListener() {
			@Override
			public void mouseReleased(MouseEvent e) {}
			
			@Override
			public void mousePressed(MouseEvent e) {}
			
			@Override
			public void mouseExited(MouseEvent e) {
				lblMore.setForeground(new Color(67, 154, 234));
			}
			
			@Override
			public void mouseEntered(MouseEvent e) {
				lblMore.setForeground(new Color(41, 121, 212));
				
			}
			
			@Override
			public void mouseClicked(MouseEvent e) {
			}
		});
	}
	/**
	 * Runs CommonErrorClass on its own thread, so the caller, such as the Add button handler,
	 * returns at once.
	 */
	public void setErrors(String msg)
	{

		CommonErrorClass commonErrorClass = new CommonErrorClass();
		commonErrorClass.setError(msg);
		new Thread(commonErrorClass).start();
	
	}

	public void processingWait() {
		ServiceApp.getRuningServiceApp().setProcessing("Please wait.");

	}

	/**
	 * Shows the processing message, blocks the calling thread for 2 seconds, then shows the
	 * success message. An interrupt during the pause is logged and the message is still shown.
	 * Callers should not run it on the event thread, since that would freeze the UI for the pause.
	 */
	public void stopProcessingWait() {
		ServiceApp.getRuningServiceApp().setProcessing("Please wait");
		try {
			Thread.sleep(2000);
		} catch (Exception ex) {
			log.error(ex.getMessage());
		}
		// display the popup message panel for successfull contact addition

		ServiceApp.getRuningServiceApp().setMessage("Contact added successfully.");

	}
	/**
	 * Same 2-second pause and message sequence as stopProcessingWait, ending in the update
	 * message.
	 */
	public void stopProcessingUpdateWait() {
		ServiceApp.getRuningServiceApp().setProcessing("Please wait.");
		try {
			Thread.sleep(2000);
		} catch (Exception ex) {
			log.error(ex.getMessage());
		}
		ServiceApp.getRuningServiceApp().setMessage("Contacts update successfully");

	}
	/**
	 * Same pause sequence, ending in the duplicate-contact message.
	 */
	public void stopProcessingContactExists() {
		ServiceApp.getRuningServiceApp().setProcessing("Please wait.");
		try {
			Thread.sleep(2000);
		} catch (Exception ex) {
			log.error(ex.getMessage());
		}
		ServiceApp.getRuningServiceApp().setMessage("Contact Already Exists.");

	}

	/**
	 * Same pause sequence, ending in the delete message.
	 */
	public void stopProcessingDeleteWait() {
		ServiceApp.getRuningServiceApp().setProcessing("Please wait.");
		try {
			Thread.sleep(2000);
		} catch (Exception ex) {
			log.error(ex.getMessage());
		}
		ServiceApp.getRuningServiceApp().setMessage("Contact deleted successfully");

	}

	/**
	 * Initialise the user details from the server
	 * 
	 * @return UserDetails
	 */
	public UserDetails initUserDetails()
	{
		// Selected contacts go into this map. It is merged with the registry file and passed to
		// registryContact after the grid is filled.
		Map<String, String> preRegMap = new HashMap<String, String>();
		IConfigFile config = ConfigFile.getConfigFile(false);
		String uEmailId = config.getEmailID();
		UserDetails ud = new UserDetails();
		ud.setEmailID(uEmailId);
		ud.setStatus("LOAD");
		List<String> contactEmails = null;
		try
		{
			// Fetches the full user details from the server for the config's email. The returned
			// object replaces the local request object, and may be null.
			ud = (UserDetails) Client.getRemoteUserDetails(ud,"LOAD_USER_DETAILS");
			// Resets both count labels, both grids and the More button, and shows the empty-state
			// label before anything is filled. A null or empty contact list therefore leaves the
			// screen empty.
			getAddPeople().getTotalContacts().setText("");
			MoreContactCollection.getMoreContact(config).getTotalContacts().setText("");
			contactCollection.clearContactCollection();
			MoreContactCollection.getMoreContact(config).clearMoreContactCollection();
			getLblMore().setVisible(false);
			noRecordsFound.setVisible(true);

			if (ud != null && ud.getContacts() != null	&& ud.getContacts().size() > 0)
			{
				getAddPeople().getTotalContacts().setText("(" + ud.getTotalContactsCount() + ")");
				MoreContactCollection.getMoreContact(config).getTotalContacts().setText("(" + ud.getTotalContactsCount() + ")");
				noRecordsFound.setVisible(false);
				List<UserContact> contacts = ud.getContacts();
				contactEmails = new ArrayList<String>();

				// More than 12 contacts shows the More button. 12 or fewer keeps it hidden.
				if(contacts.size() > 12)
				{
					getLblMore().setVisible(true);
				}else
				{
					getLblMore().setVisible(false);
				}

				// Empties the SendFile suggestion list before the new contacts are read.
				List<String> suggCollection = SendFile.getObjects();
				if (suggCollection != null && suggCollection.size() > 0) {
					suggCollection.clear();
				}

				for (UserContact contact : contacts)
				{

					if (contact != null) {
						// Only entries whose email contains "@" are shown or recorded. Others are
						// skipped entirely.
						if (contact.getEmailID().contains("@")) {

							if (contact.getSelected()) {
								preRegMap.put(contact.getEmailID(),
										contact.getEmailID());
							}

						

							// Skips contacts whose id is already a key in the grid's map. This
							// stops a repeated id from adding a second row, even though the grid
							// was cleared above.
							if (contactCollection.getContacts().containsKey(contact.getId())) {
								continue;
							}
							contactCollection.addContactRow(contact);
							userContactMap.put(contact.getEmailID(), contact);
							MoreContactCollection.getMoreContact(config).addMoreContactRow(contact);
							

							// The address is flattened as address1, a space, address2, then
							// country, city, state and zipcode, each followed by a comma. For
							// example "12 Main Apt 4,US,Austin,TX,78701,". StringBuilder writes
							// "null" for any part that is null.
							UserAddress userAddress = contact.getUserAddress();
							if (userAddress != null) {
								StringBuilder userAddressStr = new StringBuilder();
								
								userAddressStr .append(userAddress.getAddress1())
										.append(" ")
										.append(userAddress.getAddress2())
										.append(",")
										.append(userAddress.getCountry())
										.append(",")
										.append(userAddress.getCity())
										.append(",")
										.append(userAddress.getState())
										.append(",")
										.append(userAddress.getZipcode())
										.append(",");
								String address = userAddressStr.toString();
								keyAddress.put(contact.getEmailID(), address);
							}

							contactEmails.add(contact.getEmailID());
						}
					}
				}
				// Sorts using the totalContactsCount field as it currently stands. This method
				// shows ud's total on the labels but does not store it in the field.
				contactCollection.sortContactGrid(totalContactsCount);

			Map<String, String> fromFile = null;

			// Merges the registry file contents with this load's selected emails through fianlMap,
			// then registers the result.
			fromFile = ContactCollection.readFile();
			contactCollection.registryContact(AddPeople.fianlMap(fromFile,
					preRegMap));
		}


		// Clears SendFile's cached address map, then writes every address collected so far.
		if (keyAddress != null && keyAddress.size() > 0) {
						Map<String, String> contactsSddresses = SendFile
							.getReadAllAddressObjects();
					if (contactsSddresses != null && contactsSddresses.size() > 0) {
							contactsSddresses.clear();
					}
					SendFile.printFileUserAddress(keyAddress);
			}
			if (ud != null && ud.getAccounts() != null && ud.getAccounts().size() > 0) 
			{
				AddSpace.getAddSpace().loadUserAccounts(ud);
				AddSpace.getAddSpace().syncDriveQuotaAndUpdate();
			} else if (ud != null) {
				// No drive yet: the rows stay empty, the SB drive panel still follows the user's flag.
				AddSpace.getAddSpace().loadUserAccounts(ud);
			}

			// Replaces the emails gathered in the loop with the server's suggestion list. The
			// suggestion-and-groups thread starts only when that list is non-empty.
			contactEmails = ud != null ? ud.getSuggetionContactsList() : null;
			if (contactEmails == null || contactEmails.size() == 0) {
			}else
			{
				new Thread(new UpdateSuggestionAndGroups(contactEmails,config)).start();
			}
			
			// Stores the owned groups on this panel and loads both owned and subscribed groups
			// into the AddGroups view.
			if (ud != null && ud.getUserGroups() != null) {
				AddGroups addGroups = AddGroups.getAddGroups();
				setUsergroups(ud.getOwnedGroups());
				addGroups.loadGroups(ud);
				addGroups.loadsubscribedGroups(ud);
			}
		} catch (Exception e) {
			// Any failure is logged and returns null, and UI changes already made above stay in
			// place.
			log.error(e.getMessage());
			e.printStackTrace();
			return null;
		}

		return ud;
	}

	/**
	 * Initialize user groups
	 * 
	 * @return UserDetails
	 */
	public UserDetails loadUserGroups() {
		// Requests only group data. The processing banner is shown before the server call.
		IConfigFile config = ConfigFile.getConfigFile(false);
		String uEmailId = config.getEmailID();
		UserDetails ud = new UserDetails();
		ud.setEmailID(uEmailId);
		ud.setStatus("LOAD_GROUPS");
		try {
			ServiceApp.getRuningServiceApp().setProcessing("Processing...");
			ud = (UserDetails) Client.getRemoteUserDetails(ud,"LOAD_GROUP");
			// Unlike initUserDetails, this path also stores the subscribed groups on this panel
			// before loading both lists into AddGroups.
			if (ud != null && ud.getUserGroups() != null) {
				setUsergroups(ud.getOwnedGroups());
				setSubscribedGroups(ud.getSubscribedGroups());
				AddGroups addGroups = AddGroups.getAddGroups();
				addGroups.loadGroups(ud);
				addGroups.loadsubscribedGroups(ud);
			}
		} catch (Exception e) {
			log.error(e.getMessage());
			e.printStackTrace();
			return null;
		}
		return ud;
	}

	/**
	 * Merges registry maps. A null fromFile returns fromApp itself, and a null fromApp returns an
	 * empty map. Otherwise each fromApp value not already a fromFile key is added as value to
	 * value, and then all fromFile entries are added. Example: fromFile {a:a, b:b} and fromApp
	 * {x:c, y:a} give {c:c, a:a, b:b}.
	 */
	public static Map<String, String> fianlMap(Map<String, String> fromFile,
			Map<String, String> fromApp) {

		Map<String, String> filterdMap = new HashMap<String, String>();

		if (fromFile == null) {

			return fromApp;
		}

		if (fromApp == null) {
			return filterdMap;
		}
		for (String emails : fromApp.values()) {

			if (fromFile.containsKey(emails)) {

			} else {
				filterdMap.put(emails, emails);
			}
		}

		// The file entries go in last, so they overwrite any key that the app loop also added.
		filterdMap.putAll(fromFile);

		return filterdMap;
	}

	/**
	 * Initialize user accounts
	 * 
	 * @return UserDetails
	 */
	public UserDetails loadUserAccounts() {
		// Requests only account data. The accounts are loaded into the AddSpace view when the list
		// is present, even if it is empty.
		IConfigFile config = ConfigFile.getConfigFile(false);
		String uEmailId = config.getEmailID();
		UserDetails ud = new UserDetails();
		ud.setEmailID(uEmailId);
		ud.setStatus("LOAD_ACCOUNTS");
		try {
			ud = (UserDetails) Client.getRemoteUserDetails(ud,"LOAD_ACCOUNT");
			if (ud != null && ud.getAccounts() != null) {
				AddSpace.getAddSpace().loadUserAccounts(ud);
			}
		} catch (Exception e) {
			log.error(e.getMessage());
			e.printStackTrace();
			return null;
		}
		return ud;
	}

	// Calculating the remaining space
	public float getRemainAccountSpace(UserAccount account) {
		// A total quota of 0 returns 0 instead of the difference. Otherwise the result is total
		// minus used, for example 1000 − 250 = 750.0. It is negative when used exceeds total.
		if (account.getQuotaTotal() == 0) {
			return 0.0f;
		}
		long uBytes = account.getQuotaUsed();
		long tBytes = account.getQuotaTotal();
		return tBytes - uBytes;
	}
	
	/**
	 * Load user contacts from the server end point
	 * 
	 * @return void
	 */
	public void loadUserContacts()
	{
		try
		{
		// Loads the page stored on the singleton with an empty keyword. A null result, after a
		// failure, reaches loadContactsGrid and shows the empty state.
		int currentPage = getAddPeople().getsPage();
		List<UserContact> userContacts = loadUserContactsFromServer(currentPage,"");
		loadContactsGrid(userContacts);
		}catch(Exception e)
		{
			log.error(e.getMessage());
			e.printStackTrace();
		}
	}

	public void loadContactsGrid( List<UserContact> contacts)
	{
		// Clears both grids first, so the page being loaded replaces what was shown. Unlike
		// initUserDetails, the loop below does not skip repeated ids.
		contactCollection.clearContactCollection();
		MoreContactCollection.getMoreContactCollection().clearMoreContactCollection();
		List<String> contactEmails = null;
		IConfigFile config = ConfigFile.getConfigFile(false);
		Map<String, String> preRegMap = new HashMap<String, String>();


		if (contacts != null && contacts.size() > 0)
		{
			// The total comes from the first contact's total count, which can exceed the number of
			// rows on this page.
			totalContactsCount = contacts.get(0).getTotalCount();
			getAddPeople().getTotalContacts().setText("(" + totalContactsCount + ")");
			MoreContactCollection.getMoreContact(config).getTotalContacts().setText("(" + totalContactsCount + ")");
			noRecordsFound.setVisible(false);
			 contactEmails= new ArrayList<String>();
			
			// More than 12 contacts and not waiting on contacts: enable the more button
			if (!isWaitContacts && contacts.size() > 12) {
				getLblMore().setVisible(true);
			} else
			{
				getLblMore().setVisible(false);
			}

			log.info("loadContactsGrid Contact Size..."+contacts.size());
			// Each contact with "@" in its email gets a row in both grids, an entry in
			// userContactMap, an optional address string and a slot in the suggestion list.
			for (UserContact contact : contacts) {
				if (contact != null) 
				{
					if (contact.getEmailID().contains("@")) {

						if (contact != null && contact.getSelected()) {
							preRegMap.put(contact.getEmailID(),
									contact.getEmailID());
						}
						
						contactCollection.addContactRow(contact);
						userContactMap.put(contact.getEmailID(), contact);
						MoreContactCollection.getMoreContact(config).addMoreContactRow(contact);

						UserAddress userAddress = contact.getUserAddress();
						if (userAddress != null) {
							StringBuilder userAddressStr = new StringBuilder();

							userAddressStr.append(userAddress.getAddress1())
							.append(" ")
							.append(userAddress.getAddress2())
							.append(",")
							.append(userAddress.getCountry())
							.append(",")
							.append(userAddress.getCity())
							.append(",")
							.append(userAddress.getState())
							.append(",")
							.append(userAddress.getZipcode())
							.append(",");
							String address = userAddressStr.toString();
							keyAddress.put(contact.getEmailID(), address);
						}
						contactEmails.add(contact.getEmailID());
					}
				}
			}
			// Logs the map size across all loads so far, not just this page, because
			// userContactMap is not cleared here.
			log.info("loadContactsGrid userContactMap Size..."+userContactMap.size());
		} else 
		{
			// No contacts: hide More, show the empty-state label and blank both count labels.
			getLblMore().setVisible(false);
			noRecordsFound.setVisible(true);
			getAddPeople().getTotalContacts().setText("");
			MoreContactCollection.getMoreContact(config).getTotalContacts().setText("");

		}
		// Both grids are sorted after filling, even when nothing was loaded.
		contactCollection.sortContactGrid(totalContactsCount);
		MoreContactCollection.getMoreContact(config).sortMoreContact(totalContactsCount);

		if (keyAddress != null && keyAddress.size() > 0) 
		{
			Map<String, String> contactsSddresses = SendFile.getReadAllAddressObjects();
			if (contactsSddresses != null && contactsSddresses.size() > 0) {
				contactsSddresses.clear();
			}
			SendFile.printFileUserAddress(keyAddress);
		}

		Map<String, String> fromFile = null;

		// Same registry merge as initUserDetails, with this page's selected contacts.
		fromFile = ContactCollection.readFile();
		contactCollection.registryContact(AddPeople.fianlMap(fromFile,preRegMap));
		if (contactEmails == null || contactEmails.size() == 0) {
		}else
		{
			// Starts the suggestion-and-groups update in the caller's thread group, so it stays in
			// the group that the caller attached its audit helper to.
			new Thread(Thread.currentThread().getThreadGroup(),new UpdateSuggestionAndGroups(contactEmails,config)).start();
		}
	}
	
	/**
	 * Load user contacts from the server end point
	 * 
	 * @return List<UserContact>
	 */
	public List<UserContact> loadUserContactsFromServer(int sPage,String sKeyword)
	{
		try
		{

			// A null URL or any exception returns null, which callers treat as "no contacts".
			String url = updateRefreshURL(sPage,sKeyword);
			if(url == null)
			{
				return null;
			}
			URL userContactsUrl = new URL(url);
			return  JsonHandler.getUserContacts(userContactsUrl,
					"LOAD_GROUP_FILES");

		}catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	
	
	/**
	 * Builds the contacts service URL for the given page and keyword
	 * 
	 * @param sPage
	 * @param sKeyword
	 * @return String
	 */
	public String updateRefreshURL(int sPage,String sKeyword) {
		// Thirty contacts per page. sPage 2 with an empty keyword builds SERVER_CONTEXT_PATH +
		// "service/contacts.json?sBunch=30&sPage=2&sKeyword=". The keyword is URL-encoded in
		// UTF-8, with spaces as %20.
		int sBunch =30;
		String url = (Constant.SERVER_CONTEXT_PATH + "service/contacts.json?"+"sBunch="+sBunch+"&sPage="+sPage+"&sKeyword="+URLEncoder.encode(sKeyword, StandardCharsets.UTF_8).replace("+", "%20"));
		return url;
	}
	
	
	/**
	 * Getting Contacts From Yahoo
	 * 
	 * @param browser
	 * @param action
	 */
	public void getContactsFromYahoo(final BrowserImplementation browser,final String action)
	{
		// The request token and authorisation URL are fetched on a background thread because they
		// need the network. The URL is then loaded into the browser on the Swing event thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				requestToken = service.getRequestToken();
				final String authURL = service.getAuthorizationUrl(requestToken);
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						browser.loadURL(authURL);
					}
				});
			}
		}).start();
		// The browser is shown before the authorisation page has loaded, and the listener is
		// attached straight away so no URL change is missed.
		browser.setVisible(true);
		ServiceApp.getRuningServiceApp().setPleaseWait("Please Wait...");
		// Each insertion into the browser's address field is checked. The flow completes only when
		// the address contains the verifier parameter from the OAuth callback.
		browser.getTxtURL().getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void removeUpdate(DocumentEvent arg0) {
			}

			@Override
			public void insertUpdate(DocumentEvent arg0) {
				String str = browser.getTxtURL().getText();
				
				if (str.contains("oauth_verifier")) {
					String token = codeSplit(str);
					browser.setVisible(false);

					// Exchanges the request token and verifier for an access token, signs the GET
					// for the contact list, and reads the body. All of this runs inside the
					// listener call.
					if (token != null) {
						gmailWaitLabel.setVisible(true);
						Verifier verifier = new Verifier(token);
						Token accessToken = service
								.getAccessToken(requestToken, verifier);
						
						OAuthRequest request = new OAuthRequest(Verb.GET,PROTECTED_RESOURCE_URL);
						
						service.signRequest(accessToken, request);
						Response response = request.send();
						
						String responseBody = response.getBody();
						
						InputStream stream = null;
						try 
						{
							// Wraps the response body in a UTF-8 byte stream for the XML parser.
							stream = new ByteArrayInputStream(responseBody.getBytes("UTF-8"));
						}
						catch (UnsupportedEncodingException arg) 
						{
							arg.printStackTrace();
						}
						
						// Parses and imports only the first time per import; the running flag then
						// blocks repeat processing of later address changes.
						if(!isRunning())
						{
							readXml(stream,action);	
							setRunning(true);
						}
						gmailWaitLabel.setVisible(false);
						// Hides the wait label and disables the login browser frame once the
						// import has been handed off.
						loginBrowser.frameDisable();
					}

				}
			}

			@Override
			public void changedUpdate(DocumentEvent arg0) {
			}
		});
	}
	
	/**
	 * Reading contacts from the xml response
	 * 
	 */
	public static void readXml(InputStream response,final String action) 
	{
		try
		{
			// Parses the contact list with external entities and entity expansion turned off. It
			// collects emails into a map and starts AddContactThread with the given action.
			ServiceApp.getRuningServiceApp().setPleaseWait("Please wait...");

			Map<String,UserContact> yahooContactsMap = new HashMap<String,UserContact>();
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setExpandEntityReferences(false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(response);

			doc.getDocumentElement().normalize();

			// Every element named "contact" in the document is visited in document order.
			NodeList nList = doc.getElementsByTagName("contact");

			String emailId = null;
			UserContact userContact = null;
			for (int i = 0; i < nList.getLength(); i++) 
			{
				Node nNode = nList.item(i);
				if (nNode.getNodeType() == Node.ELEMENT_NODE) 
				{
					Element eElement = (Element) nNode;
					// The email is the text of the first "value" element under the contact. A
					// contact with no such element gets a null email and is skipped below.
					Node valueNode = eElement.getElementsByTagName("value").item(0);
					emailId = valueNode != null ? valueNode.getTextContent() : null;
					userContact = new UserContact();
					userContact.setEmailID(emailId);
				}
				// Only addresses containing "@" are kept. The map is keyed by email, so a repeated
				// address keeps the last UserContact built for it.
				if(emailId != null && emailId.contains("@"))
				{
					yahooContactsMap.put(emailId, userContact);
				}
			}
			// The import itself runs on its own thread. This method returns once parsing is done.
			AddContactThread addContactThread = new AddContactThread(yahooContactsMap, action);
			Thread t = new Thread(addContactThread);
			t.start();	
		}catch(Exception e)
		{
			log.error(e.getMessage());
			e.printStackTrace();
			// Any parse or setup failure is logged and shown as the Yahoo import error, and no
			// AddContactThread is started.
			ServiceApp.getRuningServiceApp().setError("Unable to import contacts from Yahoo.");
		}
	}
	
	/**
	 * Splitting the code from yahoo verification URL
	 * 
	 * @param str
	 * @return code
	 * 
	 */
	public static String codeSplit(String str)
	{
		// split breaks on every occurrence of the marker. Index 1 is the text after the first
		// marker, cut at the next "&", so trailing parameters are dropped:
		// "...&oauth_verifier=abc&x=1" yields "abc". With no "oauth_verifier=" in str, the
		// array has one element and index 1 throws ArrayIndexOutOfBoundsException.
		String[] splitString = str.split("oauth_verifier=");
		String code = splitString[1].split("&")[0];
		return code;
	}
	
	/**
	 * Initialize the user contact list
	 * 
	 * @return void
	 */
	public void initUserContactsList()
	{
		// Starts initContactThread in a new "init_contacts" group, with an audit helper that marks
		// it as an automatic refresh.
		ThreadGroup group = new ThreadGroup("init_contacts");
		AuditHelper auditHelper = new AuditHelper("AUTO_REFRESH_CONTACT","INIT_CONTACT");
		AuditHelper.setUserActions(group, auditHelper);

		initContactThread initContactsList = new initContactThread();
		Thread lcs = new Thread(group, initContactsList);
		lcs.start();
	}
	
	public void writeGroupNameToFile(String groupName,String contactEmail)
	{
		
		BufferedWriter bufWriter = null;
		
		try {
			
			// Creates groups.txt in the data directory if it is missing, then opens it for
			// appending in UTF-8.
			File groupsFile = new File(Constant.DIRECTORY_PATH_DATA  + "groups" +  ".txt");
			if (!groupsFile.exists()) 
			{
				groupsFile.createNewFile();
			}

            OutputStreamWriter writer = new OutputStreamWriter(
			new FileOutputStream(groupsFile, true), "UTF-8");

			
			bufWriter = new BufferedWriter(writer);
			
			// Updates SendFile's group map with groupName → contactEmail, so a repeated group name
			// keeps only the latest email. It then adds the name to the auto-suggestion file and
			// re-reads the emails. This runs only when a SendFile instance exists.
			if(groupsFile.length() != -1 && SendFile.getSendFile() != null)
			{
				Map<String, String> addGroup = SendFile.getLoadGroups();
				addGroup.put(groupName, contactEmail);
				SendFile.setLoadGroups(addGroup);
				SendFile.getSendFile().addGroupNameInAutoSuggesstionFile(groupName);
				SendFile.readEmailsFromFile(ConfigFile.getConfigFile(false));
			}
			
	} catch (IOException e) {
		log.error(e.getMessage());
		e.printStackTrace();
	}
	finally
	{
		// The writer is flushed and closed in finally, including after an IOException above.
		try {
			if (bufWriter != null) {
				bufWriter.flush();
				bufWriter.close();
			}
		} catch (IOException ioe) {
			log.error(ioe.getMessage());
			ioe.printStackTrace();
		}
	}
		
	}

	public static void clearRegFile(ContactCollection contactCollection,Map<String, String> preRegMap)
	{

			// Truncates the registry file, because FileWriter opens it without append. It then
			// registers preRegMap, so that map becomes the whole registry.
			File file = new File(Constant.DIRECTORY_PATH_DATA +"Registry_Records.txt");

			try {
				BufferedWriter bw = new BufferedWriter(new FileWriter(file));
				bw.write("");
				bw.flush();
				bw.close();

			} catch (IOException e) {
			e.printStackTrace();
			}
			// Runs even if truncation failed, since the IOException is caught and only printed.
			contactCollection.registryContact(preRegMap);
	}
	public void setContactsInRegFile(Map<String, String> preRegMap) 
	{
	}
	public void updateContactChat(UserContact updateContact) 
	{
		// Starts a ContactOperation with show set to false in an "update_contacts_inviteUser"
		// group, audited as a contact edit. The call returns at once.
		ThreadGroup group = new ThreadGroup("update_contacts_inviteUser");
		AuditHelper auditHelper = new AuditHelper("BTN_OK_EDIT_CONTACT","EDIT_CONTACT");
		AuditHelper.setUserActions(group, auditHelper);
		

		ContactOperation contactOperation = new ContactOperation();
		contactOperation.setShow(false);
		contactOperation.setContact(updateContact);
		Thread contactOperationThread = new Thread(group, contactOperation);
		contactOperationThread.start();

	}
}
