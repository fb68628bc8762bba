/*
 * Compares the SystemCtrl accessors with the JVM's own system properties and environment. It also
 * runs shell commands and checks openFile through the URLs that the opener logs.
 */
package org.zalmerix.fwkcktlwebapp.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SystemCtrlTest {

	@TempDir
	Path dir;

	@Test
	void plateforme() {
		// Expecting SYSTEM_OTHER means these tests assume neither Windows nor Mac OS.
		assertEquals(SystemCtrl.SYSTEM_OTHER, SystemCtrl.systemId());
		assertEquals(System.getProperty("os.name"), SystemCtrl.osName());
		assertEquals(System.getProperty("os.version"), SystemCtrl.osVersion());
		assertEquals(System.getProperty("user.name"), SystemCtrl.userName());
		assertEquals(System.getProperty("java.version"), SystemCtrl.javaEnv().get("java.version"));
	}

	@Test
	void environnement() {
		assertEquals(System.getenv("PATH"), SystemCtrl.systemEnv().get("PATH"));
		assertEquals(System.getenv("HOME"), SystemCtrl.systemVariable("HOME"));
		// An unset variable yields null.
		assertNull(SystemCtrl.systemVariable("VARIABLE_ABSENTE_DU_TEST"));
	}

	@Test
	void execCommand() throws IOException {
		// The command printf a\nb prints no final newline, yet the result ends with one, so each
		// output line is returned followed by "\n".
		assertEquals("a\nb\n", SystemCtrl.execCommand("printf a\\nb"));
		assertEquals("", SystemCtrl.execCommand("true"));
	}

	@Test
	void repertoireTemporaire() {
		assertEquals(System.getProperty("java.io.tmpdir"), SystemCtrl.systemTempDir());
		// tempDir is the temporary directory with its backslashes turned into slashes.
		assertEquals(System.getProperty("java.io.tmpdir").replace('\\', '/'), SystemCtrl.tempDir());
	}

	@Test
	void openFile() throws Exception {
		// stubs/bin/xdg-open, en tete du PATH des tests, note chaque URL recue dans XDG_OPEN_LOG
		Path log = Path.of(System.getenv("XDG_OPEN_LOG"));
		Files.deleteIfExists(log);
		File file = Files.writeString(dir.resolve("fichier.txt"), "x").toFile();
		String absent = dir.resolve("absent.txt").toString();

		assertEquals("Fichier n'existe pas :\n" + absent, SystemCtrl.openFile(absent));
		assertNull(SystemCtrl.openFile(file.getPath()));
		assertEquals(List.of("file://" + file.getAbsolutePath()), waitForLines(log, 1));
		assertNull(SystemCtrl.openFile("http://localhost/page"));
		assertEquals(List.of("file://" + file.getAbsolutePath(), "http://localhost/page"), waitForLines(log, 2));
	}

	/**
	 * Polls at most 100 times 50 ms, about 5 s, and returns the log even when fewer lines arrived,
	 * so the assertion shows the difference.
	 */
	private static List<String> waitForLines(Path log, int count) throws Exception {
		// L'ouvreur est lance sans etre attendu
		for (int i = 0; i < 100 && (!Files.exists(log) || Files.readAllLines(log).size() < count); i++) {
			Thread.sleep(50);
		}
		return Files.readAllLines(log);
	}
}
