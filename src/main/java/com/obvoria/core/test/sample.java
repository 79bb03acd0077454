/*
 * Splits a string at the first two "_DB_"-separated parts and returns them in a map under "state"
 * and "requestToken"; main runs it on a sample string.
 */
package com.obvoria.core.test;

import java.util.HashMap;
import java.util.Map;

public class sample {

	public static Map<String, String> getTokensFromUrl(String string)
	{
		Map<String, String> tokensMap = new HashMap<>();
		String value = null;
		String state = null;
		String requestToken = null;
		if (string != null)
		{
			String[] tokens = string.split("_DB_");
			// A null input, a missing marker or a marker at the very end (split drops trailing
			// empty parts) gives an empty map, never null; with more markers, parts after the
			// second are ignored.
			if (tokens != null && tokens.length > 1)
			{
				state = tokens[0];
				requestToken = tokens[1];
				
				tokensMap.put("state", state);
				tokensMap.put("requestToken", requestToken);
			}
		}
		
		return tokensMap;
	}
	
	public static void main(String[] args) 
	{
		String string = "STATE_PLACEHOLDER_DB_TOKEN_PLACEHOLDER";
		Map<String, String> tokens = getTokensFromUrl(string);
		if (tokens != null)
		{
			for (Map.Entry<String, String> entry : tokens.entrySet())
			{
			}
		}
	
	}
	
	
}
