/*
 * Lists the signed-in user's consultations and their tests in an expandable list, and lets the
 * user view or upload report files. loadReports asks ReportRepo for the consultations of the user
 * number stored in preferences and sets a ReportExpandAdapter, which calls back here. A show click
 * opens a dialog of file links. An add click stores the consultation in uploadFor and opens a file
 * picker. onActivityResult reads the chosen file into memory, posts it as a multipart upload
 * through UserRepo along with the consultation number, and then reloads the list.
 */
package com.fenvetec.helthlinebd_patitent.ui.reportupload;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenvetec.helthlinebd_patitent.R;
import com.fenvetec.helthlinebd_patitent.activity.MainActivity;
import com.fenvetec.helthlinebd_patitent.dto.PatConsultation;
import com.fenvetec.helthlinebd_patitent.dto.PatInvstScan;
import com.fenvetec.helthlinebd_patitent.repository.local.PrefUtils;
import com.fenvetec.helthlinebd_patitent.repository.network.ReportRepo;
import com.fenvetec.helthlinebd_patitent.repository.network.UserRepo;
import com.fenvetec.helthlinebd_patitent.ui.reportupload.adapter.ReportExpandAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The user's consultations with their tests; shows a test's uploaded files and uploads a file for
 * a consultation.
 */
public class ReportUploadFragment extends Fragment implements ReportExpandAdapter.ReportListener {
    private static final String TAG = "ReportUploadFragment";
    /**
     * Ties the picker result back to onReportAddClick; results with any other request code are
     * ignored.
     */
    private static final int PICK_REPORT = 2101;

    private ExpandableListView reportList;
    private ProgressBar reportProgressbar;
    /**
     * Set before the picker opens and read when its result arrives.
     */
    private PatConsultation uploadFor;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Casts the host to MainActivity; requireNonNull throws when it has no action bar.
        Objects.requireNonNull(((MainActivity) requireActivity()).getSupportActionBar())
                .setTitle(R.string.menu_report);
        View root = inflater.inflate(R.layout.fragment_report, container, false);
        reportList = root.findViewById(R.id.report_list);
        reportProgressbar = root.findViewById(R.id.report_progressbar);
        loadReports();
        return root;
    }

    private void loadReports() {
        String userNo = PrefUtils.getStringData(requireActivity(), PrefUtils.USER_NO);
        reportProgressbar.setVisibility(View.VISIBLE);
        // An empty stored number is sent as 0, because Integer.parseInt throws on an empty string.
        ReportRepo.getReportConsultation(userNo.length() == 0 ? 0 : Integer.parseInt(userNo), response -> {
            // The adapter is set only while the fragment is still attached, because
            // requireActivity would throw after it leaves; the progress bar is hidden either way.
            if (response != null && response.getListResponse() != null && isAdded()) {
                reportList.setAdapter(new ReportExpandAdapter(response.getListResponse(), requireActivity(), this));
            }
            reportProgressbar.setVisibility(View.GONE);
        });
    }

    @Override
    public void onReportShowClick(List<PatInvstScan> linkList) {
        // Copies each scan's link into an array because setItems takes strings; the tapped index
        // picks the link to open with ACTION_VIEW.
        String[] links = new String[linkList.size()];
        for (int i = 0; i < links.length; i++) {
            links[i] = linkList.get(i).getImageLink();
        }
        new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.uploaded_reports)
                .setItems(links, (dialog, which) -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(links[which]))))
                .show();
    }

    @Override
    public void onReportAddClick(PatConsultation consultation) {
        uploadFor = consultation;
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(pick, getString(R.string.choose_report)), PICK_REPORT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early for other requests, a cancelled picker, or a result with no Uri.
        if (requestCode != PICK_REPORT || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        try (InputStream in = requireActivity().getContentResolver().openInputStream(uri)) {
            String type = requireActivity().getContentResolver().getType(uri);
            // A file whose type is unknown is sent as application/octet-stream, and the whole file
            // is held in memory.
            RequestBody file = RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), readAll(in));
            MultipartBody.Part[] parts = {
                    MultipartBody.Part.createFormData("patConsultNo", String.valueOf(uploadFor.getPatConsultNo())),
                    MultipartBody.Part.createFormData("file", fileName(uri), file)
            };
            reportProgressbar.setVisibility(View.VISIBLE);
            // Once the upload answers, the progress bar hides, any message is toasted, and the
            // list reloads if the fragment is still attached.
            UserRepo.uploadReport(parts, response -> {
                reportProgressbar.setVisibility(View.GONE);
                if (response != null) {
                    Toast.makeText(reportList.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                }
                if (isAdded()) loadReports();
            });
        } catch (IOException e) {
            Log.d(TAG, "onActivityResult: " + e.getMessage());
            Toast.makeText(requireActivity(), R.string.report_not_read, Toast.LENGTH_SHORT).show();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reading stops at the first read that returns 0 or -1; 8192 bytes is only the chunk size.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private String fileName(Uri uri) {
        // Asks the content resolver for the display name; if there is no cursor or no row, the
        // Uri's last path segment is used instead, so a Uri ending /docs/report.pdf gives
        // report.pdf.
        try (Cursor cursor = requireActivity().getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return uri.getLastPathSegment();
    }
}
