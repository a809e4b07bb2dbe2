/*
 * Lets the user write a text and pick up to max (5) pictures, each shown as a tile in a horizontal
 * container, then uploads them to a configured URL. Intent extras supply the starting text, a
 * picture count, a head URL and an optional local picture. The field current counts tiles against
 * the cap. addFileChooser appends an empty tile; clicking it opens SelectPicture, and the pick,
 * camera and crop results in onActivityResult fill that tile and append a new one. showAdd records
 * whether an empty tile is already showing. commit collects the chosen files, fetches user info,
 * then uploads on a background thread.
 */
package com.mivaro.mobile.overseasbuy.host.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.host.webview.utils.UFile;
import com.mivaro.mobile.overseasbuy.host.webview.utils.UploadUtils;
import com.mivaro.mobile.overseasbuy.host.webview.utils.Utils;
import com.mivaro.mobile.overseasbuy.utils.AlertUtil;
import com.mivaro.mobile.overseasbuy.utils.DimenUtils;
import com.mivaro.mobile.overseasbuy.utils.IDialogAccessor;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoadedParams;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.utils.FunctionUtils;
import com.mivaro.mobile.sdk.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadPicActivity extends BaseFragmentActivity {
    private final String TAG = "= UploadPicActivity =";
    private EditText mBestieBlessing;

    private LinearLayout mFileChooserContainer;

    private int max = 5;
    private int widthFileChooser;
    /**
     * Starts at the KEY_COUNT extra, goes up in addFileChooserView and down on delete. Every tile
     * counts, the empty one included.
     */
    private int current = 0;
    private int interval;

    /**
     * This is the tile whose add action was clicked last, and the crop result is written into it.
     */
    private FileChooser mFileChooser;
    /**
     * A raw List holding the FileChooser tiles in the order they were added. commit casts each
     * entry back to FileChooser.
     */
    private List mFileChooserList;

    /**
     * Set when a pick or camera result arrives, and read back when the crop result arrives.
     */
    private String imageOutPath;

    private SelectPicture mSelectPicture;
    public static final int FILECHOOSER_RESULTCODE = 1014;
    public static final int FILECHOOSER_CAMEAR = 1015;

    public static final String KEY_CONTENT = "key_content";
    public static final String KEY_COUNT = "key_count";
    public static final String KEY_IMAGES = "key_images";
    public static final String KEY_HEAD_URL = "key_head_url";
    public static final String KEY_IMAGE_NATIVE = "key_image_native";

    private String bestieContent;
    private int bestieCount;
    private String bestieImages;
    private String bestieHeadUrl;
    private String bestieImageNative;

    /**
     * It is true while an empty tile is showing and false once a tile has received a picture. This
     * stops a delete from adding a second empty tile.
     */
    private boolean showAdd = false;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bestie_show_upload,true) ;
        setIsUseSatelliteMenu(false);
        backToLastPage(this, false);
        findViewById(R.id.navi_yi).setVisibility(View.GONE);
        setPageTitle(R.string.bestie_title);

        // initData must run first so that current is set, and initView must run next so that the
        // container and tile width exist. Only then can showNativePicture add its tile, and
        // addFileChooser then appends the empty tile after it.
        initData();
        initView();
        mBestieBlessing.setText(bestieContent);
        showNativePicture();
        addFileChooser();

	}
    private void initData(){
    	Intent intent = getIntent();
        bestieContent = intent.getStringExtra(KEY_CONTENT);
        bestieCount = intent.getIntExtra(KEY_COUNT,0);
        bestieImages = intent.getStringExtra(KEY_IMAGES);
        bestieHeadUrl = intent.getStringExtra(KEY_HEAD_URL);
        bestieImageNative = intent.getStringExtra(KEY_IMAGE_NATIVE);
        // Pictures counted by KEY_COUNT use up the cap without getting a tile here. With a count
        // of 5, for example, neither showNativePicture nor addFileChooser adds any tile.
        current = bestieCount;
        mFileChooserList = new ArrayList();
    }

    private void initView(){
        mFileChooserContainer = (LinearLayout) findViewById(R.id.file_chooser_container);
        mBestieBlessing = (EditText) findViewById(R.id.bestie_blessing);
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        int widthScreen = wm.getDefaultDisplay().getWidth();
        interval = DimenUtils.dip2px(this, 9f);
        // This leaves room for four gaps between five tiles. For example, a 1080 px screen with a
        // 27 px interval gives (1080 - 108) / 5 = 194 px per tile.
        widthFileChooser = (0+widthScreen-interval*4) /max;
        LogX.d(" = UploadPicActivity initView = ", ""+widthFileChooser);
    }

    private void showNetPicture(){
        if(current < max){
            // Entries are separated by ';', so "a;b" gives two tiles, and at most max entries are
            // shown. These tiles get no click listener.
            String[] images = bestieImages.split(";");
            int len = images.length;
            if(len > max){
                len = max;
            }
            for(int i=0;i<len;i++){
                FileChooser fileChooser = addFileChooserView();

                Utils.loadImage(this, images[i],fileChooser,new ImageLoader.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(Bitmap bm, View parent, String url, ImageLoadedParams loadParam) {
                        ((FileChooser) parent).setImageSrc(url,bm,false);
                    }
                });
            }
        }
    }

    private void showNativePicture(){
        if(current < max){
        	Bitmap bitmap = null;
        	// A null or empty path skips the SD read, so bitmap stays null and no tile is added.
        	if (!TextUtils.isEmpty(bestieImageNative)) {
        		bitmap = FunctionUtils.getBitmapShowFromSd(bestieImageNative);
        	}
            if(bitmap != null){
                // The result is null once current has reached max, which is why it is checked.
                FileChooser fileChooser = addFileChooser();
                if(fileChooser != null){
                    fileChooser.setImageSrc(bestieImageNative,bitmap);
                    // This tile now holds a picture, so the next addFileChooser, called in
                    // onCreate, adds a fresh empty tile.
                    showAdd = false;
                }
            }
        }
    }

    private FileChooser addFileChooser(){
    	FileChooser fileChooser;
        // At the cap no tile is added, showAdd is left unchanged, and null is returned.
        if(current >= max){
            fileChooser = null;
        }else {
            fileChooser = addFileChooserView();
            fileChooser.setOnClickListener(new FileChooser.OnClickListener() {
                @Override
                public void addImageListener(View listener) {
                    mFileChooser = (FileChooser) listener;
                    showBestSelectPic();
                }

                @Override
                public void delImageListener(View listener) {
                    // Removing the tile frees a slot. If no empty tile is showing, for example
                    // when all five held pictures, a new one is added so the user can pick again.
                    current--;
                    mFileChooserContainer.removeView(listener);
                    mFileChooserList.remove(listener);
                    if(!showAdd){
                        addFileChooser();
                    }
                }
            });
            showAdd = true;
        }

        return fileChooser;

    }

    private void showBestSelectPic(){
        mSelectPicture = new SelectPicture(this);
        mSelectPicture.showDialog();
    }

    /**
     * The height is widthFileChooser - interval. The first tile (current 0) is narrowed by
     * interval and has no padding, while later tiles keep the full width but get a left padding of
     * interval. With 194 and 27, the first tile is 167x167 and later ones are 194 wide with 167 px
     * of content, which gives even gaps.
     */
    private FileChooser addFileChooserView() {
        int i = current;
        FileChooser fileChooser = new FileChooser(this);
        int h = widthFileChooser-interval;
        int w = widthFileChooser;
        if(i == 0){
            w = widthFileChooser-interval;
        }else{
            fileChooser.setPadding(interval,0,0,0);
        }
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(w, h);
        fileChooser.setLayoutParams(layoutParams);
        mFileChooserContainer.addView(fileChooser);
        mFileChooserList.add(fileChooser);
        current++;

        return fileChooser;
    }

    public void commit(View v) {
        LogX.d(" = UploadPicActivity commit = ", "commit");
        // An empty text stops the commit before any tile is checked.
        bestieContent = mBestieBlessing.getText().toString();
        if(TextUtils.isEmpty(bestieContent)){
            ToastUtil.showMessage(UploadPicActivity.this,R.string.bestie_edit_empty);
        }else{
            Iterator<FileChooser> iter = mFileChooserList.iterator();
            final List<UFile> uFiles = new ArrayList<UFile>();
            while (iter.hasNext()) {
                FileChooser fileChooser = iter.next();
                // Tiles whose getUFile returns null, such as an empty tile, are skipped.
                UFile uFile = fileChooser.getUFile();
                if(uFile != null){
                    // Every file is sent with the content type "image/jpg", whatever its real
                    // format.
                    uFile.setContentType("image/jpg");
                    uFiles.add(uFile);
                }
            }
            LogX.d(" = UploadPicActivity upload = ", "" + uFiles.size());
            if(uFiles.size() == 0){
                ToastUtil.showMessage(UploadPicActivity.this,R.string.bestie_picture_empty);
            }else{
                // The thread is created here but started only from the getUserInfo success
                // callback. If that callback does not fire, nothing is uploaded.
                final Thread thread = new Thread(){
                    @Override
                    public void run() {
                        boolean ret = upload(uFiles);
                        if(ret){
                            // setResult and finish run on the background thread, and only after a
                            // successful upload. On failure the activity stays open.
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                };
                getUserInfo(new UserInvokeListener() {
                    @Override
                    public void sucess() {
                        thread.start();
                    }
                });

            }
        }
    }

    /**
     * Returns true only when the response parses, errCode is not 1, and data.success is 0. A null
     * response, including one after a RuntimeException, shows the failure toast. A JSON error is
     * logged and also shows the failure toast.
     */
    private boolean upload(List<UFile> uFiles){
        boolean ret = false;
        SuningEBuyConfig config = SuningEBuyConfig.getInstance();
        // The upload URL comes from the shared config. The text and the head URL are sent as the
        // form fields "description" and "head" alongside the files.
        String url = config.mBestieUpload;
        Map<String, String> params = new HashMap<String, String>();
        params.put("head", bestieHeadUrl);
        params.put("description", bestieContent);
        String responseStr = null;
        try {
            responseStr = UploadUtils.uploadFile(url, params.entrySet(), uFiles);
            LogX.d(" = UploadPicActivity upload = ", responseStr);
        }catch (RuntimeException e){
            LogX.je(TAG,e);
        }
        if(responseStr != null){
            try {
                JSONObject object = new JSONObject(responseStr);
                int errCode = object.getInt("errCode");
                if(errCode == 1){
                    ToastUtil.showMessage(UploadPicActivity.this,R.string.bestie_upload_fail);
                }else{
                   // For example, {"errCode":0,"data":{"success":0}} returns true. A missing
                   // errCode or data field throws JSONException.
                   int err = object.getJSONObject("data").getInt("success");
                   if(err == 0){
                       ret = true;
                   }else{
                       ToastUtil.showMessage(UploadPicActivity.this, R.string.bestie_upload_fail);
                   }
                }
            } catch (JSONException e) {
                LogX.je(TAG,e);
                ToastUtil.showMessage(UploadPicActivity.this,R.string.bestie_upload_fail);
            }
        }else{
            ToastUtil.showMessage(UploadPicActivity.this,R.string.bestie_upload_fail);
        }
        return ret;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancel, are ignored, and the tile and
        // imageOutPath stay as they were.
        if(resultCode == RESULT_OK){

            switch (requestCode){
                case FILECHOOSER_RESULTCODE:
                case FILECHOOSER_CAMEAR:

                    // Both pick and camera results need a tile and a dialog from an earlier add
                    // click. The output path is set on SelectPicture before it handles the result.
                    if(mFileChooser != null && mSelectPicture != null){
                        File pathFile = Utils.getImageFilePath(this);
                        // The output file is named after the current time, so no tile's file is
                        // reused. Request 241 reads the picture back from imageOutPath.
                        File outputImage = new File(pathFile, "pic_" + System.currentTimeMillis()+".jpg");
                        imageOutPath = outputImage.getPath();
                        mSelectPicture.setFileOutPath(imageOutPath);
                        mSelectPicture.handlePicResult(resultCode,data);
                    }
                    break;
                // The cropped picture is read from imageOutPath into the remembered tile. Then
                // showAdd is cleared and addFileChooser appends a new empty tile, unless the cap
                // has been reached.
                case SelectPicture.REQUEST_CROP:
                	if (imageOutPath != null) {
                	    Bitmap bitmap = FunctionUtils.getBitmapShowFromSd(imageOutPath);
                        mFileChooser.setImageSrc(imageOutPath, bitmap);
                        showAdd = false;
                        addFileChooser();
                	}
                	break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Requiring a repeat count of 0 means a held-down back key opens the exit dialog only
        // once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            ret = backRecycle();
        }else{
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    protected boolean backRecycle() {
    	// Returning true consumes the back key, so the activity closes only if the user confirms
    	// in the dialog.
    	showExitDialog();
    	return true;
    }
	
	private void showExitDialog(){
		View.OnClickListener mPositiveListenerInfo = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		};
		
		// The cancel listener does nothing, so the activity stays open.
		View.OnClickListener mNegativeListenter = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		};
		
		IDialogAccessor registerMutableDialogAccessor = AlertUtil.registerMutableDialogAccessor(this, mPositiveListenerInfo, mNegativeListenter);
		AlertUtil.displayTitleMessageDialog(this, registerMutableDialogAccessor, null, getString(R.string.bestie_backrecycle_info), getString(R.string.pub_confirm), getString(R.string.pub_cancel));
	}
}
