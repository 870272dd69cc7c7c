/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each method maps one POST path,
 * relative to the Retrofit instance's base URL, to a typed Call whose response body is converted
 * into the named entity class by the converter that instance was built with. All but two methods
 * take a ready-made OkHttp RequestBody, which Retrofit sends unchanged with the content type the
 * caller gave it; the two multipart methods combine named text parts with prebuilt file parts
 * instead. Nothing reaches the network until a returned Call is executed or enqueued, and each
 * Call runs only once, so a retry needs clone(). The interface holds no state, and several paths
 * appear under more than one method, differing in method name, letter case or response type.
 */
package com.garsatec.vioce.http;

import com.garsatec.vioce.entity.Accoun;
import com.garsatec.vioce.entity.AccounSY;
import com.garsatec.vioce.entity.AccountBindInfo;
import com.garsatec.vioce.entity.AccountListInfo;
import com.garsatec.vioce.entity.AddLike;
import com.garsatec.vioce.entity.AppVersion;
import com.garsatec.vioce.entity.BindStatusInfo;
import com.garsatec.vioce.entity.BlackListEntity;
import com.garsatec.vioce.entity.BlackroomUserInfo;
import com.garsatec.vioce.entity.BuyList;
import com.garsatec.vioce.entity.BuyZSList;
import com.garsatec.vioce.entity.ChatAddChatRoom;
import com.garsatec.vioce.entity.ChatChatCate;
import com.garsatec.vioce.entity.ChatChatSet;
import com.garsatec.vioce.entity.ChatOnlineUserList;
import com.garsatec.vioce.entity.ChatPMsgInfo;
import com.garsatec.vioce.entity.ChatRoomData;
import com.garsatec.vioce.entity.ChatRoomrank;
import com.garsatec.vioce.entity.ChatSeachUserLnfo;
import com.garsatec.vioce.entity.ChatStateInfo;
import com.garsatec.vioce.entity.CreatePay;
import com.garsatec.vioce.entity.DrawList;
import com.garsatec.vioce.entity.ExpressionInfo;
import com.garsatec.vioce.entity.Fans;
import com.garsatec.vioce.entity.FansInfo;
import com.garsatec.vioce.entity.FastCategoryListInfo;
import com.garsatec.vioce.entity.GetGiftInfo;
import com.garsatec.vioce.entity.GetRankListInfo;
import com.garsatec.vioce.entity.GetSendGiftData;
import com.garsatec.vioce.entity.GiftBean;
import com.garsatec.vioce.entity.GitGift;
import com.garsatec.vioce.entity.HeroList;
import com.garsatec.vioce.entity.HomeList;
import com.garsatec.vioce.entity.HomeindexInfo;
import com.garsatec.vioce.entity.InviteUsersInfo;
import com.garsatec.vioce.entity.LastWithdraw;
import com.garsatec.vioce.entity.Level;
import com.garsatec.vioce.entity.LoginInfo;
import com.garsatec.vioce.entity.LotteryRecord;
import com.garsatec.vioce.entity.Main;
import com.garsatec.vioce.entity.MainInfo;
import com.garsatec.vioce.entity.MessageCreate;
import com.garsatec.vioce.entity.MessageList;
import com.garsatec.vioce.entity.MyRecordList;
import com.garsatec.vioce.entity.NewList;
import com.garsatec.vioce.entity.NewPBean;
import com.garsatec.vioce.entity.NewsListInfo;
import com.garsatec.vioce.entity.Open;
import com.garsatec.vioce.entity.PublicInfo;
import com.garsatec.vioce.entity.QianDao;
import com.garsatec.vioce.entity.RankingBean;
import com.garsatec.vioce.entity.RechargeInfo;
import com.garsatec.vioce.entity.RechargeList;
import com.garsatec.vioce.entity.RecordAddComment;
import com.garsatec.vioce.entity.RecordBatchAttention;
import com.garsatec.vioce.entity.RecordDelRecord;
import com.garsatec.vioce.entity.RecordDelRecordComment;
import com.garsatec.vioce.entity.RecordFindInfo;
import com.garsatec.vioce.entity.RecordLikeRecord;
import com.garsatec.vioce.entity.RecordRecordInfo;
import com.garsatec.vioce.entity.ResultInfo;
import com.garsatec.vioce.entity.RoomList;
import com.garsatec.vioce.entity.RoomRankList;
import com.garsatec.vioce.entity.SMTokenInfo;
import com.garsatec.vioce.entity.Search;
import com.garsatec.vioce.entity.SearchList;
import com.garsatec.vioce.entity.SearchListInfo;
import com.garsatec.vioce.entity.SendCode;
import com.garsatec.vioce.entity.SendGiftBean;
import com.garsatec.vioce.entity.ShareIndex;
import com.garsatec.vioce.entity.ShareVideo;
import com.garsatec.vioce.entity.ShouYe;
import com.garsatec.vioce.entity.ShouYeMore;
import com.garsatec.vioce.entity.SubmitOrderInfo;
import com.garsatec.vioce.entity.SystemBean;
import com.garsatec.vioce.entity.SystemNews;
import com.garsatec.vioce.entity.UserCard;
import com.garsatec.vioce.entity.UserEntity;
import com.garsatec.vioce.entity.UserHome;
import com.garsatec.vioce.entity.UserInfo;
import com.garsatec.vioce.entity.VideotokenLnfo;
import com.garsatec.vioce.entity.VisitorList;
import com.garsatec.vioce.entity.WithdrawTextEntity;
import com.garsatec.vioce.entity.homeInfo;
import com.garsatec.vioce.entity.onlineusers;
import com.garsatec.vioce.entity.restTokenInfo;
import com.garsatec.vioce.entity.searchHotInfo;
import com.garsatec.vioce.entity.videoInfo;
import com.garsatec.vioce.entity.videoListInfo;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * Retrofit builds the implementation at runtime through Retrofit.create, so method names are only
 * labels for Java callers. The annotation string and the parameter and return types alone decide
 * the request and how its reply is parsed, so renaming a method is harmless but editing a path
 * string changes which endpoint is hit.
 */
