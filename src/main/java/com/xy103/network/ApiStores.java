/*
 * Declares the backend's HTTP endpoints as a Retrofit service, so that a Retrofit instance can
 * generate an implementation in which each call builds one request relative to the configured base
 * URL. Every method returns Observable<String>; with Retrofit's RxJava adapter, the request runs
 * when that Observable is subscribed. @Path values replace the matching {name} placeholder, @Query
 * values are appended as query parameters (getSmsPwd and addCoupon POST only query values with no
 * body), @Body sends the given RequestBody, and @Multipart methods send each @Part as a separate
 * form part. Paths have no leading slash, so they resolve under the base URL's path rather than at
 * the host root. deleteCollect uses @HTTP with hasBody because the plain @DELETE annotation cannot
 * carry a body. getPaperList is overloaded: one form lists papers by query, the other fetches one
 * paper by its path id.
 */
package com.xy103.network;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * API请求（Multipart 用于文件上传）
 */
public interface ApiStores {

    /**
     * 登录
     */
    @POST("uaa/auth/token/phone")
    Observable<String> login(@Body RequestBody content);


    /**
     * 获取验证码（已注册）
     */
    @GET("tenant/api/members/auth/registered/{identity}")
    Observable<String> registeredCode(@Path("identity") String identity);


    /**
     * 找回密码-获取验证码
     */
    @POST("uaa/sms")
    Observable<String> getVerification(@Body RequestBody body);

    /**
     * 获取验证码（修改手机号 3，重置密码 4）
     */
    @POST("uaa/sms")
    Observable<String> getSmsPwd(@Query("mobile") String mobile, @Query("type") String type);

    /**
     * 重置密码
     */
    @POST("uaa/auth/member/reset_password")
    Observable<String> resetPwd(@Body RequestBody body);


    /**
     * 注册
     */
    @POST("tenant/api/members/auth")
    Observable<String> register(@Body RequestBody body);



    /**
     * 验证信息是否存在
     */
    @GET("tenant/members/auth/registered/{identity}/{tenantNo}")
    Observable<String> isRegister(@Path("identity") String identity, @Path("tenantNo") String tenantNo);

    /**
     * 轮播图
     */
    @GET("tenant/api/home/banner")
    Observable<String> getBanner(@Query("platform") int platform);


    /**
     * 最新课程
     */
    @GET("tenant/api/home/course/{professionId}")
    Observable<String> indexSimple(@Path("professionId") int professionId);

    /**
     * 教育资料
     */
    @GET("tenant/api/site_news")
    Observable<String> getSiteNews(@Query("collegeId") int collegeId, @Query("page") int page, @Query("pageSize") int pageSize, @Query("type") int type);

    /**
     * 资料详情
     */
    @GET("tenant/api/site_news/{id}")
    Observable<String> getSiteNewsDetail(@Path("id") int id);

    /**
     * 供应网站授权信息
     */
    @GET("tenant/api/tenant/domain")
    Observable<String> selectEdu(@Query("domain") String domain);

