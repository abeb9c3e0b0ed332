/*
 * A plain TextView with only the constructor that layout inflation uses.
 */
package eu.nets.pia.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PiaTextView extends TextView {
    public PiaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
