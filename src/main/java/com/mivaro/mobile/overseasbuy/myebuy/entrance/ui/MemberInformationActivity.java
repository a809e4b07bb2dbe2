/*
 * Shows the signed-in member's profile (header picture, nickname, gender) and routes row taps to
 * editing screens or other pages. Each onResume re-requests the basic info when logged in, and
 * every reply arrives through handleMessage on mHandler, which dispatches by msg.what to the
 * result methods. A tap while logged out starts autoLogin and remembers the tapped view, so
 * onLoginResult can replay it after a successful login. Changing the header picture chains three
 * activity results: camera or gallery, then a square 200 by 200 crop, then an upload whose success
 * message shows the cropped file and deletes it.
 */
package com.mivaro.mobile.overseasbuy.myebuy.entrance.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEnvConfig;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.camera.CropImageActivity;
import com.mivaro.mobile.overseasbuy.login.login.ui.Login;
import com.mivaro.mobile.overseasbuy.login.merge.ui.ElectronicCardActivity;
import com.mivaro.mobile.overseasbuy.memunit.memunion.ui.IntegralGamesActivity;
import com.mivaro.mobile.overseasbuy.myebuy.addressmanager.ui.AddressManagerActivity;
import com.mivaro.mobile.overseasbuy.myebuy.entrance.logical.MemberBasicInfoProcessor;
import com.mivaro.mobile.overseasbuy.myebuy.entrance.logical.ModifyNickNameAndSexProcessor;
import com.mivaro.mobile.overseasbuy.myebuy.entrance.logical.UploadHeadPicProcessor;
import com.mivaro.mobile.overseasbuy.myebuy.entrance.model.MemberBasicInfo;
import com.mivaro.mobile.overseasbuy.myebuy.entrance.util.SelectPictureDialog;
import com.mivaro.mobile.overseasbuy.myebuy.entrance.util.SelectSexDialog;
import com.mivaro.mobile.overseasbuy.utils.TimesUtils;
import com.mivaro.mobile.overseasbuy.utils.ToastUtil;
import com.mivaro.mobile.overseasbuy.utils.cache.ExternalOverFroyoUtils;
import com.mivaro.mobile.overseasbuy.utils.cache.ExternalUnderFroyoUtils;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;
import com.mivaro.mobile.sdk.utils.AndroidVersionCheckUtils;
import com.mivaro.mobile.sdk.utils.FunctionUtils;

import java.io.File;

/**
 * 会员信息主页面
 * 
 * 
 */
public class MemberInformationActivity extends BaseFragmentActivity {

    /**
     * Created in init with the default head drawable; used only when the member info carries a
     * non-empty header URL.
     */
    private ImageLoader mImageLoader;

    /**
     * File the camera writes into the bitmap cache directory; the crop step reads it back as its
     * input.
     */
    private final static String HEADER_PICTURE_ORIGINAL_NAME = "headpic.jpg";
    /**
     * Crop output in the same directory; it is uploaded, then deleted after a successful upload.
     */
    private final static String HEADER_PICTURE_CUT_NAME = "headpic200.jpg";
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; the camera
     * and image codes also serve as values of mCutImageFrom.
     */
    private final int REQUEST_CODE_CUT = 241;
    private final int REQUEST_CODE_CAMERA = 242;
    private final int REQUEST_CODE_IMAGE = 243;

    /**
     * 会员个人信息
     */
    private TextView txtNickName;
    private TextView txtMemSex;

    private SelectPictureDialog mUpdateHeaderDialog;
    /**
     * Source of the picture being cropped, set to REQUEST_CODE_CAMERA or REQUEST_CODE_IMAGE just
     * before that source is launched, so a cancelled crop reopens the same source; while it is
     * still 0, a cancel falls to the gallery.
     */
    private int mCutImageFrom;
    /**
     * Cropped file awaiting upload; set when the crop returns and cleared after a successful
     * upload, so a later success message finds nothing to show.
     */
    private File mHeaderImageFile;
    private SelectSexDialog mSelectSexDialog;
    /**
     * Id of the view tapped while logged out, or -1 when there is none; replayed after login
     * succeeds.
     */
    private int mLoginSuccessClickViewId;

