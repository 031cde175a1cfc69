/*
 * Declares the app's HTTP endpoints for Retrofit, which generates the implementation. Each path is
 * resolved against the client's base URL, and each call returns an RxJava Observable of the
 * response type. Almost every call is a form-encoded POST whose @Field parameters become form
 * fields. The two login calls send a whole map via @FieldMap, uploadImage sends multipart parts
 * via @PartMap, and fetchUrl is a plain GET to any absolute URL via @Url. Most calls that change
 * data carry user_id and token. Some parameter names differ from the field sent: talk_position
 * goes as page, page as pc, and publishTalk sends one talk_pic field per array element.
 */
package com.norteto.api;

import com.norteto.base.BaseResult;
import com.norteto.data.response.AllChoice;
import com.norteto.data.response.ChatRoomMessage;
import com.norteto.data.response.Comment;
import com.norteto.data.response.CreateTopicResult;
import com.norteto.data.response.DetailChoice;
import com.norteto.data.response.DetailTalk;
import com.norteto.data.response.FeedBackResponse;
import com.norteto.data.response.HxUser;
import com.norteto.data.response.LoginResult;
import com.norteto.data.response.MsgBoard;
import com.norteto.data.response.PraiseResponse;
import com.norteto.data.response.ReplyResponse;
import com.norteto.data.response.SmsResult;
import com.norteto.data.response.TalkTodayList;
import com.norteto.data.response.Topic;
import com.norteto.data.response.UploadImage;
import com.norteto.data.response.UserInfo;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 接口地址
 */
public interface ApiService {

    /**
     * 首页话题列表
     *
     * @param page 返回第几页话题
     * @return Topic
     */
    @FormUrlEncoded
    @POST("Topic/todaytopic")
    Observable<Topic> getTodayTopic(@Field("page") int page);

    /**
     * 修改密码
     *
     * @return BaseResult
     */
    @FormUrlEncoded
    @POST("user/chpasswd")
    Observable<BaseResult> changePassword(
            @Field("nv") int nv,
            @Field("newpasswd") String newpasswd,
            @Field("oldpasswd") String oldpasswd,
            @Field("user_id") String user_id,
            @Field("token") String token,
            @Field("mobile") String mobile,
            @Field("verifycode") String verifycode);

    /**
     * 短信验证码
     *
     * @param mobile 手机号
     * @return SmsResult
     */
    @FormUrlEncoded
    @POST("verifycode/send")
    Observable<SmsResult> sendVerifyCode(@Field("mobile") String mobile);

    /**
     * 点赞碰见中的最有代表
     *
     * @return BaseResult
     */
    @FormUrlEncoded
    @POST("Choiceness/praise_ysdchoice")
    Observable<BaseResult> praiseYsdChoice(
            @Field("user_id") String user_id,
            @Field("ysd_choice_id") int ysd_choice_id,
            @Field("token") String token);

    /**
     * Sends talk_id and user_id as form fields to Talk/talk_detail and emits the parsed
     * DetailTalk; unlike the calls that change data, it sends no token.
     */
    @FormUrlEncoded
    @POST("Talk/talk_detail")
    Observable<DetailTalk> getTalkDetail(
            @Field("talk_id") String talk_id,
            @Field("user_id") String user_id);

    /**
     * 获取此话题下所有说说的列表
     *
     * @param user_id  用户ID
     * @param topic_id 话题的id
     * @param page     获取的说说页码
     * @return TalkTodayList
     */
    @FormUrlEncoded
    @POST("Talk/talk_list")
    Observable<TalkTodayList> getTalkList(
            @Field("user_id") String user_id,
            @Field("topic_id") String topic_id,
            @Field("page") int page);


    /**
     * 获取用户的个人资料和此用户下说说的列表
     *
     * @param user_id       UserID
     * @param hx_username   环信用户名
     * @param talk_position 需要获取用户的说说列表的页码
     * @return UserInfo
     */
    @FormUrlEncoded
    @POST("User/userinfo")
    Observable<UserInfo> getUserInfo(
            @Field("user_id") String user_id,
            @Field("hx_username") String hx_username,
            @Field("page") int talk_position,
            @Field("token") String token
    );

