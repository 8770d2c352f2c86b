// Stands in for the app's backend server: accounts and tokens (app/appLogin and the account
// binding calls of UserService), the device check, feedback, the store-praise records and the
// ranking help between friends.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static stubserver.StubServer.obj;
import static stubserver.StubServer.route;
import static stubserver.StubServer.routeRaw;
import static stubserver.StubServer.state;

/**
 * Registers request handlers on StubServer that read and change the shared in-memory state: users,
 * third-party identities, tokens, feedback, praise counts and exchanges. Third-party identities
 * are kept as "type:id" keys that map to a user id, so login, migration and third-party lookup all
 * go through state.identities. Handlers get the caller through req.user() or req.userOrNull().
 * Rejected input throws StubServer.Fail with a message. The praise calls go through routeRaw and
 * answer an encrypted resultCode object instead. Ranking help finds the initiator by uid and adds
 * helpers to that user's newest exchange whose status is not 3.
 */
final class AccountApi {

    /**
     * One generator shared by every call of app/getRandomPraise.
     */
    private static final Random RANDOM = new Random();

    /**
     * The key that the app's SkinCryptoOffsiteUtils holds for the praise calls' answers.
     */
    private static final String PRAISE_KEY = "SkinTycoonPraise";

    static void register() {
        // LoginUtil.getLoginParameter: type 1 WeChat, 2 QQ, 3 tourist (unionid = device id)
        route("app/appLogin", req -> {
            // A missing type counts as a tourist login (3).
            String type = req.str("type").isEmpty() ? "3" : req.str("type");
            // A missing unionid falls back to openId, and the login fails only when both are
            // empty.
            String unionid = req.str("unionid").isEmpty() ? req.str("openId") : req.str("unionid");
            if (unionid.isEmpty()) {
                throw new StubServer.Fail("登录信息不完整");
            }
            // For example, type 1 with unionid wx_abc gives "1:wx_abc", and the same unionid under
            // type 2 is a separate account.
            String identity = type + ":" + unionid;
            Integer id = state.identities.get(identity);
            // An identity whose user id is not in state.users is treated as new and mapped again
            // to a fresh user.
            State.User u = id == null ? null : state.users.get(id);
            if (u == null) {
                // The default name takes nextUserId as it is before newUser runs, so nextUserId 5
                // gives 10000005 after the prefix.
                String name = req.str("name").isEmpty() ? "用户" + (10_000_000 + state.nextUserId) : req.str("name");
                u = state.newUser(name, req.str("iconUrl"));
                state.identities.put(identity, u.id);
            } else if (!"3".equals(type)) {
                if (!req.str("name").isEmpty()) {
                    u.name = req.str("name");
                }
                if (!req.str("iconUrl").isEmpty()) {
                    u.iconUrl = req.str("iconUrl");
                }
            }
            // Device ids are replaced only by non-empty values, so getLostInfo and checkDevice
            // match the last device ids this user sent.
            if (!req.str("androidId").isEmpty()) {
                u.androidId = req.str("androidId");
            }
            if (!req.str("oaid").isEmpty()) {
                u.oaid = req.str("oaid");
            }
            // Every login issues a fresh token through state.newToken.
            return obj("userId", String.valueOf(u.id), "uid", u.uid, "regTime", State.time(u.regAt), "name", u.name,
                    "telephone", u.telephone, "token", state.newToken(u), "integral", u.integral, "activity", u.activity);
        });

        route("app/getAccountInfo", req -> account(req.user()));

        // The account a third-party identity logs into; an identity without one answers zeros.
        route("app/getThirdAccountInfo", req -> {
            req.user();
            // Same key form as appLogin, with wxId in place of unionid.
            Integer id = state.identities.get(req.str("type") + ":" + req.str("wxId"));
            State.User third = id == null ? null : state.users.get(id);
            if (third == null) {
                return obj("uid", "", "name", "", "iconUrl", "", "integral", 0.0, "activity", 0);
            }
            return account(third);
        });

        // The identity now logs into the current account, replacing what it logged into before.
        route("app/migrateAccount", req -> {
            State.User u = req.user();
            if (req.str("wxId").isEmpty() || req.str("type").isEmpty()) {
                throw new StubServer.Fail("账号信息不完整");
            }
            // Overwrites any earlier mapping, so the old account keeps its data but this identity
            // no longer logs into it.
            state.identities.put(req.str("type") + ":" + req.str("wxId"), u.id);
            return new StubServer.Ok("迁移成功", u.uid);
        });

        // Accounts that logged in from this device (same androidId or oaid).
        route("app/getLostInfo", req -> {
            String androidId = req.str("androidId");
            String oaid = req.str("oaid");
            List<Object> list = new ArrayList<>();
            for (State.User u : state.users.values()) {
                // Empty request ids match nothing, so a request with neither id gets an empty
                // list.
                if ((!androidId.isEmpty() && androidId.equals(u.androidId)) || (!oaid.isEmpty() && oaid.equals(u.oaid))) {
                    list.add(obj("uid", u.uid, "name", u.name, "integral", u.integral, "activity", u.activity));
                }
            }
            return obj("list", list);
        });

        // SwUserRiskType ordinal: 1 (SH) when more than five accounts share this account's device.
        route("app/checkDevice", req -> {
            State.User u = req.user();
            // Each device check is recorded in state.reports with its raw params.
            state.reports.add(obj("path", req.path, "userId", u.id, "params", req.params.toString()));
            int sameDevice = 0;
            for (State.User other : state.users.values()) {
                // The caller is counted too, so risk 1 needs at least six accounts, the caller's
                // among them, on one androidId. An empty androidId always gives 0.
                if (!u.androidId.isEmpty() && u.androidId.equals(other.androidId)) {
                    sameDevice++;
                }
            }
            return sameDevice > 5 ? 1 : 0;
        });

        // Feedback gets an automatic reply, which lights app/hasReplyInfo once.
        route("feedback/feedback", req -> {
            State.User u = req.user();
            String content = req.str("content").trim();
            if (content.isEmpty()) {
                throw new StubServer.Fail("请输入反馈内容");
            }
            State.Feedback f = new State.Feedback();
            f.userId = u.id;
            f.content = content;
            f.contact = req.str("contact");
            f.at = state.now();
            // The reply quotes at most 20 characters, so a 25-character message shows its first 20
            // and an ellipsis.
            f.reply = "您好，您的反馈「" + (content.length() > 20 ? content.substring(0, 20) + "…" : content) + "」已收到，我们会尽快处理。";
            state.feedbacks.add(f);
            return "提交成功";
        });

        route("app/hasReplyInfo", req -> {
            State.User u = req.user();
            boolean unseen = false;
            for (State.Feedback f : state.feedbacks) {
                // Every unseen reply is marked seen in the same pass, so a second call returns
                // false until new feedback arrives.
                if (f.userId == u.id && f.reply != null && !f.replySeen) {
                    f.replySeen = true;
                    unseen = true;
                }
            }
            return unseen;
        });

        // The praise calls answer CryptoBean {data}, data being the inner result encrypted (crypto).
        routeRaw("app/checkStore", req -> crypto(req.userOrNull() == null
                ? obj("resultCode", 0, "resultMsg", "请先登录")
                : obj("resultCode", 1, "resultMsg", "已上架")));
        routeRaw("app/hasPraiseRecord", req -> {
            State.User u = req.userOrNull();
            return crypto(u == null
                    ? obj("resultCode", 0, "resultMsg", "请先登录")
                    : obj("resultCode", 1, "resultMsg", "", "resultBody", obj("count", u.praiseCount)));
        });
        routeRaw("app/addPraiseRecord", req -> {
            State.User u = req.userOrNull();
            if (u == null) {
                return crypto(obj("resultCode", 0, "resultMsg", "请先登录"));
            }
            // Only the first praise is recorded, so this call never raises praiseCount above 1.
            if (u.praiseCount > 0) {
                return crypto(obj("resultCode", 0, "resultMsg", "已经好评过了"));
            }
            u.praiseCount++;
            return crypto(obj("resultCode", 1, "resultMsg", "好评已记录"));
        });
        route("app/getRandomPraise", req -> {
            req.user();
            // Picks one entry at random. An empty state.praises list makes nextInt throw.
            return obj("content", state.praises.get(RANDOM.nextInt(state.praises.size())));
        });

        // helpCode is the initiator's uid; the help goes to the initiator's queueing exchange.
        route("app/getRankingHelpInfo", req -> {
            // No caller is looked up here, so the help status is read by help code alone.
            State.User initiator = initiator(req.str("helpCode"));
            return helpInfo(initiator, runningExchange(initiator));
        });
        route("app/rankingHelp", req -> {
            State.User u = req.user();
            State.User initiator = initiator(req.str("helpCode"));
            // Help for oneself and repeat help are refused. An accepted helper is recorded both on
            // the exchange and in the helper's helped list.
            if (initiator.id == u.id) {
                throw new StubServer.Fail("不能给自己助力哦");
            }
            State.Exchange e = runningExchange(initiator);
            if (e.helpers.contains(u.id)) {
                throw new StubServer.Fail("您已经为TA助力过了");
            }
            e.helpers.add(u.id);
            u.helped.add(initiator.id);
            return helpInfo(initiator, e);
        });
    }

