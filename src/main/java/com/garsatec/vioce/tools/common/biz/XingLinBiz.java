package com.garsatec.vioce.tools.common.biz;

/**
 * Type of MyApplication's xingLinBiz field, which is never assigned: the room signalling is
 * MsgAgoraBiz (see MyApplication.getXingLinBiz()).
 */
public class XingLinBiz {
}
