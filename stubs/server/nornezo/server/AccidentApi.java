package nornezo.server;

import com.alibaba.fastjson.JSON;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nornezo.server.StandInServer.Handler;
import nornezo.server.StandInServer.Raw;
import nornezo.server.StandInServer.Reply;
import nornezo.server.StandInServer.Request;

import static nornezo.server.StandInServer.html;
import static nornezo.server.StandInServer.json;
import static nornezo.server.StandInServer.status;

/**
 * Part of the stand-in server: the accident area's calls. The accident page's product
 * (/data/store/getGoodsDetail), grabbing, signing up and the grab's coupon (CheckIsOrder,
 * SaveWantOrder, GetCouponCode), the plans' rules and prices (GetPlanCodeCondition,
 * GetProductPrice, data/accident-plans.txt), the purchase form's checks (CheckInstonyPolicy,
 * /data/business/buyPolicyCheck), its fields (/data/store/getBuyPolicyParam), pricing a policy
 * (/data/business/buyPolicy), its order (/data/business/genBuyPolicyOrder, an order of the
 * buying area's BuyingApi, paid and made a policy there), the state of a policy
 * DynamicInsuranceSuccess shows (/data/store/getPolicyByPolicyCode, BuyingApi's policies), and
 * the pages these screens open (/page/accident/..., a plan's own page the confirmation opens),
 * with the sample photo of each picture column.
 */
public final class AccidentApi {

    private static final Map<StandInServer, AccidentApi> INSTANCES =
            Collections.synchronizedMap(new WeakHashMap<StandInServer, AccidentApi>());

    /** This server's accident state (tests read it). */
    public static AccidentApi of(StandInServer server) {
        return INSTANCES.get(server);
    }

    /** One line of data/accident-plans.txt. */
    static final class Plan {
        String code, name, unit, inputHint, needCheck, maxClaimCount, inputPictures;
        double childPrice, adultPrice;
        int minAge, maxAge, maxInsurants;
        final List<String[]> columns = new ArrayList<String[]>();
    }

    /** A policy priced by buyPolicy; orderCode is set once genBuyPolicyOrder ordered it. */
    public static final class Quote {
        public String policyNum, memberId, planCode, premium, startDate, endDate, maxClaimCount;
        public String imei = "", orderCode = "";
    }

    /** "memberId|productId" of each grab (CheckIsOrder). */
    public final Set<String> grabs = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    /** "memberId|productId" of each sign-up (SaveWantOrder). */
    public final Set<String> wants = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    /** Coupon codes given after grabs, with the "memberId|productId" each belongs to. */
    public final Map<String, String> coupons = new ConcurrentHashMap<String, String>();
    /** Priced policies by number. */
    public final Map<String, Quote> quotes = new ConcurrentHashMap<String, Quote>();

    private final StandInServer server;
    private final AtomicInteger serial = new AtomicInteger(1);
    private final Map<String, Plan> plans = new LinkedHashMap<String, Plan>();
    private final Map<String, String[]> goods = new LinkedHashMap<String, String[]>();
    private final Map<String, String[]> choices = new LinkedHashMap<String, String[]>();
    private final List<String[]> rows = new ArrayList<String[]>();

    private AccidentApi(StandInServer server) {
        this.server = server;
        for (String line : StandInServer.loadLines("accident-plans.txt")) {
            String[] f = line.split("\\|", -1);
            Plan plan = new Plan();
            plan.code = f[0];
            plan.name = f[1];
            plan.unit = f[2];
            plan.childPrice = Double.parseDouble(f[3]);
            plan.adultPrice = Double.parseDouble(f[4]);
            plan.minAge = Integer.parseInt(f[5]);
            plan.maxAge = Integer.parseInt(f[6]);
            plan.maxInsurants = Integer.parseInt(f[7]);
            plan.needCheck = f[8];
            plan.maxClaimCount = f[9];
            plan.inputPictures = f[10];
            plan.inputHint = f[11];
            for (String column : f[12].isEmpty() ? new String[0] : f[12].split(";")) {
                plan.columns.add(column.split(",", -1));
            }
            plans.put(plan.code, plan);
        }
        for (String line : StandInServer.loadLines("accident-goods.txt")) {
            String[] f = line.split("\\|", -1);
            if (f[0].equals("plan")) {
                choices.put(f[1], f);
            } else if (f[0].equals("coverage") || f[0].equals("person") || f[0].equals("notice")) {
                rows.add(f);
            } else {
                goods.put(f[0], f);
            }
        }
    }

