/*
 * A plain Button with only the constructor that layout inflation uses.
 */
package eu.nets.pia.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class PiaButton extends Button {
    public PiaButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
