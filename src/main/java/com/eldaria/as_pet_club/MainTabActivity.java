/*
 * Shows four tab fragments in fl_content under a row of four text tabs. Each tab's fragment is
 * created the first time it is selected and is only shown or hidden after that, so a hidden tab
 * keeps its state. onCreate sets up the tabs and then opens tab 0.
 */
package com.eldaria.as_pet_club;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

/**
 * 主页: the four tabs 首页, 问答, 消息, 我的 under a bottom bar; each fragment is made once and
 * then shown or hidden.
 */
public class MainTabActivity extends AppCompatActivity {

    TextView[] tabs = new TextView[4];
    /**
     * Starts at -1, so the first showTab(0) is not skipped by the same-tab check.
     */
    int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        ((App) getApplication()).activities.add(this);

        int[] ids = {R.id.tv_tab_0, R.id.tv_tab_1, R.id.tv_tab_2, R.id.tv_tab_3};
        for (int i = 0; i < tabs.length; i++) {
            // Gives each anonymous listener its own fixed index.
            final int index = i;
            tabs[i] = findViewById(ids[i]);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTab(index);
                }
            });
        }
        showTab(0);
    }

    /**
     * Any index other than 1, 2 or 3 yields FragmentHome.
     */
    Fragment newFragment(int index) {
        switch (index) {
            case 1:
                return new FragmentQuestion();
            case 2:
                return new FragmentNews();
            case 3:
                return new FragmentMy();
            default:
                return new FragmentHome();
        }
    }

    void showTab(int index) {
        if (index == current) {
            return;
        }
        current = index;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            // Because lookup is by tag, a fragment the manager already holds is reused rather than
            // added again.
            Fragment f = fm.findFragmentByTag("tab" + i);
            if (i == index) {
                if (f == null) {
                    // Example: the first tap on tab 2 hides tab0, skips tab1 and tab3, which were
                    // never created, and adds FragmentNews under the tag tab2.
                    ft.add(R.id.fl_content, newFragment(i), "tab" + i);
                } else {
                    ft.show(f);
                }
            } else if (f != null) {
                ft.hide(f);
            }
            // The selected tab is coloured colorPrimary and the others word_color_black, set again
            // for all four on each switch.
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.colorPrimary : R.color.word_color_black));
        }
        ft.commit();
    }
}
