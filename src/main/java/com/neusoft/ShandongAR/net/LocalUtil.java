/*
 * Reads the locally saved JSON index of trigger points and works out how many of each point's
 * files are present. The constructor copies the root path and JSON file name from AppConst, so an
 * instance built before the splash screen loaded them holds nulls. readLocalFile parses the index
 * with Gson into a NetHoleDto list. checkPageState sends every file path of one point through
 * checkFileExist, which adds to counters kept in instance fields and removes leftover .TMP files;
 * the counters are reset at the start of each call, so one instance must not check two points at
 * the same time.
 */
package com.neusoft.ShandongAR.net;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.neusoft.ShandongAR.DebugLog;
import com.neusoft.ShandongAR.helper.AppConst;
import com.neusoft.ShandongAR.net.dto.NetARDto;
import com.neusoft.ShandongAR.net.dto.NetARUrlDto;
import com.neusoft.ShandongAR.net.dto.NetAddDto;
import com.neusoft.ShandongAR.net.dto.NetHoleDto;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

public class LocalUtil {
    /** 文件保存根路径 */
    private String mFileRootPath;
    /** JSON文件名 */
    private String mJsonFileName;

    /** 是否有没有下载的文件 */
    private boolean mHasNoFile = false;
    /** 文件下载需要的数量 */
    private int mNeedCount = 0;
    /** 文件保全部数量 */
    private int mTotalCount = 0;

    /**
     * 初期化
     */
    public LocalUtil() {
        // The values are copied once; storing new settings later does not change an existing
        // instance.
        AppConst pathConst = AppConst.getInstance();
        // 获取文件目录
        mFileRootPath = pathConst.getObject(AppConst.FILE_ROOT_PATH);
        // JSON文件名称
        mJsonFileName = pathConst.getObject(AppConst.JSON_FILE_NAME);
    }

    /**
     * 读取本地文件
     */
    public List<NetHoleDto> readLocalFile() {
        // 获取Json文件对象
        File fileData = new File(mFileRootPath, mJsonFileName);
        List<NetHoleDto> listNetHole = null;
        // A missing file or a directory gives null, not an empty list; parse failures and empty
        // content give null too.
        if (fileData.exists() && fileData.isFile()) {
            BufferedInputStream bufferedInputStream = null;
            byte[] buffer = new byte[1024];
            int length = 0;
            // Bytes are gathered first and decoded once, so a character split across two reads
            // stays whole.
            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
            try {
                bufferedInputStream = new BufferedInputStream(new FileInputStream(fileData));
                while ((length = bufferedInputStream.read(buffer)) != -1) {
                        byteBuffer.write(buffer, 0, length);
                }
                bufferedInputStream.close();
                // Setting the stream to null keeps the finally block from closing it a second
                // time.
                bufferedInputStream = null;
                Gson gson = new Gson();
                // toString decodes with the platform default charset; Gson returns null for empty
                // content, which the next check handles.
                NetAddDto netAddDto = gson.fromJson(byteBuffer.toString(),
                        new TypeToken<NetAddDto>() {
                        }.getType());
                if (netAddDto != null) {
                    listNetHole = netAddDto.getJsonAdd();
                }
            } catch (Exception e) {
                // 打印异常
                DebugLog.LOGI("读取Json文件失败。" + e.getStackTrace());
            } finally {            
                if (bufferedInputStream != null) {
                    try {
                        bufferedInputStream.close();
                    }
                    catch (IOException e) {
                        // 打印异常
                        DebugLog.LOGI("读取Json文件失败。" + e.getStackTrace());
                    }
                }
            }
        }
        return listNetHole;
    }

    /**
     * 根据本地文件判断该触发条件所属的下载状态
     *
     * @param holeDto 触发点
     * @return 设置了下载状态和文件数量的触发点
     */
    public NetHoleDto checkPageState(NetHoleDto holeDto) {
        // These counters are reset here because checkFileExist only ever adds to them.
        mHasNoFile = false;
        mNeedCount = 0;
        mTotalCount = 0;
        // 该触发点内的页面状态
        CommonUtil.PageState pageState =  CommonUtil.PageState.PAGE_NONE_DOWNLOAD;
        // 判断doc文件
        if(checkFileExist(holeDto.getArdatfilepath())){
            pageState = CommonUtil.PageState.PAGE_PART_DOWNLOAD;
        }
        if(checkFileExist(holeDto.getArdatxmlpath())){
            pageState = CommonUtil.PageState.PAGE_PART_DOWNLOAD;
        }
        //触发点内支持多触发条件
        for (NetARDto netAr : holeDto.getAR()) {
            // 判断sound文件
            if(checkFileExist(netAr.getSourceFilePath())){
                pageState = CommonUtil.PageState.PAGE_PART_DOWNLOAD;
            }
            for (NetARUrlDto netArUrl : netAr.getARUrl()) {
                // 判断sound和video文件
                if(checkFileExist(netArUrl.getEffectFilePath())){
                    pageState = CommonUtil.PageState.PAGE_PART_DOWNLOAD;
                }
            }
        }
        // The state starts at NONE and becomes PART once any file exists; with no file missing it
        // becomes TOTAL. If every file is missing it stays NONE.
        if(pageState == CommonUtil.PageState.PAGE_PART_DOWNLOAD && !mHasNoFile){
            pageState = CommonUtil.PageState.PAGE_TOTAL_DOWNLOAD;
        }
        // The same object passed in is updated and returned.
        holeDto.setmPageState(pageState);
        holeDto.setNeedCount(mNeedCount);
        holeDto.setTotalCount(mTotalCount);
        return holeDto;
    }

    /**
     * checkFileExist:(检查文件是否存在). <br/>
     *
     * @param filePath 相对于根路径的文件路径
     * @return 文件存在时为true
     */
    private boolean checkFileExist(String filePath) {
        // 检查文件是否存在
        boolean returnValue = true;
        // The file is counted before its existence is tested, so missing files add to both
        // counters.
        mTotalCount++;
        File checkFile = new File(mFileRootPath , filePath);
        // 删除残留的.TMP临时文件
        File tmpFile= new File(checkFile.getAbsolutePath() + ".TMP");
        // A "<path>.TMP" file is deleted on every check, whether or not the target exists; the
        // delete result is ignored.
        if (tmpFile.exists()) {
            tmpFile.delete();
        }
        // A directory at the path counts as missing.
        if (!checkFile.exists() || !checkFile.isFile()) {
           
            // A missing target, or a directory at the path, adds one to the need count and marks
            // the point as not fully present.
            mNeedCount ++;
            mHasNoFile = true;
            returnValue = false;
        }
        
        return returnValue;
    }
}
