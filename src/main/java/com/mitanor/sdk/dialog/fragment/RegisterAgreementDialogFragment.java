/*
 * A non-full-screen dialog that shows the user agreement page from the main H5 host in a web view,
 * under a fixed title, with a close button that dismisses it.
 */
package com.mitanor.sdk.dialog.fragment;

import android.view.View;
import android.widget.TextView;

import com.mitanor.sdk.http.HttpConst;
import com.mitanor.sdk.utils.MResource;
import com.mitanor.sdk.webview.WebViewWrapper;

/**
 * The user agreement page, opened from the register view.
 */
public class RegisterAgreementDialogFragment extends BaseDialogFragment {

    /**
     * Takes no arguments, and each call gives a fresh fragment.
     */
    public static RegisterAgreementDialogFragment newInstance() {
        return new RegisterAgreementDialogFragment();
    }

    @Override
    public int setLayoutId() {
        return MResource.getLayoutId(getActivity(), "bf_dialog_register_agreement");
    }

    /**
     * Sets the title, wires the close button and starts loading the agreement URL as soon as the
     * view is built.
     */
    @Override
    protected void initView() {
        ((TextView) view.findViewById(MResource.getId(view.getContext(), "dialog_title"))).setText("用户协议");
        view.findViewById(MResource.getId(view.getContext(), "dialog_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ((WebViewWrapper) view.findViewById(MResource.getId(view.getContext(), "webview_wrapper")))
                .loadUrl(HttpConst.H5_HOST_MAIN + "sdk/agreement");
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public boolean isClickDisappear() {
        return true;
    }
}
