/*
 * Runs a public-group search for one keyword off the caller's thread. It builds a
 * publicgroups.json URL asking for the first page (page 0) of up to 50 results, loads the groups
 * through JsonHandler, and hands the list to the shared GroupSearch view.
 */
package com.obvoria.core.gui;

import com.obvoria.core.constants.Constant;
import com.obvoria.core.network.user.UserGroup;
import com.obvoria.core.utils.JsonHandler;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

 class GetPublicGroups implements Runnable {
	String keyword;
	GetPublicGroups(String keyword){
		this.keyword = keyword;
	}
	@Override
	public void run() {
		try {
			String groupUrlString = Constant.SERVER_CONTEXT_PATH
			+ "service/publicgroups.json?sKeyword=" + URLEncoder.encode(keyword, "UTF-8").replace("+", "%20")
			+ "&sBunch=50&sPage=0";
			// The keyword is URL-encoded in UTF-8, with spaces as %20.
			URL groupsURL = new URL(groupUrlString
					.replaceAll(" ", "%20"));
			// A malformed URL or encoding failure is caught and printed, and in that case
			// GroupSearch receives no list.
			List<UserGroup> groups = JsonHandler.getUserGroups(groupsURL, "SEARCH_GROUPS");
			GroupSearch.getGroupSearch().loadGroupsForSearch(groups);
		} catch (MalformedURLException | UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
