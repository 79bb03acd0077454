/*
 * Holds the string codes used for audit tracing, grouped by name prefix: UA_ for user actions, F_
 * for flows and RT_ for request types. A final set holds six short key names. The groups are split
 * up: UA_ and F_ constants start again after the RT_ block, so read a constant's group from its
 * prefix, not from where it sits. Values are not unique across groups: several F_ and RT_
 * constants share one string. A bare value therefore cannot always tell which group it came from.
 */
package com.obvoria.core.constants;

/**
 * Every member is a public static final String and there are no methods or mutable fields. Match
 * values with equals and exact upper case.
 */
public class AuditTraceConstant {
	
	
	//User Action
	public static final String UA_AUTO="AUTO";
	/**
	 * The value "STARTUP" drops the AUTO_ part of the name, unlike UA_AUTO_INIT_APPLICATION below.
	 * A search for AUTO_STARTUP finds nothing.
	 */
	public static final String UA_AUTO_STARTUP="STARTUP";
	public static final String UA_AUTO_INIT_APPLICATION="AUTO_INIT_APPLICATION";
	public static final String UA_BTN_LOGIN="BTN_LOGIN";
	/**
	 * The name says LINK but the value begins with BTN_. Search for "BTN_LOGOUT", not
	 * "LINK_LOGOUT".
	 */
	public static final String UA_LINK_LOGOUT="BTN_LOGOUT";
	/**
	 * The three social login values drop the VIA_ in their names, for example "BTN_LOGIN_GOOGLE".
	 */
	public static final String UA_BTN_LOGIN_VIA_GOOGLE="BTN_LOGIN_GOOGLE";
	public static final String UA_BTN_LOGIN_VIA_FACEBOOK="BTN_LOGIN_FACEBOOK";
	public static final String UA_BTN_LOGIN_VIA_YAHOO="BTN_LOGIN_YAHOO";
	/**
	 * The value is just "BTN_SEND", without the FILE in the name.
	 */
	public static final String UA_BTN_SENDFILE="BTN_SEND";
	public static final String UA_LINK_DOWNLOAD="LINK_DOWNLOAD";
	public static final String UA_LINK_RESUME_DOWNLOAD="LINK_RESUME_DOWNLOAD";
	/**
	 * Inbox, outbox, account and contact each have two refresh codes, one starting BTN_ and one
	 * starting AUTO_, so a refresh of one area can appear under either string.
	 */
	public static final String UA_BTN_REFRESH_INBOX="BTN_REFRESH_INBOX";
	public static final String UA_BTN_REFRESH_OUTBOX="BTN_REFRESH_OUTBOX";
	public static final String UA_BTN_REFRESH_ACCOUNT="BTN_REFRESH_ACCOUNT";
	public static final String UA_AUTO_REFRESH_INBOX="AUTO_REFRESH_INBOX";
	public static final String UA_AUTO_REFRESH_OUTBOX="AUTO_REFRESH_OUTBOX";	
	public static final String UA_AUTO_REFRESH_ACCOUNT="AUTO_REFRESH_ACCOUNT";
	public static final String UA_AUTO_REFRESH_CONTACT="AUTO_REFRESH_CONTACT";
	public static final String UA_BTN_REFRESH_CONTACT="BTN_REFRESH_CONTACT";
	/**
	 * Group refresh has only this ICON_ variant, with no BTN_ or AUTO_ pair.
	 */
	public static final String UA_ICON_REFRESH_GROUP="ICON_REFRESH_GROUP";
	
