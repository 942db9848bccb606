/*
 * Holds one address-book entry listed by ContactActivity: its id, display name, photo and phone
 * number, together with the member data isFriend, nickName and friendMemberId.
 * ContactItemClickListener reads the phone, name, friend flag and member id of the tapped entry,
 * and PinyinComparator sorts the entries by name.
 */
package nornezo.app.android;

import android.graphics.Bitmap;

public class ContactInfo {
    private int contactId;
    private String name;
    private Bitmap photo;
    private String phoneNumber;
    /**
     * Kept as a string; FriendInfoFetchTask treats "Y" as an existing friend and any other value
     * as not a friend.
     */
    private String isFriend;
    private String nickName;
    /**
     * Member id of the matching friend, forwarded to FriendDetailInfo when the contact is already
     * a friend.
     */
    private String friendMemberId;

    public ContactInfo() {
    }

    /**
     * The first argument is stored as contactId. The no-argument constructor leaves every field at
     * its default so the setters can fill them.
     */
    public ContactInfo(int ownerId, String contactName, Bitmap bitmap, String phoneNumber, String isFriend, String nickName, String friendMemberId) {
        contactId = ownerId;
        name = contactName;
        photo = bitmap;
        this.phoneNumber = phoneNumber;
        this.isFriend = isFriend;
        this.nickName = nickName;
        this.friendMemberId = friendMemberId;

    }

    public int getContactId() {
        return contactId;
    }

    public String getFriendMemberId() {
        return friendMemberId;
    }

    public String getIsFriend() {
        return isFriend;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Bitmap getPhoto() {
        return photo;
    }

    public void setContactId(int ownerId) {
        contactId = ownerId;
    }

    public void setFriendMemberId(String friendMemberId) {
        this.friendMemberId = friendMemberId;
    }

    public void setIsFriend(String isFriend) {
        this.isFriend = isFriend;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPhoto(Bitmap bitmap) {
        photo = bitmap;
    }
}