    /**
     * Last nickname from the server, passed on to the nickname editor; null before the first
     * reply.
     */
    private String nickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_information, true);
        setPageTitle(R.string.act_myebuy_member_info);
        setTitleColor(this.getResources().getColor(R.color.reg_title_color));
        setBackBtnVisibility(View.VISIBLE);
        setPageStatisticsTitle(getString(R.string.statistic_title_meminfo));
        init();
    }

    private void init() {
        mImageLoader = new ImageLoader(this, R.drawable.myebuy_head);
        // -1 marks no pending click; onLoginResult only replays ids above 0.
        mLoginSuccessClickViewId = -1;
        txtNickName = (TextView) findViewById(R.id.tv_member_nickname);
        txtMemSex = (TextView) findViewById(R.id.tv_member_sex);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, not only in onCreate, refreshes the page after returning from the
        // nickname editor, which changes the name on the server.
        initMemberInfo();
    }

    /**
     * Called from handleMessage with the login outcome. On success it reloads the profile and
     * replays the pending click; the id is reset before performClick, so the replayed onClick, now
     * logged in, takes the normal branch and the click is not repeated after a later login. On
     * failure the id is kept until the next logged-out tap replaces it.
     */
    private void onLoginResult(boolean isSuccess) {
        if (isSuccess) {
            initMemberInfo();
            if (mLoginSuccessClickViewId > 0) {
                View v = findViewById(mLoginSuccessClickViewId);
                mLoginSuccessClickViewId = -1;
                if (v != null) {
                    v.performClick();
                }
            }
        }
    }

    /**
     * Does nothing when logged out. Otherwise getUserInfo must succeed first, because the request
     * needs custNum from the application's cached user info.
     */
    private void initMemberInfo() {
        if (Login.isLogin()) {
            getUserInfo(new UserInvokeListener() {
                @Override
                public void sucess() {
                    requestMemberBasicInfo(SuningEBuyApplication.getInstance().mUserInfo.custNum);
                }

            });
        }
    }

    private void requestMemberBasicInfo(String custNum) {
        // Replies are expected on mHandler as the GET_MEMBER_BASIC_INFO codes handled in
        // handleMessage.
        sendRequest(new MemberBasicInfoProcessor(mHandler), custNum);
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message hides the loading view first, whatever its code.
        hideInnerLoadView();
        switch (msg.what) {
            case SuningEbuyHandleMessage.GET_MEMBER_BASIC_INFO_SUCCESS:
                onRequestMemberBasicInfoResult(true, msg);
                break;
            case SuningEbuyHandleMessage.GET_MEMBER_BASIC_INFO_FAILUE:
                onRequestMemberBasicInfoResult(false, null);
                break;
            case SuningEbuyHandleMessage.MSG_JUMPACTIVITY:
                onLoginResult(true);
                break;
            case SuningEbuyHandleMessage.CANCEL_LOGIN_UNJUMP:
                onLoginResult(false);
                break;
            // Starts login with this same handler, so the login outcome comes back into this
            // switch.
            case SuningEbuyHandleMessage.SEND_LOGON:
                autoLogin(mHandler);
                break;
            case SuningEbuyHandleMessage.MSG_SET_HEADER_PIC_SUCCESS:
                onUploadUserHeaderImageResult(true);
                break;
            case SuningEbuyHandleMessage.MSG_SET_HEADER_PIC_FAIL:
                onUploadUserHeaderImageResult(false);
                break;
            // msg.obj is taken as the server's message text. selectSex still holds the label
            // chosen in the dialog, so the cached user info and the label show the new gender
            // without a reload.
            case SuningEbuyHandleMessage.MEMBER_SEX_SUCCESS:
                hideInnerLoadView();
                String successMsg = (String) msg.obj;
                ToastUtil.showMessage(successMsg);

                if (null != SuningEBuyApplication.getInstance().mUserInfo) {
                    SuningEBuyApplication.getInstance().mUserInfo.gender = selectSex;
                }
                txtMemSex.setText(selectSex);
                break;
            case SuningEbuyHandleMessage.MEMBER_SEX_FAILED:
                hideInnerLoadView();
                String failedMsg = (String) msg.obj;
                ToastUtil.showMessage(failedMsg);
                break;
            // Shared failure code; this page only sends gender changes through the processor,
            // hence the gender wording.
            case SuningEbuyHandleMessage.MEMBER_NICKNAME_SEX_FAILED:
                hideInnerLoadView();
                String parseErrMsg = "修改性别失败";
                ToastUtil.showMessage(parseErrMsg);
                break;
        }
    }

    private void onRequestMemberBasicInfoResult(boolean result, Message msg) {
        // A failure, a missing obj or an obj of another type leaves the current views untouched;
        // the failure case passes false and null.
        if (result && msg != null && msg.obj != null && msg.obj instanceof MemberBasicInfo) {
            MemberBasicInfo memberBasicInfo = (MemberBasicInfo) msg.obj;
            ImageView headerImageView = (ImageView) findViewById(R.id.hiv_member_info_header);
            // With no URL the default head is shown; otherwise the remote image is loaded into the
            // view.
            if (TextUtils.isEmpty(memberBasicInfo.getHeaderImageUrl())) {
                headerImageView.setImageResource(R.drawable.myebuy_head);
            } else {
                mImageLoader.loadImage(memberBasicInfo.getHeaderImageUrl(), headerImageView);
            }

            //设置昵称
            nickName = memberBasicInfo.getNickName();
            // A null, empty or all-space nickname shows the prompt text, while nickName keeps the
            // raw value that is passed to the editor.
            if (null == nickName || TextUtils.isEmpty(nickName.trim())) {
                txtNickName.setText("设置个性昵称");
            } else {
                txtNickName.setText(nickName);
            }

            txtMemSex.setText(memberBasicInfo.getGender());
        }
    }

    /**
     * Taps inside the double-click window are dropped. When logged out, login starts and the
     * tapped id is stored for replay by onLoginResult; no row action runs yet.
     */
    public void onClick(View view) {
        if (!TimesUtils.isFastDoubleClick()) {
            if (!Login.isLogin()) {
                autoLogin(mHandler);
                mLoginSuccessClickViewId = view.getId();
            } else {
                switch (view.getId()) {
                    case R.id.rl_member_info_header:// 更换头像
                        StatisticsTools.setClickEvent("016002002");
                        updateMyHeaderImage();
                        break;
                    case R.id.rl_member_info_nickname:// 更换昵称
                        StatisticsTools.setClickEvent("016002003");
                        Intent intentNickName = new Intent(this, ModifyNickNameActivity.class);
                        intentNickName.putExtra("nickName", nickName);
                        startActivity(intentNickName);
                        break;
                    case R.id.rl_member_sex:// 更换性别
                        StatisticsTools.setClickEvent("016002004");
                        // Switches the statistics page title to the gender screen before the
                        // dialog opens.
                        setPageStatisticsTitle(getString(R.string.statistic_title_sex));
                        if (null == mSelectSexDialog) {
                            mSelectSexDialog = new SelectSexDialog(this, mSelectSexListener);
                        }
                        mSelectSexDialog.show();
                        break;
                    case R.id.rl_member_info_address://地址管理
                        StatisticsTools.setClickEvent("1300204");
                        FunctionUtils.redirectActivity(this, AddressManagerActivity.class);
                        break;
                    case R.id.rl_member_degree://会员等级
                        StatisticsTools.setClickEvent("1300205");
                        Intent intentMemDegree = new Intent();
                        intentMemDegree.setClass(this, IntegralGamesActivity.class);
                        startActivity(intentMemDegree);
                        break;
                    case R.id.rl_member_info_ecard://电子会员卡
                        StatisticsTools.setClickEvent("1300206");
                        FunctionUtils.redirectActivity(this, ElectronicCardActivity.class);
                        break;
                    case R.id.rl_bind_mobile://绑定手机
                        StatisticsTools.setClickEvent("1300207");
                        SuningEBuyConfig config = SuningEBuyConfig.getInstance();
                        String bindMobileUrl;
                        // The bind-phone page address is chosen by the configured environment:
                        // production, pre-release, or any other value, which falls to the test
                        // address.
                        if (config.env == SuningEnvConfig.Env.PRD) {
                            bindMobileUrl = "http://aq.shop.example/asc/wap/mobile/show_1.do";
                        } else if (config.env == SuningEnvConfig.Env.PRE) {
                            bindMobileUrl = "http://aqpre.shop-test.example/asc/wap/mobile/show_1.do";
                        } else {
                            bindMobileUrl = "http://aqsit.shop-test.example/asc/wap/mobile/show_1.do";
                        }

                        // Extras for the web view page: the title, whether the title bar shows,
                        // and the address under the key background.
                        Intent intentBindMoblie = new Intent();
                        intentBindMoblie.putExtra("activityName", getString(R.string.account_safe));
                        intentBindMoblie.putExtra("isShowTitle", true);
                        intentBindMoblie.putExtra("background", bindMobileUrl);
                        startWebview(intentBindMoblie);
                        break;
                }
            }
        }
    }

    /**
     * Runs the chosen source and then closes the dialog; a tap on any other view only closes it.
     */
    private View.OnClickListener mUpdateHeaderImageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_picture_selectfrom_camera) {
                getBitmapFromCamera();
            } else if (v.getId() == R.id.btn_picture_selectfrom_storage) {
                getBitmapFromImageStorage();
            }
            if (mUpdateHeaderDialog.isShowing()) {
                mUpdateHeaderDialog.dismiss();
            }
        }
    };

    private void updateMyHeaderImage() {
        // The dialog is created on first use and reused after that.
        if (null == mUpdateHeaderDialog) {
            mUpdateHeaderDialog = new SelectPictureDialog(this, mUpdateHeaderImageListener);
        }
        mUpdateHeaderDialog.show();
    }

    /**
     * The capture is written straight to headpic.jpg in the cache directory through EXTRA_OUTPUT,
     * so the result intent's data is not needed. An unwritable directory shows the storage
     * message; any exception, such as no app handling the capture intent, shows the camera
     * message.
     */
    private void getBitmapFromCamera() {
        try {
            File pathFile = getHeaderImageFilePath();
            if (pathFile.canWrite()) {
                // Recorded before launch so that a cancelled crop can return to the camera.
                mCutImageFrom = REQUEST_CODE_CAMERA;
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(pathFile, HEADER_PICTURE_ORIGINAL_NAME)));
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
            } else {
                displayToast(getString(R.string.act_myebuy_sdcard_unabled));
            }
        } catch (Exception e) {
            displayToast(getString(R.string.act_myebuy_camera_unabled));
        }
    }

    private void getBitmapFromImageStorage() {
        // No directory check here: the picked image's URI comes back in the result intent.
        mCutImageFrom = REQUEST_CODE_IMAGE;
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, REQUEST_CODE_IMAGE);
    }

    /**
     * Returns the bitmap cache directory from the utility matching the platform version, creating
     * it if absent; the mkdirs result is ignored, and getBitmapFromCamera checks canWrite before
     * using the directory.
     */
    private File getHeaderImageFilePath() {
        File pathFile;
        if (AndroidVersionCheckUtils.hasGingerbread()) {
            pathFile = ExternalOverFroyoUtils.getDiskCacheDir(this, "bitmap");
        } else {
            pathFile = ExternalUnderFroyoUtils.getDiskCacheDir(this,
                    "bitmap");
        }
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }
        return pathFile;
    }

    /**
     * Maps the button to the request value and to the display label. selectSex is set before the
     * request so the success handler can show it. A tap on neither button leaves sex empty, sends
     * nothing and only closes the dialog.
     */
    private View.OnClickListener mSelectSexListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String sex = "";
            if (v.getId() == R.id.btn_male) {
                sex = "male";
                selectSex = "男";
            } else if (v.getId() == R.id.btn_female) {
                sex = "female";
                selectSex = "女";
            }
            ModifyNickNameAndSexProcessor nickNameAndSexProcessor = null;
            if (null != sex && !sex.trim().equals("")) {
                nickNameAndSexProcessor = new ModifyNickNameAndSexProcessor(mHandler);
                nickNameAndSexProcessor.sendSexRequest(sex);
                displayInnerLoadView();
            }
            if (mSelectSexDialog.isShowing()) {
                mSelectSexDialog.dismiss();
            }
        }
    };
    /**
     * Label of the last gender chosen, read when MEMBER_SEX_SUCCESS arrives; empty until a choice
     * is made.
     */
    private String selectSex = "";

    /**
     * Drives the picture chain: a camera or gallery result goes to a 200 by 200 crop, and the crop
     * result goes to upload. Example: camera OK under 242 crops headpic.jpg, then crop OK under
     * 241 uploads headpic200.jpg. A cancelled crop reopens the source held in mCutImageFrom;
     * cancelling the camera or gallery ends the chain.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    try {
                        File tempFile = new File(getHeaderImageFilePath(),
                                HEADER_PICTURE_ORIGINAL_NAME);
                        Uri originalUri = Uri.fromFile(tempFile);
                        gotoPictureCutting(originalUri, 200, 200);
                    } catch (Exception e) {
                        displayToast(getString(R.string.act_myebuy_device_error_nopic));
                    }
                    break;
                case REQUEST_CODE_IMAGE:
                    try {
                        // data carries the picked image's URI; a null intent throws here and shows
                        // the no-picture message.
                        gotoPictureCutting(data.getData(), 200, 200);
                    } catch (Exception e) {
                        displayToast(getString(R.string.act_myebuy_device_error_nopic));
                    }
                    break;
                case REQUEST_CODE_CUT:
                    // Kept in the field so the upload success handler can display this file and
                    // then delete it.
                    mHeaderImageFile = new File(getHeaderImageFilePath(), HEADER_PICTURE_CUT_NAME);
                    updateHeaderPicture(mHeaderImageFile);
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (requestCode == REQUEST_CODE_CUT) {
                if (mCutImageFrom == REQUEST_CODE_CAMERA) {
                    getBitmapFromCamera();
                } else {
                    getBitmapFromImageStorage();
                }
            }
        }
    }

    /**
     * Both branches request a 1:1 crop of image_x by image_y pixels, saved to headpic200.jpg and
     * returned under REQUEST_CODE_CUT. Devices matched by the model or device name prefix use the
     * app's own CropImageActivity with JPEG output; all others use the platform crop action with
     * scaling allowed.
     */
    public void gotoPictureCutting(Uri uri, int image_x, int image_y) {
        if (Build.MODEL.startsWith("HUAWEI P") || Build.DEVICE.startsWith("hwp")) {
            Intent intent = new Intent(this, CropImageActivity.class);
            intent.setData(uri);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", image_x);
            intent.putExtra("outputY", image_y);
            intent.putExtra("output", Uri.fromFile(new File(getHeaderImageFilePath(),
                    HEADER_PICTURE_CUT_NAME)));
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(intent, REQUEST_CODE_CUT);
        } else {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", image_x);
            intent.putExtra("outputY", image_y);
            intent.putExtra("scale", true);
            intent.putExtra("scaleUpIfNeeded", true);
            intent.putExtra("output", Uri.fromFile(new File(getHeaderImageFilePath(),
                    HEADER_PICTURE_CUT_NAME)));
            startActivityForResult(intent, REQUEST_CODE_CUT);
        }
    }

    /**
     * Shows the loading view, which handleMessage hides when the upload's result message arrives.
     */
    private void updateHeaderPicture(File file) {
        displayInnerLoadView();
        UploadHeadPicProcessor uploadHeadPicProcessor = new UploadHeadPicProcessor(mHandler);
        uploadHeadPicProcessor.updateHeaderImage(file);
    }

    /**
     * On success the cropped file is decoded and shown directly instead of being reloaded from the
     * server; a file that cannot be decoded leaves the old image in place. The file is then
     * deleted and the field cleared. On failure the file stays and a toast is shown.
     */
    private void onUploadUserHeaderImageResult(boolean result) {
        if (result) {
            ImageView headerImageView = (ImageView) findViewById(R.id.hiv_member_info_header);
            if (mHeaderImageFile != null) {
                Bitmap bitmap = BitmapFactory.decodeFile(mHeaderImageFile.getAbsolutePath());
                if (bitmap != null) {
                    headerImageView.setImageBitmap(bitmap);
                }
                mHeaderImageFile.delete();
                mHeaderImageFile = null;
            }
        } else {
            displayToast(R.string.set_head_pic_fail);
        }
    }
}
