package com.movie.heaven.ui.green_task;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.movie.heaven.R;
import com.movie.heaven.widget.BottomTabView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import standin.StandInServer;
import support.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the group C tests share: tabs, rows, started screens, the coin toast, calls of other devices. */
final class CoinScreens {
    private CoinScreens() {
    }

    /** Clicks the bottom tab with the given title. */
    static void tab(Activity main, String title) {
        ViewGroup tabs = main.findViewById(R.id.bottom_tab_view);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View t = tabs.getChildAt(i);
            if (t instanceof BottomTabView.TabItemView && title.equals(((BottomTabView.TabItemView) t).getTitle())) {
                AppDriver.click(t);
                AppDriver.idle(300);
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The row (direct child of the list) that shows the text, scrolling until it is laid out. */
    static View row(RecyclerView rv, String text) {
        int n = rv.getAdapter().getItemCount();
        for (int p = 0; p < n; p++) {
            rv.scrollToPosition(p);
            AppDriver.idle(50);
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (AppDriver.byText(rv.getChildAt(i), text) != null) return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + AppDriver.texts(rv));
    }

    /** Forgets the screens started so far. */
    static void clearStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    static Intent started() {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", i);
        return i;
    }

    /** Starts the screen the last action asked for, which must be of the given class. */
    static <T extends Activity> T follow(Class<T> cls) {
        Intent i = started();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, i).setup().get();
        AppDriver.idle(1000);
        return a;
    }

    /** Title and amount of the latest coin toast (ToastUtil.showMoneyToast), or an empty list. */
    static List<String> moneyToast() {
        return ShadowToast.getLatestToast() == null || ShadowToast.getLatestToast().getView() == null
                ? Collections.emptyList() : AppDriver.texts(ShadowToast.getLatestToast().getView());
    }

    /** A JSON POST (GET when json is null) to the stand-in as another device would send it; returns the answer. */
    static String post(String path, String json) throws Exception {
        Request.Builder b = new Request.Builder().url(StandInServer.BASE_URL + path);
        Request r = json == null ? b.build() : b.post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (okhttp3.Response res = new OkHttpClient().newCall(r).execute()) {
            return res.body().string();
        }
    }
}
