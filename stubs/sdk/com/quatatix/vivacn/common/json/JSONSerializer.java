/*
 * Stand-in for the Sigmob common library (renamed package com.quatatix.vivacn): only the members
 * the adapters call.
 */
package com.quatatix.vivacn.common.json;

import org.json.JSONObject;

public class JSONSerializer {
    /** Writes a map (or any value org.json can wrap) as JSON text. */
    public static String Serialize(Object value) {
        Object json = JSONObject.wrap(value);
        return json == null ? null : json.toString();
    }
}
