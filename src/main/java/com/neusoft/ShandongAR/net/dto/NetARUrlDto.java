/*
 * Describes one effect of an AR entry as filled by Gson; in the shown code only effectFilePath is
 * read, as a path relative to the root that NetLogic checks locally and appends to the download
 * prefix.
 */
package com.neusoft.ShandongAR.net.dto;

import java.io.Serializable;

public class NetARUrlDto implements Serializable{

	private static final long serialVersionUID = 1L;
	private String arType;
	private String effectDescription;
	private String effectFilePath;
	/**
	 * Gson leaves this at 0 when the key is absent.
	 */
	private int effectOrder;
	private String effectTitle;
	private String iconFilePath;
	
	public String getArType() {
		return arType;
	}
	public void setArType(String arType) {
		this.arType = arType;
	}
	public String getEffectDescription() {
		return effectDescription;
	}
	public void setEffectDescription(String effectDescription) {
		this.effectDescription = effectDescription;
	}
	public String getEffectFilePath() {
		return effectFilePath;
	}
	public void setEffectFilePath(String effectFilePath) {
		this.effectFilePath = effectFilePath;
	}
	public int getEffectOrder() {
		return effectOrder;
	}
	public void setEffectOrder(int effectOrder) {
		this.effectOrder = effectOrder;
	}
	public String getEffectTitle() {
		return effectTitle;
	}
	public void setEffectTitle(String effectTitle) {
		this.effectTitle = effectTitle;
	}
	public String getIconFilePath() {
		return iconFilePath;
	}
	public void setIconFilePath(String iconFilePath) {
		this.iconFilePath = iconFilePath;
	}
	
}
