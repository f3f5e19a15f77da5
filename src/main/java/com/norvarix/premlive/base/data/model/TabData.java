/*
 * Bundles the views of one tab with the colour state they had when it was created, plus flags and
 * Lottie names for the selected and dot states.
 */
package com.norvarix.premlive.base.data.model;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import java.io.Serializable;

public class TabData implements Serializable {

    public ImageView imageView;
    public TextView tvDesView;
    public LottieAnimationView lottieView;
    public ColorStateList imageStateList;
    public ColorStateList desStatList;
    public boolean isShowRedDot;
    public View redDotView;// 带背景数字的小红点
    public View redDotLittle;// 小红点
    public boolean isSelected;
    /**
     * Both Lottie names start empty rather than null.
     */
    public String mLottieDefault = "";
    public String mLottie= "";

    /**
     * imageView and tvDesView must be non-null, because the constructor reads their current tint
     * and text colours at once. Those colours are saved here, so later changes to the views do not
     * update imageStateList or desStatList.
     */
    public TabData(ImageView imageView, TextView tvDesView, LottieAnimationView lottieAnimationView, View redDotView, View redDotLittle) {
        this.imageView = imageView;
        this.tvDesView = tvDesView;
        this.lottieView = lottieAnimationView;
        this.imageStateList = imageView.getImageTintList();
        this.desStatList = tvDesView.getTextColors();
        this.redDotView = redDotView;
        this.redDotLittle = redDotLittle;
    }
}
