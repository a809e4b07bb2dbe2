/*
 * Lets a buyer write and publish a review of one ordered product, with star ratings, optional
 * tags, an anonymous option and uploaded photos. Startup chains network calls through mHandler: a
 * service-review check sets isServiceEvaluateShow, then the tag request sets hasEvaTag and
 * mEveLuateTaglList, and initData() lays out both blocks. Photos live in mFileList, whose last
 * entry is the add placeholder, and each one uploads on its own thread. mPosition and
 * removedPositions map a finished upload back to its cell after deletes made meanwhile. Publishing
 * validates the form and sends the review, then sends a service review when that block is shown,
 * and then opens the success screen.
 */
package com.mivaro.mobile.overseasbuy.order.evaluate.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.utils.TimesUtils;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.order.evaluate.logical.PublishEvaluateProceesor;
import com.mivaro.mobile.overseasbuy.order.evaluate.logical.PublishEvaluateServiceProceesor;
import com.mivaro.mobile.overseasbuy.order.evaluate.logical.VerifyServiceEvaluateProcessor;
import com.mivaro.mobile.overseasbuy.order.evaluate.logical.WaitEvaluateTagProcessor;
import com.mivaro.mobile.overseasbuy.order.evaluate.model.EvaluatePrepareInfo;
import com.mivaro.mobile.overseasbuy.order.evaluate.model.EvaluateTagItem;
import com.mivaro.mobile.overseasbuy.order.evaluate.model.PublishEvaluateParam;
import com.mivaro.mobile.overseasbuy.order.evaluate.util.FileUpLoadUtils;
import com.mivaro.mobile.overseasbuy.order.evaluate.util.MediaUtils;
import com.mivaro.mobile.overseasbuy.order.evaluate.util.SelectPicDialog;
import com.mivaro.mobile.overseasbuy.utils.AlertUtil;
import com.mivaro.mobile.overseasbuy.utils.FilesUtils;
import com.mivaro.mobile.overseasbuy.utils.IDialogAccessor;
import com.mivaro.mobile.overseasbuy.utils.NetUtils;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.overseasbuy.view.BlockView;
import com.mivaro.mobile.overseasbuy.view.MyGridView;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发表商品评价
 */

public class GoodsEvaluateActivitys extends BaseFragmentActivity {
    /**
     * Fixed limits and layout counts. MAXLENGTH and MINLENGTH bound the trimmed review text in
     * isVerifly(), MIDLELINENUM caps the tag block's lines, and PIC_MAX_NUM drives the
     * remaining-photo hint in getPicNumText().
     */
    private static final int ONECOUNT = 4;
    private static final int TWOCOUNT = 8;
    private static final int MAXLENGTH = 500;
    private static final int MINLENGTH = 5;
    private static final int MAXLINENUM = 3;
    private static final int MIDLELINENUM = 2;
    private static final int PIC_MAX_NUM = 5;

    /**
     * Set from the service-review check. When true, the service ratings are shown, all three bars
     * must be rated, and a successful publish is followed by the service request.
     */
    private boolean isServiceEvaluateShow = false;
    private LinearLayout labelLl;
    private TextView labelLineTv;
    private BlockView mBlockView;
    /**
     * Created only when tags arrived and stays null otherwise, which is why publish checks it
     * before reading the chosen tags.
     */
    private EveluateTagAdapter mEvaTagAdapter;
    private RatingBar qualityBar;
    private EditText goodsEvaluateEt;
    private CheckBox isNoName;
    private RatingBar attitudeBar;
    private RatingBar dlvrSpeedBar;
    private Button publishBtn;
    private TextView textNumTv;
    private RelativeLayout evaluateService;
    /**
     * Built anew on each publish attempt, then reused unchanged by requestPublishService() for the
     * follow-up service request.
     */
    private PublishEvaluateParam publishEvaluateParam;
    /**
     * Request codes for startActivityForResult, matched again in onActivityResult().
     */
    private static final int FROMALBUMS = 0;
    private static final int FROMCAMERA = 1;

    private PicAdapter mAdapter;
    private SelectPicDialog mSelectPicDialog;
    private MyGridView mGridView;
    /**
     * Grid index that an upload result belongs to. It is set to the upload's own cell just before
     * onUploadComplete(), then shifted by reCheckPos(); -1 means the cell was deleted meanwhile.
     */
    private int mPosition;
    /**
     * Path of the last album pick; it is reset to empty when the pick is not a photo.
     */
    private String mPicPath = "";
    /**
     * Grid height, captured at the first upload only, as gated by isFirstUpload.
     */
    private int gridViewHeight;

    /**
     * Folder on external storage for camera shots; onDestroy() empties it through deleteSDAll().
     */
    private String dirPath = Environment.getExternalStorageDirectory() + File.separator + "Suning" + File.separator;

