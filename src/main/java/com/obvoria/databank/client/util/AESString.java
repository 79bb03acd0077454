/*
 * Encrypts and decrypts strings and streams with AES, and hashes strings with MD5. The string
 * methods build one fixed key from the keyValue table and carry ciphertext as Base64 text, so the
 * string decrypt reverses only output of the string encrypt. The stream methods build a key from a
 * caller's password, padded from the same table, and return the stream produced by AESEncrypter
 * with that key. Every public operation except getKeyValue is synchronized on the class.
 */
package com.obvoria.databank.client.util;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.bind.DatatypeConverter;

public class AESString {

	private static final String ALGO = "AES"; // AES algorithm
	private static byte[] keyValue = new byte[] { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
	
	/**
	 * Returns a copy, so callers cannot change the shared table that both key builders read.
	 */
	public static byte[] getKeyValue(){
		return keyValue.clone();
	}

	public static synchronized String encrypt(String data) throws Exception {
		Key key = generateKey();
		Cipher c = Cipher.getInstance(ALGO);
		c.init(Cipher.ENCRYPT_MODE, key);
		// Encodes with the platform default charset, and decrypt rebuilds the text with the
		// default charset too, so both ends need matching defaults.
		byte[] encVal = c.doFinal(data.getBytes());
		return DatatypeConverter.printBase64Binary(encVal);
	}

	public static synchronized String decrypt(String encryptedData) throws Exception {
		Key key = generateKey();
		Cipher c = Cipher.getInstance(ALGO);
		c.init(Cipher.DECRYPT_MODE, key);
		byte[] decordedValue = DatatypeConverter.parseBase64Binary(encryptedData);
		byte[] decValue = c.doFinal(decordedValue);
		String decryptedValue = new String(decValue);
		return decryptedValue;
	}
	
	public static synchronized OutputStream encrypt(String password, OutputStream data) throws Exception {
		AESEncrypter encryptor = new AESEncrypter(generateKey(password));
		try{
			return encryptor.encrypt(data);
		} catch(Exception ex){
			throw ex;
		}
	}
	
	public static synchronized InputStream decrypt(String password, InputStream data) throws Exception {
		AESEncrypter encryptor = new AESEncrypter(generateKey(password));
		try{
			return encryptor.decrypt(data);
		} catch(Exception ex){
			throw ex;
		}
	}

	private static Key generateKey() throws Exception {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < keyValue.length; i++) {
			// Each byte is masked to 0–127 and raised by 0x7f, giving 127–254, always a two-digit
			// hex number; dropping its first digit leaves one character, so the 16-entry table
			// yields a 16-character string and a 16-byte key.
			sb.append(Integer.toString((keyValue[i] & 0x7f) + 0x7f, 16).substring(1));
		}
		Key key = new SecretKeySpec(sb.toString().getBytes(), ALGO);
		return key;
	}
	
	public static synchronized String getMD5Hash(String str) throws NoSuchAlgorithmException{
		byte[] hashKeyBytes = null;
		String hashKey="";
		MessageDigest digest = MessageDigest.getInstance("MD5");
		digest.update(str.getBytes());
		hashKeyBytes = digest.digest();
		StringBuffer hexStrBuffBytes = new StringBuffer();
		for (int i = 0; i < hashKeyBytes.length; i++) {
			// Adding 0x100 forces three hex digits so substring(1) keeps a zero-padded pair: a
			// byte 0x0a becomes "10a", then "0a"; the 16 digest bytes give 32 hex characters.
			hexStrBuffBytes.append(Integer.toString((hashKeyBytes[i] & 0xff) + 0x100, 16).substring(1));
		}	
		hashKey = hexStrBuffBytes.toString();
		return hashKey;
	}

	private static SecretKey generateKey(String password) throws Exception {
		byte keyAsBytes[] = new byte[keyValue.length];
		// Takes one password byte per position while the password is long enough and the table's
		// byte for the rest, so the key always has the table's length and a longer password is cut
		// off there.
		for (int i = 0; i < keyValue.length; i++) {
			if (password.length() > i) {
				keyAsBytes[i] = password.getBytes()[i];
			} else {
				keyAsBytes[i] = keyValue[i];
			}
		}
		SecretKeySpec k = new SecretKeySpec(keyAsBytes, ALGO);
		return k;
	}
}
