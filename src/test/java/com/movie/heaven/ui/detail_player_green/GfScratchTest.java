package com.movie.heaven.ui.detail_player_green;

import com.movie.heaven.ui.detail_player_green.green.DetailGreenPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.StandInRunner;
import support.AppDriver;

@RunWith(StandInRunner.class)
public class GfScratchTest {
    @Test
    public void page() throws Exception {
        AppDriver.server();
        DetailSteps.plugin();
        DetailGreenPlayerActivity a = DetailSteps.green(DetailSteps.GREEN, false).get();
        AppDriver.idle(3000);
        System.out.println("PAGEDBG " + AppDriver.texts(AppDriver.root(a)) + " toast=" + AppDriver.lastToast());
    }
}
