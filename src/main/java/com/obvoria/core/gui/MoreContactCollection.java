/*
 * Swing panel that lists stored contacts as ContactRow components, filters them from a search box
 * and sizes its scrolling list to the row count and the main frame size; callers reach it through
 * a lazily created static instance. Rows enter through addMoreContactRow and leave through
 * removeMoreContactRow, both of which keep the static moreContacts map, keyed by contact id, in
 * step with the rows inside verticalBox. Typing in the search field, clicking the search button or
 * pressing Escape rebuilds verticalBox from the rows whose email or name text contains the query,
 * records them in filteredMap and calls reDesignGrid. reDesignGrid picks a fitted height below 16
 * rows and a frame-sized scrolling view from 16 on. Resize events stretch the header strips,
 * search strip and list to the current SBFrame dimensions, and every row method relies on the
 * verticalBox and scrollPane the constructor creates.
 */
package com.obvoria.core.gui;

import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;
import com.obvoria.core.application.driveservices.ObvoRiaApp;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.network.user.UserContact;
import com.obvoria.core.tray.TrayApp;
import com.obvoria.core.utils.AuditHelper;
import com.obvoria.core.utils.OSDetector;
import com.obvoria.core.utils.StringUtils;
import com.obvoria.core.utils.WinRegistry;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;

import org.apache.log4j.Logger;

public class MoreContactCollection extends JPanel {

	private static final long serialVersionUID = -5634017555761644671L;

	private static Logger log = Logger.getLogger(MoreContactCollection.class);
	
	/**
	 * Holds the ContactRow components on screen; it sits in the scroll pane's view under a 9-pixel
	 * spacer, and every search, add and remove edits or rebuilds its children.
	 */
	private Box verticalBox;

	/**
	 * Filled only by getMoreContact; the constructor does not assign it, so an instance made with
	 * new is not what getMoreContactCollection returns.
	 */
	public static MoreContactCollection moreContactCollection;

	/**
	 * Static, so every instance and every caller of getMoreContacts share one map; keys are
	 * contact ids as strings, the same keys removeMoreContactRow looks up.
	 */
	public static Map<String, ContactRow> moreContacts = new HashMap<String, ContactRow>();//Stored Contacts Rows

	/**
	 * Result of the latest search or clear, keyed like moreContacts; it stays null until one of
	 * them runs, which is why clearMoreContactCollection checks for null.
	 */
	private Map<String, ContactRow> filteredMap = null;

	private JLabel refreshLabel;

	private static JLabel shareLabel;

	private Box horizontalRefreshBox;

	private Box horizontalShareBox;

	private JButton lblName;

	private JLabel lblTotal;

	private javax.swing.JButton btnNewButton;

	private JButton button_1;

	private JLabel lblBack;

	private JButton button_3;

	/**
	 * Read and written only through its accessors here; the sort calls in this class pass true as
	 * a fixed argument instead of reading it.
	 */
	private boolean ascending = false;

	/**
	 * Shares its bounds with button, and showSearch and removeSearch make one of the two visible
	 * while hiding the other.
	 */
	private JButton buttonRemove;

	private JTextField txtSearch;

	private JCheckBox chckbxNewCheckBox_1;

	private JLabel lblNewLabel_1;

	private JButton button;

	private JLabel totalContacts;

	private int sPage;

	private JPanel panel_3;

	private JPanel panel;

	private JPanel panel_1;

	private JPanel panel_4;

	private AddContacts addContacts;

	/**
	 * Passed to setModal for the Add Contact and Gmail import dialogs, so with the default true
	 * both open modal.
	 */
	private boolean test = true;

	private ImportPopup importPopup;

	/**
	 * Sized by reDesignGrid and resizeComponents rather than by a layout manager, because this
	 * panel uses absolute positioning.
	 */
	private JScrollPane scrollPane;

	private JPanel headerPanel;

	private JButton lblAddContacts;

	private JButton lblAddContacts_1;

	private JButton lblImportYourGmail;

	private JLabel lblNewLabel;

	private JLabel lblNewLabel_2;

	public ImportPopup getImportPopup() {
		return importPopup;
	}

	public void setImportPopup(ImportPopup importPopup) {
		this.importPopup = importPopup;
	}

	public boolean isTest() {
		return test;
	}

	public void setTest(boolean test) {
		this.test = test;
	}

	public AddContacts getAddContacts() {
		return addContacts;
	}

	public void setAddContacts(AddContacts addContacts) {
		this.addContacts = addContacts;
	}

	public void setVerticalBox(Box verticalBox) {
		this.verticalBox = verticalBox;
	}

	/**
	 * Matches this panel to the full SBFrame size, then refits the inner parts from that same
	 * size; componentResized calls it on every resize event.
	 */
	public void resizeMoreContactCollection() {

		setBounds(getX(), getY(), SBFrame.getWidth(), SBFrame.getHeight());
		resizeComponents();
		repaint();
	}

	public void setTxtSearch(JTextField txtSearch) {
		this.txtSearch = txtSearch;
	}

	public JButton getButton() {
		return button;
	}

	public void setButton(JButton button) {
		this.button = button;
	}

