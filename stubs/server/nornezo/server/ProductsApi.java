package nornezo.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import nornezo.server.StandInServer.Handler;
import nornezo.server.StandInServer.Reply;
import nornezo.server.StandInServer.Request;

import static nornezo.server.StandInServer.html;
import static nornezo.server.StandInServer.json;
import static nornezo.server.StandInServer.md5;

/**
 * Part of the stand-in server: the products area's calls. The products a scanned code names
 * (GetPlanDetailQrCode), the pregnancy cover's stage plans and policy (GetYunqileSubPlanAndPolicy),
 * and the pages the product screens open: a product's page (/page/product, the openUrl Main's list
 * gives), a wish's page (/page/want/...), the pregnancy exchange (/page/exchange), a policy's
 * detail and terms (/page/policy, /page/terms) and the partner's policy page
 * (/data/jiama/jumpToJiamaPolicy/...). Products come from the home area's home-products.txt,
 * codes and stage plans from products.txt; policies are the buying area's (BuyingApi) and the
 * pregnancy records kept here. Grabbing, wishes, coupons, plan rules and prices are AccidentApi's.
 */
public final class ProductsApi {

    private static final Map<StandInServer, ProductsApi> INSTANCES =
            Collections.synchronizedMap(new WeakHashMap<StandInServer, ProductsApi>());

    /** This server's products state (tests read and set it). */
    public static ProductsApi of(StandInServer server) {
        return INSTANCES.get(server);
    }

    /** A pregnancy cover's record: whose policy it is and when the pregnancy began. */
    public static final class Pregnancy {
        public final String memberId, policyNum, pregnantTime;

        Pregnancy(String memberId, String policyNum, String pregnantTime) {
            this.memberId = memberId;
            this.policyNum = policyNum;
            this.pregnantTime = pregnantTime;
        }
    }

    /** Pregnancy records by policy number. */
    public final Map<String, Pregnancy> pregnancies = new ConcurrentHashMap<String, Pregnancy>();

    private final StandInServer server;
    /** home-products.txt lines by product id. */
    private final Map<String, String[]> products = new LinkedHashMap<String, String[]>();
    /** activeCode -> {code, activeCode, productIds, inputConditions}. */
    private final Map<String, String[]> codes = new LinkedHashMap<String, String[]>();
    /** planCode -> {stage, planCode, name, price, description}, in stage order. */
    private final Map<String, String[]> stages = new LinkedHashMap<String, String[]>();

    private ProductsApi(StandInServer server) {
        this.server = server;
        for (String line : StandInServer.loadLines("home-products.txt")) {
            String[] p = line.split("\\|", -1);
            products.put(p[0], p);
        }
        for (String line : StandInServer.loadLines("products.txt")) {
            String[] f = line.split("\\|", -1);
            if (f[0].equals("code")) {
                codes.put(f[1], f);
            } else if (f[0].equals("stage")) {
                stages.put(f[1], f);
            }
        }
    }

    /** Records a member's pregnancy cover (by plain member id); pregnantTime "yyyy-MM-dd HH:mm:ss". */
    public Pregnancy addPregnancy(String memberId, String policyNum, String pregnantTime) {
        Pregnancy p = new Pregnancy(memberId, policyNum, pregnantTime);
        pregnancies.put(policyNum, p);
        return p;
    }

    static void install(final StandInServer server) {
        final ProductsApi api = new ProductsApi(server);
        INSTANCES.put(server, api);
        server.ws("GetPlanDetailQrCode", new Handler() {
            public Reply handle(Request r) {
                return api.codeProducts(r);
            }
        });
        server.ws("GetYunqileSubPlanAndPolicy", new Handler() {
            public Reply handle(Request r) {
                return api.pregnancy(r);
            }
        });
        server.exact("/page/product", new Handler() {
            public Reply handle(Request r) {
                return api.productPage(r);
            }
        });
        server.prefix("/page/want/", new Handler() {
            public Reply handle(Request r) {
                return api.wantPage(r);
            }
        });
        server.exact("/page/exchange", new Handler() {
            public Reply handle(Request r) {
                return api.exchangePage(r);
            }
        });
        server.exact("/page/policy", new Handler() {
            public Reply handle(Request r) {
                return api.policyPage(r);
            }
        });
        server.exact("/page/terms", new Handler() {
            public Reply handle(Request r) {
                return api.termsPage(r);
            }
        });
        server.prefix("/data/jiama/jumpToJiamaPolicy/", new Handler() {
            public Reply handle(Request r) {
                return api.jiamaPage(r);
            }
        });
        server.prefix("/data/products/image/", new Handler() {
            public Reply handle(Request r) throws Exception {
                return api.stageImage(r.tail.replace(".png", ""));
            }
        });
    }

