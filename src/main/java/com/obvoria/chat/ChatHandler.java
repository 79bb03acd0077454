/*
 * Runs one XMPP session through Smack and drives the Swing chat views from it. createChatSession
 * connects, logs in, installs the message, roster and invitation listeners, loads the roster into
 * participants and joins one room per configured group; it must run first, because it sets
 * loginUserFile and participants. Incoming chat and groupchat packets are either drawn into the
 * open ChatMessagesView or counted as unread on their grid row, then appended to a per-peer XML
 * transcript, and every save re-sorts the grid by last message date. Roster additions and
 * deletions run on worker threads that also update the AddPeople contact records.
 */
package com.obvoria.chat;

import com.obvoria.core.bean.ChatUserBean;
import com.obvoria.core.client.Client;
import com.obvoria.core.constants.Constant;
import com.obvoria.core.gui.AddGroups;
import com.obvoria.core.gui.AddPeople;
import com.obvoria.core.gui.ChatGrid;
import com.obvoria.core.gui.ChatGroupGrid;
import com.obvoria.core.gui.ChatMessagesView;
import com.obvoria.core.gui.GroupChat;
import com.obvoria.core.gui.GroupChatGrid;
import com.obvoria.core.gui.ServiceApp;
import com.obvoria.core.network.user.ConfigFile;
import com.obvoria.core.network.user.IConfigFile;
import com.obvoria.core.network.user.UserContact;
import com.obvoria.core.network.user.UserGroup;
import com.obvoria.core.utils.AuditHelper;
import com.obvoria.core.utils.StringUtils;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultCaret;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.apache.log4j.Logger;
import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterGroup;
import org.jivesoftware.smack.RosterListener;
import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.RosterPacket;
import org.jivesoftware.smackx.Form;
import org.jivesoftware.smackx.muc.InvitationListener;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.RoomInfo;
import org.jivesoftware.smackx.packet.DelayInformation;
import org.jivesoftware.sparkimpl.plugin.transcripts.ChatTranscript;
import org.jivesoftware.sparkimpl.plugin.transcripts.ChatTranscripts;
import org.jivesoftware.sparkimpl.plugin.transcripts.HistoryMessage;

public class ChatHandler {
	private static Logger log = Logger.getLogger(ChatHandler.class);
	/**
	 * Static and shared by all callers; createChatSession replaces it on every call, so references
	 * taken earlier may point at a disconnected connection.
	 */
	private static XMPPConnection  connection=null;
	/**
	 * Null until loadParticipants replaces it with a CopyOnWriteArrayList. The roster listener and
	 * the add and delete worker threads iterate it while others add or remove entries, so it must
	 * stay a copy-on-write list.
	 */
	private List<Participant> participants = null;
	private static ChatHandler    chatHandler;
	public static String 	      downloadDir					="E:/mywork/chat/temp/";
	/**
	 * Static roster handle, refreshed from the connection by loadParticipants, addContact and
	 * deleteContact; the presence lookup after a successful add reads it directly.
	 */
	private static Roster 	      roster;
	/**
	 * Directory for this login's transcripts, set by createDirectory after login; every transcript
	 * is read from or written to loginUserFile + "/" + bareJid + ".xml", so it is null and
	 * unusable before login.
	 */
	private String 				  loginUserFile;
	private ChatMessagesView	  cv;
	/**
	 * Formatted day of the last date separator written into the message view; dateFormat output is
	 * compared as a string to decide when a new separator is needed.
	 */
	private String 			      previousDate;
	private ServiceApp 			  serviceApp;
	/**
	 * Unread count per bare JID. The first incoming message stores 1 and also records its date in
	 * receivedMsgDate; the entry is removed once a message is drawn into the open conversation.
	 */
	private Map<String,Integer>   countUpcomingMsg		=new HashMap<String, Integer>();
	private  Map<String,ChatGroupGrid>	  chatsGroupGridMap;
	private String type											=null;
	private List<Participant> participantsList					=null;
	/**
	 * Scratch values for timing log lines, reused by connect, add and delete; they carry no state
	 * between calls.
	 */
	private Long startTime, processTime, endTime;
	private ChatGrid chatGrid;
	private  Map<String,ChatGroupGrid>    chatsGroupGrid;
	private  Map<String,GroupChat>        groupChatsGrid;
	private Date 				  offlineMsgDate;
	private ChatMessagesView chatMessagesView;
	private Date                  messageDate;
	/**
	 * True only while entriesAdded builds the grid row for a roster entry whose subscription type
	 * is "from"; it is reset right after addChatRow returns, so it is readable only during that
	 * call.
	 */
	private boolean 				  frdRequest = false;
	private boolean 				  otherMsg = false;//It is receiver message
	private boolean 				  ownMsg = false;//It is owner message
	/**
	 * Marker value: while oldMsg equals it, the next appended message is preceded by a blank line
	 * and placed in an indent-50 paragraph, after which oldMsg becomes "". Each new sender header
	 * sets it back to the marker.
	 */
	private String 					  oldMsg = "q!2@*ac";
	private Presence 	 presence;
	/**
	 * Presence reported for JIDs that had no grid row yet, keyed by bare JID, so availability is
	 * not lost for rows created later.
	 */
	private Map<String,Boolean> presenceMap=new HashMap<String, Boolean>();
	/**
	 * Delay extension of the most recent message packet, or null when it had none;
	 * showGroupMessageInGrid reads it to tell replayed room history from live messages.
	 */
	private DelayInformation inf=null;
	private List<MultiUserChat> multiUserList=null;
	/**
	 * Sender of the last message drawn, shared by history loading and group messages; a change of
	 * sender resets lastEmailId so a new header label is drawn.
	 */
	private String 					  lastEmail=null;
	private boolean 				  lastEmailId=false;//It is true when the sender is the same as the previous one
	/**
	 * Set when a group message from the owner's own account is skipped; the next header drawn for
	 * another sender is then preceded by an extra newline and the flag is cleared.
	 */
	private boolean                   ownerEmail=false;
	private MultiUserContactInvite 	  multiUserContactInvite;
	/**
	 * Date of the last transcript message for each participant, filled during loadParticipants.
	 */
	private Map<String, Date> msgLastDate=new HashMap<String, Date>();
	/**
	 * Date of the first unread message per bare JID; loadChatHistory uses it to show every message
	 * from that day even when show is false.
	 */
	private   Map<String,Date>   receivedMsgDate=new HashMap<String, Date>();
	/**
	 * Getters and setters below hand out or replace the live maps and values, so callers share
	 * state with the listeners rather than copies.
	 */
	public Map<String, Date> getReceivedMsgDate() {
		return receivedMsgDate;
	}
	public void setReceivedMsgDate(Map<String, Date> receivedMsgDate) {
		this.receivedMsgDate = receivedMsgDate;
	}
	public Map<String, Date> getMsgLastDate() {
		return msgLastDate;
	}
	public void setMsgLastDate(Map<String, Date> msgLastDate) {
		this.msgLastDate = msgLastDate;
	}
	public String getLastEmail() {
		return lastEmail;
	}
	public void setLastEmail(String lastEmail) {
		this.lastEmail = lastEmail;
	}
	public Map<String, Boolean> getPresenceMap() {
		return presenceMap;
	}
	public void setPresenceMap(Map<String, Boolean> presenceMap) {
		this.presenceMap = presenceMap;
	}
	public String getOldMsg() {
		return oldMsg;
	}
	public void setOldMsg(String oldMsg) {
		this.oldMsg = oldMsg;
	}
	public boolean isFrdRequest() {
		return frdRequest;
	}
	public void setFrdRequest(boolean frdRequest) {
		this.frdRequest = frdRequest;
	}
	public Date getMessageDate() {
		return messageDate;
	}
	public void setMessageDate(Date messageDate) {
		this.messageDate = messageDate;
	}
	public String getLoginUserFile() {
		
		return loginUserFile;
	}
	public Map<String, Integer> getCountUpcomingMsg() {
		return countUpcomingMsg;
	}
	public void setCountUpcomingMsg(Map<String, Integer> countUpcomingMsg) {
		this.countUpcomingMsg = countUpcomingMsg;
	}

	public static XMPPConnection getConnection() {
		return connection;
	}

	public static void setConnection(XMPPConnection connection) {
		ChatHandler.connection = connection;
	}

	public List<Participant> getParticipants() {
		return participants;
	}

	public void setParticipants(List<Participant> participants) {
		this.participants = participants;
	}

	// It check instance of ChatHandler
	public static ChatHandler getChatHandler() {
		// Creates the instance lazily on the first call; every later call returns the same object,
		// which holds all per-user chat state.
		if (chatHandler == null)
			chatHandler = new ChatHandler();
		return chatHandler;
	}

