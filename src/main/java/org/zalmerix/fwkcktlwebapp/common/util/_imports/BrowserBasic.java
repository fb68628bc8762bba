package org.zalmerix.fwkcktlwebapp.common.util._imports;

import java.io.IOException;

import org.zalmerix.fwkcktlwebapp.common.util.SystemCtrl;

/**
 * Affiche une URL avec le navigateur ou le programme par defaut du systeme.
 */
public class BrowserBasic {

	/**
	 * Transmet l'URL a l'ouvreur de la plateforme (Windows : rundll32, Mac OS : open, autres : xdg-open).
	 *
	 * @param url L'URL a afficher.
	 * @throws IOException Si l'ouvreur ne peut pas etre lance.
	 */
	public static void displayURL(String url) throws IOException {
		String[] command;
		int systemId = SystemCtrl.systemId();
		if (systemId == SystemCtrl.SYSTEM_WIN_9X || systemId == SystemCtrl.SYSTEM_WIN_NT) {
			command = new String[] {"rundll32", "url.dll,FileProtocolHandler", url};
		} else if (systemId == SystemCtrl.SYSTEM_MAC_OS) {
			command = new String[] {"open", url};
		} else {
			command = new String[] {"xdg-open", url};
		}
		Runtime.getRuntime().exec(command);
	}
}