	public void setTotalContacts(JLabel totalContacts) {
		this.totalContacts = totalContacts;
	}

	/**
	 * @return the sPage
	 */
	public int getsPage() {
		return sPage;
	}

	/**
	 * @param sPage
	 *            the sPage to set
	 */
	public void setsPage(int sPage) {
		this.sPage = sPage;
	}

	/**
	 * Replaces the static map, so the change is seen by every instance and by the search, sort and
	 * resize code that reads moreContacts.
	 */
	public void setMoreContacts(Map<String, ContactRow> moreContacts) {
		MoreContactCollection.moreContacts = moreContacts;
	}

	public JButton getButtonRemove() {
		return buttonRemove;
	}

	public void setButtonRemove(JButton buttonRemove) {
		this.buttonRemove = buttonRemove;
	}

	/**
	 * Runnable wrapper that lets the resize be scheduled as a task; run is synchronized on the
	 * wrapper instance, not on the panel.
	 */
	class ResizeMoreContactCollection implements Runnable {

		@Override
		synchronized public void run() {

			resizeMoreContactCollection();

		}

	}

	/**
	 * Widths follow SBFrame.getWidth(): the dividers and header keep a 130-pixel margin, the list
	 * 118, and the search strip's left edge sits 380 pixels from the frame's right. With a
	 * 900-pixel frame, panel_1 moves to x=520 and the list becomes 782 wide.
	 */
	public void resizeComponents() {

		// The top strip instead grows by SBFrame.getResizeWidth() from this panel's own width,
		// which resizeMoreContactCollection has just set.
		panel.setBounds(panel.getX(), panel.getY(),
				getWidth() + SBFrame.getResizeWidth(), panel.getHeight());
		panel_3.setBounds(panel_3.getX(), panel_3.getY(),
				SBFrame.getWidth() - 130, panel_3.getHeight());
		panel_4.setBounds(panel_4.getX(), panel_4.getY(),
				SBFrame.getWidth() - 130, panel_4.getHeight());
		panel_1.setBounds(SBFrame.getWidth() - 380, panel_1.getY(),
				panel_1.getWidth(), panel_1.getHeight());

		headerPanel.setBounds(headerPanel.getX(), headerPanel.getY(),
				SBFrame.getWidth() - 130, headerPanel.getHeight());

		// The threshold matches reDesignGrid, which switches to the full-height list at 16 rows.
		if (moreContacts.size() >= 16) {
			// The test counts all stored rows, not the filtered ones, so a short search result in
			// a large collection still gets the frame-sized height here.
			scrollPane.setBounds(scrollPane.getX(), scrollPane.getY(),
					SBFrame.getWidth() - 118, SBFrame.getHeight() - 210);
		} else {
			// Below the threshold only the width changes; the height stays what reDesignGrid last
			// set for the visible rows.
			scrollPane.setBounds(scrollPane.getX(), scrollPane.getY(),
					SBFrame.getWidth() - 118, scrollPane.getHeight());

		}
	}

	public static MoreContactCollection getMoreContactCollection() {
		return moreContactCollection;
	}

	public JLabel getLblBack() {
		return lblBack;
	}

	public JLabel getTotalContacts() {
		return totalContacts;
	}

	public void setLblBack(JLabel lblBack) {
		this.lblBack = lblBack;
	}

	public Map<String, ContactRow> getFilteredMap() {
		return filteredMap;
	}

	public void setFilteredMap(Map<String, ContactRow> filteredMap) {
		this.filteredMap = filteredMap;
	}

	public Map<String, ContactRow> getMoreContacts() {
		return moreContacts;
	}

	public Box getVerticalBox() {
		return verticalBox;
	}

	/**
	 * Empties both maps and the visible list and puts the search icon back in place of the clear
	 * icon; unlike clear(), it leaves the scroll pane size as it is.
	 */
	public void clearMoreContactCollection() {
		moreContacts.clear();
		if ((filteredMap != null) && (filteredMap.size() != 0)) {
			filteredMap.clear();
		}
		verticalBox.removeAll();
		verticalBox.repaint();
		verticalBox.revalidate();
		buttonRemove.setVisible(false);
		button.setVisible(true);
	}

	public JTextField getTxtSearch() {
		return txtSearch;
	}

	/**
	 * The first call creates the instance with the given config; later calls return that instance
	 * and ignore their argument.
	 */
	public static MoreContactCollection getMoreContact(IConfigFile config) {
		if (moreContactCollection == null)
			moreContactCollection = new MoreContactCollection(config);
		return moreContactCollection;

	}

