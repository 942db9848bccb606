package nornezo.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import nornezo.android.utils.DesCrypto;
import nornezo.server.StandInServer.Handler;
import nornezo.server.StandInServer.Reply;
import nornezo.server.StandInServer.Request;

import static nornezo.server.StandInServer.html;
import static nornezo.server.StandInServer.json;
import static nornezo.server.StandInServer.md5;
import static nornezo.server.StandInServer.now;

/**
 * Part of the stand-in server: the claims area's calls. A member's cards (free certificates and
 * coupons that SendCouponForMember gives, and the cards grabs win through AccidentApi's
 * GetCouponCode, listed until they are used) and policies (the buying
 * area's, see BuyingApi) make the claim list (QueryCouponPolicyList, current or history) and the
 * policy detail; the claims made on them are kept here: the web claim form of the claim pages, the
 * photos ClaimMutilUpload and InsurePhoto upload (stored and shown back on the my-claim page), the
 * damaged-phone claim, and the start of a free certificate's service (which makes it a policy).
 * Also the member's flow-guide status and the claim pages. Plans' claim settings come from
 * data/claims-plans.txt.
 */
public final class ClaimsApi {

    private static final Map<StandInServer, ClaimsApi> INSTANCES =
            Collections.synchronizedMap(new WeakHashMap<StandInServer, ClaimsApi>());

    /** This server's claims state (tests and other areas read it). */
    public static ClaimsApi of(StandInServer server) {
        return INSTANCES.get(server);
    }

    /** A card given to a member that is not a policy yet (status 待投保). */
    public static final class Card {
        public final String cardNo, memberId, planCode, productName, source, created;

        Card(String cardNo, String memberId, String planCode, String productName, String source, String created) {
            this.cardNo = cardNo;
            this.memberId = memberId;
            this.planCode = planCode;
            this.productName = productName;
            this.source = source;
            this.created = created;
        }
    }

    /** A claim made by a member. */
    public static final class Claim {
        public final String number, memberId, policyNum, kind, time;
        /** Photos as sent (Base64 PNG). */
        public final List<String> photos = new ArrayList<String>();
        public volatile String remark = "", mobile = "", description = "", status = "理赔中";

        Claim(String number, String memberId, String policyNum, String kind, String time) {
            this.number = number;
            this.memberId = memberId;
            this.policyNum = policyNum;
            this.kind = kind;
            this.time = time;
        }
    }

    /** Cards by number, in the order they were given. */
    public final Map<String, Card> cards = Collections.synchronizedMap(new LinkedHashMap<String, Card>());
    /** Claims, in the order they were made. */
    public final List<Claim> claims = Collections.synchronizedList(new ArrayList<Claim>());
    /** Flow-guide status by member id ("0" until set). */
    public final Map<String, String> flowStatus = new ConcurrentHashMap<String, String>();

    private final StandInServer server;
    /** planCode -> productName|claimType|claimPictures, from data/claims-plans.txt. */
    private final Map<String, String[]> plans = new LinkedHashMap<String, String[]>();
    private int nextNumber = 1;

    private ClaimsApi(StandInServer server) {
        this.server = server;
        for (String line : StandInServer.loadLines("claims-plans.txt")) {
            String[] p = line.split("\\|", -1);
            plans.put(p[0], p);
        }
    }