public interface ApiService {

    /**
     * login_code and thirdLogin, and further down getRegister, getLoginInfo and getUserInfo, all
     * parse into LoginInfo, so a field change in that class affects every one of these
     * login-related replies at once.
     */
    @POST("api/v1/login_code")
    Call<LoginInfo> login_code(@Body RequestBody params);

    @POST("api/v1/third_login")
    Call<LoginInfo> thirdLogin(@Body RequestBody params);

    /**
     * 获取验证码
     */
    @POST("api/v1/send_code")
    Call<SendCode> send_code(@Body RequestBody params);

    /**
     * Main is the reply type for many action endpoints below that report only success or failure,
     * so changes to Main reach far beyond this call.
     */
    @POST("api/v1/verify_code")
    Call<Main> verify_code(@Body RequestBody params);

    @POST("api/v1/message/list")
    Call<MessageList> MessageList(@Body RequestBody params);

    @POST("api/v1/message/create")
    Call<MessageCreate> MessageCreate(@Body RequestBody params);

    /**
     * The method name and the path differ here; callers use the name, the server sees only the
     * get_common_info path.
     */
    @POST("api/v1/get_common_info")
    Call<AppVersion> getAppVersionInfo(@Body RequestBody params);

    @POST("api/v1/ocr_verify_token")
    Call<SMTokenInfo> ocr_verify_token(@Body RequestBody params);

    @POST("api/v1/ocr_verify_status")
    Call<Main> ocr_verify_status(@Body RequestBody params);

    /**
     * Unlike its neighbours this path has no api/v1 prefix, so it resolves directly under the base
     * URL's path.
     */
    @POST("ocr/check_status")
    Call<Main> check_status(@Body RequestBody params);

    @POST("api/v1/question/create")
    Call<Main> questioncreate(@Body RequestBody params);

    /**
     * last_withdraw and withdraw live under api/v1, while PostWithdraw and getWithdrawTextEntity
     * further down use the User/ path family and different reply types.
     */
    @POST("api/v1/last_withdraw")
    Call<LastWithdraw> last_withdraw(@Body RequestBody params);

    @POST("api/v1/withdraw")
    Call<Main> withdraw(@Body RequestBody params);

    //我的首页
    @POST("api/v1/index")
    Call<ShouYe> index(@Body RequestBody params);

    //我的首页更多
    @POST("api/v1/more_room")
    Call<ShouYeMore> more_room(@Body RequestBody params);

    @POST("api/v1/speak_stop")
    Call<Main> speak_stop(@Body RequestBody params);