    static void install(final StandInServer server) {
        final AccidentApi api = new AccidentApi(server);
        INSTANCES.put(server, api);
        server.ws("GetPlanCodeCondition", new Handler() {
            public Reply handle(Request r) {
                return api.planCondition(r);
            }
        });
        server.ws("GetProductPrice", new Handler() {
            public Reply handle(Request r) {
                return api.price(r);
            }
        });
        server.ws("CheckInstonyPolicy", new Handler() {
            public Reply handle(Request r) {
                return api.checkPolicy(r);
            }
        });
        server.ws("CheckIsOrder", new Handler() {
            public Reply handle(Request r) {
                return api.grab(r);
            }
        });
        server.ws("SaveWantOrder", new Handler() {
            public Reply handle(Request r) {
                return api.want(r);
            }
        });
        server.ws("GetCouponCode", new Handler() {
            public Reply handle(Request r) {
                return api.coupon(r);
            }
        });
        server.exact("/data/store/getGoodsDetail", new Handler() {
            public Reply handle(Request r) {
                return api.tokenOk(r) ? api.goodsDetail(r) : api.newToken();
            }
        });
        server.exact("/data/store/getBuyPolicyParam", new Handler() {
            public Reply handle(Request r) {
                return api.tokenOk(r) ? api.buyPolicyParam(r) : api.newToken();
            }
        });
        server.exact("/data/business/buyPolicyCheck", new Handler() {
            public Reply handle(Request r) {
                return api.tokenOk(r) ? api.buyPolicyCheck(r) : api.newToken();
            }
        });
        server.exact("/data/business/buyPolicy", new Handler() {
            public Reply handle(Request r) {
                return api.tokenOk(r) ? api.buyPolicy(r) : api.newToken();
            }
        });
        server.exact("/data/business/genBuyPolicyOrder", new Handler() {
            public Reply handle(Request r) {
                return api.tokenOk(r) ? api.genOrder(r) : api.newToken();
            }
        });
        server.exact("/data/store/getPolicyByPolicyCode", new Handler() {
            public Reply handle(Request r) {
                return api.tokenOk(r) ? api.policyByCode(r) : api.newToken();
            }
        });
        server.prefix("/page/accident/", new Handler() {
            public Reply handle(Request r) throws Exception {
                return api.page(r);
            }
        });
    }

    // ---------------------------------------------------------------- plans and prices

    /**
     * The plan's rules: Remark the plan's settings, Message its form columns, both as JSON text.
     */
    Reply planCondition(Request r) {
        Plan plan = plans.get(r.param0("planCode"));
        if (plan == null) {
            return status(false, "该方案不存在");
        }
        List<Object> columns = new ArrayList<Object>();
        for (String[] c : plan.columns) {
            Map<String, Object> column = new LinkedHashMap<String, Object>();
            column.put("columnid", c[0]);
            column.put("columnname", c[1]);
            column.put("datatype", c[2]);
            column.put("notnull", c[3]);
            column.put("cameratype", c.length > 4 && !c[4].isEmpty() ? Integer.parseInt(c[4]) : 0);
            column.put("maxdays", c.length > 5 ? c[5] : "0");
            column.put("fromdate", "1");
            column.put("Remarkurl", sampleUrl(r, plan, c));
            column.put("columnhint", c[2].equals("picture") ? "请拍摄" + c[1] : "");
            column.put("lockstartdate", c[2].equals("startdate") ? "Y" : "");
            column.put("lockenddate", "");
            columns.add(column);
        }
        String remark = json("needcheck", plan.needCheck, "premium", money(plan.adultPrice),
                "planname", plan.name, "maxclaimcount", plan.maxClaimCount, "img1", "",
                "area", "0", "inputhint", plan.inputHint,
                "inputhinturl", plan.inputHint.isEmpty() ? ""
                        : server.base(r) + "/page/accident/notice?planCode=" + plan.code,
                "maxinsurantcount", String.valueOf(plan.maxInsurants),
                "inputpictures", plan.inputPictures,
                "openurl", server.base(r) + "/page/accident/plan");
        return Reply.json(json("Status", "true", "Message", StandInServer.toJson(columns),
                "Remark", remark));
    }

