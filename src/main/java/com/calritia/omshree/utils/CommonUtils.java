/*
 * Static helpers for dialogs, connectivity, location permissions, device ID, date and time
 * strings, and process queries. The date and time pickers share static state: datePicker or
 * timePicker stores the caller's DateSetListener (and, for dates, its tag) in static fields. The
 * static onDateSet and onTimeSet callbacks read those fields back when the user confirms, so only
 * the most recent caller is notified. A single static ProgressDialog is shared in the same way:
 * showProgressDialog replaces any dialog still showing, and closeProgressDialog relies on it
 * having run. Times travel as HH:mm:ss strings and dates as yyyy/MM/dd strings.
 */
package com.calritia.omshree.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CommonUtils {
    /**
     * This holds the listener of the latest datePicker or timePicker call, and each new call
     * overwrites it.
     */
    static DateSetListener dateSetListener;
    public static ProgressDialog progressDialog;
    public static int day;

    public static int month;
    public static int year;
    public static Calendar cal;

    public static DatePickerDialog datePickerDialog;
    public static String date;
    public static TimePickerDialog timePickerDialog;
    /**
     * The caller's tag from datePicker is passed back unchanged with the chosen date, so one
     * listener can tell several date fields apart.
     */
    public static int mTag;





    /**
     * Method to show progress dialog
     * @param ctx Context
     */
    public static void showProgressDialog(Context ctx, String loadingMsg){
        // Dismiss a still-visible dialog before its reference is replaced; otherwise it would stay
        // on screen with nothing left to close it.
        if (progressDialog != null && progressDialog.isShowing()) {
            closeProgressDialog();
        }
        progressDialog = new ProgressDialog(ctx);
        progressDialog.setMessage(loadingMsg);
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    /**
     * Method to hide progress dialog
     */
    public static void closeProgressDialog() {
        // Precondition: showProgressDialog must have run at least once, because progressDialog is
        // null until then.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    /**
     * Method to check for internet connectivity
     */
    public static boolean isNetConnected(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = mConnectivityManager.getActiveNetworkInfo();
        // A connection that is still being set up counts as connected. With no active network,
        // netInfo is null and the result is false.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Only the fine-location grant is checked, but coarse and fine are both requested. The outcome
     * reaches the activity's onRequestPermissionsResult with request code 100.
     */
    public static void checkPermissions(Activity activity, Context context) {
        if (ContextCompat.checkSelfPermission(context,
                android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{
                            android.Manifest.permission.ACCESS_COARSE_LOCATION,
                            android.Manifest.permission.ACCESS_FINE_LOCATION
                    },
                    100
            );

        }
    }

    public static String getImeiNumber(Context mContext) {
        // The result is the empty string unless READ_PHONE_STATE is granted; otherwise it is
        // whatever getDeviceId returns.
        String deviceID = "";

        if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {

            TelephonyManager mTelephonyMgr;

            mTelephonyMgr = (TelephonyManager) mContext.getSystemService(
                    Context.TELEPHONY_SERVICE);
            deviceID = mTelephonyMgr.getDeviceId();
            Log.e("deviceID : ", "" + deviceID);
        }

        return deviceID;
    }

    public static void alert(String msg, Context context) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(msg)
                .setTitle(null)
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
        builder.show();
    }

    /**
     * The result is {month, year}. The month is zero-based like Calendar.MONTH, so March gives 2.
     */
    public static int[] getCurrentMonth()
    {
        int[] mm_yyyy =  new int[2];
        Calendar c = Calendar.getInstance();
        mm_yyyy[0] = c.get(Calendar.MONTH);
        mm_yyyy[1] = c.get(Calendar.YEAR);
        return mm_yyyy;
    }

    /**
     * Element 0 is yyyy/MM/dd and element 1 is 24-hour HH:mm:ss. Both are formatted from the same
     * instant, so they always agree.
     */
    public static String[] getAttendaceDateTime()
    {
        String[] formattedDateTime =  new String[2];
        Date c = new Date(System.currentTimeMillis());
        SimpleDateFormat dfDate = new SimpleDateFormat("yyyy/MM/dd");
        SimpleDateFormat dfTime = new SimpleDateFormat("HH:mm:ss");
        formattedDateTime[0] = dfDate.format(c.getTime());
        formattedDateTime[1] = dfTime.format(c.getTime());
        return formattedDateTime;
    }

    /**
     * Converts yyyy/MM/dd into dd MMMM yyyy, with the full month name in the default locale. Input
     * that can't be parsed returns "".
     */
    public static String getDdMmmYyyyFormat(String formattedTime){
        String outputDateString = "";
        SimpleDateFormat inputDF = new SimpleDateFormat("yyyy/MM/dd");
        DateFormat outputDF = new SimpleDateFormat("dd MMMM yyyy");
        try {
            Date d = inputDF.parse(formattedTime);

            outputDateString = outputDF.format( d.getTime() );
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputDateString;
    }

    /* this method will calculate the duration between start & end time and show difference
        based on hours & minutes unit */
    public static String timeDifference(String StartTime, String endTime){
        // Seconds are dropped. For example, "09:15:00" to "17:40:30" is 30630000 ms, which gives
        // hours 8 and mins 25, so "8 : 25". If the end is earlier, the difference is negative and
        // Java's remainder keeps the sign, so "17:00:00" to "09:30:00" gives "-7 : -30". Parse
        // failure returns "".
        String sTimeDiff = "";
        SimpleDateFormat dfTime = new SimpleDateFormat("HH:mm:ss");
        try {

            Date previousTime  = dfTime.parse(StartTime);
            Date currentTime  = dfTime.parse(endTime);
            Log.e("start Time : ", previousTime + " EndTime : " + currentTime);
            long timeDiff = currentTime.getTime() - previousTime.getTime();
            int hours = (int) ((timeDiff  / (1000 * 60 * 60)) % 24);
            int mins = (int) ((timeDiff / (1000 * 60)) % 60);
            sTimeDiff = hours + " : " + mins;

        }catch (ParseException e){
            e.printStackTrace();
        }
        return sTimeDiff;
    }

    public static boolean isValidDifference(String fT1, String fT2) {
        boolean isValid = false;
        SimpleDateFormat dfTime = new SimpleDateFormat("HH:mm:ss");
        try {
            Date fD1 = dfTime.parse(fT1);
            Date fD2 = dfTime.parse(fT2);
            // Five minutes is 300000 ms.
            long MAX_DURATION = TimeUnit.MILLISECONDS.convert(5, TimeUnit.MINUTES);
            // The result is fT1 minus fT2, so fT1 must be the later time. "10:05:00" against
            // "10:00:00" gives exactly 300000 and passes, but the reverse order is negative and
            // fails. Parse failure also returns false.
            long duration = fD1.getTime() - fD2.getTime();
            if(duration >= MAX_DURATION) {
                isValid = true;
            } else {
                isValid = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isValid;
    }

    public static long  getTimeDiffernceInLong(String fT1, String fT2) {
        long duration = 0;
        SimpleDateFormat dfTime = new SimpleDateFormat("HH:mm:ss");
        try {
            Date fD1 = dfTime.parse(fT1);
            Date fD2 = dfTime.parse(fT2);
             // The value is positive when fT1 is later. A parse failure leaves 0, which can't be
             // told apart from equal times.
             duration = fD1.getTime() - fD2.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return duration;
    }

    public static void datePicker(Context ctx, int tag, DateSetListener listener) {
        Log.e("datepicker", "called");
        cal  = Calendar.getInstance();
        day = cal.get(Calendar.DAY_OF_MONTH);
        month = cal.get(Calendar.MONTH);
        year = cal.get(Calendar.YEAR);
        mTag = tag;
        dateSetListener = listener;
        // The dialog opens on today, and its selection goes to the shared static
        // onDateSetListener, not directly to the caller.
        datePickerDialog = new DatePickerDialog(ctx, onDateSetListener,  year, month, day);
        // latest selectable date is yesterday
        Calendar cal1 = Calendar.getInstance();
        cal1.add(Calendar.DATE, -1);
        datePickerDialog.getDatePicker().setMaxDate(cal1.getTimeInMillis());
        datePickerDialog.show();


    }


    static DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            String sMonth;
            String sDay;
            String sYear;
            // DatePicker months are zero-based, so add one. With zero-padding, month 0 and day 7
            // become "01" and "07", which matches the yyyy/MM/dd pattern that getDdMmmYyyyFormat
            // parses.
            monthOfYear = monthOfYear+1;
            sYear = String.valueOf(year);
            if(monthOfYear < 10){
                sMonth  = "0"+ String.valueOf(monthOfYear);
            } else{
                sMonth  = String.valueOf(monthOfYear);
            }
            if(dayOfMonth <10){
                sDay = "0"+ String.valueOf(dayOfMonth);
            }else{
                sDay = String.valueOf(dayOfMonth);
            }
            dateSetListener.OnDateSelected(sYear + "/" + sMonth + "/" + sDay, mTag);
        }
    };


    public static  void timePicker(Context ctx,  DateSetListener listener){
        cal = Calendar.getInstance();
        dateSetListener = listener;
        // false selects a 12-hour display, but the callback still receives hours from 0 to 23.
        timePickerDialog = new TimePickerDialog(ctx, onTimeSetListener,  cal.get(Calendar.HOUR_OF_DAY),
                cal.get(Calendar.MINUTE), false);
        timePickerDialog.show();
    }

    static TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hours, int mins) {
            // Unlike the date callback, hours and minutes are not zero-padded, so 9 and 5 produce
            // "9:5:00".
            dateSetListener.OnTimeSelected(hours + ":" + mins + ":00");
        }
    };

    public static boolean isAppRunning(final Context context, final String packageName) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> procInfos
                 = activityManager.getRunningAppProcesses();
        if (procInfos != null) {
            for (final ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
                // The match is on exact process name, so a component running in a separately named
                // process is not found. A null list is treated as not running.
                if (processInfo.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static ComponentName  getRunningRootActivity(Context context ){
        ActivityManager.RunningTaskInfo foregroundTaskInfo = null;
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);//list the apps running
            // getRunningTasks orders tasks most recent first, so index 0 is the foreground task,
            // and its baseActivity is the root of that task.
            foregroundTaskInfo =  am.getRunningTasks(1).get(0);
            ComponentName rootActivity = foregroundTaskInfo.baseActivity;
            Log.e("rootActivity ",""+rootActivity);
            return rootActivity;
    }
}
