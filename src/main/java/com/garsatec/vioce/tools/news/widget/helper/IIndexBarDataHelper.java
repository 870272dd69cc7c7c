/*
 * Declares chainable operations on lists of BaseIndexPinyinBean: each takes the source list and
 * returns an IIndexBarDataHelper, so converting, tagging, sorting and index extraction can be
 * called in sequence.
 */
package com.garsatec.vioce.tools.news.widget.helper;

import com.garsatec.vioce.tools.news.widget.bean.BaseIndexPinyinBean;

import java.util.List;

public interface IIndexBarDataHelper {
    IIndexBarDataHelper convert(List<? extends BaseIndexPinyinBean> src);

    IIndexBarDataHelper fillInexTag(List<? extends BaseIndexPinyinBean> src);//填充index的tag标记

    IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> src);//对源数据进行排序

    IIndexBarDataHelper getSortedIndexDatas(List<? extends BaseIndexPinyinBean> src, List<String> indexDatas);

}
