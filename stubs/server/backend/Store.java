// Stand-in for the app's backend (tests and the start command): its tables, first filled from seed.json.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Store {
    public final JsonObject seed;
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, Long> counters = new HashMap<>();

    Store(JsonObject seed) {
        this.seed = seed;
    }

    public synchronized List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            if (seed.has(name) && seed.get(name).isJsonArray())
                for (JsonElement e : seed.getAsJsonArray(name))
                    if (e.isJsonObject()) rows.add(e.getAsJsonObject().deepCopy());
            tables.put(name, rows);
        }
        return rows;
    }

    public synchronized long nextId(String table) {
        long max = counters.getOrDefault(table, 0L);
        for (JsonObject row : table(table)) {
            try {
                if (row.has("id") && !row.get("id").isJsonNull()) max = Math.max(max, Long.parseLong(row.get("id").getAsString()));
            } catch (RuntimeException ignored) {
            }
        }
        counters.put(table, max + 1);
        return max + 1;
    }

    public synchronized JsonObject find(String table, String key, String value) {
        for (JsonObject row : table(table)) {
            JsonElement e = row.get(key);
            if (e != null && e.isJsonPrimitive() && e.getAsString().equals(value)) return row;
        }
        return null;
    }

    public JsonObject customer(String customerId) {
        return find("customers", "customer_id", customerId);
    }
}
