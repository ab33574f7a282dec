/*
 * Mutable holder for one row of the video list: display name, detail text, the video's file path,
 * an icon path and an optional decoded icon bitmap, each set field by field with no validation.
 */
package com.neusoft.ShandongAR;

import android.graphics.Bitmap;

/**
 * 列表中一个视频的名称、说明、文件路径、图标路径和图标
 */
public class MediaInfo
{
    private String mName;
    private String mDetail;
    /**
     * VideoPlayback stores an absolute path here, built from the file root and the effect's
     * relative path.
     */
    private String mPath;
    /**
     * Relative to the file root; PlaybackTest shows that a blank value makes the list fall back to
     * a bundled icon.
     */
    private String mIconPath;
    private Bitmap mIcon;
    public void setName(String name)
    {
        mName = name;
    }
    public String getName()
    {
        return mName;
    }
    public void setDetail(String detail)
    {
        mDetail = detail;
    }
    public String getDetail()
    {
        return mDetail;
    }
    public void setPath(String path)
    {
        mPath = path;
    }
    public String getPath()
    {
        return mPath;
    }
    public void setIconPath(String iconPath)
    {
        mIconPath = iconPath;
    }
    public String getIconPath()
    {
        return mIconPath;
    }
    public void setIcon(Bitmap icon)
    {
        mIcon = icon;
    }
    public Bitmap getIcon()
    {
        return mIcon;
    }
}
