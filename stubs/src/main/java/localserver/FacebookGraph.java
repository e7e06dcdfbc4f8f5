/*
 * Local stand-in for Facebook's Graph API (not the real service): GET /graph/[<version>/]me?fields=..&access_token=..
 * answers from the Facebook accounts that signed in. Facebook's login screen is not rebuilt: a test plays it with
 * LocalServer.facebookSignIn, which gives the account's access token. The email comes back only when granted.
 */
package localserver;

import localserver.LocalServer.Req;
import localserver.LocalServer.Resp;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static localserver.LocalServer.map;

final class FacebookGraph {

    private static final class Account {
        final String id;
        final String email;
        final Set<String> granted = new HashSet<>();

        Account(String id, String email) {
            this.id = id;
            this.email = email;
        }
    }

    private final Store store;
    private final Map<String, Account> byToken = new HashMap<>();
    private final Map<String, String> tokenById = new HashMap<>();

    FacebookGraph(Store store) {
        this.store = store;
    }

    /** Signs the account in with the permissions it grants now; the same account keeps its token. */
    String signIn(String id, String email, Collection<String> granted) {
        String token = tokenById.computeIfAbsent(id, key -> store.newToken("EAA"));
        Account account = new Account(id, email);
        account.granted.addAll(granted);
        byToken.put(token, account);
        return token;
    }

    Resp handle(Req req) {
        Account account = byToken.get(req.query.get("access_token"));
        if (!req.path.endsWith("/me")) {
            return Resp.json(404, map("error", map("message", "Unknown path " + req.path, "type", "GraphMethodException", "code", 100)));
        }
        if (account == null) {
            return Resp.json(400, map("error", map("message", "Invalid OAuth access token.", "type", "OAuthException", "code", 190)));
        }
        // Only the id and a granted email come back, while the real Graph API answers the name
        // too.
        Map<String, Object> me = map("id", account.id);
        String fields = req.query.get("fields");
        for (String field : fields == null ? new String[0] : fields.split(",")) {
            if (field.trim().equals("email") && account.granted.contains("email") && account.email != null) me.put("email", account.email);
        }
        return Resp.ok(me);
    }
}
