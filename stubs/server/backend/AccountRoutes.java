// Stand-in for the app's backend (tests and the start command): the account routes (sign-in with OTP,
// profiles and family profiles, genders, social links, notifications, points transfer).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Registers the account routes on a Backend and keeps all their state in the Store's JSON rows
 * (the customers, notifications and pointTransfers tables), plus one set of used codes that the
 * sign-in and transfer checks share. Sign-in is two steps. customer/login creates a parent row for
 * an unknown 10-digit number and queues a random four-digit code in the backend outbox.
 * customer/verify-otp then accepts only the newest code sent to that number, if it has not been
 * used before, and returns the UserModel keys and a token. Child profiles are tied to their parent
 * through parent_id, and only profiles with status A can sign in or receive points. A points
 * transfer is either moved at once or kept as a row with status P. In the second case
 * points/transfer/verify must get the code sent to the sender's number (the parent's number when
 * the child has none), checks the balance again, and then writes both balances, two wallet rows
 * and two notifications. Every Fail thrown here carries code 422.
 */
final class AccountRoutes {
    /** The keys of the app's UserModel, copied from a customer row into "user". */
    static final String[] USER_KEYS = {"id", "ref_code_id", "ref_code", "first_name", "last_name", "dob", "gender",
            "mobile", "profile_image", "email", "status", "is_verify", "is_profile_updated", "profile_image_url", "city",
            "pincode", "paytm_enabled", "is_skip_address"};
    /** The keys of the app's ProfilingList. */
    static final String[] PROFILE_KEYS = {"customer_id", "first_name", "last_name", "mobile", "email", "dob",
            "profile_image_url", "gender", "status", "points"};

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(Backend b) {
        Store s = b.store;
        Set<String> usedOtps = new HashSet<>();

        b.open("social-media", q -> s.seed.get("socialMedia"));
        b.open("gender/list", q -> s.seed.get("genders"));

        // A new number becomes a new (parent) customer; every login sends a fresh code by SMS.
        b.open("customer/login", q -> {
            String mobile = mobile(q.str("mobile"));
            JsonObject c = s.find("customers", "mobile", mobile);
            if (c == null) {
                c = newCustomer(s, "");
                c.addProperty("mobile", mobile);
                c.addProperty("is_verify", "0");
                c.addProperty("is_profile_updated", 0);
            }
            active(c);
            sendOtp(b, mobile, "login");
            JsonObject info = new JsonObject();
            info.addProperty("customer_id", str(c, "customer_id"));
            info.addProperty("is_parent", str(c, "parent_id").isEmpty() ? 1 : 0);
            info.addProperty("child_availabel", children(s, c, true).size());
            info.addProperty("is_verify", str(c, "is_verify"));
            JsonObject out = new JsonObject();
            out.add("customer_info", info);
            q.message = "OTP sent to " + mobile;
            return out;
        });

        b.open("customer/resend-otp", q -> {
            String mobile = mobile(q.str("mobile"));
            if (s.find("customers", "mobile", mobile) == null) throw new Fail(422, "Mobile number is not registered");
            sendOtp(b, mobile, "login");
            q.message = "OTP sent again to " + mobile;
            return null;
        });

        // The code must be the newest one sent to the number, unused; the customer is the number's
        // own account or (chosen at sign-in) one of its family profiles.
        b.open("customer/verify-otp", q -> {
            String mobile = mobile(q.str("mobile"));
            String otp = q.str("otp").trim();
            String last = b.lastOtp(mobile);
            if (otp.isEmpty() || last == null || !last.equals(otp) || usedOtps.contains(mobile + ":" + otp))
                throw new Fail(422, "Invalid OTP, please try again");
            JsonObject owner = s.find("customers", "mobile", mobile);
            JsonObject c = q.str("customer_id").isEmpty() ? owner : s.customer(q.str("customer_id"));
            if (owner == null || c == null || !(c == owner || str(c, "parent_id").equals(str(owner, "customer_id"))))
                throw new Fail(422, "This profile does not belong to " + mobile);
            active(c);
            usedOtps.add(mobile + ":" + otp);
            c.addProperty("is_verify", "1");
            JsonObject out = new JsonObject();
            out.add("user", pick(c, USER_KEYS));
            out.addProperty("token", b.issueToken(c));
            q.message = "OTP verified";
            return out;
        });

        b.route("customer/update-profile", q -> {
            JsonObject c = q.customer;
            profileFields(b, q, c, false);
            c.addProperty("is_profile_updated", 1);
            JsonObject out = new JsonObject();
            out.addProperty("profile_image_url", str(c, "profile_image_url"));
            q.message = "Profile updated";
            return out;
        });

        // Open: the account choice at sign-in asks before there is a token. Flag 1 lists the
        // account itself first and only active profiles; 0 lists every child profile.
        b.open("customer/child/list", q -> {
            JsonObject c = s.customer(q.str("customer_id"));
            if (c == null) throw new Fail(422, "Customer not found");
            boolean withSelf = q.num("flag") == 1;
            JsonArray out = new JsonArray();
            if (withSelf) out.add(pick(c, PROFILE_KEYS));
            for (JsonObject child : children(s, c, withSelf)) out.add(pick(child, PROFILE_KEYS));
            return out;
        });

        b.route("customer/child/add", q -> {
            if (!str(q.customer, "parent_id").isEmpty()) throw new Fail(422, "Only the main account can add profiles");
            JsonObject c = newCustomer(s, str(q.customer, "customer_id"));
            try {
                profileFields(b, q, c, true);
            } catch (Fail f) {
                s.table("customers").remove(c);
                throw f;
            }
            c.addProperty("status", "D".equals(q.str("status")) ? "D" : "A");
            c.addProperty("is_profile_updated", 1);
            c.addProperty("city", str(q.customer, "city"));
            c.addProperty("pincode", str(q.customer, "pincode"));
            q.message = "Profile added";
            return pick(c, PROFILE_KEYS);
        });

        b.route("customer/child/update", q -> {
            JsonObject c = child(s, q);
            profileFields(b, q, c, true);
            q.message = "Profile updated";
            return pick(c, PROFILE_KEYS);
        });

        b.route("customer/child/change-status", q -> {
            JsonObject c = child(s, q);
            boolean activate = !"A".equals(str(c, "status"));
            c.addProperty("status", activate ? "A" : "D");
            q.message = activate ? "Profile activated" : "Profile deactivated";
            return pick(c, PROFILE_KEYS);
        });

        // The customer's own notifications, newest first, in pages.
        b.route("notification/list", q -> {
            String id = str(q.customer, "customer_id");
            List<JsonObject> mine = new java.util.ArrayList<>();
            for (JsonObject n : s.table("notifications")) if (id.equals(str(n, "customer_id"))) mine.add(0, n);
            long limit = q.num("limit") > 0 ? q.num("limit") : 20, page = Math.max(1, q.num("page"));
            JsonArray result = new JsonArray();
            for (long i = (page - 1) * limit; i < Math.min(mine.size(), page * limit); i++) result.add(mine.get((int) i));
            JsonObject out = new JsonObject();
            out.addProperty("current_page", page);
            out.add("result", result);
            out.addProperty("last_page", Math.max(1, (mine.size() + limit - 1) / limit));
            out.addProperty("per_page", String.valueOf(limit));
            out.addProperty("total", mine.size());
            return out;
        });

        // Points go between a parent and its child profiles. A sender with transfer_otp_enabled 1
        // confirms with the code sent to its number before anything moves.
        b.route("points/transfer", q -> {
            JsonObject from = q.customer, to = s.customer(q.str("customer_id"));
            long points = q.num("points");
            if (to == null || to == from || !(str(to, "parent_id").equals(str(from, "customer_id"))
                    || str(from, "parent_id").equals(str(to, "customer_id"))))
                throw new Fail(422, "Please select a profile of your family");
            checkTransfer(from, to, points);
            JsonObject t = new JsonObject();
            long id = s.nextId("pointTransfers");
            t.addProperty("id", id);
            t.addProperty("from", str(from, "customer_id"));
            t.addProperty("to", str(to, "customer_id"));
            t.addProperty("points", points);
            s.table("pointTransfers").add(t);
            JsonObject out = new JsonObject();
            out.addProperty("payment_transaction_verification_id", id);
            if (from.has("transfer_otp_enabled") && from.get("transfer_otp_enabled").getAsInt() == 1) {
                t.addProperty("status", "P");
                sendOtp(b, smsNumber(s, from), "points transfer");
                out.addProperty("transafer_otp_enabled", 1);
                q.message = "OTP sent to your mobile number";
            } else {
                move(b, s, t);
                out.addProperty("transafer_otp_enabled", 0);
                q.message = points + " points transferred";
            }
            return out;
        });

        b.route("points/transfer/verify", q -> {
            JsonObject t = s.find("pointTransfers", "id", q.str("payment_transaction_verification_id"));
            if (t == null || !"P".equals(str(t, "status")) || !str(t, "from").equals(str(q.customer, "customer_id")))
                throw new Fail(422, "No transfer is waiting for an OTP");
            String mobile = smsNumber(s, q.customer), otp = q.str("otp").trim(), last = b.lastOtp(mobile);
            if (otp.isEmpty() || last == null || !last.equals(otp) || usedOtps.contains(mobile + ":" + otp))
                throw new Fail(422, "Invalid OTP, please try again");
            usedOtps.add(mobile + ":" + otp);
            checkTransfer(q.customer, s.customer(str(t, "to")), t.get("points").getAsLong());
            move(b, s, t);
            q.message = str(t, "points") + " points transferred";
            return null;
        });
    }

