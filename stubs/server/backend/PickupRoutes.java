// Stand-in for the app's backend (tests and the start command): the pickup routes: categories, addresses,
// pickup requests and appointments, franchises, reschedule reasons, reports.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class PickupRoutes {
    static final int ACCEPTED = 5001, REJECTED = 5002, PENDING = 5003, COMPLETED = 5004;
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("hh:mm a");

    static void register(Backend b) {
        Store s = b.store;

        b.route("category/list", q -> s.seed.getAsJsonObject("categories"));

        // ---- addresses ("addresses" rows: AddressList keys plus customer_id)
        b.route("address/list", q -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : s.table("addresses"))
                if (str(a, "customer_id").equals(id(q.customer))) out.add(a);
            return out;
        });
        b.route("address/add", q -> {
            q.message = "Address added successfully";
            return addAddress(s, q);
        });
        b.route("address/add-city-pincode", q -> {
            JsonObject a = addAddress(s, q);
            q.customer.addProperty("city", q.str("city"));
            q.customer.addProperty("pincode", q.str("pincode"));
            q.message = "Address added successfully";
            return a;
        });
        b.route("address/remove", q -> {
            JsonObject a = s.find("addresses", "id", q.str("address_id"));
            if (a == null || !str(a, "customer_id").equals(id(q.customer))) throw new Fail(404, "Address not found");
            s.table("addresses").remove(a);
            q.message = "Address removed successfully";
            return null;
        });

        // ---- appointments ("appointments" rows: CompletedOrderList keys plus the booking's own)
        b.route("appointment/create", q -> createAppointment(s, q));
        b.route("appointment/status/list", q -> s.table("statuses"));
        b.route("appointment/list", q -> {
            List<String> who = new ArrayList<>();
            String asked = q.str("customer_id");
            if (asked.isEmpty()) who.addAll(family(s, q.customer));
            else if (family(s, q.customer).contains(asked)) who.add(asked);
            else throw new Fail(422, "Invalid profile");
            String status = q.str("status"), from = q.str("startDate"), to = q.str("endDate");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : s.table("appointments")) {
                // The booking day (rows made elsewhere without one: the appointment day).
                String day = str(a, "created_at").length() >= 10 ? str(a, "created_at").substring(0, 10) : str(a, "appointment_date");
                if (!who.contains(str(a, "customer_id"))) continue;
                if (!status.isEmpty() && !List.of(status.split(",")).contains(str(a, "appointment_status"))) continue;
                if (!from.isEmpty() && day.compareTo(from) < 0) continue;
                if (!to.isEmpty() && day.compareTo(to) > 0) continue;
                rows.add(view(s, a));
            }
            rows.sort(Comparator.comparingLong((JsonObject a) -> a.get("appointment_id").getAsLong()).reversed());
            return page(rows, q);
        });
        b.route("appointment/summary", q -> summary(s, own(s, q)));
        b.route("appointment/track", q -> {
            JsonObject a = own(s, q);
            JsonObject d = driver(s, a);
            if (d == null) throw new Fail(422, "No driver is assigned to this appointment yet");
            JsonObject out = new JsonObject();
            out.add("driver", d);
            JsonObject addr = a.getAsJsonObject("address").deepCopy();
            addr.addProperty("customer_id", Long.parseLong(str(a, "customer_id")));
            out.add("appointment_address", addr);
            JsonObject c = s.customer(str(a, "customer_id"));
            JsonObject cust = new JsonObject();
            cust.addProperty("customer_name", name(c));
            cust.addProperty("customer_profile_url", str(c, "profile_image_url"));
            cust.addProperty("mobile", str(c, "mobile"));
            cust.addProperty("customer_rating", 0);
            out.add("customer", cust);
            return out;
        });
        b.route("appointment/reason/list", q -> s.table("reasons"));
        b.route("appointment/reschedule", q -> {
            JsonObject a = own(s, q);
            if (rescheduleEnabled(a) == 0) throw new Fail(422, "This appointment can not be rescheduled");
            if (s.find("reasons", "para_id", q.str("reason_id")) == null) throw new Fail(422, "Please select a reason");
            LocalDate day;
            try {
                day = LocalDate.parse(q.str("appointment_date"));
            } catch (DateTimeParseException e) {
                throw new Fail(422, "Please select a date");
            }
            LocalDate today = LocalDate.now();
            if (day.isBefore(today) || !day.isBefore(today.plusDays(daysLimit(s, a))))
                throw new Fail(422, "Please select a date within " + daysLimit(s, a) + " days");
            a.addProperty("appointment_date", day.toString());
            a.addProperty("reschedule_reason_id", q.num("reason_id"));
            a.addProperty("reschedule_count", (int) dbl(a, "reschedule_count") + 1);
            q.message = "Appointment rescheduled successfully";
            return null;
        });

        // ---- franchises
        b.route("franchise/list", q -> {
            JsonObject out = page(s.table("franchises"), q);
            out.addProperty("current_page", Math.max(1, q.num("page")));
            return out;
        });

        // ---- reports ("reports" rows)
        b.route("report/module/list", q -> {
            JsonArray out = new JsonArray();
            for (JsonObject m : s.table("reportModules")) {
                JsonObject o = new JsonObject();
                o.add("module_id", m.get("module_id"));
                o.add("module_name", m.get("module_name"));
                out.add(o);
            }
            return out;
        });
        b.route("report/sub-item/list", q -> {
            JsonObject m = module(s, q);
            JsonObject out = new JsonObject();
            out.add("list", subItems(s, m, q.customer));
            out.add("complain_dropdown", m.getAsJsonArray("complain_dropdown"));
            return out;
        });
        b.route("report/add", q -> {
            JsonObject m = module(s, q);
            JsonArray items = subItems(s, m, q.customer);
            if (items.size() > 0 && !contains(items, "id", q.str("sub_item_id")))
                throw new Fail(422, "Please select " + str(m, "module_name"));
            if (q.str("remarks").trim().isEmpty()) throw new Fail(422, "Please enter remarks");
            JsonArray choices = m.getAsJsonArray("complain_dropdown");
            if (choices.size() > 0 && !contains(choices, "para_id", q.str("complain_id")))
                throw new Fail(422, "Please select a complaint");
            JsonObject r = new JsonObject();
            r.addProperty("id", s.nextId("reports"));
            r.addProperty("customer_id", id(q.customer));
            r.addProperty("module_id", q.num("module_id"));
            r.addProperty("sub_item_id", q.num("sub_item_id"));
            r.addProperty("complain_id", q.num("complain_id"));
            r.addProperty("remarks", q.str("remarks").trim());
            r.addProperty("created_at", LocalDateTime.now().format(STAMP));
            s.table("reports").add(r);
            q.message = "Your issue has been reported";
            return r;
        });
    }

    // ---------------------------------------------------------------- addresses

    static JsonObject addAddress(Store s, Req q) {
        if (q.str("address_line_1").trim().isEmpty()) throw new Fail(422, "Please enter address line 1");
        JsonObject a = new JsonObject();
        a.addProperty("id", s.nextId("addresses"));
        a.addProperty("customer_id", id(q.customer));
        a.addProperty("address_type", q.str("address_type"));
        a.addProperty("address_type_name", q.str("address_type_name"));
        a.addProperty("address_title", q.str("address_title").isEmpty() ? q.str("address_type_name") : q.str("address_title"));
        for (String k : new String[]{"address_line_1", "address_line_2", "landmark", "house_block_no", "city", "city_code",
                "state", "state_code", "country", "country_code", "pincode"})
            a.addProperty(k, q.str(k).trim());
        a.addProperty("latitude", q.dbl("latitude"));
        a.addProperty("longitude", q.dbl("longitude"));
        s.table("addresses").add(a);
        return a;
    }

    static String fullAddress(JsonObject a) {
        List<String> parts = new ArrayList<>();
        for (String k : new String[]{"house_block_no", "address_line_1", "address_line_2", "landmark", "city", "state", "pincode"})
            if (!str(a, k).isEmpty()) parts.add(str(a, k));
        return String.join(", ", parts);
    }

    // ---------------------------------------------------------------- appointments

    static JsonObject createAppointment(Store s, Req q) {
        JsonObject addr = s.find("addresses", "id", q.str("address_id"));
        if (addr == null || !str(addr, "customer_id").equals(id(q.customer))) throw new Fail(422, "Please select an address");
        JsonArray sent;
        try {
            sent = JsonParser.parseString(q.str("products")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Fail(422, "Please select a product");
        }
        JsonObject cats = s.seed.getAsJsonObject("categories");
        JsonArray details = new JsonArray();
        double estimated = 0, qtyTotal = 0;
        for (JsonElement e : sent) {
            JsonObject p = e.getAsJsonObject();
            double qty = p.get("quantity").getAsDouble();
            JsonObject[] found = product(cats, p.get("product_id").getAsLong());
            if (found == null) throw new Fail(422, "Invalid product");
            if (qty <= 0) continue;
            JsonObject cat = found[0], prod = found[1];
            double price = tierPrice(prod, qty);
            JsonObject d = new JsonObject();
            d.add("product_id", prod.get("id"));
            d.add("category_id", cat.get("id"));
            d.add("product_name", prod.get("name"));
            d.addProperty("price", price);
            d.addProperty("quantity", qty);
            d.addProperty("actual_coll_quantity", qty);
            d.addProperty("total", round(price * qty));
            d.add("category_normal_img", cat.get("normal_img_url"));
            d.add("category_selected_img", cat.get("select_img_url"));
            d.add("product_normal_img", prod.get("normal_img_url"));
            d.add("product_selected_img", prod.get("select_img_url"));
            d.add("product_unit_name", prod.get("product_unit_name"));
            d.add("is_decimal", prod.get("is_decimal"));
            details.add(d);
            estimated += price * qty;
            qtyTotal += qty;
        }
        if (details.size() == 0) throw new Fail(422, "Please select a product");
        // Below the minimum amount the service charge (less its discount) comes off the payout.
        boolean small = estimated < cats.get("minimum_amount").getAsDouble();
        double charge = small ? cats.get("charge_amount").getAsDouble() : 0;
        double discount = small ? cats.get("discount_amount").getAsDouble() : 0;

        LocalDateTime now = LocalDateTime.now();
        long id = s.nextId("appointments");
        JsonObject c = q.customer;
        JsonObject a = new JsonObject();
        a.addProperty("id", id);
        a.addProperty("appointment_id", id);
        a.addProperty("customer_id", id(c));
        a.addProperty("driver_id", 0);
        JsonObject f = nearest(s, addr);
        a.addProperty("franchise_id", f == null ? 0 : f.get("id").getAsLong());
        a.addProperty("appointment_status", PENDING);
        a.addProperty("invoice", "");
        a.addProperty("appointment_date", now.toLocalDate().plusDays(1).toString());
        a.addProperty("order_time", now.format(TIME));
        a.addProperty("total_bags", round(qtyTotal));
        a.addProperty("total_price", round(estimated));
        a.add("customer_data", customerData(c));
        a.addProperty("total_estimated_amount", round(estimated));
        a.addProperty("service_charge_amount", charge);
        a.addProperty("discount_amount", discount);
        a.addProperty("payable_amount", round(Math.max(0, estimated - charge + discount)));
        a.addProperty("pickup_notes", q.str("pickup_notes").trim());
        a.addProperty("payment_type", q.num("payment_type"));
        a.addProperty("latitude", q.dbl("latitude"));
        a.addProperty("longitude", q.dbl("longitude"));
        a.add("address", addr.deepCopy());
        a.add("collection_details", details);
        a.add("appointment_images", new JsonArray());
        a.addProperty("created_at", now.format(STAMP));
        for (String k : new String[]{"accepted_at", "start_collection_at", "reach_at", "collected_at"}) a.addProperty(k, "");
        a.addProperty("reschedule_count", 0);
        a.addProperty("rating_done_by_customer", 0);
        s.table("appointments").add(view(s, a));

        q.message = "Your pickup request has been placed";
        JsonObject out = new JsonObject();
        out.addProperty("icon", "");
        out.addProperty("message", q.message);
        return out;
    }

    /** The row with its derived fields (status name, franchise, driver) brought up to date. */
    static JsonObject view(Store s, JsonObject a) {
        JsonObject st = s.find("statuses", "para_id", str(a, "appointment_status"));
        a.addProperty("appointment_status_name", st == null ? "" : str(st, "para_value"));
        JsonObject f = s.find("franchises", "id", str(a, "franchise_id"));
        a.addProperty("franchise_title", f == null ? "" : str(f, "franchise_title"));
        a.addProperty("franchise_name", f == null ? "" : str(f, "franchise_name"));
        a.addProperty("franchise_profile_url", f == null ? "" : str(f, "profile_image_url"));
        a.addProperty("franchise_avg_rating", f == null ? 0 : dbl(f, "avg_rating"));
        a.addProperty("franchise_mobile", f == null ? "" : str(f, "mobile"));
        a.addProperty("franchise_address", f == null ? "" : str(f, "full_address"));
        JsonObject d = driver(s, a);
        a.addProperty("driver_name", d == null ? "" : str(d, "driver_name"));
        a.addProperty("mobile", d == null ? "" : str(d, "mobile"));
        a.addProperty("driver_profile_url", d == null ? "" : str(d, "profile_image_url"));
        a.addProperty("driver_avg_rating", d == null ? 0 : dbl(d, "driver_rating"));
        a.addProperty("vehicle_no", d == null ? "" : str(d, "vehicle_number"));
        return a;
    }

    /** The assigned driver (driver_id) among the franchises' drivers, or null. */
    static JsonObject driver(Store s, JsonObject a) {
        String want = str(a, "driver_id");
        for (JsonObject f : s.table("franchises"))
            if (f.has("drivers"))
                for (JsonElement e : f.getAsJsonArray("drivers"))
                    if (str(e.getAsJsonObject(), "id").equals(want)) {
                        JsonObject d = e.getAsJsonObject().deepCopy();
                        d.remove("id");
                        return d;
                    }
        return null;
    }

    static int rescheduleEnabled(JsonObject a) {
        int st = a.get("appointment_status").getAsInt();
        return (st == PENDING || st == ACCEPTED) && dbl(a, "reschedule_count") == 0 ? 1 : 0;
    }

    static int daysLimit(Store s, JsonObject a) {
        JsonObject f = s.find("franchises", "id", str(a, "franchise_id"));
        return f == null || !f.has("reschedule_days_limit") ? 3 : f.get("reschedule_days_limit").getAsInt();
    }

    static JsonObject summary(Store s, JsonObject a) {
        view(s, a);
        JsonObject addr = a.has("address") ? a.getAsJsonObject("address") : new JsonObject();
        JsonObject o = new JsonObject();
        o.add("appointment_id", a.get("appointment_id"));
        o.addProperty("customer_id", Long.parseLong(str(a, "customer_id")));
        o.add("driver_id", a.get("driver_id"));
        o.add("appointment_status", a.get("appointment_status"));
        o.add("appointment_status_name", a.get("appointment_status_name"));
        o.add("appointment_date", a.get("appointment_date"));
        o.add("appointment_accept_time", a.get("accepted_at"));
        for (String k : new String[]{"total_estimated_amount", "service_charge_amount", "discount_amount", "payable_amount",
                "pickup_notes", "payment_type", "driver_name", "mobile", "franchise_name", "franchise_mobile",
                "franchise_address", "vehicle_no", "rating_done_by_customer", "appointment_images", "collection_details"})
            if (a.has(k)) o.add(k, a.get(k));
        o.addProperty("total_redeem_points", a.get("appointment_status").getAsInt() == COMPLETED ? dbl(a, "payable_amount") : 0);
        o.add("driver_rate", a.get("driver_avg_rating"));
        o.add("driver_img_url", a.get("driver_profile_url"));
        o.add("franchise_img_url", a.get("franchise_profile_url"));
        o.add("address_type_name", addr.get("address_type_name"));
        o.addProperty("customer_name", name(s.customer(str(a, "customer_id"))));
        o.addProperty("customer_full_address", fullAddress(addr));
        o.add("Appointment_Created_Date", a.get("created_at"));
        o.add("Appointment_Accepted_Date", a.get("accepted_at"));
        o.add("Appointment_Start_Collection_Date", a.get("start_collection_at"));
        o.add("Appointment_Reach_Time", a.get("reach_at"));
        o.add("Appointment_Collection_Time", a.get("collected_at"));
        o.addProperty("rating_done_by_driver", 0);
        o.addProperty("reschedule_customer_enabled", rescheduleEnabled(a));
        o.addProperty("reschedule_driver_enabled", 0);
        o.addProperty("cancel_driver_enabled", 0);
        o.addProperty("reschedule_franchise_flag", 0);
        o.addProperty("reschedule_days_limit", daysLimit(s, a));
        o.add("total_bags_count", a.get("total_bags"));
        // Keys a row lacks keep the model's defaults.
        o.entrySet().removeIf(e -> e.getValue() == null || e.getValue().isJsonNull());
        return o;
    }

    /** The asked appointment when it belongs to the caller or one of its profiles. */
    static JsonObject own(Store s, Req q) {
        JsonObject a = s.find("appointments", "appointment_id", q.str("appointment_id"));
        if (a == null || !family(s, q.customer).contains(str(a, "customer_id"))) throw new Fail(404, "Appointment not found");
        return a;
    }

    /** The customer's id and, for a parent account, its children's. */
    static List<String> family(Store s, JsonObject c) {
        List<String> ids = new ArrayList<>();
        ids.add(id(c));
        if (str(c, "parent_id").isEmpty())
            for (JsonObject o : s.table("customers"))
                if (str(o, "parent_id").equals(id(c))) ids.add(id(o));
        return ids;
    }

    static JsonObject customerData(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Long.parseLong(id(c)));
        o.addProperty("customer_name", name(c));
        o.addProperty("dob", str(c, "dob"));
        o.addProperty("mobile", str(c, "mobile"));
        o.addProperty("email", str(c, "email"));
        o.addProperty("customer_profile_url", str(c, "profile_image_url"));
        return o;
    }

    static JsonObject[] product(JsonObject cats, long productId) {
        for (JsonElement c : cats.getAsJsonArray("category"))
            for (JsonElement p : c.getAsJsonObject().getAsJsonArray("product"))
                if (p.getAsJsonObject().get("id").getAsLong() == productId)
                    return new JsonObject[]{c.getAsJsonObject(), p.getAsJsonObject()};
        return null;
    }

    /** The customer price of the tier holding qty, else the base price. */
    static double tierPrice(JsonObject prod, double qty) {
        for (JsonElement e : prod.getAsJsonArray("product_price")) {
            JsonObject t = e.getAsJsonObject();
            if (qty >= t.get("minimum_qty").getAsDouble() && qty <= t.get("maximum_qty").getAsDouble())
                return t.get("customer_price").getAsDouble();
        }
        return prod.get("customer_base_price").getAsDouble();
    }

    /** The franchise closest to the address, or null when there is none. */
    static JsonObject nearest(Store s, JsonObject addr) {
        JsonObject best = null;
        double bestD = Double.MAX_VALUE;
        for (JsonObject f : s.table("franchises")) {
            double dLat = Double.parseDouble(str(f, "latitude")) - addr.get("latitude").getAsDouble();
            double dLng = Double.parseDouble(str(f, "longitude")) - addr.get("longitude").getAsDouble();
            if (dLat * dLat + dLng * dLng < bestD) {
                bestD = dLat * dLat + dLng * dLng;
                best = f;
            }
        }
        return best;
    }

    // ---------------------------------------------------------------- reports

    static JsonObject module(Store s, Req q) {
        JsonObject m = s.find("reportModules", "module_id", q.str("module_id"));
        if (m == null) throw new Fail(422, "Please select a module");
        return m;
    }

    /** The module's sub items: the customer's own rows of the table the module names, if any. */
    static JsonArray subItems(Store s, JsonObject m, JsonObject c) {
        JsonArray out = new JsonArray();
        String source = str(m, "source");
        if (source.isEmpty()) return out;
        List<String> who = family(s, c);
        for (JsonObject r : s.table(source)) {
            if (!who.contains(str(r, "customer_id"))) continue;
            JsonObject o = new JsonObject();
            String id = str(r, m.has("id_key") ? str(m, "id_key") : "id");
            o.addProperty("id", Long.parseLong(id));
            o.addProperty("name", str(m, "item_prefix") + id + (r.has("appointment_date") ? " (" + str(r, "appointment_date") + ")" : ""));
            out.add(o);
        }
        return out;
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject page(List<JsonObject> rows, Req q) {
        long limit = q.num("limit") > 0 ? q.num("limit") : 20, pageNo = Math.max(1, q.num("page"));
        JsonArray result = new JsonArray();
        for (long i = (pageNo - 1) * limit; i < Math.min(rows.size(), pageNo * limit); i++) result.add(rows.get((int) i));
        JsonObject out = new JsonObject();
        out.add("result", result);
        out.addProperty("total", rows.size());
        out.addProperty("last_page", Math.max(1, (rows.size() + limit - 1) / limit));
        return out;
    }

    static boolean contains(JsonArray rows, String key, String value) {
        for (JsonElement e : rows)
            if (str(e.getAsJsonObject(), key).equals(value)) return true;
        return false;
    }

    static String id(JsonObject c) {
        return str(c, "customer_id");
    }

    static String name(JsonObject c) {
        return c == null ? "" : (str(c, "first_name") + " " + str(c, "last_name")).trim();
    }

    static String str(JsonObject o, String k) {
        if (o == null) return "";
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double dbl(JsonObject o, String k) {
        return str(o, k).isEmpty() ? 0 : Double.parseDouble(str(o, k));
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
