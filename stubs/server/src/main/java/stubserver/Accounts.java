/*
 * Part of the back-end stand-in (see StubServer): plain stand-ins for the two sign-in services. The DCP account
 * service: accounts made by sign-up and checked at sign-in, tokens it issues (RS256 JWTs), refresh, profiles,
 * household members, products, measures and transactions kept in memory. The RCU sign-in (Salesforce-style):
 * an authorize page that signs in or signs up and redirects to gsmoduser://tokens with access_token,
 * refresh_token and id_token (a wrong password shows the form again with its error), token refresh and revoke, the public key on id/keys, the account record.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class Accounts {
    private static final String KEY_ID = "stub-key-1";

    private final StubServer server;
    private final KeyPair keys;
    private final Map<String, Account> byEmail = new ConcurrentHashMap<>();
    private final Map<String, Account> byId = new ConcurrentHashMap<>();
    private final Map<String, Account> tokens = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> members = new ConcurrentHashMap<>();
    private final Set<String> expired = ConcurrentHashMap.newKeySet();

    Accounts(StubServer server) {
        this.server = server;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keys = generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class Account {
        final String id = UUID.randomUUID().toString();
        final String email;
        String password;
        final JsonObject profile;
        final List<JsonObject> measures = new ArrayList<>();
        final List<JsonObject> transactions = new ArrayList<>();
        final JsonArray members = new JsonArray();

        Account(String email, String password, JsonObject profile) {
            this.email = email;
            this.password = password;
            this.profile = profile;
            profile.remove("password");
            identify(profile, id);
            profile.addProperty("email", email);
            JsonObject household = new JsonObject();
            identify(household, id);
            household.add("products", profile.has("household") && profile.getAsJsonObject("household").has("products")
                    ? profile.getAsJsonObject("household").get("products") : new JsonArray());
            profile.add("household", household);
        }

        JsonArray products() {
            return profile.getAsJsonObject("household").getAsJsonArray("products");
        }

        JsonArray members() {
            return members;
        }
    }

    void routes() {
        // DCP account service
        server.route("POST", "/common-api/profiles/([^/]+)/?", r -> {
            JsonObject profile = r.obj();
            String email = text(profile, "email", "login");
            if (email.isEmpty() && profile.has("accounts") && profile.getAsJsonArray("accounts").size() > 0) {
                email = text(profile.getAsJsonArray("accounts").get(0).getAsJsonObject(), "login");
            }
            if (!email.matches("[^@\\s]+@[^@\\s]+")) {
                return StubServer.Res.error(500, "1500", "Malformed login");
            }
            if (text(profile, "password").isEmpty()) {
                return StubServer.Res.rule("1202", "A password is required");
            }
            if (byEmail.containsKey(email.toLowerCase())) {
                return StubServer.Res.rule("1169", "An account already exists for " + email);
            }
            Account account = new Account(email, text(profile, "password"), profile.deepCopy());
            account.profile.addProperty("sourceSystem", r.group(1));
            byEmail.put(email.toLowerCase(), account);
            byId.put(account.id, account);
            return account.profile;
        });
        server.route("POST", "/common-api/login", r -> {
            Account account = byEmail.get(text(r.obj(), "login", "email").toLowerCase());
            if (account == null || !account.password.equals(text(r.obj(), "password"))) {
                return StubServer.Res.error(403, "1010", "Incorrect login or password");
            }
            return loginResponse(account);
        });
        server.route("POST", "/common-api/refreshToken", r -> {
            // the token to refresh is the Bearer one, accepted even when expired
            Account account = bearer(r);
            return account == null ? StubServer.Res.error(401, "1002", "Missing or unknown token") : loginResponse(account);
        });
        server.route("POST", "/common-api/signout", r -> {
            tokens.remove(String.valueOf(token(r)));
            if (r.body.isJsonPrimitive()) {
                tokens.remove(r.body.getAsString());
            }
            return null;
        });
        server.route("PUT", "/common-api/profiles/resetPassword", r ->
                byEmail.containsKey(text(r.obj(), "login", "email").toLowerCase()) ? null : StubServer.Res.error(403, "1010", "Unknown login"));
        server.route("GET", "/common-api/profiles/me", r -> signedIn(r).profile);
        server.route("GET", "/common-api/profiles/me/transactions", r -> signedIn(r).transactions);
        server.route("POST", "/common-api/transactions/batchAdd", r -> {
            Account account = signedIn(r);
            JsonObject result = new JsonObject();
            JsonArray created = new JsonArray();
            JsonElement list = r.obj().has("transactions") ? r.obj().get("transactions") : new JsonArray();
            for (JsonElement transaction : list.getAsJsonArray()) {
                transaction.getAsJsonObject().addProperty("functionalId", UUID.randomUUID().toString());
                account.transactions.add(transaction.getAsJsonObject());
                created.add(transaction);
            }
            result.add("transactions", created);
            return result;
        });
        server.route("PUT", "/common-api/v2/profiles/me", r -> {
            Account account = signedIn(r);
            JsonObject update = r.obj();
            JsonObject household = update.getAsJsonObject("household");
            if (household != null && household.has("products")) {
                // a product update: each one replaces the stored product of the same id
                for (JsonElement product : household.getAsJsonArray("products")) {
                    replace(account.products(), product.getAsJsonObject());
                }
                update.remove("household");
            }
            merge(account, update);
            return account.profile;
        });
        server.route("POST", "/common-api/v2/profiles/me/products", r -> {
            JsonObject product = r.obj();
            identify(product, UUID.randomUUID().toString());
            signedIn(r).products().add(product);
            return product;
        });
        server.route("DELETE", "/common-api/products/[^/]+/([^/]+)", r ->
                remove(signedIn(r).products(), r.group(1)) ? null : StubServer.Res.error(404, "1404", "Unknown product"));
        server.route("POST", "/common-api/products/serialnumber/check", r ->
                text(r.obj(), "serialNumber").matches("[A-Za-z0-9-]{6,}") ? null : StubServer.Res.error(400, "1200", "Invalid serial number"));
        server.route("PUT", "/common-api/profiles/[^/]+/([^/]+)/accounts/?([^/]*)", r -> {
            Account account = signedIn(r);
            String password = text(r.obj(), "password", "newPassword");
            if (!password.isEmpty()) {
                account.password = password;
            }
            return account.profile;
        });
        server.route("DELETE", "/common-api/profiles/[^/]+/([^/]+)/accounts/([^/]+)", r -> {
            signedIn(r);
            return null;
        });
        server.route("POST", "/common-api/accounts/[^/]+/?", r -> {
            signedIn(r);
            return null;
        });
        server.route("GET", "/common-api/households/[^/]+/([^/]+)/members", r -> household(r).members());
        server.route("POST", "/common-api/households/[^/]+/([^/]+)/members", r -> {
            Account account = household(r);
            JsonArray created = new JsonArray();
            JsonElement sent = r.obj().has("collection") ? r.obj().get("collection") : r.body;
            for (JsonElement member : sent.isJsonArray() ? sent.getAsJsonArray() : List.of(sent)) {
                String id = UUID.randomUUID().toString();
                identify(member.getAsJsonObject(), id);
                members.put(id, member.getAsJsonObject());
                account.members().add(member);
                created.add(member);
            }
            return "true".equals(r.q("onlyCreated")) ? created : account.members();
        });
        server.route("DELETE", "/common-api/households/[^/]+/([^/]+)/members", r -> {
            Account account = household(r);
            members.remove(r.q("memberFunctionalId"));
            return remove(account.members(), r.q("memberFunctionalId")) ? account.members() : StubServer.Res.error(404, "1404", "Unknown member");
        });
        server.route("POST", "/common-api/profiles/[^/]+/([^/]+)/measures", r -> {
            Account account = signedIn(r);
            JsonArray created = new JsonArray();
            JsonElement sent = r.obj().has("measures") ? r.obj().get("measures") : r.body;
            for (JsonElement measure : sent.isJsonArray() ? sent.getAsJsonArray() : List.of(sent)) {
                measure.getAsJsonObject().addProperty("functionalId", UUID.randomUUID().toString());
                measure.getAsJsonObject().addProperty("householdId", r.group(1));
                account.measures.add(measure.getAsJsonObject());
                created.add(measure);
            }
            return created;
        });
        server.route("DELETE", "/common-api/measures/[^/]+/([^/]+)", r ->
                signedIn(r).measures.removeIf(m -> m.get("functionalId").getAsString().equals(r.group(1))) ? null : StubServer.Res.error(404, "1404", "Unknown measure"));
        server.route("GET", "/common-api/v2/sync/measures/([^/]+)", r -> {
            JsonArray objects = new JsonArray();
            for (JsonObject measure : signedIn(r).measures) {
                if (r.q("householdId") == null || r.q("householdId").equals(measure.get("householdId").getAsString())) {
                    objects.add(measure);
                }
            }
            JsonObject meta = new JsonObject();
            meta.addProperty("total_count", objects.size());
            JsonObject result = new JsonObject();
            result.add("objects", objects);
            result.add("meta", meta);
            result.add("deleted", new JsonArray());
            return result;
        });
        server.route("GET", "/common-api/profiles/[^/]+/([^/]+)", r -> {
            Account account = byId.get(r.group(1));
            JsonObject member = members.get(r.group(1));
            return account != null ? account.profile : member != null ? member : StubServer.Res.error(404, "1404", "Unknown profile");
        });
        server.route("PUT", "/common-api/profiles/[^/]+/([^/]+)", r -> {
            Account account = signedIn(r);
            JsonObject member = members.get(r.group(1));
            if (member != null) {
                r.obj().entrySet().forEach(e -> member.add(e.getKey(), e.getValue()));
                replace(account.members(), member);
                return null;
            }
            if (!account.id.equals(r.group(1))) {
                return StubServer.Res.error(403, "1009", "Not your profile");
            }
            merge(account, r.obj());
            return "false".equals(r.q("returnUpdatedObject")) ? null : account.profile;
        });

        // RCU sign-in
        server.route("GET", "/services/oauth2/authorize/.*", r -> {
            String email = r.q("email") == null ? "" : r.q("email");
            Account account = byEmail.get(email.toLowerCase());
            if ("true".equals(r.q("signup")) && account == null && !email.isEmpty() && !String.valueOf(r.q("password")).isEmpty()) {
                JsonObject profile = new JsonObject();
                profile.addProperty("nickname", email.split("@")[0]);
                account = new Account(email, r.q("password"), profile);
                byEmail.put(account.email.toLowerCase(), account);
                byId.put(account.id, account);
            }
            if (account == null || !account.password.equals(r.q("password"))) {
                // the form, and after a failed sign-in its error, with the e-mail kept to correct
                StubServer.Res page = new StubServer.Res(200, "<html><body><h1>Sign in</h1>"
                        + (r.q("email") == null ? "" : "<p style=\"color:#c00\">Wrong e-mail or password</p>")
                        + "<form method=\"get\">" + hidden(r, "client_id") + hidden(r, "redirect_uri") + hidden(r, "state")
                        + "<input name=\"email\" placeholder=\"Email\" value=\"" + email.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;") + "\">"
                        + "<input name=\"password\" type=\"password\" placeholder=\"Password\">"
                        + "<label><input name=\"signup\" type=\"checkbox\" value=\"true\">Create my account</label>"
                        + "<button type=\"submit\">Sign in</button></form></body></html>");
                page.type = "text/html; charset=utf-8";
                return page;
            }
            String redirect = r.q("redirect_uri") != null ? r.q("redirect_uri") : "gsmoduser://tokens";
            // Tokens come back in the redirect's query string whatever response_type the request
            // names, and "state" is appended even when none was sent, giving "null". An OAuth 2.0
            // authorize endpoint returns state only when the client sent one, and for the token
            // response type puts tokens in the URL fragment.
            return StubServer.Res.redirect(redirect + "?access_token=" + issue(account, 2) + "&refresh_token=" + issue(account, 30 * 24)
                    + "&id_token=" + idToken(account, r) + "&state=" + r.q("state"));
        });
        server.route("POST", "/services/oauth2/token", r -> {
            // Any token this class has issued passes as a refresh token here, access tokens and
            // DCP login tokens included, and grant_type and client credentials are never read. An
            // OAuth 2.0 token endpoint requires grant_type and accepts only a refresh token for
            // the refresh_token grant.
            Account account = tokens.get(String.valueOf(r.q("refresh_token")));
            if (account == null) {
                return StubServer.Res.error(400, "invalid_grant", "Unknown refresh token");
            }
            JsonObject result = new JsonObject();
            result.addProperty("access_token", issue(account, 2));
            result.addProperty("id_token", idToken(account, r));
            result.addProperty("instance_url", r.base);
            result.addProperty("token_type", "Bearer");
            return result;
        });
        server.route("POST", "/services/oauth2/revoke", r -> {
            if (r.q("token") != null) {
                // Only the given token is dropped, so access tokens issued alongside a revoked
                // refresh token keep working. The OAuth 2.0 revocation standard asks a server that
                // can revoke access tokens to invalidate those too.
                tokens.remove(r.q("token"));
            }
            return null;
        });
        server.route("GET", "/id/keys", r -> {
            RSAPublicKey key = (RSAPublicKey) keys.getPublic();
            JsonObject jwk = new JsonObject();
            jwk.addProperty("kid", KEY_ID);
            jwk.addProperty("kty", "RSA");
            jwk.addProperty("alg", "RS256");
            jwk.addProperty("use", "sig");
            jwk.addProperty("n", base64(unsigned(key.getModulus().toByteArray())));
            jwk.addProperty("e", base64(unsigned(key.getPublicExponent().toByteArray())));
            JsonArray list = new JsonArray();
            list.add(jwk);
            JsonObject result = new JsonObject();
            result.add("keys", list);
            return result;
        });
        server.route("GET", "/services/data/v20.0/sobjects/Account/([^/]+)", r -> {
            Account account = byId.get(r.group(1));
            if (account == null || signedIn(r) != account) {
                return StubServer.Res.error(404, "NOT_FOUND", "Unknown account");
            }
            JsonObject sf = new JsonObject();
            for (String field : List.of("firstName", "lastName", "nickname", "birthDate", "gender", "email", "phoneNumber")) {
                if (account.profile.has(field)) {
                    sf.add(field, account.profile.get(field));
                }
            }
            return sf;
        });
        server.route("PATCH", "/services/data/v20.0/sobjects/Account/([^/]+)", r -> {
            Account account = byId.get(r.group(1));
            if (account == null || signedIn(r) != account) {
                return StubServer.Res.error(404, "NOT_FOUND", "Unknown account");
            }
            merge(account, r.obj());
            return null;
        });
        server.route("GET", "/secur/frontdoor.jsp", r -> {
            if (!tokens.containsKey(String.valueOf(r.q("sid")))) {
                return new StubServer.Res(401, "Session expired");
            }
            return StubServer.Res.redirect(r.q("retURL"));
        });
        server.route("GET", "/(MyAccount|MyInformation|MyNewsletters)", r -> {
            StubServer.Res page = new StubServer.Res(200, "<html><body><h1>" + r.group(1) + "</h1></body></html>");
            page.type = "text/html; charset=utf-8";
            return page;
        });
    }

    /** The id of the account whose token the request carries, or null. */
    String accountId(StubServer.Req r) {
        Account account = bearer(r);
        return account == null ? null : account.id;
    }

    /** The id of the signed-in caller's account; else the request ends with 401 (or 403 for an expired token). */
    String signedInId(StubServer.Req r) {
        return signedIn(r).id;
    }

    /** The signed-in user's nickname, else the part of the email before "@". */
    String nickname(StubServer.Req r) {
        Account account = signedIn(r);
        return account.profile.has("nickname") ? account.profile.get("nickname").getAsString() : account.email.split("@")[0];
    }

    private Account bearer(StubServer.Req r) {
        String token = token(r);
        return token == null ? null : tokens.get(token);
    }

    private static String token(StubServer.Req r) {
        String header = r.header("Authorization");
        return header != null && header.startsWith("Bearer ") ? header.substring(7).trim() : null;
    }

    private Account signedIn(StubServer.Req r) {
        Account account = bearer(r);
        if (account == null) {
            throw new StubServer.Refused(StubServer.Res.error(401, "1002", "Missing or unknown token"));
        }
        if (expired.contains(token(r))) {
            throw new StubServer.Refused(StubServer.Res.error(403, "1011", "Token expired"));
        }
        return account;
    }

    /** Every token issued so far is refused as expired (403, errorCode 1011), though refreshToken still takes it. */
    void expireTokens() {
        expired.addAll(tokens.keySet());
    }

    private Account household(StubServer.Req r) {
        Account account = signedIn(r);
        if (!account.id.equals(r.group(1))) {
            throw new StubServer.Refused(StubServer.Res.error(403, "1009", "Not your household"));
        }
        return account;
    }

    private JsonObject loginResponse(Account account) throws Exception {
        JsonObject result = new JsonObject();
        result.addProperty("token", issue(account, 30 * 24));
        result.addProperty("refreshToken", issue(account, 60 * 24));
        return result;
    }

    /** A signed JWT for the account, valid for the given hours, remembered as this account's token. */
    private String issue(Account account, int hours) throws Exception {
        JsonObject payload = new JsonObject();
        payload.addProperty("sub", account.id);
        payload.addProperty("login", account.email);
        payload.addProperty("jti", UUID.randomUUID().toString());
        payload.addProperty("iat", Instant.now().getEpochSecond());
        payload.addProperty("exp", Instant.now().getEpochSecond() + hours * 3600L);
        String token = jwt(payload);
        tokens.put(token, account);
        return token;
    }

    /**
     * No nonce is carried into the ID token, even when the authorization request sent one. OpenID
     * Connect requires the nonce to be echoed in that case.
     */
    private String idToken(Account account, StubServer.Req r) throws Exception {
        JsonObject payload = new JsonObject();
        payload.addProperty("iss", r.base);
        payload.addProperty("sub", account.id);
        payload.addProperty("aud", String.valueOf(r.q("client_id")));
        payload.addProperty("email", account.email);
        payload.addProperty("iat", Instant.now().getEpochSecond());
        payload.addProperty("exp", Instant.now().getEpochSecond() + 24 * 3600L);
        JsonObject custom = new JsonObject();
        custom.addProperty("accountId", account.id);
        payload.add("custom_attributes", custom);
        return jwt(payload);
    }

    private String jwt(JsonObject payload) throws Exception {
        JsonObject header = new JsonObject();
        header.addProperty("alg", "RS256");
        header.addProperty("typ", "JWT");
        header.addProperty("kid", KEY_ID);
        String signed = base64(header.toString().getBytes(StandardCharsets.UTF_8)) + "." + base64(payload.toString().getBytes(StandardCharsets.UTF_8));
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(keys.getPrivate());
        signature.update(signed.getBytes(StandardCharsets.UTF_8));
        return signed + "." + base64(signature.sign());
    }

    private static String base64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    /** Big-endian bytes without the sign byte. */
    private static byte[] unsigned(byte[] bytes) {
        return bytes.length > 1 && bytes[0] == 0 ? java.util.Arrays.copyOfRange(bytes, 1, bytes.length) : bytes;
    }

    /** Profile fields sent replace the stored ones; the email and the ids stay, the password never shows. */
    private void merge(Account account, JsonObject update) {
        update.entrySet().forEach(e -> {
            if (!List.of("functionalId", "identifier", "email", "password", "household").contains(e.getKey())) {
                account.profile.add(e.getKey(), e.getValue());
            }
        });
        if (update.has("password")) {
            account.password = update.get("password").getAsString();
        }
    }

    private static void replace(JsonArray list, JsonObject item) {
        String id = idOf(item);
        for (int i = 0; i < list.size(); i++) {
            if (idOf(list.get(i).getAsJsonObject()).equals(id)) {
                list.set(i, item);
                return;
            }
        }
        list.add(item);
    }

    private static boolean remove(JsonArray list, String id) {
        for (int i = 0; i < list.size(); i++) {
            if (idOf(list.get(i).getAsJsonObject()).equals(id)) {
                list.remove(i);
                return true;
            }
        }
        return false;
    }

    /** Gives a stored object its id, as "functionalId" and as "identifier" {sourceSystem, functionalId}. */
    private static void identify(JsonObject object, String id) {
        JsonObject identifier = new JsonObject();
        identifier.addProperty("sourceSystem", "PRO");
        identifier.addProperty("functionalId", id);
        object.add("identifier", identifier);
        object.addProperty("functionalId", id);
    }

    private static String idOf(JsonObject object) {
        return object.has("identifier") && object.get("identifier").isJsonObject() ? text(object.getAsJsonObject("identifier"), "functionalId") : text(object, "functionalId");
    }

    /** The first of these fields that the object holds as text, else "". */
    private static String text(JsonObject object, String... fields) {
        for (String field : fields) {
            JsonElement value = object.get(field);
            if (value != null && value.isJsonPrimitive()) {
                return value.getAsString();
            }
        }
        return "";
    }

    private static String hidden(StubServer.Req r, String name) {
        String value = r.q(name) == null ? "" : r.q(name);
        return "<input type=\"hidden\" name=\"" + name + "\" value=\"" + URLEncoder.encode(value, StandardCharsets.UTF_8).replace("%3A", ":").replace("%2F", "/") + "\">";
    }
}
