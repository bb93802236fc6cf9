/*
 * Collects fragment display options with defaults and produces a FragmentSpec through build.
 */
package io.sem.musicmood.util;

import android.support.v4.app.Fragment;

public class FragmentSpecBuilder
{
    Fragment fragment;
    AnimationType animationType;
    int containerId;
    String tag;
    boolean addToBackStack;
    TransitionType transitionType;

    /**
     * Defaults are no animation, container -1, the fragment's simple class name as tag, adding to
     * the back stack, and replace. A null fragment throws when the tag is derived.
     */
    public FragmentSpecBuilder(Fragment fragment)
    {
        this.fragment = fragment;
        this.animationType = AnimationType.NO_ANIM;
        this.containerId = -1;
        this.tag = fragment.getClass().getSimpleName();
        this.addToBackStack = true;
        this.transitionType = TransitionType.REPLACE;
    }

    public FragmentSpecBuilder setContainerId(int containerId)
    {
        this.containerId = containerId;
        return this;
    }

    public FragmentSpecBuilder setAddToBackStack(boolean addToBackStack)
    {
        this.addToBackStack = addToBackStack;
        return this;
    }

    /**
     * Rejects null so every spec carries a real animation value, NO_ANIM by default.
     */
    public FragmentSpecBuilder setAnimationType(AnimationType animationType)
    {
        if (animationType == null)
        {
            throw new NullPointerException("AnimationType can't be null");
        }
        this.animationType = animationType;
        return this;
    }

    public FragmentSpec build()
    {
        return new FragmentSpec(this);
    }
}
