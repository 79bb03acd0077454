/*
 * Stand-in for Spark's org.jivesoftware.sparkimpl.plugin.transcripts.ChatTranscripts (the Spark
 * client is not served by any registry): reads and writes one conversation's history as an XML
 * file (<transcript><messages><message><to/><from/><body/><date>millis</date></message>...),
 * with only the members ChatHandler calls.
 */
package org.jivesoftware.sparkimpl.plugin.transcripts;

import java.io.File;
import java.util.Collection;
import java.util.Date;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ChatTranscripts {
	private static Logger log = Logger.getLogger(ChatTranscripts.class);

	/** The stored messages of the file; empty when the file is missing or unreadable. */
	public static synchronized ChatTranscript getTranscript(File file) {
		ChatTranscript transcript = new ChatTranscript();
		if (!file.exists() || file.length() == 0) {
			return transcript;
		}
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
			NodeList list = doc.getElementsByTagName("message");
			for (int i = 0; i < list.getLength(); i++) {
				Element e = (Element) list.item(i);
				HistoryMessage message = new HistoryMessage();
				message.setTo(text(e, "to"));
				message.setFrom(text(e, "from"));
				message.setBody(text(e, "body"));
				String date = text(e, "date");
				if (date != null && !date.isEmpty()) {
					message.setDate(new Date(Long.parseLong(date)));
				}
				transcript.addHistoryMessage(message);
			}
		} catch (Exception ex) {
			log.error("Transcript not readable: " + file, ex);
		}
		return transcript;
	}

	/** Writes the messages to the file, after the stored ones when append is true. */
	public static synchronized void writeToFile(File file, Collection<HistoryMessage> messages, boolean append) {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = doc.createElement("transcript");
			doc.appendChild(root);
			Element list = doc.createElement("messages");
			root.appendChild(list);
			Collection<HistoryMessage> all = messages;
			if (append) {
				ChatTranscript stored = getTranscript(file);
				stored.getMessages().addAll(messages);
				all = stored.getMessages();
			}
			for (HistoryMessage m : all) {
				Element e = doc.createElement("message");
				add(doc, e, "to", m.getTo());
				add(doc, e, "from", m.getFrom());
				add(doc, e, "body", m.getBody());
				add(doc, e, "date", m.getDate() == null ? null : String.valueOf(m.getDate().getTime()));
				list.appendChild(e);
			}
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.transform(new DOMSource(doc), new StreamResult(file));
		} catch (Exception ex) {
			log.error("Transcript not written: " + file, ex);
		}
	}

	private static String text(Element parent, String name) {
		NodeList list = parent.getElementsByTagName(name);
		return list.getLength() == 0 ? null : list.item(0).getTextContent();
	}

	private static void add(Document doc, Element parent, String name, String value) {
		Element e = doc.createElement(name);
		if (value != null) {
			e.setTextContent(value);
		}
		parent.appendChild(e);
	}
}
