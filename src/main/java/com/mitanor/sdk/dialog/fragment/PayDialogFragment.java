/*
 * Payment panel that reads a JSON string from its arguments in onCreate, hands it to the
 * WebViewWrapper and loads the orientation's pay page. The close button is hidden, so back or an
 * outside tap closes it. Over EventBus it answers 1006 by calling SdkControl.callBindMitanor with
 * itself and 10008 by closing, and it forwards results of request code 10 to the page's
 * cb_bind_client.
 */
package com.mitanor.sdk.dialog.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ImageView;

import com.mitanor.sdk.SdkControl;
import com.mitanor.sdk.http.HttpConst;
import com.mitanor.sdk.utils.Event;
import com.mitanor.sdk.utils.MResource;
import com.mitanor.sdk.utils.ToastUtils;
import com.mitanor.sdk.webview.WebViewWrapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayDialogFragment extends BaseDialogFragment {

  private WebViewWrapper mWebViewWrapper;
  private ImageView closeBtn;
  /**
   * JSON from the arguments under SdkControl.DATA_JSON; it stays null when no arguments were set.
   */
  private String payData;

  @Override
  public int setLayoutId() {
    return MResource.getLayoutId(getActivity(), "bf_fragment_main");
  }

  @Override
  protected void initView() {
    mWebViewWrapper = (WebViewWrapper) view.findViewById(MResource.getId(view.getContext(), "webview_wrapper"));
    closeBtn = (ImageView) view.findViewById(MResource.getId(view.getContext(), "close_btn"));
    // This panel shares the main panel's layout, so the close button is hidden rather than absent.
    closeBtn.setVisibility(View.GONE);
    mWebViewWrapper.setParams(payData);
    int mOrientation = getResources().getConfiguration().orientation;
    // Orientations other than landscape and portrait load nothing.
    if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
      mWebViewWrapper.loadUrl(HttpConst.BF_PAY_URL_H);
    } else if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
      mWebViewWrapper.loadUrl(HttpConst.BF_PAY_URL);
    }
  }

  @Override
  public boolean isFullScreen() {
    return false;
  }
  @Override
  public boolean isClickDisappear() {
    return true;
  }
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Same handling as MainDialogFragment: result 100 with GoldenBeanNum n calls cb_bind_client(n)
    // on API 19+, and 101 and other codes show a toast.
    if (requestCode == 10) {
      if (resultCode == 100) {
        if (data != null) {
          if (data.hasExtra("GoldenBeanNum")) {
            int GoldenBeanNum = data.getIntExtra("GoldenBeanNum", 0);
            if (mWebViewWrapper != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
              mWebViewWrapper.getWebView().evaluateJavascript("cb_bind_client"+"("+GoldenBeanNum+")", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
              });
            }
          }
        }
      } else if (resultCode == 101) {
        ToastUtils.showToast(getActivity(), "绑定失败");
      } else {
        ToastUtils.showToast(getActivity(), "取消操作");
      }
    }
  }
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle!=null) {
      payData = bundle.getString(SdkControl.DATA_JSON);
    }
    // Registered in onCreate and unregistered in onDestroy, so events still reach the fragment
    // after its view is destroyed and until the fragment itself is.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventBus(Event event) {
    switch (event.getCode()) {
      case 1006:
        SdkControl.getInstance().callBindMitanor(PayDialogFragment.this);
        break;
      case 10008:
        dismiss();
        break;
      default:
        break;
    }
  }
}
