/*
 * Handles a tap on a policy row: it copies the chosen claimList entry's fields onto the owner,
 * then routes by plan code and proof type. One plan code opens JiamaShowActivity with a URL
 * carrying the policy number and local token. Proof type P starts a PolicyDetailFetcher. Proof
 * type C opens either TipsDetail after storing a prepared InsuranceInfo, or Tips with a signed
 * URL. Any other proof type only updates the owner's fields.
 */
package nornezo.android.tools.pager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.Objects;

import nornezo.android.data.Marker;
import nornezo.android.data.InsuranceInfo;
import nornezo.android.data.Parameters;
import nornezo.android.utils.Utils;
import nornezo.app.android.JiamaShowActivity;
import nornezo.app.android.Tips;
import nornezo.app.android.TipsDetail;
import nornezo.app.android.WebInsurance;

class PolicyItemClickListener implements AdapterView.OnItemClickListener {
    final HistoryClaimListFragment owner;
    PolicyItemClickListener(HistoryClaimListFragment owner){
        this.owner = owner;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Adapter position p maps to claimList index p-1, so position 3 reads item 2 and position
        // 0 would index -1.
        owner.status=owner.claimList.get(position-1).getStatus();
        owner.planCode=owner.claimList.get(position-1).getPlancode();
        owner.premium=owner.claimList.get(position-1).getPrice();
        owner.beginTime=owner.claimList.get(position-1).getDate();
        owner.endTime=owner.claimList.get(position-1).getEnddate();
        owner.claimPicture=owner.claimList.get(position-1).getClaimpicture();
        owner.policyNum=owner.claimList.get(position-1).getPolicynum();
        owner.claimType=owner.claimList.get(position-1).getClaimtype();
        owner.img1=owner.claimList.get(position-1).getImg1();
        owner.img2=owner.claimList.get(position-1).getImg2();
        owner.openUrl=owner.claimList.get(position-1).getOpenurl();
        owner.productName=owner.claimList.get(position-1).getProductname();
        owner.claimList.get(position-1).getProductname();
        owner.claimList.get(position-1).getPrice();
        // The proof type goes to owner.extraInfo and the travel code to owner.couponCode; the
        // branches below read these copies.
        owner.extraInfo=owner.claimList.get(position-1).getProoftype();
        owner.couponCode=owner.claimList.get(position-1).getTravelcode();
        // The plan code is tested first, so this plan opens its page whatever its proof type; a
        // null plan code throws here.
        if (owner.planCode.equals("INS000046")) {
            // The URL joins the HTTP client base, the fixed path, the policy number and the local
            // token as a query parameter: base B, policy N and token T give
            // B/data/jiama/jumpToJiamaPolicy/N?token=T.
            String url = Parameters.getHttpClientUrl() + "/data/jiama/jumpToJiamaPolicy/" + owner.policyNum + "?token=" + Utils.getLocalToken(owner.getActivity().getApplicationContext());
            Intent intent = new Intent(owner.getActivity(), JiamaShowActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("JIAMA", url);
            intent.putExtras(bundle);
            owner.startActivity(intent);
        }
        else if (owner.extraInfo.equals("P"))
        {
            PolicyDetailFetcher policyDetailFetcher = new PolicyDetailFetcher(owner,owner.policyNum);
            policyDetailFetcher.start();
        }
        else if (owner.extraInfo.equals("C"))
        {
            // Within proof type C, this plan code puts a product name and the
            // Parameters.getManyuBuy() URL on a fresh InsuranceInfo and saves it through Utils
            // before TipsDetail starts with request code 0.
            if (owner.planCode.equals("YG0000002"))
            {
                String telnumber = Utils.JM(new Utils().GetLocalMemberInfo(owner.getActivity()).memberId);
                Utils.getMD5Str(telnumber + Parameters.getInsureSplitString());
                Marker marker = new Marker();
                InsuranceInfo tmpInfo = new InsuranceInfo(Objects.requireNonNull(marker));
                tmpInfo.productName = "“漫鱼”境外自由行";
                tmpInfo.url = Parameters.getManyuBuy();
                new Utils().setInsuranceInfo(owner.getActivity(), tmpInfo);
                Intent intent = new Intent();
                intent.setClass(owner.getActivity(), TipsDetail.class);
                owner.startActivityForResult(intent, 0);
            }
            else if (owner.planCode.equals("YG0000002"))
            {
                String telnumber = Utils.JM(new Utils().GetLocalMemberInfo(owner.getActivity()).memberId);
                String memeberid = telnumber;
                String md5text = telnumber + Parameters.getInsureSplitString();
                Utils.getMD5Str(md5text);
                String url= Parameters.getManyuClaim() + "?mobile=" + new Utils().GetLocalMemberInfo(owner.getActivity()).mobile + "&f=" + Utils.getMD5Str(new Utils().GetLocalMemberInfo(owner.getActivity()).mobile + Parameters.getInsureSplitString())+ "&memberId=" + memeberid + "&couponcode=" + owner.couponCode + "&policynum=" + owner.policyNum;
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("backactivity", "instonyclaim");
                intent.putExtras(bundle);
                intent.setClass(owner.getActivity(), WebInsurance.class);
                owner.startActivity(intent);
                owner.getActivity().finish();
            }
            else
            {
                // Other C plans open Tips with showtype 8 and a URL built from openUrl, the plan
                // code, the member id and f, the MD5 of the member id joined to
                // Parameters.getInsureSplitString(); openUrl U, plan K and id M give
                // U?type=view&planCode=K&memberID=M&f=md5(M+split).
                String telnumber = Utils.JM(new Utils().GetLocalMemberInfo(owner.getActivity()).memberId);
                String memeberid = telnumber;
                String md5text = telnumber + Parameters.getInsureSplitString();
                String md5Str = Utils.getMD5Str(md5text);
                String url = owner.openUrl + "?type=view&planCode=" + owner.planCode + "&memberID=" + memeberid + "&f=" + md5Str;
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("showtype", "8");
                bundle.putString("url", url);
                intent.putExtras(bundle);
                intent.setClass(owner.getActivity(), Tips.class);
                // The result comes back to the owner fragment with request code 0.
                owner.startActivityForResult(intent, 0);
            }
        }
    }

}
