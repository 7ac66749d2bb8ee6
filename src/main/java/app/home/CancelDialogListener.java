/*
 * Cancels the dialog on click; the constructor's adapter argument is not stored.
 */
package app.home;

import android.content.DialogInterface;

public class CancelDialogListener implements DialogInterface.OnClickListener {

    public CancelDialogListener(DownloadAdapter adapter){

    }
    @Override
    public void onClick(DialogInterface dialog, int buttonId) {
        dialog.cancel();
    }
}
