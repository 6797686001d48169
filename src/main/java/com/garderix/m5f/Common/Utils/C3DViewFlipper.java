/*
 * A frame layout that shows one child at a time and switches children with a two-half 3D flip of
 * the whole container. After inflation the first child is visible and current and the rest are
 * hidden. ShowView either swaps at once or starts the first quarter-turn. When that ends,
 * CDisplayNextView posts CSwapViews, which hides the current child, shows m_viewNext, makes it
 * current, clears m_viewNext and runs the second quarter-turn. While m_viewNext is set a flip is
 * under way, and a further ShowView only replaces the target and direction used at the swap.
 */
package com.garderix.m5f.Common.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

public class C3DViewFlipper extends FrameLayout
{
    private View m_viewCurrent = null;
    /**
     * Non-null only between the start of a flip's first half and the swap.
     */
    private View m_viewNext = null;
    private boolean m_bFlipRight = false;

    public C3DViewFlipper(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * During a flip the incoming view counts as shown and the outgoing one does not. An id with no
     * matching child gives false.
     */
    public boolean IsShowed(int nElementId)
    {
        boolean bRet = false;
        View viewToCompare = findViewById(nElementId);

        if (viewToCompare != null)
        {
            if (viewToCompare == m_viewNext ||
                (viewToCompare == m_viewCurrent && m_viewNext == null))
            {
                bRet = true;
            }
        }

        return bRet;
    }

    public void ShowView(int nElementId, boolean bFlipRight, boolean bShowImmediately)
    {
        CTrace.Entry(this, "ShowView", nElementId, bFlipRight, bShowImmediately);

        View viewToCompare = findViewById(nElementId);
        
        // A request for the view already shown or already pending does nothing.
        if (viewToCompare != m_viewNext && 
            !(viewToCompare == m_viewCurrent && m_viewNext == null))
        {
            if (m_viewNext != null)
            {
                // Already animating so just cache the next frame
                m_viewNext = viewToCompare;
                m_bFlipRight = bFlipRight;
            }
            else if (bShowImmediately)
            {
                // Remove current view and show new
                m_viewCurrent.setVisibility(View.GONE);
                viewToCompare.setVisibility(View.VISIBLE);
                m_viewCurrent = viewToCompare;
            }
            else
            {
                // Start animating
                m_viewNext = viewToCompare;
                m_bFlipRight = bFlipRight;
                CreateRotation(true, m_bFlipRight);
            }
        }

        CTrace.Exit(this, "ShowView");
    }

    public void ShowCurrentPanel(boolean bShow, boolean bUseAnimation)
    {
        CTrace.Entry(this, "ShowCurrentPanel", bShow, bUseAnimation);
        // Does nothing before inflation has picked a current child.
        if (m_viewCurrent != null)
        {
            if (bUseAnimation)
            {
                Animation animation;
                if (bShow)
                {
                    animation = new AlphaAnimation(0.0f, 1.0f);
                }
                else
                {
                    animation = new AlphaAnimation(1.0f, 0.0f);
                }
                animation.setInterpolator(new AccelerateInterpolator());
                // The fade waits 100 ms and then runs for 500 ms. The visibility below is set
                // immediately, so the animation only changes how the change looks.
                animation.setStartOffset(100);
                animation.setDuration(500);
                m_viewCurrent.setAnimation(animation);
            }
            m_viewCurrent.setVisibility(bShow ? View.VISIBLE : View.GONE);
        }
        CTrace.Exit(this, "ShowCurrentPanel");
    }
    
    @Override
    protected void onFinishInflate()
    {
        CTrace.Entry(this, "onFinishInflate");
        super.onFinishInflate();
        
        // Keeps the drawing cache of children during animations.
        setPersistentDrawingCache(FrameLayout.PERSISTENT_ANIMATION_CACHE);
        
        // The first child becomes current; every other child is hidden. With no children,
        // m_viewCurrent stays null.
        for (int i=0; i<getChildCount(); i++)
        {
            if (i == 0)
            {
                m_viewCurrent = getChildAt(i);
                m_viewCurrent.setVisibility(View.VISIBLE);
            }
            else
            {
                getChildAt(i).setVisibility(View.GONE);
            }
        }

        CTrace.Exit(this, "onFinishInflate");
    }

    /**
     * Setup a new 3D rotation on the container view.
     * 
     * @param bFirstStep True for the first half of the flip, false for the second half
     * @param bFlipRight Direction of rotation
     */
    private void CreateRotation(boolean bFirstStep, boolean bFlipRight)
    {
        CTrace.Entry(this, "CreateRotation", bFirstStep, bFlipRight);

        // Find the center of the container
        float fCenterX = getWidth() / 2.0f;
        // The pivot comes from the current size, so before layout both values are 0.
        float fCenterY = getHeight() / 2.0f;

        // Create a new 3D rotation with the supplied parameter
        // The animation listener is used to trigger the next animation
        float fStart = 0.0f;
        float fEnd = 0.0f;

        // A right flip turns 0→90 and then 270→360, and a left flip turns 360→270 and then 90→0.
        // Each half covers 90 degrees, and the first ends at the angle 90 or 270 from which the
        // second continues, so the views are swapped between those two poses.
        if (bFirstStep && bFlipRight)
        {
            fStart = 0.0f;
            fEnd = 90.0f;
        }
        else if (!bFirstStep && bFlipRight)
        {
            fStart = 270.0f;
            fEnd = 360.0f;
        }
        else if (bFirstStep && !bFlipRight)
        {
            fStart = 360.0f;
            fEnd = 270.0f;
        }
        else if (!bFirstStep && !bFlipRight)
        {
            fStart = 90.0f;
            fEnd = 0.0f;
        }

        final C3dFlipAnimator rotation = new C3dFlipAnimator(fStart, fEnd, fCenterX, fCenterY, 310.0f, bFirstStep);

        // Each half takes 250 ms, so a full flip takes 500 ms.
        rotation.setDuration(250);
        // Holds the end pose of the first half until the second half replaces it.
        rotation.setFillAfter(true);
        if (bFirstStep)
        {
            rotation.setInterpolator(new AccelerateInterpolator());
            // Only the first half has a listener, so the end of the second half triggers nothing.
            rotation.setAnimationListener(new CDisplayNextView());
        }
        else
        {
            rotation.setInterpolator(new DecelerateInterpolator());
        }

        // The container animates itself, so every visible child turns together.
        startAnimation(rotation);
        CTrace.Exit(this, "CreateRotation");
    }

    //================================================
    // CSwapViews
    //================================================
    private final class CSwapViews implements Runnable
    {
        /**
         * The null check covers a stray run with nothing pending. The second half uses
         * m_bFlipRight as last set by ShowView, which may differ from the direction of the first
         * half.
         */
        public void run()
        {
            CTrace.Entry(this, "run");
            if (m_viewCurrent != null && m_viewNext != null)
            {
                CTrace.L8(this, "run-Rendering next view");

                // Remove current view and show the next
                m_viewCurrent.setVisibility(View.GONE);
                m_viewNext.setVisibility(View.VISIBLE);
                m_viewCurrent = m_viewNext;
                m_viewNext = null;

                // Create rotation for second step
                CreateRotation(false, m_bFlipRight);
            }
            CTrace.Exit(this, "run");
        }
    }

    //=================================================
    // CDisplayNextView
    //=================================================
    private final class CDisplayNextView implements Animation.AnimationListener
    {
        public void onAnimationStart(Animation animation)
        {
            CTrace.Entry(this, "onAnimationStart", animation);
            CTrace.Exit(this, "onAnimationStart");
        }

        /**
         * Posting defers the swap and the next animation until after this end callback has
         * returned.
         */
        public void onAnimationEnd(Animation animation)
        {
            CTrace.Entry(this, "onAnimationEnd", animation);
            post(new CSwapViews());
            CTrace.Exit(this, "onAnimationEnd");
        }

        public void onAnimationRepeat(Animation animation)
        {
            CTrace.Entry(this, "onAnimationRepeat", animation);
            CTrace.Exit(this, "onAnimationRepeat");
        }
    }
}