	/**
	 * The value "BTN_REFRESH_FILES" leaves out the ACCOUNT_ in the name, as does the AUTO_ variant
	 * on the next line.
	 */
	public static final String UA_BTN_REFRESH_ACCOUNT_FILES="BTN_REFRESH_FILES";
	public static final String UA_AUTO_REFRESH_ACCOUNT_FILES="AUTO_REFRESH_FILES";
	public static final String UA_BTN_SHARE_INBOX="BTN_SHARE_INBOX";
	public static final String UA_BTN_SHARE_OUTBOX="BTN_SHARE_OUTBOX";
	public static final String UA_BTN_DELETE_INBOX="BTN_DELETE_INBOX";
	public static final String UA_BTN_DELETE_OUTBOX="BTN_DELETE_OUTBOX";
	public static final String UA_BTN_SAVE_PREFERENCES="BTN_SAVE_PREFERENCES";
	/**
	 * The value "BTN_IMPORT_CHATGRID" does not repeat the name's wording, so match on the value.
	 */
	public static final String UA_BTN_IMPORT_NICKNAME="BTN_IMPORT_CHATGRID";
	/**
	 * The value says SEND where the name says NEXT.
	 */
	public static final String UA_BTN_NEXT_VERIFY_PWD="BTN_SEND_VERIFY_PWD";
	public static final String UA_BTN_SAVE_PWD="BTN_SAVE_PWD";
	public static final String UA_BTN_OK_IMPORT_CONTACT_GOOGLE="BTN_OK_IMPORT_CONTACT_GOOGLE";
	public static final String UA_BTN_OK_IMPORT_CONTACT_YAHOO="BTN_OK_IMPORT_CONTACT_YAHOO";
	public static final String UA_BTN_OK_ADD_GOOGLE_ACC="BTN_OK_ADD_GOOGLE_ACC";
	public static final String UA_BTN_OK_ADD_DROPBOX_ACC="BTN_OK_ADD_DROPBOX_ACC";
	public static final String UA_BTN_OK_ADD_SBDRIVE_ACC="BTN_OK_ADD_SBDRIVE_ACC";
	/**
	 * Unlike most UA_ values, this one begins with RADIO_BTN_ rather than BTN_ or LINK_.
	 */
	public static final String UA_RADIO_BTN_DEFAULT_SELECTION="RADIO_BTN_DEFAULT_SELECTION";	
	public static final String UA_BTN_TRASH="BTN_TRASH";
	public static final String UA_LINK_RESEND_ACTIVATION="LINK_RESEND_ACTIVATION";
	public static final String UA_BTN_VALIDATE_SECURITY_CODE="BTN_VALIDATE_SECURITY_CODE";
	public static final String UA_LINK_RESEND_SECURITY_CODE="LINK_RESEND_SECURITY_CODE";
	public static final String UA_LINK_FEEDBACK="LINK_FEEDBACK";
	public static final String UA_LINK_REPORT_ERROR="LINK_REPORT_ERROR";
	/**
	 * The RIGHT_CLICK_ values match their names exactly, so pause and resume each have a separate
	 * code.
	 */
	public static final String UA_RIGHT_CLICK_PAUSE_FILE_ICON="RIGHT_CLICK_PAUSE_FILE_ICON";
	public static final String UA_RIGHT_CLICK_RESUME_FILE_ICON="RIGHT_CLICK_RESUME_FILE_ICON";
	public static final String UA_RIGHT_CLICK_SHARE_INBOX="RIGHT_CLICK_SHARE_INBOX";
	public static final String UA_RIGHT_CLICK_SHARE_OUTBOX="RIGHT_CLICK_SHARE_OUTBOX";	
	public static final String UA_RIGHT_CLICK_SHARE_ACCOUNT_FILES="RIGHT_CLICK_SHARE_ACCOUNT_FILES";
	public static final String UA_RIGHT_CLICK_SHARE_GROUP_FILES="RIGHT_CLICK_SHARE_GROUP_FILES";
	/**
	 * These group codes have no BTN_ in their names, but each value starts with "BTN_". The edit
	 * code's value also carries "OK_".
	 */
	public static final String UA_SUBSCRIBE_GROUP="BTN_SUBSCRIBE_GROUP";
	public static final String UA_EDIT_GROUP="BTN_OK_EDIT_GROUP";
	public static final String UA_ADD_EDIT_GROUP="BTN_ADD_EDIT_GROUP";
	public static final String UA_SAVE_PRIVATE_GROUP="BTN_SAVE_PRIVATE_GROUP";
    public static final String UA_SAVE_PUBLIC_GROUP="BTN_SAVE_PUBLIC_GROUP";
	public static final String UA_UNSUBSCRIBE_GROUP="BTN_UNSUBSCRIBE_GROUP";	
	
