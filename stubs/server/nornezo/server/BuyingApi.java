/*
 * Keeps one server's buying state in memory (insured people by member, orders by number, policies
 * in issue order) and answers the app's buying, payment and policy calls from it. install makes
 * the single instance for a server, stores it in the weak map that of() reads, and routes each
 * path or web-service name to one method. An order from order() becomes paid only through pay(),
 * which is reached from a free order, a balance payment or the after-payment page, and which
 * issues the policy once. The PDF, coupon, compensation, WiFi and claim calls then find that
 * policy through the member's encoded id. The page calls first require f to match the MD5 of
 * memberID plus the split-string system property.
 */
package nornezo.server;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import nornezo.android.utils.DesCrypto;
import nornezo.server.StandInServer.Handler;
import nornezo.server.StandInServer.Raw;
import nornezo.server.StandInServer.Reply;
import nornezo.server.StandInServer.Request;

import static nornezo.server.StandInServer.json;
import static nornezo.server.StandInServer.md5;

/**
 * Part of the stand-in server: the buying area's calls. A member's insured people (list, save,
 * delete), orders (GetInstonyPolicy) and their payment (GetPayInfo, the Alipay and WeChat prepay
 * calls, the pay pages), the policies paid orders become, their PDF (made here), the coupon code
 * a paid order's share gives, the cash compensation and WiFi report of a policy, and the claim
 * photo of ClaimUpload.
 *
 * The payment SDKs are stand-ins that reach no provider, so no provider tells this server of a
 * payment: the app shows the after-payment page only once its SDK answered paid, and that page's
 * request stands for the provider's notice. An order of 0 yuan or with a coupon needs no payment.
 * A policy exists only once its order is paid.
 */
public final class BuyingApi {

    private static final Map<StandInServer, BuyingApi> INSTANCES =
            Collections.synchronizedMap(new WeakHashMap<StandInServer, BuyingApi>());

    /** This server's buying state (tests and other areas read it). */
    public static BuyingApi of(StandInServer server) {
        return INSTANCES.get(server);
    }

    /** An insured person of a member. */
    public static final class Insurant {
        public final String id;
        public String username, gender, birthday, idtp, idnum;

        Insurant(String id) {
            this.id = id;
        }
    }

    /** An order made by GetInstonyPolicy; its number is also the charge number the app pays. */
    public static final class Order {
        public final String number;
        public final String memberId;
        public final String planCode;
        public final String productName;
        /** Total in yuan, as text ("0" for a free order). */
        public final String price;
        public final String startDate, endDate, insurantNames;
        public volatile boolean paid;
        /** The policy, once paid. */
        public volatile Policy policy;

        Order(String number, String memberId, String planCode, String productName, String price,
                String startDate, String endDate, String insurantNames) {
            this.number = number;
            this.memberId = memberId;
            this.planCode = planCode;
            this.productName = productName;
            this.price = price;
            this.startDate = startDate;
            this.endDate = endDate;
            this.insurantNames = insurantNames;
        }
    }

    /** A member's policy; the claims area may change flowStatus. */
    public static final class Policy {
        public final String policyNum, memberId, planCode, productName, premium, startDate, endDate,
                insurantNames, img1;
        /** 待理赔 until a claim is made (理赔中) or paid (理赔成功). */
        public volatile String flowStatus = "待理赔";
        /** The claim photo ClaimUpload sent (Base64 JPEG), and its note. */
        public volatile String claimPhoto, claimRemark;

        Policy(String policyNum, String memberId, String planCode, String productName, String premium,
                String startDate, String endDate, String insurantNames, String img1) {
            this.policyNum = policyNum;
            this.memberId = memberId;
            this.planCode = planCode;
            this.productName = productName;
            this.premium = premium;
            this.startDate = startDate;
            this.endDate = endDate;
            this.insurantNames = insurantNames;
            this.img1 = img1;
        }
    }

    /** Insured people by member id. */
    public final Map<String, List<Insurant>> insurants = new ConcurrentHashMap<String, List<Insurant>>();
    /** Orders by number. */
    public final Map<String, Order> orders = new ConcurrentHashMap<String, Order>();
    /** Policies by number, in the order they were issued. */
    public final Map<String, Policy> policies = Collections.synchronizedMap(new LinkedHashMap<String, Policy>());

