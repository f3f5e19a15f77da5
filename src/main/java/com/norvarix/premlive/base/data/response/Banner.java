/*
 * Serializable banner entry that also serves as an item for a picker view and for a multi-type
 * list adapter. For the picker it shows its default image URL. Its list item type is fixed at 1
 * for every instance. Besides the data fields, it has public mutable flags and a color value that
 * calling code reads and writes directly; the flags start as in progress, completed normally and
 * not reported.
 */
package com.norvarix.premlive.base.data.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

import com.contrarywind.interfaces.IPickerViewData;

public class Banner implements Serializable, IPickerViewData, MultiItemEntity {


    /**
     * 轮播图片id
     */
    private String id;
    private String name;
    /**
     * 轮播图标题
     */
    private String bannerTitle;
    /**
     * 轮播图片上传的图片
     */
    private String bannerImgFileUrl;
    /**
     * (阿拉伯)轮播图片上传的图片
     */
    private String bannerImgFileUrlAr;
    /**
     * (英文)轮播图片上传的图片
     */
    private String bannerImgFileUrlEn;
    /**
     * 跳转安卓页面
     */
    private String androidToPage;
    /**
     * 跳转IOS页面
     */
    private String iosToPage;
    /**
     * 跳转接口
     */
    private String interfaceUrl;
    /**
     * 开始日期
     */
    private String startTime;
    /**
     * 结束时间
     */
    private String endTime;
    /**
     * 轮播图排序号
     */
    private int bannerSortNum;
    /**
     * 轮播跳转内容
     */
    private int toType;
    /**
     * 开启时间
     */
    private String startTimeStr;
    /**
     * 开启窗口类型
     */
    private String windowType;


    /**
     * 活动是否正在进行中
     */
    public boolean activityStatus = true;
    /**
     * 活动是否正常结束
     */
    public boolean completeStatus = true;
    /**
     * 图片颜色, 1 为浅色
     */
    public int color;

    /**
     * 是否上报
     */
    public boolean isReported = false;


    public String getAndroidToPage() {
        return androidToPage;
    }

    public String getBannerImgFileUrl() {
        return bannerImgFileUrl;
    }

    public String getBannerImgFileUrlAr() {
        return bannerImgFileUrlAr;
    }

    public String getBannerImgFileUrlEn() {
        return bannerImgFileUrlEn;
    }

    public int getBannerSortNum() {
        return bannerSortNum;
    }

    public String getBannerTitle() {
        return bannerTitle;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the default image only, never the Arabic or English variant. Read bannerImgFileUrlAr
     * or bannerImgFileUrlEn for a localised image.
     */
    public String getImageUrl() {
        return bannerImgFileUrl;
    }

    public String getInterfaceUrl() {
        return interfaceUrl;
    }

    public String getIosToPage() {
        return iosToPage;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPickerViewText() {
        // The picker shows this string, so its text is the default image URL rather than the title
        // or name. A null URL yields null.
        return getImageUrl();
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    /**
     * An int, so an unset jump target reads as 0.
     */
    public int getToType() {
        return toType;
    }

    /**
     * Alias of getToType. Both return the same field, so renaming or changing one meaning affects
     * both.
     */
    public int getType() {
        return toType;
    }

    public String getWindowType() {
        return windowType;
    }

    /**
     * 是否是浅色的图片
     */
    public boolean isLightPicture() {
        // Only the exact value 1 counts as light. An unset color is 0 and returns false, and so
        // does any other value, such as 2.
        if (1 == color) {
            return true;
        }
        return false;
    }

    public void setAndroidToPage(String androidToPage) {
        this.androidToPage = androidToPage;
    }

    public void setBannerImgFileUrl(String bannerImgFileUrl) {
        this.bannerImgFileUrl = bannerImgFileUrl;
    }

    public void setBannerImgFileUrlAr(String bannerImgFileUrlAr) {
        this.bannerImgFileUrlAr = bannerImgFileUrlAr;
    }

    public void setBannerImgFileUrlEn(String bannerImgFileUrlEn) {
        this.bannerImgFileUrlEn = bannerImgFileUrlEn;
    }

    public void setBannerSortNum(int bannerSortNum) {
        this.bannerSortNum = bannerSortNum;
    }

    public void setBannerTitle(String bannerTitle) {
        this.bannerTitle = bannerTitle;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInterfaceUrl(String interfaceUrl) {
        this.interfaceUrl = interfaceUrl;
    }

    public void setIosToPage(String iosToPage) {
        this.iosToPage = iosToPage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public void setToType(int toType) {
        this.toType = toType;
    }

    public void setWindowType(String windowType) {
        this.windowType = windowType;
    }


    @Override
    public int getItemType() {
        // Constant 1 for every banner, so a multi-type adapter always maps banners to the same
        // layout whatever their toType.
        return 1;
    }
}
