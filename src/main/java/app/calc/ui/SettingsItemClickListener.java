/*
 * Handles taps on the settings list. Rows 0, 1 and 2 open a pick-list dialog for background color,
 * toolbar color and currency format. A choice is committed to the preferences, and then Settings
 * is started again with CLEAR_TOP. Background choice 2 instead starts an image picker with request
 * code 0.
 */
package app.calc.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.melmevan.calc.R;
import com.melmevan.calc.financialcal.Settings;

/**
 * Settings 설정 메뉴에서 항목 클릭 이벤트를 처리하는 리스너
 */
public class SettingsItemClickListener implements AdapterView.OnItemClickListener {
    public final SharedPreferences preferences;
    public final Settings settings;

    public SettingsItemClickListener(Settings settings, SharedPreferences preferences) {
        this.settings = settings;
        this.preferences = preferences;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String text = ((TextView) view.findViewById(R.id.text1)).getText().toString();
        // One editor is made per row tap and captured by the dialog callback, which commits only
        // when an item is chosen.
        final SharedPreferences.Editor editor = preferences.edit();
        // Rows 4 and above return at once. Row 3 passes this check but matches no branch, so it
        // also opens nothing.
        if (position >= 4) return;
        if (position == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(settings.context);
            builder.setTitle("Background color");
            builder.setItems(settings.backgroundColors, new DialogInterface.OnClickListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The chosen index is stored, not a color value. Index 2 leaves through the
                    // image picker before the restart below, with the result delivered to Settings
                    // under request code 0.
                    editor.putInt("THEME_INT", which);
                    editor.commit();
                    if (which == 2) {
                        Intent photoPickerIntent = new Intent("android.intent.action.GET_CONTENT");
                        photoPickerIntent.setType("image/*");
                        settings.startActivityForResult(photoPickerIntent, 0);
                        return;
                    }
                    Intent intent = new Intent(settings.context, Settings.class);
                    // With CLEAR_TOP, the Settings instance already on the stack, and anything
                    // above it, is finished and a new one is created.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    SettingsItemClickListener.this.settings.startActivity(intent);
                    dialog.dismiss();
                }
            });
            builder.show();
        }
        if (position == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(settings.context);
            builder.setTitle("Toolbar color");
            builder.setItems(settings.toolbarColors, new DialogInterface.OnClickListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    editor.putInt("TOOLBAR_INT", which);
                    editor.commit();
                    Intent intent = new Intent(settings.context, Settings.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    SettingsItemClickListener.this.settings.startActivity(intent);
                    dialog.dismiss();
                }
            });
            builder.show();
        }
        if (position == 2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(settings.context);
            builder.setTitle("Currency Format");
            builder.setItems(settings.currencyFormats, new DialogInterface.OnClickListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Unlike the two color rows, this row stores the chosen label string itself
                    // rather than its index.
                    editor.putString("CURRENCY_FORMAT", settings.currencyFormats[which]);
                    editor.commit();
                    Intent intent = new Intent(settings.context, Settings.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    SettingsItemClickListener.this.settings.startActivity(intent);
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }
}
