package com.obvoria.core.gui;

import com.obvoria.chat.ChatHandler;
import com.obvoria.chat.Participant;

import java.util.List;

class LoadChats implements Runnable {

	public LoadChats() {
	}

	@Override
	public void run() {
		
		ServiceApp serviceApp = ServiceApp.getRuningServiceApp();
		serviceApp.setProcessing("Refreshing Chat User...");
		List<Participant> participantsBefore = ChatHandler.getChatHandler().getParticipants();
		ChatHandler.getChatHandler().loadParticipants();
		List<Participant> participantsAfter = ChatHandler.getChatHandler().getParticipants();
		
		// Participant has no equals and loadParticipants builds new objects, so any loaded
		// participant redraws the grid; only two empty lists leave it as is.
		if (!participantsBefore.equals(participantsAfter)) {
			System.out.println("Update LoadChats...........");

			try {
				Thread.sleep(1000);
			} catch (Exception e) {

			}
			ChatGrid.getChatGrid().showChatUser();
			
			
			
		}
		
		// Keeps the progress message up for at least one second.
		try {
			Thread.sleep(1000);
		} catch (Exception e) {

		}
		serviceApp.removeProcessing();
	
	}
}
