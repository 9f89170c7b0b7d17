/*
 * Checks the server for a newer build and, when one is returned, hands the download to the
 * version-check library with a custom dialog and a progress notification. updateVersion sends the
 * current version name through the RequestAPI request, and the success callback builds the UIData,
 * the dialog listener and the notification before starting the mission. The dialog reads
 * is_must_update from the returned BuildInfo. A value of 1 makes it uncancellable: the close icon
 * is hidden, outside touches, back and search are blocked, and tapping download leaves it open.
 * Request errors are ignored.
 */
package com.selroro.commonweal.tools;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.NotificationBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.selroro.commonweal.R;
import com.selroro.commonweal.bean.BuildInfo;
import com.selroro.commonweal.network.HttpAppendUtils;
import com.selroro.commonweal.network.request.RequestAPI;
import com.selroro.framework.network.HttpManager;
import com.selroro.framework.network.response.HttpResultSubscriber;
import com.selroro.framework.tools.AppUtils;

/**
 * 版本检测帮助类
 */

public class CheckVersionUtil {

    /**
     * 检测更新版本
     *
     * @param context
     */
    public static void updateVersion(final Context context){
        //获取当前版本名
        final String currentName = AppUtils.AppInfoUtil.getVersionName(context);
        // The version name read above is the query argument, so the server decides from it whether
        // a build is returned; HttpAppendUtils.appendParam wraps the call and delivers the result
        // to the subscriber.
        HttpAppendUtils.appendParam(HttpManager.getInstance().getRequest(RequestAPI.class).getVersion(currentName),
                new HttpResultSubscriber<BuildInfo>() {
                    @Override
                    public void onSuccess(final BuildInfo buildInfo) {
                        // A null BuildInfo means nothing is shown and no download starts.
                        if (buildInfo != null){
                            UIData uiData = UIData.create();
                            uiData.setDownloadUrl(buildInfo.getAndroid_down_url());
                            // Only the download url is put in UIData; title and text come from the
                            // custom dialog built from buildInfo instead.
                            DownloadBuilder builder = new DownloadBuilder(null, uiData);
                            builder.setCustomVersionDialogListener(createCustomDialog(buildInfo));
                            // Forced redownload makes the library fetch the package again even if
                            // one was downloaded earlier.
                            builder.setForceRedownload(true);
                            builder.setNotificationBuilder(createCustomNotification());
                            builder.excuteMission(context);
                        }
                    }

                    // Network or server errors are swallowed silently, so a failed check looks the
                    // same to the user as having no update.
                    @Override
                    public void _onError(int status, String message) {

                    }
                });
    }

    /**
     * The returned listener captures buildInfo, so the dialog the library asks for later is built
     * from the same response that started the mission.
     */
    private static CustomVersionDialogListener createCustomDialog(final BuildInfo buildInfo) {
        return new CustomVersionDialogListener() {
            @Override
            public Dialog getCustomVersionDialog(final Context context, UIData versionBundle) {
                final Dialog baseDialog = new Dialog(context, R.style.UpdateDialogTheme);
                View view = LayoutInflater.from(context).inflate(R.layout.update_build_dialog, null);
                baseDialog.setContentView(view);
                TextView tvBuildNum = (TextView) view.findViewById(R.id.tv_build_num);//版本号
                View closeIv = view.findViewById(R.id.close_iv);
                LinearLayout layout = (LinearLayout) view.findViewById(R.id.update_build_content_view);
                // A null or empty content list falls back to a single placeholder line, so the
                // content area is never left empty.
                if (buildInfo.getContent() != null && buildInfo.getContent().size()>0) {
                    for (int i = 0; i < buildInfo.getContent().size(); i++) {
                        layout.addView(getContentItemView(context, buildInfo.getContent().get(i).getContent(), i));
                    }
                } else {
                    layout.addView(getContentItemView(context, "无描述内容...", 0));
                }
                // The version gets a "V" prefix, e.g. "2.1.0" is shown as "V2.1.0".
                tvBuildNum.setText("V" +buildInfo.getVersion() );//这里显示版本号
                /**
                 * 强制更新时拦截返回键和搜索键
                 */
                baseDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Returning true consumes the key, so for a forced update back and search
                        // cannot dismiss the dialog; any other key, or an optional update, returns
                        // false and keeps default handling.
                        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH) {
                            //拦截
                            if (buildInfo.getIs_must_update() == 1) {
                                return true;
                            }
                        }
                        return false;
                    }
                });

                /**
                 * 点击下载
                 */
                View bottomView = view.findViewById(R.id.update_build_bottom_view);
                bottomView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap cancels the dialog only for optional updates; for a forced
                        // update it stays open.
                        if (buildInfo.getIs_must_update() != 1) {
                            //不是强制更新
                            baseDialog.cancel();
                        }
                    }
                });
                // The close icon's visibility and touch-outside cancelling are set together from
                // the same flag, so the optional-update path is the only one with a way to
                // dismiss.
                if (buildInfo.getIs_must_update() == 1) {
                    //如果强制更新，则不能主动取消
                    closeIv.setVisibility(View.GONE);
                    baseDialog.setCanceledOnTouchOutside(false);
                }else {
                    closeIv.setVisibility(View.VISIBLE);
                    closeIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            baseDialog.cancel();
                        }
                    });
                    baseDialog.setCanceledOnTouchOutside(true);
                }
                return baseDialog;
            }
        };
    }

    /**
     * 自定义更新安装包提示
     *
     * @return
     */
    private static NotificationBuilder createCustomNotification() {
        // The content text is a format pattern in which %d takes the progress and %% prints a
        // literal percent sign, so a progress of 42 would read 下载进度:42%/100%.
        return NotificationBuilder.create()
                .setRingtone(true)
                .setIcon(R.mipmap.ic_launcher_round)
                .setTicker("x_ticker")
                .setContentTitle("更新下载")
                .setContentText("下载进度:%d%%/100%%");
    }

    /**
     * 显示升级内容
     *
     * @param context
     * @param pos
     * @return
     */
    private static View getContentItemView(Context context, String ticker, int pos) {
        // Builds one plain TextView per changelog entry for the dialog's vertical content layout.
        TextView textView = new TextView(context);
        textView.setText(ticker);
        // Only items after the first get a 6 dp top margin, so the first line sits flush and later
        // lines are spaced; the placeholder uses position 0 and so gets no margin.
        if (pos != 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, AppUtils.ScreenUtil.dp2px(context, 6), 0, 0);
            textView.setLayoutParams(layoutParams);
        }
        return textView;
    }

}
