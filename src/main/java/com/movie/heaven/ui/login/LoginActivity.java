/*
 * Lets a user sign in. The name and password fields are filled from intent extras, then from
 * ConstantsSpHelper, then from a JSON file on external storage. The login button checks the fields
 * and passes a parameter map to the presenter. The presenter answers through loginStart, onError,
 * getUserData and loginEnd. On success, getUserData saves the credentials to preferences and the
 * storage file, caches the user, posts two events, and then either opens MainActivity or finishes.
 * autoInvokeMain is set in fillSavedCredentials and read in getUserData, so initView has to run
 * before a login result arrives.
 */
package com.movie.heaven.ui.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.movie.heaven.R;
import com.movie.heaven.base.mvp.base.BaseActivity;
import com.movie.heaven.been.LoginFileJsonBeen;
import com.movie.heaven.been.MyWebSetting;
import com.movie.heaven.been.UserBeen;
import com.movie.heaven.been.base.EventMessage;
import com.movie.heaven.ui.browser.BrowserActivity;
import com.movie.heaven.ui.main.MainActivity;
import com.movie.heaven.ui.register.RegisterActivity;

import app.login.LoginContract;
import app.login.LoginPresenterImpl;
import app.mvp.EventBusUtil;
import app.net.ApiUrls;
import app.ui.ConstantsSpHelper;
import app.ui.UserSpHelper;
import app.util.AppModeUtils;
import app.util.DeviceUtils;
import app.util.FileUtils;
import app.util.JsonUtils;
import app.util.Logger;
import app.util.StorageUtils;
import app.util.StringUtils;
import app.util.ToastUtil;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

import java.io.File;
import java.util.HashMap;

public class LoginActivity extends BaseActivity<LoginPresenterImpl> implements LoginContract.LoginView, Toolbar.OnMenuItemClickListener {
  private static final String TAG = "LoginActivity";
  public static final String EXTRA_USER_NAME = "EXTRA_USER_NAME";
  public static final String EXTRA_PWD = "EXTRA_PWD";
  public static final String EXTRA_IS_INVOKE_MAIN = "EXTRA_IS_INVOKE_MAIN";

  @BindView(R.id.et_name)
  public EditText etName;
  @BindView(R.id.et_password)
  public EditText etPassword;

  @BindView(R.id.toolbar)
  public Toolbar toolbar;
  @BindView(R.id.tv_app_name)
  public TextView tvAppName;
  @BindView(R.id.iv_logo)
  public ImageView ivLogo;