    /**
     * "non-adult,adult" for the cover from startDate to endDate: a "day" plan's prices times the
     * days begun, a "once" plan's prices as they are; "-1,-1" when the end is before the start, ""
     * for an unknown plan or unreadable dates.
     */
    Reply price(Request r) {
        Plan plan = plans.get(r.param0("planCode"));
        Date start = parseDate(r.param0("startDate"));
        Date end = parseDate(r.param0("endDate"));
        if (plan == null || start == null || end == null) {
            return Reply.text("");
        }
        if (end.before(start)) {
            return Reply.text("-1,-1");
        }
        long days = plan.unit.equals("day")
                ? Math.max(1, (end.getTime() - start.getTime() + 86399999L) / 86400000L) : 1;
        return Reply.text(money(plan.childPrice * days) + "," + money(plan.adultPrice * days));
    }

    /**
     * The purchase form's check (policyNum: the form as JSON). The insured people must suit the
     * plan (age, name, ID number, how many), the cover must start after today and end after it
     * starts, and a vaccine plan needs its vaccine. Message: the first refusal, or the check's
     * record on success.
     */
    Reply checkPolicy(Request r) {
        Object parsed = parseJson(r.param0("policyNum"));
        if (!(parsed instanceof Map)) {
            return status(false, "投保信息有误");
        }
        Map<?, ?> form = (Map<?, ?>) parsed;
        Plan plan = plans.get(str(form.get("plancode")));
        if (plan == null) {
            return status(false, "该方案不存在");
        }
        List<?> insurants = form.get("instonypolicyinsurants") instanceof List
                ? (List<?>) form.get("instonypolicyinsurants") : new ArrayList<Object>();
        if (insurants.isEmpty()) {
            return status(false, "请选择被保人");
        }
        if (insurants.size() > Math.max(1, plan.maxInsurants)) {
            return status(false, "被保人不能超过" + Math.max(1, plan.maxInsurants) + "人");
        }
        for (Object item : insurants) {
            Map<?, ?> insurant = (Map<?, ?>) item;
            String name = str(insurant.get("username"));
            if (name.trim().isEmpty()) {
                return status(false, "被保人姓名不能为空");
            }
            if (str(insurant.get("idtp")).equals("I")
                    && !str(insurant.get("idnum")).matches("\\d{17}[0-9Xx]")) {
                return status(false, "被保人" + name + "的身份证号码有误");
            }
            String refusal = ageRefusal(plan, ageOf(str(insurant.get("birthday"))));
            if (refusal != null) {
                return status(false, "被保人" + name + refusal);
            }
        }
        Date start = parseDate(str(form.get("startdate")));
        Date end = parseDate(str(form.get("enddate")));
        if (start != null && start.before(today())) {
            return status(false, "起始时间不能早于今天");
        }
        if (start != null && end != null && end.before(start)) {
            return status(false, "截止时间不能早于起始时间");
        }
        if (plan.code.equals("INS000044") && str(form.get("travelcode")).isEmpty()) {
            return status(false, "请选择疫苗");
        }
        return status(true, json("plancode", plan.code, "insurants", insurants.size(),
                "checked", StandInServer.now()));
    }

    // ---------------------------------------------------------------- grabbing and signing up

    /** The grab: once a member and product. */
    Reply grab(Request r) {
        Members.Member member = server.members.byJm(r.param("memberId"));
        if (member == null) {
            return status(false, "请先登录");
        }
        if (!grabs.add(member.id + "|" + r.param0("productId"))) {
            return status(false, "您已经抢购过该产品了");
        }
        return status(true, "抢购成功");
    }

