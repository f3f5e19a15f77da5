/*
 * Serializable parameter bean shared by several room and user calls. Which fields are filled
 * depends on the constructor used, and every field a constructor leaves out stays null. The
 * constructors differ only in argument types and order, so the compiler picks among them by the
 * static types of the arguments. The numeric fields are boxed, so an unset value stays null rather
 * than 0.
 */
package com.norvarix.premlive.base.data.request;

import java.io.Serializable;
import java.util.List;

public class Request implements Serializable {

    private String roomId;
    private String userId;
    private List<String> userIdList;
    private Integer type;
    private Integer packageId;
    private String animationId;
    private Integer channel;
    private Integer source;
    private String follow;
    private Integer micSortNum;// 麦位序号
    private String roomLockPassword;//解锁房间密码

    public Request() {
    }

    public Request(String roomId) {
        this.roomId = roomId;
    }

    public Request(String roomId, String userId) {
        this.roomId = roomId;
        this.userId = userId;
    }

    /**
     * The String here is the user id, not a room id, and roomId stays null.
     */
    public Request(String userId, int type) {
        this.userId = userId;
        this.type = type;
    }

    /**
     * The order is reversed from the (String, int) form: here the int is a packageId and the
     * String is the roomId.
     */
    public Request(int packageId, String roomId) {
        this.packageId = packageId;
        this.roomId = roomId;
    }

    public Request(String roomId, String userId, int type) {
        this.roomId = roomId;
        this.userId = userId;
        this.type = type;
    }

    /**
     * micSortNum comes before type, and swapping the two ints still compiles.
     */
    public Request(String roomId, String userId, int micSortNum, int type) {
        this.roomId = roomId;
        this.userId = userId;
        this.micSortNum = micSortNum;
        this.type = type;
    }

    public Request(List<String> userIdList, Integer type) {
        this.userIdList = userIdList;
        this.type = type;
    }

    public Request(String roomId, List<String> userIdList, Integer type) {
        this.roomId = roomId;
        this.userIdList = userIdList;
        this.type = type;
    }

    public String getAnimationId() {
        return animationId;
    }

    public Integer getChannel() {
        return channel;
    }

    public String getFollow() {
        return follow;
    }

    public Integer getMicSortNum() {
        return micSortNum;
    }

    /**
     * Unboxes packageId, so it throws NullPointerException when the field was never set.
     */
    public int getPackageId() {
        return packageId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomLockPassword() {
        return roomLockPassword;
    }

    public Integer getSource() {
        return source;
    }

    /**
     * Unboxes type, so it throws NullPointerException when no constructor or setter filled it, for
     * example after Request(roomId).
     */
    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public List<String> getUserIdList() {
        return userIdList;
    }

    public void setAnimationId(String animationId) {
        this.animationId = animationId;
    }

    public void setChannel(Integer channel) {
        this.channel = channel;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public void setMicSortNum(Integer micSortNum) {
        this.micSortNum = micSortNum;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    /**
     * The Integer overload accepts null and so can clear the field. The int overload always stores
     * a value.
     */
    public void setPackageId(Integer packageId) {
        this.packageId = packageId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomLockPassword(String roomLockPassword) {
        this.roomLockPassword = roomLockPassword;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserIdList(List<String> userIdList) {
        this.userIdList = userIdList;
    }
}
