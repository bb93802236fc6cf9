/*
 * Immutable set of options for showing a fragment: target container, tag, animation, back-stack
 * choice and add or replace. It can only be built through FragmentSpecBuilder.build, which hands
 * the builder to this constructor.
 */
package io.sem.musicmood.util;

import android.support.v4.app.Fragment;

public class FragmentSpec
{
    private Fragment fragment;
    private AnimationType animationType;
    private String tag;
    private int containerId;
    private boolean addToBackStack;
    private TransitionType transitionType;

    /**
     * Copies the builder's package-private fields once, so later changes to the builder don't
     * affect this spec.
     */
    FragmentSpec(FragmentSpecBuilder builder)
    {
        fragment = builder.fragment;
        animationType = builder.animationType;
        tag = builder.tag;
        containerId = builder.containerId;
        addToBackStack = builder.addToBackStack;
        transitionType = builder.transitionType;
    }

    public Fragment getFragment()
    {
        return fragment;
    }

    public AnimationType getAnimationType()
    {
        return animationType;
    }

    public String getTag()
    {
        return tag;
    }

    public int getContainerId()
    {
        return containerId;
    }

    public boolean isAddToBackStack()
    {
        return addToBackStack;
    }

    public TransitionType getTransitionType()
    {
        return transitionType;
    }

}
