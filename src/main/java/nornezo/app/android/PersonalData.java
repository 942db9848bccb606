/*
 * Shows the member's avatar, nickname and mailing address, and lets the member replace the avatar.
 * A new picture comes from the gallery (request 1) or from the camera file in tempPhotoFile
 * (request 2). onActivityResult hands either one to startCrop, which asks a crop activity to write
 * a square JPEG to cropFile and to come back as request 4. That result loads cropUri into
 * avatarBitmap, shows uploadDialog and starts AvatarUploadRunnable on a new thread. Clicks go to
 * separate listener objects that receive this activity and can reach its package-private fields,
 * and onDestroy deletes the crop and camera files.
 */
package nornezo.app.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.io.File;

import nornezo.android.data.MemberInfo;
import nornezo.android.tools.ImageCache;
import nornezo.android.utils.Utils;

public class PersonalData extends Activity {
    private Button backButton;
    private RelativeLayout nicknameLayout;
    private RelativeLayout mailingAddressLayout;
    private RelativeLayout headSelectLayout;
    private TextView personalInfoText;
    TextView nicknameText;
    TextView mailingAddressText;
    ImageView headImage;
    String headFileName;
    String headFilePath;
    String uploadResponse;
    String uploadMessage;
    String headImageUrl;
    /**
     * Output location of the current crop. startCrop sets it and request 4 sets it back to null
     * after reading it, so a second crop result without a new startCrop shows the failure toast.
     */
    private Uri cropUri;
    private File cropFile;
    /**
     * Camera output read by request 2. deleteTempFiles deletes this file and nulls the field,
     * while cropFile is deleted but the field is kept.
     */
    File tempPhotoFile;
    Bitmap avatarBitmap;
    ProgressDialog uploadDialog;
    boolean photoCancel, priceBookLoadComplete, uploadComplete;
    Toast toast;
    RelativeLayout popupLayout;
    PopupWindow popupWindow;
    View popupView;
    Button cameraButton, galleryButton, cancelButton;
    /**
     * Must run after setContentView, because every lookup is into the personaldata layout.
     * setListeners and loadUserInfo both rely on these fields being filled.
     */
    private void findViews() {
        backButton = (Button) this.findViewById(R.id.btnback);
        nicknameLayout = (RelativeLayout) this.findViewById(R.id.prlnickname);
        mailingAddressLayout = (RelativeLayout) this.findViewById(R.id.prlmailingaddress);
        headSelectLayout = (RelativeLayout) this.findViewById(R.id.prlheadselect);
        nicknameText = (TextView) this.findViewById(R.id.tvnickname);
        mailingAddressText = (TextView) this.findViewById(R.id.tvmailingaddress);
        headImage = (ImageView) this.findViewById(R.id.imagehead);
        personalInfoText = (TextView) this.findViewById(R.id.tvpersonalinfo);
    }

