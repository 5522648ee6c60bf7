/*
 * Shows, as one plain TextView, the name of the folder passed in the "filepath" extra, followed by
 * that folder's entries one per line in sorted order.
 */
package com.quavoria.tamilstatus.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.Arrays;

/** The video editor: opens on the template folder given as "filepath" and shows its name and its files. */
public class VideoEditorActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A missing "filepath" extra gives a null path, and the File constructor then throws
        // NullPointerException.
        File folder = new File(getIntent().getStringExtra("filepath"));
        StringBuilder text = new StringBuilder(folder.getName());
        // list returns null when the path is not a directory or cannot be read, and then only the
        // name is shown; a folder Party holding song.mp3 and clip.json gives
        // "Party\nclip.json\nsong.mp3".
        String[] names = folder.list();
        if (names != null) {
            Arrays.sort(names);
            for (String name : names) text.append('\n').append(name);
        }
        TextView view = new TextView(this);
        view.setText(text);
        setContentView(view);
    }
}
