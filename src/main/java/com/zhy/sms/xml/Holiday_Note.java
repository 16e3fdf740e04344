/*
 * A plain value holder with no logic: each setter stores its argument unchanged, and of the six
 * fields only name, image name and data file can be read back.
 */
package com.zhy.sms.xml;

/**
 * 节日目录中的一项
 */
public class Holiday_Note {
	private String id;
	private String name;
	private String date;
	private String imgName;
	private String dataFile;
	private String type;

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getImgName() {
		return imgName;
	}

	public void setImgName(String imgName) {
		this.imgName = imgName;
	}

	public String getDataFile() {
		return dataFile;
	}

	public void setDataFile(String dataFile) {
		this.dataFile = dataFile;
	}

	public void setType(String type) {
		this.type = type;
	}
}
