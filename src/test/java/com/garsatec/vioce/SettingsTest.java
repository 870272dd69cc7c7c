/*
 * Robolectric tests of the settings screens. Each test signs in through Session.login with its own
 * phone number, starts a screen, and drives it with clicks, typed text, touch events and activity
 * results. It then checks both the screen and the records that Backend.start().state holds. The
 * helpers click, fill, type, drag and touch feed input the same way in every test, and user(phone)
 * reads a signed-in account back from the backend. Before and after each test the event bus's
 * static default instance is cleared, so no screen from one test receives another test's events.
 */
package com.garsatec.vioce;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.ui.module.common.Activity_H5_Click;
import com.garsatec.vioce.ui.module.common.Activity_main;
import com.garsatec.vioce.ui.module.my.set.Activity_AboutUs;
import com.garsatec.vioce.ui.module.my.set.Activity_AccountBinding;
import com.garsatec.vioce.ui.module.my.set.Activity_BlackList;
import com.garsatec.vioce.ui.module.my.set.Activity_Binding_True;
import com.garsatec.vioce.ui.module.my.set.Activity_BindingPhone;
import com.garsatec.vioce.ui.module.my.set.Activity_FindPassword;
import com.garsatec.vioce.ui.module.my.set.Activity_FixPassWord;
import com.garsatec.vioce.ui.module.my.set.Activity_Identification;
import com.garsatec.vioce.ui.module.my.set.Activity_MySet;
import com.garsatec.vioce.ui.module.my.set.Activity_NickName;
import com.garsatec.vioce.ui.module.my.set.Activity_ReplaceBindingPhone;
import com.garsatec.vioce.ui.module.my.set.Activity_Teenager;
import com.garsatec.vioce.ui.module.my.set.Activity_TeenagerModePassword;
import com.garsatec.vioce.ui.module.my.set.Activity_TeenagerModePasswordEnsure;
import com.garsatec.vioce.ui.module.my.set.Activity_Teenager_Setpassword;
import com.garsatec.vioce.ui.module.my.set.Activity_UserSeting;
import com.garsatec.vioce.ui.module.my.set.Activity_VerifyPhone;
import com.garsatec.vioce.ui.module.my.set.Activity_YHFK;
import com.garsatec.vioce.ui.myview.SwipeMenuLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import backend.Backend;
import backend.LoginApi;
import backend.State;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings. The settings screen is entered from the me tab; these tests sign in with
 * Session.login and then start Activity_MySet (or the screen under test) directly.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
    /**
     * The Robolectric application; its shadow reports started activities and popup windows, and
     * grants permissions. Its content resolver stores the gallery photo.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Screens of other tests stay on the app-wide event bus and would answer this test's events (and the reverse). */
    @Before
    @After
    public void freshEventBus() throws Exception {
        // EventBus keeps its default instance in this private static field; setting it to null
        // (static field, so the target object is null) makes the next EventBus.getDefault() build
        // a fresh bus with no registered screens.
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * Linear scan of the backend's user list by phone; returns null when no user has that number,
     * and the first match when several do.
     */
    private static State.User user(String phone) {
        for (State.User u : Backend.start().state.users)
            if (u.phone.equals(phone))
                return u;
        return null;
    }

    /**
     * Casts the found view to TextView, so an id missing from the screen gives a
     * NullPointerException, and a view that is not a TextView gives a ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the view and lets the answers of what it sent land (a code's key before the code is typed). */
    private static void click(Activity a, int id) {
        // The tap runs the view's click listener synchronously; Ui.quiet is called only after it,
        // so whatever the listener queued has been started before the test reads any result.
        a.findViewById(id).performClick();
        Ui.quiet();
    }

    /**
     * setup() runs the activity through create, start, resume and visible, so its views are laid
     * out and its load requests have been sent.
     */
    private static Activity_MySet settings() {
        return Robolectric.buildActivity(Activity_MySet.class).setup().get();
    }

    @Test
    public void hubRowsOpenTheirScreensAboutAndFeedback() throws Exception {
        Session.login("13610100001", "Hub");
        Activity_MySet set = settings();
        // A freshly created account has not passed real-name checking, so the status row reads
        // "未认证".
        assertEquals("未认证", text(set, R.id.SMStatus));
        Ui.screenshot(set, null, "settings");

        click(set, R.id.rlHMD);
        Ui.next(Activity_BlackList.class);
        click(set, R.id.rlQSN);
        Ui.next(Activity_Teenager.class);
        click(set, R.id.ll_setting_binding);
        Ui.next(Activity_AccountBinding.class);
        click(set, R.id.rlZX);
        // The H5 row is checked only through the component of the intent it started, without
        // building that activity.
        assertEquals(Activity_H5_Click.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        click(set, R.id.rlGYWM);
        Activity_AboutUs about = Ui.next(Activity_AboutUs.class);
        // The expected label is "版本号：" followed by the versionName the package manager reports for
        // the app itself.
        assertEquals("版本号：" + app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName,
                text(about, R.id.tvVersion));

        click(set, R.id.rlFK);
        Activity_YHFK feedback = Ui.next(Activity_YHFK.class);
        // The count is taken first, so the check below holds however many feedback entries earlier
        // tests left in the shared backend.
        int before = Backend.start().state.feedback.size();
        // With the text field empty, submit only shows a toast. The size check below expects
        // before + 1 after the second submit, which proves the empty one stored nothing.
        click(feedback, R.id.btSubmit);
        assertEquals("请先填写反馈内容", ShadowToast.getTextOfLatestToast());
        ((TextView) feedback.findViewById(R.id.et)).setText("房间列表加载慢");
        click(feedback, R.id.btSubmit);
        Ui.waitFor(feedback::isFinishing);
        assertEquals(before + 1, Backend.start().state.feedback.size());
        // Each stored feedback entry is a String array: index 0 holds the sender's user id and
        // index 1 holds the text; index before is the entry just added.
        String[] stored = Backend.start().state.feedback.get(before);
        assertEquals(user("13610100001").id, stored[0]);
        assertEquals("房间列表加载慢", stored[1]);

        // The exit button only opens a confirmation dialog, and the test never confirms it, so the
        // user stays signed in.
        click(set, R.id.bt_setting_exit);
        assertTrue(Ui.texts(Ui.dialog().getWindow().getDecorView()).contains("你确定要退出登录吗？"));
    }
    @Test
    public void editProfileNeedsAnAvatarThenSavesAvatarNicknameSexAndSignature() throws Exception {
        Session.login("13610100002", "Ann");
        // Granted before the screen starts; the gallery row below is then expected to start an
        // ACTION_PICK activity for result.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity_UserSeting edit = Robolectric.buildActivity(Activity_UserSeting.class).setup().get();
        assertEquals("Ann", text(edit, R.id.edName));
        // Session.login completes a new profile with sex "1", which this screen shows as "男".
        // Choosing woman below makes it "女", and the backend stores "2".
        assertEquals("男", text(edit, R.id.tvSex));
        // Committing before any avatar has been chosen is refused with a toast, and nothing is
        // sent.
        click(edit, R.id.ll_commit);
        assertEquals("请上传头像", ShadowToast.getTextOfLatestToast());

        // avatar: gallery pick, then the system crop writes its output file
        click(edit, R.id.imHead);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rl_avaterpop_gallery).performClick();
        ShadowActivity screen = shadowOf(edit);
        ShadowActivity.IntentForResult pick = screen.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // A real 120×120 blue PNG is written into MediaStore, so the app's crop request receives a
        // content Uri that can be opened.
        Uri photo = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = app.getContentResolver().openOutputStream(photo)) {
            image(Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        screen.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        // Returning the picked photo makes the screen start the system crop intent; its
        // EXTRA_OUTPUT Uri is the file path the screen reads afterwards.
        ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        File cropped = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The red JPEG written to the crop's output stands in for what the crop activity would
        // produce. The check at the end compares the uploaded bytes with this file, not with the
        // blue gallery photo.
        try (OutputStream out = new FileOutputStream(cropped)) {
            image(Color.RED).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        screen.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        click(edit, R.id.tvSex);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rb_sex_select_woman).performClick();
        assertEquals("女", text(edit, R.id.tvSex));
        // birthday: drag the year wheel down by ten rows, then confirm
        click(edit, R.id.tvAge);
        View picker = shadowOf(app).getLatestPopupWindow().getContentView();
        View years = ((ViewGroup) picker.findViewById(R.id.fl_year)).getChildAt(0);
        // One wheel row is taken as 20sp in pixels times 2.2. At a scale of 1 that is 20 × 2.2 =
        // 44 px, so the ten-row drag below moves 440 px.
        int row = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, app.getResources().getDisplayMetrics()) * 2.2f);
        // MotionEvent.obtain(downTime, eventTime, action, x, y, metaState): a finger goes down at
        // (10, 100), moves straight down by ten rows and lifts, one second between events.
        years.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        years.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, 10, 100 + 10 * row, 0));
        years.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 10, 100 + 10 * row, 0));
        picker.findViewById(R.id.btn_confirm).performClick();
        // Expected text: today's date as yyyy-MM-dd with its leading four-digit year replaced by
        // the current year minus ten. Dragging the year wheel down ten rows is therefore expected
        // to land ten years earlier.
        String birthday = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())
                .replaceFirst("^\\d{4}", String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 10));
        assertEquals(birthday, text(edit, R.id.tvAge));
        // February 31 is refused and the birthday stays
        click(edit, R.id.tvAge);
        View picker2 = shadowOf(app).getLatestPopupWindow().getContentView();
        // Month rows = current month (1-based) − 2, so from month 7 a 5-row drag down lands on
        // February. Day rows = current day − 31, so from day 10 the drag is 21 rows up, to 31.
        drag(picker2, R.id.fl_month, Calendar.getInstance().get(Calendar.MONTH) + 1 - 2, row);
        drag(picker2, R.id.fl_day, Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 31, row);
        picker2.findViewById(R.id.btn_confirm).performClick();
        assertEquals(birthday, text(edit, R.id.tvAge));
        // The impossible February 31 is rejected with a toast, and the birthday set earlier stays
        // in the field.
        assertEquals("非法日期", ShadowToast.getTextOfLatestToast());
        // Cancel closes the second picker without changing the field.
        picker2.findViewById(R.id.btn_cancel).performClick();

        ((TextView) edit.findViewById(R.id.edName)).setText("Anna");
        ((TextView) edit.findViewById(R.id.edQM)).setText("爱唱歌");
        Ui.advance(500);
        Ui.screenshot(edit, null, "settings_profile");
        click(edit, R.id.ll_commit);
        Ui.waitFor(edit::isFinishing);

        // Nickname, sex, birthday and signature are read back from the backend's own user record,
        // not from the app's cache.
        State.User me = user("13610100002");
        assertEquals("Anna", me.nickname);
        assertEquals("2", me.sex);
        assertEquals(birthday, me.birthday);
        assertEquals("爱唱歌", me.remark);
        // The avatar must be a URL under the backend's base plus "files/". Its last path segment
        // is the key of the stored bytes, and the next assertion compares those bytes with the
        // cropped file.
        assertTrue(me.avatar, me.avatar.startsWith(Backend.start().base + "files/"));
        assertArrayEquals(Files.readAllBytes(cropped.toPath()),
                Backend.start().state.files.get(me.avatar.substring(me.avatar.lastIndexOf('/') + 1)));
    }

    /** Drags a wheel of the birthday picker down by the given number of rows (up when negative). */
    private static void drag(View picker, int wheel, int rows, int row) {
        // The wheel's container holds the scrolling view as its first child; touches go to that
        // child directly.
        View v = ((ViewGroup) picker.findViewById(wheel)).getChildAt(0);
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        // The vertical offset is rows × row pixels: positive moves the finger down, negative moves
        // it up.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, 10, 100 + rows * row, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 10, 100 + rows * row, 0));
    }

    @Test
    public void realNameAsksForPermissionsThenRunsTheCheckWhichDoesNotPassHere() throws Exception {
        Session.login("13610100003", "Real");
        Activity_MySet set = settings();
        // Without camera and storage permissions, the first tap only requests them. No check
        // starts, which the empty verify_biz_id below confirms.
        click(set, R.id.rlCertification);
        assertTrue(Arrays.asList(shadowOf(set).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)));
        assertTrue(user("13610100003").verify_biz_id.isEmpty());
        while (shadowOf(app).getNextStartedActivity() != null) ; // the system's permission prompt

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once the permissions are granted, the same tap starts the real-name check and shows a
        // dialog with a tvYes button.
        click(set, R.id.rlCertification);
        Ui.waitFor(() -> Ui.dialog() != null && Ui.dialog().isShowing() && Ui.dialog().findViewById(R.id.tvYes) != null);
        Ui.screenshot(set, Ui.dialog(), "settings_realname");
        Ui.dialog().findViewById(R.id.tvYes).performClick();
        // The check does not pass in this environment; the screen reports a cancel by toast. The
        // backend has still recorded a biz id, and is_real stays "0".
        Ui.waitFor(() -> "你已经取消认证".equals(ShadowToast.getTextOfLatestToast()));
        State.User me = user("13610100003");
        assertFalse(me.verify_biz_id.isEmpty());
        assertEquals("0", me.is_real);
        assertEquals("未认证", text(set, R.id.SMStatus));

        // an account whose check has passed (as the identity service would record it) sees its details
        me.is_real = "1";
        me.real_name = "张三";
        me.id_card_number = "110101199001011234";
        Session.login("13610100003", "Real");
        set = settings();
        assertEquals("已认证", text(set, R.id.SMStatus));
        click(set, R.id.rlCertification);
        // The certified row opens the details screen, which shows the name and ID number held by
        // the backend.
        Ui.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Activity_Identification id = Ui.next(Activity_Identification.class);
        assertEquals("张三", text(id, R.id.tvName));
        assertEquals("110101199001011234", text(id, R.id.tvCard));
    }

    @Test
    public void blacklistPagesAndASwipedRowIsDeleted() throws Exception {
        Session.login("13610100004", "Block");
        State.User me = user("13610100004");
        List<String> blocked = new ArrayList<>();
        // All 21 users are created and attached to the blacklist while the state object's lock is
        // held.
        synchronized (Backend.start().state) {
            // 21 entries: the wait below needs at least 20 rows for the first page, and "拉黑20",
            // the 21st, can appear only after scrolling loads the next page.
            for (int i = 0; i < 21; i++) {
                State.User other = Backend.start().state.newUser();
                other.nickname = "拉黑" + i;
                // Sex alternates by index: even i gets "1", odd i gets "2".
                other.sex = i % 2 == 0 ? "1" : "2";
                blocked.add(other.id);
            }
            me.blacklist.addAll(blocked);
        }
        Activity_MySet set = settings();
        click(set, R.id.rlHMD);
        Activity_BlackList list = Ui.next(Activity_BlackList.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        Ui.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 20);
        Ui.advance(100);
        Ui.screenshot(list, null, "settings_blacklist");
        // A scroll far past the end brings the last row into view, which makes the list ask for
        // its next page.
        rows.scrollBy(0, 100000); // to the end: the next page loads
        Ui.advance(600);
        Ui.waitFor(() -> texts(rows).contains("拉黑20"));

        rows.scrollToPosition(0);
        Ui.advance(100);
        View row = rows.getLayoutManager().findViewByPosition(0);
        assertEquals("拉黑0", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // A swipe left on row 0 from x 300 to x 100 at y 20, over 150 ms, opens that row's delete
        // menu.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 20, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 200, 20, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 100, 20, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 150, MotionEvent.ACTION_UP, 100, 20, 0));
        Ui.advance(400);
        // SwipeMenuLayout keeps the currently opened row in a static cache; getting the same row
        // back shows that this swipe opened it.
        assertSame(row, SwipeMenuLayout.getViewCache());
        row.findViewById(R.id.tvDele).performClick();
        Ui.waitFor(() -> !texts(rows).contains("拉黑0") && texts(rows).contains("拉黑1"));
        // Only the first id is removed; the remaining 20 keep their order, blocked[1..20].
        assertEquals(blocked.subList(1, 21), me.blacklist);
    }

    /**
     * A RecyclerView only has child views for rows that are laid out, so texts sees only the rows
     * in view. That is why the list is scrolled before each text check.
     */
    private static List<String> texts(RecyclerView rows) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++)
            out.addAll(Ui.texts(rows.getChildAt(i)));
        return out;
    }

    @Test
    public void weChatAndQQBindThroughShareSdkAndUnbindAfterReopening() throws Exception {
        Session.login("13610100006", "Bind");
        Activity_MySet set = settings();
        click(set, R.id.ll_setting_binding);
        Activity_AccountBinding binding = Ui.next(Activity_AccountBinding.class);
        Ui.waitFor(() -> "未绑定".equals(text(binding, R.id.tv_weChat)));
        // The bound phone is shown masked: the first three digits, four stars and the last four,
        // so 13610100006 becomes "136****0006".
        assertEquals("136****0006", text(binding, R.id.tv_fix_bind_phone_more));

        click(binding, R.id.rl_weChat);
        // Before binding, a confirmation dialog asks to open WeChat; tvTrue accepts it.
        assertTrue(Ui.texts(Ui.dialog().getWindow().getDecorView()).contains("“火狐语音”想要打开微信"));
        Ui.dialog().findViewById(R.id.tvTrue).performClick();
        Ui.waitFor(() -> "已绑定".equals(text(binding, R.id.tv_weChat)));
        click(binding, R.id.rl_QQ);
        Ui.dialog().findViewById(R.id.tvTrue).performClick();
        Ui.waitFor(() -> "已绑定".equals(text(binding, R.id.tv_QQ)));
        Ui.screenshot(binding, null, "settings_binding");
        State.User me = user("13610100006");
        // The regex keeps only the userID value from ShareSDK's exported WeChat record. If nothing
        // matches, replaceAll returns the whole export, and the comparison fails.
        assertEquals(ShareSDK.getPlatform(Wechat.NAME).getDb().exportData().replaceAll(".*\"userID\":\"(\\w+)\".*", "$1"), me.wx_openid);
        assertFalse(me.qq_openid.isEmpty());

        // bound when the screen opens: the row offers unbinding
        Activity_AccountBinding again = Robolectric.buildActivity(Activity_AccountBinding.class).setup().get();
        // A second, freshly built binding screen sees the bound state from the server, so tapping
        // the WeChat row now offers unbinding instead of binding.
        Ui.waitFor(() -> "已绑定".equals(text(again, R.id.tv_weChat)));
        click(again, R.id.rl_weChat);
        assertTrue(Ui.texts(Ui.dialog().getWindow().getDecorView()).contains("确定要解绑微信吗？"));
        Ui.dialog().findViewById(R.id.tvTrue).performClick();
        Ui.waitFor(() -> "未绑定".equals(text(again, R.id.tv_weChat)));
        // Unbinding clears only the WeChat openid; the QQ binding stays.
        assertEquals("", me.wx_openid);
        assertFalse(me.qq_openid.isEmpty());
    }

    @Test
    public void changingThePhoneVerifiesTheOldNumberThenBindsTheNewOne() throws Exception {
        Session.login("13610100007", "Phone");
        Activity_AccountBinding binding = Robolectric.buildActivity(Activity_AccountBinding.class).setup().get();
        click(binding, R.id.rl_phone);
        Activity_Binding_True bound = Ui.next(Activity_Binding_True.class);
        assertEquals("136****0007", text(bound, R.id.tvPhone));
        click(bound, R.id.bt);
        Activity_VerifyPhone verify = Ui.next(Activity_VerifyPhone.class);
        click(verify, R.id.tv_binding_second_unit);
        Ui.waitFor(() -> LoginApi.lastCode("13610100007") != null);
        String code = LoginApi.lastCode("13610100007");
        ((TextView) verify.findViewById(R.id.et_code)).setText(String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        click(verify, R.id.buttonwangcheng);
        Ui.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) verify.findViewById(R.id.et_code)).setText(code);
        click(verify, R.id.buttonwangcheng);
        Ui.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Only the correct code opens the screen for the new number.
        Activity_ReplaceBindingPhone replace = Ui.next(Activity_ReplaceBindingPhone.class);
        assertEquals("更换手机", text(replace, R.id.tvTitle));

        ((TextView) replace.findViewById(R.id.et_phone)).setText("13610100077");
        click(replace, R.id.tv_getCode);
        Ui.waitFor(() -> LoginApi.lastCode("13610100077") != null);
        String sent = LoginApi.lastCode("13610100077");
        ((TextView) replace.findViewById(R.id.et_code)).setText(String.format("%04d", (Integer.parseInt(sent) + 1) % 10000));
        click(replace, R.id.btLogin); // a wrong code: the loading dialog closes so the user can retry
        Ui.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the wrong-code answer, the loading dialog is no longer showing, so the user can
        // correct the code.
        assertFalse(Ui.dialog().isShowing());
        ((TextView) replace.findViewById(R.id.et_code)).setText(sent);
        click(replace, R.id.btLogin);
        Ui.waitFor(replace::isFinishing);
        // The same account is now found under the new number; it is also written to the app's
        // sp_userinfo preferences.
        assertEquals("13610100077", user("13610100077").phone);
        assertEquals("13610100077", SharedPreferencesTools.getSP(app, "sp_userinfo", "phone"));
        // A successful change finishes the whole chain: verify, bound-phone and account-binding
        // screens.
        assertTrue(verify.isFinishing() && bound.isFinishing() && binding.isFinishing());
    }

    @Test
    public void passwordIsResetBySmsThenChangedWithTheOldOne() throws Exception {
        Session.login("13610100008", "Pass");
        Activity_FixPassWord fix = Robolectric.buildActivity(Activity_FixPassWord.class).setup().get();
        // edOld, edCode and edpasswordord are the old, new and repeated password on this screen.
        // An empty field gives "请填写完整信息".
        fill(fix, R.id.edOld, "x", R.id.edCode, "12345", R.id.edpasswordord, "");
        click(fix, R.id.btFinish);
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        // With every field filled, a five-character new password is refused as shorter than six.
        fill(fix, R.id.edpasswordord, "12345");
        click(fix, R.id.btFinish);
        assertEquals("设置的密码至少要6位", ShadowToast.getTextOfLatestToast());
        // New and repeated passwords of valid length that differ ("secret1" and "secret2") give
        // the mismatch toast.
        fill(fix, R.id.edCode, "secret1", R.id.edpasswordord, "secret2");
        click(fix, R.id.btFinish);
        assertEquals("两次输入的密码不正确", ShadowToast.getTextOfLatestToast());

        click(fix, R.id.tvForgetPassword);
        Activity_FindPassword find = Ui.next(Activity_FindPassword.class);
        assertEquals("发送验证码到手机136****0008", text(find, R.id.tvPhone));
        click(find, R.id.tv_forget_verification_obtain);
        Ui.waitFor(() -> LoginApi.lastCode("13610100008") != null);
        // On this screen edverification takes the SMS code, and edpasswordord and edCode take the
        // new password twice.
        fill(find, R.id.edverification, LoginApi.lastCode("13610100008"), R.id.edpasswordord, "secret1", R.id.edCode, "secret1");
        click(find, R.id.btFinish);
        Ui.waitFor(find::isFinishing);
        // After the reset, the backend's stored password is not empty. The final assertion only
        // requires it to change, not any particular form.
        String reset = user("13610100008").password;
        assertFalse(reset.isEmpty());

        fix = Robolectric.buildActivity(Activity_FixPassWord.class).setup().get();
        // A wrong old password is refused by the backend, and the screen stays open.
        fill(fix, R.id.edOld, "secret9", R.id.edCode, "secret2", R.id.edpasswordord, "secret2");
        click(fix, R.id.btFinish);
        Ui.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(fix.isFinishing());
        // Only the old password is retyped; the new password fields still hold "secret2" from the
        // previous fill.
        fill(fix, R.id.edOld, "secret1");
        click(fix, R.id.btFinish);
        Ui.waitFor(fix::isFinishing);
        assertFalse(reset.equals(user("13610100008").password));
    }

    /** Types into the screen's fields: id, text, id, text, … */
    private static void fill(Activity screen, Object... idsAndTexts) {
        // Arguments go in id/text pairs. An odd count throws ArrayIndexOutOfBoundsException on the
        // last id, and a non-Integer id or non-String text throws ClassCastException.
        for (int i = 0; i < idsAndTexts.length; i += 2)
            ((TextView) screen.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
    }

    @Test
    public void teenagerModeLocksWithAFourDigitPasswordAndTheMainScreenOpensIt() throws Exception {
        Session.login("13610100005", "Teen");
        Activity_MySet set = settings();
        click(set, R.id.rlQSN);
        Activity_Teenager teen = Ui.next(Activity_Teenager.class);
        assertEquals("开启青少年模式", text(teen, R.id.btSwitch));
        click(teen, R.id.btSwitch);
        // The first four-digit entry moves straight on to the confirm screen, with no button tap.
        type(Ui.next(Activity_TeenagerModePassword.class), "1234");
        Activity_TeenagerModePasswordEnsure ensure = Ui.next(Activity_TeenagerModePasswordEnsure.class);
        type(ensure, "1243");
        click(ensure, R.id.bt_ensure);
        // A different second entry ("1243" against "1234") leaves the confirm screen open with an
        // error tip.
        assertEquals("两次输入密码不一致", text(ensure, R.id.tv_password_error_tip));
        type(ensure, "1234");
        click(ensure, R.id.bt_ensure);
        assertTrue(ensure.isFinishing());
        assertEquals("关闭青少年模式", text(teen, R.id.btSwitch));
        // While the lock is on, the back row is hidden, and the back key is consumed (onKeyDown
        // returns true) with a toast.
        assertEquals(View.GONE, teen.findViewById(R.id.rlBack).getVisibility());
        assertTrue(teen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("请先关闭青少年模式", ShadowToast.getTextOfLatestToast());
        Ui.screenshot(teen, null, "settings_teenager");

        // Starting the main screen while the lock is on is expected to start Activity_Teenager at
        // once.
        Robolectric.buildActivity(Activity_main.class).setup();
        Ui.waitFor(() -> true);
        Ui.next(Activity_Teenager.class);

        // "forgot password", then backing out, leaves the lock and its password as they were
        click(teen, R.id.btSwitch);
        ensure = Ui.next(Activity_TeenagerModePasswordEnsure.class);
        // "Forgot password" opens the set-password screen; it is finished without input, so the
        // lock and the password "1234" stay.
        click(ensure, R.id.tvWJMM);
        Ui.next(Activity_Teenager_Setpassword.class).finish();
        click(teen, R.id.btSwitch);
        ensure = Ui.next(Activity_TeenagerModePasswordEnsure.class);
        // A confirm with no digits typed on a new confirm screen counts as a wrong password.
        click(ensure, R.id.bt_ensure);
        assertEquals("密码错误", text(ensure, R.id.tv_password_error_tip));
        type(ensure, "1234");
        click(ensure, R.id.bt_ensure);
        assertEquals("开启青少年模式", text(teen, R.id.btSwitch));
    }

    /** Types the digits into the screen's four-box code input. */
    private static void type(Activity screen, String digits) {
        // The boxes are cleared from the last to the first, then filled first to last with one
        // character each. A digit string longer than the box count reaches a null child and
        // throws.
        ViewGroup boxes = screen.findViewById(R.id.cs_input_code);
        for (int i = digits.length() - 1; i >= 0; i--)
            ((TextView) boxes.getChildAt(i)).setText("");
        for (int i = 0; i < digits.length(); i++)
            ((TextView) boxes.getChildAt(i)).setText(digits.substring(i, i + 1));
        Ui.waitFor(() -> true);
    }

    private static Bitmap image(int color) {
        // A 120×120 ARGB_8888 bitmap filled with one colour; the tests compress it as PNG or JPEG.
        Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** Touches the screen at the middle of the view showing the word, as a finger does (a view without size is not hit). */
    private static void touch(Activity a, String word) {
        // The word must be on a view that has been laid out with a height, because a zero-size
        // view would not receive the touch.
        View root = a.getWindow().getDecorView(), v = RoomTest.withText(root, word);
        assertTrue("no " + word, v != null && v.getHeight() > 0);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Window coordinates of the view's centre: a view at (40, 100) sized 200×60 gives (140,
        // 130). Down and up are sent to the decor view, so normal hit-testing picks the target.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        Ui.quiet();
    }

    /** Nothing opens the nickname screen: started as Android would, with its user_id and name extras. */
    @Test
    public void nicknameScreenRefusesEmojiThenSavesAndGoesBack() throws Exception {
        String id = Session.login("13610100009", "旧昵称").getId();
        Intent intent = new Intent(app, Activity_NickName.class).putExtra("user_id", id).putExtra("name", "旧昵称");
        Activity_NickName nick = Robolectric.buildActivity(Activity_NickName.class, intent).setup().get();
        Ui.waitFor(() -> true);
        // The counter shows the current length against the limit: "旧昵称" has three characters, so
        // "3/18".
        assertEquals("3/18", text(nick, R.id.tvNameNum));
        ((android.widget.EditText) nick.findViewById(R.id.etName)).getText().append("\u2600");
        assertEquals("昵称不可以输入表情", ShadowToast.getTextOfLatestToast());
        assertEquals("旧昵称", text(nick, R.id.etName));
        ((TextView) nick.findViewById(R.id.etName)).setText("新昵称一号");
        touch(nick, "保存");
        Ui.waitFor(nick::isFinishing);
        assertEquals("新昵称一号", user("13610100009").nickname);
        // Saving updates both the backend record and the nickname cached in sp_userinfo.
        assertEquals("新昵称一号", SharedPreferencesTools.getSP(app, "sp_userinfo", "nickname"));

        nick = Robolectric.buildActivity(Activity_NickName.class, intent).setup().get();
        Ui.waitFor(() -> true);
        // A second screen built from the same intent closes through its back label without saving.
        touch(nick, "返回");
        assertTrue(nick.isFinishing());
    }

    /** Nothing opens the older bind-phone screen: started as Android would; it binds a new number by SMS code. */
    @Test
    public void bindingPhoneScreenAsksForANumberThenBindsItsCode() throws Exception {
        Session.login("13610100010", "绑号");
        Activity_BindingPhone bind = Robolectric.buildActivity(Activity_BindingPhone.class).setup().get();
        Ui.waitFor(() -> true);
        assertEquals("绑定手机号", text(bind, R.id.tvTitle));
        // With the number field empty, asking for a code only shows a toast and sends nothing.
        touch(bind, "获取验证码");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        fill(bind, R.id.et_phone, "13610100100");
        touch(bind, "获取验证码");
        Ui.waitFor(() -> LoginApi.lastCode("13610100100") != null);
        fill(bind, R.id.et_code, LoginApi.lastCode("13610100100"));
        touch(bind, "完成");
        Ui.waitFor(bind::isFinishing);
        // The signed-in account now has the new number, both in the backend and in sp_userinfo.
        assertEquals("13610100100", user("13610100100").phone);
        assertEquals("13610100100", SharedPreferencesTools.getSP(app, "sp_userinfo", "phone"));

        bind = Robolectric.buildActivity(Activity_BindingPhone.class).setup().get();
        Ui.waitFor(() -> true);
        // A fresh screen closes through its back label.
        touch(bind, "返回");
        assertTrue(bind.isFinishing());
    }
}
