/*
 * Batches rapid gift taps in a chat room into one server request. click either starts a new send,
 * fetching the user's balance or backpack stock before calling setCount, or, when the same gift
 * goes to the same recipients within 2500 ms of the last accepted tap, reuses the balance cached
 * from that tap. setCount checks the amount, plays a local animation and hands over to sendGift,
 * which stores the state, updates the displayed balances and starts a 2500 ms countdown. When the
 * countdown runs out, sendHttp posts the accumulated giftCount. A combo tap cancels the running
 * countdown and sendGift starts a new one, so the request goes out only after the taps stop.
 */
package com.garsatec.vioce.tools.home.chatroom;

import android.content.Intent;
import android.widget.TextView;

import com.garsatec.vioce.entity.GetSendGiftData;
import com.garsatec.vioce.entity.SendGiftBean;
import com.garsatec.vioce.entity.SendGiftInfo;
import com.garsatec.vioce.entity.SendGiftsInfo;
import com.garsatec.vioce.interfaces.ChatRoom_getGiftData;
import com.garsatec.vioce.interfaces.ChatRoom_sendGift;
import com.garsatec.vioce.interfaces.MyDialogListener;
import com.garsatec.vioce.interfaces.TimeCountListener;
import com.garsatec.vioce.tools.common.EventBus.Event;
import com.garsatec.vioce.tools.common.EventBus.EventBusUtil;
import com.garsatec.vioce.tools.common.LogUtil;
import com.garsatec.vioce.tools.common.SetEncrypt;
import com.garsatec.vioce.tools.common.SharedPreferencesTools;
import com.garsatec.vioce.tools.common.ToastUtil;
import com.garsatec.vioce.tools.common.push.MyTools;
import com.garsatec.vioce.tools.common.time.TimeCount;
import com.garsatec.vioce.ui.module.home.chatroom.Activity_ChatRoom;
import com.garsatec.vioce.ui.module.my.account.Activity_Recharge_Diamond;
import com.garsatec.vioce.ui.myview.dialog.MyDialog;

public class SendGiftsTools {
	
	/**
	 * Last accepted send. Its time, recipients and gift id decide whether the next tap continues
	 * the combo, and its remaining balance and stock are reused instead of fetched again.
	 */
	private SendGiftsInfo sendGiftsInfo;
	
	/**
	 * Cleared while a fresh fetch or a batch is pending, so further non-combo taps do nothing
	 * until a reply or a failed check sets it back.
	 */
	private boolean isClickGift = true;
	private TimeCount timeTools;
	/**
	 * Gift units per recipient for the pending request. It is set to num on a fresh send and
	 * raised by num on each combo tap.
	 */
	private int giftCount = 0;
	
	private Activity_ChatRoom activity;
	private TextView tvSendGift;
	