    /**
     * Picks where the crop is written: a folder under external storage when the state is
     * MEDIA_MOUNTED, otherwise the app cache directory. A read-only card sets sdMounted but not
     * sdWritable, so it also falls back to the cache.
     */
    private void startCrop(Uri imageUri) {
        cropFile = null;
        int tmpSize = 500;
        boolean sdMounted = false;
        boolean sdWritable = false;
        String fileName = Utils.getPhotoFileName();
        String storageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(storageState)) {
            sdMounted = true;
            sdWritable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(storageState)) {
            sdMounted = true;
        }
        if (sdMounted && sdWritable) {
            cropFile = new File(Environment.getExternalStorageDirectory() + "/InstonyImageCache");// 存放路径
            if (!cropFile.exists()) {
                cropFile.mkdir();
            }
            // mkdir above makes only the last level, and the file sits directly in that folder
            // under the name from getPhotoFileName.
            cropFile = new File(Environment.getExternalStorageDirectory() + "/InstonyImageCache/", fileName);
        } else {
            cropFile = new File(this.getCacheDir(), fileName);
        }
        cropUri = Uri.fromFile(cropFile);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("crop", "true");
        // A 1:1 aspect with outputX and outputY of 500 asks for a square 500 by 500 image.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", tmpSize);
        intent.putExtra("outputY", tmpSize);
        intent.putExtra("scale", true);
        // With return-data false the bitmap does not come back in the result Intent;
        // onActivityResult reads the crop from cropUri, passed as EXTRA_OUTPUT.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());// 返回格式
        intent.putExtra("noFaceDetection", true);// 去除人脸检测
        // Request code 4 selects the crop branch of onActivityResult.
        startActivityForResult(intent, 4);
    }

    /**
     * Fills the screen from locally stored data. It must follow setListeners, because it may clear
     * the avatar listener and may click the nickname row.
     */
    private void loadUserInfo() {
        headFileName = new Utils().createHeadFileName(this.getApplicationContext()) + ".jpg";// 头像名称

        // 读取本地头像
        Bitmap bitmap = Utils.getBitmap(this.getApplicationContext(), headFileName, false);
        if (bitmap == null) {
            BitmapDrawable bitmapDrawable = new BitmapDrawable(Utils.readBitmap(getApplicationContext(),
                    R.drawable.icon_headimg_default, 2));
            bitmap = bitmapDrawable.getBitmap();
            headImage.setImageBitmap(Utils.toRoundBitmap(bitmap));
            // With no local avatar, the head click listener set in setListeners is removed, so
            // tapping the default image does nothing; headSelectLayout keeps its own listener.
            headImage.setOnClickListener(null);
        } else {
            headImage.setImageBitmap(Utils.toRoundBitmap(bitmap));
            ImageCache imageCache = new ImageCache(this.getApplicationContext());
            // headFilePath is set only when a cached avatar exists; otherwise it keeps its
            // previous value, which is null on a fresh activity.
            headFilePath = imageCache.getfilePath(headFileName);
            headImage.invalidate();
        }
        String nickName = new Utils().getNickName(this.getApplicationContext());
        if (nickName.equals(""))
            nicknameText.setText("请设置昵称");
        else
            nicknameText.setText(nickName);

        MemberInfo memberInfo = new Utils().GetLocalMemberInfo(this.getApplicationContext());
        mailingAddressText.setText(memberInfo.mailingAddress);

        String beginNickName = new Utils().getBeginCheckNickName(this.getApplicationContext());
        // The flag is written before performClick so the forced nickname edit fires only once: on
        // the first load where the flag is empty and the stored member name contains the literal
        // 游客.
        if (beginNickName.equals("")
                && new Utils().GetLocalMemberInfo(this.getApplicationContext()).name.contains("游客")) {
            // 第一次进入 强制修改昵称
            new Utils().setBeginCheckNickName(this.getApplicationContext(), "1");
            nicknameLayout.performClick();
        }
    }

    private void setListeners() {
        backButton.setOnClickListener(backClickListener);
        nicknameLayout.setOnClickListener(nicknameClickListener);
        mailingAddressLayout.setOnClickListener(mailingClickListener);
        headImage.setOnClickListener(headClickListener);
        headSelectLayout.setOnClickListener(headSelectClickListener);
        personalInfoText.setOnClickListener(personalInfoClickListener);
    }

    /**
     * Called from onDestroy. A null or already-deleted file is skipped.
     */
    final void deleteTempFiles() {
        if (cropFile != null && cropFile.exists()) {
            cropFile.delete();
        }
        if (tempPhotoFile != null) {
            if (tempPhotoFile.exists()) {
                tempPhotoFile.delete();
            }
            tempPhotoFile = null;
        }
    }

    final void dismissPopup() {
        popupWindow.dismiss();
    }

    /**
     * Cancelling the toast first keeps a pending message from showing over PersonalInfo. The
     * transition is overridden after finish so the screen slides out to the right.
     */
    final void goBackToPersonalInfo() {
        if (this.toast != null) {
            this.toast.cancel();
        }
        Intent intent = new Intent();
        intent.setClass(PersonalData.this, PersonalInfo.class);
        this.startActivity(intent);
        this.finish();
        overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 1 is gallery, 2 is camera, 3 is a nickname or address edit, and 4 is
        // crop. Cases 1 and 2 both come back here as request 4 through startCrop.
        if (requestCode == 1) { // 图库返回
            if (resultCode == RESULT_OK && data != null) {
                Uri imageUri = data.getData();
                startCrop(imageUri);
            }
        } else if (requestCode == 2) { // 照相返回
            if (resultCode == RESULT_OK) {
                try {
                    // If tempPhotoFile is null, Uri.fromFile throws and the catch shows a retry
                    // toast instead of crashing.
                    Uri imageUri = Uri.fromFile(tempPhotoFile);
                    startCrop(imageUri);
                } catch (Exception ioe) {
                    Utils.GetToastView(PersonalData.this, "获取照片失败,请重试!");
                }
            }
        } else if (requestCode == 3 && data != null) { // 信息修改返回
            // The edit screen reports which field changed through the result code: 0 reloads the
            // nickname, 1 reloads the mailing address, and any other value changes nothing.
            switch (resultCode) {
            case 0:
                nicknameText.setText(new Utils().getNickName(this.getApplicationContext()));
                break;
            case 1:
                mailingAddressText.setText(new Utils().getMailingAddress(this.getApplicationContext()));
                break;
            }
        } else if (requestCode == 4 && resultCode == RESULT_OK && data != null) { // 截图返回
            try {
                if (cropUri != null) {
                    avatarBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), cropUri);
                    // setCancelable(false) after show overrides the cancelable argument, so the
                    // dialog stays up until other code dismisses it or onDestroy does.
                    uploadDialog = ProgressDialog.show(PersonalData.this, "上传头像", "上传中..请稍后....", true, true);
                    uploadDialog.setContentView(R.layout.progress);
                    uploadDialog.setCancelable(false);
                    new Thread(new AvatarUploadRunnable(this)).start();
                    // Cleared after the upload thread starts, so a repeated crop result goes to
                    // the failure toast instead of uploading the same file again.
                    cropUri = null;
                } else
                    Utils.GetToastView(this, "头像处理失败，请重试!");
            } catch (Exception ex) {
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters. The title feature must be requested before setContentView, views exist
        // only after it, and listeners are bound before loadUserInfo so that removing the avatar
        // listener and calling performClick act on the final listeners.
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.personaldata);
        this.findViews();
        this.setListeners();
        this.loadUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the crop and camera files when the screen goes away, whether or not an upload
        // took place.
        deleteTempFiles();
        avatarBitmap = null;
        if (uploadDialog != null) {
            uploadDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a press is handled. Returning false leaves every key
        // unconsumed, so default handling still sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            goBackToPersonalInfo();
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The MobclickAgent pause and resume calls are paired per activity for the analytics
        // session.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Listener and handler objects are built during construction, before onCreate, and each one
     * holds this activity.
     */
    private View.OnClickListener backClickListener = new PersonalDataClickListener(this);
    private View.OnClickListener nicknameClickListener = new NicknameClickListener(this);
    private View.OnClickListener mailingClickListener = new MailingAddressClickListener(this);
    private View.OnClickListener personalInfoClickListener = new ShowInfoClickListener(this);

    Handler uploadHandler = new PersonalDataUploadHandler(this);

    View.OnClickListener headClickListener = new PersonalDataHeadClick(this);

    private View.OnClickListener headSelectClickListener = new PersonalDataHeadSelectClick(this);
    View.OnClickListener cameraOptionListener = new PersonalDataCameraOptionClick(this);

    View.OnClickListener galleryOptionListener = new PersonalDataGalleryOptionClick(this);
    View.OnClickListener cancelOptionListener = new PersonalDataCancelOptionClick(this);
    View.OnClickListener popupDismissListener = new PersonalDataPopupDismissClick(this);
    View.OnKeyListener backKeyListener = new PersonalDataKeyListener(this);
}
