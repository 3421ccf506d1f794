/*
 * Plays an animated story screen with falling hearts, a looping music track and ten text views.
 * The views start hidden and are revealed one at a time with a scale animation every five seconds.
 * After the last view appears, tvInvite starts blinking. The reveal chain runs on handlerTimer and
 * the counter i, and the blink runs on handler and the isBlink flag. onDestroy releases the player
 * and stops both chains, so it depends on onCreateView having set handlerTimer.
 */
package com.calritia.omshree.view.fragment;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.waynell.library.DropAnimationView;
import com.calritia.omshree.R;

public class StoryFragment extends BaseFragment {
    TextView tvStoryHeading, tvStorySubHeading,
            tvStoryInitial, tvStoryInitialTalk, tvStoryInitialTime,
            tvStoryBonding, tvStoryFirstMeet, tvStoryEngagement,
            tvInvite, tvDate;

    Handler handler, handlerTimer;
    /**
     * Index into the reveal array of the next view to show. It isn't reset in onCreateView, so a
     * view rebuilt by the same instance resumes from the stored index.
     */
    int i = 0;
    /**
     * True once every view is revealed: it stops the reveal chain and keeps the blink going, and
     * clearing it ends the blink.
     */
    boolean isBlink = false;
    Context fContext;
    MediaPlayer mediaPlayer = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_story, null);
        fContext = getActivity();
        tvStoryHeading = v.findViewById(R.id.tvStoryHeading);
        tvStorySubHeading = v.findViewById(R.id.tvStorySubHeading);

        tvStoryInitial = v.findViewById(R.id.tvStoryInitial);
        tvStoryInitialTalk = v.findViewById(R.id.tvStoryInitialTalk);
        tvStoryInitialTime = v.findViewById(R.id.tvStoryInitialTime);

        tvStoryBonding = v.findViewById(R.id.tvStoryBonding);

        tvStoryFirstMeet = v.findViewById(R.id.tvStoryFirstMeet);

        tvStoryEngagement = v.findViewById(R.id.tvStoryEngagement);

        tvDate = v.findViewById(R.id.tvDate);
        tvInvite = v.findViewById(R.id.tvInvite);

        DropAnimationView view = v.findViewById(R.id.drop_animation_view);
        view.setDrawables(R.drawable.ic_heart_pink, R.drawable.ic_heart_pink_dark, R.drawable.ic_heart_pink_light,
                R.drawable.ic_heart_yellow, R.drawable.ic_heart_yellow_dark, R.drawable.ic_heart_yellow_light);
        view.startAnimation();

        isBlink = false;
        // Hidden first so that each view only appears when its reveal step runs.
        setInvisibleVisibility();
        setTimerVisible();
        playMusic();

        return v;
    }


    private void setInvisibleVisibility() {
        tvStoryHeading.setVisibility(View.INVISIBLE);
        tvStorySubHeading.setVisibility(View.INVISIBLE);
        tvStoryInitial.setVisibility(View.INVISIBLE);
        tvStoryInitialTalk.setVisibility(View.INVISIBLE);
        tvStoryInitialTime.setVisibility(View.INVISIBLE);
        tvStoryBonding.setVisibility(View.INVISIBLE);
        tvStoryFirstMeet.setVisibility(View.INVISIBLE);
        tvStoryEngagement.setVisibility(View.INVISIBLE);
        tvInvite.setVisibility(View.INVISIBLE);
        tvDate.setVisibility(View.INVISIBLE);
    }

    private void setVisibleVisibility(TextView tv) {
        tv.setVisibility(View.VISIBLE);
    }

    private void RunAnimation(TextView tv) {
        tv.setVisibility(View.VISIBLE);
        // Loads a fresh Animation on each call from fContext, which onResume keeps current;
        // clearAnimation drops any animation still running on the view before the new one starts.
        Animation animation = AnimationUtils.loadAnimation(fContext, R.anim.scale);
        animation.reset();
        tv.clearAnimation();
        tv.startAnimation(animation);
    }

    @Override
    public void onResume() {
        super.onResume();
        fContext = getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopMusic();
        // Stops the reveal steps still posted and ends the blink at its next toggle.
        isBlink = false;
        handlerTimer.removeCallbacksAndMessages(null);
    }

    /**
     * Schedules one reveal step 5000 ms ahead, and the step shows tvs[i] and, while isBlink is
     * false, calls this method again to schedule the next one. With ten views the last one appears
     * after 50 s. The step at 55 s finds i equal to 10, sets isBlink and starts the blink instead
     * of rescheduling.
     */
    private void setTimerVisible() {
        final TextView tvs[] = {tvStoryHeading, tvStorySubHeading, tvStoryInitial, tvStoryInitialTalk, tvStoryInitialTime,
        tvStoryBonding, tvStoryFirstMeet, tvStoryEngagement, tvInvite, tvDate};


        // A new handler is made on each call, but only one step is pending at a time and it is
        // always on the newest handler, which is why onDestroy can clear it through this field.
        handlerTimer = new Handler();
        Runnable runnableTimer = new Runnable() {
            public void run() {
                if (i < tvs.length) {
                    RunAnimation(tvs[i]);
                    i = i + 1;
                } else {
                    isBlink = true;
                    blink();
                    handlerTimer.removeCallbacks(null);
                }
                if (!isBlink) {
                    setTimerVisible();
                }
            }
        };
        handlerTimer.postDelayed(runnableTimer, 5000);
    }


    /**
     * A background thread waits 750 ms and then posts the toggle to this handler. The handler is
     * created here on the main thread, so tvInvite is only touched there. Each toggle calls blink
     * again, so tvInvite flips roughly every 750 ms until onDestroy clears isBlink.
     */
    private void blink() {
        handler = new Handler();
        new Thread(new Runnable() {
            public void run() {
                final int timeToBlink = 750;    //in milliseconds
                // An interrupt ends the wait early, and the toggle is still posted.
                try {
                    Thread.sleep(timeToBlink);
                } catch (Exception e) {
                }
                handler.post(new Runnable() {
                    public void run() {
                        if (!isBlink) {
                            return;
                        }
                        if (tvInvite.getVisibility() == View.VISIBLE) {
                            tvInvite.setVisibility(View.INVISIBLE);
                        } else {
                            tvInvite.setVisibility(View.VISIBLE);
                        }
                        blink();
                    }
                });
            }
        }).start();
    }


    private void playMusic() {
        // Looks up the raw resource by name at run time; getIdentifier returns 0 when no such
        // resource exists.
        int resID = getResources().getIdentifier("luv_story", "raw", fContext.getPackageName());
        // The completion callback reuses the existing player, so only the first call creates one.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(fContext, resID);
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Calling start again after playback completes restarts from the beginning, so the
                // track loops until stopMusic.
                playMusic();
            }
        });
        mediaPlayer.start();
    }

    public void stopMusic() {
        if (mediaPlayer != null) {
            // Release frees the player's resources; nulling the field makes repeat calls do
            // nothing and lets a later playMusic create a new player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
