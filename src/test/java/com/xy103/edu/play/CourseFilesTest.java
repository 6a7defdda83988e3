/*
 * A Robolectric test of CourseFileListActivity for a bought course. It waits for the file list,
 * enters choose mode, picks one file and downloads it. It checks for the DownloadingDialog, the
 * completion toast naming the course folder, and the file's content on disk. The file that was not
 * picked must not be written. The @After method deletes both files, so a later run does not see
 * leftovers.
 */
package com.xy103.edu.play;

import android.content.Intent;

import com.xy103.edu.Host;
import com.xy103.edu.LoggedIn;
import com.xy103.edu.activity.systemcourse.CourseFileListActivity;
import com.xy103.edu.dialog.DownloadingDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Picking a bought course's files and downloading them into its folder. */
@RunWith(RobolectricTestRunner.class)
public class CourseFilesTest extends LoggedIn {
    /**
     * Downloads are saved to a folder named after the course.
     */
    private static final String FOLDER = "/sdcard/edu/一级建造师全程精讲班";

    @After
    public void clean() {
        new File(FOLDER, "chapter1.pdf").delete();
        new File(FOLDER, "exams.doc").delete();
    }

    @Test
    public void pickedFilesAreDownloadedIntoTheCourseFolder() throws Exception {
        Member.buy(host.server, 101);
        CourseFileListActivity files = Host.open(CourseFileListActivity.class,
                new Intent().putExtra("id", 101).putExtra("name", "一级建造师全程精讲班"));
        Host.await(() -> Host.find(files, "历年真题汇编.doc") != null);
        assertNotNull(Host.find(files, "第一章讲义.pdf"));

        Host.tap(files, "选择");
        Host.tap(files, "第一章讲义.pdf");
        Host.tap(files, "下载");
        // The downloading dialog is the latest dialog as soon as the download starts.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DownloadingDialog);
        Host.await(() -> ("下载完成,请查看" + FOLDER).equals(ShadowToast.getTextOfLatestToast()));
        // Once the toast appears, the dialog has been dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("第一章讲义：资金时间价值、财务分析（stand-in 文件）",
                new String(Files.readAllBytes(new File(FOLDER, "chapter1.pdf").toPath()), StandardCharsets.UTF_8));
        // Only the picked file is downloaded.
        assertFalse(new File(FOLDER, "exams.doc").exists());
    }
}
