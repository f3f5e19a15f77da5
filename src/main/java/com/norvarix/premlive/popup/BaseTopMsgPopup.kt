/*
 * Shows a full-width message popup pinned below the status bar that leaves by animation, either
 * when a timer fires or when the user drags it upward and lets go. After inflation,
 * onContentInflated sets window options, posts a layout step that records the popup height and
 * adds the status-bar height to the top margin, installs the touch handler and, unless a subclass
 * turns it off, starts an Rx timer. Both exits run a 300 ms translation whose end calls dismiss.
 * dismiss stops the timer, clears disposables and unregisters from any bound lifecycle, so
 * destroying that lifecycle closes the popup.
 */
package com.norvarix.premlive.popup

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.popup.DataBindingPopup
import com.norvarix.premlive.App
import com.norvarix.premlive.R
import com.norvarix.premlive.base.data.response.PopupMsgBean
import com.norvarix.premlive.base.utils.ScreenUtils
import com.norvarix.premlive.base.utils.ScreenUtils as ScreenUtils2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import logging.LogUtils
import java.util.concurrent.TimeUnit

abstract class BaseTopMsgPopup<T : ViewDataBinding>(
  context: Context,
  val popupMsgBean: PopupMsgBean,
) : DataBindingPopup<T>(context), LifecycleObserver {

  /**
   * Subscriptions added here are cleared, not disposed for good, on each dismiss, so the container
   * stays usable afterwards.
   */
  val disposables by lazy { CompositeDisposable() }

  /**
   * Holds the auto-dismiss timer subscription; null when no timer was started or after dismiss.
   */
  private var timerDisposable: Disposable? = null

  private var touchStartY = 0    // 记录触摸事件一开始的Y坐标
  /**
   * Kept from the last ACTION_MOVE and read on ACTION_UP to tell whether the release follows an
   * upward drag.
   */
  private var dragDistance = 0   // 记录拖动的距离
  /**
   * Root height in px, set by onContentPositionSetup; it stays 0 until that posted step runs, so
   * an exit animation started earlier begins at translation 0.
   */
  private var popupHeight = 0
  private var screenWidth = ScreenUtils.getScreenWidth(context)

  private var lifecycle: Lifecycle? = null

  /**
   * Registers this popup as an observer so the lifecycle's ON_DESTROY dismisses it; dismiss
   * removes the observer again.
   */
  fun bindLifecycle(lifecycle: Lifecycle) {
    this.lifecycle = lifecycle
    lifecycle.addObserver(this)
  }

  /**
   * Subclasses return false to skip the Rx timer.
   */
  protected open fun isAutoDismissEnabled(): Boolean {
    return true
  }

  /**
   * Delay in ms before the exit animation; it is read once, when the timer is created.
   */
  open fun getAutoDismissDelay(): Long {
    return 3000L
  }

  override fun dismiss() {
    super.dismiss()
    lifecycle?.removeObserver(this)
    lifecycle = null
    // Disposing a pending timer keeps it from starting the exit animation on a popup that is
    // already dismissed.
    if (timerDisposable != null && !timerDisposable!!.isDisposed) {
      timerDisposable?.dispose()
    }
    timerDisposable = null
    disposables.clear()
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  fun onDestroy() {
    dismiss()
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onContentInflated() {
    super.onContentInflated()

    setClippingEnabled(false)   // 允许弹窗超出屏幕边界
    width = ViewGroup.LayoutParams.MATCH_PARENT
    animationStyle = R.style.PopupWindowInTtB   // 设置动画

    // 设置弹窗距离顶部的位置
    val self = this;
    // Posted so the root height and layout params are read on a later main-thread pass rather than
    // during inflation.
    binding.root.post {
      self.onContentPositionSetup(self)
    }

    // 监听事件表示
    binding.root.setOnTouchListener { view: View, event: MotionEvent ->
      self.onContentTouched(self, view, event)
    }

    if (isAutoDismissEnabled()) {
      startAutoDismissTimer()
    }
  }

  @CallSuper
  protected open fun onPopupClicked() {

  }

  @SuppressLint("CheckResult")
  private fun startAutoDismissTimer() {
    val self = this;
    // Emits once after the delay; observeOn moves the callback to the main thread, where the view
    // animation runs.
    timerDisposable = Observable.timer(getAutoDismissDelay(), TimeUnit.MILLISECONDS)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe { self.onAutoDismissTimerEnd(self, it) }
  }

  private fun onAutoDismissTimerEnd(self: BaseTopMsgPopup<T>, t: Long) {
    // 没有正在进行的动画时，执行弹窗消失动画
    val animation = binding.root.animation
    // Only starts the exit when the root has no legacy view animation attached or that animation
    // has not started.
    if (animation == null || !animation.hasStarted()) {
      // Animates translationY from popupHeight back to 0 over 300 ms; dismiss follows when it
      // ends.
      self.animateTranslationY(popupHeight.toFloat(), 0f)
    }
  }

  private fun animateTranslationY(x: Float, y: Float) {
    // Alpha stays at 1.0, so only the position changes; the returned set is already running when
    // the listener is attached.
    translationYAndAlpha(
      binding.root, x, y, 1.0f, 1.0f, 300
    )
      .addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
          // The popup closes only once the animation ends, which also runs the base cleanup.
          dismiss()
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
      })
  }

  private fun onContentTouched(self: BaseTopMsgPopup<T>, view: View, event: MotionEvent): Boolean {
    when (event.action) {
      MotionEvent.ACTION_DOWN -> {    //手指触摸时
        touchStartY = event.rawY.toInt()
      }
      MotionEvent.ACTION_MOVE -> {    // 滑动
        // Negative means the finger moved up; for example, down at y=400 and now at y=350 gives
        // -50.
        dragDistance = event.rawY.toInt() - touchStartY
        if (dragDistance < 0) {
          // Moves the window up by the drag distance, keeps x at 0 and the size unchanged (-1),
          // and forces the update; downward moves are ignored.
          self.update(
            0, dragDistance, -1, -1,
            true
          )
        }
      }
      MotionEvent.ACTION_UP -> {      // 松开时
        // Total movement in px, regardless of direction; under 10 px counts as a tap.
        val dragDistance = Math.abs(event.rawY.toInt() - touchStartY)
        if (dragDistance < 10) {  // 点击
          self.onPopupClicked()
          LogUtils.logDebug("NewMomentPopup", "clicked")
        } else if (self.dragDistance < 0) {

          // Exit after an upward drag: with popupHeight 200 and a last drag of -50, translationY
          // animates from 200 to 250, then dismiss runs. A release of 10 px or more whose last
          // move went down does nothing.
          val y = popupHeight

          // 弹窗消失 动画
          self.animateTranslationY(popupHeight.toFloat(), y - self.dragDistance.toFloat())
        }
      }
    }
    // Consumes every event, so taps are handled only through onPopupClicked.
    return true
  }

  private fun onContentPositionSetup(self: BaseTopMsgPopup<T>) {
    popupHeight = self.binding.root.height
    val statusBarHeight = ScreenUtils2.getStatusBarHeight(App.instance)
    val layoutParams = self.binding.root.layoutParams
    if (layoutParams is ViewGroup.MarginLayoutParams) {
      // Adds the status-bar height to the existing margin, so 8 px + 24 px gives 32 px. This is
      // skipped when the params are not margin params and is added again on each call.
      layoutParams.topMargin += statusBarHeight
      self.binding.root.layoutParams = layoutParams
    }
  }
}

/**
 * Moves the view along Y and fades it together over [duration] ms, started at once (the call's
 * library, PictureSelector 2.7.3, has no such AnimUtils member).
 */
private fun translationYAndAlpha(view: View, fromY: Float, toY: Float, fromAlpha: Float, toAlpha: Float, duration: Long): Animator =
  AnimatorSet().apply {
    playTogether(
      ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, fromY, toY),
      ObjectAnimator.ofFloat(view, View.ALPHA, fromAlpha, toAlpha)
    )
    this.duration = duration
    start()
  }
