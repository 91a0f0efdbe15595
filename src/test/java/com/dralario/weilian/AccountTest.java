/*
 * Drives the real account screens under Robolectric as a user would. Each test builds an activity,
 * types into its EditTexts, taps views, and uses until() to wait for a toast or for the next
 * started activity, which it then opens from that intent. The answers a user would read on screen
 * come from the server's own records: the captcha text issued for this device id and the SMS code
 * issued for a country code and number. setUp resets the app state and returns the shared server
 * to its seed data before each test, so an account created or a password changed in one test is
 * gone in the next.
 */
package com.dralario.weilian;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.blankj.utilcode.util.DeviceUtils;
import com.dralario.weilian.constant.Constants;
import com.dralario.weilian.ui.mine.activity.ForgetPasswordActivity;
import com.dralario.weilian.ui.mine.activity.LoginFragmentActivity;
import com.dralario.weilian.ui.mine.activity.NickRegisterActivity;
import com.dralario.weilian.ui.mine.activity.PhoneRegisterActivity;
import com.dralario.weilian.ui.mine.activity.SelectCountryActivity;
import com.dralario.weilian.ui.mine.activity.SmsCodeActivity;
import com.dralario.weilian.ui.mine.model.UserInfo;
import com.dralario.weilian.utils.DbController;
import com.dralario.weilian.widget.SliderVerifyDialog;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import server.StandInServer;

