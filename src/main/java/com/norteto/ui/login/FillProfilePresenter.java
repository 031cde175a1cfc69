/*
 * Drives the fill-profile screen. pickPhoto opens a single-image gallery and keeps the pick in
 * selectedPhoto. updateProfile later chains an optional upload of that photo, an update of the
 * local user row, and a setUserInfo request. attachView must run before either method, because
 * every callback reports through the stored view. Each subscription is also added to the inherited
 * mSubscriptionList.
 */
package com.norteto.ui.login;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.norteto.api.ApiService;
import com.norteto.base.BasePresenterImpl;
import com.norteto.base.BaseResult;
import com.norteto.base.BaseView;
import com.norteto.data.db.bean.User;
import com.norteto.data.db.dao.UserDao;
import com.norteto.data.response.UploadImage;
import com.norteto.error.ApiException;
import com.norteto.error.ErrorHandlingSubscriber;
import com.norteto.error.SchedulerTransformer;
import com.norteto.store.RequestSigner;
import com.norteto.store.UserSettings;

import java.io.File;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Func1;

public class FillProfilePresenter extends BasePresenterImpl implements FillProfileContract.FillProfilePresenterContract {

    /**
     * Set only by attachView; the cast there makes attaching any other BaseView throw
     * ClassCastException.
     */
    private FillProfileContract.FillProfileViewContract view;
    /**
     * Stays null until a gallery pick succeeds; while it is null, updateProfile skips the upload
     * and keeps the stored avatar.
     */
    private PhotoInfo selectedPhoto;

    private final UserSettings prefs;
    private final UserDao userDao;

    @Inject
    public FillProfilePresenter(ApiService api, UserSettings prefs, UserDao userDao) {
        super(api);
        this.prefs = prefs;
        this.userDao = userDao;
    }

    /**
     * Each step starts only after the one before it emits: the upload or its -1 placeholder, then
     * the local save, then the server request whose BaseResult decides between Success and Failed
     * on the view.
     */
    public void updateProfile(final String nick, final int sex, final String password) {

        mSubscription = uploadPhoto(selectedPhoto)
                .flatMap(new Func1<UploadImage, Observable<User>>() {
                    @Override
                    public Observable<User> call(UploadImage uploadImage) {
                        // Loads the logged-in user's row by the uid held in prefs; the edits below
                        // change this row and write it back with insertOrReplace.
                        User user = userDao.queryBuilder().where(UserDao.Properties.Uid.eq(prefs.getUid())).unique();
                        // -1 marks that no photo was picked, so the avatar is left as it is; a
                        // failed upload stops the update with the server's message
                        if (uploadImage.getResponse() != -1 && uploadImage.getResponse() != 1) {
                            return Observable.error(new Throwable(uploadImage.getMessage()));
                        }
                        // Worked cases: response -1 keeps the current head_pic; response 1 copies
                        // the uploaded original-file path into both prefs and the row; any other
                        // value has already returned an error above.
                        if (uploadImage.getResponse() != -1) {
                            String headSrc = uploadImage.getData().getFile().getOri();
                            prefs.setAvatar(headSrc);
                            user.setHead_pic(headSrc);
                        }
                        user.setNick(nick);
                        user.setSex(String.valueOf(sex));
                        // The row and the prefs nick are written before the server request, so
                        // they hold the new values even if setUserInfo later fails.
                        userDao.insertOrReplace(user);
                        prefs.setNick(nick);
                        return Observable.just(user);
                    }
                })
                .flatMap(new Func1<User, Observable<BaseResult>>() {
                    @Override
                    public Observable<BaseResult> call(User user) {
                        return sendUserInfo(user);
                    }

                    public Observable<BaseResult> sendUserInfo(User user) {
                        // Sends whatever head_pic the row now holds, new or old. Sex goes as the
                        // int while the row stores its string form, and the password passes
                        // through RequestSigner.doubleMd5.
                        return mEveryTimeApi.setUserInfo(prefs.getUid(), user.getHead_pic(), nick, sex, RequestSigner.doubleMd5(password), prefs.getToken());
                    }

                })
                .compose(SchedulerTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The progress text depends on the mode: one message when password is
                        // empty, another when a password is given.
                        view.showProgress(TextUtils.isEmpty(password) ? "修改中..." : "正在注册...");
                    }
                })
                .subscribe(new ErrorHandlingSubscriber() {
                    @Override
                    public void onNext(Object result) {
                        handleResult((BaseResult) result);
                    }

                    @Override
                    public void handleApiError(ApiException apiException) {
                        view.Failed(apiException.getErrorMessage());
                        view.hideProgress();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    private void handleResult(BaseResult result) {
                        view.hideProgress();
                        if (result.getResponse() == 1) {
                            view.Success(result);
                        } else {
                            view.Failed(result.getMessage());
                        }
                    }
                });
        // The list keeps this subscription even after a later call overwrites mSubscription.
        mSubscriptionList.add(mSubscription);
    }


    @Override
    public void start() {

    }


    @Override
    public void attachView(BaseView view) {
        this.view = (FillProfileContract.FillProfileViewContract) view;
    }


    /**
     * Always emits exactly one UploadImage, so the flatMap in updateProfile always runs. With no
     * photo it is a local placeholder with response -1; otherwise it is the server's reply to the
     * upload.
     */
    public Observable<UploadImage> uploadPhoto(PhotoInfo result) {
        Observable<UploadImage> getUploadPhotoResultObservable;
        if (result == null) {
            UploadImage uploadPhotoResult = new UploadImage();
            uploadPhotoResult.setResponse(-1);
            getUploadPhotoResultObservable = Observable.just(uploadPhotoResult);
        } else {
            // 上传图片
            Map<String, RequestBody> map = new ArrayMap<>();
            File file = new File(result.getPhotoPath());
            // The key carries quoted filename attributes after the part name, so the single part
            // is labelled pp.png whatever the real file is called, with a wildcard image media
            // type.
            map.put("file\"; filename=\"pp.png\"",
                    RequestBody.create(MediaType.parse("image/*"), file)
            );
            getUploadPhotoResultObservable = mEveryTimeApi.uploadImage(map);
        }
        return getUploadPhotoResultObservable;
    }


    /**
     * Enables camera, crop, edit, preview, rotate and square cropping; the pick comes back later
     * through the callback below, not as a return value.
     */
    public void pickPhoto() {
        FunctionConfig config = new FunctionConfig.Builder()
                .setEnableCamera(true)
                .setEnableCrop(true)
                .setEnableEdit(true)
                .setEnablePreview(true)
                .setEnableRotate(true)
                .setCropSquare(true)
                .build();
        final GalleryFinal.OnHanlderResultCallback mOnHandlerResultCallback = new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                // The request code must match the 7 given to openGallerySingle; an empty list
                // leaves any earlier pick in place.
                if (requestCode == 7 && !resultList.isEmpty()) {
                    selectedPhoto = resultList.get(0);
                    view.onImageSelected(selectedPhoto);
                }
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
                view.showToast(errorMsg);
            }


        };
        GalleryFinal.openGallerySingle(7, config, mOnHandlerResultCallback);
    }

}
