package org.zalmerix.crypto.sha;

import java.security.MessageDigest;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Verification d'une chaine de caracteres chiffree avec un algorithme SHA donne.
 *
 */
public final class ShaUtils {
    private final DigestUtils digestUtils;

    /**
     * @param digest l'algorithme de chiffrement a utiliser
     */
    public ShaUtils(MessageDigest digest) {
        this.digestUtils = new DigestUtils(digest);
    }

    /**
     * Vérifie si la chaine en clair, une fois chiffrée, correspond à la chaine chiffrée.
     * 
     * @param uncrypted chaine de caractères en clair
     * @param crypted chaine de caractères chiffrée (forme hexadécimale)
     * 
     * @return si les 2 chaines correspondent une fois la première chiffrée
     */
    public synchronized boolean match(String uncrypted, String crypted) {
        // Le MessageDigest est partage : l'acces est synchronise.
        return digestUtils.digestAsHex(uncrypted).equals(crypted);
    }
}
