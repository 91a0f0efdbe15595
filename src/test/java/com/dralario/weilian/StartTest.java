package com.dralario.weilian;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dralario.weilian.ui.GuideFragment;
import com.dralario.weilian.ui.NewUserGuideActivity;
import com.dralario.weilian.ui.SplashActivity;
import com.dralario.weilian.ui.mine.activity.LoginFragmentActivity;
import com.dralario.weilian.ui.mine.fragment.AccountLoginFragment;
import com.dralario.weilian.ui.mine.model.UserInfo;
import com.dralario.weilian.utils.DbController;
import com.dralario.weilian.utils.MMKVUtils;
import com.dralario.weilian.widget.dialog.GuidelinesDialog;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The program's start: splash, guideline dialog, guide pages and routing by the stored state. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Argument key under which each GuideFragment holds its page index; currentPageButton matches
     * it against the pager's current item.
     */
    private static final String GUIDE_INDEX = "extra_index";

    @Before
    public void setUp() throws Exception {
        // Each test gets new storage, so the app's static database, MMKV and base URLs must be
        // pointed at it again before anything launches.
        AppState.reset();
    }

    @AfterClass
    public static void stopServer() {
        AppState.stopServer();
    }

    private static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static Activity launch() {
        // Asking the package manager for the launcher intent proves that the manifest, not the
        // test, picks the splash.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        // setup() drives the activity to resumed and visible, so its onCreate dialog and delayed
        // routing are already queued.
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    private static Class<?> next(Activity activity) throws ClassNotFoundException {
        // Robolectric takes the intent off the list, so a second call sees only a later start, or
        // null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        return Class.forName(intent.getComponent().getClassName());
    }

    private static UserInfo user(int id, int hasSecurity) {
        UserInfo user = new UserInfo();
        user.setId(id);
        user.setToken("token-" + id);
        user.setHasSecurity(hasSecurity);
        return user;
    }

    private static void agreeToGuidelines() {
        // Stores false, the value the agree button leaves behind (checked in
        // agreeingLeadsThroughTheGuidePagesToLogin), so the splash skips the guideline dialog.
        MMKVUtils.putBoolean("key_guide_line_agree", false);
    }

    @Test
    public void appStartsFromManifestAndSplashShowsGuidelinesOnFirstStart() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.getApplication());
        Activity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GuidelinesDialog);
        assertTrue(dialog.isShowing());
        // Three seconds of main-loop time pass; with the dialog unanswered, the splash must still
        // have started nothing.
        idle(3);
        assertNull("the splash waits for the answer", shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void agreeingLeadsThroughTheGuidePagesToLogin() throws Exception {
        Activity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_agree).performClick();
        assertFalse(dialog.isShowing());
        // The default of true makes this fail if the key was never written, so it proves that
        // agreeing stored false.
        assertFalse(MMKVUtils.getBoolean("key_guide_line_agree", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("agreeing keeps the app open", splash.isFinishing());
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // Answers the permission request the splash made, with results all 0, which Android reads
        // as granted; the splash only routes on after this.
        splash.onRequestPermissionsResult(0x511, asked, new int[asked.length]);
        idle(3);
        assertEquals(NewUserGuideActivity.class, next(splash));
        assertTrue(splash.isFinishing());

        Activity guide = Robolectric.buildActivity(NewUserGuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Tapping the shown page's button moves the pager on; after the third tap the guide is
        // marked shown and login is started.
        for (int page = 0; page < 3; page++) {
            assertEquals(page, pager.getCurrentItem());
            currentPageButton(guide, pager).performClick();
            idle(1);
        }
        assertTrue(MMKVUtils.getBoolean("key_shown_guide_page", false));
        assertEquals(LoginFragmentActivity.class, next(guide));

        LoginFragmentActivity login = Robolectric.buildActivity(LoginFragmentActivity.class).setup().get();
        idle(1);
        boolean hasLoginFragment = login.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof AccountLoginFragment && f.isVisible());
        assertTrue(hasLoginFragment);
        // no language chosen: the screens after the splash speak its Chinese too, whatever the device's language
        assertEquals("登录", ((android.widget.TextView) login.findViewById(R.id.tv_login)).getText().toString());
    }

    private static View currentPageButton(Activity guide, ViewPager pager) {
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) guide).getSupportFragmentManager().getFragments()) {
            // The pager can keep fragments of neighbouring pages too, so the fragment is chosen by
            // its stored index rather than by being present.
            if (f instanceof GuideFragment && f.requireArguments().getInt(GUIDE_INDEX) == pager.getCurrentItem()) {
                return f.requireView().findViewById(R.id.btn);
            }
        }
        throw new AssertionError("no page shown");
    }

    @Test
    public void disagreeingClosesTheApp() {
        Activity splash = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree).performClick();
        idle(1);
        assertTrue(splash.isFinishing());
        assertTrue(MMKVUtils.getBoolean("key_guide_line_agree", true));
    }

    @Test
    public void laterStartsSkipTheDialogAndGoToLoginOnceTheGuideWasShown() throws Exception {
        agreeToGuidelines();
        MMKVUtils.putBoolean("key_shown_guide_page", true);
        Activity splash = launch();
        assertNull(ShadowDialog.getLatestDialog());
        idle(3);
        assertEquals(LoginFragmentActivity.class, next(splash));
    }

    @Test
    public void storedUserReachesTheMainScreen() throws Exception {
        agreeToGuidelines();
        // A stored user with hasSecurity 0 sends the splash straight to the main screen.
        MyApplication.getApplication().setUserInfo(user(7, 0));
        Activity splash = launch();
        idle(3);
        assertEquals(MainActivity.class, next(splash));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1);
        assertFalse(main.isFinishing());
        // The main activity must have attached and shown at least one page fragment.
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(androidx.fragment.app.Fragment::isVisible));
    }

    @Test
    public void setUserInfoKeepsOneLoggedInUserInTheDatabase() {
        MyApplication app = MyApplication.getApplication();
        app.setUserInfo(user(1, 0));
        UserInfo second = user(2, 0);
        // With an empty token, the current user ends up with the token of the one logged in
        // before: "token-1".
        second.setToken("");
        app.setUserInfo(second);
        DbController db = DbController.getInstance(app);
        UserInfo current = db.queryCurLoginUser();
        assertEquals(Integer.valueOf(2), current.getId());
        assertEquals("an empty token keeps the current one", "token-1", current.getToken());
        // Both users stay as rows; only which one counts as logged in changes.
        assertEquals(2, db.queryAllUsers().size());
    }
}
