package org.zalmerix.fwkcktlwebapp.common.util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class StreamCtrl {
	/**
	 * Taille standard d'un buffer pour une lecture en memoire d'un flux.
	 */
	public final static int BUFFER_SIZE = 1024;

	/**
	 * @param dataIn Un flux contenant une chaine de caracteres (ecrite via writeStringToStream).
	 * @return Une chaine de caracteres.
	 * @throws IOException
	 */
	public static String readStringFromStream(DataInputStream dataIn) throws IOException {
		// Format is a 4-byte length followed by the bytes, as written by writeStringToStream. A
		// length of zero or less reads nothing more and gives "", so a null that was written is
		// read back as "".
		int i = dataIn.readInt();
		if (i > 0) {
			byte[] bytes = new byte[i];
			dataIn.readFully(bytes);
			// Decoded with the platform default charset, so reader and writer must run with the
			// same one.
			return new String(bytes);
		} else {
			return "";
		}
	}

	/**
	 *
	 * @param aString Une chaine de caracteres
	 * @param dataOut Un flux dans lequel la chaine est ecrite.
	 * @throws IOException
	 */
	public static void writeStringToStream(String aString, DataOutputStream dataOut) throws IOException {
		if (aString == null || aString.length() == 0) {
			dataOut.writeInt(0);
		} else {
			byte[] bytes = aString.getBytes();
			dataOut.writeInt(bytes.length);
			dataOut.write(bytes, 0, bytes.length);
		}
	}

	/**
	 *
	 * @param content Un flux contenant le contenu d'un fichier.
	 * @param filePath Chemin ou le fichier sera sauve.
	 * @throws IOException
	 */
	public static void saveContentToFile(InputStream content, String filePath) throws IOException {
		// -1 means copy until the stream ends.
		saveContentToFile(content, filePath, -1L);
	}

	/**
	 *
	 * @param content Un flux contenant le contenu d'un fichier.
	 * @param filePath Chemin ou le fichier sera sauve.
	 * @param contentSize ISO taille du contenu (sinon il faudra fermer le flux pour le "service").
	 * @throws IOException
	 */
	public static void saveContentToFile(InputStream content, String filePath, long contentSize) throws IOException {
		FileOutputStream out = null;
		// With a null path the content is still read to its end and discarded. The input stream is
		// never closed here.
		if (filePath != null) {
			out = new FileOutputStream(filePath);
		}
		try {
			writeContentToStream(content, out, contentSize);
			if (out != null) {
				out.flush();
			}
		} finally {
			forceClose(out);
		}
	}

	/**
	 * @param content Flux en entree d'un fichier a ecrire dans un flux de sortie.
	 * @param out Le flux a ecrire.
	 * @param contentSize ISO Nombre de caracteres a ecrire. Si negatif, alors on ecrit tout le flux jusqu'a ce qu'il soit clos.
	 * @throws IOException Si la lecture ou l'ecriture dans les flux produit une exception.
	 */
	public static void writeContentToStream(InputStream content, OutputStream out, long contentSize) throws IOException {
		byte[] bBuffer = new byte[BUFFER_SIZE];
		long bytesTotal = 0;
		int bytesRead;
		do {
			// A read is never trimmed, so contentSize only decides when to stop. With 1500, the
			// reads give 1024 then up to 1024 more, so up to 2048 bytes may be written. A read
			// returning -1 or 0 also ends the loop.
			bytesRead = content.read(bBuffer, 0, BUFFER_SIZE);
			if (bytesRead > 0) {
				if (out != null) {
					out.write(bBuffer, 0, bytesRead);
				}
				bytesTotal += bytesRead;
			}
		} while ((contentSize < 0 || bytesTotal < contentSize) && bytesRead > 0);
		
		// out is flushed but left open; closing it is up to the caller.
		if (out != null) {
			out.flush();
		}
	}

	/**
	 * @param content Flux en entree d'un fichier a ecrire dans un flux de sortie.
	 * @param out Le flux a ecrire.
	 * @throws IOException Si la lecture ou l'ecriture dans les flux produit une exception.
	 */
	public static void writeContentToStream(InputStream content, OutputStream out) throws IOException {
		writeContentToStream(content, out, -1);
	}

	/**
	 *
	 * @param stream Un flux quelconque qui peut etre ferme brutalement.
	 */
	public static void forceClose(InputStream stream) {
		// Any Throwable from close is discarded and null is ignored, so these methods never throw.
		if (stream != null) {
			try {
				stream.close();
			} catch (Throwable e) {}
		}
	}

	/**
	 *
	 * @param stream Un flux quelconque qui peut etre ferme brutalement.
	 */
	public static void forceClose(OutputStream stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (Throwable e) {}
		}
	}

	/**
	 *
	 * @param socket Une socket client
	 */
	public static void forceClose(Socket socket) {
		if (socket != null) {
			try {
				socket.close();
			} catch (Throwable e) {}
		}
	}

	/**
	 * @param zipFilePath Chemin ou se situe le fichier zip.
	 * @param destDir Repertoire dans lequel sera dezipe le contenu.
	 * @throws IOException
	 */
	public static void unzipFile(String zipFilePath, String destDir) throws IOException {
		if (!FileCtrl.existsFile(destDir)) {
			throw new IOException("Le repertoire n'existe pas : " + destDir);
		}
		ZipFile zFile = new ZipFile(zipFilePath);
		Enumeration zEntries = zFile.entries();
		destDir = FileCtrl.normalizeDirName(destDir);
		// Both paths get a trailing separator before comparing. A sibling such as "/dest2"
		// therefore does not pass for "/dest", while an entry resolving to the root itself does.
		String destRoot = new File(destDir).getCanonicalPath() + File.separator;
		try {
			while (zEntries.hasMoreElements()) {
				ZipEntry zEntry = (ZipEntry) zEntries.nextElement();
				String destFileName = destDir + zEntry.getName();
				// refuse les entrees qui sortiraient du repertoire de destination
				String destCanonical = new File(destFileName).getCanonicalPath() + File.separator;
				if (!destCanonical.startsWith(destRoot)) {
					throw new IOException("Entree hors du repertoire de destination : " + zEntry.getName());
				}
				String destFileDir;
				if (zEntry.isDirectory()) {
					destFileDir = destFileName;
				} else {
					destFileDir = FileCtrl.getParentDirectory(destFileName);
				}
				if (!FileCtrl.existsFile(destFileDir)) {
					FileCtrl.makeDirs(destFileDir, destDir);
				}
				if (!zEntry.isDirectory()) {
					// getSize is -1 when the archive does not record a size, which makes the copy run
					// to the end of the entry.
					saveContentToFile(zFile.getInputStream(zEntry), destFileName, zEntry.getSize());
				}
			}
		} finally {
			try {
				zFile.close();
			} catch (Throwable e) {}
		}
	}

	/**
	 * @param zipStream Flux d'un contenu zip.
	 * @param destDir Repertoire dans lequel sera dezipe le contenu.
	 * @throws IOException
	 */
	public static void unzipStream(InputStream zipStream, String destDir) throws IOException {
		if (!FileCtrl.existsFile(destDir)) {
			throw new IOException("Le repertoire n'existe pas : " + destDir);
		}
		// The archive is saved as a temporary file inside destDir because unzipFile needs a path.
		// If extraction throws, this file is not deleted.
		String tempZipFile = FileCtrl.getNewNameInDir(destDir, "tmp_zip_");
		saveContentToFile(zipStream, tempZipFile);
		unzipFile(tempZipFile, destDir);
		FileCtrl.deleteFile(tempZipFile);
	}
}
