// Stand-in for the Banner library 1.4.x click listener (com.youth.banner.listener), written for this project.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
