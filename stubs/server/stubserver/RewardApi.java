// Stands in for the app's backend server: the coin ledger (score) and the activity ledger kept per
// account, exchange codes and the bag they fill, crit hit records, daily sign-in, the newcomer
// welfare, the miaosha draw and the question bank of the answer game.
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static stubserver.StubServer.obj;
import static stubserver.StubServer.route;
import static stubserver.StubServer.state;

final class RewardApi {

    private static final Random RANDOM = new Random();
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    /**
     * What each of an account's exchange codes gives: {kind (1 coins, 2 activity, 3 product), amount or pid}.
     */
    private static final int[][] CODE_REWARDS = {{1, 500}, {2, 20}, {3, 104}, {1, 1000}, {2, 50}, {3, 106}};

    /**
     * What each day of the 7-day sign-in round pays: {kind (1 coins, 2 activity), amount}.
     */
    private static final int[][] SIGN_REWARDS = {{1, 100}, {2, 5}, {1, 200}, {2, 10}, {1, 300}, {2, 20}, {1, 1000}};

    static void register() {
        // ScoreModel.addScore: score is credited as sent (a negative score must be covered)
        route("app/addScore", req -> {
            State.User u = req.user();
            double score = req.dbl("score", 0);
            if (u.integral + score < 0) {
                throw new StubServer.Fail("金币不足");
            }
            u.integral += score;
            String id = req.str("integralActivityId");
            state.reports.add(obj("path", req.path, "userId", u.id, "integralActivityId", id, "type", req.str("type"),
                    "score", score, "at", state.now()));
            return obj("rewardScore", score, "allScore", u.integral);
        });

        route("app/consumeScore", req -> {
            State.User u = req.user();
            double amount = req.dbl("amount", 0);
            if (amount < 0 || u.integral < amount) {
                throw new StubServer.Fail("金币不足");
            }
            u.integral -= amount;
            return obj("rewardScore", -amount, "allScore", u.integral);
        });

        // Type 1 credits the coins here; type 2 names the activity, which the app adds through
        // app/addActive; type 3 puts products into the bag.
        route("app/exchangeScore", req -> {
            State.User u = req.user();
            State.Code code = state.codes.get(req.str("code").trim().toUpperCase());
            if (code == null) {
                throw new StubServer.Fail("兑换码不存在，请检查兑换码");
            }
            if (code.used) {
                throw new StubServer.Fail("兑换码已被使用");
            }
            code.used = true;
            if (code.kind == 1) {
                u.integral += code.amount;
                return obj("type", 1, "rewardScore", (double) code.amount, "allScore", u.integral);
            }
            if (code.kind == 2) {
                return obj("type", 2, "rewardScore", 0.0, "allScore", (double) code.amount);
            }
            u.bag.merge(code.pid, 1, Integer::sum);
            return obj("type", 3, "rewardScore", 0.0, "allScore", u.integral,
                    "list", Collections.singletonList(state.productJson(state.product(code.pid), u, req)));
        });

        // The hit (the 10th crit of a cycle) wins the right to exchange the prize the videos were
        // watched for (integralActivityId is its pid), or the first hot skin for other activities.
        route("app/addHitRecord", req -> {
            State.User u = req.user();
            String id = req.str("integralActivityId");
            u.hits.merge(id, 1, Integer::sum);
            State.Product prize = null;
            for (State.Product p : state.products.values()) {
                if (String.valueOf(p.pid).equals(id) || prize == null && p.hot && state.category(p.typeId).kind == 1) {
                    prize = p;
                }
            }
            return state.productJson(prize, u, req);
        });

        // ActiveModel: isAdd "1" adds count, "0" spends it; the balance never goes below zero.
        route("app/addActive", req -> {
            State.User u = req.user();
            int count = req.num("count", 0);
            int delta = "0".equals(req.str("isAdd")) ? -count : count;
            if (u.activity + delta < 0) {
                throw new StubServer.Fail("活跃度不足");
            }
            u.activity += delta;
            return obj("allActive", u.activity);
        });

        // The account's exchange codes, made on the first request.
        route("app/getCardList", req -> {
            State.User u = req.user();
            if (u.codes.isEmpty()) {
                Random random = new Random(u.id * 1_000_003L);
                for (int[] reward : CODE_REWARDS) {
                    State.Code code = new State.Code();
                    do {
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < 8; i++) {
                            sb.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
                        }
                        code.code = sb.toString();
                    } while (state.codes.containsKey(code.code));
                    code.kind = reward[0];
                    code.amount = reward[0] == 3 ? 1 : reward[1];
                    code.pid = reward[0] == 3 ? reward[1] : 0;
                    state.codes.put(code.code, code);
                    u.codes.add(code.code);
                }
            }
            List<Object> list = new ArrayList<>();
            for (String c : u.codes) {
                list.add(obj("cardNum", c, "hasExchange", state.codes.get(c).used, "show", false));
            }
            return obj("list", list);
        });

        route("app/getPropertyList", req -> {
            State.User u = req.user();
            List<Object> list = new ArrayList<>();
            for (Map.Entry<Integer, Integer> e : u.bag.entrySet()) {
                State.Product p = state.product(e.getKey());
                list.add(obj("name", p.name, "img", req.img("p" + p.pid), "desc", "兑换码获得的奖品", "count", e.getValue()));
            }
            return obj("list", list);
        });