import static com.dralario.weilian.AppState.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, registration and password recovery through the app's screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The alice account, with this password and mobile number, must exist in the server's seed
     * data. The recovery test changes the password, and the other tests still pass only because
     * each setUp resets the server.
     */
    private static final String ALICE = "alice", ALICE_PASSWORD = "alice123", ALICE_MOBILE = "13800000001";
    /**
     * Copied from AppState in each setUp; AppState starts the server once and reuses it across
     * tests.
     */
    private static StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The reset must come first. It points the app's settings store at this test's storage, so
        // english() writes where the screens will read it.
        AppState.reset();
        AppState.english();
        // the device id the app sends with captcha, login and register (Robolectric has none)
        Settings.Secure.putString(MyApplication.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5eed0a11d1ce0001");
        server = AppState.server;
    }

    /**
     * Runs once after the whole class; the next class's first reset starts a new server.
     */
    @AfterClass
    public static void stopServer() {
        AppState.stopServer();
    }

    // ---- acting as a user ----

    /** Types into the EditTexts given as id, text, id, text, ... */
    private static void type(Activity screen, Object... idsAndTexts) {
        // The arguments are read in pairs, so an odd count throws on the missing text. An id that
        // isn't an Integer, or a text that isn't a String, fails the cast.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) screen.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    /** Clicks the view and returns the toast it leads to. */
    private static String click(Activity screen, int id) throws InterruptedException {
        // Clearing the last toast means the wait below can only end on a toast raised after this
        // click.
        ShadowToast.reset();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per main-loop pass
        // performClick returns false when the view has no click listener, and that fails the test
        // here.
        assertTrue(screen.findViewById(id).performClick());
        until("a toast", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static Intent next(Activity screen) throws InterruptedException {
        // The one-element array lets the lambda keep the intent it found. getNextStartedActivity
        // removes the intent from Robolectric's queue, so the intent is read only once.
        Intent[] started = new Intent[1];
        until("the next screen", () -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return started[0];
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Checks which activity the intent targets before building it, so a wrong navigation fails
        // here with both class names shown.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String string(int id, Object... args) {
        return MyApplication.getApplication().getString(id, args);
    }

    private static String captchaShown(Activity screen) throws InterruptedException {
        ImageView image = screen.findViewById(R.id.iv_verify_code);
        // Waits both for the image to be set and for the server to hold a captcha text for this
        // device id, and returns that text.
        until("the captcha image", () -> image.getDrawable() != null && server.captchaText(DeviceUtils.getAndroidID()) != null);
        return server.captchaText(DeviceUtils.getAndroidID());
    }

    /** Taps the captcha image and waits for the new one. */
    private static void newCaptcha(Activity screen) throws InterruptedException {
        ImageView image = screen.findViewById(R.id.iv_verify_code);
        // A refresh is detected by drawable identity, meaning a new image object, not by comparing
        // pixels.
        Drawable old = image.getDrawable();
        image.performClick();
        until("a new captcha", () -> image.getDrawable() != old);
    }

    private static LoginFragmentActivity loginScreen() {
        return Robolectric.buildActivity(LoginFragmentActivity.class).setup().get();
    }

    /** Fills the login form (the captcha shown, unless one is given) and taps login; returns the toast. */
    private static String logIn(Activity login, String account, String password, String code) throws InterruptedException {
        String shown = captchaShown(login);
        // A null code types the captcha just read. Tests pass "" to leave the field empty, or any
        // other string to send it as given.
        type(login, R.id.edit_nick, account, R.id.edit_password, password, R.id.edit_verify_code, code == null ? shown : code);
        return click(login, R.id.tv_login);
    }

    /** Drags the slider of the shown SliderVerifyDialog onto its gap and lets go. */
    private static void solveSlider() throws Exception {
        // Polls until the newest dialog is a SliderVerifyDialog that is showing, because the tap
        // that asks for it may show it only on a later pass of the main loop.
        until("the slider", () -> ShadowDialog.getLatestDialog() instanceof SliderVerifyDialog && ShadowDialog.getLatestDialog().isShowing());
        SliderVerifyDialog dialog = (SliderVerifyDialog) ShadowDialog.getLatestDialog();
        Field target = SliderVerifyDialog.class.getDeclaredField("target");
        target.setAccessible(true);
        SeekBar slider = dialog.findViewById(R.id.sb_slider);
        // Reads the dialog's private target as a fraction of the track and moves the bar there: a
        // target of 0.42 with a max of 100 gives progress 42.
        slider.setProgress(Math.round(target.getFloat(dialog) * slider.getMax()));
        // setProgress alone doesn't release the thumb. Calling the listener's stop-tracking method
        // makes the dialog check the position, and the assertion requires that a match closes it.
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        assertFalse(dialog.isShowing());
    }

    /** Types the number on the SMS code screen, asks for a code and passes the slider. */
    private static void sendCode(SmsCodeActivity sms, String mobile) throws Exception {
        type(sms, R.id.edit_phone, mobile);
        // Reset here so that the wait below only sees the sent-code toast from this request.
        ShadowToast.reset();
        sms.findViewById(R.id.tv_send_sms_code).performClick();
        solveSlider();
        until("the code sent", () -> string(R.string.toast_sms_code_sent).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static SmsCodeActivity phoneRegistration() throws InterruptedException {
        LoginFragmentActivity login = loginScreen();
        login.findViewById(R.id.tv_phone_register).performClick();
        return open(SmsCodeActivity.class, next(login));
    }

    private static void assertLoggedInAndOnMain(Activity screen) throws InterruptedException {
        // next() takes the MainActivity intent off the queue. The stored user must carry the app's
        // current id and a non-empty token.
        assertEquals(MainActivity.class.getName(), next(screen).getComponent().getClassName());
        UserInfo stored = DbController.getInstance(MyApplication.getApplication()).queryCurLoginUser();
        assertEquals(Integer.valueOf(MyApplication.getApplication().getMyId()), stored.getId());
        assertFalse(stored.getToken().isEmpty());
    }

    // ---- the jobs ----

    @Test
    public void loginWithAccountPasswordAndCaptchaOpensMain() throws Exception {
        LoginFragmentActivity login = loginScreen();
        captchaShown(login);
        // Replaces the first captcha, so the login below shows the server accepts the newer one
        // that captchaShown reads again.
        newCaptcha(login);

        assertEquals(string(R.string.toast_login_success), logIn(login, ALICE, ALICE_PASSWORD, null));
        assertLoggedInAndOnMain(login);
        // After a successful login the login screen is finishing, so back doesn't return to it.
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerWithNicknameLogsTheNewAccountIn() throws Exception {
        LoginFragmentActivity login = loginScreen();
        login.findViewById(R.id.tv_register).performClick();
        NickRegisterActivity register = open(NickRegisterActivity.class, next(login));
        type(register, R.id.edit_nick, "dora", R.id.edit_password, "dora1234",
                R.id.edit_confirm_password, "dora1234", R.id.edit_verify_code, captchaShown(register));
        // Taps the agreement text before registering, as the taken-nickname test also does.
        register.findViewById(R.id.tv_desc_register_agreement).performClick();
        assertEquals(string(R.string.toast_register_success), click(register, R.id.tv_register));
        assertLoggedInAndOnMain(register);

        // A fresh login screen accepting the new credentials shows the server kept the account.
        assertEquals(string(R.string.toast_login_success), logIn(loginScreen(), "dora", "dora1234", null));
    }

    @Test
    public void registerWithPhoneThroughCountryAndSmsCodeLogsTheNewAccountIn() throws Exception {
        SmsCodeActivity sms = phoneRegistration();
        sms.findViewById(R.id.tv_city_code).performClick();
        // The request intent is kept so the selection screen's result can be delivered against it
        // below.
        Intent request = next(sms);
        SelectCountryActivity select = open(SelectCountryActivity.class, request);
        ListView countries = select.findViewById(R.id.list_country);
        countries.performItemClick(null, 1, 1); // 中国香港 +852
        assertTrue(select.isFinishing());
        // Robolectric doesn't pass a finished screen's result back on its own; receiveResult
        // delivers the result code and intent to the SMS screen.
        shadowOf(sms).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("+852", ((TextView) sms.findViewById(R.id.tv_city_code)).getText().toString());

        sendCode(sms, "51234567");
        // The server files the code under the country code without the plus sign.
        type(sms, R.id.edit_sms_code, server.smsCode("852", "51234567"));
        sms.findViewById(R.id.tv_next).performClick();
        PhoneRegisterActivity register = open(PhoneRegisterActivity.class, next(sms));
        type(register, R.id.edit_nick, "dave_hk", R.id.edit_password, "dave1234", R.id.edit_confirm_password, "dave1234");
        assertEquals(string(R.string.toast_register_success), click(register, R.id.tv_register));
        assertLoggedInAndOnMain(register);
    }

    @Test
    public void forgottenPasswordIsReplacedAfterSliderAndSmsCode() throws Exception {
        LoginFragmentActivity login = loginScreen();
        login.findViewById(R.id.tv_forget_password).performClick();
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, next(login));
        type(forget, R.id.edit_phone, ALICE_MOBILE);
        // The forgot-password screen runs the slider and the send itself before it opens the SMS
        // screen, so the sent toast is awaited only once that screen is open.
        forget.findViewById(R.id.tv_send_sms_code).performClick();
        solveSlider();
        SmsCodeActivity sms = open(SmsCodeActivity.class, next(forget));
        until("the code sent", () -> string(R.string.toast_sms_code_sent).equals(ShadowToast.getTextOfLatestToast()));
        type(sms, R.id.edit_sms_code, server.smsCode("86", ALICE_MOBILE),
                R.id.edit_password, "newpass99", R.id.edit_confirm_password, "newpass99");
        assertEquals(string(R.string.toast_reset_password_success), click(sms, R.id.tv_next));
        assertTrue(sms.isFinishing());

        LoginFragmentActivity old = loginScreen();
        // The old password now gets the server's refusal text and opens no screen.
        assertEquals("账号或密码错误", logIn(old, ALICE, ALICE_PASSWORD, null));
        assertNull(shadowOf(old).getNextStartedActivity());
        LoginFragmentActivity renewed = loginScreen();
        assertEquals(string(R.string.toast_login_success), logIn(renewed, ALICE, "newpass99", null));
        assertLoggedInAndOnMain(renewed);
    }

    // ---- the rules they rest on ----

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        LoginFragmentActivity login = loginScreen();
        // The expected text is the server's message compared literally, not a resource string, so
        // the English setting doesn't change it.
        assertEquals("账号或密码错误", logIn(login, ALICE, "alice999", null));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(MyApplication.getApplication().isLogin());
    }

    @Test
    public void takenNicknameIsRefusedWithTheServersMessage() throws Exception {
        // Built directly instead of through the login screen; the captcha must still be read from
        // the server.
        NickRegisterActivity register = Robolectric.buildActivity(NickRegisterActivity.class).setup().get();
        type(register, R.id.edit_nick, ALICE, R.id.edit_password, "other123",
                R.id.edit_confirm_password, "other123", R.id.edit_verify_code, captchaShown(register));
        register.findViewById(R.id.tv_desc_register_agreement).performClick();
        assertEquals("昵称已被使用", click(register, R.id.tv_register));
        assertNull(shadowOf(register).getNextStartedActivity());
        assertFalse(MyApplication.getApplication().isLogin());
    }

    @Test
    public void wrongSmsCodeIsRefusedWithTheServersMessage() throws Exception {
        SmsCodeActivity sms = phoneRegistration();
        sendCode(sms, "13900000009");
        String sent = server.smsCode("86", "13900000009");
        // Picks a six-digit code that differs from the one sent: if the server sent "000000", the
        // test types "111111", and otherwise it types "000000".
        type(sms, R.id.edit_sms_code, sent.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误或已过期", click(sms, R.id.tv_next));
        assertNull(shadowOf(sms).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsAndPasswordLengthAreRefusedWithTheAppsToasts() throws Exception {
        LoginFragmentActivity login = loginScreen();
        // Passing "%s" as the argument keeps a placeholder in the formatted template, which each
        // assertion then fills with that field's title.
        String empty = string(R.string.toast_XXX_is_empty, "%s");
        assertEquals(String.format(empty, string(R.string.title_nick_name)), logIn(login, "", ALICE_PASSWORD, null));
        assertEquals(String.format(empty, string(R.string.title_password)), logIn(login, ALICE, "", null));
        // The same length message is expected from login and from register, built from the app's
        // minimum and maximum constants.
        String length = string(R.string.toast_password_length, Constants.SHORT_LENGTH_PASSWORD_INPUT, Constants.MAX_LENGTH_PASSWORD_INPUT);
        // "abc12" is not empty, so it passes the empty check and reaches the length check.
        assertEquals(length, logIn(login, ALICE, "abc12", null));
        // An empty string, not null, goes into the code field, so the password now passes and only
        // the empty captcha is refused, with the SMS-code title.
        assertEquals(String.format(empty, string(R.string.title_sms_code)), logIn(login, ALICE, ALICE_PASSWORD, ""));

        NickRegisterActivity register = Robolectric.buildActivity(NickRegisterActivity.class).setup().get();
        // The nickname is left blank while every other field is filled, so only the nickname check
        // can fail.
        type(register, R.id.edit_password, "abc123", R.id.edit_confirm_password, "abc123", R.id.edit_verify_code, "abcd");
        assertEquals(String.format(empty, string(R.string.user_nick)), click(register, R.id.tv_register));
        // With a nickname set, the three-letter password must now produce the same length toast as
        // on login.
        type(register, R.id.edit_nick, "erin", R.id.edit_password, "abc", R.id.edit_confirm_password, "abc");
        assertEquals(length, click(register, R.id.tv_register));
        // None of the refused attempts opened another screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(shadowOf(register).getNextStartedActivity());
    }
}
