/*
 * A progress dialog that back cannot dismiss, with a fixed title, whose content is replaced by a
 * custom layout when the dialog is created.
 */
package com.neusoft.ShandongAR;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

public class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Context context) {
		super(context);
		setCancelable(false);
		setTitle("提示");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getResId(getContext(), "R.layout.loading_dialog_layout"));
	}

}
