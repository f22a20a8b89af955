/*
 * Hosts a ReferEarnFragment that fills the activity's whole content area, with no layout of its
 * own.
 */
package com.quavono.earnchip.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quavono.earnchip.fragment.ReferEarnFragment;

public class FragmentsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the fragment only on a fresh start, because after recreation the fragment manager
        // restores the existing one and a second replace would build a new copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new ReferEarnFragment())
                    .commit();
        }
    }
}