    private final StandInServer server;
    /** planCode -> {product id, product name}, from data/home-products.txt (HomeApi serves the images). */
    private final Map<String, String[]> products = new LinkedHashMap<String, String[]>();
    private int nextNumber = 1;

    private BuyingApi(StandInServer server) {
        this.server = server;
        for (String line : StandInServer.loadLines("home-products.txt")) {
            String[] p = line.split("\\|", -1);
            products.put(p[3], new String[] {p[0], p[4]});
        }
    }

    /** The policies of a member (by plain member id), oldest first. */
    public List<Policy> policiesOf(String memberId) {
        List<Policy> list = new ArrayList<Policy>();
        synchronized (policies) {
            for (Policy policy : policies.values()) {
                if (policy.memberId.equals(memberId)) {
                    list.add(policy);
                }
            }
        }
        return list;
    }

    static void install(final StandInServer server) {
        final BuyingApi api = new BuyingApi(server);
        INSTANCES.put(server, api);
        server.exact("/data/member/getInsurantList", new Handler() {
            public Reply handle(Request r) {
                return api.insurantList(r);
            }
        });
        server.exact("/data/member/saveInsurant", new Handler() {
            public Reply handle(Request r) {
                return api.saveInsurant(r);
            }
        });
        server.exact("/data/member/deleteInsurant", new Handler() {
            public Reply handle(Request r) {
                return api.deleteInsurant(r);
            }
        });
        server.ws("GetInstonyPolicy", new Handler() {
            public Reply handle(Request r) {
                return api.order(r);
            }
        });
        server.ws("GetPayInfo", new Handler() {
            public Reply handle(Request r) {
                return api.payInfo(r);
            }
        });
        server.exact("/data/pay/app/alipay/prepay", new Handler() {
            public Reply handle(Request r) {
                return api.prepay(r, "notify_url", server.base(r) + "/pay/notify");
            }
        });
        server.exact("/data/pay/app/weixinpay/prepay", new Handler() {
            public Reply handle(Request r) {
                return api.prepay(r, "prepayId", "wx" + r.param0("chargeNum"));
            }
        });
        server.exact("/page/pay", new Handler() {
            public Reply handle(Request r) {
                return api.payPage(r);
            }
        });
        server.exact("/page/pay/confirm", new Handler() {
            public Reply handle(Request r) {
                return api.payByBalance(r);
            }
        });
        server.exact("/page/afterPayment", new Handler() {
            public Reply handle(Request r) {
                return api.afterPayment(r);
            }
        });
        server.prefix("/page/bxhbc/", new Handler() {
            public Reply handle(Request r) {
                return api.paidPage(r);
            }
        });
        server.ws("GetPolicyPdf", new Handler() {
            public Reply handle(Request r) {
                return api.policyPdfUrl(r);
            }
        });
        server.exact("/data/store/getPolicyPdfByPolicyCode", new Handler() {
            public Reply handle(Request r) {
                return api.policyPdfByCode(r);
            }
        });
        server.prefix("/data/store/policyPdf/", new Handler() {
            public Reply handle(Request r) {
                return api.policyPdf(r);
            }
        });
        server.ws("GetCouponCodeByShare", new Handler() {
            public Reply handle(Request r) {
                return api.shareCoupon(r);
            }
        });
        server.ws("saveFlowGuideClaimInfo", new Handler() {
            public Reply handle(Request r) {
                return api.cashCompensation(r);
            }
        });
        server.ws("GetWifiRegisteReport", new Handler() {
            public Reply handle(Request r) {
                return api.wifiReport(r);
            }
        });
        server.exact("/data/claim/uploadClaimPhoto", new Handler() {
            public Reply handle(Request r) {
                return api.claimPhoto(r);
            }
        });
    }

    // ---------------------------------------------------------------- insured people

    /** data: the member's insured people, the keys SelectInsurancePeople reads. */
    Reply insurantList(Request r) {
        Members.Member member = server.members.byJm(r.param("memberId"));
        if (member == null) {
            return data(r, "300", "请先登录", null);
        }
        List<Object> list = new ArrayList<Object>();
        for (Insurant i : insurantsOf(member.id)) {
            list.add(insurantJson(i));
        }
        return data(r, "200", "", StandInServer.toJson(list));
    }

