// Stand-in for Google's web APIs (Places autocomplete and details, reverse geocoding), for tests and the start command: answers from stubs/server/gazetteer.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class GoogleApis {
    private static GoogleApis instance;
    public final JsonArray places;
    private final String basePath;

    public static synchronized GoogleApis start(String baseUrl) {
        if (instance == null) {
            GoogleApis g = new GoogleApis(baseUrl);
            Backend.serve(URI.create(baseUrl), g::handle);
            instance = g;
        }
        return instance;
    }

    private GoogleApis(String baseUrl) {
        basePath = URI.create(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/").getPath();
        places = JsonParser.parseString(Backend.read(new File("stubs/server/gazetteer.json"), "backend.gazetteer")).getAsJsonObject().getAsJsonArray("places");
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        Backend.parseForm(ex.getRequestURI().getRawQuery(), p);
        String path = ex.getRequestURI().getPath();
        path = path.startsWith(basePath) ? path.substring(basePath.length()) : path;
        JsonObject out = new JsonObject();
        int code = 200;
        try {
            // Any non-blank key is accepted here, unlike Google, which rejects a key that is not
            // valid for the project or API.
            if (p.getOrDefault("key", "").isBlank()) {
                out.addProperty("status", "REQUEST_DENIED");
                out.addProperty("error_message", "You must use an API key to authenticate each request to Google Maps Platform APIs.");
                if (!path.startsWith("place/details")) out.add(path.startsWith("geocode") ? "results" : "predictions", new JsonArray());
            } else if (path.equals("place/autocomplete/json")) {
                // Only input is read; other parameters such as location, radius, components or
                // sessiontoken are ignored, whereas Google uses them to filter and bias
                // predictions.
                autocomplete(p.getOrDefault("input", "").trim().toLowerCase(), out);
            } else if (path.equals("place/details/json")) {
                JsonObject place = byId(p.getOrDefault("placeid", p.getOrDefault("place_id", "")));
                out.addProperty("status", place == null ? "NOT_FOUND" : "OK");
                if (place != null) out.add("result", result(place));
            } else if (path.equals("geocode/json")) {
                String[] ll = p.getOrDefault("latlng", "").split(",");
                JsonArray results = new JsonArray();
                // At most one result comes back, the nearest gazetteer entry however far away,
                // whereas Google's reverse geocoding usually returns several results of different
                // types.
                JsonObject near = ll.length == 2 ? nearest(Double.parseDouble(ll[0].trim()), Double.parseDouble(ll[1].trim())) : null;
                if (near != null) results.add(result(near));
                out.addProperty("status", ll.length != 2 ? "INVALID_REQUEST" : near == null ? "ZERO_RESULTS" : "OK");
                out.add("results", results);
            } else {
                code = 404;
                out.addProperty("status", "NOT_FOUND");
                out.addProperty("error_message", "Unknown API path " + path);
            }
        } catch (NumberFormatException e) {
            out = new JsonObject();
            out.addProperty("status", "INVALID_REQUEST");
            out.addProperty("error_message", "Invalid request. " + e.getMessage());
        }
        byte[] bytes = Backend.GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    private void autocomplete(String input, JsonObject out) {
        JsonArray predictions = new JsonArray();
        for (JsonElement e : places) {
            JsonObject place = e.getAsJsonObject();
            String description = join(s(place, "name"), s(place, "route"), s(place, "sublocality"), s(place, "locality"), s(place, "state"), "India");
            if (!input.isEmpty() && (description + ", " + formatted(place)).toLowerCase().contains(input)) {
                // Predictions carry only description and place_id, without the
                // structured_formatting, terms, types and matched_substrings that Google includes.
                JsonObject pr = new JsonObject();
                pr.addProperty("description", description);
                pr.addProperty("place_id", s(place, "place_id"));
                predictions.add(pr);
            }
        }
        out.addProperty("status", input.isEmpty() ? "INVALID_REQUEST" : predictions.size() == 0 ? "ZERO_RESULTS" : "OK");
        out.add("predictions", predictions);
    }

    private JsonObject byId(String id) {
        for (JsonElement e : places)
            if (s(e.getAsJsonObject(), "place_id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    private JsonObject nearest(double lat, double lng) {
        JsonObject best = null;
        double bestD = Double.MAX_VALUE;
        for (JsonElement e : places) {
            JsonObject place = e.getAsJsonObject();
            double dLat = place.get("lat").getAsDouble() - lat;
            double dLng = (place.get("lng").getAsDouble() - lng) * Math.cos(Math.toRadians(lat));
            double d = dLat * dLat + dLng * dLng;
            if (d < bestD) { bestD = d; best = place; }
        }
        return best;
    }

    private static JsonObject result(JsonObject place) {
        JsonObject r = new JsonObject(), geometry = new JsonObject(), location = new JsonObject();
        r.addProperty("place_id", s(place, "place_id"));
        r.addProperty("name", s(place, "name"));
        r.addProperty("formatted_address", formatted(place));
        location.addProperty("lat", place.get("lat").getAsDouble());
        location.addProperty("lng", place.get("lng").getAsDouble());
        geometry.add("location", location);
        // Every result is marked ROOFTOP with type premise whatever the place, unlike Google,
        // which sets these per result.
        geometry.addProperty("location_type", "ROOFTOP");
        r.add("geometry", geometry);
        JsonArray comps = new JsonArray();
        component(comps, s(place, "name"), s(place, "name"), "premise");
        component(comps, s(place, "route"), s(place, "route"), "route");
        component(comps, s(place, "sublocality"), s(place, "sublocality"), "sublocality_level_1", "sublocality", "political");
        component(comps, s(place, "locality"), s(place, "locality"), "locality", "political");
        component(comps, s(place, "district"), s(place, "district"), "administrative_area_level_2", "political");
        component(comps, s(place, "state"), s(place, "state_code"), "administrative_area_level_1", "political");
        component(comps, "India", "IN", "country", "political");
        component(comps, s(place, "postal_code"), s(place, "postal_code"), "postal_code");
        r.add("address_components", comps);
        JsonArray types = new JsonArray();
        types.add("premise");
        r.add("types", types);
        return r;
    }

    private static void component(JsonArray into, String longName, String shortName, String... types) {
        if (longName.isEmpty()) return;
        JsonObject c = new JsonObject();
        c.addProperty("long_name", longName);
        c.addProperty("short_name", shortName);
        JsonArray t = new JsonArray();
        for (String type : types) t.add(type);
        c.add("types", t);
        into.add(c);
    }

    private static String formatted(JsonObject place) {
        return join(s(place, "name"), s(place, "route"), s(place, "sublocality"), s(place, "locality"),
                (s(place, "state") + " " + s(place, "postal_code")).trim(), "India");
    }

    private static String join(String... parts) {
        StringBuilder b = new StringBuilder();
        for (String part : parts)
            if (!part.isEmpty()) b.append(b.length() == 0 ? "" : ", ").append(part);
        return b.toString();
    }

    private static String s(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }
}
