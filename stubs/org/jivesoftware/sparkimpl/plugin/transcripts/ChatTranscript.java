/*
 * Stand-in for Spark's org.jivesoftware.sparkimpl.plugin.transcripts.ChatTranscript (the Spark
 * client is not served by any registry): the messages of one conversation, in stored order, with
 * only the members ChatHandler calls.
 */
package org.jivesoftware.sparkimpl.plugin.transcripts;

import java.util.ArrayList;
import java.util.List;

public class ChatTranscript {
	private final List<HistoryMessage> messages = new ArrayList<HistoryMessage>();

	public void addHistoryMessage(HistoryMessage message) {
		messages.add(message);
	}

	public List<HistoryMessage> getMessages() {
		return messages;
	}
}
