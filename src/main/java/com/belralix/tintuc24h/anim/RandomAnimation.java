/*
 * Applies a randomly chosen enter animation to the activity's pending transition, paired with the
 * shared exit_anim. overridePendingTransition acts on the transition the activity has just started
 * or finished, so start belongs right after startActivity or finish.
 */
package com.belralix.tintuc24h.anim;

import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.belralix.tintuc24h.R;

import java.util.Random;

public class RandomAnimation {
    AppCompatActivity activity;
    public RandomAnimation(AppCompatActivity activity) {
        this.activity=activity;
    }

    public void start(){
        Random random= new Random();
        // nextInt(11) gives 0 to 10. The value 0 has no branch of its own and falls to the final
        // else, so bounce comes up for both 0 and 5, twice as often as any other choice.
        int rand=random.nextInt(11);
        Log.v("ok","ok "+rand);
        if (rand==1)
            activity.overridePendingTransition(R.animator.flip, R.animator.exit_anim);
        else if (rand==2)
            activity.overridePendingTransition(R.animator.exit_anim,R.animator.exit_anim);
        else if (rand==3) {
            // no custom transition
        }
        else if (rand==4)
            activity.overridePendingTransition(R.animator.enter_anim,R.animator.exit_anim);
        else if (rand==5)
            activity.overridePendingTransition(R.animator.bounce,R.animator.exit_anim);
        else if (rand==6)
            activity.overridePendingTransition(R.animator.move, R.animator.exit_anim);
        else if (rand==7)
            activity.overridePendingTransition(R.animator.rotate, R.animator.exit_anim);
        else if (rand==8)
            activity.overridePendingTransition(R.animator.slide_down, R.animator.exit_anim);
        else if (rand==9)
            activity.overridePendingTransition(R.animator.squential, R.animator.exit_anim);
        else if (rand==10)
            activity.overridePendingTransition(R.animator.together, R.animator.exit_anim);
        else
            activity.overridePendingTransition(R.animator.bounce, R.animator.exit_anim);

    }
}
