/*
 * Shows the real-name check page in a web view, picking the landscape or portrait URL from the
 * current configuration. The close button is hidden, so the shown way it closes is event 10008
 * over EventBus. The fragment listens for that event from onCreate until onDestroyView.
 */
package com.mitanor.sdk.dialog.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.mitanor.sdk.http.HttpConst;
import com.mitanor.sdk.utils.Event;
import com.mitanor.sdk.utils.MResource;
import com.mitanor.sdk.webview.WebViewWrapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The real-name page for the screen's orientation; it closes when the page asks (10008).
 */
public class RealNameDialog extends BaseDialogFragment {

    @Override
    public int setLayoutId() {
        return MResource.getLayoutId(getActivity(), "bf_fragment_main");
    }

    @Override
    protected void initView() {
        WebViewWrapper webViewWrapper = (WebViewWrapper) view.findViewById(MResource.getId(view.getContext(), "webview_wrapper"));
        view.findViewById(MResource.getId(view.getContext(), "close_btn")).setVisibility(View.GONE);
        webViewWrapper.loadUrl(mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? HttpConst.BF_REAL_NAME_URL_H : HttpConst.BF_REAL_NAME_URL);
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public boolean isClickDisappear() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration is paired with the unregister in onDestroyView. The handler runs on
        // the main thread because dismiss touches the UI.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Event event) {
        // Other event codes are ignored.
        if (event.getCode() == 10008) {
            dismiss();
        }
    }
}
