/*
 * Describes one AR entry of a section, with its id, title, source file path and list of effects;
 * NetLogic.downloadData queues the source path and each effect path when they are absent locally.
 */
package com.neusoft.ShandongAR.net.dto;

import java.io.Serializable;
import java.util.List;

public class NetARDto implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private String arId;
	private String arTitle;
	private String sourceFilePath;
	/**
	 * Default Gson maps fields by name, so the JSON key must be exactly "ARUrl".
	 */
	private List<NetARUrlDto> ARUrl;
	
	public List<NetARUrlDto> getARUrl() {
		return ARUrl;
	}
	public void setARUrl(List<NetARUrlDto> aRUrl) {
		ARUrl = aRUrl;
	}
	public String getArId() {
		return arId;
	}
	public void setArId(String arId) {
		this.arId = arId;
	}
	public String getArTitle() {
		return arTitle;
	}
	public void setArTitle(String arTitle) {
		this.arTitle = arTitle;
	}
	public String getSourceFilePath() {
		return sourceFilePath;
	}
	public void setSourceFilePath(String sourceFilePath) {
		this.sourceFilePath = sourceFilePath;
	}
	
}
