package nornezo.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import nornezo.server.StandInServer.Handler;
import nornezo.server.StandInServer.Raw;
import nornezo.server.StandInServer.Reply;
import nornezo.server.StandInServer.Request;

import static nornezo.server.StandInServer.html;
import static nornezo.server.StandInServer.json;
import static nornezo.server.StandInServer.md5;

/**
 * Part of the stand-in server: the home area's calls. The product lists of Main, SecondPage and
 * TomorrowForecast with their images (data/home-products.txt), the notices the help page lists and
 * ShowNotify shares (data/home-notices.txt), the update check and its APK, feedback from Suggest,
 * the push client id, and the pages the home area's web views open, with the products' share
 * pages (share id "goods" + product id).
 */
public final class HomeApi {

    private static final Map<StandInServer, HomeApi> INSTANCES =
            Collections.synchronizedMap(new WeakHashMap<StandInServer, HomeApi>());

    /** This server's home state (tests read and set it). */
    public static HomeApi of(StandInServer server) {
        return INSTANCES.get(server);
    }

    /** The newest app version the update check offers; a caller sending it gets "false". */
    public volatile String latestVersion = "2.0";
    /** Feedback received, in order, as "memberId|content" ("" for nobody signed in). */
    public final List<String> feedback = Collections.synchronizedList(new ArrayList<String>());
    /** Push client ids by member id. */
    public final Map<String, String> clientIds = new ConcurrentHashMap<String, String>();

    private final StandInServer server;
    private final long startedAt = System.currentTimeMillis();
    /** The lines of data/home-products.txt, split into their fields (tests set one). */
    public final List<String[]> products = new ArrayList<String[]>();
    private final Map<String, String[]> notices = new LinkedHashMap<String, String[]>();

    private HomeApi(StandInServer server) {
        this.server = server;
        for (String line : StandInServer.loadLines("home-products.txt")) {
            products.add(line.split("\\|", -1));
        }
        for (String line : StandInServer.loadLines("home-notices.txt")) {
            String[] notice = line.split("\\|", -1);
            notices.put(notice[0], notice);
        }
    }

    static void install(final StandInServer server) {
        final HomeApi api = new HomeApi(server);
        INSTANCES.put(server, api);
        server.exact("/data/store/getGoods", new Handler() {
            public Reply handle(Request r) {
                return api.goods(r, "home");
            }
        });
        server.exact("/data/store/getTomorrowGoods", new Handler() {
            public Reply handle(Request r) {
                return api.goods(r, "tomorrow");
            }
        });
        server.exact("/data/store/getGoodsByGroup", new Handler() {
            public Reply handle(Request r) {
                return api.goods(r, r.param0("goodsId"));
            }
        });
        server.prefix("/data/store/image/", new Handler() {
            public Reply handle(Request r) throws Exception {
                return api.image(r.tail.replace(".png", ""));
            }
        });
        server.prefix("/data/app/download/", new Handler() {
            public Reply handle(Request r) throws Exception {
                return api.apk(r.tail);
            }
        });
        server.exact("/data/member/addFeedback", new Handler() {
            public Reply handle(Request r) {
                return api.addFeedback(r);
            }
        });
        server.exact("/data/member/bindClientId", new Handler() {
            public Reply handle(Request r) {
                Members.Member member = server.members.byJm(r.param("memberId"));
                if (member == null || r.param0("clientId").isEmpty()) {
                    return Reply.json(json("code", "500", "message", "会员或推送编号无效"));
                }
                api.clientIds.put(member.id, r.param("clientId"));
                return Reply.json(json("code", "200"));
            }
        });
        server.ws("UpdateSystemForHeiBanCha", new Handler() {
            public Reply handle(Request r) {
                return api.updateCheck(r);
            }
        });
        server.ws("GetPushShareInfo", new Handler() {
            public Reply handle(Request r) {
                return api.shareInfo(r);
            }
        });
        server.ws("GetFlowGuideStatusByMemberId", new Handler() {
            public Reply handle(Request r) {
                return api.flowGuideStatus(r);
            }
        });
        Handler pages = new Handler() {
            public Reply handle(Request r) {
                return api.page(r);
            }
        };
        for (String page : new String[] {"active", "help", "insuranceCloud", "insurance",
                "insureCardList", "license", "manyu/buy", "manyu/claim", "plane", "tb04", "share",
                "notice"}) {
            server.exact("/page/" + page, pages);
        }
    }

    // ---------------------------------------------------------------- products

