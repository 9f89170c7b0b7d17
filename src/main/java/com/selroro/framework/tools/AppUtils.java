package com.selroro.framework.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selroro.framework.tools.filters.BanSpaceInputFilter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 常用工具集合
 */
public class AppUtils {

    /**
     * 应用信息
     */
    public static class AppInfoUtil {

        /**
         * versionName of the manifest, "" when the package cannot be read.
         */
        public static String getVersionName(Context context) {
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                return "";
            }
        }
    }

    /**
     * 外部存储文件
     */
    public static class FileUtils {

        /**
         * Path of the folder {@code name} under the external storage root, created when missing.
         * The name is appended as given, so a trailing separator stays on the result.
         */
        public static String getSDFolder(String name) {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + name;
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return path;
        }

        /**
         * Deletes a file, or a folder with everything in it.
         */
        public static void deleteDirOrFile(String path) {
            deleteDirOrFile(new File(path));
        }

        private static void deleteDirOrFile(File file) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteDirOrFile(child);
                }
            }
            file.delete();
        }
    }

    /**
     * 字体
     */
    public static class FontUtils {

        private static final String NUMBER_FONT = "fonts/MYB-Number-Hand-Normal.otf";

        public static Typeface getFont(Context context, String assetPath) {
            return Typeface.createFromAsset(context.getAssets(), assetPath);
        }

        /**
         * Gives the view the hand-written number font.
         */
        public static void setFont(Context context, TextView textView) {
            textView.setTypeface(getFont(context, NUMBER_FONT));
        }
    }

    /**
     * 输入过滤
     */
    public static class InputFilterUtils {

        public static void setEditTextInhibitInputSpace(EditText editText) {
            editText.setFilters(new InputFilter[]{new BanSpaceInputFilter()});
        }
    }

    /**
     * 网络状态
     */
    public static class NetUtils {

        public static boolean isNetAvailable(Context context) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }
    }

    /**
     * 正则校验
     */
    public static class RegularUtils {

        /**
         * Mainland mobile number: 11 digits, starting with 13 to 19.
         */
        public static boolean isPhone(String phone) {
            return phone != null && phone.matches("^1[3-9]\\d{9}$");
        }

        /**
         * Keeps only letters and digits, e.g. to turn a URL into a file name.
         */
        public static String replaceSpecStr(String str) {
            return str == null ? "" : str.replaceAll("[^a-zA-Z0-9]", "");
        }
    }

    /**
     * 屏幕尺寸
     */
    public static class ScreenUtil {

        public static int dp2px(Context context, float dp) {
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }

        public static int getScreenWidth(Context context) {
            return context.getResources().getDisplayMetrics().widthPixels;
        }

        public static int getScreenHeight(Context context) {
            return context.getResources().getDisplayMetrics().heightPixels;
        }

        /**
         * Height of the status bar in px, 0 when the system does not define it.
         */
        public static int getStatusHeight(Context context) {
            int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        }
    }

    /**
     * 时间格式
     */
    public static class TimeUtil {

        private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

        public static long currentTimeMS() {
            return System.currentTimeMillis();
        }

        /**
         * Seconds as "mm:ss", e.g. 65 gives "01:05".
         */
        public static String secondToFormat(long second) {
            return String.format(Locale.US, "%02d:%02d", second / 60, second % 60);
        }

        /**
         * Milliseconds formatted with the pattern.
         */
        public static String timeFormat(long millis, String pattern) {
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
        }

        /**
         * A server time stamp (unix seconds as a string) formatted with the pattern; "" when empty.
         */
        public static String timeStampFormat(String seconds, String pattern) {
            if (TextUtils.isEmpty(seconds)) {
                return "";
            }
            return timeFormat(TimeUnit.SECONDS.toMillis(Long.parseLong(seconds)), pattern);
        }

        /**
         * The day of a server time stamp (unix seconds) as seen from today: 今天, 明天 or 昨天, else
         * the weekday (周一 … 周日); "" when empty.
         */
        public static String timeStampToLastDays(String seconds) {
            if (TextUtils.isEmpty(seconds)) {
                return "";
            }
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(TimeUnit.SECONDS.toMillis(Long.parseLong(seconds)));
            Calendar today = Calendar.getInstance();
            long diff = startOfDay(day) - startOfDay(today);
            long days = Math.round(diff / (double) TimeUnit.DAYS.toMillis(1));
            if (days == 0) {
                return "今天";
            } else if (days == 1) {
                return "明天";
            } else if (days == -1) {
                return "昨天";
            }
            return WEEK_DAYS[day.get(Calendar.DAY_OF_WEEK) - 1];
        }

        private static long startOfDay(Calendar calendar) {
            Calendar c = (Calendar) calendar.clone();
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            return c.getTimeInMillis();
        }
    }

    /**
     * 提示
     */
    public static class ToastUtil {

        public static void showToast(Context context, String msg) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
