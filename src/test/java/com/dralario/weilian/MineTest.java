/*
 * Runs the app's Mine area end to end under Robolectric. Each test logs in through the real login
 * screen against the HTTP server object held by AppState. It then opens screens either by clicking
 * views or by building activities from the intents those clicks start. Results are checked three
 * ways: toasts and view text, the user row in DbController together with MMKV values, and the
 * server's own answers fetched through AppState.call. The static helpers share the server field
 * and the main looper. setUp fixes the device id before every test, and the server is stopped once
 * after the whole class.
 */
package com.dralario.weilian;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.DeviceUtils;
import com.dradanex.upgrade.NewVersionActivity;
import com.dradanex.upgrade.VersionHelper;
import com.dralario.weilian.ui.SplashActivity;
import com.dralario.weilian.ui.mine.MineFragment;
import com.dralario.weilian.ui.mine.activity.AboutActivity;
import com.dralario.weilian.ui.mine.activity.EditNickActivity;
import com.dralario.weilian.ui.mine.activity.ForgetSafePasswordActivity;
import com.dralario.weilian.ui.mine.activity.GreetSettingActivity;
import com.dralario.weilian.ui.mine.activity.LanguageActivity;
import com.dralario.weilian.ui.mine.activity.LoginFragmentActivity;
import com.dralario.weilian.ui.mine.activity.MyInfoActivity;
import com.dralario.weilian.ui.mine.activity.NoticeSettingsActivity;
import com.dralario.weilian.ui.mine.activity.PrivacySettingsActivity;
import com.dralario.weilian.ui.mine.activity.QrCodeActivity;
import com.dralario.weilian.ui.mine.activity.SafeLockActivity;
import com.dralario.weilian.ui.mine.activity.SafeSettingsActivity;
import com.dralario.weilian.ui.mine.activity.ScanLoginActivity;
import com.dralario.weilian.ui.mine.model.UserInfo;
import com.dralario.weilian.ui.web.SimpleWebViewActivity;
import com.dralario.weilian.utils.DbController;
import com.dralario.weilian.utils.LinkParse;
import com.dralario.weilian.utils.MMKVUtils;
import com.dralario.weilian.widget.SettingItem;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import server.StandInServer;

