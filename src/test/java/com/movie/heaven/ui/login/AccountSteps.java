package com.movie.heaven.ui.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.movie.heaven.ui.main.MainActivity;
import com.movie.heaven.widget.BottomTabView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import support.AppDriver;

import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the account tests: open tabs, follow started screens, answer popups. */
final class AccountSteps {
    private AccountSteps() {
    }

    private static org.robolectric.android.controller.ActivityController<MainActivity> mainScreen;

    static MainActivity main(String modes) {
        AppDriver.mode(modes);
        mainScreen = AppDriver.start(MainActivity.class);
        MainActivity a = mainScreen.get();
        AppDriver.idle(500);
        return a;
    }

    static void tab(MainActivity a, String title) {
        for (int i = 0; i < a.bottomTabView.getChildCount(); i++) {
            View v = a.bottomTabView.getChildAt(i);
            if (v instanceof BottomTabView.TabItemView && title.equals(((BottomTabView.TabItemView) v).getTitle())) {
                AppDriver.click(v);
                AppDriver.idle(500);
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** The view with this id inside the main screen's fragment of the given class. */
    static View inFragment(MainActivity a, Class<?> fragment, int id) {
        for (androidx.fragment.app.Fragment f : a.fragments) {
            if (fragment.isInstance(f)) return f.getView().findViewById(id);
        }
        throw new AssertionError("no fragment " + fragment.getSimpleName());
    }

    /** MainActivity.invoke clears the task: the old main screen goes, the new one starts. */
    static MainActivity restartMain(Activity from) {
        shadowOf(android.os.Looper.getMainLooper()).idle(); // only what is queued now
        mainScreen.pause().stop().destroy();
        MainActivity a = follow(from, MainActivity.class);
        AppDriver.idle(1000);
        return a;
    }

    /** The intent the activity started last (null if none). */
    static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** Starts the screen that activity a asked for, as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity a, Class<T> cls) {
        Intent i = started(a);
        if (i == null || !cls.getName().equals(i.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " but got " + i);
        }
        // Android gives the shown window focus; Robolectric leaves that to the caller
        T next = Robolectric.buildActivity(cls, i).setup().windowFocusChanged(true).get();
        AppDriver.idle(800);
        return next;
    }

    /** The list row (child of a RecyclerView) that shows the given text. */
    static View row(Activity a, String text) {
        View v = AppDriver.byText(AppDriver.root(a), text);
        if (v == null) throw new AssertionError("no row " + text + " in " + AppDriver.texts(AppDriver.root(a)));
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    static void clickRow(Activity a, String text) {
        AppDriver.click(row(a, text));
        AppDriver.idle(300);
    }

    static View popup() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? null : d.getWindow().getDecorView();
    }

    static boolean popupShows(String text) {
        View p = popup();
        if (p == null) return false;
        for (String t : AppDriver.texts(p)) if (t.contains(text)) return true;
        return false;
    }

    /** Types into the popup's input (if any) and taps its button with the given text. */
    static void answer(String input, String button) {
        View p = popup();
        if (input != null) ((EditText) find(p, EditText.class)).setText(input);
        AppDriver.click(AppDriver.byText(p, button));
        AppDriver.idle(500);
    }

    static View find(View v, Class<?> cls) {
        if (cls.isInstance(v)) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), cls);
                if (f != null) return f;
            }
        }
        return null;
    }
}
