package listener;

import android.app.Dialog;
import android.view.View;

import com.melmevan.calc.StartActivity;

/**
 * The exit sheet's exit button: closes the sheet and ends the app with every activity of its task.
 */
public class ExitButtonListener implements View.OnClickListener {
    public final StartActivity activity;
    public final Dialog dialog;

    public ExitButtonListener(StartActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.finishAffinity();
    }
}
