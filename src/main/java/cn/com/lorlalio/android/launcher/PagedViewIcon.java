package cn.com.lorlalio.android.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The icon of an app cell in the workspace grids (id icon in application_boxed).
 */
public class PagedViewIcon extends ImageView {

    public PagedViewIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