    static void install(final StandInServer server) {
        final ClaimsApi api = new ClaimsApi(server);
        INSTANCES.put(server, api);
        server.ws("QueryCouponPolicyList", new Handler() {
            public Reply handle(Request r) {
                return api.list(r);
            }
        });
        server.ws("GetPolicyDetailByNum", new Handler() {
            public Reply handle(Request r) {
                return api.detail(r);
            }
        });
        server.ws("SendCouponForMember", new Handler() {
            public Reply handle(Request r) {
                return api.sendCoupon(r);
            }
        });
        server.ws("SetFlowGuideStatusByMemberId", new Handler() {
            public Reply handle(Request r) {
                Members.Member member = server.members.byJm(r.param("memberId"));
                if (member == null || r.param0("status").isEmpty()) {
                    return ws("false", "请先登录");
                }
                api.flowStatus.put(member.id, r.param("status"));
                return ws("true", r.param("status"));
            }
        });
        server.exact("/data/mobi/applyClaimCertificate", new Handler() {
            public Reply handle(Request r) {
                return api.applyCertificate(r);
            }
        });
        server.exact("/data/mobi/saveClaimRemarkPhotos", new Handler() {
            public Reply handle(Request r) {
                return api.savePhotos(r);
            }
        });
        server.exact("/data/mobi/saveBadPhoneClaim", new Handler() {
            public Reply handle(Request r) {
                return api.badPhone(r);
            }
        });
        server.exact("/data/mobi/initClaimImage", new Handler() {
            public Reply handle(Request r) {
                String terms = json("t1", "照片须清晰完整，", "t2", "并与理赔保单的被保人一致。");
                return Reply.json(json("terms", DesCrypto.encode(terms, System.getProperty("instony.Keys"))));
            }
        });
        server.exact("/data/mobi/getFriendPartail", new Handler() {
            public Reply handle(Request r) throws Exception {
                Members.Member friend = server.members.byId(r.param0("friendMemberId"));
                if (server.members.byJm(r.param("memberId")) == null || friend == null) {
                    return Reply.json(json("message", "none"));
                }
                return Reply.json(json("message", "success", "friend",
                        new StandInServer.Raw(json("bigprotrait", Base64.getEncoder().encodeToString(png(friend.id))))));
            }
        });
        server.prefix("/page/claimimg/", new Handler() {
            public Reply handle(Request r) throws Exception {
                return Reply.png(png(r.tail.replace(".png", "")));
            }
        });
        server.prefix("/page/claimphoto/", new Handler() {
            public Reply handle(Request r) {
                return api.photo(r.tail);
            }
        });
        Handler pages = new Handler() {
            public Reply handle(Request r) {
                return api.page(r);
            }
        };
        for (String page : new String[] {"claim1", "claim2", "claim3", "claimSubmit", "bxhbcClaimIng",
                "myClaim", "claimNotice", "badPhoneClaim", "policyView"}) {
            server.exact("/page/" + page, pages);
        }
    }

    // ---------------------------------------------------------------- the list

    /** Whether a flow status belongs to the history tab. */
    static boolean isHistory(String status) {
        return status.equals("理赔成功") || status.equals("理赔失败") || status.equals("已过期");
    }

    /**
     * QueryCouponPolicyList: the member's cards and policies, newest first, current ("1") or
     * history (other), one page (pageNo from 1, pageSize rows). Message is the rows' JSON text.
     */
    Reply list(Request r) {
        Members.Member member = server.members.byJm(r.param("memberId"));
        if (member == null) {
            return ws("false", "请先登录");
        }
        boolean current = r.param0("current").equals("1");
        List<Object> rows = new ArrayList<Object>();
        for (Object row : rowsOf(r, member)) {
            @SuppressWarnings("unchecked")
            Map<String, String> map = (Map<String, String>) row;
            if (isHistory(map.get("flowstatus")) != current) {
                rows.add(row);
            }
        }
        int pageNo;
        int pageSize;
        try {
            pageNo = Integer.parseInt(r.param0("pageNo"));
            pageSize = Integer.parseInt(r.param0("pageSize"));
        } catch (NumberFormatException e) {
            return ws("false", "分页参数有误");
        }
        if (pageNo < 1 || pageSize < 1) {
            return ws("false", "分页参数有误");
        }
        int from = Math.min(rows.size(), (pageNo - 1) * pageSize);
        int to = Math.min(rows.size(), from + pageSize);
        return ws("true", StandInServer.toJson(rows.subList(from, to)));
    }

