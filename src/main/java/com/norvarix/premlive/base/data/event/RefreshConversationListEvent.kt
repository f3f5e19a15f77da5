package com.norvarix.premlive.base.data.event

import java.io.Serializable

/**
 * Description: 刷新会话列表事件
 */
class RefreshConversationListEvent : Serializable