    /**
     * Checks the person as the form does (name, sex M/F, a birthday at least 28 days back, type
     * I/P/O, a number; an identity card number has 15 or 18 characters) and adds it, or replaces
     * the member's person with the same type and number (an edit).
     */
    Reply saveInsurant(Request r) {
        Members.Member member = server.members.byJm(r.param("memberId"));
        if (member == null) {
            return data(r, "300", "请先登录", null);
        }
        String name = r.param0("username").trim();
        String gender = r.param0("gender");
        String birthday = r.param0("birthday");
        String idtp = r.param0("idtp");
        String idnum = r.param0("idnum").trim().toUpperCase();
        Date born = parseDay(birthday);
        String problem = name.isEmpty() ? "请输入被保险人姓名"
                : !gender.equals("M") && !gender.equals("F") ? "请选择性别"
                : born == null ? "请选择出生日期"
                : (System.currentTimeMillis() - born.getTime()) / 86400000L < 28 ? "出生日期须在28天以前"
                : !idtp.equals("I") && !idtp.equals("P") && !idtp.equals("O") ? "请选择证件类型"
                : idnum.isEmpty() ? "请输入证件号码"
                : idtp.equals("I") && idnum.length() != 15 && idnum.length() != 18 ? "身份证号码应为15位或18位"
                : null;
        if (problem != null) {
            return data(r, "300", problem, null);
        }
        List<Insurant> list = insurantsOf(member.id);
        synchronized (list) {
            Insurant person = null;
            for (Insurant i : list) {
                if (i.idtp.equals(idtp) && i.idnum.equals(idnum)) {
                    person = i;
                }
            }
            if (person == null) {
                person = new Insurant(String.valueOf(nextNumber()));
                list.add(person);
            }
            person.username = name;
            person.gender = gender;
            person.birthday = birthday;
            person.idtp = idtp;
            person.idnum = idnum;
            StandInServer.log("insured person " + person.id + " saved for member " + member.id);
            return data(r, "200", "保存成功", StandInServer.toJson(insurantJson(person)));
        }
    }

    Reply deleteInsurant(Request r) {
        Members.Member member = server.members.byJm(r.param("memberId"));
        if (member == null) {
            return data(r, "300", "请先登录", null);
        }
        List<Insurant> list = insurantsOf(member.id);
        synchronized (list) {
            for (Insurant i : list) {
                if (i.id.equals(r.param0("stapinsurantid"))) {
                    list.remove(i);
                    return data(r, "200", "删除成功", null);
                }
            }
        }
        return data(r, "300", "被保险人不存在", null);
    }

    private List<Insurant> insurantsOf(String memberId) {
        List<Insurant> list = insurants.get(memberId);
        if (list == null) {
            insurants.putIfAbsent(memberId, Collections.synchronizedList(new ArrayList<Insurant>()));
            list = insurants.get(memberId);
        }
        return list;
    }

    private Map<String, Object> insurantJson(Insurant i) {
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        item.put("stapinsurantid", i.id);
        item.put("username", i.username);
        item.put("gender", i.gender);
        item.put("birthday", i.birthday);
        item.put("idtp", i.idtp);
        item.put("idnum", i.idnum);
        item.put("isadult", isAdult(i.birthday));
        return item;
    }

    /** "Y" for a birthday 18 years back or more, else "N" (also for an unreadable one). */
    static String isAdult(String birthday) {
        Calendar adult = Calendar.getInstance();
        adult.add(Calendar.YEAR, -18);
        Date born = AccidentApi.parseDate(birthday);
        return born != null && !born.after(adult.getTime()) ? "Y" : "N";
    }

    // ---------------------------------------------------------------- orders and payment

