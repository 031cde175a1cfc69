/*
 * Loads one choice detail for a detail view and sends praise requests, using the user id and token
 * held in UserSettings. loadChoices fetches the detail, turns its three sections into a list of
 * ChoiceBean and hands that list to the view, showing progress while the request runs.
 * praiseQuote, praiseTalk and praiseBest each send one praise call and report the server message.
 * Every request uses the same scheduler transformer and an ErrorHandlingSubscriber, and its
 * Subscription is added to mSubscriptionList from the base presenter. attachView must be called
 * before any request, because every callback uses the view field without a null check.
 */
package com.norteto.ui.choice;

import com.norteto.api.ApiService;
import com.norteto.base.BasePresenterImpl;
import com.norteto.base.BaseResult;
import com.norteto.base.BaseView;
import com.norteto.data.response.ChoiceBean;
import com.norteto.data.response.DetailChoice;
import com.norteto.error.ApiException;
import com.norteto.error.ErrorHandlingSubscriber;
import com.norteto.error.SchedulerTransformer;
import com.norteto.store.UserSettings;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Func1;

public class ChoicePresenter extends BasePresenterImpl implements DetailChoiceContract.Presenter {
    /**
     * Supplies the uid, the token and the first-in flag. Values are read when each request is
     * built, so a token that changes later does not alter a request already sent.
     */
    private final UserSettings userStore;

    /**
     * Set only by attachView and null until then, while every load and praise callback
     * dereferences it.
     */
    DetailChoiceContract.DetailView view;

    /**
     * Each of these fields holds the latest subscription of its kind. A new call overwrites the
     * field, while earlier subscriptions stay in mSubscriptionList.
     */
    Subscription choiceSubscription;

    Subscription praiseQuoteSubscription;

    Subscription praiseTalkSubscription;

    Subscription praiseBestSubscription;

    @Inject
    public ChoicePresenter(ApiService api, UserSettings userStore) {
        super(api);
        this.userStore = userStore;
    }

