/*
 * Binds a list of CourseWareBean items into grid cells, each a cover image plus a type label, and
 * turns a tap on a cell into launching a viewer chosen by the item's type field. getView inflates
 * or reuses a cell through Holder. A switch on the type then decides the cover (a Glide-loaded URL
 * or a fixed mipmap icon), the label and the click target: image pager, video player, document web
 * view or follow-drawing screen. Each branch downcasts the item to the concrete LessonDetailsInfo
 * bean for its type, so every item's type value must agree with its runtime class. For
 * follow-drawing items, followData flattens the lesson's sections into a FollowData, which is sent
 * only when its image count is above zero.
 */
package com.selroro.commonweal.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selroro.commonweal.R;
import com.selroro.commonweal.bean.CourseWareBean;
import com.selroro.commonweal.bean.FollowData;
import com.selroro.commonweal.bean.LessonDetailsInfo;
import com.selroro.commonweal.ui.common.FollowDrawActivity;
import com.selroro.commonweal.ui.common.WatchImagePagerActivity;
import com.selroro.commonweal.ui.lesson.VideoPlayActivity;
import com.selroro.commonweal.ui.web.WordWebViewActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GradeAdapter extends BaseAdapter {

    /**
     * Holds the items shown. The constructor replaces this initial empty list with the caller's
     * own list object, so the clear and addAll in notifyDataChanged change that same caller list.
     */
    List<CourseWareBean> mList = new ArrayList<>();
    /**
     * Created once from the constructor's context and reused for every newly inflated cell.
     */
    private LayoutInflater mInflater;
    /**
     * Serves both as the Glide request context and as the context every click listener uses to
     * start an activity.
     */
    Context context;

    public GradeAdapter(List<CourseWareBean> mList, Context context) {
        this.mList = mList;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the items in place. A null list is ignored and the current items stay.
     */
    public void notifyDataChanged(List<CourseWareBean> list) {
        if (list != null) {
            mList.clear();
            mList.addAll(list);
        }
    }

    @Override
    public int getCount() {
        // The null guard makes a null list passed to the constructor show zero cells instead of
        // throwing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow position, so an item's id changes when items before it are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder caches the two child views, so a recycled cell skips the findViewById
        // lookups.
        final Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.item_gride_layout, null);
            holder.typeTv = (TextView) convertView.findViewById(R.id.course_type);
            holder.coverImg = (ImageView) convertView.findViewById(R.id.course_logo);
            // The tag stores the holder so the else branch can recover it from a recycled view.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The cover URL is read for every type, but only the material, follow-drawing and teacher
        // branches load it; the other types show a fixed mipmap icon.
        String url = mList.get(position).getCoverPic();
        // Every branch sets the label's visibility and replaces the click listener, because a
        // recycled cell still carries the previous item's label state and listener.
        switch (mList.get(position).type) {
            case CourseWareBean.TYPE_MATERIAL1://cms 类型素材
                // If the load fails, Glide shows ic_launcher in place of the cover.
                Glide.with(context).load(url).error(R.mipmap.ic_launcher).into(holder.coverImg);
                holder.typeTv.setVisibility(View.VISIBLE);
                holder.typeTv.setText("素材");
                // The item must really be a MaterialsBeanX when its type is TYPE_MATERIAL1, or
                // this cast throws ClassCastException during binding.
                final LessonDetailsInfo.SectionInfoBean.MaterialsBeanX materialsBeanX
                        = (LessonDetailsInfo.SectionInfoBean.MaterialsBeanX) mList.get(position);
                final List<String> urlListN = new ArrayList<>();
                final List<String> urlListS = new ArrayList<>();
                // Each list holds exactly one URL: the getN URL goes in urlListN and the getS URL
                // in urlListS. The pager therefore gets a single page, opened at index 0.
                urlListN.add(materialsBeanX.getImg_arr().getN().getUrl());
                urlListS.add(materialsBeanX.getImg_arr().getS().getUrl());
                // The lists are built at bind time and captured by the listener, so a tap sends
                // the URLs of the item that was bound to this cell.
                holder.coverImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The casts to Serializable rely on ArrayList implementing Serializable.
                        // The pager receives the two lists under separate keys.
                        bundle.putSerializable("data_s_image", (Serializable) urlListS);
                        bundle.putSerializable("data_n_image", (Serializable) urlListN);
                        bundle.putInt("index_image", 0);
                        Intent intent = new Intent(context, WatchImagePagerActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
                break;
            // This follows the same flow as TYPE_MATERIAL1 but for the SectionStatusBean
            // MaterialsBean class. Here list carries the getN URL under data_n_image and list_URL
            // carries the getS URL under data_s_image.
            case CourseWareBean.TYPE_MATERIAL2://前端类型素材
                Glide.with(context).load(url).error(R.mipmap.ic_launcher).into(holder.coverImg);
                holder.typeTv.setVisibility(View.VISIBLE);
                holder.typeTv.setText("素材");
                final LessonDetailsInfo.SectionInfoBean.SectionStatusBean.MaterialsBean materialsBean
                        = (LessonDetailsInfo.SectionInfoBean.SectionStatusBean.MaterialsBean) mList.get(position);
                final List<String> list = new ArrayList<>();
                final List<String> list_URL = new ArrayList<>();
                list.add(materialsBean.getImg_arr().getN().getUrl());
                list_URL.add(materialsBean.getImg_arr().getS().getUrl());
                holder.coverImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data_s_image", (Serializable) list_URL);
                        bundle.putSerializable("data_n_image", (Serializable) list);
                        bundle.putInt("index_image", 0);
                        Intent intent = new Intent(context, WatchImagePagerActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
                break;
            case CourseWareBean.TYPE_PPT1://教学内容s
                // PPT items ignore the cover URL and show the fixed ppt icon.
                holder.coverImg.setImageDrawable(context.getResources().getDrawable(R.mipmap.ppt));
                final LessonDetailsInfo.SectionInfoBean.PptsBeanX pptsBeanX
                        = (LessonDetailsInfo.SectionInfoBean.PptsBeanX) mList.get(position);
                final List<String> urlList = new ArrayList<>();
                // Collects every slide image URL in order. For example, a deck with 5 slide images
                // gives a 5-page pager opened on slide 0, and an empty getPpt_img gives an empty
                // list.
                for (int i = 0; i < pptsBeanX.getPpt_img().size(); i++) {
                    String pptImg = pptsBeanX.getPpt_img().get(i).getPptimg();
                    urlList.add(pptImg);
                }
                holder.typeTv.setVisibility(View.GONE);
                holder.coverImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // For this type only data_s_image is put; no data_n_image key is added.
                        bundle.putSerializable("data_s_image", (Serializable) urlList);
                        bundle.putInt("index_image", 0);
                        Intent intent = new Intent(context, WatchImagePagerActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
                break;
            case CourseWareBean.TYPE_PPT2://教学内容f
                holder.typeTv.setVisibility(View.GONE);
                holder.coverImg.setImageDrawable(context.getResources().getDrawable(R.mipmap.ppt));
                final LessonDetailsInfo.SectionInfoBean.SectionStatusBean.PptsBean pptsBean
                        = (LessonDetailsInfo.SectionInfoBean.SectionStatusBean.PptsBean) mList.get(position);
                final List<String> urlList_ = new ArrayList<>();
                // Same collection as TYPE_PPT1, over the SectionStatusBean PptsBean slide list.
                for (int i = 0; i < pptsBean.getPpt_img().size(); i++) {
                    urlList_.add(pptsBean.getPpt_img().get(i).getPptimg());
                }
                holder.coverImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data_s_image", (Serializable) urlList_);
                        // The one slide list is put under both image keys.
                        bundle.putSerializable("data_n_image", (Serializable) urlList_);
                        bundle.putInt("index_image", 0);
                        Intent intent = new Intent(context, WatchImagePagerActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
                break;
            case CourseWareBean.TYPE_VIDEO1://cms 类型视频
                // Video items show the fixed shipin icon. A tap passes the source URL as
                // player_url and the description as player_title.
                final LessonDetailsInfo.SectionInfoBean.VideosBeanX videosBeanX
                        = (LessonDetailsInfo.SectionInfoBean.VideosBeanX) mList.get(position);
                holder.typeTv.setVisibility(View.GONE);
                holder.coverImg.setImageDrawable(context.getResources().getDrawable(R.mipmap.shipin));
                holder.coverImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, VideoPlayActivity.class);
                        // Read at tap time from the bean captured when the cell was bound.
                        intent.putExtra("player_url", videosBeanX.getSourceurl());
                        intent.putExtra("player_title", videosBeanX.getDesc());
                        context.startActivity(intent);
                    }
                });
                break;
            case CourseWareBean.TYPE_VIDEO2://前端类型视频
                // Same as TYPE_VIDEO1, but for the SectionStatusBean VideosBean class.
                final LessonDetailsInfo.SectionInfoBean.SectionStatusBean.VideosBean videosBean
                        = (LessonDetailsInfo.SectionInfoBean.SectionStatusBean.VideosBean) mList.get(position);
                holder.typeTv.setVisibility(View.GONE);
                holder.coverImg.setImageDrawable(context.getResources().getDrawable(R.mipmap.shipin));
                holder.coverImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, VideoPlayActivity.class);
                        intent.putExtra("player_url", videosBean.getSourceurl());
                        intent.putExtra("player_title", videosBean.getDesc());
                        context.startActivity(intent);
                    }
                });
                break;
            // Both lesson types fall through into one branch. followData later tells the two bean
            // classes apart with instanceof, so no cast is made here.
            case CourseWareBean.TYPE_LESSON1://cms类型跟着画
            case CourseWareBean.TYPE_LESSON2://前端类型跟着画
                Glide.with(context).load(url).error(R.mipmap.ic_launcher).into(holder.coverImg);
                holder.typeTv.setText("跟着画");
                holder.typeTv.setVisibility(View.VISIBLE);
                holder.coverImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The FollowData is built on each tap from the item currently at this
                        // position, not at bind time.
                        FollowData followData = followData(mList.get(position));
                        // A lesson whose sections hold no images, or an item of neither lesson
                        // class, gives a count of 0, and then the tap does nothing.
                        if (followData.getImageAllCount() > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("follow_draw_data", followData);
                            Intent intent = new Intent(context, FollowDrawActivity.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                });
                break;
            case CourseWareBean.TYPE_TEACHER://前端类型老师图片
                // Teacher images open the same single-page pager as materials and are also
                // labelled 素材.
                Glide.with(context).load(url).error(R.mipmap.ic_launcher).into(holder.coverImg);
                holder.typeTv.setText("素材");
                holder.typeTv.setVisibility(View.VISIBLE);
                final LessonDetailsInfo.SectionInfoBean.SectionStatusBean.TeacherImgsBean teacherImgsBean
                        = (LessonDetailsInfo.SectionInfoBean.SectionStatusBean.TeacherImgsBean) mList.get(position);
                final List<String> urlList3 = new ArrayList<>();
                final List<String> urlSList3 = new ArrayList<>();
                urlList3.add(teacherImgsBean.getImg_arr().getN().getUrl());
                urlSList3.add(teacherImgsBean.getImg_arr().getS().getUrl());
                holder.coverImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data_s_image", (Serializable) urlSList3);
                        bundle.putSerializable("data_n_image", (Serializable) urlList3);
                        bundle.putInt("index_image", 0);
                        Intent intent = new Intent(context, WatchImagePagerActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
                break;
            case CourseWareBean.TYPE_WORD://前端类型文档资源
                // Document items show the word icon. A tap opens the web view with the document
                // URL under URL and the title under activity_title.
                final LessonDetailsInfo.SectionInfoBean.SectionStatusBean.WordsBean wordsBean
                        = (LessonDetailsInfo.SectionInfoBean.SectionStatusBean.WordsBean) mList.get(position);
                holder.typeTv.setVisibility(View.GONE);
                holder.coverImg.setImageDrawable(context.getResources().getDrawable(R.mipmap.word));
                holder.coverImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, WordWebViewActivity.class);
                        intent.putExtra("URL", wordsBean.getWord_url());
                        intent.putExtra("activity_title", wordsBean.getTitle());
                        context.startActivity(intent);
                    }
                });
                break;
            case CourseWareBean.TYPE_WORD1://cms类型文档资源
                final LessonDetailsInfo.SectionInfoBean.WordsBeanX wordsBeanX
                        = (LessonDetailsInfo.SectionInfoBean.WordsBeanX) mList.get(position);
                holder.typeTv.setVisibility(View.GONE);
                holder.coverImg.setImageDrawable(context.getResources().getDrawable(R.mipmap.word));
                holder.coverImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, WordWebViewActivity.class);
                        intent.putExtra("URL", wordsBeanX.getWord_url());
                        // The CMS document bean supplies its title through getTitleX rather than
                        // getTitle.
                        intent.putExtra("activity_title", wordsBeanX.getTitleX());
                        context.startActivity(intent);
                    }
                });
                break;
        }
        return convertView;
    }

    //跟着画类型素材数据转化
    public FollowData followData(CourseWareBean obj) {
        // Builds one SectionData per lesson section, copying its desc, title and image list and
        // recording that section's image count, while summing all counts. For example, sections
        // with 3, 0 and 2 images give counts 3, 0 and 2 and a total of 5.
        FollowData followData = new FollowData();
        List<FollowData.SectionData> sectionDataList = new ArrayList<>();
        int allCount = 0;
        // Any other object, null included, matches neither instanceof test, and the result has an
        // empty section list and a total of 0.
        if (obj instanceof LessonDetailsInfo.SectionInfoBean.LessonsBeanX) {//CMS
            LessonDetailsInfo.SectionInfoBean.LessonsBeanX lessonsBeanX
                    = (LessonDetailsInfo.SectionInfoBean.LessonsBeanX) obj;
            for (int i = 0; i < lessonsBeanX.getSection().size(); i++) {
                // Each section's getImg() is dereferenced, so every section needs a non-null image
                // list.
                allCount += lessonsBeanX.getSection().get(i).getImg().size();
                FollowData.SectionData sectionData = new FollowData.SectionData();
                sectionData.setDesc(lessonsBeanX.getSection().get(i).getDesc());
                sectionData.setTitle(lessonsBeanX.getSection().get(i).getSectiontitle());
                sectionData.setImg(lessonsBeanX.getSection().get(i).getImg());
                sectionData.setImageCount(lessonsBeanX.getSection().get(i).getImg().size());
                sectionDataList.add(sectionData);
            }
        } else if (obj instanceof LessonDetailsInfo.SectionInfoBean.SectionStatusBean.LessonsBean) {//前端
            // Mirrors the CMS branch over the front-end LessonsBean sections.
            LessonDetailsInfo.SectionInfoBean.SectionStatusBean.LessonsBean lessonsBean
                    = (LessonDetailsInfo.SectionInfoBean.SectionStatusBean.LessonsBean) obj;
            for (int i = 0; i < lessonsBean.getSection().size(); i++) {
                allCount += lessonsBean.getSection().get(i).getImg().size();
                FollowData.SectionData sectionData = new FollowData.SectionData();
                sectionData.setDesc(lessonsBean.getSection().get(i).getDesc());
                sectionData.setTitle(lessonsBean.getSection().get(i).getSectiontitle());
                sectionData.setImg(lessonsBean.getSection().get(i).getImg());
                sectionData.setImageCount(lessonsBean.getSection().get(i).getImg().size());
                sectionDataList.add(sectionData);
            }
        }
        // The section list and total are set even when empty, so callers always get a non-null
        // section list from this method.
        followData.setSectionData(sectionDataList);
        followData.setImageAllCount(allCount);
        return followData;
    }

    /**
     * Per-cell cache of the cover image and type label views, stored as the cell view's tag.
     */
    class Holder {
        ImageView coverImg;
        TextView typeTv;
    }

}
