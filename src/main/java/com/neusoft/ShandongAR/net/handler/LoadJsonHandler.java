package com.neusoft.ShandongAR.net.handler;

import com.neusoft.ShandongAR.net.dto.NetHoleDto;

import java.util.List;

/**
 * Failure gets only a status code; success also receives the NetHoleDto list.
 */
public interface LoadJsonHandler {

    /**
     * 下载数据失败
     */
    void onLoadJsonFailed(int code);

    /**
     * 接收到网络发送过来的数据，调用该接口
     *
     * @param code      网络返回状态
     * @param holesList 数据列表
     */
    void onLoadJsonSuccess(int code, List<NetHoleDto> holesList);
}
