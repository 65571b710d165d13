/*
 * Builds an AlertDialog around the activity with a title, a message and two buttons; the caller
 * decides when to show it. The positive button calls gotoMenuScreen. The negative button has no
 * listener, so pressing it only closes the dialog and leaves the editor as it was.
 */
package com.selravik.photocollage2015.photoframe.collage.maker.ui.dialog;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.selravik.photocollage2015.photoframe.collage.maker.R;
import com.selravik.photocollage2015.photoframe.collage.maker.ui.activity.PhotoEditorActivity;

/**
 * Asked on back with unsaved edits: discard goes to the menu, stay keeps editing.
 */
public class DialogConfirm extends AlertDialog {

    public DialogConfirm(final PhotoEditorActivity photoEditorActivity, int theme) {
        super(photoEditorActivity, theme);
        setTitle(R.string.confirm_title);
        setMessage(photoEditorActivity.getString(R.string.confirm_message));
        setButton(BUTTON_POSITIVE, photoEditorActivity.getString(R.string.confirm_discard),
                new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // AlertDialog dismisses itself after a button press, so no dismiss call is
                        // needed before leaving for the menu.
                        photoEditorActivity.gotoMenuScreen();
                    }
                });
        setButton(BUTTON_NEGATIVE, photoEditorActivity.getString(R.string.confirm_stay),
                (OnClickListener) null);
    }
}