    // ---------------------------------------------------------------- scanned codes

    /**
     * The products of a scanned code, as a JSON array in Message (CaptureProduct's fields); an
     * unknown code is refused.
     */
    Reply codeProducts(Request r) {
        String[] code = codes.get(r.param0("activeCode"));
        if (code == null) {
            return Reply.json(json("Status", "false", "Message", "二维码无效"));
        }
        List<Object> list = new ArrayList<Object>();
        String[] ids = code[2].isEmpty() ? new String[0] : code[2].split(",");
        String[] conditions = code[3].split(",", -1);
        for (int i = 0; i < ids.length; i++) {
            String[] p = products.get(ids[i]);
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("inputcondition", i < conditions.length ? conditions[i] : "INSURE");
            item.put("img1", server.base(r) + "/data/store/image/" + p[0] + ".png");
            item.put("img2", "");
            item.put("plancode", p[3]);
            item.put("productplanname", p[4]);
            item.put("premium", p[5]);
            item.put("actualpremium", p[6]);
            item.put("openurl", server.base(r) + "/page/product?planCode=" + p[3]);
            item.put("tasklistid", p[0]);
            item.put("maxcount", p[15]);
            item.put("acturalcount", "0");
            item.put("description", p[10]);
            item.put("period", days(p[9]));
            item.put("status", "1");
            item.put("registercount", "0");
            item.put("sellRemark", "");
            item.put("opentype", "1");
            list.add(item);
        }
        return Reply.json(json("Status", "true", "Message", StandInServer.toJson(list)));
    }

    /** "1天" -> "1", "1年" -> "365", anything else "0" (a single cover). */
    private static String days(String period) {
        if (period.endsWith("天")) {
            return period.substring(0, period.length() - 1);
        }
        if (period.endsWith("年")) {
            return String.valueOf(365 * Integer.parseInt(period.substring(0, period.length() - 1)));
        }
        return "0";
    }

    // ---------------------------------------------------------------- the pregnancy cover

    /**
     * The member's pregnancy cover: Message is JSON text with systemTime, pregnantTime, the
     * policy and the stage plans. A policy of the buying area counts from its start date.
     */
    Reply pregnancy(Request r) {
        Members.Member member = server.members.byJm(r.param("memberId"));
        if (member == null) {
            return Reply.json(json("Status", "false", "Message", "请先登录"));
        }
        String policyNum = r.param0("policyNum");
        String pregnantTime = null;
        Pregnancy p = pregnancies.get(policyNum);
        if (p != null && p.memberId.equals(member.id)) {
            pregnantTime = p.pregnantTime;
        } else {
            BuyingApi.Policy policy = buyingPolicy(member, policyNum);
            if (policy != null && policy.startDate.length() >= 10) {
                pregnantTime = policy.startDate.substring(0, 10) + " 00:00:00";
            }
        }
        if (pregnantTime == null) {
            return Reply.json(json("Status", "false", "Message", "保单不存在\\n请确认保单号"));
        }
        List<Object> policies = new ArrayList<Object>();
        policies.add(json("policynum", policyNum));
        List<Object> plans = new ArrayList<Object>();
        for (String[] s : stages.values()) {
            plans.add(json("plancode", s[1], "img1", server.base(r) + "/data/products/image/" + s[1] + ".png",
                    "openurl", server.base(r) + "/page/product?planCode=" + s[1]));
        }
        return Reply.json(json("Status", "true", "Message", json("systemTime", StandInServer.now(),
                "pregnantTime", pregnantTime, "policy", policies.toString(), "plan", plans.toString())));
    }

