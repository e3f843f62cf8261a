package drawable;

import android.content.Context;
import android.graphics.Paint;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

/**
 * The drawer toggle's icon, between hamburger (progress 0) and arrow (progress 1), with the paint
 * it draws with exposed so the screen can recolour it.
 */
public class ArrowDrawable extends DrawerArrowDrawable {
    public final Paint paint;

    public ArrowDrawable(Context context) {
        super(context);
        paint = getPaint();
    }
}
