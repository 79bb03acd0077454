package com.obvoria.databank.client.util;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * The stream cipher of AESString.encrypt/decrypt(password, stream): AES in counter mode, so the
 * encrypted stream is exactly as long as the plain one (the databank stores the bytes as they
 * come and the downloads are checked against the original size), and byte n always encrypts the
 * same way, so a resumed upload can skip what was sent. The counter starts at the MD5 of the key.
 */
public class AESEncrypter {

	private static final String TRANSFORMATION = "AES/CTR/NoPadding";

	private SecretKey key;

	public AESEncrypter(SecretKey key) {
		this.key = key;
	}

	public OutputStream encrypt(OutputStream out) throws Exception {
		return new CipherOutputStream(out, getCipher(Cipher.ENCRYPT_MODE));
	}

	public InputStream decrypt(InputStream in) throws Exception {
		return new CipherInputStream(in, getCipher(Cipher.DECRYPT_MODE));
	}

	private Cipher getCipher(int mode) throws Exception {
		byte[] iv = MessageDigest.getInstance("MD5").digest(key.getEncoded());
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, key, new IvParameterSpec(iv));
		return cipher;
	}
}
