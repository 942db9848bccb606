/*
 * Adapts a list of BankCardInfo to rows of the vaccine_list_item layout, showing the bank name
 * with the card's last four digits. Cards arrive through setCard; until then the count is 0 and
 * getItem returns null.
 */
package nornezo.android.tools.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import nornezo.android.data.BankCardInfo;
import nornezo.app.android.R;

public class CardListAdapter extends BaseAdapter {
    private List<BankCardInfo> cards;
    private Context context;

    public CardListAdapter(Context context)
    {
        super();
        this.context=context;
    }

    @Override
    public int getCount() {
        return cards == null ? 0 : cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards == null ? null : cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TabViewHolder holder=null;
        // Both branches inflate a new row and tag it with a fresh holder, so the recycled
        // convertView is not reused.
        if(convertView==null)
        {
            holder = new TabViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.vaccine_list_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.productname);
            convertView.setTag(holder);
        }
        else
        {
            holder = new TabViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.vaccine_list_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.productname);
            convertView.setTag(holder);
            holder = (TabViewHolder)convertView.getTag();
        }

        String bankname=cards.get(position).getBank();
        String cardnum=cards.get(position).getCard();
        // One fixed bank label is shown alone. Every other name gets the card's last four digits:
        // "Bank" with "6222000012345678" gives "Bank(5678)". A card number shorter than four
        // characters makes substring throw.
        if(!bankname.equals("使用新卡提现"))
        {
            int len=cardnum.length();
            holder.titleView.setText(bankname+"("+cardnum.substring(len-4, len)+")");
        }
        else
        {
            holder.titleView.setText(bankname);
        }

        return convertView;
    }

    /**
     * Only swaps the list; the caller must call notifyDataSetChanged for a list on screen to
     * refresh.
     */
    public void setCard(List<BankCardInfo> cards) {
        this.cards = cards;
    }

}
