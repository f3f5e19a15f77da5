/*
 * Opens the PictureSelector gallery set up for this app: Glide as image engine, the app's picture
 * themes, three-column grids and a picker language derived from LocaleUtils. Each public method
 * builds one selection model and launches it, delivering picks to the given
 * OnResultCallbackListener, except the GIF picker, which launches by request code.
 * buildImageSelector holds the shared multi-image setup that the story picker extends with its own
 * theme and button texts, and buttonTexts turns string resources into the parameter style that
 * carries those texts.
 */
package com.norvarix.premlive.base.utils;

import android.app.Activity;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.norvarix.premlive.base.R;
import com.norvarix.premlive.base.utils.glide.GlideImageEngine;

import java.util.List;
import java.util.Locale;

import logging.AppContextHolder;

/**
 * 图片/视频选择器工具类
 */
public class PictureSelectorUtils {
    public static void openVideoPicker(Activity context, int max, int maxSecond, OnResultCallbackListener listener){
        // Up to max videos can be picked at once, with the camera offered and maxSecond passed as
        // the video length limit; compression uses quality 80 and minimum size 400, and both
        // button texts read base_save.
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofVideo())
                .imageEngine(GlideImageEngine.getInstance())
                .theme(R.style.picture_default_style)
                .imageSpanCount(3)
                .isCompress(true)
                .compressQuality(80)
                .minimumCompressSize(400)
                .selectionMode(PictureConfig.MULTIPLE)
                .maxVideoSelectNum(max)
                .filterMinFileSize(0) // no video is filtered out
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)
                .isZoomAnim(true)
                .hideBottomControls(true)
                .isGif(false)
                .freeStyleCropEnabled(false)//自由裁剪
                .circleDimmedLayer(false)   //圆形裁剪
                .isOpenClickSound(false)
                .isPreviewEggs(true)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .videoMaxSecond(maxSecond)
                .setLanguage(getLanguageCode())
                .setPictureStyle(buttonTexts(R.string.base_save, R.string.base_save))
                .forResult(listener);
    }

    /**
     * 根据当前应用语言返回选择器使用的语言编号
     */
    public static int getLanguageCode(){
        // Codes are matched with contains on the lowercased language, in this order; for example
        // Urdu gives 10, and any unlisted language, English included, gives 2.
        Locale locale = LocaleUtils.getAppLocale();
        if (locale == null){
            return -1;
        }
        if (locale.getLanguage().toLowerCase().contains("zh")){
            return 0;
        }
        if (locale.getLanguage().toLowerCase().contains("ar")){
            return 9;
        }
        if (locale.getLanguage().toLowerCase().contains("ur")){
            return 10;
        }
        if (locale.getLanguage().toLowerCase().contains("tr")){
            return 11;
        }
        // Both id and in are checked because the Indonesian locale from LocaleUtils may report the
        // legacy code in.
        if (locale.getLanguage().toLowerCase().contains("id") || locale.getLanguage().toLowerCase().contains("in")){
            return 12;
        }
        return 2;
    }

    public static void openImagePicker(Activity context, OnResultCallbackListener listener){
        // Single image with GIFs allowed and the camera offered; no button style is set, so the
        // library's default texts show.
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideImageEngine.getInstance())
                .theme(R.style.picture_default_style)
                .imageSpanCount(3)
                .selectionMode(PictureConfig.SINGLE)
                .isPreviewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)
                .isZoomAnim(true)
                .isCompress(true)
                .hideBottomControls(true)
                .isGif(true)
                .freeStyleCropEnabled(false)//自由裁剪
                .circleDimmedLayer(false)   //圆形裁剪
                .openClickSound(false)
                .previewEggs(true)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .queryMaxFileSize(10)
                .setLanguage(getLanguageCode())
                .forResult(listener);
    }

    public static void openMultiImagePicker(Activity context, int maxSelect, OnResultCallbackListener listener){
        // Starts in MULTIPLE mode, but a second selectionMode call picks SINGLE when maxSelect is
        // 0 or 1, so a limit of 1 opens a single-pick grid. Camera shots go through the custom
        // camera and return directly, and passing 0 as okText sets only the send text.
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideImageEngine.getInstance())
                .theme(R.style.picture_default_style)
                .imageSpanCount(3)
                .isCompress(true)
                .compressQuality(80)
                .minimumCompressSize(2048)
                .selectionMode(PictureConfig.MULTIPLE)
                .maxSelectNum(maxSelect)
                .selectionMode(maxSelect <= 1 ? PictureConfig.SINGLE : PictureConfig.MULTIPLE)
                .isPreviewImage(true)
                .isPreviewVideo(false)
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)
                .isZoomAnim(true)
                .hideBottomControls(true)
                .isGif(false)
                .freeStyleCropEnabled(false)//自由裁剪
                .circleDimmedLayer(false)   //圆形裁剪
                .isOpenClickSound(false)
                .isPreviewEggs(true)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .queryMaxFileSize(10)
                .setLanguage(getLanguageCode())
                .isUseCustomCamera(true) //使用自定义相机
                .isSingleDirectReturn(true) //相机图片直接发送
                .setPictureStyle(buttonTexts(R.string.picture_base_send, 0))
                .forResult(listener);
    }

    public static void openGifPicker(Activity context){
        // No listener is passed: forResult(10087) launches by request code, so the calling
        // activity has to pick up the selection in its own activity-result handling for code
        // 10087.
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideImageEngine.getInstance())
                .theme(R.style.picture_default_style)
                .imageSpanCount(3)
                .isCompress(true)
                .selectionMode(PictureConfig.SINGLE)
                .isPreviewImage(true)
                .isPreviewVideo(false)
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)
                .isZoomAnim(true)
                .hideBottomControls(true)
                .isGif(true)
                .freeStyleCropEnabled(false)//自由裁剪
                .circleDimmedLayer(false)   //圆形裁剪
                .isOpenClickSound(false)
                .isPreviewEggs(true)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .queryMaxFileSize(10)
                .setLanguage(getLanguageCode())
                .forResult(10087);
    }

    private static PictureSelectionModel buildImageSelector(Activity context, int maxCount, List<LocalMedia> selectList, int theme){
        // A theme of 0 selects the default picture style; selectList is handed in as the
        // already-selected items, and isReturnEmpty(true) allows confirming with nothing chosen.
        PictureSelectionModel model = PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideImageEngine.getInstance())
                .theme((theme == 0 ? R.style.picture_default_style : theme))
                .isCompress(true)
                .compressQuality(80)
                .minimumCompressSize(400)
                .imageSpanCount(3)
                .selectionMode(PictureConfig.MULTIPLE)
                .maxSelectNum(maxCount)
                .isPreviewImage(true)
                .isPreviewVideo(false)
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)
                .isZoomAnim(true)
                .hideBottomControls(true)
                .isGif(false)
                .freeStyleCropEnabled(false)//自由裁剪
                .circleDimmedLayer(false)   //圆形裁剪
                .isOpenClickSound(false)
                .isPreviewEggs(true)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .selectionData(selectList)
                .queryMaxFileSize(10)
                .setLanguage(getLanguageCode())
                .isReturnEmpty(true)
                ;
        // Returned without launching so the caller can add a style and call forResult itself.
        return model;
    }

    public static void openStoryPicker(Activity context, int maxCount, List<LocalMedia> selected, OnResultCallbackListener callbackListener){
        // Uses picture_story_style, sets the send text to base_confirm and the preview text to
        // base_done, then launches with the listener.
        buildImageSelector(context, maxCount, selected, R.style.picture_story_style)
                .setPictureStyle(buttonTexts(R.string.base_confirm, R.string.base_done))   //设置确定按钮文字
                .isPreviewImage(true)
                .forResult(callbackListener);
    }


    /**
     * The picker's send and done texts. PictureSelector 2.7.3 takes button texts through its
     * parameter style; it has no setSendText/setPictureOkText/setSendImage members.
     */
    private static PictureParameterStyle buttonTexts(int sendText, int okText) {
        // Starts from the library default style so only the texts change; complete and uncomplete
        // share sendText, and an okText of 0 keeps the default preview text.
        PictureParameterStyle style = PictureParameterStyle.ofDefaultStyle();
        style.pictureCompleteText = AppContextHolder.getContext().getString(sendText);
        style.pictureUnCompleteText = style.pictureCompleteText;
        if (okText != 0) style.picturePreviewText = AppContextHolder.getContext().getString(okText);
        return style;
    }
}