    /**
     * 碰见详情
     *
     * @return DetailChoice
     */
    @FormUrlEncoded
    @POST("choiceness/choiceness_detail")
    Observable<DetailChoice> getChoicenessDetail(
            @Field("user_id") String user_id,
            @Field("token") String token,
            @Field("choiceness_id") String choiceness_id
    );

    /**
     * 设置用户个人资料
     *
     * @return BaseResult
     */
    @FormUrlEncoded
    @POST("user/setuserinfo")
    Observable<BaseResult> setUserInfo(
            @Field("user_id") String user_id,
            @Field("headpic") String headpic,
            @Field("nickname") String nickname,
            @Field("sex") int sex,
            @Field("passwd") String passwd,
            @Field("token") String token
    );

    /**
     * 对点滴添加评论
     *
     * @param user_id         用户ID
     * @param talk_id         说说id
     * @param comment_content 评论内容
     * @return Comment
     */
    @FormUrlEncoded
    @POST("Comment/talk_comment")
    Observable<Comment> commentTalk(
            @Field("user_id") String user_id,
            @Field("talk_id") String talk_id,
            @Field("comment_content") String comment_content,
            @Field("token") String token);

    /**
     * 置顶话题下的说说或取消置顶
     *
     * @param user_id  用户id
     * @param talk_id  说说id
     * @param topic_id 话题id
     * @param top      是否置顶
     * @return BaseResult
     */
    @FormUrlEncoded
    @POST("Talk/top_talk")
    Observable<BaseResult> topTalk(
            @Field("user_id") String user_id,
            @Field("talk_id") String talk_id,
            @Field("topic_id") String topic_id,
            @Field("top") String top,
            @Field("token") String token);

    /**
     * 发布说说到指定话题下
     *
     * @param talk_pic 说说的图片
     */
    @FormUrlEncoded
    @POST("Talk/publish_talk")
    Observable<BaseResult> publishTalk(
            @Field("user_id") String user_id,
            @Field("topic_id") String topic_id,
            @Field("talk_title") String talk_title,
            @Field("talk_content") String talk_content,
            @Field("talk_pic") String[] talk_pic,
            @Field("token") String token);

    /**
     * 登录
     *
     * @return LoginResult
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<LoginResult> login(@FieldMap Map<String, Object> data);

    /**
     * 获取碰见列表
     *
     * @param page 页码
     * @return AllChoice
     */
    @FormUrlEncoded
    @POST("choiceness/choiceness_list")
    Observable<AllChoice> getChoicenessList(@Field("page") int page);

    /**
     * 获取点赞消息列表
     *
     * @return PraiseResponse
     */
    @FormUrlEncoded
    @POST("Message/praise_list")
    Observable<PraiseResponse> getPraiseList(@Field("user_id") String user_id);

    /**
     * 点赞碰见中的金句
     *
     * @param user_id 用户ID
     * @param yulu_id 金句的ID
     * @return BaseResult
     */
    @FormUrlEncoded
    @POST("Choiceness/praise_yulu")
    Observable<BaseResult> praiseYulu(
            @Field("user_id") String user_id,
            @Field("yulu_id") int yulu_id,
            @Field("token") String token);

    /**
     * Bbs列表
     *
     * @param topic_id 话题ID
     * @return MsgBoard
     */
    @FormUrlEncoded
    @POST("Bbs/bbs_list")
    Observable<MsgBoard> getBbsList(
            @Field("topic_id") String topic_id,
            @Field("last_id") String last_id);

    /**
     * 聊天室历史消息
     *
     * @return ChatRoomMessage
     */
    @FormUrlEncoded
    @POST("chatroom/history")
    Observable<ChatRoomMessage> getChatRoomHistory(
            @Field("chatroom_id") String chatroom_id,
            @Field("msg_id") String chatroom_msg_id,
            @Field("pc") int page);

    /**
     * 描述：用户设置
     *
     * @param option  要修改的属性
     * @param setting 设置值
     * @return BaseResult
     */
    @FormUrlEncoded
    @POST("user/setting")
    Observable<BaseResult> setUserSetting(
            @Field("user_id") String user_id,
            @Field("option") String option,
            @Field("setting") int setting,
            @Field("token") String token
    );