	//FLOW
	public static final String F_LOGIN="LOGIN";
	/**
	 * "LOGOUT" is also the value of RT_LOGOUT, so flow and request type read the same here.
	 */
	public static final String F_LOGOUT="LOGOUT";
	public static final String F_PREPARE_CONFIG_VIA_TOKEN="PREPARE_CONFIG_VIA_TOKEN";
	public static final String F_INIT_APPLICATION="INIT_APPLICATION";
	/**
	 * The value "PREPARE_APPLICATION" drops the AUTO_ in the name.
	 */
	public static final String F_AUTO_PREPARE_APPLICATION="PREPARE_APPLICATION";
	public static final String F_AUTO_LOGIN="AUTO_LOGIN";
	public static final String F_LOGIN_VIA_GOOGLE="LOGIN_VIA_GOOGLE";
	public static final String F_LOGIN_VIA_FACEBOOK="LOGIN_VIA_FACEBOOK";
	public static final String F_LOGIN_VIA_YAHOO="LOGIN_VIA_YAHOO";
	/**
	 * The send-file flow's value is "UPLOAD_FILE", the same string as RT_UPLOAD_FILE.
	 */
	public static final String F_SENDFILE="UPLOAD_FILE";
	public static final String F_REFRESH_INBOX="REFRESH_INBOX";
	public static final String F_REFRESH_OUTBOX="REFRESH_OUTBOX";
	public static final String F_REFRESH_ACCOUNT="REFRESH_ACCOUNT";
	public static final String F_REFRESH_CONTACT="REFRESH_CONTACT";
	public static final String F_INIT_CONTACT="INIT_CONTACT";
	/**
	 * "REFRESH_GROUP" is also the value of RT_UPDATE_GROUP, despite that constant's different
	 * name.
	 */
	public static final String F_REFRESH_GROUP="REFRESH_GROUP";
	/**
	 * "REFRESH_FILES" is shared with RT_LOAD_ACCOUNT_FILES.
	 */
	public static final String F_REFRESH_ACCOUNT_FILES="REFRESH_FILES";	
	/**
	 * "DOWNLOAD_FILE" is shared with RT_DOWNLOAD_FILE.
	 */
	public static final String F_DOWNLOAD="DOWNLOAD_FILE";
	public static final String F_RESUME_DOWNLOAD="RESUME_DOWNLOAD_FILE";
	public static final String F_RESUME_FILE="RESUME_FILE";
	public static final String F_PAUSE_FILE="PAUSE_FILE";	
	public static final String F_SHARE_INBOX="SHARE_INBOX_FILE";
	public static final String F_SHARE_OUTBOX="SHARE_OUTBOX_FILE";
	public static final String F_SHARE_ACCOUNT_FILES="SHARE_ACCOUNT_FILES";
	public static final String F_DELETE_INBOX="DELETE_INBOX_FILE";	
	public static final String F_DELETE_OUTBOX="DELETE_OUTBOX_FILE";
	/**
	 * The value "UPDATE_PREFERENCES" says UPDATE where the name says SAVE, and it equals
	 * RT_UPDATE_PREFERENCES.
	 */
	public static final String F_SAVE_PREFERENCES="UPDATE_PREFERENCES";
	/**
	 * The name is mixed case but the value is upper case, and the value equals RT_Get_ChatUser.
	 */
	public static final String F_Get_ChatUser="GET_CHATUSER";
	/**
	 * The value "CHANGE_TWO_AUTH" differs in wording from the name.
	 */
	public static final String F_SEND_TWO_WAY_AUTH="CHANGE_TWO_AUTH";
	/**
	 * The value "VALIDATE_USER" shares no words with the name.
	 */
	public static final String F_NEXT_VERIFY_PWD="VALIDATE_USER";
	public static final String F_SAVE_PWD="SAVE_PWD";
	public static final String F_ADD_CONTACT="ADD_CONTACT";	
	/**
	 * The save-group flow's value is "ADD_GROUP", the same as RT_ADD_GROUP.
	 */
	public static final String F_SAVE_GROUP="ADD_GROUP";	
	public static final String F_DELETE_CONTACT="DELETE_CONTACT";
	/**
	 * The edit-group flow's value is "UPDATE_GROUP", but RT_EDIT_GROUP is "EDIT_GROUP", so the
	 * flow and the request for editing a group carry different strings.
	 */
	public static final String F_EDIT_GROUP="UPDATE_GROUP";
	public static final String F_DELETE_GROUP="DELETE_GROUP";
	public static final String F_DELETE_GROUP_CONTACT="DELETE_GROUP_CONTACT";
	public static final String F_IMPORT_CONTACT_GOOGLE="IMPORT_CONTACT_GOOGLE";
	public static final String F_IMPORT_CONTACT_YAHOO="IMPORT_CONTACT_YAHOO";
	public static final String F_ADD_GOOGLE_ACC="ADD_GOOGLE_ACC";
	public static final String F_ADD_DROPBOX_ACC="ADD_DROPBOX_ACC";	
	public static final String F_ADD_SBDRIVE_ACC="ADD_SBDRIVE_ACC";	
	public static final String F_DEFAULT_SELECTION="DEFAULT_ACC_SELECTION";
	/**
	 * "ACC_TRASH" differs from "ACCOUNT_TRASH", which F_ACCOUNT_TRASH and RT_ACCOUNT_TRASH both
	 * use further down.
	 */
	public static final String F_ACC_TRASH="ACC_TRASH";
	public static final String F_DISCONNECT_ACC="DISCONNECT_ACC";
	public static final String F_ACTIVATION_ACC="ACTIVATE_ACC";
	public static final String F_RESEND_ACTIVATION="RESEND_ACC_ACTIVATION";
	public static final String F_VALIDATE_TWSECURITY_CODE="VALIDATE_TWSECURITY_CODE";
	public static final String F_RESEND_SECURITY_CODE="RESEND_SECURITY_CODE";
	public static final String F_FEEDBACK="SEND_FEEDBACK";
	public static final String F_REPORT_ERROR="SEND_REPORT_ERROR";
	public static final String F_SEARCH_GROUPS="SEARCH_PUBLIC_GROUPS";
    public static final String F_SUBSCRIBE_GROUP="SUBSCRIBE_GROUP";
	public static final String F_UNSUBSCRIBE_GROUP="UNSUBSCRIBE_GROUP";
	