    /**
     * GetInstonyPolicy: an order from the policy JSON ConfirmInsurance sends (memberid encoded,
     * plancode, startdate, enddate, instonypolicyinsurants with their premiums). The price is the
     * sum of the insurants' premiums; a free order (0 or a coupon) is paid at once. Message and
     * Remark carry the order number PaymentPlatform pays.
     */
    Reply order(Request r) {
        Object parsed = AccidentApi.parseJson(r.param0("policyJson"));
        if (!(parsed instanceof Map)) {
            return ws("false", "投保信息有误", "");
        }
        Map<?, ?> policy = (Map<?, ?>) parsed;
        Members.Member member = server.members.byJm(text(policy.get("memberid")));
        if (member == null) {
            return ws("false", "请先登录", "");
        }
        Object people = policy.get("instonypolicyinsurants");
        if (!(people instanceof List) || ((List<?>) people).isEmpty()) {
            return ws("false", "请添加被保险人", "");
        }
        double total = 0;
        StringBuilder names = new StringBuilder();
        for (Object o : (List<?>) people) {
            Map<?, ?> person = o instanceof Map ? (Map<?, ?>) o : Collections.emptyMap();
            try {
                total += Double.parseDouble(text(person.get("premium")));
            } catch (NumberFormatException e) {
                return ws("false", "保费有误", "");
            }
            names.append(names.length() == 0 ? "" : "、").append(text(person.get("username")));
        }
        if (!r.param0("couponUse").isEmpty()) {
            total = 0;
        }
        String planCode = text(policy.get("plancode"));
        Order order = new Order("DD" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", nextNumber()),
                member.id, planCode, productName(planCode), price(total), text(policy.get("startdate")),
                text(policy.get("enddate")), names.toString());
        orders.put(order.number, order);
        StandInServer.log("order " + order.number + " for member " + member.id + ": " + order.price + " yuan");
        if (total == 0) {
            pay(order);
        }
        return ws("true", order.number, order.number);
    }

    /**
     * GetPayInfo: what the app needs to pay an unpaid order (its number is orderRemark): chargenum,
     * productname, premium, the notice url (Alipay) and wxid (WeChat's prepay id).
     */
    Reply payInfo(Request r) {
        Order order = orders.get(r.param0("orderRemark"));
        if (order == null) {
            return ws("false", "订单不存在", "");
        }
        if (order.paid) {
            return ws("false", "订单已支付", "");
        }
        return ws("true", json("chargenum", order.number, "productname", order.productName,
                "premium", order.price, "url", server.base(r) + "/pay/notify", "wxid", "wx" + order.number), "");
    }

    /** The prepay of an order made by the purchase form (its number is chargeNum). */
    Reply prepay(Request r, String name, String value) {
        if (r.param0("chargeNum").isEmpty() || r.param0("price").isEmpty()) {
            return data(r, "300", "订单信息不全", null);
        }
        return data(r, "200", "", json(name, value));
    }

    /**
     * The pay page PaymentPlatform opens for the other pay types: the order from the "param"
     * (DES hex of "orderNumber,,productName,price,planCode") and a link paying it from the
     * member's balance (paytype ins).
     */
    Reply payPage(Request r) {
        Members.Member member = checkedMember(r);
        if (member == null) {
            return Reply.of(403, "text/html;charset=UTF-8", html("校验失败", "<p>页面校验失败</p>"));
        }
        String param = DesCrypto.decode(r.param0("param"), System.getProperty("instony.Keys"));
        Order order = param == null ? null : orders.get(param.split(",", -1)[0]);
        if (order == null || !order.memberId.equals(member.id)) {
            return Reply.html(html("支付", "<p>订单不存在</p>"));
        }
        String body = "<p>" + order.productName + "</p><p>" + order.price + " 元</p>";
        if (r.param0("paytype").equals("ins")) {
            body += "<p>账户余额 " + price(member.balance) + " 元</p><p><a href=\"/page/pay/confirm?OrderNum="
                    + order.number + "&memberID=" + r.param0("memberID") + "&f=" + r.param0("f")
                    + "\">余额支付</a></p>";
        } else {
            body += "<p>暂不支持该支付方式</p><p><a href=\"app://backapp\">返回</a></p>";
        }
        return Reply.html(html("支付", body));
    }

    /** Pays the order from the member's balance and goes on to the paid page. */
    Reply payByBalance(Request r) {
        Members.Member member = checkedMember(r);
        Order order = orders.get(r.param0("OrderNum"));
        if (member == null || order == null || !order.memberId.equals(member.id)) {
            return Reply.of(403, "text/html;charset=UTF-8", html("校验失败", "<p>页面校验失败</p>"));
        }
        if (!order.paid) {
            double price = Double.parseDouble(order.price);
            if (member.balance < price) {
                return Reply.html(html("支付", "<p>余额不足</p><p><a href=\"app://backapp\">返回</a></p>"));
            }
            member.balance -= price;
            pay(order);
        }
        return redirect("/page/bxhbc/bxhbcInsPaySuccess?OrderNum=" + order.number);
    }

