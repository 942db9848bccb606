/*
 * Holds one card's plan name, plan code, tips, url and type, which the activity fills in and the
 * click listener reads.
 */
package nornezo.app.android;

class CardNameItem {

    final SearchFriendByCard activity;
	String planName;
    String planCode;
	String tips;
	String url;
	String cardType;
	CardNameItem(SearchFriendByCard activity){
        this.activity = activity;
	} 
}
