/*
 * Describes one section: the relative paths of its dat and xml files, its AR entries, its index
 * and name, and a page state with counts. NetLogic.downloadData reads the two paths and the AR
 * list to build its download queue.
 */
package com.neusoft.ShandongAR.net.dto;

import com.neusoft.ShandongAR.net.CommonUtil.PageState;

import java.io.Serializable;
import java.util.List;

public class NetHoleDto implements Serializable {

	/**
	 * A fixed value keeps the serialized form readable when the class changes.
	 */
	private static final long serialVersionUID = -5294254809094732847L;
	
	/**
	 * Default Gson maps fields by name, so the JSON key must be exactly "AR".
	 */
	private List<NetARDto> AR;
	/**
	 * Relative to the root; checked and queued first by downloadData, then ardatxmlpath.
	 */
	private String ardatfilepath;
	private String ardatxmlpath;	
	private int sectionIndex;
	private String sectionName;
	private PageState mPageState;
	/**
	 * The number of the section's files not yet saved, as last counted by LocalUtil.checkPageState.
	 */
	private int needCount;
	private int totalCount;
	
	public List<NetARDto> getAR() {
		return AR;
	}
	public void setAR(List<NetARDto> aR) {
		AR = aR;
	}
	public String getArdatfilepath() {
		return ardatfilepath;
	}
	public void setArdatfilepath(String ardatfilepath) {
		this.ardatfilepath = ardatfilepath;
	}
	public String getArdatxmlpath() {
		return ardatxmlpath;
	}
	public void setArdatxmlpath(String ardatxmlpath) {
		this.ardatxmlpath = ardatxmlpath;
	}
	public int getSectionIndex() {
		return sectionIndex;
	}
	public void setSectionIndex(int sectionIndex) {
		this.sectionIndex = sectionIndex;
	}
	public String getSectionName() {
		return sectionName;
	}
	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}
	public PageState getmPageState() {
		return mPageState;
	}
	public void setmPageState(PageState mPageState) {
		this.mPageState = mPageState;
	}
	public int getNeedCount() {
		return needCount;
	}
	public void setNeedCount(int needCount) {
		this.needCount = needCount;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	
	
}
