/*
 * Declares two queries an item answers: whether it shows a suspension and which tag it uses.
 */
package com.garsatec.vioce.tools.news.widget.suspension;

public interface ISuspensionInterface {

    boolean isShowSuspension();

    String getSuspensionTag();

}