        // 7-day sign-in cycle, each day paid from SIGN_REWARDS; after a full round the next day is
        // day 1 again. A single missed day (yesterday) can be made up while the day before was signed.
        route("app/getSignData", req -> signData(req.user()));
        route("app/signIn", req -> {
            State.User u = req.user();
            long today = State.dayIndex(state.now());
            if (u.signDays.contains(today)) {
                throw new StubServer.Fail("今天已经签到过了");
            }
            u.signDays.add(today);
            return new StubServer.Ok("签到成功", pay(u, today));
        });
        route("app/supSignIn", req -> {
            State.User u = req.user();
            if (!canReSign(u)) {
                throw new StubServer.Fail("没有可以补签的日期");
            }
            long yesterday = State.dayIndex(state.now()) - 1;
            u.signDays.add(yesterday);
            return new StubServer.Ok("补签成功", pay(u, yesterday));
        });

        // Newcomer welfare: open to accounts younger than 7 days until received.
        route("app/getNewcomerWelfareStatus", req -> newcomer(req.user()));
        route("app/getNewcomerWelfare", req -> {
            State.User u = req.user();
            if (u.newcomerReceived) {
                throw new StubServer.Fail("新人福利已领取");
            }
            if (!isNewUser(u)) {
                throw new StubServer.Fail("新人福利已过期");
            }
            u.newcomerReceived = true;
            return newcomer(u);
        });

        // One prize per draw, 6 draws a day; the app credits coins and activity itself.
        route("miaosha/draw", req -> {
            State.User u = req.user();
            int today = (int) State.dayIndex(state.now());
            if (u.miaoshaDay != today) {
                u.miaoshaDay = today;
                u.miaoshaCount = 0;
            }
            if (u.miaoshaCount >= 6) {
                throw new StubServer.Fail("今日抽奖次数已用完");
            }
            u.miaoshaCount++;
            Object[] prize = drawPrize();
            int index = state.miaoshaPrizes.indexOf(prize);
            return obj("list", Collections.singletonList(obj("id", index + 1, "name", prize[0],
                    "img", req.img("prize_" + (index + 1)), "type", prize[1], "amount", prize[2])));
        });

        // Five questions of the type, in a new order each time.
        route("question/get_pk_ques_by_type", req -> {
            List<Object[]> bank = state.questions.get(req.num("type", 0));
            if (bank == null) {
                throw new StubServer.Fail("没有这类题目");
            }
            List<Object[]> shuffled = new ArrayList<>(bank);
            Collections.shuffle(shuffled, RANDOM);
            List<Object> list = new ArrayList<>();
            for (Object[] q : shuffled.subList(0, Math.min(5, shuffled.size()))) {
                list.add(obj("title", q[0], "options", Arrays.asList((String[]) q[1]), "answer", q[2]));
            }
            return list;
        });
    }

    /**
     * One prize of the lucky-draw table {name, type, amount, weight}, drawn by weight.
     */
    static Object[] drawPrize() {
        int total = 0;
        for (Object[] p : state.miaoshaPrizes) {
            total += (Integer) p[3];
        }
        int roll = RANDOM.nextInt(total);
        for (Object[] p : state.miaoshaPrizes) {
            roll -= (Integer) p[3];
            if (roll < 0) {
                return p;
            }
        }
        return state.miaoshaPrizes.get(0);
    }

    /**
     * The day of its 7-day round that a signed day is, 0 for a day not signed.
     */
    private static int roundDay(State.User u, long day) {
        int streak = 0;
        while (u.signDays.contains(day - streak)) {
            streak++;
        }
        return streak == 0 ? 0 : (streak - 1) % 7 + 1;
    }

    /**
     * Credits the signed day's reward; SignResultBean as the app reads it.
     */
    private static Map<String, Object> pay(State.User u, long day) {
        int[] reward = SIGN_REWARDS[roundDay(u, day) - 1];
        if (reward[0] == 1) {
            u.integral += reward[1];
        } else {
            u.activity += reward[1];
        }
        return obj("type", reward[0], "reward", reward[1], "allScore", u.integral, "allActive", u.activity);
    }

    private static boolean canReSign(State.User u) {
        long today = State.dayIndex(state.now());
        return !u.signDays.contains(today - 1) && u.signDays.contains(today - 2);
    }

    private static Map<String, Object> signData(State.User u) {
        long today = State.dayIndex(state.now());
        int days = u.signDays.contains(today) ? roundDay(u, today) : roundDay(u, today - 1) % 7;
        return obj("days", days, "isSignIn", u.signDays.contains(today),
                "isReSign", canReSign(u), "isFull", days == 7);
    }

    static boolean isNewUser(State.User u) {
        return state.now() - u.regAt < 7 * 86_400_000L;
    }

    private static Map<String, Object> newcomer(State.User u) {
        return obj("isNewUser", isNewUser(u) && !u.newUserPriceUsed, "received", u.newcomerReceived,
                "regTime", State.time(u.regAt));
    }
}
