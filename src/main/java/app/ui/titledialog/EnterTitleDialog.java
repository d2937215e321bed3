package app.ui.titledialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.taltator.camcorder.plus.R;

/**
 * Asks for the title stamp: an EditText holding the current title, and OK, which hands the typed
 * text to listener. Callers set listener before showing dialog.
 */
public class EnterTitleDialog {
    public interface OnConfirmListener {
        void onConfirm(String title);
    }

    public OnConfirmListener listener;
    public Dialog dialog;
    public EditText editText;

    public EnterTitleDialog(Context context, String title) {
        editText = new EditText(context);
        editText.setText(title);
        editText.setSelection(editText.getText().length());
        dialog = new AlertDialog.Builder(context)
                .setView(editText)
                .setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onConfirm(editText.getText().toString());
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
