// Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface (com.scwang.smartrefresh.layout.api),
// written for this project: the part of the layout that refresh listeners are handed.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Ends the running refresh after delayed ms; noMoreData concerns load-more, which this stand-in lacks. */
    RefreshLayout finishRefresh(int delayed, boolean success, Boolean noMoreData);
}
