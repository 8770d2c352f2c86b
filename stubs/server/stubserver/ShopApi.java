// Stands in for the app's backend server: the catalogue (welfare types and product lists, the
// clock-in skins), the user's lit (collected) products, exchanges with the tower (通天塔) queue they
// wait in (built faster by friends' help and rush cards, with draws earned by the help), the
// high-price prize, and the zero-price bidding (0元竞拍) with its won orders.
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static stubserver.StubServer.obj;
import static stubserver.StubServer.route;
import static stubserver.StubServer.route2;
import static stubserver.StubServer.state;

final class ShopApi {

    /**
     * The "热门" tab every type list starts with; its products are the hot ones.
     */
    private static final int HOT_TYPE = -99;

    static void register() {
        // The home tabs of the skin app carry the goods types too: the app asks each product's
        // type (app/getProductTypeByPid) to pick the game account or the address form.
        route("app/getSkinIntegralCacheTypeHasRealName", req -> types(0, true));
        route("app/getSkinIntegralCacheTypeNewHasRealName", req -> types(0, true));
        route("app/getSkinIntegralCacheType", req -> types(1, false));
        route("app/getIntegralCacheType", req -> types(2, false));

        // map: id (type id, -99 hot), page (from 1), pageSize
        route("app/getSkinIntegralCacheList", req -> welfare(req, 1));
        route("app/getSkinIntegralList", req -> welfare(req, 1));
        route("app/getIntegralCacheList", req -> welfare(req, 2));
        route("app/getIntegralList", req -> welfare(req, 2));

        // Lit products come first in the lists.
        route("app/addCollect", req -> {
            State.User u = req.user();
            u.collects.add(state.product(req.num("pid", 0)).pid);
            return new StubServer.Ok("成功点亮", true);
        });
        route("app/cancelCollect", req -> {
            State.User u = req.user();
            u.collects.remove(state.product(req.num("pid", 0)).pid);
            return new StubServer.Ok("取消成功", false);
        });

        route("app/getProductTypeByPid", req -> {
            req.user();
            State.Product p = state.product(req.num("pid", 0));
            return obj("type", state.category(p.typeId).kind);
        });

        route("user_exchange/exchangeSkin", req -> exchange(req));
        route("user_exchange/exchangeEntity", req -> exchange(req));
        // The car board's last cell: a free money prize (typeId 2 shows the money picture).
        route("user_exchange/exchangeMoney", req -> {
            State.User u = req.user();
            State.Exchange e = newExchange(u, 0, req.str("name").isEmpty() ? "点券" : req.str("name"), 0, 0);
            e.info.put("type", req.str("type"));
            e.info.put("account", req.str("account"));
            return obj("rewardScore", 0.0, "allScore", u.integral);
        });

        route("user_exchange/getExchangeList", req -> {
            State.User u = req.user();
            List<Object> list = new ArrayList<>();
            for (int i = state.exchanges.size() - 1; i >= 0; i--) {
                State.Exchange e = state.exchanges.get(i);
                if (e.userId == u.id) {
                    list.add(obj("id", e.id, "pid", e.pid, "name", e.name, "status", state.exchangeStatus(e)));
                }
            }
            return obj("list", list);
        });
        route("user_exchange/hasTowerCount", req -> {
            State.User u = req.user();
            for (State.Exchange e : state.exchanges) {
                if (e.userId == u.id && state.exchangeStatus(e) != 3) {
                    return true;
                }
            }
            return false;
        });
        route("user_exchange/getReceivingOrder", req -> {
            State.User u = req.user();
            State.Exchange e = exchangeOf(u, req.num("id", 0));
            Map<String, Object> order = obj("id", e.id, "pid", e.pid, "name", e.name, "img", e.pid == 0 ? "" : req.img("p" + e.pid),
                    "status", state.exchangeStatus(e), "createDate", State.time(e.createdAt));
            order.putAll(e.info);
            return order;
        });
        route("user_exchange/updateQueueStatus", req -> {
            State.User u = req.user();
            State.Exchange e = exchangeOf(u, req.num("id", 0));
            if (state.exchangeStatus(e) == 3) {
                throw new StubServer.Fail("奖品已发放");
            }
            e.confirmed = true;
            return new StubServer.Ok("已确认排队", "ok");
        });

        route("app/getTowerPrize", req -> {
            State.User u = req.user();
            State.Exchange e = exchangeOf(u, req.num("id", 0));
            if (e.pid == 0) {
                return obj("pid", 0, "name", e.name, "amount", 0.0, "img", "", "typeId", 2);
            }
            return state.productJson(state.product(e.pid), u, req);
        });
        // One draw for every friend who helped build this exchange's tower, less the draws taken.
        route("app/getDrawCount", req -> {
            State.User u = req.user();
            State.Exchange e = exchangeOf(u, req.num("id", 0));
            return obj("count", e.helpers.size() - e.draws);
        });
        // A draw pays one prize of the lucky-draw table; the app credits coins and activity itself.
        route("app/towerDraw", req -> {
            State.User u = req.user();
            State.Exchange e = exchangeOf(u, req.num("id", 0));
            if (e.helpers.size() - e.draws <= 0) {
                throw new StubServer.Fail("暂无抽奖次数，快邀请好友助力吧");
            }
            e.draws++;
            Object[] prize = RewardApi.drawPrize();
            return Collections.singletonList(obj("name", prize[0], "type", prize[1], "amount", prize[2]));
        });
        // The tower of one exchange: floors built, the place in the queue (floors still to build),
        // friends' help and the rush cards left today.
        route("app/getTowerInfo", req -> {
            State.User u = req.user();
            return tower(u, exchangeOf(u, req.num("id", 0)));
        });
        // A rush card builds one floor at once.
        route("app/useRushCard", req -> {
            State.User u = req.user();
            State.Exchange e = exchangeOf(u, req.num("id", 0));
            if (state.exchangeStatus(e) == 3) {
                throw new StubServer.Fail("奖品已发放");
            }
            if (rushCardsLeft(u) <= 0) {
                throw new StubServer.Fail("今日冲榜卡已用完，明天再来");
            }
            int used = State.RUSH_CARDS_PER_DAY - rushCardsLeft(u);
            u.rushDay = (int) State.dayIndex(state.now());
            u.rushCount = used + 1;
            e.rushes++;
            return tower(u, e);
        });
        // The skins by price, highest first; each crit hit recorded for the activity moves one on.
        route("app/getHighPriceProduct", req -> {
            State.User u = req.user();
            List<State.Product> skins = new ArrayList<>();
            for (State.Product p : state.products.values()) {
                if (state.category(p.typeId).kind == 1) {
                    skins.add(p);
                }
            }
            skins.sort(Comparator.comparingDouble((State.Product p) -> p.price).reversed());
            int hits = u.hits.getOrDefault(req.str("integralActivityId"), 0);
            return state.productJson(skins.get(hits % skins.size()), u, req);
        });

        // Skins that can be clocked in: name and the game (app name) they belong to.
        route2("app/getClockInList", req -> {
            List<Object> list = new ArrayList<>();
            for (State.Product p : state.products.values()) {
                State.Category c = state.category(p.typeId);
                if (c.kind == 1) {
                    list.add(obj("name", p.name, "realName", c.realName));
                }
            }
            return list;
        });

        route("zero_bidding/get_goods_list", req -> {
            State.User u = req.userOrNull();
            List<Object> list = new ArrayList<>();
            for (State.Product p : todaysGoods()) {
                list.add(state.productJson(p, u, req));
            }
            return obj("list", list);
        });
        // The first bid of an account wins at once; later bids are drawn at the end of the day.
        route("zero_bidding/bid", req -> {
            State.User u = req.user();
            int pid = req.num("pid", 0);
            if (!todaysGoods().contains(state.product(pid))) {
                throw new StubServer.Fail("该商品不在今日竞拍中");
            }
            String batch = State.day(state.now());
            boolean first = true;
            for (State.Bid b : state.bids) {
                if (b.userId == u.id) {
                    first = false;
                    if (b.pid == pid && b.batch.equals(batch)) {
                        throw new StubServer.Fail("今天已参与，等待开奖");
                    }
                }
            }
            State.Bid b = new State.Bid();
            b.id = state.nextBidId++;
            b.userId = u.id;
            b.pid = pid;
            b.batch = batch;
            b.createdAt = state.now();
            b.drawAt = first ? b.createdAt : State.endOfDay(b.createdAt);
            state.bids.add(b);
            draw(b);
            State.Product p = state.product(pid);
            return obj("id", b.id, "userId", u.id, "pid", pid, "batch", batch, "createDate", State.time(b.createdAt),
                    "status", b.status, "countDown", Math.max(0, (b.drawAt - state.now()) / 1000),
                    "name", p.name, "img", req.img("p" + pid), "typeName", state.category(p.typeId).title, "typeId", p.typeId);
        });
        route("zero_bidding/get_order_list", req -> orderList(req));
        route("user_exchange/getOrderList", req -> orderList(req));
        route("zero_bidding/get_order_info", req -> {
            State.User u = req.user();
            State.Order o = orderOf(u, req.num("id", 0));
            State.Product p = state.product(o.pid);
            return obj("order", obj("id", o.id, "userId", String.valueOf(u.id), "pid", o.pid, "status", state.orderStatus(o),
                    "type", 1, "createDate", State.time(o.createdAt), "num", "1", "loginType", 0, "gameId", o.gameId,
                    "platform", 0, "contact", o.contact, "remarks", "", "name", p.name, "img", req.img("p" + p.pid),
                    "typeName", state.category(p.typeId).title, "serviceArea", o.serviceArea, "screenshot", "",
                    "typeId", p.typeId, "contactType", 0));
        });
        route("zero_bidding/submit_order", req -> {
            State.User u = req.user();
            State.Order o = orderOf(u, req.num("id", 0));
            if (state.orderStatus(o) != 0) {
                throw new StubServer.Fail("收货信息已提交");
            }
            if (req.str("gameId").isEmpty() || req.str("contact").isEmpty()) {
                throw new StubServer.Fail("请填写游戏ID和联系方式");
            }
            o.gameId = req.str("gameId");
            o.serviceArea = req.str("serviceArea");
            o.contact = req.str("contact");
            o.submittedAt = state.now();
            return new StubServer.Ok("提交成功", "ok");
        });
    }

