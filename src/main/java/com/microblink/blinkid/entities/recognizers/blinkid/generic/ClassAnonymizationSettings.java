/*
 * Holds per-class anonymization settings (country, region, document type and fields) and converts
 * them to and from flat int arrays of enum ordinals, with -1 standing for an absent country,
 * region or type. Native code builds instances through createFromNative, and the static
 * serializeToArray joins each instance's record behind a single total-length header.
 */
package com.microblink.blinkid.entities.recognizers.blinkid.generic;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

import geo.Country;
import geo.IdDocumentType;
import geo.Region;

@Keep
public class ClassAnonymizationSettings {
	public ClassAnonymizationSettings(Country country, Region region, IdDocumentType type, AnonymizableField[] fields) {
		this.country = country;
		this.region = region;
		this.type = type;
		this.fields = fields;
	}

	@Keep
	public static ClassAnonymizationSettings createFromNative(int country, int region, int type, int[] fields) {
		// -1 maps to null; any other value must be a valid ordinal, or the values() lookup throws
		// ArrayIndexOutOfBoundsException.
		final Country c = country == -1 ? null : Country.values()[country];
		Region r = region == -1 ? null : Region.values()[region];
		final IdDocumentType t = type == -1 ? null : IdDocumentType.values()[type];
		AnonymizableField[] f = new AnonymizableField[fields.length];
		for (int i = 0; i < fields.length; i++) {
			f[i] = AnonymizableField.values()[fields[i]];
		}
		return new ClassAnonymizationSettings(c, r, t, f);
	}

	public static int[] serializeToArray(ClassAnonymizationSettings[] c) {
		final List<Integer> intValues = new ArrayList<>();
		int numElements = 0;
		for (ClassAnonymizationSettings nativeFilter : c) {
			int[] filterSerialized = nativeFilter.serializeToArray();
			// Each record's first slot is its own length, so numElements sums record lengths. For
			// example, settings with 2 and 0 fields give 6+4=10, and the result has 11 slots with
			// result[0]=10. An empty input yields {0}.
			numElements += filterSerialized[0];
			for (int value : filterSerialized) {
				intValues.add(value);
			}
		}
		final int[] result = new int[numElements + 1];
		result[0] = numElements ;
		for (int i = 0; i < intValues.size(); i++) {
			result[i + 1] = intValues.get(i);
		}
		return result;
	}

	private final Country country;
	public Country getCountry() { return country; }

	private final AnonymizableField[] fields;
	public AnonymizableField[] getFields() { return fields; }

	private final Region region;
	public Region getRegion() { return region; }

	private final IdDocumentType type;
	public IdDocumentType getType() { return type; }

	public int[] serializeToArray() {
		int[] result = new int[fields.length + 4];
		// This first slot counts the whole record, including the 4-slot header, so a reader can
		// skip from one record to the next.
		result[0] = fields.length + 4;
		result[1] = country == null ? -1 : country.ordinal();
		result[2] = region == null ? -1 : region.ordinal();
		result[3] = type == null ? -1 : type.ordinal();
		for (int i = 0; i < fields.length; i++) {
			result[i + 4] = fields[i].ordinal();
		}
		return result;
	}
}
