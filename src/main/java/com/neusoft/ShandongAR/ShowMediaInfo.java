/*
 * Holds one media item's image source path, video path and a flag for whether it has a video,
 * storing and returning only what is set.
 */
package com.neusoft.ShandongAR;

public class ShowMediaInfo
{
    private String mImageSourcePath;
    private String mVideoPath;
    private boolean mhasVideo;
    public void setImageSourcePath(String sourcePath)
    {
        mImageSourcePath = sourcePath;
    }
    public String getImageSourcePath()
    {
        return mImageSourcePath;
    }
    public void setVideoPath(String videoPath)
    {
        mVideoPath = videoPath;
    }

    public String getVideoPath()
    {
        return mVideoPath;
    }
    public void sethasVideo(boolean has)
    {
        mhasVideo = has;
    }

    public boolean gethasVideo()
    {
        return mhasVideo;
    }
}