	// It create connecton
	public void createChatSession() {
		try {
			// Reconnection is allowed, while roster loading and the initial presence are turned
			// off, so listeners can be registered before the available presence is sent by hand
			// after login.
			ConnectionConfiguration config = new ConnectionConfiguration(
					Constant.OPENFIRE_CONTEXT_PATH);
			config.setReconnectionAllowed(true);
			config.setSASLAuthenticationEnabled(false);
			config.setRosterLoadedAtLogin(false);
			config.setSendPresence(false);
			// Any live connection is closed before it is replaced, so only one session is open at
			// a time.
			if (connection != null && connection.isConnected()) {
				connection.disconnect();
			}
			connection = new XMPPConnection(config);
			if (connection.isConnected()) {
				presence = new Presence(Presence.Type.unavailable);
				connection.sendPacket(presence);
				connection.disconnect(presence);
				connection.disconnect();
			}
			// connect() blocks; the elapsed milliseconds are only logged.
			startTime = System.currentTimeMillis();
			connection.connect();
			processTime = System.currentTimeMillis();
			endTime = processTime - startTime;
			log.info("Time for chat connection create "+endTime);
			// After a successful automatic reconnect the whole session is rebuilt by calling
			// createChatSession again, which creates a new connection, logs in and registers fresh
			// listeners; reconnectingIn just sleeps one second on the calling thread.
			connection.addConnectionListener(new ConnectionListener() {
				public void reconnectionSuccessful() {
					log.info("reconnectionSuccessful");
					createChatSession();
				}

				@Override
				public void reconnectionFailed(Exception error) {
					log.info("reconnectionFailed..."+error);
					
				}

				@Override
				public void reconnectingIn(int seconds) {
					log.info("reconnectingIn..." + seconds);
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

				}

				@Override
				public void connectionClosedOnError(Exception error) {
					log.info("connectionClosedOnError..."+error);
					
				}

				@Override
				public void connectionClosed() {
					log.info("connectionClosed");
					
				}
			});

			// Only Message packets reach this listener; presence and roster packets are handled by
			// the roster listener registered after login.
			PacketFilter filter = new PacketTypeFilter(Message.class);
			connection.addPacketListener(new PacketListener() {
				// It show the message into {@link ChatGrid}
				public void processPacket(Packet packet) {
					Message message = (Message) packet;
					offlineMsgDate = null;
					try {
						// A "jabber:x:delay" extension marks a message stored or replayed by the
						// server; its stamp becomes the message date, and without one the current
						// time is used, so offline messages keep their original time in
						// transcripts and sorting.
						inf = (DelayInformation) packet.getExtension("x","jabber:x:delay");
					} catch (Exception e) {
						log.error(e);
					}
					if (inf != null) {
						offlineMsgDate = inf.getStamp();
					}
					if(null==offlineMsgDate){
						offlineMsgDate=new Date();
					}
					message.getBody();
					message.getFrom();
					// Routing by message type: one-to-one chat goes to showMessageInGrid, room
					// messages to showGroupMessageInGrid, and any other type is only logged.
					if (Message.Type.chat.equals(message.getType())) {
						showMessageInGrid(message,offlineMsgDate);
					}
					else if(Message.Type.groupchat.equals(message.getType())){
						showGroupMessageInGrid(message,offlineMsgDate);
					}
					else{
						log.info("Another Type message"+message.getError()+" Type "+ message.getType());
					}
				}
			}, filter);

			// Registers PLAIN at index 0 of Smack's global SASL mechanism list; this setting is
			// static and applies to every connection.
			SASLAuthentication.supportSASLMechanism("PLAIN", 0);

			IConfigFile configFile = ConfigFile.getConfigFile(true);
			// A five-character random token becomes the login resource, with ", priority = 1"
			// appended, so each login uses a distinct resource.
			String randomNo = StringUtils.generateToken(5);
			macAddress();
			// The XMPP user name is the configured email with "@" replaced by "_", so name@domain
			// logs in as name_domain; the reverse mapping elsewhere turns the last "_" back into
			// "@".
			String chatUser = (configFile.getEmailID()).replace("@", "_");
			if(connection.isConnected()){
			if (configFile != null && configFile.getEmailID() != null&& connection != null) {
				// createDirectory reads connection.getUser(), so it must run after login;
				// loginUserFile is needed by loadParticipants below.
				connection.login(chatUser, configFile.getPassword(), randomNo+", priority = 1");
				createDirectory();
				connection.getRoster().addRosterListener(new RosterListener() {
					
					@Override
					public void presenceChanged(Presence presence) {
						// Strips the resource from the sender and, when a grid row exists and its
						// add button is hidden, shows the online or offline dot; a row whose add
						// button is visible is left unchanged, and a JID without a row is
						// remembered in presenceMap.
						log.info(presence.isAvailable()+" Presence..."+presence.getFrom());
						Map<String,ChatGroupGrid>    chatsGroupGridMapP=ChatGrid.getChatGrid().getChatCollection().getChatsGroupGrid();
						ChatGroupGrid                chatGroupGrid=null;
						String                       presenceID=stringToken(presence.getFrom(),"/");
						log.info("Consist...."+chatsGroupGridMapP.containsKey(presenceID));
						if(chatsGroupGridMapP!=null && chatsGroupGridMapP.containsKey(presenceID))
						{				chatGroupGrid=chatsGroupGridMapP.get(presenceID);
						if(!chatGroupGrid.getAddBtn().isVisible()){
							if(presence.isAvailable()){
								chatGroupGrid.getOfflineDot().setVisible(false);
								chatGroupGrid.getOnlineDot().setVisible(true);
								chatGroupGrid.getPendingUserYellow().setVisible(false);	
								}
			     			else{
								chatGroupGrid.getOfflineDot().setVisible(true);
								chatGroupGrid.getOnlineDot().setVisible(false);
								chatGroupGrid.getPendingUserYellow().setVisible(false);
							}
								
					 
						    }
						}
						  else{
							  presenceMap.put(presenceID, presence.isAvailable());
						  }
						}
						
					
					@Override
					public void entriesUpdated(Collection<String> updatedAddresses) {
						
					}

					@Override
					public void entriesDeleted(Collection<String> deletedAddresses) {
						
					}

				
					@Override
					public void entriesAdded(Collection<String> addresses) {
						// For each added address a Participant and grid row are built; a user ID
						// already in participants is not added twice. New participants get an
						// empty transcript entry so their file exists and carries a date, and
						// their contact record is updated when they have no username yet.
						log.info("entriesAdded");
						ChatGrid chatGrid=ChatGrid.getChatGrid();
						Iterator<String> iterator = addresses.iterator();
						String upComingRequest;
						ChatGroupGrid chatGroupGrid=null;
						Participant participant;
						RosterEntry rosterEntry;
						log.info("participants Size before Add....."+participants.size());
						while (iterator.hasNext()) {
							try{
								upComingRequest=iterator.next();
								rosterEntry=roster.getEntry(upComingRequest);
								log.info("Name  "+rosterEntry.getName() + " Type "+rosterEntry.getType()+" Status "+rosterEntry.getStatus());
								log.info("Id...."+rosterEntry.getUser());
								frdRequest=false;
								// Subscription type "from" makes frdRequest true during addChatRow
								// below, which is the only point where it is read as true.
								if("from".equals(rosterEntry.getType().name())){
									log.info("frdRequest..."+frdRequest);
									frdRequest=true;
								}
								participant = new Participant(rosterEntry, connection);
								chatGroupGrid=chatGrid.getChatCollection().addChatRow(participant);
								frdRequest=false;
								log.info("participant ID..."+participant.getUserID());
								log.info("chatGroupGrid....."+chatGroupGrid);
								if(null!=chatGroupGrid){
								    log.info("Add..."+participant.getUserID());
									boolean contains=false;
								    for (Participant part : participants) {
								    	if(part.getUserID().equals(participant.getUserID())){
								    		contains=true;
								    		break;
								    	}
									}
								    if(!contains){
												participants.add(participant);
												Message msg = new Message();
												msg.setTo(participant.getUserID());
												msg.setBody("");
												// An empty body writes a transcript entry dated now
												// without showing text, because loadChatHistory
												// skips blank messages; it also re-sorts the grid.
												saveChatting(msg,new Date());
												if(null==participant.getUsername())
												updateContactChat(participant.getUserID());
								    }
								}
								}catch(Exception ex){
									ex.printStackTrace();
								}
							}
						log.info("participants Size After Add....."+participants.size());
						chatGrid.getChatCollection().repaintChatGrid();
						// Hides the "no user found" label once at least one participant exists.
						if(participants!=null &&  participants.size()>0){
								ChatGrid.getChatGrid().getNoUserFound().setVisible(false);
								ChatGrid.getChatGrid().getNoUserFound().setIcon(null);
						}
					}
				});
				// Available presence is sent only after both listeners exist, so no presence or
				// roster push is missed before loadParticipants reads the roster.
				presence = new Presence(Presence.Type.available);
				connection.sendPacket(presence);
				loadParticipants();
				log.info("Chat login Successful");
				ChatGrid.getChatGrid().showChatUser();
			}else{
				log.info("Chat Login Config null");
			}
			}
			// Group rooms are set up after the contact roster; this call sits outside the login
			// branch and runs whether or not login happened.
			groupCreate();
		} catch (Exception e) {
			// On any failure the method waits one second and, if still connected, announces
			// unavailability and disconnects; it does not call itself again.
			log.info("Retry for chat connection");
			log.error(e);
			e.printStackTrace();
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		if(connection.isConnected()){
				presence = new Presence(Presence.Type.unavailable);
				connection.sendPacket(presence);
				connection.disconnect(presence);
				connection.disconnect();
			}
			if("remote-server-timeout".equals(e)){
				log.info(".............Time Out.......");
			}
			
		}

	}

	
	//It create Group
	private void groupCreate(){
		// Waits for the group map, joins or creates one room per group, hands the joined rooms to
		// the group grid on a new thread, then installs the invitation listener.
		try{
		 String serviceName=connection.getServiceName();
		 log.info("UserName..."+connection.getUser());
		 AddGroups        addGroups=AddGroups.getAddGroups();
		 Map<String,UserGroup> groupMap=addGroups.getUserGroupMap();
		 multiUserList=new ArrayList<MultiUserChat>();
		 int i=0;
		 MultiUserChat mChat;UserGroup userGroup;
		 int count=0;
		 log.info("Group Map Size"+groupMap.size());
		 // Polls once per second while the map is null or empty; count runs 0 to 10 and breaks
		 // after the eleventh sleep, so the wait lasts about eleven seconds at most.
		 while(null==groupMap || groupMap.size()==0){
			 Thread.sleep(1000);
			 groupMap=addGroups.getUserGroupMap();
			 if(count>=10)
				 break;
			 count++;
		 }
		 log.info("After Group Map Size"+groupMap.size());
			 if(null!=groupMap && groupMap.size()>0){
				 System.out.println("Start Time......................"+new Date());
					 // One room per group with a 100 ms pause between them; a group whose room
					 // could not be joined returns null and is left out of multiUserList.
					 for (String group : groupMap.keySet()) {
					   userGroup	=groupMap.get(group);
						mChat=roomCreate(userGroup);
						if(null!=mChat)
						multiUserList.add(mChat);
						Thread.sleep(100);
					  }
					 System.out.println("end Time......................"+new Date());
			log.info("Group Size "+multiUserList.size());
				 // showGroupChat runs on its own thread so this method returns without waiting for
				 // the group rows to be built.
				 new Thread(new Runnable() {
					@Override
					public void run() {
						GroupChatGrid.getGroupChatGrid().showGroupChat(multiUserList);
					}
				}).start();
			 }else{
					// No groups: the group grid is cleared and shows the "No User Found" text.
					GroupChatGrid.getGroupChatGrid().getNoUserFound().setVisible(false);
					GroupChatGrid.getGroupChatGrid().getNoUserFound().setVisible(true);
					GroupChatGrid.getGroupChatGrid().getChatCollection().clearGroupChatCollection();
					GroupChatGrid.getGroupChatGrid().getNoUserFound().setIcon(null); 
					GroupChatGrid.getGroupChatGrid().getNoUserFound().setText("No User Found");
			}
			 // An invitation is accepted only if the room's local part is a key in the group map,
			 // joining with the owner email in its "_" form; otherwise it is declined. With a null
			 // or empty map neither happens, because the nested if has no braces.
			 MultiUserChat.addInvitationListener(connection,new InvitationListener() {
				@Override
				public void invitationReceived(Connection conn, String room,
						String inviter, String reason, String password, Message msg) {
					log.info("invitationReceived call........"+conn+"  "+room+"  "+inviter+"  "+reason+"  "+password+"  "+msg.getFrom());
                    MultiUserChat multiUserChatAccept=new MultiUserChat(conn,room);
					try {
						String roomName=room;
						roomName=stringToken(roomName, "@");
						if(null!=AddGroups.getAddGroups().getUserGroupMap() && AddGroups.getAddGroups().getUserGroupMap().size()>0)
					
						if(AddGroups.getAddGroups().getUserGroupMap().containsKey(roomName))
						{ 
							System.out.println(".................Group exist........................");
							log.info("Invitation come");
							String name=(ConfigFile.getConfigFile(false).getEmailID()).replace("@", "_");
							multiUserChatAccept.join(name);
							log.info("Invitation Accept");
						}else{
							log.info("Reject request");
							MultiUserChat.decline(conn, room, inviter, "Reject Request");
						}
						
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
			});
		}catch(Exception ex){ log.error(ex);
			
		}
	}
	
	//It room create
	public MultiUserChat roomCreate(UserGroup userGroup){
		
		// Returns the joined room, or null when room lookup, join or configuration fails with an
		// unexpected error; each successful room also starts a MultiUserContactInvite thread for
		// its group.
		MultiUserChat multiUserChat=null;
		try{
			String serviceName=connection.getServiceName();
			AddGroups addGroups=AddGroups.getAddGroups();
			addGroups.getUserGroupMap();
			int i=0;
			String room=userGroup.getGroupName().trim()+"@conference."+serviceName;
			log.info("Room Name...."+room);
			while(room.contains(" "))
			{
				room=room.replace(" ", "");
			}
			 multiUserChat = new MultiUserChat(connection,room);
			 RoomInfo info = null;
			try {
				// The room info lookup decides whether to continue: "item-not-found" means the
				// room does not exist yet and join below creates it, while any other error gives
				// null.
				info = MultiUserChat.getRoomInfo(connection, room);
				log.info("Room create...."+multiUserChat.getRoom());
				log.info("info room...."+info);
				if(null!=info){
					log.info("Room Info:" + info.getRoom());
					log.info("Number of occupants:" + info.getOccupantsCount());
					log.info("Room Subject:" + info.getSubject());
				}else{
					log.info("Info null");
				}
			} catch (XMPPException e) {
				if(null!=e.getXMPPError() && "item-not-found".equals(e.getXMPPError().getCondition()))
				 log.info("Room is available");
				else{
					e.printStackTrace();
					log.error(e);
					return null;
				}
			}
			// Nickname is the local part of the login JID; the owner ID in its "_" form is the
			// fallback.
			String nickName=stringToken(connection.getUser(),"@");
			if(null==nickName)
			 nickName=userGroup.getOwnerId().replace("@", "_");
			try{
				  log.info("Joined..."+multiUserChat.isJoined());
			     // "recipient-unavailable" on join is taken as already joined and setup continues;
			     // other join errors return null.
			     multiUserChat.join(nickName);
		}
		catch(XMPPException e){
			if(null!=e.getXMPPError() && "recipient-unavailable".equals(e.getXMPPError().getCondition()))
				log.info("Already Joined");
			else{
			    System.out.println("Error Message.."+e.getMessage());
		        e.printStackTrace();
			    log.error(e);
			    return null;
			    }
		    }
			// Submits the room configuration with moderation turned off; a "forbidden" reply,
			// given when this user may not configure the room, is ignored, and other errors return
			// null. The registration form is fetched only for logging.
			Form form=new Form("submit");
			try{
			Form  form1=multiUserChat.getRegistrationForm();
			log.info("Form........"+form1.getInstructions());
			 form = multiUserChat.getConfigurationForm().createAnswerForm();
			form.setAnswer("muc#roomconfig_moderatedroom", false);
			multiUserChat.sendConfigurationForm(form);
				}
				catch(XMPPException e){
				if(null!=e.getXMPPError() && "forbidden".equals(e.getXMPPError().getCondition()))
					log.info("Nothing");
				else{
				    System.out.println("Error Message.."+e.getMessage());
			        e.printStackTrace();
				    log.error(e);
				    return null;
				    }
			    }
			 multiUserContactInvite=new MultiUserContactInvite(multiUserChat,userGroup,serviceName);
			multiUserContactInvite.start();
			 return multiUserChat;
			 
		}catch(Exception ex){
			log.error(ex);
			ex.printStackTrace();
			return null;
		}
	}

	
	//It check directory if directory not exist then create directory
	private void createDirectory() {
	// Creates the base directory, the user directory and then one directory per login; File.mkdir
	// creates only the last path element, so this order matters, and each step sleeps 100 ms after
	// creating.
	if(Constant.Spark_path!=null){
		File  sparkPath= new File(Constant.Spark_path);
		if(sparkPath != null && !sparkPath.exists()) {
			try {
				sparkPath.mkdir();
				Thread.sleep(100);
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
	}
	if(Constant.Spark_UserPath!=null){
		File  sparkUserPath= new File(Constant.Spark_UserPath);
		if(sparkUserPath != null && !sparkUserPath.exists()) {
			try {
				sparkUserPath.mkdir();
				Thread.sleep(100);
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
	}
	String userName =connection.getUser();
	// nextToken("/") returns the text before the first "/", so user@svc/res becomes user@svc and
	// the login directory is named by the bare JID.
	StringTokenizer st = new StringTokenizer(userName);
	userName=st.nextToken("/");
	loginUserFile = Constant.Spark_UserPath + "/" + userName ;
	File  loginUserFilePath= new File(loginUserFile);
	if(loginUserFilePath != null && !loginUserFilePath.exists()) {
		try {
			loginUserFilePath.mkdir();
			Thread.sleep(100);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	}
	
	//It  load chat user
	public void loadParticipants() {
		// Rebuilds participants from the roster, marking available contacts online and setting
		// each one's last transcript date.
		participants = new CopyOnWriteArrayList<Participant>();
		roster = connection.getRoster();
		log.info("loadParticipants...");
		participantsList= new ArrayList<Participant>();
		try {
			// Gives the roster one second to arrive, since roster loading at login is turned off
			// and the first roster reply may not have been processed yet.
			Thread.sleep(1000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		if(null!=roster){
			Collection<RosterEntry> en = roster.getEntries();
			Iterator<RosterEntry> e = en.iterator();
			while (e.hasNext()) {
				Participant pp;
				RosterEntry r = e.next();
				log.info("Roster for loop...Name..."+r.getName()+" "+r.getType()+ "  "+r.getStatus());
				log.info("Name.."+r.getType().name()+"  Ordinal..."+r.getUser()+" ");
				// Entries with subscription "none" that are not pending are removed from the
				// roster through the silent "DeleteO" path and left out of the list.
				if("none".equals(r.getType().name()) && 0==r.getType().ordinal()){
					r.getStatus();
					if(!RosterPacket.ItemStatus.SUBSCRIPTION_PENDING.equals(r.getStatus())){
						deleteContact(r.getUser(),null,"DeleteO",null);
						continue;
					}
				}
					String uId = r.getUser();
					Presence p = roster.getPresence(uId);
					pp= new Participant(r, connection);
					p.getType();
					if(Presence.Type.available.equals(p.getType())){
						pp.setStatus("online");
					}
					log.info("Available Status...."+p.getType());
					
					// lastMessageHistory also creates the transcript file when it has no messages,
					// so every listed participant ends up with a date.
					Date dd=lastMessageHistory(pp.getUserID());
					msgLastDate.put(pp.getUserID(), dd);
					if(null!=dd)
					pp.setPdate(dd);
					participantsList.add(pp);
            }
			log.info("participants Size.." + participants.size());
			//Add to participants List
			 boolean contain=false;
			 // Copies into participants, skipping any user ID that is already present.
			 for(Participant p1: participantsList){
					 contain=false;
				for(Participant p2: participants){
					if(p1.getUserID().equals(p2.getUserID())){
						contain=true;
						break;	
					}
				}
				if(!contain){
					participants.add(p1);
				}
			}
			log.info("loadParticipants Size..."+ participants.size());
		}
	}

	//It add Contact into Roster
	public boolean addContact(String user, String name, String groupName) {
		// Returns true only when createEntry did not throw; the JID is user + "@" + service name
		// and the roster group is created first when missing. The method always sleeps one second
		// before returning.
		boolean contactAdd = false;
		log.info( "creating Entry in add contact");
		roster = connection.getRoster();
		String grp = groupName;
		RosterGroup rg = roster.getGroup(grp);
		String jid = user + "@" + connection.getServiceName();
		if (rg == null) {
			roster.createGroup(grp);
		}
		try {
			startTime = System.currentTimeMillis();
			roster.createEntry(jid, name, new String[] { grp });
			processTime = System.currentTimeMillis();
			endTime=processTime - startTime;
			log.info("Chat user contact add time "+endTime);
			log.info("Contact Add Succesfully");
			contactAdd = true;
		} catch (XMPPException e) {
			
			e.printStackTrace();
		}
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
		
			e.printStackTrace();
		}
		return contactAdd;
	}

	// It delete the connect add in Roster
	public void  deleteContact(String userId,String name,String type,ChatGroupGrid chatGroupGrid) {
		// Runs the removal on a new thread; type "DeleteM" is the user-initiated path with status
		// messages and a notice to the peer, and any other type removes silently. Nothing happens
		// when the roster is null.
		roster = connection.getRoster();
		if(null!=roster){
		ThreadGroup group = new ThreadGroup("deleteContact_chatUser");
		AuditHelper auditHelper=new AuditHelper("ChatGroupGrid_Delete_Btn", "Delete Chat User");
		AuditHelper.setUserActions(group, auditHelper);
		Thread deleteThread= new Thread(new ThreadDeleteRosterContact(roster,userId,name,type,chatGroupGrid));
		deleteThread.start();
		}
	}
	
	/**
	 * Worker that removes one roster entry and then updates the grid, the open conversation and
	 * the contact record.
	 */
	class ThreadDeleteRosterContact implements Runnable{
		 boolean contactDelete=false;
		 Roster roster;
		 String userId,name;
		 String type;
	     ChatGroupGrid chatGroupGrid;
	     AddPeople     addPeople;
		ThreadDeleteRosterContact(Roster roster,String userId,String name,String type,ChatGroupGrid chatGroupGrid){
			this.roster=roster;
			this.userId=userId;
			this.type=type;
			this.name=name;
			this.chatGroupGrid=chatGroupGrid;
		}
		
	    /**
	     * After a successful "DeleteM" removal the peer gets a chat message whose body is the
	     * owner's bare JID followed by "**_DeleteContact_SBDelete"; showMessageInGrid on the
	     * peer's side recognises it and removes the owner from its own roster.
	     */
	    public void run(){
	        serviceApp=ServiceApp.getRuningServiceApp();
	        addPeople=AddPeople.getAddPeople();
		 if("DeleteM".equals(type)){
				serviceApp.setProcessing("Processing...");
				 contactDelete=deleteChatUser(roster,userId);
			log.info("After Delete contactDelete...."+contactDelete);
		 	if(contactDelete){
				removeRow(userId);
				serviceApp.setMessage("User "+ name +" deleted");
				Message msg= new Message(userId, Message.Type.chat);
				String user=connection.getUser();
				user=stringToken(user,"/");
				msg.setBody(user+"**_DeleteContact_SBDelete");
				ChatHandler.getChatHandler();
	     		ChatHandler.getConnection().sendPacket(msg);
				// A non-empty JID label means a conversation is open, so the chat view is reloaded
				// before the labels are cleared.
				if(!ChatMessagesView.getChatMessagesView().getjIDLabel().getText().trim().isEmpty()){
				ServiceApp.getRuningServiceApp().loadChatView();
				}
				ChatMessagesView.getChatMessagesView().getjIDLabel().setText("");
				ChatMessagesView.getChatMessagesView().getLblUsername().setText("");
				updateContactChatBtn();
			}else{
				 // On failure the reject button is enabled again and the error stays visible for
				 // one second before being removed below.
				 if(null!=chatGroupGrid)
				 chatGroupGrid.getRejectBtn().setEnabled(true);
				serviceApp.setError("User is not remove");
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}
		 	serviceApp.removeProcessing();
			serviceApp.removeError();
			serviceApp.removeMessage();
		 	}
		 else{
			 log.info("deleteO");
				 contactDelete=deleteChatUser(roster,userId);
				log.info("userId Other Delete..."+userId+"...Status..."+contactDelete);
			 	if(contactDelete){
					removeRow(userId);
					if(!ChatMessagesView.getChatMessagesView().getjIDLabel().getText().trim().isEmpty()){
					ServiceApp.getRuningServiceApp().loadChatView();
					}
					ChatMessagesView.getChatMessagesView().getjIDLabel().setText("");
					ChatMessagesView.getChatMessagesView().getLblUsername().setText("");
					updateContactChatBtn();
				}else if(!ChatGrid.getChatGrid().getChatCollection().getChatsGroupGrid().containsKey(userId)){
					updateContactChatBtn();
				}
		 }}
			/**
			 * Turns the chat ID back into an email: the part before "@" has its last "_" replaced
			 * by "@", so name_domain@svc becomes name@domain. A known contact is marked
			 * chat-disabled with "UPDATE", otherwise a new record is sent with "INVITE_UPDATE"; an
			 * ID without "_" makes substring throw.
			 */
			public  void updateContactChatBtn(){
				if(null!=addPeople.getUserContactMap()){
				String email=userId;
				email= getChatHandler().stringToken(email,"@");
				String email1=email.substring(0, email.lastIndexOf("_"));
				String email2=email.substring(email.lastIndexOf("_"), email.length()).replace("_", "@");
				email=email1.concat(email2);
					if(addPeople.getUserContactMap().containsKey(email)){
						UserContact uc=addPeople.getUserContactMap().get(email);
						uc.setChatEnable(false);
						uc.setOperation("UPDATE");
						addPeople.updateContactChat(uc);
					}else{
						UserContact uc=new UserContact();
						uc.setChatEnable(false);
						uc.setOperation("INVITE_UPDATE");
						uc.setEmailID(email);
						String ownerEmail=ConfigFile.getConfigFile(false).getEmailID();
						uc.setOwnerId(ownerEmail);
						addPeople.updateContactChat(uc);
					}
				}
				
			}
	 }
		/**
		 * Removes the first roster entry whose JID equals userId and returns true only if
		 * removeEntry did not throw; false when no entry matches.
		 */
		private boolean deleteChatUser(Roster roster, String userId) {
		boolean contactDelete=false;
		 Collection<RosterEntry> entries = roster.getEntries();
		 log.info("entries Size..."+entries.size()+" userId  "+userId);
		 for (RosterEntry r : entries) {
			 log.info("RosterEntry Id..."+r.getUser()+" userId  "+userId);
		 if (r.getUser().equals(userId)) {
				try {
					startTime = System.currentTimeMillis();
					roster.removeEntry(r);
					contactDelete=true;
					processTime = System.currentTimeMillis();
					endTime=processTime - startTime;
					log.info("Chat Contact Delete time "+endTime);
					log.info("contactDelete.."+contactDelete);
				} catch (Exception e) {
					log.error(e);
					e.printStackTrace();
				}
				break;
			}
		}
		return contactDelete;
	}

	// It remove row from chatgrid
	public void removeRow(String removeId) {
		// Acts only when the user has a grid row: the row is removed from the box and map, its
		// Participant is removed, and any further entry with the same user ID is removed once. The
		// filter grid is then redrawn with the remaining row count, and "No User Found" appears
		// when no participants remain.
		log.info("removeId....."+removeId);
		ChatGrid cg=ChatGrid.getChatGrid();
		Participant participant;
		log.info("ChatsGroupGrid Map Size..."+cg.getChatCollection().getChatsGroupGrid().size());
		log.info("ChatsGrid Map Size..."+cg.getChatCollection().getChatsGrid().size());
		Map<String,ChatGroupGrid> chatsGroupGridMapD=cg.getChatCollection().getChatsGroupGrid();
		Map<String,Participant>	 chatsGridP= cg.getChatCollection().getChatsGrid();
		ChatGroupGrid chatGroupGrid;
			 if(chatsGroupGridMapD!=null && chatsGroupGridMapD.containsKey(removeId))
			 {
				 chatGroupGrid=chatsGroupGridMapD.get(removeId);
				 log.info("Delete User Name..."+chatGroupGrid.getUserNameLbl().getText());
			 cg.getChatCollection().getVerticalBox().remove(chatGroupGrid);
			 chatsGroupGridMapD.remove(removeId);
			 if(chatsGridP!=null && chatsGridP.containsKey(removeId))
			 {
				  participant=chatsGridP.get(removeId);
				 log.info("Participant Id..."+participant.getUserID()+"  Name..."+participant.getUsername());
				 log.info("Participant Contains..."+participants.contains(participant));
				  boolean deleteY=participants.remove(participant);
				    log.info("deleteY..."+deleteY) ;
				    chatsGridP.remove(removeId);
					for (Participant pList : participants) {
					log.info("pList UserID..."+pList.getUserID());
					if(removeId.equals(pList.getUserID())){
						log.info("Match Email Id with remove id");
						 deleteY=participants.remove(pList);
						    log.info("deleteY..."+deleteY) ;
						    break;
					}
				}
			 }
			
			 
			 setParticipants(participants);
			 log.info("Participant Size after Delete..."+participants.size());
			 cg.getChatCollection().reDesignFilterGrid(chatsGroupGridMapD.size());
			 cg.getChatCollection().repaintChatGrid();
			 if(participants==null || participants.size()==0){
				    cg.getNoUserFound().setVisible(true);
				 	cg.getChatCollection().clearChatCollection();
					cg.getNoUserFound().setIcon(null); 
					cg.getNoUserFound().setText("No User Found");
			 }
			}
			 }
	
	// It add contact's into roster
	public void addContactToRoster(String emailId,String jID,String type) {
		// Stores the type, wraps the email and optional JID in a ChatUserBean and runs
		// ThreadAddRosterContact on a new thread inside a thread group registered with
		// AuditHelper.
		this.type=type;
		ThreadGroup group = new ThreadGroup("nickName_chatUser");
		AuditHelper auditHelper=new AuditHelper("BTN_IMPORT_CHATGRID", "GET_CHATUSER");
		AuditHelper.setUserActions(group, auditHelper);
		ChatUserBean chatUser =new ChatUserBean();
		chatUser.setEmailId(emailId);
		if(null!=jID)
			chatUser.setjID(jID);
		Thread chatUserThread= new Thread(group, new ThreadAddRosterContact(chatUser,type));
		chatUserThread.start();
	}
	
	/**
	 * Adds a contact in one of three modes: "AddReq" adds by JID and returns, "Invite" first
	 * fetches the chat user from the server and rejects duplicates, and any other type adds by JID
	 * or by the email in "_" form.
	 */
	class ThreadAddRosterContact implements Runnable{
		ChatUserBean  chatUser;
		ServiceApp serviceApp;
		String type;
		ThreadAddRosterContact(ChatUserBean chatUser,String type){
			this.chatUser=chatUser;
			this.type=type;
		}
		/**
		 * domain is "@" plus the service name; a participant ID is compared as jID + domain,
		 * because roster JIDs carry the service part.
		 */
		public void run(){
			serviceApp=ServiceApp.getRuningServiceApp();
	     	String name= null;
			String domain = "@"+connection.getServiceName();
			ChatHandler chatHandler=ChatHandler.getChatHandler();
			boolean accept=false;
	    	AddPeople.getAddPeople();
	     	if("AddReq".equals(type)){
 			// "AddReq" uses the local part of the email as the display name and returns early
 			// without showing any status message.
 			accept=chatHandler.addContact(chatUser.getjID(),chatHandler.stringToken(chatUser.getEmailId(),"@").trim(), "Friend");
 			if(accept){
 				updateContactChat();
 			}
 			return;
	     	}
	     	else if("Invite".equals(type)){
	     		chatUser=Client.getChatUSer(chatUser,"GET_CHATUSER");
	     		log.info("participantsList Size in invite..."+participants.size());
	     		// A JID already present among participants stops the invite with "User is already
	     		// added" shown for one second; the local type is set to "exist" but the method
	     		// returns immediately.
	     		if(chatUser.getjID() !=null){
	     			for (Participant participant : participants) {
	     				log.info("Participant Id "+participant.getUserID()+" Invite Id.."+chatUser.getjID()+domain);
							if(participant.getUserID().equals(chatUser.getjID()+domain)){
								type="exist";
								serviceApp.setMessage("User is already added");
								try {
									Thread.sleep(1000);
								} catch (InterruptedException e1) {
									e1.printStackTrace();
								}
								serviceApp.removeError();
								serviceApp.removeMessage();
								serviceApp.removeProcessing();
								return;
							}
						}
	     		}
	     		// With a server-side user name the contact is added by JID; otherwise the email's
	     		// local part must not match any participant's username before adding by the email
	     		// in "_" form.
	     		if(null!=chatUser.getUserName() && !chatUser.getUserName().trim().isEmpty()){
	     			accept=chatHandler.addContact(chatUser.getjID(),chatHandler.stringToken(chatUser.getUserName(),"@").trim(), "Friend");
	     		}
	     		else{
	     			name=chatHandler.stringToken(chatUser.getEmailId(),"@").trim();
	     			for (Participant participant : participants) {
						if(participant.getUsername()!=null && participant.getUsername().equals(name)){
							log.info("participant name..."+participant.getUsername());
							type="exist";
							serviceApp.setMessage("User is already added");
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e1) {
								e1.printStackTrace();
							}
							serviceApp.removeError();
							serviceApp.removeMessage();
							serviceApp.removeProcessing();
							return;
						}
					}
	            	accept=chatHandler.addContact(chatUser.getEmailId().replace("@", "_"),name , "Friend");
	     		}
	     	}
	     	else{
	     		name=chatHandler.stringToken(chatUser.getEmailId(),"@").trim();
	     		if(chatUser.getjID() ==null)
	     			accept=chatHandler.addContact(chatUser.getEmailId().replace("@", "_"), name,  "Friend");
		     	else
		     		accept=chatHandler.addContact(chatUser.getjID(),name,  "Friend");
	     	}
		 
	     	// For a non-invite success the existing row, keyed by jID + domain, is switched to an
	     	// accepted contact: name set, presence dot from the roster, add button and accept or
	     	// decline labels hidden, and reject button shown as delete.
	     	if(accept){
	     		if("Invite".equals(type)){
	     			serviceApp.setMessage("Friend Request Sent succesfully");
	    		}else{
	    			chatsGroupGridMap=ChatGrid.getChatGrid().getChatCollection().getChatsGroupGrid();
	    			ChatGroupGrid chatGroupGrid=null;
	    			if(chatsGroupGridMap.containsKey(chatUser.getjID()+domain)){
	    			chatGroupGrid=chatsGroupGridMap.get(chatUser.getjID()+domain);
	    			chatGroupGrid.getUserNameLbl().setText(name);
	    			chatGroupGrid.getUserNameLbl().setEnabled(true);
	    			boolean online=roster.getPresence(chatUser.getjID()+domain).isAvailable();
	    			chatGroupGrid.getOnlineDot().setVisible(online);
	    			chatGroupGrid.getOfflineDot().setVisible(!online);
		    		chatGroupGrid.getPendingUserYellow().setVisible(false);
		    		chatGroupGrid.getAddBtn().setVisible(false);
		    		ChatMessagesView.getChatMessagesView().getAcceptLbl().setVisible(false);
		    		ChatMessagesView.getChatMessagesView().getDeclineLbl().setVisible(false);
					chatGroupGrid.getRejectBtn().setIcon(new ImageIcon(ChatGroupGrid.class.getResource("/images/reject.png")));
					chatGroupGrid.getHorizontalBox().add(chatGroupGrid.getRejectBtn());
					chatGroupGrid.getRejectBtn().setVisible(true);
					chatGroupGrid.getRejectBtn().setToolTipText("Delete User");
					Participant participant=ChatGrid.getChatGrid().getChatCollection().getChatsGrid().get(chatUser.getjID()+domain);
					participant.setUsername(name);
	    			}
	    			serviceApp.setMessage("Add user succesfully");
	    		}
	    		try {
	    			Thread.sleep(1000);
	    		} catch (InterruptedException e1) {
	    			e1.printStackTrace();
	    		}
	    		// The contact record is updated only after a success, and after the one-second
	    		// message pause.
	    		updateContactChat();
	     	}
	     	else{
	     		if("Invite".equals(type))
	     		serviceApp.setError("Friend request not sent ");
	     		else
	     			serviceApp.setError("User is not add succesfully ");
	     		try {
	    			Thread.sleep(1000);
	    		} catch (InterruptedException e1) {
	    			e1.printStackTrace();
	    		}
	     	}
	     	serviceApp.removeError();
	     	serviceApp.removeMessage();
	     	serviceApp.removeProcessing();
	     	}
	     	/**
	     	 * When the bean holds no "@" email, the email is rebuilt from the JID, so
	     	 * name_domain@svc gives name@domain. The record gets the chat JID (given, or the email
	     	 * in "_" form), is marked enabled and not deleted, and is sent as "UPDATE" when known
	     	 * or "INVITE_UPDATE" with owner ID when new.
	     	 */
	     	public void updateContactChat(){
	     		AddPeople addPeople;
		    				addPeople=AddPeople.getAddPeople();
	         		if(null!=addPeople.getUserContactMap()){
	         				if(!chatUser.getEmailId().contains("@")){
	         					String email=chatUser.getjID();
	         					email= getChatHandler().stringToken(email,"@");
	         					String email1=email.substring(0, email.lastIndexOf("_"));
	         					String email2=email.substring(email.lastIndexOf("_"), email.length()).replace("_", "@");
	         					email=email1.concat(email2);
	         					chatUser.setEmailId(email);
	         				}
							if(addPeople.getUserContactMap().containsKey(chatUser.getEmailId())){
								UserContact uc=addPeople.getUserContactMap().get(chatUser.getEmailId());
								if(chatUser.getjID()==null)
								uc.setChatJID(chatUser.getEmailId().replace("@", "_"));
								else
								uc.setChatJID(chatUser.getjID());
								uc.setDeleted(false);
								uc.setChatEnable(true);
								uc.setOperation("UPDATE");
								addPeople.updateContactChat(uc);
							}else{
								UserContact uc=new UserContact();
								if(chatUser.getjID()==null)
									uc.setChatJID(chatUser.getEmailId().replace("@", "_"));
								else
									uc.setChatJID(chatUser.getjID());
								uc.setDeleted(false);
								uc.setChatEnable(true);
								uc.setOperation("INVITE_UPDATE");
								uc.setEmailID(chatUser.getEmailId());
								String ownerEmail=ConfigFile.getConfigFile(false).getEmailID();
								uc.setOwnerId(ownerEmail);
								addPeople.updateContactChat(uc);
							}
	         		}
	         	
	     	}
		}
	
	public String dateFormat(Date date) 
	{
		// Pattern gives weekday, month, two-digit day and year in the default locale; strings from
		// it are compared to decide whether two dates fall on the same day.
		SimpleDateFormat ft = new SimpleDateFormat("E, MMM dd, yyyy");
		String d=ft.format(date);
		return d;
	}
	
	// It load old chatting 
	public  Date lastMessageHistory(String jid) {
		// Returns the date of the last message in the transcript, as the loop keeps overwriting
		// messageDate. With no messages it writes an empty entry dated now and returns now; on an
		// exception it returns whatever was read so far, possibly null.
		Date messageDate=null;
		try {
			serviceApp=ServiceApp.getRuningServiceApp();
			File file = new File(loginUserFile + "/" + jid + ".xml");
			ChatTranscript chatTranscript = ChatTranscripts.getTranscript(file);
			for (HistoryMessage message : chatTranscript.getMessages()) {
               messageDate =message.getDate();
			}
			if(null==messageDate){
				messageDate=new Date();
				Message msg = new Message();
				msg.setTo(jid);
				msg.setBody("");
				saveChatting(msg,messageDate);
			}	
			return messageDate;
		}
		catch(Exception ex){
			ex.printStackTrace();
			return messageDate;
		}

	}
	
	// It save chat into xml file
	public void saveChatting(Message message,Date currentDate) {
		// Incoming messages (From set) go to the sender's bare-JID file; outgoing ones (From null)
		// go to the file named by To as passed in and record the login bare JID as sender. The
		// message's To is rewritten in place to its bare form.
		String fileName = message.getTo();
		ChatTranscript transcript = new ChatTranscript();
		serviceApp=ServiceApp.getRuningServiceApp();
		String jid=stringToken(connection.getUser(),"/");
		HistoryMessage history = new HistoryMessage();
		message.setTo(stringToken(message.getTo(),"/"));
		history.setTo(message.getTo());
		if(null==message.getFrom()){
			history.setFrom(jid);
		}
		else{
			fileName = stringToken(message.getFrom(),"/");
			history.setFrom(fileName);
		}
		history.setBody(message.getBody());
		Date date=currentDate ;
		if(date!=null)
		history.setDate(date);
		File file = new File(loginUserFile + "/" + fileName + ".xml");
		transcript.addHistoryMessage(history);
		// Appends (the last argument is true) a single history entry, then re-sorts the one-to-one
		// grid so this contact moves by its newest date.
		ChatTranscripts.writeToFile(file, transcript.getMessages(), true);
		reCreateDesign();
	}
	
	// It save groupchat into xml file
	public void saveGroupChatting(Message message,Date currentDate) {
		// The file is named by the room's bare JID; the recorded sender is the nickname after the
		// last "/" of From, so From must not be null.
		String fileName = stringToken(message.getFrom(),"/");
		if(null==fileName){
			fileName = stringToken(message.getTo(),"/");
		}
		ChatTranscript transcript = new ChatTranscript();
		serviceApp=ServiceApp.getRuningServiceApp();
		HistoryMessage history = new HistoryMessage();
		message.setTo(stringToken(message.getTo(),"/"));
		history.setTo(message.getTo());
		String from=message.getFrom();
		from=from.substring(from.lastIndexOf("/")+1);
		history.setFrom(from);
		history.setBody(message.getBody());
		Date date=currentDate ;
		if(date!=null)
		history.setDate(date);
		File file = new File(loginUserFile + "/" + fileName + ".xml");
		transcript.addHistoryMessage(history);
		ChatTranscripts.writeToFile(file, transcript.getMessages(), true);
		reCreateGroupDesign();
	}
	
	// It check accoring to last message date sort into Grid
	public void reCreateGroupDesign()
	{
		// Re-sorts the group grid rows by their date.
		sortChatGroupList(GroupChatGrid.getGroupChatGrid().getChatCollection().getGroupChatsGrid());
	}
	
	/**
	 * Orders rows newest first; when either date is null the comparator reports them equal, so
	 * undated rows keep no defined place. The box is emptied and refilled in that order.
	 */
	public void sortChatGroupList(Map<String,GroupChat> objMap){
		
		GroupChatGrid groupChatGrid=GroupChatGrid.getGroupChatGrid();
		List<GroupChat> groupChatGridList=new ArrayList<GroupChat>();
		for(Map.Entry<String,GroupChat> entry:objMap.entrySet()){
			   GroupChat value=entry.getValue();
			   groupChatGridList.add(value);
		}
		Collections.sort(groupChatGridList, new Comparator<GroupChat>() {
			public int compare(GroupChat c1, GroupChat c2) {
				 if(c1!=null && c2!=null && c2.getDate()!=null && c1.getDate()!=null )
					 return c2.getDate().compareTo(c1.getDate());
				 return 0;
			}
		});
		groupChatGrid.getChatCollection().getVerticalBox().removeAll();
		groupChatGrid.getChatCollection().getVerticalBox().revalidate();
		groupChatGrid.getChatCollection().getVerticalBox().repaint();
		for(GroupChat groupChat:groupChatGridList){
			groupChatGrid.getChatCollection().getVerticalBox().add(groupChat);
		}
		groupChatGrid.getChatCollection().repaintChatGrid();
	}
	
	
	// It check accoring to last message date sort into Grid
	public void reCreateDesign()
	{
		// Re-sorts the one-to-one grid rows by their date.
		sortChatList(ChatGrid.getChatGrid().getChatCollection().getChatsGroupGrid());
	}
	
	/**
	 * Orders rows newest first, with undated rows last: for rows dated 10:00, none and 12:00 the
	 * result is 12:00, 10:00, then the undated one. The vertical box is emptied and the rows added
	 * back in that order.
	 */
	public void sortChatList(Map<String,ChatGroupGrid> objMap){
		
		ChatGrid cg=ChatGrid.getChatGrid();
		List<ChatGroupGrid> chatGroupGridList=new ArrayList<ChatGroupGrid>();
		for(Map.Entry<String,ChatGroupGrid> entry:objMap.entrySet()){
			   ChatGroupGrid value=entry.getValue();
			   chatGroupGridList.add(value);
		}
		for(ChatGroupGrid chatGroupGrid: chatGroupGridList){
			System.out.println("Before Sort..."+chatGroupGrid.getUserNameLbl().getText()+" Date.."+chatGroupGrid.getDate());
		}
		Collections.sort(chatGroupGridList, new Comparator<ChatGroupGrid>() {
			public int compare(ChatGroupGrid c1, ChatGroupGrid c2) {
				 if(c1!=null && c2!=null && c2.getDate()!=null && c1.getDate()!=null )
					 return c2.getDate().compareTo(c1.getDate());
				 if(c1.getDate()==null)
					 return c2.getDate()==null ? 0 : 1;
				 return -1;
			}
		});
		cg.getChatCollection().getVerticalBox().removeAll();
		cg.getChatCollection().getVerticalBox().revalidate();
		cg.getChatCollection().getVerticalBox().repaint();
		for(ChatGroupGrid chatGroupGrid: chatGroupGridList){
			System.out.println("After Sort..."+chatGroupGrid.getUserNameLbl().getText()+" Date.."+chatGroupGrid.getDate());
		}
		for(ChatGroupGrid chatGroupGrid:chatGroupGridList){
			cg.getChatCollection().getVerticalBox().add(chatGroupGrid);
		}
		cg.getChatCollection().repaintChatGrid();
	} 
	
	//Parsing 
	public String stringToken(String value, String token) {
		// Returns the text before the first character from the token set, skipping leading
		// delimiters: ("a@b/r", "/") gives "a@b" and ("x*y", "*") gives "x". Each character of
		// token is a separate delimiter, an empty or all-delimiter value throws
		// NoSuchElementException, and null throws NullPointerException.
		StringTokenizer tokenizer = new StringTokenizer(value);
		value=tokenizer.nextToken(token);
		return value;
	}
	
	// It open one on one chat for new user and chatView
	public void loadChatHistory(String jid,boolean show) {
		// Appends the transcript for jid to the message view: a date separator whenever the day
		// changes, a header label when the sender side changes, and each non-empty message as an
		// indented paragraph; a separator for today is added at the end when needed.
		try{
	           Date todayDate=new Date();
	           int cuurentYear=todayDate.getYear();
	           int currentMonth=todayDate.getMonth();
	           int currentDay=todayDate.getDate();
	           serviceApp=ServiceApp.getRuningServiceApp();
	           serviceApp.getLblName().getText();
				File file = new File(loginUserFile + "/" + jid + ".xml");
				ChatTranscript chatTranscript = ChatTranscripts.getTranscript(file);
				cv=ChatMessagesView.getChatMessagesView();
				messageDate = null;
				previousDate = null;
				String msg1="";
				StyleConstants.setFontSize(cv.getStyle(),13);
				int updateYear;
				int updateMonth;
				int updateDay;
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				SimpleAttributeSet center;
				JSeparator separator ;
				JSeparator separator1 ;
				JLabel lbl ;
				List<Participant> participants=null;
				String name;
				String  loadChatName=cv.getLblUsername().getText();
				 String loginChat=stringToken(connection.getUser(),"/");
				for (HistoryMessage message : chatTranscript.getMessages()) {
					String msg  = message.getBody();
					messageDate = message.getDate();
					updateYear=messageDate.getYear();
					updateMonth=messageDate.getMonth();
					updateDay=messageDate.getDate();
					// When an unread message was received on this message's day, show becomes true
					// here and stays true for every later message in the loop, so the whole unread
					// day and everything after it is listed.
					if(receivedMsgDate.containsKey(jid)){
				       Date receivedDate=receivedMsgDate.get(jid);
				       String matchDate = sdf.format(receivedDate);
				       String   currentMatchDate = sdf.format(messageDate);
				       if(matchDate.equals(currentMatchDate)){
				       show=true;
				       }
					}
					// Without show only the messages of the last days are listed; empty messages are always skipped
					if((show == false && !((cuurentYear == updateYear && currentMonth == updateMonth && (currentDay-2 == updateDay || (currentDay-1 == updateDay) || (currentDay ==updateDay))) || ((cuurentYear*12+currentMonth)-1 == (updateYear*12+updateMonth) && ((currentDay==2 &&  (31 == updateDay || 30 == updateDay)) || (currentDay==1 && (31 == updateDay || 30 == updateDay || 29 == updateDay)))))) || msg.trim().isEmpty() )
					{
					  continue;
					}
						// The first listed message is preceded by a centred separator, date label
						// and separator inserted as components, and the own or other flags are
						// reset so that message gets a header.
						if(null==previousDate){
								StyleConstants.setForeground(cv.getStyle(), Color.GRAY);
								previousDate=dateFormat(messageDate);
								System.out.println("-----------previousDate--------"+previousDate);
								 center= new SimpleAttributeSet();
								StyleConstants.setAlignment(center, StyleConstants.ALIGN_CENTER);
								cv.getDoc().setParagraphAttributes(cv.getDoc().getLength() + 1,1, center, false);
								 separator = new JSeparator();
								separator.setForeground(Color.GRAY);
								separator1 = new JSeparator();
								separator1.setForeground(Color.GRAY);
								lbl = new JLabel();
								 lbl.setForeground(Color.GRAY);
								 lbl.setText(previousDate);
								cv.getTextPane().setCaretPosition(cv.getDoc().getLength());
								cv.getTextPane().insertComponent(separator);
								cv.getTextPane().insertComponent(lbl);
								cv.getTextPane().insertComponent(separator1);							
								cv.getDoc().insertString(cv.getDoc().getLength(), "\n", cv.getStyle());
								otherMsg=false;
								ownMsg=false;
								ChatMessagesView.getChatMessagesView().setMsgOwn(false);;
								ChatMessagesView.getChatMessagesView().setMsgOther(false);;
								
						}
						// Same layout whenever the formatted day differs from the previous
						// separator's day.
						if (previousDate.compareTo(dateFormat(messageDate)) != 0) {
							StyleConstants.setForeground(cv.getStyle(),Color.GRAY);
							previousDate = dateFormat(messageDate);
							 center = new SimpleAttributeSet();
							StyleConstants.setAlignment(center, StyleConstants.ALIGN_CENTER);
							StyleConstants.setLeftIndent(center, 0);
							cv.getDoc().setParagraphAttributes(
									cv.getDoc().getLength() + 1, 1, center, false);
							
							 separator = new JSeparator();
							separator.setForeground(Color.GRAY);
							 separator1 = new JSeparator();
							separator1.setForeground(Color.GRAY);
							 lbl = new JLabel();
							 lbl.setForeground(Color.GRAY);
							 lbl.setText(previousDate);
							cv.getTextPane().setCaretPosition(cv.getDoc().getLength());
							cv.getTextPane().insertComponent(separator);
							cv.getTextPane().insertComponent(lbl);
							cv.getTextPane().insertComponent(separator1);
							cv.getDoc().insertString(cv.getDoc().getLength(), "\n", cv.getStyle());
							otherMsg=false;
							ownMsg=false;
							ChatMessagesView.getChatMessagesView().setMsgOwn(false);;
							ChatMessagesView.getChatMessagesView().setMsgOther(false);;
						}
						if(msg.trim().isEmpty()){
							continue;
						}
						
						// Own messages are labelled with the local part of the name shown in the
						// service app.
						name= getChatHandler().stringToken(serviceApp.getLblName().getText(),"@");
						// lastEmailId becomes true only when this message has the same sender as
						// the one drawn before it.
						if(null==lastEmail){
							lastEmail=message.getFrom();
							lastEmailId=false;
						}else if(!lastEmail.equals(message.getFrom())){
							lastEmail=message.getFrom();
							lastEmailId=false;
						}else{
							lastEmailId=true;
						}
						String    email=message.getFrom();
						if(!"@".contains(email)){
							   email= email+"@"+connection.getServiceName();
						}
						// A message counts as the user's own when its sender equals the login bare
						// JID, either directly or after the service name is appended.
						if ((loginChat.equals(message.getFrom())) || loginChat.equals(email)) {
							 center = new SimpleAttributeSet();
							StyleConstants.setAlignment(center,StyleConstants.ALIGN_LEFT);
							StyleConstants.setForeground(cv.getStyle(),Color.GRAY);
							// A header label with the time as tooltip (minutes padded, e.g. 9:05)
							// starts each run of own messages; later messages in the run are
							// indented 50.
							if (!ownMsg) {
								JLabel label = new JLabel("");
								label.setFont(new Font ("Dialog", Font.PLAIN, 13));
								label.setForeground(Color.DARK_GRAY);
								label.setIcon(new ImageIcon(ChatMessagesView.class.getResource("/images/ChatComing.png")));
								label.setAlignmentY((float) .7);
								label.setText(name);
								int minutes=messageDate.getMinutes();
								if(minutes<10)
									label.setToolTipText(messageDate.getHours()+":0"+messageDate.getMinutes());
								else
								label.setToolTipText(messageDate.getHours()+":"+messageDate.getMinutes());
								cv.getTextPane().setCaretPosition(
										cv.getDoc().getLength());
								cv.getTextPane().insertComponent(label);
								ownMsg=true;
								ChatMessagesView.getChatMessagesView().setMsgOwn(true);
								StyleConstants.setLeftIndent(center, 5);
								oldMsg="q!2@*ac";
							}else{
								StyleConstants.setLeftIndent(center, 50);
							}
							msg1=msg+"\n";
							// Right after a header the message gets a blank line and an indent-50
							// paragraph; oldMsg then becomes "" so the next message in the run is
							// inserted directly.
							if("q!2@*ac".equals(oldMsg)){
							cv.getDoc().setParagraphAttributes(cv.getDoc().getLength() + 1,1, center, false);
								cv.getDoc().insertString(cv.getDoc().getLength(), "\n", cv.getStyle());
								 StyleConstants.setLeftIndent(center, 50);
								 cv.getDoc().setParagraphAttributes(cv.getDoc().getLength() + 1,1, center, false);
								cv.getDoc().insertString(cv.getDoc().getLength(), msg1, cv.getStyle());
			                  oldMsg="";
							 }
							else{
							cv.getDoc().setParagraphAttributes(cv.getDoc().getLength() + 1,1, center, false);
							cv.getDoc().insertString(cv.getDoc().getLength(), msg1, cv.getStyle());
							}
							otherMsg=false;
							ChatMessagesView.getChatMessagesView().setMsgOther(false);;
							ChatMessagesView.getChatMessagesView().setNewLine(false);;
						} else {
							 center = new SimpleAttributeSet();
							StyleConstants.setAlignment(center, StyleConstants.ALIGN_LEFT);
							StyleConstants.setForeground(cv.getStyle(),new Color(93, 178, 255));
							// A header for the other side is drawn unless the previous message was
							// also from the other side and from the same sender.
							if(otherMsg && lastEmailId){
								StyleConstants.setLeftIndent(center, 50);
							}
							else{
							JLabel label = new JLabel("");
							label.setFont(new Font ("Dialog", Font.PLAIN, 13));
							label.setForeground(new Color(46, 127, 214));
							label.setIcon(new ImageIcon(ChatHandler.class.getResource("/images/ChatLogin.png")));
							label.setAlignmentY((float) .7);
							label.setText(loadChatName);
							 // In room transcripts the header shows the sender's nickname with its
							 // last "_" turned back into "@".
							 if(jid.contains("conference")){
								String from=message.getFrom();
								 String email1=from.substring(0, from.lastIndexOf("_"));
									String email2=from.substring(from.lastIndexOf("_"), from.length()).replace("_", "@");
									from=email1.concat(email2);
								 label.setText(from);
							 }
							int minutes=messageDate.getMinutes();
							if(minutes<10)
								label.setToolTipText(messageDate.getHours()+":0"+messageDate.getMinutes());
							else
							label.setToolTipText(messageDate.getHours()+":"+messageDate.getMinutes());
							cv.getTextPane().setCaretPosition(cv.getDoc().getLength());
							cv.getTextPane().insertComponent(label);
							otherMsg=true;
							ChatMessagesView.getChatMessagesView().setMsgOther(true);;
							oldMsg="q!2@*ac";
							StyleConstants.setLeftIndent(center, 5);
							}
							msg1=msg+"\n";
							 if("q!2@*ac".equals(oldMsg)){
							cv.getDoc().setParagraphAttributes(cv.getDoc().getLength() + 1,1, center, false);
							cv.getDoc().insertString(cv.getDoc().getLength(), "\n", cv.getStyle());
							 StyleConstants.setLeftIndent(center, 50);
							 cv.getDoc().setParagraphAttributes(cv.getDoc().getLength() + 1,1, center, false);
								cv.getDoc().insertString(cv.getDoc().getLength(), msg1, cv.getStyle());
				                  oldMsg="";
								
								}
								else{
							cv.getDoc().setParagraphAttributes(cv.getDoc().getLength() + 1,1, center, false);
							cv.getDoc().insertString(cv.getDoc().getLength(), msg1, cv.getStyle());
								}
							ownMsg=false;
							ChatMessagesView.getChatMessagesView().setMsgOwn(false);;
						}
				}
				Date       cDate=new Date();
				String   currentDate = dateFormat(cDate);
				// Adds today's separator when nothing was listed, or when the last separator is
				// for an earlier day.
				if(null==previousDate)
				{
					lastDateRow();	
				}
				else if(null!=previousDate && previousDate.compareTo(currentDate) != 0){ // for last date row
				lastDateRow();	
				}
				// ALWAYS_UPDATE keeps the caret at the end of the document so the pane follows
				// newly inserted text.
				DefaultCaret caret=(DefaultCaret)cv.getTextPane().getCaret();
				caret.setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);
			}
			catch(Exception ex){
				ex.printStackTrace();
				
			}
	}	
	/**
	 * Appends a separator for today, stores today's day string in previousDate and resets the own
	 * and other flags, so the next message drawn gets a header.
	 */
	private void lastDateRow() {
		cv=ChatMessagesView.getChatMessagesView();
		Date       cDate=new Date();
		String   currentDate = dateFormat(cDate);
		StyleConstants.setForeground(cv.getStyle(), Color.GRAY);
		previousDate=currentDate;
		SimpleAttributeSet center = new SimpleAttributeSet();
		StyleConstants.setAlignment(center, StyleConstants.ALIGN_CENTER);
		StyleConstants.setLeftIndent(center, 0);
		cv.getDoc().setParagraphAttributes(cv.getDoc().getLength() + 1,
				1, center, false);
		
		JSeparator separator = new JSeparator();
		separator.setForeground(Color.GRAY);
		JSeparator separator1 = new JSeparator();
		separator1.setForeground(Color.GRAY);
		JLabel lbl = new JLabel();
		 lbl.setForeground(Color.GRAY);
		 lbl.setText(previousDate);
		cv.getTextPane().setCaretPosition(cv.getDoc().getLength());
		cv.getTextPane().insertComponent(separator);
		cv.getTextPane().insertComponent(lbl);
		cv.getTextPane().insertComponent(separator1);
		try {
			cv.getDoc().insertString(cv.getDoc().getLength(), "\n", cv.getStyle());
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		otherMsg=false;
		ownMsg=false;
		ChatMessagesView.getChatMessagesView().setMsgOwn(false);;
		ChatMessagesView.getChatMessagesView().setMsgOther(false);;				
	}

	//It provide the mac address 
	public String macAddress() {
		// Formats the hardware address of the interface bound to the local host address as
		// two-digit hex bytes joined by "-", e.g. bytes 0x0A and 0x1B give "0A-1B"; null when no
		// interface or address is found or the lookup throws.
		try {
		InetAddress ip = InetAddress.getLocalHost();
				NetworkInterface network = NetworkInterface.getByInetAddress(ip);
				if (network == null) {
					return null;
				}
				byte[] mac = network.getHardwareAddress();
				if (mac == null) {
					return null;
				}
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < mac.length; i++) {
					sb.append(String.format("%02X%s", mac[i], (i < mac.length - 1) ? "-" : ""));
				}
				return sb.toString();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (SocketException e) {
				e.printStackTrace();
		}
	return null;
	}
	
	// It show the one on one chat single receive message into grid
	public void showMessageInGrid(Message message,Date currentDate){
    	// Handles one incoming chat message: blank bodies are ignored, a delete notice removes the
    	// sender locally, and any other body is drawn into the open conversation or counted on the
    	// sender's row, then saved.
    	chatGrid=ChatGrid.getChatGrid();
    	chatsGroupGrid=chatGrid.getChatCollection().getChatsGroupGrid();
    	ChatGroupGrid chatGroupGrid=null;
    	String msgSenderName=null;
    	int  count=0;
    	int    num=0;
    	String participantId=message.getFrom().trim();
    	participantId=stringToken(participantId,"/");
    	if(null!=message.getBody() && !message.getBody().trim().isEmpty()){
	    	// The part of the body before the first "*" must equal the sender's bare JID; only
	    	// then is the sender removed silently, and in both cases nothing is shown or saved.
	    	if(message.getBody().contains("**_DeleteContact_SBDelete")){
	    		System.out.println(chatHandler.stringToken(message.getBody(), "_")+"...message........"+message.getBody());
	    		String userDeletedID=chatHandler.stringToken(message.getBody(), "*");
	    		if(participantId.equals(userDeletedID)){
	    			deleteContact(participantId,null,"DeleteO",null);
	    		}
	    		return;
	    	}
		     if(countUpcomingMsg.containsKey(participantId)){
			      num=countUpcomingMsg.get(participantId)+1;
			      System.out.println("num..........."+num);
			      countUpcomingMsg.put(participantId, num);
		     }else{
		    	 countUpcomingMsg.put(participantId, 1);
		         receivedMsgDate.put(participantId,currentDate);
		     }
		     Date       date=currentDate;
	    	String  msg=message.getBody().trim();
	    	chatMessagesView=ChatMessagesView.getChatMessagesView();
	    	msgSenderName=chatMessagesView.getLblUsername().getText();
			StyleConstants.setForeground(chatMessagesView.getStyle(),new Color(93, 178, 255));
			Font font=new Font ("Dialog", Font.PLAIN, 13);	
		 	// The sender's conversation is open when the view's JID label holds its bare JID; a
		 	// header is drawn only when the last drawn message was not from the other side.
		 	if (participantId.equals(chatMessagesView.getjIDLabel().getText())) {
		 	String msgg="";
		 	SimpleAttributeSet center = new SimpleAttributeSet();
		 	StyleConstants.setAlignment(center, StyleConstants.ALIGN_LEFT);
		 	if(!chatMessagesView.isMsgOther())
		 	{	try {
					chatMessagesView.getDoc().insertString(chatMessagesView.getDoc().getLength(), "\n", chatMessagesView.getStyle());
				} catch (BadLocationException e) {
					e.printStackTrace();
				}
		 		JLabel label = new JLabel("");
		 		label.setFont(font);
		 		label.setForeground(new Color(46, 127, 214));
		 		label.setIcon(new ImageIcon(Participant.class.getResource("/images/ChatLogin.png")));
		 		label.setAlignmentY((float) .7);
		 		label.setText(msgSenderName);
		 		int minutes=date.getMinutes();
				if(minutes<10)
		 		label.setToolTipText(date.getHours()+":0"+date.getMinutes());
				else
				label.setToolTipText(date.getHours()+":"+date.getMinutes());
		 		chatMessagesView.getTextPane().setCaretPosition(chatMessagesView.getDoc().getLength());
		 		chatMessagesView.getTextPane().insertComponent(label);
		 		chatMessagesView.setMsgOther(true);
		 		msgg=msg+"\n";
		 		oldMsg="q!2@*ac";
		 		StyleConstants.setLeftIndent(center, 5);
		 	}else{
		 			StyleConstants.setLeftIndent(center, 50);
		 			msgg=msg+"\n";
		 		}
		 		chatMessagesView.setMsgOwn(false);;
		 	try {
		 		 if("q!2@*ac".equals(oldMsg)){
		 		 chatMessagesView.getDoc().setParagraphAttributes(chatMessagesView.getDoc().getLength() + 1,1, center, false);
		 		 chatMessagesView.getDoc().insertString(chatMessagesView.getDoc().getLength(), "\n", chatMessagesView.getStyle());
		 		 StyleConstants.setLeftIndent(center, 50);
		 		 chatMessagesView.getDoc().setParagraphAttributes(chatMessagesView.getDoc().getLength() + 1,1, center, false);
		            chatMessagesView.getDoc().insertString(chatMessagesView.getDoc().getLength(), msgg, chatMessagesView.getStyle());
		             oldMsg="";
		 		 	}
		 		 	else{
		 		 		 chatMessagesView.getDoc().setParagraphAttributes(chatMessagesView.getDoc().getLength() + 1,1, center, false);
		 		 		 chatMessagesView.getDoc().insertString(chatMessagesView.getDoc().getLength(), msgg, chatMessagesView.getStyle());
		 		 	}
		 			chatMessagesView.getTextPane().setCaretPosition(chatMessagesView.getDoc().getLength());
		 			// A message drawn into the open view is counted as read, so the unread entry
		 			// for this sender is removed.
		 			countUpcomingMsg.remove(participantId);
		 			if(chatsGroupGrid!=null && chatsGroupGrid.containsKey(participantId))
					{
		 			chatGroupGrid=chatsGroupGrid.get(participantId);
		 			chatGroupGrid.setDate(date);
					}
		 	} catch (BadLocationException e1) {
		 			e1.printStackTrace();
		 	}
		 }
		 	else{
			     System.out.println("chatGroupGrid Contains..."+chatsGroupGrid.containsKey(participantId));
					// The badge is the label text parsed as an integer plus one, written back with
					// a trailing space: "3 " becomes "4 "; the label must hold a number.
					if(chatsGroupGrid!=null && chatsGroupGrid.containsKey(participantId))
					{
					chatGroupGrid=chatsGroupGrid.get(participantId);
					 count=Integer.parseInt(chatGroupGrid.getMsgCountLbl().getText().trim())+1;
					 chatGroupGrid.getMsgCountLbl().setText(count+" ");
					 chatGroupGrid.getMsgCountLbl().setVisible(true);
					 chatGroupGrid.getLabel().setVisible(true);
					 chatGroupGrid.getLabel_1().setVisible(true);
					 chatGroupGrid.getMsgLabel().setVisible(true);
					 chatGroupGrid.setDate(date);
					}
				}
		    // Saving re-sorts the grid, so the row date set above decides its new position.
		    saveChatting(message,date);
    	}
    }
	
	// It show the group chat received message into group grid
	public void showGroupMessageInGrid(Message message,Date currentDate){
		// Handles one room message: blank bodies and messages from the owner's own nickname are
		// skipped, replayed history not newer than the transcript is dropped, and the rest is
		// drawn into the open room view or counted on the room's row and then saved.
		GroupChatGrid groupChatGrid=GroupChatGrid.getGroupChatGrid();
    	groupChatsGrid=groupChatGrid.getChatCollection().getGroupChatsGrid();
    	GroupChat groupChat=null;
    	String msgSenderName=null;
    	String name;
    	Color color;
    	int  count=0;
    	int    num=0;
    	String participantId=message.getFrom().trim();
    	participantId=stringToken(participantId,"/");
    	if(null!=message.getBody() && !message.getBody().trim().isEmpty()){
    		Date       date=currentDate;
	    	String  msg=message.getBody().trim();
	    	chatMessagesView=ChatMessagesView.getChatMessagesView();
	    	serviceApp=ServiceApp.getRuningServiceApp();
		    StyleConstants.setForeground(chatMessagesView.getStyle(),new Color(93, 178, 255));
			Font font=new Font ("Dialog", Font.PLAIN, 13);	
			 name= "ChatLogin.png";
			 color= new Color(46, 127, 214);
			 // The nickname after the last "/" is the sender's email in "_" form; lastEmailId is
			 // true when it matches the previous sender, and the email is rebuilt by turning the
			 // last "_" into "@".
			 if(null==lastEmail){
				lastEmail=message.getFrom().substring(message.getFrom().lastIndexOf("/")+1);
				lastEmailId=false;
			}
			else if(!lastEmail.equals(message.getFrom().substring(message.getFrom().lastIndexOf("/")+1))){
				lastEmail=message.getFrom().substring(message.getFrom().lastIndexOf("/")+1);
				lastEmailId=false;
			}
			else
				lastEmailId=true;
			 String email1=lastEmail.substring(0, lastEmail.lastIndexOf("_"));
				String email2=lastEmail.substring(lastEmail.lastIndexOf("_"), lastEmail.length()).replace("_", "@");
			 String email=email1+email2;
			 msgSenderName=email;
			 if(email.equals(ConfigFile.getConfigFile(false).getEmailID())){
				 ownerEmail=true;
				return;
			 }
			 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
			 // Both dates go through a format and parse at whole-second precision, so 10:00:05.900
			 // and 10:00:05.100 compare equal. With no transcript yet lastMessageHistory writes an
			 // entry dated now, so delayed history older than now is dropped too.
			 Date fileLastMsgDate=lastMessageHistory(participantId);
			 Date cDate=currentDate;
			 String  fileLastDate = sdf.format(fileLastMsgDate);
		     String currentMatchDate = sdf.format(cDate);
			try {
				fileLastMsgDate =sdf.parse(fileLastDate);
				cDate = sdf.parse(currentMatchDate);
			} catch (ParseException e2) {
				e2.printStackTrace();
			}
			// Only messages carrying a delay stamp are compared; a delayed message at or before
			// the last saved one was already stored and is discarded.
			if(inf!=null && (cDate.before(fileLastMsgDate) || cDate.equals(fileLastMsgDate))){
				return;
			}
		    if(countUpcomingMsg.containsKey(participantId)){
			      num=countUpcomingMsg.get(participantId)+1;
			      System.out.println("num..........."+num);
			      countUpcomingMsg.put(participantId, num);
		    }else{
		    	 countUpcomingMsg.put(participantId, 1);
		         receivedMsgDate.put(participantId,currentDate);
		    }
		 	if (participantId.equals(chatMessagesView.getjIDLabel().getText())) {
		 	String msgg="";
		 	SimpleAttributeSet center = new SimpleAttributeSet();
		 	StyleConstants.setAlignment(center, StyleConstants.ALIGN_LEFT);
		 	if(!lastEmailId)
		 	{	try {
		 		// If the owner's own message was skipped before, a newline is inserted ahead of
		 		// this header and the flag is cleared.
		 		if(ownerEmail ){
					chatMessagesView.getDoc().insertString(chatMessagesView.getDoc().getLength(), "\n", chatMessagesView.getStyle());
					ownerEmail=false;
		 		}
				} catch (BadLocationException e) {
					e.printStackTrace();
				}
		 		JLabel label = new JLabel("");
		 		label.setFont(font);
		 		label.setForeground(color);
		 		label.setIcon(new ImageIcon(Participant.class.getResource("/images/"+name)));
		 		label.setAlignmentY((float) .7);
		 		label.setText(msgSenderName);
		 		int minutes=date.getMinutes();
				if(minutes<10)
		 		label.setToolTipText(date.getHours()+":0"+date.getMinutes());
				else
				label.setToolTipText(date.getHours()+":"+date.getMinutes());
		 		chatMessagesView.getTextPane().setCaretPosition(chatMessagesView.getDoc().getLength());
		 		chatMessagesView.getTextPane().insertComponent(label);
		 		chatMessagesView.setMsgOther(true);
		 		msgg=msg+"\n";
		 		oldMsg="q!2@*ac";
		 		StyleConstants.setLeftIndent(center, 5);
		 	}else{
		 			StyleConstants.setLeftIndent(center, 50);
		 			msgg=msg+"\n";
		 		}
		 	chatMessagesView.setMsgOwn(false);
		 	try {
		 		 if("q!2@*ac".equals(oldMsg)){
		 		 chatMessagesView.getDoc().setParagraphAttributes(chatMessagesView.getDoc().getLength() + 1,1, center, false);
		 		 chatMessagesView.getDoc().insertString(chatMessagesView.getDoc().getLength(), "\n", chatMessagesView.getStyle());
		 		 StyleConstants.setLeftIndent(center, 50);
		 		 chatMessagesView.getDoc().setParagraphAttributes(chatMessagesView.getDoc().getLength() + 1,1, center, false);
		            chatMessagesView.getDoc().insertString(chatMessagesView.getDoc().getLength(), msgg, chatMessagesView.getStyle());
		             oldMsg="";
		 		 	}
		 		 	else{
		 		 		 chatMessagesView.getDoc().setParagraphAttributes(chatMessagesView.getDoc().getLength() + 1,1, center, false);
		 		 		 chatMessagesView.getDoc().insertString(chatMessagesView.getDoc().getLength(), msgg, chatMessagesView.getStyle());
		 		 	}
		 			chatMessagesView.getTextPane().setCaretPosition(chatMessagesView.getDoc().getLength());
		 			countUpcomingMsg.remove(participantId);
		 			if(groupChatsGrid!=null && groupChatsGrid.containsKey(participantId))
					{
		 			groupChat=groupChatsGrid.get(participantId);
		 			groupChat.setDate(date);
					}
		 	} catch (BadLocationException e1) {
		 			e1.printStackTrace();
		 	}
		 }
		 	else{
			   
				    System.out.println("groupsGrid Contains..."+groupChatsGrid.containsKey(participantId));
					if(groupChatsGrid!=null && groupChatsGrid.containsKey(participantId))
					{
					groupChat=groupChatsGrid.get(participantId);
					 // Same badge rule as for one-to-one rows: "2 " becomes "3 ".
					 count=Integer.parseInt(groupChat.getMsgCountLbl().getText().trim())+1;
					 groupChat.getMsgCountLbl().setText(count+" ");
					 groupChat.getMsgCountLbl().setVisible(true);
					 groupChat.getLabel().setVisible(true);
					 groupChat.getLabel_1().setVisible(true);
					 groupChat.getMsgLabel().setVisible(true);
					 groupChat.setDate(date);
					}
				}
		    saveGroupChatting(message,date);
    	}
    	
    }
	
	/**
	 * Rebuilds the email from the chat ID by turning the last "_" of its local part into "@"; only
	 * a contact already in the map is marked chat-enabled with the local part as chat JID and sent
	 * as "UPDATE", and unknown emails are ignored.
	 */
	public void updateContactChat(String userId){
		AddPeople addPeople;
	    addPeople=AddPeople.getAddPeople();
		if(null!=addPeople.getUserContactMap()){
			String email=userId;
			email= getChatHandler().stringToken(email,"@");
			String email1=email.substring(0, email.lastIndexOf("_"));
			String email2=email.substring(email.lastIndexOf("_"), email.length()).replace("_", "@");
			email=email1.concat(email2);
			if(addPeople.getUserContactMap().containsKey(email)){
				UserContact uc=addPeople.getUserContactMap().get(email);
				uc.setChatEnable(true);
				uc.setChatJID(getChatHandler().stringToken(userId,"@"));
				uc.setOperation("UPDATE");
				addPeople.updateContactChat(uc);
			}
		}
	}
}
