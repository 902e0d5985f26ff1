// A stand-in for the app's server, which can't be had: reply helpers of the replacement backend.
package backend;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/** Builds reply objects; Gson leaves null values out. */
final class Json {
    private Json() {
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /** A stored image as the data URL the app decodes. */
    static String dataUrl(byte[] bytes) {
        return "data:image/jpeg;base64," + Base64.getEncoder().encodeToString(bytes);
    }
}
