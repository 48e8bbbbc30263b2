/*
 * A plain View that adds only the context-and-attributes constructor, which XML layout inflation
 * calls.
 */
package cn.com.lorlalio.android.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class HandlerView extends View {

    public HandlerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
