// Stands in for the app's backend server: the PK activities (skin/pk/*). Sessions follow each other
// every 20 minutes from the server's start day, cycling through the levels 0, 1, 2; a session is
// 0 not started, 1 running, 2 settling (its first minute after the end), 3 ended. Seeded players
// join every session and score at their own pace; accounts join by reserving or by watching ads
// (skin/pk/pk adds a score gain, every 5th ad earns one tripled gain for skin/pk/multi_pk). Ended
// sessions pay the prize tiers as PK orders to claim, and feed the barrage and the records.
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static stubserver.StubServer.obj;
import static stubserver.StubServer.route;
import static stubserver.StubServer.state;

final class PkApi {

    static final long PERIOD = 20 * 60_000L;
    static final long SETTLE = 60_000L;
    private static final int BOTS_PER_ACT = 12;
    /**
     * Ads that earn one tripled gain.
     */
    private static final int THRESHOLD = 5;

    static void register() {
        route("skin/pk/get_act_list", req -> {
            State.User u = req.user();
            List<Object> list = new ArrayList<>();
            int current = currentId();
            for (int id = Math.max(1, current - 1); id <= current + 1; id++) {
                list.add(obj("id", id, "startTime", State.time(start(id)), "endTime", State.time(end(id)),
                        "level", level(id), "status", status(id)));
            }
            return obj("isBind", u.pkWechat != null ? 1 : 0, "list", list);
        });

        route("skin/pk/get_act", req -> {
            State.User u = req.user();
            int id = actId(req);
            List<Row> rows = rows(id);
            State.Entry entry = state.entries(id).get(u.id);
            return obj("id", id, "level", level(id), "member", rows.size(), "status", status(id),
                    "startTime", State.time(start(id)), "endTime", State.time(end(id)),
                    "isSub", entry != null && entry.subscribed ? 1 : 0, "mine", mine(req, u, id, rows), "multi", multi(entry),
                    "rewardList", rewardList(req, id), "rankingList", status(id) == 0 ? new ArrayList<>() : rankingList(req, id, rows));
        });

        // lastId: the session just finished; taking part in it gifts a starting score.
        route("skin/pk/subscribe_act", req -> {
            State.User u = req.user();
            int id = actId(req);
            if (status(id) > 1) {
                throw new StubServer.Fail("该场次PK已结束");
            }
            State.Entry entry = state.entries(id).computeIfAbsent(u.id, k -> new State.Entry());
            if (entry.subscribed) {
                throw new StubServer.Fail("您已经预约该场次PK了");
            }
            entry.subscribed = true;
            int lastId = req.num("lastId", 0);
            State.Entry last = lastId > 0 ? state.entries(lastId).get(u.id) : null;
            if (last != null && last.played && status(lastId) == 3) {
                int gift = subScore(lastId, u);
                entry.score += gift;
                return new StubServer.Ok("预约成功，已赠送" + gift + "积分", "预约成功");
            }
            return new StubServer.Ok("预约成功", "预约成功");
        });

        route("skin/pk/pk", req -> {
            State.User u = req.user();
            int id = runningAct(req);
            State.Entry entry = state.entries(id).computeIfAbsent(u.id, k -> new State.Entry());
            int gain = gain(req);
            entry.played = true;
            entry.score += gain;
            entry.process++;
            if (entry.process >= THRESHOLD) {
                entry.process = 0;
                entry.undo++;
            }
            return scoreBean(req, u, id, gain);
        });

        route("skin/pk/multi_pk", req -> {
            State.User u = req.user();
            int id = runningAct(req);
            State.Entry entry = state.entries(id).get(u.id);
            if (entry == null || entry.undo <= 0) {
                throw new StubServer.Fail("还没有三倍暴击机会，继续看广告解锁");
            }
            int gain = gain(req) * 3;
            entry.undo--;
            entry.played = true;
            entry.score += gain;
            return scoreBean(req, u, id, gain);
        });

        route("skin/pk/get_result", req -> {
            State.User u = req.user();
            int id = actId(req);
            if (status(id) < 2) {
                throw new StubServer.Fail("本场PK还未结束");
            }
            if (status(id) == 2) {
                throw new StubServer.Fail("结算中，请稍等片刻");
            }
            settle(id);
            State.Entry entry = state.entries(id).get(u.id);
            if (entry == null) {
                throw new StubServer.Fail("您没有参加本场PK");
            }
            List<Row> rows = rows(id);
            Row mine = rowOf(rows, u.id);
            Object[] reward = rewardFor(id, mine.ranking);
            int next = id + 1;
            while (status(next) > 1) {
                next++;
            }
            List<Object> rewardImgs = new ArrayList<>();
            for (Object[] r : state.pkRewards.get(level(next))) {
                rewardImgs.add(itemReward(req, r));
            }
            return obj("status", resultStatus(mine.ranking, rows.size()), "ranking", mine.ranking, "score", mine.score,
                    "reward", reward == null ? null : itemReward(req, reward),
                    "nextAct", obj("id", next, "startTime", State.time(start(next)), "subScore", String.valueOf(subScore(id, u)),
                            "rewardImgs", rewardImgs));
        });

        // id: the session; its prize goes from 待领取 to 发货中 (delivered a day later).
        route("skin/pk/get_reward", req -> {
            State.User u = req.user();
            int id = actId(req);
            settle(id);
            for (State.PkOrder o : state.pkOrders) {
                if (o.actId == id && o.userId == u.id) {
                    if (o.claimedAt != 0) {
                        throw new StubServer.Fail("奖励已领取");
                    }
                    o.claimedAt = state.now();
                    return new StubServer.Ok("领取成功", "领取成功");
                }
            }
            throw new StubServer.Fail("本场没有可领取的奖励");
        });

        route("skin/pk/get_reward_list", req -> {
            State.User u = req.user();
            for (int id : state.pkEntries.keySet()) {
                if (state.entries(id).containsKey(u.id)) {
                    settle(id);
                }
            }
            List<Map<String, Object>> all = new ArrayList<>();
            for (int i = state.pkOrders.size() - 1; i >= 0; i--) {
                State.PkOrder o = state.pkOrders.get(i);
                if (o.userId == u.id) {
                    int status = o.claimedAt == 0 ? 1 : state.now() - o.claimedAt < 86_400_000L ? 2 : 3;
                    all.add(obj("actId", o.actId, "startTime", o.startTime, "name", o.name, "bigImg", url(req, o.bigImg),
                            "smallImg", url(req, o.smallImg), "ranking", o.ranking, "status", status));
                }
            }
            return page(req, all);
        });

        // Latest prize winners of ended sessions, for the barrage.
        route("skin/pk/get_last_reward_list", req -> {
            req.user();
            for (int id = Math.max(1, currentId() - 6); id < currentId(); id++) {
                settle(id);
            }
            List<Object> list = new ArrayList<>();
            for (int i = state.winners.size() - 1; i >= 0 && list.size() < 20; i--) {
                State.Winner w = state.winners.get(i);
                list.add(obj("avatar", url(req, w.avatar), "nickname", w.nickname, "rewardName", w.rewardName));
            }
            return list;
        });

        // Past sessions (status 1 not started, 2 running, 3 ended), newest first, pages from 0.
        route("skin/pk/get_history_act_list", req -> {
            req.user();
            List<Map<String, Object>> all = new ArrayList<>();
            for (int id = currentId() + 1; id >= 1; id--) {
                Object[] top = state.pkRewards.get(level(id))[0];
                all.add(recordBean(req, id, "p" + top[1] + "_big", "p" + top[1]));
            }
            return page(req, all);
        });
        route("skin/pk/get_attend_list", req -> {
            State.User u = req.user();
            List<Map<String, Object>> all = new ArrayList<>();
            for (int id = currentId() + 1; id >= 1; id--) {
                if (!state.entries(id).containsKey(u.id)) {
                    continue;
                }
                settle(id);
                Object[] reward = status(id) == 3 ? rewardFor(id, rowOf(rows(id), u.id).ranking) : null;
                all.add(recordBean(req, id, reward == null ? "" : "p" + reward[1] + "_big", reward == null ? "" : "p" + reward[1]));
            }
            return page(req, all);
        });
        route("skin/pk/get_history_act_ranking", req -> {
            State.User u = req.user();
            int id = actId(req);
            settle(id);
            List<Row> rows = rows(id);
            List<Map<String, Object>> all = new ArrayList<>();
            for (Row r : rows) {
                all.add(historyRow(req, id, r, rows.size(), true));
            }
            Row mine = rowOf(rows, u.id);
            return obj("id", id, "startTime", State.time(start(id)),
                    "mine", mine == null ? null : historyRow(req, id, mine, rows.size(), false),
                    "rankingList", page(req, all));
        });

        route("skin/pk/bind_wechat", req -> {
            State.User u = req.user();
            if (u.pkWechat != null) {
                throw new StubServer.Fail("已绑定过微信");
            }
            String unionId = req.str("unionId").isEmpty() ? req.str("openId") : req.str("unionId");
            if (unionId.isEmpty()) {
                throw new StubServer.Fail("微信信息不完整");
            }
            for (State.User other : state.users.values()) {
                if (unionId.equals(other.pkWechat)) {
                    throw new StubServer.Fail("该微信已绑定其他账号");
                }
            }
            u.pkWechat = unionId;
            return new StubServer.Ok("绑定成功", "绑定成功");
        });
    }

