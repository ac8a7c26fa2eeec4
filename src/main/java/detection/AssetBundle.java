/*
 * Holds a name and a map from string keys to byte arrays.
 */
package detection;

import java.util.HashMap;
import java.util.Map;

public class AssetBundle {

    public String name;

    public Map<String, byte[]> entries = new HashMap<String, byte[]>();

}
