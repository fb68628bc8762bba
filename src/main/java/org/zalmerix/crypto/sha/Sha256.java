package org.zalmerix.crypto.sha;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Utilitaire permettant le chiffrement d'une chaine de caractères en SHA-256.
 * 
 */
public final class Sha256 {
    /** Nom fully-qualified de la classe pour les méthodes de chiffrement. */
    public static final String FQDN_CLASS_NAME = "org.zalmerix.crypto.sha.Sha256";
    
    private static ShaUtils shaUtils = new ShaUtils(DigestUtils.getSha256Digest());
    
    private Sha256() {
        // Constructeur privé
    }
    
    /**
     * Chiffre la chaine de caractères donnée en SHA-256.
     * 
     * @param original la chaine à chiffrer
     * @return le résultat chiffré
     */
    public static String crypt(String original) {
        return DigestUtils.sha256Hex(original);
    }
    
    /**
     * Vérifie si le chiffrement en SHA-256 est vérifié.
     * 
     * @param uncrypted chaine de caractères en clair
     * @param crypted chaine de caractères encodée en SHA-256
     * 
     * @return si les 2 chaines correspondent une fois la première chiffrée en SHA-256
     */
    public static boolean match(String uncrypted, String crypted) {
        return shaUtils.match(uncrypted, crypted);
    }
}