    @POST("api/v1/exchange_diamond")
    Call<Main> exchange_diamond(@Body RequestBody params);

    /**
     * recharge_list parses into RechargeList, while getDiamondPOST at diamond/diamondList parses
     * into RechargeInfo, so the two lists need different handling by callers.
     */
    @POST("api/v1/recharge_list")
    Call<RechargeList> recharge_list(@Body RequestBody params);

    @POST("api/v1/pay/dai_recharge")
    Call<Main> dai_recharge(@Body RequestBody params);

    /**
     * 更新用户信息
     */
    @POST("api/v1/update_user_info")
    Call<Main> update_user_info(@Body RequestBody params);

    /**
     * 获取用户消息
     */
    @POST("api/v1/notice_list")
    Call<NewList> notice_list(@Body RequestBody params);

    /**
     * 获取系统消息
     */
    @POST("api/v1/system_notice")
    Call<SystemNews> system_notice(@Body RequestBody params);

    /**
     * 分享短视频
     */
    @POST("video/shareVideo")
    Call<ShareVideo> getShareVideo(@Body RequestBody params);

    /**
     * 表情
     */
    @POST("api/v1/get_face")
    Call<ExpressionInfo> get_face(@Body RequestBody params);

    /**
     * get_face and expression hit different paths yet share the ExpressionInfo reply type, so
     * either can feed code that expects that class.
     */
    @POST("chat/expression")
    Call<ExpressionInfo> expression(@Body RequestBody params);

    @POST("api/v1/last_msg")
    Call<Main> last_msg(@Body RequestBody params);

    @POST("api/v1/delete_msg")
    Call<Main> getDelMsg(@Body RequestBody params);

    /**
     * The path and the method name differ; the reply is parsed as ChatStateInfo.
     */
    @POST("api/v1/get_im_user")
    Call<ChatStateInfo> getChatState(@Body RequestBody params);

    @POST("api/v1/un_bind")
    Call<Main> un_bind(@Body RequestBody params);

    @POST("diamond/diamondList")
    Call<RechargeInfo> getDiamondPOST(@Body RequestBody params);

    @POST("api/v1/create_pay")
    Call<CreatePay> create_pay(@Body RequestBody params);

    /**
     * recharge and getAlipayConfig both return the general ResultInfo type, so any specific fields
     * must already be present in that class for the converter to fill them.
     */
    @POST("user/recharge")
    Call<ResultInfo> recharge(@Body RequestBody params);

    @POST("index/alipayConfig")
    Call<ResultInfo> getAlipayConfig(@Body RequestBody params);

    /**
     * join_room and addChatUser at chat/addChatUser share ChatRoomData as reply, just as
     * create_room and getChatAddChatRoom share ChatAddChatRoom.
     */
    @POST("api/v1/join_room")
    Call<ChatRoomData> join_room(@Body RequestBody params);

    @POST("api/v1/create_room")
    Call<ChatAddChatRoom> create_room(@Body RequestBody params);

    @POST("chat/onlineUserList")
    Call<ChatOnlineUserList> getChatOnlineUserList(@Body RequestBody params);

    @POST("api/v1/room_category")
    Call<ChatChatCate> room_category(@Body RequestBody params);

    /**
     * Paths starting with User/ and user/ both occur in this interface; Retrofit sends the letter
     * case exactly as written, and whether both reach the same handler depends only on the server.
     */
    @POST("User/diamondLogAccount")
    Call<AccountListInfo> diamondLogAccount(@Body RequestBody params);

    @POST("User/account")
    Call<AccountListInfo> getAccount(@Body RequestBody params);

    /**
     * getFansList and getFollowList share the FansInfo reply type; follow_users and fans_users
     * below use Fans instead.
     */
    @POST("user/fansList")
    Call<FansInfo> getFansList(@Body RequestBody params);

    @POST("video/releasevideo")
    Call<PublicInfo> releasevideo(@Body RequestBody params);

    @POST("video/uploadVideoToken")
    Call<VideotokenLnfo> uploadvideotoken(@Body RequestBody params);

    @POST("user/followList")
    Call<FansInfo> getFollowList(@Body RequestBody params);

    @POST("video/addLike")
    Call<AddLike> getAddLike(@Body RequestBody params);

    /**
     * user/followInsert and User/followInsert, like the two followCancel paths, differ only in
     * letter case and are separate methods with the same PublicInfo reply.
     */
    @POST("user/followInsert")
    Call<PublicInfo> getFollowInsert(@Body RequestBody params);

