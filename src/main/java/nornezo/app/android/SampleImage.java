/*
 * Shows one sample image full screen. The "index" extra chooses how "imagepath" is read: at 1 it
 * is an int resource id, otherwise it is a String path. Loading runs on a new thread in a runnable
 * that receives this activity, and the result is delivered through loadHandler. The delete button
 * and the no-network views are hidden before loading starts.
 */
package nornezo.app.android;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

public class SampleImage extends InstonyActivity {
	private Button backButton;
	private Button deleteButton;

	private FrameLayout noNetworkLayout;
	private ImageView noNetworkImage;

	int imageIndex;
	int imagePathResId;
	String imagePath;
	ImageView sampleImageView;
	Bitmap bitmap;
	/**
	 * 下载图片线程操作结果。
	 */
	Handler loadHandler = new SampleImageHandler(this);
	/*
	 * 点击返回事件。
	 */
	private OnClickListener backClickListener = new SampleImageClickListener(this);
	/*
	 * 点击删除图片事件。
	 */
	private OnClickListener deleteClickListener = new SampleImageEmptyClickListener(this);

	private void initViews() {
		this.backButton = (Button) this.findViewById(R.id.btnback);
		this.deleteButton = (Button) this.findViewById(R.id.btndelete);
		this.sampleImageView = (ImageView) this.findViewById(R.id.claimimage);
		// CENTER_CROP fills the view and crops the edges, rather than leaving empty bands around
		// the image.
		this.sampleImageView.setScaleType(ScaleType.CENTER_CROP);
		this.noNetworkLayout = (FrameLayout) this.findViewById(R.id.fl11);
		this.noNetworkImage = (ImageView) this.findViewById(R.id.imgnonetwork);
	}

	private void bindListeners() {
		this.backButton.setOnClickListener(this.backClickListener);
		this.deleteButton.setOnClickListener(this.deleteClickListener);
		// The delete listener is attached, but the button is hidden, so it cannot be tapped here.
		this.deleteButton.setVisibility(View.GONE);
	}

	private void loadImage() {
		this.noNetworkImage.setVisibility(View.GONE);
		this.noNetworkLayout.setVisibility(View.GONE);
		Bundle bundle = this.getIntent().getExtras();
		// The extras must be present, since getExtras is used without a null check. A missing
		// "index" reads as 0, which takes the String path.
		this.imageIndex = bundle.getInt("index");
		if (this.imageIndex == 1)
			this.imagePathResId = bundle.getInt("imagepath");
		else
			this.imagePath = bundle.getString("imagepath");
		// The runnable starts only after the id or path is stored, so it can read the field that
		// matches imageIndex.
		Runnable loadRunnable = new BitmapLoadRunnable(this);
		Thread loadThread = new Thread(loadRunnable);
		loadThread.start();
	}
	/**
	 * 退出查看页面。
	 */
	final void finishPage() {
		this.finish();
		this.overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
	}
	/*
	 * 当Activity第一次被创建时调用。
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.claimimage);
		this.initViews();
		this.bindListeners();
		this.loadImage();
	}
	/**
	 * 捕获物理键返回事件。
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// Only the first press, not a key repeat, closes the page, using the same slide
			// animation as the back button.
			this.finishPage();
		}
		return false;
	}
}