	//Request Type
	public static final String RT_LOAD_CONSTANT_PROPERTIES="LOAD_CONSTANT_PROPERTIES";
	/**
	 * Request-type codes begin here. Several repeat a flow value exactly, such as "LOGIN",
	 * "UPLOAD_FILE" and "ADD_GROUP".
	 */
	public static final String RT_ADD_ACCOUNT="ADD_ACCOUNT";	
	public static final String RT_LOGIN="LOGIN";
	public static final String RT_LOGIN_VIA_GOOGLE="LOGIN_VIA_GOOGLE";
	public static final String RT_LOGIN_VIA_YAHOO="LOGIN_VIA_YAHOO";
	public static final String RT_LOGIN_VIA_FACEBOOK="LOGIN_VIA_FACEBOOK";
	public static final String RT_LOAD_INBOX="LOAD_INBOX";
	public static final String RT_LOAD_OUTBOX="LOAD_OUTBOX";
	public static final String RT_LOAD_ACCOUNT="LOAD_ACCOUNT";	
	public static final String RT_LOAD_CONTACT="LOAD_CONTACT";	
	public static final String RT_UPDATE_ACCOUNTS="UPDATE_ACCOUNTS";
	public static final String RT_LOAD_USER_DETAILS="LOAD_USER_DETAILS";
	public static final String RT_UPDATE_CONTACT="UPDATE_CONTACT";
	public static final String RT_LOAD_GROUP="LOAD_GROUP";	
	/**
	 * The name says UPDATE but the value is "REFRESH_GROUP".
	 */
	public static final String RT_UPDATE_GROUP="REFRESH_GROUP";	
	/**
	 * The name says LOAD but the value is "REFRESH_FILES".
	 */
	public static final String RT_LOAD_ACCOUNT_FILES="REFRESH_FILES";
	public static final String RT_UPLOAD_FILE="UPLOAD_FILE";
	/**
	 * The name says RECORD but the value is "DELETE_FILE".
	 */
	public static final String RT_DELETE_RECORD="DELETE_FILE";
	public static final String RT_UPDATE_PREFERENCES="UPDATE_PREFERENCES";
	public static final String RT_Get_ChatUser="GET_CHATUSER";
	public static final String RT_REFRESH_ACCESS_TOKEN="REFRESH_ACCESS_TOKEN";
	public static final String RT_GET_USER_NAME="GET_USERNAME";
	public static final String RT_GROUP_FILES="LOAD_GROUP_FILES";
    public static final String RT_CHATUSER_LIST="LOAD_CHATUSER_LIST";
    public static final String RT_LOAD_CONTACTS="LOAD_CONTACTS";
    public static final String RT_UPDATE_READ_STATUS="UPDATE_READ_STATUS";
	public static final String RT_SET_FAVORITE="SET_FAVORITE";
	public static final String RT_VALIDATE_AUTH_CODE="VALIDATE_AUTH_CODE";
	public static final String RT_REGENERATE_AUTH_CODE="REGENERATE_AUTH_CODE";
	public static final String RT_UPDATE_DREQUEST_TOKEN="UPDATE_DREQUEST_TOKEN";
	public static final String RT_VALIDATE_USER_BY_TOKEN="VALIDATE_USER_BY_TOKEN";
	public static final String RT_VALIDATE_USER_BY_PASSWORD="VALIDATE_USER_BY_PASSWORD";
	/**
	 * The value "SEARCH_GROUPS" drops LOAD_, and RT_LOAD_GROUPS_BY_ID on the next line is
	 * "GET_GROUP".
	 */
	public static final String RT_LOAD_SEARCH_GROUPS="SEARCH_GROUPS";
	public static final String RT_LOAD_GROUPS_BY_ID="GET_GROUP";
	public static final String RT_LOAD_SPLIT_FILES_DOWNLOAD="LOAD_SPLIT_FILES_DOWNLOAD";
	public static final String RT_LOAD_SPLIT_FILES_SHARE="LOAD_SPLIT_FILES_SHARE";
	public static final String RT_LOGOUT="LOGOUT";
	public static final String RT_RESEND_ACTIVATION_MAIL="RESEND_ACTIVATION_MAIL";
	public static final String RT_ADD_GROUP="ADD_GROUP";
	public static final String RT_DELETE_GROUP_CONTACT="DELETE_GROUP_CONTACT";
	public static final String RT_DELETE_GROUP="DELETE_GROUP";
	public static final String RT_EDIT_GROUP="EDIT_GROUP";
	public static final String RT_SEND_MESSAGE="SEND_MESSAGE";
	public static final String RT_DOWNLOAD_FILE="DOWNLOAD_FILE";
	public static final String RT_SHARE_FILE="SHARE_FILE";
	public static final String RT_ACCOUNT_TRASH="ACCOUNT_TRASH";
	public static final String RT_FULL_TRASH="FULL_TRASH";
	public static final String RT_DISCONNECT_DRIVE="DISCONNECT_DRIVE";
	public static final String RT_RESET_PASSWORD_WEB="RESET_PASSWORD_WEB";
	public static final String RT_CHANGE_PASSWORD="CHANGE_PASSWORD";
	public static final String RT_FEEDBACK="FEEDBACK";
	public static final String RT_CREATE_PASSWORD_WITH_GP="CREATE_PASSWORD_WITH_GP";
	public static final String RT_SEND_EMAIL="SEND_EMAIL";
	public static final String RT_VALIDATE_BY_CODE="VALIDATE_BY_CODE";
	public static final String RT_RESEND_NEW_CODE="RESEND_NEW_CODE";
	public static final String RT_DELETE_RECORD_MIN_VIEW="DELETE_RECORD_MIN_VIEW";
	public static final String RT_UPDATE_READ_STATUS_MIN_VIEW="UPDATE_READ_STATUS_MIN_VIEW";
	public static final String RT_RESUME_SPLIT_UPLOAD="RESUME_SPLIT_UPLOAD";
	public static final String RT_ADD_CONTACT="ADD_CONTACT";
	public static final String RT_ADD_GOOGLE_CONTACT="ADD_GOOGLE_CONTACT";
	