    /** All rows of a member: cards first, then policies, newest first each. */
    private List<Object> rowsOf(Request r, Members.Member member) {
        List<Object> rows = new ArrayList<Object>();
        List<Card> own = new ArrayList<Card>();
        synchronized (cards) {
            for (Card card : cards.values()) {
                if (card.memberId.equals(member.id)) {
                    own.add(0, card);
                }
            }
        }
        for (Card card : own) {
            rows.add(row(r, card.planCode, card.productName, "0", card.created, card.created, "待投保",
                    card.cardNo, card.cardNo, "C", ""));
        }
        BuyingApi buying = BuyingApi.of(server);
        if (buying != null) {
            List<BuyingApi.Policy> policies = buying.policiesOf(member.id);
            Collections.reverse(policies);
            for (BuyingApi.Policy p : policies) {
                rows.add(row(r, p.planCode, p.productName, p.premium, p.startDate, p.endDate, p.flowStatus,
                        "", p.policyNum, "P", p.img1));
            }
        }
        return rows;
    }

    private Map<String, String> row(Request r, String planCode, String productName, String premium,
            String startDate, String endDate, String status, String couponCode, String policyNum,
            String proofType, String image) {
        String[] plan = plans.get(planCode);
        String img = image == null || image.isEmpty() ? server.base(r) + "/page/claimimg/" + planCode + ".png" : image;
        Map<String, String> row = new LinkedHashMap<String, String>();
        row.put("a_smallimg", img);
        row.put("a_productname", productName);
        row.put("startdate", startDate);
        row.put("enddate", endDate);
        row.put("p_premium", premium);
        row.put("flowstatus", status);
        row.put("a_plancode", planCode);
        row.put("couponcode", couponCode);
        row.put("a_claimpictures", plan == null ? "1" : plan[3]);
        row.put("policynum", policyNum);
        row.put("a_claimtype", plan == null ? "1" : plan[2]);
        row.put("img1", img);
        row.put("img2", img);
        row.put("openurl", server.base(r) + "/page/policyView");
        row.put("prooftype", proofType);
        row.put("manyudays", "0");
        row.put("p_travelcode", couponCode);
        return row;
    }

    /** GetPolicyDetailByNum: Message is the JSON text of the policy's (or card's) detail. */
    Reply detail(Request r) {
        Members.Member member = server.members.byJm(r.param("memberId"));
        if (member == null) {
            return ws("false", "请先登录");
        }
        String number = r.param0("policyNum");
        BuyingApi.Policy policy = policy(member, number);
        if (policy != null) {
            return ws("true", json("insurantname", policy.insurantNames, "premium", policy.premium,
                    "startdate", policy.startDate, "enddate", policy.endDate, "productname", policy.productName));
        }
        Card card = cards.get(number);
        if (card != null && card.memberId.equals(member.id)) {
            return ws("true", json("insurantname", member.name, "premium", "0", "startdate", card.created,
                    "enddate", card.created, "productname", card.productName));
        }
        return ws("false", "保单不存在");
    }

    private BuyingApi.Policy policy(Members.Member member, String policyNum) {
        BuyingApi buying = BuyingApi.of(server);
        BuyingApi.Policy policy = buying == null ? null : buying.policies.get(policyNum);
        return policy == null || !policy.memberId.equals(member.id) ? null : policy;
    }

    /**
     * A policy of a known plan for the member as if bought (for tests and other areas): a year
     * from now, in the given flow status. Null without the buying area or for an unknown plan.
     */
    public BuyingApi.Policy addPolicy(String memberId, String planCode, String flowStatus) {
        BuyingApi buying = BuyingApi.of(server);
        String[] plan = plans.get(planCode);
        if (buying == null || plan == null) {
            return null;
        }
        long start = System.currentTimeMillis();
        BuyingApi.Policy policy;
        synchronized (this) {
            policy = new BuyingApi.Policy("P" + stamp() + String.format("%04d", nextNumber++), memberId, planCode,
                    plan[1], "10", format(start), format(start + 365L * 24 * 3600 * 1000), "", "");
        }
        policy.flowStatus = flowStatus;
        buying.policies.put(policy.policyNum, policy);
        return policy;
    }