    /**
     * The after-payment page (OrderNum, memberID, f): the payment's notice for the order, then the
     * paid page, whose address ("bxhbc/ReturnUrl") PayView takes for success.
     */
    Reply afterPayment(Request r) {
        Members.Member member = checkedMember(r);
        Order order = orders.get(r.param0("OrderNum"));
        if (member == null || order == null || !order.memberId.equals(member.id)) {
            return Reply.of(403, "text/html;charset=UTF-8", html("校验失败", "<p>页面校验失败</p>"));
        }
        pay(order);
        return redirect("/page/bxhbc/ReturnUrl?OrderNum=" + order.number);
    }

    /** The paid page: the policy, and links to the member's orders and home. */
    Reply paidPage(Request r) {
        Order order = orders.get(r.param0("OrderNum"));
        if (order == null || !order.paid) {
            return Reply.html(html("支付", "<p>订单未支付</p><p><a href=\"app://backapp\">返回</a></p>"));
        }
        return Reply.html(html("支付成功", "<p>支付成功</p><p>" + order.productName + "</p><p>保单号 "
                + order.policy.policyNum + "</p><p><a href=\"app://myOrder\">查看保单</a></p>"
                + "<p><a href=\"app://home\">返回首页</a></p>"));
    }

    /** Marks the order paid and issues its policy (once). */
    public synchronized Policy pay(Order order) {
        if (!order.paid) {
            String[] product = products.get(order.planCode);
            Policy policy = new Policy("P" + order.number.substring(2), order.memberId, order.planCode,
                    order.productName, order.price, order.startDate, order.endDate, order.insurantNames,
                    product == null ? "" : "http://127.0.0.1:" + server.port() + "/data/store/image/" + product[0] + ".png");
            policies.put(policy.policyNum, policy);
            order.policy = policy;
            order.paid = true;
            StandInServer.log("order " + order.number + " paid: policy " + policy.policyNum);
        }
        return order.policy;
    }

    // ---------------------------------------------------------------- policies

    /** GetPolicyPdf: the address of the policy's PDF. */
    Reply policyPdfUrl(Request r) {
        Policy policy = memberPolicy(r.param("memberId"), r.param0("policyNum"));
        if (policy == null) {
            return ws("false", "凭证/保单号未找到或已经撤销!", "");
        }
        return ws("true", server.base(r) + "/data/store/policyPdf/" + policy.policyNum + ".pdf", "");
    }

    /** The same for the purchase form's policies: data.policy[0].pdfUrl, or code 300. */
    Reply policyPdfByCode(Request r) {
        Policy policy = memberPolicy(r.param("memberId"), r.param0("policyCode"));
        if (policy == null) {
            return data(r, "300", "保单未找到", null);
        }
        List<Object> list = new ArrayList<Object>();
        list.add(new Raw(json("policyCode", policy.policyNum, "pdfUrl",
                server.base(r) + "/data/store/policyPdf/" + policy.policyNum + ".pdf")));
        return data(r, "200", "", json("policy", list));
    }

    /** /data/store/policyPdf/<policyNum>.pdf: a one-page PDF made from the policy. */
    Reply policyPdf(Request r) {
        Policy policy = policies.get(r.tail.replaceAll("\\.pdf$", ""));
        if (policy == null) {
            return Reply.notFound(r.path);
        }
        List<String> lines = new ArrayList<String>();
        lines.add("Electronic policy " + policy.policyNum);
        lines.add("Plan: " + policy.planCode);
        lines.add("Premium: " + policy.premium + " CNY");
        lines.add("From: " + policy.startDate);
        lines.add("To: " + policy.endDate);
        lines.add("Member: " + policy.memberId);
        return new Reply(200, "application/pdf", pdf(lines));
    }

    /** GetCouponCodeByShare: a coupon code for the share id, and the product it is for. */
    Reply shareCoupon(Request r) {
        Members.Member member = server.members.byJm(r.param("memberId"));
        if (member == null || r.param0("shareId").isEmpty()) {
            return ws("false", "请先登录", "");
        }
        String product = r.param0("planCode").isEmpty() ? null : productName(r.param0("planCode"));
        if (product == null) {
            List<Policy> own = policiesOf(member.id);
            product = own.isEmpty() ? "保险黑板擦体验券" : own.get(own.size() - 1).productName;
        }
        String code = md5(r.param0("shareId")).substring(0, 8).toUpperCase();
        return ws("true", code, product);
    }