    /** The coupon a grab wins, once a grab: for a product of the accident page, its plan's card. */
    Reply coupon(Request r) {
        Members.Member member = server.members.byJm(r.param("memberId"));
        String key = member == null ? "" : member.id + "|" + r.param0("productId");
        if (member == null || !grabs.contains(key)) {
            return status(false, "请先抢购");
        }
        if (coupons.containsValue(key)) {
            return status(false, "该产品的券已领取");
        }
        String code = "QC" + new SimpleDateFormat("yyyyMMdd").format(new Date())
                + String.format("%04d", serial.getAndIncrement());
        coupons.put(code, key);
        String[] g = goods.get(r.param0("productId"));
        if (g != null && plans.containsKey(g[1])) {
            // The card is the member's until used, listed under 保险卡 (ClaimsApi).
            ClaimsApi.of(server).cards.put(code, new ClaimsApi.Card(code, member.id, g[1],
                    plans.get(g[1]).name, "grab", StandInServer.now()));
        }
        return status(true, code);
    }

    /** Signing up before the grab starts: once a member and product. */
    Reply want(Request r) {
        Members.Member member = server.members.byJm(r.param("memberId"));
        if (member == null) {
            return status(false, "请先登录");
        }
        if (!wants.add(member.id + "|" + r.param0("productId"))) {
            return status(false, "您已经报名了，开抢时提醒您");
        }
        return status(true, "报名成功，开抢时提醒您");
    }

    // ---------------------------------------------------------------- the accident page

    /**
     * The product as data.goods (one entry): its label, share address and detail (JSON text) with
     * images, tabs (introduction, claims and the comments, whose topic is the product) and, for a
     * product with choices, plans with the coverage, person and notice rows.
     */
    Reply goodsDetail(Request r) {
        String[] g = goods.get(r.param0("goodsId"));
        if (g == null) {
            return Reply.json(json("code", "500", "token", r.param("token"), "now",
                    StandInServer.now(), "message", "该产品不存在"));
        }
        String base = server.base(r);
        List<Object> images = new ArrayList<Object>();
        images.add(new Raw(json("src", base + "/data/store/image/" + g[0] + ".png")));
        List<Object> tabs = new ArrayList<Object>();
        tabs.add(new Raw(json("name", "服务详情", "icon", "", "topicCode", "",
                "h5", base + "/page/accident/intro?goodsId=" + g[0], "images", images)));
        tabs.add(new Raw(json("name", "补偿申请", "icon", "", "topicCode", "",
                "h5", base + "/page/accident/claim?goodsId=" + g[0],
                "images", new ArrayList<Object>())));
        tabs.add(new Raw(json("name", "版友评论", "icon", "", "topicCode", "goods" + g[0],
                "h5", "", "images", new ArrayList<Object>())));
        Map<String, Object> detail = new LinkedHashMap<String, Object>();
        detail.put("images", images);
        detail.put("tabs", tabs);
        if (!g[2].isEmpty()) {
            List<Object> choiceList = new ArrayList<Object>();
            for (String code : g[2].split(",")) {
                Plan plan = plans.get(code);
                String[] choice = choices.get(code);
                choiceList.add(new Raw(json("planCode", code, "name", plan.name,
                        "premium", money(plan.adultPrice), "amount", choice[3],
                        "title", choice[2])));
            }
            detail.put("plans", choiceList);
            for (String kind : new String[] {"coverage", "person", "notice"}) {
                List<Object> list = new ArrayList<Object>();
                for (String[] row : rows) {
                    if (row[0].equals(kind)) {
                        list.add(new Raw(json("name", row[1], "value", row[2])));
                    }
                }
                detail.put(kind + "s", list);
            }
        }
        Object entry = new Raw(json("label", g[1], "detail", StandInServer.toJson(detail),
                "shareUrl", base + "/page/share?shareid=goods" + g[0]));
        List<Object> list = new ArrayList<Object>();
        list.add(entry);
        return Reply.json(json("code", "200", "token", r.param("token"), "now", StandInServer.now(),
                "data", new Raw(json("goods", list))));
    }