	/**
	 * "UPDATE_ACCOUNTS_QUOTA" and RT_UPDATE_ACCOUNT_QUOTA differ only by the letter S. They are
	 * distinct values, so exact matching keeps them apart.
	 */
	public static final String RT_UPDATE_ACCOUNTS_QUOTA="UPDATE_ACCOUNTS_QUOTA";
	public static final String RT_LOAD_ACCOUNT_DETAILS="LOAD_ACCOUNT_DETAILS";
	public static final String RT_ADD_YAHOO_CONTACTS="ADD_YAHOO_CONTACTS";
	public static final String RT_DELETE_APP="DELETE_APP";
	public static final String RT_UPDATE_ACCOUNT_QUOTA="UPDATE_ACCOUNT_QUOTA";
	public static final String RT_CONNECT_DRIVE="CONNECT_DRIVE";
	/**
	 * "SUBSCRIBED_GROUP" ends in D, so it differs from F_SUBSCRIBE_GROUP's "SUBSCRIBE_GROUP"; the
	 * same holds for the unsubscribe pair.
	 */
	public static final String RT_SUBSCRIBED_GROUP="SUBSCRIBED_GROUP";
	public static final String RT_UNSUBSCRIBED_GROUP="UNSUBSCRIBED_GROUP";
	/**
	 * The value adds an AUTO_ prefix that the name lacks.
	 */
	public static final String RT_UPDATE_SCREEN_SIZE="AUTO_UPDATE_SCREEN_SIZE";
	public static final String RT_DELETE_NON_GOOGLE_ACCOUNTS="DELETE_NON_GOOGLE_ACCOUNTS";
	
