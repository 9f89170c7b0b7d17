package com.selroro.commonweal;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selroro.commonweal.server.SchoolServer;
import com.selroro.commonweal.ui.account.LoginActivity;
import com.selroro.framework.network.HttpManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Runs the app as a user does: the replacement server, the manifest's application, real screens and clicks.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** Logins of the replacement server's data (stubs/server/data.json). */
    public static final String STUDENT = "13800000002", TEACHER = "13800000003", CLASS_TEACHER = "13800000006";
    public static final String STUDENT_PASS = "student123", TEACHER_PASS = "teacher123", CLASS_TEACHER_PASS = "classes123";

    protected static SchoolServer server;

    /** Before the application starts, so that its HttpManager gets the server's URL. */
    @BeforeClass
    public static void startServer() {
        server = SchoolServer.shared();
        server.reset();
    }

    /**
     * ButterKnife ignores clicks until a runnable it posts re-enables them; a test that ended before
     * its looper ran that runnable would leave every later click ignored.
     */
    @Before
    public void enableClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * A process-wide singleton outlives the test's application: the services that HttpManager cached
     * would go on through the first test's client, and the earlier tests' screens would still get
     * this test's events and send their requests. Each test starts them afresh, as a new process does.
     */
    @Before
    public void freshSingletons() throws Exception {
        for (Field field : new Field[]{HttpManager.class.getDeclaredField("mInstance"),
                EventBus.class.getDeclaredField("defaultInstance")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /**
     * Requests still open when a test ends would answer into the next test (a stale toast, a token
     * the reset server no longer knows): they are let answer here, into the test that sent them.
     */
    @After
    public void finishRequests() {
        settle();
    }

    /** Lets the requests in flight answer, until none has run for a while. */
    public static void settle() {
        int[] quiet = {0};
        waitFor(() -> {
            Field field = HttpManager.class.getDeclaredField("retrofit");
            field.setAccessible(true);
            Dispatcher calls = ((OkHttpClient) ((Retrofit) field.get(null)).callFactory()).dispatcher();
            return (quiet[0] = calls.runningCallsCount() == 0 ? quiet[0] + 1 : 0) == 4;
        });
    }

    /** Lets the main looper run, with background work (network) in between, until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 1200; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(25);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out");
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent());
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        intent.setClassName("com.selroro.commonweal", screen.getName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The screen that the given one started last, started in turn. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName());
        }
        return start(expected, intent);
    }

    /** Logs in on the launcher screen; returns it after the login reply came. */
    public static LoginActivity login(String phone, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_input_user, phone);
        type(login, R.id.et_input_pass, password);
        settle(); // a toast of the earlier screens' requests is not the login's
        ShadowToast.reset();
        click(login, R.id.btn_login);
        waitFor(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        return login;
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Gives the screen that started `child` for a result what `child` finished with, as Android passes it (a copy). */
    public static void handBack(Activity from, Activity child) {
        assertTrue(child.isFinishing());
        Intent result = shadowOf(child).getResultIntent();
        if (result != null) {
            Parcel parcel = Parcel.obtain();
            result.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            result = Intent.CREATOR.createFromParcel(parcel);
            parcel.recycle();
        }
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device's pictures, as the media store lists them to the picker. */
    public static void devicePictures(String... paths) {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Pictures(paths));
    }

    static class Pictures extends ContentProvider {
        final String[] paths;

        Pictures(String[] paths) {
            this.paths = paths;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** What the whole screen shows. */
    public static String screen(Activity activity) {
        return shown(activity.getWindow().getDecorView());
    }

    /** The view of the screen's fragment (a tab or page) of this type. */
    public static View tab(FragmentActivity screen, Class<? extends Fragment> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** The visible view showing exactly this text, or null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What a screen shows: its visible texts and controls, in order. */
    public static String shown(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0) {
                out.append(view instanceof EditText ? "[input: " + text + "]" : view instanceof Button ? "[" + text + "]" : text).append('\n');
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