    /** The purchase form's fields of a plan, as data.params. */
    Reply buyPolicyParam(Request r) {
        Plan plan = plans.get(r.param0("planCode"));
        if (plan == null) {
            return data(r, "500", "该方案不存在", null);
        }
        List<Object> params = new ArrayList<Object>();
        for (String[] c : plan.columns) {
            params.add(new Raw(json("columnId", c[0], "columnName", c[1], "dataType", c[2],
                    "notNull", c[3], "cameraType", c.length > 4 && !c[4].isEmpty()
                            ? Integer.parseInt(c[4]) : 0,
                    "maxDays", c.length > 5 ? c[5] : "0", "fromDate", "1",
                    "columnHint", c[0].equals("imei") ? "拨号*#06#可查看IMEI号" : "",
                    "remarkUrl", sampleUrl(r, plan, c), "lockStartDate", "", "lockEndDate", "")));
        }
        return data(r, "200", "", json("params", params));
    }

    // ---------------------------------------------------------------- checks, policies, orders

    /**
     * Checks each plan of json (an array of {planCode, stapInsurantIds, [imei]}) for the insured
     * people (their ages must suit the plan) and the phone (15 digits, not insured yet):
     * data.policyCheck, one {planCode, pass, message} an entry.
     */
    Reply buyPolicyCheck(Request r) {
        Members.Member member = server.members.byJm(r.param("memberId"));
        if (member == null) {
            return data(r, "500", "请先登录", null);
        }
        Object parsed = parseJson(r.param0("json"));
        List<Object> entries = new ArrayList<Object>();
        if (parsed instanceof List) {
            entries.addAll((List<?>) parsed);
        } else if (parsed instanceof Map) {
            entries.add(parsed);
        } else {
            return data(r, "500", "投保信息有误", null);
        }
        List<Object> checks = new ArrayList<Object>();
        for (Object entry : entries) {
            Map<?, ?> e = (Map<?, ?>) entry;
            String refusal = refusal(member, e);
            checks.add(new Raw(json("planCode", str(e.get("planCode")),
                    "pass", refusal == null ? "Y" : "N", "message", refusal == null ? "" : refusal)));
        }
        return data(r, "200", "", json("policyCheck", checks));
    }

    /**
     * Prices the one plan of json for the member: refused as in buyPolicyCheck (code 300 with the
     * reason), else a new policy starting tomorrow for a year, as data.policy and data.charge.
     */
    Reply buyPolicy(Request r) {
        Members.Member member = server.members.byJm(r.param("memberId"));
        Object parsed = parseJson(r.param0("json"));
        if (member == null || !(parsed instanceof Map)) {
            return data(r, "500", member == null ? "请先登录" : "投保信息有误", null);
        }
        Map<?, ?> e = (Map<?, ?>) parsed;
        String refusal = refusal(member, e);
        if (refusal != null) {
            return data(r, "300", refusal, json("policyCheck", Collections.singletonList(
                    new Raw(json("planCode", str(e.get("planCode")), "pass", "N",
                            "message", refusal)))));
        }
        Plan plan = plans.get(str(e.get("planCode")));
        Quote policy = new Quote();
        policy.policyNum = "Q" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "A"
                + String.format("%04d", serial.getAndIncrement());
        policy.memberId = member.id;
        policy.planCode = plan.code;
        policy.premium = money(plan.adultPrice);
        Calendar day = Calendar.getInstance();
        day.setTime(today());
        day.add(Calendar.DAY_OF_MONTH, 1);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        policy.startDate = format.format(day.getTime());
        day.add(Calendar.YEAR, 1);
        day.add(Calendar.SECOND, -1);
        policy.endDate = format.format(day.getTime());
        policy.maxClaimCount = plan.maxClaimCount;
        policy.imei = str(e.get("imei"));
        quotes.put(policy.policyNum, policy);
        return data(r, "200", "", json(
                "policy", new Raw(json("policyNum", policy.policyNum, "planCode", plan.code,
                        "planName", plan.name, "premium", policy.premium,
                        "startDate", policy.startDate, "endDate", policy.endDate,
                        "maxClaimCount", policy.maxClaimCount)),
                "charge", new Raw(json("chargeCode", policy.policyNum,
                        "balance", policy.premium))));
    }

