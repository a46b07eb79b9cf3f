/*
 * Hosts SDK views in a dialog built on the bf_layout_login_wrap_content layout, which touching
 * outside cannot cancel. It shows its first view by passing itself and a view id, with an optional
 * Bundle of arguments, to DialogViewFactory.startView. Both constructors do the same setup and set
 * the layout before the first view is started.
 */
package com.mitanor.sdk.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.mitanor.sdk.utils.MResource;

public class WrapContentDialog extends SdkDialog implements DialogInterface.OnCancelListener, DialogInterface.OnKeyListener
{
	public WrapContentDialog (Activity activity, int viewId)
	{
		super(activity);
		setContentView(MResource.getLayoutId(activity,"bf_layout_login_wrap_content"));
		this.setCanceledOnTouchOutside(false);
		this.setOnCancelListener(this);
		this.setOnKeyListener(this);

		startView(viewId);
	}

	public WrapContentDialog (Activity activity, int viewId, Bundle bundle)
	{
		super(activity);
		setContentView(MResource.getLayoutId(activity,"bf_layout_login_wrap_content"));
		this.setCanceledOnTouchOutside(false);
		this.setOnCancelListener(this);
		this.setOnKeyListener(this);

		startView(viewId, bundle);
	}
	
	@Override
	public void onCancel (DialogInterface dialog)
	{
	}

	@Override
	public boolean onKey (DialogInterface dialog, int keyCode, KeyEvent event)
	{
		return false;
	}

	@Override
	public void startView (int viewId)
	{
		DialogViewFactory.startView(this, viewId);
	}

	public void startView (int viewId, Bundle bundle)
	{
		DialogViewFactory.startView(this, viewId, bundle);
	}
	
}
