/*
 * Part of the stand-in server: the money area's calls. A member's withdrawals from the balance
 * (Members.Member.balance) and their records, the cities and bank branches the bank-card screens
 * pick from, and redeeming a coupon code into a card of the member (the claims area's list,
 * QueryCouponPolicyList, shows it).
 *
 * Web-service methods (POST /ws/<name>), each answering {"Status":"true"|"false","Message":..}
 * (with "Remark" where the caller reads it):
 * QueryClaimWithDraw   Message the records' JSON text, Remark the balance.
 * SaveClaimWithDraw    a withdrawal of a whole amount from 20 up to the balance, taken off it.
 * GetCities            Message {"cities":[[code,name],..]} as text; data/money-cities.txt.
 * GetBankBranches      Message {"bankBranches":[[code,name],..]} as text, the names holding the
 *                      keyword; data/money-branches.txt.
 * ChangeCouponYToB     Message the coupon's plan code, Remark its product; data/money-coupons.txt,
 *                      each code once.
 */
package nornezo.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import nornezo.server.StandInServer.Reply;
import nornezo.server.StandInServer.Request;

import static nornezo.server.StandInServer.json;

public final class MoneyApi {

    /** The smallest withdrawal, as the withdrawal screen says. */
    static final int MIN_WITHDRAWAL = 20;

    private static final Map<StandInServer, MoneyApi> INSTANCES =
            Collections.synchronizedMap(new WeakHashMap<StandInServer, MoneyApi>());

    /** This server's money state (tests read it). */
    public static MoneyApi of(StandInServer server) {
        return INSTANCES.get(server);
    }

    /** One withdrawal, as QueryClaimWithDraw lists it. */
    public static final class Withdrawal {
        public final String memberId, amount, bank, bankAddress, cardNumber, userName, province, city, time;
        public volatile String status = "审核中", checkRemark = "";

        Withdrawal(String memberId, String amount, String bank, String bankAddress, String cardNumber,
                String userName, String province, String city, String time) {
            this.memberId = memberId;
            this.amount = amount;
            this.bank = bank;
            this.bankAddress = bankAddress;
            this.cardNumber = cardNumber;
            this.userName = userName;
            this.province = province;
            this.city = city;
            this.time = time;
        }
    }

    /** Withdrawals, in the order they were made. */
    public final List<Withdrawal> withdrawals = Collections.synchronizedList(new ArrayList<Withdrawal>());
    /** Coupon code -> plan code and product; a code leaves when it is redeemed. */
    private final Map<String, String[]> coupons = new ConcurrentHashMap<String, String[]>();
    /** Redeemed coupon code -> the member id that redeemed it. */
    private final Map<String, String> redeemed = new ConcurrentHashMap<String, String>();
    /** Province -> its cities. */
    private final Map<String, List<String>> cities = new LinkedHashMap<String, List<String>>();
    private final List<String> branches = new ArrayList<String>();
    private final StandInServer server;

    private MoneyApi(StandInServer server) {
        this.server = server;
        for (String line : StandInServer.loadLines("money-cities.txt")) {
            String[] names = line.trim().split("\\s+");
            List<String> list = new ArrayList<String>();
            for (int i = 1; i < names.length; i++) {
                list.add(names[i]);
            }
            cities.put(names[0], list);
        }
        for (String line : StandInServer.loadLines("money-branches.txt")) {
            branches.add(line.trim());
        }
        for (String line : StandInServer.loadLines("money-coupons.txt")) {
            String[] c = line.split("\\|", -1);
            coupons.put(c[0], new String[] {c[1], c[2]});
        }
    }

    static void install(final StandInServer server) {
        final MoneyApi api = new MoneyApi(server);
        INSTANCES.put(server, api);
        server.ws("QueryClaimWithDraw", api::records);
        server.ws("SaveClaimWithDraw", api::withdraw);
        server.ws("GetCities", api::cities);
        server.ws("GetBankBranches", api::branches);
        server.ws("ChangeCouponYToB", api::redeem);
    }

    // ---------------------------------------------------------------- withdrawals

    /**
     * QueryClaimWithDraw: the member's withdrawals, newest first, of the given status when one is
     * named. Only the window's start is applied: the app asks for a window that ends in 2020.
     */
    Reply records(Request r) {
        Members.Member member = server.members.byJm(r.param("memberId"));
        if (member == null) {
            return ws("false", "请先登录", "");
        }
        String from = r.param0("startDate").trim();
        String status = r.param0("status").trim();
        List<Object> rows = new ArrayList<Object>();
        synchronized (withdrawals) {
            for (Withdrawal w : withdrawals) {
                if (!w.memberId.equals(member.id) || w.time.substring(0, 10).compareTo(from) < 0
                        || (!status.isEmpty() && !status.equals(w.status))) {
                    continue;
                }
                Map<String, String> row = new LinkedHashMap<String, String>();
                row.put("balance", w.amount);
                row.put("bankaddress", w.bankAddress);
                row.put("bankname", w.bank);
                row.put("checkRemark", w.checkRemark);
                row.put("createtime", w.time);
                row.put("status", w.status);
                row.put("username", w.userName);
                row.put("bankserialno", w.cardNumber);
                rows.add(0, row);
            }
        }
        return ws("true", StandInServer.toJson(rows), balance(member));
    }

