/*
 * Robolectric tests that drive the sign-in screens by clicks and check the results against the
 * in-process backend (Backend.start().state), the codes LoginApi records, the app's stored
 * preferences and the IM login user. Phone login runs through openPhoneLogin and phoneLogin, and
 * QQ/WeChat login through thirdLogin; both then read the intent the application started next.
 * Whether a step only peeks at that started-activity queue or consumes it decides what later reads
 * of the queue return. Each test uses its own phone numbers, so users that other tests create in
 * the shared backend state never match. MediaStoreProvider answers one gallery pick through the
 * static path that its test sets.
 */
package com.garsatec.vioce;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garsatec.vioce.common.manage.MyApplication;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.EventBus.EventBusUtil;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.login.Country.SimpleSideBar;
import com.garsatec.vioce.tools.my.select_smoth.tools.LoopView;
import com.garsatec.vioce.ui.module.common.Activity_main;
import com.garsatec.vioce.ui.module.login.Activity_Country;
import com.garsatec.vioce.ui.module.login.Activity_Login;
import com.garsatec.vioce.ui.module.login.Activity_PerfectMyData;
import com.garsatec.vioce.ui.module.login.Activity_PhoneLogin;
import com.garsatec.vioce.ui.module.login.Activity_Start;
import com.garsatec.vioce.ui.module.my.set.Activity_MySet;
import com.garsatec.vioce.ui.module.my.set.Activity_ReplaceBindingPhone;
import com.garsatec.vioce.ui.module.my.set.Activity_Teenager;
import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;
import backend.LoginApi;
import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in by phone and by QQ/WeChat, the country code, the profile, the main screen's tabs, logout. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {

    /**
     * Linear scan of every backend user for an exact phone match. Null means the user does not
     * exist, which the phone-login test relies on to show that a wrong code created nobody.
     */
    private static State.User user(String phone) {
        for (State.User u : Backend.start().state.users)
            if (u.phone.equals(phone))
                return u;
        return null;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Casts to TextView, so it also reads EditTexts and clickable labels such as the countdown
     * button, since EditText extends TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Builds the login screen through its whole lifecycle and taps its phone button. It returns
     * the phone-login activity that Ui.next yields for the intent the tap started.
     */
    private static Activity_PhoneLogin openPhoneLogin() {
        Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();
        login.findViewById(R.id.bt).performClick();
        return Ui.next(Activity_PhoneLogin.class);
    }

    /** Phone login up to the screen it opens next (not yet created). */
    private static Intent phoneLogin(String phone) {
        // Same steps as a user: phone, send code, wait, type the code the backend recorded,
        // submit.
        Activity_PhoneLogin screen = openPhoneLogin();
        type(screen, R.id.etPhone, phone);
        screen.findViewById(R.id.tvYZM).performClick();
        // Waiting for the countdown label as well as the recorded code means the screen has
        // handled the send answer before the code is typed.
        Ui.waitFor(() -> LoginApi.lastCode(phone) != null && text(screen, R.id.tvYZM).endsWith("s"));
        type(screen, R.id.etYZM, LoginApi.lastCode(phone));
        screen.findViewById(R.id.bt).performClick();
        Ui.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Only peeked, so the intent stays queued; callers that build the next screen from it must
        // drain it themselves, as the profile test does.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    @Test
    public void phoneLogin_newUserToProfile_returningUserToMain() {
        String phone = "13700030001";
        Activity_PhoneLogin screen = openPhoneLogin();
        // Counts the codes sent so far, so the check below proves that the two empty-input taps
        // sent nothing.
        int sent = LoginApi.codes.size();
        screen.findViewById(R.id.tvYZM).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.bt).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, LoginApi.codes.size());

        type(screen, R.id.etPhone, phone);
        screen.findViewById(R.id.tvYZM).performClick();
        // The countdown starts at "60s". Advancing 3000 ms must show "57s", one second per tick:
        // 60 − 3 = 57.
        Ui.waitFor(() -> LoginApi.lastCode(phone) != null && text(screen, R.id.tvYZM).equals("60s"));
        Ui.advance(3000);
        assertEquals("57s", text(screen, R.id.tvYZM));

        // A wrong code must be rejected with a toast and must not create the user.
        type(screen, R.id.etYZM, "00000");
        screen.findViewById(R.id.bt).performClick();
        Ui.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, user(phone));

        type(screen, R.id.etYZM, LoginApi.lastCode(phone));
        screen.findViewById(R.id.bt).performClick();
        Ui.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // A first-time user lands on the profile screen, not on the main screen.
        Activity_PerfectMyData profile = Ui.next(Activity_PerfectMyData.class);
        State.User u = user(phone);
        // After a successful login the backend's token is held by the application, the user id is
        // in sp_userinfo, and the IM login user becomes the account.
        assertEquals(u.token, MyApplication.getThis().getToken());
        assertEquals(u.id, SharedPreferencesTools.getSP(profile, "sp_userinfo", "id"));
        Ui.waitFor(() -> TIMManager.getInstance().getLoginUser().equals(u.account));
        // A further 60 s runs the countdown out, and the button shows its initial label again.
        Ui.advance(60000);
        assertEquals("获取验证码", text(screen, R.id.tvYZM));

        // a returning user (profile done) goes straight to the main screen
        String phone2 = "13700030002";
        // Session.login declares a checked exception that this test method does not declare, so it
        // is wrapped.
        try {
            Session.login(phone2, "老用户");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // The user signed in through Session has a finished profile, so the phone login's started
        // intent targets the main screen.
        assertEquals(Activity_main.class.getName(), phoneLogin(phone2).getComponent().getClassName());
    }

    @Test
    public void countryCode_chosenRowIsSentWithTheCode() {
        Activity_PhoneLogin screen = openPhoneLogin();
        // The area code starts as +86, and the country list opens at its "A" header.
        assertEquals("+86", text(screen, R.id.tvQuHao));
        screen.findViewById(R.id.tvQuHao).performClick();
        Activity_Country country = Ui.next(Activity_Country.class);
        RecyclerView list = country.findViewById(R.id.recycler_view);
        assertEquals("A", ((TextView) list.getChildAt(0)).getText().toString());

        SimpleSideBar bar = country.findViewById(R.id.sideBar);
        // Aims at the middle of the last of 26 equal letter slots. For a bar 520 px high, y = 510
        // lies inside the slot from 500 to 520.
        float y = bar.getHeight() * 25.5f / 26; // "Z"
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
        // Lets the list jump to the chosen letter before its rows are read.
        Ui.advance(100);
        assertTrue(Ui.texts(list).contains("Z"));
        // The "Z" header is shown; scrolling 1000 px more brings the rows under it into view.
        list.scrollBy(0, 1000); // then on to its rows
        Ui.advance(100);
        View zambia = null;
        // Header rows have no ms_tvCountryName view, so a null name skips them and only country
        // rows are compared.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.ms_tvCountryName);
            if (name != null && name.getText().toString().equals("赞比亚"))
                zambia = list.getChildAt(i);
        }
        zambia.performClick();
        // Picking a row finishes the country screen and writes that country's code back to the
        // phone screen.
        assertTrue(country.isFinishing());
        assertEquals("+260", text(screen, R.id.tvQuHao));

        type(screen, R.id.etPhone, "55500001");
        screen.findViewById(R.id.tvYZM).performClick();
        Ui.waitFor(() -> LoginApi.lastCode("55500001") != null);
        // Scans every recorded code entry for this phone number with "+260" as its area code,
        // proving the chosen code went out with the request.
        boolean found = false;
        for (String[] c : LoginApi.codes.values())
            found |= c[0].equals("55500001") && c[2].equals("+260");
        assertTrue(found);
    }

    /**
     * Taps a platform button and confirms its dialog. It then consumes the started intent rather
     * than peeking, so the next call sees only its own intent.
     */
    private static Intent thirdLogin(Activity_Login login, int button) {
        login.findViewById(button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvTrue).performClick();
        Ui.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Matches a user on either openid; a null argument leaves that side out of the match.
     */
    private static State.User thirdUser(String qq, String wx) {
        for (State.User u : Backend.start().state.users)
            if ((qq != null && qq.equals(u.qq_openid)) || (wx != null && wx.equals(u.wx_openid)))
                return u;
        return null;
    }

    @Test
    public void qqWeChatLogin_profileThenBindPhoneThenMain() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "qq-login-test");
        Activity_Login login = Robolectric.buildActivity(Activity_Login.class).setup().get();
        // The agreement is turned off first: a platform tap must then only toast and open no
        // dialog. The second click turns it back on.
        login.findViewById(R.id.rlCheck).performClick(); // agreement off
        login.findViewById(R.id.imQQ).performClick();
        assertEquals("请选择同意用户协议", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());
        login.findViewById(R.id.rlCheck).performClick();

        login.findViewById(R.id.imQQ).performClick();
        // The first text in the confirmation dialog names the app that would be opened.
        assertTrue(Ui.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0).endsWith("想要打开QQ"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvTrue).performClick();
        Ui.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(Activity_PerfectMyData.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Reads the QQ platform's stored data, exported as JSON, and takes its "userID", the
        // openid the backend matched the new user by.
        String openid = (String) new com.google.gson.Gson().fromJson(cn.sharesdk.framework.ShareSDK.getPlatform("QQ").getDb().exportData(), java.util.Map.class).get("userID");
        State.User u = thirdUser(openid, null);
        // A new QQ user's nickname starts with "QQ" and the user lands on the profile screen.
        assertTrue(u.nickname.startsWith("QQ"));

        u.sex = "1"; // profile done (the profile screen's own test does it through the screen)
        // A QQ user with a finished profile but no phone is sent to phone binding, with type
        // "login".
        Intent bind = thirdLogin(login, R.id.imQQ);
        assertEquals("login", bind.getStringExtra("type"));
        // Builds the binding screen from that exact intent, so it sees the "login" extra.
        Activity_ReplaceBindingPhone binding = Robolectric.buildActivity(Activity_ReplaceBindingPhone.class, bind).setup().get();
        assertEquals("绑定手机", text(binding, R.id.tvTitle));
        type(binding, R.id.et_phone, "13700030003");
        binding.findViewById(R.id.tv_getCode).performClick();
        Ui.waitFor(() -> text(binding, R.id.tv_getCode).endsWith("s"));
        type(binding, R.id.et_code, LoginApi.lastCode("13700030003"));
        binding.findViewById(R.id.btLogin).performClick();
        // Binding finishes the screen, opens the main screen, and stores the phone both on the
        // backend user and in sp_userinfo.
        Ui.waitFor(binding::isFinishing);
        assertEquals(Activity_main.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13700030003", u.phone);
        assertEquals("13700030003", SharedPreferencesTools.getSP(binding, "sp_userinfo", "phone"));

        // With the phone now bound, a fresh QQ login goes straight to main and the login screen
        // finishes itself.
        Activity_Login again = Robolectric.buildActivity(Activity_Login.class).setup().get();
        assertEquals(Activity_main.class.getName(), thirdLogin(again, R.id.imQQ).getComponent().getClassName());
        assertTrue(again.isFinishing());

        // WeChat sends the platform's data as exported; a new WeChat user starts on the profile
        assertEquals(Activity_PerfectMyData.class.getName(), thirdLogin(again, R.id.imWX).getComponent().getClassName());
        // Same lookup as for QQ, through the Wechat platform's exported data, to prove the backend
        // created that WeChat user.
        String wxOpenid = (String) new com.google.gson.Gson().fromJson(cn.sharesdk.framework.ShareSDK.getPlatform("Wechat").getDb().exportData(), java.util.Map.class).get("userID");
        assertNotNull(thirdUser(null, wxOpenid));
    }

    @Test
    public void profile_avatarNameSexBirthday_storedThenMain() throws Exception {
        String phone = "13700030004";
        // Builds the profile screen from the intent phoneLogin peeked. The next line drains that
        // intent, so the read near the end returns the main-screen intent instead.
        Activity_PerfectMyData profile = Robolectric.buildActivity(Activity_PerfectMyData.class, phoneLogin(phone)).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        // leaving unfinished asks first; 继续完善 stays
        profile.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back on an unfinished profile shows this dialog, and its tvTrue button keeps the screen
        // open.
        assertEquals("信息尚未完成哦，确定退出吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvContext1)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvTrue).performClick();
        assertFalse(profile.isFinishing());

        // Finishing without an avatar is refused with a toast.
        profile.findViewById(R.id.btFinish).performClick();
        assertEquals("请上传头像", ShadowToast.getTextOfLatestToast());

        // avatar: camera, then the system crop (both answered here as the host's apps would)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        profile.findViewById(R.id.imHead).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.rl_avaterpop_photo).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(profile).receiveResult(camera.intent, Activity.RESULT_CANCELED, null); // cancelled: nothing to crop
        ShadowActivity.IntentForResult after = shadowOf(profile).peekNextStartedActivityForResult();
        // After a cancelled capture, either nothing more is started or it is not a crop.
        assertTrue(after == null || !"com.android.camera.action.CROP".equals(after.intent.getAction()));
        pop.getContentView().findViewById(R.id.rl_avaterpop_photo).performClick();
        camera = shadowOf(profile).getNextStartedActivityForResult();
        File shot = newest(new File(android.os.Environment.getExternalStorageDirectory(), "temp"));
        shadowOf(profile).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // An OK capture leads to the system crop action. Its EXTRA_OUTPUT URI is the file the app
        // reads the cropped picture from.
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        android.net.Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a 600×600 JPEG to the crop's output path, then answers the crop with OK.
        Bitmap picked = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        picked.eraseColor(0xFF3366CC);
        try (FileOutputStream fos = new FileOutputStream(out.getPath())) {
            picked.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        }
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        type(profile, R.id.etName, "小明");
        // The imNan tap is what makes the backend's sex "1" asserted below.
        profile.findViewById(R.id.imNan).performClick();
        profile.findViewById(R.id.etSelect).performClick();
        PopupWindow birthday = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Lets the birthday popup lay out, so the wheel has a real height to derive a row from.
        Ui.advance(100);
        LoopView year = (LoopView) ((android.view.ViewGroup) birthday.getContentView().findViewById(R.id.fl_year)).getChildAt(0);
        // The wheel shows seven rows, so for a 700 px wheel one row is 100 px and the drag below
        // is 600 px.
        int row = year.getHeight() / 7, startYear = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        drag(year, 6 * row); // six years back
        birthday.getContentView().findViewById(R.id.btn_confirm).performClick();
        // Dragging down six rows lands six years before the current year, so the date must start
        // with that year and a dash. The assertion message is the actual text.
        String chosen = (startYear - 6) + "-";
        assertTrue(text(profile, R.id.etSelect), text(profile, R.id.etSelect).startsWith(chosen));

        profile.findViewById(R.id.btFinish).performClick();
        Ui.waitFor(profile::isFinishing);
        assertEquals(Activity_main.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        State.User u = user(phone);
        assertEquals("小明", u.nickname);
        assertEquals("1", u.sex);
        assertEquals(text(profile, R.id.etSelect), u.birthday);
        // The avatar URL's last path segment is the key under which the backend stored the upload.
        byte[] avatar = Backend.start().state.files.get(u.avatar.substring(u.avatar.lastIndexOf('/') + 1));
        // The first two bytes 0xFF 0xD8 are the JPEG start-of-image marker, so the upload is the
        // written picture.
        assertTrue(avatar.length > 0 && avatar[0] == (byte) 0xFF && avatar[1] == (byte) 0xD8); // a JPEG
        // setInfo "1" marks a finished profile.
        assertEquals("1", u.setInfo());
    }

    /** The system's media store, as far as a gallery pick needs it: one image, by id and by path. */
    public static class MediaStoreProvider extends android.content.ContentProvider {
        /**
         * Static so the test can set the picked file's path before the provider is queried.
         */
        static String picked;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String sort) {
            android.database.MatrixCursor c = new android.database.MatrixCursor(new String[]{"_id", "_data"});
            // Returns one row, id 7 with the picked path, when the URI ends in "7" or the first
            // selection argument is that path. Otherwise it returns an empty cursor with the same
            // two columns.
            if (uri.getLastPathSegment().equals("7") || (args != null && args[0].equals(picked)))
                c.addRow(new Object[]{7, picked});
            return c;
        }

        @Override
        public String getType(android.net.Uri uri) {
            // Every URI reports the JPEG type.
            return "image/jpeg";
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void profile_galleryPickIsCropped() throws Exception {
        // Creates the provider under "media" before the screen can query it.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
        // A small real JPEG in the app's external files directory, whose path the provider returns
        // for id 7.
        File img = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "picked.jpg");
        try (FileOutputStream fos = new FileOutputStream(img)) {
            Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, fos);
        }
        MediaStoreProvider.picked = img.getAbsolutePath();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Built without a login intent; only the gallery-to-crop step is checked.
        Activity_PerfectMyData profile = Robolectric.buildActivity(Activity_PerfectMyData.class).setup().get();
        profile.findViewById(R.id.imHead).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_avaterpop_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Answers the pick with the id-7 URI, which the app must pass to the crop as its data.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals("content://media/external/images/media/7", crop.intent.getData().toString());
    }

    /**
     * Returns the most recently modified file, and the later-listed file on a tie because of >=.
     * It returns null for an empty directory.
     */
    private static File newest(File dir) {
        File best = null;
        for (File f : dir.listFiles())
            if (best == null || f.lastModified() >= best.lastModified())
                best = f;
        return best;
    }

    /** A finger drag down the wheel by dy pixels, held still before lifting. */
    private static void drag(View v, int dy) {
        // All events share downTime t, and their event times step forward from it.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Ten moves, 200 ms apart, each covering a tenth of dy. For dy = 600 the finger goes 70,
        // 130 and so on up to 610 from its start at 10.
        for (int i = 1; i <= 10; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 200, MotionEvent.ACTION_MOVE, 10, 10 + dy * i / 10f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_MOVE, 10, 10 + dy, 0)); // held still: no fling
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 3100, MotionEvent.ACTION_UP, 10, 10 + dy, 0));
        // Lets the wheel settle on its row before the popup is confirmed.
        Ui.advance(500);
    }

    @Test
    public void mainScreen_fourTabsSwitch_badge_teenGate_backTwiceLeaves() throws Exception {
        Session.login("13700030005", "主页用户");
        // Stores the first-install flag as "1" before the start screen is built; with it, 600 ms
        // later the app moves on to the main screen.
        SharedPreferencesTools.saveSignSP(RuntimeEnvironment.getApplication(), "isFirstInstallExecute", "1");
        Robolectric.buildActivity(Activity_Start.class).setup();
        Ui.advance(600);
        Activity_main main = Ui.next(Activity_main.class);
        Ui.advance(2000);
        RadioGroup tabs = main.findViewById(R.id.rg_main);
        // The home tab is checked first.
        assertEquals(R.id.rb_man, tabs.getCheckedRadioButtonId());
        java.util.List<android.support.v4.app.Fragment> fragments = new java.util.ArrayList<>();
        // Keeps only the app's BaseFragment screens, which must number four.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof com.garsatec.vioce.common.base.BaseFragment) // not Glide's headless fragment (pictures on the home tab)
                fragments.add(f);
        assertEquals(4, fragments.size());
        int[] ids = {R.id.rb_man, R.id.rb_link, R.id.rb_news, R.id.rb_my};
        String[] types = {"Fragment_main", "Fragment_link", "Fragment_news", "Fragment_my"};
        // Tapping each tab must show exactly its own fragment and hide the other three. The
        // assertion message names the fragment that failed.
        for (int t = 0; t < 4; t++) {
            main.findViewById(ids[t]).performClick();
            Ui.advance(500);
            for (android.support.v4.app.Fragment f : fragments)
                assertEquals(f.getClass().getSimpleName(), f.getClass().getSimpleName().equals(types[t]), f.isVisible());
        }
        // The IM login user equals the account stored in sp_userinfo.
        assertEquals(SharedPreferencesTools.getSP(main, "sp_userinfo", "account"), TIMManager.getInstance().getLoginUser());

        TextView badge = main.findViewById(R.id.tvXiaohongdain);
        // An event with this code carries a count as text. "120" shows the badge capped at "99+",
        // and "0" hides it.
        EventBusUtil.sendEvent(new Event<>(1048647, "120"));
        Ui.advance(10);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("99+", badge.getText().toString());
        EventBusUtil.sendEvent(new Event<>(1048647, "0"));
        Ui.advance(10);
        assertEquals(View.INVISIBLE, badge.getVisibility());

        // The first back press only toasts; the second starts the home-category intent.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        // With teenager_status "2" stored, a newly built main screen starts Activity_Teenager.
        SharedPreferencesTools.saveSignSP(main, "teenager_status", "2");
        Robolectric.buildActivity(Activity_main.class).setup();
        assertEquals(Activity_Teenager.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logout_fromSettings_backToLoginAndNextStartToo() throws Exception {
        Session.login("13700030006", "退出用户");
        // Waits for the IM login first, so the empty login user checked after logout proves that
        // logout cleared it.
        Ui.waitFor(() -> !TIMManager.getInstance().getLoginUser().isEmpty());
        Activity_MySet settings = Robolectric.buildActivity(Activity_MySet.class).setup().get();
        settings.findViewById(R.id.bt_setting_exit).performClick();
        // tvBt1 confirms the logout dialog, which finishes settings and starts the login screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvBt1).performClick();
        assertTrue(settings.isFinishing());
        assertEquals(Activity_Login.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        Ui.advance(100);
        // Logout clears the IM login user, the stored user id and the push alias key.
        assertEquals("", TIMManager.getInstance().getLoginUser());
        assertEquals("", SharedPreferencesTools.getSP(settings, "sp_userinfo", "id"));
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("umeng_push", 0).contains("alias_user_id"));

        // With the first-install flag set, the next start now leads to the login screen instead of
        // main.
        SharedPreferencesTools.saveSignSP(settings, "isFirstInstallExecute", "1");
        Robolectric.buildActivity(Activity_Start.class).setup();
        Ui.advance(600);
        Ui.next(Activity_Login.class);
    }
}
