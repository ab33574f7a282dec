/*
 * Holds the settings asset name read at splash time and the download states
 * LocalUtil.checkPageState assigns to each trigger point.
 */
package com.neusoft.ShandongAR.net;

public class CommonUtil {
    /** 路径文件名称 */
    public static final String ASSETS_FILE_NAME = "shandongar.properties";

    /**
     * AR文件缓存等页面的状态
     */
    public static enum PageState {
        /** 该触发点内的文件全部下载完了 */
        PAGE_TOTAL_DOWNLOAD,
        /** 该触发点内的至少一个文件没有下载 */
        PAGE_PART_DOWNLOAD,
        /** 全部文件都没有下载 */
        PAGE_NONE_DOWNLOAD
    }
}
