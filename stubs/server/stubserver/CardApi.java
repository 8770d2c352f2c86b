// Stands in for the app's backend server: card compose (card/*: card types, the cards an account
// holds, five-card draws, composing a card into its skin on a timer that ads speed up, claiming
// the result) and the red-packet chat's random feed (red_chat/*).
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static stubserver.StubServer.obj;
import static stubserver.StubServer.route;
import static stubserver.StubServer.state;

final class CardApi {

    private static final Random RANDOM = new Random();

    static void register() {
        route("card/getCardType", req -> {
            List<Object> list = new ArrayList<>();
            for (State.CardType t : state.cardTypes) {
                list.add(obj("id", t.id, "cardType", t.cardType, "realName", t.realName, "svgaUrl", ""));
            }
            return obj("list", list);
        });

        // map: id (card type, 0 for every type), page (from 1), pageSize
        route("card/getCardList", req -> {
            State.User u = req.user();
            List<Object> all = new ArrayList<>();
            for (State.Card c : cardsOfType(req.num("id", 0))) {
                all.add(cardBean(req, u, c));
            }
            int page = Math.max(1, req.num("page", 1));
            int pageSize = Math.max(1, req.num("pageSize", 20));
            List<Object> list = new ArrayList<>();
            for (int i = (page - 1) * pageSize; i < Math.min(all.size(), page * pageSize); i++) {
                list.add(all.get(i));
            }
            return list;
        });

        // Five cards of the type, common ones most often.
        route("card/drawCard", req -> {
            State.User u = req.user();
            List<State.Card> cards = cardsOfType(req.num("id", 0));
            if (cards.isEmpty()) {
                throw new StubServer.Fail("卡牌分类不存在");
            }
            List<Object> drawn = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                State.Card c = pick(cards);
                u.cards.merge(c.id, 1, Integer::sum);
                drawn.add(obj("id", c.id, "name", c.name, "picture", req.img("card_" + c.id), "cardQuality", c.quality));
            }
            return drawn;
        });

        route("card/getCardInfo", req -> {
            State.User u = req.user();
            State.Card c = card(req.num("id", 0));
            return obj("nextRate", nextRate(u, c), "cardCount", u.cards.getOrDefault(c.id, 0));
        });

        route("card/drawCardById", req -> {
            State.User u = req.user();
            State.Card c = card(req.num("id", 0));
            int count = u.cards.getOrDefault(c.id, 0);
            if (count >= c.slots()) {
                throw new StubServer.Fail("该卡已集满，快去合成吧");
            }
            u.cards.put(c.id, count + 1);
            return obj("nextRate", nextRate(u, c), "cardCount", count + 1);
        });

        // Uses up the card's slots of copies and starts the timer: 3, 6 or 12 hours by quality.
        route("card/compose", req -> {
            State.User u = req.user();
            State.Card c = card(req.num("id", 0));
            int count = u.cards.getOrDefault(c.id, 0);
            if (count < c.slots()) {
                throw new StubServer.Fail("卡片数量不足");
            }
            u.cards.put(c.id, count - c.slots());
            State.Compose r = new State.Compose();
            r.id = state.nextComposeId++;
            r.userId = u.id;
            r.cardId = c.id;
            r.status = 1;
            r.finishAt = state.now() + (c.quality == 1 ? 3 : c.quality == 3 ? 6 : 12) * 3_600_000L;
            r.rate = nextRate(u, c);
            state.composes.add(r);
            return new StubServer.Ok("合成中", r.id);
        });

        // One hour off for common cards (twice), two hours otherwise (three times).
        route("card/sprint", req -> {
            State.User u = req.user();
            State.Compose r = compose(u, req.num("id", 0));
            State.Card c = state.cards.get(r.cardId);
            if (r.status != 1 || r.finishAt <= state.now()) {
                throw new StubServer.Fail("已合成完成，快去领取吧");
            }
            if (r.sprintCount >= (c.quality == 1 ? 2 : 3)) {
                throw new StubServer.Fail("加速次数已用完");
            }
            r.sprintCount++;
            r.finishAt -= (c.quality == 1 ? 1 : 2) * 3_600_000L;
            return new StubServer.Ok("加速成功", Math.max(0, (r.finishAt - state.now()) / 1000));
        });