	/**
	 * UA_ constants resume after the request-type block. They follow the same BTN_ and LINK_ value
	 * style as the first UA_ group.
	 */
	public static final String UA_BTN_OK_CHANGE_PASSWORD="BTN_OK_CHANGE_PASSWORD";
	public static final String UA_BTN_NEXT_TWO_STEP_PASS_VERIFICATION="BTN_NEXT_TWO_STEP_PASS_VERIFICATION";
	public static final String UA_BTN_SAVE_DISABLE_TWO_STEP_VERIFICATION="BTN_SAVE_DISABLE_TWO_STEP_VERIFICATION";
	public static final String UA_BTN_SAVE_ENABLE_TWO_STEP_VERIFICATION="BTN_SAVE_ENABLE_TWO_STEP_VERIFICATION";
	/**
	 * The value keeps the spelling "VERIFYE", so any string that must match it has to keep that
	 * exact spelling.
	 */
	public static final String UA_BTN_SAVE_VERIFYE_TWO_STEP_PASSWORD="BTN_SAVE_VERIFYE_TWO_STEP_PASSWORD";	
	public static final String UA_BTN_DELETE_ACCOUNT="BTN_DELETE_ACCOUNT";
	public static final String UA_LINK_CONNECT_DRIVE="LINK_CONNECT_DRIVE";
	public static final String UA_BTN_DELETE_ACCOUNT_FILE="BTN_DELETE_ACCOUNT_FILE";
	public static final String UA_BTN_DELETE_GROUP_FILE="BTN_DELETE_GROUP_FILE";
	public static final String UA_BTN_MORE_CONTACT="BTN_MORE_CONTACT";
	public static final String UA_BTN_OK_REGISTRATION="BTN_OK_REGISTRATION";
	public static final String UA_BTN_OK_EDIT_CONTACT="BTN_OK_EDIT_CONTACT";
	public static final String UA_BTN_OK_ADD_CONTACT="BTN_OK_ADD_CONTACT";
	public static final String UA_BTN_DELETE_CONTACT="BTN_DELETE_CONTACT";
	public static final String UA_BTN_DELETE_GROUP="BTN_DELETE_GROUP";
	public static final String UA_BTN_DELETE_GROUP_CONTACT="BTN_DELETE_GROUP_CONTACT";	
	public static final String UA_BTN_FAVORITE="BTN_FAVORITE";
	/**
	 * The name has no BTN_, but the value is "BTN_GROUP_FILES".
	 */
	public static final String UA_GROUP_FILES="BTN_GROUP_FILES";
	public static final String UA_BTN_SEARCH_GROUPS="BTN_SEARCH_GROUPS";
	
