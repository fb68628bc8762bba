package org.zalmerix.fwkcktlwebapp.common.util;

import java.io.File;

/**
 * Operations sur les fichiers et les repertoires.
 */
public class FileCtrl {

	/**
	 * @param path Chemin d'un fichier ou d'un repertoire.
	 * @return true si le fichier ou le repertoire existe.
	 */
	public static boolean existsFile(String path) {
		return new File(path).exists();
	}

	/**
	 * @param dir Chemin d'un repertoire.
	 * @return Le chemin du repertoire termine par un separateur.
	 */
	public static String normalizeDirName(String dir) {
		if (!dir.endsWith(File.separator)) {
			dir += File.separator;
		}
		return dir;
	}

	/**
	 * @param path Chemin d'un fichier ou d'un repertoire.
	 * @return Le repertoire qui le contient.
	 */
	public static String getParentDirectory(String path) {
		return new File(path).getParent();
	}

	/**
	 * Cree les repertoires manquants de dir.
	 *
	 * @param dir Repertoire a creer.
	 * @param baseDir Repertoire existant sous lequel se trouve dir.
	 * @return true si les repertoires ont ete crees.
	 */
	public static boolean makeDirs(String dir, String baseDir) {
		return new File(dir).mkdirs();
	}

	/**
	 * @param dir Un repertoire.
	 * @param prefix Le debut du nom.
	 * @return Un chemin dans dir, dont le nom commence par prefix, qu'aucun fichier ne porte encore.
	 */
	public static String getNewNameInDir(String dir, String prefix) {
		String base = normalizeDirName(dir) + prefix;
		int i = 0;
		while (existsFile(base + i)) {
			i++;
		}
		return base + i;
	}

	/**
	 * @param path Chemin du fichier a supprimer.
	 * @return true si le fichier a ete supprime.
	 */
	public static boolean deleteFile(String path) {
		return new File(path).delete();
	}
}
