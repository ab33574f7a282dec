/*
 * Turns the section sent in the "JsonValue" extra into list rows and then hands over to
 * VideoListView: each effect of each AR entry becomes one MediaInfo, and the finished list is
 * handed to Util before the parent's onCreate builds the screen.
 */
package com.neusoft.ShandongAR;

import android.os.Bundle;

import com.neusoft.ShandongAR.helper.AppConst;
import com.neusoft.ShandongAR.net.dto.NetARDto;
import com.neusoft.ShandongAR.net.dto.NetARUrlDto;
import com.neusoft.ShandongAR.net.dto.NetHoleDto;

import java.io.File;
import java.util.ArrayList;

/**
 * 章节的播放画面：列出"JsonValue"传来的章节内每个AR效果，点击后全屏播放
 */
public class VideoPlayback extends VideoListView
{
    @Override
    protected void onCreate(Bundle icicle)
    {
        NetHoleDto holeDto = (NetHoleDto) getIntent().getSerializableExtra("JsonValue");
        // The same root the downloads are saved under, so the section's relative paths resolve to
        // the downloaded files.
        String rootPath = AppConst.getInstance().getObject(AppConst.FILE_ROOT_PATH);
        ArrayList<MediaInfo> videoInfoList = new ArrayList<MediaInfo>();
        for (NetARDto arDto : holeDto.getAR())
        {
            // An AR entry with no effects adds no row, while one AR with two effects yields two
            // rows sharing the same icon.
            for (NetARUrlDto arUrlDto : arDto.getARUrl())
            {
                MediaInfo mediaInfo = new MediaInfo();
                mediaInfo.setName(arUrlDto.getEffectTitle());
                mediaInfo.setDetail(arUrlDto.getEffectDescription());
                // new File(root, relative) joins the two, so "section1/spring.mp4" becomes
                // root/section1/spring.mp4 as an absolute path for FullscreenPlayback.
                mediaInfo.setPath(new File(rootPath, arUrlDto.getEffectFilePath()).getAbsolutePath());
                // 图标为AR的源图片，由VideoListView从FILE_ROOT_PATH下读取
                mediaInfo.setIconPath(arDto.getSourceFilePath());
                videoInfoList.add(mediaInfo);
            }
        }
        // 列表须在VideoListView.onCreate之前设置
        Util.setVideoInfoList(videoInfoList);
        super.onCreate(icicle);
    }
}