    /**
     * Arguments go to getChoicenessDetail in the order uid, token, choiceId, unlike the praise
     * calls, which put the id before the token.
     */
    public void loadChoices(String choiceId){

       choiceSubscription =   mEveryTimeApi.getChoicenessDetail(
               userStore.getUid(),
               userStore.getToken(),
               choiceId)
               .flatMap(new Func1<DetailChoice, Observable<List<ChoiceBean>>>() {
                    @Override
                    public Observable<List<ChoiceBean>> call(DetailChoice detailChoice) {
                        return buildChoices(detailChoice);
                    }

                    // Only a response code of 1 counts as success. Any other code ends the stream
                    // with a Throwable carrying the server message, so no list reaches onNext. On
                    // success the list always has three entries in a fixed order: index 0 is BEST,
                    // 1 is YULU and 2 is TALK. All three share choiceness_id, so only the which
                    // field tells them apart. A null result or section throws
                    // NullPointerException, and RxJava's flatMap delivers that as an error.
                    public Observable<List<ChoiceBean>> buildChoices(DetailChoice choice){
                        if(choice.getResponse() != 1)
                            return Observable.error(new Throwable(choice.getMessage()));

                        List<ChoiceBean> data = new ArrayList<>();

                        // For this entry only the cover picture size, the praise state and the
                        // praise count are copied, so its title and browse count stay unset.
                        ChoiceBean bestChoice = new ChoiceBean();
                        bestChoice.setCover_pic( choice.getResult().getYesterday_choiceness().getYwdchoice_pic());
                        bestChoice.setCover_pic_height(choice.getResult().getYesterday_choiceness().getPic_height());
                        bestChoice.setCover_pic_width(choice.getResult().getYesterday_choiceness().getPic_width());
                        bestChoice.setIs_praise(choice.getResult().getYesterday_choiceness().getIs_praise());
                        bestChoice.setPraisenums(choice.getResult().getYesterday_choiceness().getYsdchoice_praisenums());
                        bestChoice.setId(choice.getResult().getChoiceness_id());
                        bestChoice.setWhich(ChoiceBean.BEST);
                        data.add(bestChoice);

                        // Unlike BEST, this entry also carries a title, a browse count and a
                        // master picture with its own width and height.
                        ChoiceBean yuluChoice = new ChoiceBean();
                        yuluChoice.setPraisenums(choice.getResult().getChoiceness_yulu().getYulu_praisenums());
                        yuluChoice.set_browsenums(choice.getResult().getChoiceness_yulu().getYulu_browsenums());
                        yuluChoice.setCover_pic(choice.getResult().getChoiceness_yulu().getYulu_cover_pic());
                        yuluChoice.setMaster_pic(choice.getResult().getChoiceness_yulu().getYulu_master_pic());
                        yuluChoice.setIs_praise(choice.getResult().getChoiceness_yulu().getIs_praise());
                        yuluChoice.setTitle(choice.getResult().getChoiceness_yulu().getYulu_title());
                        yuluChoice.setCover_pic_height(choice.getResult().getChoiceness_yulu().getCover_pic_height());
                        yuluChoice.setCover_pic_width(choice.getResult().getChoiceness_yulu().getCover_pic_width());
                        yuluChoice.setMaster_pic_height(choice.getResult().getChoiceness_yulu().getMaster_pic_height());
                        yuluChoice.setMaster_pic_width(choice.getResult().getChoiceness_yulu().getMaster_pic_width());
                        yuluChoice.setId(choice.getResult().getChoiceness_id());
                        yuluChoice.setWhich(ChoiceBean.YULU);
                        data.add(yuluChoice);

                        // TALK adds the cover remark and the content text, but it has no master
                        // picture.
                        ChoiceBean choiceTalk = new ChoiceBean();
                        choiceTalk.setTitle(choice.getResult().getChoiceness_talk().getChoice_title());
                        choiceTalk.setChoice_cover_remark(choice.getResult().getChoiceness_talk().getChoice_cover_remark());
                        choiceTalk.setCover_pic(choice.getResult().getChoiceness_talk().getChoice_cover_pic());
                        choiceTalk.setChoice_content(choice.getResult().getChoiceness_talk().getChoice_content());
                        choiceTalk.setPraisenums(choice.getResult().getChoiceness_talk().getChoice_praisenums());
                        choiceTalk.set_browsenums(choice.getResult().getChoiceness_talk().getChoice_browsenums());
                        choiceTalk.setIs_praise(choice.getResult().getChoiceness_talk().getIs_praise());
                        choiceTalk.setCover_pic_height(choice.getResult().getChoiceness_talk().getCover_pic_height());
                        choiceTalk.setCover_pic_width(choice.getResult().getChoiceness_talk().getCover_pic_width());
                        choiceTalk.setId(choice.getResult().getChoiceness_id());
                        choiceTalk.setWhich(ChoiceBean.TALK);
                        data.add(choiceTalk);

                        return Observable.just(data);
                    }
                })
                .compose(SchedulerTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgress("加载中...");
                    }
                })
                .subscribe(new ErrorHandlingSubscriber() {
                    @Override
                    public void onNext(Object choices) {
                        // The cast holds because buildChoices emits only List<ChoiceBean>.
                        handleChoices((List<ChoiceBean>) choices);
                    }

                    @Override
                    public void handleApiError(ApiException e) {
                        // hideProgress has to be called here as well, because under the RxJava
                        // contract onCompleted is not called after an error.
                        view.Failed(e.getErrorMessage());
                        view.hideProgress();
                    }

                    @Override
                    public void onCompleted() {
                        view.hideProgress();
                    }

                    public void handleChoices(List<ChoiceBean> choices){
                         view.showChoices(choices);

                    }
                });
        // Adding the subscription to the base presenter's list keeps it reachable there after a
        // later call overwrites choiceSubscription.
        mSubscriptionList.add(choiceSubscription);
    }

    /**
     * Sends praiseYulu for the given id. For example, a BaseResult with response 1 shows its
     * message through showTitle, while response 0 sends its message to Failed.
     */
    public void praiseQuote(int choiceId) {
       praiseQuoteSubscription = mEveryTimeApi.praiseYulu(
                userStore.getUid(),
                choiceId,
                userStore.getToken())
                .compose(SchedulerTransformer.applySchedulers())
                .subscribe(new ErrorHandlingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseResult) o);
                    }

                    @Override
                    public void handleApiError(ApiException error) {
                        view.Failed(error.getErrorMessage());
                    }

                    // Left empty because praise calls never show progress, so there is nothing to
                    // close.
                    @Override
                    public void onCompleted() {

                    }

                    public void handleResult(BaseResult result){
                        if (result.getResponse() == 1) {
                            view.showTitle(result.getMessage());
                        }else{
                            view.Failed(result.getMessage());
                        }
                    }
                });
        mSubscriptionList.add(praiseQuoteSubscription);
    }

    /**
     * Sends praiseChoiceTalk.
     */
    public void praiseTalk(int choiceId) {
        praiseTalkSubscription =  mEveryTimeApi.praiseChoiceTalk(
               userStore.getUid(),
                choiceId,
               userStore.getToken())
               .compose(SchedulerTransformer.applySchedulers())
               .subscribe(new ErrorHandlingSubscriber() {
                   @Override
                   public void onNext(Object o) {
                       handleResult((BaseResult) o);
                   }

                   @Override
                   public void handleApiError(ApiException error) {
                       view.Failed(error.getErrorMessage());
                   }

                   @Override
                   public void onCompleted() {

                   }

                   public void handleResult(BaseResult result){

                       // A request that completes can still report failure, since only response 1
                       // counts as success.
                       if (result.getResponse() == 1) {
                           view.showTitle(result.getMessage());
                       }else{
                           view.Failed(result.getMessage());
                       }
                   }
               });

       mSubscriptionList.add(praiseTalkSubscription);
    }

    /**
     * Sends praiseYsdChoice, a praise call for the yesterday choice.
     */
    public void praiseBest(int choiceId) {
        praiseBestSubscription = mEveryTimeApi.praiseYsdChoice(
               userStore.getUid(),
                choiceId,
               userStore.getToken())
               .compose(SchedulerTransformer.applySchedulers())
               .subscribe(new ErrorHandlingSubscriber() {
                   @Override
                   public void onNext(Object o) {
                       handleResult((BaseResult) o);
                   }

                   @Override
                   public void handleApiError(ApiException error) {
                       view.Failed(error.getErrorMessage());
                   }

                   @Override
                   public void onCompleted() {

                   }

                   // Same rule as the other praise calls: response 1 goes to showTitle and any
                   // other value goes to Failed, both with the server message.
                   public void handleResult(BaseResult result){

                       if (result.getResponse() == 1) {
                           view.showTitle(result.getMessage());
                       }else{
                           view.Failed(result.getMessage());
                       }
                   }
               });
       mSubscriptionList.add(praiseBestSubscription);
    }

    public boolean isLoggedIn(){
        // Any non-null token counts as logged in, and its content is not checked.
        return userStore.getToken() != null;
    }

    /**
     * The flag is stored in the first-in setting.
     */
    public boolean isFirstIn() {
        return userStore.isFirstIn();
    }

    public void setFirstIn(boolean firstIn) {
        // Writes straight through to UserSettings. The presenter keeps no copy, so isFirstIn
        // returns the stored value on the next read.
        userStore.setFirstIn(firstIn);
    }

    @Override
    public void start() {

    }

    @Override
    public void attachView(BaseView view) {
        // A view that does not implement DetailView throws ClassCastException here.
        this.view = (DetailChoiceContract.DetailView)view;
    }

}