    @POST("user/followCancel")
    Call<PublicInfo> getRemoveFollow(@Body RequestBody params);

    @POST("User/followCancel")
    Call<PublicInfo> getRemoveAttention(@Body RequestBody params);

    @POST("User/followInsert")
    Call<PublicInfo> getAddAttention(@Body RequestBody params);

    /**
     * record/myRecordList and the Record/ paths further down again differ in case; each string is
     * sent as written.
     */
    @POST("record/myRecordList")
    Call<MyRecordList> getMyRecordList(@Body RequestBody params);

    @POST("record/releaseNews")
    Call<PublicInfo> getAddrecord(@Body RequestBody params);

    @POST("User/postWithdraw")
    Call<UserEntity> PostWithdraw(@Body RequestBody params);

    @POST("User/wages")
    Call<AccountListInfo> wages(@Body RequestBody params);

    @POST("diamond/wageDiamond")
    Call<InviteUsersInfo> wageDiamond(@Body RequestBody params);

    @POST("User/withdrawText")
    Call<WithdrawTextEntity> getWithdrawTextEntity(@Body RequestBody params);

    @POST("api/v1/pay/give_diamond")
    Call<Main> give_diamond(@Body RequestBody params);

    /**
     * This group of chat/ endpoints from leavewait to delusers all return the general ResultInfo,
     * so callers can only rely on the fields that class declares.
     */
    @POST("chat/leavewait")
    Call<ResultInfo> leavewait(@Body RequestBody params);

    @POST("chat/gowheat")
    Call<ResultInfo> gowheat(@Body RequestBody params);

    @POST("chat/delWait")
    Call<ResultInfo> delWait(@Body RequestBody params);

    @POST("chat/presideWait")
    Call<ResultInfo> presideWait(@Body RequestBody params);

    @POST("chat/lockPosition")
    Call<ResultInfo> lockPosition(@Body RequestBody params);

    @POST("chat/movePosition")
    Call<ResultInfo> movePosition(@Body RequestBody params);

    @POST("chat/delusers")
    Call<ResultInfo> delusers(@Body RequestBody params);

    /**
     * restToken is the one chat/ endpoint in this group with its own reply type, restTokenInfo.
     */
    @POST("chat/restToken")
    Call<restTokenInfo> restToken(@Body RequestBody params);

    @POST("chat/chatMute")
    Call<ResultInfo> chatMute(@Body RequestBody params);

    /**
     * getNewCharmList and getNewRankList hit different paths but both parse into GetRankListInfo.
     */
    @POST("chat/getCharmRank")
    Call<GetRankListInfo> getNewCharmList(@Body RequestBody params);

    @POST("chat/getRoomRankList")
    Call<GetRankListInfo> getNewRankList(@Body RequestBody params);

    @POST("chat/chatCate")
    Call<ChatChatCate> getchatChatCate(@Body RequestBody params);

    /**
     * 获取账户流水
     */
    @POST("api/v1/user_recharge_list")
    Call<Accoun> user_recharge_list(@Body RequestBody params);

    /**
     * info returns AccounSY, while the three detail endpoints below and user_recharge_list all
     * return Accoun.
     */
    @POST("api/v1/profit/info")
    Call<AccounSY> info(@Body RequestBody params);

    @POST("api/v1/wages_detail")
    Call<Accoun> wages_detail(@Body RequestBody params);

    @POST("api/v1/diamond_detail")
    Call<Accoun> diamond_detail(@Body RequestBody params);

    @POST("api/v1/gift_detail")
    Call<Accoun> gift_detail(@Body RequestBody params);

    /**
     * Multipart request: each map entry becomes a form part named by its key with the given body,
     * and each prebuilt MultipartBody.Part is added as is, carrying its own headers such as name
     * and filename.
     */
    @Multipart
    @POST("api/v1/report")
    Call<Main> report(@PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> partList);

    /**
     * report_type and getReportList at index/reportList share the FastCategoryListInfo reply type.
     */
    @POST("api/v1/report_type")
    Call<FastCategoryListInfo> report_type(@Body RequestBody params);

    /**
     * 绑定手机号码
     */
    @POST("api/v1/bind_mobile")
    Call<Main> bind_mobile(@Body RequestBody params);

