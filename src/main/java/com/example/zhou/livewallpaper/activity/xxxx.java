/*
 * Declares one method, named no, taking nothing and returning nothing.
 */
package com.example.zhou.livewallpaper.activity;

public interface xxxx {
   void  no();
}
