/*
 * Turns every server call of the app into one synchronous HTTP POST through the shared OkHttp
 * client. The private post method builds the form and maps failures to the two marker strings, and
 * parts splits answers that pack several values into one string. The public methods mostly pick
 * the method name and the field names; a few also read the JSON answer and store the member
 * locally through Utils. The context serves both the OkHttp manager and the lookup of the stored,
 * encrypted member id.
 */
package nornezo.android.data;

import android.app.Activity;
import android.content.Context;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.regex.Pattern;

import nornezo.android.okhttp.OkHttpManager;
import nornezo.android.utils.DesCrypto;
import nornezo.android.utils.Utils;

/**
 * 服务端接口. Every method posts its arguments as form fields to Parameters.getWebUrl() + "/" +
 * its own name and waits for the answer, so callers run it on their own threads. A method
 * returns the body as the server wrote it, "neterror" when the server cannot be reached and
 * "servererror" when it answers with an error status. Calls about the signed-in member's own
 * friends, messages and pushes that name no member send it as memberId, encrypted with Utils.JM.
 */
public class WebServiceClient {

    /**
     * post needs this context for the OkHttp manager, and getJMMemberId needs it to read the
     * stored member.
     */
    private Context context;

    public WebServiceClient(Context context) {
        this.context = context;
    }

