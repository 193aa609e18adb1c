/*
 * A dialog fragment pinned to the top of the screen with one input field, set up for either
 * keywords or URLs by the type passed to show. onCreateView sets the hint and input type from that
 * type, and in keyword mode it lists saved searches under the field. Every search path (the
 * button, the keyboard action, a tap on a history row) ends in search, which adjusts the text,
 * dismisses the dialog and hands the text to the listener. type and keyword are plain fields, so
 * they take effect only when set through show before the view is created.
 */
package com.movie.heaven.widget.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.movie.heaven.R;
import com.movie.heaven.been.greendao.WebHistoryDBBeen;

import app.core.lib.util.repository.HistoryWebRepository;
import com.movie.heaven.widget.search.custom.IOnSearchClickListener;

/**
 * 顶部搜索框弹窗。type 1：输入关键词搜索；type 2：输入网址（没有协议头时补 http://）。
 * 点击搜索（或键盘搜索键）关闭弹窗并把输入交给 OnSearchClick。
 */
public class SearchFragmentDialog extends DialogFragment {
    public static final int TYPE_KEYWORD = 1;
    public static final int TYPE_URL = 2;
    private static final String TAG = "SearchFragmentDialog";

    private int type = TYPE_KEYWORD;
    private String keyword;
    private IOnSearchClickListener onSearchClickListener;
    private EditText etKeyword;

    public static SearchFragmentDialog newInstance() {
        return new SearchFragmentDialog();
    }

    public void setOnSearchClickListener(IOnSearchClickListener listener) {
        this.onSearchClickListener = listener;
    }

    public void show(FragmentManager manager, int type) {
        show(manager, type, null);
    }

    public void show(FragmentManager manager, int type, String keyword) {
        // Ignores show while the dialog is already added, so a double tap cannot stack a second
        // dialog or change the type of the one already shown.
        if (isAdded()) {
            return;
        }
        this.type = type;
        this.keyword = keyword;
        show(manager, TAG);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_search_fragment, container, false);
        etKeyword = view.findViewById(R.id.et_search_keyword);
        etKeyword.setHint(type == TYPE_URL ? "请输入网址" : "请输入影片名称");
        // The URI variation switches the keyboard to address entry; keyword mode uses plain text.
        etKeyword.setInputType(type == TYPE_URL ? EditorInfo.TYPE_TEXT_VARIATION_URI | EditorInfo.TYPE_CLASS_TEXT : EditorInfo.TYPE_CLASS_TEXT);
        if (!TextUtils.isEmpty(keyword)) {
            etKeyword.setText(keyword);
            // Puts the cursor after a prefilled keyword so the user can keep typing.
            etKeyword.setSelection(keyword.length());
        }
        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter fires both down and up; only the down, or a soft-keyboard
                // action with a null event, starts a search, and the up is consumed without a
                // second one. Every action id is handled the same way.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                search();
                return true;
            }
        });
        if (type == TYPE_KEYWORD) {
            // 搜索记录（SearchListFragment、BTSearchActivity 以 type 1 保存），点击即搜索
            LinearLayout history = view.findViewById(R.id.ll_history);
            // Each saved entry becomes a tappable row that fills the field with its title and
            // searches at once; the padding values are raw pixels.
            for (WebHistoryDBBeen been : HistoryWebRepository.queryByType(1)) {
                TextView tv = new TextView(getContext());
                tv.setText(been.getTitle());
                tv.setPadding(8, 16, 8, 16);
                tv.setOnClickListener(v -> {
                    etKeyword.setText(been.getTitle());
                    search();
                });
                history.addView(tv);
            }
        }
        view.findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window can be sized only after onStart has shown it;
        // SOFT_INPUT_STATE_VISIBLE asks for the keyboard to open with it.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.TOP);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        // etKeyword is set in onCreateView, which runs before onStart.
        etKeyword.requestFocus();
    }

    private void search() {
        String text = etKeyword.getText().toString().trim();
        if (type == TYPE_URL && !TextUtils.isEmpty(text) && !text.contains("://")) {
            text = "http://" + text;
        }
        // The dialog is dismissed before the callback, so any screen the listener opens comes up
        // while this dialog is already closing.
        dismiss();
        if (onSearchClickListener != null) {
            onSearchClickListener.OnSearchClick(text);
        }
    }
}
