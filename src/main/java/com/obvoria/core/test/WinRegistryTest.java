/*
 * Adds and removes Windows Explorer context-menu entries under HKEY_CLASSES_ROOT through
 * WinRegistry, both for every file type ("*") and for directories. createSubRegistry builds a
 * cascading "ShareBlu" menu with a "share" item, and createNewReg adds one item per contact whose
 * command passes the email id. deleteReg and removeSubReg take those entries down again, deleting
 * subkeys before their parents. Each method catches the reflection exceptions WinRegistry throws
 * and prints them. main only looks up the Program Files directory and calls none of these.
 */
package com.obvoria.core.test;

import com.obvoria.core.utils.WinRegistry;

import java.lang.reflect.InvocationTargetException;

public class WinRegistryTest 
{
	public static void main(String arg[])
	{
		// This variable is set on 64-bit Windows; otherwise the plain ProgramFiles variable is
		// used.
		String path = System.getenv("ProgramFiles(X86)");
		if(path == null)
		{
			path = System.getenv("ProgramFiles");
		}
	}
	
	public static void createSubRegistry()
	{
		try {
		WinRegistry.createKey(WinRegistry.HKEY_CLASSES_ROOT, "*\\shell\\ShareBlu");
		// An empty "subcommands" value makes Explorer treat the key as a cascading menu whose
		// items come from its "shell" subkey.
		WinRegistry.writeStringValue(WinRegistry.HKEY_CLASSES_ROOT, "*\\shell\\ShareBlu", "subcommands", "");
		WinRegistry.createKey(WinRegistry.HKEY_CLASSES_ROOT, "Directory\\shell\\ShareBlu");
		WinRegistry.writeStringValue(WinRegistry.HKEY_CLASSES_ROOT, "Directory\\shell\\ShareBlu", "subcommands", "");
		WinRegistry.createKey(WinRegistry.HKEY_CLASSES_ROOT, "*\\shell\\ShareBlu\\shell\\share");
		// The empty value name writes the key's default value, which Explorer shows as the menu
		// label.
		WinRegistry.writeStringValue(WinRegistry.HKEY_CLASSES_ROOT, "*\\shell\\ShareBlu\\shell\\share", "", "Share File");
		WinRegistry.createKey(WinRegistry.HKEY_CLASSES_ROOT, "Directory\\shell\\ShareBlu\\shell\\share");
		WinRegistry.writeStringValue(WinRegistry.HKEY_CLASSES_ROOT, "Directory\\shell\\ShareBlu\\shell\\share", "", "Share File");
		// Registry key names ignore case, so "Share" here is the same key as the "share" key
		// created above.
		WinRegistry.createKey(WinRegistry.HKEY_CLASSES_ROOT, "*\\shell\\ShareBlu\\shell\\Share\\command");
		// Explorer replaces "%1" with the path of the selected file or folder.
		WinRegistry.writeStringValue(WinRegistry.HKEY_CLASSES_ROOT, "*\\shell\\ShareBlu\\shell\\Share\\command", "", "C:\\Program Files\\ObvoRia\\ObvoRia.exe \"%1\"");
		WinRegistry.createKey(WinRegistry.HKEY_CLASSES_ROOT, "Directory\\shell\\ShareBlu\\shell\\Share\\command");
		WinRegistry.writeStringValue(WinRegistry.HKEY_CLASSES_ROOT, "Directory\\shell\\ShareBlu\\shell\\Share\\command", "", "C:\\Program Files\\ObvoRia\\ObvoRia.exe \"%1\"");
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}
	
	public static void createNewReg(String emailId, String name)
	{
		try {
			// The email id becomes a key name, so any backslash in it would create nested keys.
			WinRegistry.createKey(WinRegistry.HKEY_CLASSES_ROOT, "*\\shell\\ShareBlu\\shell\\"+emailId);
			WinRegistry.writeStringValue(WinRegistry.HKEY_CLASSES_ROOT, "*\\shell\\ShareBlu\\shell\\"+emailId, "", "Share with "+ name);
			WinRegistry.createKey(WinRegistry.HKEY_CLASSES_ROOT, "Directory\\shell\\ShareBlu\\shell\\"+emailId);
			WinRegistry.writeStringValue(WinRegistry.HKEY_CLASSES_ROOT, "Directory\\shell\\ShareBlu\\shell\\"+emailId, "", "Share with "+ name);
			WinRegistry.createKey(WinRegistry.HKEY_CLASSES_ROOT, "*\\shell\\ShareBlu\\shell\\"+emailId+"\\command");
			// The email id is passed to the program after the quoted path of the selected item.
			WinRegistry.writeStringValue(WinRegistry.HKEY_CLASSES_ROOT, "*\\shell\\ShareBlu\\shell\\"+emailId+"\\command", "", "C:\\Program Files\\ObvoRia\\ObvoRia.exe \"%1\" "+emailId+"\"");
			WinRegistry.createKey(WinRegistry.HKEY_CLASSES_ROOT, "Directory\\shell\\ShareBlu\\shell\\"+emailId+"\\command");
			WinRegistry.writeStringValue(WinRegistry.HKEY_CLASSES_ROOT, "Directory\\shell\\ShareBlu\\shell\\"+emailId+"\\command", "", "C:\\Program Files\\ObvoRia\\ObvoRia.exe \"%1\" "+emailId+"\"");
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

	}
	
	public static void deleteReg(String emailId)
	{
		try {
			// The command subkey goes first, since a registry key that still has subkeys cannot be
			// deleted this way.
			WinRegistry.deleteKey(WinRegistry.HKEY_CLASSES_ROOT, "*\\shell\\ShareBlu\\shell\\"+emailId+"\\command");
			WinRegistry.deleteKey(WinRegistry.HKEY_CLASSES_ROOT, "*\\shell\\ShareBlu\\shell\\"+emailId);
			WinRegistry.deleteKey(WinRegistry.HKEY_CLASSES_ROOT, "Directory\\shell\\ShareBlu\\shell\\"+emailId+"\\command");
			WinRegistry.deleteKey(WinRegistry.HKEY_CLASSES_ROOT, "Directory\\shell\\ShareBlu\\shell\\"+emailId);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}
	
	public static void removeSubReg()
	{
		try
		{
			WinRegistry.deleteKey(WinRegistry.HKEY_CLASSES_ROOT, "*\\shell\\ShareBlu\\shell\\Share\\command");
			WinRegistry.deleteKey(WinRegistry.HKEY_CLASSES_ROOT, "*\\shell\\ShareBlu\\shell\\share");
			// Removes the shell subkey and the subcommands value but leaves the ShareBlu key
			// itself.
			WinRegistry.deleteKey(WinRegistry.HKEY_CLASSES_ROOT, "*\\shell\\ShareBlu\\shell");
			WinRegistry.deleteValue(WinRegistry.HKEY_CLASSES_ROOT, "*\\shell\\ShareBlu", "subcommands");
			WinRegistry.deleteKey(WinRegistry.HKEY_CLASSES_ROOT, "Directory\\shell\\ShareBlu\\shell\\Share\\command");
			WinRegistry.deleteKey(WinRegistry.HKEY_CLASSES_ROOT, "Directory\\shell\\ShareBlu\\shell\\share");
			WinRegistry.deleteKey(WinRegistry.HKEY_CLASSES_ROOT, "Directory\\shell\\ShareBlu\\shell");
			WinRegistry.deleteValue(WinRegistry.HKEY_CLASSES_ROOT, "Directory\\shell\\ShareBlu", "subcommands");
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}
}
