/*
 * Describes one country or region for a picker list: dial code, short code, flag image URL, mobile
 * country code and names in several languages. A type marks the row as a section title or an item,
 * and the picker shows the name chosen for the app's current language. The dial code may be stored
 * with or without a leading plus: jointRegionCode adds it and getUploadCountryCode strips it.
 * Equality and hashing use only name, dial code, short code and image URL.
 */
package com.norvarix.premlive.base.data.model.user;

import android.text.TextUtils;

import com.norvarix.premlive.base.utils.UiUtils;

import java.io.Serializable;
import java.util.Locale;
import java.util.Objects;

import com.contrarywind.interfaces.IPickerViewData;

public class RegionCode implements Serializable, IPickerViewData {
    /**
     * Row kinds, kept in mutable statics; type defaults to 2, the item value.
     */
    public static int TYPE_TITLE = 1;
    public static int TYPE_ITEM = 2;

    private int type = 2;
    private String name;
    private String regionCode;
    private String simpleCode;
    private String imgFileUrl;
    private String mcc;
    private String title;
    private String nameZh;//中文
    private String nameEn;//英语
    private String nameAr;//阿拉伯语
    private String nameTr;//土语
    private String nameIn;//印尼
    private String nameUr;//乌尔都语
    private String namePinyin;//汉语拼音

    /**
     * Only getRegionCode maps null to an empty string, so any other unset name or code appears in
     * the result as the text "null". The Indonesian name is not part of the result.
     */
    public String filterData(){
        return getName()+getNameEn()+getNameAr()+getNameTr()+getNameUr()+getNameZh()+getNamePinyin()+getRegionCode()+getSimpleCode();
    }

    /**
     * Parameters run in a different order from the fields. The Indonesian name, title and type are
     * not set, so the row stays an item.
     */
    public RegionCode(String name, String nameAr, String nameEn, String nameUr, String nameTr, String nameZh, String namePinyin
            , String regionCode, String simpleCode, String imgFileUrl, String mcc) {
        this.name = name;
        this.nameAr = nameAr;
        this.nameEn = nameEn;
        this.nameUr = nameUr;
        this.nameTr = nameTr;
        this.nameZh = nameZh;
        this.namePinyin = namePinyin;
        this.regionCode = regionCode;
        this.simpleCode = simpleCode;
        this.imgFileUrl = imgFileUrl;
        this.mcc = mcc;
    }

    public RegionCode(String name, String regionCode, String simpleCode, String imgFileUrl) {
        this.name = name;
        this.regionCode = regionCode;
        this.simpleCode = simpleCode;
        this.imgFileUrl = imgFileUrl;
    }

    /**
     * Builds a section-title row; name, codes and localized names stay null.
     */
    public RegionCode(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public RegionCode() {
    }

    /**
     * Copies only the four fields used by equals, so the copy equals the source but has no
     * localized names, mcc or title and is always an item row.
     */
    public RegionCode(RegionCode o) {
        this.name = o.name;
        this.regionCode = o.regionCode;
        this.simpleCode = o.simpleCode;
        this.imgFileUrl = o.imgFileUrl;
    }

    /**
     * Two entries with the same name, codes and image URL are equal even if their localized names,
     * mcc, title or type differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RegionCode region = (RegionCode) o;
        return
                Objects.equals(name, region.name) &&
                        Objects.equals(regionCode, region.regionCode) &&
                        Objects.equals(simpleCode, region.simpleCode) &&
                        Objects.equals(imgFileUrl, region.imgFileUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, regionCode, simpleCode, imgFileUrl);
    }

    @Override
    public String getPickerViewText() {

        return getInternationalName(this);
    }


    /**
     * Reads names from the given entry, not from this one, and returns an empty string for null
     * input or a missing name. Each test checks whether a fixed code contains the app language:
     * "ar" picks Arabic, "in" or "id" picks Indonesian, and "fr" falls back to English. An empty
     * language matches the first test, Chinese.
     */
    public String getInternationalName(RegionCode regionCode){
        String regionName = "";
        if (regionCode != null ) {
            String language = UiUtils.getAppLanguage();
            if (Locale.CHINA.getLanguage().contains(language)){
                regionName =regionCode.nameZh;
            }else if (Locale.ENGLISH.getLanguage().contains(language)){
                regionName =regionCode.nameEn;
            }else if ("ar".contains(language)){
                regionName =regionCode.nameAr;
            }else if ("in".contains(language) || "id".contains(language) ){
                regionName =regionCode.nameIn;
            }else if ("tr".contains(language)){
                regionName =regionCode.nameTr;
            }else if ("ur".contains(language)){
                regionName =regionCode.nameUr;
            }else {
                regionName =regionCode.nameEn;
            }
        }

        return regionName !=null  ? regionName: "";

    }

    /**
     * Adds a leading plus when the code has none anywhere, so "86" becomes "+86". A null or empty
     * code is returned as is, so null stays null here, unlike in getRegionCode.
     */
    public String jointRegionCode() {
        if (!TextUtils.isEmpty(regionCode) && !regionCode.contains("+")) {
            try {
                return "+" + regionCode;
            } catch (Exception e) {
                return regionCode;
            }
        }
        return regionCode;
    }

    /**
     * Returns the text after the first plus, up to any next one: "+86" splits into "" and "86" and
     * yields "86". A lone "+" splits into no parts, so the index fails and the catch returns "+".
     * Codes without a plus come back as stored.
     */
    public String getUploadCountryCode() {
        if (!TextUtils.isEmpty(regionCode) && regionCode.contains("+")) {
            try {
                String object = regionCode;
                String[] split = object.split("\\+");
                return split[1];
            } catch (Exception e) {
                return regionCode;
            }
        }
        return regionCode;
    }


    public String getMcc() {
        return mcc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgFileUrl() {
        return imgFileUrl;
    }

    public void setImgFileUrl(String imgFileUrl) {
        this.imgFileUrl = imgFileUrl;
    }

    /**
     * Never returns null; an unset code reads as an empty string.
     */
    public String getRegionCode() {
        return regionCode != null ? regionCode : "";
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getSimpleCode() {
        return simpleCode;
    }

    public void setSimpleCode(String simpleCode) {
        this.simpleCode = simpleCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNameZh() {
        return nameZh;
    }

    public void setNameZh(String nameZh) {
        this.nameZh = nameZh;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getNamePinyin() {
        return namePinyin;
    }

    public void setNamePinyin(String namePinyin) {
        this.namePinyin = namePinyin;
    }

    public String getNameAr() {
        return nameAr;
    }

    public void setNameAr(String nameAr) {
        this.nameAr = nameAr;
    }

    public String getNameTr() {
        return nameTr;
    }

    public void setNameTr(String nameTr) {
        this.nameTr = nameTr;
    }

    public String getNameIn() {
        return nameIn;
    }

    public void setNameIn(String nameIn) {
        this.nameIn = nameIn;
    }

    public String getNameUr() {
        return nameUr;
    }

    public void setNameUr(String nameUr) {
        this.nameUr = nameUr;
    }


}