  /**
   * Comes from the EXTRA_IS_INVOKE_MAIN extra and defaults to false; getUserData uses it to choose
   * between opening MainActivity and finishing.
   */
  private boolean autoInvokeMain;
  /**
   * Each source is tried only when the one before it gave an empty name or an empty password, and
   * then both values are replaced. For example, extras with a name but a null password are
   * dropped, and both fields come from ConstantsSpHelper instead.
   */
  private void fillSavedCredentials() {
    Intent intent = getIntent();
    String userName = intent.getStringExtra(EXTRA_USER_NAME);
    String pwd = intent.getStringExtra(EXTRA_PWD);
    autoInvokeMain = intent.getBooleanExtra(EXTRA_IS_INVOKE_MAIN, false);
    if(StringUtils.isEmpty(userName) || StringUtils.isEmpty(pwd)){
      userName = ConstantsSpHelper.getName();
      pwd = ConstantsSpHelper.getPwd();
      if(StringUtils.isEmpty(userName) || StringUtils.isEmpty(pwd)){
        try {
          // The file is read only when storage is mounted and write permission is already granted;
          // no permission is requested here, so without it this step is skipped.
          if (StorageUtils.isExternalStorageMounted()) {
            //读写权限
            int hasWriteExternalStoragePermission = ContextCompat.checkSelfPermission(
                    LoginActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWriteExternalStoragePermission == PackageManager.PERMISSION_GRANTED) {
              // Builds the path as storage root, package name, user, user.txt, which is the same
              // path getUserData writes to.
              String dir = Environment.getExternalStorageDirectory().toString() + File.separator + DeviceUtils.getPackageName(this) + File.separator
                      + "user" + File.separator + "user.txt";
              String fileva = FileUtils.readFile(dir);
              // In compat mode an empty read is retried at the same relative path under a fixed
              // second folder name.
              if (AppModeUtils.isCompatMode() && StringUtils.isEmpty(fileva)) {
                dir = Environment.getExternalStorageDirectory().toString() + File.separator + "com.example.movieheaven" + File.separator
                        + "user" + File.separator + "user.txt";
                fileva = FileUtils.readFile(dir);
              }
              // If parsing gives null, the name and password from ConstantsSpHelper are kept, even
              // if they are empty.
              LoginFileJsonBeen s = JsonUtils.fromJson(fileva, LoginFileJsonBeen.class);
              if (s != null) {
                Logger.log(TAG, s.toString());
                // The stored values are passed through DeviceUtils.decode, matching the
                // DeviceUtils.encode used when getUserData writes the file.
                userName = new String(DeviceUtils.decode(s.getUser()));
                pwd = new String(DeviceUtils.decode(s.getPwd()));
              }
            }
          }
        }catch (Exception e){
          e.printStackTrace();
        }
      }
    }
    etPassword.setText(pwd);
    etName.setText(userName);
    tvAppName.setText(DeviceUtils.getAppName(this));
  }
  @Override
  public void initView(@Nullable Bundle savedInstanceState) {
    // Runs first so that autoInvokeMain and the fields are set before the user can log in.
    fillSavedCredentials();
    initToolbar();
    // A long press on the logo opens an input dialog; typing exactly "login" opens a second dialog
    // showing the app's SHA-1 and the key that DeviceUtils.getSignKey derives from it.
    ivLogo.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
          new XPopup.Builder(LoginActivity.this)
                  .autoOpenSoftInput(true)
                  .asInputConfirm("", "", new OnInputConfirmListener() {
                      @Override
                      public void onConfirm(String text) {
                          if(text.equals("login")){
                              try {
                                  String key = "sha1：" + DeviceUtils.getSha1(LoginActivity.this) + "\nkey："
                                          + DeviceUtils.getSignKey(DeviceUtils.getSha1(LoginActivity.this));
                                  new XPopup.Builder(LoginActivity.this).asConfirm("", key, null).show();
                              } catch (Exception e) {
                                  e.printStackTrace();
                              }
                          }
                      }
                  }).show();
        // Reports the long press as not consumed.
        return false;
      }
    });
  }
  /**
   * The password is trimmed but the name is not. For example, " abc12 " trims to "abc12", which
   * has 5 characters and fails the length check.
   */
  private void login() {
    String name = etName.getText().toString();
    final String pwd = etPassword.getText().toString().trim();
    if (StringUtils.isEmpty(name) || StringUtils.isEmpty(pwd)) {
      ToastUtil.showText("请填写完整信息");
      return;
    }

    if(pwd.length()<6) {
      ToastUtil.showText("密码需6字符以上");
      return;
    }

    HashMap<String, String> params = new HashMap<>();
    params.put("username", name);
    params.put("password", pwd);
    // The device id from DeviceUtils.getImei is sent under the key "emei".
    params.put("emei", DeviceUtils.getImei(this));
    // Joins the version name and code, so name 1.2 and code 12 give "1.2(12)".
    params.put("version", DeviceUtils.getVersionName(this)+"("+DeviceUtils.getVersionCode(this)+")");
    // The presenter's result comes back later through the LoginView callbacks, not as a return
    // value.
    mPresenter.loadLogin(params);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_login;
  }

  @OnClick({R.id.tv_register, R.id.btn_login})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_register://注册
        RegisterActivity.invoke(this);
        break;
      case R.id.btn_login://登录
        login();
        break;
    }
  }

  /**
   * Passes no prefilled values and false, so the fields fall back to the stored sources and a
   * successful login finishes the screen.
   */
  public static void invoke(final Context context) {
    invoke(context, null, null, false);
  }

  /**
   * 带有自动填充用户名和密码功能的
   * invoke
   */
  public static void invoke(Context context, String userName, String pwd, boolean isMain) {
    Intent intent = new Intent(context, LoginActivity.class);
    intent.putExtra(EXTRA_USER_NAME, userName);
    intent.putExtra(EXTRA_PWD, pwd);
    intent.putExtra(EXTRA_IS_INVOKE_MAIN, isMain);
    context.startActivity(intent);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.activity_toolbar_menu_help, menu);
    return true;
  }

  private void initToolbar() {
    // Set first so that getSupportActionBar on the next line returns this toolbar's bar.
    setSupportActionBar(toolbar);
    //显示左上角返回键
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    toolbar.setTitle("登录");
    toolbar.setOnMenuItemClickListener(this);
  }
  @Override
  public boolean onMenuItemClick(MenuItem menu) {
    // Only menu_help does anything, but every item is reported as handled because the method
    // returns true.
    if (menu.getItemId() == R.id.menu_help) {
      // Opens the help page with history off and the title, VIP button, sniffer button and float
      // menu hidden.
      MyWebSetting webSetting = new MyWebSetting();
      webSetting.setAddHistory(false);
      webSetting.setHideTopTitle(true);
      webSetting.setHideVipBtn(true);
      webSetting.setHideSnifferBtn(true);
      webSetting.setHideFloatMenu(true);
      BrowserActivity.invoke(this, ApiUrls.HELP_SHOW_26_URL, null, webSetting);
    }
    return true;
  }

  @Override
  public void onError(int errorCode, String errorMsg) {
    // Shows only the message text.
    ToastUtil.showText(errorMsg);
  }

  @Override
  public void loginStart() {
    // Paired with loginEnd, which dismisses the same dialog.
    showLoadingDialog();
  }

  @Override
  public void getUserData(UserBeen data) {
    Logger.log(TAG, "getUserData: " + data.toString());
    //保留通用登录信息
    ConstantsSpHelper.setName(data.getUsername());
    // The password saved here is the field text as typed, without the trim that login applied.
    ConstantsSpHelper.setPwd(etPassword.getText().toString());
    try {
      if (StorageUtils.isExternalStorageMounted()) {
        //读写权限
        int hasWriteExternalStoragePermission = ContextCompat.checkSelfPermission(LoginActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasWriteExternalStoragePermission == PackageManager.PERMISSION_GRANTED) {
          String dir = Environment.getExternalStorageDirectory().toString() + File.separator + DeviceUtils.getPackageName(this) + File.separator
                  + "user" + File.separator + "user.txt";
          // Builds the JSON by string concatenation, holding the encoded name under "user" and the
          // encoded password under "pwd".
          String jsons = "{\"user\":\"" + new String(DeviceUtils.encode(data.getUsername())) + "\",\"pwd\":\""
                  + new String(DeviceUtils.encode(etPassword.getText().toString())) + "\"}";
          FileUtils.prepareFile(dir);
          FileUtils.writeFile(jsons, dir);
        }
      }
    }catch (Exception e){
      e.printStackTrace();
    }
    //缓存用户信息
    UserSpHelper.saveUser(data);
    // Both posts use the same EventMessage.getInstance() object, tagged 1 for the sticky post and
    // then tagged 2 for the normal post.
    EventMessage.getInstance().putMessage(1);
    EventBusUtil.postSticky(EventMessage.getInstance());
    EventMessage.getInstance().putMessage(2);
    EventBusUtil.post(EventMessage.getInstance());

    // When true, MainActivity is opened and this screen is not finished; otherwise finishing
    // returns to the caller.
    if (autoInvokeMain)
      MainActivity.invoke(LoginActivity.this);
    else
      finish();
  }

  @Override
  public void loginEnd() {
    dismissLoadingDialog();
  }
}