    /** saveFlowGuideClaimInfo: the policy's cash compensation, 0.1 yuan into the balance, once. */
    Reply cashCompensation(Request r) {
        Members.Member member = server.members.byJm(r.param("memberId"));
        Policy policy = memberPolicy(r.param("memberId"), r.param0("policyNum"));
        if (member == null || policy == null) {
            return ws("false", "保单不存在", "");
        }
        synchronized (policy) {
            if (policy.flowStatus.equals("理赔成功")) {
                return ws("false", "补偿已领取", "");
            }
            policy.flowStatus = "理赔成功";
        }
        member.balance += 0.1;
        return ws("true", "领取成功", "");
    }

    /** GetWifiRegisteReport: the WiFi booking of a YG0000002 policy. */
    Reply wifiReport(Request r) {
        Members.Member member = server.members.byJm(r.param("memberId"));
        Policy policy = memberPolicy(r.param("memberId"), r.param0("policyNum"));
        if (member == null || policy == null || !policy.planCode.equals("YG0000002")) {
            return ws("false", "该保单没有WiFi预约", "");
        }
        return ws("true", json("sportarea", "境外", "getplace", "机场服务台", "getdate", policy.startDate,
                "returndate", policy.endDate, "password",
                policy.policyNum.substring(Math.max(0, policy.policyNum.length() - 6)), "mobile", member.mobile), "");
    }

    /** ClaimUpload's photo and note: the policy's claim is under way. */
    Reply claimPhoto(Request r) {
        Policy policy = memberPolicy(r.param("memberId"), r.param0("policyNum"));
        if (policy == null) {
            return data(r, "300", "保单不存在", null);
        }
        try {
            if (Base64.getDecoder().decode(r.param0("photo")).length == 0) {
                return data(r, "300", "请上传理赔照片", null);
            }
        } catch (IllegalArgumentException e) {
            return data(r, "300", "照片有误", null);
        }
        policy.claimPhoto = r.param0("photo");
        policy.claimRemark = r.param0("remark");
        policy.flowStatus = "理赔中";
        return data(r, "200", "提交成功", null);
    }

    // ---------------------------------------------------------------- helpers

    private Policy memberPolicy(String jmMemberId, String policyNum) {
        Members.Member member = server.members.byJm(jmMemberId);
        Policy policy = policies.get(policyNum);
        return member == null || policy == null || !policy.memberId.equals(member.id) ? null : policy;
    }

    /** The member of a page address whose f matches MD5(memberID + split string); else null. */
    private Members.Member checkedMember(Request r) {
        String memberId = r.param0("memberID");
        if (!r.param0("f").equals(md5(memberId + System.getProperty("instony.InsureSplitString", "")))) {
            return null;
        }
        return server.members.byJm(memberId);
    }

    private String productName(String planCode) {
        String[] product = products.get(planCode);
        return product == null ? planCode : product[1];
    }

    private synchronized int nextNumber() {
        return nextNumber++;
    }

    /** A web-service answer {"Status","Message","Remark"}. */
    private static Reply ws(String status, String message, String remark) {
        return Reply.json(json("Status", status, "Message", message, "Remark", remark));
    }

    /** A "/data" answer: code, message, the caller's token (or a new one) and data as JSON text. */
    private Reply data(Request r, String code, String message, String data) {
        return Reply.json(json("code", code, "message", message, "token", server.token(r), "data", data == null ? "" : data));
    }

    /** A page that goes on to location at once (the server frame sets no Location header). */
    private static Reply redirect(String location) {
        return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta http-equiv=\"refresh\" content=\"0;url=" + location + "\"></head><body>"
                + "<a href=\"" + location + "\">继续</a></body></html>");
    }

    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }

    private static String price(double yuan) {
        return yuan == Math.rint(yuan) ? String.valueOf((long) yuan) : String.format("%.2f", yuan);
    }

    private static Date parseDay(String day) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setLenient(false);
        try {
            return format.parse(day);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body>" + body + "</body></html>";
    }

    /** A one-page PDF showing the lines (ASCII) in Helvetica. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 50 780 Td 20 TL\n");
        for (String line : lines) {
            text.append('(').append(line.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\")
                    .replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        }
        text.append("ET\n");
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R"
                    + " /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + text.length() + " >>\nstream\n" + text + "endstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<Integer>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
