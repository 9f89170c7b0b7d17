/*
 * Holds a tree of mutable data holders. The outer object keeps counts, two text values, a list, a
 * public flag and references to seven nested static holder classes, and SectionInfoBean nests
 * SectionStatusBean, which nests ClassesBean. No method computes anything: each getter returns its
 * field as stored and each setter overwrites it without checks. Unset ints read as 0 and unset
 * references as null, so a reader going through getSection_info().getSection_status().getClasses()
 * must null-check three levels. Nothing here synchronizes access across threads.
 */
package com.selroro.commonweal.bean;

import java.util.List;

/**
 * Accessor names keep the underscores of their fields, as in getCourse_info for course_info. Under
 * the JavaBeans naming rules that pairing fixes the property names a name-based tool sees, so a
 * field and its accessors must be renamed together or they stop matching.
 */
public class LessonInfo {

	/**
	 * A plain int with no range check, so any value is stored. Because 0 is both the default and a
	 * possible real value, this object cannot tell an unset style from a style of 0.
	 */
	private int course_style;

	/**
	 * Null until setCourse_info is called. CourseInfoBean keeps its courseid as an int, while the
	 * section holders below store course ids in differing types.
	 */
	private CourseInfoBean course_info;

	private SectionInfoBean section_info;

	private TeacherInfoBean teacher_info;

	/**
	 * Kept apart from the per-student tallies in student_online_homework, and no code here keeps
	 * this total and those counts consistent.
	 */
	private int online_homework_count;

	private int offline_homework_count;

	/**
	 * A separate holder from teacher_info, with its own id field, and nothing here links the two.
	 */
	private SchoolteacherBean schoolteacher;

	/**
	 * Stored as given, not derived from SectionInfoBean.coach_content, which is an untyped Object.
	 */
	private int coach_count;

	private int courseware_count;

	/**
	 * The online and offline tally types below have identical fields but are distinct classes, so
	 * an instance of one cannot be assigned to the other's field.
	 */
	private StudentOnlineHomeworkBean student_online_homework;

	private StudentOfflineHomeworkBean student_offline_homework;

	private ClassesInfoBean classes_info;

	/**
	 * Stored as text, so numeric use needs a parse: Double.parseDouble("4.5") gives 4.5, while
	 * null or non-numeric text makes the parse throw.
	 */
	private String star;

	/**
	 * Text rather than an int, unlike the counts above, so adding it to coach_count needs
	 * Integer.parseInt first; "12" parses to 12.
	 */
	private String online_join_count;

	/**
	 * The wildcard makes elements come out as Object and blocks adding anything but null through
	 * this reference, so callers cast each element to the type they expect.
	 */
	private List<?> evaluate;

	/**
	 * Public with no accessor, so it is read and written directly and defaults to false. Under
	 * JavaBeans rules it is not a property, since properties come from getter and setter pairs.
	 */
	public boolean isClassing;

	public int getCourse_style() {
		return course_style;
	}

	/**
	 * Overwrites without validation. The same holds for every setter in this file: none rejects
	 * null, negative or duplicate values.
	 */
	public void setCourse_style(int course_style) {
		this.course_style = course_style;
	}

	public CourseInfoBean getCourse_info() {
		return course_info;
	}

	public void setCourse_info(CourseInfoBean course_info) {
		this.course_info = course_info;
	}

	/**
	 * Returns the same SectionInfoBean instance held in the field, so setters called on that
	 * instance change this object's section data as well.
	 */
	public SectionInfoBean getSection_info() {
		return section_info;
	}

	public void setSection_info(SectionInfoBean section_info) {
		this.section_info = section_info;
	}

	public TeacherInfoBean getTeacher_info() {
		return teacher_info;
	}

	public void setTeacher_info(TeacherInfoBean teacher_info) {
		this.teacher_info = teacher_info;
	}

	public int getOnline_homework_count() {
		return online_homework_count;
	}

	public void setOnline_homework_count(int online_homework_count) {
		this.online_homework_count = online_homework_count;
	}

	public int getOffline_homework_count() {
		return offline_homework_count;
	}

	public void setOffline_homework_count(int offline_homework_count) {
		this.offline_homework_count = offline_homework_count;
	}

	public SchoolteacherBean getSchoolteacher() {
		return schoolteacher;
	}

