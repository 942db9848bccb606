/*
 * Stores and reads the cashcard table through the shared InstonyDatabase helper. AddCashCard
 * writes one row from a card's eight values, and geCashCardList rebuilds CashCard objects from one
 * owner's rows. Nothing checks for an existing card, so adding the same card twice leaves two
 * rows, and both come back in the list.
 */
package nornezo.android.entities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's saved withdrawal cards.
 */
public class CashCardDB {

    private final InstonyDatabase database;

    public CashCardDB(Context context) {
        database = InstonyDatabase.get(context);
    }

    public void AddCashCard(CashCard card) {
        ContentValues values = new ContentValues();
        values.put("myid", card.getMyid());
        values.put("memberid", card.getMemberid());
        values.put("user", card.getUser());
        values.put("card", card.getCard());
        values.put("bank", card.getBank());
        values.put("province", card.getProvince());
        values.put("city", card.getCity());
        values.put("bankaddress", card.getBankAddress());
        // SQLiteDatabase.insert reports an error by returning -1 rather than by throwing, and that
        // value is not looked at here.
        database.getWritableDatabase().insert("cashcard", null, values);
    }

    /**
     * (sic) The cards stored under myid, oldest first; an empty list when there are none.
     */
    public List<CashCard> geCashCardList(String myid) {
        List<CashCard> cards = new ArrayList<CashCard>();
        // Filtering on myid keeps each member's cards apart, and ordering by the autoincrement _id
        // gives insertion order.
        Cursor cursor = database.getReadableDatabase().query("cashcard", null, "myid = ?",
                new String[] { myid }, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                CashCard card = new CashCard();
                card.setMyid(cursor.getString(cursor.getColumnIndexOrThrow("myid")));
                card.setMemberid(cursor.getString(cursor.getColumnIndexOrThrow("memberid")));
                card.setUser(cursor.getString(cursor.getColumnIndexOrThrow("user")));
                card.setCard(cursor.getString(cursor.getColumnIndexOrThrow("card")));
                card.setBank(cursor.getString(cursor.getColumnIndexOrThrow("bank")));
                card.setProvince(cursor.getString(cursor.getColumnIndexOrThrow("province")));
                card.setCity(cursor.getString(cursor.getColumnIndexOrThrow("city")));
                card.setBankAddress(cursor.getString(cursor.getColumnIndexOrThrow("bankaddress")));
                cards.add(card);
            }
        } finally {
            // Closing in finally releases the cursor even when getColumnIndexOrThrow throws for a
            // missing column.
            cursor.close();
        }
        return cards;
    }
}