    /**
     * Name of the pending camera shot. It is set just before the camera opens, so the FROMCAMERA
     * result can find the file.
     */
    private String fileName = "";
    /**
     * One map per grid cell, with keys key, path, state and, after success, resId. The state is
     * hide while a cell is uploading and show once it is uploaded; the trailing cell keyed
     * original opens the picker.
     */
    private List<HashMap<String, String>> mFileList = new ArrayList<HashMap<String, String>>();
    /**
     * Image ids of uploaded cells in upload order, sent as the picture list of the publish
     * request.
     */
    private List<String> mResIdList = new ArrayList<>();
    private boolean isFirstUpload = true;
    /**
     * Index of the latest insert or re-upload, copied into a final local before the upload thread
     * starts.
     */
    private int uploadPos;
    private EvaluatePrepareInfo evaluatePrepareInfo;

    private ArrayList<EvaluateTagItem> mEveLuateTaglList;
    /**
     * Indexes deleted while some upload was still running. reCheckPos() uses them to move a late
     * result to where its cell now sits; they are cleared once no cell is uploading.
     */
    private List<Integer> removedPositions = new ArrayList<>();

    /**
     * Dispatches each result code sent through mHandler. Once finish() has begun, every result is
     * dropped, so nothing touches the views of a closing screen.
     */
    @Override
    public void handleMessage(Message msg) {
        if (isFinishing()) {
            return;
        }
        switch (msg.what) {
            case SuningEbuyHandleMessage.SEND_LOGON:
                hideInnerLoadView();
                autoLogin(mHandler);
                break;
            case SuningEbuyHandleMessage.MSG_JUMPACTIVITY:
                initData();
                break;
            case SuningEbuyHandleMessage.CANCEL_LOGIN_UNJUMP:
                finish();
                break;
            case SuningEbuyHandleMessage.GET_WAIT_EVA_TAG_SUCCESS:
                afterEvaluateTagReady(msg);
                break;
            case SuningEbuyHandleMessage.GET_WAIT_EVA_TAG_FAIL:
                afterEvaluateTagError(msg);
                break;
            case SuningEbuyHandleMessage.PUBLISHEVALUATE_SUCESS_MSG:
                afterPublishSuccess(msg);
                break;
            case SuningEbuyHandleMessage.PUBLISHEVALUATE_FAIL_MSG:
                afterPublishFail(msg);
                break;
            case SuningEbuyHandleMessage.VERIFY_SERVICE_EVA_SUCCESS:
                afterVeryServiceSuccess(msg);
                break;
            case SuningEbuyHandleMessage.VERIFY_SERVICE_EVA_FAIL:
                afterVeryServiceFail(msg);
                break;
            case SuningEbuyHandleMessage.PUBLISH_SERVICE_EVA_SUCCESS:
                afterPublishServiceSuccess(msg);
                break;
            case SuningEbuyHandleMessage.PUBLISH_SERVICE_EVA_FAIL:
                afterPublishServiceFail(msg);
                break;
            case SuningEbuyHandleMessage.UPLOAD_IMAGE_SUCCESS:
                afterUploadPicSuccess(msg);
                break;
            case SuningEbuyHandleMessage.UPLOAD_IMAGE_FILED:
                afterUploadPicFail(msg);
                break;
            // Any other code only re-checks whether uploads are pending, which may clear
            // removedPositions.
            default:
                checkAllUplodFinished();
                break;
        }
    }

    /**
     * The service review is sent with the same publishEvaluateParam, so the loading view stays up
     * until that second request reports back.
     */
    private void afterPublishSuccess(Message msg) {
        if (isServiceEvaluateShow) {
            requestPublishService();
        } else {
            hideInnerLoadView();
            skipToEvaluateSuccess();
        }
    }

    /**
     * Re-enables publish so the user can retry. The server text is shown only when
     * checkCurrentNetWork() returns false, the same value on which startup and publish go ahead.
     */
    private void afterPublishFail(Message msg) {
        hideInnerLoadView();
        publishBtn.setEnabled(true);
        if (!checkCurrentNetWork()) {
            String errMsg = (String) msg.obj;
            displayToast(errMsg);
        }
    }

    /**
     * Second step of a publish that has the service block; on success the screen moves on.
     */
    private void afterPublishServiceSuccess(Message msg) {
        hideInnerLoadView();
        skipToEvaluateSuccess();
    }

    /**
     * Reached only after the product review itself succeeded. The button is re-enabled, and a
     * retry sends both requests again.
     */
    private void afterPublishServiceFail(Message msg) {
        hideInnerLoadView();
        publishBtn.setEnabled(true);
        if (!checkCurrentNetWork()) {
            String errMsg = (String) msg.obj;
            displayToast(errMsg);
        }
    }

    private void requestPublishService() {
        PublishEvaluateServiceProceesor sendEvaluate = new PublishEvaluateServiceProceesor(mHandler);
        sendEvaluate.sendRequest(publishEvaluateParam);
    }

