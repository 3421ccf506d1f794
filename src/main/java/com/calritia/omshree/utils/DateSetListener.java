/*
 * Callback for CommonUtils pickers: a yyyy/MM/dd date with the caller's tag, or an H:m:00 time.
 */
package com.calritia.omshree.utils;

public interface DateSetListener {

    public void OnDateSelected(String date, int mTag);

    public void OnTimeSelected(String time);
}
