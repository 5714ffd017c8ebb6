/*
 * Empty AppCompatActivity subclass with no behavior beyond its support-library parent.
 */
package com.example.zhou.livewallpaper.base;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

}
