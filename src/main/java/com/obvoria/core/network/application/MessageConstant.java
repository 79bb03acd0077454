/*
 * Holds fixed user-facing message strings as public static final fields, used by name for status,
 * error and success text. Each value is a compile-time constant, so javac copies the text into
 * every class that uses it. Changing a message therefore means recompiling those classes, not only
 * this one.
 */
package com.obvoria.core.network.application;

/**
 * MessageConstant.java
 * <br>
 * <div class="separator"></div>
 * <b>Description:</b>
 * Declares constants related to user messages
 */
public class MessageConstant
{

	/**
	 * Fields are grouped by feature (downloads, uploads, accounts, drives, contacts, groups), but
	 * their order carries no meaning.
	 */
	public static final String DOWNLOAD_ALREADY_IN_PROGRESS 			= "File downloading already in progress";
	public static final String DOWNLOAD_UNAUTHORISED 					= "You are not allowed to download, Please contact administrator.";
	public static final String DOWNLOAD_FILE_CANCEL 					= "File download cancelled.";
	public static final String INCORRECT_PASSWORD 						= "Please enter correct password.";	
	public static final String DOWNLOAD_SUCCESS 						= "Downloaded successfully.";	
	public static final String UPLOAD_ALREADY_IN_PROGRESS 				= "File uploading already in progress";
	/**
	 * The six-character minimum exists only in this wording; no length check is made here, so the
	 * text and any check must be changed together.
	 */
	public static final String VALID_PASSWORD 							= "Please enter a valid password (minimum six characters required)";
	public static final String RESUME_FAIL 								= "Source file does not exist, resume is failed.";
	public static final String FILE_SENT 								= "File sent successfully";
	/**
	 * Names the preferences tab inside the text itself, so renaming that tab means updating this
	 * string too.
	 */
	public static final String CREATE_PASSWORD 							= "Please goto prefrences tab and create your ObvoRia password";
	public static final String VALID_EMAIL 								= "Incorrect username, Please enter a username eg: someone@gmail.com";
	/**
	 * The button label is wrapped in escaped double quotes, so the displayed text shows literal
	 * quote marks around it.
	 */
	public static final String INACTIVE_ACCOUNT 						= "Your account is inactive. Click \"Resend Activate email\" to get activation email again.";
	public static final String USER_AUTHENTICATION_FAIL 				= "User authentication failed.";
	public static final String SERVER_NOT_RESPONDING 					= "Sorry, server is not responding? Try again.";
	public static final String REGESTRATION_FINAL_MESSAGE 				= "Please check your registered email address to complete the registration process.";
	public static final String ALREADY_REGESTERED 						= "Email already registered. Please reset your password in case you don't remember it.";
	public static final String AUTHENTICATION_FAIL 						= "The set of username and password you entered do not match";
	public static final String UNAUTHORIZE_EMAIL 						= "Sorry, your email address is Un-Authorized.";
	/**
	 * Differs from INACTIVE_ACCOUNT only in leaving out the resend instruction.
	 */
	public static final String UNACTIVATED_ACCOUNT 						= "Your account is inactive. Please activate your account.";
	public static final String ACCOUNT_REGESTER_WITH_ANOTHER 			= "This email is already associated with another account.";
	public static final String ALREADY_REGESTERED_TRY_ANOTHER 			= "This emailID is already registred. Please register with another gmailID.";
	public static final String PASSOWRD_NOT_MATCH 						= "The set of Confirm password and password you entered do not match";
	public static final String INTERNET_CONNECTION_NOT_FOUND 			= "Could not connect to the server. Please check your internet connection and retry.";
	/**
	 * Pairs with INTERNET_CONNECTION_ACTIVATED: this text fits while the connection is down, that
	 * one once it returns and the upload resumes.
	 */
	public static final String INTERNET_CONNECTION_WAITING 				= "Internet is disconnected. Waiting for connection.";
	public static final String INTERNET_CONNECTION_ACTIVATED 			= "Internet is active now. Resuming file upload..";
	public static final String TRY_AGAIN     							= "Some error occur. Please try again"; 
	public static final String FILE_ENCRYPTION 							= "File encryption done. Uploading..";
	public static final String PASSWORD_CHANGE_SUCCESSFULLY 			= "Password changed successfully";
	public static final String CHANGE_PASSWORD_WITH_LINK 				= "Please check your registered email and click on the link to generate new password.";
	/**
	 * Same text as CHANGE_PASSWORD_WITH_LINK; because they are separate constants, editing one
	 * leaves the other unchanged.
	 */
	public static final String CHANGE_PASSWORD 							= "Please check your registered email and click on the link to generate new password.";
	public static final String TWO_STEP_VERIFICATION_DISABLE 			= "Two way authentication deactivated";
	public static final String TWO_STEP_VERIFICATION_ACTIVATED 			= "Two way authentication activated";
	public static final String FEEDBACK_SENT 							= "Feedback sent successfully.";
	public static final String LOGOUT_SUCCESSFULLY 						= "You have successfully logged out of ObvoRia.";
	public static final String REPORT_ERROR_SENT 						= "Report error send successfully to administrator";
	public static final String REPORT_ERROR_NOT_SENT 					= "Report error not send successfully";
	public static final String PROFILE_UPDATE_SUCCESSFULLY 				= "Profile successfully updated.";
	public static final String FILES_DELETED_SUCCESSFULLY 				= "Files deleted successfully.";
	public static final String ACCOUNT_UPDATE_SUCCESSFULLY 				= "Account Update successfully.";
	public static final String TRASH_CLEARED_SUCCESSFULLY 				= "Trash cleared successfully";
	public static final String APPLICATION_FOLDER_DELETED 				= "Application folder deleted successfully.";
	/**
	 * Failure counterpart of APPLICATION_FOLDER_DELETED; NO_FOLDER_FOUND covers the case where
	 * there was nothing to delete.
	 */
	public static final String APPLICATION_FOLDER_NOT_DELETED 			= "Application folder not deleted successfully.";
	public static final String DRIVE_DISCONNECTED 						= "Drive is successfully disconnected.";
	public static final String DRIVE_CONNECTED 							= "Drive is successfully connected.";
	public static final String NO_FOLDER_FOUND 							= "No application folders found for delete.";
	public static final String ACCOUNT_REFRESHED_SUCCESSFULLY 			= "Accounts refreshed successfully.";
	public static final String OBVORIA_DRIVE_CREATED 					= "ObvoRia Drive is successfully created.";
	/**
	 * The failure counterpart of OBVORIA_DRIVE_CREATED.
	 */
	public static final String OBVORIA_DRIVE_NOT_CREATED 				= "ObvoRia Drive is not created successfully.";
	public static final String CONTACT_UPDATE_SUCCESSFULLY 				= "Contacts update successfully";
	public static final String CONTACT_IMPORT_SUCCESSFULLY 				= "Contacts imported successfully";
	public static final String CONTACT_ADD_SUCCESSFULLY 				= "Contact added successfully.";
	/**
	 * CONTACT_ALREADY_EXISTS and GROUP_ALREADY_EXIST are separate duplicate-entry texts for
	 * contacts and for groups.
	 */
	public static final String CONTACT_ALREADY_EXISTS 					= "Contact Already Exists.";
	public static final String CONTACT_DELETED_SUCCESSFULLY 			= "Contact deleted successfully"; 
	public static final String CONTACT_REFRESHED_SUCCESSFULLY 			= "Contacts refreshed successfully.";
	public static final String GROUP_SUCCESSFULLY_UPDATED 				= "Group is successfully updated.";
	public static final String GROUP_SUCCESSFULLY_DELETED 				= "Group is successfully deleted.";
	public static final String GROUP_SUCCESSFULLY_CREATED 				= "Group is successfully created";
	public static final String GROUP_ALREADY_SUBSCRIBED 				= "Group is Already Subscribed";
	public static final String GROUP_NOT_SUCCESSFULLY_CREATED 			= "Group is not created successfully. Please retry";
	public static final String GROUP_CONTACT_DELETED 					= "Contact is successfully deleted from group.";
	public static final String GROUP_CONTACT_ADD 						= "Contact is added successfully in group.";
	public static final String GROUP_ALREADY_EXIST 						= "Group already exists.";
	public static final String LOGIN_SUCCESSFULLY 						= "Login successfully";
	/**
	 * Both this and SHARE_FILE_FAILED begin with a space, which appears in the output whether the
	 * text is shown alone or appended after other text.
	 */
	public static final String SEND_FILE_SUCCESSFULLY 					= " Files/folders successfully shared.";
	public static final String SHARE_FILE_FAILED 						= " File sharing failed, please try again.";
	public static final String MESSAGE_SENT 							= "Message has been sent.";
	/**
	 * Contains no version number, so the text stays the same whatever version is available.
	 */
	public static final String OBVORIA_NEW_VERSION_AVAILABLE 			= "New ObvoRia Version is available. Please Update";
	/**
	 * Group-name texts cover an empty name, fewer than 3 characters, more than 30 and a special
	 * character. The 3 and 30 bounds live only in this wording, so a check using other limits
	 * would show text that no longer matches it.
	 */
	public static final String GROUP_NAME_EMPTY 						= "Please enter a group name.";
	public static final String GROUP_NAME_LENGRH 						= "Group name should be min 3 character";
	public static final String GROUP_MAX_LENGRH 						= "Group name should be max 30 character";
	public static final String GROUP_NAME_SPECIAL_CHARACTER 			= "Special character is not allowed in group name.";
	public static final String GROUP_CONTACTS_EMPTY 					= "Please enter group contact details.";
	/**
	 * DRIVE_IS_NULL and SB_DRIVE_NOT_ACTIVE are two distinct texts for an unavailable drive. The
	 * "final static" order on the last field means the same as "static final".
	 */
	public static final String DRIVE_IS_NULL 							= "No SB drive is available";
	public final static String SB_DRIVE_NOT_ACTIVE 						= "ObvoRia drive is not available. please try after some time";
}
