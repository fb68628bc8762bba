/*
 * Exercises StreamCtrl against in-memory streams and files in a JUnit temporary directory. It
 * covers string round trips, stream copies, forceClose on failing or null resources, and
 * unzipping. The unzip tests include the refusal of a missing destination and of an entry that
 * leaves it.
 */
package org.zalmerix.fwkcktlwebapp.common.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StreamCtrlTest {

	@TempDir
	Path dir;

	/**
	 * Arguments alternate entry name and content, so an odd count runs past the end of the array.
	 */
	private File zip(String... namesAndContents) throws IOException {
		File zip = dir.resolve("archive.zip").toFile();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			for (int i = 0; i < namesAndContents.length; i += 2) {
				out.putNextEntry(new ZipEntry(namesAndContents[i]));
				out.write(namesAndContents[i + 1].getBytes());
			}
		}
		return zip;
	}

	/**
	 * Unzip refuses a missing destination, so the tests create it first.
	 */
	private File dest(String name) {
		File dest = dir.resolve(name).toFile();
		dest.mkdir();
		return dest;
	}

	@Test
	void chaineEcritepuisRelue() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		StreamCtrl.writeStringToStream("Bonjour à tous", new DataOutputStream(bytes));
		StreamCtrl.writeStringToStream(null, new DataOutputStream(bytes));
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		// Strings are read back in write order, and the null written second comes back as "".
		assertEquals("Bonjour à tous", StreamCtrl.readStringFromStream(in));
		assertEquals("", StreamCtrl.readStringFromStream(in));
	}

	@Test
	void sauvegardeEtCopieDeFlux() throws IOException {
		// (byte) i wraps every 256 values, so every byte value appears, negatives included.
		byte[] content = new byte[5000];
		for (int i = 0; i < content.length; i++) {
			content[i] = (byte) i;
		}
		String path = dir.resolve("copie.bin").toString();
		StreamCtrl.saveContentToFile(new ByteArrayInputStream(content), path);
		assertArrayEquals(content, Files.readAllBytes(Path.of(path)));

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		StreamCtrl.writeContentToStream(new ByteArrayInputStream(content), out);
		assertArrayEquals(content, out.toByteArray());
		out.reset();
		// With the limit argument, only BUFFER_SIZE of the 5000 bytes are expected in out.
		StreamCtrl.writeContentToStream(new ByteArrayInputStream(content), out, StreamCtrl.BUFFER_SIZE);
		assertEquals(StreamCtrl.BUFFER_SIZE, out.size());
	}

	@Test
	void fermetureSansException() {
		// close always throws, to show that forceClose swallows the IOException.
		InputStream in = new ByteArrayInputStream(new byte[0]) {
			@Override
			public void close() throws IOException {
				throw new IOException("echec");
			}
		};
		Socket socket = new Socket();
		assertDoesNotThrow(() -> {
			StreamCtrl.forceClose(in);
			StreamCtrl.forceClose((InputStream) null);
			StreamCtrl.forceClose((OutputStream) null);
			StreamCtrl.forceClose((Socket) null);
			StreamCtrl.forceClose(socket);
		});
		// forceClose must actually close the socket, not merely skip it.
		assertTrue(socket.isClosed());
	}

	@Test
	void unzipFile() throws IOException {
		File zip = zip("a.txt", "A", "sous/dossier/b.txt", "B");
		File dest = dest("dest");
		StreamCtrl.unzipFile(zip.getPath(), dest.getPath());
		assertEquals("A", Files.readString(dest.toPath().resolve("a.txt")));
		// The nested entry needs its intermediate directories created.
		assertEquals("B", Files.readString(dest.toPath().resolve("sous/dossier/b.txt")));
	}

	@Test
	void unzipStream() throws IOException {
		File zip = zip("a.txt", "A", "sous/b.txt", "B");
		File dest = dest("dest");
		try (InputStream in = new java.io.FileInputStream(zip)) {
			StreamCtrl.unzipStream(in, dest.getPath());
		}
		assertEquals("A", Files.readString(dest.toPath().resolve("a.txt")));
		assertEquals("B", Files.readString(dest.toPath().resolve("sous/b.txt")));
		// Only a.txt and the sous directory sit at the top of dest.
		assertEquals(2, dest.list().length);
	}

	@Test
	void unzipRefuse() throws IOException {
		// An entry named ../dehors.txt would land outside the destination.
		File zip = zip("../dehors.txt", "X");
		String absent = dir.resolve("absent").toString();
		// The missing destination is reported with this exact message, ahead of the bad entry in
		// the archive.
		IOException ex = assertThrows(IOException.class, () -> StreamCtrl.unzipFile(zip.getPath(), absent));
		assertEquals("Le repertoire n'existe pas : " + absent, ex.getMessage());
		// Even an empty stream is refused when the destination is missing.
		assertThrows(IOException.class, () -> StreamCtrl.unzipStream(new ByteArrayInputStream(new byte[0]), absent));

		File dest = dest("dest");
		assertThrows(IOException.class, () -> StreamCtrl.unzipFile(zip.getPath(), dest.getPath()));
		// The escaping entry is rejected without writing the file outside dest or anything inside
		// it.
		assertFalse(dir.resolve("dehors.txt").toFile().exists());
		assertEquals(0, dest.list().length);
	}
}
