/*
 * Keeps a process-wide record of open activities in a static stack, so code outside an activity
 * can look them up, finish some of them or close all of them. Callers push activities. remove,
 * finishActivity, finishActivities and finishAll take them off again. Most lookups compare exact
 * classes, but finishUntil accepts any class that is assignable from the one given. Index 0 is the
 * oldest entry and the last index is the top.
 */
package app.mvp;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class ActivityStack {

    private ActivityStack() {
        activities = new Stack<>();
    }

    private static Stack<Activity> activities;

    private static ActivityStack instance;

    /**
     * Creates the single instance on the first call. The constructor is what allocates the static
     * stack, so every method reaches that stack through this accessor.
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void push(Activity activity) {
        activities.push(activity);
    }

    /**
     * Matches exact classes only, so an instance of a subclass of clazz does not count.
     */
    public boolean hasActivity(Class<?> clazz) {
        for (Activity activity : activities) {
            if (activity.getClass().equals(clazz)) {
                return true;
            }
        }
        return false;
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Removing before finishing keeps the stack from still listing an activity that has
            // been told to finish.
            activities.remove(activity);
            activity.finish();
        }
    }

    public void finishActivities(Class<?> clazz) {
        // 遍历副本，finishActivity 会从栈中移除
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(clazz)) {
                finishActivity(activity);
            }
        }
    }

    public void finishAll() {
        // Pops from the top down, so activities finish newest first and the stack is empty when
        // the loop ends.
        while (!activities.empty()) {
            Activity activity = activities.pop();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * 结束指到当期activity之后的
     *
     * @param clazz
     * @param contain 是否包含此当期activity
     */
    public boolean finishUntil(Class<? extends Activity> clazz, boolean contain) {
        List<Activity> list = new ArrayList<>();
        // Walks from the top toward the bottom and collects the activities it passes over, adding
        // the top one only when contain is true. Example, with [A, B, C, D] from bottom to top and
        // clazz B: contain false finishes C, and contain true finishes D and C. B itself is never
        // finished. If nothing matches, nothing is finished and false is returned.
        int index = activities.size() - 1;
        for (int i = index; i >= 0; i--) {
            Activity activity = activities.get(i);
            // True when the activity's class is clazz or a supertype of clazz.
            if (activity.getClass().isAssignableFrom(clazz)) {
                for (Activity activity1 : list) {
                    activity1.finish();
                }
                return true;
            }
            // 将栈顶的第一个Activity添加到list
            if (i == index && contain) {
                list.add(activity);
            } else if (i != index) {
                list.add(activity);
            }

        }
        return false;
    }

    public Activity findActivity(Class<? extends Activity> clazz) {
        int size = activities.size();
        // Scans from the bottom, so the oldest exact-class match is the one returned.
        for (int i = 0; i < size; i++) {
            if (activities.get(i).getClass().equals(clazz)) {
                return activities.get(i);
            }
        }
        return null;
    }

    public Activity getTopActivity() {
        int size = activities.size();
        if (size >= 1) {
            return activities.get(size - 1);
        }
        return null;
    }

    public <T extends Activity> boolean isActivityAlive(Class<? extends Activity> clazz) {
        Activity activity = findActivity(clazz);
        // Returns false when no such activity is stacked; otherwise the activity found must be
        // neither finishing nor destroyed.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }


    public void remove(Activity activity) {
        activities.remove(activity);
    }
}