    /**
     * 我的-我的班级（直播课）
     */
    @GET("tenant/api/cls_open_booking")
    Observable<String> getMyLessonList(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 我的-我的班级（系统课）
     */
    @GET("tenant/api/cls_info/system_cls")
    Observable<String> getMySysClsList();

    /**
     * 试题科目专业分类查询
     */
    @GET("tenant/api/cls_category/subjectsAccordingToMajor/{professionId}")
    Observable<String> getSubjectList(@Path("professionId") int professionId);

    /**
     * 获取系统课程列表
     */
    @GET("tenant/api/cls_info/sys_course")
    Observable<String> getSystemCourseList(@Query("professionId") int professionId, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 获取全部直播课(公开)
     */
    @GET("tenant/api/cls_lesson/public")
    Observable<String> getLessonList(@Query("professionId") int professionId, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 获取系统课程详情
     */
    @GET("tenant/api/cls_lesson/cls/{clsId}")
    Observable<String> getSystemCourseDetail(@Path("clsId") int clsId);

    /**
     * 取消课程
     */
    @PUT("tenant/api/cls_order/{id}")
    Observable<String> cancelOrder(@Path("id") int id);

    /**
     * 获取课程订单列表
     */
    @GET("tenant/api/cls_order/status/{status}")
    Observable<String> getOrderList(@Path("status") int status, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 删除订单
     */
    @DELETE("tenant/api/cls_order/{id}")
    Observable<String> deleteOrder(@Path("id") int id);

    /**
     * 支付宝支付结果
     */
    @GET("tenant/api/payment/alipay/orderquery")
    Observable<String> alipayState(@Query("orderNo") String orderNo);

    /**
     * 查询课程 订单状态
     */
    @GET("tenant/api/cls_order/cls/{clsId}")
    Observable<String> clsState(@Path("clsId") int clsId);

    /**
     * 查询所有课程类型
     */
    @GET("tenant/api/home/category")
    Observable<String> category();

    /**
     * 获取指定订单详情
     */
    @GET("tenant/api/cls_order/{id}")
    Observable<String> getOrderInfo(@Path("id") int id);

    /**
     * 微信支付
     */
    @POST("tenant/api/payment/wxapp")
    Observable<String> wechatPay(@Body RequestBody body);

    /**
     * 支付宝支付
     */
    @POST("tenant/api/payment/alipayapp")
    Observable<String> alipayment(@Body RequestBody body);

    /**
     * 创建订单
     */
    @POST("tenant/api/cls_order")
    Observable<String> createOrder(@Body RequestBody body);

    /**
     * 绑定优惠券
     */
    @POST("tenant/api/cls_coupon/binding")
    Observable<String> addCoupon(@Query("couponNo") String couponNo);

    /**
     * 下单时输入优惠券编码
     */
    @POST("tenant/api/cls_coupon/binding_order")
    Observable<String> bindCoupon2Order(@Query("clsId") int clsId, @Query("couponNo") String couponNo, @Query("price") int price);

    /**
     * 我的优惠券列表
     */
    @GET("tenant/api/cls_coupon/member")
    Observable<String> getCouponList(@Query("type") int type, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 我的课程优惠券列表
     */
    @GET("tenant/api/cls_coupon/for_cls")
    Observable<String> couponForCls(@Query("clsId") int clsId, @Query("price") int price);

    /**
     * 节次目录
     */
    @GET("tenant/api/cls_lesson/lesson_catalogue")
    Observable<String> getLessonCatalogue(@Query("clsId") int clsId);

    /**
     * 获取班级资料
     */
    @GET("tenant/api/cls_cls_material/{clsId}")
    Observable<String> getCourseFileList(@Path("clsId") int clsId);

    /**
     * 根据日历获取课程
     */
    @GET("tenant/api/cls_lesson/calendar")
    Observable<String> getCalendarList(@Query("month") int month, @Query("year") int year);

    /**
     * 签到
     */
    @POST("tenant/api/members/info/sign")
    Observable<String> signIn();

    /**
     * 发送验证码TOKEN
     */
    @POST("xy103-token/token/v1/get")
    Observable<String> getToken(@Body RequestBody body);

    /**
     * 登录
     */
    @POST("uaa/auth/token/phone_code")
    Observable<String> codeLogin(@Body RequestBody body);

    /**
     * 用户接口
     */
    @GET("tenant/api/members/info/personal_center")
    Observable<String> userInfo();

    /**
     * 修改用户信息
     */
    @PUT("tenant/api/members/info")
    Observable<String> updateUserInfo(@Body RequestBody body);

    /**
     * 变更密码
     */
    @POST("tenant/api/members/info/password_change")
    Observable<String> changePwd(@Body RequestBody body);

    /**
     * 我的收藏
     */
    @GET("tenant/api/qb/qu_collect")
    Observable<String> getMyCollectionList(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 提交收藏
     */
    @POST("tenant/api/qb/qu_collect")
    Observable<String> addCollect(@Body RequestBody body);

    /**
     * 删除收藏
     */
    @HTTP(method = "DELETE", path = "tenant/api/qb/qu_collect", hasBody = true)
    Observable<String> deleteCollect(@Body RequestBody body);

    /**
     * 变更手机号
     */
    @POST("tenant/api/members/info/phone_change")
    Observable<String> phoneChange(@Body RequestBody body);

    /**
     * 提交试卷答案
     */
    @POST("tenant/api/qb/exam_record/records")
    Observable<String> postpaper(@Body RequestBody body);

    /**
     * 我的考试结果
     */
    @GET("tenant/api/qb/exam_record/statistical")
    Observable<String> getMySubjectResult();

    /**
     * 根据科目获取考试结果
     */
    @GET("tenant/api/qb/exam_record/subject/{subjectId}")
    Observable<String> getSubjectResult(@Path("subjectId") int subjectId);

    /**
     * 根据科目获取章节练习列表
     */
    @GET("tenant/api/qb/chapter_paper/subject/{subjectId}")
    Observable<String> getChapterList(@Path("subjectId") int subjectId);

    /**
     * 根据试卷类型获取试卷列表
     */
    @GET("tenant/api/qb/papers")
    Observable<String> getPaperList(@Query("page") int page, @Query("pageSize") int pageSize, @Query("subjectId") int subjectId, @Query("type") String type);

    /**
     * 试卷纠错
     */
    @POST("tenant/api/qb/qu/wrong_feedback")
    Observable<String> wrongFeedback(@Body RequestBody body);

    /**
     * 获取老师详情
     */
    @GET("tenant/api/teacher_info/detail/{teacherId}")
    Observable<String> getTeacherInfo(@Path("teacherId") int teacherId);

    /**
     * 根据课程获取老师列表
     */
    @GET("tenant/api/teacher_info/list/{clsId}")
    Observable<String> getTeacherList(@Path("clsId") int clsId, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 根据试卷id获取试卷
     */
    @GET("tenant/api/qb/papers/{id}")
    Observable<String> getPaperList(@Path("id") int id, @Query("deleteRecord")boolean deleteRecord);

    /**
     * 提交反馈信息
     */
    @POST("tenant/api/site/feedback")
    Observable<String> feedback(@Body RequestBody body);

    /**
     * 图片上传
     */
    @Multipart
    @POST("image/searchImageByPic")
    Observable<String> uploadImage(@Part MultipartBody.Part part, @Part MultipartBody.Part file);

    /**
     * 校验是否需要更新
     */
    @GET("tenant/api/app/update")
    Observable<String> updateApp(@Query("version") String version);


    /**
     * 上传资源文件
     */
    @Multipart
    @POST("tenant/api/sys_file/upload")
    Observable<String> upload(@Part MultipartBody.Part file, @Query("tableName") String tableName);


    /**
     * 获取点播信息
     */
    @GET("tenant/api/classroom/{lessonId}/demand")
    Observable<String> getDemand(@Path("lessonId") int lessonId);
    /**
     * Live, playback and on-demand info share the classroom/{lessonId} prefix and differ only in
     * the last segment; the int is written into the path as decimal text, so lessonId 42 gives
     * tenant/api/classroom/42/live.
     */
    @GET("tenant/api/classroom/{lessonId}/live")
    Observable<String> getLive(@Path("lessonId") int lessonId);
    /**
     * Playback info for a lesson; as with getLive and getDemand, the caller chooses which of the
     * three to request, because each maps to its own path.
     */
    @GET("tenant/api/classroom/{lessonId}/playback")
    Observable<String> getPlayback(@Path("lessonId") int lessonId);

    @GET("tenant/api/cls_lesson/{id}/materials")
    Observable<String> getPPT(@Path("id") int lessonId);

    /**
     * 获取免费课程列表
     */
    @GET("tenant/api/cls_info/free_course")
    Observable<String> getFreeCourseList(@Query("professionId") int professionId, @Query("page") int page, @Query("pageSize") int pageSize);


    /**
     * 评论列表
     */
    @GET("tenant/api/cls_comment/list/{clsId}")
    Observable<String> commentList(@Path("clsId") int clsId, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 订阅直播
     */
    @POST("tenant/api/cls_open_booking/lesson/{lessonId}")
    Observable<String> make(@Path("lessonId") int lessonId);

    /**
     * 取消订阅直播
     */
    @DELETE("tenant/api/cls_open_booking/lesson/{lessonId}")
    Observable<String> closeMake(@Path("lessonId") int lessonId);

    /**
     * 课程观看记录
     */
    @POST("tenant/api/member_cls_record")
    Observable<String> clsRecord(@Body RequestBody body);
    /**
     * Uses the same path as clsRecord and differs only by HTTP method: the POST records a viewing,
     * and this GET reads the history one page at a time, so page 1 with pageSize 10 becomes
     * ?page=1&pageSize=10.
     */
    @GET("tenant/api/member_cls_record")
    Observable<String> clsHistoryList(@Query("page") int page, @Query("pageSize") int pageSize);


    /**
     * 获取课程详情
     */
    @GET("tenant/api/cls_info/{id}")
    Observable<String> clsInfo(@Path("id") int id);
}
