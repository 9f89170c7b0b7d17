/*
 * Loads lesson details and turns them into one list of course-ware items for a grid. loadData
 * requests a LessonDetailsInfo through mModel.loadData, shows a dialog around the request, and
 * passes the result to mView.initData. initGridView gathers eleven item lists from section_info
 * and its section_status into a single List<CourseWareBean>. It then calls setBaseBean, which sets
 * each item's type constant and, for seven of the eleven kinds, its cover picture. Only after that
 * is the list handed to mView.notifyGridAdapter. setBaseBean changes the items held in the list in
 * place.
 */
package com.selroro.commonweal.mvp.presenter;

import com.selroro.commonweal.bean.CourseWareBean;
import com.selroro.commonweal.bean.LessonDetailsInfo;
import com.selroro.commonweal.mvp.contract.StudentLessonDetailContract;
import com.selroro.commonweal.network.Exception.OverallException;
import com.selroro.framework.network.response.HttpResultSubscriber;

import java.util.ArrayList;
import java.util.List;

public class StudentLessonDetailPresenter extends StudentLessonDetailContract.Presenter {


    @Override
    public void loadData(String userType, String sectionId) {
        mModel.loadData(userType, sectionId, new HttpResultSubscriber<LessonDetailsInfo>() {
            @Override
            public void onStart() {
                super.onStart();
                // onStart shows the dialog and onCompleted hides it, so the dialog covers the
                // whole request.
                mView.showDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mView.hideDialog();
            }

            @Override
            public void onSuccess(LessonDetailsInfo lessonDetailsInfo) {
                // loadData itself does not call initGridView.
                mView.initData(lessonDetailsInfo);
            }

            @Override
            public void _onError(int code, String msg) {
                // Errors with code OWN_ERROR skip loadFail; all other codes pass code and msg to
                // the view.
                if (code != OverallException.OWN_ERROR) {
                    mView.loadFail(code, msg);
                }
            }
        });
    }

    @Override
    public void initGridView(LessonDetailsInfo lessonDetailsInfo) {

        // A fresh list is built on each call, so repeated calls do not accumulate items.
        List<CourseWareBean> list = new ArrayList<>();
        // getSection_info() and getSection_status() are dereferenced without checks, so both must
        // be non-null. The lists themselves may be null.
        List<LessonDetailsInfo.SectionInfoBean.MaterialsBeanX> materialsBeanXes = lessonDetailsInfo.getSection_info().getMaterials();
        List<LessonDetailsInfo.SectionInfoBean.WordsBeanX> wordsBeanXes = lessonDetailsInfo.getSection_info().getWords();
        List<LessonDetailsInfo.SectionInfoBean.LessonsBeanX> lessonsBeanXes = lessonDetailsInfo.getSection_info().getLessons();
        List<LessonDetailsInfo.SectionInfoBean.PptsBeanX> pptsBeanXes = lessonDetailsInfo.getSection_info().getPpts();
        List<LessonDetailsInfo.SectionInfoBean.VideosBeanX> videosBeanXes = lessonDetailsInfo.getSection_info().getVideos();
        List<LessonDetailsInfo.SectionInfoBean.SectionStatusBean.VideosBean> videosBeen = lessonDetailsInfo.getSection_info().getSection_status().getVideos();
        List<LessonDetailsInfo.SectionInfoBean.SectionStatusBean.WordsBean> wordsBeen = lessonDetailsInfo.getSection_info().getSection_status().getWords();
        List<LessonDetailsInfo.SectionInfoBean.SectionStatusBean.MaterialsBean> materialsBeen = lessonDetailsInfo.getSection_info().getSection_status().getMaterials();
        List<LessonDetailsInfo.SectionInfoBean.SectionStatusBean.LessonsBean> lessonsBeen = lessonDetailsInfo.getSection_info().getSection_status().getLessons();
        List<LessonDetailsInfo.SectionInfoBean.SectionStatusBean.PptsBean> pptsBeen = lessonDetailsInfo.getSection_info().getSection_status().getPpts();
        List<LessonDetailsInfo.SectionInfoBean.SectionStatusBean.TeacherImgsBean> teacherImgsBeen = lessonDetailsInfo.getSection_info().getSection_status().getTeacher_imgs();
        //添加课件
        if (materialsBeanXes != null && materialsBeanXes.size() > 0) {
            // Lists are appended in a fixed order: materials, status materials, lessons, status
            // lessons, ppts, status ppts, videos, status videos, teacher images, words, status
            // words. A null or empty list adds nothing. For example, two materials and one ppt
            // give a three-item list with the ppt last.
            list.addAll(materialsBeanXes);
        }
        if (materialsBeen != null && materialsBeen.size() > 0) {
            list.addAll(materialsBeen);
        }
        if (lessonsBeanXes != null && lessonsBeanXes.size() > 0) {
            list.addAll(lessonsBeanXes);
        }
        if (lessonsBeen != null && lessonsBeen.size() > 0) {
            list.addAll(lessonsBeen);
        }
        if (pptsBeanXes != null && pptsBeanXes.size() > 0) {
            list.addAll(pptsBeanXes);
        }
        if (pptsBeen != null && pptsBeen.size() > 0) {
            list.addAll(pptsBeen);
        }
        if (videosBeanXes != null && videosBeanXes.size() > 0) {
            list.addAll(videosBeanXes);
        }
        if (videosBeen != null && videosBeen.size() > 0) {
            list.addAll(videosBeen);
        }
        if (teacherImgsBeen != null && teacherImgsBeen.size() > 0) {
            list.addAll(teacherImgsBeen);
        }
        if (wordsBeanXes != null && wordsBeanXes.size() > 0) {
            list.addAll(wordsBeanXes);
        }
        if (wordsBeen != null && wordsBeen.size() > 0) {
            list.addAll(wordsBeen);
        }
        // setBaseBean runs before notifyGridAdapter, so every item already carries its type, and
        // its cover where one is set, when the adapter gets the list.
        setBaseBean(list);
        mView.notifyGridAdapter(list);
    }

