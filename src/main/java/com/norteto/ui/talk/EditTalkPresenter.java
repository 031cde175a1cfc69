/*
 * Checks and publishes a new talk: it validates the title and content, uploads each chosen photo,
 * collects the returned file URLs and then posts the talk with those URLs and the session's user
 * id and token. It also opens a multi-select photo picker whose result is passed back to the
 * attached view. attachView must run before publishTalk or pickPhotos, since both report through
 * the stored view, and detachView drops the picker callback.
 */
package com.norteto.ui.talk;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.norteto.api.ApiService;
import com.norteto.base.BasePresenterImpl;
import com.norteto.base.BaseResult;
import com.norteto.base.BaseView;
import com.norteto.data.response.UploadImage;
import com.norteto.error.ApiException;
import com.norteto.error.ErrorHandlingSubscriber;
import com.norteto.error.SchedulerTransformer;
import com.norteto.store.UserSettings;

import java.io.File;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Func1;

public class EditTalkPresenter extends BasePresenterImpl
        implements EditTalkContract.Presenter {
    /**
     * Source of the user id and token sent with the publish request.
     */
    private final UserSettings userSession;
    /**
     * Kept in a field for as long as the picker may call back, and cleared in detachView.
     */
    private cn.finalteam.galleryfinal.GalleryFinal.OnHanlderResultCallback photoCallback;
    private EditTalkContract.EditTalkView view;

    @Inject protected EditTalkPresenter(ApiService api, UserSettings userSession) {
        super(api);
        this.userSession = userSession;
    }

    @Override public void start() {

    }

    @Override public void attachView(BaseView view) {
        // The base view is cast, so any attached view must implement EditTalkView or this throws
        // ClassCastException.
        this.view = (EditTalkContract.EditTalkView) view;
    }

    public void publishTalk(final String content, final String title,
                            final String topicId, final List<cn.finalteam.galleryfinal.model.PhotoInfo> photos) {
        // The title must be 1 to 20 characters as counted by String.length(). A 21-character title
        // stops here with a toast, and nothing is sent.
        if (TextUtils.isEmpty(title) || title.length() > 20) {
            view.showToast("请正确填写标题～");
            return;
        }

        if (TextUtils.isEmpty(content)) {
            view.showToast("内容不能为空哦");
            return;
        }

        // Example: photos [A, B, placeholder] give two uploads, two URLs and then one publish
        // call. With only the placeholder, toList still emits an empty list, so the talk is
        // published without images.
        mSubscription = Observable.from(photos)
                // the add-photo placeholder is not uploaded
                .filter(new Func1<cn.finalteam.galleryfinal.model.PhotoInfo, Boolean>() {
                    @Override
                    public Boolean call(cn.finalteam.galleryfinal.model.PhotoInfo photo) {
                        return photo.getPhotoId() != -1;
                    }
                })
                .flatMap(new Func1<cn.finalteam.galleryfinal.model.PhotoInfo, Observable<UploadImage>>() {
                    @Override
                    public Observable<UploadImage> call(cn.finalteam.galleryfinal.model.PhotoInfo photo) {
                        // A photo with no path is not uploaded. A made-up result with response -1
                        // takes its place and later becomes an empty string in the URL array.
                        if (TextUtils.isEmpty(photo.getPhotoPath())) {
                            UploadImage uploadImage = new UploadImage();
                            uploadImage.setResponse(-1);
                            return Observable.just(uploadImage);
                        }
                        Map<String, RequestBody> params = new ArrayMap<>();
                        // the part name also carries the file name of the multipart upload
                        params.put("file\"; filename=\"pp.png\"", RequestBody.create(
                                MediaType.parse("image/*"), new File(photo.getPhotoPath())));
                        // flatMap merges the uploads as they finish, so the URL order can differ
                        // from the order of the selected photos.
                        return mEveryTimeApi.uploadImage(params);
                    }
                })
                .map(new Func1<UploadImage, String>() {
                    @Override
                    public String call(UploadImage uploadImage) {
                        // Only -1 maps to an empty string. A failed upload stops the publish with
                        // the server's message; a successful one carries a file URL.
                        if (uploadImage.getResponse() != -1 && uploadImage.getResponse() != 1) {
                            // The exception ends the stream before toList emits, so publishTalk is
                            // never called once any upload fails.
                            throw new IllegalStateException(uploadImage.getMessage());
                        }
                        return uploadImage.getResponse() != -1 ? uploadImage.getData().getFile().getOri() : "";
                    }
                })
                .toList()
                .flatMap(new Func1<List<String>, Observable<BaseResult>>() {
                    @Override
                    public Observable<BaseResult> call(List<String> urls) {
                        // Receives every upload result at once, because toList only emits after
                        // all uploads complete.
                        return mEveryTimeApi.publishTalk(userSession.getUid(), topicId, title,
                                content, urls.toArray(new String[urls.size()]), userSession.getToken());
                    }
                }).compose(SchedulerTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override public void call() {
                        // Progress is shown on subscription, and each outcome path below hides it
                        // again.
                        view.showProgress("正在发表讲述...");
                    }
                })
                .subscribe(new ErrorHandlingSubscriber() {
                    @Override public void onNext(Object o) {
                        handleResult((BaseResult) o);
                    }

                    @Override public void handleApiError(ApiException e) {
                        view.Failed(e.getErrorMessage());
                        view.hideProgress();
                    }

                    public void handleResult(BaseResult result) {
                        view.hideProgress();
                        // Only a response code of 1 counts as success. Any other code shows the
                        // server's message as a failure.
                        if (result.getResponse() == 1) {
                            view.Success(result);
                        } else {
                            view.Failed(result.getMessage());
                        }
                    }

                    @Override public void onCompleted() {

                    }
                });
    }

    public void pickPhotos() {
        photoCallback = new cn.finalteam.galleryfinal.GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int requestCode, List<cn.finalteam.galleryfinal.model.PhotoInfo> list) {
                // Results for other request codes are ignored. 77 matches the code passed when the
                // gallery is opened below.
                if (requestCode == 77) {
                    view.showSelectedPhotos(list);
                }
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMessage) {
                view.showToast(errorMessage);
            }
        };
        // Opens multi-select with request code 77 and a selection limit of 9.
        cn.finalteam.galleryfinal.GalleryFinal.openGalleryMuti(77, 9, photoCallback);
    }

    @Override public void detachView() {
        super.detachView();
        // Runs after the base teardown. The anonymous picker callback refers to this presenter
        // and, through it, to the view.
        photoCallback = null;
    }
}
