package com.mibenia;

import android.widget.ViewAnimator;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewAnimator;
import org.robolectric.util.ReflectionHelpers;

/**
 * A device's part that Robolectric leaves out: a ViewAnimator keeps its own record of the shown
 * child (mWhichChild) in step, so ViewSwitcher.getNextView() answers for the child shown now.
 * Robolectric's shadow keeps the shown child in a field of its own; showNext and showPrevious
 * go through setDisplayedChild.
 */
@Implements(ViewAnimator.class)
public class HostViewAnimator extends ShadowViewAnimator {

    @RealObject
    private ViewAnimator animator;

    @Implementation
    @Override
    protected void setDisplayedChild(int whichChild) {
        super.setDisplayedChild(whichChild);
        ReflectionHelpers.setField(animator, "mWhichChild", getDisplayedChild());
    }
}
