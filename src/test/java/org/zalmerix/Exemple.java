/*
 * Calls each library function in turn and prints what it returns, with no assertions. Files go
 * under target/exemple, relative to the working directory, and the steps depend on their order:
 * copie.txt is written before it is read back and opened, and the archive is closed before both
 * unzip calls read it. The last step launches the platform's opener, so a run acts outside the
 * JVM.
 */
package org.zalmerix;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.zalmerix.crypto.sha.Sha256;
import org.zalmerix.crypto.sha.Sha512;
import org.zalmerix.fwkcktlwebapp.common.util.NSArrayCtrl;
import org.zalmerix.fwkcktlwebapp.common.util.StreamCtrl;
import org.zalmerix.fwkcktlwebapp.common.util.SystemCtrl;
import org.zalmerix.fwkcktlwebapp.common.util.UniteDuree;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

/**
 * Exemple : appelle chaque fonction de la bibliotheque et affiche ce qu'elle renvoie.
 */
public class Exemple {

	public static void main(String[] args) throws Exception {
		// SHA-256 et SHA-512
		String sha256 = Sha256.crypt("secret");
		System.out.println("Sha256.crypt(secret) = " + sha256 + ", match : " + Sha256.match("secret", sha256));
		String sha512 = Sha512.crypt("secret");
		// Matching "autre" against the digest of "secret" prints false.
		System.out.println("Sha512.crypt(secret) = " + sha512 + ", match : " + Sha512.match("autre", sha512));

		// Unites de duree
		UniteDuree semaine = UniteDuree.fromString("semaine").get();
		// fromString's Optional is unwrapped, so get throws on an unknown label; UniteDureeTest
		// shows that code "m" is minutes and "M" is months.
		System.out.println("fromString(semaine) = " + semaine.name() + ", fromCode(m) = " + UniteDuree.fromCode("m"));
		System.out.println("2 semaines en heures = " + semaine.convert(new BigDecimal("2"), UniteDuree.HEURE).get());

		// Ensembles sur des NSArray
		NSArray<String> ab = new NSArray<String>("a", "b", "a");
		NSArray<String> bc = new NSArray<String>("b", "c");
		NSMutableArray<String> mutable = new NSMutableArray<String>(ab);
		NSArrayCtrl.removeDuplicatesInNSArray(mutable);
		// removeDuplicatesInNSArray edits mutable in place, while removeDuplicate returns a new
		// array and leaves ab as [a, b, a].
		System.out.println("removeDuplicate" + ab + " = " + NSArrayCtrl.removeDuplicate(ab) + ", removeDuplicatesInNSArray = " + mutable
				+ ", getDistinctsOfNSArray = " + NSArrayCtrl.getDistinctsOfNSArray(ab));
		// bc sits inside another NSArray, so flattening recurses and gives [a, b, a, x, b, c].
		System.out.println("flattenArray = " + NSArrayCtrl.flattenArray(new NSArray<Object>(ab, "x", new NSArray<Object>(bc))));
		System.out.println("isEmpty(null) = " + NSArrayCtrl.isEmpty(null) + ", isEmpty" + ab + " = " + NSArrayCtrl.isEmpty(ab));
		ArrayList<NSArray<String>> liste = new ArrayList<NSArray<String>>();
		liste.add(ab);
		liste.add(bc);
		System.out.println("intersectionOfNSArray = " + NSArrayCtrl.intersectionOfNSArray(liste) + ", " + NSArrayCtrl.intersectionOfNSArray(bc, ab));
		// Keeps the elements of ab absent from bc, with order and duplicates: [a, a].
		System.out.println("complementOfNSArray(" + bc + ", " + ab + ") = " + NSArrayCtrl.complementOfNSArray(bc, ab));
		System.out.println("extOfNSArrays = " + NSArrayCtrl.extOfNSArrays(ab, bc, false) + ", distinct : " + NSArrayCtrl.extOfNSArrays(ab, bc, true));
		// The copy only changes the static type, since an ArrayList<NSArray<String>> is not a list
		// of NSArray<? extends String>.
		ArrayList<NSArray<? extends String>> aUnir = new ArrayList<NSArray<? extends String>>(liste);
		@SuppressWarnings("unchecked")
		NSArray<String>[] tableaux = new NSArray[] {bc, ab};
		// Union concatenates and keeps duplicates, giving [a, b, a, b, c] and then [b, c, a, b,
		// a].
		System.out.println("unionOfNSArrays = " + NSArrayCtrl.unionOfNSArrays(aUnir) + ", " + NSArrayCtrl.unionOfNSArrays(tableaux));

		// Flux
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		StreamCtrl.writeStringToStream("Bonjour", new DataOutputStream(bytes));
		System.out.println("readStringFromStream = " + StreamCtrl.readStringFromStream(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()))));
		File dir = new File("target", "exemple");
		dir.mkdirs();
		String copie = new File(dir, "copie.txt").getPath();
		StreamCtrl.saveContentToFile(new ByteArrayInputStream("contenu".getBytes()), copie);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		StreamCtrl.writeContentToStream(Files.newInputStream(new File(copie).toPath()), out, 4);
		System.out.println("saveContentToFile puis writeContentToStream = " + out);
		Socket socket = new Socket();
		// The null InputStream is cast because a bare null would match several forceClose
		// overloads.
		StreamCtrl.forceClose(socket);
		StreamCtrl.forceClose((InputStream) null);
		StreamCtrl.forceClose(out);
		System.out.println("forceClose : socket fermee = " + socket.isClosed());

		// Zip
		File zip = new File(dir, "archive.zip");
		// Closing the ZipOutputStream writes the end of the archive before unzipFile reads it.
		try (ZipOutputStream zout = new ZipOutputStream(new FileOutputStream(zip))) {
			zout.putNextEntry(new ZipEntry("doc/lisez-moi.txt"));
			zout.write("dans le zip".getBytes());
		}
		File dest1 = new File(dir, "dest1");
		File dest2 = new File(dir, "dest2");
		// Both destinations must exist first, because unzipping into a missing directory throws an
		// IOException.
		dest1.mkdir();
		dest2.mkdir();
		StreamCtrl.unzipFile(zip.getPath(), dest1.getPath());
		StreamCtrl.unzipStream(Files.newInputStream(zip.toPath()), dest2.getPath());
		System.out.println("unzipFile = " + Files.readString(new File(dest1, "doc/lisez-moi.txt").toPath())
				+ ", unzipStream = " + Files.readString(new File(dest2, "doc/lisez-moi.txt").toPath()));

		// Systeme
		System.out.println("systemId = " + SystemCtrl.systemId() + ", osName = " + SystemCtrl.osName() + ", osVersion = " + SystemCtrl.osVersion()
				+ ", userName = " + SystemCtrl.userName() + ", java.version = " + SystemCtrl.javaEnv().get("java.version"));
		System.out.println("systemEnv : " + SystemCtrl.systemEnv().size() + " variables, HOME = " + SystemCtrl.systemVariable("HOME"));
		// print, not println, because execCommand already ends each output line with a newline.
		System.out.print("execCommand(echo Bonjour) = " + SystemCtrl.execCommand("echo Bonjour"));
		System.out.println("systemTempDir = " + SystemCtrl.systemTempDir() + ", tempDir = " + SystemCtrl.tempDir());
		// openFile returns null when it launches the opener, and replace keeps any multi-line
		// message from openFileInSystem on one line.
		System.out.println("openFile(" + copie + ") = " + SystemCtrl.openFile(copie) + ", openFileInSystem(absent) = "
				+ SystemCtrl.openFileInSystem(new File(dir, "absent").getPath()).replace('\n', ' ') + ", openFileInBrowser = "
				+ SystemCtrl.openFileInBrowser("http://localhost/"));
	}
}
