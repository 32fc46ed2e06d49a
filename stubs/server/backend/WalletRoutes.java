// Stand-in for the app's backend (tests and the start command): the wallet routes: wallet and its
// history, settling cash, rejected orders, the redeem catalogue, redeem orders and their history,
// log out.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

final class WalletRoutes {
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(Backend b) {
        Store s = b.store;

        // ---- wallet (the customer's "points" and "amount")
        b.route("wallet", q -> {
            creditPickups(s);
            JsonObject out = new JsonObject();
            out.addProperty("point", dbl(q.customer, "points"));
            out.addProperty("amount", dbl(q.customer, "amount"));
            out.addProperty("service_tax", "");
            return out;
        });

        // ---- wallet history ("wallet" rows: WalletList keys plus customer_id), newest first
        b.route("wallet/history", q -> {
            creditPickups(s);
            String who = profile(s, q), from = q.str("startDate"), to = q.str("endDate");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject w : s.table("wallet")) {
                String day = str(w, "transaction_date").length() >= 10 ? str(w, "transaction_date").substring(0, 10) : "";
                if (!str(w, "customer_id").equals(who)) continue;
                if (!from.isEmpty() && day.compareTo(from) < 0) continue;
                if (!to.isEmpty() && day.compareTo(to) > 0) continue;
                rows.add(w);
            }
            rows.sort(Comparator.comparingLong((JsonObject w) -> w.get("id").getAsLong()).reversed());
            return page(rows, q);
        });

        // ---- settle cash: the amount leaves the wallet's cash
        b.route("wallet/withdraw", q -> {
            if (q.str("beneficiary_name").trim().isEmpty()) throw new Fail(422, "Please enter beneficiary name");
            if (q.str("mobile").trim().isEmpty()) throw new Fail(422, "Please enter mobile number");
            double amount = q.dbl("amount");
            if (amount <= 0) throw new Fail(422, "Please enter a valid amount");
            double balance = dbl(q.customer, "amount");
            if (amount > balance + 1e-9) throw new Fail(422, "The amount is more than your wallet balance");
            q.customer.addProperty("amount", round(balance - amount));
            walletRow(s, str(q.customer, "customer_id"), "Settled to " + q.str("mobile").trim(), "debit", 0, round(amount));
            q.message = "Rs " + round(amount) + " settled successfully";
            return null;
        });

