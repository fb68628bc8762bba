package org.zalmerix.crypto.sha;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Utilitaire permettant le chiffrement d'une chaine de caractères en SHA-512.
 *
 */
public final class Sha512 {
    /** Nom fully-qualified de la classe pour les méthodes de chiffrement. */
	public static final String FQDN_CLASS_NAME = "org.zalmerix.crypto.sha.Sha512";
	
	private static ShaUtils shaUtils = new ShaUtils(DigestUtils.getSha512Digest());
    
    private Sha512() {
        // Constructeur privé
    }
    
    /**
     * Chiffre la chaine de caractères donnée en SHA-512.
     * 
     * @param original la chaine à chiffrer
     * @return le résultat chiffré
     */
    public static String crypt(String original) {
        return DigestUtils.sha512Hex(original);
    }
    
    /**
     * Vérifie si le chiffrement en SHA-512 est vérifié.
     * 
     * @param uncrypted chaine de caractères en clair
     * @param crypted chaine de caractères encodée en SHA-512
     * 
     * @return si les 2 chaines correspondent une fois la première chiffrée en SHA-512
     */
    public static boolean match(String uncrypted, String crypted) {
    	return shaUtils.match(uncrypted, crypted);
    }
}
