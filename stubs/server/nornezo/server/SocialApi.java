package nornezo.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import net.sourceforge.pinyin4j.PinyinHelper;

import nornezo.android.utils.DesCrypto;
import nornezo.server.StandInServer.Handler;
import nornezo.server.StandInServer.Raw;
import nornezo.server.StandInServer.Reply;
import nornezo.server.StandInServer.Request;

import static nornezo.server.StandInServer.json;
import static nornezo.server.StandInServer.status;

/**
 * Part of the stand-in server: friends, links, messages and comments, kept in memory between the
 * members of server.members.
 *
 * Web-service methods (POST /ws/<name>, the signed-in member as memberId encoded with Utils.JM,
 * other members by their plain id): GetMemmberFriendList, GetConnectionFriendList,
 * AddFriendByMobile, AddFriendByNickMobile, QueryMemberInfoFromCouopon, GetCardNameList,
 * DeleteFriendRelation, DeleteConnectFriend, GetFriendPicture, PushMessageToSingle,
 * GetNewMessageList, GetOldMessageList, DeleteInboxMessageInfo. They answer
 * {"Status":"true"|"false","Message":..} (Message a list or member as JSON, or the reason), except
 * DeleteFriendRelation and DeleteInboxMessageInfo ("true" or the reason), GetFriendPicture
 * ("<base64>|<flag>") and the message lists ("<JSON array>|<action>", action "1" replacing the
 * local inbox, "0" adding to it); '|' is instony.SplitString.
 *
 * Friendship and links: a friend request (message type "1") makes friends when accepted, a link
 * request (type "3", between friends) links them; accepting or refusing is POST
 * /data/message/operateMessage (memberId, messageId, operate "1"|"-1"), and a message's full
 * content and state is POST /data/message/getMessageDetail (memberId, messageId, boxType). A card
 * (the claims area's) is given to a friend with POST /data/card/giveCard (memberId, cardNo,
 * friendMemberId, both members encoded).
 * Comments: /data/comment/getLatestComment, /data/comment/getMoreCommentAfterComment,
 * /data/comment/addComment answer {"code":"200"|..,"token":..,"now":..,"data":{"comment":[..],
 * "commentCount":..}}; the comment screens send memberId encoded twice with Utils.JM.
 * GET /page/qrcode/bxhbc is the page a member's or product's QR code leads to outside the app.
 */
public final class SocialApi {

    private static final Map<StandInServer, SocialApi> INSTANCES =
            Collections.synchronizedMap(new WeakHashMap<StandInServer, SocialApi>());

    /** This server's social state (tests read and set it). */
    public static SocialApi of(StandInServer server) {
        return INSTANCES.get(server);
    }

    /** Messages a list page holds. */
    static final int PAGE = 10;

    /** One message from one member to another. */
    public static final class Msg {
        public final long id;
        public final String from, to, type, content, related, createTime;
        /** How often the recipient opened it. */
        public volatile int viewCount;
        /** For requests: "0" waiting, "1" accepted (or given), "-1" refused. */
        public volatile String operate = "0";
        /** Deleted from the recipient's inbox. */
        public volatile boolean deletedByRecipient;

