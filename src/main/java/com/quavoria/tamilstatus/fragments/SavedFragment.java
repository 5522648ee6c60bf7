/*
 * Reuses StatusFragment's list but points it at the "Saved" folder instead of WhatsApp's, makes a
 * tap do nothing, and reads the folder again each time its tab becomes visible, so a file saved
 * from the Status tab appears here.
 */
package com.quavoria.tamilstatus.fragments;

import com.quavoria.tamilstatus.utils.DeviceUtils;

import java.io.File;

/** Lists the app's "Saved" folder, read again each time the user comes to this tab. */
public class SavedFragment extends StatusFragment {
    @Override
    File folder() {
        return new File(DeviceUtils.getFolder(getContext(), "Saved"));
    }

    @Override
    void onPick(File saved) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // refresh returns early while the view is not yet made, so a hint that arrives before
        // onCreateView does nothing.
        if (isVisibleToUser) refresh();
    }
}
