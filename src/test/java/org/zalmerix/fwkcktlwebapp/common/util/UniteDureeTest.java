/*
 * Checks UniteDuree lookup by label and by code, and the conversion of a BigDecimal amount between
 * units.
 */
package org.zalmerix.fwkcktlwebapp.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.Optional;

import org.junit.jupiter.api.Test;

class UniteDureeTest {

	@Test
	void rechercheParLibelleEtParCode() {
		assertEquals(Optional.of(UniteDuree.JOUR), UniteDuree.fromString("jour"));
		// Codes are case-sensitive: "M" is month and "m" is minute.
		assertEquals(Optional.of(UniteDuree.MOIS), UniteDuree.fromCode("M"));
		assertEquals(Optional.of(UniteDuree.MINUTE), UniteDuree.fromCode("m"));
		assertTrue(UniteDuree.fromCode("X").isEmpty());
		// A code is not accepted as a label.
		assertTrue(UniteDuree.fromString("J").isEmpty());
	}

	@Test
	void conversion() {
		// compareTo ignores scale, whereas BigDecimal.equals would tell 14 from 14.0.
		assertEquals(0, new BigDecimal("14").compareTo(UniteDuree.SEMAINE.convert(new BigDecimal("2"), UniteDuree.JOUR).get()));
		assertEquals(0, new BigDecimal("90").compareTo(UniteDuree.HEURE.convert(new BigDecimal("1.5"), UniteDuree.MINUTE).get()));
		// A null amount or a null target unit gives an empty Optional rather than an exception.
		assertTrue(UniteDuree.JOUR.convert(null, UniteDuree.HEURE).isEmpty());
		assertTrue(UniteDuree.JOUR.convert(BigDecimal.ONE, null).isEmpty());
	}
}