    /**
     * The order of a policy buyPolicy priced (json: that policy, by policyNum), once, by its
     * member: an order of BuyingApi, whose number is also the charge number paid. A free order is
     * paid at once and so becomes its policy. data.order: the codes (policyCode: the policy the
     * order becomes) and the premium.
     */
    Reply genOrder(Request r) {
        Members.Member member = server.members.byJm(r.param("memberId"));
        Object parsed = parseJson(r.param0("json"));
        Quote quote = parsed instanceof Map
                ? quotes.get(str(((Map<?, ?>) parsed).get("policyNum"))) : null;
        if (member == null || quote == null || !quote.memberId.equals(member.id)) {
            return data(r, "300", "保单不存在", null);
        }
        BuyingApi buying = BuyingApi.of(server);
        BuyingApi.Order order;
        synchronized (quote) {
            if (!quote.orderCode.isEmpty()) {
                return data(r, "300", "该保单已下单", null);
            }
            quote.orderCode = "DD" + quote.policyNum.substring(1);
            order = new BuyingApi.Order(quote.orderCode, member.id, quote.planCode,
                    plans.get(quote.planCode).name, quote.premium, quote.startDate, quote.endDate,
                    member.name);
            buying.orders.put(order.number, order);
        }
        if (Double.parseDouble(order.price) == 0) {
            buying.pay(order);
        }
        return data(r, "200", "", json("order", new Raw(json("orderCode", order.number,
                "chargeCode", order.number, "policyCode", "P" + order.number.substring(2),
                "premium", order.price))));
    }

    /**
     * A policy's state as data.policy (a list of one): "E" insured; code 300 while its order is
     * unpaid (no policy yet) or for an unknown number.
     */
    Reply policyByCode(Request r) {
        BuyingApi.Policy policy = BuyingApi.of(server).policies.get(r.param0("policyCode"));
        if (policy == null) {
            return data(r, "300", "保单未找到", null);
        }
        return data(r, "200", "", json("policy", Collections.singletonList(new Raw(json(
                "policyNum", policy.policyNum, "status", "E",
                "planCode", policy.planCode, "premium", policy.premium)))));
    }

    /** Why the member may not have this plan entry, or null. */
    private String refusal(Members.Member member, Map<?, ?> entry) {
        Plan plan = plans.get(str(entry.get("planCode")));
        if (plan == null) {
            return "该方案不存在";
        }
        if (entry.get("imei") != null) {
            String imei = str(entry.get("imei")).trim();
            if (!imei.matches("\\d{15}")) {
                return "IMEI格式有误，应为15位数字";
            }
            for (Quote quote : quotes.values()) {
                if (quote.imei.equals(imei) && !quote.orderCode.isEmpty()) {
                    return "该手机已经投保";
                }
            }
        }
        Object ids = entry.get("stapInsurantIds");
        for (Object id : ids instanceof List ? (List<?>) ids : new ArrayList<Object>()) {
            String refusal = ageRefusal(plan, insurantAge(member, str(id)));
            if (refusal != null) {
                return "被保人" + refusal;
            }
        }
        return null;
    }

    /**
     * The age of insured person id of the member: 0 is the member (birthday, else the identity card
     * number), others are the member's people kept by BuyingApi; null when not known.
     */
    private Integer insurantAge(Members.Member member, String id) {
        if (id.equals("0")) {
            Integer age = ageOf(member.birthday);
            if (age == null && member.idNumber.matches("\\d{17}[0-9Xx]")) {
                String n = member.idNumber;
                age = ageOf(n.substring(6, 10) + "-" + n.substring(10, 12) + "-" + n.substring(12, 14));
            }
            return age;
        }
        List<BuyingApi.Insurant> people = BuyingApi.of(server).insurants.get(member.id);
        for (BuyingApi.Insurant person : people == null ? new ArrayList<BuyingApi.Insurant>() : people) {
            if (person.id.equals(id)) {
                return ageOf(person.birthday);
            }
        }
        return null;
    }

    private static String ageRefusal(Plan plan, Integer age) {
        if (age != null && (age < plan.minAge || age > plan.maxAge)) {
            return "年龄须在" + plan.minAge + "至" + plan.maxAge + "周岁之间";
        }
        return null;
    }

    // ---------------------------------------------------------------- pages

