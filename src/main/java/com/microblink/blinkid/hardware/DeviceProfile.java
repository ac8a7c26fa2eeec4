/*
 * Describes one known device, identified by a manufacturer/model pair, with two optional version
 * rules and a scale factor. Profiles are built from entries of a JSON object, and getKey rebuilds
 * the manufacturer/model key used for map lookups. When a field is missing from the JSON, its rule
 * stays null or its scale stays 1.0.
 */
package com.microblink.blinkid.hardware;

import org.json.JSONException;
import org.json.JSONObject;

import camera.VersionRange;

import strings.StringTable;

/**
 * Class represents device in list of known devices and list of scaling factors
 */
final class DeviceProfile {

    private final String manufacturer;

    private final String model;

    private VersionRange primaryRule;

    private VersionRange secondaryRule;

    private double scale = 1.0;

    DeviceProfile(String manufacturer, String model) {
        // Both parts are required, since getKey concatenates them into the lookup key.
        if( manufacturer == null || model == null ) {
            throw new IllegalArgumentException( StringTable.get(931) );
        }
        this.manufacturer = manufacturer;
        this.model = model;
    }

    DeviceProfile(JSONObject data, String key) throws JSONException {
        // The key is split on a separator into manufacturer (part 0) and model (part 1). A key
        // without the separator throws ArrayIndexOutOfBoundsException at tmp[1].
        String[] tmp = key.split( StringTable.get(932) );
        this.model = tmp[1];
        this.manufacturer = tmp[0];

        if( data.has(StringTable.get(933))) {
            primaryRule = new VersionRange( data.getString(StringTable.get(933)) );
        }
        if( data.has(StringTable.get(934))) {
            secondaryRule = new VersionRange( data.getString(StringTable.get(934)) );
        }
        if(data.has(StringTable.get(935))) {
            scale = data.getDouble(StringTable.get(935));
        }
    }

    public final double getScale() {
        return scale;
    }

    public final String getKey() {
        // use unique key for a (device, model) pair
        return manufacturer + StringTable.get(936) + model;
    }

    final VersionRange getPrimaryRule() {
        return primaryRule;
    }

    final VersionRange getSecondaryRule() {
        return secondaryRule;
    }
}