    /**
     * kind 0: the types of every kind.
     */
    private static Map<String, Object> types(int kind, boolean realName) {
        List<Object> list = new ArrayList<>();
        list.add(realName ? obj("id", HOT_TYPE, "title", "热门", "realName", "") : obj("id", HOT_TYPE, "title", "热门"));
        for (State.Category c : state.categories) {
            if (kind == 0 || c.kind == kind) {
                list.add(realName ? obj("id", c.id, "title", c.title, "realName", c.realName) : obj("id", c.id, "title", c.title));
            }
        }
        return obj("list", list);
    }

    private static Map<String, Object> welfare(StubServer.Req req, int kind) {
        State.User u = req.userOrNull();
        int typeId = req.num("id", HOT_TYPE);
        List<State.Product> matched = new ArrayList<>();
        for (State.Product p : state.products.values()) {
            // The hot tab holds the hot products of the list's kind; a type tab all its products.
            if (typeId == HOT_TYPE ? p.hot && state.category(p.typeId).kind == kind : p.typeId == typeId) {
                matched.add(p);
            }
        }
        if (u != null) {
            matched.sort(Comparator.comparing((State.Product p) -> !u.collects.contains(p.pid)));
        }
        int page = Math.max(1, req.num("page", 1));
        int pageSize = Math.max(1, req.num("pageSize", 20));
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * pageSize; i < Math.min(matched.size(), page * pageSize); i++) {
            list.add(state.productJson(matched.get(i), u, req));
        }
        return obj("list", list);
    }

    /**
     * exchangeStatus 1 costs the amount in coins (60 % at the newcomer price, once); prizes
     * (3/5/7/9) are free, 9 needs a composed card record of this skin.
     */
    private static Object exchange(StubServer.Req req) {
        State.User u = req.user();
        State.Product p = state.product(req.num("pid", 0));
        int exchangeStatus = req.num("exchangeStatus", 1);
        boolean newUserPrice = "1".equals(req.str("isNewUser"));
        double cost = 0;
        if (exchangeStatus == 1) {
            if (newUserPrice && (!RewardApi.isNewUser(u) || u.newUserPriceUsed)) {
                throw new StubServer.Fail("新人价仅限新用户兑换一次");
            }
            cost = newUserPrice ? Math.floor(p.amount * 0.6) : p.amount;
            if (u.integral < cost) {
                throw new StubServer.Fail("金币不足，兑换失败");
            }
        }
        State.Compose compose = null;
        if (exchangeStatus == 9) {
            for (State.Compose c : state.composes) {
                if (String.valueOf(c.id).equals(req.str("recordId")) && c.userId == u.id) {
                    compose = c;
                }
            }
            if (compose == null || compose.status != 2 || state.cards.get(compose.cardId).pid != p.pid) {
                throw new StubServer.Fail("合成记录无效");
            }
            compose.status = 4;
        }
        if (newUserPrice && exchangeStatus == 1) {
            u.newUserPriceUsed = true;
        }
        u.integral -= cost;
        p.convertCount++;
        State.Exchange e = newExchange(u, p.pid, p.name, exchangeStatus, cost);
        for (String key : new String[]{"num", "loginType", "platform", "gameId", "contact", "remarks", "name", "phone", "address", "recordId"}) {
            if (!req.str(key).isEmpty()) {
                e.info.put(key, req.str(key));
            }
        }
        return new StubServer.Ok("兑换成功", obj("rewardScore", cost == 0 ? 0.0 : -cost, "allScore", u.integral, "type", 0));
    }

    static State.Exchange newExchange(State.User u, int pid, String name, int exchangeStatus, double cost) {
        State.Exchange e = new State.Exchange();
        e.id = state.nextExchangeId++;
        e.userId = u.id;
        e.pid = pid;
        e.name = name;
        e.exchangeStatus = exchangeStatus;
        e.cost = cost;
        e.createdAt = state.now();
        state.exchanges.add(e);
        return e;
    }

    private static Map<String, Object> tower(State.User u, State.Exchange e) {
        int floors = state.towerFloors(e);
        return obj("status", state.exchangeStatus(e), "floors", floors, "total", State.TOWER_FLOORS,
                "rank", State.TOWER_FLOORS - floors, "helpCount", e.helpers.size(), "rushCards", rushCardsLeft(u));
    }

    private static int rushCardsLeft(State.User u) {
        return u.rushDay == State.dayIndex(state.now()) ? State.RUSH_CARDS_PER_DAY - u.rushCount : State.RUSH_CARDS_PER_DAY;
    }

    private static State.Exchange exchangeOf(State.User u, int id) {
        for (State.Exchange e : state.exchanges) {
            if (e.id == id && e.userId == u.id) {
                return e;
            }
        }
        throw new StubServer.Fail("兑换记录不存在");
    }

    /**
     * Three products a day, taken in turn from the catalogue.
     */
    private static List<State.Product> todaysGoods() {
        List<State.Product> all = new ArrayList<>(state.products.values());
        int start = (int) (State.dayIndex(state.now()) % all.size());
        List<State.Product> goods = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            goods.add(all.get((start + i) % all.size()));
        }
        return goods;
    }

    /**
     * Draws a bid whose time has come: 40 % of drawn bids win (the first bid of an account is
     * drawn at once and always wins). A win makes an order with the bid's id.
     */
    private static void draw(State.Bid b) {
        if (b.status != 0 || state.now() < b.drawAt) {
            return;
        }
        boolean first = true;
        for (State.Bid other : state.bids) {
            if (other.userId == b.userId && other.id < b.id) {
                first = false;
            }
        }
        boolean won = first || new Random(b.id * 31L + b.pid).nextInt(100) < 40;
        b.status = won ? 1 : 2;
        if (won) {
            State.Order o = new State.Order();
            o.id = b.id;
            o.userId = b.userId;
            o.pid = b.pid;
            o.createdAt = state.now();
            state.orders.add(o);
        }
    }

    private static Map<String, Object> orderList(StubServer.Req req) {
        State.User u = req.user();
        for (State.Bid b : state.bids) {
            if (b.userId == u.id) {
                draw(b);
            }
        }
        List<Object> list = new ArrayList<>();
        for (int i = state.orders.size() - 1; i >= 0; i--) {
            State.Order o = state.orders.get(i);
            if (o.userId != u.id) {
                continue;
            }
            State.Product p = state.product(o.pid);
            list.add(obj("id", o.id, "userId", u.id, "pid", o.pid, "status", state.orderStatus(o), "type", 1,
                    "createDate", State.time(o.createdAt), "num", "1", "loginType", 0, "gameId", o.gameId, "platform", 0,
                    "contact", o.contact, "remarks", o.serviceArea, "name", p.name,
                    "typeName", state.category(p.typeId).title, "typeId", p.typeId, "canSprint", false, "img", req.img("p" + p.pid)));
        }
        return obj("list", list);
    }

    private static State.Order orderOf(State.User u, int id) {
        for (State.Order o : state.orders) {
            if (o.id == id && o.userId == u.id) {
                return o;
            }
        }
        throw new StubServer.Fail("订单不存在");
    }
}