    /**
     * 描述：创建新的话题
     *
     * @param topic_title 新话题的标题
     * @return CreateTopicResult
     */
    @FormUrlEncoded
    @POST("Topic/create_topic")
    Observable<CreateTopicResult> createTopic(
            @Field("user_id") String user_id,
            @Field("topic_title") String topic_title,
            @Field("token") String token);

    /**
     * 描述：发表评论
     *
     * @param topic_id 评论所属话题的id
     * @param user_id  评论的用户ID
     * @param message  留言内容
     * @return BaseResult
     */
    @FormUrlEncoded
    @POST("Bbs/publish_bbs")
    Observable<BaseResult> publishBbs(
            @Field("topic_id") String topic_id,
            @Field("user_id") String user_id,
            @Field("message") String message,
            @Field("token") String token);

    /**
     * 描述：回复评论
     *
     * @return Comment
     */
    @FormUrlEncoded
    @POST("Comment/reply_comment")
    Observable<Comment> replyComment(
            @Field("user_id") String user_id,
            @Field("talk_id") String talk_id,
            @Field("comment_id") String comment_id,
            @Field("comment_content") String comment_content,
            @Field("token") String token);

    /**
     * 描述：上载图片
     *
     * @param headmap 图片数据
     * @return UploadImage
     */
    @Multipart
    @POST("image/up")
    Observable<UploadImage> uploadImage(@PartMap Map<String, RequestBody> headmap);

    /**
     * 描述：获取回复消息
     *
     * @return ReplyResponse
     */
    @FormUrlEncoded
    @POST("Message/reply_list")
    Observable<ReplyResponse> getReplyList(@Field("user_id") String user_id);

    /**
     * 点赞碰见详情中某个点滴
     *
     * @return BaseResult
     */
    @FormUrlEncoded
    @POST("Choiceness/praise_choice_talk")
    Observable<BaseResult> praiseChoiceTalk(
            @Field("user_id") String user_id,
            @Field("choice_talk_id") int choice_talk_id,
            @Field("token") String token);

    /**
     * 描述：删除说说
     *
     * @return BaseResult
     */
    @FormUrlEncoded
    @POST("Talk/delete_talk")
    Observable<BaseResult> deleteTalk(
            @Field("user_id") String user_id,
            @Field("talk_id") String talk_id,
            @Field("token") String token
    );

    /**
     * 描述：提交反馈
     *
     * @param report_content 反馈内容
     * @param connect_detail 联系方式
     */
    @FormUrlEncoded
    @POST("feedback/add")
    Observable<FeedBackResponse> submitFeedback(
            @Field("content") String report_content,
            @Field("device") String device,
            @Field("system") String system,
            @Field("app_ver") String app_ver,
            @Field("connect_detail") String connect_detail
    );

    /**
     * 描述：手机号登录
     */
    @FormUrlEncoded
    @POST("user/loginByMobile")
    Observable<LoginResult> loginByMobile(@FieldMap Map<String, Object> params);

    /**
     * 描述：根据环信账号获取用户信息
     *
     * @return HxUser
     */
    @FormUrlEncoded
    @POST("user/getInfoByEasemobId")
    Observable<HxUser> getUserByHxName(@Field("hx_username") String hx_username);

    /**
     * 描述：删除评论
     *
     * @return BaseResult
     */
    @FormUrlEncoded
    @POST("Comment/delete_comment")
    Observable<BaseResult> deleteComment(
            @Field("user_id") String user_id,
            @Field("comment_id") String comment_id,
            @Field("token") String token);

    /**
     * 获取URL的内容
     */
    @GET
    Observable<ResponseBody> fetchUrl(@Url String url);

    /**
     * 描述：点赞评论
     *
     * @return PraiseResponse
     */
    @FormUrlEncoded
    @POST("Comment/praise_comment")
    Observable<PraiseResponse> praiseComment(
            @Field("user_id") String user_id,
            @Field("comment_id") String comment_id,
            @Field("token") String token);

    /**
     * 描述：举报用户
     *
     * @return BaseResult
     */
    @FormUrlEncoded
    @POST("Report/report")
    Observable<BaseResult> reportUser(
            @Field("user_id") String user_id,
            @Field("reported_user_id") String reported_user_id,
            @Field("token") String token);
}
