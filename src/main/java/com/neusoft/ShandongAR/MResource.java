package com.neusoft.ShandongAR;

import android.content.Context;

/**
 * 按名称取得资源ID
 */
public class MResource {

	/**
	 * @param context 上下文
	 * @param resName "R.类型.名称"形式的资源名，例如"R.layout.main_menu_layout"
	 * @return 该上下文所属包内的资源ID，找不到时为0
	 */
	public static int getResId(Context context, String resName) {
		String[] names = resName.split("\\.");
		return context.getResources().getIdentifier(names[2], names[1], context.getPackageName());
	}
}