    private void afterUploadPicFail(Message msg) {
        hideInnerLoadView();
        String errorMsg = (String) msg.obj;
        if (errorMsg != null && !TextUtils.isEmpty(errorMsg)) {
            displayToast(errorMsg);
        } else {
            displayToast(R.string.network_neterror);
        }

        // arg1 is the grid index taken from mPosition after reCheckPos(). The bounds check guards
        // against a list that shrank meanwhile, and the "original" placeholder (the add cell) is
        // never removed, nor a cell no longer uploading: the result then belongs to a picture
        // deleted meanwhile. The cell goes as a deleted one does, so uploads still running are
        // remapped past it.
        int size = mFileList.size();
        int positions = msg.arg1;
        if (size > 0 && positions <= size - 1) {
            String key = mFileList.get(positions).get("key");
            if (!"original".equals(key) && "hide".equals(mFileList.get(positions).get("state"))) {
                doDelete(positions);
            }
        }
        checkAllUplodFinished();
    }

    private void afterUploadPicSuccess(Message msg) {
        hideInnerLoadView();
        String resId = (String) msg.obj;
        int position = msg.arg1;
        // On success the cell turns "show", which makes a tap offer delete instead of re-upload.
        // The image id is kept on the cell and appended to mResIdList, which is sent as-is on
        // publish. Only a real cell still uploading takes it: on the placeholder or a cell
        // already shown, the result belongs to a picture deleted meanwhile or uploaded twice.
        HashMap<String, String> cell = mFileList.get(position);
        if (resId != null && !TextUtils.isEmpty(resId) && "hide".equals(cell.get("state"))
                && !"original".equals(cell.get("key"))) {
            cell.put("resId", resId);
            mResIdList.add(resId);
            mFileList.get(position).put("state", "show");
            mAdapter.setList(mFileList);
            mAdapter.notifyDataSetChanged();
        }
        checkAllUplodFinished();
    }

    /**
     * A flag of 1 hides the service block and any other value shows it. Either way the tag request
     * follows, so initData() runs only after both calls have answered.
     */
    private void afterVeryServiceSuccess(Message msg) {
        int serviceReviewFlag = (int) msg.obj;
        if (serviceReviewFlag == 1) {
            isServiceEvaluateShow = false;
        } else {
            isServiceEvaluateShow = true;
        }
        requestEvaluateTag();
    }

    /**
     * A failed check falls back to hiding the service block and still loads the tags.
     */
    private void afterVeryServiceFail(Message msg) {
        isServiceEvaluateShow = false;
        requestEvaluateTag();
    }

    /**
     * The result comes back as GET_WAIT_EVA_TAG_SUCCESS or GET_WAIT_EVA_TAG_FAIL, and each of them
     * hides the loading view.
     */
    private void requestEvaluateTag() {
        WaitEvaluateTagProcessor getTagProcessor = new WaitEvaluateTagProcessor(mHandler);
        getTagProcessor.sendRequest(evaluatePrepareInfo.productCode);
    }

    /**
     * msg.obj is taken as the tag list. initData() shows the tag block only if that list is not
     * null.
     */
    private void afterEvaluateTagReady(Message msg) {
        hideInnerLoadView();
        mEveLuateTaglList = (ArrayList<EvaluateTagItem>) msg.obj;
        hasEvaTag = true;
        initData();
    }

    private void afterEvaluateTagError(Message msg) {
        hideInnerLoadView();
        hasEvaTag = false;
        initData();
    }


    /**
     * Scans every cell except the trailing placeholder, whose state is hide by construction. If no
     * real cell is hide, removedPositions is emptied, so later results are no longer shifted. For
     * example, [A hide, add] keeps the history, while [A show, add] clears it.
     */
    private void checkAllUplodFinished() {
        boolean allUploadFinshed = true;
        for (int i = 0; i < mFileList.size() - 1; i++) {
            if (mFileList.get(i).get("state").equals("hide")) {
                allUploadFinshed = false;
            }
        }
        if (allUploadFinshed) {
            removedPositions.clear();
        }
    }

    /**
     * Passes the same prepare info on and finishes this screen, so going back does not return to
     * the form that was sent.
     */
    private void skipToEvaluateSuccess() {
        Intent evaluateIntent = new Intent(this, GoodsEvaluateSuccessActivitys.class);
        evaluateIntent.putExtra("evaluatePrepareInfo", evaluatePrepareInfo);
        startActivity(evaluateIntent);
        finish();
    }

    /**
     * Without prepare info from the intent, the screen closes at once. Otherwise the layout is
     * built, and the network chain starts only when checkCurrentNetWork() returns false.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsUseSliding(false);
        getIntentData();
        if (evaluatePrepareInfo == null) {
            displayToast(R.string.try_other_way_to_eva);
            finish();
        } else {
            setContentView(R.layout.activity_order_evaluate, true);
            setTitleColor(getResources().getColor(R.color.reg_title_color));
            getWindow().setBackgroundDrawableResource(R.color.pub_color_twelev);
            initCompones();
            if (!checkCurrentNetWork()) {
                checkServieEvaluatable();
            }
        }
    }

    /**
     * Shows the loading view, which stays up until the tag result hides it. The flag comes back as
     * VERIFY_SERVICE_EVA_SUCCESS or VERIFY_SERVICE_EVA_FAIL.
     */
    private void checkServieEvaluatable() {
        displayInnerLoadView();
        VerifyServiceEvaluateProcessor verifyProcessor = new VerifyServiceEvaluateProcessor(mHandler);
        verifyProcessor.sendRequest(evaluatePrepareInfo.omsOrderId, evaluatePrepareInfo.orderType,
                evaluatePrepareInfo.shopId);
    }