    /**
     * The products of one group. An unknown token answers code 400 with a fresh token (the app
     * asks again with it); otherwise code 200, the token, the server time and data.goods.
     */
    Reply goods(Request r, String group) {
        if (!server.knowsToken(r.param("token"))) {
            return Reply.json(json("code", "400", "token", server.issueToken(), "now", StandInServer.now()));
        }
        List<Object> goods = new ArrayList<Object>();
        for (String[] p : products) {
            if (p[1].equals(group)) {
                goods.add(product(r, p));
            }
        }
        return Reply.json(json("code", "200", "token", r.param("token"), "now", StandInServer.now(),
                "data", new Raw(json("goods", goods))));
    }

    private Map<String, Object> product(Request r, String[] p) {
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        item.put("id", p[0]);
        item.put("type", p[2]);
        item.put("planCode", p[3]);
        item.put("productName", p[4]);
        item.put("premium", p[5]);
        item.put("actualPremium", p[6]);
        item.put("label", new Raw(json("price", p[7], "period", p[8])));
        item.put("period", p[9]);
        item.put("description", p[10]);
        item.put("isNew", p[11]);
        item.put("startDate", p[12].isEmpty() ? ""
                : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
                        new Date(startedAt + Long.parseLong(p[12]) * 3600000L)));
        item.put("countDownFlag", p[12].isEmpty() ? "0" : "1");
        item.put("status", "1");
        item.put("methodUrl", p[13]);
        item.put("openUrl", server.base(r) + "/page/product?planCode=" + p[3]);
        item.put("registerCount", p[14]);
        item.put("maxInsurantCount", p[15]);
        item.put("img", server.base(r) + "/data/store/image/" + p[0] + ".png");
        return item;
    }

    /** A 640 x 320 PNG in the product's colour. */
    Reply image(String id) throws Exception {
        for (String[] p : products) {
            if (p[0].equals(id)) {
                BufferedImage image = new BufferedImage(640, 320, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = image.createGraphics();
                g.setColor(new Color(Integer.parseInt(p[16], 16)));
                g.fillRect(0, 0, 640, 320);
                g.setColor(Color.WHITE);
                g.fillRect(40, 120, 80 + 40 * id.length(), 80);
                g.dispose();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(image, "png", out);
                return Reply.png(out.toByteArray());
            }
        }
        return Reply.notFound("/data/store/image/" + id);
    }

    // ---------------------------------------------------------------- update, feedback, push

    /**
     * "false" when the caller already has latestVersion; otherwise the notes (with "\n" written
     * as backslash-n, which the app turns into line breaks) and the APK address in Remark.
     */
    Reply updateCheck(Request r) {
        if (latestVersion.equals(r.param0("version"))) {
            return Reply.text("false");
        }
        return Reply.json(json("Status", "true",
                "Message", "发现新版本 " + latestVersion + "\\n修复了已知问题\\n首页加载更快",
                "Remark", server.base(r) + "/data/app/download/instony-" + latestVersion + ".apk"));
    }

    /** The APK of latestVersion (a small archive standing in for the real package). */
    Reply apk(String name) throws Exception {
        if (!name.equals("instony-" + latestVersion + ".apk")) {
            return Reply.notFound("/data/app/download/" + name);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("version.txt"));
        zip.write(("nornezo.app.android " + latestVersion + "\n").getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
        zip.close();
        return new Reply(200, "application/vnd.android.package-archive", bytes.toByteArray());
    }

    /** Keeps non-blank feedback; blank feedback is refused. */
    Reply addFeedback(Request r) {
        String content = r.param0("content").trim();
        if (content.isEmpty()) {
            return Reply.json(json("code", "500", "message", "请输入反馈内容"));
        }
        Members.Member member = server.members.byJm(r.param("memberId"));
        feedback.add((member == null ? "" : member.id) + "|" + content);
        StandInServer.log("feedback: " + content);
        return Reply.json(json("code", "200", "message", "感谢您的反馈"));
    }

    /**
     * A shareable notice's share data: Message the page address, TokenId the title, Remark the
     * text, disCount the picture address.
     */
    Reply shareInfo(Request r) {
        String[] notice = notices.get(r.param0("shareId"));
        if (notice == null || !notice[1].equals("1")) {
            return Reply.json(json("Status", "false", "Message", "该消息不能分享"));
        }
        String url = pageUrl(r, "share") + "?shareid=" + notice[0];
        return Reply.json(json("Status", "true", "Message", url, "TokenId", notice[2],
                "Remark", notice[3], "disCount", server.base(r) + "/data/store/image/1.png"));
    }

    /**
     * The member's claim-guide status (no guide finished: "0"); Remark lists the plans to claim
     * for, as PRODUCTNAME / PLANCODE / DESCRIPTION.
     */
    Reply flowGuideStatus(Request r) {
        List<Object> plans = new ArrayList<Object>();
        for (String[] p : products) {
            if (!p[7].isEmpty()) {
                plans.add(json("PRODUCTNAME", p[4], "PLANCODE", p[3], "DESCRIPTION", p[10]));
            }
        }
        Members.Member member = server.members.byJm(r.param("memberId"));
        String status = member == null ? "0" : ClaimsApi.of(server).flowGuideStatus(member.id);
        return Reply.json(json("Status", "true", "Message", status, "Remark", plans.toString()));
    }

    // ---------------------------------------------------------------- pages

    /**
     * The web pages. A page naming a member (memberID, or memberId as the manyu pages are opened)
     * with a check value (f) needs f = MD5(memberID + InsureSplitString), or MD5(mobile + ...)
     * where the mobile is given too (the manyu claim page); a wrong one answers 403.
     */
    Reply page(Request r) {
        String name = r.path.substring("/page/".length());
        String memberId = r.param("memberID") != null ? r.param("memberID") : r.param("memberId");
        String signed = r.param("mobile") != null ? r.param("mobile") : memberId;
        if (signed != null && r.param("f") != null && !r.param("f").equals(md5(signed
                + System.getProperty("instony.InsureSplitString", "")))) {
            return Reply.of(403, "text/html;charset=UTF-8", html("校验失败", "<p>页面校验失败</p>"));
        }
        Members.Member member = server.members.byJm(memberId);
        String who = member == null ? "<p>未登录</p>" : "<p>会员 " + member.mobile + "</p>";
        if (name.equals("help")) {
            StringBuilder list = new StringBuilder("<ul>");
            for (String[] n : notices.values()) {
                list.append("<li><a href=\"app://notice?url=").append(pageUrl(r, "notice"))
                        .append("?shareid=").append(n[0]).append("&sharetype=").append(n[1])
                        .append("\">").append(n[2]).append("</a></li>");
            }
            return Reply.html(html("帮助", list.append("</ul>").toString()));
        }
        for (String[] p : products) {
            if (name.equals("share") && r.param0("shareid").equals("goods" + p[0])) {
                return Reply.html(html(p[4], "<p>" + p[10] + "</p>"));
            }
        }
        if (name.equals("notice") || name.equals("share")) {
            String[] n = notices.get(r.param0("shareid"));
            return n == null ? Reply.notFound(r.path)
                    : Reply.html(html(n[2], "<p>" + n[3] + "</p>"));
        }
        Map<String, String> titles = new LinkedHashMap<String, String>();
        titles.put("active", "活动");
        titles.put("insuranceCloud", "保险云");
        titles.put("insurance", "电子保单");
        titles.put("insureCardList", "选择保险卡");
        titles.put("license", "用户协议");
        titles.put("manyu/buy", "漫鱼旅行");
        titles.put("manyu/claim", "漫鱼理赔");
        titles.put("plane", "航班延误提醒");
        titles.put("tb04", "TB04");
        String body = who + "<p><a href=\"app://home\">返回首页</a></p>";
        if (name.equals("manyu/claim") && member != null) {
            StringBuilder list = new StringBuilder();
            for (BuyingApi.Policy p : BuyingApi.of(server).policiesOf(member.id)) {
                if (p.planCode.equals("YG0000002")
                        && (r.param0("policynum").isEmpty() || p.policyNum.equals(r.param0("policynum")))) {
                    list.append("<p>保单号：").append(p.policyNum).append(" 保障期间：").append(p.startDate)
                            .append(" 至 ").append(p.endDate).append(" 状态：").append(p.flowStatus).append("</p>");
                }
            }
            String coupon = r.param0("couponcode").isEmpty() ? "无" : r.param0("couponcode");
            body = who + (list.length() == 0 ? "<p>没有漫鱼保单</p>" : list + "<p>优惠券：" + coupon + "</p>")
                    + "<p><a href=\"app://home\">返回首页</a></p>";
        }
        if (name.equals("plane")) {
            body = who + "<p><a href=\"app://coupon_use?plancode=TB04&coupon_use=\">立即领取</a></p>"
                    + "<p><a href=\"app://home\">返回首页</a></p>";
        }
        return Reply.html(html(titles.get(name), body));
    }

    private String pageUrl(Request r, String page) {
        return server.base(r) + "/page/" + page;
    }
}