        // Succeeds with the rate fixed at compose time. A failure gives back all copies but one
        // and raises the card's next rate by 10.
        route("card/confirmCompose", req -> {
            State.User u = req.user();
            State.Compose r = compose(u, req.num("id", 0));
            State.Card c = state.cards.get(r.cardId);
            if (r.status != 1) {
                throw new StubServer.Fail("已经领取过了");
            }
            if (r.finishAt > state.now()) {
                throw new StubServer.Fail("合成还未完成");
            }
            if (new Random(r.id * 7919L).nextInt(100) < r.rate) {
                r.status = 2;
                u.cardFails.remove(c.id);
                return obj("status", 2, "nextRate", nextRate(u, c));
            }
            r.status = 3;
            u.cardFails.merge(c.id, 1, Integer::sum);
            int returned = c.slots() - 1;
            u.cards.merge(c.id, returned, Integer::sum);
            int next = nextRate(u, c);
            return obj("status", 3, "nextRate", next,
                    "data", obj("name", c.name, "picture", req.img("card_" + c.id), "cardQuality", c.quality,
                            "returnCount", returned, "nextRate", next));
        });

        // status 1: composing or ready to claim; 2: composed, to exchange for the skin
        route("card/getComposeRecord", req -> {
            State.User u = req.user();
            int status = req.num("status", 1);
            List<Object> list = new ArrayList<>();
            for (int i = state.composes.size() - 1; i >= 0; i--) {
                State.Compose r = state.composes.get(i);
                if (r.userId != u.id || r.status != status) {
                    continue;
                }
                State.Card c = state.cards.get(r.cardId);
                list.add(obj("id", r.id, "name", c.name, "picture", req.img("card_" + c.id), "cardQuality", c.quality,
                        "status", r.status, "sprintCount", r.sprintCount,
                        "countDown", Math.max(0, (r.finishAt - state.now()) / 1000),
                        "pfId", c.pid, "typeId", state.product(c.pid).typeId));
            }
            return list;
        });

        route("red_chat/getRandomMsg", req -> {
            req.user();
            List<String> messages = new ArrayList<>(state.chatMessages);
            Collections.shuffle(messages, RANDOM);
            List<Object> list = new ArrayList<>();
            for (String m : messages.subList(0, Math.min(5, messages.size()))) {
                list.add(obj("content", m));
            }
            return obj("list", list);
        });
        route("red_chat/getRandomCard", req -> {
            State.User u = req.user();
            List<State.Card> cards = new ArrayList<>(state.cards.values());
            Collections.shuffle(cards, RANDOM);
            List<Object> list = new ArrayList<>();
            for (State.Card c : cards.subList(0, Math.min(4, cards.size()))) {
                list.add(cardBean(req, u, c));
            }
            return obj("list", list);
        });
        route("red_chat/getRandomName", req -> {
            req.user();
            List<State.Bot> bots = new ArrayList<>(state.bots);
            Collections.shuffle(bots, RANDOM);
            List<String> heads = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (State.Bot b : bots.subList(0, Math.min(10, bots.size()))) {
                heads.add(req.img(b.head));
                names.add(b.name);
            }
            return obj("headList", heads, "nameList", names);
        });
    }

    private static List<State.Card> cardsOfType(int typeId) {
        List<State.Card> list = new ArrayList<>();
        for (State.Card c : state.cards.values()) {
            if (typeId == 0 || c.typeId == typeId) {
                list.add(c);
            }
        }
        return list;
    }

    private static State.Card card(int id) {
        State.Card c = state.cards.get(id);
        if (c == null) {
            throw new StubServer.Fail("卡牌不存在");
        }
        return c;
    }

    private static State.Compose compose(State.User u, int id) {
        for (State.Compose r : state.composes) {
            if (r.id == id && r.userId == u.id) {
                return r;
            }
        }
        throw new StubServer.Fail("合成记录不存在");
    }

    private static Map<String, Object> cardBean(StubServer.Req req, State.User u, State.Card c) {
        return obj("id", c.id, "name", c.name, "picture", req.img("card_" + c.id), "count", u.cards.getOrDefault(c.id, 0),
                "cardQuality", c.quality);
    }

    /**
     * Weights 60 / 30 / 10 for qualities 1 / 3 / 4.
     */
    private static State.Card pick(List<State.Card> cards) {
        int total = 0;
        for (State.Card c : cards) {
            total += weight(c);
        }
        int roll = RANDOM.nextInt(total);
        for (State.Card c : cards) {
            roll -= weight(c);
            if (roll < 0) {
                return c;
            }
        }
        return cards.get(0);
    }

    private static int weight(State.Card c) {
        return c.quality == 1 ? 60 : c.quality == 3 ? 30 : 10;
    }

    /**
     * 90 / 80 / 70 % by quality, 10 more for every failed compose of the card, at most 100.
     */
    private static int nextRate(State.User u, State.Card c) {
        int base = c.quality == 1 ? 90 : c.quality == 3 ? 80 : 70;
        return Math.min(100, base + 10 * u.cardFails.getOrDefault(c.id, 0));
    }
}