    /** A stage plan's 320 x 160 picture. */
    Reply stageImage(String planCode) throws Exception {
        if (!stages.containsKey(planCode)) {
            return Reply.notFound("/data/products/image/" + planCode);
        }
        BufferedImage image = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF3, 0x9C, 0xB4));
        g.fillRect(0, 0, 320, 160);
        g.setColor(Color.WHITE);
        g.fillOval(120, 40, 80, 80);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Reply.png(out.toByteArray());
    }

    // ---------------------------------------------------------------- pages

    /**
     * A product's page by planCode (Main's products or a stage plan). A page naming a member
     * (memberID) with a check value (f) needs f = MD5(memberID + InsureSplitString).
     */
    Reply productPage(Request r) {
        if (!checked(r)) {
            return forbidden();
        }
        String planCode = r.param0("planCode");
        String[] p = product(planCode);
        if (p != null) {
            String price = p[6].isEmpty() || p[6].equals("0") ? "免费" : p[6] + p[8];
            return Reply.html(html(p[4], "<p>" + p[10] + "</p><p>价格：" + price + "</p><p>保障期限："
                    + p[9] + "</p><p>已有 " + p[14] + " 人参与</p>"
                    + "<p><a href=\"app://gotoAllComment&&url=" + server.base(r) + "/page/product?planCode="
                    + planCode + "&view=comment\">查看全部评论</a></p>"));
        }
        String[] s = stages.get(planCode);
        if (s != null) {
            return Reply.html(html(s[2], "<p>" + s[4] + "</p><p>价格：免费</p>"));
        }
        return Reply.notFound(r.path);
    }

    /** A wish's page: /page/want/<planCode>-<member id as Utils.JM gives it>. */
    Reply wantPage(Request r) {
        int dash = r.tail.lastIndexOf('-');
        String[] p = dash < 0 ? null : product(r.tail.substring(0, dash));
        Members.Member member = dash < 0 ? null : server.members.byJm(r.tail.substring(dash + 1));
        if (p == null || member == null) {
            return Reply.notFound(r.path);
        }
        String who = member.nickName.isEmpty() ? masked(member.mobile) : member.nickName;
        return Reply.html(html(who + "的心愿", "<p>" + who + " 想要 " + p[4] + "</p><p>价格："
                + (p[6].equals("0") ? "免费" : p[6] + "元") + "</p><p>送给TA，让TA安心出行</p>"));
    }

    /** The pregnancy exchange: the stage services the signed-in member can exchange. */
    Reply exchangePage(Request r) {
        Members.Member member = server.members.byJm(r.param("memberID"));
        if (!checked(r) || member == null) {
            return forbidden();
        }
        StringBuilder list = new StringBuilder("<ul>");
        for (String[] s : stages.values()) {
            list.append("<li>").append(s[2]).append("：").append(s[4]).append("</li>");
        }
        return Reply.html(html("兑换服务", "<p>会员 " + masked(member.mobile) + "</p>"
                + list.append("</ul>").toString()));
    }

    /** A policy's detail, for its owner (checked memberID). */
    Reply policyPage(Request r) {
        Members.Member member = server.members.byJm(r.param("memberID"));
        if (!checked(r) || member == null) {
            return forbidden();
        }
        BuyingApi.Policy policy = buyingPolicy(member, r.param0("policyNum"));
        if (policy == null) {
            return Reply.html(html("保单详情", "<p>保单不存在</p><p><a href=\"app://myCard\">我的保单</a></p>"));
        }
        return Reply.html(html("保单详情", policyRows(policy)
                + "<p><a href=\"app://myCard\">我的保单</a></p><p><a href=\"app://home\">返回首页</a></p>"));
    }

    /** A plan's terms. */
    Reply termsPage(Request r) {
        return Reply.html(html("保险条款", "<p>" + r.param0("planCode")
                + " 保险条款：保险期间内，被保险人因意外事故导致的损失，保险人按约定给付保险金。</p>"));
    }

    /** The partner's policy page, for a caller with a token this server issued. */
    Reply jiamaPage(Request r) {
        if (!server.knowsToken(r.param("token"))) {
            return forbidden();
        }
        BuyingApi buying = BuyingApi.of(server);
        BuyingApi.Policy policy = buying == null ? null : buying.policies.get(r.tail);
        if (policy == null) {
            return Reply.html(html("保单查询", "<p>保单 " + r.tail + " 不存在</p>"));
        }
        return Reply.html(html("保单查询", policyRows(policy)));
    }

    private static String policyRows(BuyingApi.Policy policy) {
        return "<p>保单号：" + policy.policyNum + "</p><p>产品：" + policy.productName + "</p><p>保费："
                + policy.premium + "元</p><p>被保人：" + policy.insurantNames + "</p><p>保障期间：" + policy.startDate
                + " 至 " + policy.endDate + "</p><p>状态：" + policy.flowStatus + "</p>";
    }

    // ---------------------------------------------------------------- helpers

    private BuyingApi.Policy buyingPolicy(Members.Member member, String policyNum) {
        BuyingApi buying = BuyingApi.of(server);
        BuyingApi.Policy policy = buying == null ? null : buying.policies.get(policyNum);
        return policy == null || !policy.memberId.equals(member.id) ? null : policy;
    }

    /** Main's product of this plan code, or null. */
    private String[] product(String planCode) {
        for (String[] p : products.values()) {
            if (p[3].equals(planCode)) {
                return p;
            }
        }
        return null;
    }

    /** False when a member and check value are given and do not match. */
    private static boolean checked(Request r) {
        String memberId = r.param("memberID");
        return memberId == null || r.param("f") == null
                || r.param("f").equals(md5(memberId + System.getProperty("instony.InsureSplitString", "")));
    }

    private static Reply forbidden() {
        return Reply.of(403, "text/html;charset=UTF-8", html("校验失败", "<p>页面校验失败</p>"));
    }

    private static String masked(String mobile) {
        return mobile.length() < 11 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}
