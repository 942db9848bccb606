/*
 * Gives CashCardDB an empty card to fill one column at a time: the superclass receives null for
 * all eight values, and the inherited setters then set each one.
 */
package nornezo.android.entities;

import nornezo.android.data.BankCardInfo;

/**
 * A bank card the member has withdrawn to, as CashCardDB keeps it: the fields of BankCardInfo,
 * filled through its setters. myid is the owner's encoded member id, memberid the plain one; user
 * is the card holder's name and card the card number.
 */
public class CashCard extends BankCardInfo {

    public CashCard() {
        super(null, null, null, null, null, null, null, null);
    }
}