	/**
	 * Builds every component with absolute bounds: a top strip at y=3 with the title, Gmail import
	 * link, search strip and column header, and below it at y=124 the scroll pane whose view holds
	 * verticalBox. Several bounds and the search hint differ on Mac or Windows.
	 */
	public MoreContactCollection(IConfigFile config) {
		setAutoscrolls(true);
		this.setMinimumSize(new Dimension(480, 305));
		setBackground(new Color(248, 248, 255));
		setBorder(null);
		setLayout(null);

		this.setOpaque(false);
		setLayout(null);

		addComponentListener(new ComponentListener() {

			@Override
			public void componentShown(ComponentEvent arg0) {

			}

			@Override
			public void componentResized(ComponentEvent arg0) {
				// Keeps the panel sized to SBFrame whenever Swing reports a size change.
				resizeMoreContactCollection();
			}

			@Override
			public void componentMoved(ComponentEvent arg0) {

			}

			@Override
			public void componentHidden(ComponentEvent arg0) {

			}
		});

		panel = new JPanel();
		// A one-pixel bottom line in the scrollbar system color separates the top strip from the
		// list.
		panel.setBorder(new MatteBorder(0, 0, 1, 0, (Color) SystemColor.scrollbar));
		panel.setPreferredSize(new Dimension(450, 50));
		panel.setOpaque(false);
		panel.setBounds(new Rectangle(10, 3, 572, 119));
		panel.setAlignmentY(Component.TOP_ALIGNMENT);
		panel.setAlignmentX(Component.LEFT_ALIGNMENT);
		add(panel);
		panel.setLayout(null);

		horizontalRefreshBox = Box.createHorizontalBox();
		horizontalRefreshBox.setBounds(5, 41, 66, 27);

		refreshLabel = new JLabel("Refresh");
		refreshLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		refreshLabel.setVisible(true);
		refreshLabel.setIcon(new ImageIcon(MoreContactCollection.class
				.getResource("/images/loading.png")));
		refreshLabel.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		refreshLabel.setForeground(new Color(188, 188, 188));
		refreshLabel.setBounds(24, 3, 21, 21);
		refreshLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {

				// LoadContacts runs on its own thread so the click handler returns at once; before
				// the thread starts, its thread group is paired with an AuditHelper through
				// setUserActions.
				ThreadGroup group = new ThreadGroup("refresh_contacts");
				AuditHelper auditHelper = new AuditHelper("BTN_REFRESH_CONTACT", "REFRESH_CONTACT");
				AuditHelper.setUserActions(group, auditHelper);
				LoadContacts loadContacts = new LoadContacts();
				Thread lcs = new Thread(group, loadContacts);
				lcs.start();

			}

			@Override
			public void mouseReleased(MouseEvent arg0) {
				refreshLabel.setIcon(new ImageIcon(MoreContactCollection.class
						.getResource("/images/loading.png")));

			}

			@Override
			public void mouseExited(MouseEvent arg0) {
				refreshLabel.setIcon(new ImageIcon(MoreContactCollection.class
						.getResource("/images/loading.png")));
			}

			@Override
			public void mousePressed(MouseEvent e) {
				// Pressing shows the small icon, and release or leaving the label restores the
				// normal one, which gives a pressed look.
				refreshLabel.setIcon(new ImageIcon(MoreContactCollection.class
						.getResource("/images/loading_small.png")));

			}

		});

		horizontalRefreshBox.add(refreshLabel);
		panel.add(horizontalRefreshBox);

		horizontalShareBox = Box.createHorizontalBox();
		horizontalShareBox.setBounds(91, 8, 57, 27);

		// Hidden here and again before it is added to its box; its listeners only swap icons, and
		// a click does nothing.
		shareLabel = new JLabel("Share");
		shareLabel.setVisible(false);
		shareLabel
				.setIcon(new ImageIcon(MoreContactCollection.class
						.getResource("/images/share-icon.png")));
		shareLabel.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		shareLabel.setBounds(24, 4, 21, 21);
		shareLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		shareLabel.addMouseListener(new MouseListener() {

			@Override
			public void mouseClicked(MouseEvent e) {
			}

			@Override
			public void mouseReleased(MouseEvent arg0) {
				shareLabel.setIcon(new ImageIcon(MoreContactCollection.class
						.getResource("/images/share-icon.png")));

			}

			@Override
			public void mouseExited(MouseEvent arg0) {
				shareLabel.setIcon(new ImageIcon(MoreContactCollection.class
						.getResource("/images/share-icon.png")));

			}

			@Override
			public void mouseEntered(MouseEvent e) {

			}

			@Override
			public void mousePressed(MouseEvent e) {
				shareLabel.setIcon(new ImageIcon(MoreContactCollection.class
						.getResource("/images/share-icon_small.png")));

			}
		});

		shareLabel.setVisible(false);
		horizontalShareBox.add(shareLabel);
		new JComboBox<String>();

		lblTotal = new JLabel("Total: 0/0");

		new JCheckBox("Descending");

		btnNewButton = new JButton("");
		btnNewButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

			}
		});
		btnNewButton.setBorderPainted(false);
		btnNewButton.setFocusable(false);
		btnNewButton.setVisible(false);
		btnNewButton.setIcon(new ImageIcon(MoreContactCollection.class
				.getResource("/images/sorting-dec.png")));
		btnNewButton.setAlignmentY(Component.TOP_ALIGNMENT);
		btnNewButton.setContentAreaFilled(false);
		btnNewButton.setBounds(140, 85, 16, 27);

		chckbxNewCheckBox_1 = new JCheckBox("");
		chckbxNewCheckBox_1.setVisible(false);
		chckbxNewCheckBox_1.setFocusable(false);

		chckbxNewCheckBox_1.setCursor(Cursor
				.getPredefinedCursor(Cursor.HAND_CURSOR));
		chckbxNewCheckBox_1.setAlignmentY(Component.TOP_ALIGNMENT);
		chckbxNewCheckBox_1
				.setSelectedIcon(new ImageIcon(MoreContactCollection.class
						.getResource("/images/multi-select-box-checked.png")));

		chckbxNewCheckBox_1.setIcon(new ImageIcon(MoreContactCollection.class
				.getResource("/images/multi-select-box.png")));

		chckbxNewCheckBox_1.setOpaque(false);
		chckbxNewCheckBox_1.setBounds(1, 82, 51, 26);
		chckbxNewCheckBox_1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

			}
		});

		// Search strip holding Add Contact, a separator, the search field and the search and clear
		// buttons; resizeComponents keeps its left edge 380 pixels from the frame's right edge.
		panel_1 = new JPanel();
		panel_1.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
		panel_1.setBackground(SystemColor.window);
		if (OSDetector.isMac()) {

			panel_1.setBackground(Color.WHITE);
		}
		panel_1.setAlignmentY(Component.TOP_ALIGNMENT);
		panel_1.setAlignmentX(Component.LEFT_ALIGNMENT);
		panel_1.setBounds(320, 63, 250, 25);

		if (OSDetector.isMac()) {
			panel_1.setBounds(320, 59, 250, 29);
		}
		panel.add(panel_1);
		panel_1.setLayout(null);

		button = new JButton("");
		button.setToolTipText("Search");
		// Rebuilds the list on each click. The rows are removed, each stored row whose email or
		// name text contains the query (ignoring case) is re-added and recorded in filteredMap,
		// and the grid is refit to the number of matches.
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {

				// An empty query brings back the search icon; a non-empty one swaps in the clear
				// icon below.
				if (StringUtils.isEmpty(txtSearch.getText())) {
					button.setVisible(true);
					buttonRemove.setVisible(false);
				}

				int rowCount = 0;

				verticalBox.removeAll();
				verticalBox.repaint();
				verticalBox.revalidate();

				if (!StringUtils.isEmpty(txtSearch.getText())) {

					removeSearch();
				}

				filteredMap = new HashMap<String, ContactRow>();

				if (moreContacts != null && moreContacts.values() != null && moreContacts.values().size() > 0) {

					// String.contains with an empty query is true for every row, so a blank search
					// re-adds all stored rows; the query "Ann" matches a name "Joanne" because
					// "joanne" contains "ann".
					for (ContactRow value : moreContacts.values()) {
						if ((value.getEmailAddress().getText().toLowerCase()
								.contains(txtSearch.getText().toLowerCase()))
								|| (value.getUserNameLbl().getText().toLowerCase()
										.contains(txtSearch.getText().toLowerCase()))) {

							verticalBox.add(value);

							rowCount++;

							// Same contact-id keys as moreContacts; a null id would become the
							// string "null" here.
							filteredMap.put(value.getContact().getId() + "", value);
						}
					}
				}

				// Sized from the number of matches, not the stored total.
				reDesignGrid(rowCount);

				// With an empty query the full set is sorted using AddPeople's total count;
				// otherwise only filteredMap is sorted by email, with its own size as the count.
				if (StringUtils.isEmpty(txtSearch.getText())) {
					showSearch();

					Map<String, ContactRow> searchedMap = moreContacts;

					MoreContactCollection.getMoreContactCollection()
							.sortMoreContact(
									AddPeople.getAddPeople().getTotalContactsCount());

				} else {

					TrayApp.sortContactsGrid(filteredMap, "User Email", true, verticalBox, this,
							filteredMap.size());

				}

			}
		});
		
		lblAddContacts = new JButton("Add Contact");
		
		lblAddContacts_1 = new JButton("Add Contact");
		lblAddContacts_1.setBounds(16, 4, 85, 23);
		if(OSDetector.isMac()){
			lblAddContacts_1.setBounds(16, 7, 85, 23);
		}
		panel_1.add(lblAddContacts_1);
		lblAddContacts_1.setToolTipText("Add Contact");
		lblAddContacts_1.setBorder(null);
		lblAddContacts_1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Each click builds a fresh AddContacts dialog, and the field keeps only the
				// latest one for getAddContacts.
				addContacts = new AddContacts();
				addContacts.setModal(test);
				addContacts.setVisible(true);
			}
		});
		lblAddContacts_1.setCursor(Cursor
				.getPredefinedCursor(Cursor.HAND_CURSOR));
		lblAddContacts_1.setFocusable(false);
		lblAddContacts_1.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		lblAddContacts_1.setForeground(new Color(67, 154, 234));
		lblAddContacts_1.setContentAreaFilled(false);
		lblAddContacts_1.setOpaque(false);
		lblAddContacts_1.addMouseListener(new MouseListener() {

			public void mouseReleased(MouseEvent paramMouseEvent) {
			}

			public void mousePressed(MouseEvent paramMouseEvent) {
			}

			public void mouseExited(MouseEvent paramMouseEvent) {

				// Leaving restores the link blue and entering darkens it; the Gmail import link
				// uses the same two colors.
				lblAddContacts_1.setForeground(new Color(67, 154, 234));
			}

			public void mouseEntered(MouseEvent paramMouseEvent) {

				lblAddContacts_1.setForeground(new Color(41, 121, 212));
			}

			public void mouseClicked(MouseEvent paramMouseEvent) {
			}
		});
		
		JLabel label_1 = new JLabel("|");
		label_1.setBounds(98, 9, 14, 14);
		if(OSDetector.isMac()){
			label_1.setBounds(101, 11, 10, 14);
		}
		label_1.setForeground(Color.GRAY);
		panel_1.add(label_1);
		button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// Same bounds as buttonRemove below, so the two icons occupy one spot and showSearch or
		// removeSearch decides which one shows.
		button.setBounds(228, 5, 21, 20);
		panel_1.add(button);
		button.setPreferredSize(new Dimension(14, 14));
		button.setIcon(new ImageIcon(MoreContactCollection.class
				.getResource("/images/search.png")));
		button.setContentAreaFilled(false);
		button.setFocusable(false);
		button.setOpaque(false);
		button.setBorderPainted(false);

		buttonRemove = new JButton("");
		buttonRemove.setToolTipText("Clear");
		// Empties the query and refills the list from AddPeople's contact collection rather than
		// from moreContacts, recording every row in filteredMap. It then refits the grid, shows
		// the search icon and sorts.
		buttonRemove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {

				int rowCount = 0;

				verticalBox.removeAll();
				verticalBox.repaint();
				verticalBox.revalidate();

				txtSearch.setText(null);

				filteredMap = new HashMap<String, ContactRow>();

				for (ContactRow value : AddPeople.getAddPeople()
						.getContactCollection().getContacts().values()) {

					verticalBox.add(value);

					rowCount++;

					filteredMap.put(value.getContact().getId() + "", value);
				}

				reDesignGrid(rowCount);
				showSearch();

				MoreContactCollection.getMoreContactCollection().sortMoreContact(
						AddPeople.getAddPeople().getTotalContactsCount());
			}
		});
		buttonRemove.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		buttonRemove.setBounds(228, 5, 21, 20);

		panel_1.add(buttonRemove);
		buttonRemove.setPreferredSize(new Dimension(14, 14));
		buttonRemove.setVisible(false);
		buttonRemove.setIcon(new ImageIcon(MoreContactCollection.class
				.getResource("/images/Wrong_Mark.png")));
		buttonRemove.setContentAreaFilled(false);
		buttonRemove.setFocusable(false);
		buttonRemove.setOpaque(false);
		buttonRemove.setBorderPainted(false);

		txtSearch = new JTextField();

		// Escape clears the search field
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		Action escapeAction = new AbstractAction() {
			private static final long serialVersionUID = -95267738366336649L;

			public void actionPerformed(ActionEvent e) {
				txtSearch.setText("");
				button.doClick();

			}

		};

		// Bound in the focused-window map, so Escape clears the field even when another component
		// has focus. The action then runs the search button so the rows are refiltered too.
		txtSearch.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
		txtSearch.getActionMap().put("ESCAPE", escapeAction);

		txtSearch.setOpaque(false);
		txtSearch.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
		txtSearch.setBounds(110, 5, 118, 20);

		if (OSDetector.isMac()) {
			txtSearch.setBounds(110, 5, 118, 24);
		}
		panel_1.add(txtSearch);
		txtSearch.setAlignmentX(Component.LEFT_ALIGNMENT);
		txtSearch.setAutoscrolls(false);
		txtSearch.setBorder(null);
		txtSearch.setFont(new Font("Segoe UI", Font.PLAIN, 11));
		// HintTextFieldUI draws the grey "Search" hint; on Mac the hint is padded with leading
		// spaces.
		txtSearch.setUI(new HintTextFieldUI("Search", true, new Color(171,
				173, 179), new Font("Arimo", Font.PLAIN, 12)));
		if (OSDetector.isMac()) {
			txtSearch.setUI(new HintTextFieldUI("   Search", true, new Color(
					171, 173, 179), new Font("Arimo", Font.PLAIN, 12)));
		}
		txtSearch.setToolTipText("Search");

		txtSearch.setColumns(10);

		button_3 = new JButton("");
		button_3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

			}
		});
		button_3.setFocusable(false);
		button_3.setBorderPainted(false);
		button_3.setVisible(false);
		button_3.setIcon(new ImageIcon(MoreContactCollection.class
				.getResource("/images/sorting-dec.png")));
		button_3.setAlignmentY(Component.TOP_ALIGNMENT);
		button_3.setContentAreaFilled(false);
		button_3.setBounds(314, 85, 16, 27);

		lblBack = new JLabel("Contacts");
		lblBack.setBounds(2, 9, 75, 18);
		if (OSDetector.isMac()) {
			lblBack.setBounds(2, 9, 85, 18);
		}
		lblBack.setFont(new Font("Segoe UI", Font.PLAIN, 18));
		lblBack.setForeground(new Color(51, 51, 51));
		panel.add(lblBack);
		
		lblImportYourGmail = new JButton("Import contacts from Gmail");
		lblImportYourGmail.setBounds(90, 8, 205, 23);
		if(OSDetector.isWindows()){
			lblImportYourGmail.setBounds(90, 8, 195, 23);
		}
		panel.add(lblImportYourGmail);
		lblImportYourGmail.setToolTipText("Contacts Import");
		lblImportYourGmail.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Each click fetches the popup through ImportPopup.getImportPopup with a config
				// from ConfigFile.getConfigFile(false) and keeps it in importPopup before showing
				// it.
				importPopup = ImportPopup.getImportPopup(ConfigFile.getConfigFile(false));
				importPopup.setModal(test);
				importPopup.setVisible(true);

			}
		});
		lblImportYourGmail.setCursor(Cursor
				.getPredefinedCursor(Cursor.HAND_CURSOR));
		lblImportYourGmail.setIcon(new ImageIcon(
				AddPeople.class.getResource("/images/gmail.png")));
		lblImportYourGmail.setBorder(null);
		lblImportYourGmail.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		lblImportYourGmail.setForeground(new Color(67, 154, 234));
		lblImportYourGmail.setContentAreaFilled(false);
		lblImportYourGmail.setFocusable(false);
		lblImportYourGmail.setOpaque(false);
		lblImportYourGmail.setBorderPainted(false);
		lblImportYourGmail.addMouseListener(new MouseAdapter() {

			public void mouseClicked(MouseEvent e) {
			}

			public void mouseExited(MouseEvent paramMouseEvent) {

				lblImportYourGmail.setForeground(new Color(67, 154, 234));
			}

			public void mouseEntered(MouseEvent paramMouseEvent) {

				lblImportYourGmail.setForeground(new Color(41, 121, 212));
			}

			public void mouseReleased(MouseEvent arg0) {

			}

			public void mousePressed(MouseEvent e) {

			}
		});

		// One-pixel grey dividers under the title row and above the column header;
		// resizeComponents stretches both to the frame width minus 130.
		panel_3 = new JPanel();
		panel_3.setForeground(Color.WHITE);
		panel_3.setBackground(new Color(204, 204, 204));
		panel_3.setBounds(3, 31, 561, 1);
		panel.add(panel_3);

		panel_4 = new JPanel();
		panel_4.setForeground(new Color(255, 255, 255));
		panel_4.setBorder(null);
		panel_4.setBackground(new Color(204, 204, 204));
		panel_4.setBounds(0, 91, 570, 1);
		panel_4.setBorder(new MatteBorder(1, 0, 0, 0,
				(Color) SystemColor.textHighlight));
		panel_4.setBackground(new Color(204, 204, 204));
		panel.add(panel_4);
		
		JLabel label = new JLabel("Existing Contacts");
		label.setForeground(new Color(51, 51, 51));
		label.setFont(new Font("Segoe UI", Font.PLAIN, 13));
		label.setBounds(-1, 68, 100, 22);
		if(OSDetector.isMac()){
			label.setBounds(-1, 68, 114, 22);
		}
		panel.add(label);

		totalContacts = new JLabel("Contacts");
		totalContacts.setHorizontalAlignment(SwingConstants.LEFT);
		totalContacts.setForeground(new Color(51, 51, 51));
		totalContacts.setFont(new Font("Segoe UI", Font.BOLD, 12));
		totalContacts.setBounds(100, 71, 67, 16);
		if(OSDetector.isMac()){
			totalContacts.setBounds(115, 71, 67, 16);
		}
		panel.add(totalContacts);

		headerPanel = new JPanel();
		headerPanel.setAlignmentX(0.0f);
		headerPanel.setOpaque(false);
		headerPanel.setBounds(5, 94, 565, 25);
		panel.add(headerPanel);
		// Five columns in one 29-pixel row: the Name button goes in column 2 and the Email Address
		// button, left-aligned, in column 3, which is a fixed 156 pixels; columns 4 and 5 grow to
		// take the remaining width.
		headerPanel.setLayout(new FormLayout(new ColumnSpec[] { ColumnSpec.decode("max(37dlu;default)"),
				new ColumnSpec(ColumnSpec.LEFT, Sizes.bounded(Sizes.PREFERRED, Sizes.constant("120dlu", true), Sizes
						.constant("96dlu", true)), 1.0), ColumnSpec.decode("156px"),
				ColumnSpec.decode("41dlu:grow"), ColumnSpec.decode("default:grow"), }, new RowSpec[] { RowSpec
				.decode("29px")}));

		lblName = new JButton("Name");
		headerPanel.add(lblName, "2, 1");
		lblName.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		lblName.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		lblName.setContentAreaFilled(false);
		lblName.setBorderPainted(false);
		lblName.setFocusable(false);
		lblName.setForeground(new Color(51, 51, 51));
		lblName.setFont(new Font("Segoe UI", Font.BOLD, 12));

		button_1 = new JButton("Email Address");
		button_1.setMargin(new Insets(2, 0, 2, 0));
		headerPanel.add(button_1, "3, 1, left, default");
		button_1.setOpaque(false);
		button_1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		button_1.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		button_1.setContentAreaFilled(false);
		button_1.setFocusable(false);
		button_1.setContentAreaFilled(false);
		button_1.setBorderPainted(false);
		button_1.setForeground(new Color(51, 51, 51));
		button_1.setFont(new Font("Segoe UI", Font.BOLD, 12));
		
		// Blue brackets on either side of the Gmail import link; the closing one is moved right on
		// Mac.
		lblNewLabel = new JLabel("(");
		lblNewLabel.setFont(new Font("Tahoma", Font.PLAIN, 18));
		lblNewLabel.setForeground(new Color(67, 154, 234));
		lblNewLabel.setBounds(83, 5, 20, 25);
		panel.add(lblNewLabel);
		
		lblNewLabel_2 = new JLabel(")");
		lblNewLabel_2.setForeground(new Color(67, 154, 234));
		lblNewLabel_2.setFont(new Font("Tahoma", Font.PLAIN, 18));
		lblNewLabel_2.setBounds(285, 5, 20, 25);
		if(OSDetector.isMac()){
			lblNewLabel_2.setBounds(294, 5, 20, 25);
		}
		panel.add(lblNewLabel_2);

		lblBack.addMouseListener(new MouseListener() {

			public void mouseReleased(MouseEvent e) {

			}

			public void mousePressed(MouseEvent e) {

			}

			public void mouseExited(MouseEvent e) {

			}

			public void mouseEntered(MouseEvent e) {

			}

			public void mouseClicked(MouseEvent e) {

			}
		});

		// Runs the same filter and resize steps as the search button's action after each key
		// release, so the list follows typing.
		txtSearch.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent arg0) {

				if (StringUtils.isEmpty(txtSearch.getText())) {
					button.setVisible(true);
					buttonRemove.setVisible(false);
				}

				int rowCount = 0;

				verticalBox.removeAll();
				verticalBox.repaint();
				verticalBox.revalidate();

				if (!StringUtils.isEmpty(txtSearch.getText())) {

					removeSearch();
				}

				filteredMap = new HashMap<String, ContactRow>();

				if (moreContacts != null && moreContacts.values() != null && moreContacts.values().size() > 0) {

					for (ContactRow value : moreContacts.values()) {
						if ((value.getEmailAddress().getText().toLowerCase()
								.contains(txtSearch.getText().toLowerCase()))
								|| (value.getUserNameLbl().getText().toLowerCase()
										.contains(txtSearch.getText().toLowerCase()))) {

							verticalBox.add(value);

							rowCount++;

							filteredMap.put(value.getContact().getId() + "", value);
						}
					}
				}

				reDesignGrid(rowCount);

				if (StringUtils.isEmpty(txtSearch.getText())) {
					showSearch();

					Map<String, ContactRow> searchedMap = moreContacts;

					MoreContactCollection.getMoreContactCollection()
							.sortMoreContact(
									AddPeople.getAddPeople().getTotalContactsCount());

				} else {

					TrayApp.sortContactsGrid(filteredMap, "User Email", true, verticalBox, this,
							filteredMap.size());

				}

			}
		});

		scrollPane = new JScrollPane();
		scrollPane.setAlignmentY(Component.TOP_ALIGNMENT);
		scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);
		scrollPane.setOpaque(false);
		scrollPane.setBorder(new MatteBorder(0, 0, 0, 0, (Color) SystemColor.textHighlight));
		// Both scroll bars start hidden; reDesignGrid turns the vertical one on from 16 rows.
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setBounds(10, 124, 572, 45);
		scrollPane.setPreferredSize(new Dimension(572, 422));
		scrollPane.getViewport().setOpaque(false);
		add(scrollPane);

		// Outer view box that holds a 9-pixel spacer panel first and then verticalBox, so the rows
		// start just below the top of the viewport.
		Box verticalBox_1 = Box.createVerticalBox();
		verticalBox_1.setAlignmentY(Component.TOP_ALIGNMENT);
		verticalBox_1.setBorder(null);
		scrollPane.setViewportView(verticalBox_1);

		JPanel panel_2 = new JPanel();
		panel_2.setOpaque(false);
		FlowLayout flowLayout = (FlowLayout) panel_2.getLayout();
		flowLayout.setVgap(0);
		flowLayout.setHgap(0);
		panel_2.setAlignmentX(Component.LEFT_ALIGNMENT);
		panel_2.setAlignmentY(Component.TOP_ALIGNMENT);
		panel_2.setPreferredSize(new Dimension(500, 9));
		verticalBox_1.add(panel_2);

		verticalBox = Box.createVerticalBox();
		verticalBox.setAlignmentY(Component.TOP_ALIGNMENT);
		verticalBox_1.add(verticalBox);

		lblNewLabel_1 = new JLabel("No Records Found.");
		lblNewLabel_1.setForeground(new Color(105, 105, 105));
		lblNewLabel_1.setFont(new Font("Segoe UI", Font.PLAIN, 18));
		lblNewLabel_1.setBounds(207, 270, 260, 60);

	}

	/**
	 * A selected contact is also registered by email in ObvoRiaApp's super-mail map and, on
	 * Windows, added to the context menu through WinRegistry before its row is created. The row is
	 * appended at the bottom of verticalBox, and the grid is refit to the stored total.
	 */
	public ContactRow addMoreContactRow(UserContact contact) {

		if (contact.getSelected()) {
			ObvoRiaApp.getSuperMailIds().put(contact.getEmailID(), contact);
			if (OSDetector.isWindows() && OSDetector.getOs().contains("win")) {
				WinRegistry.addToContecxtMenu(contact);
			}
		}

		ContactRow cr = new ContactRow(contact);
		verticalBox.add(cr);
		// A repeated id replaces the map entry, while the earlier row stays in verticalBox because
		// only add is called.
		moreContacts.put(contact.getId(), cr);

		reDesignGrid(moreContacts.size());

		return cr;
	}

	/**
	 * Hands the full map, the row box and this panel to TrayApp.sortContactsGrid with the "User
	 * Email" key and true; totalCount is passed through as given.
	 */
	public void sortMoreContact(int totalCount) {

		TrayApp.sortContactsGrid(moreContacts, "User Email", true, verticalBox, this, totalCount);

	}

	/**
	 * Only repaints and revalidates verticalBox; the scroll pane size is untouched, so a change in
	 * row count still needs the add or remove path to refit it.
	 */
	public void repaintContactRowGrid() {

		verticalBox.repaint();
		verticalBox.revalidate();

	}

	/**
	 * Below 16 rows the list is fitted at 25 pixels per row plus one extra row and 15 pixels, so 3
	 * rows give 25*4+15 = 115, none give 40, and no scroll bar shows. From 16 rows on, the list
	 * takes the frame size less 118 by 210 and always shows a vertical bar that scrolls 50 pixels
	 * per unit.
	 */
	private void reDesignGrid(int rowCount) {
		if (rowCount < 16) {
			scrollPane.setSize(SBFrame.getWidth() - 118, 25 * (rowCount + 1) + 15);
			scrollPane.repaint();
			scrollPane.revalidate();
			scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		} else {
			int scrollPaneMinWidth = SBFrame.getWidth() - 118;
			int scrollPaneMinHeight = SBFrame.getHeight() - 210;

			scrollPane.setSize(scrollPaneMinWidth, scrollPaneMinHeight);
			scrollPane.repaint();
			scrollPane.revalidate();

			scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			scrollPane.getVerticalScrollBar().setUnitIncrement(50);

		}
	}

	/**
	 * Collects the email address of each stored contact and hands them to SendFile.
	 */
	public void addUserEmail() {

		// HashMap iteration, so the emails go out in no fixed order; an empty map hands over an
		// empty list.
		Iterator<Map.Entry<String, ContactRow>> entries = moreContacts.entrySet().iterator();
		List<String> userEmails = new ArrayList<String>();

		while (entries.hasNext()) {

			Map.Entry<String, ContactRow> entry = entries.next();

			userEmails.add(entry.getValue().getContact().getEmailID());

		}

		SendFile.addContact_Emails(userEmails);

	}

	/**
	 * The key is the contact id that addMoreContactRow stored.
	 * Returns null and changes nothing when the key is absent.
	 */
	public ContactRow removeMoreContactRow(String contactId) {

		ContactRow cr = null;

		if (moreContacts.containsKey(contactId)) {
			cr = moreContacts.remove(contactId);
			// Removes the same row object that was stored under this id.
			verticalBox.remove(cr);
			verticalBox.repaint();
			verticalBox.revalidate();

			// Below 16 remaining rows the list is refit the same way reDesignGrid sizes it. At 16
			// and more, the current full-height size is kept.
			if (moreContacts.size() < 16) {

				reDesignGrid(moreContacts.size());
				scrollPane.repaint();
				scrollPane.revalidate();

			}

		}

		return cr;

	}

	/**
	 * Empties only the visible list and shrinks the scroll pane to 520 by 30; moreContacts and
	 * filteredMap keep their rows, so a later search can show them again.
	 */
	public void clear() {
		verticalBox.removeAll();
		verticalBox.repaint();
		verticalBox.revalidate();
		scrollPane.setSize(520, 30);
		scrollPane.repaint();
		scrollPane.revalidate();
	}

	public boolean isAscending() {
		return ascending;
	}

	public void setAscending(boolean ascending) {
		this.ascending = ascending;
	}

	public void showSearch() {

		this.button.setVisible(true);
		this.buttonRemove.setVisible(false);
	}

	public void removeSearch() {
		this.button.setVisible(false);
		this.buttonRemove.setVisible(true);

	}

	/**
	 * A null or empty filteredMap falls back to every stored row, so a search with no matches
	 * yields the full map here.
	 */
	private Map<String, ContactRow> getFileteredContactMap() {

		Map<String, ContactRow> searchMap;

		if (filteredMap != null && filteredMap.size() > 0) {
			searchMap = filteredMap;
		} else {
			searchMap = moreContacts;

		}

		return searchMap;

	}
}
