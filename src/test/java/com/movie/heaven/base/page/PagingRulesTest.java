package com.movie.heaven.base.page;

import android.view.View;

import com.movie.heaven.ui.green_task.money_list.MoneyListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.StandInRunner;
import standin.StandInServer;
import support.AppDriver;

import static org.junit.Assert.*;

/** The paging bases' failure state and a failed load more; refresh, load more, end and empty are covered by the list jobs. */
@RunWith(StandInRunner.class)
public class PagingRulesTest {

    @Test
    public void aFailedFirstPageShowsTheErrorViewAndRetryLoadsIt() throws Exception {
        StandInServer server = AppDriver.server();
        AppDriver.loggedIn(server, "pager");
        // Closed before the screen starts, so the first request already fails.
        server.close();
        try {
            MoneyListActivity screen = AppDriver.start(MoneyListActivity.class).get();
            assertTrue(AppDriver.until(() -> AppDriver.shows(screen, "加载失败"), 10000));
            server.start();
            View retry = AppDriver.byText(AppDriver.root(screen), "重新加载");
            AppDriver.click(retry);
            assertTrue(AppDriver.until(() -> AppDriver.shows(screen, "暂无数据"), 10000));
            assertFalse(AppDriver.shows(screen, "加载失败"));
        } finally {
            // Closing first makes start work whether or not the test left the server running.
            server.close();
            server.start();
        }
    }

    @Test
    public void aFailedLoadMorePutsThePageBackForTheRetry() throws Exception {
        StandInServer server = AppDriver.server();
        AppDriver.loggedIn(server, "pager");
        MoneyListActivity screen = AppDriver.start(MoneyListActivity.class).get();
        assertTrue(AppDriver.until(() -> AppDriver.shows(screen, "暂无数据"), 10000));
        // The counter is read after the first page settles so the rollback can be compared to it.
        int page = screen.page;
        server.close();
        try {
            screen.onLoadMoreRequested();
            assertEquals(page + 1, screen.page);
            assertTrue(AppDriver.until(() -> screen.page == page, 10000));
        } finally {
            server.start();
        }
    }
}