import static com.dralario.weilian.AppState.call;
import static com.dralario.weilian.AppState.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab and its screens, from a login through the app's screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    private static StandInServer server;
    /**
     * Kept so a test can pause and resume the same main screen later; mineTab() assigns it, and so
     * does the lock-timing test.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        // Runs first, so the values written below are the ones each test starts with.
        AppState.reset();
        // logIn() reads the device id through DeviceUtils.getAndroidID(), and the server files the
        // captcha under it. The value set here is therefore the key that both sides share.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "5eed0a11d1ce0013");
        // Start-up flags read from MMKV, written so that each test begins with the same pair.
        MMKVUtils.putBoolean("key_guide_line_agree", false);
        MMKVUtils.putBoolean("key_shown_guide_page", true);
        // Copied into the static field so the static helpers and the tests can reach the server
        // directly.
        server = AppState.server;
    }

    @AfterClass
    public static void stopServer() {
        // Runs once after every test in the class has finished.
        AppState.stopServer();
    }

    // ---- acting as a user ----

    private static MyApplication app() {
        // The application singleton. Screens, shadows and stored values are all reached through
        // it.
        return MyApplication.getApplication();
    }

    /** Clicks the view (ButterKnife takes one click per main-loop pass) and waits for the toast it leads to. */
    private static String click(View view) throws InterruptedException {
        // Cleared first, so a toast left over from an earlier step is never returned as this
        // click's answer.
        ShadowToast.reset();
        // Idled before the click so that queued work has run and the click is not dropped.
        shadowOf(Looper.getMainLooper()).idle();
        // performClick() returns true only when a click listener ran, so an unwired view fails
        // here.
        assertTrue(view.performClick());
        // The toast can arrive later, after the server answers, so the helper waits for it rather
        // than reading it at once.
        until("a toast", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Sets the text directly, with no key events. The id must name an EditText, or the cast fails.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The next activity started (by a screen or the application), waiting for it. */
    private static Intent next() throws InterruptedException {
        // A one-element array lets the lambda keep the intent it found, since a lambda may only
        // capture effectively final locals.
        Intent[] started = new Intent[1];
        // getNextStartedActivity() removes the intent it returns. Each next() call therefore
        // yields the following started screen, in the order the screens were started.
        until("the next screen", () -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return started[0];
    }

    private static void dropStarted() {
        // The loop body is empty because each call already takes one intent off the queue; it
        // stops once the queue returns null.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // drop what was started before
        }
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails early when the intent names a different screen. The same intent is then used to
        // build the activity, so its extras reach the new screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible before returning
        // it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static <T extends Activity> T open(Class<T> type) {
        // Builds the screen with a default intent, for screens the tests open directly rather than
        // by clicking.
        return Robolectric.buildActivity(type).setup().get();
    }

    private static void flip(Activity screen, int settingItemId) {
        // Clicks the switch view with id switch_setting, which sits inside the SettingItem, rather
        // than the item itself.
        screen.findViewById(settingItemId).findViewById(R.id.switch_setting).performClick();
    }

    private static boolean switchOf(Activity screen, int settingItemId) {
        // Reads the switch state through SettingItem, so the id must name a SettingItem.
        return ((SettingItem) screen.findViewById(settingItemId)).getSwitch();
    }

    private static void confirmDialog() throws InterruptedException {
        // Waits for the newest dialog to be showing, then idles so its content is ready. After
        // that it clicks the view with id tv_confirm, which that dialog must contain.
        until("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    }

    private static UserInfo stored() {
        // The row DbController holds for the logged-in user. The logout tests expect null here
        // once the user is gone.
        return DbController.getInstance(app()).queryCurLoginUser();
    }

    /** Logs in on the login screen (captcha as shown) and leaves it, as the app does for MainActivity. */
    private static String logIn(String account, String password) throws Exception {
        // A new login screen is built on every call, so repeated logins within one test start
        // clean.
        ActivityController<LoginFragmentActivity> controller = Robolectric.buildActivity(LoginFragmentActivity.class).setup();
        LoginFragmentActivity login = controller.get();
        ImageView captcha = login.findViewById(R.id.iv_verify_code);
        // Waits for both the shown image and the server's record for this device id. The code
        // typed below is read from the server, so it always matches the one issued.
        until("the captcha", () -> captcha.getDrawable() != null && server.captchaText(DeviceUtils.getAndroidID()) != null);
        type(login, R.id.edit_nick, account);
        type(login, R.id.edit_password, password);
        type(login, R.id.edit_verify_code, server.captchaText(DeviceUtils.getAndroidID()));
        // The returned toast is both the login result and this method's return value.
        String toast = click(login.findViewById(R.id.tv_login));
        // MainActivity is expected only on success. Error toasts, such as the server's message for
        // a wrong password, return without checking for a started screen.
        if (toast.equals(login.getString(R.string.toast_login_success))) {
            // Consumes the MainActivity intent, so later next() calls see only screens started
            // after the login.
            assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        }
        // Tears the login screen down so it does not linger into the rest of the test.
        controller.pause().stop().destroy();
        return toast;
    }

    /** Opens the main screen and its Mine tab, once it shows the user from center/info. */
    private MineFragment mineTab() throws InterruptedException {
        // Stored in the field as well, for tests that later pause and resume this same screen.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        LinearLayout bar = main.get().findViewById(R.id.ll_tab_bar);
        // Finds the Mine tab by its title text, compared with the string resource, so the match
        // holds in whichever language the app shows.
        for (int i = 0; i < bar.getChildCount(); i++) {
            TextView title = bar.getChildAt(i).findViewById(R.id.tv_tab_title);
            if (title.getText().toString().equals(main.get().getString(R.string.tab_mine))) {
                bar.getChildAt(i).performClick();
            }
        }
        MineFragment[] mine = new MineFragment[1];
        // Polled because the fragment attaches and the user info loads asynchronously. The array
        // holds the visible MineFragment once it is found.
        until("the Mine tab", () -> {
            for (androidx.fragment.app.Fragment f : main.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof MineFragment && f.isVisible()) {
                    mine[0] = (MineFragment) f;
                }
            }
            // The tab counts as ready only when the shown name equals the application's current
            // user's nickname.
            return mine[0] != null && ((TextView) mine[0].requireView().findViewById(R.id.tv_user_name)).getText().toString()
                    .equals(app().getUserInfo().getNickName());
        });
        // Drops intents started while the main screen was set up, so a test's next() sees only
        // what its own clicks start.
        dropStarted();
        return mine[0];
    }

    /** A call the app makes, made with the current token: the data of the answer. */
    private static JsonObject api(String path, String token) throws Exception {
        // Takes the "data" member of the answer; a test then reads single fields from it.
        return call(token, path, null).getAsJsonObject("data");
    }

    private static JsonObject api(String path) throws Exception {
        // Uses whatever token the application holds at the moment of the call.
        return api(path, app().getToken());
    }

    // ---- the jobs ----

    @Test
    public void mineTabShowsTheUserCopiesTheNumberClearsTheCacheAndOpensEachScreen() throws Exception {
        // Sets the language before any screen is built in this test.
        AppState.english();
        // A 4096-byte file in the external cache gives the clear-cache item a size to show before
        // clearing.
        File cached = new File(app().getExternalCacheDir(), "cached.bin");
        Files.write(cached.toPath(), new byte[4096]);
        logIn("alice", "alice123");
        View mine = mineTab().requireView();
        TextView number = mine.findViewById(R.id.tv_user_id);
        assertEquals(app().getString(R.string.args_user_id, "1000001"), number.getText().toString());
        assertEquals(app().getString(R.string.toast_copied), click(number));
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("1000001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        SettingItem cache = mine.findViewById(R.id.setting_item_clear_cache);
        // The item must show something other than 0.0M before clearing; otherwise the wait below
        // would pass at once and prove nothing.
        assertFalse(cache.getContent().equals("0.0M"));
        shadowOf(Looper.getMainLooper()).idle();
        cache.performClick();
        confirmDialog();
        // The item's size text updates after the confirm, so the test waits for it before checking
        // that the file was deleted.
        until("the cache cleared", () -> cache.getContent().equals("0.0M"));
        assertFalse(cached.exists());

        // Parallel arrays: the item at index i must start the screen class at the same index of
        // screens.
        int[] items = {R.id.linear_top, R.id.icon_mine_qrcode, R.id.setting_item_notice_setting, R.id.setting_item_privacy_setting,
                R.id.setting_item_safe_setting, R.id.setting_item_send_message_setting, R.id.setting_item_language_setting,
                R.id.setting_item_about_setting};
        Class<?>[] screens = {MyInfoActivity.class, QrCodeActivity.class, NoticeSettingsActivity.class, PrivacySettingsActivity.class,
                SafeSettingsActivity.class, GreetSettingActivity.class, LanguageActivity.class, AboutActivity.class};
        for (int i = 0; i < items.length; i++) {
            // Idled before every click in the loop, as each click needs its own pass of the main
            // looper.
            shadowOf(Looper.getMainLooper()).idle();
            mine.findViewById(items[i]).performClick();
            // next() consumes each intent, so one screen's intent never satisfies the next item's
            // check.
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }
        shadowOf(Looper.getMainLooper()).idle();
        mine.findViewById(R.id.setting_item_share).performClick();
        // Sharing goes through the system chooser; the text to share travels in the chooser's
        // EXTRA_INTENT.
        Intent share = next();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app().getString(R.string.share_content), text.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void myInfoChangesAvatarNicknameGenderAndBirthdayAndShowsThemAfterReopening() throws Exception {
        AppState.english();
        logIn("alice", "alice123");
        MyInfoActivity info = open(MyInfoActivity.class);
        SettingItem nick = info.findViewById(R.id.setting_item_nick_name);
        // Waits for the user's data to load before editing, so the later changes are made to
        // loaded data.
        until("the user", () -> "alice".equals(nick.getContent()));

        shadowOf(Looper.getMainLooper()).idle();
        nick.performClick();
        Intent editRequest = next();
        EditNickActivity edit = open(EditNickActivity.class, editRequest);
        // An empty nickname is refused with a toast; the screen stays open for the valid name
        // typed next.
        type(edit, R.id.edit_nick, "");
        assertEquals(app().getString(R.string.toast_nick_name_is_empty), click(edit.findViewById(R.id.tv_confirm)));
        type(edit, R.id.edit_nick, "alice_w");
        assertEquals(app().getString(R.string.toast_change_nick_success), click(edit.findViewById(R.id.tv_confirm)));
        // A saved nickname finishes the edit screen.
        assertTrue(edit.isFinishing());
        // The two activities were built separately, so the edit screen's result intent is handed
        // to info by hand. This mirrors what the system would deliver to it.
        shadowOf(info).receiveResult(editRequest, Activity.RESULT_OK, shadowOf(edit).getResultIntent());

        shadowOf(Looper.getMainLooper()).idle();
        info.findViewById(R.id.setting_item_gender).performClick();
        // The gender dialog is a list. Item 0 is chosen, and the reopened screen later expects it
        // to read as gender_male.
        AlertDialog gender = ShadowAlertDialog.getLatestAlertDialog();
        ShadowToast.reset();
        shadowOf(gender).clickOnItem(0);
        until("the gender saved", () -> app().getString(R.string.toast_modify_success).equals(ShadowToast.getTextOfLatestToast()));

        shadowOf(Looper.getMainLooper()).idle();
        info.findViewById(R.id.setting_item_birthday).performClick();
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument is zero-based: 2000, 0, 2 means 2 January 2000, which the reopened
        // screen shows as 2000-01-02.
        birthday.updateDate(2000, 0, 2);
        ShadowToast.reset();
        birthday.getButton(Dialog.BUTTON_POSITIVE).performClick();
        until("the birthday saved", () -> app().getString(R.string.toast_modify_success).equals(ShadowToast.getTextOfLatestToast()));

        // Nine bytes framed by the JPEG start marker FF D8 and end marker FF D9. The same bytes
        // are compared after the round trip.
        byte[] picture = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, 5, (byte) 0xFF, (byte) 0xD9};
        File picked = new File(app().getFilesDir(), "picked.jpg");
        Files.write(picked.toPath(), picture);
        shadowOf(Looper.getMainLooper()).idle();
        info.findViewById(R.id.setting_item_change_user_icon).performClick();
        // The avatar item starts an ACTION_GET_CONTENT picker. Its answer is supplied below as a
        // file URI, as a picker would return.
        Intent pick = next();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        ShadowToast.reset();
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        until("the avatar saved", () -> app().getString(R.string.toast_modify_success).equals(ShadowToast.getTextOfLatestToast()));

        // A fresh screen, so the values below come from loading again rather than from the first
        // screen's views.
        MyInfoActivity reopened = open(MyInfoActivity.class);
        SettingItem birthdayItem = reopened.findViewById(R.id.setting_item_birthday);
        until("the changes", () -> "2000-01-02".equals(birthdayItem.getContent()));
        assertEquals("alice_w", ((SettingItem) reopened.findViewById(R.id.setting_item_nick_name)).getContent());
        assertEquals(app().getString(R.string.gender_male), ((SettingItem) reopened.findViewById(R.id.setting_item_gender)).getContent());
        // The portrait becomes a URL under the server's files/ path. Fetching it must return
        // exactly the picked bytes, which proves the upload stored them unchanged.
        until("the new portrait stored", () -> app().getUserInfo().getPortrait().startsWith(server.baseUrl() + "files/"));
        String portrait = app().getUserInfo().getPortrait();
        try (InputStream in = new URL(portrait).openStream()) {
            assertArrayEquals(picture, in.readAllBytes());
        }
    }

    @Test
    public void loginPasswordIsChangedThenLogoutForgetsTheUserAndAClosedAccountCannotLogIn() throws Exception {
        AppState.english();
        logIn("bob", "bob12345");
        MyInfoActivity info = open(MyInfoActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        info.findViewById(R.id.setting_item_set_password).performClick();
        // Password changes are made on SafeSettingsActivity, opened from the info screen's
        // set-password item.
        SafeSettingsActivity safe = open(SafeSettingsActivity.class, next());
        type(safe, R.id.edit_old_password, "bob12345");
        type(safe, R.id.edit_new_password, "bobnew99");
        type(safe, R.id.edit_confirm_new_password, "bobnew99");
        assertEquals(app().getString(R.string.toast_modify_success), click(safe.findViewById(R.id.tv_change_password)));

        shadowOf(Looper.getMainLooper()).idle();
        // Logging out asks for confirmation first; confirming it starts the login screen.
        info.findViewById(R.id.tv_login_out).performClick();
        confirmDialog();
        assertEquals(LoginFragmentActivity.class.getName(), next().getComponent().getClassName());
        assertFalse(app().isLogin());
        assertNull("the stored user is gone", stored());
        Activity splash = open(SplashActivity.class);
        // The splash screen decides after a timer, so three seconds are idled away. It must then
        // route to login, since no user is logged in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(LoginFragmentActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // The old password is refused, and the toast is the server's own error text.
        assertEquals("账号或密码错误", logIn("bob", "bob12345"));
        assertEquals(app().getString(R.string.toast_login_success), logIn("bob", "bobnew99"));
        MyInfoActivity again = open(MyInfoActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // Closing the account also asks for confirmation, then returns to the login screen.
        again.findViewById(R.id.setting_item_close_account).performClick();
        confirmDialog();
        assertEquals(LoginFragmentActivity.class.getName(), next().getComponent().getClassName());
        // The closed account is refused even with its current password.
        assertEquals("账号或密码错误", logIn("bob", "bobnew99"));
    }

    @Test
    public void greetingIsSavedAndShownAgain() throws Exception {
        AppState.english();
        logIn("alice", "alice123");
        View mine = mineTab().requireView();
        shadowOf(Looper.getMainLooper()).idle();
        mine.findViewById(R.id.setting_item_send_message_setting).performClick();
        Intent intent = next();
        // The greeting screen receives the current greeting as an extra, read from the user's
        // data.
        assertEquals("Hi, I'm Alice", intent.getStringExtra(GreetSettingActivity.EXTRA_GREET));
        GreetSettingActivity greet = open(GreetSettingActivity.class, intent);
        type(greet, R.id.edit_greet, "Hello, nice to meet you");
        assertEquals(app().getString(R.string.greet_set_success), click(greet.findViewById(R.id.tv_right)));
        assertTrue(greet.isFinishing());

        main.pause().resume(); // back on the Mine tab, which reads center/info again
        // The greeting check waits on the application's user data, which the resumed tab loads
        // again.
        until("the new greeting", () -> "Hello, nice to meet you".equals(app().getUserInfo().getWelcome()));
        shadowOf(Looper.getMainLooper()).idle();
        mine.findViewById(R.id.setting_item_send_message_setting).performClick();
        assertEquals("Hello, nice to meet you", next().getStringExtra(GreetSettingActivity.EXTRA_GREET));
    }

    @Test
    public void noticeSettingsAreSavedOnTheServerAndTheInAppSwitchesLocally() throws Exception {
        // Vibration permission is granted so that the shake switch can be turned on.
        shadowOf(app()).grantPermissions(android.Manifest.permission.VIBRATE);
        logIn("alice", "alice123");
        NoticeSettingsActivity notice = open(NoticeSettingsActivity.class);
        // The loading dialog closes once the settings have arrived, and only then is a switch
        // flipped.
        until("the settings", () -> !notice.isShowingLoadingDialog());
        flip(notice, R.id.setting_item_new_notice_alert);
        // Polls the server until msgNotice reads 0. The lambda cannot throw checked exceptions, so
        // api() failures are rethrown as AssertionError.
        until("msgNotice off on the server", () -> {
            try {
                return api("user-notice-setting").get("msgNotice").getAsInt() == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        flip(notice, R.id.setting_item_inner_notice_alert);
        // The in-app alert switch is kept only in MMKV. Its default here is true, so false proves
        // it was written.
        assertFalse(MMKVUtils.getBoolean("key_inner_notice_alert", true));
        flip(notice, R.id.setting_item_shake_notice);
        // The shake switch is also kept in MMKV. Its default here is false, so true proves it was
        // written.
        until("vibration on", () -> MMKVUtils.getBoolean("key_inner_notice_vibrator", false));

        NoticeSettingsActivity reopened = open(NoticeSettingsActivity.class);
        until("the settings", () -> !reopened.isShowingLoadingDialog());
        assertFalse(switchOf(reopened, R.id.setting_item_new_notice_alert));
        // Full detail was never flipped, so it must still be on after reopening.
        assertTrue(switchOf(reopened, R.id.setting_item_notice_full_detail));
        assertFalse(switchOf(reopened, R.id.setting_item_inner_notice_alert));
        assertTrue(switchOf(reopened, R.id.setting_item_shake_notice));
    }

    @Test
    public void privacySwitchesAreSavedOnTheServerAndKeptWhereTheChatReadsThem() throws Exception {
        AppState.english();
        logIn("alice", "alice123");
        PrivacySettingsActivity privacy = open(PrivacySettingsActivity.class);
        flip(privacy, R.id.setting_item_read);
        // The default of 1 makes the wait end only once 0 has actually been written.
        until("read receipts off", () -> MMKVUtils.getInt(MMKVUtils.KEY_READ_SETTING, 1) == 0);
        // The server holds the same value: read receipts off, online status still on.
        assertEquals(0, api("user-setting").get("readSetting").getAsInt());
        assertEquals(1, api("user-setting").get("onlineSetting").getAsInt());

        MMKVUtils.putInt(MMKVUtils.KEY_READ_SETTING, 1); // another device: the server's state wins
        PrivacySettingsActivity reopened = open(PrivacySettingsActivity.class);
        until("the server's settings", () -> !switchOf(reopened, R.id.setting_item_read));
        assertTrue(switchOf(reopened, R.id.setting_item_online));
        // Reopening wrote the server's 0 back over the local 1, so the chat sees the server's
        // choice.
        assertEquals(0, MMKVUtils.getInt(MMKVUtils.KEY_READ_SETTING, 1));
    }

    @Test
    public void safeLockIsSetChangedWithTheOldPasswordAndRemovedAndADestroyPasswordSet() throws Exception {
        AppState.english();
        logIn("alice", "alice123");
        SafeSettingsActivity safe = open(SafeSettingsActivity.class);
        // Turning the switch on is followed by a lock password and a lock time, which is taken as
        // minutes (see the lock-timing test).
        flip(safe, R.id.setting_item_safe_lock);
        type(safe, R.id.edit_lock_password, "1357");
        type(safe, R.id.edit_lock_time, "5");
        assertEquals(app().getString(R.string.toast_modify_success), click(safe.findViewById(R.id.tv_save_safe_lock)));
        // Both fields reach the stored user row after saving.
        until("the lock stored", () -> stored().getHasSecurity() == 1 && stored().getSecurityTime() == 5);

        type(safe, R.id.edit_old_lock_password, "0000");
        type(safe, R.id.edit_lock_password, "2468");
        type(safe, R.id.edit_lock_time, "10");
        // A wrong old password is refused with the server's error text, so the lock stays 1357
        // with 5 minutes.
        assertEquals("原安全密码错误", click(safe.findViewById(R.id.tv_save_safe_lock)));
        type(safe, R.id.edit_old_lock_password, "1357");
        type(safe, R.id.edit_lock_password, "2468");
        // The lock time field still holds 10, typed before the refused attempt, so this save
        // changes both the password and the time.
        assertEquals(app().getString(R.string.toast_modify_success), click(safe.findViewById(R.id.tv_save_safe_lock)));
        until("the new lock time stored", () -> stored().getSecurityTime() == 10);

        type(safe, R.id.edit_destroy_password, "9999");
        assertEquals(app().getString(R.string.toast_modify_success), click(safe.findViewById(R.id.tv_save_destroy_password)));
        // The server reports a destroy password as set after saving.
        assertEquals(1, api("center/info").get("hasDestroy").getAsInt());

        // Flipping the switch again removes the lock, both on the stored row and on the server.
        flip(safe, R.id.setting_item_safe_lock);
        until("the lock removed", () -> stored().getHasSecurity() == 0);
        assertEquals(0, api("center/info").get("hasSecurity").getAsInt());
    }

    @Test
    public void userWithASafeLockIsAskedForItOnTheStartRightAfterLoginAndGoesOnWithIt() throws Exception {
        // This account already has a safe lock on the server.
        logIn("carol", "carol2024");
        // The main screen loads the user info, which stores hasSecurity = 1. The splash screen
        // needs it to ask for the lock.
        Robolectric.buildActivity(MainActivity.class).setup();
        until("center/info stored", () -> stored().getHasSecurity() == 1);
        open(SplashActivity.class);
        // After the splash timer, the stored lock sends the user to SafeLockActivity instead of
        // straight on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        SafeLockActivity lock = open(SafeLockActivity.class, next());
        type(lock, R.id.edit_password, "0000");
        assertEquals("安全密码错误", click(lock.findViewById(R.id.tv_unlock)));
        // A wrong lock password starts no screen; the user stays on the lock.
        assertNull(shadowOf(app()).getNextStartedActivity());
        type(lock, R.id.edit_password, "1234");
        // The right password starts MainActivity and finishes the lock screen.
        lock.findViewById(R.id.tv_unlock).performClick();
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void safeLockAsksOnReturnOnlyAfterTheLockTimeAndForgettingItLogsOut() throws Exception {
        logIn("carol", "carol2024");
        String token = app().getToken();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until the loaded user info carries a lock time of 5.
        until("center/info stored", () -> app().getUserInfo().getSecurityTime() == 5);

        dropStarted();
        main.pause().stop();
        // Returning at once, well inside the lock time, must start no lock screen.
        main.restart().resume(); // restart() starts it again
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("back within 5 minutes: no lock", shadowOf(app()).getNextStartedActivity());

        main.pause().stop();
        // backTime is private, so reflection reads and writes it on the application.
        java.lang.reflect.Field backTime = MyApplication.class.getDeclaredField("backTime");
        backTime.setAccessible(true);
        // Moves the recorded time back by 5 × 60 × 1000 = 300000 ms. On return the elapsed time
        // then reaches the 5-minute lock time.
        backTime.setLong(app(), backTime.getLong(app()) - 5 * 60 * 1000);
        main.restart().resume(); // restart() starts it again
        SafeLockActivity lock = open(SafeLockActivity.class, next());

        shadowOf(Looper.getMainLooper()).idle();
        lock.findViewById(R.id.tv_forget_safe_password).performClick();
        ForgetSafePasswordActivity forget = open(ForgetSafePasswordActivity.class, next());
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing the data after confirmation logs out and removes the stored user.
        forget.findViewById(R.id.tv_clear_data).performClick();
        confirmDialog();
        assertEquals(LoginFragmentActivity.class.getName(), next().getComponent().getClassName());
        assertNull(stored());
        // Uses the token saved at the start, as the app has logged out by now. The server must
        // report the lock removed.
        assertEquals(0, api("center/info", token).get("hasSecurity").getAsInt());
    }

    @Test
    public void englishIsChosenAndTheScreensRestartInEnglish() throws Exception {
        logIn("alice", "alice123");
        LanguageActivity language = open(LanguageActivity.class);
        // With no language chosen yet, the title is the Chinese one the splash screen uses.
        assertEquals("none chosen: Chinese, as on the splash", "语言设置", ((TextView) language.findViewById(R.id.tv_title)).getText().toString());
        ((RadioGroup) language.findViewById(R.id.rg_language)).check(R.id.rb_language_en);
        language.findViewById(R.id.tv_right).performClick();
        Intent restart = next();
        // The screen restarts with FLAG_ACTIVITY_CLEAR_TASK set, which drops the screens built in
        // the old language.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The choice is kept in MMKV, where screens built later read it.
        assertEquals("en", MMKVUtils.getString(MMKVUtils.KEY_LANGUAGE));

        View mine = mineTab().requireView();
        // The rebuilt Mine tab and the About screen now show English strings.
        assertEquals("About us", ((SettingItem) mine.findViewById(R.id.setting_item_about_setting)).getTitle());
        assertEquals("Copied", click(mine.findViewById(R.id.tv_user_id)));
        AboutActivity about = open(AboutActivity.class);
        assertEquals("Check for updates", ((TextView) about.findViewById(R.id.tv_check_update)).getText().toString());
    }

    @Test
    public void aboutShowsTheVersionAndAgreementAndOffersOnlyANewerVersionForDownload() throws Exception {
        AppState.english();
        logIn("alice", "alice123");
        AboutActivity about = open(AboutActivity.class);
        // The installed version shown is 1.0.0.
        assertEquals(app().getString(R.string.args_version, "1.0.0"), ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        about.findViewById(R.id.tv_user_agreement).performClick();
        SimpleWebViewActivity web = open(SimpleWebViewActivity.class, next());
        // The agreement link opens a web screen loading a bundled HTML asset.
        assertEquals("file:///android_asset/html/UserAgreement.html", shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());

        assertEquals(app().getString(R.string.toast_latest_version), click(about.findViewById(R.id.tv_check_update)));
        // While the server's latest version equals the installed one, only a toast appears and no
        // screen opens.
        assertNull("an equal version is not offered", shadowOf(app()).getNextStartedActivity());
        // After the server publishes 1.1.0, the next check offers that version.
        server.mine.publish("1.1.0", 0);
        shadowOf(Looper.getMainLooper()).idle();
        about.findViewById(R.id.tv_check_update).performClick();
        NewVersionActivity offer = open(NewVersionActivity.class, next());
        assertEquals(app().getString(R.string.args_new_version, "1.1.0"), ((TextView) offer.findViewById(R.id.tv_new_version)).getText().toString());
        offer.findViewById(R.id.tv_update_download).performClick();
        DownloadManager dm = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        // Tapping download queues exactly one DownloadManager request.
        assertEquals(1, shadowOf(dm).getRequestCount());
        VersionHelper saved = VersionHelper.getInstance(app());
        assertEquals("1.1.0", saved.getNewVersion().getLatestVersion());
        // The request is found by the download id that VersionHelper saved for the offered
        // version, and it must point at the server's apk file.
        DownloadManager.Request request = shadowOf(dm).getRequest(saved.getDownloadId(saved.getNewVersion()));
        assertEquals(server.baseUrl() + "files/weilian-1.1.0.apk", shadowOf(request).getUri().toString());
        // asked again, the check answers again: the offer shows without Update's three-day wait
        about.findViewById(R.id.tv_check_update).performClick();
        assertTrue(open(NewVersionActivity.class, next()).findViewById(R.id.tv_new_version).isShown());
    }

    @Test
    public void myQrCodeNamesMeAndAScannedPcLoginCodeIsConfirmedWithTheServer() throws Exception {
        AppState.english();
        logIn("alice", "alice123");
        View mine = mineTab().requireView();
        shadowOf(Looper.getMainLooper()).idle();
        mine.findViewById(R.id.icon_mine_qrcode).performClick();
        QrCodeActivity qr = open(QrCodeActivity.class, next());
        // Reads the shown QR code bitmap's pixels and decodes them with ZXing to get the text it
        // encodes.
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        // The code encodes a friend link carrying this user's number.
        assertEquals("http://qrcode.example/friend?id=1000001", text);

        String uuid = server.mine.newPcLogin(); // the PC shows this code
        // Parses the scanned PC-login link as if it had been scanned, which opens the confirm
        // screen.
        LinkParse.parseLink(qr, "http://qrcode.example/qmtPcLogin?uuid=" + uuid, null);
        ScanLoginActivity confirm = open(ScanLoginActivity.class, next());
        assertEquals(app().getString(R.string.toast_login_success), click(confirm.findViewById(R.id.tv_confirm_login)));
        // The server records the confirming user against the code's uuid, and that user must be
        // the logged-in one.
        assertEquals(Integer.valueOf(app().getMyId()), server.mine.pcLoginUser(uuid));
    }
}
