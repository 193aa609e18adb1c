/*
 * Android service that owns an AndServer HTTP server bound to the device's local address on a
 * fixed port, with a 10-second timeout. The server is built once in onCreate. Each start command
 * either starts the server or, if it is already running, broadcasts its address again. Destroying
 * the service shuts the server down. The server's start, error and stop events reach the UI as
 * broadcasts sent through ServerManager's static senders.
 */
package com.movie.heaven.ui.and_service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.movie.heaven.util.LocalAddressUtils;

import com.yanzhenjie.andserver.AndServer;
import com.yanzhenjie.andserver.Server;

import java.util.concurrent.TimeUnit;

public class CoreService extends Service {

	public static final int PORT = 6677;
	private Server server;

	/**
	 * This static accessor lets the anonymous listener read the server field through the outer
	 * instance.
	 */
	public static Server getServer(CoreService service) {
		return service.server;
	}

    private void reportState() {
		// A repeated start command does not restart a running server; it sends the start broadcast
		// again so listeners get the address. When the server is not running, startup() reports
		// back through onStarted instead.
		if (this.server.isRunning()) {
			ServerManager.sendStart(this, this.server.getInetAddress().getHostAddress());
		} else {
			server.startup();
		}
	}

	private void stopServer() {
		this.server.shutdown();
	}

	@Override
	public void onCreate() {
        this.server = AndServer
                .serverBuilder(this)
                .inetAddress(LocalAddressUtils.getLocalAddress())
                .port(PORT)
                .timeout(10, TimeUnit.SECONDS)
                .listener(new Server.ServerListener() {
                    @Override
                    public void onStarted() {
                        // The address is read from the built server when it starts, not from
                        // LocalAddressUtils a second time.
                        String ip = getServer(CoreService.this).getInetAddress().getHostAddress();
                        ServerManager.sendStart(CoreService.this, ip);
                    }
                    @Override
                    public void onException(Exception e) {
                        ServerManager.sendError(CoreService.this, e.getMessage());
                    }
                    @Override
                    public void onStopped() {
                        ServerManager.sendStop(CoreService.this);
                    }
                })
                .build();
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		// Returns null because the service is only started and never bound.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		reportState();
		// With START_STICKY the system recreates the service after a kill and calls onStartCommand
		// again with a null intent, which reportState does not read.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		stopServer();
		super.onDestroy();
	}

}
