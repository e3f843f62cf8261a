package listener;

import android.app.Dialog;
import android.view.View;

import com.melmevan.calc.StartActivity;

/**
 * The exit sheet's "no" button: closes the sheet and stays on the start screen.
 */
public class NoButtonListener implements View.OnClickListener {
    public final Dialog dialog;

    public NoButtonListener(StartActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
