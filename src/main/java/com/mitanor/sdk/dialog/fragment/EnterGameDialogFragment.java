/*
 * Full-screen, non-cancelable page that loads the orientation's page from HttpConst and then waits
 * for EventBus events. Event 1004 closes it and logs the user out; 10001 starts a game at the URL
 * carried by the event and closes it. The back key and outside taps do not close it.
 */
package com.mitanor.sdk.dialog.fragment;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.mitanor.sdk.http.HttpConst;
import com.mitanor.sdk.manager.UserManager;
import com.mitanor.sdk.utils.Event;
import com.mitanor.sdk.utils.MResource;
import com.mitanor.sdk.webview.WebViewWrapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnterGameDialogFragment extends BaseDialogFragment {

  private WebViewWrapper mWebViewWrapper;

  public static EnterGameDialogFragment newInstance() {
    return new EnterGameDialogFragment();
  }

  @Override
  public int setLayoutId() {
    return MResource.getLayoutId(getActivity(), "bf_fragment_enter_game");
  }

  @Override
  protected void initView() {
    mWebViewWrapper = (WebViewWrapper) view.findViewById(MResource.getId(view.getContext(), "webview_wrapper"));
    int mOrientation = getResources().getConfiguration().orientation;
    // Orientations other than landscape and portrait load nothing.
    if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
      mWebViewWrapper.loadUrl(HttpConst.BF_H5_CHILD_LIST_URL_H);
    }else if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
      mWebViewWrapper.loadUrl(HttpConst.BF_H5_CHILD_LIST_URL);
    }
    getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consumes back on both key down and key up, so back neither closes the dialog nor reaches
        // the page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          return true;
        }
        return false;
      }
    });
  }

  @Override
  public boolean isFullScreen() {
    return true;
  }

  @Override
  public boolean isClickDisappear() {
    return false;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Subscribed from creation until the view is destroyed; events arrive on the main thread.
    EventBus.getDefault().register(this);
  }
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventBus(Event event) {
    switch (event.getCode()) {
      case 1004:// 退出登录
        dismiss();
        UserManager.getInstance().logout(true);
        break;
      case 10001:
        // The event data is turned into a string and handed to beginGame before the dialog closes.
        String url = event.getData().toString();
        UserManager.getInstance().beginGame(url);
        dismiss();
        break;
      default:
        break;
    }
  }

}
