// Stands in for the app's backend server: its in-memory state. The seed holds the catalogue
// (product types, skins, entity goods), card types and cards, the PK reward tiers, the other
// (seeded) players that fill PK rankings, and the texts the server hands out (questions, praise,
// chat). Accounts, balances, exchanges, orders, records and feedback are created by requests.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

final class State {

    long clockOffset;

    /** The real time at which the clock was held (0: it runs); only shifts move a held clock. */
    long heldAt;

    /**
     * Midnight of the day the server started; PK sessions are counted from it.
     */
    final long dayBase;

    int nextUserId = 1;
    int nextExchangeId = 1;
    int nextBidId = 1;
    int nextComposeId = 1;
    int nextActivationId = 1;

    State() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now());
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        dayBase = c.getTimeInMillis();
        seed();
    }

    long now() {
        return (heldAt != 0 ? heldAt : System.currentTimeMillis()) + clockOffset;
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static String iso(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").format(new Date(ms));
    }

    static String day(long ms) {
        return new SimpleDateFormat("yyyyMMdd").format(new Date(ms));
    }

    /**
     * Whole days since the epoch in local time.
     */
    static long dayIndex(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        return (ms + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET)) / 86_400_000L;
    }

    static long endOfDay(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }

    // ------------------------------------------------------------------ switches the server hands out

    /**
     * config/showNewAd3: ads on unless the asking channel is listed as closed.
     */
    boolean adOpen = true;
    final Set<String> adClosedChannels = new LinkedHashSet<>();
    int insertionTime = 60;
    boolean feedsClose = false;
    final boolean[] superOpen = new boolean[7];
    int superPlayTime = 60;

    /** Points a minute of each seeded PK player of a session (null: drawn from the session's seed). */
    double[] pkPaces;

    /**
     * app/getCommonConfig: activity needed to exchange, the PK entry switch, super-task tries.
     */
    int needActive = 10;
    boolean pkOpen = true;
    int doubleCanTry = 3;

    /**
     * config/common.json: packages whose ads may be clicked through.
     */
    final List<String> clickWhitePkg = new ArrayList<>(List.of("com.tencent.tmgp.sgame", "com.tencent.tmgp.pubgmhd"));

    /**
     * app/getWaterfallFlowGroup: TopOn buckets {labelName, lowerBound (yuan of eCPM)}, highest first.
     */
    final List<Object[]> waterfallGroups = new ArrayList<>(List.of(
            new Object[]{"high", 5.0}, new Object[]{"mid", 1.5}, new Object[]{"low", 0.0}));

    // ------------------------------------------------------------------ accounts

    static final class User {
        int id;
        String uid;
        String name;
        String iconUrl;
        String telephone = "";
        long regAt;
        double integral;
        int activity;
        String androidId = "";
        String oaid = "";
        /**
         * unionId bound through skin/pk/bind_wechat, null while unbound.
         */
        String pkWechat;
        boolean newcomerReceived;
        boolean newUserPriceUsed;
        final Set<Integer> collects = new LinkedHashSet<>();
        final Map<String, Integer> hits = new HashMap<>();
        final TreeSet<Long> signDays = new TreeSet<>();
        /**
         * Bag: pid -> count, filled by exchange codes that give products.
         */
        final Map<Integer, Integer> bag = new LinkedHashMap<>();
        /**
         * Card compose: card id -> copies held, and failed composes per card.
         */
        final Map<Integer, Integer> cards = new HashMap<>();
        final Map<Integer, Integer> cardFails = new HashMap<>();
        final List<String> codes = new ArrayList<>();
        /**
         * Initiators this user has helped in the ranking help.
         */
        final Set<Integer> helped = new LinkedHashSet<>();
        int praiseCount;
        int miaoshaDay;
        int miaoshaCount;
        int rushDay;
        int rushCount;
    }

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    /**
     * Third-party or tourist identity ("type:unionid") -> account id.
     */
    final Map<String, Integer> identities = new HashMap<>();

    User userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        Integer id = tokens.get(token);
        return id == null ? null : users.get(id);
    }

    User newUser(String name, String iconUrl) {
        User u = new User();
        u.id = nextUserId++;
        u.uid = String.valueOf(10_000_000 + u.id);
        u.name = name;
        u.iconUrl = iconUrl;
        u.regAt = now();
        users.put(u.id, u);
        return u;
    }

    String newToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return token;
    }

    // ------------------------------------------------------------------ seeded players

    static final class Bot {
        final String name;
        final String head;

        Bot(String name, String head) {
            this.name = name;
            this.head = head;
        }
    }

    final List<Bot> bots = new ArrayList<>();

    // ------------------------------------------------------------------ catalogue

    static final class Category {
        final int id;
        final String title;
        final String realName;
        /**
         * 1 skin (game account form), 2 entity goods (address form).
         */
        final int kind;

        Category(int id, String title, String realName, int kind) {
            this.id = id;
            this.title = title;
            this.realName = realName;
            this.kind = kind;
        }
    }

    static final class Product {
        final int pid;
        final String name;
        final double amount;
        final double price;
        final int typeId;
        final boolean hot;
        final int detailImages;
        final String desc;
        final long createdAt;
        int convertCount;

        Product(int pid, String name, double amount, double price, int typeId, boolean hot, int detailImages,
                String desc, int convertCount, long createdAt) {
            this.pid = pid;
            this.name = name;
            this.amount = amount;
            this.price = price;
            this.typeId = typeId;
            this.hot = hot;
            this.detailImages = detailImages;
            this.desc = desc;
            this.convertCount = convertCount;
            this.createdAt = createdAt;
        }
    }

    final List<Category> categories = new ArrayList<>();
    final Map<Integer, Product> products = new LinkedHashMap<>();

    Category category(int id) {
        for (Category c : categories) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    Product product(int pid) {
        Product p = products.get(pid);
        if (p == null) {
            throw new StubServer.Fail("商品不存在");
        }
        return p;
    }

    /**
     * com.sw.basiclib.entity.Product as the app reads it; collect is the asking user's light.
     */
    Map<String, Object> productJson(Product p, User u, StubServer.Req req) {
        Category c = category(p.typeId);
        StringBuilder imgs = new StringBuilder();
        for (int i = 1; i <= p.detailImages; i++) {
            if (imgs.length() > 0) {
                imgs.append(',');
            }
            imgs.append(req.img("p" + p.pid + "_" + i));
        }
        return StubServer.obj(
                "pid", p.pid,
                "name", p.name,
                "amount", p.amount,
                "isLimit", 0,
                "img", req.img("p" + p.pid),
                "imgs", imgs.toString(),
                "desc1", p.desc,
                "convertCount", p.convertCount,
                "createTime", iso(p.createdAt),
                "typeId", p.typeId,
                "toType", 0,
                "url", "",
                "proxyId", 0,
                "realName", c == null ? "" : c.realName,
                "collect", u != null && u.collects.contains(p.pid),
                "price", p.price,
                "isHot", p.hot);
    }

    // ------------------------------------------------------------------ exchanges and orders

    /**
     * One exchange: it queues in the tower (通天塔) until its floors are built, then is issued.
     */
    static final class Exchange {
        int id;
        int userId;
        int pid;
        String name;
        /**
         * exchangeStatus of the request: 1 bought with coins, 3/5/7/9 prizes, 0 car-board money.
         */
        int exchangeStatus;
        double cost;
        long createdAt;
        boolean confirmed;
        final Set<Integer> helpers = new LinkedHashSet<>();
        /**
         * Floors built by rush cards, and draws taken of those the helpers earned.
         */
        int rushes;
        int draws;
        final Map<String, String> info = new LinkedHashMap<>();
    }

    final List<Exchange> exchanges = new ArrayList<>();

    /**
     * Floors a tower needs; one is built every hour, one by every friend's help and one by every
     * rush card.
     */
    static final int TOWER_FLOORS = 10;

    /**
     * Rush cards an account may use a day.
     */
    static final int RUSH_CARDS_PER_DAY = 3;

    int towerFloors(Exchange e) {
        int hours = (int) ((now() - e.createdAt) / 3_600_000L);
        return Math.min(TOWER_FLOORS, hours + e.helpers.size() + e.rushes);
    }

    /**
     * 1 queueing, 2 queueing (confirmed by the user), 3 issued.
     */
    int exchangeStatus(Exchange e) {
        if (towerFloors(e) >= TOWER_FLOORS) {
            return 3;
        }
        return e.confirmed ? 2 : 1;
    }

    static final class Bid {
        int id;
        int userId;
        int pid;
        String batch;
        long createdAt;
        long drawAt;
        /**
         * 0 waiting for the draw, 1 won, 2 not won.
         */
        int status;
    }

    static final class Order {
        int id;
        int userId;
        int pid;
        long createdAt;
        long submittedAt;
        String gameId = "";
        String serviceArea = "";
        String contact = "";
    }

    final List<Bid> bids = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();

    /**
     * 0 waiting for the form, 1 waiting for delivery, 2 delivered (a day after the form).
     */
    int orderStatus(Order o) {
        if (o.submittedAt == 0) {
            return 0;
        }
        return now() - o.submittedAt >= 86_400_000L ? 2 : 1;
    }

    // ------------------------------------------------------------------ PK

    static final class Entry {
        int score;
        int process;
        int undo;
        boolean subscribed;
        /**
         * Watched at least one ad in the session.
         */
        boolean played;
    }

    static final class PkOrder {
        int actId;
        int userId;
        int ranking;
        String startTime;
        String name;
        String smallImg;
        String bigImg;
        long claimedAt;
    }

    static final class Winner {
        final String avatar;
        final String nickname;
        final String rewardName;

        Winner(String avatar, String nickname, String rewardName) {
            this.avatar = avatar;
            this.nickname = nickname;
            this.rewardName = rewardName;
        }
    }

    /**
     * act id -> user id -> entry
     */
    final Map<Integer, Map<Integer, Entry>> pkEntries = new HashMap<>();
    final Set<Integer> settledActs = new TreeSet<>();
    final List<PkOrder> pkOrders = new ArrayList<>();
    final List<Winner> winners = new ArrayList<>();

    Map<Integer, Entry> entries(int actId) {
        return pkEntries.computeIfAbsent(actId, k -> new LinkedHashMap<>());
    }

    /**
     * PK prizes by level: {rewardName, product pid, rangeLeft, rangeRight}.
     */
    final List<Object[][]> pkRewards = new ArrayList<>();

    // ------------------------------------------------------------------ cards

    static final class CardType {
        final int id;
        final String cardType;
        final String realName;

        CardType(int id, String cardType, String realName) {
            this.id = id;
            this.cardType = cardType;
            this.realName = realName;
        }
    }

    static final class Card {
        final int id;
        final int typeId;
        final String name;
        /**
         * 1 common (3 copies compose), 3 rare (5), 4 legendary (8).
         */
        final int quality;
        /**
         * The skin the composed card exchanges for.
         */
        final int pid;

        Card(int id, int typeId, String name, int quality, int pid) {
            this.id = id;
            this.typeId = typeId;
            this.name = name;
            this.quality = quality;
            this.pid = pid;
        }

        int slots() {
            return quality == 1 ? 3 : quality == 3 ? 5 : 8;
        }
    }

    static final class Compose {
        int id;
        int userId;
        int cardId;
        /**
         * 1 composing (claimable once the timer ran out), 2 composed, 4 exchanged for its skin.
         */
        int status;
        int sprintCount;
        long finishAt;
        int rate;
    }

    final List<CardType> cardTypes = new ArrayList<>();
    final Map<Integer, Card> cards = new LinkedHashMap<>();
    final List<Compose> composes = new ArrayList<>();

    // ------------------------------------------------------------------ codes, feedback, reports

    static final class Code {
        String code;
        /**
         * 1 coins, 2 activity, 3 a product into the bag.
         */
        int kind;
        int amount;
        int pid;
        boolean used;
    }

    static final class Feedback {
        int userId;
        String content;
        String contact;
        String reply;
        long at;
        boolean replySeen;
    }

    final Map<String, Code> codes = new HashMap<>();
    final List<Feedback> feedbacks = new ArrayList<>();
    /**
     * Reports the app sends (activations, cpm logs, ad logs, super-task events ...), kept as sent.
     */
    final List<Map<String, Object>> reports = new ArrayList<>();
    /**
     * Device (androidId or oaid) -> activation id of skin/tf/splash.
     */
    final Map<String, Integer> activations = new HashMap<>();

    // ------------------------------------------------------------------ texts

    final Map<Integer, List<Object[]>> questions = new HashMap<>();
    final List<String> praises = new ArrayList<>();
    final List<String> chatMessages = new ArrayList<>();

    /**
     * Miaosha prizes: {name, type (1 coins, 2 activity, 0 nothing), amount, weight}.
     */
    final List<Object[]> miaoshaPrizes = new ArrayList<>();

    // ------------------------------------------------------------------ seed

    private void seed() {
        String[] names = {"夜色微凉", "小鹿乱撞", "风中追风", "橘子汽水", "打野不带刀", "一只小可爱", "星河滚烫",
                "南风知我意", "半糖主义", "清风徐来", "奶茶三分甜", "追光者", "山海皆可平", "晚风", "北巷",
                "柠檬不萌", "海盐芝士", "快乐星球", "月亮邮递员", "云朵棉花糖", "孤勇者", "不吃香菜", "晴天",
                "荔枝味的夏天", "野区小王子", "峡谷之巅", "凌晨四点", "鲸落", "西瓜太郎", "一点点甜"};
        for (int i = 0; i < names.length; i++) {
            bots.add(new Bot(names[i], "head_" + (i + 1)));
        }

        categories.add(new Category(1, "王者荣耀", "王者荣耀", 1));
        categories.add(new Category(2, "点券", "", 1));
        categories.add(new Category(3, "和平精英", "和平精英", 1));
        categories.add(new Category(4, "数码好物", "", 2));
        categories.add(new Category(5, "生活好物", "", 2));
        categories.add(new Category(6, "QQ飞车", "QQ飞车", 1));

        long day = 86_400_000L;
        long t = now();
        addProduct(new Product(101, "李白-凤求凰", 5000, 168, 1, true, 2, "传说品质皮肤，限时兑换", 326, t - 2 * day));
        addProduct(new Product(102, "孙尚香-末日机甲", 2500, 88, 1, false, 0, "史诗品质皮肤", 512, t - 20 * day));
        addProduct(new Product(103, "貂蝉-仲夏夜之梦", 8000, 288, 1, true, 0, "传说品质皮肤", 198, t - 40 * day));
        addProduct(new Product(104, "60点券", 600, 6, 2, true, 0, "游戏点券，兑换后充值到账", 1024, t - 60 * day));
        addProduct(new Product(105, "600点券", 5000, 60, 2, false, 0, "游戏点券，兑换后充值到账", 233, t - 60 * day));
        addProduct(new Product(106, "M416-冰霜", 3000, 98, 3, true, 0, "枪械皮肤", 421, t - day));
        addProduct(new Product(107, "特种兵套装", 6000, 188, 3, false, 0, "服装套装", 87, t - 15 * day));
        addProduct(new Product(201, "蓝牙耳机", 20000, 199, 4, true, 2, "实物奖品，包邮到家", 56, t - 3 * day));
        addProduct(new Product(202, "充电宝", 12000, 99, 4, false, 0, "实物奖品，包邮到家", 73, t - 30 * day));
        addProduct(new Product(203, "保温杯", 6000, 49, 5, true, 0, "实物奖品，包邮到家", 141, t - 10 * day));
        addProduct(new Product(204, "数据线", 800, 19, 4, false, 0, "实物奖品，包邮到家", 95, t - 12 * day));
        // A type longer than one page (20) of the app's lists.
        String[] cars = {"雷诺", "暗夜", "极光", "赤焰", "冰川", "疾风", "流星", "幻影", "雷霆", "苍穹", "烈焰",
                "星辰", "银河", "飓风", "闪电", "黑曜", "白虎", "青龙", "朱雀", "玄武", "麒麟", "凤凰"};
        for (int i = 0; i < cars.length; i++) {
            addProduct(new Product(301 + i, "QQ飞车-" + cars[i], 1000 + 200 * i, 20 + 4 * i, 6, false, 0, "赛车皮肤",
                    30 + i, t - (20 + i) * day));
        }

        // PK prizes: level 0, 1, 2
        pkRewards.add(new Object[][]{{"600点券", 105, 1, 1}, {"孙尚香-末日机甲", 102, 2, 2}, {"M416-冰霜", 106, 3, 3}, {"60点券", 104, 4, 10}});
        pkRewards.add(new Object[][]{{"貂蝉-仲夏夜之梦", 103, 1, 1}, {"李白-凤求凰", 101, 2, 2}, {"600点券", 105, 3, 3}, {"60点券", 104, 4, 10}});
        pkRewards.add(new Object[][]{{"蓝牙耳机", 201, 1, 1}, {"貂蝉-仲夏夜之梦", 103, 2, 2}, {"特种兵套装", 107, 3, 3}, {"600点券", 105, 4, 10}});

        cardTypes.add(new CardType(1, "王者荣耀", "王者荣耀"));
        cardTypes.add(new CardType(3, "和平精英", "和平精英"));
        addCard(new Card(11, 1, "孙尚香-末日机甲", 1, 102));
        addCard(new Card(12, 1, "60点券", 1, 104));
        addCard(new Card(13, 1, "李白-凤求凰", 3, 101));
        addCard(new Card(14, 1, "貂蝉-仲夏夜之梦", 4, 103));
        addCard(new Card(31, 3, "M416-冰霜", 1, 106));
        addCard(new Card(32, 3, "特种兵套装", 3, 107));
        addCard(new Card(33, 3, "600点券", 4, 105));

        // Questions by type: 2 mobile games, 3 literature, 4 brain teasers. {title, options, answer}
        addQuestion(2, "王者荣耀中，李白的被动技能叫什么？", new String[]{"侠客行", "青莲剑歌", "将进酒", "神来之笔"}, 0);
        addQuestion(2, "和平精英中，空投箱的烟雾是什么颜色？", new String[]{"红色", "蓝色", "绿色", "黄色"}, 0);
        addQuestion(2, "王者荣耀中，一局标准对战每队有几名玩家？", new String[]{"3", "4", "5", "6"}, 2);
        addQuestion(2, "王者荣耀中，暴君被击杀后会刷新成什么？", new String[]{"主宰", "黑暗暴君", "先知主宰", "风暴龙王"}, 1);
        addQuestion(2, "和平精英中，一个四级头能挡几次98K爆头？", new String[]{"0", "1", "2", "3"}, 1);
        addQuestion(2, "王者荣耀中，回城的按键图标是什么？", new String[]{"房子", "箭头", "剑", "盾牌"}, 0);
        addQuestion(3, "《静夜思》的作者是谁？", new String[]{"杜甫", "李白", "白居易", "王维"}, 1);
        addQuestion(3, "“但愿人长久，千里共婵娟”出自哪位词人？", new String[]{"苏轼", "辛弃疾", "李清照", "柳永"}, 0);
        addQuestion(3, "《红楼梦》的作者是谁？", new String[]{"施耐庵", "吴承恩", "曹雪芹", "罗贯中"}, 2);
        addQuestion(3, "“春眠不觉晓”的下一句是？", new String[]{"处处闻啼鸟", "夜来风雨声", "花落知多少", "春风又绿江南岸"}, 0);
        addQuestion(3, "《西游记》中唐僧的大徒弟是？", new String[]{"猪八戒", "沙僧", "孙悟空", "白龙马"}, 2);
        addQuestion(3, "“会当凌绝顶”写的是哪座山？", new String[]{"华山", "泰山", "黄山", "庐山"}, 1);
        addQuestion(4, "什么东西越洗越脏？", new String[]{"水", "衣服", "手", "碗"}, 0);
        addQuestion(4, "一年中哪个月有28天？", new String[]{"只有二月", "每个月", "一月", "十二月"}, 1);
        addQuestion(4, "什么门永远关不上？", new String[]{"铁门", "球门", "木门", "房门"}, 1);
        addQuestion(4, "什么东西有头无脚？", new String[]{"砖头", "桌子", "椅子", "鞋子"}, 0);
        addQuestion(4, "小明的爸爸有三个儿子，老大叫大毛，老二叫二毛，老三叫什么？", new String[]{"三毛", "小明", "四毛", "大明"}, 1);
        addQuestion(4, "什么车寸步难行？", new String[]{"汽车", "火车", "风车", "自行车"}, 2);

        praises.add("这个应用太好用了，看视频就能领皮肤，已经成功兑换两次了，强烈推荐！");
        praises.add("界面清爽，活动很多，兑换速度也快，客服态度很好，给五星好评！");
        praises.add("玩游戏还能拿奖励，PK赛特别刺激，希望多出一些新皮肤！");
        praises.add("真实可靠，点券已经到账了，朋友们都可以来试试。");
        praises.add("每天签到打卡都有惊喜，卡牌合成很有意思，好评！");

        chatMessages.add("今天运气真好，抽到了稀有卡！");
        chatMessages.add("谁有多余的李白卡，求合成！");
        chatMessages.add("红包来得太快了，手慢无啊");
        chatMessages.add("刚合成了一张传说卡，开心");
        chatMessages.add("大家晚上一起冲PK榜吗？");
        chatMessages.add("点券已经到账了，感谢！");
        chatMessages.add("新人报道，请多关照~");
        chatMessages.add("还差一张就能合成了，冲冲冲");

        miaoshaPrizes.add(new Object[]{"100金币", 1, 100, 30});
        miaoshaPrizes.add(new Object[]{"500金币", 1, 500, 10});
        miaoshaPrizes.add(new Object[]{"2000金币", 1, 2000, 2});
        miaoshaPrizes.add(new Object[]{"5活跃度", 2, 5, 25});
        miaoshaPrizes.add(new Object[]{"20活跃度", 2, 20, 8});
        miaoshaPrizes.add(new Object[]{"谢谢参与", 0, 0, 25});
    }

    private void addProduct(Product p) {
        products.put(p.pid, p);
    }

    private void addCard(Card c) {
        cards.put(c.id, c);
    }

    private void addQuestion(int type, String title, String[] options, int answer) {
        questions.computeIfAbsent(type, k -> new ArrayList<>()).add(new Object[]{title, options, answer});
    }
}
