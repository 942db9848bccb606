/*
 * Feeds a ListView with insured-person rows from a List of InsurantItem. getView inflates the row
 * layout only when no recycled view is passed in, caches its children in an InsurantViewHolder
 * stored as the view's tag, and then binds the item at that position. The list and handler are
 * package-visible so InsurantDetailClickListener can read an item and post it to the handler.
 * InsurantCheckClickListener writes the selected flag back into the item.
 */
package nornezo.android.tools.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import nornezo.android.data.InsurantItem;
import nornezo.android.utils.Utils;
import nornezo.app.android.R;

public class InsurantAdapter extends BaseAdapter implements OnScrollListener{
    List<InsurantItem> insurants;
    Handler handler;
	private LayoutInflater inflater;
	private Context context;
	//初始化适配器
	public InsurantAdapter(ListView listView,List<InsurantItem> insurants,Context context,Handler handler){
		this.insurants = insurants;
		this.handler=handler;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView shows no rows instead of failing.
		if(insurants==null){
			return 0;
		}else{
			return insurants.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return insurants.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes if the list is reordered.
		return position;
	}
	
	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		
		InsurantViewHolder holder;
		// A null contentView means no recycled row is available, so the row is inflated and its
		// children cached once; otherwise the holder comes back from the tag.
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.insurancepeople_item, null);
			holder = new InsurantViewHolder();
			holder.sexImage = (ImageView)contentView.findViewById(R.id.imagesex);
			holder.nameText = (TextView) contentView.findViewById(R.id.tvtruename);
			holder.birthdayText = (TextView) contentView.findViewById(R.id.tvbirthday);
			holder.documentText=(TextView)contentView.findViewById(R.id.tvdocumentnumber);
			holder.deleteView = (TextView) contentView.findViewById(R.id.tvdel);
			holder.rowLayout = (RelativeLayout)contentView.findViewById(R.id.rl);
			contentView.setTag(holder);
		} else {
			holder = (InsurantViewHolder) contentView.getTag();
		}

		// Any exception while binding, such as a null gender, adult flag, document type or count,
		// is swallowed, and fields not yet bound keep what a recycled view last showed.
		try{
			InsurantItem f=insurants.get(position);

			//性别
			if(f.getGender().equals("M")){
				// Only gender "M" reaches this branch; adult flag "Y" picks the man icon and any
				// other value the boy icon.
				if(f.getIsAdult().equals("Y")){
					holder.sexImage.setImageBitmap(Utils.readBitmap(context, R.drawable.icon_user_man,2));
				}else{
					holder.sexImage.setImageBitmap(Utils.readBitmap(context, R.drawable.icon_user_boy,2));
				}
			}else{
				// Every gender other than "M" lands here: "Y" gives the woman icon and anything
				// else the girl icon.
				if(f.getIsAdult().equals("Y")){
					holder.sexImage.setImageBitmap(Utils.readBitmap(context, R.drawable.icon_user_woman,2));
				}else{
					holder.sexImage.setImageBitmap(Utils.readBitmap(context, R.drawable.icon_user_girl,2));
				}
			}
			//投保人姓名
			holder.nameText.setText(f.getName());
			//投保人生日
			holder.birthdayText.setText(f.getBirthday());
			
			// Type "I" gets the ID-card label, "P" the passport label and any other type the other
			// label, each joined to the number with a hyphen, e.g. "P" and E123 give 护照-E123.
			if(f.getDocumentType().equals("I")){
				holder.documentText.setText("身份证"+"-"+f.getDocumentNumber());
			}else if(f.getDocumentType().equals("P")){
				holder.documentText.setText("护照"+"-"+f.getDocumentNumber());
			}else{
				holder.documentText.setText("其他"+"-"+f.getDocumentNumber());
			}
			String insurantMaxIndex=insurants.get(position).getMaxInsurantCount(); 
			// maxInsurantCount decides the row. Empty or 0 hides the checkbox. 1 hides it and
			// makes a row tap open the detail. Any other value shows the checkbox as the item's
			// selected flag says, with tag 1 when checked and 0 when not.
			holder.rowLayout.setOnClickListener(null);
			if(insurantMaxIndex.equals("") || insurantMaxIndex.equals("0")){
				holder.deleteView.setVisibility(View.GONE);
			}else if(insurantMaxIndex.equals("1")){
				holder.deleteView.setVisibility(View.GONE);
				holder.rowLayout.setOnClickListener(new InsurantDetailClickListener(this, position));
			}else{
				holder.deleteView.setVisibility(View.VISIBLE);
				holder.deleteView.setBackgroundResource(f.getIsSelected() ? R.drawable.icon_checkbox_checked : R.drawable.icon_checkbox);
				holder.deleteView.setTag(f.getIsSelected() ? 1 : 0);
			}
			// A fresh listener bound to this row's item replaces any listener from a recycled row,
			// so a toggle updates the item now shown.
			holder.deleteView.setOnClickListener(new InsurantCheckClickListener(f));
		}catch(Exception e){}

		return contentView;
	}
	
	/**
	 * Scroll events are accepted but ignored.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}
	
	
}
