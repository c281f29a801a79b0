/*
 * Checks that start writes default settings or reads an existing config.yml into
 * Config.checkPerms, that the reload config command rereads the file only when it parses, and that
 * stop saves the settings held in memory over the file.
 */
package com.selledor.classicbonemeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ConfigTest extends ServerTest {

	@Test
	public void startWritesTheDefaultsOrReadsTheConfigThere() throws Exception {
		start();
		// With no file yet, start writes the four defaults under their two sections in exactly
		// this layout.
		assertEquals("general:\n  checkperms: false\n  usedamagevalue: false\nextra:\n  debug: false\n  damagevalue: 31\n",
				readConfig());
		assertFalse(Config.checkPerms);

		writeConfig("general:\n  checkperms: true\n");
		start();
		assertTrue(Config.checkPerms);

		// A file that does not parse is left as the user wrote it.
		writeConfig("general: [checkperms: true\n");
		start();
		// Stopping before the read shows that the save on disable also leaves a file that does not
		// parse as it was.
		server.stop();
		assertEquals("general: [checkperms: true\n", readConfig());
	}

	@Test
	public void reloadRereadsTheConfigOnlyWhenItParses() throws Exception {
		start();
		writeConfig("general:\n  checkperms: true\n");
		assertEquals("Config successfully reloaded.", run("classicbonemeal reload config"));
		assertTrue(Config.checkPerms);

		writeConfig("general: [checkperms: false\n");
		assertEquals("", run("classicbonemeal reload config"));
		assertTrue(Config.checkPerms);

		writeConfig("general:\n  checkperms: false\n");
		// A bare reload, without config, prints nothing and keeps the setting from the last good
		// read.
		assertEquals("", run("classicbonemeal reload"));
		assertTrue(Config.checkPerms);
	}

	@Test
	public void stopWritesTheSettingsHeldOverAnEditNotReloaded() throws Exception {
		start();
		writeConfig("general:\n  checkperms: true\n");
		server.stop();
		assertTrue(readConfig().contains("checkperms: false"));
	}
}
