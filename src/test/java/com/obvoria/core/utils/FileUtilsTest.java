/*
 * Checks file utilities on temporary folders. A zip round trip must reproduce the folder tree, and
 * an entry whose name climbs out with ../ must not be written. The splitter must return no parts
 * when one part cannot be written, and isSufficientSpace is true only when the free quota is too
 * small.
 */
package com.obvoria.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obvoria.core.application.homeContext.ObvoRiaContext;
import com.obvoria.core.network.user.UserAccount;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

/**
 * A folder sent zipped unzips on the recipient's side to the same tree, an entry pointing out of
 * the target folder is not written, a file split for upload lists no parts when a part cannot be
 * written, and the space check says true only when the drive is too full.
 */
public class FileUtilsTest {

	@Test
	public void folderZipRoundTripStaysInside() throws Exception {
		File folder = Files.createTempDirectory("sent").toFile();
		new File(folder, "sub").mkdir();
		FileUtils.writeStringToFile(new File(folder, "a.txt"), "alpha");
		FileUtils.writeStringToFile(new File(folder, "sub/b.txt"), "beta");
		String zip = FileUtils.createZipFile(folder);
		assertTrue(zip.endsWith(folder.getName() + ".zip"));

		// The target is a sibling of the sent folder, so "../" from the target points to their
		// common parent.
		File target = new File(folder.getParentFile(), folder.getName() + "-received");
		FileUtils.unZipFile(zip, target.getPath());
		assertEquals("alpha", FileUtils.readFileToString(new File(target, "a.txt")));
		assertEquals("beta", FileUtils.readFileToString(new File(target, "sub/b.txt")));

		File evil = new File(folder.getParentFile(), folder.getName() + "-evil.zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(evil));
		// Resolved against the target, this name lands beside the target in the parent folder; the
		// assert checks that nothing appears there.
		out.putNextEntry(new ZipEntry("../" + folder.getName() + "-escaped.txt"));
		out.write(1);
		out.close();
		FileUtils.unZipFile(evil.getPath(), target.getPath());
		assertFalse(new File(folder.getParentFile(), folder.getName() + "-escaped.txt").exists());

		assertTrue(FileUtils.clearFolder(target));
		FileUtils.deleteFile(folder);
		FileUtils.deleteFile(new File(zip));
		FileUtils.deleteFile(evil);
	}

	@Test
	public void splitThatCannotWriteAPartListsNoParts() throws Exception {
		File folder = Files.createTempDirectory("split").toFile();
		File input = new File(folder, "big.bin");
		Files.write(input.toPath(), new byte[3 * 1024]);
		// A directory takes a name one part file would need, so writing that part fails and the
		// split returns an empty list. With a different prefix the same 3072-byte file splits into
		// 3 parts.
		new File(folder, "out.bin.002").mkdir();
		assertTrue(FileSplitter.split(input.getPath(), folder.getPath() + "/out.bin", 1).isEmpty());
		assertEquals(3, FileSplitter.split(input.getPath(), folder.getPath() + "/part.bin", 1).size());
		FileUtils.clearFolder(folder);
	}

	@Test
	public void spaceCheckIsTrueWhenNotEnough() {
		UserAccount account = new UserAccount();
		account.setDriveType("GOOGLE");
		// 100 total minus 90 used leaves 10 free. Needing 20 gives true (not enough), needing 10
		// gives false (fits exactly), and a drive type other than the default account's gives
		// false.
		account.setQuotaTotal(100L);
		account.setQuotaUsed(90L);
		ObvoRiaContext.getSBContext().setDefaultAccount(account);
		assertTrue(FileUtils.isSufficientSpace(20, "GOOGLE"));
		assertFalse(FileUtils.isSufficientSpace(10, "GOOGLE"));
		assertFalse(FileUtils.isSufficientSpace(20, "DROPBOX"));
		ObvoRiaContext.getSBContext().setDefaultAccount(null);
	}
}
