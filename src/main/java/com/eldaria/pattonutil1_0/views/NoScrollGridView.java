/*
 * Adds nothing to QGridView; both constructors pass their arguments straight through, so all
 * behaviour comes from QGridView.
 */
package com.eldaria.pattonutil1_0.views;

import android.content.Context;
import android.util.AttributeSet;

import com.eldaria.as_pet_club.local.Utils.QGridView;

/**
 * 高度按内容完全展开的 GridView:即 QGridView,以本名供布局与绑定使用。
 */
public class NoScrollGridView extends QGridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