    /**
     * A ready EvaluatePrepareInfo extra wins. Otherwise one is built from string extras, which
     * requires seven keys, while shopId is read without a presence check. With neither,
     * evaluatePrepareInfo stays null and onCreate() closes the screen.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent.hasExtra("evaluatePrepareInfo")) {
            evaluatePrepareInfo = (EvaluatePrepareInfo) intent.getSerializableExtra("evaluatePrepareInfo");
        } else if (intent.hasExtra("orderId") && intent.hasExtra("orderItemId") && intent.hasExtra("omsOrderId") && intent.hasExtra("omsOrderItemId")
                && intent.hasExtra("productCode") && intent.hasExtra("orderType") && intent.hasExtra("cloudDiamond")) {
            evaluatePrepareInfo = new EvaluatePrepareInfo(intent.getStringExtra("shopId"), intent.getStringExtra("orderId"),
                    intent.getStringExtra("orderItemId"), intent.getStringExtra("omsOrderId"), intent.getStringExtra("omsOrderItemId"),
                    intent.getStringExtra("productCode"), intent.getStringExtra("orderType"), getScore(intent.getStringExtra("cloudDiamond")));
        }
    }

    /**
     * Keeps the integer part of a decimal string: "4.5" gives 4 and "3" gives 3. Null, empty or
     * unparsable text such as "abc" or ".5" (whose integer part is empty) gives 0.
     */
    public int getScore(String score) {
        int i = 0;
        if (!TextUtils.isEmpty(score)) {
            try {
                i = !score.contains(".") ? Integer.parseInt(score) : Integer.parseInt(score.substring(0, score.indexOf(".")));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return i;
    }

    /**
     * Binds views and listeners once, from onCreate(). Publish starts disabled and is enabled by
     * the text watcher; the title-bar back button goes through the exit prompt.
     */
    public void initCompones() {
        setPageTitle(R.string.new_evalute_title);
        setPageStatisticsTitle(getResources().getString(R.string.good_evaluate_publish_statistic));
        backToLastPage(GoodsEvaluateActivitys.this, true);
        findViewById(R.id.navi_yi).setVisibility(View.GONE);
        publishBtn = (Button) findViewById(R.id.btn_send);
        textNumTv = (TextView) findViewById(R.id.textNumTv);
        labelLl = (LinearLayout) findViewById(R.id.labelLl);
        labelLineTv = (TextView) findViewById(R.id.labelLineTv);
        mBlockView = (BlockView) findViewById(R.id.goods_detial_eva_label_layout);
        qualityBar = (RatingBar) findViewById(R.id.evau_ratingbar);
        goodsEvaluateEt = (EditText) findViewById(R.id.evau_goods_text);
        attitudeBar = (RatingBar) findViewById(R.id.seller_ratingbar);
        isNoName = (CheckBox) findViewById(R.id.evau_noname);
        evaluateService = (RelativeLayout) findViewById(R.id.evau_service);
        dlvrSpeedBar = (RatingBar) findViewById(R.id.goods_consistent_bar);
        initGridView();
        mBlockView.setMaxLine(MIDLELINENUM);

        goodsEvaluateEt.addTextChangedListener(goodsEvaluateEtWatcher);
        isNoName.setOnClickListener(isNoNameOnclickListener);
        publishBtn.setEnabled(false);
        qualityBar.setOnRatingBarChangeListener(ratingBarListener);
        attitudeBar.setOnRatingBarChangeListener(ratingBarListener);
        dlvrSpeedBar.setOnRatingBarChangeListener(ratingBarListener);
        publishBtn.setOnClickListener(publishListener);
        setBackBtnOnClickListener(exitListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Builds the hint telling how many photos may still be added. The size counts the trailing
     * placeholder, so the number left is PIC_MAX_NUM - (size - 1). Size 1 gives 5, size 3 (two
     * photos) gives 3, size 5 gives 1, and size 6 or more prints 0.
     */
    private String getPicNumText() {
        int size = mFileList.size();
        int num = PIC_MAX_NUM;
        StringBuffer sb = new StringBuffer();
        sb.append(getResources().getString(R.string.myebuy_evaluate_add_pic_max_num_pre));
        if (size < 2) {
            sb.append(num);
        } else if (size >= 2 && size <= PIC_MAX_NUM) {
            num = PIC_MAX_NUM - size + 1;
            sb.append(num);
        } else {
            sb.append("0");
        }
        sb.append(getResources().getString(R.string.myebuy_evaluate_add_pic_max_num));
        return sb.toString();
    }

    /**
     * Seeds mFileList with the add placeholder before the adapter exists. The grid therefore opens
     * with one add cell, and each new photo is inserted in front of it.
     */
    private void initGridView() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("key", "original");
        map.put("path", "");
        map.put("state", "hide");
        mFileList.add(map);
        mGridView = (MyGridView) findViewById(R.id.grid_view);
        mAdapter = new PicAdapter(GoodsEvaluateActivitys.this, R.layout.publish_order_list_item, mFileList);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StatisticsTools.setClickEvent("1221207");
                HashMap<String, String> map = mFileList.get(position);
                // The add cell is recognised only when it is both the last adapter position and
                // keyed original. mPosition is set here, but each upload later overwrites it with
                // its own cell.
                if (position == mAdapter.getCount() - 1 && "original".equals(map.get("key"))) {
                    mPosition = position;
                    showSelectPicDialog();
                } else if ("show".equals(map.get("state"))) {
                    showDeleteDialog(position);
                } else if ("hide".equals(map.get("state"))) {
                    showReuploadDialog(position);
                }
            }
        });
    }