    /**
     * fields holds name, value, name, value...; a null value goes as "".
     */
    private String post(String method, String... fields) {
        FormEncodingBuilder form = new FormEncodingBuilder();
        // The condition i + 1 < length pairs each name with a value, so a trailing name without a
        // value is dropped, and no fields at all posts an empty form.
        for (int i = 0; i + 1 < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1] == null ? "" : fields[i + 1]);
        }
        Request request = new Request.Builder()
                .url(Parameters.getWebUrl() + "/" + method)
                .post(form.build())
                .build();
        try {
            // execute blocks until the whole exchange ends. An IOException here covers no
            // connection, timeouts and read failures alike.
            Response response = OkHttpManager.getOkHttpManager(context).OkHttpNewCall(request)
                    .execute();
            if (!response.isSuccessful()) {
                // The body is closed unread, so the connection is released.
                response.body().close();
                return "servererror";
            }
            // string() reads the whole body into memory and closes it; a failure while reading
            // also ends in "neterror".
            return response.body().string();
        } catch (IOException e) {
            return "neterror";
        }
    }

    /**
     * The two or more parts of an answer joined by Parameters.getSplitString(); null on an error
     * or fewer than two parts.
     */
    private static String[] parts(String result) {
        if (result.equals("neterror") || result.equals("servererror")) {
            return null;
        }
        // Pattern.quote makes the separator literal even if it holds regex characters. The limit
        // of -1 keeps trailing empty parts, so "a<sep>" gives ["a", ""] and still counts as two
        // parts.
        String[] parts = result.split(Pattern.quote(Parameters.getSplitString()), -1);
        return parts.length < 2 ? null : parts;
    }

    /* ---------------- 会员 ---------------- */

    /**
     * The server answers {"Status","Message"}, Message being the member id on success. The
     * member is then read with GetMemberInfoByMemberID and kept through Utils, so "true" means
     * signed in; otherwise the server's Message, "neterror" or "servererror".
     */
    public String UserLogin(String userName, String password, Activity activity) {
        String result = post("UserLogin", "userName", userName, "password", password);
        if (result.equals("neterror") || result.equals("servererror")) {
            return result;
        }
        try {
            // An answer that is not JSON, or that lacks Status or Message, falls into the
            // JSONException branch and comes back as "servererror".
            JSONObject json = new JSONObject(result);
            // Any Status other than "true" returns the server's Message for the caller to show.
            if (!json.getString("Status").equals("true")) {
                return json.getString("Message");
            }
            // The member id is encrypted with Utils.JM before the lookup. The lookup's answer
            // becomes the login's answer, so a failed lookup after a correct password still
            // reports failure.
            return GetMemberInfoByMemberID(Utils.JM(json.getString("Message")), activity);
        } catch (JSONException e) {
            return "servererror";
        }
    }

    /**
     * On Status "true" the member in Message (the keys Register reads: memberId, nickName,
     * gender, mobile, balance, ...) is stored with Utils.setLocalMemberInfo under the activity and
     * "true" comes back; otherwise the server's Message, "neterror" or "servererror".
     */
    public String GetMemberInfoByMemberID(String memberId, Activity activity) {
        String result = post("GetMemberInfoByMemberID", "memberId", memberId);
        if (result.equals("neterror") || result.equals("servererror")) {
            return result;
        }
        try {
            JSONObject json = new JSONObject(result);
            if (!json.getString("Status").equals("true")) {
                return json.getString("Message");
            }
            // Message holds the member as a JSON string inside the outer JSON, so it is parsed a
            // second time.
            JSONObject member = new JSONObject(json.getString("Message"));
            // memberId is read with getString, so an answer without it fails as "servererror"
            // before anything is stored. Every other key uses optString and is stored as "" when
            // absent. Remark is read from the outer answer, not from the member.
            new Utils().setLocalMemberInfo(activity, member.getString("memberId"), "",
                    member.optString("idtp"), member.optString("idnum"),
                    member.optString("username"), member.optString("mobile"),
                    member.optString("isadult"), member.optString("address"),
                    member.optString("province"), member.optString("city"),
                    member.optString("email"), member.optString("birthdayname"),
                    member.optString("gender"), member.optString("company"),
                    member.optString("job"), member.optString("forbidcall"),
                    member.optString("postcode"), member.optString("expressaddress"), "", "",
                    member.optString("qqopenid"), member.optString("balance"),
                    member.optString("havesuile"), member.optString("havetb02"),
                    member.optString("nickName"), json.optString("Remark"),
                    member.optString("pictureflag"));
            return "true";
        } catch (JSONException e) {
            return "servererror";
        }
    }

    /**
     * "true" from the server reloads the stored member through GetMemberInfoByMemberID, whose
     * answer comes back; any other answer comes back as it is.
     */
    public String UpdateMember(String memberId, String name, String sex, String idType,
            String idNumber, String birthday, String mobile, String email, String address,
            Activity activity) {
        String result = post("UpdateMember", "memberId", memberId, "name", name, "sex", sex,
                "idType", idType, "idNumber", idNumber, "birthday", birthday, "mobile", mobile,
                "email", email, "address", address);
        // Only the exact answer "true" triggers the reload, which sends the same memberId given
        // here. Any other text, the marker strings included, is returned unchanged.
        return result.equals("true") ? GetMemberInfoByMemberID(memberId, activity) : result;
    }

    public String UpdateMailingAddress(String memberId, String mailingAddress) {
        // This is a plain pass-through: the server's answer or a marker string comes back
        // unchanged, and the member id is whatever the caller passes.
        return post("UpdateMailingAddress", "memberId", memberId, "mailingAddress", mailingAddress);
    }

    public String UpdateNickNamePicture(String memberId, String nickName, String picture) {
        // picture is sent as one form field, so a large image makes the request body just as
        // large.
        return post("UpdateNickNamePicture", "memberId", memberId, "nickName", nickName,
                "picture", picture);
    }

    public String ChangePassword(String changeType, String mobile, String oldPassword,
            String newPassword) {
        return post("ChangePassword", "changeType", changeType, "mobile", mobile,
                "oldPassword", oldPassword, "newPassword", newPassword);
    }

    public String SendMessageCode(String mobile, String codeType) {
        return post("SendMessageCode", "mobile", mobile, "codeType", codeType);
    }

    public String SendSpeechVerificationCode(String mobile, String codeType) {
        // It takes the same fields as SendMessageCode; only the server method differs.
        return post("SendSpeechVerificationCode", "mobile", mobile, "codeType", codeType);
    }

    public String GetOtherMemberInfoByMemberID(String friendMemberId) {
        return post("GetOtherMemberInfoByMemberID", "friendMemberId", friendMemberId);
    }

    /**
     * The same call for a friend's detail screen: the whole answer when its Status is "true",
     * else "" (also for "neterror", "servererror" and unreadable answers).
     */
    public String GetOtherMemberInfoByMemberID(String friendMemberId, Activity activity) {
        String result = GetOtherMemberInfoByMemberID(friendMemberId);
        try {
            // Because a marker string is not JSON either, the caller cannot tell a failed call
            // from a refusal by the server.
            return new JSONObject(result).getString("Status").equals("true") ? result : "";
        } catch (JSONException e) {
            return "";
        }
    }

    public String GetOtherMemberInfoByMobile(String mobile, String type) {
        return post("GetOtherMemberInfoByMobile", "mobile", mobile, "type", type);
    }

    /* ---------------- 好友 ---------------- */

    public String GetMemmberFriendList() {
        // A fresh Utils is created on every call, so the id is looked up when the request is made,
        // not when the client is built.
        return post("GetMemmberFriendList", "memberId", new Utils().getJMMemberId(context));
    }

    public String GetConnectionFriendList() {
        return post("GetConnectionFriendList", "memberId", new Utils().getJMMemberId(context));
    }

    public String AddFriendByMobile(String mobile) {
        return post("AddFriendByMobile", "memberId", new Utils().getJMMemberId(context),
                "mobile", mobile);
    }

    public String AddFriendByNickMobile(String nickOrMobile) {
        return post("AddFriendByNickMobile", "memberId", new Utils().getJMMemberId(context),
                "nickOrMobile", nickOrMobile);
    }

    public String QueryMemberInfoFromCouopon(String planCode) {
        // Spellings such as QueryMemberInfoFromCouopon and GetMemmberFriendList are the server's
        // path segments and must stay as they are.
        return post("QueryMemberInfoFromCouopon", "memberId", new Utils().getJMMemberId(context),
                "planCode", planCode);
    }

    public String GetCardNameList() {
        // No fields are added, so the server receives an empty form.
        return post("GetCardNameList");
    }

    public String DeleteFriendRelation(String friendMemberId) {
        return post("DeleteFriendRelation", "memberId", new Utils().getJMMemberId(context),
                "friendMemberId", friendMemberId);
    }

    public String DeleteConnectFriend(String friendMemberId) {
        return post("DeleteConnectFriend", "memberId", new Utils().getJMMemberId(context),
                "friendMemberId", friendMemberId);
    }

    /**
     * friendMemberId is the id as FriendDB keeps it (DesCrypto with the local keys); it goes out
     * decoded, like every other friend id. The server answers head image (base64) and picture
     * flag joined by Parameters.getSplitString(); null on any failure.
     */
    public String[] GetFriendPicture(String friendMemberId) {
        // parts returns every part: index 0 is the image and index 1 is the flag.
        return parts(post("GetFriendPicture", "friendMemberId",
                DesCrypto.decode(friendMemberId, Parameters.getLocalKeys())));
    }

    /* ---------------- 消息 ---------------- */

    /**
     * The server answers the messages (a JSON array) and the action ("0" keeps the local inbox)
     * joined by Parameters.getSplitString(); null on any failure.
     */
    public String[] GetNewMessageList(String firstMessageId) {
        // For example, an answer "[...]<sep>0" gives parts[0] the array text and parts[1] "0",
        // which tells the caller to keep the local inbox.
        return parts(post("GetNewMessageList", "memberId", new Utils().getJMMemberId(context),
                "firstMessageId", firstMessageId));
    }

    /**
     * As GetNewMessageList, for the messages before lastMessageId.
     */
    public String[] GetOldMessageList(String lastMessageId) {
        // It sends the same signed-in id as GetNewMessageList; only the server method and the
        // boundary field differ.
        return parts(post("GetOldMessageList", "memberId", new Utils().getJMMemberId(context),
                "lastMessageId", lastMessageId));
    }

    /**
     * messageId "all" empties the member's inbox.
     */
    public String DeleteInboxMessageInfo(String messageId) {
        return post("DeleteInboxMessageInfo", "memberId", new Utils().getJMMemberId(context),
                "messageId", messageId);
    }

    /**
     * From the signed-in member to toMemberId. messageType: "1" friend request with a note, "2"
     * chat, "3" friend request, "4" card request naming relatedMemberId.
     */
    public String PushMessageToSingle(String toMemberId, String content, String relatedMemberId,
            String messageType) {
        // relatedMemberId matters only for type "4"; for the other types a null value is sent as
        // an empty field.
        return post("PushMessageToSingle", "memberId", new Utils().getJMMemberId(context),
                "toMemberId", toMemberId, "content", content, "relatedMemberId", relatedMemberId,
                "messageType", messageType);
    }

    public String GetPushShareInfo(String shareId) {
        return post("GetPushShareInfo", "shareId", shareId);
    }

    /* ---------------- 产品与投保 ---------------- */

    public String GetPlanCodeCondition(String planCode) {
        return post("GetPlanCodeCondition", "planCode", planCode);
    }

    public String GetPlanDetailQrCode(String activeCode) {
        return post("GetPlanDetailQrCode", "activeCode", activeCode);
    }

    /**
     * The server answers the prices as text, "non-adult,adult" (e.g. "50,80"); "" on any failure.
     */
    public String GetProductPrice(String planCode, String startDate, String endDate) {
        String result = post("GetProductPrice", "planCode", planCode, "startDate", startDate,
                "endDate", endDate);
        // Splitting the empty failure answer on "," gives one empty element, never marker text
        // that could be mistaken for a price.
        return result.equals("neterror") || result.equals("servererror") ? "" : result;
    }

    public String CheckIsOrder(String memberId, String productId) {
        return post("CheckIsOrder", "memberId", memberId, "productId", productId);
    }

    public String SaveWantOrder(String memberId, String productId) {
        return post("SaveWantOrder", "memberId", memberId, "productId", productId);
    }

    public String GetCouponCode(String productId, String memberId) {
        // The member here comes from the caller, as in CheckIsOrder, SaveWantOrder and
        // SendCouponForMember.
        return post("GetCouponCode", "productId", productId, "memberId", memberId);
    }

    public String GetCouponCodeByShare(String shareId, String planCode, String shareType) {
        // Unlike GetCouponCode, this call always uses the signed-in member, read through
        // getJMMemberId.
        return post("GetCouponCodeByShare", "memberId", new Utils().getJMMemberId(context),
                "shareId", shareId, "planCode", planCode, "shareType", shareType);
    }

    public String ChangeCouponYToB(String couponCode, String memberId) {
        return post("ChangeCouponYToB", "couponCode", couponCode, "memberId", memberId);
    }

    public String SendCouponForMember(String memberId, String planCode, String source) {
        return post("SendCouponForMember", "memberId", memberId, "planCode", planCode,
                "source", source);
    }

    public String GetInstonyPolicy(String policyJson, String couponUse, String image1,
            String image2, String image3, String image4, String image5) {
        // Up to five images travel as String form fields next to the policy JSON; any image left
        // null is sent as an empty field.
        return post("GetInstonyPolicy", "policyJson", policyJson, "couponUse", couponUse,
                "image1", image1, "image2", image2, "image3", image3, "image4", image4,
                "image5", image5);
    }

    public String CheckInstonyPolicy(String policyNum) {
        return post("CheckInstonyPolicy", "policyNum", policyNum);
    }

    public String GetPayInfo(String payType, String orderRemark, String price, String planCode) {
        // price is sent as text exactly as given; nothing here checks or formats it.
        return post("GetPayInfo", "payType", payType, "orderRemark", orderRemark, "price", price,
                "planCode", planCode);
    }

    /* ---------------- 保单与理赔 ---------------- */

    /**
     * current "1" lists the current cards and policies, "0" the history.
     */
    public String QueryCouponPolicyList(String memberId, String productType, String pageNo,
            String pageSize, String claimType, String flowStatus, String current) {
        // Any filter the caller leaves null still goes out, as an empty field.
        return post("QueryCouponPolicyList", "memberId", memberId, "productType", productType,
                "pageNo", pageNo, "pageSize", pageSize, "claimType", claimType,
                "flowStatus", flowStatus, "current", current);
    }

    public String GetPolicyDetailByNum(String memberId, String policyNum) {
        // The member id comes from the caller here and in the other policy calls below, not from
        // the stored member.
        return post("GetPolicyDetailByNum", "memberId", memberId, "policyNum", policyNum);
    }

    public String GetPolicyPdf(String memberId, String policyNum) {
        return post("GetPolicyPdf", "memberId", memberId, "policyNum", policyNum);
    }

    public String GetYunqileSubPlanAndPolicy(String memberId, String policyNum) {
        return post("GetYunqileSubPlanAndPolicy", "memberId", memberId, "policyNum", policyNum);
    }

    public String GetWifiRegisteReport(String memberId, String policyNum) {
        return post("GetWifiRegisteReport", "memberId", memberId, "policyNum", policyNum);
    }

    public String GetFlowGuideStatusByMemberId(String memberId) {
        // This overload sends only the id the caller passes.
        return post("GetFlowGuideStatusByMemberId", "memberId", memberId);
    }

    /**
     * For the signed-in member; the answer also lists the plans to choose from.
     */
    public String GetFlowGuideStatusByMemberId(String status, String type) {
        // It uses the same server method as the one-argument overload, but with the stored member
        // id plus the status and type fields.
        return post("GetFlowGuideStatusByMemberId", "memberId",
                new Utils().getJMMemberId(context), "status", status, "type", type);
    }

    public String SetFlowGuideStatusByMemberId(String memberId, String status) {
        return post("SetFlowGuideStatusByMemberId", "memberId", memberId, "status", status);
    }

    public String saveFlowGuideClaimInfo(String memberId, String packageCode, String policyNum,
            String status) {
        // The lowercase first letter is part of the server method name and must stay.
        return post("saveFlowGuideClaimInfo", "memberId", memberId, "packageCode", packageCode,
                "policyNum", policyNum, "status", status);
    }

    /* ---------------- 提现与银行 ---------------- */

    public String QueryClaimWithDraw(String memberId, String startDate, String endDate,
            String status) {
        return post("QueryClaimWithDraw", "memberId", memberId, "startDate", startDate,
                "endDate", endDate, "status", status);
    }

    public String SaveClaimWithDraw(String memberId, String userName, String bank,
            String cardNumber, String bankAddress, String amount, String remark, String province,
            String city) {
        // The card number and the amount are passed through as text with no checks here; a null
        // value goes out as an empty field.
        return post("SaveClaimWithDraw", "memberId", memberId, "userName", userName, "bank", bank,
                "cardNumber", cardNumber, "bankAddress", bankAddress, "amount", amount,
                "remark", remark, "province", province, "city", city);
    }

    public String GetCities(String province, String bank) {
        // GetCities and GetBankBranches send no member id, only the lookup fields.
        return post("GetCities", "province", province, "bank", bank);
    }

    public String GetBankBranches(String city, String bank, String keyword, String pageNo) {
        return post("GetBankBranches", "city", city, "bank", bank, "keyword", keyword,
                "pageNo", pageNo);
    }

    /* ---------------- 系统 ---------------- */

    public String UpdateSystemForHeiBanCha(String version) {
        // version goes out as given, and the answer comes back raw like every other pass-through.
        return post("UpdateSystemForHeiBanCha", "version", version);
    }
}