    Reply page(Request r) throws Exception {
        String title;
        String text;
        if (r.tail.startsWith("sample/")) {
            String[] name = r.tail.substring(7).replace(".png", "").split("-(?=[^-]*$)");
            Plan plan = plans.get(name[0]);
            for (String[] c : plan == null || name.length < 2 ? new ArrayList<String[]>() : plan.columns) {
                if (c[0].equals(name[1]) && c[2].equals("picture")) {
                    return Reply.png(ClaimsApi.png(plan.code + c[1]));
                }
            }
            return Reply.notFound(r.path);
        } else if (r.tail.equals("notice") || r.tail.equals("plan")) {
            Plan plan = plans.get(r.param0("planCode"));
            if (plan == null) {
                return Reply.notFound(r.path);
            }
            title = r.tail.equals("plan") ? plan.name : plan.name + "投保须知";
            text = (r.tail.equals("plan") ? "每人" + money(plan.adultPrice) + "元"
                    + (plan.unit.equals("day") ? "/天" : "") + "，未成年人"
                    + money(plan.childPrice) + "元" : plan.inputHint)
                    + "。被保人年龄" + plan.minAge + "至" + plan.maxAge + "周岁。";
        } else if (r.tail.equals("intro") || r.tail.equals("claim")) {
            String[] g = goods.get(r.param0("goodsId"));
            if (g == null) {
                return Reply.notFound(r.path);
            }
            title = r.tail.equals("intro") ? "产品介绍" : "理赔说明";
            text = r.tail.equals("intro") ? g[3] : g[4];
        } else {
            return Reply.notFound(r.path);
        }
        return Reply.html(html(title, "<p>" + text + "</p>"));
    }

    // ---------------------------------------------------------------- helpers

    /** The sample photo of a picture column (page/accident/sample/...), "" for other columns. */
    private String sampleUrl(Request r, Plan plan, String[] column) {
        return column[2].equals("picture")
                ? server.base(r) + "/page/accident/sample/" + plan.code + "-" + column[0] + ".png" : "";
    }

    boolean tokenOk(Request r) {
        return server.knowsToken(r.param("token"));
    }

    /** An unknown token: code 400 with a fresh one. */
    Reply newToken() {
        return Reply.json(json("code", "400", "token", server.issueToken(), "now", StandInServer.now()));
    }

    private static Reply data(Request r, String code, String message, String data) {
        return Reply.json(json("code", code, "token", r.param("token"), "now", StandInServer.now(),
                "message", message, "data", data == null ? null : new Raw(data)));
    }

    private static String str(Object value) {
        return value == null ? "" : value instanceof Double && (Double) value == Math.floor((Double) value)
                ? String.valueOf(((Double) value).longValue()) : value.toString();
    }

    /** 10.0 as "10", 2.5 as "2.5". */
    private static String money(double value) {
        return value == Math.floor(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    private static Date today() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTime();
    }

    private static final Pattern DATE = Pattern.compile(
            "(\\d{4})\\D+(\\d{1,2})\\D+(\\d{1,2})(?:\\D+(\\d{1,2}):(\\d{1,2}):(\\d{1,2}))?");

    /** "2015-3-7 00:00:00", "2015年03月07日" and the like; null when unreadable. */
    static Date parseDate(String text) {
        Matcher m = DATE.matcher(text == null ? "" : text);
        if (!m.find()) {
            return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d H:m:s");
            format.setLenient(false);
            return format.parse(m.group(1) + "-" + m.group(2) + "-" + m.group(3) + " "
                    + (m.group(4) == null ? "0:0:0" : m.group(4) + ":" + m.group(5) + ":" + m.group(6)));
        } catch (ParseException e) {
            return null;
        }
    }

    /** Full years from the birthday to today; null when unreadable. */
    static Integer ageOf(String birthday) {
        Date birth = parseDate(birthday);
        if (birth == null) {
            return null;
        }
        Calendar b = Calendar.getInstance();
        b.setTime(birth);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return age;
    }

    /**
     * The JSON the app posts, read with fastjson: objects are Maps, arrays Lists; null when the
     * text is not JSON.
     */
    static Object parseJson(String text) {
        try {
            return JSON.parse(text);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
