/*
 * Declares the serializable contract for an email message's data: recipients, sender, subject,
 * body or template path with its values, and an EmailAttachment. mailType and the File attachment
 * are not part of it.
 */
package com.obvoria.foundation.email;

import com.obvoria.core.utils.EmailAttachment;

import java.io.Serializable;
import java.util.Map;

public interface IEmailBean extends Serializable {

	public Object[] getBccRecipient();

	public void setBccRecipient(Object[] bccRecipient);

	public String getBody();

	public void setBody(String body);

	public String getBodyFtlTemplatePath();

	public void setBodyFtlTemplatePath(String bodyFtlTemplatePath);

	public Map getBodyObjects();

	public void setBodyObjects(Map bodyObjects);

	public Object[] getCcRecipient();

	public void setCcRecipient(Object[] ccRecipient);

	public String getFrom();

	public void setFrom(String from);

	public String getSubject();

	public void setSubject(String subject);

	public Object[] getToRecipient();

	public void setToRecipient(Object[] toRecipient);

	/**
	 * The only derived value here; callers holding just this interface cannot get the cc or bcc id
	 * texts.
	 */
	public String getRecipientIds();

	public EmailAttachment getAttachment();

	public void setAttachment(EmailAttachment emailAttachment);

}