    private static void checkTransfer(JsonObject from, JsonObject to, long points) {
        if (points <= 0) throw new Fail(422, "Please enter valid points");
        if (!"A".equals(str(to, "status"))) throw new Fail(422, "This profile is inactive");
        if (from.get("points").getAsDouble() < points) throw new Fail(422, "You do not have enough points");
    }

    private static void move(Backend b, Store s, JsonObject t) {
        JsonObject from = s.customer(str(t, "from")), to = s.customer(str(t, "to"));
        long points = t.get("points").getAsLong();
        addPoints(from, -points);
        addPoints(to, points);
        t.addProperty("status", "C");
        WalletRoutes.walletRow(s, str(from, "customer_id"), "Points transferred to " + str(to, "first_name"), "debit", points, 0);
        WalletRoutes.walletRow(s, str(to, "customer_id"), "Points received from " + str(from, "first_name"), "credit", points, 0);
        notify(s, str(to, "customer_id"), points + " points received from " + str(from, "first_name") + " " + str(from, "last_name"));
        notify(s, str(from, "customer_id"), points + " points sent to " + str(to, "first_name") + " " + str(to, "last_name"));
    }

    private static void addPoints(JsonObject c, long points) {
        double v = c.get("points").getAsDouble() + points;
        c.addProperty("points", v == Math.rint(v) ? (Number) (long) v : (Number) v);
    }

