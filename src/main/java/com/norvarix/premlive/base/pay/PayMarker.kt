package com.norvarix.premlive.base.pay

/**
 * 支付标记接口
 */
interface PayMarker
