/*
 * Handles taps on the options of one deck's bottom sheet: renaming, image, export and deletion.
 * Every handled tap dismisses the sheet; rename opens an input dialog, while delete removes the
 * deck at once. Changes are written through the shared DeckDataBaseHelper and then reported to the
 * DecksBottomSheetClickListener: onDone after a rename, and onRemove with the list position after
 * a delete, so the caller can refresh its list.
 */
package pt.ixvilix.cardscanner.listener;

import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import pt.ixvilix.cardscanner.R;
import pt.ixvilix.cardscanner.helpers.database.DeckDataBaseHelper;

/**
 * Listener for the various options that a deck contain in its bottom sheet
 */

public class DecksBottomSheetListener implements View.OnClickListener {

    /**
     * Database key of the deck, used by both rename and delete.
     */
    private int deckId;
    private Context mContext;
    private DecksBottomSheetClickListener mListener;
    /**
     * Only handed back to the listener in onRemove, never used to look anything up.
     */
    private int position;
    /**
     * Kept as a field so the dialog button callbacks can hide the keyboard; assigned only when the
     * rename dialog opens.
     */
    private InputMethodManager imm;
    private BottomSheetDialog dialog;
    private String deckName;

    public DecksBottomSheetListener(int position, BottomSheetDialog dialog, Context context, int deckId, String deckName, DecksBottomSheetClickListener listener) {
        this.mContext = context;
        this.deckId = deckId;
        this.dialog = dialog;
        this.deckName = deckName;
        this.mListener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edit_deck_name: //EDITS DECK NAME
                // The rename dialog is built from the stored context, so it stays open after the
                // sheet is dismissed below.
                newDeckName();
                dialog.dismiss();
                break;
            // Image and export taps only close the sheet.
            case R.id.tv_edit_deck_image:
                dialog.dismiss();
                break;
            case R.id.tv_export_deck:
                dialog.dismiss();
                break;
            case R.id.tv_delete_deck: //DELETES DECK
                deleteDeck();
                dialog.dismiss();
                break;
        }
    }

    /**
     * Deletes a deck from the user decks
     */
    private void deleteDeck() {
        // The row is deleted before the listener is told, so the removal is already stored when
        // the caller updates its list.
        DeckDataBaseHelper.getInstance(mContext).deleteDeck(deckId);
        mListener.onRemove(position);
    }

    /**
     * Sets a new name to a deck
     */
    private void newDeckName() {
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(mContext);
        View mView = layoutInflaterAndroid.inflate(R.layout.deck_name_input, null);
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(mContext);
        alertDialogBuilderUserInput.setView(mView);
        // The keyboard is forced open before the dialog shows, which is why both buttons hide it
        // again.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        ((TextView) mView.findViewById(R.id.dialogTitle)).setText(R.string.rename_deck);
        final EditText userInputDialogEditText = mView.findViewById(R.id.userInputDialog);
        // Prefilling the current name with select-all on focus lets the first keystroke replace
        // the whole name.
        userInputDialogEditText.setText(deckName);
        userInputDialogEditText.setSelectAllOnFocus(true);
        userInputDialogEditText.setSelected(true);
        alertDialogBuilderUserInput
                .setPositiveButton("Done", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogBox, int id) {
                        // The text is saved as typed; this code does no check for an empty name.
                        DeckDataBaseHelper.getInstance(mContext).editDeckName(deckId, userInputDialogEditText.getText().toString());
                        // Hiding the keyboard and calling onDone both depend on a listener being
                        // set; without one the new name is still saved.
                        if (mListener != null) {
                            imm.hideSoftInputFromWindow(userInputDialogEditText.getWindowToken(), 0);
                            mListener.onDone();
                        }
                    }
                })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogBox, int id) {
                                // Hides the keyboard before cancelling, since it was forced open
                                // when the dialog appeared.
                                imm.hideSoftInputFromWindow(userInputDialogEditText.getWindowToken(), 0);
                                dialogBox.cancel();
                            }
                        });
        AlertDialog alertDialogAndroid = alertDialogBuilderUserInput.create();
        alertDialogAndroid.show();
    }
}
