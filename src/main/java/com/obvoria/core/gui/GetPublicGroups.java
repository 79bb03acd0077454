package com.obvoria.core.gui;

import com.obvoria.core.constants.Constant;
import com.obvoria.core.network.user.UserGroup;
import com.obvoria.core.utils.JsonHandler;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

 /**
  * Fetches page 0 of public groups matching the keyword, at most 50, and hands them to the group
  * search view.
  */
 class GetPublicGroups implements Runnable {
	String string;
	GetPublicGroups(String string){
		this.string = string;
	}
	@Override
	public void run() {
		try {
			String groupUrlString = Constant.SERVER_CONTEXT_PATH
			+ "service/publicgroups.json?sKeyword=" + string
			+ "&sBunch=50&sPage=0";
			// Only spaces are encoded, as %20; other characters reach the query unchanged.
			URL groupsURL = new URL(groupUrlString
					.replaceAll(" ", "%20"));
			List<UserGroup> ud = JsonHandler.getUserGroups(groupsURL, "SEARCH_GROUPS");
			GroupSearch.getGroupSearch().loadGroupsForSearch(ud);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}
}