	/**
	 * 点击
	 * @param activity
	 * @param item 礼物对象
	 * @param toUserID 发送对象
	 * @param name 用户昵称
	 * @param headPic 用户头像
	 * @param tvSendGift 赠送按钮
	 */
	public void click(Activity_ChatRoom activity, SendGiftInfo item, String toUserID, String name, String headPic, TextView tvSendGift) {
		this.activity = activity;
		this.tvSendGift = tvSendGift;
		
		// For coin gifts (type "2") the unit price is taken from gold, so every later parse of
		// money uses the coin price.
		if(item.giftType.equals("2")) {
			item.money = item.gold;
		}
		
		// Captured before the fetch, so the combo window is measured from the tap rather than from
		// the server reply.
		long time = System.currentTimeMillis();
		
		//符合条件，执行连续赠送
		if(null != sendGiftsInfo
				&& sendGiftsInfo.oldToUserID.equals(toUserID)
				&& time - sendGiftsInfo.oldTime < 2500
				&& sendGiftsInfo.oldGiftID.equals(item.giftId)) {
			
			//符合连续赠送操作，设置数量
			setCount((int)Double.parseDouble(item.money), Integer.parseInt(item.num), sendGiftsInfo.myNum, sendGiftsInfo.myDiamond, time, toUserID, item, name, headPic, true);
			
		} else {
			// Within the window, a different gift or recipient is refused so the pending batch is
			// not mixed.
			if(null != sendGiftsInfo && (System.currentTimeMillis() - sendGiftsInfo.oldTime) < 2500) {
				ToastUtil.show("正在发送礼物请稍后...");
				return;
			}
			
			//不是连续赠送操作，获取用户数据
			if(isClickGift) {
				isClickGift = false;
				
				tvSendGift.setText("赠送中...");
				
				// Any earlier countdown is ended before a new batch is started.
				if(null != timeTools) {
					timeTools.onFinish();
				}
				
				LogUtil.I("重新发送礼物");
				ChatRoomHttp.getGiftData(activity, item.giftId, new ChatRoom_getGiftData() {
					
					@Override
					public void Complete(GetSendGiftData ItemData) {
						if(null != ItemData && ItemData.code.equals("2000")) {
							try {
								GetSendGiftData.Result data = ItemData.data;
								
								int money = (int) Double.parseDouble(item.money);
								int num = Integer.parseInt(item.num);
								int myNum = 0;
								// Backpack stock is read only for categories "4" and "10"; for
								// other gifts myNum stays 0 and setCount checks the currency
								// balance instead.
								if(null != item.gift_cat &&
										(item.gift_cat.equals("4") ||
										item.gift_cat.equals("10"))) {
									if(null != data.my_num && ! data.my_num.equals("")) {
										myNum = Integer.parseInt(data.my_num);
									}
								}
								int myDiamond = 0;
								// The balance is chosen by currency. Any other gift type leaves 0,
								// so the balance check in setCount fails for any positive cost.
								if(item.giftType.equals("1")) {
									//钻石
									if(null != data.diamond_money && ! data.diamond_money.equals("")) {
										myDiamond = Integer.parseInt(data.diamond_money);
									}
									
								} else if(item.giftType.equals("2")) {
									//金币
									if(null != data.gold && ! data.gold.equals("")) {
										myDiamond = Integer.parseInt(data.gold);
									}
								}
								
								giftCount = num;
								
								//设置数量并发送
								setCount(money, num, myNum, myDiamond, time, toUserID, item, name, headPic, false);
								
							} catch (NumberFormatException e) {
								// A malformed number restores the button so the user can tap
								// again.
								isClickGift = true;
								tvSendGift.setText("赠送");
								e.printStackTrace();
							}
							
						} else {
							isClickGift = true;
							tvSendGift.setText("赠送");
						}
						
					}
				});
			}
			
		}
	}
	
