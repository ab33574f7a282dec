/*
 * Keeps static lists of media entries and image drawables that callers set and later read anywhere
 * in the process; the video list screen reads the video list from here. Also converts a drawable
 * into a bitmap and finds the external storage root.
 */
package com.neusoft.ShandongAR;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import java.util.ArrayList;

/**
 * util共通类
 * 
 */
public class Util
{
	private Util()
	{
	}

	/**
	 * Each list is shared by reference, and its getter returns null until its setter has run.
	 */
	private static ArrayList<MediaInfo> gImageList = null; 
	private static ArrayList<Drawable> gImageDrawableList = null;
	private static ArrayList<MediaInfo> gVideoInfoList = null;
	private static ArrayList<MediaInfo> gAudioInfoList = null;
	public static void setImageList(ArrayList<MediaInfo> imageList)
	{
		gImageList = imageList;
	}
	public static ArrayList<MediaInfo> getImageList()
	{
		return gImageList;
	}
	
	public static void setImageDrawableList(ArrayList<Drawable> imageDrawableList)
	{
		gImageDrawableList = imageDrawableList;
	}
	public static ArrayList<Drawable> getImageDrawableList()
	{
		return gImageDrawableList;
	}
	
	public static void setVideoInfoList(ArrayList<MediaInfo> videoInfoList)
	{
		gVideoInfoList = videoInfoList;
	}
	
	public static ArrayList<MediaInfo> getVideoInfoList()
	{
		return gVideoInfoList;
	}
	
	public static void setAudioInfoList(ArrayList<MediaInfo> audioInfoList)
	{
		gAudioInfoList = audioInfoList;
	}
	public static  ArrayList<MediaInfo> getAudioInfoList()
	{
		return gAudioInfoList;
	}
	
	public static Bitmap drawableToBitmap(Drawable drawable)
	{
		// The bitmap takes the drawable's intrinsic size, which must be positive because
		// createBitmap rejects dimensions of zero or less. Opaque drawables use RGB_565, which has
		// no alpha and half the bytes per pixel; all others keep alpha with ARGB_8888.
		Bitmap bitmap = Bitmap
	                .createBitmap(
	                        drawable.getIntrinsicWidth(),
	                        drawable.getIntrinsicHeight(),
	                        drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
	                                : Bitmap.Config.RGB_565);

		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		drawable.draw(canvas);
		return bitmap;

	}
	public static  String getExternalStoragePath()
	{
		
		// Returns null unless storage is mounted and its root is readable, so callers must check
		// for null.
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.getExternalStorageDirectory().canRead()) {
            
            return Environment.getExternalStorageDirectory().getPath();
        }
		
		return null;
		
	}

}