    // ------------------------------------------------------------------ sessions

    static int currentId() {
        return (int) ((state.now() - state.dayBase) / PERIOD) + 1;
    }

    static long start(int id) {
        return state.dayBase + (id - 1) * PERIOD;
    }

    static long end(int id) {
        return start(id) + PERIOD;
    }

    static int level(int id) {
        return (id - 1) % 3;
    }

    static int status(int id) {
        long now = state.now();
        return now < start(id) ? 0 : now < end(id) ? 1 : now < end(id) + SETTLE ? 2 : 3;
    }

    private static int actId(StubServer.Req req) {
        int id = req.num("id", 0);
        if (id < 1 || id > currentId() + 2) {
            throw new StubServer.Fail("活动不存在");
        }
        return id;
    }

    private static int runningAct(StubServer.Req req) {
        int id = actId(req);
        if (status(id) == 0) {
            throw new StubServer.Fail("本场PK还未开始");
        }
        if (status(id) > 1) {
            throw new StubServer.Fail("本场PK已结束");
        }
        return id;
    }

    /**
     * 10 points an ad, plus one for every 50 of the ad's cpm (at most 20 more).
     */
    private static int gain(StubServer.Req req) {
        return 10 + Math.min(20, (int) (req.dbl("cpm", 0) / 50));
    }