    /**
     * bind_status parses into BindStatusInfo; bind and bind_mobile above only return Main.
     */
    @POST("api/v1/bind_status")
    Call<BindStatusInfo> bind_status(@Body RequestBody params);

    @POST("api/v1/bind")
    Call<Main> bind(@Body RequestBody params);

    @POST("api/v1/update_room")
    Call<Main> update_room(@Body RequestBody params);

    /**
     * room_rank_list and get_rank_list hit different paths but both parse into RoomRankList.
     */
    @POST("api/v1/room_rank_list")
    Call<RoomRankList> room_rank_list(@Body RequestBody params);

    @POST("api/v1/get_gift")
    Call<GitGift> get_gift(@Body RequestBody params);

    /**
     * get_account and getMyDiamond share GetSendGiftData, and send_gift and sendGift share
     * SendGiftBean, though each pair uses separate paths.
     */
    @POST("api/v1/get_account")
    Call<GetSendGiftData> get_account(@Body RequestBody params);

    @POST("api/v1/send_gift")
    Call<SendGiftBean> send_gift(@Body RequestBody params);

    @POST("api/v1/get_rank_list")
    Call<RoomRankList> get_rank_list(@Body RequestBody params);

    @POST("api/v1/song/set_score")
    Call<Main> set_score(@Body RequestBody params);

    /**
     * user_charm_level and user_level both parse into Level, so one class must cover both replies.
     */
    @POST("api/v1/user_charm_level")
    Call<Level> user_charm_level(@Body RequestBody params);

    @POST("api/v1/user_level")
    Call<Level> user_level(@Body RequestBody params);

    @POST("api/v1/user_card")
    Call<UserCard> user_card(@Body RequestBody params);

    @POST("api/v1/user_info")
    Call<UserInfo> user_info(@Body RequestBody params);

    @POST("api/v1/view_user_page")
    Call<UserHome> view_user_page(@Body RequestBody params);

    @POST("api/v1/upload_user_album")
    Call<Main> upload_user_album(@Body RequestBody params);

    @POST("api/v1/out_room")
    Call<Main> out_room(@Body RequestBody params);

    @POST("api/v1/delete_album")
    Call<Main> delete_album(@Body RequestBody params);

    @POST("api/v1/set_room_manager")
    Call<Main> set_room_manager(@Body RequestBody params);

    @POST("api/v1/set_room_password")
    Call<Main> set_room_password(@Body RequestBody params);

    @POST("api/v1/black")
    Call<Main> black(@Body RequestBody params);

    @POST("api/v1/follow")
    Call<Main> follow(@Body RequestBody params);

    /**
     * follow_users and fans_users share the Fans reply type.
     */
    @POST("api/v1/follow_users")
    Call<Fans> follow_users(@Body RequestBody params);

    @POST("api/v1/fans_users")
    Call<Fans> fans_users(@Body RequestBody params);

    /**
     * black_list and getBlackListEntity at message/newblackList both parse into BlackListEntity.
     */
    @POST("api/v1/black_list")
    Call<BlackListEntity> black_list(@Body RequestBody params);

    @POST("api/v1/delete_black")
    Call<Main> delete_black(@Body RequestBody params);

    @POST("api/v1/clear_charm")
    Call<Main> clear_charm(@Body RequestBody params);

    /**
     * The mic endpoints from up_mic to take_down_mic all reply with Main, so callers get only the
     * general result fields back.
     */
    @POST("api/v1/up_mic")
    Call<Main> up_mic(@Body RequestBody params);

    @POST("api/v1/take_up_mic")
    Call<Main> take_up_mic(@Body RequestBody params);

    @POST("api/v1/lock_mic")
    Call<Main> lock_mic(@Body RequestBody params);

    @POST("api/v1/follow_room")
    Call<Main> follow_room(@Body RequestBody params);

    @POST("api/v1/down_mic")
    Call<Main> down_mic(@Body RequestBody params);

    @POST("api/v1/take_down_mic")
    Call<Main> take_down_mic(@Body RequestBody params);

    /**
     * online_users and roomBlack_list further down both parse into onlineusers.
     */
    @POST("api/v1/online_users")
    Call<onlineusers> online_users(@Body RequestBody params);

    @POST("api/v1/kick_room")
    Call<Main> kick_room(@Body RequestBody params);

