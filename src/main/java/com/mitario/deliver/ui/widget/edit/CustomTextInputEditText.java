/*
 * Adds nothing to TextInputEditText; its only constructor is the one layout inflation calls with
 * XML attributes.
 */
package com.mitario.deliver.ui.widget.edit;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

public class CustomTextInputEditText extends TextInputEditText {

    public CustomTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
