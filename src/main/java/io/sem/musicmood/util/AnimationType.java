/*
 * Maps each transition type to four anim resource ids in two orders, one for fragment transactions
 * and one for activity transitions. NO_ANIM gives null from both methods, so callers must treat
 * null as no animation.
 */
package io.sem.musicmood.util;

import io.sem.musicmood.R;

/**
 * Transition animations for fragments (enter, exit, popEnter, popExit) and activities (entries 1
 * and 2 on entering, 0 and 3 on leaving, as BaseActivity reads them).
 */
public enum AnimationType {
    NO_ANIM, ENTER_WITH_ALPHA, ENTER_FROM_BOTTOM;

    public static int[] getAnimation(AnimationType type) {
        switch (type) {
            case ENTER_WITH_ALPHA:
                return new int[]{R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out};
            case ENTER_FROM_BOTTOM:
                // The new screen slides in from the bottom while the old one stays; on pop the
                // revealed screen stays while the leaving one slides out.
                return new int[]{R.anim.slide_in_bottom, R.anim.stay, R.anim.stay, R.anim.slide_out_bottom};
            default:
                return null;
        }
    }

    public static int[] getActivityAnimation(AnimationType type) {
        switch (type) {
            case ENTER_WITH_ALPHA:
                return new int[]{R.anim.fade_in, R.anim.fade_in, R.anim.fade_out, R.anim.fade_out};
            case ENTER_FROM_BOTTOM:
                // Same resources as the fragment form, reordered: stay and slide in for entering,
                // stay and slide out for leaving.
                return new int[]{R.anim.stay, R.anim.slide_in_bottom, R.anim.stay, R.anim.slide_out_bottom};
            default:
                return null;
        }
    }
}
