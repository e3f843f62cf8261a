package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the app's screens: an AppCompat activity, so every screen can use the support
 * action bar, AppCompat widgets and AlertDialog.
 */
public class BaseActivity extends AppCompatActivity {
}
