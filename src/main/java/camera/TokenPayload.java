/*
 * Wraps a token string into a one-entry JSONObject. toJson builds a new object on each call and
 * returns null when the token is null or the put fails.
 */
package camera;

import org.json.JSONException;
import org.json.JSONObject;

import strings.StringTable;

public final class TokenPayload {

    private final String token;

    public TokenPayload(String token) {
        this.token = token;
    }

    public final JSONObject toJson() {
        if (token != null) {
            JSONObject json = new JSONObject();
            try {
                json.put(StringTable.get(23642), token);
                return json;
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }
}
