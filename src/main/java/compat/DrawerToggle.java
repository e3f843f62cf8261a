package compat;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import drawable.ArrowDrawable;

/**
 * Keeps the action bar's drawer icon and its content description in step with the drawer: the
 * icon turns from hamburger to arrow as the drawer slides open. The screen sets the indicator up
 * itself through delegate.
 */
public class DrawerToggle implements DrawerLayout.DrawerListener {
    public final DrawerLayout drawerLayout;
    public final ActionBarDrawerToggle.Delegate delegate;
    public final ArrowDrawable arrowDrawable;
    public final int openDescriptionRes;
    public final int closeDescriptionRes;
    public boolean warnedNavigationIcon;

    public DrawerToggle(AppCompatActivity activity, DrawerLayout drawerLayout,
                        int openDescriptionRes, int closeDescriptionRes) {
        this.drawerLayout = drawerLayout;
        this.delegate = activity.getDrawerToggleDelegate();
        this.arrowDrawable = new ArrowDrawable(delegate.getActionBarThemedContext());
        this.openDescriptionRes = openDescriptionRes;
        this.closeDescriptionRes = closeDescriptionRes;
    }

    /** 0 shows the hamburger, 1 the arrow. */
    public void setPosition(float position) {
        arrowDrawable.setProgress(position);
    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
        setPosition(Math.min(1f, Math.max(0f, slideOffset)));
    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        setPosition(1f);
        delegate.setActionBarDescription(closeDescriptionRes);
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
        setPosition(0f);
        delegate.setActionBarDescription(openDescriptionRes);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
