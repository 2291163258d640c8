/*
 * Builds a clickable settings-style row in code, with a weighted label, a grey value and a fixed
 * arrow, then fills the label, the value and the value colour from XML attributes. The setters and
 * getText2_text later change or read the same two TextViews.
 */
package com.eldaria.pattonutil1_0.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldaria.pattonutil1_0.R;

/**
 * 一行"标签 …… 值 >":text1 为左侧标签,text2 为右侧值。
 * 布局属性:app:text1_text、app:text2_text、app:text2_color。
 */
public class MyLine extends LinearLayout {
    private TextView text1;
    private TextView text2;

    public MyLine(Context context) {
        this(context, null);
    }

    public MyLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (15 * density);
        setPadding(pad, 0, pad, 0);
        // A minimum height of 48 dp; at density 2 that is 96 px.
        setMinimumHeight((int) (48 * density));
        setClickable(true);

        text1 = new TextView(context);
        text1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        text1.setTextColor(Color.BLACK);
        // Width 0 with weight 1 lets the label take all leftover space, pushing the value and the
        // arrow to the right edge.
        addView(text1, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        text2 = new TextView(context);
        text2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text2.setTextColor(Color.GRAY);
        addView(text2, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView arrow = new TextView(context);
        arrow.setText(" >");
        arrow.setTextColor(Color.GRAY);
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Attributes are read after the children exist; attrs may be null from the one-argument
        // constructor, which yields the defaults: no text and grey.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyLine);
        text1.setText(a.getString(R.styleable.MyLine_text1_text));
        text2.setText(a.getString(R.styleable.MyLine_text2_text));
        text2.setTextColor(a.getColor(R.styleable.MyLine_text2_color, Color.GRAY));
        // The TypedArray must be recycled after use.
        a.recycle();
    }

    public void setText1_text(String text) {
        text1.setText(text);
    }

    public void setText2_text(String text) {
        text2.setText(text);
    }

    public void setText2_color(int color) {
        text2.setTextColor(color);
    }

    /** 右侧的值,未设置时为 "" */
    public String getText2_text() {
        return text2.getText().toString();
    }
}
