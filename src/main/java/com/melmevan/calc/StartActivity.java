/*
 * Start screen between the splash and the main menu. It shows ads, opens MainActivity when ivStart
 * is tapped, and swaps back for a bottom-sheet exit dialog. onResume reads Firebase Remote Config
 * each time the screen comes back and may show up to two rating dialogs: one for a configured
 * package and one when the installed version code is below a configured number. remoteConfig is
 * only created and given defaults in onCreate, and onResume reads it afterwards.
 * showRateDialogForPackage keeps its dialog in packageDialog so onDestroy can dismiss it.
 */
package com.melmevan.calc;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.ads.AdManager;
import base.BaseActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import listener.ExitButtonListener;
import listener.NoButtonListener;

public class StartActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These starting values are overwritten in onResume. currentVersionCode keeps 12 only if the
     * package lookup there fails.
     */
    public Boolean updateFlag=true, removeAppFlag=true;
    public String removePackageName="com";
    public int currentVersionCode=12;
    public FirebaseRemoteConfig remoteConfig;
    public AlertDialog packageDialog;
    @Override
    public void onBackPressed() {
        // The bottom sheet's "no" and "exit" views get listeners that hold this activity and the
        // dialog, so closing and leaving are decided by those listener classes.
        BottomSheetDialog dialog = new BottomSheetDialog(StartActivity.this, R.style.exitdialog_style);
        dialog.setContentView(R.layout.exitdialog);
        TextView exitButton = dialog.findViewById(R.id.tv_exit);
        AdManager.showNativeAd(
                this,
                dialog.findViewById(R.id.my_template),
                dialog.findViewById(R.id.ad_rl),
                dialog.findViewById(R.id.fb_container),
                dialog.findViewById(R.id.bannerimg), dialog.findViewById(R.id.framcustom)
        );
                dialog.findViewById(R.id.txtno).setOnClickListener(new NoButtonListener(this, dialog));
        exitButton.setOnClickListener(new ExitButtonListener(this,dialog));
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only ivStart registers this listener in onCreate; the id check ignores any other view.
        if (id != R.id.ivStart) {
            return;
        }
        startActivity(new Intent(StartActivity.this, MainActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);
        AdManager.showInterstitial(this);
        AdManager.showNativeAd(this,
                findViewById(R.id.my_template), findViewById(R.id.ad_rl),
                findViewById(R.id.fb_container), findViewById(R.id.bannerimg), findViewById(R.id.framcustom));
        AdManager.showNativeBanner(this, findViewById(R.id.my_template2), findViewById(R.id.fram_fbnative2));
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // Nothing is fetched here. onResume reads whatever values the instance holds, and a key
        // with no value gives the static defaults: false, 0 or an empty string.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        ((RelativeLayout) findViewById(R.id.ivStart)).setOnClickListener(this);
    }

    /**
     * The dialog is stored in packageDialog before showing, and it cannot be cancelled with back,
     * so only its two buttons close it.
     */
    public void showRateDialogForPackage(String packageName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.exitdialog_style);
        final View customLayout = LayoutInflater.from(this).inflate(R.layout.dialog_rate, null);
        builder.setView(customLayout);
        AlertDialog dialog = builder.create();
        packageDialog = dialog;
        dialog.show();
        dialog.setCancelable(false);

        TextView later = customLayout.findViewById(R.id.later);
        TextView submit = customLayout.findViewById(R.id.submit);

        // "Later" leaves for ThnakuActivity and finishes this screen, which is how the flow
        // reaches the closing screen.
        later.setOnClickListener(view -> {
            dialog.dismiss();
            startActivity(new Intent(StartActivity.this, ThnakuActivity.class));
            finish();
        });

        // "Submit" opens the store page for the given package without finishing, so returning
        // triggers onResume again and can show the dialog again.
        submit.setOnClickListener(view -> {
            dialog.dismiss();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        });
    }

    /**
     * Same layout and buttons as showRateDialogForPackage, but it targets this app's own package
     * and the dialog is not kept in a field.
     */
    public void showRateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.exitdialog_style);
        final View customLayout = LayoutInflater.from(this).inflate(R.layout.dialog_rate, null);
        builder.setView(customLayout);
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setCancelable(false);

        TextView later = customLayout.findViewById(R.id.later);
        TextView submit = customLayout.findViewById(R.id.submit);

        later.setOnClickListener(view -> {
            dialog.dismiss();
            startActivity(new Intent(StartActivity.this, ThnakuActivity.class));
            finish();
        });

        submit.setOnClickListener(view -> {
            dialog.dismiss();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        });
    }


    @Override
    public void onDestroy() {
        // The update dialog's "later" can finish the screen while the package dialog is still open.
        if (packageDialog != null) packageDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onStart() {
        super.onStart();

    }
    @Override
    public void onResume() {

        super.onResume();
        try{
            removeAppFlag = remoteConfig.getBoolean("remove_pak_bul");
            updateFlag = remoteConfig.getBoolean("update_bul");
            removePackageName=remoteConfig.getString("remove_packg_name");
            // Written to a static field on AdManager, so other code that reads updateVersionCode
            // sees the value from the latest resume.
            AdManager.updateVersionCode=(int)remoteConfig.getLong("update_version_num");
            // Checked before the version test, so when both conditions hold the two dialogs open
            // stacked.
            if (removeAppFlag) {
                showRateDialogForPackage(removePackageName);
            }
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                currentVersionCode = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            Log.e("ijygg", "onCreate: "+AdManager.updateVersionCode);
            // Example: installed code 12 and remote value 14 give 12 < 14, so the update dialog
            // shows if updateFlag is true. A missing key reads as 0 and never triggers it.
            if (currentVersionCode < AdManager.updateVersionCode) {
                if (updateFlag) {
                    showRateDialog();
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
