/*
 * Builds the policy detail screen on the main thread from fields DocumentDetails has already
 * filled; the message's contents are not read. It inflates a header card with the product image,
 * name and policy number. It then appends rows for start time, end time, amount paid, contact, the
 * insured person and one trailing row chosen by plan code and status. Last, it reveals the scroll
 * view and closes the progress dialog. Each message appends a full new set of views, since nothing
 * clears infoLayout or baseInfoLayout first.
 */
package nornezo.app.android;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class DocumentViewBuilderHandler extends Handler {
    final DocumentDetails documentDetails;

    DocumentViewBuilderHandler(DocumentDetails documentDetails) {
        this.documentDetails = documentDetails;
    }

    @Override
    public void handleMessage(Message message) {
        View inflate = View.inflate(this.documentDetails, R.layout.document_imageview, null);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.imageproduct);
        ImageView imageView2 = (ImageView) inflate.findViewById(R.id.imageisnew);
        // The badge shows only for the status "理赔中". Any other status removes it from the layout
        // with GONE rather than leaving blank space.
        if (this.documentDetails.status.equals("理赔中")) {
            imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView2.setBackgroundResource(R.drawable.guarantee);
        } else {
            imageView2.setVisibility(View.GONE);
        }
        TextView textView = (TextView) inflate.findViewById(R.id.tvtext);
        TextView textView2 = (TextView) inflate.findViewById(R.id.tvprice);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The product named "赔伴乐" uses a bundled drawable. Every other product shows productBitmap
        // as it is set at the moment this runs.
        if (!this.documentDetails.productName.equals("赔伴乐")) {
            imageView.setImageBitmap(this.documentDetails.productBitmap);
        } else {
            imageView.setBackgroundResource(R.drawable.claim_product);
        }
        textView.setText(this.documentDetails.productName);
        textView2.setText(this.documentDetails.policyNum);
        // The header card goes to infoLayout; all rows below go to baseInfoLayout.
        this.documentDetails.infoLayout.addView(inflate);
        View inflate2 = View.inflate(this.documentDetails, R.layout.confirminsurance_baseinfo_item, null);
        ((TextView) inflate2.findViewById(R.id.productnametitle)).setText("保障开始时间");
        ((TextView) inflate2.findViewById(R.id.productname)).setText(this.documentDetails.beginTime);
        this.documentDetails.baseInfoLayout.addView(inflate2);
        View inflate3 = View.inflate(this.documentDetails, R.layout.confirminsurance_baseinfo_item, null);
        ((TextView) inflate3.findViewById(R.id.productnametitle)).setText("保障结束时间");
        ((TextView) inflate3.findViewById(R.id.productname)).setText(this.documentDetails.endTime);
        this.documentDetails.baseInfoLayout.addView(inflate3);
        View inflate4 = View.inflate(this.documentDetails, R.layout.confirminsurance_baseinfo_item, null);
        ((TextView) inflate4.findViewById(R.id.productnametitle)).setText("支付金额");
        TextView textView3 = (TextView) inflate4.findViewById(R.id.productname);
        // The amount is shown as stored, only prefixed with the yuan sign. For example, a premium
        // of "12.50" shows as ￥12.50.
        textView3.setText("￥" + this.documentDetails.premium);
        textView3.setTextColor(Color.parseColor("#ff6600"));
        this.documentDetails.baseInfoLayout.addView(inflate4);
        View inflate5 = View.inflate(this.documentDetails, R.layout.confirminsurance_baseinfo_item, null);
        TextView textView4 = (TextView) inflate5.findViewById(R.id.productnametitle);
        textView4.setText("联系客服");
        TextView textView5 = (TextView) inflate5.findViewById(R.id.productname);
        // The contact text follows the same product-name test as the image above.
        if (this.documentDetails.productName.equals("赔伴乐")) {
            textView5.setText("微信公众号“example_claims”");
        } else {
            textView5.setText("微信公众号“example_insure”");
        }
        textView5.setTextColor(Color.BLUE);
        this.documentDetails.baseInfoLayout.addView(inflate5);
        // Both the label and the value of the contact row use the same listener, so a tap on
        // either text behaves alike.
        textView4.setOnClickListener(this.documentDetails.cancelClickListener);
        textView5.setOnClickListener(this.documentDetails.cancelClickListener);
        View inflate6 = View.inflate(this.documentDetails, R.layout.confirminsurance_baseinfo_item, null);
        ((TextView) inflate6.findViewById(R.id.productnametitle)).setText("被保人");
        ((TextView) inflate6.findViewById(R.id.productname)).setText(this.documentDetails.people);
        this.documentDetails.baseInfoLayout.addView(inflate6);
        // Exactly one trailing row is added, and the first matching branch wins. For YG0000002, a
        // non-null travelCode with status "待理赔" is tested before the empty-code case. So
        // travelCode "" with status "待理赔" gets the booking row, and the progress-query row is
        // reached only for "" with another status.
        if (this.documentDetails.planCode.equals("INS000035") && this.documentDetails.status.equals("待理赔")) {
            View inflate7 = View.inflate(this.documentDetails, R.layout.document_item_more, null);
            ((TextView) inflate7.findViewById(R.id.productnametitle)).setText("");
            TextView textView6 = (TextView) inflate7.findViewById(R.id.productname);
            textView6.setText("我要评论");
            inflate7.findViewById(R.id.nline);
            this.documentDetails.baseInfoLayout.addView(inflate7);
            textView6.setOnClickListener(this.documentDetails.openClickListener);
        } else if (this.documentDetails.planCode.equals("YG0000002") && this.documentDetails.travelCode != null && this.documentDetails.status.equals("待理赔")) {
            View inflate8 = View.inflate(this.documentDetails, R.layout.document_item_more, null);
            ((TextView) inflate8.findViewById(R.id.productnametitle)).setText("");
            TextView textView7 = (TextView) inflate8.findViewById(R.id.productname);
            textView7.setText("预约WiFi");
            inflate8.findViewById(R.id.nline);
            this.documentDetails.baseInfoLayout.addView(inflate8);
            textView7.setOnClickListener(this.documentDetails.downloadClickListener);
        } else if (this.documentDetails.planCode.equals("YG0000002") && "".equals(this.documentDetails.travelCode)) {
            View inflate9 = View.inflate(this.documentDetails, R.layout.document_item_more, null);
            ((TextView) inflate9.findViewById(R.id.productnametitle)).setText("");
            TextView textView8 = (TextView) inflate9.findViewById(R.id.productname);
            textView8.setText("预约WiFi进度查询");
            inflate9.findViewById(R.id.nline);
            this.documentDetails.baseInfoLayout.addView(inflate9);
            textView8.setOnClickListener(this.documentDetails.claimClickListener);
        } else {
            // Plans with no action row get a blank row whose divider line is hidden.
            View inflate10 = View.inflate(this.documentDetails, R.layout.confirminsurance_baseinfo_item, null);
            ((TextView) inflate10.findViewById(R.id.productnametitle)).setText(" ");
            ((TextView) inflate10.findViewById(R.id.productname)).setText(" ");
            inflate10.findViewById(R.id.nline).setVisibility(View.GONE);
            this.documentDetails.baseInfoLayout.addView(inflate10);
        }
        // The scroll view is revealed only after all rows have been added.
        this.documentDetails.scrollView.setVisibility(View.VISIBLE);
        if (this.documentDetails.progressDialog != null) {
            this.documentDetails.progressDialog.dismiss();
        }
    }
}