    /**
     * Shared by getAccountInfo and getThirdAccountInfo, so both answer the same fields.
     */
    static Map<String, Object> account(State.User u) {
        return obj("uid", u.uid, "name", u.name, "iconUrl", u.iconUrl, "integral", u.integral, "activity", u.activity);
    }

    /**
     * Reverse of SkinCryptoOffsiteUtils.decrypt: the JSON under AES/ECB/PKCS5Padding with PRAISE_KEY, Base64.
     */
    private static Map<String, Object> crypto(Map<String, Object> inner) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key is the UTF-8 bytes of PRAISE_KEY, whose length must be a valid AES key size
            // (16, 24 or 32 bytes) or init throws.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(PRAISE_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] data = cipher.doFinal(StubServer.toJson(inner).getBytes(StandardCharsets.UTF_8));
            return obj("data", Base64.getEncoder().encodeToString(data));
        } catch (GeneralSecurityException e) {
            // Wraps the checked exception so that the route lambdas need not declare it.
            throw new IllegalStateException(e);
        }
    }

    /**
     * A linear scan over all users. A code that matches no uid fails.
     */
    private static State.User initiator(String helpCode) {
        for (State.User u : state.users.values()) {
            if (u.uid.equals(helpCode)) {
                return u;
            }
        }
        throw new StubServer.Fail("助力链接已失效");
    }

    private static State.Exchange runningExchange(State.User u) {
        // Walks from the end so that the newest matching exchange is chosen.
        for (int i = state.exchanges.size() - 1; i >= 0; i--) {
            State.Exchange e = state.exchanges.get(i);
            if (e.userId == u.id && state.exchangeStatus(e) != 3) {
                return e;
            }
        }
        throw new StubServer.Fail("TA暂时没有需要助力的兑换");
    }

    /**
     * hourRank is the place in the tower's queue (floors still to build, at least 1).
     */
    private static Map<String, Object> helpInfo(State.User initiator, State.Exchange e) {
        // For example, if TOWER_FLOORS were 24 and 18 floors were built, left is 6, helpPercent
        // 75% (integer division) and leaveTime 6 hours. Once floors reach the total, hourRank
        // stays 1 while leaveTime still shows left as computed.
        int floors = state.towerFloors(e);
        int left = State.TOWER_FLOORS - floors;
        return obj("hourRank", Math.max(1, left), "name", initiator.name, "avatar", initiator.iconUrl,
                "helpCount", String.valueOf(e.helpers.size()),
                "helpPercent", floors * 100 / State.TOWER_FLOORS + "%",
                "leaveTime", left + "小时");
    }
}