    @POST("api/v1/shop/goods_list")
    Call<BuyList> goods_list(@Body RequestBody params);

    /**
     * The leading slash on this path and the next two makes Retrofit resolve them against the host
     * root, dropping any path segment of the base URL, whereas goods_list above is appended to
     * that path.
     */
    @POST("/api/v1/shop/my_bag")
    Call<BuyList> my_bag(@Body RequestBody params);

    @POST("/api/v1/shop/use_goods")
    Call<PublicInfo> use_goods(@Body RequestBody params);

    @POST("/api/v1/shop/give_record")
    Call<BuyZSList> give_record(@Body RequestBody params);

    /**
     * shopBuy and shopGive_other have no leading slash and so resolve under the base URL's path
     * like most endpoints here.
     */
    @POST("api/v1/shop/buy")
    Call<PublicInfo> shopBuy(@Body RequestBody params);

    @POST("api/v1/shop/give_other")
    Call<PublicInfo> shopGive_other(@Body RequestBody params);

    @POST("chat/leaveChat")
    Call<ResultInfo> leaveChat(@Body RequestBody params);

    @POST("chat/chatSeachUser")
    Call<ChatSeachUserLnfo> chatSeachUser(@Body RequestBody params);

    /**
     * The same chat/setChatManager path and PublicInfo reply are declared again as
     * getChatSetChatManager, so both methods send an identical request.
     */
    @POST("chat/setChatManager")
    Call<PublicInfo> setChatManager(@Body RequestBody params);

    /**
     * room_manager reuses ChatSeachUserLnfo, the reply type of chatSeachUser above.
     */
    @POST("api/v1/room_manager")
    Call<ChatSeachUserLnfo> room_manager(@Body RequestBody params);

    @POST("chat/chatSet")
    Call<ChatChatSet> getChatChatSet(@Body RequestBody params);

    @POST("chat/editChatText")
    Call<PublicInfo> getChatEditChatText(@Body RequestBody params);

    /**
     * Second multipart method; the order of the Multipart and POST annotations does not matter,
     * and parts are built as for report above.
     */
    @POST("index/addReport")
    @Multipart
    Call<UserEntity> getaddReport(@PartMap Map<String, RequestBody> map,
                                  @Part List<MultipartBody.Part> partList);

    @POST("chat/holdWheat")
    Call<PublicInfo> getChatHoldWheat(@Body RequestBody params);

    @POST("chat/setRoomPermission")
    Call<PublicInfo> getChatSetRoomPermission(@Body RequestBody params);

    @POST("chat/roomList")
    Call<RoomList> getRoomList(@Body RequestBody params);

    @POST("chat/setChatManager")
    Call<PublicInfo> getChatSetChatManager(@Body RequestBody params);

    /**
     * getChatRoomList parses into MainInfo, a separate type from the Main used by the api/v1
     * actions.
     */
    @POST("chat/chatRoomList")
    Call<MainInfo> getChatRoomList(@Body RequestBody params);

    @POST("chat/userInfo")
    Call<BlackroomUserInfo> getBlackroomUserInfo(@Body RequestBody params);

    /**
     * putSex and putbirthday share user/editUserProfile, while getNickname, upload and
     * perfectUserData use User/editUserProfile; all five reply with UserEntity, and the request
     * body alone decides which fields are sent.
     */
    @POST("user/editUserProfile")
    Call<UserEntity> putSex(@Body RequestBody params);

    @POST("user/editUserProfile")
    Call<UserEntity> putbirthday(@Body RequestBody params);

    @POST("diamond/getMyDiamond")
    Call<GetSendGiftData> getMyDiamond(@Body RequestBody params);

    @POST("gift/givingGift")
    Call<SendGiftBean> sendGift(@Body RequestBody params);

    @POST("chat/addChatUser")
    Call<ChatRoomData> addChatUser(@Body RequestBody params);

    @POST("chat/addChatRoom")
    Call<ChatAddChatRoom> getChatAddChatRoom(@Body RequestBody params);

    @POST("chat/roomrank")
    Call<ChatRoomrank> getChatRoomrank(@Body RequestBody params);

    @POST("user/checkRegCode")
    Call<PublicInfo> checkRegCode(@Body RequestBody params);

    @POST("index/searchUserList")
    Call<SearchListInfo> getSearchList(@Body RequestBody params);

    @POST("User/reg")
    Call<LoginInfo> getRegister(@Body RequestBody params);

