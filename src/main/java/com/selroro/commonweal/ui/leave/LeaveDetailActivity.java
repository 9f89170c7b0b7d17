/*
 * Shows one leave request fetched by its id and lets the user cancel it. startAction reads the id
 * passed in the intent, and getData then requests the detail and fills the bound views in its
 * success callback, choosing the label, colour, background and icon from the status code. Tapping
 * the cancel text asks for confirmation before cancel sends the cancel request with the same id.
 * On success, cancel posts a RefreshLeaveList event so the list screen reloads, then calls getData
 * again to redraw this screen. Both requests show a progress dialog, and each of their callbacks
 * dismisses it.
 */
package com.selroro.commonweal.ui.leave;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selroro.commonweal.R;
import com.selroro.commonweal.bean.LeaveBean;
import com.selroro.commonweal.event.RefreshLeaveList;
import com.selroro.commonweal.network.Exception.OverallException;
import com.selroro.commonweal.network.HttpAppendUtils;
import com.selroro.commonweal.network.request.RequestAPI;
import com.selroro.commonweal.widgets.bottomdialog.AlertDialog;
import com.selroro.framework.activity.BaseActivity;
import com.selroro.framework.network.HttpManager;
import com.selroro.framework.network.response.HttpResultSubscriber;
import com.selroro.framework.tools.AppUtils;

import org.greenrobot.eventbus.EventBus;

public class LeaveDetailActivity extends BaseActivity {
    @BindView(R.id.leave_item_img)
    RoundedImageView leaveItemImg;
    @BindView(R.id.school_name_tv)
    TextView schoolNameTv;
    @BindView(R.id.leave_status_tv)
    TextView leaveStatus;
    @BindView(R.id.leave_cancel_tv)
    TextView leaveCancelTv;
    @BindView(R.id.leave_time)
    TextView leaveTime;
    @BindView(R.id.class_name_tv)
    TextView classNameTv;
    @BindView(R.id.tv_section_title)
    TextView tvSectionTitle;
    @BindView(R.id.leave_reason)
    TextView leaveReason;

    @BindView(R.id.leave_tip)
    TextView leaveTip;
    @BindView(R.id.leave_status_img)
    ImageView leaveStatusImg;

    @BindView(R.id.tip_layout)
    LinearLayout tipLayout;