    /**
     * SaveClaimWithDraw: the amount (the app sends it as remark and leaves amount empty) must be a
     * whole number of yuan from 20 up to the balance; the card's fields must be filled and its
     * holder be the member's real name.
     */
    Reply withdraw(Request r) {
        Members.Member member = server.members.byJm(r.param("memberId"));
        if (member == null) {
            return ws("false", "请先登录", "");
        }
        String text = r.param0("amount").trim().isEmpty() ? r.param0("remark").trim() : r.param0("amount").trim();
        String userName = r.param0("userName").trim();
        String card = r.param0("cardNumber").trim();
        if (r.param0("bank").trim().isEmpty() || r.param0("bankAddress").trim().isEmpty()
                || !card.matches("\\d{8,}") || userName.isEmpty()) {
            return ws("false", "请绑定银行卡!", "");
        }
        if (!member.name.isEmpty() && !member.name.equals(userName)) {
            return ws("false", "持卡人须与账户实名一致", "");
        }
        if (!text.matches("\\d{1,9}")) {
            return ws("false", "提现金额必须为整数!", "");
        }
        int amount = Integer.parseInt(text);
        if (amount < MIN_WITHDRAWAL) {
            return ws("false", "最低提现金额为" + MIN_WITHDRAWAL + "元!", "");
        }
        synchronized (member) {
            if (amount > member.balance) {
                return ws("false", "提现金额超过账户余额(" + balance(member) + "元)", "");
            }
            member.balance -= amount;
        }
        Withdrawal w = new Withdrawal(member.id, String.valueOf(amount), r.param0("bank").trim(),
                r.param0("bankAddress").trim(), card, userName, r.param0("province"), r.param0("city"),
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        withdrawals.add(w);
        StandInServer.log("member " + member.id + " withdrew " + amount + " yuan to " + w.bankAddress);
        return ws("true", "提现申请已提交", balance(member));
    }

    private static String balance(Members.Member member) {
        return String.format("%.2f", member.balance);
    }

    // ---------------------------------------------------------------- cities and branches

    /** GetCities: the province's cities; the bank is not needed for them. */
    Reply cities(Request r) {
        List<String> list = cities.get(r.param0("province").trim());
        if (list == null) {
            return ws("false", "没有找到该省份的城市", "");
        }
        List<Object> rows = new ArrayList<Object>();
        for (int i = 0; i < list.size(); i++) {
            rows.add(pair(String.format("%04d", i + 1), list.get(i)));
        }
        return ws("true", json("cities", rows), "");
    }

    /** GetBankBranches: the bank's branches in the city whose names hold the keyword. */
    Reply branches(Request r) {
        String city = r.param0("city").trim();
        String bank = r.param0("bank").trim();
        String keyword = r.param0("keyword").trim();
        if (city.isEmpty() || bank.isEmpty()) {
            return ws("false", "请选择银行和城市", "");
        }
        String place = city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
        List<Object> rows = new ArrayList<Object>();
        for (int i = 0; i < branches.size(); i++) {
            String name = bank + place + branches.get(i);
            if (name.contains(keyword)) {
                rows.add(pair(String.format("%04d", i + 1), name));
            }
        }
        if (rows.isEmpty()) {
            return ws("false", "没有找到含“" + keyword + "”的支行", "");
        }
        return ws("true", json("bankBranches", rows), "");
    }

    private static List<String> pair(String code, String name) {
        List<String> pair = new ArrayList<String>();
        pair.add(code);
        pair.add(name);
        return pair;
    }

    // ---------------------------------------------------------------- coupons

    /**
     * ChangeCouponYToB: redeems the code once; the member gets a card of its plan (the claims
     * area's, listed by QueryCouponPolicyList).
     */
    Reply redeem(Request r) {
        Members.Member member = server.members.byJm(r.param("memberId"));
        if (member == null) {
            return ws("false", "请先登录", "");
        }
        String code = r.param0("couponCode").trim();
        String[] coupon;
        synchronized (this) {
            if (redeemed.containsKey(code)) {
                return ws("false", "该优惠码已被使用", "");
            }
            coupon = coupons.remove(code);
            if (coupon == null) {
                return ws("false", "优惠码不存在", "");
            }
            redeemed.put(code, member.id);
        }
        ClaimsApi claims = ClaimsApi.of(server);
        if (claims != null) {
            claims.cards.put(code, new ClaimsApi.Card(code, member.id, coupon[0], coupon[1], "coupon",
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        }
        StandInServer.log("coupon " + code + " (" + coupon[0] + ") redeemed by member " + member.id);
        return ws("true", coupon[0], coupon[1]);
    }

    private static Reply ws(String status, String message, String remark) {
        return Reply.json(json("Status", status, "Message", message, "Remark", remark));
    }
}
