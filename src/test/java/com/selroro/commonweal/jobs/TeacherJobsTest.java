/*
 * Drives the teacher's screens end to end under Robolectric against the test server: a teacher
 * logs in, picks a lesson, opens an exercise's correction list and corrects or views a student's
 * homework, then the screens and the server's stored record are both checked. The helpers chain
 * into one another: home logs in, lesson opens a lesson from the to-correct tab, correctList opens
 * its exercise, and correcting opens 小红's homework, so each test starts from the step it needs.
 * @Config installs two shadows: Microphone writes a silent AMR file of a chosen length when a
 * recording stops, and Pen keeps the canvas that last drew an oval so the strokes can be checked.
 * freshDataAndPlayer resets the server before each test and lets the media player work out each
 * voice file's length from its size. Microphone.seconds must be set before the stop click that
 * reads it, and Pen.last holds whichever canvas drew an oval most recently.
 */
package com.selroro.commonweal.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selroro.commonweal.AppTest;
import com.selroro.commonweal.R;
import com.selroro.commonweal.tools.FileUtils;
import com.selroro.commonweal.tools.UserInfoManager;
import com.selroro.commonweal.ui.account.ClassSearchActivity;
import com.selroro.commonweal.ui.account.SchoolSelectActivity;
import com.selroro.commonweal.ui.correct.CorrectingMvpActivity;
import com.selroro.commonweal.ui.correct.TeacherCorrectListMvpActivity;
import com.selroro.commonweal.ui.homework.HomeworkDetailMvpActivity;
import com.selroro.commonweal.ui.lesson.teacher.LessonAllFragment;
import com.selroro.commonweal.ui.lesson.teacher.LessonUnCorrectFragment;
import com.selroro.commonweal.ui.lesson.teacher.TeacherLessonDetailMvpActivity;
import com.selroro.commonweal.ui.lesson.teacher.TeacherLessonListActivity;
import com.selroro.commonweal.widgets.voice.AudioPlayer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.imageio.ImageIO;

import okio.BufferedSource;
import okio.Okio;

/**
 * The teacher's jobs: the lesson lists, a lesson's exercises, correcting a homework and viewing it corrected.
 */
@Config(qualifiers = "h2000dp", shadows = {TeacherJobsTest.Microphone.class, TeacherJobsTest.Pen.class})
public class TeacherJobsTest extends AppTest {

    // Each call logs in as the teacher again and takes the lesson list activity started after that
    // login.
    private static TeacherLessonListActivity home() {
        return next(login(TEACHER, TEACHER_PASS), TeacherLessonListActivity.class);
    }

