/*
 * Checks the streaming encryption of AESString: output written through the encrypting stream must
 * keep the input's length and differ from it. Reading it back with the same password must restore
 * the bytes, and reading with another password must not.
 */
package com.obvoria.databank.client.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import org.junit.Test;

/**
 * A file encrypted with a password keeps its length (the databank stores it as is), decrypts back
 * with the same password and not with another.
 */
public class AESEncrypterTest {

	@Test
	public void streamKeepsLengthAndNeedsThePassword() throws Exception {
		// 100003 is not a multiple of AES's 16-byte block, so an equal stored length shows that no
		// padding is added.
		byte[] plain = new byte[100003];
		for (int i = 0; i < plain.length; i++) {
			// Multiplying the index by 31 gives varied bytes, so ciphertext equal to the plaintext
			// would be noticed.
			plain[i] = (byte) (i * 31);
		}
		ByteArrayOutputStream stored = new ByteArrayOutputStream();
		OutputStream out = AESString.encrypt("d41d8cd98f00b204e9800998ecf8427eKEY", stored);
		out.write(plain);
		out.close();
		assertEquals(plain.length, stored.size());
		assertFalse(Arrays.equals(plain, stored.toByteArray()));

		assertArrayEquals(plain, readAll(AESString.decrypt("d41d8cd98f00b204e9800998ecf8427eKEY",
				new ByteArrayInputStream(stored.toByteArray()))));
		// A wrong password gives different bytes rather than an exception; the test only checks
		// that the result differs.
		assertFalse(Arrays.equals(plain, readAll(AESString.decrypt("wrong-password",
				new ByteArrayInputStream(stored.toByteArray())))));
	}

	private static byte[] readAll(InputStream in) throws Exception {
		byte[] data = in.readAllBytes();
		in.close();
		return data;
	}
}