    /** Adds a row to the customer's notification list (the app's NotificationList keys). */
    static void notify(Store s, String customerId, String message) {
        JsonObject n = new JsonObject();
        n.addProperty("id", s.nextId("notifications"));
        n.addProperty("customer_id", customerId);
        n.addProperty("message", message);
        n.addProperty("notification_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        n.addProperty("api_status", 0);
        n.addProperty("push_image", "");
        s.table("notifications").add(n);
    }

    /** Name, email, birth date, gender (+ mobile for a family profile) and an optional photo. */
    private static void profileFields(Backend b, Req q, JsonObject c, boolean family) {
        String first = q.str("first_name").trim(), last = q.str("last_name").trim(), email = q.str("email").trim();
        if (first.isEmpty()) throw new Fail(422, "Please enter first name");
        if (last.isEmpty()) throw new Fail(422, "Please enter last name");
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(422, "Please enter a valid email");
        String dob = q.str("dob").trim();
        if (!dob.isEmpty() && !dob.matches("\\d{4}-\\d{2}-\\d{2}")) throw new Fail(422, "Invalid date of birth");
        if (family) {
            String mobile = q.str("mobile").trim();
            if (!mobile.isEmpty()) {
                mobile(mobile);
                JsonObject other = b.store.find("customers", "mobile", mobile);
                if (other != null && other != c) throw new Fail(422, "This mobile number is already registered");
            }
            c.addProperty("mobile", mobile);
        }
        c.addProperty("first_name", first);
        c.addProperty("last_name", last);
        c.addProperty("email", email);
        c.addProperty("dob", dob);
        c.addProperty("gender", q.num("gender"));
        byte[] image = q.files.get("profile_image");
        if (image != null && image.length > 0) {
            String url = b.saveFile("profile-" + str(c, "customer_id") + ".jpg", image);
            c.addProperty("profile_image", url.substring(url.lastIndexOf('/') + 1));
            c.addProperty("profile_image_url", url);
        }
    }

    private static JsonObject newCustomer(Store s, String parentId) {
        long id = s.nextId("customers");
        JsonObject c = new JsonObject();
        for (String k : USER_KEYS) c.addProperty(k, "");
        c.addProperty("id", id);
        c.addProperty("customer_id", String.valueOf(id));
        c.addProperty("parent_id", parentId);
        c.addProperty("ref_code", String.format("REF%04d", id));
        c.addProperty("gender", 0);
        c.addProperty("status", "A");
        c.addProperty("is_verify", "1");
        c.addProperty("is_profile_updated", 0);
        c.addProperty("paytm_enabled", 0);
        c.addProperty("is_skip_address", 0);
        c.addProperty("points", 0);
        c.addProperty("amount", 0);
        c.addProperty("transfer_otp_enabled", 0);
        s.table("customers").add(c);
        return c;
    }

    /** The child profile named by customer_id, which must belong to the signed-in parent. */
    private static JsonObject child(Store s, Req q) {
        JsonObject c = s.customer(q.str("customer_id"));
        if (c == null || !str(c, "parent_id").equals(str(q.customer, "customer_id"))) throw new Fail(422, "Profile not found");
        return c;
    }

    private static List<JsonObject> children(Store s, JsonObject parent, boolean activeOnly) {
        List<JsonObject> out = new java.util.ArrayList<>();
        String id = str(parent, "customer_id");
        if (id.isEmpty()) return out;
        for (JsonObject c : s.table("customers"))
            if (id.equals(str(c, "parent_id")) && (!activeOnly || "A".equals(str(c, "status")))) out.add(c);
        return out;
    }

    /** A child profile without a number of its own gets its codes on the parent's number. */
    private static String smsNumber(Store s, JsonObject c) {
        String mobile = str(c, "mobile");
        JsonObject parent = s.customer(str(c, "parent_id"));
        return mobile.isEmpty() && parent != null ? str(parent, "mobile") : mobile;
    }

    private static void sendOtp(Backend b, String mobile, String purpose) {
        String code = String.format("%04d", 1000 + RANDOM.nextInt(9000));
        b.outbox.add(new String[]{mobile, code + " is your OTP for " + purpose + ". Do not share it with anyone."});
    }

    private static String mobile(String mobile) {
        mobile = mobile.trim();
        if (mobile.isEmpty()) throw new Fail(422, "Please enter mobile number");
        if (!mobile.matches("\\d{10}")) throw new Fail(422, "Please enter a valid 10 digit mobile number");
        return mobile;
    }

    private static void active(JsonObject c) {
        if (!"A".equals(str(c, "status"))) throw new Fail(422, "This account is inactive");
    }

    private static JsonObject pick(JsonObject row, String[] keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) if (row.has(k)) out.add(k, row.get(k).deepCopy());
        return out;
    }

    static String str(JsonObject row, String key) {
        JsonElement e = row == null ? null : row.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