        Msg(long id, String from, String to, String type, String content, String related) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.type = type;
            this.content = content;
            this.related = related;
            this.createTime = StandInServer.now();
        }
    }

    /** One comment on a topic. */
    static final class Comment {
        final long code;
        final String topic, memberId, nickName, content, createTime;

        Comment(long code, String topic, String memberId, String nickName, String content) {
            this.code = code;
            this.topic = topic;
            this.memberId = memberId;
            this.nickName = nickName;
            this.content = content;
            this.createTime = StandInServer.now();
        }
    }

    private final StandInServer server;
    private final Members members;
    /** Friends by member id, both ways. */
    private final ConcurrentHashMap<String, Set<String>> friends = new ConcurrentHashMap<String, Set<String>>();
    /** Links by member id, both ways; linked members are friends too. */
    private final ConcurrentHashMap<String, Set<String>> links = new ConcurrentHashMap<String, Set<String>>();
    /** Every message, oldest first. */
    public final List<Msg> messages = Collections.synchronizedList(new ArrayList<Msg>());
    private final List<Comment> comments = Collections.synchronizedList(new ArrayList<Comment>());
    /** planCode -> {product name, description, image id}, from data/home-products.txt. */
    private final Map<String, String[]> cards = new LinkedHashMap<String, String[]>();
    private long nextMessageId = 1;
    private long nextCommentCode = 1;

    private SocialApi(StandInServer server) {
        this.server = server;
        this.members = server.members;
        for (String line : StandInServer.loadLines("home-products.txt")) {
            String[] p = line.split("\\|", -1);
            // only products with a price are cards a member can hold
            if (!p[5].isEmpty()) {
                cards.put(p[3], new String[] {p[4], p[10], p[0]});
            }
        }
    }

    static void install(final StandInServer server) {
        final SocialApi api = new SocialApi(server);
        INSTANCES.put(server, api);
        server.ws("GetMemmberFriendList", api::friendList);
        server.ws("GetConnectionFriendList", api::connectionList);
        server.ws("AddFriendByMobile", api::byMobile);
        server.ws("AddFriendByNickMobile", api::byNickOrMobile);
        server.ws("QueryMemberInfoFromCouopon", api::byCard);
        server.ws("GetCardNameList", api::cardNames);
        server.ws("DeleteFriendRelation", api::deleteFriend);
        server.ws("DeleteConnectFriend", api::deleteLink);
        server.ws("GetFriendPicture", api::picture);
        server.ws("PushMessageToSingle", api::push);
        server.ws("GetNewMessageList", r -> api.inbox(r, true));
        server.ws("GetOldMessageList", r -> api.inbox(r, false));
        server.ws("DeleteInboxMessageInfo", api::deleteMessage);
        server.exact("/data/message/getMessageDetail", api::messageDetail);
        server.exact("/data/message/operateMessage", api::operate);
        server.exact("/data/card/giveCard", api::giveCard);
        server.exact("/data/comment/getLatestComment", api::latestComments);
        server.exact("/data/comment/getMoreCommentAfterComment", api::moreComments);
        server.exact("/data/comment/addComment", api::addComment);
        server.exact("/page/qrcode/bxhbc", new Handler() {
            public Reply handle(Request r) {
                return Reply.html("<html><head><meta charset=\"utf-8\"><title>示例</title></head><body>"
                        + "<h3>请使用示例App扫描此二维码</h3></body></html>");
            }
        });
    }

    // ---------------------------------------------------------------- relations (tests use these)

    public boolean areFriends(String a, String b) {
        return set(friends, a).contains(b);
    }

    public boolean areLinked(String a, String b) {
        return set(links, a).contains(b);
    }

    public void befriend(String a, String b) {
        set(friends, a).add(b);
        set(friends, b).add(a);
    }

    public void link(String a, String b) {
        befriend(a, b);
        set(links, a).add(b);
        set(links, b).add(a);
    }

    void unfriend(String a, String b) {
        set(friends, a).remove(b);
        set(friends, b).remove(a);
        set(links, a).remove(b);
        set(links, b).remove(a);
    }

    /** A message as if the member had sent it (tests use this to fill an inbox). */
    public synchronized Msg send(String from, String to, String type, String content, String related) {
        Msg msg = new Msg(nextMessageId++, from, to, type, content, related);
        messages.add(msg);
        StandInServer.log("message " + msg.id + " (type " + type + ") from " + from + " to " + to);
        return msg;
    }

    /** A comment as if the member had written it (tests use this to fill a topic). */
    public synchronized void comment(String topic, Members.Member m, String content) {
        comments.add(new Comment(nextCommentCode++, topic, m.id,
                m.nickName.isEmpty() ? hide(m.mobile) : m.nickName, content));
    }

    /** How many comments the topic has. */
    public int commentCount(String topic) {
        int count = 0;
        synchronized (comments) {
            for (Comment c : comments) {
                if (c.topic.equals(topic)) {
                    count++;
                }
            }
        }
        return count;
    }

    private static Set<String> set(ConcurrentHashMap<String, Set<String>> map, String id) {
        Set<String> set = map.get(id);
        if (set == null) {
            set = Collections.synchronizedSet(new LinkedHashSet<String>());
            Set<String> old = map.putIfAbsent(id, set);
            if (old != null) {
                set = old;
            }
        }
        return set;
    }

    // ---------------------------------------------------------------- friends

    Reply friendList(Request r) {
        Members.Member me = members.byJm(r.param("memberId"));
        if (me == null) {
            return status(false, "请先登录");
        }
        List<Object> list = new ArrayList<Object>();
        for (String id : new ArrayList<String>(set(friends, me.id))) {
            Members.Member f = members.byId(id);
            if (f != null) {
                Map<String, Object> item = brief(f);
                item.put("alphabet", alphabet(f.nickName.isEmpty() ? f.mobile : f.nickName));
                item.put("issharepolicy", areLinked(me.id, id) ? "Y" : "N");
                list.add(item);
            }
        }
        return Reply.json(json("Status", "true", "Message", list));
    }

    Reply connectionList(Request r) {
        Members.Member me = members.byJm(r.param("memberId"));
        if (me == null) {
            return status(false, "请先登录");
        }
        List<Object> list = new ArrayList<Object>();
        for (String id : new ArrayList<String>(set(links, me.id))) {
            Members.Member f = members.byId(id);
            if (f != null) {
                list.add(new Raw(json("memberid", f.id, "nickname", f.nickName, "pictureflag", flag(f))));
            }
        }
        return Reply.json(json("Status", "true", "Message", list));
    }

    /** AddFriendByMobile: the member with this mobile, as GetOtherMemberInfoByMemberID answers. */
    Reply byMobile(Request r) {
        Members.Member found = members.byMobile(r.param0("mobile").trim());
        if (found == null) {
            return status(false, "该手机号码尚未注册");
        }
        return Reply.json(json("Status", "true", "Message", AccountsApi.memberJson(found)));
    }

    /** AddFriendByNickMobile: other members whose nickname contains the text or whose mobile it is. */
    Reply byNickOrMobile(Request r) {
        Members.Member me = members.byJm(r.param("memberId"));
        String text = r.param0("nickOrMobile").trim();
        if (text.isEmpty()) {
            return status(false, "查找条件不能为空");
        }
        List<Object> list = new ArrayList<Object>();
        for (Members.Member m : byId()) {
            if ((me == null || !m.id.equals(me.id))
                    && (m.mobile.equals(text) || (!m.nickName.isEmpty() && m.nickName.contains(text)))) {
                list.add(brief(m));
            }
        }
        return Reply.json(json("Status", "true", "Message", list));
    }

    /** QueryMemberInfoFromCouopon: the other members holding a policy of the plan. */
    Reply byCard(Request r) {
        Members.Member me = members.byJm(r.param("memberId"));
        if (me == null) {
            return status(false, "请先登录");
        }
        String planCode = r.param0("planCode");
        List<Object> list = new ArrayList<Object>();
        for (Members.Member m : byId()) {
            if (!m.id.equals(me.id) && holds(m.id, planCode)) {
                list.add(brief(m));
            }
        }
        return Reply.json(json("Status", "true", "Message", list));
    }

    /** GetCardNameList: the cards (priced products), with how many members hold each. */
    Reply cardNames(Request r) {
        String base = server.base(r);
        List<Object> list = new ArrayList<Object>();
        for (Map.Entry<String, String[]> card : cards.entrySet()) {
            int count = 0;
            for (Members.Member m : members.all()) {
                if (holds(m.id, card.getKey())) {
                    count++;
                }
            }
            list.add(new Raw(json("plancode", card.getKey(), "planname", card.getValue()[0],
                    "count", String.valueOf(count),
                    "smallimg", base + "/data/store/image/" + card.getValue()[2] + ".png",
                    "sellRemark", card.getValue()[1])));
        }
        return Reply.json(json("Status", "true", "Message", list));
    }

    /** True when the member has a policy or a card of the plan. */
    private boolean holds(String memberId, String planCode) {
        BuyingApi buying = BuyingApi.of(server);
        if (buying != null) {
            for (BuyingApi.Policy policy : buying.policiesOf(memberId)) {
                if (policy.planCode.equals(planCode)) {
                    return true;
                }
            }
        }
        ClaimsApi claims = ClaimsApi.of(server);
        if (claims != null) {
            synchronized (claims.cards) {
                for (ClaimsApi.Card card : claims.cards.values()) {
                    if (card.memberId.equals(memberId) && card.planCode.equals(planCode)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** giveCard: the member's card changes owner to a friend. */
    Reply giveCard(Request r) {
        Members.Member me = members.byJm(r.param("memberId"));
        Members.Member to = members.byJm(r.param("friendMemberId"));
        ClaimsApi claims = ClaimsApi.of(server);
        if (me == null) {
            return status(false, "请先登录");
        }
        if (to == null || !areFriends(me.id, to.id)) {
            return status(false, "对方还不是您的板友");
        }
        String cardNo = r.param0("cardNo");
        ClaimsApi.Card card = claims == null ? null : claims.cards.get(cardNo);
        if (card == null || !card.memberId.equals(me.id)) {
            return status(false, "该权卡不存在");
        }
        claims.cards.put(cardNo, new ClaimsApi.Card(cardNo, to.id, card.planCode, card.productName,
                "gift", StandInServer.now()));
        StandInServer.log("card " + cardNo + " given by " + me.id + " to " + to.id);
        return status(true, "赠送成功");
    }

    /** DeleteFriendRelation: "true", also ending a link. */
    Reply deleteFriend(Request r) {
        Members.Member me = members.byJm(r.param("memberId"));
        String other = r.param0("friendMemberId");
        if (me == null) {
            return Reply.text("请先登录");
        }
        if (!areFriends(me.id, other)) {
            return Reply.text("对方不是您的板友");
        }
        unfriend(me.id, other);
        StandInServer.log("friends no more: " + me.id + " and " + other);
        return Reply.text("true");
    }

    /** DeleteConnectFriend: ends a link; the two stay friends. */
    Reply deleteLink(Request r) {
        Members.Member me = members.byJm(r.param("memberId"));
        String other = r.param0("friendMemberId");
        if (me == null) {
            return status(false, "请先登录");
        }
        if (!areLinked(me.id, other)) {
            return status(false, "你们还没有连一连");
        }
        set(links, me.id).remove(other);
        set(links, other).remove(me.id);
        return status(true, "true");
    }

    /** GetFriendPicture: "<base64>|<flag>", both "" for a member without a picture. */
    Reply picture(Request r) {
        Members.Member m = members.byId(r.param0("friendMemberId"));
        String picture = m == null ? "" : m.picture;
        return Reply.text(picture + split() + (m == null ? "" : flag(m)));
    }

    // ---------------------------------------------------------------- messages

    /** PushMessageToSingle: a message or a request to one member; Message is the sent copy. */
    Reply push(Request r) {
        Members.Member me = members.byJm(r.param("memberId"));
        Members.Member to = members.byId(r.param0("toMemberId"));
        String type = r.param0("messageType");
        String content = r.param0("content").trim();
        if (me == null) {
            return status(false, "请先登录");
        }
        if (to == null) {
            return status(false, "该会员不存在");
        }
        if (to.id.equals(me.id)) {
            return status(false, "不能给自己发送消息");
        }
        if (content.isEmpty()) {
            return status(false, "消息内容不能为空");
        }
        if (type.equals("1") && areFriends(me.id, to.id)) {
            return status(false, "对方已是您的板友");
        }
        if (!type.equals("1") && !areFriends(me.id, to.id)) {
            return status(false, "对方还不是您的板友");
        }
        if (type.equals("3") && areLinked(me.id, to.id)) {
            return status(false, "你们已经连一连了");
        }
        if (type.equals("1") || type.equals("3")) {
            synchronized (messages) {
                for (Msg m : messages) {
                    if (m.from.equals(me.id) && m.to.equals(to.id) && m.type.equals(type) && m.operate.equals("0")) {
                        return status(false, "请求已发送,请等待对方确认");
                    }
                }
            }
        }
        Msg msg = send(me.id, to.id, type, content, r.param0("relatedMemberId"));
        Map<String, Object> sent = new LinkedHashMap<String, Object>();
        sent.put("messageid", msg.id);
        sent.put("memberid", to.id);
        sent.put("messagetype", type);
        sent.put("pictureflag", flag(to));
        sent.put("mobile", to.mobile);
        sent.put("nickname", to.nickName);
        sent.put("content", content);
        sent.put("createtime", msg.createTime);
        sent.put("viewcount", 1);
        return Reply.json(json("Status", "true", "Message", sent));
    }

    /** GetNewMessageList / GetOldMessageList: the member's inbox, newest first. */
    Reply inbox(Request r, boolean newer) {
        Members.Member me = members.byJm(r.param("memberId"));
        if (me == null) {
            return Reply.text("请先登录");
        }
        String bound = newer ? r.param0("firstMessageId") : r.param0("lastMessageId");
        long id;
        try {
            id = Long.parseLong(bound);
        } catch (NumberFormatException e) {
            id = 0;
        }
        boolean firstPage = newer && id <= 0;
        List<Object> list = new ArrayList<Object>();
        List<Msg> all = new ArrayList<Msg>(messages);
        for (int i = all.size() - 1; i >= 0; i--) {
            Msg m = all.get(i);
            if (!m.to.equals(me.id) || m.deletedByRecipient) {
                continue;
            }
            if ((firstPage || !newer) && list.size() >= PAGE) {
                break;
            }
            if (firstPage || (newer && m.id > id) || (!newer && m.id < id)) {
                list.add(inboxJson(m));
            }
        }
        // the JSON and the action are joined by the split text, so none may occur in the JSON
        String text = StandInServer.toJson(list).replace(split(), "\\u007c");
        return Reply.text(text + split() + (firstPage ? "1" : "0"));
    }

    private Map<String, Object> inboxJson(Msg m) {
        Members.Member from = members.byId(m.from);
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        item.put("messageid", m.id);
        item.put("frommemberid", m.from);
        item.put("messagetype", m.type);
        item.put("pictureflag", from == null ? "" : flag(from));
        item.put("mobile", from == null ? "" : from.mobile);
        item.put("nickname", from == null ? "" : from.nickName);
        item.put("content", m.content);
        item.put("createtime", m.createTime);
        item.put("viewcount", m.viewCount);
        return item;
    }

    /** DeleteInboxMessageInfo: "true"; messageId "all" empties the inbox. */
    Reply deleteMessage(Request r) {
        Members.Member me = members.byJm(r.param("memberId"));
        if (me == null) {
            return Reply.text("请先登录");
        }
        String which = r.param0("messageId");
        synchronized (messages) {
            for (Msg m : messages) {
                if (m.to.equals(me.id) && (which.equals("all") || which.equals(String.valueOf(m.id)))) {
                    m.deletedByRecipient = true;
                }
            }
        }
        return Reply.text("true");
    }

    /** getMessageDetail: the full content and the state of a message of the member's. */
    Reply messageDetail(Request r) {
        Members.Member me = members.byJm(r.param("memberId"));
        Msg m = message(r.param0("messageId"));
        boolean outbox = "2".equals(r.param("boxType"));
        if (me == null) {
            return status(false, "请先登录");
        }
        if (m == null || !(outbox ? m.from : m.to).equals(me.id)) {
            return status(false, "该消息不存在");
        }
        if (!outbox) {
            m.viewCount++;
        }
        String operate = m.type.equals("1") || m.type.equals("3") || m.type.equals("4") ? m.operate
                : m.type.equals("0") || m.type.equals("5") ? "txt" : "";
        return Reply.json(json("Status", "true", "Message",
                new Raw(json("contentdetail", m.content, "messageoperate", operate, "plancode", ""))));
    }

    /** operateMessage: accepts ("1") or refuses ("-1") a friend or link request sent to the member. */
    Reply operate(Request r) {
        Members.Member me = members.byJm(r.param("memberId"));
        Msg m = message(r.param0("messageId"));
        String operate = r.param0("operate");
        if (me == null) {
            return status(false, "请先登录");
        }
        if (m == null || !m.to.equals(me.id) || !(m.type.equals("1") || m.type.equals("3"))) {
            return status(false, "该请求不存在");
        }
        if (!operate.equals("1") && !operate.equals("-1")) {
            return status(false, "操作无效");
        }
        synchronized (m) {
            if (!m.operate.equals("0")) {
                return status(false, "该请求已处理");
            }
            m.operate = operate;
        }
        if (operate.equals("1")) {
            if (m.type.equals("1")) {
                befriend(m.from, m.to);
            } else {
                link(m.from, m.to);
            }
            StandInServer.log((m.type.equals("1") ? "friends: " : "linked: ") + m.from + " and " + m.to);
        }
        return status(true, operate.equals("1") ? "已同意" : "已拒绝");
    }

    private Msg message(String id) {
        synchronized (messages) {
            for (Msg m : messages) {
                if (String.valueOf(m.id).equals(id)) {
                    return m;
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- comments

    Reply latestComments(Request r) {
        String topic = r.param0("topicCode");
        if (topic.isEmpty()) {
            return Reply.json(json("code", "400", "token", server.token(r), "message", "缺少话题"));
        }
        return commentPage(r, topic, Long.MAX_VALUE);
    }

    Reply moreComments(Request r) {
        long after;
        try {
            after = Long.parseLong(r.param0("commentCode"));
        } catch (NumberFormatException e) {
            return Reply.json(json("code", "400", "token", server.token(r), "message", "缺少评论"));
        }
        String topic = null;
        synchronized (comments) {
            for (Comment c : comments) {
                if (c.code == after) {
                    topic = c.topic;
                }
            }
        }
        if (topic == null) {
            return Reply.json(json("code", "400", "token", server.token(r), "message", "该评论不存在"));
        }
        return commentPage(r, topic, after);
    }

    /** Up to a page of the topic's comments older than before, newest first. */
    private Reply commentPage(Request r, String topic, long before) {
        List<Object> page = new ArrayList<Object>();
        int count = 0;
        List<Comment> all = new ArrayList<Comment>(comments);
        for (int i = all.size() - 1; i >= 0; i--) {
            Comment c = all.get(i);
            if (!c.topic.equals(topic)) {
                continue;
            }
            count++;
            if (c.code < before && page.size() < PAGE) {
                page.add(new Raw(json("commentCode", String.valueOf(c.code), "memberId", c.memberId,
                        "nickName", c.nickName, "content", c.content, "createTime", c.createTime)));
            }
        }
        return Reply.json(json("code", "200", "token", server.token(r), "now", StandInServer.now(),
                "data", new Raw(json("comment", page, "commentCount", String.valueOf(count)))));
    }

    Reply addComment(Request r) {
        String topic = r.param0("topicCode");
        String content = r.param0("content").trim();
        // the comment screens encode the already encoded member id once more
        Members.Member me = members.byJm(DesCrypto.decode(r.param0("memberId"), System.getProperty("instony.Keys")));
        if (me == null) {
            return Reply.json(json("code", "401", "token", server.token(r), "message", "请先登录"));
        }
        if (topic.isEmpty() || content.isEmpty()) {
            return Reply.json(json("code", "400", "token", server.token(r), "message", "评论内容不能为空"));
        }
        comment(topic, me, content);
        return Reply.json(json("code", "200", "token", server.token(r), "now", StandInServer.now()));
    }

    // ---------------------------------------------------------------- helpers

    /** The members in the order they registered. */
    private List<Members.Member> byId() {
        List<Members.Member> all = members.all();
        all.sort((a, b) -> Long.compare(Long.parseLong(a.id), Long.parseLong(b.id)));
        return all;
    }

    /** A member as the friend lists show one. */
    private Map<String, Object> brief(Members.Member m) {
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        item.put("memberid", m.id);
        item.put("nickname", m.nickName);
        item.put("gender", AccountsApi.label(m.gender));
        item.put("mobile", m.mobile);
        item.put("pictureflag", flag(m));
        return item;
    }

    /** "" without a picture, else a mark that changes with the picture. */
    static String flag(Members.Member m) {
        return m.picture.isEmpty() ? "" : Integer.toHexString(m.picture.hashCode());
    }

    /** The index letter of a name: its first letter or the pinyin's, "#" for anything else. */
    static String alphabet(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        char c = name.charAt(0);
        if (c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z') {
            return String.valueOf(Character.toUpperCase(c));
        }
        try {
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
            if (pinyin != null && pinyin.length > 0) {
                return pinyin[0].substring(0, 1).toUpperCase();
            }
        } catch (Exception e) {
        }
        return "#";
    }

    private static String hide(String mobile) {
        return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }

    private static String split() {
        return System.getProperty("instony.SplitString", "|");
    }
}