	/**
	 * 设置数量
	 */
	private void setCount(int money, int num, int myNum, int myDiamond, long time, String toUserID, SendGiftInfo item, String name, String headPic, boolean type) {
		// Total units are the recipient count (comma-separated ids) times num, e.g. "11,12,13"
		// with num 2 gives 6.
		int temp = MyTools.splitString(",", toUserID).length * num;
		if(null != item.gift_cat &&
				(item.gift_cat.equals("4") ||
				item.gift_cat.equals("10"))) {
			//背包礼物
			int count = temp - myNum;
			// count is the shortfall. For example, temp 6 with myNum 10 gives -4, which is enough,
			// and -count = 4 is stored as the stock left for the next combo tap.
			if(count > 0) {
				ToastUtil.show("背包中数量不足~快去寻宝吧");
				
				// Only a combo tap has a running countdown to end here; for a fresh send, click
				// already ended it.
				if(type && null != timeTools) {
					timeTools.onFinish();
				}
				isClickGift = true;
				tvSendGift.setText("赠送");
				
			} else {
				//背包数量足够，执行操作
				SendGiftsInfo sendGifts = new SendGiftsInfo();
				sendGifts.oldTime = time;
				sendGifts.oldToUserID = toUserID;
				sendGifts.oldGiftID = item.giftId;
				sendGifts.myDiamond = myDiamond;
				sendGifts.myNum = -count;
				sendGifts.name = name;
				sendGifts.headPic = headPic;
				sendGifts.icon = item.yicon;
				sendGifts.money = item.money;
				sendGifts.image_file = item.image_file;
				// Plays a per-tap animation in mode "2" right away, before the server is asked.
				activity.chatRoomModle.setGiftAnimation(""+num, name, headPic, item.yicon, item.money, toUserID, item.image_file,"2");
				
				if(type) {
					LogUtil.I("连续发送+1");
					// Adds the per-recipient num, matching the fresh send's giftCount = num.
					giftCount += num;
					if(null != timeTools) {
						// The old countdown is cancelled without sending, so the new one started
						// by sendGift carries the combined count.
						timeTools.cancel();
						timeTools = null;
					}
				}
				sendGift(sendGifts, item);
				
			}
			
		} else {
			//钻石礼物
			if(((long)temp * money) < 2100000000 && myDiamond >= (temp * money)) {
				//余额足够，执行操作
				SendGiftsInfo sendGifts = new SendGiftsInfo();
				// The long product above keeps temp * money under 2100000000, so the int
				// comparison and the subtraction below cannot overflow.
				sendGifts.oldTime = time;
				sendGifts.oldToUserID = toUserID;
				sendGifts.oldGiftID = item.giftId;
				// Remaining balance after this tap. For example, 2 recipients, num 1, money 100
				// and a balance of 500 leave 300, and the next combo tap is checked against that.
				sendGifts.myDiamond = myDiamond - (temp * money);
				sendGifts.myNum = 0;
				sendGifts.name = name;
				sendGifts.headPic = headPic;
				sendGifts.icon = item.yicon;
				sendGifts.money = item.money;
				sendGifts.image_file = item.image_file;
				activity.chatRoomModle.setGiftAnimation(""+num, name, headPic, item.yicon, item.money, toUserID, item.image_file,"2");
				
				if(type) {
					LogUtil.I("连续发送+1");
					giftCount += num;
					if(null != timeTools) {
						timeTools.cancel();
						timeTools = null;
					}
				}
				sendGift(sendGifts, item);
				
			} else {
				//余额不足
				LogUtil.I("余额不足");
				//判断钻石还是金币不足
				startActivity(item.giftType);
				
				// Ends a running combo countdown, and re-enables the button, when the balance is
				// short.
				if(type && null != timeTools) {
					timeTools.onFinish();
				}
				isClickGift = true;
				tvSendGift.setText("赠送");
				
			}
			
		}
	}
	
	/**
	 * Shows a recharge dialog for the currency that ran short. Confirming (which == 1) opens the
	 * shop page stored in preferences for coins, or the diamond recharge screen for diamonds. Any
	 * other type shows nothing.
	 */
	private void startActivity(final String type) {
		if(type.equals("2")) {
			new MyDialog(activity, null, "金币余额不足", "取消", "充值", new MyDialogListener() {
				@Override
				public void onClick(int which) {
					if(which == 1) {
						SetEncrypt.setH5Page(activity, SharedPreferencesTools.getSP(activity, "sp_userinfo", "shop_url"), "0");
					}
				}
			});
			
		} else if(type.equals("1")) {
			new MyDialog(activity, null, "您的钻石余额不足", "取消", "充值", new MyDialogListener() {
				@Override
				public void onClick(int which) {
					if(which == 1) {
						activity.startActivity(new Intent(activity, Activity_Recharge_Diamond.class));
					}
				}
			});
		}
	}
	
