/*
 * Filters the card list as the user types, reloading it with the cards whose plan name contains
 * the trimmed input, or with the full list when the input is blank.
 */
package nornezo.app.android;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.List;

class CardNameTextWatcher implements TextWatcher {
	
	final SearchFriendByCard activity;

    CardNameTextWatcher(SearchFriendByCard activity) {
        this.activity = activity;
    }

     @Override
     public void onTextChanged(CharSequence s, int start, int before,  int count) 
     {
    	// Reads the field itself rather than s, and trims it, so input made only of spaces counts
    	// as blank.
    	if(!this.activity.cardNameInput.getText().toString().trim().equals(""))
    	{
    		List<CardNameItem> tmpCards=new ArrayList<CardNameItem>();
    		for(int q=0;q<this.activity.cards.size();q++)
    		{
    			// The match is a case-sensitive substring test: input "Gold" keeps "Gold Card" and
    			// "My Gold" but not "gold card".
    			if(this.activity.cards.get(q).planName.contains(this.activity.cardNameInput.getText().toString().trim()))
    			{
    				tmpCards.add(this.activity.cards.get(q));
    			}
    		}
    		if(tmpCards.size()>0)
			{
    			//加载卡片名称
				this.activity.loadCards(tmpCards);
			}
    		else
    		{
    			// When nothing matches, the list layout is emptied instead of loadCards being
    			// called with an empty list.
    			this.activity.cardListLayout.removeAllViews();
    		}
    	}
    	else
    	{
    		//加载不带条件的卡片名称
    		this.activity.loadCards(this.activity.cards);
    	}
     }

     @Override
     public void afterTextChanged(Editable s) {

     }

     @Override
     public void beforeTextChanged(CharSequence s, int start, int count,int after) {

     }
}
