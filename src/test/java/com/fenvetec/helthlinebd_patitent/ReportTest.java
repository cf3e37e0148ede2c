/*
 * Runs one flow on the Reports screen. It reads the expandable list's adapter directly to inflate
 * and inspect group and child views. It answers the file chooser with a content Uri whose bytes
 * are registered on the shadow content resolver, then waits for the upload toast and a replaced
 * adapter. Last, it follows the uploaded file's link from a dialog to a view intent.
 */
package com.fenvetec.helthlinebd_patitent;

import static com.fenvetec.helthlinebd_patitent.DoctorsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.fenvetec.helthlinebd_patitent.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

/**
 * The report screen: the user's consultations with their tests; uploading a file and seeing it.
 */
public class ReportTest extends AppTest {

    @Test
    public void reportIsUploadedThenListedAndShown() {
        MainActivity main = logIn(SEEDED_MOBILE, PASSWORD);
        open(main, R.id.nav_report);
        assertEquals("Reports", title(main));
        ExpandableListView list = main.findViewById(R.id.report_list);
        waitFor("the report consultations", () -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // The backend lists only past consultations whose prescription names at least one test,
        // newest first; the test expects two such groups.
        assertEquals(2, adapter.getGroupCount());
        View group = adapter.getGroupView(0, false, null, list);
        assertEquals("Dr. Rahim Uddin", text(group, R.id.tv_doctor_name));
        assertEquals("Cardiology", text(group, R.id.tv_dr_speciality));
        assertEquals("Patient :: Abdul Karim", text(group, R.id.tv_patient_name));
        assertEquals("Total Report :: 2", text(group, R.id.tv_total_report));
        View cbc = adapter.getChildView(0, 0, false, null, list);
        assertEquals("CBC", text(cbc, R.id.tv_test_name));
        View noFile = cbc.findViewById(R.id.view_single_report);
        assertFalse(noFile.hasOnClickListeners());
        // the grey tint shows only on a background shape
        assertNotNull(noFile.getBackground());
        assertEquals(0xFFADB0B0, noFile.getBackgroundTintList().getDefaultColor());

        click(cbc.findViewById(R.id.add_new_report));
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri file = Uri.parse("content://com.example.files/cbc-result.pdf");
        // Registering the stream makes the content resolver return these bytes when the app opens
        // the picked Uri, so the upload carries real content.
        shadowOf(main.getContentResolver()).registerInputStream(file,
                new ByteArrayInputStream("CBC: normal".getBytes(StandardCharsets.UTF_8)));
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        waitFor("the upload", () -> ShadowToast.showedToast("Your report is uploaded"));
        // A new adapter object shows the list was reloaded after the upload.
        waitFor("the list again", () -> list.getExpandableListAdapter() != adapter);

        // The backend attaches every file of a consultation to each of its tests, so the CBC row
        // now has the upload.
        View uploaded = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        click(uploaded.findViewById(R.id.view_single_report));
        AlertDialog links = ShadowAlertDialog.getLatestAlertDialog();
        String link = links.getListView().getAdapter().getItem(0).toString();
        // The port may vary; the file number 1 is the backend's first scan number in its store.
        assertTrue(link, link.matches("http://127\\.0\\.0\\.1:\\d+/report/file/1"));
        shadowOf(links).clickOnItem(0);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(link, view.getDataString());
    }
}
