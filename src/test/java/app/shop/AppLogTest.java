/*
 * Robolectric tests of the app's logging. AppLog sends each event to logcat and to log files under
 * the external cache's "log" folder, and sends errors only to a caller's IWriter. FileLogWriter
 * zips a file that outgrows its size limit, and the two clearers prune a folder first by age, then
 * by total zip size. FileUtils reports sizes per file. Logging runs on a worker, so waitForLogcat
 * and waitForFile poll every 100 ms for up to about ten seconds. sized builds files with an exact
 * length and modification time, so the clearer and size tests need no real content.
 */
package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.util.Log;

import com.android.logmaker.interfaces.IWriter;
import com.android.logmaker.utils.FileUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipInputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppLogTest {

    private static final String TAG = "AppLogTest";
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * 1024 × 1024 = 1,048,576 bytes.
     */
    private static final long MB = 1024L * 1024;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void loggedEventsReachLogcatTheLogFileAndErrorsAlsoTheWriter() throws Exception {
        List<String> written = new ArrayList<>();
        // A count of one: the writer's first write releases the await further down.
        CountDownLatch writes = new CountDownLatch(1);
        IWriter writer = new IWriter() {
            @Override
            public void write(String data) {
                written.add(data);
                writes.countDown();
            }

            @Override
            public void blink() {
            }
        };
        AppLog.getInstance().init(app, writer, true, "shop");
        // Runs whatever init posted to the main looper, which Robolectric does not run on its own.
        shadowOf(Looper.getMainLooper()).idle();

        AppLog.getInstance().info(TAG, "info line");
        // The assertion below expects "abcd" to appear in logcat as "a*c*".
        AppLog.Companion.info(Boolean.TRUE, TAG, "abcd");
        AppLog.Companion.error(TAG, "error line");
        // The worker drops what it has not dispatched once the logger is disabled, so wait for
        // the last event to reach logcat (the first maker) before disabling.
        List<String> logcat = waitForLogcat(Log.ERROR + " error line");
        // Log.INFO is 4 and Log.ERROR is 6, so the entries read "4 info line" and "6 error line".
        assertTrue(logcat.contains(Log.INFO + " info line"));
        assertTrue(logcat.contains(Log.INFO + " a*c*"));
        // Disabling stops the makers, which flush their caches to the writers.
        AppLog.getInstance().init(app, writer, false, "shop");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(writes.await(10, TimeUnit.SECONDS));
        // Exactly one write, holding the error line and neither info line.
        assertEquals(1, written.size());
        assertTrue(written.get(0).contains("E/" + TAG + ": error line"));
        assertFalse(written.get(0).contains("info line"));

        File logDir = new File(app.getExternalCacheDir(), "log");
        String all = waitForFile(logDir, false, "error line");
        assertTrue(all.contains("I/" + TAG + ": info line"));
        assertTrue(all.contains("I/" + TAG + ": a*c*"));
        // With errorFile true, only files whose names start with "error_" are read.
        String errors = waitForFile(logDir, true, "error line");
        assertFalse(errors.contains("info line"));
    }

    @Test
    public void aFileThatOutgrowsItsSizeIsZippedAndTheNextWriteStartsANewFile() throws Exception {
        File dir = tmp.newFolder("log");
        // A size limit of 10. The 25-byte first text exceeds it at once, so the first write
        // already zips its file.
        FileLogWriter fileWriter = new FileLogWriter(app, null, dir.getPath(), 10);

        fileWriter.write("first text over ten bytes");
        File[] afterFirst = dir.listFiles();
        // Only the zip is left; the plain .log it came from is gone.
        assertEquals(1, afterFirst.length);
        assertTrue(afterFirst[0].getName().endsWith(".zip"));
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(afterFirst[0]))) {
            assertTrue(zip.getNextEntry().getName().endsWith(".log"));
            assertEquals("first text over ten bytes", new String(zip.readAllBytes(), StandardCharsets.UTF_8));
        }

        fileWriter.write("short");
        // "short" is 5 bytes, under the limit, so it starts a new file beside the zip.
        assertEquals(2, dir.listFiles().length);
    }

    @Test
    public void clearersDropFilesOlderThanAWeekThenTrimZipsOldestFirst() throws IOException {
        File dir = tmp.newFolder("log");
        long now = System.currentTimeMillis();
        File stale = sized(dir, "stale.log", 1, now - 8 * DAY);
        File oldest = sized(dir, "a.zip", 25 * MB, now - 3 * DAY);
        File middle = sized(dir, "b.zip", 20 * MB, now - 2 * DAY);
        File newest = sized(dir, "c.zip", 10 * MB, now - DAY);
        File current = sized(dir, "d.log", 1, now);

        // The age clearer runs first and removes stale.log, which is 8 days old, past a week. The
        // size clearer then sees only the zips and d.log.
        new OldLogClearer().onClear(dir.getPath());
        // Worked through: the zips total 25 + 20 + 10 = 55 MB. Dropping a.zip leaves 30 MB, still
        // over 20. Dropping b.zip leaves 10 MB, so c.zip stays.
        new LogClearer().onClear(dir.getPath());

        assertFalse(stale.exists());
        // 55 MB of zips is over the 50 MB limit: the oldest go until 20 MB or less remain.
        assertFalse(oldest.exists());
        assertFalse(middle.exists());
        assertTrue(newest.exists());
        assertTrue(current.exists());
    }

    @Test
    public void theSizesOfAFoldersFilesAreKeptPerFile() throws IOException {
        File dir = tmp.newFolder("sizes");
        File log = sized(dir, "a.log", 3, System.currentTimeMillis());
        Map<File, Long> sizes = new HashMap<>();

        // Returns the 3-byte total and fills the map with that file's own size.
        assertEquals(3, FileUtils.INSTANCE.getFileSize(dir, sizes));
        assertEquals(Long.valueOf(3), sizes.get(log));
    }

    private static File sized(File dir, String name, long length, long modified) throws IOException {
        File file = new File(dir, name);
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            // setLength fixes the file's size without writing any content.
            raf.setLength(length);
        }
        // Asserted because the clearers go by modification time; a silent failure would leave
        // every file dated now.
        assertTrue(file.setLastModified(modified));
        return file;
    }

    private static List<String> waitForLogcat(String entry) throws InterruptedException {
        List<String> logcat = new ArrayList<>();
        // Up to 100 passes, 100 ms apart. Each pass rebuilds the list, so a missing entry still
        // returns the last snapshot and the caller's assertions fail instead.
        for (int i = 0; i < 100 && !logcat.contains(entry); i++) {
            Thread.sleep(100);
            logcat.clear();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(TAG)) {
                logcat.add(item.type + " " + item.msg);
            }
        }
        return logcat;
    }

    private static String waitForFile(File dir, boolean errorFile, String text) throws Exception {
        for (int i = 0; i < 100; i++) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    // The comparison with errorFile picks either the "error_" files or all the
                    // others.
                    if (file.getName().startsWith("error_") == errorFile) {
                        String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                        if (content.contains(text)) {
                            return content;
                        }
                    }
                }
            }
            Thread.sleep(100);
        }
        // Reached only after about ten seconds of passes with no matching file.
        throw new AssertionError("no log file with " + text);
    }
}
