/*
 * Defines the duration units (month, week, day, hour, minute), each with a short code and a label,
 * and converts amounts between them. Units are found by label or by code through two static maps
 * built from the constants. A conversion looks up a fixed factor in a nested table keyed by source
 * and target unit, then multiplies the amount by it. Each lookup returns an Optional rather than
 * failing.
 */
package org.zalmerix.fwkcktlwebapp.common.util;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public enum UniteDuree {

	MOIS("M", "mois"),
	SEMAINE("S", "semaine"),
	JOUR("J", "jour"),
	HEURE("H", "heure"),
	MINUTE("m", "minute");

	/**
	 * Keyed by the label that toString returns; toMap would throw on two equal labels, so labels
	 * must stay distinct.
	 */
	private final static Map<String, UniteDuree> STRING_TO_ENUM = Arrays.stream(UniteDuree.values()).collect(Collectors.toMap(UniteDuree::toString, e -> e));
	/**
	 * Codes match case-sensitively, which keeps "M" for months apart from "m" for minutes.
	 */
	private final static Map<String, UniteDuree> CODE_TO_ENUM = Arrays.stream(UniteDuree.values()).collect(Collectors.toMap(UniteDuree::getCode, e -> e));

	private String code;
	private String libelle;

	UniteDuree(String code, String libelle)	{
		this.code = code;
		this.libelle = libelle;
	}

	/**
	 * Returns empty for any label not exactly equal to one above, including null.
	 */
	public static Optional<UniteDuree> fromString(String libelle) {
		return Optional.ofNullable(STRING_TO_ENUM.get(libelle));
	}

	public static Optional<UniteDuree> fromCode(String code) {
		return Optional.ofNullable(CODE_TO_ENUM.get(code));
	}

	/**
	 * Multiplies value by the factor for this unit to the target, e.g. 2 weeks to days gives 2 × 7
	 * = 14; empty when value or target is null.
	 */
	public Optional<BigDecimal> convert(BigDecimal value, UniteDuree to) {
		return CONVERSION.convert(value, this, to);
	}

	@Override
	public String toString() {
		return libelle;
	}

	public String getCode() {
		return code;
	}

	public String getLibelle() {
		return libelle;
	}

	/**
	 * Factors are rounded, so converting one way and back need not return the starting value.
	 */
	private enum CONVERSION {
		MOIS_TO_MOIS(MOIS, MOIS, 1),
		MOIS_TO_SEMAINES(MOIS, SEMAINE, 4.34524),
		MOIS_TO_JOURS(MOIS, JOUR, 30.4167),
		MOIS_TO_HEURES(MOIS, HEURE, 730.001),
		MOIS_TO_MINUTES(MOIS, MINUTE, 43800.0),
		SEMAINES_TO_MOIS(SEMAINE, MOIS, 0.230137),
		SEMAINES_TO_SEMAINES(SEMAINE, SEMAINE, 1),
		SEMAINES_TO_JOURS(SEMAINE, JOUR, 7),
		SEMAINES_TO_HEURES(SEMAINE, HEURE, 168),
		SEMAINES_TO_MINUTES(SEMAINE, MINUTE, 10080),
		JOURS_TO_MOIS(JOUR, MOIS, 0.0328767),
		JOURS_TO_SEMAINES(JOUR, SEMAINE, 0.142857),
		JOURS_TO_JOURS(JOUR, JOUR, 1),
		JOURS_TO_HEURES(JOUR, HEURE, 24),
		JOURS_TO_MINUTES(JOUR, MINUTE, 1440),
		HEURES_TO_MOIS(HEURE, MOIS, 0.00136986),
		HEURES_TO_SEMAINES(HEURE, SEMAINE, 0.00595238),
		HEURES_TO_JOURS(HEURE, JOUR, 0.0416667),
		HEURES_TO_HEURES(HEURE, HEURE, 1),
		HEURES_TO_MINUTES(HEURE, MINUTE, 60),
		MINUTES_TO_MOIS(MINUTE, MOIS, 2.283105E-5),
		MINUTES_TO_SEMAINES(MINUTE, SEMAINE, 9.9206349E-5),
		MINUTES_TO_JOURS(MINUTE, JOUR, 0.000694444),
		MINUTES_TO_HEURES(MINUTE, HEURE, 0.0166667),
		MINUTES_TO_MINUTES(MINUTE, MINUTE, 1),
		;

		private UniteDuree from;
		private UniteDuree to;
		private double factor;

		private final static Map<UniteDuree, Map<UniteDuree, CONVERSION>> CONVERSION_MAP;

		// source unit -> (target unit -> conversion)
		static {
			// Groups rows by source unit, then by target unit; with all 25 pairs listed, any two
			// non-null units find a row.
			CONVERSION_MAP = Arrays.stream(CONVERSION.values()).collect(Collectors.groupingBy(c -> c.from, () -> new EnumMap<>(UniteDuree.class),
					Collectors.toMap(c-> c.to, c -> c, (x, y) -> y, () -> new EnumMap<>(UniteDuree.class))));
		}

		private static Optional<CONVERSION> from(UniteDuree from, UniteDuree to) {
			return Optional.ofNullable(CONVERSION_MAP.get(from)).map(m -> m.get(to));
		}


		CONVERSION(UniteDuree from, UniteDuree to, double factor) {
			this.from = from;
			this.to = to;
			this.factor = factor;
		}

		private static Optional<BigDecimal> convert(BigDecimal value, UniteDuree from, UniteDuree to) {
			Optional<CONVERSION> conversion = CONVERSION.from(from, to);
			if (conversion.isPresent()) {
				// BigDecimal.valueOf goes through the double's decimal string, so the product uses
				// the factor's digits as written, such as 30.4167.
				return  Optional.ofNullable(value).map(v -> v.multiply(BigDecimal.valueOf(conversion.get().factor)));
			}

			return Optional.empty();
		}
	}
}