    // ---------------------------------------------------------------- cards

    /**
     * SendCouponForMember: a card of the plan for the member; Message is its number. A member holds
     * one unused card a plan, so asking again names the same card.
     */
    Reply sendCoupon(Request r) {
        Members.Member member = server.members.byJm(r.param("memberId"));
        if (member == null) {
            return ws("false", "请先登录");
        }
        String[] plan = plans.get(r.param0("planCode"));
        if (plan == null) {
            return ws("false", "该保险不存在");
        }
        synchronized (this) {
            synchronized (cards) {
                for (Card card : cards.values()) {
                    if (card.memberId.equals(member.id) && card.planCode.equals(plan[0])) {
                        return ws("true", card.cardNo);
                    }
                }
            }
            Card card = new Card("C" + stamp() + String.format("%04d", nextNumber++), member.id, plan[0], plan[1],
                    r.param0("source"), now());
            cards.put(card.cardNo, card);
            if (plan[0].equals("INS000042")) {
                // Taking the claim list's offer answers its guide.
                flowStatus.put(member.id, "P");
            }
            StandInServer.log("card " + card.cardNo + " (" + plan[0] + ") given to member " + member.id);
            return ws("true", card.cardNo);
        }
    }

    /**
     * applyClaimCertificate: starts the service of a free certificate: it becomes a policy (flow
     * status 申请补偿, three days from now) and the answer's Message is its row.
     */
    Reply applyCertificate(Request r) {
        Members.Member member = server.members.byJm(r.param("memberId"));
        BuyingApi buying = BuyingApi.of(server);
        if (member == null) {
            return ws("false", "请先登录");
        }
        Card card = cards.get(r.param0("policyNum"));
        if (card == null || !card.memberId.equals(member.id) || buying == null) {
            return ws("false", "凭证不存在");
        }
        if (member.name.isEmpty() || member.idNumber.isEmpty()) {
            return ws("false", "请先完善个人信息");
        }
        cards.remove(card.cardNo);
        long start = System.currentTimeMillis();
        BuyingApi.Policy policy = new BuyingApi.Policy(card.cardNo, member.id, card.planCode, card.productName,
                "0", format(start), format(start + 3L * 24 * 3600 * 1000), member.name,
                server.base(r) + "/page/claimimg/" + card.planCode + ".png");
        policy.flowStatus = "申请补偿";
        buying.policies.put(policy.policyNum, policy);
        Claim claim = newClaim(member, policy.policyNum, "certificate");
        claim.status = "申请补偿";
        List<Object> rows = new ArrayList<Object>();
        rows.add(row(r, policy.planCode, policy.productName, policy.premium, policy.startDate, policy.endDate,
                policy.flowStatus, "", policy.policyNum, "P", policy.img1));
        return ws("true", StandInServer.toJson(rows));
    }

    /**
     * The member's flow-guide status, as GetFlowGuideStatusByMemberId(memberId) answers it: for a
     * free certificate whose service started (申请补偿) "1" in its first 24 hours, "2" up to 48
     * hours, "4" after; "3" once its compensation is paid; otherwise the status the member set
     * ("A" declined, "P" taken) or "0" when the claim list's offer is still open.
     */
    public String flowGuideStatus(String memberId) {
        BuyingApi buying = BuyingApi.of(server);
        if (buying != null) {
            for (BuyingApi.Policy p : buying.policiesOf(memberId)) {
                if (!p.planCode.equals("INS000042")) {
                    continue;
                }
                if (p.flowStatus.equals("理赔成功")) {
                    return "3";
                }
                try {
                    long hours = (System.currentTimeMillis()
                            - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(p.startDate).getTime()) / 3600000L;
                    return hours < 24 ? "1" : hours < 48 ? "2" : "4";
                } catch (java.text.ParseException e) {
                    return "4";
                }
            }
        }
        String status = flowStatus.get(memberId);
        return status == null ? "0" : status;
    }

