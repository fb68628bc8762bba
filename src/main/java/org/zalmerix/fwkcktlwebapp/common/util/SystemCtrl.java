package org.zalmerix.fwkcktlwebapp.common.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.Hashtable;

import org.zalmerix.fwkcktlwebapp.common.util._imports.BrowserBasic;

/**
* Cette classe permet de determiner les parametres systeme (systeme d'exploitation, plateforme, repertoire temporaire...).
*/
public class SystemCtrl {
	/**
	 * Values returned by systemId(). A cached -1 means not yet computed.
	 */
	final public static int SYSTEM_OTHER = 0;
	final public static int SYSTEM_WIN_9X = 1;
	final public static int SYSTEM_WIN_NT = 2;
	final public static int SYSTEM_MAC_OS = 3;
	private static java.util.Hashtable sysEnvDico = null;
	private static int systemId = -1;

	/**
	 * Determine la plateforme.
	 * @see SYSTEM_OTHER, SYSTEM_WIN_9X, SYSTEM_WIN_NT, SYSTEM_MAC_OS
	 */
	public static int systemId() {
		// Computed once and cached. Concurrent first calls compute the same value.
		if (systemId == -1) {
			// The 9x/ME tests must precede the generic "Windows" test, which would otherwise match
			// them too.
			if (osName().startsWith("Windows 9") || osName().startsWith("Windows ME")) {
				systemId = SYSTEM_WIN_9X;
			} else if (osName().startsWith("Windows")) {
				systemId = SYSTEM_WIN_NT;
			} else if (osName().startsWith("Mac OS")) {
				systemId = SYSTEM_MAC_OS;
			} else {
				systemId = SYSTEM_OTHER;
			}
		}
		return systemId;
	}

	/**
	* Options java passees dans la ligne de commande.
	* @return Une table de hashage contenant chaque variable avec sa valeur.
	*/
	public static java.util.Hashtable javaEnv() {
		return System.getProperties();
	}

	/**
	* Options system.
	* @return Une table de hashage contenant chaque variable d'environnement avec sa valeur.
	*/
	public static synchronized java.util.Hashtable systemEnv() {
		if (sysEnvDico == null) {
			// The empty table is stored before running the command. If the command fails, the
			// empty result stays cached and the command is never retried.
			sysEnvDico = new java.util.Hashtable();
			try {
				sysEnvDico = stringToDico(execCommand(getSystemEnvCommand()));
			} catch (Exception e) {}
		}
		return sysEnvDico;
	}

	/**
	* Tout commande texte passee en argument a la fonction execCommand() de cette classe doit etre passee a travers cette methode pour une meilleure utilisation.
	* @see execCommand()
	* @param command Une commande en texte.
	* @return La commande en parametre sous une forme adaptee au systeme.
	*/
	private static String commandForSystem(String command) {
		// Runtime.exec(String) splits on whitespace without a shell, so Windows built-ins such as
		// set and start only work through the command interpreter. Elsewhere no shell syntax is
		// interpreted.
		if (systemId() == SYSTEM_WIN_9X) {
			return "command /C " + command;
		} else if (systemId() == SYSTEM_WIN_NT) {
			return "cmd /Y /C " + command;
		} else {
			return command;
		}
	}

	/**
	* @param stream Flux résultant d'une commande (ENTREE ou ERREUR).
	* @return Le contenu du flux sous la forme d'une chaine de caracteres.
	* @throws IOException
	*/
	private static String getContentFromStream(InputStream stream) throws IOException {
		StringBuffer result = new StringBuffer();

		BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
		String line;

		while ((line = reader.readLine()) != null) {
			// Every line gets "\n", including the last, whatever the original terminators were.
			result.append(line).append("\n");
		}

		// s'il s'agit d'une reponse sans contenu
		line = result.toString();
		// Output consisting of just one empty line ("\n") counts as no output.
		if (line.length() <= 1 && line.endsWith("\n")) {
			return StringCtrl.emptyString();
		} else {
			return line;
		}
	}