    @POST("User/forgetPassword")
    Call<ResultInfo> getResetPassword(@Body RequestBody params);

    @POST("User/editUserProfile")
    Call<UserEntity> getNickname(@Body RequestBody params);

    @POST("user/uploadPhoto")
    Call<UserEntity> uploadPhoto(@Body RequestBody params);

    /**
     * deleImage parses into homeInfo, the same class that homeindex below uses.
     */
    @POST("user/deletePhoto")
    Call<homeInfo> deleImage(@Body RequestBody params);

    @POST("user/login")
    Call<LoginInfo> getLoginInfo(@Body RequestBody params);

    @POST("Message/getMsgList")
    Call<NewsListInfo> getMsgList(@Body RequestBody params);

    @POST("User/editUserProfile")
    Call<UserEntity> upload(@Body RequestBody params);

    @POST("User/sendRegCode")
    Call<PublicInfo> getVerify(@Body RequestBody params);

    @POST("user/userinfo")
    Call<LoginInfo> getUserInfo(@Body RequestBody params);

    /**
     * homepage/homeindex is declared twice, here with HomeindexInfo and below as homeindex with
     * homeInfo; the same reply is parsed into whichever class the called method names.
     */
    @POST("homepage/homeindex")
    Call<HomeindexInfo> getHomeindex(@Body RequestBody params);

    /**
     * user/bindMobile is declared again as getBindMobile with the same reply type, so the two
     * methods send identical requests.
     */
    @POST("user/bindMobile")
    Call<PublicInfo> bindMobile(@Body RequestBody params);

    @POST("User/editUserProfile")
    Call<UserEntity> perfectUserData(@Body RequestBody params);

    @POST("Message/sendMsg")
    Call<PublicInfo> getSendMsg(@Body RequestBody params);

    @POST("Message/visitorList")
    Call<VisitorList> visitorList(@Body RequestBody params);

    /**
     * addblack and delblack parse into SubmitOrderInfo.
     */
    @POST("message/addnewblack")
    Call<SubmitOrderInfo> addblack(@Body RequestBody params);

    @POST("message/delnewblack")
    Call<SubmitOrderInfo> delblack(@Body RequestBody params);

    @POST("message/newblackList")
    Call<BlackListEntity> getBlackListEntity(@Body RequestBody params);

    /**
     * This path sits under api/v1/summer and parses into GetGiftInfo, unlike get_gift above, which
     * returns GitGift.
     */
    @POST("api/v1/summer/get_gift")
    Call<GetGiftInfo> getGift(@Body RequestBody params);

    @POST("gift/giftList")
    Call<GiftBean> getGiftList(@Body RequestBody params);

    @POST("user/accountBind")
    Call<AccountBindInfo> getAccountBind(@Body RequestBody params);

    @POST("user/zhimaCredit")
    Call<PublicInfo> getZhiMaCredit(@Body RequestBody params);

    @POST("homepage/homeindex")
    Call<homeInfo> homeindex(@Body RequestBody params);

    @POST("user/loginBarrage")
    Call<PublicInfo> getUserLoginBarrage(@Body RequestBody params);

    @POST("user/ipInfo")
    Call<PublicInfo> useripInfo(@Body RequestBody params);

    /**
     * shareIndex parses into ShareIndex, a separate type from the ShareVideo reply of
     * getShareVideo.
     */
    @POST("Share/index")
    Call<ShareIndex> shareIndex(@Body RequestBody params);

    @POST("index/newpersion")
    Call<NewPBean> newpersion(@Body RequestBody params);

    @POST("index/publicchat")
    Call<ChatPMsgInfo> publicchat(@Body RequestBody params);

    @POST("index/addpublicchat")
    Call<ResultInfo> addpublicchat(@Body RequestBody params);

    @POST("index/reportList")
    Call<FastCategoryListInfo> getReportList(@Body RequestBody params);

    @POST("Message/getSysMsg")
    Call<SystemBean> getSysMsg(@Body RequestBody params);

    @POST("index/searchList")
    Call<searchHotInfo> searchList(@Body RequestBody params);

    @POST("index/userSearchLog")
    Call<PublicInfo> userSearchLog(@Body RequestBody params);

    @POST("index/deleteSearchLog")
    Call<PublicInfo> deleteSearchLog(@Body RequestBody params);

