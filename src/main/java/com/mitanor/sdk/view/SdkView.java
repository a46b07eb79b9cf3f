/*
 * Subclasses inflate their layout with setContentView, and bindView then wires it; the dialog
 * attaches a header through setHeaderView. Every id lookup goes through the content view, so
 * getView and the helpers built on it fail before setContentView, and setTitle fails before a
 * header is set. Both login consumers hide the loading dialog first. Success then closes the
 * dialog and starts the enter-game screen, while failure hands the error to the dialog.
 * isDestroyed is false from onStart until onDestroy.
 */
package com.mitanor.sdk.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.mitanor.sdk.SdkControl;
import com.mitanor.sdk.account.DialogViewFactory;
import com.mitanor.sdk.account.SdkDialog;
import com.mitanor.sdk.info.User;
import com.mitanor.sdk.utils.MResource;
import com.mitanor.sdk.utils.ToastUtils;

import io.reactivex.functions.Consumer;

/**
 * Base of the account views that DialogViewFactory swaps into a dialog: the content view, the
 * header, lookups by id and the shared login outcome handlers.
 */
public abstract class SdkView {
    protected SdkDialog _dialog;
    protected Context _context;
    protected Bundle bundle;
    public boolean isDestroyed;
    private View contentView;
    private View headerView;

    /**
     * A login went through: the dialog closes and the enter-game screen opens.
     */
    protected Consumer<User> onLoginSuccess = new Consumer<User>() {
        @Override
        public void accept(User user) {
            // The loading dialog is hidden before dismiss, so the static loading dialog does not
            // outlive the account dialog.
            hideLoading();
            _dialog.dismiss();
            SdkControl.getInstance().startEnterGameActivity();
        }
    };

    protected Consumer<Throwable> onLoginError = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable e) {
            hideLoading();
            showError(e);
        }
    };

    public SdkView(SdkDialog dialog) {
        _dialog = dialog;
        // The dialog's activity serves as the context for inflating, resource lookups and toasts.
        _context = dialog.activity;
    }

    public abstract void bindView();

    protected void setContentView(int layoutId) {
        // Inflated with no root, so the layout root's own layout params are not applied here.
        contentView = LayoutInflater.from(_context).inflate(layoutId, null);
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * The header's back key steps back in the dialog, its close key closes the dialog.
     */
    public void setHeaderView(View header) {
        headerView = header;
        // The back key is optional in a header layout, hence the null check; the close key is
        // looked up without a check and must be present.
        View back = header.findViewById(MResource.getId(_context, "hd_header_back"));
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        header.findViewById(MResource.getId(_context, "hd_header_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _dialog.dismiss();
            }
        });
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * Looks up the title view in the header, so setHeaderView must have run first.
     */
    protected void setTitle(String title) {
        ((TextView) headerView.findViewById(MResource.getId(_context, "hd_header_title"))).setText(title);
    }

    /**
     * Every id helper below goes through here, so all of them need setContentView first and fail
     * with a NullPointerException for an id missing from the layout.
     */
    protected View getView(int id) {
        return contentView.findViewById(id);
    }

    protected String getText(int id) {
        return ((TextView) getView(id)).getText().toString();
    }

    protected void setText(int id, String text) {
        ((TextView) getView(id)).setText(text);
    }

    /**
     * One listener for several ids; passing no ids does nothing.
     */
    protected void setOnClickListener(View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            getView(id).setOnClickListener(listener);
        }
    }

    protected void setVisibility(int visibility, int... ids) {
        for (int id : ids) {
            getView(id).setVisibility(visibility);
        }
    }

    protected void setBackground(int viewId, int drawableId) {
        getView(viewId).setBackgroundResource(drawableId);
    }

    protected void showToast(String msg) {
        ToastUtils.showToast(_context, msg);
    }

    /**
     * SdkLoading keeps a single dialog, so repeated calls while it shows add nothing.
     */
    protected void showLoading() {
        SdkLoading.show(_context);
    }

    protected void hideLoading() {
        SdkLoading.dismiss();
    }

    protected void showError(Throwable e) {
        _dialog.showError(e);
    }

    protected void startView(int viewId) {
        DialogViewFactory.startView(_dialog, viewId);
    }

    protected void startView(int viewId, Bundle bundle) {
        DialogViewFactory.startView(_dialog, viewId, bundle);
    }

    protected void changeDialog(SdkDialog dialog) {
        _dialog.changeDialog(dialog);
    }

    protected void onBackPressed() {
        _dialog.onBackPressed();
    }

    protected void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) _context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The content view's window token selects the window whose soft keyboard is hidden.
        imm.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
    }

    public void onStart() {
        isDestroyed = false;
    }

    public void onPause() {
    }

    public void onDestroy() {
        isDestroyed = true;
    }
}
