/*
 * Gson fills this from the server body once NetLogic wraps it under the key jsonAdd, giving the
 * list of sections.
 */
package com.neusoft.ShandongAR.net.dto;

import java.io.Serializable;
import java.util.List;

/** 
 * 名    称：网络添加基准点数据传输对象
 */
public class NetAddDto implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private List <NetHoleDto> jsonAdd; // 一大堆的基准点数据
	
	public List<NetHoleDto> getJsonAdd() {
		return jsonAdd;
	}
	public void setJsonAdd(List<NetHoleDto> jsonAdd) {
		this.jsonAdd = jsonAdd;
	}
	
}