    /** The first row of a list that shows the text, once it shows. */
    private static View row(View screen, int list, String text) {
        // A one-element array lets the polling lambda hand the found row out, since a lambda
        // cannot assign a local variable.
        View[] row = new View[1];
        waitFor(() -> {
            // The list is looked up again on every poll, so rows that appear later are seen; the
            // loop stops at the first row whose shown text contains the given text.
            ViewGroup rows = screen.findViewById(list);
            for (int i = 0; i < rows.getChildCount() && row[0] == null; i++) {
                if (shown(rows.getChildAt(i)).contains(text)) {
                    row[0] = rows.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

    /** 小红's homework opened for correcting from the list, once its picture is on the canvas. */
    private static CorrectingMvpActivity correcting(TeacherCorrectListMvpActivity list) {
        // The click goes to the picture view inside 小红's row rather than to the row, and the
        // activity is returned only once its canvas view exists, because the tests draw on it
        // straight away.
        click(row(list.getWindow().getDecorView(), R.id.teacher_correct_list_rv, "小红").findViewById(R.id.item_correct_imv));
        CorrectingMvpActivity correcting = next(list, CorrectingMvpActivity.class);
        waitFor(() -> correcting.findViewById(R.id.correcting_canvas_sdv) != null);
        return correcting;
    }

    /** Gives the score at 85% of the score bar. */
    private static void score(CorrectingMvpActivity correcting) {
        click(correcting, R.id.correcting_menu_score_view);
        View bar = correcting.findViewById(R.id.correcting_tool_score_seek_bar);
        // Press and release land on the same point, 85% along the bar: with drag's five steps
        // every event sits at x = 0.85 × width, so only the touched position matters. The tests
        // read the resulting score from the screen instead of computing it.
        drag(bar, bar.getWidth() * 0.85f, bar.getHeight() / 2f, bar.getWidth() * 0.85f, bar.getHeight() / 2f);
        click(correcting, R.id.correcting_tool_score_seek_sure_btn);
    }

    private static void click(View view) {
        view.performClick();
        // Idling the main looper runs whatever the click posted, such as starting the next
        // activity, before the test looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Home, then the lesson 第1课 认识色彩 from the to-correct tab. */
    private static TeacherLessonDetailMvpActivity lesson() {
        TeacherLessonListActivity home = home();
        // The row is looked up in the to-correct tab's view, not the all-lessons tab.
        click(row(tab(home, LessonUnCorrectFragment.class), R.id.lesson_list, "第1课 认识色彩"));
        return next(home, TeacherLessonDetailMvpActivity.class);
    }

    /** The correction list of the lesson's exercise 课堂练习：色环. */
    private static TeacherCorrectListMvpActivity correctList(TeacherLessonDetailMvpActivity lesson) {
        // The button sits inside the exercise's row, and that row is found by its title among the
        // classwork item views.
        click(row(lesson.getWindow().getDecorView(), R.id.lesson_detail_classwork_item_view, "课堂练习：色环").findViewById(R.id.item_lesson_homework_button_tv));
        return next(lesson, TeacherCorrectListMvpActivity.class);
    }

    @Test
    public void homeListsAllAndToCorrectLessonsNarrowedBySchoolAndClass() {
        TeacherLessonListActivity home = home();
        // Waiting for one lesson in each tab makes sure both tabs have loaded before their
        // contents are compared.
        waitFor(() -> shown(tab(home, LessonAllFragment.class)).contains("第2课 冷暖色") && shown(tab(home, LessonUnCorrectFragment.class)).contains("素描第2课 明暗"));
        assertTrue(shown(tab(home, LessonUnCorrectFragment.class)).contains("第1课 认识色彩"));
        // 第2课 冷暖色 is listed under all lessons but not under those still to correct.
        assertFalse(shown(tab(home, LessonUnCorrectFragment.class)).contains("第2课 冷暖色"));

        // A school is chosen, then a class, and choosing the class finishes both pickers and
        // returns to home.
        click(home, R.id.select_layout);
        SchoolSelectActivity schools = next(home, SchoolSelectActivity.class);
        click(row(schools.getWindow().getDecorView(), R.id.school_list, "阳光美术学校"));
        ClassSearchActivity classes = next(schools, ClassSearchActivity.class);
        click(row(classes.getWindow().getDecorView(), R.id.school_list, "一年级一班"));
        assertTrue(classes.isFinishing() && schools.isFinishing());
        // 素描第2课 明暗 vanishing from both tabs is the sign that the lists were reloaded for the
        // chosen class.
        waitFor(() -> !shown(tab(home, LessonAllFragment.class)).contains("素描第2课 明暗") && !shown(tab(home, LessonUnCorrectFragment.class)).contains("素描第2课 明暗"));
        assertEquals("阳光美术学校\n一年级一班\n", shown(home.findViewById(R.id.select_layout)));
        String all = shown(tab(home, LessonAllFragment.class));
        // The message argument prints the whole tab text if the check fails; no lesson of 一年级二班
        // may remain.
        assertTrue(all, all.contains("第2课 冷暖色") && !all.contains("一年级二班"));
        assertTrue(shown(tab(home, LessonUnCorrectFragment.class)).contains("第1课 认识色彩"));
    }

    @Test
    public void lessonShowsEachExercisesCountsAndOpensItsCorrectionList() {
        TeacherLessonDetailMvpActivity lesson = lesson();
        // Each exercise row must show two submissions and one corrected, and both exercises are
        // waited for together.
        waitFor(() -> shown(lesson.getWindow().getDecorView()).contains("练习1：课堂练习：色环\n提交：\n2\n批改：\n1\n去批改\n")
                && shown(lesson.getWindow().getDecorView()).contains("练习1：课后作业：静物色彩\n提交：\n2\n批改：\n1\n去批改\n"));
        TeacherCorrectListMvpActivity list = correctList(lesson);
        // 小明 is already scored 90 while 小红 still awaits correcting, which the correcting tests
        // rely on.
        waitFor(() -> shown(list.getWindow().getDecorView()).contains("90\n小明\n待批改\n小红\n"));
    }

    @Test
    public void correctingDrawsPinsAVoiceScoresAndSubmitsWithALongEnoughOverallComment() throws Exception {
        // The microphone permission has to be granted before the voice tools are used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        TeacherCorrectListMvpActivity list = correctList(lesson());
        CorrectingMvpActivity correcting = correcting(list);
        View canvas = correcting.findViewById(R.id.correcting_canvas_sdv);
        click(correcting, R.id.correcting_pen_tool_pencil_view);
        // Drawing starts only after show_image_view is gone once the pencil is chosen.
        waitFor(() -> correcting.findViewById(R.id.show_image_view).getVisibility() == View.GONE);
        // The pencil stroke goes from (20, 20) to (120, 70), which drag sends as the points (20,
        // 20), (45, 32.5), (70, 45), (95, 57.5) and (120, 70).
        drag(canvas, 20, 20, 120, 70);
        click(correcting, R.id.correcting_pen_tool_arrow_view);
        // A horizontal arrow from (40, 150) to (140, 150), then a circle in the box (60, 200) to
        // (160, 260); Pen checks all three after submitting.
        drag(canvas, 40, 150, 140, 150);
        click(correcting, R.id.correcting_pen_tool_circle_view);
        drag(canvas, 60, 200, 160, 260);

        click(correcting, R.id.correcting_menu_voice_view);
        // The 5 s decides the size of the file written at the next stop: 6 + 50 × 5 = 256 bytes.
        Microphone.seconds = 5;
        click(correcting, R.id.correct_record_action_part_btn); // the note is pinned on the picture when it ends
        waitFor(() -> shown(correcting.findViewById(R.id.correct_record_time_part)).equals("00:05\n"));
        // The second press stops the recording, and the tag then shows its 5 s length.
        click(correcting, R.id.correct_record_action_part_btn);
        assertEquals("5″\n", shown(correcting.findViewById(R.id.correct_audio_tag_layout)));
        ViewGroup tags = correcting.findViewById(R.id.correct_audio_tag_layout);
        // The pin is the last tag added, the one for this note.
        View picture = correcting.findViewById(R.id.audio_layout_view), pin = tags.getChildAt(tags.getChildCount() - 1);
        // the note's dot: a third of the delete icon into the (left-pointing) tag, as the tag stores it
        float down = (tags.getTop() + pin.getTop() - picture.getTop()
                + correcting.getResources().getDimensionPixelSize(R.dimen.correction_delete_img_sise) / 3) / (float) picture.getHeight();

        score(correcting);
        // The shown score is kept to compare with the list row and the server's record later.
        String score = shown(correcting.findViewById(R.id.correcting_tool_score_show_text_view)).trim();

        click(correcting, R.id.correcting_menu_overall_view);
        // A 6 s overall comment is under the 10 s minimum the dialog names, so the first submit is
        // refused.
        Microphone.seconds = 6;
        click(correcting, R.id.correct_record_action_overall_btn);
        click(correcting, R.id.correct_record_action_overall_btn);
        click(correcting, R.id.correcting_submit_imv);
        assertEquals("提示\n批改必须有总评且总评不能小于10s！\n[确定]\n", answer(DialogInterface.BUTTON_POSITIVE));
        // After the refused submit, homework 606 is still at status 4 on the server.
        assertEquals("4", homework("606").get("status").getAsString());

        Thread.sleep(2100); // the button takes no new segment within 2 s of the last
        // A second 6 s segment brings the overall comment to 12 s, over the minimum.
        click(correcting, R.id.correct_record_action_overall_btn);
        click(correcting, R.id.correct_record_action_overall_btn);
        click(correcting, R.id.correcting_submit_imv);
        // Confirming submits, after which the activity finishes and a toast reports success.
        assertEquals("提示\n您确定要提交批改吗？\n[取消]\n[确定]\n", answer(DialogInterface.BUTTON_POSITIVE));
        waitFor(correcting::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // 小红's row in the list now shows the given score in front of her name.
        waitFor(() -> shown(list.getWindow().getDecorView()).contains(score + "\n小红"));

        JsonObject hw = homework("606"), pic = hw.getAsJsonArray("imgs").get(0).getAsJsonObject();
        // Once the correction is stored the status moves from 4 to 5.
        assertEquals("5", hw.get("status").getAsString());
        assertEquals(score, hw.get("score").getAsString());
        // The corrected picture is downloaded and decoded, and it must keep the student picture's
        // 300x400 size.
        BufferedImage corrected = ImageIO.read(new ByteArrayInputStream(file(pic.get("correct_pic_url").getAsString())));
        assertEquals("the picture's own size", "300x400", corrected.getWidth() + "x" + corrected.getHeight());
        RectF pen = new RectF();
        // Path 0 is the pencil stroke, whose exact bounds stop at (107.5, 63.75), halfway between
        // the last move point (95, 57.5) and the release point (120, 70).
        Pen.last.getDrawnPath(0).computeBounds(pen, true);
        ShadowCanvas.LinePaintHistoryEvent arrow = Pen.last.getDrawnLine(0);
        assertEquals(new RectF(20, 20, 107.5f, 63.75f), pen);
        assertEquals("arrow and its two head lines", "40.0,150.0 140.0,150.0 3", arrow.startX + "," + arrow.startY + " " + arrow.stopX + "," + arrow.stopY + " " + Pen.last.getLinePaintHistoryCount());
        assertEquals(new RectF(60, 200, 160, 260), Pen.last.getDrawnOval(0).oval);
        // Strokes are drawn in opaque red, ARGB 0xffff0000.
        assertEquals("red", 0xffff0000, Pen.last.getDrawnPathPaint(0).getColor());
        JsonObject note = pic.getAsJsonArray("pointcmt").get(0).getAsJsonObject(), overall = hw.getAsJsonArray("talk").get(0).getAsJsonObject();
        assertEquals("5", note.get("duration").getAsString());
        assertTrue(note.get("location").isJsonObject());
        // The byte lengths tie the uploads to the recordings: the note is 6 + 50 × 5 = 256 bytes,
        // and the 12 s overall comment is 6 + 50 × 12 = 606 bytes, both 6 s segments in one file
        // with a single 6-byte header.
        assertEquals(6 + 50 * 5, file(note.get("url").getAsString()).length);
        assertEquals("12", overall.get("duration").getAsString());
        assertEquals(6 + 50 * 12, file(overall.get("url").getAsString()).length);

        // Clicking the same picture again now opens the viewer instead of the correcting screen.
        click(row(list.getWindow().getDecorView(), R.id.teacher_correct_list_rv, "小红").findViewById(R.id.item_correct_imv));
        HomeworkDetailMvpActivity viewer = next(list, HomeworkDetailMvpActivity.class);
        // The wait is for exactly one dot, the pinned voice note.
        waitFor(() -> viewer.findViewById(R.id.homework_detail_item_dot_view) != null
                && ((ViewGroup) viewer.findViewById(R.id.homework_detail_item_dot_view)).getChildCount() == 1);
        View dot = ((ViewGroup) viewer.findViewById(R.id.homework_detail_item_dot_view)).getChildAt(0);
        // A 3:4 box as wide as the screen is width / 0.75 high; for example, 1080 px wide gives
        // 1440 px.
        float pictureHeight = viewer.getResources().getDisplayMetrics().widthPixels / 0.75f; // the viewer's 3:4 picture box
        // The dot's top margin must equal the stored fraction times that height, within 2 px.
        assertEquals("the note at the spot of the picture where it was pinned", down * pictureHeight,
                ((ViewGroup.MarginLayoutParams) dot.getLayoutParams()).topMargin, 2);
    }

    @Test
    public void releasingThePageBarOfAHomeworkWithoutPicturesKeepsTheScreen() {
        login(TEACHER, TEACHER_PASS);
        // The correcting screen is started directly with homework 604, after logging in as the
        // teacher.
        CorrectingMvpActivity correcting = start(CorrectingMvpActivity.class, new Intent().putExtra("student_homework_id", "604")); // a homework without pictures
        settle();
        View bar = correcting.findViewById(R.id.correcting_progress_seek_bar);
        // The drag goes from the middle to 80% of the page bar, and releasing it must not close
        // the screen.
        drag(bar, bar.getWidth() / 2f, bar.getHeight() / 2f, bar.getWidth() * 0.8f, bar.getHeight() / 2f);
        assertFalse(correcting.isFinishing());
    }

    @Test
    public void anOverallRecordingThatCannotBeOpenedIsNotCounted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        TeacherCorrectListMvpActivity list = correctList(lesson());
        CorrectingMvpActivity correcting = correcting(list);
        score(correcting);

        click(correcting, R.id.correcting_menu_overall_view);
        // 12 s would pass the 10 s minimum if the recording's length could be read.
        Microphone.seconds = 12;
        click(correcting, R.id.correct_record_action_overall_btn);
        ShadowMediaPlayer.setMediaInfoProvider(source -> null); // the recorded file cannot be opened
        // Stopping now leaves a recording whose length the player cannot report, so it is not
        // counted and the submit is refused as if there were no overall comment.
        click(correcting, R.id.correct_record_action_overall_btn);
        click(correcting, R.id.correcting_submit_imv);
        assertEquals("提示\n批改必须有总评且总评不能小于10s！\n[确定]\n", answer(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void correctedHomeworkShowsItsPictureAndPlaysItsVoices() {
        TeacherCorrectListMvpActivity list = correctList(lesson());
        // 小明's homework is already corrected, scored 90, so clicking its picture opens the viewer.
        click(row(list.getWindow().getDecorView(), R.id.teacher_correct_list_rv, "小明").findViewById(R.id.item_correct_imv));
        HomeworkDetailMvpActivity detail = next(list, HomeworkDetailMvpActivity.class);
        waitFor(() -> detail.findViewById(R.id.homework_detail_item_content_imv) != null
                && ((ImageView) detail.findViewById(R.id.homework_detail_item_content_imv)).getDrawable() != null);
        // The drawable keeps the 300 px width of the stored picture.
        assertEquals(300, ((ImageView) detail.findViewById(R.id.homework_detail_item_content_imv)).getDrawable().getIntrinsicWidth());
        // Two voices are listed, of 12 s and 15 s, and nothing else is shown as text.
        assertEquals("12″\n15″\n", shown(detail.getWindow().getDecorView()));

        click(((ViewGroup) detail.findViewById(R.id.homework_detail_item_dot_view)).getChildAt(0));
        waitFor(AudioPlayer::isPlaying);
        // The pinned note must play from 801.amr in the app's audio folder.
        DataSource note = DataSource.toDataSource(FileUtils.getAudioPath() + "801.amr");
        assertEquals(note, shadowOf(AudioPlayer.media).getDataSource());
        click(detail, R.id.ll_audio_item);
        waitFor(AudioPlayer::isPlaying);
        // The overall comment's file is taken as the only other file in the audio folder, and
        // overall[0] relies on there being just one.
        File[] overall = new File(FileUtils.getAudioPath()).listFiles(f -> !f.getName().equals("801.amr"));
        assertEquals(DataSource.toDataSource(overall[0].getPath()), shadowOf(AudioPlayer.media).getDataSource());
    }

    /** Answers the dialog on screen with the given button; returns what it showed. */
    private static String answer(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The text is read before the button is clicked, while the dialog is still showing.
        String shown = shown(dialog.getWindow().getDecorView());
        click(((AlertDialog) dialog).getButton(button));
        return shown;
    }

    /** The server's record of a homework, as the teacher's homework_info reply gives it. */
    private static JsonObject homework(String id) throws IOException {
        // A logged-in user is needed, because its token goes into the query; the commonweal.server
        // property is joined directly to teacher/homework_info, so it must end in a slash.
        String url = System.getProperty("commonweal.server") + "teacher/homework_info?studenthomeworkid=" + id + "&token=" + UserInfoManager.getUserInfo().getToken();
        // Only the reply's data object is returned.
        return new JsonParser().parse(new String(file(url), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("data");
    }

    private static byte[] file(String url) throws IOException {
        // The whole body is read into memory, and try-with-resources closes the stream even when
        // reading fails.
        try (BufferedSource in = Okio.buffer(Okio.source(new URL(url).openStream()))) {
            return in.readByteArray();
        }
    }

    /**
     * Robolectric's legacy canvas paints no strokes into a picture's pixels (the same on every platform),
     * it only records them: this keeps the canvas that drew a circle, the one the corrected picture was saved from.
     */
    @Implements(Canvas.class)
    public static class Pen extends ShadowLegacyCanvas {
        /**
         * It is static so the test can reach the canvas after the activity has saved the picture;
         * each oval drawn replaces it, and nothing clears it between tests.
         */
        static Pen last;

        @Implementation
        @Override
        protected void drawOval(RectF oval, Paint paint) {
            super.drawOval(oval, paint);
            // The oval is recorded by the super call before this canvas is remembered.
            last = this;
        }
    }

    /** The microphone Robolectric lacks: a recording holds the sound the test speaks, AMR-NB silence of the given length. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * This is the length in seconds of the next recording, set by a test before the stop
         * click.
         */
        static int seconds;

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            // A 6-byte header plus 50 frames of 20 ms per second, so 5 s gives 256 bytes.
            byte[] sound = new byte[6 + 50 * seconds];
            Arrays.fill(sound, (byte) 0x7C); // 20 ms frames without data
            // The header overwrites the first 6 filled bytes.
            System.arraycopy("#!AMR\n".getBytes(StandardCharsets.US_ASCII), 0, sound, 0, 6);
            try {
                // The file goes to the path the app gave the recorder, so the app finds the sound
                // where it expects it.
                Files.write(Paths.get(getOutputPath()), sound);
            } catch (IOException e) {
                // stop() declares no checked exception, so a write failure is rethrown unchecked.
                throw new UncheckedIOException(e);
            }
        }
    }

    /**
     * Fresh server data for each job, storage allowed, and a player that knows the length of each voice
     * file: 20 ms a frame after the 6-byte AMR header.
     */
    @Before
    public void freshDataAndPlayer() {
        server.reset();
        // Storage and phone-state permissions are granted for every test, and recording only in
        // the tests that record.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // A data source is matched back to a file in the audio folder, and its length is worked
        // out from the file size: 256 bytes gives (256 − 6) × 20 = 5000 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            for (File f : new File(FileUtils.getAudioPath()).listFiles()) {
                if (DataSource.toDataSource(f.getPath()).equals(source)) {
                    return new ShadowMediaPlayer.MediaInfo((int) (f.length() - 6) * 20, 0);
                }
            }
            // An unknown source yields null, the same answer the cannot-be-opened test forces for
            // every file.
            return null;
        });
    }

    /** A finger drawn across a view, from (x0, y0) to (x1, y1) in its own pixels, through the window. */
    private static void drag(View view, float x0, float y0, float x1, float y1) {
        int[] at = new int[2];
        // Coordinates are shifted by the view's place in the window, since the events are
        // dispatched to the root view.
        view.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        // Five events are sent: down at i = 0, moves at 1 to 3 and up at 4, each 10 ms apart and a
        // quarter of the way further along.
        for (int i = 0; i <= 4; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, action, at[0] + x0 + (x1 - x0) * i / 4, at[1] + y0 + (y1 - y0) * i / 4, 0));
        }
        // Idling lets anything the gesture posted run before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