    /**
     * Id of the leave request on screen, read from the intent extra in startAction; getData and
     * cancel both send it, so it has to be set before either runs.
     */
    String leaveId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires onClick to the back and cancel views.
        ButterKnife.bind(this);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_leave_detail_layout;
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
        // The key matches the extra LeaveListActivity puts in the intent when an item is tapped.
        leaveId = getIntent().getStringExtra("leave_id");
        getData();
    }

    @OnClick({R.id.iv_back, R.id.leave_cancel_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.leave_cancel_tv:
                // Asks for confirmation first; only the positive button reaches cancel, and the
                // negative listener adds no action of its own.
                new AlertDialog(this).builder().setMsg("是否取消该次请假？")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                               cancel();
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        })
                        .show();

                break;

        }
    }

    /**
     * Requests the detail for leaveId and renders it in onSuccess; a null result only dismisses
     * the dialog and leaves every view as it was.
     */
    public void getData() {
        showProgressDialog();
        HttpResultSubscriber<LeaveBean> ursSubscriber = new HttpResultSubscriber<LeaveBean>() {
            @Override
            public void onSuccess(LeaveBean data) {
                dismissProgressDialog();
                if (data != null) {
                    Glide.with(LeaveDetailActivity.this).load(data.school_avatar).error(R.drawable.default_loading_img).into(
                            leaveItemImg);
                    schoolNameTv.setText(data.school_name);
                    classNameTv.setText(data.classes_sname);
                    tvSectionTitle.setText(data.section_title);
                    leaveReason.setText(data.reason);

                    // The formatted end time is appended to the pattern as literal text
                    String time = AppUtils.TimeUtil.timeStampFormat(data.stime,
                            "yyyy/M/d HH:mm-" + AppUtils.TimeUtil.timeStampFormat(data.etime, "yyyy/M/d HH:mm"));
                    leaveTime.setText(time);
                    // Status "1" (sent) is the only state that shows the cancel text; every other
                    // status hides it.
                    if (TextUtils.equals(data.status, "1")) {
                        tipLayout.setVisibility(View.GONE);
                        leaveCancelTv.setVisibility(View.VISIBLE);
                    } else {
                        tipLayout.setVisibility(View.VISIBLE);
                        leaveCancelTv.setVisibility(View.GONE);
                    }
                    // This check runs after the status check and sets tipLayout again, so the
                    // tip's visibility ends up depending only on whether a reply exists. For
                    // example, status "4" with an empty reply hides the tip.
                    if (TextUtils.isEmpty(data.reply)) {
                        tipLayout.setVisibility(View.GONE);
                    } else {
                        tipLayout.setVisibility(View.VISIBLE);
                        leaveTip.setText(data.reply);
                    }

                    // Maps the status to a label and style: "1" sent, "4" refused, "2" cancelled,
                    // "3" agreed. "2" and "3" share the grey colour and background, and any other
                    // value leaves these views unchanged.
                    if (TextUtils.equals(data.status, "1")) {
                        leaveStatus.setText("已发送");
                        leaveStatus.setTextColor(Color.parseColor("#FF42A791"));
                        leaveStatus.setBackground(getResources().getDrawable(R.drawable.leave_send_bg));
                        leaveStatusImg.setImageDrawable(getResources().getDrawable(R.mipmap.leave_send_img));
                    } else if (TextUtils.equals(data.status, "4")) {
                        leaveStatus.setText("已拒绝");
                        leaveStatus.setTextColor(Color.parseColor("#FFFF5555"));
                        leaveStatus.setBackground(getResources().getDrawable(R.drawable.leave_refuse_bg));
                        leaveStatusImg.setImageDrawable(getResources().getDrawable(R.mipmap.leave_refuse_img));
                    } else if (TextUtils.equals(data.status, "2")) {
                        leaveStatus.setText("已取消");
                        leaveStatus.setTextColor(Color.parseColor("#FF999999"));
                        leaveStatus.setBackground(getResources().getDrawable(R.drawable.leave_common_bg));
                        leaveStatusImg.setImageDrawable(getResources().getDrawable(R.mipmap.leave_cancel_img));
                    } else if (TextUtils.equals(data.status, "3")) {
                        leaveStatus.setText("已同意");
                        leaveStatus.setTextColor(Color.parseColor("#FF999999"));
                        leaveStatus.setBackground(getResources().getDrawable(R.drawable.leave_common_bg));
                        leaveStatusImg.setImageDrawable(getResources().getDrawable(R.mipmap.leave_ok_img));
                    }

                }
            }

            @Override
            public void _onError(int errorCode, String msg) {
                dismissProgressDialog();
                // An error with code OWN_ERROR closes the dialog silently; any other code shows
                // the server message as a toast.
                if (errorCode != OverallException.OWN_ERROR) {
                    AppUtils.ToastUtil.showToast(LeaveDetailActivity.this, msg);
                }
            }
        };
        RequestAPI mRequest = HttpManager.getInstance().getRequest(RequestAPI.class);
        HttpAppendUtils.appendParam(mRequest.leaveDetail(leaveId), ursSubscriber);

    }

    /**
     * Sends the cancel request for leaveId. On success it toasts that the request is cancelled,
     * then posts RefreshLeaveList so the list screen's subscriber reloads its first page, and
     * finally calls getData so this screen shows the new status.
     */
    public void cancel() {
        showProgressDialog();
        HttpResultSubscriber<Object> ursSubscriber = new HttpResultSubscriber<Object>() {
            @Override
            public void onSuccess(Object data) {
                dismissProgressDialog();
                AppUtils.ToastUtil.showToast(LeaveDetailActivity.this, "已取消");
                EventBus.getDefault().post(new RefreshLeaveList());
                getData();
            }

            @Override
            public void _onError(int errorCode, String msg) {
                dismissProgressDialog();
                if (errorCode != OverallException.OWN_ERROR) {
                    AppUtils.ToastUtil.showToast(LeaveDetailActivity.this, msg);
                }
            }
        };
        RequestAPI mRequest = HttpManager.getInstance().getRequest(RequestAPI.class);
        HttpAppendUtils.appendParam(mRequest.cancelLeave(leaveId), ursSubscriber);

    }

}