    // ---------------------------------------------------------------- claims

    private synchronized Claim newClaim(Members.Member member, String policyNum, String kind) {
        Claim claim = new Claim("L" + stamp() + String.format("%04d", nextNumber++), member.id, policyNum, kind, now());
        claims.add(claim);
        StandInServer.log("claim " + claim.number + " (" + kind + ") on " + policyNum + " by member " + member.id);
        return claim;
    }

    /** The member's claims, newest first; only those of policyNum when it is given. */
    public List<Claim> claimsOf(String memberId, String policyNum) {
        List<Claim> list = new ArrayList<Claim>();
        synchronized (claims) {
            for (Claim claim : claims) {
                if (claim.memberId.equals(memberId) && (policyNum == null || claim.policyNum.equals(policyNum))) {
                    list.add(0, claim);
                }
            }
        }
        return list;
    }

    /**
     * saveClaimRemarkPhotos: photo1..photo7 (Base64 images, "#" for none) and an encrypted remark
     * ("#" for none) for the member's policy or phone claim. The photos must be images.
     */
    Reply savePhotos(Request r) {
        Members.Member member = server.members.byJm(r.param("memberId"));
        if (member == null) {
            return mobi("fail", "请先登录");
        }
        String policyNum = r.param0("policyNum");
        if (policyNum.isEmpty()) {
            return mobi("fail", "保单号为空");
        }
        List<String> photos = new ArrayList<String>();
        for (int i = 1; i <= 7; i++) {
            String photo = r.param0("photo" + i);
            if (photo.isEmpty() || photo.equals("#")) {
                continue;
            }
            try {
                if (ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(photo))) == null) {
                    return mobi("fail", "第" + i + "张照片不是图片");
                }
            } catch (Exception e) {
                return mobi("fail", "第" + i + "张照片有误");
            }
            photos.add(photo);
        }
        if (photos.isEmpty()) {
            return mobi("fail", "请上传理赔照片");
        }
        String remark = r.param0("remark");
        if (!remark.isEmpty() && !remark.equals("#")) {
            remark = DesCrypto.decode(remark, System.getProperty("instony.Keys"));
            if (remark == null) {
                return mobi("fail", "备注有误");
            }
            if (remark.length() > 200) {
                return mobi("fail", "备注信息过多!");
            }
        } else {
            remark = "";
        }
        // A pending phone claim of this number takes the photos; otherwise they start a claim.
        Claim claim = null;
        for (Claim c : claimsOf(member.id, policyNum)) {
            if (c.photos.isEmpty() && c.kind.equals("badphone")) {
                claim = c;
                break;
            }
        }
        if (claim == null) {
            claim = newClaim(member, policyNum, "photos");
        }
        claim.photos.addAll(photos);
        claim.remark = remark;
        BuyingApi.Policy policy = policy(member, policyNum);
        if (policy != null) {
            policy.flowStatus = "理赔中";
        }
        return mobi("success", "提交成功");
    }

    /**
     * saveBadPhoneClaim: a damaged-phone claim for the phone with this mobile number; answers its
     * number and the insured (the member) as InsurePhoto reads it.
     */
    Reply badPhone(Request r) {
        Members.Member member = server.members.byJm(r.param("memberId"));
        if (member == null) {
            return mobi("fail", "请先登录");
        }
        String mobile = r.param0("mobile");
        if (!mobile.matches("1[0-9]{10}")) {
            return mobi("fail", "手机号码有误");
        }
        Claim claim = newClaim(member, "BP" + mobile, "badphone");
        claim.mobile = mobile;
        String idtp = member.idType.equals("身份证") || member.idType.equals("I") ? "I"
                : member.idType.equals("护照") || member.idType.equals("P") ? "P" : "O";
        return Reply.json(json("status", "success", "claimnum", claim.policyNum, "member",
                new StandInServer.Raw(json("idtp", idtp, "username", member.name, "memberid", member.id,
                        "idnum", member.idNumber))));
    }

    /** /page/claimphoto/<claim number>/<n>.png: a photo of a claim. */
    Reply photo(String tail) {
        String[] parts = tail.replace(".png", "").split("/");
        synchronized (claims) {
            for (Claim claim : claims) {
                if (parts.length == 2 && claim.number.equals(parts[0])) {
                    try {
                        return Reply.png(Base64.getMimeDecoder().decode(claim.photos.get(Integer.parseInt(parts[1]))));
                    } catch (RuntimeException e) {
                        return Reply.notFound(tail);
                    }
                }
            }
        }
        return Reply.notFound(tail);
    }

    // ---------------------------------------------------------------- pages

    /**
     * The claim pages. A page naming a member (memberID) needs f = MD5(memberID + split string);
     * a wrong one answers 403.
     */
    Reply page(Request r) {
        String name = r.path.substring("/page/".length());
        String memberId = r.param("memberID");
        if (memberId != null && !r.param0("f").equals(md5(memberId + System.getProperty("instony.InsureSplitString", "")))) {
            return Reply.of(403, "text/html;charset=UTF-8", html("校验失败", "<p>页面校验失败</p>"));
        }
        Members.Member member = server.members.byJm(memberId);
        if (name.equals("claimNotice")) {
            String type = r.param0("type");
            String text = type.equals("1") ? "扫描手机上的理赔码后，按提示拍摄手机照片并提交，审核通过后即可维修。"
                    : type.equals("2") ? "输入碎屏手机的号码并拍摄手机照片，审核通过后即可维修。"
                    : "赔伴乐：意外发生后48小时内申请补偿，24小时内可立即领取0.1元，24至48小时赴约可得奖金。";
            return Reply.html(html("理赔须知", "<p>" + text + "</p>"));
        }
        if (name.equals("badPhoneClaim")) {
            return Reply.html(html("坏机索赔", "<p>请在坏机索赔页面输入手机号码并上传手机照片。</p>"));
        }
        if (member == null) {
            return Reply.html(html("理赔", "<p>未登录</p>"));
        }
        String query = "memberID=" + memberId + "&f=" + r.param0("f");
        if (name.equals("claim1") || name.equals("claim2") || name.equals("claim3")) {
            return Reply.html(claimForm(member, query, r.param0("planCode"), r.param0("policyNum"), ""));
        }
        if (name.equals("claimSubmit")) {
            return submit(r, member, query);
        }
        if (name.equals("bxhbcClaimIng")) {
            return Reply.html(html("理赔中", "<p>理赔申请已提交，保单 " + r.param0("policyNum")
                    + " 理赔中。</p><p><a href=\"/page/myClaim?" + query + "\">查看我的理赔</a></p>"
                    + "<p><a href=\"app://myCard\">返回我的保单</a></p>"));
        }
        if (name.equals("myClaim")) {
            String policyNum = r.param0("policyNum").isEmpty() ? null : r.param0("policyNum");
            StringBuilder body = new StringBuilder();
            for (Claim claim : claimsOf(member.id, policyNum)) {
                body.append("<div class=\"claim\"><p>").append(claim.number).append(" ")
                        .append(claim.policyNum).append(" ").append(claim.status).append(" ")
                        .append(claim.time).append("</p><p>").append(escape(claim.description + claim.remark))
                        .append("</p>");
                for (int i = 0; i < claim.photos.size(); i++) {
                    body.append("<img width=\"80\" src=\"/page/claimphoto/").append(claim.number).append("/")
                            .append(i).append(".png\">");
                }
                body.append("</div>");
            }
            String cash = member.balance <= 0 ? ""
                    : String.format("<p>账户余额 %.2f 元 <a href=\"app://yishibi\">提现</a></p>", member.balance);
            return Reply.html(html("我的理赔", (body.length() == 0 ? "<p>暂无理赔</p>" : body.toString()) + cash));
        }
        if (name.equals("policyView")) {
            StringBuilder body = new StringBuilder();
            for (Object row : rowsOf(r, member)) {
                @SuppressWarnings("unchecked")
                Map<String, String> map = (Map<String, String>) row;
                if (map.get("a_plancode").equals(r.param0("planCode"))) {
                    body.append("<p>").append(map.get("a_productname")).append(" ").append(map.get("policynum"))
                            .append(" ").append(map.get("flowstatus")).append("</p>");
                }
            }
            return Reply.html(html("保单查看", body.length() == 0 ? "<p>没有此产品的保单</p>" : body.toString()));
        }
        return Reply.notFound(r.path);
    }

    /** The claim form: the member's open policies of the plan (or the one named) to claim on. */
    private String claimForm(Members.Member member, String query, String planCode, String policyNum, String error) {
        StringBuilder options = new StringBuilder();
        BuyingApi buying = BuyingApi.of(server);
        if (buying != null) {
            for (BuyingApi.Policy p : buying.policiesOf(member.id)) {
                if ((policyNum.isEmpty() ? p.planCode.equals(planCode) : p.policyNum.equals(policyNum))
                        && p.flowStatus.equals("待理赔")) {
                    options.append("<option value=\"").append(p.policyNum).append("\">").append(p.productName)
                            .append(" ").append(p.policyNum).append("</option>");
                }
            }
        }
        if (options.length() == 0) {
            return html("理赔申请", "<p>没有可以理赔的保单</p><p><a href=\"app://myCard\">返回我的保单</a></p>");
        }
        return html("理赔申请", (error.isEmpty() ? "" : "<p class=\"error\">" + escape(error) + "</p>")
                + "<form id=\"bxhbcClaimForm\" method=\"post\" action=\"/page/claimSubmit?" + query + "\">"
                + "<select name=\"policyNum\">" + options + "</select>"
                + "<input name=\"phone\" placeholder=\"联系电话\"><textarea name=\"description\" placeholder=\"出险经过\">"
                + "</textarea><button type=\"submit\">提交理赔</button></form>");
    }

    /** The form's answer: the claim is recorded and its policy is under claim (理赔中). */
    private Reply submit(Request r, Members.Member member, String query) {
        String policyNum = r.param0("policyNum");
        BuyingApi.Policy policy = policy(member, policyNum);
        String error = policy == null ? "请选择保单"
                : !policy.flowStatus.equals("待理赔") ? "该保单不能理赔"
                : !r.param0("phone").matches("1[0-9]{10}") ? "联系电话有误"
                : r.param0("description").trim().isEmpty() ? "请填写出险经过" : "";
        if (!error.isEmpty()) {
            return Reply.html(claimForm(member, query, policy == null ? "" : policy.planCode, policyNum, error));
        }
        Claim claim = newClaim(member, policyNum, "web");
        claim.mobile = r.param0("phone");
        claim.description = r.param0("description").trim();
        policy.flowStatus = "理赔中";
        String location = "/page/bxhbcClaimIng?" + query + "&policyNum=" + policyNum;
        return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta http-equiv=\"refresh\" content=\"0;url="
                + location + "\"></head><body><a href=\"" + location + "\">继续</a></body></html>");
    }

    // ---------------------------------------------------------------- helpers

    private static Reply ws(String status, String message) {
        return Reply.json(json("Status", status, "Message", message));
    }

    private static Reply mobi(String status, String message) {
        return Reply.json(json("status", status, "message", message));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    private static String stamp() {
        return new SimpleDateFormat("yyMMddHHmmss").format(new Date());
    }

    /** A small square PNG whose colour follows the text. */
    static byte[] png(String text) throws Exception {
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(text.hashCode() & 0x7F7F7F));
        g.fillRect(0, 0, 120, 120);
        g.setColor(Color.WHITE);
        g.fillOval(30, 30, 60, 60);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
