/*
 * Checks that Sha256 and Sha512 crypt return a fixed lowercase hex digest for "abc", and that
 * match accepts that input but rejects a one-letter change.
 */
package org.zalmerix.crypto.sha;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ShaTest {

	@Test
	void sha256CryptEtMatch() {
		String crypted = Sha256.crypt("abc");
		assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", crypted);
		assertTrue(Sha256.match("abc", crypted));
		assertFalse(Sha256.match("abd", crypted));
	}

	@Test
	void sha512CryptEtMatch() {
		String crypted = Sha512.crypt("abc");
		assertEquals("ddaf35a193617abacc417349ae20413112e6fa4e89a97ea20a9eeee64b55d39a"
				+ "2192992a274fc1a836ba3c23a3feebbd454d4423643ce80e2a9ac94fa54ca49f", crypted);
		assertTrue(Sha512.match("abc", crypted));
		assertFalse(Sha512.match("abd", crypted));
		// A SHA-256 digest must not match under Sha512, even for the same input.
		assertFalse(Sha512.match("abc", Sha256.crypt("abc")));
	}
}