	public void setSchoolteacher(SchoolteacherBean schoolteacher) {
		this.schoolteacher = schoolteacher;
	}

	public int getCoach_count() {
		return coach_count;
	}

	public void setCoach_count(int coach_count) {
		this.coach_count = coach_count;
	}

	public int getCourseware_count() {
		return courseware_count;
	}

	public void setCourseware_count(int courseware_count) {
		this.courseware_count = courseware_count;
	}

	public StudentOnlineHomeworkBean getStudent_online_homework() {
		return student_online_homework;
	}

	public void setStudent_online_homework(
			StudentOnlineHomeworkBean student_online_homework) {
		this.student_online_homework = student_online_homework;
	}

	public StudentOfflineHomeworkBean getStudent_offline_homework() {
		return student_offline_homework;
	}

	public void setStudent_offline_homework(
			StudentOfflineHomeworkBean student_offline_homework) {
		this.student_offline_homework = student_offline_homework;
	}

	public ClassesInfoBean getClasses_info() {
		return classes_info;
	}

	public void setClasses_info(ClassesInfoBean classes_info) {
		this.classes_info = classes_info;
	}

	public String getStar() {
		return star;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public String getOnline_join_count() {
		return online_join_count;
	}

	public void setOnline_join_count(String online_join_count) {
		this.online_join_count = online_join_count;
	}

	/**
	 * Returns the stored list itself, so changes made through any other reference to it show here;
	 * it returns null until setEvaluate is called.
	 */
	public List<?> getEvaluate() {
		return evaluate;
	}

	/**
	 * Stores the reference as given, with no copy and no null check.
	 */
	public void setEvaluate(List<?> evaluate) {
		this.evaluate = evaluate;
	}

	/**
	 * Flags such as is_private, is_remote_course and is_allow_choosing are ints with no boolean
	 * mapping here, so each caller decides which values count as set.
	 */
	public static class CourseInfoBean {
		private int courseid;
		private String title;
		private int f_catalog_id;
		private int s_catalog_id;
		private String thumb_url;
		/**
		 * An int here but a String in SectionInfoBean, so comparing the two durations needs a
		 * conversion, e.g. String.valueOf(90).equals("90") is true.
		 */
		private int duration;
		private String desc;
		private int section_num;
		private int status;
		private int is_private;
		/**
		 * An int here and in SectionInfoBean and ClassesInfoBean, while the ctime fields of
		 * SectionStatusBean, TeacherInfoBean and SchoolteacherBean are Strings.
		 */
		private int ctime;
		private int is_remote_course;
		private int is_person_course;
		private int course_type;
		private int is_allow_choosing;

		public int getIs_private() {
			return is_private;
		}

		public void setIs_private(int is_private) {
			this.is_private = is_private;
		}

		public int getCourseid() {
			return courseid;
		}

		public void setCourseid(int courseid) {
			this.courseid = courseid;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public int getF_catalog_id() {
			return f_catalog_id;
		}

		public void setF_catalog_id(int f_catalog_id) {
			this.f_catalog_id = f_catalog_id;
		}

		public int getS_catalog_id() {
			return s_catalog_id;
		}

		public void setS_catalog_id(int s_catalog_id) {
			this.s_catalog_id = s_catalog_id;
		}

		public String getThumb_url() {
			return thumb_url;
		}

		public void setThumb_url(String thumb_url) {
			this.thumb_url = thumb_url;
		}

		public int getDuration() {
			return duration;
		}

		public void setDuration(int duration) {
			this.duration = duration;
		}

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public int getSection_num() {
			return section_num;
		}

		public void setSection_num(int section_num) {
			this.section_num = section_num;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public int getCtime() {
			return ctime;
		}

		public void setCtime(int ctime) {
			this.ctime = ctime;
		}

		public int getIs_remote_course() {
			return is_remote_course;
		}

		public void setIs_remote_course(int is_remote_course) {
			this.is_remote_course = is_remote_course;
		}

		public int getIs_person_course() {
			return is_person_course;
		}

		public void setIs_person_course(int is_person_course) {
			this.is_person_course = is_person_course;
		}

		public int getCourse_type() {
			return course_type;
		}

		public void setCourse_type(int course_type) {
			this.course_type = course_type;
		}

		public int getIs_allow_choosing() {
			return is_allow_choosing;
		}

		public void setIs_allow_choosing(int is_allow_choosing) {
			this.is_allow_choosing = is_allow_choosing;
		}
		
	}

	/**
	 * Keeps sectionid as a String but courseid as an int. Matching against CourseInfoBean.courseid
	 * compares ints directly, but matching against the String SectionStatusBean.courseid needs a
	 * conversion, e.g. String.valueOf(12).equals("12") is true.
	 */
	public static class SectionInfoBean {

		private String sectionid;
		/**
		 * Held as text, so summing section durations needs a parse of each. "30" and "45" give 75
		 * after Integer.parseInt, while concatenating the Strings would give "3045".
		 */
		private String duration;
		/**
		 * Same name and int type as CourseInfoBean.section_num, but nothing here checks one
		 * against the other.
		 */
		private int section_num;
		private int courseid;
		private String title;
		private int ctime;
		private String desc;
		private int status;
		/**
		 * Object-typed fields accept anything assigned, so a reader must test with instanceof
		 * before casting; a cast to the wrong type throws ClassCastException.
		 */
		private Object coach_content;
		private Object material_img_rids;
		private Object material_lesson_ids;
		private Object ppt_ids;
		private Object video_ids;
		private Object section_type;
		/**
		 * A per-section count, independent of the outer online_homework_count and
		 * offline_homework_count; nothing here adds one into the other.
		 */
		private int homework_count;
		/**
		 * Null until setSection_status is called, so check it before reaching into its fields or
		 * its classes holder.
		 */
		private SectionStatusBean section_status;
		private Object word_ids;
		private String section_thumb_url;
		
		public String getSectionid() {
			return sectionid;
		}

		public void setSectionid(String sectionid) {
			this.sectionid = sectionid;
		}

		public int getSection_num() {
			return section_num;
		}

		public void setSection_num(int section_num) {
			this.section_num = section_num;
		}

		public int getCourseid() {
			return courseid;
		}

		public void setCourseid(int courseid) {
			this.courseid = courseid;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public int getCtime() {
			return ctime;
		}

		public void setCtime(int ctime) {
			this.ctime = ctime;
		}

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public Object getCoach_content() {
			return coach_content;
		}

		public void setCoach_content(Object coach_content) {
			this.coach_content = coach_content;
		}

		public Object getMaterial_img_rids() {
			return material_img_rids;
		}

		public void setMaterial_img_rids(Object material_img_rids) {
			this.material_img_rids = material_img_rids;
		}

		public Object getMaterial_lesson_ids() {
			return material_lesson_ids;
		}

		public void setMaterial_lesson_ids(Object material_lesson_ids) {
			this.material_lesson_ids = material_lesson_ids;
		}

		public Object getPpt_ids() {
			return ppt_ids;
		}

		public void setPpt_ids(Object ppt_ids) {
			this.ppt_ids = ppt_ids;
		}

		public Object getVideo_ids() {
			return video_ids;
		}

		public void setVideo_ids(Object video_ids) {
			this.video_ids = video_ids;
		}

		public Object getSection_type() {
			return section_type;
		}

		public void setSection_type(Object section_type) {
			this.section_type = section_type;
		}

		public int getHomework_count() {
			return homework_count;
		}

		public void setHomework_count(int homework_count) {
			this.homework_count = homework_count;
		}

		public SectionStatusBean getSection_status() {
			return section_status;
		}

		public void setSection_status(SectionStatusBean section_status) {
			this.section_status = section_status;
		}

		public String getDuration() {
			return duration;
		}

		public void setDuration(String duration) {
			this.duration = duration;
		}

		public Object getWord_ids() {
			return word_ids;
		}

		public void setWord_ids(Object word_ids) {
			this.word_ids = word_ids;
		}
		
		public String getSection_thumb_url() {
			return section_thumb_url;
		}

		public void setSection_thumb_url(String section_thumb_url) {
			this.section_thumb_url = section_thumb_url;
		}

		/**
		 * Keeps its ids and stime, etime and ctime as Strings, so ordering them with
		 * String.compareTo goes by characters, not numbers. For example, "9".compareTo("10") is
		 * positive and places 9 after 10, unless the values are parsed first or share one width.
		 */
		public static class SectionStatusBean {
			private String classessectionid;
			private String classesid;
			private String courseid;
			private String sectionid;
			private String stime;
			private String etime;
			private String teacheruid;
			/**
			 * Typed Object, unlike the String channel ids below, so its value needs an instanceof
			 * check before use.
			 */
			private Object roomid;
			private String submit_sig;
			private String teacher_sig;
			/**
			 * A String, unlike the int flags of CourseInfoBean. Compare it with equals and call
			 * equals on the literal, so a null field yields false instead of a
			 * NullPointerException.
			 */
			private String is_allow;
			private String aux_channel_id;
			private String main_channel_id;
			private Object coach_content;
			/**
			 * Both video sizes are Object, so arithmetic on them needs a check for Number and then
			 * intValue or doubleValue.
			 */
			private Object aux_video_width;
			private Object aux_video_height;
			/**
			 * A String here but Object in SectionInfoBean, so the same-named values on the two
			 * levels cannot be copied across without a cast or conversion.
			 */
			private String material_img_rids;
			private String material_lesson_ids;
			private String ctime;
			private Object ppt_ids;
			private Object video_ids;
			/**
			 * The only int in this holder, so it reads as 0 when unset, while every other field
			 * reads as null.
			 */
			private int coach_status;
			private ClassesBean classes;
			/**
			 * Object here but a String in SchoolteacherBean.schoolteacheruid, so matching the two
			 * needs a cast or toString on this side.
			 */
			private Object schoolteacheruid;

			public String getClassessectionid() {
				return classessectionid;
			}

			public void setClassessectionid(String classessectionid) {
				this.classessectionid = classessectionid;
			}

			public String getClassesid() {
				return classesid;
			}

			public void setClassesid(String classesid) {
				this.classesid = classesid;
			}

			public String getCourseid() {
				return courseid;
			}

			public void setCourseid(String courseid) {
				this.courseid = courseid;
			}

			public String getSectionid() {
				return sectionid;
			}

			public void setSectionid(String sectionid) {
				this.sectionid = sectionid;
			}

			public String getStime() {
				return stime;
			}

			public void setStime(String stime) {
				this.stime = stime;
			}

			public String getEtime() {
				return etime;
			}

			public void setEtime(String etime) {
				this.etime = etime;
			}

			public String getTeacheruid() {
				return teacheruid;
			}

			public void setTeacheruid(String teacheruid) {
				this.teacheruid = teacheruid;
			}

			public Object getRoomid() {
				return roomid;
			}

			public void setRoomid(Object roomid) {
				this.roomid = roomid;
			}

			public String getSubmit_sig() {
				return submit_sig;
			}

			public void setSubmit_sig(String submit_sig) {
				this.submit_sig = submit_sig;
			}

			public String getTeacher_sig() {
				return teacher_sig;
			}

			public void setTeacher_sig(String teacher_sig) {
				this.teacher_sig = teacher_sig;
			}

			public String getIs_allow() {
				return is_allow;
			}

			public void setIs_allow(String is_allow) {
				this.is_allow = is_allow;
			}

			public String getAux_channel_id() {
				return aux_channel_id;
			}

			public void setAux_channel_id(String aux_channel_id) {
				this.aux_channel_id = aux_channel_id;
			}

			public String getMain_channel_id() {
				return main_channel_id;
			}

			public void setMain_channel_id(String main_channel_id) {
				this.main_channel_id = main_channel_id;
			}

			public Object getCoach_content() {
				return coach_content;
			}

			public void setCoach_content(Object coach_content) {
				this.coach_content = coach_content;
			}

			public Object getAux_video_width() {
				return aux_video_width;
			}

			public void setAux_video_width(Object aux_video_width) {
				this.aux_video_width = aux_video_width;
			}

			public Object getAux_video_height() {
				return aux_video_height;
			}

			public void setAux_video_height(Object aux_video_height) {
				this.aux_video_height = aux_video_height;
			}

			public String getMaterial_img_rids() {
				return material_img_rids;
			}

			public void setMaterial_img_rids(String material_img_rids) {
				this.material_img_rids = material_img_rids;
			}

			public String getMaterial_lesson_ids() {
				return material_lesson_ids;
			}

			public void setMaterial_lesson_ids(String material_lesson_ids) {
				this.material_lesson_ids = material_lesson_ids;
			}

			public String getCtime() {
				return ctime;
			}

			public void setCtime(String ctime) {
				this.ctime = ctime;
			}

			public Object getPpt_ids() {
				return ppt_ids;
			}

			public void setPpt_ids(Object ppt_ids) {
				this.ppt_ids = ppt_ids;
			}

			public Object getVideo_ids() {
				return video_ids;
			}

			public void setVideo_ids(Object video_ids) {
				this.video_ids = video_ids;
			}

			public int getCoach_status() {
				return coach_status;
			}

			public void setCoach_status(int coach_status) {
				this.coach_status = coach_status;
			}

			public Object getSchoolteacheruid() {
				return schoolteacheruid;
			}

			public void setSchoolteacheruid(Object schoolteacheruid) {
				this.schoolteacheruid = schoolteacheruid;
			}

			public ClassesBean getClasses() {
				return classes;
			}

			public void setClasses(ClassesBean classes) {
				this.classes = classes;
			}

			/**
			 * Shares schoolid, sname, umobile and status with ClassesInfoBean but is a separate
			 * type without classesid, ctime or year, so moving data between them means copying
			 * fields one by one.
			 */
			public static class ClassesBean {
				private int schoolid;
				private String sname;
				/**
				 * umobile is Object here and in ClassesInfoBean, but a String in
				 * SchoolteacherBean.
				 */
				private Object umobile;
				private int status;

				public int getSchoolid() {
					return schoolid;
				}

				public void setSchoolid(int schoolid) {
					this.schoolid = schoolid;
				}

				public String getSname() {
					return sname;
				}

				public void setSname(String sname) {
					this.sname = sname;
				}

				public Object getUmobile() {
					return umobile;
				}

				public void setUmobile(Object umobile) {
					this.umobile = umobile;
				}

				public int getStatus() {
					return status;
				}

				public void setStatus(int status) {
					this.status = status;
				}
			}
		}
	}

	/**
	 * Every field is a String, including the ids and the is-prefixed flags. Numeric or flag checks
	 * therefore need parsing or equals, and an unset field reads as null, not 0.
	 */
	public static class TeacherInfoBean {
		private String uid;
		private String mobile;
		private String avatar;
		private String sname;
		private String genderid;
		private String education_id;
		private String school_id;
		private String issketch;
		private String isdrawing;
		private String iscolor;
		private String isdesign;
		private String content;
		private String ctime;
		private String status;
		private String school_name;

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public String getAvatar() {
			return avatar;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public String getSname() {
			return sname;
		}

		public void setSname(String sname) {
			this.sname = sname;
		}

		public String getGenderid() {
			return genderid;
		}

		public void setGenderid(String genderid) {
			this.genderid = genderid;
		}

		public String getEducation_id() {
			return education_id;
		}

		public void setEducation_id(String education_id) {
			this.education_id = education_id;
		}

		public String getSchool_id() {
			return school_id;
		}

		public void setSchool_id(String school_id) {
			this.school_id = school_id;
		}

		public String getIssketch() {
			return issketch;
		}

		public void setIssketch(String issketch) {
			this.issketch = issketch;
		}

		public String getIsdrawing() {
			return isdrawing;
		}

		public void setIsdrawing(String isdrawing) {
			this.isdrawing = isdrawing;
		}

		public String getIscolor() {
			return iscolor;
		}

		public void setIscolor(String iscolor) {
			this.iscolor = iscolor;
		}

		public String getIsdesign() {
			return isdesign;
		}

		public void setIsdesign(String isdesign) {
			this.isdesign = isdesign;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getCtime() {
			return ctime;
		}

		public void setCtime(String ctime) {
			this.ctime = ctime;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getSchool_name() {
			return school_name;
		}

		public void setSchool_name(String school_name) {
			this.school_name = school_name;
		}
	}

	/**
	 * All fields are Strings except professionid, which is Object and needs an instanceof check
	 * before use.
	 */
	public static class SchoolteacherBean {
		private String schoolteacheruid;
		private String schoolid;
		private String avatar;
		private String sname;
		private String birthday;
		private String umobile;
		private String genderid;
		private String address;
		private String university;
		private Object professionid;
		private String identity;
		private String ctime;
		private String status;

		public String getSchoolteacheruid() {
			return schoolteacheruid;
		}

		public void setSchoolteacheruid(String schoolteacheruid) {
			this.schoolteacheruid = schoolteacheruid;
		}

		public String getSchoolid() {
			return schoolid;
		}

		public void setSchoolid(String schoolid) {
			this.schoolid = schoolid;
		}

		public String getAvatar() {
			return avatar;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public String getSname() {
			return sname;
		}

		public void setSname(String sname) {
			this.sname = sname;
		}

		public String getBirthday() {
			return birthday;
		}

		public void setBirthday(String birthday) {
			this.birthday = birthday;
		}

		public String getUmobile() {
			return umobile;
		}

		public void setUmobile(String umobile) {
			this.umobile = umobile;
		}

		public String getGenderid() {
			return genderid;
		}

		public void setGenderid(String genderid) {
			this.genderid = genderid;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getUniversity() {
			return university;
		}

		public void setUniversity(String university) {
			this.university = university;
		}

		public Object getProfessionid() {
			return professionid;
		}

		public void setProfessionid(Object professionid) {
			this.professionid = professionid;
		}

		public String getIdentity() {
			return identity;
		}

		public void setIdentity(String identity) {
			this.identity = identity;
		}

		public String getCtime() {
			return ctime;
		}

		public void setCtime(String ctime) {
			this.ctime = ctime;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}
	}

	/**
	 * Four independent counts. Nothing here ties submit_count and not_submit_count to a total or
	 * keeps any value non-negative, and every field reads 0 when unset.
	 */
	public static class StudentOnlineHomeworkBean {
		private int submit_count;
		private int correct_count;
		private int not_submit_count;
		private int not_correct_count;

		public int getSubmit_count() {
			return submit_count;
		}

		public void setSubmit_count(int submit_count) {
			this.submit_count = submit_count;
		}

		public int getCorrect_count() {
			return correct_count;
		}

		public void setCorrect_count(int correct_count) {
			this.correct_count = correct_count;
		}

		public int getNot_submit_count() {
			return not_submit_count;
		}

		public void setNot_submit_count(int not_submit_count) {
			this.not_submit_count = not_submit_count;
		}

		public int getNot_correct_count() {
			return not_correct_count;
		}

		public void setNot_correct_count(int not_correct_count) {
			this.not_correct_count = not_correct_count;
		}
	}

	/**
	 * Has the same four fields as StudentOnlineHomeworkBean, but a helper written for that type
	 * will not accept this one, since neither class extends the other.
	 */
	public static class StudentOfflineHomeworkBean {
		private int submit_count;
		private int correct_count;
		private int not_submit_count;
		private int not_correct_count;

		public int getSubmit_count() {
			return submit_count;
		}

		public void setSubmit_count(int submit_count) {
			this.submit_count = submit_count;
		}

		public int getCorrect_count() {
			return correct_count;
		}

		public void setCorrect_count(int correct_count) {
			this.correct_count = correct_count;
		}

		public int getNot_submit_count() {
			return not_submit_count;
		}

		public void setNot_submit_count(int not_submit_count) {
			this.not_submit_count = not_submit_count;
		}

		public int getNot_correct_count() {
			return not_correct_count;
		}

		public void setNot_correct_count(int not_correct_count) {
			this.not_correct_count = not_correct_count;
		}
	}

	/**
	 * classesid is an int here but a String in SectionStatusBean.classesid, so a match needs a
	 * conversion, e.g. String.valueOf(7).equals("7") is true.
	 */
	public static class ClassesInfoBean {
		private int classesid;
		private int schoolid;
		private String sname;
		private Object umobile;
		private int ctime;
		private int status;
		/**
		 * Text, so year arithmetic needs a parse, which throws on null or non-numeric input.
		 */
		private String year;

		public int getClassesid() {
			return classesid;
		}

		public void setClassesid(int classesid) {
			this.classesid = classesid;
		}

		public int getSchoolid() {
			return schoolid;
		}

		public void setSchoolid(int schoolid) {
			this.schoolid = schoolid;
		}

		public String getYear() {
			return year;
		}

		public void setYear(String year) {
			this.year = year;
		}

		public String getSname() {
			return sname;
		}

		public void setSname(String sname) {
			this.sname = sname;
		}

		public Object getUmobile() {
			return umobile;
		}

		public void setUmobile(Object umobile) {
			this.umobile = umobile;
		}

		public int getCtime() {
			return ctime;
		}

		public void setCtime(int ctime) {
			this.ctime = ctime;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}
	}

}