	/**
	 * F_ constants resume here. "CHANGE_PASSWORD" on the next line is also the value of
	 * RT_CHANGE_PASSWORD.
	 */
	public static final String F_CREATE_PASSWORD="CREATE_PASSWORD";
	public static final String F_CHANGE_PASSWORD="CHANGE_PASSWORD";
	
	public static final String F_TWO_STEP_VERIFICATION="TWO_STEP_VERIFICATION";
	public static final String F_TRASH_AND_DELETE_ACC="TRASH_AND_DELETE_ACC";
	/**
	 * "ACCOUNT_TRASH" equals RT_ACCOUNT_TRASH but not F_ACC_TRASH's "ACC_TRASH".
	 */
	public static final String F_ACCOUNT_TRASH="ACCOUNT_TRASH";
	public static final String F_DELETE_ACCOUNT="DELETE_ACCOUNT";
	/**
	 * "CONNECT_DRIVE" is shared with RT_CONNECT_DRIVE.
	 */
	public static final String F_CONNECT_DRIVE="CONNECT_DRIVE";
	public static final String F_DELETE_ACCOUNT_FILE="DELETE_ACCOUNT_FILE";
	public static final String F_DELETE_GROUP_FILE="DELETE_GROUP_FILE";
	public static final String F_LOAD_MORE_CONTACTS="LOAD_MORE_CONTACTS";
	public static final String F_REGISTRATION="REGISTRATION";
	/**
	 * The value "LOAD_GROUP_FILES" is shared with RT_GROUP_FILES.
	 */
	public static final String F_GROUP_FILES="LOAD_GROUP_FILES";
	public static final String F_EDIT_CONTACT="EDIT_CONTACT";
	/**
	 * "SET_FAVORITE" is shared with RT_SET_FAVORITE.
	 */
	public static final String F_SET_FAVORITE="SET_FAVORITE";
	/**
	 * The value "REFRESH_QUOTA" drops the ACCOUNT_ in the name.
	 */
	public static final String F_REFRESH_ACCOUNT_QUOTA="REFRESH_QUOTA";
	
	/**
	 * Six key names follow. Each value equals its own name except USER_ACTION.
	 */
	public static final String TXN_ID="TXN_ID";
	/**
	 * USER_ACTION's value is the short "UA", while the similar UA_ID is "UA_ID".
	 */
	public static final String USER_ACTION="UA";
	public static final String FLOW="FLOW";
	public static final String THREAD_ID="THREAD_ID";
	public static final String UA_ID="UA_ID";
	public static final String FLOW_ID="FLOW_ID";
	
}
