/*
 * Like callback that receives a status string plus the list of RecordLikeRecord result entries.
 */
package com.garsatec.vioce.interfaces;

import com.garsatec.vioce.entity.RecordLikeRecord;

import java.util.List;

//注释：点赞回调
public interface DianZanListener {
    void Listener(String status, List<RecordLikeRecord.ResultBean> resultList);
}
