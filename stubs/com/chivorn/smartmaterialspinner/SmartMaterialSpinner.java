// Stand-in for com.chivorn.smartmaterialspinner.SmartMaterialSpinner (the SmartMaterialSpinner library, which no
// registry here serves): a plain AppCompat spinner plus the one extra call the code makes, setItem(List).
package com.chivorn.smartmaterialspinner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import java.util.List;

public class SmartMaterialSpinner<T> extends AppCompatSpinner {

    public SmartMaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows these items, in this order. */
    public void setItem(List<T> items) {
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, items));
    }
}
