/*
 * Drives the dialog, picker, date-text and device helpers on the host emulation. The dialog
 * helpers keep their current dialog in static fields, so a test reads those fields right after
 * each call. Every button click is followed by idling the main looper. The click handling and the
 * dismissal run as messages there, so checks made before the idle would see the old state.
 */
package com.calritia.omshree.utils;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.calritia.omshree.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void progressDialogAndAlertShowTheirMessageAndClose() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The second call must dismiss the first dialog and replace the static field, so only one
        // progress dialog is ever showing.
        CommonUtils.showProgressDialog(activity, "Wait");
        ProgressDialog first = CommonUtils.progressDialog;
        CommonUtils.showProgressDialog(activity, "Loading");
        assertFalse(first.isShowing());
        assertTrue(CommonUtils.progressDialog.isShowing());
        assertEquals("Loading", shadowOf(CommonUtils.progressDialog).getMessage().toString());
        // closeProgressDialog acts on whatever dialog the field holds now, which is the "Loading"
        // one.
        CommonUtils.closeProgressDialog();
        assertFalse(CommonUtils.progressDialog.isShowing());

        CommonUtils.alert("Saved", activity);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Saved", shadowOf(alert).getMessage().toString());
        // The alert's positive button is expected to close it; it has no other effect checked
        // here.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());
    }

    @Test
    public void pickersHandBackTheirFormattedChoice() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Slot 0 gets the date with the tag appended and slot 1 gets the time, so each callback
        // can be checked on its own.
        final String[] picked = new String[2];
        DateSetListener listener = new DateSetListener() {
            public void OnDateSelected(String date, int mTag) {
                picked[0] = date + " #" + mTag;
            }

            public void OnTimeSelected(String time) {
                picked[1] = time;
            }
        };

        // The date picker's maximum must fall on yesterday. Only the day is compared, because the
        // stored maximum carries a time of day.
        CommonUtils.datePicker(activity, 7, listener);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd");
        assertEquals(day.format(yesterday.getTime()),
                day.format(new Date(CommonUtils.datePickerDialog.getDatePicker().getMaxDate())));
        // DatePicker months are zero-based, so month 2 is March and the expected text is
        // "2018/03/05". The tag 7 given to datePicker comes back beside it.
        CommonUtils.datePickerDialog.updateDate(2018, 2, 5);
        CommonUtils.datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2018/03/05 #7", picked[0]);

        CommonUtils.timePicker(activity, listener);
        // Hour 9 and minute 5 come back unpadded as "9:5", with the seconds fixed at "00".
        CommonUtils.timePickerDialog.updateTime(9, 5);
        CommonUtils.timePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("9:5:00", picked[1]);
    }

    @Test
    public void dateAndTimeMathsAndTextThatDoesNotParse() {
        Calendar now = Calendar.getInstance();
        // The pair is {month, year}, with the month in Calendar's zero-based form.
        assertArrayEquals(new int[]{now.get(Calendar.MONTH), now.get(Calendar.YEAR)}, CommonUtils.getCurrentMonth());
        String[] stamp = CommonUtils.getAttendaceDateTime();
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(now.getTime()), stamp[0]);
        // The attendance stamp is {date as yyyy/MM/dd, time as two-digit HH:mm:ss}.
        assertTrue(stamp[1].matches("\\d\\d:\\d\\d:\\d\\d"));

        assertEquals("13 March 2018", CommonUtils.getDdMmmYyyyFormat("2018/03/13"));
        // The later time is the second argument: from 10:00:00 to 11:30:00 is 90 minutes, written
        // as "1 : 30".
        assertEquals("1 : 30", CommonUtils.timeDifference("10:00:00", "11:30:00"));
        // The first time minus the second must be at least five minutes: 10:05:00 passes at
        // exactly 300000 ms, and 10:04:59 at 299000 ms fails.
        assertTrue(CommonUtils.isValidDifference("10:05:00", "10:00:00"));
        assertFalse(CommonUtils.isValidDifference("10:04:59", "10:00:00"));
        // The result is the first time minus the second in milliseconds: one second gives 1000.
        assertEquals(1000, CommonUtils.getTimeDiffernceInLong("10:00:01", "10:00:00"));

        // Text the helpers cannot parse gives an empty string, false or 0 instead of an exception.
        // A dash-separated date counts as unparsable, because only the slash form is accepted.
        assertEquals("", CommonUtils.getDdMmmYyyyFormat("13-03-2018"));
        assertEquals("", CommonUtils.timeDifference("ten", "11:30:00"));
        assertFalse(CommonUtils.isValidDifference("ten", "10:00:00"));
        assertEquals(0, CommonUtils.getTimeDiffernceInLong("10:00:01", "ten"));
    }

    @Test
    public void deviceQueriesAnswerFromWhatTheHostReports() {
        Application app = RuntimeEnvironment.getApplication();
        // The host reports a connected network by default. Clearing the active network must flip
        // the answer to false.
        assertTrue(CommonUtils.isNetConnected(app));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(CommonUtils.isNetConnected(app));

        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        // Without READ_PHONE_STATE the helper returns an empty string even though the telephony
        // service has a device id set.
        assertEquals("", CommonUtils.getImeiNumber(app));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("356938035643809", CommonUtils.getImeiNumber(app));

        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = "com.calritia.omshree";
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // With one running process, the name must match that process exactly; any other name is
        // not running.
        shadowOf(activityManager).setProcesses(Collections.singletonList(process));
        assertTrue(CommonUtils.isAppRunning(app, "com.calritia.omshree"));
        assertFalse(CommonUtils.isAppRunning(app, "com.other"));

        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, MainActivity.class);
        // The second task has no base activity. Putting it last shows the helper takes the first
        // task's base activity and returns that same object.
        shadowOf(activityManager).setTasks(Arrays.asList(task, new ActivityManager.RunningTaskInfo()));
        assertSame(task.baseActivity, CommonUtils.getRunningRootActivity(app));
    }
}