    /**
     * RankingList parses into RankingBean, a type used by no other method here.
     */
    @POST("finding/ranklist")
    Call<RankingBean> RankingList(@Body RequestBody params);

    /**
     * The Record/ endpoints here each have their own reply class, so a change in one does not
     * affect the others.
     */
    @POST("Record/dynamic")
    Call<RecordFindInfo> getRecordFindInfo(@Body RequestBody params);

    @POST("Record/likeRecord")
    Call<RecordLikeRecord> getRecordLikeRecord(@Body RequestBody params);

    @POST("Record/recordInfo")
    Call<RecordRecordInfo> getRecordRecordInfo(@Body RequestBody params);

    @POST("Record/addComment")
    Call<RecordAddComment> getRecordAddComment(@Body RequestBody params);

    @POST("Record/delRecord")
    Call<RecordDelRecord> getRecordDelRecord(@Body RequestBody params);

    @POST("Record/delRecordComment")
    Call<RecordDelRecordComment> getRecordDelRecordComment(@Body RequestBody params);

    @POST("record/batchAttention")
    Call<RecordBatchAttention> getRecordBatchAttention(@Body RequestBody params);

    @POST("user/updatePass")
    Call<ResultInfo> getUpdatePass(@Body RequestBody params);

    /**
     * getBindWchat and getUnBindWchat both return PublicInfo.
     */
    @POST("user/bindWchat")
    Call<PublicInfo> getBindWchat(@Body RequestBody params);

    @POST("user/unBindWchat")
    Call<PublicInfo> getUnBindWchat(@Body RequestBody params);

    @POST("user/bindMobile")
    Call<PublicInfo> getBindMobile(@Body RequestBody params);

    @POST("video/videoInfo")
    Call<videoInfo> videoInfo(@Body RequestBody params);

    @POST("video/videoList")
    Call<videoListInfo> videoList(@Body RequestBody params);

    /**
     * The ball and dragon create and update endpoints all return PublicInfo; the dragon pair
     * carries the bare names create and update, so only the path tells them apart from the ball
     * pair.
     */
    @POST("api/v1/ball/create")
    Call<PublicInfo> Ballcreate(@Body RequestBody params);

    @POST("api/v1/ball/update")
    Call<PublicInfo> Ballupdate(@Body RequestBody params);

    @POST("api/v1/dragon/create")
    Call<PublicInfo> create(@Body RequestBody params);

    @POST("api/v1/dragon/update")
    Call<PublicInfo> update(@Body RequestBody params);

    /**
     * The lottery endpoints each parse into their own class, except exchange, which returns
     * PublicInfo.
     */
    @POST("api/v1/lottery/list")
    Call<DrawList> list(@Body RequestBody params);

    @POST("api/v1/lottery_rank/list")
    Call<HeroList> lottery_rank(@Body RequestBody params);

    @POST("api/v1/lottery/lottery_record")
    Call<LotteryRecord> lottery_record(@Body RequestBody params);

    @POST("api/v1/lottery/exchange")
    Call<PublicInfo> exchange(@Body RequestBody params);

    @POST("api/v1/lottery/open")
    Call<Open> open(@Body RequestBody params);

    /**
     * home_list parses into HomeList, separate from the MessageList reply of the message/list
     * endpoint.
     */
    @POST("api/v1/message/home_list")
    Call<HomeList> home_list(@Body RequestBody params);

    @POST("api/v1/home/search_log_delete")
    Call<Main> search_log_delete(@Body RequestBody params);

    @POST("api/v1/home/search_list")
    Call<SearchList> search_list(@Body RequestBody params);

    /**
     * search parses into Search, while search_list returns SearchList and getSearchList returns
     * SearchListInfo, three distinct reply classes.
     */
    @POST("api/v1/search")
    Call<Search> search(@Body RequestBody params);

    @POST("api/v1/home/sign")
    Call<QianDao> sign(@Body RequestBody params);

    /**
     * roomBlack_list reuses onlineusers from online_users, so both replies must fit that class.
     */
    @POST("api/v1/room/black_list")
    Call<onlineusers> roomBlack_list(@Body RequestBody params);

    @POST("api/v1/room/black")
    Call<Main> roomBlack(@Body RequestBody params);

    @POST("api/v1/room/robot_up_mic")
    Call<Main> robot_up_mic(@Body RequestBody params);

}
