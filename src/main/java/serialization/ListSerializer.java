package serialization;

import com.google.gson.Gson;

/**
 * JSON (de)serializer used by ApiClient: fromJson fills a model from its @SerializedName fields,
 * appendAndStore writes an object (the request maps) as JSON text. Backed by Gson.
 */
public final class ListSerializer {
    private final Gson gson = new Gson();

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public String appendAndStore(Object value) {
        return gson.toJson(value);
    }
}