    @Override
    public void setBaseBean(List<CourseWareBean> list) {
        // 设置类型和封面图
        for (CourseWareBean courseWareBean : list) {
            // Each branch matches one concrete item class, and an item of any other CourseWareBean
            // subclass is left unchanged. The addAll calls in initGridView compile only because
            // all eleven classes are CourseWareBean subtypes.
            if (courseWareBean instanceof LessonDetailsInfo.SectionInfoBean.MaterialsBeanX) {
                LessonDetailsInfo.SectionInfoBean.MaterialsBeanX materialsBeanX = (LessonDetailsInfo.SectionInfoBean.MaterialsBeanX) courseWareBean;
                materialsBeanX.setType(CourseWareBean.TYPE_MATERIAL1);
                // The material cover is the url of img_arr's L entry, so img_arr and its L entry
                // must be non-null.
                materialsBeanX.setCoverPic(materialsBeanX.getImg_arr().getL().getUrl());
            } else if (courseWareBean instanceof LessonDetailsInfo.SectionInfoBean.SectionStatusBean.MaterialsBean) {
                LessonDetailsInfo.SectionInfoBean.SectionStatusBean.MaterialsBean materialsBeen = (LessonDetailsInfo.SectionInfoBean.SectionStatusBean.MaterialsBean) courseWareBean;
                // Status materials get TYPE_MATERIAL2, which keeps them apart from the
                // section_info materials that get TYPE_MATERIAL1.
                materialsBeen.setType(CourseWareBean.TYPE_MATERIAL2);
                materialsBeen.setCoverPic(materialsBeen.getImg_arr().getL().getUrl());
            } else if (courseWareBean instanceof LessonDetailsInfo.SectionInfoBean.PptsBeanX) {
                LessonDetailsInfo.SectionInfoBean.PptsBeanX pptsBeanX = (LessonDetailsInfo.SectionInfoBean.PptsBeanX) courseWareBean;
                pptsBeanX.setType(CourseWareBean.TYPE_PPT1);
                // The cover comes from the first ppt_img entry, so ppt_img must hold at least one
                // element. An empty list throws IndexOutOfBoundsException.
                pptsBeanX.setCoverPic(pptsBeanX.getPpt_img().get(0).getPptimg());
            } else if (courseWareBean instanceof LessonDetailsInfo.SectionInfoBean.SectionStatusBean.PptsBean) {
                LessonDetailsInfo.SectionInfoBean.SectionStatusBean.PptsBean pptsBeen = (LessonDetailsInfo.SectionInfoBean.SectionStatusBean.PptsBean) courseWareBean;
                pptsBeen.setType(CourseWareBean.TYPE_PPT2);
                pptsBeen.setCoverPic(pptsBeen.getPpt_img().get(0).getPptimg());
            } else if (courseWareBean instanceof LessonDetailsInfo.SectionInfoBean.VideosBeanX) {
                LessonDetailsInfo.SectionInfoBean.VideosBeanX videosBeanX = (LessonDetailsInfo.SectionInfoBean.VideosBeanX) courseWareBean;
                // Video items get only a type; their cover picture is not set here.
                videosBeanX.setType(CourseWareBean.TYPE_VIDEO1);
            } else if (courseWareBean instanceof LessonDetailsInfo.SectionInfoBean.SectionStatusBean.VideosBean) {
                LessonDetailsInfo.SectionInfoBean.SectionStatusBean.VideosBean videosBean = (LessonDetailsInfo.SectionInfoBean.SectionStatusBean.VideosBean) courseWareBean;
                videosBean.setType(CourseWareBean.TYPE_VIDEO2);
            } else if (courseWareBean instanceof LessonDetailsInfo.SectionInfoBean.LessonsBeanX) {
                LessonDetailsInfo.SectionInfoBean.LessonsBeanX lessonsBeanX = (LessonDetailsInfo.SectionInfoBean.LessonsBeanX) courseWareBean;
                lessonsBeanX.setType(CourseWareBean.TYPE_LESSON1);
                // Lesson items use their coverurl field directly as the cover.
                lessonsBeanX.setCoverPic(lessonsBeanX.getCoverurl());
            } else if (courseWareBean instanceof LessonDetailsInfo.SectionInfoBean.SectionStatusBean.LessonsBean) {
                LessonDetailsInfo.SectionInfoBean.SectionStatusBean.LessonsBean lessonsBean = (LessonDetailsInfo.SectionInfoBean.SectionStatusBean.LessonsBean) courseWareBean;
                lessonsBean.setType(CourseWareBean.TYPE_LESSON2);
                lessonsBean.setCoverPic(lessonsBean.getCoverurl());
            }
            else if (courseWareBean instanceof LessonDetailsInfo.SectionInfoBean.SectionStatusBean.TeacherImgsBean) {
                LessonDetailsInfo.SectionInfoBean.SectionStatusBean.TeacherImgsBean teacherImgsBean = (LessonDetailsInfo.SectionInfoBean.SectionStatusBean.TeacherImgsBean) courseWareBean;
                teacherImgsBean.setType(CourseWareBean.TYPE_TEACHER);
                // Teacher images take their cover from img_arr's L entry, as materials do.
                teacherImgsBean.setCoverPic(teacherImgsBean.getImg_arr().getL().getUrl());
            }
            else if (courseWareBean instanceof LessonDetailsInfo.SectionInfoBean.SectionStatusBean.WordsBean) {
                LessonDetailsInfo.SectionInfoBean.SectionStatusBean.WordsBean wordsBean = (LessonDetailsInfo.SectionInfoBean.SectionStatusBean.WordsBean) courseWareBean;
                // Word items, like videos, receive a type but no cover.
                wordsBean.setType(CourseWareBean.TYPE_WORD);
            }
            else if (courseWareBean instanceof LessonDetailsInfo.SectionInfoBean.WordsBeanX) {
                LessonDetailsInfo.SectionInfoBean.WordsBeanX wordsBeanX = (LessonDetailsInfo.SectionInfoBean.WordsBeanX) courseWareBean;
                // WordsBeanX takes TYPE_WORD1 and the section_status WordsBean takes TYPE_WORD, so
                // the two word kinds stay distinguishable.
                wordsBeanX.setType(CourseWareBean.TYPE_WORD1);
            }
        }
    }
}
