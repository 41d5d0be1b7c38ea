/*
 * Turns a metric map into JSON in two passes. The first pass copies only the entries whose keys
 * are in CalnoVelKeys.KEYS. The second pass writes each of the three known keys whose value is a
 * non-null Double.
 */
package calnovel;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import transforms.Transformer;
import utils.ArrayUtils;

// Serializes the supported web vitals of a map into a JSON string, or null if there are none.
public final class CalnoVelJsonConverter implements Transformer {

    @Override
    public final Object transform(Object input) {
        try {
            Map map;
            Double cls;
            Double lcp;
            Map inputMap = (Map) input;
            String json = null;
            if (inputMap == null) {
                map = null;
            } else {
                Map linkedHashMap = new LinkedHashMap();
                for (Map.Entry entry : (Set<Map.Entry>) inputMap.entrySet()) {
                    // Entries with any other key are dropped here, so unknown metrics never reach
                    // the JSON.
                    if (ArrayUtils.contains(CalnoVelKeys.KEYS, entry.getKey())) {
                        linkedHashMap.put(entry.getKey(), entry.getValue());
                    }
                }
                // An empty filtered map becomes null, so a map with no supported keys yields a
                // null result rather than "{}".
                if (!(!linkedHashMap.isEmpty())) {
                    linkedHashMap = null;
                }
                map = linkedHashMap;
            }
            if (map != null) {
                JSONObject jsonObject = new JSONObject();
                // Values must be Double; any other type throws ClassCastException, which leaves
                // transform through the catch below.
                lcp = (Double) map.get("lcp_mus");
                if (lcp != null) {
                    double lcpValue = lcp.doubleValue();
                    // Microsecond values are truncated toward zero, e.g. 1234.9 is written as
                    // 1234, while cls keeps its fraction.
                    jsonObject.put("lcp_mus", (long) lcpValue);
                }
                cls = (Double) map.get("cls");
                if (cls != null) {
                    double clsValue = cls.doubleValue();
                    jsonObject.put("cls", clsValue);
                }
                Double fid = (Double) map.get("fid_mus");
                if (fid != null) {
                    double fidValue = fid.doubleValue();
                    jsonObject.put("fid_mus", (long) fidValue);
                }
                // If every kept key maps to null, this still yields "{}" rather than null.
                json = jsonObject.toString();
            }
            return json;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
