/*
 * Shows the names of the files in folder() as a list and turns a tap into onPick for the matching
 * file. refresh rebuilds two things in step, the files list and the adapter's names, in the same
 * sorted order, so a list position is also an index into files. Subclasses change the folder and
 * the tap by overriding folder and onPick.
 */
package com.quavoria.tamilstatus.fragments;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.quavoria.tamilstatus.utils.DeviceUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Lists the statuses in WhatsApp's status folder; tapping one saves a copy into the app's "Saved" folder. */
public class StatusFragment extends Fragment {
    /**
     * Parallel to the adapter: entry i is the file whose name is shown in row i.
     */
    private final List<File> files = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    File folder() {
        return new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        // The row position indexes files directly, which holds only while refresh keeps both lists
        // in the same order.
        list.setOnItemClickListener((parent, view, position, id) -> onPick(files.get(position)));
        refresh();
        return list;
    }

    /** Reads the folder again, once the list is there. */
    void refresh() {
        // Before onCreateView there is no adapter, so the folder is first read once the view is
        // built.
        if (adapter == null) return;
        // listFiles is null when the folder is absent or unreadable; both lists are cleared first,
        // so the screen then shows no rows rather than stale ones.
        File[] found = folder().listFiles();
        files.clear();
        adapter.clear();
        if (found == null) return;
        // File order compares paths, so a.jpg comes before b.mp4, and position 1 is b.mp4.
        Arrays.sort(found);
        for (File file : found) {
            files.add(file);
            adapter.add(file.getName());
        }
    }

    void onPick(File status) {
        File copy = new File(DeviceUtils.getFolder(getContext(), "Saved"), status.getName());
        try {
            // REPLACE_EXISTING makes saving the same status twice overwrite the earlier copy
            // instead of failing; any IOException only shows the failure toast.
            Files.copy(status.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            DeviceUtils.showToast(getContext(), "Saved " + status.getName());
        } catch (IOException e) {
            DeviceUtils.showToast(getContext(), "Could not save " + status.getName());
        }
    }
}
