// Stand-in for the app's backend (tests and the start command): one parsed request as routes see it.
package backend;

import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;

public final class Req {
    public String path;
    public Map<String, String> form = new HashMap<>();
    public Map<String, String> headers = new HashMap<>();
    public Map<String, byte[]> files = new HashMap<>();
    public JsonObject customer;
    public String message = "Success";
    String token;

    public String str(String k) {
        String v = form.get(k);
        return v == null ? "" : v;
    }

    public long num(String k) {
        String v = str(k).trim();
        if (v.isEmpty()) return 0;
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            return (long) dbl(k);
        }
    }

    public double dbl(String k) {
        String v = str(k).trim();
        if (v.isEmpty()) return 0;
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new Fail(422, "Invalid " + k);
        }
    }
}
