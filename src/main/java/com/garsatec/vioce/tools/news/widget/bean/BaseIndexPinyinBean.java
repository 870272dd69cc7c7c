package com.garsatec.vioce.tools.news.widget.bean;

/**
 * 按拼音首字母建索引的列表项的基类（IIndexBarDataHelper 的参数类型）
 */
public abstract class BaseIndexPinyinBean {
}
