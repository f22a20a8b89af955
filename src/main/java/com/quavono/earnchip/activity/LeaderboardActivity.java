/*
 * Empty activity that inherits all behaviour from AppCompatActivity and adds none.
 */
package com.quavono.earnchip.activity;

import androidx.appcompat.app.AppCompatActivity;

public class LeaderboardActivity extends AppCompatActivity {
}
