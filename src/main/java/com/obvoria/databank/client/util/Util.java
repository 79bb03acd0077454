/*
 * Static helpers for Gson conversion, object streams over sockets, random tokens and blank-string
 * checks. Each socket helper wraps the client's stream in a new object stream, and the zip variant
 * first moves to the first zip entry. Tokens are random permutations of a fixed 36-character
 * alphabet.
 */
package com.obvoria.databank.client.util;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.Random;
import java.util.zip.ZipInputStream;

public class Util {
	
	private static String tokenStr = "abcdefghijklmnopqrstuvwxyz0123456789";
	

	/**
	 * Deserializes into the runtime class of the sample object, whose contents are not read; the
	 * raw JSON is also printed to standard output.
	 */
	public static synchronized Serializable getObjectfromJson(String json, Serializable type) {
		Gson gson = new Gson();
		System.out.println("Object Json: "+json);
		return gson.fromJson(json, type.getClass());
	}

	public static synchronized String getJsonfromObject(Serializable obj) {
		Gson gson = new Gson();
		return gson.toJson(obj);
	}

	public static ObjectInputStream getOis(Socket client) throws Exception{
		return new Util().getOiss(client);
	}

	private ObjectInputStream getOiss(Socket client) throws Exception{
		InputStream s = client.getInputStream();
		ObjectInputStream ois = new ObjectInputStream(s);
		return ois;
	}

	public static ObjectInputStream getZipOis(Socket client) throws Exception{
		return new Util().getZipOiss(client);
	}

	private ObjectInputStream getZipOiss(Socket client) throws Exception{
		InputStream s = client.getInputStream();
		ZipInputStream zis = new ZipInputStream(s);
		// Moves the zip stream to its first entry so object reads see that entry's data.
		zis.getNextEntry();
		ObjectInputStream ois = new ObjectInputStream(zis);
		return ois;
	}

	public static ObjectOutputStream getOos(Socket client) throws Exception{
		return new Util().getOoss(client);
	}

	private ObjectOutputStream getOoss(Socket client) throws Exception{
		OutputStream s = client.getOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(s);
		return oos;
	}
	
	/**
	 * Fisher–Yates shuffle with SecureRandom: each step swaps position i-1 with a random index
	 * below i, so every input character appears exactly once in the result.
	 */
	private static String shuffle(char[] array){
		Random rnd = new SecureRandom();
		for (int i = array.length; i > 1; i--)
		{
			int index = rnd.nextInt(i);
			char a = array[index];
			array[index] = array[i - 1];
			array[i - 1] = a;
		}
		return String.valueOf(array);
	}
	
	public static String generateToken(){
		return shuffle(tokenStr.toCharArray());
	}
	
	/**
	 * Because the token is a prefix of a permutation it never repeats a character; length must be
	 * 0 to 36, or substring throws StringIndexOutOfBoundsException.
	 */
	public static String generateToken(int length){
		return shuffle(tokenStr.toCharArray()).substring(0, length);
	}
	
	/**
	 * Whitespace-only strings count as empty, the same as null.
	 */
	public static boolean isEmpty(String str){
		if(str ==null || str.trim().length() ==0){
			return true;
		}
		return false;
	}

}