	/**
	 * 发送礼物礼物
	 */
	private void sendGift(SendGiftsInfo sendGiftsInfo, SendGiftInfo item) {
		// Stored for the next tap's combo check and for sendHttp.
		this.sendGiftsInfo = sendGiftsInfo;
		
		//信息修改
		activity.chatRoomModle.module.restData(this.sendGiftsInfo.oldGiftID, this.sendGiftsInfo.myNum + "", item.gift_cat);
		// Displayed stock and balances are updated from the local deduction before the server
		// confirms.
		if(item.giftType.equals("1")) {
			activity.chatRoomModle.module.DiamondYue(this.sendGiftsInfo.myDiamond + "");
			
		} else if(item.giftType.equals("2")) {
			activity.chatRoomModle.module.JingBiYue(this.sendGiftsInfo.myDiamond + "");
			
		}
		
		//开始倒计时
		timeTools = new TimeCount("second", 2500, 1000, null, new TimeCountListener() {
			@Override
			public void onListenerFinish() {
				//倒计时结束
				sendHttp(item.giftType, item.gift_cat, item.isAllMai);
				
				if(null != timeTools) {
					timeTools.cancel();
					timeTools = null;
				}
			}
		});
		
		timeTools.start();
	}
	
	private void sendHttp(final String giftType,final String gift_cat,final String isAllMai) {
		LogUtil.I("最终发送网络" + sendGiftsInfo.oldGiftID + ":" + giftCount);
		// The request carries the stored gift id and recipient ids with the whole accumulated
		// giftCount.
		SendGiftInfo sendGiftInfo = new SendGiftInfo();
		sendGiftInfo.giftId = sendGiftsInfo.oldGiftID;
		sendGiftInfo.num = giftCount + "";
		sendGiftInfo.giftType = giftType;
		sendGiftInfo.gift_cat = gift_cat;
		ChatRoomHttp.sendGift(activity, activity.RoomInfo.data.mq_info.data.room_info.room_id,
				sendGiftInfo, sendGiftsInfo.oldToUserID, "0", "", 
				new ChatRoom_sendGift() {
			
			@Override
			public void Complete(SendGiftBean ItemData) {
				// The button is re-enabled on any reply, whether or not it succeeded.
				isClickGift = true;
				tvSendGift.setText("赠送");
				
				// On success, the server's gift_num replaces the local backpack count, and the
				// batch animation plays in mode "1" with the total count.
				if(null != ItemData && ItemData.code.equals("2000")) {
					//本地礼物数量修改
					activity.chatRoomModle.module.restData(sendGiftsInfo.oldGiftID, ItemData.data.gift_num, gift_cat);
					LogUtil.I("礼物动画" + sendGiftsInfo.oldGiftID + ":" + giftCount);
					String[] temp = MyTools.splitString("，", sendGiftsInfo.name + "");
					String[] uID = MyTools.splitString(",", sendGiftsInfo.oldToUserID + "");
					// When isAllMai is "2", the animation labels the recipient as all guests on
					// the mic instead of the stored names.
					if(null != uID && uID.length > 0 && null != isAllMai && isAllMai.equals("2")) {
						//执行全麦赠送
						activity.chatRoomModle.setGiftAnimation(""+ giftCount,
								"所有麦上嘉宾", sendGiftsInfo.headPic,
								sendGiftsInfo.icon, sendGiftsInfo.money, sendGiftsInfo.oldToUserID + "", sendGiftsInfo.image_file,"1");
					}else {
						activity.chatRoomModle.setGiftAnimation(""+ giftCount,
								sendGiftsInfo.name + "", sendGiftsInfo.headPic,
								sendGiftsInfo.icon, sendGiftsInfo.money, sendGiftsInfo.oldToUserID + "", sendGiftsInfo.image_file
								,"1");
					}
					
					EventBusUtil.sendEvent(new Event<Integer>(1048578));
				}
			}
		});
	}
	
	/**
	 * Ends any pending countdown through onFinish and drops the reference.
	 */
	public void close() {
		if(null != timeTools) {
			timeTools.onFinish();
			timeTools = null;
		}
	}
}
