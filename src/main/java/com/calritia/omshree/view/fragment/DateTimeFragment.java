/*
 * Shows a live countdown to a fixed moment, split into days, hours, minutes and seconds across
 * four text views. onCreateView binds the views and starts a CountDownTimer that ticks every
 * second. Each tick breaks the remaining milliseconds into whole units and writes them out, and
 * onFinish replaces the days text. onDestroy cancels the timer, so it relies on onCreateView
 * having set cdt first.
 */
package com.calritia.omshree.view.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calritia.omshree.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class DateTimeFragment extends BaseFragment {
    TextView tvTimerDays, tvTimerHours, tvTimerMinutes, tvTimerSeconds;
    CountDownTimer cdt;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_date_time, null);

        tvTimerDays = v.findViewById(R.id.tvTimerDays);
        tvTimerHours = v.findViewById(R.id.tvTimerHours);
        tvTimerMinutes = v.findViewById(R.id.tvTimerMinutes);
        tvTimerSeconds = v.findViewById(R.id.tvTimerSeconds);

        showTimer();

        return v;
    }

    private void showTimer() {
        Calendar start_calendar = Calendar.getInstance();
        Calendar end_calendar = Calendar.getInstance();
        // Seconds and milliseconds keep the current time's values.
        end_calendar.set(2018, Calendar.MARCH, 13, 12, 29);

        long start_millis = start_calendar.getTimeInMillis();
        long end_millis = end_calendar.getTimeInMillis();
        // If the target moment is already past, this is zero or negative.
        long total_millis = (end_millis - start_millis); //total time in milli seconds

        Log.e(">>Date", "" + getDateString(start_millis));

        // Stored in cdt so onDestroy can cancel it.
        cdt = new CountDownTimer(total_millis, 1000) { // tick interval in milli seconds

            public void onTick(long millisUntilFinished) {
                Log.e("Timer onTick", "starts");

                // Each unit is taken whole and subtracted before the next one: 90,061,000 ms gives
                // 1 day, leaving 3,661,000, then 1 hour, leaving 61,000, then 1 minute, leaving
                // 1,000, then 1 second.
                long days = TimeUnit.MILLISECONDS.toDays(millisUntilFinished);
                millisUntilFinished -= TimeUnit.DAYS.toMillis(days);

                long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                millisUntilFinished -= TimeUnit.HOURS.toMillis(hours);

                long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                millisUntilFinished -= TimeUnit.MINUTES.toMillis(minutes);

                long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
                Log.e(">>", +days + ":" + hours + ":" + minutes + ":" + seconds);

                // The test is <= 1, so the singular word is used for both 0 and 1, and zero shows
                // as "0 day".
                tvTimerDays.setText(days + (days <= 1 ? " day" : " days"));
                tvTimerHours.setText(hours + (hours <= 1 ? " hour" : " hours"));
                tvTimerMinutes.setText(minutes + (minutes <= 1 ? " minute" : " minutes"));
                tvTimerSeconds.setText(seconds + (seconds <= 1 ? " second" : " seconds"));
            }

            public void onFinish() {
                tvTimerDays.setText("Yehhh!");
            }

        }.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further ticks so the timer no longer writes to this fragment's text views.
        cdt.cancel();
    }

    private String getDateString(long dt) {
        // Formats in the device's default time zone and locale; the result is only logged.
        return new SimpleDateFormat("MM/dd/yyyy").format(new Date(dt));
    }
}
