/*
 * Holds the data for one email message: sender, subject, to, cc and bcc recipient arrays, a
 * literal body or a template path with a map of values, and an attachment given either as a File
 * or as an EmailAttachment. Each field is read back exactly as stored, whether set through the
 * all-arguments constructor or a setter. Arrays and the map are kept as the caller's references,
 * so later changes by the caller show through the getters. The three id methods join the String
 * entries of the matching recipient array into one text.
 */
package com.obvoria.foundation.email;

import com.obvoria.core.utils.EmailAttachment;

import java.io.File;
import java.util.Map;

public class EmailBean implements IEmailBean {

	/**
	 * IEmailBean extends Serializable, so this fixed id keeps existing serialized forms readable
	 * only while it stays unchanged.
	 */
	private static final long serialVersionUID = 7588362792081801960L;
	/**
	 * Elements may be of any type, but only String elements appear in the id texts built below.
	 */
	private Object[] toRecipient;
	private Object[] ccRecipient;
	private Object[] bccRecipient;
	private File attachmentFile;
	private String from;
	private String mailType;
	private String subject;
	private Map bodyObjects;
	private String bodyFtlTemplatePath;
	private String body;
	private EmailAttachment attachment;

	public EmailBean() {

	}

	/**
	 * mailType is not a parameter here, so it stays null until setMailType is called.
	 */
	public EmailBean(Object[] toRecipient, Object[] ccRecipient, Object[] bccRecipient, String from,
			String subject, Map bodyObjects, String bodyFtlTemplatePath, String body, EmailAttachment attachment,
			File attachmentFile) {
		this.toRecipient = toRecipient;
		this.ccRecipient = ccRecipient;
		this.bccRecipient = bccRecipient;
		this.from = from;
		this.subject = subject;
		this.bodyObjects = bodyObjects;
		this.bodyFtlTemplatePath = bodyFtlTemplatePath;
		this.body = body;
		this.attachment = attachment;
		this.attachmentFile = attachmentFile;
	}

	public Object[] getBccRecipient() {
		return bccRecipient;
	}

	public File getAttachmentFile() {
		return attachmentFile;
	}
	
	public void setAttachmentFile(File attachmentFile) {
		this.attachmentFile = attachmentFile;
	}

	public void setBccRecipient(Object[] bccRecipient) {
		this.bccRecipient = bccRecipient;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getBodyFtlTemplatePath() {
		return bodyFtlTemplatePath;
	}

	public void setBodyFtlTemplatePath(String bodyFtlTemplatePath) {
		this.bodyFtlTemplatePath = bodyFtlTemplatePath;
	}

	public Map getBodyObjects() {
		return bodyObjects;
	}

	public void setBodyObjects(Map bodyObjects) {
		this.bodyObjects = bodyObjects;
	}

	public Object[] getCcRecipient() {
		return ccRecipient;
	}

	public void setCcRecipient(Object[] ccRecipient) {
		this.ccRecipient = ccRecipient;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public Object[] getToRecipient() {
		return toRecipient;
	}

	public void setToRecipient(Object[] toRecipient) {
		this.toRecipient = toRecipient;
	}

	public String getMailType() {
		return mailType;
	}

	public void setMailType(String mailType) {
		this.mailType = mailType;
	}

	/**
	 * Puts "; " before every String recipient, so any non-empty result starts with the separator;
	 * for {"a", 5, "b"} the result is "; a; b", and a null array or one with no Strings gives "".
	 */
	public String getRecipientIds() {

		String ids = "";

		if (toRecipient != null) {
			for (Object rec : toRecipient) {

				// instanceof is false for null, so null elements are skipped along with non-String
				// ones.
				if (rec instanceof String) {
					ids = ids + "; " + (String) rec;
				}
			}
		}

		return ids;
	}

	/**
	 * Same joining as getRecipientIds, applied to the cc array; IEmailBean does not declare this
	 * method.
	 */
	public String getCCRecipientIds() {

		String ids = "";

		if (ccRecipient != null) {
			for (Object rec : ccRecipient) {

				if (rec instanceof String) {
					ids = ids + "; " + (String) rec;
				}
			}
		}

		return ids;
	}

	/**
	 * Same joining as getRecipientIds, applied to the bcc array; IEmailBean does not declare this
	 * method.
	 */
	public String getBCCRecipientIds() {

		String ids = "";

		if (bccRecipient != null) {
			for (Object rec : bccRecipient) {

				if (rec instanceof String) {
					ids = ids + "; " + (String) rec;
				}
			}
		}

		return ids;
	}

	public EmailAttachment getAttachment() {
		return attachment;
	}

	public void setAttachment(EmailAttachment attachment) {
		this.attachment = attachment;
	}

}
