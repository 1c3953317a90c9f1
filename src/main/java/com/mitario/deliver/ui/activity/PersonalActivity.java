/*
 * Shows the signed-in user's nickname, phone and avatar from DeliverPrefs, opens screens that edit
 * them, and replaces the avatar with a photo taken by the camera or picked from the gallery.
 * onCreate binds the views and restores the pending photo Uri and path. onStart asks the server
 * for the current user, stores it in prefs and redraws through setupUI. The avatar dialog starts
 * either dispatchTakePictureIntent or openAlbum, and onActivityResult turns the result into a file
 * for uploadImageToServer, which posts it as a multipart form and, on code 0, shows the returned
 * image. photoUri and mCurrentPhotoPath are shared between starting the camera and reading its
 * result, so both must be set before that result arrives.
 */
package com.mitario.deliver.ui.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.CircleItemViewBinder;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.callback.ConfigSubTitle;
import com.mylhyl.circledialog.callback.ConfigTitle;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.params.SubTitleParams;
import com.mylhyl.circledialog.params.TitleParams;
import com.mylhyl.circledialog.view.listener.OnLvItemClickListener;
import com.mitario.deliver.R;
import com.mitario.deliver.data.api.HttpDefaultObserver;
import com.mitario.deliver.data.api.HttpResponse;
import com.mitario.deliver.data.api.result.LoginResult;
import com.mitario.deliver.data.model.PictureTypeEntity;
import com.mitario.deliver.data.model.User;
import com.mitario.deliver.data.prefs.DeliverPrefs;
import com.mitario.deliver.ui.widget.CircleImageView;
import com.mitario.deliver.ui.widget.loading.LoadingHelper;
import com.mitario.deliver.util.HttpUtils;
import com.mitario.deliver.util.ImageUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PersonalActivity extends BaseActivity {
    /**
     * Obtained in onCreate; it supplies the cached user and token that setupUI, the upload and the
     * info request read.
     */
    DeliverPrefs deliverPrefs;


    @BindView(R.id.modify_headimage_layout)
    LinearLayout modify_headImage_layout;
    @BindView(R.id.modify_nickname_layout)
    LinearLayout modify_nickname_layout;
    @BindView(R.id.modify_phone_layout)
    LinearLayout modify_phone_layout;
    @BindView(R.id.modify_pwd_layout)
    LinearLayout modify_pwd_layout;
    @BindView(R.id.perAc_headImageView)
    CircleImageView perAc_headImageView;
    @BindView(R.id.perAc_nickname_textView)
    TextView perAc_nickname_textView;
    @BindView(R.id.back_bt)
    ImageButton back_bt;
    @BindView(R.id.perAc_phone_textView)
    TextView phoneTextView;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        // Must come after setContentView, because the views are looked up in the inflated layout,
        // and before setupUI writes to them.
        ButterKnife.bind(this);
        deliverPrefs = DeliverPrefs.get(this);
        // The camera may have been open while the system recreated this screen.
        if (savedInstanceState != null) {
            // Without these, a camera result delivered after recreation would find photoUri null
            // and fail to open the image.
            photoUri = savedInstanceState.getParcelable("photoUri");
            mCurrentPhotoPath = savedInstanceState.getString("photoPath");
        }
        setupUI();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pair set by dispatchTakePictureIntent and getSavePhotoFile; both are null when
        // no photo has been started, and the Bundle stores null as well.
        outState.putParcelable("photoUri", photoUri);
        outState.putString("photoPath", mCurrentPhotoPath);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on each start, including a return from the edit screens, so changed values appear
        // once the server answers.
        getUserInfo();
    }

    //初始化控件
    private void setupUI(){
        // Reads the cached user from prefs; handlerLoginSuccess writes that user first, so calling
        // this again afterwards shows the new values.
        perAc_nickname_textView.setText(deliverPrefs.getUser().nickname);
        phoneTextView.setText(deliverPrefs.getUser().mobile);
        //加载头像
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.user)
                .fallback(R.mipmap.user)
                .error(R.mipmap.user);
        // The same user icon is shown while loading, when the avatar is null and when loading
        // fails.
        Glide.with(this)
                .load(deliverPrefs.getUser().avatar)
                .apply(options)
                .into(perAc_headImageView);
    }

    /**
     * Each of the three edit screens opens with no extras; their changes reach this screen through
     * getUserInfo in onStart.
     */
    @OnClick(R.id.modify_nickname_layout)
    public void modifyNickName(){
        startActivity(new Intent(this,ModifyNameActivity.class));
    }

    @OnClick(R.id.modify_pwd_layout)
    public void modifyPassword(){
        startActivity(new Intent(this,ModifyPwdActivity.class));
    }

    @OnClick(R.id.modify_phone_layout)
    public void modifyPhone(){
        startActivity(new Intent(this,ModifyPhoneActivity.class));
    }

    @OnClick(R.id.modify_headimage_layout)
    public void modifyHeadImage(){

        // The item id, not the list position, picks the action: id 1 starts the camera and any
        // other id opens the gallery.
        final List<PictureTypeEntity> items = new ArrayList<>();
        items.add(new PictureTypeEntity(1,"拍照"));
        items.add(new PictureTypeEntity(2,"从相册选择"));

        new CircleDialog.Builder()
                .configDialog(new ConfigDialog() {
                    @Override
                    public void onConfig(DialogParams params) {
                        // ARGB colour of an item while it is pressed.
                        params.backgroundColorPress  = 0xFF888888;
                        params.animStyle = R.style.dialogWindowAnim;
                    }
                })
                .setTitle("获取头像图片")
                .configTitle(new ConfigTitle() {
                    @Override
                    public void onConfig(TitleParams params) {

                    }
                })
                .setSubTitle("请选择获取图片方式")
                .configSubTitle(new ConfigSubTitle() {
                    @Override
                    public void onConfig(SubTitleParams params) {

                    }
                })

                .setItems(items, new OnLvItemClickListener() {
                    @Override
                    public boolean onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        // E.g. tapping the second row gives position 1; items.get(1).id is 2, so
                        // openAlbum runs.
                        if(items.get(position).id == 1) {
                            dispatchTakePictureIntent();
                        }
                        else {
                            openAlbum();
                        }
                        return true;//拦截事件
                    }
                })
                .setItemsViewBinder(new CircleItemViewBinder<PictureTypeEntity>() {
                    @Override
                    public void onBinder(TextView view, PictureTypeEntity itemsBean, int position) {
                        view.setTextColor(Color.BLUE);
                    }
                })
                .setNegative("取消", null)
                .show(getSupportFragmentManager());
    }

    @OnClick(R.id.back_bt)
    public void backBtnAction(){
        finish();
    }


    /**
     * These request codes let onActivityResult tell a gallery result from a camera result.
     */
    final int REQUEST_PICK_IMAGE = 0;
    final int REQUEST_TAKE_PHOTO = 1;
    //开启相册
    private void openAlbum(){
        Intent intent = new Intent(Intent.ACTION_PICK,null);
        intent.setType("image/*");
        startActivityForResult(intent,REQUEST_PICK_IMAGE);
    }

    /**
     * Absolute path of the camera output file. getSavePhotoFile sets it, onCreate restores it,
     * saveBitmapFile writes to it, and the camera branch uploads it.
     */
    private String mCurrentPhotoPath;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancel or failure from either request, such as backing out of the camera, shows the
        // failure toast and ends here.
        if (resultCode != RESULT_OK){
            Toast.makeText(this, "上传头像失败", Toast.LENGTH_SHORT).show();
            return;
        }

        if (requestCode == REQUEST_PICK_IMAGE) {  //选择照片
            // The gallery branch resolves the content Uri to a file path with
            // ImageUtils.getRealPathFromUri and uploads that file.
            Uri imageUri = data.getData();
            // openInputStream throws an IOException subclass when the Uri cannot be opened, which
            // lands in the catch below; try-with-resources closes the stream in both cases.
            try (InputStream stream = getContentResolver().openInputStream(imageUri)) {
                BitmapFactory.decodeStream(stream);

                String path = ImageUtils.getRealPathFromUri(PersonalActivity.this, imageUri);

                uploadImageToServer(new File(path));
            } catch (IOException e) {
                // An unreadable image shows the failure toast, and nothing is uploaded.
                e.printStackTrace();
                Toast.makeText(this, "上传头像失败", Toast.LENGTH_SHORT).show();
            }

        }
        if (requestCode == REQUEST_TAKE_PHOTO) {  //拍照
            // photoUri and mCurrentPhotoPath are set in dispatchTakePictureIntent and kept in the
            // saved state, in case the activity is recreated while the camera is open.
            try (InputStream stream = getContentResolver().openInputStream(photoUri)) {
                // If the camera left nothing at photoUri, openInputStream has already thrown and
                // control is in the catch.
                Bitmap bitmap = BitmapFactory.decodeStream(stream);

                // Re-encodes the captured image as a JPEG at quality 100 over the same path, so
                // the file that is uploaded is the one this code wrote; an image that can't be
                // decoded or written is not uploaded.
                if (bitmap == null || !saveBitmapFile(bitmap)) {
                    Toast.makeText(this, "上传头像失败", Toast.LENGTH_SHORT).show();
                    return;
                }

                uploadImageToServer(new File(mCurrentPhotoPath));

            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "上传头像失败", Toast.LENGTH_SHORT).show();
            }

        }

    }

    private void saveFile(Bitmap bm, String fileName) throws IOException {
        String path = mCurrentPhotoPath + "/Andun/";
        File dirFile = new File(path);
        if(!dirFile.exists()){
            dirFile.mkdirs();
        }
        File myCaptureFile = new File(path , fileName);
        if(!myCaptureFile.exists()){
            myCaptureFile.createNewFile();
        }
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        boolean isSuccess = bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        bos.flush();
        bos.close();
        if (isSuccess){
            Uri.fromFile(myCaptureFile);
        }
    }

    private void galleryAddPic(Uri uri){
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(uri);
        sendBroadcast(mediaScanIntent);
    }

    /**
     * Content type for the image part of the upload.
     */
    private final MediaType MEDIA_TYPE_JPG = MediaType.parse("image/jpg");
    private void uploadImageToServer(File file) {
        // The loading indicator appears before the file check, so the early return below must stop
        // it again.
        LoadingHelper.showLoading(PersonalActivity.this);
        if (file == null || !file.exists()) {
            LoadingHelper.stopLoading();
            return;
        }
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JPG, file);
        // The form carries the user's token, a plain field named file with the text avatar, and
        // the image as the part avatar with the file name avatar.jpg.
        RequestBody rb = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", deliverPrefs.getUser().token)
                .addFormDataPart("file", "avatar")
                .addFormDataPart("avatar", "avatar.jpg", requestBody)
                .build();
        // The upload address is the endpoint returned by DeliverPrefs.getEndpoint, given a default
        // base, followed by the avatar path.
        String uploadUrl = DeliverPrefs.getEndpoint("https://api.courier-app.example/") + "api/courier/avatar";
        // The callbacks are handled as if off the main thread, so toasts and image loading are
        // posted with runOnUiThread.
        HttpUtils.sendMultipart(uploadUrl, rb, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("---", "onResponse: 上传失败图片之后服务器的返回数据：" + e );
                LoadingHelper.stopLoading();
                runOnUiThread(() -> Toast.makeText(PersonalActivity.this, "上传头像失败！", Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The OkHttp body can be read only once, so the whole text is kept in result for
                // logging and parsing.
                final String result = response.body().string();
                Log.e("---", "onResponse: 成功上传图片之后服务器的返回数据：" + result);
                LoadingHelper.stopLoading();
                // A raw HttpResponse.class is used, so the generic type is not checked; getData is
                // expected to be the new avatar URL when the code is 0. An answer that is not
                // such JSON counts as a failure.
                HttpResponse<String> parsed = null;
                try {
                    // Gson returns null without throwing for a body that is empty or the JSON
                    // literal null; that case is treated as failure below, like a parse error.
                    parsed = new Gson().fromJson(result, HttpResponse.class);
                } catch (JsonParseException e) {
                    Log.e("---", "onResponse: " + e);
                }
                // Copied into a final local so the Runnable can capture it.
                final HttpResponse<String> res = parsed;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A screen closed meanwhile shows nothing; it loads the avatar anew when
                        // it opens again.
                        if (isDestroyed()) {
                            return;
                        }
                        // Only code 0 counts as success; any other code, or no parsed answer,
                        // shows the failure toast.
                        if (res != null && res.getCode()==0) {
                            String path = res.getData();
                            //加载头像
                            RequestOptions options = new RequestOptions()
                                    .placeholder(R.mipmap.user)
                                    .fallback(R.mipmap.user)
                                    .error(R.mipmap.user);
                            // Uses the same placeholder rules as setupUI. Prefs are not changed
                            // here; the next getUserInfo updates them from the server.
                            Glide.with(PersonalActivity.this)
                                    .load(path)
                                    .apply(options)
                                    .into(perAc_headImageView);
                            Toast.makeText(PersonalActivity.this, "上传头像成功！", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(PersonalActivity.this, "上传头像失败！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    //拍照输出的Uri
    private Uri photoUri;

    //开启相机
    private void dispatchTakePictureIntent() {
        // resolveActivity returns null when no app handles image capture, and then the tap does
        // nothing, with no message.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断是否有相机
        if (intent.resolveActivity(getPackageManager()) != null) {
            // Also sets mCurrentPhotoPath, the file that onActivityResult later overwrites and
            // uploads.
            File photoFile = getSavePhotoFile();
            if (photoFile != null) {

                // Before Android 7 a plain file Uri goes to the camera. From 7 on, passing a file
                // Uri to another app raises FileUriExposedException, so a content Uri is used
                // instead, from the FileProvider registered under the package name plus .provider.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    photoUri = Uri.fromFile(photoFile);
                } else {
                    //兼容Android7.0 使用共享文件的形式
                    photoUri = FileProvider.getUriForFile(PersonalActivity.this,
                            getPackageName() + ".provider",
                            photoFile);
                    // Before Android 10 the FileProvider Uri is replaced by a MediaStore entry that
                    // points at the same absolute path, so the camera writes through MediaStore;
                    // later the media store takes no data path, and the FileProvider Uri stays.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        ContentValues contentValues = new ContentValues(1);
                        contentValues.put(MediaStore.Images.Media.DATA, photoFile.getAbsolutePath());
                        photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    }
                }

                // With EXTRA_OUTPUT the camera writes the full image to photoUri instead of
                // returning a thumbnail, and onActivityResult reads the same Uri back.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(intent, REQUEST_TAKE_PHOTO);
            }
        }
    }

    /**
     * Names the file camera_ plus the current time in milliseconds plus .jpg, under the app's
     * external Pictures folder, so each capture gets a new name. Only the parent folder is created
     * here, not the file.
     */
    private File getSavePhotoFile() {
        // 应用图片目录下的拍照文件
        mCurrentPhotoPath = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + "camera_" + System.currentTimeMillis() + ".jpg";
        File file = new File(mCurrentPhotoPath);

        //判断目录是否存在
        if (!file.getParentFile().exists()) {
            //新建文件夹create dir if no file
            file.getParentFile().mkdirs();
        }
        return file;
    }

    /**
     * Answers whether the whole image was written.
     */
    public boolean saveBitmapFile(Bitmap bitmap){
        // Writes a JPEG at quality 100 over mCurrentPhotoPath and returns the success flag from
        // compress; a failure to open or write the file returns false.
        File file=new File(mCurrentPhotoPath);//将要保存图片的路径
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            return saved;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The request runs on the io scheduler and reports on the main thread, so onSuccess can update
     * views directly.
     */
    private void getUserInfo(){
        Map<String, String> params = new HashMap<>(2);
        params.put("token", deliverPrefs.getToken());
        deliverPrefs.getApi().getinfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpDefaultObserver<LoginResult>(PersonalActivity.this,true) {
                    @Override
                    public void onSuccess(LoginResult result) {
                        handlerLoginSuccess(result);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Failures get HttpDefaultObserver's own handling only; the cached user
                        // stays, and the screen keeps showing it.
                        super.onFailure(code, msg);
                    }
                });
    }

    /**
     * Builds the user from the server's answer but takes the token from prefs, so the stored token
     * is the same one the request just used.
     */
    private void handlerLoginSuccess(LoginResult bean){
        String token = deliverPrefs.getToken();
        User user = new User.Builder()
                .setId(bean.id)
                .setUsername(bean.username)
                .setNickname(bean.nickname)
                .setAvatar(bean.avatar)
                .setMobile(bean.mobile)
                .setOnline(bean.online)
                .setToken(token)
                .build();
        deliverPrefs.setLoggedInUser(user);


        // Sends the online flag to prefs separately, in addition to storing it on the user.
        deliverPrefs.refreshOnline(bean.online);
        setupUI();
    }
}