        // ---- rejected orders ("appointments" rows of the rejected status)
        b.route("appointment/rejected/list", q -> {
            // Blank customer_id: the whole family, as the completed tab (appointment/list) answers.
            List<String> who = q.str("customer_id").isEmpty() ? PickupRoutes.family(s, q.customer) : List.of(profile(s, q));
            String from = q.str("startDate"), to = q.str("endDate");
            String status = q.str("status").isEmpty() ? String.valueOf(PickupRoutes.REJECTED) : q.str("status");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : s.table("appointments")) {
                // The day it was booked, as the completed tab (appointment/list) filters.
                String day = str(a, "created_at").length() >= 10 ? str(a, "created_at").substring(0, 10) : str(a, "appointment_date");
                if (!who.contains(str(a, "customer_id")) || !str(a, "appointment_status").equals(status)) continue;
                if (!from.isEmpty() && day.compareTo(from) < 0) continue;
                if (!to.isEmpty() && day.compareTo(to) > 0) continue;
                rows.add(a);
            }
            rows.sort(Comparator.comparingLong((JsonObject a) -> a.get("appointment_id").getAsLong()).reversed());
            return page(rows, q);
        });

        // ---- redeem catalogue (seed "redeemCatalogue"), with the customer's points on each
        b.route("redeem/product/list", q -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : s.table("redeemCatalogue")) {
                JsonObject o = p.deepCopy();
                o.addProperty("customer_redeem_point", String.valueOf((long) dbl(q.customer, "points")));
                rows.add(o);
            }
            return page(rows, q);
        });

        // ---- redeem order: the points leave the wallet; a "redeemOrders" row and a debit row
        b.route("redeem/order", q -> {
            JsonArray sent;
            try {
                sent = JsonParser.parseString(q.str("products")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new Fail(422, "Please select a product");
            }
            JsonObject addr = s.find("addresses", "id", q.str("address_id"));
            if (addr == null || !str(addr, "customer_id").equals(str(q.customer, "customer_id")))
                throw new Fail(422, "Please select a delivery address");
            long orderId = s.nextId("redeemOrders"), total = 0, quantity = 0;
            JsonArray details = new JsonArray();
            for (JsonElement e : sent) {
                JsonObject line = e.getAsJsonObject();
                JsonObject p = s.find("redeemCatalogue", "id", str(line, "product_id"));
                long qty = line.has("quantity") ? line.get("quantity").getAsLong() : 0;
                if (p == null) throw new Fail(422, "Invalid product");
                if (qty <= 0) continue;
                JsonObject d = new JsonObject();
                d.addProperty("id", details.size() + 1);
                d.addProperty("order_id", orderId);
                d.add("product_redeem_id", p.get("id"));
                d.addProperty("quantity", qty);
                d.add("redeem_point", p.get("redeem_point"));
                d.add("productname", p.get("product_name"));
                d.add("company_name", p.get("product_company"));
                JsonObject img = new JsonObject();
                img.add("default_image_url", p.get("default_image_url"));
                img.add("product_image_url", p.get("product_image_url"));
                d.add("Images", img);
                details.add(d);
                total += qty * p.get("redeem_point").getAsLong();
                quantity += qty;
            }
            if (details.size() == 0) throw new Fail(422, "Please select a product");
            double points = dbl(q.customer, "points");
            if (total > points) throw new Fail(422, "You do not have enough points");
            q.customer.addProperty("points", (long) points - total);

            String now = LocalDateTime.now().format(STAMP);
            JsonObject customer = new JsonObject();
            customer.addProperty("customer_name", (str(q.customer, "first_name") + " " + str(q.customer, "last_name")).trim());
            customer.add("address_type", addr.get("address_title"));
            customer.addProperty("full_address", PickupRoutes.fullAddress(addr));
            customer.add("customer_lat", addr.get("latitude"));
            customer.add("customer_long", addr.get("longitude"));
            JsonObject driver = new JsonObject();
            driver.addProperty("driver_name", "");
            driver.addProperty("driver_id", 0);
            driver.addProperty("vehicle_no", "");
            driver.addProperty("profile", "");
            JsonObject o = new JsonObject();
            o.addProperty("id", orderId);
            o.addProperty("order_product_redeem_id", orderId);
            o.addProperty("customer_id", str(q.customer, "customer_id"));
            o.addProperty("total_redeem_point", total);
            o.addProperty("total_quantity_redeem", String.valueOf(quantity));
            o.addProperty("delivery_notes", q.str("delivery_notes").trim());
            o.addProperty("delivery_status", 0);
            o.addProperty("verification_pin", ThreadLocalRandom.current().nextInt(1000, 10000));
            o.addProperty("address", PickupRoutes.fullAddress(addr));
            o.addProperty("status", "Placed");
            o.addProperty("status_color", "#FF9800");
            o.addProperty("transaction_date", now);
            o.add("details", details);
            o.add("Customer", customer);
            o.add("Driver", driver);
            s.table("redeemOrders").add(o);
            walletRow(s, str(q.customer, "customer_id"), "Redeemed, order #" + orderId, "debit", total, 0);

            q.message = "Your redeem order has been placed";
            JsonObject out = new JsonObject();
            out.addProperty("order_id", orderId);
            return out;
        });

        // ---- redeem history: the orders (RedeemHistoryList keys) and one order's detail
        b.route("redeem/history/list", q -> {
            String who = profile(s, q);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : s.table("redeemOrders"))
                if (str(o, "customer_id").equals(who)) rows.add(o);
            rows.sort(Comparator.comparingLong((JsonObject o) -> o.get("id").getAsLong()).reversed());
            return page(rows, q);
        });
        b.route("redeem/history/detail", q -> {
            JsonObject o = s.find("redeemOrders", "order_product_redeem_id", q.str("order_id"));
            if (o == null || !PickupRoutes.family(s, q.customer).contains(str(o, "customer_id")))
                throw new Fail(404, "Order not found");
            JsonObject out = new JsonObject();
            out.add("details", o.get("details"));
            out.add("order_verification_pin", o.get("verification_pin"));
            out.add("delivery_notes", o.get("delivery_notes"));
            out.add("Customer", o.get("Customer"));
            out.add("Driver", o.get("Driver"));
            return out;
        });

        // ---- log out: the token stops working
        b.route("logout", q -> {
            b.revoke(q);
            q.message = "Logged out";
            return null;
        });
    }

    /** A completed pickup (status 5004, set on the franchise's side) pays its payable amount into its
     *  customer's wallet once, as cash and as that many points (the summary's total_redeem_points). */
    static synchronized void creditPickups(Store s) {
        for (JsonObject a : s.table("appointments")) {
            if (!str(a, "appointment_status").equals(String.valueOf(PickupRoutes.COMPLETED)) || a.has("wallet_credited")) continue;
            JsonObject c = s.customer(str(a, "customer_id"));
            if (c == null) continue;
            double pay = dbl(a, "payable_amount") > 0 ? dbl(a, "payable_amount") : dbl(a, "total_price");
            c.addProperty("amount", round(dbl(c, "amount") + pay));
            c.addProperty("points", (long) dbl(c, "points") + (long) pay);
            a.addProperty("wallet_credited", 1);
            walletRow(s, str(c, "customer_id"), "Pickup #" + str(a, "appointment_id") + " completed", "credit", (long) pay, round(pay));
        }
    }

    /** Adds a "wallet" row (WalletList keys plus customer_id); type is "credit" or "debit". */
    static JsonObject walletRow(Store s, String customerId, String title, String type, double points, double amount) {
        JsonObject w = new JsonObject();
        w.addProperty("id", s.nextId("wallet"));
        w.addProperty("customer_id", customerId);
        w.addProperty("title", title);
        w.addProperty("transaction_type", type);
        w.addProperty("points", points);
        w.addProperty("amount", amount);
        w.addProperty("transaction_date", LocalDateTime.now().format(STAMP));
        s.table("wallet").add(w);
        return w;
    }

    /** The asked customer_id: the caller's own when blank, else one of its family's. */
    static String profile(Store s, Req q) {
        String asked = q.str("customer_id");
        if (asked.isEmpty()) return str(q.customer, "customer_id");
        if (!PickupRoutes.family(s, q.customer).contains(asked)) throw new Fail(422, "Invalid profile");
        return asked;
    }

    static JsonObject page(List<JsonObject> rows, Req q) {
        long limit = q.num("limit") > 0 ? q.num("limit") : 20, pageNo = Math.max(1, q.num("page"));
        JsonArray result = new JsonArray();
        for (long i = (pageNo - 1) * limit; i < Math.min(rows.size(), pageNo * limit); i++) result.add(rows.get((int) i));
        JsonObject out = new JsonObject();
        out.addProperty("current_page", pageNo);
        out.add("result", result);
        out.addProperty("per_page", String.valueOf(limit));
        out.addProperty("total", rows.size());
        out.addProperty("last_page", Math.max(1, (rows.size() + limit - 1) / limit));
        return out;
    }

    static String str(JsonObject o, String k) {
        return PickupRoutes.str(o, k);
    }

    static double dbl(JsonObject o, String k) {
        return PickupRoutes.dbl(o, k);
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
