package org.zalmerix.fwkcktlwebapp.common.util;

/**
 * Operations sur les chaines de caracteres.
 */
public class StringCtrl {

	/**
	 * @return Une chaine de caracteres vide.
	 */
	public static String emptyString() {
		return "";
	}

	/**
	 * Remplace toutes les occurrences d'une chaine par une autre.
	 *
	 * @param text Le texte a modifier.
	 * @param what La chaine a remplacer.
	 * @param by La chaine de remplacement.
	 * @return Le texte modifie, ou null si text est null.
	 */
	public static String replace(String text, String what, String by) {
		if (text == null) {
			return null;
		}
		return text.replace(what, by);
	}
}
