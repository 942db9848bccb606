/*
 * Loads friend head images on a background looper thread and reports them on the thread that built
 * the loader. loadImage queues a LoadTask, which checks the shared flags and limits below before
 * calling deliverImage. deliverImage fetches through loadImageFromWS and posts a success or error
 * task to mainHandler, carrying the callback and age level.
 */
package nornezo.android.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import nornezo.android.data.WebServiceClient;
import nornezo.android.entities.Friend;
import nornezo.android.entities.FriendDB;
import nornezo.android.entities.FriendImage;
import nornezo.android.entities.FriendImageDB;
import nornezo.android.utils.Utils;

public class FriendImageLoader {

	private Context context;

	public FriendImageLoader(Context context) {
		this.context = context;
		loaderThread = new MessageLooperHelper();
		loaderThread.start();
	}

	/**
	 * A null bitmap and a thrown exception both end in an error task posted to mainHandler.
	 */
	final void deliverImage(String memberId, Integer ageLevel, Integer type,
			BitmapLoadCallback callback) {
		try {
			Bitmap image = null;
			image = loadImageFromWS(memberId, type, context);
			if (image == null) {
				// 加载失败
				this.mainHandler.post(new ErrorNotifyTask(this, callback,
						ageLevel));
			} else {
				// 加载成功
				this.mainHandler.post(new ImageNotifyTask(this, callback,
						ageLevel, image));
			}
		} catch (Exception e) {
			this.mainHandler.post(new ErrorDispatchTask(this, callback,
					ageLevel));
			e.printStackTrace();
		}
	}

	/**
	 * Returns null for a null array, an empty first element or any exception. Element 1 is stored
	 * as the picture flag on both the image record and the friend record.
	 */
	public static Bitmap loadImageFromWS(String memberId, Integer type,
			Context context) {
		Bitmap tempBitmap = null;
		try {
			String memberSession = new Utils().getJMMemberId(context);
			WebServiceClient wsc = new WebServiceClient(context);
			String[] pics = wsc.GetFriendPicture(memberId);
			if (pics != null) {
				if (!pics[0].equals("")) {

					// type 1 inserts a new image record and any other positive type updates the
					// stored one. Zero or less skips the database and only decodes.
					if (type.intValue() > 0) {
						if (type.intValue() == 1) {// 本地不存在朋友头像
							FriendImage imageData = new FriendImage();
							imageData.setPictureFlag(pics[1]);
							imageData.setBigHeadImage("");
							imageData.setHeadImage(pics[0]);
							imageData.setMemberId(memberId);
							FriendImageDB db = new FriendImageDB(context);
							db.AddFriendImage(imageData);
							FriendDB fdb = new FriendDB(context);
							Friend friendData = fdb.getFriendByMemberId(
									memberSession, memberId);
							if (friendData != null) {
								friendData.setPictureFlag(pics[1]);
								fdb.UpdateFriend(friendData);
							}
						} else {

							FriendImageDB db = new FriendImageDB(context);
							FriendImage imageData= db.getFrieldImageDataByMemberId(memberId);
							imageData.setPictureFlag(pics[1]);
							imageData.setHeadImage(pics[0]);
							imageData.setBigHeadImage("");

							db.UpdateFriendImage(imageData);

							FriendDB fdb = new FriendDB(context);
							Friend friendData = fdb.getFriendByMemberId(
									memberSession, memberId);
							if (friendData != null) {
								friendData.setPictureFlag(pics[1]);
								fdb.UpdateFriend(friendData);
							}

						}
					}
					tempBitmap = Utils.toRoundBitmap(Utils.base64ToBitmap(pics[0]));
				}
			}
		} catch (Exception e) {

		}
		return tempBitmap;
	}

	public void loadImage(Integer ageLevel, String memberId, Integer type,
			BitmapLoadCallback callback) {
		this.loaderThread.getHandler().post(
				new LoadTask(this, memberId, ageLevel, type, callback));
	}

	/**
	 * An inverted range such as (5, 3) is ignored, and the old limits stay.
	 */
	public void setLoadLimit(int minAgeLevel, int maxAgeLevel) {
		if (minAgeLevel <= maxAgeLevel) {
			this.loadLimitMin = minAgeLevel;
			this.loadLimitMax = maxAgeLevel;
		}
	}

	public void lock() {
		this.loadEnabled = false;
		this.imageLoadEnabled = false;
	}

	public void restore() {
		this.loadEnabled = true;
		this.imageLoadEnabled = true;
	}

	/**
	 * Leaves imageLoadEnabled false, so after lock and then unlock, only tasks whose level lies
	 * within the load limits deliver.
	 */
	public void unlock() {
		this.loadEnabled = true;
		synchronized (this.waitLock) {
			this.waitLock.notifyAll();
		}
	}

	MessageLooperHelper loaderThread;

	Object waitLock = new Object();

	boolean loadEnabled = true;

	boolean imageLoadEnabled = true;

	int loadLimitMin = 0;

	int loadLimitMax = 0;

	/**
	 * A no-argument Handler binds to the looper of the thread that constructs it, so the loader
	 * must be built on a looper thread such as the main thread.
	 */
	final Handler mainHandler = new Handler();
}
