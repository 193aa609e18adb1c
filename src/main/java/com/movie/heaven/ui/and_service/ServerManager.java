/*
 * Broadcast bridge between CoreService and the UI. The static senders pack a command code and an
 * optional message into an intent on an action specific to this app. An instance is created per
 * activity, registers itself for that action and turns the commands it receives into
 * ServerListener callbacks. The same instance starts and stops CoreService for its activity.
 * registerReceiver must come before unregisterReceiver, and events reach no one until a listener
 * is set.
 */
package com.movie.heaven.ui.and_service;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.movie.heaven.app.MyApp;
import app.util.DeviceUtils;

public class ServerManager extends BroadcastReceiver {
    /**
     * The action is the package name plus .receiver, computed once when the class loads from
     * MyApp's context, so that context must already exist at first use.
     */
    private static final String actionName = DeviceUtils.getPackageName(MyApp.getContext()) + ".receiver";

    private static final String KEY_CMD = "CMD_KEY", KEY_MESSAGE = "MESSAGE_KEY";
    /**
     * The codes start at 1, so a missing KEY_CMD, which onReceive reads as 0, matches no case.
     */
    private static final int CMD_START = 1, CMD_ERROR = 2, CMD_STOP = 3;

    private static void sendCommand(Context context, int command) {
        // Stop carries no message; the null extra is never read for CMD_STOP.
        broadcast(context, command, null);
    }

    private static void broadcast(Context context, int command, String message) {
        Intent intent = new Intent(actionName);
        intent.putExtra(KEY_CMD, command);
        intent.putExtra(KEY_MESSAGE, message);
        context.sendBroadcast(intent);
    }

    public static void sendStart(Context context, String ip) {
        broadcast(context, CMD_START, ip);
    }

    public static void sendError(Context context, String message) {
        broadcast(context, CMD_ERROR, message);
    }

    public static void sendStop(Context context) {
        sendCommand(context, CMD_STOP);
    }

    public interface ServerListener {

        void onStart(String ip);

        void onStop();

        void onError(String error);
    }

    private Activity activity;
    private ServerListener listener;

    public ServerManager(Activity activity) {
        this.activity = activity;
        // The intent is built once and reused, so startService and stopService target the same
        // CoreService component.
        this.serviceIntent = new Intent(activity, CoreService.class);
    }

    private Intent serviceIntent;

    public void registerReceiver() {
        IntentFilter filter = new IntentFilter(actionName);
        // From API 33 the flagged form is used; RECEIVER_NOT_EXPORTED limits delivery to
        // broadcasts from this app.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            activity.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(this, filter);
        }
    }

    public void setListener(ServerListener listener) {
        this.listener = listener;
    }

    public void startService() {
        this.activity.startService(this.serviceIntent);
    }

    public void stopService() {
        this.activity.stopService(serviceIntent);
    }

    public void unregisterReceiver() {
        this.activity.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The action is checked again here. Commands other than 1 to 3 fall through the switch
        // with no callback.
        if (actionName.equals(action)) {
            int command = intent.getIntExtra(KEY_CMD, 0);
            switch (command) {
                case CMD_START: {
                    String ip = intent.getStringExtra(KEY_MESSAGE);
                    // With a null listener the event is dropped, not queued.
                    if (this.listener != null) this.listener.onStart(ip);
                    break;
                }
                case CMD_ERROR: {
                    String error = intent.getStringExtra(KEY_MESSAGE);
                    if (this.listener != null) this.listener.onError(error);
                    break;
                }
                case CMD_STOP: {
                    if (this.listener != null) this.listener.onStop();
                    break;
                }
            }
        }
    }
}
