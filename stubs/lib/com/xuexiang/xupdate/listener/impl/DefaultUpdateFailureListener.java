// Stand-in for XUpdate (com.xuexiang.xupdate.listener.impl.DefaultUpdateFailureListener), not served by
// any registry here. Logs the failure.
package com.xuexiang.xupdate.listener.impl;

import android.util.Log;

import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;

public class DefaultUpdateFailureListener implements OnUpdateFailureListener {
    @Override
    public void onFailure(UpdateError error) {
        Log.e("XUpdate", String.valueOf(error));
    }
}
