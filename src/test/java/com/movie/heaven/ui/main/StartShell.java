/*
 * Base class for the start-up tests. Before each test it takes the shared test server, empties the
 * event message store, resets static flags and records the current call count. start accepts the
 * agreement and then delegates to startFresh, which records each controller in started for
 * tearDown. tearDown destroys those activities, restores the sensitive-word arrays captured at
 * class load, clears four config flags, unpublishes the version and brings the version endpoint
 * back up, so config set by one test does not leak into the next.
 */
package com.movie.heaven.ui.main;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.movie.heaven.been.base.EventMessage;
import com.movie.heaven.widget.BottomTabView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.constant.AppConstants;
import app.mvp.EventBusUtil;
import app.ui.SettingSpHelper;
import standin.StandInRunner;
import standin.StandInServer;
import support.AppDriver;

/** Start and shell (group A): starts MainActivity as the app does and cleans up after each test. */
@RunWith(StandInRunner.class)
public abstract class StartShell {
    /**
     * Captured when the class loads, before any test replaces the arrays, so tearDown can put the
     * originals back.
     */
    static final String[] TAGS = AppConstants.SENSITIVE_TAGS, KEYWORDS = AppConstants.SENSITIVE_KEYWORDS;
    final List<ActivityController<?>> started = new ArrayList<>();
    StandInServer server;
    /**
     * Index into server.calls() from which newCalls and called look; setUp sets it to the current
     * count, and tests move it before an action.
     */
    int mark;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.server();
        EventMessage.getInstance().removeAllMessage();
        AppConstants.testModeEnabled = false;
        AppConstants.crashReportEnabled = false;
        AppConstants.lastExitTime = 0;
        mark = server.calls().size();
    }

    @After
    public void tearDown() {
        // Each controller is handled in its own try, so one failing lifecycle call does not skip
        // the others.
        for (ActivityController<?> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the test
            }
        }
        EventMessage.getInstance().removeAllMessage();
        AppConstants.crashReportEnabled = false;
        AppConstants.SENSITIVE_TAGS = TAGS;
        AppConstants.SENSITIVE_KEYWORDS = KEYWORDS;
        for (String flag : new String[]{"app_parameter", "app_ad_key", "app_ad_switch_channel", "search_filter"}) {
            server.setConfig(flag, null);
        }
        // Version code 0 with no name or notes leaves nothing newer to offer.
        server.publishVersion(0, null, null);
        server.setDown("/group/app/api/get_version", false);
    }

    // ---------------------------------------------------------------- helpers

    /** Starts the shell in a mode, the agreement accepted at an earlier start. */
    MainActivity start(String mode) {
        SettingSpHelper.saveInitialReadme();
        return startFresh(mode);
    }

    MainActivity startFresh(String mode) {
        AppDriver.mode(mode);
        ActivityController<MainActivity> c = AppDriver.start(MainActivity.class);
        started.add(c);
        return c.get();
    }

    static List<String> tabs(MainActivity a) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.bottomTabView.getChildCount(); i++) {
            out.add(((BottomTabView.TabItemView) a.bottomTabView.getChildAt(i)).getTitle());
        }
        return out;
    }

    static List<Class<?>> pages(MainActivity a) {
        List<Class<?>> out = new ArrayList<>();
        for (Fragment f : a.fragments) out.add(f.getClass());
        return out;
    }

    static void tap(MainActivity a, int tab) {
        // No idle follows the click; callers wait themselves when the result is asynchronous.
        AppDriver.click(a.bottomTabView.getChildAt(tab));
    }

    /** The root of the shown dialog that holds the text, or null. */
    static View dialog(String text) {
        // Scans every dialog shown during the test, skips dismissed ones and matches substrings,
        // so a prefix of the dialog's text is enough to find it.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                for (String t : AppDriver.texts(d.getWindow().getDecorView())) {
                    if (t.contains(text)) return d.getWindow().getDecorView();
                }
            }
        }
        return null;
    }

    static void post(int key) {
        // The shared EventMessage is re-posted as a sticky event after the key is added, and the
        // 300 ms idle lets subscribers react.
        EventMessage.getInstance().putMessage(key);
        EventBusUtil.postSticky(EventMessage.getInstance());
        AppDriver.idle(300);
    }

    List<String> newCalls() {
        List<String> all = server.calls();
        // Math.min keeps a mark beyond the list end from throwing: with mark 10 and 8 calls this
        // gives subList(8, 8), which is empty.
        return all.subList(Math.min(mark, all.size()), all.size());
    }

    boolean called(String part) {
        for (String c : newCalls()) if (c.contains(part)) return true;
        return false;
    }

}
