/*
 * Builds the SdkView for a numeric view id, swaps it into a dialog, and keeps a back stack per
 * dialog so the back key can return to the previous view. startView creates the view, pauses the
 * previous one, replaces the content of the hd_root container, starts the new view and records its
 * id and bundle. onBackPressed pops the stack and starts the previous id again. All state is
 * static and shared by every dialog, and histories are keyed by the dialog's hash code as a
 * string.
 */
package com.mitanor.sdk.account;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mitanor.sdk.account.view.InputAccountView;
import com.mitanor.sdk.account.view.InputPhoneCodeView;
import com.mitanor.sdk.account.view.NoEncryptedView;
import com.mitanor.sdk.account.view.NormalLoginView;
import com.mitanor.sdk.account.view.PhoneLoginView;
import com.mitanor.sdk.account.view.RegisterView;
import com.mitanor.sdk.utils.MResource;
import com.mitanor.sdk.view.BindMitanorView;
import com.mitanor.sdk.view.SdkView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogViewFactory {
  /**
   * Maps a dialog's hashCode string to the list of view ids it has shown, most recent last;
   * addHistory keeps each id at most once per list.
   */
  public static       Map<String, List<Integer>> viewHistorys        = new HashMap<>();
  public static final int                        VIEW_ID_REGISTER    = 2005;
  public static final int                        VIEW_ID_PHONE_LOGIN = 2008;
  public static final int                        VIEW_ID_NORMAL_LOGIN = 2009;
  public static final int VIEW_HEADER_ONE = 101;
  public static final int VIEW_HEADER_TWO = 102;
  public static final int VIEW_HEADER_NONE = 103;

  public static final int VIEW_ID_FORGOT_PASSWORD_SET_ACCOUNT = 2010;
  public static final int VIEW_ID_FORGOT_PASSWORD_INPUT_PHONECODE = 2013;
  public static final int VIEW_ID_FORGOT_PASSWORD_NO_ENCRYPTED = 2014;


  public static final int          VIEW_ID_BEANBIND = 3003;
  /**
   * The last bundle used for each view id, shared across all dialogs, so back navigation can
   * rebuild a view with its arguments.
   */
  public static Map<Integer, Bundle> viewBundleHistorys = new HashMap<>();


  /**
   * Id of the view now shown. startView ignores a request for this same id, and clearing history
   * resets it to 0 so any id can start again.
   */
  private static int               _currentViewId;
  private static View              _headerView;

  /**
   * The most recent view made by startView; it is paused when replaced and destroyed on back or
   * when history is cleared.
   */
  private static SdkView           oldSdkView;

  private DialogViewFactory() {}

  private static void addHeaderView(SdkDialog sdkDialog, int type) {
    View view = null;
    if (type == VIEW_HEADER_ONE) {
      view = View.inflate(sdkDialog.getContext(), MResource.getLayoutId(sdkDialog
              .getContext(), "bf_layout_header_one"), null);

    } else if (type == VIEW_HEADER_TWO) {
      view = View.inflate(sdkDialog.getContext(), MResource.getLayoutId(sdkDialog
              .getContext(), "bf_layout_header_two"), null);
    }
    if (view != null) {
      addHeaderView(sdkDialog, view);
    }
  }

  private static void addHeaderView(SdkDialog sdkDialog, View view) {
    ViewGroup header = (ViewGroup) sdkDialog.findViewById(MResource.getId(sdkDialog.getContext(),
            "hd_header"));
    replace(header, view);
    _headerView = view;
  }

  /**
   * Removing the id first moves a repeated id to the end instead of adding it twice. Example:
   * history [2008, 2005] plus 2008 becomes [2005, 2008].
   */
  private static void addHistory(SdkDialog sdkDialog, int viewId) {
    removeHistory(sdkDialog, viewId);
    List<Integer> historys = viewHistorys.get(String.valueOf(sdkDialog.hashCode()));
    if (historys == null || historys.size() == 0) {
      historys = new ArrayList<>();
    }
    historys.add(viewId);
    viewHistorys.put(String.valueOf(sdkDialog.hashCode()), historys);
  }

  public static void clearHistory() {
      if(oldSdkView != null) {
          oldSdkView.onDestroy();
      }
    if (viewHistorys != null) {
      viewHistorys.clear();
      viewBundleHistorys.clear();
      _currentViewId = 0;
      _headerView = null;
    }
  }

  /**
   * Only this dialog's id list is cleared, but the bundle map, current id and header are shared
   * and are reset for every dialog.
   */
  public static void clearHistory(SdkDialog sdkDialog) {
      if(oldSdkView != null) {
          oldSdkView.onDestroy();
      }
    if (viewHistorys != null) {
      if (viewHistorys.get(String.valueOf(sdkDialog.hashCode())) != null) {
        viewHistorys.get(String.valueOf(sdkDialog.hashCode())).clear();
        _currentViewId = 0;
        _headerView = null;
        viewBundleHistorys.clear();
      }
    }

  }

  public static SdkView create(SdkDialog sdkDialog, int viewId, Bundle bundle) {
    SdkView sdkView = null;
    switch (viewId) {
      case VIEW_ID_PHONE_LOGIN:
        sdkView = new PhoneLoginView(sdkDialog);
        break;
      case VIEW_ID_NORMAL_LOGIN:
          sdkView = new NormalLoginView(sdkDialog);
          break;
      case VIEW_ID_REGISTER:
        sdkView = new RegisterView(sdkDialog);
        break;
      case VIEW_ID_FORGOT_PASSWORD_SET_ACCOUNT:
          sdkView = new InputAccountView(sdkDialog);
          break;
      case VIEW_ID_FORGOT_PASSWORD_INPUT_PHONECODE:
          sdkView = new InputPhoneCodeView(sdkDialog, bundle);
          break;
      case VIEW_ID_FORGOT_PASSWORD_NO_ENCRYPTED:
          sdkView = new NoEncryptedView(sdkDialog);
          break;
      case VIEW_ID_BEANBIND:
          sdkView = new BindMitanorView(sdkDialog, "绑定示例客户端");
          break;
    }
    assert sdkView != null;
      int headType = VIEW_HEADER_NONE;
      // Ids 2005 through 2009, which cover register, phone login and normal login, get the first
      // header, and all other ids get the second.
      if(viewId >= VIEW_ID_REGISTER && viewId <= VIEW_ID_NORMAL_LOGIN) {
          headType = VIEW_HEADER_ONE;
      }else {
          headType = VIEW_HEADER_TWO;
      }
      if(headType == VIEW_HEADER_NONE) {
          sdkDialog.findViewById(MResource.getId(sdkDialog.getContext(), "hd_header")).setVisibility(View.GONE);
      }else {
          sdkDialog.findViewById(MResource.getId(sdkDialog.getContext(), "hd_header")).setVisibility(View.VISIBLE);
          addHeaderView(sdkDialog, headType);
          sdkView.setHeaderView(_headerView);
      }
      // The header and the bundle are attached before bindView is called.
      if(bundle != null) {
          sdkView.setBundle(bundle);
      }
    sdkView.bindView();
    return sdkView;
  }

  public static int getCurrentViewId() {
    return _currentViewId;
  }

  /**
   * Returns true when it moved to an earlier view. It returns false when this dialog has no
   * history or only one entry, and SdkDialog then closes the dialog.
   */
  public static boolean onBackPressed(SdkDialog sdkDialog) {
      // The current view is destroyed before going back; startView checks isDestroyed before it
      // pauses the old view.
      if(oldSdkView != null) {
          oldSdkView.onDestroy();
      }
    if (viewHistorys != null) {
      if (viewHistorys.get(String.valueOf(sdkDialog.hashCode())) != null) {
        int size = viewHistorys.get(String.valueOf(sdkDialog.hashCode())).size();
        if (size <= 1) {
          return false;
        } else if (size > 1) {
          //用户点击返回后，从history里移除当前VIEW
          removeHistory(sdkDialog, viewHistorys.get(String.valueOf(sdkDialog.hashCode())).get(size - 1));
          //捞前一个VIEW
          int viewId = viewHistorys.get(String.valueOf(sdkDialog.hashCode())).get(viewHistorys.get(String.valueOf(sdkDialog.hashCode())).size() - 1);
          Bundle bundle = null;
          if(viewBundleHistorys != null && viewBundleHistorys.containsKey(viewId)) {
              bundle = viewBundleHistorys.get(viewId);
          }
          // Example: history [2008, 2005] pops 2005 and starts 2008 with its last bundle. Since
          // _currentViewId is still 2005, startView does not skip it, and addHistory keeps 2008
          // last.
          startView(sdkDialog, viewId, bundle);
          return true;
        }
      }

    }
    return false;
  }

  private static void removeHistory(SdkDialog sdkDialog, int viewId) {
    if (viewHistorys.get(String.valueOf(sdkDialog.hashCode())) != null) {
      if (viewHistorys.get(String.valueOf(sdkDialog.hashCode())).contains(viewId)) {
          // The cast to Integer selects List.remove(Object), so the value is removed and not the
          // element at that index.
          viewHistorys.get(String.valueOf(sdkDialog.hashCode())).remove((Integer) viewId);
      }

    }
  }

  /**
   * Empties the container so it holds only the given view, matching the parent's width and
   * wrapping its height.
   */
  public static void replace(ViewGroup viewGroup, View view) {
    viewGroup.removeAllViews();
    viewGroup.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT));
  }

  public static void startView(SdkDialog sdkDialog, int viewId) {
    startView(sdkDialog,viewId,null);
  }

  public static void startView(SdkDialog sdkDialog, int viewId, Bundle bundle) {
    // Asking for the view already shown does nothing, so no history entry or bundle is recorded.
    if (_currentViewId != viewId) {
      SdkView sdkView = create(sdkDialog, viewId, bundle);
      View contentView = null;
        // A failure from getContentView is only printed, and contentView then stays null.
        try {
            contentView = sdkView.getContentView();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if(oldSdkView != null && !oldSdkView.isDestroyed) {
            oldSdkView.onPause();
        }
      ViewGroup contentLayout = (ViewGroup) sdkDialog.findViewById(MResource.getId(sdkDialog.getContext(),
              "hd_root"));

      replace(contentLayout, contentView);
      sdkView.onStart();
        oldSdkView = sdkView;
      _currentViewId = viewId;
      addHistory(sdkDialog, viewId);
        // The bundle is stored even when it is null, and it overwrites any earlier bundle for this
        // id.
        viewBundleHistorys.put(_currentViewId, bundle);
    }
  }

}