    /**
     * The dialog is created once and reused; its buttons go to uploadPicListener.
     */
    private void showSelectPicDialog() {
        if (mSelectPicDialog == null) {
            mSelectPicDialog = new SelectPicDialog(this, uploadPicListener);
        }
        mSelectPicDialog.show();
    }

    /**
     * Confirming removes the cell and its image id; cancel leaves both in place.
     */
    private void showDeleteDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.delete_ok));
        builder.setPositiveButton(getResources().getString(R.string.pub_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                doDelete(position);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.pub_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Confirm retries the same file at the same index, without inserting a cell, and clears
     * removedPositions, so results still pending are no longer shifted by earlier deletes. If the
     * file is missing, only a toast appears and the cell stays. Cancel drops the cell the same way
     * a delete does.
     */
    private void showReuploadDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.reupload_ok));
        builder.setPositiveButton(getResources().getString(R.string.reupload_conferm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String filePath = mFileList.get(position).get("path");
                File tempFile = new File(filePath);
                if (tempFile.exists()) {
                    upLoadPic(filePath, true, position);
                    removedPositions.clear();
                } else {
                    displayToast(R.string.do_not_get_SDCard);
                }
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.reupload_concel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                doDelete(position);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * The cell's image id, once its upload has succeeded, is taken out of mResIdList.
     */
    private void doDelete(int position) {
        // A cell that never uploaded has no resId, so remove(null) finds nothing in mResIdList;
        // otherwise the first equal id is removed.
        mResIdList.remove(mFileList.remove(position).get("resId"));
        mAdapter.setList(mFileList);
        mAdapter.notifyDataSetChanged();

        // Runs after the removal. The index is recorded only while some real cell is still hide,
        // meaning an upload may still report. Example: from [A show, B hide, add], deleting index
        // 0 records 0, so B's result, which started at 1, is moved to 0.
        for (int i = 0; i < mFileList.size() - 1; i++) {
            if (mFileList.get(i).get("state").equals("hide")) {
                removedPositions.add(position);
                break;
            }
        }
    }

    //编码
    private String encoderString(String content) {
        String s = null;
        try {
            s = URLEncoder.encode(new String(Base64.encode(content.getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogX.d(this, e.getMessage().toString());
            s = null;
        }
        return s;
    }

    /**
     * Set by the tag result. initData() needs it, together with a non-null list, to show the tag
     * block.
     */
    boolean hasEvaTag = false;
    /**
     * Runs after the tag result, success or failure, and again on MSG_JUMPACTIVITY. It clears the
     * tag block before refilling it, so repeated calls do not stack tags.
     */
    private void initData() {
        //显示or不显示服务评价
        if (isServiceEvaluateShow) {
            evaluateService.setVisibility(View.VISIBLE);
        } else {
            evaluateService.setVisibility(View.GONE);
        }
        mBlockView.removeAllViews();
        if (hasEvaTag && mEveLuateTaglList != null) {
            mEvaTagAdapter = new EveluateTagAdapter(this, mEveLuateTaglList);
            mBlockView.setAdapter(mEvaTagAdapter);
            labelLl.setVisibility(View.VISIBLE);
            labelLineTv.setVisibility(View.VISIBLE);
        } else {
            labelLl.setVisibility(View.GONE);
            labelLineTv.setVisibility(View.GONE);
        }
    }

    /**
     * Text is trimmed before the length check, so 5 to 500 characters pass, and "  abcd  " (4
     * characters) fails. Only the quality bar must be above 0, or all three bars when the service
     * block is shown.
     */
    private boolean isVerifly() {
        boolean verRes = true;
        String evaluateContent = goodsEvaluateEt.getText().toString().trim();
        int contentLength = evaluateContent.length();
        if (!(contentLength >= MINLENGTH && contentLength <= MAXLENGTH)) {
            goodsEvaluateEt.setFocusable(true);
            displayToast(R.string.act_myebuy_evaluate_content_limit);
            verRes = false;
        } else {
            if (isServiceEvaluateShow) {
                if (!(qualityBar.getRating() > 0 && attitudeBar.getRating() > 0 && dlvrSpeedBar.getRating() > 0)) {
                    displayToast(R.string.act_myebuy_evaluate_satisfy_limit);
                    verRes = false;
                }
            } else {
                if (!(qualityBar.getRating() > 0)) {
                    displayToast(R.string.act_myebuy_evaluate_satisfy_limit);
                    verRes = false;
                }
            }
        }
        return verRes;
    }

    /**
     * mkdir() creates only the last folder and its result is ignored; the same File is returned
     * either way.
     */
    public File creatSDDir(String dirName) {
        File dir = new File(dirName);
        dir.mkdir();
        return dir;
    }

    /**
     * Only RESULT_OK is handled, so a cancelled picker or camera leaves the grid unchanged. A
     * chosen or captured file is uploaded only if it exists, as a new cell (not a re-upload,
     * position -1).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == FROMALBUMS) {  //相册返回
                if (data != null) {
                    try {
                        Uri thisUri = data.getData();
                        String thePath;
                        if (!thisUri.toString().startsWith("content://media/")) {
                            thePath = FilesUtils.getAbsoluteImagePathAPIabove19(thisUri, this);
                        } else {
                            thePath = FilesUtils.getAbsolutePathFromNoStandardUri(thisUri);
                        }
                        if (StringUtil.isBlank(thePath)) {
                            mPicPath = getAbsoluteImagePath(thisUri, this);
                        } else {
                            mPicPath = thePath;
                        }
                        // The extension decides: a file whose type MediaUtils does not map to
                        // photo is rejected before any upload.
                        String fileType = getFileFormat(mPicPath);
                        if (!"photo".equals(MediaUtils.getContentType(fileType))) {
                            displayToast(R.string.please_select_photos);
                            mPicPath = "";
                        } else {
                            File file = new File(mPicPath);
                            if (file.exists()) {
                                upLoadPic(mPicPath, false, -1);
                            }
                        }

                    } catch (Exception e) {
                        displayToast(R.string.do_not_get_SDCard);
                    }
                }
            } else if (requestCode == FROMCAMERA) { //相机返回
                try {
                    // The shot is expected at dirPath + fileName, the same target that was passed
                    // as EXTRA_OUTPUT.
                    if (fileName != null && !"".equals(fileName)) {
                        String filePath = dirPath + fileName;
                        File tempFile = new File(filePath);
                        if (tempFile.exists()) {
                            upLoadPic(filePath, false, -1);
                        }
                    }
                } catch (Exception e) {
                    displayToast(R.string.do_not_get_SDCard);
                }
            }
        }
    }

    /**
     * Without a connected active network, only a toast appears. A new photo is inserted at size -
     * 1, just before the add cell, so [A, add] becomes [A, new, add]. A re-upload keeps its cell
     * and index. The insert index is dropped from removedPositions, so a stale delete at that
     * index cannot discard the new cell's result.
     */
    private void upLoadPic(final String path, boolean isReupload, final int position) {
        NetworkInfo infoBalance = NetUtils.getActiveNetwork(this);
        boolean isConn = infoBalance == null ? false : infoBalance.isConnected();
        if (!isConn) {
            displayToast(R.string.no_net_when_pic_upload);
        } else {
            if (position != -1) {
                uploadPos = position;
            } else {
                uploadPos = mFileList.size() - 1;
            }
            if (!isReupload) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("key", "");
                map.put("path", path);
                map.put("state", "hide");
                mFileList.add(uploadPos, map);
                updateRemovedPosList(uploadPos);
            }
            int size = mFileList.size();
            if (isFirstUpload) {
                gridViewHeight = mGridView.getHeight();
                isFirstUpload = false;
            }
            mAdapter.setList(mFileList);
            mAdapter.notifyDataSetChanged();
            final Map<String, String> textParams = new HashMap<>();
            textParams.put("omsOrderItemId", evaluatePrepareInfo.omsOrderItemId);
            textParams.put("deviceType", "5");
            // The upload runs off the main thread; its result is taken on the main thread, with
            // mPosition set to this upload's cell, so that uploads finishing together keep their own
            // cell and reCheckPos() counts every delete made meanwhile. onUploadComplete() reports
            // back through mHandler.
            final int pos = uploadPos;
            new Thread() {
                public void run() {
                    final String[] retStr = FileUpLoadUtils.multiParts(path, textParams, pos, GoodsEvaluateActivitys.this);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            synchronized (GoodsEvaluateActivitys.this) {
                                updatePosition(pos);
                                onUploadComplete(retStr);
                            }
                        }
                    });
                }
            }.start();

        }
    }



    private void updateRemovedPosList(int pos){
        for(int i = 0 ; i < removedPositions.size() ; i++){
            if(removedPositions.get(i).intValue() == pos){
                removedPositions.remove(i);
            }
        }
    }

    /**
     * Maps mPosition from its index at upload start to the current one. A recorded delete at
     * exactly that index means the cell is gone and gives -1; each recorded delete below it shifts
     * it down by one. Example: an upload at 3 with [0, 1] recorded gives 1, and with [3] recorded
     * gives -1, which is never shifted further.
     */
    private int reCheckPos() {
        int size = removedPositions.size();
        for (int i = 0; i < size; i++) {
            if (mPosition == removedPositions.get(i)) {
                mPosition = -1;
            }
        }
        for (int i = 0; i < size; i++) {
            if (mPosition > removedPositions.get(i)) {
                mPosition--;
            }
        }
        return mPosition;
    }

    /**
     * Runs on the main thread after updatePosition(). A result for a deleted cell (-1) is dropped
     * without a message. Otherwise returnCode "1" sends success with imgId; any other code, a
     * missing key or bad JSON sends failure; an empty first string fails with the second string,
     * if present, as the message. arg1 carries the remapped cell in every case.
     */
    private void onUploadComplete(String[] retStr) {
        reCheckPos();
        LogX.e("CUR_UPLOADED_PIC_POS---->", "" + mPosition);
        if (mPosition != -1) {
            JSONObject obj;
            try {
                if (retStr[0] != null && !TextUtils.isEmpty(retStr[0])) {
                    obj = new JSONObject(retStr[0]);
                    Message msg = new Message();
                    String errorCode = obj.getString("returnCode");
                    msg.arg1 = mPosition;
                    if ("1".equals(errorCode)) {
                        String resourceId = obj.getString("imgId");
                        msg.obj = resourceId;
                        msg.what = SuningEbuyHandleMessage.UPLOAD_IMAGE_SUCCESS;
                    } else {
                        msg.what = SuningEbuyHandleMessage.UPLOAD_IMAGE_FILED;
                    }
                    mHandler.sendMessage(msg);
                } else {
                    Message message = new Message();
                    message.what = SuningEbuyHandleMessage.UPLOAD_IMAGE_FILED;
                    message.arg1 = mPosition;
                    if(retStr.length > 1 && retStr[1] != null && !TextUtils.isEmpty(retStr[1])){
                        message.obj =  retStr[1];
                    }
                    mHandler.sendMessage(message);
                }
            } catch (JSONException e) {
                Message message = new Message();
                message.what = SuningEbuyHandleMessage.UPLOAD_IMAGE_FILED;
                message.arg1 = mPosition;
                mHandler.sendMessage(message);
            }

        }

    }


    /**
     * Creates the camera folder if needed, then deletes each file directly inside it. A null
     * listing deletes nothing.
     */
    public void deleteSDAll() {
        creatSDDir(dirPath);
        File dir = new File(dirPath);
        if (dir.listFiles() != null) {
            for (File file : dir.listFiles()) {
                file.delete();
            }
        }
    }

    /**
     * 获取文件后缀名
     *
     * @param fileName
     * @return
     */
    public static String getFileFormat(String fileName) {
        if (StringUtil.isBlank(fileName))
            return "";

        int point = fileName.lastIndexOf('.');
        return fileName.substring(point + 1);
    }

    /**
     * Reads the DATA column of the first row through the activity-managed query. No cursor or no
     * rows leaves the empty string; a missing column makes getColumnIndexOrThrow throw, which
     * onActivityResult() catches.
     */
    public static String getAbsoluteImagePath(Uri uri, Activity mActivity) {
        String imagePath = "";
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = mActivity.managedQuery(uri, proj, // Which columns
                // to return
                null, // WHERE clause; which rows to return (all rows)
                null, // WHERE clause selection arguments (none)
                null); // Order-by clause (ascending by name)

        if (cursor != null) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                imagePath = cursor.getString(column_index);
            }
        }

        return imagePath;
    }

    /**
     * Also called on upload threads, so it is synchronized with the result handling of upLoadPic.
     */
    public synchronized void updatePosition(int pos) {
        this.mPosition = pos;
    }

    /**
     * Opens the review rules page in a web view: the configured review base URL plus the rules
     * path, passed as the background extra.
     */
    private void showEvaluateRule() {
        Intent intent = new Intent();
        StringBuffer url = new StringBuffer();
        url.append(SuningEBuyConfig.getInstance().reviewUrl);
        url.append("wap/reviewRule.htm ");
        intent.putExtra("background", url.toString());
        startWebview(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Every destroy empties the camera folder, so shots taken here are not kept once the screen is
     * gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        deleteSDAll();
    }

    /**
     * Only logs a click; the checkbox state is read at publish time to set anonFlag.
     */
    private View.OnClickListener isNoNameOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StatisticsTools.setClickEvent("1221209");
        }
    };

    // 返回
    private View.OnClickListener exitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cofirmExitEva();
        };
    };

    /**
     * Asks before leaving only when text was typed; the text is not trimmed, so spaces count.
     * Give-up finishes the screen and continue keeps the form. Photos or ratings alone never
     * trigger the prompt.
     */
    private void cofirmExitEva(){
        StatisticsTools.setClickEvent("011007001");
        View.OnClickListener posListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }

        };
        View.OnClickListener negListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        };
        IDialogAccessor confirmSuccAccessor = AlertUtil.registerMutableDialogAccessor(GoodsEvaluateActivitys.this,posListener, negListener);
        String content = goodsEvaluateEt.getText().toString();
        if (!"".equals(content)) {
            AlertUtil.displayTitleMessageDialog(GoodsEvaluateActivitys.this,
                    confirmSuccAccessor,
                    null,
                    getResources().getString(R.string.act_myebuy_evaluate_exit_notice),
                    getResources().getString(R.string.act_myebuy_evaluate_exit_giveup),
                    getResources().getString(R.string.act_myebuy_evaluate_exit_continue));
        } else {
            finish();
        }
    }
    /**
     * The first back press (repeat count 0) goes to the exit prompt and consumes the key. Held
     * repeats and all other keys return false without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            cofirmExitEva();
            return true;
        }
        return false;
    }

    //显示评价规则
    private View.OnClickListener showEvaluateRuleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showEvaluateRule();
        }
    };

    //评论内容输入框
    TextWatcher goodsEvaluateEtWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String content = goodsEvaluateEt.getText().toString();
            textNumTv.setText(content.length() + "/" + MAXLENGTH);
            if ("".equals(content)) {    //输入框没内容，发送按钮不能点击
                publishBtn.setEnabled(false);
            } else {
                publishBtn.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            StatisticsTools.setClickEvent("1221206");
        }
    };

    //分项评价
    RatingBar.OnRatingBarChangeListener ratingBarListener = new RatingBar.OnRatingBarChangeListener() {
        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            if (rating < 1.0f) {
                ratingBar.setRating(1.0f);
            }
            if (ratingBar.getId() == qualityBar.getId()) {
                StatisticsTools.setClickEvent("1080303");
            }
            if (ratingBar.getId() == attitudeBar.getId()) {
                StatisticsTools.setClickEvent("1080404");
            }
            if (ratingBar.getId() == dlvrSpeedBar.getId()) {
                StatisticsTools.setClickEvent("1080505");
            }

        }
    };

    //发送
    private View.OnClickListener publishListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StatisticsTools.setClickEvent("011007003");
            if (checkCurrentNetWork()) {
                displayToast(R.string.cannot_get_one_eva_content);
            } else {
                if (isVerifly() && !TimesUtils.isFastDoubleClick()) {
                    displayInnerLoadView();
                    PublishEvaluateProceesor sendEvaluate = new PublishEvaluateProceesor(mHandler);
                    String anonFlag = "0";
                    if (isNoName.isChecked()) {
                        anonFlag = "1";
                    }
                    publishEvaluateParam = new PublishEvaluateParam();
                    // Tags are sent only when the tag block was built.
                    if(mEvaTagAdapter != null ){
                        publishEvaluateParam.tagList = mEvaTagAdapter.getTagList();
                    }
                    publishEvaluateParam.content = encoderString(goodsEvaluateEt.getText().toString().trim());
                    publishEvaluateParam.orderId = evaluatePrepareInfo.orderId;
                    publishEvaluateParam.orderItemId = evaluatePrepareInfo.orderItemId;
                    publishEvaluateParam.partNumber = evaluatePrepareInfo.productCode;
                    publishEvaluateParam.omsOrderId = evaluatePrepareInfo.omsOrderId;
                    publishEvaluateParam.omsOrderItemId = evaluatePrepareInfo.omsOrderItemId;
                    publishEvaluateParam.anonFlag = anonFlag;
                    publishEvaluateParam.qualityStar = String.valueOf((int) qualityBar.getRating());
                    publishEvaluateParam.attitudeStar = String.valueOf((int) attitudeBar.getRating());
                    publishEvaluateParam.dlvrSpeedStar = String.valueOf((int) dlvrSpeedBar.getRating());
                    publishEvaluateParam.mResIdList = mResIdList;
                    publishEvaluateParam.orderOnlineFlag = "0";
                    sendEvaluate.sendRequest(publishEvaluateParam);
                }
            }
        }
    };

    //照片上传
    private View.OnClickListener uploadPicListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_picture_selectfrom_camera) {
                try {
                    SimpleDateFormat tempDate = new SimpleDateFormat("yyyyMMddHHmmss");
                    if (Environment.getExternalStorageState().equals(
                            android.os.Environment.MEDIA_MOUNTED)) {
                        creatSDDir(dirPath); // 用于截图后图片存储
                        fileName = tempDate.format(new java.util.Date()) + ".jpg";
                        Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dirPath, fileName)));
                        startActivityForResult(getImageByCamera, FROMCAMERA);
                    } else {
                        displayToast(R.string.insert_sdcard);
                        mGridView.setFocusable(true);
                    }
                } catch (Exception e) {
                    displayToast(R.string.camera_is_not_available);
                }
                mSelectPicDialog.dismiss();
            } else if (v.getId() == R.id.btn_picture_selectfrom_storage) {
                Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
                getAlbum.setType("image/*");
                getAlbum.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(getAlbum, FROMALBUMS);
                mSelectPicDialog.dismiss();
            } else if (mSelectPicDialog.isShowing()) {
                mSelectPicDialog.dismiss();
            } else if (v.getId() == R.id.btn_picture_select_cancel) {
                mSelectPicDialog.dismiss();
            }
        }
    };
}
