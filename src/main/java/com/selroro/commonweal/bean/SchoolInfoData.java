/*
 * Holds six String fields behind plain getters and setters that store and return each value
 * unchanged, without validation.
 */
package com.selroro.commonweal.bean;

public class SchoolInfoData {
	/**
	 * Ids are Strings here, unlike the int schoolid in LessonInfo.ClassesInfoBean, so matching
	 * them needs String.valueOf or a parse; unset fields read as null.
	 */
	private String schoolid;
	private String sname;
	private String school_type;
	private String avatar;
	private String provinceid;
	private String city_id;

	public String getSchoolid() {
		return schoolid;
	}

	public void setSchoolid(String schoolid) {
		this.schoolid = schoolid;
	}

	public String getSname() {
		return sname;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public String getSchool_type() {
		return school_type;
	}

	public void setSchool_type(String school_type) {
		this.school_type = school_type;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getProvinceid() {
		return provinceid;
	}

	public void setProvinceid(String provinceid) {
		this.provinceid = provinceid;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}
}