    // ------------------------------------------------------------------ rankings

    private static final class Row {
        int userId;
        String name;
        String avatar;
        int score;
        int ranking;
    }

    /**
     * Everyone in the session by score: the seeded players (score = their pace x minutes played,
     * frozen at the end) and the accounts that reserved or played.
     */
    private static List<Row> rows(int id) {
        List<Row> rows = new ArrayList<>();
        Random random = new Random(id * 7919L);
        List<Integer> picks = new ArrayList<>();
        for (int i = 0; i < state.bots.size(); i++) {
            picks.add(i);
        }
        Collections.shuffle(picks, random);
        double minutes = Math.max(0, Math.min(state.now(), end(id)) - start(id)) / 60_000.0;
        for (int i = 0; i < BOTS_PER_ACT && i < picks.size(); i++) {
            State.Bot bot = state.bots.get(picks.get(i));
            Row row = new Row();
            row.name = bot.name;
            row.avatar = bot.head;
            double pace = 0.5 + random.nextDouble() * 5.5;
            row.score = (int) ((state.pkPaces != null ? state.pkPaces[i] : pace) * minutes);
            rows.add(row);
        }
        for (Map.Entry<Integer, State.Entry> e : state.entries(id).entrySet()) {
            State.User u = state.users.get(e.getKey());
            Row row = new Row();
            row.userId = u.id;
            row.name = u.name;
            row.avatar = u.iconUrl;
            row.score = e.getValue().score;
            rows.add(row);
        }
        rows.sort((a, b) -> b.score - a.score);
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).ranking = i + 1;
        }
        return rows;
    }

    private static Row rowOf(List<Row> rows, int userId) {
        for (Row r : rows) {
            if (r.userId == userId) {
                return r;
            }
        }
        return null;
    }

    /**
     * {rewardName, pid, rangeLeft, rangeRight} of the tier holding the rank, or null.
     */
    private static Object[] rewardFor(int id, int ranking) {
        for (Object[] r : state.pkRewards.get(level(id))) {
            if ((Integer) r[2] <= ranking && ranking <= (Integer) r[3]) {
                return r;
            }
        }
        return null;
    }

    /**
     * 1 promoted (a prize rank), 2 kept (upper half), 3 relegated.
     */
    private static int resultStatus(int ranking, int total) {
        Object[][] tiers = state.pkRewards.get(0);
        if (ranking <= (Integer) tiers[tiers.length - 1][3]) {
            return 1;
        }
        return ranking <= (total + 1) / 2 ? 2 : 3;
    }

    /**
     * Starting score gifted in the next session for taking part in this one, by the result.
     */
    private static int subScore(int id, State.User u) {
        Row mine = status(id) == 3 ? rowOf(rows(id), u.id) : null;
        if (mine == null) {
            return 10;
        }
        int status = resultStatus(mine.ranking, rows(id).size());
        return status == 1 ? 30 : status == 2 ? 20 : 10;
    }

    private static List<Object> rewardList(StubServer.Req req, int id) {
        List<Object> list = new ArrayList<>();
        for (Object[] r : state.pkRewards.get(level(id))) {
            list.add(obj("rewardName", r[0], "rewardSmallImg", req.img("p" + r[1]), "rewardBigImg", req.img("p" + r[1] + "_big"),
                    "rangeLeft", r[2], "rangeRight", r[3]));
        }
        return list;
    }

    private static List<Object> rankingList(StubServer.Req req, int id, List<Row> rows) {
        List<Object> list = new ArrayList<>();
        for (Row r : rows) {
            Object[] reward = rewardFor(id, r.ranking);
            list.add(obj("avatar", url(req, r.avatar), "name", r.name,
                    "rewardName", reward == null ? "" : reward[0],
                    "rewardSmallImg", reward == null ? "" : req.img("p" + reward[1]),
                    "rewardBigImg", reward == null ? "" : req.img("p" + reward[1] + "_big"),
                    "ranking", r.ranking, "rankingString", "", "score", r.score,
                    "isPk", status(id) == 1 && reward != null));
        }
        return list;
    }

    private static Map<String, Object> mine(StubServer.Req req, State.User u, int id, List<Row> rows) {
        Row mine = rowOf(rows, u.id);
        if (mine == null) {
            return null;
        }
        Object[] reward = rewardFor(id, mine.ranking);
        int foreScore = mine.ranking > 1 ? rows.get(mine.ranking - 2).score : mine.score;
        return obj("avatar", url(req, mine.avatar), "name", mine.name,
                "rewardName", reward == null ? "" : reward[0], "rewardSmallImg", reward == null ? "" : req.img("p" + reward[1]),
                "ranking", mine.ranking, "score", mine.score, "foreScore", foreScore);
    }

    private static Map<String, Object> multi(State.Entry entry) {
        return obj("process", entry == null ? 0 : entry.process, "undo", entry == null ? 0 : entry.undo, "threshold", THRESHOLD);
    }

    private static Map<String, Object> scoreBean(StubServer.Req req, State.User u, int id, int gain) {
        List<Row> rows = rows(id);
        State.Entry entry = state.entries(id).get(u.id);
        return obj("score", entry.score, "gain", gain, "member", rows.size(), "mine", mine(req, u, id, rows),
                "multi", multi(entry), "rewardList", rewardList(req, id), "rankingList", rankingList(req, id, rows));
    }

    private static Map<String, Object> itemReward(StubServer.Req req, Object[] r) {
        return obj("name", r[0], "smallImg", req.img("p" + r[1]), "bigImg", req.img("p" + r[1] + "_big"));
    }

    private static Map<String, Object> recordBean(StubServer.Req req, int id, String bigImg, String smallImg) {
        int status = status(id);
        return obj("id", id, "status", status == 0 ? 1 : status == 1 ? 2 : 3, "startTime", State.time(start(id)),
                "rewardBigImg", req.img(bigImg), "rewardSmallImg", req.img(smallImg));
    }

    private static Map<String, Object> historyRow(StubServer.Req req, int id, Row r, int total, boolean withRankingString) {
        Object[] reward = status(id) == 3 ? rewardFor(id, r.ranking) : null;
        Map<String, Object> row = obj("avatar", url(req, r.avatar), "name", r.name,
                "rewardName", reward == null ? "" : reward[0],
                "rewardSmallImg", reward == null ? "" : req.img("p" + reward[1]),
                "rewardBigImg", reward == null ? "" : req.img("p" + reward[1] + "_big"),
                "ranking", r.ranking, "score", r.score, "status", status(id) == 3 ? resultStatus(r.ranking, total) : 0);
        if (withRankingString) {
            row.put("rankingString", String.valueOf(r.ranking));
        }
        return row;
    }

    /**
     * Pays an ended session once: prize ranks become PK orders (accounts) and barrage entries.
     */
    private static void settle(int id) {
        if (status(id) != 3 || state.settledActs.contains(id)) {
            return;
        }
        state.settledActs.add(id);
        for (Row r : rows(id)) {
            Object[] reward = rewardFor(id, r.ranking);
            if (reward == null) {
                continue;
            }
            state.winners.add(new State.Winner(r.avatar, r.name, (String) reward[0]));
            if (r.userId != 0) {
                State.PkOrder o = new State.PkOrder();
                o.actId = id;
                o.userId = r.userId;
                o.ranking = r.ranking;
                o.startTime = State.time(start(id));
                o.name = (String) reward[0];
                o.smallImg = "p" + reward[1];
                o.bigImg = "p" + reward[1] + "_big";
                state.pkOrders.add(o);
            }
        }
    }

    private static List<Object> page(StubServer.Req req, List<? extends Object> all) {
        int page = Math.max(0, req.num("page", 0));
        int pageSize = Math.max(1, req.num("pageSize", 10));
        List<Object> list = new ArrayList<>();
        for (int i = page * pageSize; i < Math.min(all.size(), (page + 1) * pageSize); i++) {
            list.add(all.get(i));
        }
        return list;
    }

    /**
     * Images named by the seed are served by this server; account avatars are kept as given.
     */
    private static String url(StubServer.Req req, String image) {
        return image == null || image.isEmpty() || image.contains("://") ? (image == null ? "" : image) : req.img(image);
    }
}
