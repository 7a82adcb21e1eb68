/*
 * Builds a PlaylistsSecondaryViewModel from the application, tag id and item type given to the
 * factory, so a ViewModelProvider can create the view model with these constructor arguments.
 */
package com.tencent.jooxlite.ui.playlists;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class PlaylistsSecondaryViewModelFactory implements ViewModelProvider.Factory {
    private final String tagId;
    private final String itemType;
    private final Application application;

    public PlaylistsSecondaryViewModelFactory(Application app,
                                              String tag, String type) {
        this.application = app;
        this.tagId = tag;
        this.itemType = type;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // The requested class is never checked: every request gets a PlaylistsSecondaryViewModel,
        // cast unchecked to T.
        return (T) new PlaylistsSecondaryViewModel(
                this.application,
                this.tagId,
                this.itemType
        );
    }
}
