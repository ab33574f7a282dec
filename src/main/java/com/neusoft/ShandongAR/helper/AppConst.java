/*
 * Process-wide string store keyed by the four constants, filled by the splash screen from the
 * settings asset and read later, for example by LocalUtil. getInstance creates one instance lazily
 * and keeps it in a static field.
 */
package com.neusoft.ShandongAR.helper;

import java.util.HashMap;
import java.util.Map;

public class AppConst {
    /** 同步下载AR服务器地址 */
    public static final String AR_SERVER = "AR_SERVER";
    /** AR服务器地址 */
    public static final String AR_DOWNLOAD = "AR_DOWNLOAD";
    /** 文件保存根路径 */
    public static final String FILE_ROOT_PATH = "FILE_ROOT_PATH";
    /** JSON文件名 */
    public static final String JSON_FILE_NAME = "JSON_FILE_NAME";

    private static AppConst instance = null;
    /** 数据 */
    private final Map<String, String> map = new HashMap<String, String>();

    public static AppConst getInstance() {
        if (null == instance) {
            instance = new AppConst();
        }
        return instance;
    }

    private AppConst() {}
    /**
     * 数据保存
     */
    public void putObject(String strKey, String strValue) {
        map.put(strKey, strValue);
    }

    /**
     * 数据取得
     */
    public String getObject(String strKey) {
        // Returns null for a key that was never stored.
        return map.get(strKey);
    }
}
