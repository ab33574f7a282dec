/*
 * Shows one video over the whole screen: the activity hides the title bar and status bar, loads
 * its layout by resource name, and plays the file path passed in the "movieName" intent extra.
 */
package com.neusoft.ShandongAR;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * 全屏播放"movieName"指定的视频文件
 */
public class FullscreenPlayback extends Activity
{
    private VideoView mVideoView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, otherwise Android
        // rejects the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(MResource.getResId(getApplicationContext(), "R.layout.fullscreen_layout"));
        mVideoView = (VideoView) findViewById(MResource.getResId(getApplicationContext(), "R.id.surface_view"));
        // The controller supplies the on-screen play, pause and seek bar for the video.
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.setVideoPath(getIntent().getStringExtra("movieName"));
        mVideoView.start();
    }
}
