package com.movie.heaven.ui.and_service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.movie.heaven.util.ThreadUtils;

import d.t.a.a_2;
import d.t.a.h_2;

import java.util.concurrent.TimeUnit;

public class CoreService extends Service {

	public static final int PORT = 6677;
	private h_2 server;

	public static h_2 getServer(CoreService service) {
		return service.server;
	}

    private void reportState() {
		if (this.server.isRunning()) {
			ServerManager.sendStart(this, this.server.s().getHostAddress());
		} else {
			server.r();
		}
	}

	private void stopServer() {
		this.server.shutdown();
	}

	@Override
	public void onCreate() {
        this.server = a_2
                .b(this)
                .e(ThreadUtils.getScheduler())
                .h(PORT)
                .b(10, TimeUnit.SECONDS)
                .g(new h_2.c_2() {
                    @Override
                    public void a() {
                        String ip = getServer(CoreService.this).s().getHostAddress();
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
                .a();
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		reportState();
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		stopServer();
		super.onDestroy();
	}

}