	/**
	* Execute une commande et retourne le texte resultat de la commande.
	* @param command Chaîne de commande a executer.
	* @return Le resultat de la commande.
	* @throws IOException En cas d'echec.
	*/
	public static String execCommand(String command) throws IOException {
		Process proc = Runtime.getRuntime().exec(commandForSystem(command));
		// Standard output is read to its end first; error output is read only when standard output
		// was empty. The exit status is never checked.
		try {
			String line = getContentFromStream(proc.getInputStream());
			if (line.length() == 0) {
				line = getContentFromStream(proc.getErrorStream());
			}
			return line;
		} finally {
			StreamCtrl.forceClose(proc.getOutputStream());
			StreamCtrl.forceClose(proc.getInputStream());
			StreamCtrl.forceClose(proc.getErrorStream());
			proc.destroy();
		}
	}

	/**
	* Renvoie une variable d'environnement systeme.
	* @param variable Chaine de caracteres de la variable.
	* @return La chaîne de valeur ou null si la variable n'existe pas.
	*/
	public static String systemVariable(String variable) {
		return (String)systemEnv().get(variable);
	}

	private static java.util.Hashtable stringToDico(String lines) {
		java.util.Hashtable dico = new java.util.Hashtable();
		try {
			BufferedReader r = new BufferedReader(new StringReader(lines));
			String line, key, value;
			int i;
			while ((line = r.readLine()) != null) {
				// Splits at the first '=', so "A=b=c" gives key "A" and value "b=c". Lines without
				// '=' or starting with it are skipped, and a later duplicate key replaces an
				// earlier one.
				if ((i = line.indexOf("=")) > 0) {
					key = line.substring(0, i);
					value = line.substring(i + 1);
					dico.put(key, value);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return dico;
	}

	private static String getSystemEnvCommand() {
		if (systemId() == SYSTEM_WIN_9X || systemId() == SYSTEM_WIN_NT) {
			return "set";
		} else {
			return "env";
		}
	}

	/**
	* @return Le nom du systeme.
	*/
	public static String osName() {
		return System.getProperty("os.name");
	}

	/**
	* @return La version du systeme.
	*/
	public static String osVersion() {
		return System.getProperty("os.version");
	}

	/**
	* @return Le nom d'utilisateur de la session courrante.
	*/
	public static String userName() {
		return System.getProperty("user.name");
	}

	/**
	* @return Le repertoire temporaire systeme. Si ce repertoire a ete initialise par Java, alors il est retourne. Sinon l'application determine le nom du repertoire temporaire.
	*/
	public static String systemTempDir() {
		// Property and environment values are returned as found, without testing. Only the
		// fallback directories are probed for writability, and null comes back when none passes.
		String tmp = System.getProperty("java.io.tmpdir");
		if (tmp == null) {
			tmp = systemVariable("TMP");
		}
		if (tmp == null) {
			tmp = systemVariable("TEMP");
		}
		if (tmp != null) {
			return tmp;
		}
		if (systemId() == SYSTEM_WIN_9X || systemId() == SYSTEM_WIN_NT) {
			if (testTempDir("C:\\Temp")) {
				return "C:\\Temp";
			}
			tmp = systemVariable("windir");
			if (tmp == null) {
				tmp = systemVariable("SystemRoot");
			}
			if (tmp == null) {
				tmp = "C:\\Windows\\";
			}
			// normalizePath adds a separator only to an existing directory. "C:\\Windows\\"
			// already ends with one, giving "C:\\Windows\\Temp".
			tmp = normalizePath(tmp) + "Temp";
			if (testTempDir(tmp)) {
				return tmp;
			}
			tmp = "C:\\WINNT\\Temp";
			if (testTempDir(tmp)) {
				return tmp;
			}
		} else { // Unix
			tmp = "/tmp";
			if (testTempDir(tmp)) {
				return tmp;
			}
			tmp = "/var/tmp";
			if (testTempDir(tmp)) {
				return tmp;
			}
		}
		return null;
	}

	/**
	 * @return Le repertoire temporaire systeme avec des slashes (/). Si ce repertoire a ete initialise par Java, alors il est retourne. Sinon l'application determine le nom du repertoire temporaire.
	 * @see #systemTempDir()
	 */
	public static String tempDir() {
		return StringCtrl.replace(systemTempDir(), "\\", "/");
	}

	private static String normalizePath(String path) {
		File f = new File(path);
		if (f.isDirectory() && !path.endsWith(java.io.File.separator)) {
			path += java.io.File.separator;
		}
		return path;
	}

	/**
	 * A directory counts only if a probe file can be created and deleted in it. Any error gives
	 * false.
	 */
	private static boolean testTempDir(String path) {
		File f = new File(path);
		if (!f.exists()) {
			return false;
		}
		path = normalizePath(f.getAbsolutePath());
		path += "tmp_SystemCtrl_testTempDir";
		try { // On verifie que l'on peut creer des fichiers
			f = new File(path);
			if (f.exists()) {
				f.delete();
			}
			BufferedWriter w = new BufferedWriter(new FileWriter(path));
			w.write("This is a test file.");
			w.close();
			f.delete();
			return true;
		} catch (Throwable e) {
		}
		return false;
	}

	/**
	 * Ouvre un fichier a l'aide de l'applicatif par defaut attache a ce type de fichier (Editeur, Navigateur, navigateur de dossier).
	 *
	 * @param filePath Chemin d'un fichier ou d'un repertoire. Ce peut etre une URL ('http://', 'ftp://', 'file://') ou un path (WinDos Unix).
	 * @return null si la fonction s'est deroulee correctement, sinon un message d'erreur.
	 */
	public static String openFile(String filePath) {
		if (filePath.indexOf(":/") > 1) { // 'http://', 'ftp://', '://', 'file://'
			return openFileInBrowser(filePath);
		} else {
			return openFileInSystem(filePath);
		}
	}

	/**
	 * Ouvre un fichier a l'aide de l'applicatif par defaut attache a ce type de fichier (Editeur, Navigateur, navigateur de dossier).
	 *
	 * @param path Chemin d'un fichier ou d'un repertoire (ex: '/tmp/toto.txt', 'C:\temp\toto.txt').
	 * @return null si la fonction s'est deroulee correctement, sinon un message d'erreur.
	 */
	public static String openFileInSystem(String path) {
		String result = null;
		try {
			File f = new File(path);
			if (!f.exists()) {
				result = "Fichier n'existe pas :\n" + path;
			} else {
				path = f.getAbsolutePath();
				if (SystemCtrl.systemId() == SystemCtrl.SYSTEM_WIN_9X || SystemCtrl.systemId() == SystemCtrl.SYSTEM_WIN_NT) {
					// Command output is ignored, so these branches return null even when the
					// command reports an error. The quotes keep a path with spaces whole in the
					// command line that Windows rebuilds ("" is the window title that start expects).
					SystemCtrl.execCommand("start \"\" \"" + path + "\"");
				} else if (SystemCtrl.systemId() == SystemCtrl.SYSTEM_MAC_OS) {
					// An argument list, so the path is not split on spaces.
					Runtime.getRuntime().exec(new String[] {"open", path});
				} else {
					path = StringCtrl.replace(path, "\\", "/");
					if (!path.startsWith("/")) {
						path = "/" + path;
					}
					path = "file://" + path;
					result = openFileInBrowser(path);
				}
			}
		} catch (Throwable ex) {
			result = getExceptionMessage(ex);
		}
		return result;
	}

	/**
	 * Ouvre un fichier a l'aide du navigateur par defaut qui est attache a ce type de fichier.
	 *
	 * @param url URL. Ce peut etre une URL ('http://', 'ftp://', 'file://') ou un path (WinDOS Unix).
	 * @return null si la fonction s'est déroulee correctement, sinon un message d'erreur.
	 */
	public static String openFileInBrowser(String url) {
		try {
			BrowserBasic.displayURL(url);
			return null;
		} catch (Exception ex) {
			return getExceptionMessage(ex);
		}
	}

	// Methodes privees

	private static String getExceptionMessage(Throwable ex) {
		// The class name is always included, followed by " : " and the message only when there is
		// one.
		String message = ex.getClass().getName();
		if (ex.getMessage() != null) {
			message += " : " + ex.getMessage();
		}
		return message;
	}
}
